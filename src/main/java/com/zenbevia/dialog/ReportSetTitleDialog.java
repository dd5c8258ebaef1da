/*
 * Dialog for editing a report title, where a prefix built from the strings map is shown in front
 * of the part the user edits. When isEndis is false the prefix is grey, the cursor is held after
 * it and deleting into it resets the field. When isEndis is true the prefix is plain text and can
 * be edited. isCy shows the common template switch and changes how the prefix and the initial text
 * are built from the keys "one" to "four" and from title. Cancel dismisses the dialog and calls
 * onLeftLienster. Confirm only calls onRightLienster, so the caller reads getTpTitle and
 * getIsCommonTp and closes the dialog itself.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.SelectEditText;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Map;

/**
 * 编辑报告标题
 */
public class ReportSetTitleDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvTitle;
    private SelectEditText etTtitle;
    private SwitchButton btnSwich;
    private Button btnCancal;
    private Button btnCmint;
    private String title;
    private Map<String, String> strings;
    /**
     * When true, the heading stays plain, the prefix is not grey and the prefix guards are
     * skipped.
     */
    private boolean isEndis = false;
    /**
     * When true, ll_cy is shown and the isCy branch builds the text.
     */
    private boolean isCy = false;
    private LinearLayout llCy;

    public ReportSetTitleDialog(Context context, String title, Map<String, String> strings, boolean isEndis, boolean isCy) {
        super(context);
        this.title = title;
        this.strings = strings;
        this.isEndis = isEndis;
        this.isCy = isCy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_set_title);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = findView(R.id.tv_title);
        etTtitle = findView(R.id.et_title);
        btnSwich = findView(R.id.btn_switch);
        btnCancal = findView(R.id.btn_cancal);
        llCy = findView(R.id.ll_cy);

        btnCmint = findView(R.id.btn_cmint);
        llCy.setVisibility(isCy ? View.VISIBLE : View.GONE);
        // This runs after every view is found, since it fills tvTitle and etTtitle.
        setContentView();
        setCanceledOnTouchOutside(true);
    }

    public void setContentView() {
        // context here is the field inherited from BaseDialog.
        Context mcontext = context;
        if (isEndis) {
            tvTitle.setText("设置报告标题");
        } else {
            String mSomeChars = "设置报告标题 (灰色字体为固定内容)";
            int size = AbViewUtil.dp2Px(mcontext, 13);
            // The heading has 18 characters: "设置报告标题" fills indices 0 to 5, a space is 6 and "("
            // is 7. The first spans cover 0 to 6, and the grey, smaller spans cover 7 to 18, which
            // ends the bracketed note.
            int indexfor = mSomeChars.indexOf("(");
            SpannableStringBuilder spannedString = new SpannableStringBuilder(mSomeChars);
            spannedString.setSpan(new AbsoluteSizeSpan(AbViewUtil.dp2Px(mcontext, 14)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannedString.setSpan(new AbsoluteSizeSpan(size), indexfor, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mcontext, R.color.light_gray)), indexfor, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTitle.setText(spannedString);
        }

        String lastStr = "";
        if (!isCy) {
            // Without isCy, the prefix is "one", plus "two" only when "two" contains "单元名称", and
            // the editable part starts as title.
            if (!AbStrUtil.isEmpty(strings.get("two")) && strings.get("two").contains("单元名称")) {
                lastStr = strings.get("one") + strings.get("two");
            } else {
                lastStr = strings.get("one");
            }
            initEditText(lastStr, title);
        } else {
            if (!AbStrUtil.isEmpty(title)) {
                String two = strings.get("two");
                String three = strings.get("three");
                String four = strings.get("four");
                StringBuilder sb = new StringBuilder();
                // Here "two" is used without a null check, so the map must hold it when title is
                // not empty.
                if (two.contains("单元名称")) {
                    lastStr = strings.get("one") + two;
                } else {
                    lastStr = strings.get("one");
                    sb.append(two);
                }
                int lastAt = title.lastIndexOf("-");
                // lastIndexOf("-", lastAt) finds the same dash again, so only the text after the
                // last "-" is kept, or the whole title when there is none. For "A-B-C" that is
                // "C", and sb becomes two (when it was not used in the prefix), then three, four
                // and "C".
                sb.append(three).append(four).append(title.substring(title.lastIndexOf("-", lastAt) + 1));

                initEditText(lastStr, sb.toString());
            } else {
                // With no title, a fixed prefix is used and the editable part starts empty.
                String content = "专项检查-单个督导单元-";
                initEditText(content, "");
                lastStr = content;
            }
        }

        if (!isEndis) {
            String finalLastStr = lastStr;
            etTtitle.setEditTextSelectChange(new SelectEditText.EditTextSelectChange() {
                @Override
                public void change(int start, int end) {
                    // A selection that ends inside the prefix is moved to the prefix end, so with
                    // a prefix of 5 characters a tap at 2 puts the cursor at 5.
                    if (end < (AbStrUtil.isEmpty(finalLastStr) ? 0 : finalLastStr.length())) {
                        etTtitle.setSelection(finalLastStr.length());
                    }
                }
            });
        }

        String finalLastStr1 = lastStr;
        etTtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text shorter than the prefix means part of the prefix was deleted, so the field
                // is reset to the prefix alone. The reset text is exactly as long as the prefix,
                // so the watcher runs again without resetting a second time.
                if (s.toString().length() < finalLastStr1.length()) {
                    if (!isEndis) {
                        initEditText(finalLastStr1, "");
                    }
                }

            }
        });
    }

    void initEditText(String color, String msg) {
        if (isEndis) {
            etTtitle.setText(color + msg);
        } else {
            // The prefix goes inside a font tag with the colour 999999, and the rest is appended
            // after the tag.
            etTtitle.setText(Html.fromHtml("<font color='#999999'>" + color + "</font>" + msg));
        }
        // The cursor goes to the end, after the prefix and any text that follows.
        etTtitle.setSelection(etTtitle.getText().toString().length());
    }

    private String getName(String s) {
        return AbStrUtil.getNotNullStr(s);
    }

    public void initListener() {
        btnCmint.setOnClickListener(this);
        btnCancal.setOnClickListener(this);
    }

    public int getIsCommonTp() {

        // This returns 1 only when the template row is visible, which happens only with isCy, and
        // the switch is on; otherwise it returns 0.
        if (llCy.getVisibility() != View.GONE && btnSwich.isChecked())
            return 1;
        else
            return 0;
    }

    public String getTpTitle() {
        // The result is the whole field trimmed, with the prefix included.
        return etTtitle.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancal:
                this.dismiss();
                // buttomClick has to be set before the buttons are pressed, because neither case
                // checks it for null.
                buttomClick.onLeftLienster();
                break;
            case R.id.btn_cmint:
                // Confirm does not dismiss, so the dialog stays open until the caller closes it.
                buttomClick.onRightLienster();
                break;
        }

    }

    ButtomClick buttomClick;

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }

    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }
}
