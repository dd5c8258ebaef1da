/*
 * Dialog that shows the answer subtype names of a JobListVo list in a grid of two columns, with a
 * close icon that dismisses it. The constructor only stores the list and the context. onCreate
 * inflates the layout, wires the close icon and builds the adapter from the stored list, so the
 * list has to be set before the dialog is first shown.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class QuestionTypeDetailsPop extends BaseDialog {
    private List<JobListVo> list;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private Adapter adapter;
    Context mcontext;

    public QuestionTypeDetailsPop(@NonNull Context context, List<JobListVo> list) {
        super(context);
        this.list = list;
        mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_type_details_pop);
        ivClose = findView(R.id.iv_close);
        recyclerView = findView(R.id.recycleview);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        // Each row uses R.layout.item, and the adapter writes into its btn_name view.
        adapter = new Adapter(mcontext, list, R.layout.item);
        // The name says staggered, but this is a plain GridLayoutManager with two fixed columns.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(mcontext, 2);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    class Adapter extends CommonRecyclerAdapter<JobListVo> {
        public Adapter(Context context, List<JobListVo> list, int resource) {
            super(context, list, resource);
        }

        @Override
        public void convert(CViewHolder helper, JobListVo item, int position) {
            TextView btn_name = helper.getView(R.id.btn_name);
            // Only getAnswerSubTypeName is shown; the rest of the item stays unused here.
            btn_name.setText(item.getAnswerSubTypeName());
        }
    }


}
