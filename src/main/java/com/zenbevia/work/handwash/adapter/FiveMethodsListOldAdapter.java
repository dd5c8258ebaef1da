/*
 * Shows the five WHO hand hygiene occasions as a multi-select list. Each position has a fixed
 * index that is shared by isCheck, both image arrays and HandWashUtils.WHO_TIMERS. Callers toggle
 * entries with setIsCheck and clear them all with reset; both redraw the list.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.HandWashUtils;

/**
 * 手卫生时机（WHO五个时机），可多选
 */
public class FiveMethodsListOldAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Index of the last entry passed to setIsCheck, or -1 after reset; nothing in this class reads
     * it.
     */
    public int selcection = -1;
    /**
     * One flag per occasion; its length of 5 is also the row count, and every per-position array
     * must keep the same length.
     */
    public boolean[] isCheck = {false, false, false, false, false};

    /**
     * Checked rows take their image from imgItem2 and unchecked rows from imgItem, both by
     * position.
     */
    private int[] imgItem2 = {R.drawable.jchz_before_normal, R.drawable.wjcz_before_normal, R.drawable.tybl_after_normal, R.drawable.jchz_after_normal, R.drawable.jchj_after_normal};
    private int[] imgItem = {R.drawable.jchz_before_down, R.drawable.wjcz_before_down, R.drawable.tybl_after_down, R.drawable.jchz_after_down, R.drawable.jchj_after_down};

    public FiveMethodsListOldAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The index must be 0 to 4, or the array store throws ArrayIndexOutOfBoundsException.
     */
    public void setIsCheck(int selcection, boolean isCheck) {
        this.selcection = selcection;
        this.isCheck[selcection] = isCheck;
        notifyDataSetChanged();
    }

    /**
     * 清空已选时机
     */
    public void reset() {
        selcection = -1;
        for (int i = 0; i < isCheck.length; i++) {
            isCheck[i] = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isCheck.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position, which is also the occasion index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fivelist_type_item, null);
            holder.listtext = (TextView) convertView.findViewById(R.id.listtext);
            holder.rightLine = convertView.findViewById(R.id.rightLine);
            holder.img = convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The right-hand divider is hidden on checked rows and shown on unchecked rows.
        if (isCheck[position]) {
            convertView.setBackgroundResource(R.color.colorAccent);
            holder.img.setImageResource(imgItem2[position]);
            holder.listtext.setTextColor(context.getResources().getColor(R.color.white));
            holder.rightLine.setVisibility(View.GONE);
        } else {
            convertView.setBackgroundResource(R.color.main_gray);
            holder.img.setImageResource(imgItem[position]);
            holder.listtext.setTextColor(context.getResources().getColor(R.color.list_title));
            holder.rightLine.setVisibility(View.VISIBLE);
        }
        holder.listtext.setText(HandWashUtils.WHO_TIMERS[position]);
        return convertView;
    }

    public class ViewHolder {
        public TextView listtext;
        public View rightLine;
        public ImageView img;
    }
}
