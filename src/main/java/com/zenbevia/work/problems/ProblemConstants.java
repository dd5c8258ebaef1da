/*
 * Gathers plain int codes in four groups: a six-step XH state series, workflow states 0 to 7,
 * sub-states numbered in hundreds, and three tool types. It has no logic, so what a code means
 * comes only from the code that compares against it.
 */
package com.zenbevia.work.problems;

public class ProblemConstants {
    /*
       待办审核写的状态码：
       待单元下发待办:通知到上级负责人的常量
       待医院感染部下发评价:通知到上级负责人的常量
       待单元第一次质控反馈:通知到单元负责人的常量
       待医院感染部第一次反馈评价:通知到上级负责人的常量
       待单元第二次质控反馈:通知到单元负责人的常量
       待医院感染部审核工作完成:通知到上级负责人的常量
       */
    public static final int SUPER_STATE_XH_1 = 1;
    /**
     * XH codes 1 to 6 use the same numbers as SUPER_STATE_1 to SUPER_STATE_6, so a stored int
     * alone cannot show which series it came from.
     */
    public static final int SUPER_STATE_XH_2 = 2;
    public static final int SUPER_STATE_XH_3 = 3;
    public static final int SUPER_STATE_XH_4 = 4;
    public static final int SUPER_STATE_XH_5 = 5;
    public static final int SUPER_STATE_XH_6 = 6;

    //------创建   -> 评价
    public static final int SUPER_SUB_STATE_101 = 101;
    /**
     * Each sub-state's hundreds digit names its block, e.g. 102 is in the first block and 203 in
     * the second.
     */
    public static final int SUPER_SUB_STATE_102 = 102;
    public static final int SUPER_SUB_STATE_103 = 103;
    //-------下发   ->输出结果
    public static final int SUPER_STATE_0 = 0;
    public static final int SUPER_SUB_STATE_201 = 201;
    public static final int SUPER_SUB_STATE_202 = 202;
    public static final int SUPER_SUB_STATE_203 = 203;
    //------第一次反馈    输出结果 -> 院感评价
    public static final int SUPER_STATE_1 = 1;
    public static final int SUPER_SUB_STATE_301 = 301;

    //-------第一次评价   ->输出结果
    public static final int SUPER_STATE_2 = 2;
    public static final int SUPER_SUB_STATE_401 = 401;

    //------第二次反馈    输出结果 -> 院感评价
    public static final int SUPER_STATE_3 = 3;
    public static final int SUPER_SUB_STATE_501 = 501;

    //-------第二次评价   ->输出结果
    public static final int SUPER_STATE_4 = 4;
    public static final int SUPER_SUB_STATE_601 = 601;

    public static final int SUPER_STATE_5 = 5;
    public static final int SUPER_SUB_STATE_602 = 602;

    public static final int SUPER_STATE_6 = 6;
    public static final int SUPER_STATE_7 = 7;


    /**
     * Tool types 1 to 3 overlap the state numbers too, so only the field compared against tells
     * them apart.
     */
    public static final int ToolsType_ZICHA = 1;
    public static final int ToolsType_CHOUCHA = 2;
    public static final int ToolsType_ANFANG = 3;
}
