// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): conversation types.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    /** 单聊 */
    public static final int V2TIM_C2C = 1;
    /** 群聊 */
    public static final int V2TIM_GROUP = 2;
}
