/*
 * Builds a centered confirm dialog that is 80% of the screen wide and ignores touches outside it.
 * Each button closes the dialog first, then calls onEnter or onCancle on the listener when one was
 * given. setContent and the two button setters only change text and work any time after
 * construction.
 */
package com.zenbevia.img;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * 提示弹框：内容 + 取消/确定两个按钮，点击后关闭并回调
 */
public class TipsDialogRigister extends Dialog {

    private TextView contentTv;
    private TextView enterBtn;
    private TextView cancleBtn;

    public TipsDialogRigister(Context context, MyDialogInterface dialogInterface) {
        super(context, R.style.SelectDialog);
        setContentView(R.layout.tips_dialog_rigister);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the display width in pixels, e.g. 1080 gives 864.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
        contentTv = findViewById(R.id.tv_content);
        enterBtn = findViewById(R.id.btn_enter);
        cancleBtn = findViewById(R.id.btn_cancle);
        enterBtn.setOnClickListener(v -> {
            // Dismissal happens before the listener check, so the dialog closes even with a null
            // listener.
            dismiss();
            if (dialogInterface != null) dialogInterface.onEnter();
        });
        cancleBtn.setOnClickListener(v -> {
            dismiss();
            if (dialogInterface != null) dialogInterface.onCancle();
        });
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * 确定按钮文字
     */
    public void setButton(String text) {
        enterBtn.setText(text);
    }

    /**
     * 取消按钮文字
     */
    public void setCancleButton(String text) {
        cancleBtn.setText(text);
    }
}
