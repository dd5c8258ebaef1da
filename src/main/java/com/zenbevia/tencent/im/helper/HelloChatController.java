package com.zenbevia.tencent.im.helper;

import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener;

/**
 * 注册到 TUIKit 的聊天扩展（聊天界面）与会话列表扩展
 */
public class HelloChatController implements TUIChatControllerListener {

    /**
     * 会话列表扩展
     */
    public static class HelloConversationController implements TUIConversationControllerListener {
    }
}
