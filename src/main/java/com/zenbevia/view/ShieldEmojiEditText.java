/*
 * EditText that undoes any edit that leaves an emoji in the text. When a layout attribute turns
 * special characters off, it also undoes any edit that leaves a listed special character. A text
 * watcher saves the text before each change and checks the whole text after it. On a match it
 * shows a toast, restores the saved text and moves the cursor to the end.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;

/**
 * 按照指定需求能屏蔽表情输入的输入框
 */
public class ShieldEmojiEditText extends EditText {
    /** 是否支持特殊字符输入(用字符串过滤情况下可用) */
    private boolean isSupportSpecialChar = true;
    /**
     * Context for the toasts raised by the text watcher.
     */
    private Context mcontext;
    //获取到输入前文本
    private String inputAfterText;
    private boolean isSingleLine = true;

    public ShieldEmojiEditText(Context context) {
        super(context);
        mcontext = context;
        initEditText(context, null, 0);
    }

    public ShieldEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initEditText(context, attrs, 0);
    }

    public ShieldEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initEditText(context, attrs, defStyleAttr);
    }

    /** 初始化输入框相关内容 */
    private void initEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // 通过属性适配器获取属性值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.shieldEmojiEdit, defStyleAttr, 0);
        // Attributes are read by their position in the shieldEmojiEdit styleable; both default to
        // true when the layout does not set them.
        isSupportSpecialChar = typedArray.getBoolean(0, true);
        isSingleLine = typedArray.getBoolean(1, true);
        typedArray.recycle();
        // 过滤表情输入
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is checked, not just the inserted part. Restoring with setText
                // fires the watcher again: beforeTextChanged saves the current text, and the
                // restored text is checked in turn.
                if (containsEmoji(getText().toString())) {//这里匹配表情
                    ToastUtils.showToast(mcontext, "不能输入表情!");
                    //恢复为输入前文本
                    setText(inputAfterText);
                    // 新设置内容长度
                    CharSequence text = getText();
                    // 检查Spannable 接口并设置焦点
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        // Places the cursor after the last character of the restored text.
                        Selection.setSelection(spanText, text.length());
                    }
                } else if (!isSupportSpecialChar && containsSpecialChar(getText().toString())) {
                    ToastUtils.showToast(mcontext, "抱歉该字符不能输入！");
                    //恢复为输入前文本
                    setText(inputAfterText);
                    // 新设置内容长度
                    CharSequence text = getText();
                    // 检查Spannable 接口并设置焦点
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before every change, including changes the watcher makes itself, so
                // the field holds the text as it was just before the latest edit.
                inputAfterText = s.toString();//获取到输入前文本
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // Focus is requested as soon as the field is built.
        requestFocus();
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source 输入的内容
     * @return 是否有表情
     */
    public static boolean containsEmoji(String source) {
        // Scans UTF-16 chars, not code points, and counts any char outside the ranges accepted by
        // isEmojiCharacter as a hit. Surrogate halves (0xD800 to 0xDFFF) are outside those ranges,
        // so any character beyond the basic plane is caught. Control chars other than tab, line
        // feed and carriage return are caught too. Empty text gives false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                // 如果不能匹配,则该字符是emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否有特殊字符
     *
     * @param source 输入的内容
     * @return 是否有特殊字符
     */
    public static boolean containsSpecialChar(String source) {
        //逐个字符检查是否包含下列特殊字符
        String regEx = "[`~!@#$%^&*()+-_=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // Each character of the string is looked up with contains as a literal, so its brackets
        // and commas are banned as well; e.g. "a-b" is caught by '-'.
        for (int i = 0; i < regEx.length(); i++) {
            if (source.contains(String.valueOf(regEx.charAt(i)))) {
                // 说明含有特殊字符
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for chars inside the accepted ranges.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
