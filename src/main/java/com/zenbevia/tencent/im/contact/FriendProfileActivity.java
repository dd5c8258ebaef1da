/*
 * Shows a friend's profile from either a ContactItemBean or a ChatInfo in the content extra. Name
 * and account are filled at once; name, company and avatar are then refined from IM user info.
 * userId and chatName are shared by showName, loadProfile and the chat button. The button opens
 * ChatActivity for a single chat with this user and closes this screen.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.GlideEngine;
import com.zenbevia.gk.R;
import com.zenbevia.tencent.im.chat.ChatActivity;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友资料：头像、昵称、账号、单位，可发消息
 */
public class FriendProfileActivity extends BaseFragmentActivity implements View.OnClickListener {

    CommonTopView topView;
    ImageView ivAvatar;
    TextView tvName, tvAccount, tvCom;
    Button btnChat;
    String userId;
    String chatName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_profile_activity);
        topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("详细资料");
        ivAvatar = findView(R.id.iv_avatar);
        tvName = findView(R.id.tv_name);
        tvAccount = findView(R.id.tv_account);
        tvCom = findView(R.id.tv_com);
        btnChat = findView(R.id.btn_chat);
        btnChat.setOnClickListener(this);

        Object content = getIntent().getSerializableExtra("content");
        if (content instanceof ContactItemBean) {
            ContactItemBean bean = (ContactItemBean) content;
            userId = bean.getId();
            // A contact remark is preferred over the nickname. Only this source supplies company
            // text up front.
            chatName = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark() : bean.getNickname();
            tvCom.setText(bean.getButtomText());
        } else if (content instanceof ChatInfo) {
            ChatInfo info = (ChatInfo) content;
            userId = info.getId();
            chatName = info.getChatName();
        }
        // With neither source, or an empty id, there is nothing to look up, so the screen closes.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        showName();
        loadProfile();
    }

    private void showName() {
        // Until a name is known, the id doubles as the displayed name.
        tvName.setText(TextUtils.isEmpty(chatName) ? userId : chatName);
        tvAccount.setText("账号：" + userId);
    }

    /**
     * 获取IM资料
     */
    private void loadProfile() {
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        // Only one id is requested, so only the first returned entry is read.
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showToast(FriendProfileActivity.this, desc);
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos == null || infos.isEmpty()) return;
                V2TIMUserFullInfo info = infos.get(0);
                // The IM nickname fills in only when no remark or chat name was given, so a given
                // name is never overwritten.
                if (TextUtils.isEmpty(chatName) && !TextUtils.isEmpty(info.getNickName())) {
                    chatName = info.getNickName();
                    showName();
                }
                // comName from the custom info is used only when no company was shown yet. Its
                // bytes are decoded with the platform default charset.
                if (TextUtils.isEmpty(tvCom.getText()) && info.getCustomInfo().containsKey("comName")) {
                    tvCom.setText(new String(info.getCustomInfo().get("comName")));
                }
                if (!TextUtils.isEmpty(info.getFaceUrl())) {
                    GlideEngine.loadCrImage(ivAvatar, info.getFaceUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chat) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(userId);
            // Falling back to the id keeps the chat title from being empty.
            chatInfo.setChatName(TextUtils.isEmpty(chatName) ? userId : chatName);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            startActivity(intent);
            // Finishing here means leaving the chat skips back past this profile.
            finish();
        }
    }
}
