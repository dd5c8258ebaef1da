/*
 * Adds no behavior to TextViewGroup; subclasses still supply setTextViewsTrue to place the tags.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签组(RadioGroupTextView2 的基类)
 */
public abstract class TextViewGroup2 extends TextViewGroup {

    public TextViewGroup2(Context context) {
        super(context);
    }

    public TextViewGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
