/*
 * List adapter that shows each PermissBean as a row of name, content and an access-status label,
 * reusing row views through a holder kept in the view tag.
 */
package com.zenbevia.work.olive_mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.sensory.bean.PermissBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class PermissAdapter extends DYSimpleAdapter<PermissBean> {


    public PermissAdapter(Context context, List<PermissBean> list) {
        super(context, list);

    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final PermissBean item = list.get(position);
        // New rows inflate the layout and cache their three TextViews in a holder; recycled rows
        // take the holder back and skip the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvStyle = (TextView) findView(convertView, R.id.tv_style);
            viewHolder.tvName = (TextView) findView(convertView, R.id.tv_name);
            viewHolder.tvContent = (TextView) findView(convertView, R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A type above zero counts as allowed. Type 1 gets the allowed label in list_content
        // colour, while 0 or below gets the not-allowed label in top_color. Both are set on every
        // bind, so a recycled row never keeps the last item's state.
        viewHolder.tvStyle.setText(item.getType() > 0 ? "允许访问" : "未允许访问");
        viewHolder.tvStyle.setTextColor(ContextCompat.getColor(context, item.getType() > 0 ? R.color.list_content : R.color.top_color));
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvContent.setText(item.getContent());

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.peimiss_item;
    }

    class ViewHolder {
        TextView tvContent, tvStyle, tvName;

    }
}
