// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.base): IM events; override what you need.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    /** 收到新消息 */
    public void onNewMessage(V2TIMMessage msg) {
    }
}
