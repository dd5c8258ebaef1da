/*
 * Shows one notice per row in the provinces' notice list: the notice type in a ButtonTextView, and
 * the start time and title in two TextViews. A list_of_provinces_adapter_item view is inflated
 * only when no recycled view is offered. Its three views are cached in a ViewHolder tag so that
 * rebinding skips the lookups.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.view.ButtonTextView;

import java.util.List;

/**
 * Description：学习中心---各省通知列表
 */
public class ListOfProvincesAdapter extends DYSimpleAdapter<ProvincesBean> {
    public ListOfProvincesAdapter(Context context, List list) {
        super(context, list);
    }

    protected View setView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.titleBtntv = findView(convertView, R.id.title_btntv);
            holder.startTimeTv = findView(convertView, R.id.start_time_tv);
            holder.nameTv = findView(convertView, R.id.name_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are rewritten on every bind, so a recycled row never keeps text from
        // the item it showed before.
        ProvincesBean provincesBean = list.get(i);
        holder.titleBtntv.setText(provincesBean.getNoticeTypeName());
        holder.startTimeTv.setText(provincesBean.getStartTimeStr());
        holder.nameTv.setText(provincesBean.getNoticeTitle());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_of_provinces_adapter_item;
    }

    class ViewHolder {
        ButtonTextView titleBtntv;
        TextView startTimeTv;
        TextView nameTv;
    }
}
