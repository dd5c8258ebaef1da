/*
 * Fills a grid of cells, each showing a count string from the data list under a fixed label picked
 * by the same position from strings, with the help icon shown only in the third cell. Each row
 * view is inflated once, and its ViewHolder is kept in the view's tag for reuse.
 */
package com.zenbevia.work.problemBook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class GridAdapter extends DYSimpleAdapter<String> {

    public GridAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    /**
     * Labels are read by position, so the data list may hold at most four entries; position 4 or
     * more would throw ArrayIndexOutOfBoundsException in setView.
     */
    String[] strings = {"全部问题", "待改进", "加入督导本", "生成督导本"};

    @Override
    public int getLayoutId() {
        return R.layout.grid_item;
    }

    class ViewHolder {
        TextView tvNum;
        TextView tvName;
        ImageView iv_wenhao;
    }

    int curPosition;

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        String item = list.get(position);
        ViewHolder holder ;
        // A null convertView means no recycled row: inflate it and cache the looked-up views in
        // the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent,false);
            holder = new ViewHolder();
            holder.tvNum = findView(convertView, R.id.tv_num);
            holder.tvName = findView(convertView, R.id.tv_name);
            holder.iv_wenhao = findView(convertView, R.id.iv_wenhao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(strings[position]);
        holder.tvNum.setText(item);
        // Only index 2 shows the icon. GONE is set explicitly on other positions because a
        // recycled view may still carry VISIBLE from index 2.
        holder.iv_wenhao.setVisibility(position==2?View.VISIBLE:View.GONE);
        return convertView;
    }

    public void setCurPosition(int curPosition){
        this.curPosition = curPosition;

    }


}
