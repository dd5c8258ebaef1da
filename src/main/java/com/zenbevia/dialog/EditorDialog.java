/*
 * Single-line input dialog whose title fills both the header and the default hint. The ok view
 * trims the text and, when input is mandatory and the text is empty, toasts the hint and stays
 * open. Otherwise it dismisses and hands pos and the text to OnEditorConfirm. Hint and max length
 * may be set before or after onCreate: the fields keep them for onCreate, and the setters apply
 * them at once if the EditText already exists.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * 单行编辑框：标题 + 输入框 + 取消/确定
 */
public class EditorDialog extends BaseDialog {

    private final String title;
    private final MyDialogInterface.OnEditorConfirm editorConfirm;
    private EditText etEditor;
    private int pos;
    private boolean mandatory = true;//是否必填
    private String hint;
    private InputFilter[] filters;

    public EditorDialog(Context context, String title, MyDialogInterface.OnEditorConfirm editorConfirm) {
        super(context);
        this.title = title;
        this.editorConfirm = editorConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editor);
        setCanceledOnTouchOutside(true);
        TextView tvTitle = findView(R.id.tv_editor_title);
        tvTitle.setText(title);
        etEditor = findView(R.id.et_editor);
        // A hint from setHint wins; otherwise the prompt is built from the title.
        etEditor.setHint(hint != null ? hint : "请输入" + title);
        if (filters != null) {
            etEditor.setFilters(filters);
        }
        findView(R.id.tv_editor_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findView(R.id.tv_editor_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = etEditor.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty.
                if (mandatory && txt.length() == 0) {
                    Toast.makeText(context, etEditor.getHint(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismiss runs before the callback, so the callback sees the dialog already
                // closed.
                dismiss();
                editorConfirm.onEditorConfirm(pos, txt);
            }
        });
    }

    @Override
    public void show() {
        // The EditText exists only after onCreate, which the first super.show() triggers, so
        // clearing must come after it; each show starts with an empty field.
        super.show();
        etEditor.setText("");
    }

    /**
     * 编辑的条目位置，确定时原样回传
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (etEditor != null) {
            etEditor.setHint(hint);
        }
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setMaxLength(int length) {
        // Replaces any earlier filter array, so only this length limit applies.
        filters = new InputFilter[]{new InputFilter.LengthFilter(length)};
        if (etEditor != null) {
            etEditor.setFilters(filters);
        }
    }
}
