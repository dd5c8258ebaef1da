/*
 * Wraps an inflated layout holding a title, an answer link and an EditText, configured from
 * theProblemView attributes. Index 0 is the title, 1 the hint and 2 the maximum length, defaulting
 * to 500. Text and enabled state are forwarded to the EditText. The answer link's click handling
 * and visibility are left to the caller.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

/**
 * 多行输入框：标题、可选的"选择答案"入口和输入内容
 */
public class EditTextSheet extends LinearLayout {

    private TextView tvTitle;
    private TextView tvAnswer;
    private EditText et;

    public EditTextSheet(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.edit_text_sheet, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_sheet_title);
        tvAnswer = (TextView) findViewById(R.id.tv_sheet_answer);
        et = (EditText) findViewById(R.id.et_sheet);

        // From the one-argument constructor attrs is null, so values can only come from the theme
        // or the defaults below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        CharSequence title = typedArray.getText(0);
        CharSequence hint = typedArray.getText(1);
        int maxLength = typedArray.getInt(2, 500);
        typedArray.recycle();
        // A missing title hides the title view instead of leaving an empty row.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(GONE);
        }
        et.setHint(hint);
        // setFilters replaces any filters from the layout, leaving only this length limit.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public EditText getEt() {
        return et;
    }

    public void setText(CharSequence text) {
        et.setText(text);
    }

    public void setTextText(String text) {
        // Unlike setText, passes the string through AbStrUtil.getNotNullStr first.
        et.setText(AbStrUtil.getNotNullStr(text));
    }

    public Editable getText() {
        return et.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The EditText is disabled explicitly, because disabling a parent view does not disable
        // its children.
        et.setEnabled(enabled);
    }

    /**
     * Reports the EditText's state, which setEnabled keeps equal to this view's own.
     */
    public boolean getEnabled() {
        return et.isEnabled();
    }

    /**
     * "选择答案"点击
     */
    public void setAnswerListener(View.OnClickListener listener) {
        tvAnswer.setOnClickListener(listener);
    }

    public void setAnswerVisibility(int visibility) {
        tvAnswer.setVisibility(visibility);
    }
}
