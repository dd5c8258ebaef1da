/*
 * Single-choice list adapter that shows each WebDate name as a checkbox, and only the row whose
 * position equals isSelectPosition is checked.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.vo.WebDate;

import java.util.List;

public class CancelAdapter extends DYSimpleAdapter<WebDate> {
    /**
     * -1 matches no position, so nothing starts checked.
     */
    private int isSelectPosition = -1;

    public CancelAdapter(Context context, List<WebDate> data) {
        super(context, data);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            vh = new ViewHolder();
            vh.checkBox = BaseViewHolder.get(convertView, R.id.checkbox);//找到控件
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every bind sets the checked state again, so recycled rows never keep an old tick.
        vh.checkBox.setChecked(isSelectPosition == position);
        vh.checkBox.setText(list.get(position).getName());


        return convertView;
    }

    /**
     * Does not refresh the list, so the caller must call notifyDataSetChanged for the new
     * selection to show.
     */
    public void setIsSelectPosition(int isSelectPosition) {
        this.isSelectPosition = isSelectPosition;
    }

    public int getIsSelectPosition(){
        return isSelectPosition;
    }


    @Override
    public int getLayoutId() {
        return R.layout.cancel_item;
    }

    class ViewHolder {
        CheckBox checkBox;
    }
}
