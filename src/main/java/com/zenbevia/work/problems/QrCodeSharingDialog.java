/*
 * Shows a centred dialog, 70% of the screen wide, holding a QR code image and optional title and
 * content text. The constructors only store the context and the texts. onCreate sizes the window
 * and then calls initView, which looks up the views and fills in the texts. setQRImage draws the
 * code into the image view, so it depends on initView having run first.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.QRCodeUtil;

/**
 * description：展示二维码分享弹窗
 */
public class QrCodeSharingDialog extends BaseDialog {

    Context context;

    ImageView shareIv;
    TextView tvContent, tvTitle;

    String title;
    String content;


    public QrCodeSharingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null or empty title or content leaves the layout's own text in place, because initView
     * only sets non-empty values.
     */
    public QrCodeSharingDialog(Context context, String content,String title) {
        super(context);
        this.context = context;
        this.content = content;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_sharing_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The multiplication runs before the division to keep integer precision: a device 1080
        // pixels wide gives 1080*7/10 = 756 pixels.
        lp.width = AbViewUtil.getDeviceWH(context)[0]* 7/10; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        shareIv = (ImageView) findView(R.id.iv_qr_code);
        tvContent = (TextView) findView(R.id.tv_content);
        tvTitle = (TextView) findView(R.id.tv_title);
        if (!AbStrUtil.isEmpty(content)){
            tvContent.setText(content);
        }
        if (!AbStrUtil.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    /**
     * Encodes url as a 200dp square QR bitmap and passes the launcher icon as the logo. Call this
     * only after onCreate, because shareIv is assigned in initView.
     */
    public void setQRImage(String url){
        Bitmap bitmap = QRCodeUtil.createQRImage(url, CommonUtils.dip2px(200)
                , CommonUtils.dip2px(200), BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.icon_launcher), "");
        shareIv.setImageBitmap(bitmap);
    }

}
