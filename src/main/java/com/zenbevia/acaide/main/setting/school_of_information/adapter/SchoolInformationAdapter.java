/*
 * Binds notice rows from NoticeModel. The notice title and its start-time text go into two
 * TextViews, and a trailing arrow image is shown on every row but the first.
 */
package com.zenbevia.acaide.main.setting.school_of_information.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.main.setting.school_of_information.NoticeModel;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class SchoolInformationAdapter extends DYSimpleAdapter<NoticeModel> {

    public SchoolInformationAdapter(Context context, List<NoticeModel> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        NoticeModel item = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvType = findView(convertView, R.id.tv_type);
            viewHolder.tvPercentage = findView(convertView, R.id.tv_percentage);
            viewHolder.tvScore = findView(convertView, R.id.tv_score);
            viewHolder.ivRightNext = findView(convertView, R.id.iv_right_next);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Colours are set on every bind rather than once at inflation, so both text views end up
        // black whichever row the view came from.
        viewHolder.tvType.setTextColor(ContextCompat.getColor(context,R.color.black));
        viewHolder.tvScore.setTextColor(ContextCompat.getColor(context,R.color.black));
        // The arrow depends only on position: row 0 gets GONE and rows 1 and beyond get VISIBLE.
        // Both cases are set, so a recycled view never carries another row's visibility.
        viewHolder.ivRightNext.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tvType.setText(item.getNoticeTitle());
        // The start-time text goes into the view held as tvScore.
        viewHolder.tvScore.setText(item.getStartTimeStr());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.school_list_item;
    }

    class ViewHolder {
        TextView tvType;
        TextView tvPercentage;
        TextView tvScore;
        ImageView ivRightNext;
    }
}
