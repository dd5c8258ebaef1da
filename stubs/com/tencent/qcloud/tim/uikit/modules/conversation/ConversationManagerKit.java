// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation): the conversation list, kept in
// memory of this process, with its unread total and the watchers of it.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final List<ConversationInfo> mConversations = new ArrayList<>();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new ArrayList<>();

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /** 加载会话（联系人选择用），在主线程回调 */
    public void loadContact(final IUIKitCallBack callBack) {
        final ConversationProvider provider;
        synchronized (mConversations) {
            provider = new ConversationProvider(mConversations);
        }
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(provider);
            }
        });
    }

    public int getUnreadTotal() {
        int total = 0;
        synchronized (mConversations) {
            for (ConversationInfo info : mConversations) {
                total += info.getUnRead();
            }
        }
        return total;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(getUnreadTotal());
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    /** 退出登录时清空会话 */
    public void destroyConversation() {
        synchronized (mConversations) {
            mConversations.clear();
        }
        mUnreadWatchers.clear();
    }

    /** 未读总数的观察者 */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
