/*
 * Adapter for the left-hand department menu. Each ChrangeTwoChildren row shows its name, or its
 * deptName when the name is empty. The row at thisPosition is drawn with top_color text on white,
 * and every other row gets black text on grey_bg.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/**
 * 选择单元：左侧的科室菜单，选中项高亮
 */
public class LeftRecyclerAdapter extends CommonRecyclerAdapter<ChrangeTwoChildren> {
    /**
     * 选中的位置
     */
    private int thisPosition;

    public LeftRecyclerAdapter(Context context, List<ChrangeTwoChildren> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CViewHolder holder, ChrangeTwoChildren bean, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(AbStrUtil.isEmpty(bean.getName()) ? bean.getDeptName() : bean.getName());
        boolean selected = position == thisPosition;
        tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.top_color : R.color.black));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.grey_bg));
    }

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index, so the caller must refresh the list for the highlight to move;
     * thisPosition starts at 0, so the first row is highlighted before any call.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
