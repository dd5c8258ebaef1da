/*
 * Shows an update prompt with a title, a version line, scrollable notes and two buttons, and
 * reports the user's choice to the MyDialogInterface given at construction. Views are bound in
 * onCreate, which the Dialog runs when it is first shown. The setters therefore work only after
 * that, since their fields are still null before it.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * 更新版本Dialog
 */
public class UpdateTipsDialog extends BaseDialog implements View.OnClickListener {
    Button enterBtn;
    TextView titleTv,tvEdition,contentTv;
    ImageView cancleBtn;

    MyDialogInterface dialogInterface;

    public UpdateTipsDialog(Context context, MyDialogInterface myDialogInterface) {
        super(context);
        this.dialogInterface = myDialogInterface;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_update);
        enterBtn = findViewById(R.id.enterBtn);
        tvEdition = findView(R.id.tv_edition);
        cancleBtn = findView(R.id.cancleBtn);
        titleTv = findView(R.id.tv_title);
        contentTv = findViewById(R.id.contentTv);
        titleTv.getPaint().setFakeBoldText(true);//设置粗体
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());// 可以上下滚动
        enterBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);


    }

    /**
     * setContentTv and setContent do the same thing: each replaces the notes text.
     */
    public void setContentTv(String m) {
        contentTv.setText(m);
    }
    public void setContent(String m) {
        contentTv.setText(m);

    }
    public void setButton(String text ){
        enterBtn.setText(text);
    }
    public void setTvEdition(String m) {
        tvEdition.setText(m);
    }

    @Override
    public void onClick(View v) {
        // Cancel notifies the listener before dismissing, while enter dismisses first and then
        // calls onEnter. The dialog is therefore already closing when the enter handler runs.
        int id = v.getId();
        if (id == R.id.cancleBtn) {
            dialogInterface.onCancle();
            dismiss();
        } else if (id == R.id.enterBtn) {
            dismiss();
            dialogInterface.onEnter();
        }
    }
}
