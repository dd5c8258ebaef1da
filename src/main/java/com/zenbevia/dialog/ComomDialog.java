/*
 * Shows a confirmation dialog with no title bar. Its message view shows the given title, a confirm
 * view runs the caller's click listener, and a cancel view dismisses. The constructor only stores
 * the title and the listener; views are bound in onCreate, when the dialog is first created.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class ComomDialog extends Dialog {

    String title = "";
    private TextView cancleBtn;
    private TextView deletBtn;
    private TextView showBtn;
    View.OnClickListener listener;

    public ComomDialog(Context context, String title, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.listener = listener;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature to come before setContentView and throws if
        // the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delet);

        showBtn = (TextView) findViewById(R.id.show);
        showBtn.setText(title);
        deletBtn = (TextView) findViewById(R.id.yes);
        // The caller's listener is attached as it is, so dismissing after confirm is left to that
        // listener.
        deletBtn.setOnClickListener(listener);
        cancleBtn = (TextView) findViewById(R.id.cacle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ComomDialog.this.dismiss();
            }
        });
    }

}
