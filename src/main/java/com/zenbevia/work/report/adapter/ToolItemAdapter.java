/*
 * Binds ToolBean rows in a RecyclerView. A bean with children is drawn as a bold header with a
 * "全部" checkbox, highlighted when its position equals thisPosition. A bean without children is
 * drawn as a plain white row with deeper indentation. Checkbox visibility is the same for every
 * row and is fixed by the constructor flag.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.report.model.ToolBean;

import java.util.List;

public class ToolItemAdapter extends CommonRecyclerAdapter<ToolBean> {
    private Context mContext;
    /**
     * Set only in the constructor; there is no setter to change it later.
     */
    private boolean isChecked;  //为true时隐藏勾选框
    private int thisPosition;

    public ToolItemAdapter(Context context, List<ToolBean> datas,
                           int layoutId,
                           boolean ischecked) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.isChecked = ischecked;
    }

    @Override
    public void convert(CViewHolder holder, ToolBean bean, int p) {
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        CheckBox cbSelected = (CheckBox) holder.getView(R.id.cb_selected);
        LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);

        tvContent.setText(bean.getName());
        // Check state is applied even when the checkbox is hidden, so it stays in step with the
        // bean.
        cbSelected.setChecked(bean.isChecked());
        cbSelected.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        // Beans without children are leaf rows.
        if (ListUtils.isEmpty(bean.getChildren())) {
            tvContent.setTypeface(Typeface.DEFAULT);
            cbSelected.setText("");
            ll_content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            // Leaf padding is 25/10/25/10 dp against 15/9/25/9 dp for headers, so leaves sit 10dp
            // further right than their header.
            tvContent.setPadding(AbViewUtil.dp2Px(mContext, 25), AbViewUtil.dp2Px(mContext, 10),
                    AbViewUtil.dp2Px(mContext, 25), AbViewUtil.dp2Px(mContext, 10));
        } else {
            //选中的
            if (p == getthisPosition()) {
                ll_content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            } else {
                ll_content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
            }
            tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            cbSelected.setText("全部");
            tvContent.setPadding(AbViewUtil.dp2Px(mContext, 15), AbViewUtil.dp2Px(mContext, 9),
                    AbViewUtil.dp2Px(mContext, 25), AbViewUtil.dp2Px(mContext, 9));
        }
    }

    /**
     * Returns the header position that is drawn highlighted; it defaults to 0.
     */
    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the value; the list must be rebound for the highlight to move.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
