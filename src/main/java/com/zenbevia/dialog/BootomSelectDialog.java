/*
 * Two-choice bottom menu built on BottomMenuDialog: items[0] and items[1] become rows that call
 * onClick1 or onClick2 and then close the dialog.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;

/**
 * 底部两项选择框(如 男/女)
 */
public class BootomSelectDialog extends BottomMenuDialog {

    public interface BottomDialogInter {
        void onClick1();

        void onClick2();
    }

    public BootomSelectDialog(Context context, String[] items, final BottomDialogInter inter) {
        super(context);
        // items needs at least two entries, and any beyond the second are ignored; fewer entries
        // throw ArrayIndexOutOfBoundsException here.
        addMenuItem(items[0], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.onClick1();
                dismiss();
            }
        });
        addMenuItem(items[1], new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inter.onClick2();
                dismiss();
            }
        });
    }
}
