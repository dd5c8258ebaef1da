/*
 * Lists guide steps as numbered rows, each with its text, a 1-based index and a divider that is
 * hidden under the last row.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class GuideAdapter extends DYSimpleAdapter<String> {


    public GuideAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        String content = list.get(i);
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.tv_index = findView(view, R.id.tv_index);
            holder.view = findView(view, R.id.view);
            holder.tvContent = findView(view, R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvContent.setText(content);
        // Position 0 displays "1"; concatenating the empty string turns the int into text for
        // setText.
        holder.tv_index.setText(i + 1 + "");
        // With three items, positions 0 and 1 show the divider and position 2 hides it with GONE,
        // so it takes no space.
        holder.view.setVisibility(i == list.size() - 1 ?View.GONE :View.VISIBLE);

        return view;
    }


    class ViewHolder {
        TextView tvContent;
        TextView tv_index;
        View view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.guide_item;
    }
}
