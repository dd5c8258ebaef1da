/*
 * Shows a list dialog whose rows each display the name of one BaseDataVo. BaseLeftListDialog holds
 * the list and the listener, calls intUi to set the title, and calls getAdapterView to build each
 * row from the common_dy_text layout.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

public class ToolsTypeDialog extends BaseLeftListDialog<BaseDataVo>{
    public ToolsTypeDialog(Context context, List<BaseDataVo> list, ListDialogInter listInterface) {
        super(context,list,listInterface);
    }

    @Override
    protected void intUi() {
        titleTv.setText("选择工具");
    }

    @Override
    protected View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
        // Rows are recycled. A fresh view is inflated only when none is passed in, and its holder
        // is kept in the view's tag so later calls skip the id lookup. Position 2 shows the name
        // of the third list item.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayout(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txt = BaseViewHolder.get(convertView, R.id.txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt.setText(list.get(position).getName());
        return convertView;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.common_dy_text;
    }

    class ViewHolder {
        TextView txt;
    }
}
