/*
 * Shows message tags as single text rows, one per MessageVo tag entry, using the shared
 * common_dy_text layout.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.MessageVo;

import java.util.List;

public class MessageTageAdapter extends DYSimpleAdapter<MessageVo.DataBean.MsgTagsBean> {

    public MessageTageAdapter(Context context, List mData) {
        super(context, mData);
    }


    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows keep their holder in the tag, so only new rows inflate and look up the
        // TextView; every row then just gets its tag name set.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.txt = findView(convertView, R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt.setText(list.get(position).getTagName());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dy_text;
    }

    //单体view
    class ViewHolder {
        TextView txt;
    }
}
