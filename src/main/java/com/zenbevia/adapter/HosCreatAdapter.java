/*
 * Shows rows built from strings of the form "title#name", splitting each entry on '#' and putting
 * the first two parts into two text views. The first row's name is drawn in a highlight colour.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

import java.util.List;

public class HosCreatAdapter extends DYSimpleAdapter<String> {


    public HosCreatAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        String content = list.get(i);
        // For "A#B" the title is "A" and the name "B"; parts after the second are ignored. Each
        // entry needs a non-empty part after the first '#', since split drops trailing empty
        // strings and contents[1] must exist.
        String[] contents = content.split("#");
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.tv_title = findView(view, R.id.tv_title);
            holder.tvName = findView(view, R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_title.setText(contents[0]);
        holder.tvName.setText(contents[1]);
        // Only position 0 uses top_color and every other row gets font_left_label; setting it on
        // each bind keeps recycled rows from carrying the wrong colour.
        holder.tvName.setTextColor(ContextCompat.getColor(context, i == 0 ? R.color.top_color : R.color.font_left_label));



        return view;
    }


    class ViewHolder {
        TextView tv_title;
        TextView tvName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hos_creat_item;
    }
}
