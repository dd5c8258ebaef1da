/*
 * Binds learning-record rows. Each row shows a LearningBean's task range, remaining time,
 * completion rate, task name and a cover image loaded with Glide, and views are reused through a
 * ViewHolder kept in the row's tag.
 */
package com.zenbevia.acaide.main.setting.school_of_information.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.setting.school_of_information.LearningBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

/**
 * 学习记录adapter
 */
public class LearningRecordAdapter extends DYSimpleAdapter<LearningBean>{


    public LearningRecordAdapter(Context context, List<LearningBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LearningBean item = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = findView(convertView, R.id.tv_name);
            viewHolder.tvTaskType = findView(convertView, R.id.tv_task_type);
            viewHolder.tvPercentum = findView(convertView, R.id.tv_percentum);
            viewHolder.tvRemainingTime = findView(convertView, R.id.tv_remaining_time);
            viewHolder.ivPhoto = findView(convertView, R.id.iv_photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while filling the row is printed and swallowed. The row is still returned,
        // possibly with only the fields set before the failure.
        try {
            viewHolder.tvTaskType.setText(item.getTaskRang());
            viewHolder.tvRemainingTime.setText(item.getRemainingTime());
            // The rate is placed between a fixed prefix and a percent sign, so a rate of 45 shows
            // as 完成45%.
            viewHolder.tvPercentum.setText("完成"+item.getCrsRate()+"%");
            viewHolder.tvName.setText(item.getTaskName());
            // Glide ties the load to this context and replaces any earlier request on the recycled
            // ImageView. The request options come from AbViewUtil.getOptions with the fnoimg
            // drawable.
            Glide.with(context).load(item.getCrsCover()).apply(AbViewUtil.getOptions(R.drawable.fnoimg)).into(viewHolder.ivPhoto);
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.learning_record_item;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvTaskType;
        TextView tvPercentum;
        TextView tvRemainingTime;
        ImageView ivPhoto;
    }
}
