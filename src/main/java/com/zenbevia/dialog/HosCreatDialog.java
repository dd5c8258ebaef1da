/*
 * A dialog that lists strings through HosCreatAdapter and has two buttons. Back simply dismisses,
 * and create reports to ButtomClick. Touches outside do not close it. The callback is assigned
 * only by the two-argument constructor.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenbevia.adapter.HosCreatAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class HosCreatDialog extends BaseDialog implements View.OnClickListener {

    private Button btnBack, btnCreat;
    private ListView mListView;


    /**
     * Stays unset when the one-argument constructor is used, since no other code here assigns it.
     */
    ButtomClick buttomClick;

    public HosCreatDialog(Context context) {
        super(context);
    }

    public HosCreatDialog(Context context, ButtomClick buttomClick) {
        super(context);
        this.buttomClick = buttomClick;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hos_creat);
        btnBack = (Button) findView(R.id.btn_back);
        btnCreat = (Button) findView(R.id.btn_creat);
        mListView = (ListView) findView(R.id.listView);
        initListener();
        setCanceledOnTouchOutside(false);
    }

    /**
     * mListView is found in onCreate, so this must run after creation. Each call installs a fresh
     * adapter for the given list.
     */
    public void setContentView(List<String> list) {
        HosCreatAdapter adapter = new HosCreatAdapter(context, list);
        mListView.setAdapter(adapter);
    }

    public void initListener() {
        btnBack.setOnClickListener(this);
        btnCreat.setOnClickListener(this);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the dialog without notifying the callback. Create leaves the dialog open
            // and lets onComitLienster decide what follows.
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.btn_creat:
                buttomClick.onComitLienster();
                break;
        }
    }


    public interface ButtomClick {
        void onComitLienster();
    }


}
