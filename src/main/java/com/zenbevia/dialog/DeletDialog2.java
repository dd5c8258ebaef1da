/*
 * Confirmation dialog for removing one list entry. The caller sets the message at construction and
 * the target position with setDeletPosition. The confirm view reports that position to
 * OnDeletListener, and cancel just dismisses.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 删除列表某一条的确认框
 */
public class DeletDialog2 extends BaseDialog {

    public interface OnDeletListener {
        /**
         * @param position 要删除的位置
         */
        void onDelet(int position);
    }

    private final String content;
    private final OnDeletListener listener;
    /**
     * Stays -1 until setDeletPosition is called, so a confirm before that reports -1.
     */
    private int deletPosition = -1;

    public DeletDialog2(Context context, String content, OnDeletListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delet);
        setCanceledOnTouchOutside(true);
        TextView tvContent = findView(R.id.show);
        tvContent.setText(content);
        findView(R.id.cacle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findView(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a position set after the dialog was built or
                // shown still applies; the dialog is not dismissed here.
                listener.onDelet(deletPosition);
            }
        });
    }

    /**
     * 设置要删除的位置
     */
    public void setDeletPosition(int position) {
        this.deletPosition = position;
    }
}
