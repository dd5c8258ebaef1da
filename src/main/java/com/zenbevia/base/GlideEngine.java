/*
 * Loads an image URL into an ImageView through Glide, cropped to a circle.
 */
package com.zenbevia.base;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载
 */
public class GlideEngine {

    /**
     * 加载圆形图片
     */
    public static void loadCrImage(ImageView imageView, String url) {
        // The request is tied to the view's context, so Glide follows that context's lifecycle.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
