/*
 * Shows a list of strings, one TextView per row, reusing recycled views. cicle_item is inflated
 * only when no convertView is passed. The TextView is cached in a ViewHolder kept as the view's
 * tag, so later binds skip findView. Rows whose text contains either of two heading phrases are
 * drawn bold.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class CicleAdapter extends DYSimpleAdapter<String> {

    public CicleAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cicle_item;
    }
    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        String str=list.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.textView = findView(convertView, R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its ViewHolder in the tag, set when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        if(str.contains("数据指标说明")||str.contains("角色数据权限说明")){
            holder.textView.setTypeface(Typeface.DEFAULT_BOLD);

        }else{
            // The typeface is reset explicitly because a recycled view may still be bold from a
            // heading row.
            holder.textView.setTypeface(Typeface.DEFAULT);
        }
        holder.textView.setText(str);
        return convertView;
    }

    class  ViewHolder {
        TextView textView;
    }

}
