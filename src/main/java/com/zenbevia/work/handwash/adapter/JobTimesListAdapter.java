package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * 各岗位已观察的时机数
 */
public class JobTimesListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<JobListVo> list;

    public JobTimesListAdapter(Context context, List<JobListVo> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_handtask_txt, null);
        }
        JobListVo vo = list.get(position);
        ((TextView) convertView.findViewById(R.id.txt)).setText(vo.getName() + ":" + vo.getTaskNum());
        return convertView;
    }
}
