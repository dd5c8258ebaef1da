// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.base): a conversation-list extension registered with
// TUIKitListenerManager.
package com.tencent.qcloud.tim.uikit.base;

public interface TUIConversationControllerListener {
}
