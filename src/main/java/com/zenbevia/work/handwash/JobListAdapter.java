/*
 * Shows a single-choice list of job entries, one row per JobListVo, with the chosen row drawn in
 * the accent colour and white text. The selection is only a row index kept in the adapter. Callers
 * set it with setSelection and read it back with getSelection, and setList clears it whenever the
 * data is replaced.
 */
package com.zenbevia.work.handwash;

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
 * 岗位（或岗位性质）单选列表
 */
public class JobListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference and may be null, in which case getCount reports zero rows.
     */
    private List<JobListVo> list;
    /**
     * Position of the highlighted row, or -1 for none; it is an index into list, not a job id.
     */
    private int selection = -1;

    public JobListAdapter(Context context, List<JobListVo> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Resets the selection to -1 so that an index chosen in the old list cannot highlight an
     * unrelated row in the new one.
     */
    public void setList(List<JobListVo> list) {
        this.list = list;
        selection = -1;
        notifyDataSetChanged();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public JobListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.job_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.job_name);
        name.setText(list.get(position).getName());
        // Selection is compared by position only, so after setSelection(3) the fourth row is
        // highlighted whatever job it holds.
        boolean selected = position == selection;
        name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.list_title));
        convertView.setBackgroundResource(selected ? R.color.colorAccent : R.color.white);
        return convertView;
    }
}
