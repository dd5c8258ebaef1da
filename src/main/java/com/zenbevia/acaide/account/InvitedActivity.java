/*
 * Shows a grid of four invite channels for inviting colleagues. A tap logs an analytics event,
 * then shares a join link through WeChat or QQ, shows a QR code dialog for the same link, or opens
 * the contact page. wechaAnderCode builds the link and the share text from the stored user values.
 * openShare shares only after the storage permissions are granted. The isRign extra marks arrival
 * right after registration: the enter button is then shown, and both that button and back open
 * MainActivity before this page closes.
 */
package com.zenbevia.acaide.account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.acaide.account.adapter.InvitedAdapter;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.problems.QrCodeSharingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请同事：微信、二维码、手机联系人、QQ
 */
public class InvitedActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Holds both the adapter's data and the dispatch keys: onItemClick switches on the label text,
     * so a label has to change in both the add calls and the matching case.
     */
    private List<String> list = new ArrayList<>();
    /**
     * True when opened after registration; it sets the enter button's visibility, the title bar's
     * left click and what back does.
     */
    private boolean isRign;
    /**
     * Source page for analytics; falls back to the post-registration label when the "page" extra
     * is null or empty.
     */
    private String sourcePage;
    /**
     * Created on the first QR request and reused for later ones.
     */
    QrCodeSharingDialog qrCodeSharingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invited_activity);
        isRign = getIntent().getBooleanExtra("isRign", false);
        sourcePage = AbStrUtil.isEmpty(getIntent().getStringExtra("page")) ? "完善信息后邀请" : getIntent().getStringExtra("page");
        CommonTopView topView = findView(R.id.commontopview);
        // With isRign the title bar's left click comes to onClick, which runs enterMain and so
        // opens the main screen, instead of the handler set by init.
        if (isRign) {
            //注册完善信息后进来，返回即进入工作间
            topView.setLeftClick(this);
        } else {
            topView.init(this);
        }
        TextView tvHosName = findView(R.id.tv_hos_name);
        tvHosName.setText(AbStrUtil.getNotNullStr(tools.getValue("hospital_name")));
        View btnEnter = findView(R.id.btn_enter);
        // The enter button exists only on the post-registration path; otherwise it is gone, not
        // just hidden.
        btnEnter.setVisibility(isRign ? View.VISIBLE : View.GONE);
        btnEnter.setOnClickListener(this);

        list.add("微信邀请");
        list.add("二维码邀请");
        list.add("添加手机联系人");
        list.add("QQ邀请");
        GridView gvInvited = findView(R.id.gv_invited);
        gvInvited.setAdapter(new InvitedAdapter(this, list));
        gvInvited.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> map = AbViewUtil.getMap();
        map.put("Um_Key_SourcePage", sourcePage);
        // The invite type sent to analytics is the tapped label itself.
        map.put("Um_Key_InvitType", list.get(position));
        MobclickAgent.onEvent(this, "Um_Event_Invitation", map);
        switch (list.get(position)) {
            case "微信邀请":
                wechaAnderCode("wechat");
                break;
            case "二维码邀请":
                wechaAnderCode("qr_code");
                break;
            case "添加手机联系人":
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case "QQ邀请":
                // The code "qr_share" is matched in wechaAnderCode to pick QQ, not the QR dialog.
                wechaAnderCode("qr_share");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        enterMain();
    }

    @Override
    public void onBackPressed() {
        if (isRign) {
            enterMain();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 进入工作间
     */
    private void enterMain() {
        // Without isRign this only finishes, returning to the previous screen.
        if (isRign) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void wechaAnderCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", tools.getValue("user_id"));
        params.put("entryId", "Invite");
        params.put("appCode", "qygk");
        // The same URL, carrying the user id, entry id and app code, serves all three link
        // channels.
        String url = AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, params, true);
        String textContent = "我们在用" + getString(R.string.app_name) + "进行医院感控管理，快来加入吧!";
        StringBuilder stringBuilder = new StringBuilder();
        //这里放防止邮箱赋值到name中
        String classifiedname = AbStrUtil.isEmail(tools.getValue("name")) ? tools.getValue("username") : tools.getValue("name");
        // Share title reads inviter, then the invite phrase, hospital name and app name.
        stringBuilder.append(classifiedname).append("邀请您加入").append(tools.getValue("hospital_name")).append(getString(R.string.app_name));
        // "wechat" maps to WEIXIN and "qr_share" to QQ; any other code, here "qr_code", shows the
        // QR dialog instead.
        if (code.contains("wechat") || code.contains("qr_share")) {//微信或qq
            SHARE_MEDIA media = code.contains("wechat") ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ;
            openShare(media, url, stringBuilder.toString(), textContent);
        } else {
            if (qrCodeSharingDialog == null) {
                qrCodeSharingDialog = new QrCodeSharingDialog(this, "让同事“扫一扫”或直接截屏分享给同事", tools.getValue("hospital_name"));
            }
            qrCodeSharingDialog.show();
            qrCodeSharingDialog.setQRImage(url);
        }
    }

    private void openShare(SHARE_MEDIA media, String targeturl, String title, String content) {
        // The share is built only when onNext receives true; a false result shows nothing, and
        // errors are ignored.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Thumbnail is drawn from the share_img_bg drawable as a bitmap.
                    Bitmap img = CommonUtils.drawableToBitamp(getResources().getDrawable(R.drawable.share_img_bg));
                    UMImage umImage = new UMImage(InvitedActivity.this, img);
                    UMWeb umWeb = new UMWeb(targeturl);
                    umWeb.setTitle(title);//标题
                    umWeb.setThumb(umImage);  //缩略图
                    umWeb.setDescription(content);//描述
                    // The share outcome is reported to DyShareDialog.SHARE_LISTENER.
                    new ShareAction(InvitedActivity.this).setCallback(DyShareDialog.SHARE_LISTENER).setPlatform(media).withMedia(umWeb).share();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
