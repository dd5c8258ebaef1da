/*
 * Shows a signer's name, a time and, when a file id is given, the signature image, which opens a
 * preview when tapped. The two-argument constructor inflates the layout and binds the child views,
 * and setData then fills them.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.zenbevia.version.WebUrl;

/**
 *查看签名处理
 * */
public class SignLookView extends LinearLayout {

    LinearLayout layout;
    ImageView ivViewSign;
    TextView tvName;
    TextView tvTime;
    public SignLookView(Context context) {
        super(context);
    }

    public SignLookView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout under this view. The child views are
        // bound only in this constructor, so setData needs it to have run.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sign_look_layout, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.signLookView);
        ivViewSign=layout.findViewById(R.id.iv_view_sign);
        tvName=layout.findViewById(R.id.tv_name);
        tvTime=layout.findViewById(R.id.tv_time);
        a.recycle();
    }
    public void setData(final Context context, final Fragment fragment, String name, String time, final String finalFileId) {

        tvName.setText(name);
        tvTime.setText(time);

        // With an empty id, no image or click handler is set, and the signature row keeps the
        // visibility the layout gives it.
        if (!AbStrUtil.isEmpty(finalFileId)) {
            findViewById(R.id.ll_view_sign).setVisibility(View.VISIBLE);
            String url=finalFileId;
            // An id that contains a slash is used as the full address; any other id is appended to
            // WebUrl.FULL_PIC, so "a.png" becomes FULL_PIC + "a.png".
            if(finalFileId.contains("/")){
                url=finalFileId;
            }else {
                url= WebUrl.FULL_PIC+finalFileId;
            }
            Glide.with(context).load(url).apply(AbViewUtil.getOptions(0)).into(ivViewSign);
            ivViewSign.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview gets the raw file id, not the built address.
                    AbViewUtil.openExternalPreview(fragment,finalFileId);
                }
            });
        }
    }

}
