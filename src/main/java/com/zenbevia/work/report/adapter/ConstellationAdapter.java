/*
 * A ListView-style adapter over plain strings that highlights one chosen row. setCheckItem stores
 * the chosen index and asks for a redraw. setView inflates a new row or reuses a recycled one
 * through the ViewHolder kept in its tag, and fillValue sets the text and then applies either the
 * chosen or the unchosen colour and background.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class ConstellationAdapter extends DYSimpleAdapter<String> {
        /**
         * Starts at 0, so the first row is highlighted before any selection is made. A value of -1
         * makes fillValue skip styling entirely, so recycled rows keep whatever colour and
         * background they last had.
         */
        private int checkItemPosition = 0;
        private Context context;
        private List<String> list;

    public ConstellationAdapter(Context context, List<String> data) {
        super(context, data);
        this.context = context;
        this.list = data;
    }

    /**
     * The position is not range-checked; an index outside the list simply leaves every row in the
     * unchosen style.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }


    @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.mText = (TextView) findView(convertView, R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            fillValue(position, holder);

            return convertView;
        }

        class ViewHolder {
            TextView mText;
        }

        private void fillValue(int position, ViewHolder holder) {

            // This list is the same instance handed to the base adapter, so get(position) matches
            // the rows the base adapter counts as long as neither side replaces it.
            holder.mText.setText(list.get(position));
            if (checkItemPosition != -1) {
                if (checkItemPosition == position) {
                    holder.mText.setTextColor(context.getResources().getColor(R.color.top_color));
                    holder.mText.setBackgroundResource(R.drawable.ll_bg);
                } else {
                    holder.mText.setTextColor(context.getResources().getColor(R.color.black));
                    holder.mText.setBackgroundResource(R.drawable.ll_bg_f2);
                }
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_constellation_layout;
        }
}
