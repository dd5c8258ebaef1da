/*
 * Adapts department child entries into rows of the fivelist_item layout. Each row reads as the
 * word name and the name joined by a dash, with a tick image shown only for entries flagged as
 * checked. The check state lives in each entry, so a row reflects it at the next redraw.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class UnitAutoAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {

    /**
     * Multi-select flag; false until setMuti is called.
     */
    boolean isMuti;


    public UnitAutoAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, so the list redraws every visible row.
     */
    public void setMuti(boolean muti) {
        isMuti = muti;
        notifyDataSetChanged();
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        NewDepartVos.DataBean.ChildrenBean vo = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.listtext = BaseViewHolder.get(convertView, R.id.listtext);
            viewHolder.checkImg = BaseViewHolder.get(convertView, R.id.check_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getNotNullStr turns each missing name into a non-null string before strContactStr joins
        // the two with a dash between.
        String content = AbStrUtil.strContactStr(AbStrUtil.getNotNullStr(vo.getWordName()),"-",
                AbStrUtil.getNotNullStr(vo.getName()));
        viewHolder.listtext.setText(content);
        // Both branches set visibility because a recycled row may carry the state of an earlier
        // entry; without the GONE branch a reused row would keep a stale tick.
        if (vo.isChecked()) {
            viewHolder.checkImg.setVisibility(View.VISIBLE);
            viewHolder.checkImg.setImageResource( R.drawable.adopt_select);
        }else {
            viewHolder.checkImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fivelist_item;
    }


    static class ViewHolder {
        TextView listtext;
        ImageView checkImg;
    }


}
