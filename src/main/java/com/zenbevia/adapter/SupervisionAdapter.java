/*
 * Lists supervision indicators, showing each bean's index name with a fixed description chosen by
 * row position and the add button always hidden. Row views are cached in a ViewHolder on the
 * view's tag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.SupervisionBean;

import java.util.List;

public class SupervisionAdapter extends DYSimpleAdapter<SupervisionBean> {

    public SupervisionAdapter(Context context, List<SupervisionBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewgroup, false);
            holder = new ViewHolder();
            holder.tvName = findView(view, R.id.tv_name);
            holder.tvContent = findView(view, R.id.tv_content);
            holder.btnAdd = findView(view, R.id.btn_add);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The description is picked by position alone, not from the bean; positions past 2 set no
        // text here, so tvContent keeps whatever it already held.
        switch (position) {
            case 0:
                holder.tvContent.setText("接触患者前、清洁/无菌操作前、暴露患者体液风险后、接触患者后、接触患者周边环境后");
                break;
            case 1:
                holder.tvContent.setText("接触清洁物品前、实验操作前、接触标本后、接触仪器及周边环境后、处理医疗废物后");
                break;
            case 2:
                holder.tvContent.setText("接触清洁物品前、进入无菌物品存放间前、处理污染物品后、下收物品后、接触污染环境后");
                break;
        }
        holder.tvName.setText(list.get(position).getIndexName());
        // Hidden on every bind, including reused rows.
        holder.btnAdd.setVisibility(View.GONE);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.supervision_listview_item;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView btnAdd;
    }
}
