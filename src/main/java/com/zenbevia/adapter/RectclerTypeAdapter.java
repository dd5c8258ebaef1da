/*
 * Shows JobListVo names in a RecyclerView list. It paints the row whose position equals
 * thisPosition with color_cae7fc and every other row with line2. The base CommonRecyclerAdapter
 * calls convert for each bound row.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class RectclerTypeAdapter extends CommonRecyclerAdapter<JobListVo> {
    private int thisPosition;
    private Context mContext;

    public int getthisPosition() {
        return thisPosition;
        }

        /**
         * Only stores the index, so the caller must refresh the adapter to move the highlight.
         * Until this is called thisPosition is 0, so the first row is highlighted.
         */
        public void setThisPosition(int thisPosition) {
            this.thisPosition = thisPosition;
        }


        public RectclerTypeAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
            this.mContext = context;
        }

        @Override
        public void convert(CViewHolder holder, JobListVo m, int position) {
            TextView titTv = (TextView) holder.getView(R.id.tv_titlt);
            LinearLayout layout = (LinearLayout) holder.getView(R.id.laylut);
            titTv.setText(m.getName());
            // Both branches set a colour, so a recycled row never keeps an old highlight.
            if (position == getthisPosition()) {
                layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            } else {
                layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line2));
            }
        }
    }
