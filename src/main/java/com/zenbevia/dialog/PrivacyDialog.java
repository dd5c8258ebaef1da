/*
 * Shows a privacy consent dialog that cannot be cancelled, in one of three text variants picked by
 * type. Type 0 colours one key phrase inside the tip text and makes it clickable, so a tap opens
 * ReportWebViewDemo with a title and an address. Type 1 fills the tip and the note and relabels
 * both buttons. Any other type shows only the note and hides the tip. In every variant the window
 * is centred at 80% of the screen width, and each button dismisses the dialog before it calls the
 * matching PrivacyLiserter method.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context, int type, PrivacyLiserter liserter) {
        super(context, R.style.PrivacyThemeDialog); //style styles.xml中
        //效果文件
        setContentView(R.layout.dialog_privacy);
        // The back key and outside taps do not close the dialog, so only the exit and enter
        // buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The layout has to be set before this call, because showPrivacy finds its views with
        // findViewById.
        showPrivacy(context,type,liserter);
    }

    private void showPrivacy(Context context, int type, PrivacyLiserter liserter) {
        TextView tvTip = findViewById(R.id.tv_privacy_tips);
        TextView tvCotent = findViewById(R.id.tv_note);
        TextView exit = findViewById(R.id.btn_exit);
        TextView enter = findViewById(R.id.btn_enter);
        if (type == 0) {
            //用户隐私保护协议
            String content = context.getResources().getString(R.string.privacy_tips);
            String key2 = context.getResources().getString(R.string.privacy_tips_key2);
            // privacy_tips must contain privacy_tips_key2, because both span ranges start at this
            // index and indexOf gives -1 when the phrase is missing.
            int key2index = content.indexOf(key2);
            SpannableString str = new SpannableString(content);
            //关键字文字着色
            str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.top_color)), key2index, key2index + key2.length()
                    , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //点击内容
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The activity receives the page title and address as the extras "title" and
                    // "url".
                    Intent intent = new Intent(context, ReportWebViewDemo.class);
                    intent.putExtra("title","用户隐私保护协议");
                    intent.putExtra("url","http://studio.example/download/protect.html");
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Only the underline is turned off, so the phrase keeps the colour set by the
                    // ForegroundColorSpan above.
                    ds.setUnderlineText(false); // 取消文本下划线
                }
            }, key2index, key2index + key2.length()
                    , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A transparent highlight hides the tap flash on the clickable phrase, and
            // LinkMovementMethod is what sends taps to the ClickableSpan at all.
            tvTip.setHighlightColor(Color.TRANSPARENT);
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvTip.setText(str);
        } else if (type == 1) {
        	//展示提示内容
            String tips = context.getResources().getString(R.string.privacy_tips1);
            //展示文案文案
            String content = context.getResources().getString(R.string.users_note1);
            // In this branch and the next, the button labels from the layout are replaced; type 0
            // keeps them as the layout defines them.
            tvTip.setText(tips);
            tvCotent.setText(content);
            exit.setText("仍不同意");
            enter.setText("查看协议");
        } else {
        	//另一个文案
            String content = context.getResources().getString(R.string.privacy_tips2);
            tvCotent.setText(content);
            // This branch only fills the note view, so the tip view is removed from the layout.
            tvTip.setVisibility(View.GONE);
            exit.setText("退出应用");
            enter.setText("再次查看");
        }
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The width is cast down to whole pixels, so a screen 1080 px wide gives a dialog 864 px
        // wide.
        layoutParams.width = (int) (0.8f * width);//设置宽度为屏幕的0.8
        window.setAttributes(layoutParams);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with the dialog already
                // closed.
                dismiss();
                liserter.exit();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                liserter.enter();
            }
        });

    }

    /**
     * The caller supplies this to receive the result of the two buttons, and both methods are
     * called only after dismiss.
     */
    public interface PrivacyLiserter {
        void exit();

        void enter();
    }
}
