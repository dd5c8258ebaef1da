/*
 * A notice dialog that can only be closed with its two close buttons. onCreate sizes the window to
 * 80% of the first value from AbViewUtil.getDeviceWH, centers it, and turns off cancelling, so the
 * back key and outside taps have no effect.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

public class HospitalClosedDialog extends BaseDialog implements View.OnClickListener {
    ImageButton bt_close;
    ImageButton bt_close_two;

    public HospitalClosedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_closed_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps integer precision. For 1085, 1085*8/10 gives 868,
        // whereas dividing first would give 108*8 = 864.
        params.width = AbViewUtil.getDeviceWH(context)[0] * 8 / 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;//设置居中
        window.setAttributes(params);

        // initView runs after setContentView because findView needs the inflated layout.
        initView();
        setCancelable(false);
    }

    private void initView() {
        bt_close = (ImageButton) findView(R.id.bt_close);
        bt_close_two = (ImageButton) findView(R.id.bt_close_two);
        bt_close.setOnClickListener(this);
        bt_close_two.setOnClickListener(this);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            // Both close buttons fall through to the same dismiss.
            case R.id.bt_close: //关闭
            case R.id.bt_close_two: //关闭--
                dismiss();
                break;

        }
    }
}
