/*
 * An EditText that shows a clear icon at its right edge while it is focused and holds text, and
 * empties the text when that icon area is tapped. A TextWatcher keeps the icon in step with edits
 * and onFocusChanged keeps it in step with focus. In phone mode each change is also passed to
 * PhoneFormat.onTextChanged344 for 3 4 4 spacing, and getPhoneText removes the spaces again.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.PhoneFormat;

/**
 * 带清除按钮的输入框；手机号类型时按 3 4 4 分隔显示
 */
public class ClearableEditText extends AppCompatEditText {

    public static final int TYPE_PHONE = 1;

    /**
     * When null the right slot stays empty, so the icon never shows and taps fall through to the
     * base class.
     */
    private Drawable clearDrawable;
    private int type = 0;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        if (clearDrawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so an 18 dp square is
            // set here.
            int size = AbViewUtil.dip2px(context, 18);
            clearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type == TYPE_PHONE) {
                    PhoneFormat.onTextChanged344(ClearableEditText.this, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }
        });
    }

    /**
     * 设置类型
     *
     * @param type 1 手机号
     */
    public void setType(int type) {
        this.type = type;
        if (type == TYPE_PHONE) {
            setInputType(InputType.TYPE_CLASS_PHONE);
            // Formats the current text immediately, so switching to phone mode reformats existing
            // content.
            PhoneFormat.onTextChanged344(this, getText() == null ? "" : getText().toString());
        }
    }

    /**
     * 去掉分隔空格后的内容
     */
    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] ds = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(ds[0], ds[1], visible ? clearDrawable : null, ds[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the icon's width measured in from the right padding, across the full
            // height; e.g. width 300, right padding 12 and a 54 px icon accept x from 234 to 288.
            int right = getWidth() - getPaddingRight();
            int left = right - getCompoundDrawables()[2].getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                // The watcher then hides the icon because the text is empty; returning true keeps
                // the base class from also handling this touch.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
