// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl): image loading
// through Glide.
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class GlideEngine {

    /** 圆形头像 */
    public static void loadCrImage(ImageView imageView, String url) {
        Glide.with(TUIKit.getAppContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, Uri uri) {
        if (uri == null) {
            return;
        }
        Glide.with(TUIKit.getAppContext())
                .load(uri)
                .into(imageView);
    }
}
