/*
 * Shows a notice dialog that the user cannot cancel, with a title, body text, an optional
 * classified label and one button. The caller configures each part through setters. Views are
 * looked up in onCreate, so every setter needs onCreate to have run first. The button does nothing
 * until initListener or initDimiss attaches a click handler.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class WelcomeInDialog extends BaseDialog {
    private Context mContext;
    private TextView tv_classified;
    private TextView tv_dia_content;
    private Button btn_canel;
    TextView titleTv;
    public WelcomeInDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welcome_in);
        btn_canel = findView(R.id.btn_canel);
        tv_dia_content = findView(R.id.tv_dia_content);
        tv_classified = findView(R.id.tv_classified);
        titleTv = findView(R.id.titleTv);
        // The back key and outside touches no longer close the dialog, so only a button handler
        // can dismiss it.
        setCancelable(false);
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }
    public void setTitleColor(int color){
        titleTv.setTextColor(color);

    }
    /**
     * Only 1 shows the label and any other value hides it. For example, passing View.VISIBLE,
     * which is 0, hides it.
     */
    public void setClassifiedVisi(int visi){
        if (visi == 1){
            tv_classified.setVisibility(View.VISIBLE);
        }else {
            tv_classified.setVisibility(View.GONE);
        }
    }
    public void setTitleNoBacBackground(){
        //设置标题的背景为透明
        titleTv.setBackgroundResource(0);
    }
    /**
     * Drawables are placed at their intrinsic size; a null argument leaves that side empty.
     */
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom){
        titleTv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);//设置图片位置
    }
    /**
     * content must not be null, because contains is called on it.
     */
    public void setContent(String content){
        tv_dia_content.setText(content);

        // Text holding this fixed phrase is left-aligned and vertically centred. Other text leaves
        // the gravity as the layout or an earlier call set it.
        if (content.contains("多个督导本")){
            tv_dia_content.setGravity(Gravity.LEFT|Gravity.CENTER);
        }
    }
    /**
     * This overload keeps styling spans and skips the alignment check.
     */
    public void setContent(SpannableStringBuilder Strcontent){
        tv_dia_content.setText(Strcontent);
    }
    public void setBtnText(String content){
        btn_canel.setText(content);
    }
    /**
     * initListener and initDimiss both set the button's single click listener, so whichever runs
     * last wins.
     */
    public void initListener(View.OnClickListener onClickListener){
        btn_canel.setOnClickListener(onClickListener);
    }
    public void initDimiss(){
        btn_canel.setOnClickListener(v -> {
            if (v.getId() == R.id.btn_canel){
                dismiss();
            }
        });
    }
}
