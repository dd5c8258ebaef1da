/*
 * Lists DataBean values with the table_data_item layout; each row shows a display name and a
 * colored count. The bean's name is the key into two maps from TxErrConstants: cicleName gives the
 * text and cicleCur gives the color string.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.tencent.qcloud.tim.uikit.utils.TxErrConstants;

import java.util.List;

public class TableItemAdapter extends DYSimpleAdapter<DataBean>{

    public TableItemAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {

        DataBean dataBean = list.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvCur   = (TextView) findView(convertView, R.id.tv_cur);
            holder.tvName   = (TextView) findView(convertView, R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The shown name comes from the cicleName lookup, not from getName() itself.
        holder.tvName.setText(TxErrConstants.cicleName.get(dataBean.getName()));
        // Color.parseColor throws for a missing or unparsable color string, so every name reaching
        // this line needs a valid cicleCur entry, for example a "#RRGGBB" value.
        holder.tvCur.setTextColor( Color.parseColor(TxErrConstants.cicleCur.get(dataBean.getName())) );
        // String.valueOf turns the count into text; passing a raw int to setText would be read as
        // a string resource id.
        holder.tvCur.setText(String.valueOf(dataBean.getCur()));

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.table_data_item;
    }

    class  ViewHolder{
        TextView tvCur ;
        TextView tvName ;
    }
}
