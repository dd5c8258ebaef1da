/*
 * Shows a dialog with a title, body text and one or two buttons, and passes button taps to a
 * caller-supplied ButtomClick callback. onCreate inflates the layout, looks up the views and wires
 * both buttons to onClick, which picks the left or right callback by view id. The four-string
 * setContentView then fills in the texts.
 */
package com.tencent.qcloud.tim.uikit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

public class FristDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleTv;
    private Button btn_first;
    private Button btn_query;
    private TextView tv_content;

    public FristDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maib_frist);
        titleTv = findViewById(R.id.titleTv);
        btn_first = findViewById(R.id.btn_first);
        btn_query = findViewById(R.id.btn_query);
        tv_content = findViewById(R.id.tv_content);
        initListener();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Relies on the views found in onCreate, so call it only after the dialog has been created. An
     * empty or null left label hides that button and the conter_line view, leaving only the right
     * button.
     */
    public void setContentView(String titl, String content, String leftTxt, String rightTxt) {
        if (TextUtils.isEmpty(leftTxt)) {
            btn_first.setVisibility(View.GONE);
            findViewById(R.id.conter_line).setVisibility(View.GONE);
        }
        titleTv.setText(titl);
        tv_content.setText(content);
        btn_first.setText(leftTxt);
        btn_query.setText(rightTxt);
    }

    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }

    public void initListener() {
        btn_first.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_first) {
            buttomClick.onLeftLienster();
        } else if (id == R.id.btn_query) {
            buttomClick.onRightLienster();
        }

    }

    ButtomClick buttomClick;

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }

}
