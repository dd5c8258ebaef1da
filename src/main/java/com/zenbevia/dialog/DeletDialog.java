/*
 * A confirmation dialog with a fixed prompt: the cancel view only dismisses, while the confirm
 * view runs the listener passed in and does not dismiss the dialog itself.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 删除确认框
 */
public class DeletDialog extends Dialog {

    /**
     * Attached as-is to the confirm view in onCreate, so the View its onClick receives is that
     * view, not the dialog.
     */
    private final View.OnClickListener onDeletListener;

    /**
     * @param onDeletListener 点击"删除"
     */
    public DeletDialog(Context context, int style, View.OnClickListener onDeletListener) {
        super(context, style);
        this.onDeletListener = onDeletListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delet);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.show)).setText("确定删除吗？");
        findViewById(R.id.cacle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.yes).setOnClickListener(onDeletListener);
    }
}
