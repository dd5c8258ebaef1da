/*
 * Fills the grid dialog from a list of BaseDataVo items. The base class builds the window and the
 * grid, calls intUi from onStart to set the title, and asks getAdapterView for each cell. Each
 * cell shows the item's name and is marked selected when the item is checked. Item clicks go to
 * the ListDialogInter before the base redraws, so a callback that flips isChecked has its change
 * drawn at once.
 */
package com.zenbevia.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

/**
 * 基础数据(BaseDataVo)网格选择弹框
 */
public class BaseDataGridListDialog extends BaseLeftGridViewDialog<BaseDataVo> {

    /**
     * Kept until onStart, because the base constructor runs before this field is assigned and
     * intUi is only called once the dialog shows.
     */
    String title;

    public BaseDataGridListDialog(Context context, String title, List list, ListDialogInter inter) {
        super(context, list, inter);
        this.title = title;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void intUi() {
        titleTv.setText(title);
    }

    @Override
    protected View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.base_grid_dialog_item, parent, false);
            holder = new ViewHolder();
            holder.txt = BaseViewHolder.get(convertView, R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseDataVo vo = list.get(position);
        holder.txt.setText(vo.getName());
        // The selected state follows the item's checked flag on every bind, so a reused cell never
        // keeps the previous item's state.
        holder.txt.setSelected(vo.isChecked());
        return convertView;
    }

    class ViewHolder {
        TextView txt;
    }
}
