/*
 * Shows the profile of a contact, passed in the data extra, who has not opened messaging, and lets
 * the user invite them by mobile. The invite goes through UserHttps with this activity as the
 * request callback. Success returns RESULT_OK with the caller's position extra echoed back. An
 * error or failure dismisses the progress dialog and shows a toast.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.GlideEngine;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.model.FriendChildren;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人尚未开通消息功能：展示其资料，可邀请其开通
 */
public class FriendJoinActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Matched in onRequestSucesss to recognize the invite reply.
     */
    private static final int INVITE_USER = 0x1201;

    CommonTopView topView;
    ImageView ivAvatar;
    TextView tvName, tvMobile, tvCom;
    Button btnInvite;
    FriendChildren children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_join_activity);
        topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("联系人");
        ivAvatar = findView(R.id.iv_avatar);
        tvName = findView(R.id.tv_name);
        tvMobile = findView(R.id.tv_mobile);
        tvCom = findView(R.id.tv_com);
        btnInvite = findView(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        children = (FriendChildren) getIntent().getExtras().getSerializable("data");
        // A missing data entry closes the screen before any field is filled.
        if (children == null) {
            finish();
            return;
        }
        // The display name prefers the original Chinese name, then the Chinese name, then the user
        // name.
        String name = !TextUtils.isEmpty(children.getOrigCnName()) ? children.getOrigCnName() : children.getCnName();
        tvName.setText(TextUtils.isEmpty(name) ? children.getUserName() : name);
        // The user name is shown as the mobile and is also the number the invitation is sent to.
        tvMobile.setText(children.getUserName());
        StringBuilder com = new StringBuilder();
        if (!TextUtils.isEmpty(children.getComName())) com.append(children.getComName());
        if (!TextUtils.isEmpty(children.getPostName())) {
            if (com.length() > 0) com.append(" ");
            com.append(children.getPostName());
        }
        tvCom.setText(com.toString());
        String avatar = children.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            ivAvatar.setImageResource(R.drawable.default_head);
        } else {
            GlideEngine.loadCrImage(ivAvatar, avatar.startsWith("http") ? avatar : WebUrl.PIC_DOWNLOAD_URL + avatar);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_invite) {
            List<String> mobiles = new ArrayList<>();
            // The invite call takes a list; here it holds only this contact's user name.
            mobiles.add(children.getUserName());
            // Each of the three request callbacks dismisses this dialog.
            showprocessdialog();
            UserHttps.getInstace().invateUsersByMoblies(mobiles, this, INVITE_USER);
        }
    }

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
        dismissdialog();
        if (action == INVITE_USER) {
            ToastUtils.showToast(this, "邀请已发送");
            Intent intent = new Intent();
            // Echoing the position lets the caller update the matching row. It defaults to 0 when
            // the caller supplied none.
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        dismissdialog();
        ToastUtils.showToast(this, erroStr);
    }

    @Override
    public void onRequestFail(int action) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
