/*
 * Shows a centered dialog that cannot be cancelled, with one tips text and a single enter button.
 * The button closes the dialog and then calls the listener's enter. The back key and outside
 * touches are disabled, so this button is the only way out.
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

public class PermissingExitDialog extends Dialog {

    public PermissingExitDialog(final Context context, String tips, PrivacyLiserter liserter) {
        super(context, R.style.PrivacyThemeDialog);
        this.setContentView(R.layout.dialog_permission_exit);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showPrivacy(context, tips, liserter);
    }

    private void showPrivacy(Context context, String tips, PrivacyLiserter liserter) {
        TextView tvPrivacyTips = findViewById(R.id.tv_privacy_tips);
        TextView btnEnter = findViewById(R.id.btn_enter);
        tvPrivacyTips.setText(tips);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, so 720 px gives 576 px, and the height stays as in
        // the layout.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialogWindow.setAttributes(lp);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                liserter.enter();
            }
        });
    }

    /**
     * This interface is separate from PermissingDialog.PrivacyLiserter and declares only enter.
     */
    public interface PrivacyLiserter {
        void enter();
    }
}
