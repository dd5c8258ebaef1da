/*
 * Left-side list dialog that shows a title and one row per ItemBean: it fills the
 * BaseLeftListDialog hooks, setting the title in intUi and building each row in getAdapterView
 * from the item's tool name with its check image hidden.
 */
package com.zenbevia.work.myTask.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.work.myTask.model.ItemBean;

import java.util.List;

public class ItemDialog extends BaseLeftListDialog<ItemBean> {
    String title;

    public ItemDialog(Context paramContext,  String title,List<ItemBean> list, ListDialogInter callBack) {
        super(paramContext, list, callBack);
        this.title = title;
        // Touching outside the dialog dismisses it.
        this.setCanceledOnTouchOutside(true);

    }

    @Override
    protected void intUi() {
        titleTv.setText(title);
    }

    @Override
    protected View getAdapterView(int position, View convertView, LayoutInflater mInflaterFactory, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a view is inflated and its ViewHolder stored as the tag only when
        // convertView is null, otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = mInflaterFactory.inflate(getItemLayout(), parent, false);
            holder = new ViewHolder();
            holder.txt = (TextView) BaseViewHolder.get(convertView, R.id.txt);
            holder.checkImg = (ImageView) BaseViewHolder.get(convertView, R.id.check_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt.setText(list.get(position).getToolName());
        holder.txt.setGravity(Gravity.CENTER_VERTICAL);
        // The check image is hidden on every row, recycled ones included, so no row shows a
        // selection mark.
        holder.checkImg.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.common_dy_text;
    }


    class ViewHolder {
        TextView txt;
        ImageView checkImg;
    }


}
