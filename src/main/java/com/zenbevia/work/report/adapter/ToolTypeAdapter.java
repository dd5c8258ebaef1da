/*
 * Binds ToolBean names into a RecyclerView list and marks one row as selected: the row whose
 * position equals thisPosition gets the color_cae7fc background, and every other row gets line2.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.model.ToolBean;

import java.util.List;

public class ToolTypeAdapter extends CommonRecyclerAdapter<ToolBean> {
    private Context mContext;

    /**
     * Returns the highlighted position; it is 0 until set.
     */
    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the position; the caller must notify the adapter for the highlight to redraw.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    private int thisPosition;

    public ToolTypeAdapter(Context context, List datas,
                           int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    @Override
    public void convert(CViewHolder holder, ToolBean bean, int p) {

        TextView tvTitlt = (TextView) holder.getView(R.id.tv_titlt);
        LinearLayout laylut = (LinearLayout) holder.getView(R.id.laylut);
        tvTitlt.setText(bean.getName());
        //选中的
        if (p == getthisPosition()) {
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
        } else {
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line2));
        }
    }
}
