/*
 * Renders ledger rows of point changes, each showing an event name, an add time, a product name
 * and a signed point amount. A zero or positive amount gets a leading plus sign and the red
 * colour. A negative amount is coloured dark green and keeps the minus sign from normal number
 * formatting. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.zenbevia.work.olive_mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * 功能：橄榄币
 */
public class OAdapter extends DYSimpleAdapter<Node> {

    public OAdapter(Context context, List<Node> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and cache the views only when there is no recycled row; otherwise reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvType = (TextView) findView(convertView, R.id.tv_type);
            holder.tvScore = (TextView) findView(convertView, R.id.tv_score);
            holder.tvProduct = findView(convertView, R.id.tv_product);
            holder.tvTime = findView(convertView, R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvType.setText(AbStrUtil.getNotNullStr(list.get(position).getEventName()));
        holder.tvTime.setText(AbStrUtil.getNotNullStr(list.get(position).getAddTime()));
        // Zero counts as a gain: 0 shows as a red "+0", while -5 shows as a dark green "-5".
        holder.tvScore.setTextColor(ContextCompat.getColor(context,list.get(position).getIntegral()>=0?R.color.red:R.color.dark_green));
        holder.tvScore.setText((list.get(position).getIntegral()>=0?"+":"") + list.get(position).getIntegral());
        holder.tvProduct.setText(AbStrUtil.getNotNullStr(list.get(position).getProductName()));


        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.details_item;
    }

    class ViewHolder {
        TextView tvType, tvTime, tvProduct, tvScore;
    }

}
