/*
 * Limits typed numbers to the range between min and max, in either order, and to two decimal
 * places; filter returns null to keep an edit and "" to drop it.
 */
package com.zenbevia.work.checklist.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入数值范围的控制
 *
 */

public class InputFilterMinMax implements InputFilter {

    private float min, max;

    public InputFilterMinMax(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Float.valueOf(min);
        this.max = Float.valueOf(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int spanStart, int spanEnd, Spanned dest, int dstart, int dend) {
        try {
            if (source.equals(".") && dest.toString().length() == 0) {
                return "0.";
            }
            // Once the current text has two digits after its point, every further edit is dropped,
            // wherever it is made.
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                String result = dest.toString().substring(index);

                //用户自定义输入小数点后两位数字
                if (result.length() == 2 + 1) {
                    return "";
                }
            }

            // Tests the text the edit would produce. With range 0 to 10 and "9" shown, typing "5"
            // gives 95, which is out of range, so the edit is dropped. Text that cannot be parsed
            // also ends in the catch and is dropped.
            float input = Float.valueOf(dest.subSequence(0, dstart).toString() + source.subSequence(spanStart, spanEnd).toString() + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        } catch (Exception nfe) {
        }
        return "";
    }

    private boolean isInRange(float a, float b, float c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
