/*
 * A string adapter for a single-choice dropdown. It marks the chosen row with the accent colour
 * and a trailing check drawable, and clears both on every other row. setCheckItem changes the
 * choice and redraws, whereas setCheckItemPosition only stores it. The isRelese flag picks between
 * two styling rules that differ only in how the index -1 is treated.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class ListDropDownAdapter extends DYSimpleAdapter<String> {
        /**
         * Starts at 1, so the second row shows as chosen until a selection is made.
         */
        private int checkItemPosition = 1;
        private Context context;
        private List<String> list;
        private boolean isRelese = false;

        public ListDropDownAdapter(Context context, List<String> list) {
            super(context, list);
            this.context=context;
            this.list = list;
        }

        public void setCheckItem(int position) {
            checkItemPosition = position;
            notifyDataSetChanged();
        }

        public int getCheckItemPosition(){
            return checkItemPosition;
        }

        /**
         * This only changes the flag and does not call notifyDataSetChanged, so rows already on
         * screen keep their style until the next redraw.
         */
        public void setRelese(boolean is){
            isRelese = is;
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

            holder.mText.setText(list.get(position));
            // In this mode every row is repainted. With a chosen index of -1, no position matches,
            // so every row gets the unchosen style.
            if (isRelese){
                if (checkItemPosition == position) {
                    holder.mText.setTextColor(context.getResources().getColor(R.color.top_color));
                    holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.report_gou), null);
                } else {
                    holder.mText.setTextColor(context.getResources().getColor(R.color.black_66666));
                    holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }else {
                // Outside that mode, -1 skips styling, so recycled rows can keep a stale check
                // mark from their previous position.
                if (checkItemPosition != -1) {
                    if (checkItemPosition == position) {
                        holder.mText.setTextColor(context.getResources().getColor(R.color.top_color));
                        holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.report_gou), null);
                    } else {
                        holder.mText.setTextColor(context.getResources().getColor(R.color.black_66666));
                        holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            }
        }

        /**
         * Unlike setCheckItem, this does not trigger a redraw; the caller must refresh the list
         * for the change to show.
         */
        public void setCheckItemPosition(int pos) {
            checkItemPosition = pos;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_default_drop_down;
        }
}
