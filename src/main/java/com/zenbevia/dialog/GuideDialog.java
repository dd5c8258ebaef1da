/*
 * A guide dialog with a title, a bottom caption, a list of strings drawn by GuideAdapter and a
 * single next button whose tap goes to OpenClick. Views are found in onCreate, so setContentView
 * must follow creation. The dialog never dismisses itself; closing is up to the OpenClick handler
 * or other cancel paths.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.GuideAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class GuideDialog extends BaseDialog implements View.OnClickListener {


    private TextView titleTv, titleBottom;
    private Button btn_next;
    private ListView mListView;

    /**
     * Set through setButtomClick and called on each next-button tap.
     */
    OpenClick openClick;

    public GuideDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        titleTv = (TextView) findView(R.id.tv_title);
        titleBottom = (TextView) findView(R.id.tv_title_bottom);
        btn_next = (Button) findView(R.id.btn_next);
        mListView = (ListView) findView(R.id.listView);
        initListener();
        // Touches outside the dialog leave it open.
        setCanceledOnTouchOutside(false);
    }

    public void setContentView(String title, String titleBottom, List<String> titles) {
        titleTv.setText(title);
        this.titleBottom.setText(titleBottom);

        // Each call builds a new adapter, which replaces whatever list was shown before.
        GuideAdapter adapter = new GuideAdapter(context, titles);
        mListView.setAdapter(adapter);


    }

    public void initListener() {
        btn_next.setOnClickListener(this);
    }


    public void onClick(View v) {
        // btn_next is the only view registered here, so it is the single case.
        switch (v.getId()) {
            case R.id.btn_next:
                openClick.onBtnNestLienster();
                break;
        }
    }

    public void setButtomClick(OpenClick openClick) {
        this.openClick = openClick;
    }


    public interface OpenClick {

        void onBtnNestLienster();
    }

}
