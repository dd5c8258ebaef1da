// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.base): a chat extension registered with
// TUIKitListenerManager.
package com.tencent.qcloud.tim.uikit.base;

public interface TUIChatControllerListener {
}
