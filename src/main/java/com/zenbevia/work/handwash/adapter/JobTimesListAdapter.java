/*
 * Shows one line per job in the form "name:taskNum", giving how many occasions have been observed
 * for each post. Row layout, list and inflater come from DYSimpleAdapter.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * 各岗位已观察的时机数
 */
public class JobTimesListAdapter extends DYSimpleAdapter<JobListVo> {

    public JobTimesListAdapter(Context context, List<JobListVo> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), null);
        }
        JobListVo vo = list.get(position);
        ((TextView) convertView.findViewById(R.id.txt)).setText(vo.getName() + ":" + vo.getTaskNum());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_handtask_txt;
    }
}
