/*
 * Lists rebuttal or return records, one row per BeatBackBean, showing the user name, the time text
 * and the content through the usual tag-cached ViewHolder pattern.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.BeatBackBean;

import java.util.List;

/**
 * 整改回复（打回原因）列表
 */
public class ReasonAdapter extends DYSimpleAdapter<BeatBackBean> {

    ImagWithAddAdapter.AdapterInter adapterInter;

    public ReasonAdapter(Context context, List<BeatBackBean> list, ImagWithAddAdapter.AdapterInter adapterInter) {
        super(context, list);
        this.adapterInter = adapterInter;
    }

    /**
     * A row layout is inflated only when ListView has no view to recycle; otherwise the cached
     * holder is taken from the view's tag.
     */
    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = BaseViewHolder.get(convertView, R.id.tv_name);
            holder.tvTime = BaseViewHolder.get(convertView, R.id.tv_time);
            holder.tvContent = BaseViewHolder.get(convertView, R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a recycled row never shows a previous record;
        // getNotNullStr guards against null values reaching the text views.
        BeatBackBean bean = list.get(position);
        holder.tvName.setText(AbStrUtil.getNotNullStr(bean.getUserName()));
        holder.tvTime.setText(AbStrUtil.getNotNullStr(bean.getAddTimeStr()));
        holder.tvContent.setText(AbStrUtil.getNotNullStr(bean.getContent()));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.reason_item;
    }

    class ViewHolder {
        TextView tvName, tvTime, tvContent;
    }
}
