/*
 * Shows a titled list of guide strings with a next button that dismisses the dialog. Touches
 * outside the dialog are ignored. onCreate finds the views, and the setContentView(List, String)
 * overload then fills them.
 */
package com.zenbevia.work.checklist.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.adapter.PlatGuideAdapter;

import java.util.List;

public class PlatGuideDialog extends BaseDialog implements View.OnClickListener {
    private Button btn_next;
    private  ListView mListView;
    private  TextView tvTitle;

    public PlatGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plat_guide);
        btn_next = findView(R.id.btn_next);
        tvTitle =findView(R.id.tv_title);
        mListView=findView(R.id.listView);
        initListener();
        setCanceledOnTouchOutside(false);
    }

    /**
     * This overload does not replace the layout. It fills the list and title views found in
     * onCreate, so calling it before the dialog is created would hit null views.
     */
    public void  setContentView(List<String> mList,String title) {
        final PlatGuideAdapter adapter = new PlatGuideAdapter(context, mList);
        mListView.setAdapter(adapter);
        tvTitle.setText(title);
    }

    public void initListener() {
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                dismiss();
                break;
        }
    }
}
