/*
 * Dialog base that applies R.style.DialogTheme, keeps the context for subclasses and offers
 * findView, which casts to the view type the caller expects.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenbevia.gk.R;

/**
 * 弹框基类：无标题、透明背景
 */
public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // A wrong expected type fails with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }
}
