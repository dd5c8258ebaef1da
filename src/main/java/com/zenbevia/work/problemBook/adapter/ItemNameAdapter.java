/*
 * Lists history records, one row each with user name, time, post name with a status part, and a
 * type line. bizType 3 switches both the status part and the type line to the book form, which
 * includes the record's PDCA code. Any other bizType shows the tools type name and a fixed record
 * label. Row views are reused through a ViewHolder kept in the view tag.
 */
package com.zenbevia.work.problemBook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.problemBook.bean.DetailHistoryRecord;

import java.util.List;

public class ItemNameAdapter extends DYSimpleAdapter<DetailHistoryRecord> {

    public ItemNameAdapter(Context context, List<DetailHistoryRecord> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_name;
    }

    class ViewHolder {
        TextView tvTime;
        TextView tvName;
        TextView tvPostName;
        TextView tvTypeName;

    }

    int curPosition;

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        DetailHistoryRecord item = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent,false);
            holder = new ViewHolder();
            holder.tvTime = findView(convertView, R.id.tv_time);
            holder.tvName = findView(convertView, R.id.tv_name);
            holder.tvPostName = findView(convertView, R.id.tv_post_name);
            holder.tvTypeName = findView(convertView, R.id.tv_typename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and time go through AbStrUtil.getNotNullStr before display, while the post name and
        // type texts below are concatenated directly.
        holder.tvName.setText(AbStrUtil.getNotNullStr(item.getUsername()));
        holder.tvTime.setText(AbStrUtil.getNotNullStr(item.getAddTimeStr()));
        // Two spaces separate the post name from the status part; for example, post "A" with
        // bizType 1 and tools type "B" gives "A  B", while bizType 3 puts the fixed joined phrase
        // after "A  ".
        holder.tvPostName.setText(item.getPostName() + "  "+ (item.getBizType()==3?"已加入督导本":item.getToolsTypeName()));
        // The same bizType == 3 test as the line above, so the two text views always agree on
        // which form a record takes.
        holder.tvTypeName.setText(item.getBizType()==3?"督导本 "+item.getPdcaCode():"督查记录");
        return convertView;
    }

    public void setCurPosition(int curPosition){
        this.curPosition = curPosition;

    }


}
