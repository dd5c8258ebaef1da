/*
 * Formats phone digits into 3-4-4 groups for display and strips spaces back out. onTextChanged344
 * keeps only digit characters, up to 13, inserts the separator string after the third and seventh
 * digits, and writes to the view only when the result differs from the input. Running it again on
 * its own output therefore changes nothing. getPhoneNumber turns the display form back into digits
 * by dropping every ' ' character.
 */
package com.zenbevia.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 手机号格式化工具
 */

public class PhoneFormat {

    /**
     * 3 4 4 格式化手机号
     *
     * @param view      {@link TextView} {@link EditText}
     * @param phoneText 输入的手机号
     */
    public static void onTextChanged344(View view, String phoneText) {
        if (view == null) return;
        if (phoneText == null || phoneText.length() == 0) return;

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < phoneText.length(); i++) {
            // The cap counts digits only, since the separators are inserted after the loop ends.
            if (sb.length() >= 13) {
                break;
            }
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(String.valueOf(phoneText.charAt(i)));
            // Separator characters are skipped here; the digit match below would drop them anyway.
            if (phoneText.charAt(i) != "  ".charAt(0)) {
                if (matcher.matches()) {
                    sb.append(phoneText.charAt(i));
                }
            }

        }

        // Example: 13812345678 gets the separator at index 3, and index 9 then falls after 1234,
        // giving the groups 138, 1234 and 5678.
        if (sb.length() > 3) sb.insert(3, "  ");
        if (sb.length() > 9) sb.insert(9, "  ");

        if (!sb.toString().equals(phoneText)) {
            try {
                if (view instanceof TextView) {
                    ((TextView) view).setText(sb.toString());
                }
                // An EditText is also a TextView, so both branches run, and the cursor moves to
                // the end of the new text.
                if (view instanceof EditText) {
                    ((EditText) view).setSelection(sb.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param ed {@link EditText}
     * @return 去除空格后的手机号
     */
    public static String getPhoneNumber(EditText ed) {
        // Returns an empty string, not null, when there is no view or text.
        if (ed == null || ed.getText() == null) return "";
        String s = ed.getText().toString();
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') { //表示不为空格的时候
                str.append(s.charAt(i));
            }
        }
        return str.toString();
    }

}
