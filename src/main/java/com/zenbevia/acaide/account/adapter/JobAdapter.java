/*
 * Lists job entries, one row each with the job name as the main text and its remark as a
 * description line. Child views are found once per inflated row and cached in a tag-held holder.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class JobAdapter extends DYSimpleAdapter<JobListVo> {
    public JobAdapter(Context context, List<JobListVo> list) {
        super(context, list);

    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        JobListVo bean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            // The description view is looked up here and filled on every bind below.
            holder.tvDistion = BaseViewHolder.get(convertView, R.id.tv_distion);
            holder.textview = BaseViewHolder.get(convertView, R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textview.setText(AbStrUtil.getNotNullStr(bean.getName()));
        // Made visible on every bind, so the remark line always shows in this list.
        holder.tvDistion.setVisibility(View.VISIBLE);
        // Name and remark both pass through AbStrUtil.getNotNullStr before they reach the views.
        holder.tvDistion.setText(AbStrUtil.getNotNullStr(bean.getRemark()));

        return convertView;
    }

    @Override
    public int getLayoutId() {
        // Reuses the question_type_item row layout, which must contain both the textview and
        // tv_distion IDs.
        return R.layout.question_type_item;
    }

    class ViewHolder {
        TextView textview, tvDistion;

    }

}
