/*
 * Binds JobListVo rows into a recycler list as a two-level picker. Rows with a non-empty parentId
 * are children drawn on white. Other rows are parents on grey, highlighted blue when their
 * position equals thisPosition, which the owner sets through setThisPosition before rebinding. The
 * more flag picks the mode. With more true, children show a checkbox. With more false, the
 * checkbox is hidden and a selected child's text turns light grey instead.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class CellAllTypeAdapter extends CommonRecyclerAdapter<JobListVo> {

    boolean more;
    private int thisPosition;

    private Context mContext;

    public CellAllTypeAdapter(Context mContext, List<JobListVo> mDates , boolean more,int layId) {
        super(mContext, mDates, layId);
        this.mContext=mContext;
        this.more=more;
    }

    @Override
    public void convert(CViewHolder viewHolder, JobListVo item, int position) {
        TextView tv_titlt = (TextView) viewHolder.getView(R.id.tv_titlt);
        CheckBox cb_cell = (CheckBox) viewHolder.getView(R.id.cb_cell);
        LinearLayout laylut = (LinearLayout) viewHolder.getView(R.id.laylut);

        tv_titlt.setText(item.getName());
        // Grey is a default that either branch below overwrites, so a recycled row never keeps
        // another row's background.
        laylut.setBackgroundColor(ContextCompat.getColor(mContext,R.color.grey_bg));

        if (!AbStrUtil.isEmpty(item.getParentId())) {
            tv_titlt.setText(AbStrUtil.getNotNullStr(item.getName()));
            // Example: more false and selected gives font_Lightgray; more true gives black
            // whatever the selection.
            tv_titlt.setTextColor(ContextCompat.getColor(mContext, !more&&item.isSelected()? R.color.font_Lightgray:R.color.black));
            laylut.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

            cb_cell.setVisibility(View.VISIBLE);
            // The final visibility depends only on more, so children get a checkbox only in
            // multi-select mode.
            cb_cell.setVisibility(!more?View.GONE:View.VISIBLE);
            cb_cell.setText("");
        } else {
            tv_titlt.setText(item.getName());
            if (position==getthisPosition()){
                laylut.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_cae7fc));
            }else{
                laylut.setBackgroundColor(ContextCompat.getColor(mContext,R.color.grey_bg));
            }
            cb_cell.setVisibility(View.GONE);
        }
        // The checked state is applied to every row, including parents whose checkbox stays
        // hidden.
        cb_cell.setChecked(item.isSelected());

    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int position) {
        this.thisPosition = position;
    }

}
