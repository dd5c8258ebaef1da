/*
 * Lists guide steps from strings of the form name#text. Each row shows a numbered image, and every
 * row except the last has a divider below it.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;

import java.util.List;

public class PlatGuideAdapter extends DYSimpleAdapter<String> {
    /**
     * Step images indexed by row position, so positions 0, 1 and 2 take the first, second and
     * third image.
     */
    int[] imags = new int[]{R.drawable.iv_num_one, R.drawable.iv_num_two, R.drawable.iv_num_three};

    public PlatGuideAdapter(Context context, List<String> infoList) {
        super(context, infoList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.plat_guide_item;
    }

    @Override
    protected View setView(int position, View view, ViewGroup parent) {
        String bean = list.get(position);
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = BaseViewHolder.get(view, R.id.tv_name);
            holder.tvWz = BaseViewHolder.get(view, R.id.tv_wz);
            holder.ivIndex = BaseViewHolder.get(view, R.id.iv_index);
            holder.view=BaseViewHolder.get(view,R.id.view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // split always returns at least one element, so str[0] exists. For example, "Login#Open
        // the app" sets the name to Login and the text to Open the app, while "Login" alone sets
        // only the name.
        String str[] = bean.split("#");
        if (str != null) {
            holder.tvName.setText(str[0]);
        }
        if (str != null && str.length > 1) {
            holder.tvWz.setText(str[1]);
        }

        holder.ivIndex.setImageResource(imags[position]);
        // The last row hides its divider with INVISIBLE, so the divider still takes up its space
        // in the layout.
        holder.view.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    class ViewHolder {
        TextView tvName, tvWz;
        ImageView ivIndex;
        View view;
    }
}
