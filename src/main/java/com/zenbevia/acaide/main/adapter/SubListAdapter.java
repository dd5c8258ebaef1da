/*
 * Shows a short fixed menu of strings with the home_item layout and pairs each entry with an icon
 * from imgArr by position. DYSimpleAdapter supplies the list, context, layoutInflater and findView
 * that setView relies on. The holder is cached in the row tag so a recycled row skips the lookups.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class SubListAdapter extends DYSimpleAdapter<String>{

    public SubListAdapter(Context context, List list) {
        super(context, list);
    }

     /**
      * Icons by position: entry 0 gets iv_for_data, 1 gets by_improving and 2 gets consume.
      * position indexes this array directly, so the list may hold at most three strings.
      */
     int [] imgArr = { R.drawable.iv_for_data ,
                        R.drawable.by_improving, R.drawable.consume};

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.ivItem   = (ImageView) findView(convertView, R.id.iv_item);
            holder.tvName   = (TextView) findView(convertView, R.id.tv_name);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above, so only the binding
            // below runs again.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(list.get(position));
        holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.black_66666)) ;
        holder.ivItem.setImageResource(imgArr[position ]);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item;
    }

    class  ViewHolder{
        ImageView ivItem ;
        TextView tvName ;
    }
}
