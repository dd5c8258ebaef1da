/*
 * Collects a six-digit code. Six bordered boxes show the digits while an invisible number field
 * laid over them receives the typing. After every text change each box is refilled from the
 * field's text, and the listener then gets onComplete with the full code when exactly six
 * characters are present, or onInput otherwise, including after deletions. Tapping the view
 * focuses the hidden field and opens the keyboard.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：一排方格逐位显示，输满位数后回调
 */
public class VerificationCodeInputView extends FrameLayout {

    /**
     * Controls the box count, the field's length limit and the completion test together.
     */
    private static final int CODE_LENGTH = 6;

    /**
     * Box i shows character i of the field's text.
     */
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText editText;
    private OnInputListener onInputListener;

    public interface OnInputListener {
        /**
         * 输入中(未满位数)
         */
        void onInput();

        /**
         * 输入完成
         */
        void onComplete(String code);
    }

    public VerificationCodeInputView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        int size = AbViewUtil.dip2px(context, 44);
        int margin = AbViewUtil.dip2px(context, 5);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(AbViewUtil.dip2px(context, 4));
            bg.setStroke(AbViewUtil.dip2px(context, 1), Color.parseColor("#DDDDDD"));
            tv.setBackground(bg);
            // Zero width with weight 1 gives all boxes equal widths across the row, each 44dp tall
            // with 5dp of margin on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            boxLayout.addView(tv, lp);
            boxes[i] = tv;
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 透明输入框盖在方格上，接收键盘输入
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typing or pasting past six characters is cut to six, so the text never outruns the
        // boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // With no background, no cursor and transparent text, only the boxes are seen, while the
        // field still holds focus and the real text.
        editText.setBackground(null);
        editText.setCursorVisible(false);
        editText.setTextColor(Color.TRANSPARENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the text length are cleared; for example, "123" fills boxes 0 to
                    // 2 and empties boxes 3 to 5.
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // The boxes are refreshed even when no listener is set.
                if (onInputListener == null) {
                    return;
                }
                // Six digits trigger onComplete; deleting one then triggers onInput.
                if (code.length() == CODE_LENGTH) {
                    onInputListener.onComplete(code);
                } else {
                    onInputListener.onInput();
                }
            }
        });
        // Full width at the boxes' height, so the field covers the whole row of boxes.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus comes first so that the keyboard's input goes to the hidden field.
                editText.requestFocus();
                AbViewUtil.openVirtualKeyboard(getContext(), editText);
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
