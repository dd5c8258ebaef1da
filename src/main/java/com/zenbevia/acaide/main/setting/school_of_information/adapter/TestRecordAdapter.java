/*
 * Binds exam-record rows from RecordBean: task name, two status messages, range text, and open and
 * close times. It then picks one of two visual styles from getMyExamStatus. Views are cached in a
 * ViewHolder kept in the row's tag, and all binding runs inside one try block.
 */
package com.zenbevia.acaide.main.setting.school_of_information.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.main.setting.school_of_information.RecordBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class TestRecordAdapter extends DYSimpleAdapter<RecordBean> {

    public TestRecordAdapter(Context context, List<RecordBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        RecordBean item = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvStateName = findView(convertView, R.id.tv_state_name);
            viewHolder.tvName = findView(convertView, R.id.tv_name);
            viewHolder.tvTimeOpen = findView(convertView, R.id.tv_time_open);
            viewHolder.tvTimeClose = findView(convertView, R.id.tv_time_close);
            viewHolder.tvTitle = findView(convertView, R.id.tv_title);
            viewHolder.tvState = findView(convertView, R.id.tv_state);
            viewHolder.llContent = findView(convertView, R.id.ll_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An exception anywhere in binding is printed, and the row is returned as far as it was
        // filled. Such a row may keep texts or style from the item it last showed.
        try {
            viewHolder.tvTitle.setText(item.getTaskName());
            viewHolder.tvState.setText((item.getMyExamStatusMsg()));
            viewHolder.tvStateName.setText(item.getExamStatusMsg());
            viewHolder.tvName.setText(item.getTaskRangMsg());
            // Each time gets a fixed label in front, so an end time string of 10:00 shows as
            // 闭场：10:00, and a null string shows as the label followed by null.
            viewHolder.tvTimeClose.setText("闭场：" + item.getEndTimeStr());
            viewHolder.tvTimeOpen.setText("开场：" + item.getBeginTimeStr());
            // Status 3 selects the ll_bg_f2 and gray_bg backgrounds and clears the state name's
            // left icon. Any other value, including 0 or a negative, gets the ll_bg and yellow_bg
            // backgrounds and the iv_room_ed icon on the left.
            if (item.getMyExamStatus() == 3) {
                viewHolder.llContent.setBackgroundResource(R.drawable.ll_bg_f2);
                viewHolder.tvState.setBackgroundResource(R.drawable.gray_bg);
                viewHolder.tvStateName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                // All three properties are set in both branches, so a recycled row always switches
                // fully between the two styles.
                viewHolder.llContent.setBackgroundResource(R.drawable.ll_bg);
                viewHolder.tvState.setBackgroundResource(R.drawable.yellow_bg);
                viewHolder.tvStateName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.iv_room_ed), null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.test_record_item;
    }

    class ViewHolder {
        LinearLayout llContent;
        TextView tvName;
        TextView tvStateName;
        TextView tvTimeOpen;
        TextView tvTimeClose;
        TextView tvState;
        TextView tvTitle;
    }
}
