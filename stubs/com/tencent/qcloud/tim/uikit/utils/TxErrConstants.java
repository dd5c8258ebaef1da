// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils) as forked by the app: IM error texts, and the
// names / colours of the home page's monthly statistics (keys are MonthStatisticsBean's fields).
package com.tencent.qcloud.tim.uikit.utils;

import java.util.HashMap;
import java.util.Map;

public class TxErrConstants {

    /** IM 错误码 -> 提示 */
    public static final Map<Integer, String> txErrMsgMap = new HashMap<>();

    /** 月度统计字段 -> 名称 */
    public static final Map<String, String> cicleName = new HashMap<>();

    /** 月度统计字段 -> 数字颜色 */
    public static final Map<String, String> cicleCur = new HashMap<>();

    static {
        txErrMsgMap.put(6012, "请求超时，请稍后重试");
        txErrMsgMap.put(6013, "IM 尚未初始化");
        txErrMsgMap.put(6014, "登录已失效，请重新登录");
        txErrMsgMap.put(6017, "参数无效");
        txErrMsgMap.put(6022, "文件不存在");
        txErrMsgMap.put(7002, "参数无效");
        txErrMsgMap.put(9501, "网络连接失败，请检查网络");
        txErrMsgMap.put(9520, "网络连接失败，请检查网络");
        txErrMsgMap.put(10004, "参数无效");
        txErrMsgMap.put(10007, "没有操作权限");
        txErrMsgMap.put(10010, "群组不存在");
        txErrMsgMap.put(10014, "群成员已满");
        txErrMsgMap.put(10015, "群组ID无效");
        txErrMsgMap.put(20003, "账号无效或不存在");
        txErrMsgMap.put(30001, "好友已存在");
        txErrMsgMap.put(70001, "登录已过期，请重新登录");

        cicleName.put("aStuTimes", "学习总人数");
        cicleName.put("bChbTasks", "督查任务");
        cicleName.put("cSwsTimes", "手卫生时机");
        cicleName.put("dSwsYcl", "手卫生依从率");
        cicleName.put("eExamTimes", "测评人次");
        cicleName.put("fChbNotimes", "未达标项");
        cicleName.put("gDdbTasks", "改进任务");
        cicleName.put("hSwsZql", "手卫生正确率");

        cicleCur.put("aStuTimes", "#51D3C6");
        cicleCur.put("bChbTasks", "#FFBE16");
        cicleCur.put("cSwsTimes", "#D76C6C");
        cicleCur.put("dSwsYcl", "#26B4FF");
        cicleCur.put("eExamTimes", "#51D3C6");
        cicleCur.put("fChbNotimes", "#D76C6C");
        cicleCur.put("gDdbTasks", "#FFBE16");
        cicleCur.put("hSwsZql", "#26B4FF");
    }
}
