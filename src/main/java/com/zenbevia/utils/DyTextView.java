/*
 * A TextView whose settext shows an object's string form, passed through AbStrUtil.getNotNullStr,
 * as normal text.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.widget.TextView;

public class DyTextView extends  TextView {

    public DyTextView(Context context) {
        super(context);
    }


    void settext(Object object){
        // object must be non-null, since toString is called on it before any null handling.
        setText(AbStrUtil.getNotNullStr(object.toString()), BufferType.NORMAL);
    }

}
