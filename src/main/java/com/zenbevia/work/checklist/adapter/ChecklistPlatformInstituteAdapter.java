/*
 * Renders platform checklist entries as list rows: each TableBean fills in the index name, a
 * source line, an icon chosen from the isCan flag, and the quote count. Rows are recycled through
 * a ViewHolder stored in the view's tag, so child views are looked up only when a new row is
 * inflated.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * 平台inistitutional
 */
public class ChecklistPlatformInstituteAdapter extends DYSimpleAdapter<TableBean> {

    public ChecklistPlatformInstituteAdapter(Context context, List<TableBean> infoList) {
        super(context, infoList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.platform_checklist_item;
    }

    @Override
    protected View setView(int position, View view, ViewGroup parent) {
        TableBean bean = list.get(position);
        ViewHolder holder;
        // A null view means there is no row to recycle, so inflate one and cache its child views
        // in the tag; otherwise reuse the cached holder.
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = BaseViewHolder.get(view, R.id.tv_name);
            holder.tvSource = BaseViewHolder.get(view, R.id.tv_source);
            holder.imageView=BaseViewHolder.get(view,R.id.imageview);
            holder.tvQuote =  BaseViewHolder.get(view, R.id.tv_quote);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvName.setText(bean.getIndexName());
        StringBuilder builder=new StringBuilder();
        // An empty company name, as AbStrUtil.isEmpty judges it, falls back to a fixed label, so
        // the line never shows just the prefix.
        builder.append("来源:").append( AbStrUtil.isEmpty(bean.getComName())?"感控工作间":bean.getComName());
        holder.tvSource.setText(builder.toString());
        // isCan equal to 0 picks yun_nol; any other value, such as 1 or -1, picks yun.
        holder.imageView.setImageResource(bean.getIsCan() == 0 ?R.drawable.yun_nol:R.drawable.yun);
        holder.tvQuote.setText("引用次数："+bean.getIndexUseCount());
        return view;
    }


    class ViewHolder{
        TextView  tvName,tvSource,tvQuote;
        ImageView imageView;
    }
}
