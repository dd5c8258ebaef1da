/*
 * A stepper widget holding a float score that its plus and minus views change by 0.5 and a center
 * label shows. Each click computes the new value, clamps it, redraws the number and grade text,
 * then passes the value to the listener if one is set. setMax must run before plus can raise the
 * score, since max starts at 0.
 */
package com.zenbevia.work.checklist.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

public class MyJIaJianView extends LinearLayout {

    private TextView jiaTv;
    private TextView jiantv;
    private TextView numEt;
    private Float num = 0f;
    private Float max = 0f;
    private TextView tvText;
    LinearLayout linnarlayout;
    private Context context;

    public MyJIaJianView(Context context) {
        this(context, null);
    }

    public MyJIaJianView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyJIaJianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.jia_jian_layout, this, true);
        jiantv = view.findViewById(R.id.jian);
        jiaTv = view.findViewById(R.id.jia);
        numEt = view.findViewById(R.id.num);
        tvText = view.findViewById(R.id.tv_text);
        linnarlayout = view.findViewById(R.id.linnarlayout);
        // Zero shows as "0"; other values use String.valueOf, so 3 shows "3.0".
        numEt.setText(num.equals(0.0f) ? "0" : String.valueOf(num));

        jiaTv.setOnClickListener(v -> {
            num = (float) AbStrUtil.add(num, 0.5);
            // With max 5 and num 5, the step gives 5.5, which is clamped back to 5.
            if (num >= max) {
                num = max;
            }
            numEt.setText(num.equals(0.0f) ? "0" : String.valueOf(num));
            setTvText();
            if (jiaJianListener != null)
                jiaJianListener.getNum(num);
        });

        jiantv.setOnClickListener(v -> {
            num = (float) AbStrUtil.subs(num, 0.5);
            // Minus on 0 stays at 0.
            if (num < 0f) num = 0f;
            numEt.setText(num.equals(0.0f) ? "0" : String.valueOf(num));

            setTvText();
            if (jiaJianListener != null)
                jiaJianListener.getNum(num);
        });
    }


    /**
     * Writes only while the label is visible. Bands: up to 0.5 is D, up to 2.5 is C, up to 4.5 is
     * B, and anything above, such as 5, is A.
     */
    public void setTvText() {
        if (tvText.getVisibility() == VISIBLE) {
            if (num >= 0f && num <= 0.5)
                tvText.setText("D 不合格");
            else if (num > 0.5 && num <= 2.5)
                tvText.setText("C 合格");
            else if (num > 2.5 && num <= 4.5)
                tvText.setText("B 良好");
            else
                tvText.setText("A 优秀");
        }
    }

    /**
     * Unlike the buttons, this applies no 0 or max limit and does not call the listener.
     */
    public void setNumEt(float num) {
        this.num = num;
        numEt.setText(this.num.equals(0.0f) ? "0" : String.valueOf(this.num));
        setTvText();
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setTvTextVisivi(int visi) {
        tvText.setVisibility(visi);
    }

    /**
     * Minus and plus are greyed from the score at call time, when it is 0 or exactly max; flag
     * picks the background and number color.
     */
    public void setLinnarlayoutBackgrourd(boolean flag) {
        jiantv.setTextColor(num.equals(0.0f) ? ContextCompat.getColor(context, R.color.list_content) : ContextCompat.getColor(context, R.color.black));
        jiaTv.setTextColor(num.equals(max) ? ContextCompat.getColor(context, R.color.list_content) : ContextCompat.getColor(context, R.color.black));
        linnarlayout.setBackgroundResource(flag ? R.drawable.jia_jian_yes_bg : R.drawable.jia_jian_no_bg);
        numEt.setTextColor(ContextCompat.getColor(getContext(), flag ? R.color.color_40D090 : R.color.color_f80000));
    }

    private JiaJianListener jiaJianListener;
    public void setJiaJianListener(JiaJianListener jiaJianListener){
        this.jiaJianListener=jiaJianListener;
    }

    public interface JiaJianListener {
        void getNum(float num);
    }
}
