/*
 * Shows the open_report_dialog layout as a centered dialog that cannot be cancelled, nine tenths
 * of the screen width wide. The close button dismisses the dialog itself, and only the open button
 * reports to the listener given to the constructor.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

public class OpenReportDialog extends BaseDialog {

    ImageButton ibtClose;
    ImageButton ibtOpen;


    View.OnClickListener clickListener;


    public OpenReportDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.clickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_report_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int[] whith = AbViewUtil.getDeviceWH(context);
        // For example, a 720-pixel-wide screen gives 720 * 9 / 10 = 648 pixels.
        lp.width = whith[0] * 9 / 10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initView();
        this.setCancelable(false);
    }

    private void initView() {
        ibtClose = findView(R.id.ibt_close);
        ibtOpen = findView(R.id.ibt_open);

        // The close button handles itself here, so the caller's listener only ever sees clicks on
        // the open button.
        ibtClose.setOnClickListener(view -> dismiss());
        ibtOpen.setOnClickListener(clickListener);
    }
}
