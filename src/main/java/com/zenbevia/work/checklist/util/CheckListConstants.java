package com.zenbevia.work.checklist.util;

/**
 * Evaluation method ids. The trailing comments give each method's score values and option labels.
 * IndexUtils compares against these ids as literal numbers, so changing a value here does not
 * carry over there.
 */
public class CheckListConstants {


    public static final int EVA_METHOD_1            = 1;        // 0~1 题目不成立/题目不适用/题目成立 (A/B/C)二选
    public static final int EVA_METHOD_2            = 2;        // 0~1 合格(符合)/不合格(不符合)
    public static final int EVA_METHOD_3            = 3;        // y~n 完成/未完成(建议)
    public static final int EVA_METHOD_4            = 4;        // y~n 完成/未完成
    public static final int EVA_METHOD_5            = 5;        // 0~1~-0.5~-1  符合/不符合/部分符合/不适用(A/B/C)四选
    public static final int EVA_METHOD_6            = 6;        // 0~1          符合/不符合
    public static final int EVA_METHOD_7            = 7;        // y~n~0.5      符合/不符合/部分符合

    public static final int EVA_METHOD_8            = 8;        // 0~1          配置/不配置
    public static final int EVA_METHOD_9            = 9;        // 0~1~-0.5     符合/不符合/部分符合 四选

    public static final int EVA_METHOD_10           = 10;        // 0~1~-1       未核查/是/ 否  三选
    public static final int EVA_METHOD_11           = 11;        // 0~1          未做/有做

    public static final int EVA_METHOD_12           = 12;        // 0~1~-1       未核查/合格/不合格  不适用/存在
    public static final int EVA_METHOD_13           = 13;        // 0~1          无问题/有问题
    public static final int EVA_METHOD_14           = 14;        // 0~1          不符合/符合  五选三评分
    public static final int EVA_METHOD_15           = 15;        // -2~-1~0~~1   低风险 一般风险 有一定操作风险 高风险  四选 (B/C/D/E)
    public static final int EVA_METHOD_16           = 16;        // 1~1.5~2      已合规 有优化空间  不合规 三选 (A/B/C)
    public static final int EVA_METHOD_17           = 17;        // -1~0~1      不适用/不在影响范围/在影响范围内
    /**
     * Index 0 is a placeholder, so a tool type number from 1 to 4 maps straight to its name.
     */
    public static final String[] TOOL_TYPE_NAME = new String[]{"","自查", "抽查", "暗访", "练习"};


}
