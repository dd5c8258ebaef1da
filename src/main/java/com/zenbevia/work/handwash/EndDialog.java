/*
 * Two-button confirm dialog that cannot be closed by tapping outside it; each button closes the
 * dialog and then calls the matching FinishInter method, if one is set.
 */
package com.zenbevia.work.handwash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 观察结束提示：到达设定时间或时机数时询问是否提交
 */
public class EndDialog extends Dialog {

    private TextView titleTv;
    private String title;
    private FinishInter clickInter;

    public EndDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_dialog);
        setCanceledOnTouchOutside(false);
        titleTv = (TextView) findViewById(R.id.end_title);
        // A title set before the dialog is first shown is applied here, because titleTv does not
        // exist until onCreate runs.
        if (title != null) titleTv.setText(title);
        ((TextView) findViewById(R.id.end_enter)).setText("提交");
        ((TextView) findViewById(R.id.end_cancle)).setText("继续观察");
        findViewById(R.id.end_enter).setOnClickListener(v -> {
            dismiss();
            if (clickInter != null) clickInter.onEnter();
        });
        findViewById(R.id.end_cancle).setOnClickListener(v -> {
            dismiss();
            if (clickInter != null) clickInter.onCancle();
        });
    }

    public void setTitleTxt(String title) {
        this.title = title;
        // After onCreate the text view is updated at once; before that only the field is stored.
        if (titleTv != null) titleTv.setText(title);
    }

    public void setClickInter(FinishInter clickInter) {
        this.clickInter = clickInter;
    }

    public interface FinishInter {
        /**
         * 提交
         */
        void onEnter();

        /**
         * 继续观察
         */
        void onCancle();
    }
}
