/*
 * Shows a centered dialog that cannot be cancelled, with a note, tips text and the fixed buttons
 * "不同意" and "同意". Each button closes the dialog and then calls exit or enter on the listener.
 * These two buttons are the user's only way out.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class PermissingDialog extends Dialog {

    public PermissingDialog(final Context context, String note, String tips, PrivacyLiserter liserter) {
        super(context, R.style.PrivacyThemeDialog);
        this.setContentView(R.layout.dialog_privacy);
        // With both cancel options off, the back key and outside touches do nothing, so the
        // listener is the only exit path.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showPrivacy(context, note, tips, liserter);
    }

    private void showPrivacy(Context context, String note, String tips, PrivacyLiserter liserter) {
        TextView tvPrivacyTips = findViewById(R.id.tv_privacy_tips);
        TextView tvNote = findViewById(R.id.tv_note);
        TextView btnExit = findViewById(R.id.btn_exit);
        TextView btnEnter = findViewById(R.id.btn_enter);
        tvPrivacyTips.setText(tips);
        tvNote.setText(note);

        btnExit.setText("不同意");
        btnEnter.setText("同意");


        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, and the height stays as the layout defines it.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialogWindow.setAttributes(lp);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback, so if the listener shows another dialog, this
                // one is already gone.
                dismiss();
                liserter.exit();

            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                liserter.enter();
            }
        });
    }

    public interface PrivacyLiserter {
        void enter();

        void exit();
    }


}
