/*
 * Binds each selected JobListVo to a row showing its name, or its answer sub-type name when the
 * name is empty, with a delete icon that passes the item to the supplied OnDelete callback.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class SelectedAdapter extends CommonRecyclerAdapter<JobListVo> {

    private Context mContext;

    private List<JobListVo> list;
    OnDelete onDelete;
    public SelectedAdapter(Context context, List datas, int layoutId, OnDelete onDelete) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.list = datas;
        this.onDelete = onDelete;
    }

    @Override
    public void convert(CViewHolder viewHolder, JobListVo data, int position) {
        TextView tvName = viewHolder.getView(R.id.tv_name);
        ImageView ivDelete = viewHolder.getView(R.id.iv_delete);
        // The position captured here comes from the latest bind, so the callback receives that
        // value.
        ivDelete.setOnClickListener(v -> {
            onDelete.delete(data,position);
        });
        tvName.setText(AbStrUtil.isEmpty(data.getName()) ?data.getAnswerSubTypeName() : data.getName());
    }

    public void setList(List<JobListVo> list) {
        // Both the local list and inherited mData are replaced before refreshing, keeping them
        // identical.
        this.list = list;
        this.mData = list;
        notifyDataSetChanged();
    }

    public interface OnDelete {
        void delete(JobListVo wardBeans, int position);
    }
}
