/*
 * Binds ChrangeTwoChildren rows in a RecyclerView. TYPE "ONE" rows act as category rows: they get
 * a "全部" checkbox and a highlighted background when their position equals thisPosition. Other rows
 * show either a group label or a department label, chosen by selectType. Checkbox visibility
 * depends on isRadio and produceBatchNum, while the check state and icon come from each bean's
 * flags. thisPosition is read only while binding, so a change made through setThisPosition appears
 * only after the list is rebound.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

public class RightAllAdapter extends CommonRecyclerAdapter<ChrangeTwoChildren> {
    /**
     * Kept for the colour and drawable lookups made on every bind.
     */
    private Context mContext;
    /**
     * In radio mode with no batch count the checkbox is hidden on every row; with a batch count it
     * is hidden only on "ONE" rows.
     */
    private boolean isRadio;
    private int selectType; // 2、3时显示组名称及人数
    private int produceBatchNum;
    /**
     * When true each row shows its post name on an extra line; otherwise that view is gone.
     */
    private boolean isPostName;
    /**
     * Defaults to 0, so the first "ONE" row is highlighted until a position is set.
     */
    private int thisPosition;

    public RightAllAdapter(Context context, List datas,
                           int layoutId,
                           boolean isRadio,
                           int selectType,
                           int produceBatchNum,
                           boolean isPostName) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.isRadio = isRadio;
        this.selectType = selectType;
        this.produceBatchNum = produceBatchNum;
        this.isPostName = isPostName;
    }

    @Override
    public void convert(CViewHolder holder, final ChrangeTwoChildren bean, int p) {
        final TextView tvTitlt = (TextView) holder.getView(R.id.tv_titlt);
        final CheckBox cbCell = (CheckBox) holder.getView(R.id.cb_cell);
        final LinearLayout laylut = (LinearLayout) holder.getView(R.id.laylut);
        TextView tv_postName = (TextView) holder.getView(R.id.tv_postName);

        // getTYPE() must not be null, because equals is called on it directly here and again
        // below.
        if (bean.getTYPE().equals("ONE")) {
            tvTitlt.setText(bean.getName());

            //选中的
            if (p == getthisPosition()) {
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            } else {
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
            }
            tvTitlt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            cbCell.setText("全部");
        } else {
            //显示的是组名称
            if (this.selectType == 2 || this.selectType == 3) {
                // Example: an empty unit name, dept "A" and 5 users give "A (5人)"; with a unit
                // name the unit and dept are joined with "-" before the count. Non-"TWO" rows show
                // only the person's name.
                if (bean.getTYPE().equals("TWO")) {
                    if (AbStrUtil.isEmpty(bean.getUnitName())) {
                        tvTitlt.setText(bean.getDeptName() + " (" + bean.getUserNum() + "人)");
                    } else {
                        tvTitlt.setText(AbStrUtil.strContactStr(bean.getUnitName(), "-", bean.getDeptName()) + " (" + bean.getUserNum() + "人)");
                    }
                } else {
                    tvTitlt.setText(bean.getCnName());
                }
                tvTitlt.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                //科室展示
                if (AbStrUtil.isEmpty(bean.getUnitName())) {
                    tvTitlt.setText(bean.getDeptName() + " " +
                            "兼职-" + bean.getPartTimeCount() + "人");
                } else {
                    tvTitlt.setText(AbStrUtil.strContactStr(bean.getUnitName(), "-", bean.getDeptName()) + " " +
                            "兼职-" + bean.getPartTimeCount() + "人");
                }

                //状态为0的组字体颜色为红色
                tvTitlt.setTextColor(ContextCompat.getColor(mContext, (bean.getTYPE().equals("TWO") && bean.getState() == 0) ? R.color.wine : R.color.black));
            }
            // Non-"ONE" rows are always white, so the thisPosition highlight can only fall on
            // "ONE" rows.
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        if (this.isPostName) {
            tv_postName.setVisibility(View.VISIBLE);
            tv_postName.setText(bean.getPostName());
        } else {
            tv_postName.setVisibility(View.GONE);
        }

        //单选且无批量数量时不显示勾选框
        if (isRadio && produceBatchNum <= 0) {
            cbCell.setVisibility(View.GONE);
        } else {
            // Non-"ONE" rows get a checkbox with no text; "ONE" rows get "全部", and only outside
            // radio mode.
            if (!bean.getTYPE().equals("ONE")) {
                cbCell.setText("");
                cbCell.setVisibility(View.VISIBLE);
            } else {
                cbCell.setText("全部");
                cbCell.setVisibility(isRadio ? View.GONE : View.VISIBLE);
            }

            // Check state is set on every bind so a recycled holder doesn't keep the previous
            // bean's tick.
            cbCell.setChecked(bean.isChecked());
            // isEdit picks the right-side selector drawable; non-editable beans get the other
            // icon.
            cbCell.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, bean.isEdit() ? R.drawable.checkbox_selector : R.drawable.iv_select_edit), null);
        }
    }

    /**
     * Returns the row position that is drawn highlighted.
     */
    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the position; the caller must refresh the adapter for the highlight to move.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
