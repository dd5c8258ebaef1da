/*
 * Text field that reports every selection or cursor change to one optional listener, passing the
 * new start and end offsets. The two offsets are equal when only the cursor moved.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可监听光标/选中范围变化的输入框
 */
public class SelectEditText extends AppCompatEditText {

    private EditTextSelectChange editTextSelectChange;

    public interface EditTextSelectChange {
        void change(int start, int end);
    }

    public SelectEditText(Context context) {
        super(context);
    }

    public SelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting a listener replaces the previous one; passing null stops reporting.
     */
    public void setEditTextSelectChange(EditTextSelectChange editTextSelectChange) {
        this.editTextSelectChange = editTextSelectChange;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The base handling runs first, so the listener sees the selection already applied.
        super.onSelectionChanged(selStart, selEnd);
        if (editTextSelectChange != null) {
            editTextSelectChange.change(selStart, selEnd);
        }
    }
}
