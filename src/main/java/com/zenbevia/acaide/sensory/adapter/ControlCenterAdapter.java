/*
 * Adapts a list of JobListVo for a RecyclerView by passing the context, the list and a layout
 * argument straight to CommonRecyclerAdapter; convert writes nothing into the row views.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * Description ：感控中心
 */
public class ControlCenterAdapter extends CommonRecyclerAdapter<JobListVo> {

    public ControlCenterAdapter(Context context, List<JobListVo> mList, int master_sub_item) {
        super(context, mList, master_sub_item);
    }

    @Override
    public void convert(CViewHolder holder, JobListVo data, int position) {}
}
