/*
 * Dialog that lists plain strings in a vertical staggered grid of three columns, with a close icon
 * that dismisses it. It reuses the same layout as QuestionTypeDetailsPop, finds the extra tv_comit
 * view, and builds its adapter from the list given to the constructor when onCreate runs on first
 * show. Each cell of R.layout.item shows one string in btn_name. The list has to be ready before
 * the dialog is first shown, since the adapter is built only in onCreate.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;

import java.util.List;

/**
 * 调出的列表
 */
public class RemoveTheRolePop extends BaseDialog {
    private List<String> list;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private Adapter adapter;
    Context mcontext;
    private TextView tvComit;

    public RemoveTheRolePop(@NonNull Context context, List<String> list) {
        super(context);
        this.list = list;
        mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_type_details_pop);
        ivClose = findView(R.id.iv_close);
        tvComit = findView(R.id.tv_comit);
        recyclerView = findView(R.id.recycleview);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        adapter = new Adapter(mcontext, list, R.layout.item);
        // The three columns fill in vertically, so rows of different heights stagger instead of
        // lining up.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    class Adapter extends CommonRecyclerAdapter<String> {
        public Adapter(Context context, List<String> list, int resource) {
            super(context, list, resource);
        }

        @Override
        public void convert(CViewHolder helper, String item, int position) {
            TextView btn_name = helper.getView(R.id.btn_name);
            // The string goes into btn_name unchanged, and position is not used.
            btn_name.setText(item);
        }
    }


}
