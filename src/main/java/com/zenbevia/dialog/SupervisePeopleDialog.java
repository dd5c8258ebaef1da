/*
 * Reuses the editor layout to ask for a person's name. Cancel dismisses. Ok trims the input and
 * toasts a prompt when it is empty; otherwise it passes the name to Supervise.commit.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * 新增被督导人：输入姓名后确定
 */
public class SupervisePeopleDialog extends BaseDialog {

    private final MyDialogInterface.Supervise supervise;

    public SupervisePeopleDialog(Context context, MyDialogInterface.Supervise supervise) {
        super(context);
        this.supervise = supervise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editor);
        setCanceledOnTouchOutside(true);
        TextView tvTitle = findView(R.id.tv_editor_title);
        tvTitle.setText("新增被督导人");
        final EditText etName = findView(R.id.et_editor);
        etName.setHint("请输入被督导人姓名");
        findView(R.id.tv_editor_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findView(R.id.tv_editor_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                // The trimmed text is checked, so spaces alone are rejected.
                if (name.length() == 0) {
                    Toast.makeText(context, "请输入被督导人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is not dismissed here, so it stays open after commit unless the
                // callback closes it.
                supervise.commit(name);
            }
        });
    }
}
