/*
 * Binds department child rows into a recycler list. Rows with PId at or below zero are top-level
 * rows: they get a title built from the word name, name and part-time count on a white background.
 * Other rows are nested: they show only the name and are highlighted when their position equals
 * thisPosition. convert only reads thisPosition, so after setThisPosition the owner must rebind
 * rows before the highlight moves. When isRadio is false each row shows a checkbox driven by the
 * item's isSelected flag; otherwise the checkbox is hidden.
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
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class CellAllAdapter extends CommonRecyclerAdapter<NewDepartVos.DataBean.ChildrenBean> {

    private boolean isRadio;

    /**
     * Position of the highlighted nested row; it starts at 0, so before any setThisPosition call a
     * nested row at position 0 is highlighted.
     */
    private int thisPosition;

    private Context mContext;

    public CellAllAdapter(Context context, List<NewDepartVos.DataBean.ChildrenBean> mDates, int layId, boolean isRadio) {
        super(context, mDates, layId);
        this.mContext = context;
        this.isRadio = isRadio;
    }

    @Override
    public void convert(CViewHolder viewHolder, NewDepartVos.DataBean.ChildrenBean item, int position) {
        TextView tv_titlt = (TextView) viewHolder.getView(R.id.tv_titlt);
        CheckBox cb_cell = (CheckBox) viewHolder.getView(R.id.cb_cell);
        LinearLayout laylut = (LinearLayout) viewHolder.getView(R.id.laylut);

        if (item.getPId() <= 0) {
            // With an empty word name the title is the name plus the part-time suffix; otherwise
            // strContactStr joins word name, "-" and name before the same suffix.
            if (AbStrUtil.isEmpty(item.getWordName()))
                tv_titlt.setText(item.getName() + " 兼职-" + item.getPartTimeCount() + "人");
            else
                tv_titlt.setText(AbStrUtil.strContactStr(item.getWordName(), "-", item.getName()) + " 兼职-" + item.getPartTimeCount() + "人");

            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv_titlt.setText(item.getName());
            if (position == getthisPosition())
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            else
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
            cb_cell.setText("全部");
        }

        if (!isRadio) {
            cb_cell.setVisibility(View.VISIBLE);
            if (item.getPId() <= 0) {
                cb_cell.setText("");
            } else {
                cb_cell.setText("全部");
            }
            // isSelected is an int flag: only 1 checks the box, and any other value unchecks it,
            // which also clears state left on a recycled view.
            cb_cell.setChecked(item.isSelected() == 1 ? true : false);
        } else {
            cb_cell.setVisibility(View.GONE);
        }


    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int position) {
        this.thisPosition = position;
    }

}
