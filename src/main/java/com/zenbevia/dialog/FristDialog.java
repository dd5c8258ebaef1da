/*
 * A message dialog with an optional title and up to two buttons. The content text can also be made
 * tappable. onCreate caches the views and wires both buttons to onClick, which reports taps to a
 * ButtomClick. The setContentView overloads and setTextClick read those cached views, so they
 * depend on onCreate having run first.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

public class FristDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleTv;
    private Button btn_first, btn_query;
    private TextView tv_content;

    /**
     * Callback for both buttons, registered through setButtomClick. onClick calls it directly, so
     * it must be set before the buttons can be tapped.
     */
    ButtomClick buttomClick;

    public FristDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maib_frist);
        titleTv = (TextView) findView(R.id.titleTv);
        btn_first = (Button) findView(R.id.btn_first);
        btn_query = (Button) findView(R.id.btn_query);
        tv_content = (TextView) findView(R.id.tv_content);
        initListener();
        // A tap outside closes the dialog without notifying either callback.
        setCanceledOnTouchOutside(true);
    }

    public void setContentView(String content, String leftBtnTitle, String rightBtnTitle) {
        // If AbStrUtil reports the left title empty, the left button and the conter_line divider
        // are hidden and only the right button remains. No call here shows them again.
        if (AbStrUtil.isEmpty(leftBtnTitle)) {
            btn_first.setVisibility(View.GONE);
            findView(R.id.conter_line).setVisibility(View.GONE);
        }
        tv_content.setText(content);
        btn_first.setText(leftBtnTitle);
        btn_query.setText(rightBtnTitle);
    }

    /**
     * Same as the three-argument overload, plus the title text.
     */
    public void setContentView(String title, String content, String leftBtnTitle, String rightBtnTitle) {
        if (AbStrUtil.isEmpty(leftBtnTitle)) {
            btn_first.setVisibility(View.GONE);
            findView(R.id.conter_line).setVisibility(View.GONE);
        }
        titleTv.setText(title);
        tv_content.setText(content);
        btn_first.setText(leftBtnTitle);
        btn_query.setText(rightBtnTitle);
    }

    public void initListener() {
        btn_first.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }

    public void onClick(View v) {
        // The left button maps to onLeftLienster and the right button to onRightLienster. No other
        // view is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_first:
                buttomClick.onLeftLienster();
                break;
            case R.id.btn_query:
                buttomClick.onRightLienster();
                break;
        }
    }

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }

    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }

    /**
     * 点击内容文字（如内容里的电话号码），在 show() 之后设置
     */
    public void setTextClick(final TextClick textClick) {
        // Passing null removes any listener from the content text. Otherwise each tap on the text
        // calls onTextLienster.
        tv_content.setOnClickListener(textClick == null ? null : v -> textClick.onTextLienster());
    }

    public interface TextClick {
        void onTextLienster();
    }

}
