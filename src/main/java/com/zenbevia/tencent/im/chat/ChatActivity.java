/*
 * Shows the history of one single or group conversation, named by the ChatInfo extra, and sends
 * plain text into it through the IM SDK. onCreate loads the newest page. Scrolling to the top
 * while idle asks for the page older than the first shown message. The loading and noMore flags
 * allow one request at a time and stop paging after a short page. Pages are reversed and prepended
 * to the shared messages list, which the adapter renders oldest first; sent messages are appended
 * at the end.
 */
package com.zenbevia.tencent.im.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天界面：单聊 / 群聊的消息记录，发送文字消息
 */
public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Page size for each history request. A reply with fewer messages than this marks the history
     * as exhausted.
     */
    private static final int PAGE_COUNT = 20;

    CommonTopView topView;
    ListView messageList;
    EditText etInput;
    Button btnSend;
    ChatInfo chatInfo;
    List<V2TIMMessage> messages = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * True while a history request is in flight. loadMessages returns early while it is set, so
     * repeated idle scrolls at the top cannot start overlapping requests.
     */
    boolean loading;
    /**
     * Only blocks requests anchored on an older message. A null-anchor load still runs.
     */
    boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        // Without a chat id, neither history nor sending can address a conversation, so the screen
        // closes before any view is bound.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            finish();
            return;
        }
        topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        messageList = findView(R.id.message_list);
        etInput = findView(R.id.et_input);
        btnSend = findView(R.id.btn_send);
        btnSend.setOnClickListener(this);
        adapter = new MessageAdapter(this, messages);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到顶部时加载更早的消息
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !messages.isEmpty()) {
                    // The first list entry is the oldest shown message, so it anchors the request
                    // for the next older page.
                    loadMessages(messages.get(0));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        loadMessages(null);
    }

    private boolean isGroup() {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /**
     * 加载历史消息，lastMsg 为 null 时加载最新一页
     */
    private void loadMessages(final V2TIMMessage lastMsg) {
        if (loading || (lastMsg != null && noMore)) return;
        loading = true;
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                loading = false;
                // For example, 20 results leave noMore false and a later scroll fetches again,
                // while 7 results set it true.
                noMore = list.size() < PAGE_COUNT;
                // 返回的是新的在前，显示时旧的在上
                List<V2TIMMessage> older = new ArrayList<>(list);
                Collections.reverse(older);
                if (lastMsg == null) {
                    // A null anchor means a fresh newest page, so anything shown before is
                    // dropped.
                    messages.clear();
                }
                // Inserting at index 0 puts the older page above what is already shown.
                messages.addAll(0, older);
                adapter.notifyDataSetChanged();
                if (lastMsg == null) {
                    // The first load jumps to the newest message at the bottom. For an older page,
                    // selecting older.size() keeps the previous top message in place: after
                    // prepending 20, it sits at index 20.
                    messageList.setSelection(messages.size() - 1);
                } else {
                    messageList.setSelection(older.size());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Clearing the flag on error lets the next idle scroll at the top retry.
                loading = false;
                ToastUtil.toastShortMessage(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE_COUNT, lastMsg, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE_COUNT, lastMsg, callback);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            sendText();
        }
    }

    private void sendText() {
        final String text = etInput.getText().toString();
        // Whitespace-only input is refused, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.toastShortMessage("不能发送空白消息");
            return;
        }
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                // The input is cleared only after the SDK confirms, so a failed send keeps the
                // text for another try.
                etInput.setText("");
                messages.add(message);
                adapter.notifyDataSetChanged();
                messageList.setSelection(messages.size() - 1);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败：" + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getInstance().sendGroupTextMessage(text, chatInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_NORMAL, callback);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), callback);
        }
    }

    class MessageAdapter extends DYSimpleAdapter<V2TIMMessage> {
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        MessageAdapter(android.content.Context context, List<V2TIMMessage> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Each row's views are looked up once and cached in the tag, so recycled rows skip
                // the lookups.
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.tvTime = findView(convertView, R.id.tv_time);
                holder.llLeft = findView(convertView, R.id.ll_left);
                holder.tvLeftName = findView(convertView, R.id.tv_left_name);
                holder.tvLeft = findView(convertView, R.id.tv_left);
                holder.tvRight = findView(convertView, R.id.tv_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            V2TIMMessage message = list.get(position);
            // 与上一条相隔5分钟以上才显示时间
            long time = message.getTimestamp();
            // Timestamps are in seconds, so 5 * 60 is five minutes. Messages at 1000 and 1250 hide
            // the second stamp; 1000 and 1301 show it. The first row always shows one.
            boolean showTime = position == 0 || time - list.get(position - 1).getTimestamp() > 5 * 60;
            holder.tvTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
            // Multiplying by 1000 turns seconds into the milliseconds that Date expects.
            holder.tvTime.setText(format.format(new Date(time * 1000)));
            String text = message.getTextElem() == null ? "" : message.getTextElem().getText();
            // Both branches set the visibility of both sides because rows are recycled. The sender
            // name appears only in group chats.
            if (message.isSelf()) {
                holder.llLeft.setVisibility(View.GONE);
                holder.tvRight.setVisibility(View.VISIBLE);
                holder.tvRight.setText(text);
            } else {
                holder.tvRight.setVisibility(View.GONE);
                holder.llLeft.setVisibility(View.VISIBLE);
                holder.tvLeft.setText(text);
                holder.tvLeftName.setVisibility(isGroup() ? View.VISIBLE : View.GONE);
                holder.tvLeftName.setText(message.getSender());
            }
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_message_item;
        }

        class ViewHolder {
            TextView tvTime;
            View llLeft;
            TextView tvLeftName;
            TextView tvLeft;
            TextView tvRight;
        }
    }
}
