// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.conversation): the conversation list, loaded from
// the IM SDK's conversations and kept in memory of this process, with its unread total and the watchers of it.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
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

    /** 加载会话（联系人选择用）：取 IM 的会话列表，在主线程回调 */
    public void loadContact(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                final ConversationProvider provider;
                synchronized (mConversations) {
                    mConversations.clear();
                    for (V2TIMConversation conversation : result.getConversationList()) {
                        ConversationInfo info = new ConversationInfo();
                        info.setId(conversation.getType() == V2TIMConversation.V2TIM_GROUP ? conversation.getGroupID() : conversation.getUserID());
                        info.setTitle(conversation.getShowName());
                        if (!TextUtils.isEmpty(conversation.getFaceUrl())) {
                            info.getIconUrlList().add(conversation.getFaceUrl());
                        }
                        mConversations.add(info);
                    }
                    provider = new ConversationProvider(mConversations);
                }
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(provider);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("ConversationManagerKit", code, desc);
            }
        });
    }

    public int getUnreadTotal() {
        // ConversationInfo has no unread setter in this stub, so this total is always 0, unlike
        // TUIKit, which sums the conversations' unread counts.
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
