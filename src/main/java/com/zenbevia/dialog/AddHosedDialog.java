/*
 * Shows a centered dialog with an edit button, a close button and a checkbox. The edit button
 * closes the dialog and then calls the caller's listener. The checkbox stores its state under one
 * of two preference keys, and the displayed text decides which one. setContent fills in the
 * message and the button labels after construction.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;

public class AddHosedDialog extends Dialog {

    Button btnEdit, btnLook;
    CheckBox btnNo;
    TextView tvContent;

    /**
     * The views are looked up right after setContentView in the constructor, so setContent works
     * before show is called.
     */
    public AddHosedDialog(final Context context, AddHosedLiserter liserter) {
        super(context, R.style.PrivacyThemeDialog);
        this.setContentView(R.layout.dialog_add_hosed);

        btnEdit = findViewById(R.id.btn_edit);
        btnLook = findViewById(R.id.btn_look);
        btnNo = findViewById(R.id.btn_no);
        tvContent = findViewById(R.id.tv_content);
        showPrivacy(context, liserter);
    }

    private void showPrivacy(Context context, AddHosedLiserter liserter) {

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, so a 1080 px screen gives 864 px.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before edit is called, so the listener runs with the
                // dialog already closed.
                dismiss();
                liserter.edit();

            }
        });
        btnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // The key depends on the text at the moment of toggling: text containing "我的常用"
                // writes "common_no_add", and anything else writes "preview_no_add". setContent
                // should therefore be called before the user can toggle.
                String tag = tvContent.getText().toString().contains("我的常用") ? "common_no_add" : "preview_no_add";

                MyAppliaction.getTools().putValue(tag, isChecked);
            }
        });


    }

    public interface AddHosedLiserter {

        void edit();
    }


    /**
     * Note the order: ckllkType labels btnLook and editType labels btnEdit.
     */
    public void setContent(String content, String ckllkType, String editType) {
        tvContent.setText(content);
        btnEdit.setText(editType);
        btnLook.setText(ckllkType);

    }


}
