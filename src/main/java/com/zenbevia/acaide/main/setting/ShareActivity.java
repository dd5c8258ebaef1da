package com.zenbevia.acaide.main.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.QRCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的分享：二维码和分享链接，邀请同事使用
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * url, title and content are built once in onCreate and reused by both the QR code and the
     * share dialog, so the two always carry the same link.
     */
    private String url;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        CommonTopView topView = findView(R.id.commontopview);
        topView.init(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", tools.getValue("user_id"));
        params.put("entryId", "Invite");
        params.put("appCode", "qygk");
        // The invite link carries the current user id plus a fixed entryId and appCode; changing
        // any of these changes both the QR code and the shared link.
        url = AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, params, true);
        String hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        title = AbStrUtil.getNotNullStr(tools.getValue("name")) + "邀请您加入" + hospitalName + getString(R.string.app_name);
        content = "我们在用" + getString(R.string.app_name) + "进行医院感控管理，快来加入吧!";

        TextView tvShareTitle = findView(R.id.tv_share_title);
        // The header falls back to the app name when no hospital is stored, using the same
        // hospitalName that goes into the share title.
        tvShareTitle.setText(AbStrUtil.isEmpty(hospitalName) ? getString(R.string.app_name) : hospitalName);
        ImageView ivQrCode = findView(R.id.iv_qr_code);
        // 200dp is converted to pixels so the QR bitmap matches the view size on any screen
        // density.
        int size = AbViewUtil.dp2Px(this, 200);
        Bitmap bitmap = QRCodeUtil.createQRImage(url, size, size, null, "");
        // When no bitmap is produced, the image view keeps whatever its layout shows.
        if (bitmap != null) {
            ivQrCode.setImageBitmap(bitmap);
        }
        findView(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            showShareDialog("我的分享", title, content, url, true);
        }
    }
}
