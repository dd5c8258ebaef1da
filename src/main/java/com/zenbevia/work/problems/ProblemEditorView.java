/*
 * Wraps an editable text field with two optional labels. The constructor inflates the layout,
 * reads a length cap and a hint from XML attributes and applies them to the field. The labels stay
 * hidden until setText1 or setText2 gives them content. Enabling through either setter reaches
 * only the field.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.view.MyEditText;

public class ProblemEditorView extends LinearLayout {

    MyEditText editText;
    LinearLayout layout;
    TextView text1;
    TextView text2;

    public ProblemEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so layout is the same object
        // as this.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.improved_fill_in_layout, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        // styleable indices: 2 = max length, 1 = hint
        int maxLength = ta.getInt(2, 500);
        CharSequence hint = ta.getText(1);
        editText = layout.findViewById(R.id.et_reason);
        text1 = layout.findViewById(R.id.textview_title);
        text1.setVisibility(GONE);
        text2 = layout.findViewById(R.id.tv_in_content);
        text2.setVisibility(GONE);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
        editText.setTvTile(maxLength);
        editText.setHint(hint);
        ta.recycle();
    }

    public void setText2(String content2) {
        text2.setText(content2);
        text2.setVisibility(VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super, so the container's own enabled flag is left unchanged.
        editText.setEnabled(enabled);
    }

    public void setText1(String content1) {
        text1.setText(content1);
        text1.setVisibility(VISIBLE);
    }

    public void setEditText(String content) {
        editText.setText(content);
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
    }
}
