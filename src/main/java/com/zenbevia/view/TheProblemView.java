/*
 * Builds a form row from XML attributes: a title, an edit box with a length cap and hint, and
 * tv_in_content, which an attribute flag can hide. setText switches the row to read-only display
 * in tv_description and the setEditorText overloads switch it back to editing. Both paths also
 * write the text into the edit box, so getEdittext returns it in either mode. setPerpleVisibility
 * fills an optional panel with a name, a formatted time and a tappable signature image.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.version.WebUrl;

public class TheProblemView extends LinearLayout {

    LinearLayout layout;
    TextView textview_title;
    TextView tv_in_content;
    MyEditText et_reason;
    TextView tv_time,tv_name,tv_description,tv_looking;
    ImageView ivSign;
    LinearLayout llPerple,llSign;

    public TheProblemView(Context context) {
        super(context);
    }

    public TheProblemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns the root it attached to, so layout is this same
        // view; the cast holds because the class extends LinearLayout.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.improved_fill_in_layout, this, true);

        // Values are read by position in the theProblemView styleable: 0 title, 1 hint, 2 length
        // cap (500 when absent), 3 hide flag (false when absent).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        CharSequence title = typedArray.getText(0);
        CharSequence hint = typedArray.getText(1);
        boolean invisibleContent = typedArray.getBoolean(3, false);
        int mostLen = typedArray.getInt(2, 500);
        textview_title = (TextView) layout.findViewById(R.id.textview_title);
        tv_in_content = (TextView) layout.findViewById(R.id.tv_in_content);
        et_reason = (MyEditText) layout.findViewById(R.id.et_reason);
        llPerple = (LinearLayout) layout.findViewById(R.id.ll_perple);
        tv_time = (TextView) layout.findViewById(R.id.tv_time);
        tv_name = (TextView) layout.findViewById(R.id.tv_name);
        llSign = (LinearLayout) layout.findViewById(R.id.ll_view_sign);
        ivSign = (ImageView) layout.findViewById(R.id.iv_the_sign);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_looking = (TextView) findViewById(R.id.tv_looking);

        if(invisibleContent){
            tv_in_content.setVisibility(GONE);
        }else{
            tv_in_content.setVisibility(VISIBLE);
        }
        // LengthFilter also applies to setText, so text past mostLen characters is cut off. With
        // the default 500, the 501st character onward is dropped.
        et_reason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mostLen)});
        et_reason.setTvTile(mostLen);
        textview_title.setText(title);
        et_reason.setHint(hint);
        // Recycling returns the TypedArray to the pool, so it must not be read after this line.
        typedArray.recycle();
    }

    /**
     * The edit box keeps the text, capped by the length filter, while tv_description shows it in
     * full; getEdittext still reads the edit box copy.
     */
    public void setText(CharSequence str){
        et_reason.setText(str);

        tv_description.setVisibility(VISIBLE);
        tv_description.setText(str);
        et_reason.setVisibility(GONE);
    }

    //设置紫色部分数据
    public void setPerpleVisibility(Context context, Fragment fragment, int visibility, String name, String time, String fileId){
        // Nothing changes unless both name and time are non-empty; in that case the caller's
        // visibility is applied to the panel, otherwise it keeps its earlier state.
        if(!AbStrUtil.isEmpty(name) && !AbStrUtil.isEmpty(time)){
            llPerple.setVisibility(visibility);
            tv_name.setText(name);
            String everyTimeStr = DateUtil.getCurrentDayTimeStr(time,"yyyy-MM-dd HH:mm");
            tv_time.setText(everyTimeStr);

            // The signature row is only ever made visible here, never hidden, so a later call with
            // an empty fileId leaves an earlier image showing.
            if(!AbStrUtil.isEmpty(fileId)){
                llSign.setVisibility(VISIBLE);

                //图片加载失败显示的图片
                Glide.with(context).load(WebUrl.FULL_PIC+fileId).apply(AbViewUtil.getOptions(0)).into(ivSign);
                ivSign.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbViewUtil.openExternalPreview(fragment, fileId);
                    }
                });
            }
        }
    }

    /**
     * For String arguments, including a null literal, this overload is chosen; the edit box gets
     * AbStrUtil.getNotNullStr(str) while tv_description gets str as is.
     */
    public void setEditorText(String str){
        tv_description.setVisibility(GONE);
        tv_description.setText(str);
        et_reason.setText(AbStrUtil.getNotNullStr(str));
        et_reason.setVisibility(VISIBLE);
    }

    public void setEditorText(CharSequence str){
        tv_description.setVisibility(GONE);
        tv_description.setText(str);
        et_reason.setText(str);
        et_reason.setVisibility(VISIBLE);
    }

    public void setOnclick(OnClickListener listener){
        tv_looking.setVisibility(VISIBLE);
        tv_looking.setOnClickListener(listener);
    }

    public void setVisibilitys(int visibility){
        tv_looking.setVisibility(visibility);
    }

    /**
     * Trims leading and trailing whitespace.
     */
    public String getEdittext(){
        String s = et_reason.getText().toString().trim();
        return s;
    }

}
