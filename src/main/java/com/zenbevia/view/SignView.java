/*
 * Handwritten-signature box with a signature image and edit and delete buttons. setIvSign loads
 * the image, and setListener forwards clicks on the two buttons to one SignListener.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

/**
 *手写签名处理View
 * */
public class SignView extends LinearLayout {
    LinearLayout layout;
    ImageView ivEditSign;
    ImageView ivDeleteSign;
    ImageView ivSign;
    public SignView(Context context) {
        super(context);
    }

    public SignView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout under this view and binds the three images; the one-argument
        // constructor binds nothing, so the setters need this constructor.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sign_layout, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.signView);

        ivEditSign=layout.findViewById(R.id.iv_edit_sign);
        ivDeleteSign=layout.findViewById(R.id.iv_delete_sign);
        ivSign=layout.findViewById(R.id.iv_sign);
        a.recycle();
    }
    public void setIvSign(Context context,String url) {
        // A value without a slash is treated as a file name and prefixed with WebUrl.FULL_PIC; a
        // value with a slash is used as is. The image is loaded as a bitmap.
        if(!url.contains("/")){
            url= WebUrl.FULL_PIC+url;
        }
        Glide.with(context).asBitmap().load(url).apply(AbViewUtil.getOptions(0)).into(ivSign);

    }
    public interface SignListener{
        void onDeleteListener();
        void onEditListener();
    }
    /**
     * Each call replaces both click listeners; the given listener is called on every tap.
     */
    public void setListener(final SignListener listener){

        ivDeleteSign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteListener();
            }
        });
        ivEditSign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditListener();

            }
        });
    }

}
