/*
 * Lists strings one per row, each parsed as HTML with Html.fromHtml so tags such as font colors
 * and breaks take effect. Entries pass through AbStrUtil.getNotNullStr before parsing. Each row
 * view is inflated once, and its TextView is reused from the view tag.
 */
package com.zenbevia.work.problemBook.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class SourceAdapter extends DYSimpleAdapter<String> {

    public SourceAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.source_item;
    }

    class ViewHolder {
        TextView textView;


    }

    int curPosition;

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        String item = list.get(position);
        ViewHolder holder ;
        // A null convertView means no recycled row, so the view is inflated and its holder cached;
        // otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent,false);
            holder = new ViewHolder();
            holder.textView = findView(convertView, R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(Html.fromHtml(AbStrUtil.getNotNullStr(item)));
        return convertView;
    }

    public void setCurPosition(int curPosition){
        this.curPosition = curPosition;

    }


}
