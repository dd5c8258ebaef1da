/*
 * Shows a centered dialog holding a QR image loaded from a string source, with a close icon and a
 * save button. The save button asks for storage read and write permission. When permission is
 * granted, it renders the llCache container into a bitmap and writes it to the system gallery. The
 * dialog closes and shows a toast only if the write succeeds. Permission requests need an Activity
 * context, so with any other context the save button does nothing.
 */
package com.zenbevia.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.ImageUtil;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QrCodeWechartDialog extends BaseDialog implements View.OnClickListener {


    TextView tvContent, tvTitle;
    ImageView shareIv, ivClose;
    RxPermissions rxPermissions;
    LinearLayout llCache;
    Button btnQrCode;

    Context context;


    public QrCodeWechartDialog(Context context) {
        super(context);
        this.context = context;
        // RxPermissions is built only from an Activity, so with another Context this stays null
        // and save clicks are ignored.
        if (context instanceof Activity) {
            rxPermissions = new RxPermissions((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_wechart_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // This is nine tenths of the first entry returned by getDeviceWH, multiplied before the
        // integer division, so 1080 gives 972.
        params.width = AbViewUtil.getDeviceWH(context)[0] * 9 / 10;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        // shareIv is assigned here, so setQRImage must be called after the dialog has been
        // created, for example after show.
        initView();
    }

    private void initView() {
        shareIv = findView(R.id.iv_qr_code);
        tvContent = findView(R.id.tv_content);
        tvTitle = findView(R.id.tv_title);
        ivClose = findView(R.id.iv_close);
        llCache = findView(R.id.ll_cache);
        btnQrCode = findView(R.id.btn_qr_code);
        ivClose.setOnClickListener(this);
        btnQrCode.setOnClickListener(this);

    }

    public void setQRImage(String obj) {
        // Glide loads the source with AbViewUtil.getOptions(0), using the context stored by the
        // constructor.
        Glide.with(context).load(obj).apply(AbViewUtil.getOptions(0)).into(shareIv);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_qr_code:
                if (rxPermissions != null) {
                    rxPermissions
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // RxPermissions emits true only when every requested
                                    // permission is granted; a denial leaves the dialog open with
                                    // no message.
                                    if (aBoolean) {
                                        // The saved bitmap comes from the llCache container rather
                                        // than from the image view alone.
                                        Bitmap bitmap = AbViewUtil.save(llCache);
                                        // If saving fails, the dialog stays open and no toast is
                                        // shown.
                                        if (ImageUtil.saveImageToGallery(context, bitmap)) {
                                            dismiss();
                                            ToastUtil.showMessage("已保存到系统相册");
                                        }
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

                break;
        }

    }
}
