/*
 * Turns each image in HTML-rendered text into a tappable span that opens a full-screen preview of
 * that image. handleTag reads the source of the ImageSpan on the last character of the output and
 * puts a ClickableImage over that same character. The click then hands the source to
 * PictureSelector's external preview.
 */
package com.zenbevia.work.checklist.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenbevia.gk.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {

    private Context mContext;


    public MyTagHandler(Context context) {
        // keep the caller's context so an Activity can open the image preview
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The opening flag is ignored, so this runs on both the opening and the closing call for
        // the tag.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            String src = images[0].getSource();
            output.setSpan(new ClickableImage(mContext, src), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    private class ClickableImage extends ClickableSpan {
        private String url;
        private Context context;

        public ClickableImage(Context context, String url) {
            this.context = context;
            this.url = url;
        }


        @Override
        public void onClick(@NonNull View view) {
            // The preview needs an Activity; with any other context the tap does nothing.
            if(context instanceof Activity){
                List<LocalMedia> images = new ArrayList<>();
                LocalMedia imgsrc = new LocalMedia();
                // The source string is stored as the media id of a one-item list, previewed from
                // index 0.
                imgsrc.setMediaId(url);
                images.add(imgsrc);
                PictureSelector.create((Activity) context).themeStyle(R.style.picture_default_style).openExternalPreview(0,images);
            }
        }
    }
}
