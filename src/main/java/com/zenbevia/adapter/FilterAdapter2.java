/*
 * Draws a grid of filter labels, highlighting the ones whose positions appear, as strings, in a
 * selection list that the caller supplies through setCheckPos.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class FilterAdapter2 extends DYSimpleAdapter<String> {

               /**
                * Positions of highlighted labels, stored as text such as "0" or "3". It is null
                * until setCheckPos is called, and setView reads it, so it must be set before the
                * grid draws.
                */
               List<String> checkList;
    Context context;

    public FilterAdapter2(Context context, List<String> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txt = findView(convertView, R.id.txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt.setText(list.get(position) );

        // Matches on the position as text, so an entry "2" highlights the third label. Every other
        // label gets the grey background and black text, which also resets recycled cells.
        if (checkList.contains(position+"")) {
            viewHolder.txt.setBackgroundResource(R.color.top_color);
            viewHolder.txt.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.txt.setBackgroundColor(context.getResources().getColor(R.color.grey_bg));
            viewHolder.txt.setTextColor(context.getResources().getColor(R.color.black));
        }

        return convertView;
    }


    /**
     * Keeps the caller's list by reference, so getCheckList returns that same list and edits to it
     * show after the next redraw.
     */
    public void setCheckPos(List<String> checkList) {
        this.checkList = checkList;
        notifyDataSetChanged();
    }

    public List<String> getCheckList() {
        return checkList;
    }


    @Override
    public int getLayoutId() {
        return R.layout.screening_text_item;
    }

    class ViewHolder {
        TextView txt;


    }

}
