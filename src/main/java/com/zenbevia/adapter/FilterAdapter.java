/*
 * Renders filter option strings and highlights the one at checkPos. setCheckPos stores the
 * selection and triggers a redraw, and setView compares each row index against it to pick colours.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class FilterAdapter extends DYSimpleAdapter<String> {

    Context context;
    /**
     * Defaults to 0, so the first option is highlighted until setCheckPos is called.
     */
    int checkPos;

    public FilterAdapter(Context context, List<String> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.txt = (TextView) findView(view,R.id.txt);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.txt.setText(list.get(i));
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // highlight it showed for another position.
        if(checkPos == i){
            holder.txt.setBackgroundResource(R.color.top_color);
            holder.txt.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.txt.setBackgroundColor(context.getResources().getColor(R.color.grey_bg));
            holder.txt.setTextColor(context.getResources().getColor(R.color.black));
        }

        return view;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        // Redraws all rows so the previously selected one loses its highlight.
        notifyDataSetChanged();
    }

    public int getCheckPos() {
        return checkPos;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screening_text_item;
    }
    class ViewHolder{
        TextView txt;
    }
}
