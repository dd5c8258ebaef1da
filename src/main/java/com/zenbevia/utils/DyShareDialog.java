/*
 * Builds a bottom-anchored share sheet in code and sends a web link card through the social share
 * library. The constructor stores the share content and calls initView once. initView lays out a
 * header, a row of equally weighted targets (WEIXIN, optional WEIXIN_CIRCLE, QQ and copy link) and
 * a cancel label. Click handlers read the fields only when tapped, so setShareDialog can replace
 * the title, description, url and thumbnail after construction. Sharing needs an Activity context;
 * it builds a UMWeb with a thumbnail from imgPath or a bundled image, reports results to the
 * static SHARE_LISTENER and dismisses the dialog.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems.ShareInterfaceUtil;

import java.io.File;

/**
 * 通用分享弹框：微信好友、朋友圈、QQ、复制链接
 */
public class DyShareDialog extends Dialog {

    /**
     * Used to build views, read resources and copy text, and passed as the Activity to
     * ShareAction.
     */
    private final Context context;
    /** 分享来源（页面名称） */
    private final String name;
    /**
     * The share payload is not final so setShareDialog can change it after the views are built.
     */
    private String title;
    private String content;
    private String url;
    /** 缩略图本地路径，空时用默认分享图 */
    private String imgPath;
    /** 是否提供“朋友圈” */
    private final boolean isShowWx;

    /**
     * @param name     分享来源（页面名称）
     * @param title    标题
     * @param content  描述
     * @param url      链接
     * @param isShowWx 是否提供“朋友圈”
     */
    public DyShareDialog(Context context, String name, String title, String content, String url, boolean isShowWx) {
        // Passes a null imgPath, which makes share fall back to the bundled default thumbnail.
        this(context, name, title, content, url, null, isShowWx);
    }

    /**
     * @param imgPath 缩略图本地路径
     */
    public DyShareDialog(Context context, String name, String title, String content, String url, String imgPath,
                         boolean isShowWx) {
        super(context);
        this.context = context;
        this.name = name;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgPath = imgPath;
        this.isShowWx = isShowWx;
        // Views are built only here, so the set of targets chosen by isShowWx is fixed for the
        // dialog's lifetime.
        initView();
    }

    /** 更换分享内容 */
    public void setShareDialog(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /** 更换分享内容及缩略图 */
    public void setShareDialog(String title, String content, String url, String imgPath) {
        setShareDialog(title, content, url);
        this.imgPath = imgPath;
    }

    private void initView() {
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView head = item("分享到");
        head.setTextColor(Color.GRAY);
        root.addView(head);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each target gets weight() params (zero width, weight 1), so three or four targets split
        // the row evenly.
        row.addView(platform("微信好友", v -> share(SHARE_MEDIA.WEIXIN)), weight());
        if (isShowWx) {
            row.addView(platform("朋友圈", v -> share(SHARE_MEDIA.WEIXIN_CIRCLE)), weight());
        }
        row.addView(platform("QQ", v -> share(SHARE_MEDIA.QQ)), weight());
        row.addView(platform("复制链接", v -> {
            // Reads the url field at tap time, so a url replaced through setShareDialog is the one
            // copied.
            AbStrUtil.copy(url, context);
            ToastUtil.showMessage("链接已复制");
            dismiss();
        }), weight());
        root.addView(row);

        TextView cancel = item("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);

        setContentView(root);
        Window window = getWindow();
        // When a window is present, the transparent background, bottom gravity and full-width
        // layout turn the dialog into a sheet along the bottom of the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void share(SHARE_MEDIA media) {
        // ShareAction needs an Activity; with any other context the tap does nothing and the
        // dialog stays open.
        if (!(context instanceof Activity)) {
            return;
        }
        Bitmap img = null;
        // The file is decoded only when the path is non-empty and exists. If decoding still yields
        // null, the bundled share_img_bg drawable is converted instead.
        if (!AbStrUtil.isEmpty(imgPath) && new File(imgPath).exists()) {
            img = BitmapFactory.decodeFile(imgPath);
        }
        if (img == null) {
            img = CommonUtils.drawableToBitamp(ContextCompat.getDrawable(context, R.drawable.share_img_bg));
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(context, img));
        // The callback is the static SHARE_LISTENER, so results are reported the same way for
        // every dialog. The dialog is dismissed right after the share is started.
        new ShareAction((Activity) context).setCallback(SHARE_LISTENER).setPlatform(media).withMedia(web).share();
        dismiss();
    }

    /** 分享结果：成功时记积分，并提示 */
    public static final UMShareListener SHARE_LISTENER = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a reported success calls ShareInterfaceUtil's share before the toast; errors
            // and cancels only show a message.
            ShareInterfaceUtil.getInstance().share();
            ToastUtil.showMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showMessage("分享取消");
        }
    };

    private TextView item(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor("#333333"));
        // The 14dp padding is converted to pixels through dp.
        int pad = dp(14);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private TextView platform(String text, View.OnClickListener listener) {
        TextView tv = item(text);
        tv.setOnClickListener(listener);
        return tv;
    }

    private LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private int dp(int value) {
        // Scales by display density and rounds: 14 at density 3.0 gives 42 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
