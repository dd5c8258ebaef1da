/*
 * Shows the open_push_dialog layout as a centered dialog that cannot be cancelled, sized to nine
 * tenths of the screen width. Both the close icon and the open button are given the single
 * listener passed to the constructor, so the caller must tell them apart by view id and dismiss
 * the dialog itself.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

public class OpenPushDialog extends BaseDialog {

    ImageView iv_close;
    Button btn_open;

    View.OnClickListener clickListener;


    public OpenPushDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.clickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_push_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int[] whith = AbViewUtil.getDeviceWH(context);
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 10 = 972 pixels.
        lp.width = whith[0] * 9 / 10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initView();
        // Back presses and outside taps do not close the dialog, so one of the two listened views
        // must handle closing.
        this.setCancelable(false);
    }

    private void initView() {
        iv_close = findView(R.id.iv_close);
        btn_open = findView(R.id.btn_open);

        iv_close.setOnClickListener(clickListener);
        btn_open.setOnClickListener(clickListener);
    }
}
