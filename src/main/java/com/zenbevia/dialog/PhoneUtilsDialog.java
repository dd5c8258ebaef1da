/*
 * A bottom sheet with a camera button and a video button. Each choice is reported to a
 * PhotoUtilsListener, after which the sheet closes. setVideoEnale stores the enabled state on the
 * video button as the tag "true" or "false" and swaps its color and top icon. onClick reads that
 * tag and refuses a further video with a toast.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtil;

public class PhoneUtilsDialog extends BaseDialog implements View.OnClickListener {


    Button btnCrema;
    Button btnRecording;
    MyDialogInterface.PhotoUtilsListener photoListener;
    /**
     * Used for color and drawable lookups in setVideoEnale.
     */
    private Context mContext;

    public PhoneUtilsDialog(Context context, MyDialogInterface.PhotoUtilsListener photoUtilsListener) {
        super(context);
        this.photoListener = photoUtilsListener;
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_utils_dialog);
        initView();
        // Back press and outside taps can close the sheet without either listener method being
        // called.
        setCancelable(true);
    }

    private void initView() {
        btnCrema = (Button) findViewById(R.id.btn_crema);
        btnRecording = (Button) findViewById(R.id.btn_recording);
        btnRecording.setOnClickListener(this);
        btnCrema.setOnClickListener(this);

        // Window attributes are applied after setContentView, so the sheet spans the full width,
        // wraps its height and sits at the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;//设置在底部
        window.setAttributes(params);

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_crema:
                photoListener.crmea();
                dismiss();
                break;
            case R.id.btn_recording:
                // The tag is set only by setVideoEnale, which must run before a tap. "false" shows
                // the one-video toast and keeps the sheet open; any other tag calls recording and
                // dismisses.
                if (btnRecording.getTag().equals("false")) {
                    ToastUtil.showMessage("只能上传1个视频");
                } else {
                    photoListener.recording();
                    dismiss();
                }
                break;
        }
    }

    public void setVideoEnale(boolean isEnale) {
        // Concatenation turns true into "true" and false into "false", the exact strings onClick
        // compares against. btnRecording comes from onCreate, so this call must follow creation.
        btnRecording.setTag("" + isEnale);
        btnRecording.setTextColor(isEnale ? ContextCompat.getColor(mContext, R.color.black_66666) : ContextCompat.getColor(mContext, R.color.color_cccccc));
        if (isEnale) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.recording);
            btnRecording.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.recording_nol);
            btnRecording.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }
}
