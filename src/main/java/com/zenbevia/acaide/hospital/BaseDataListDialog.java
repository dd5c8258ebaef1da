/*
 * Shows a titled list dialog of BaseDataVo items in which each row shows the item's name and, when
 * the inherited muti flag is set, a check image for the item's checked state. The constructor
 * stores the title, which intUi puts into the inherited titleTv, and lets a touch outside the
 * dialog close it.
 */
package com.zenbevia.acaide.hospital;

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
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

public class BaseDataListDialog extends BaseLeftListDialog<BaseDataVo>{

    String title;

    public BaseDataListDialog(Context mContext,String title,List list,ListDialogInter inter) {
        super(mContext,list,inter);
        this.title=title;
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void intUi() {
        titleTv.setText(title);
    }

    @Override
    protected View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated from getItemLayout only when no recycled view is offered. The
        // ViewHolder stored as the view's tag avoids repeating the view lookups when a row is
        // reused.
        if(convertView==null){
            convertView=inflater.inflate(getItemLayout(),parent,false);
            viewHolder=new ViewHolder();
            viewHolder.txt=BaseViewHolder.get(convertView,R.id.txt);
            viewHolder.checkImg= BaseViewHolder.get(convertView,R.id.check_img);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.txt.setText(list.get(position).getName());
        viewHolder.txt.setGravity(Gravity.CENTER_VERTICAL);
        // Visibility and image are set on every call, not only when the row is inflated, because a
        // recycled row may still show another item's state.
        viewHolder.checkImg.setVisibility(muti?View.VISIBLE:View.GONE);
        if(list.get(position).isChecked())viewHolder.checkImg.setImageResource(R.drawable.check_true);
        else  viewHolder.checkImg.setImageResource(R.drawable.check_false);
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
