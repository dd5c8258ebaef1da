/*
 * Adapts a list of JobListVo into single-line rows of the fivelist_item layout showing each item's
 * name. Row views are recycled through a holder kept in the view's tag.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class UnitTypeAdapter extends DYSimpleAdapter<JobListVo> {

    /**
     * Multi-select flag stored by setMuti; false until that is called.
     */
    boolean isMuti;

    public UnitTypeAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Stores the flag and redraws all rows through notifyDataSetChanged.
     */
    public void setMuti(boolean muti) {
        isMuti = muti;
        notifyDataSetChanged();
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        JobListVo vo = list.get(position);
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; otherwise its cached
        // holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.listtext = BaseViewHolder.get(convertView, R.id.listtext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getNotNullStr turns a missing name into a non-null string before it reaches the
        // TextView.
        viewHolder.listtext.setText(AbStrUtil.getNotNullStr(vo.getName()));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fivelist_item;
    }


    class ViewHolder {
        TextView listtext;
    }

}
