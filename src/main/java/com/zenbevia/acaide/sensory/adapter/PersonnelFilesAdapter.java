/*
 * Lists the groups offered in the executor and owner picker, one Node per row with its name and a
 * member count. Rows reuse their inflated gruop_item view through a cached ViewHolder.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * Description ：执行人和负责人弹框列表
 */

public class PersonnelFilesAdapter extends DYSimpleAdapter<Node> {

    public PersonnelFilesAdapter(Context context, List<Node> list) {
        super(context, list);
    }

    protected View setView(int position, View convertView, ViewGroup parent) {
        Node item = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tagTv = findView(convertView, R.id.tag_tv);
            holder.gergnTv = findView(convertView, R.id.gergn_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tagTv.setText(AbStrUtil.getNotNullStr(item.getName()));
        // An orgType above 1 adds the prefix 专家: orgType 2 with 5 users reads "专家5人 ", while
        // orgType 1 reads "5人 "; both end in a space.
        holder.gergnTv.setText((item.getOrgType() > 1? "专家" : "")+item.getUserNum()+"人 ");

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gruop_item;
    }

    class ViewHolder {
        TextView gergnTv;
        TextView tagTv;
    }
}
