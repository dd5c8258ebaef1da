/*
 * Lists ChrangeTwoChildren entries, each showing its unit and department joined with "-", plus a
 * tick image shown only for checked beans; recycled rows are reused through a ViewHolder tag.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

public class UnitScopeAdapter extends DYSimpleAdapter<ChrangeTwoChildren> {
    /**
     * Stored by setMuti, which also redraws every visible row through notifyDataSetChanged.
     */
    boolean isMuti;

    public UnitScopeAdapter(Context context, List list) {
        super(context, list);
    }


    public void setMuti(boolean muti) {
        isMuti = muti;
        notifyDataSetChanged();
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
       final ChrangeTwoChildren bean = list.get(i);
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.listtext = (TextView) BaseViewHolder.get(view, R.id.listtext);
            holder.checkImg = (ImageView) BaseViewHolder.get(view, R.id.check_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The label comes from strContactStr applied to the unit name, "-" and the department
        // name.
        holder.listtext.setText(AbStrUtil.strContactStr(bean.getUnitName(),"-",bean.getDeptName()));
        // Both branches set the image's visibility, so a recycled row never keeps a stale tick.
        if (bean.isChecked()) {
            holder.checkImg.setVisibility(View.VISIBLE);
            holder.checkImg.setImageResource(R.drawable.adopt_select);
        } else {
            holder.checkImg.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fivelist_item;
    }

    /**
     * Static holder for the label and tick views of one row.
     */
    static class ViewHolder {
        TextView listtext;
        ImageView checkImg;
    }
}
