/*
 * Image getter for Html.fromHtml that returns a new URLDrawable for every image source; it reads
 * neither the source nor the stored TextView.
 */
package com.zenbevia.work.checklist.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class HtmlImageGetter  implements Html.ImageGetter {

    TextView mTextView;

    public HtmlImageGetter(TextView mTextView) {
        this.mTextView = mTextView;
    }

    @Override
    public Drawable getDrawable(String source) {

        URLDrawable drawable = new URLDrawable();
        return drawable;
    }
}
