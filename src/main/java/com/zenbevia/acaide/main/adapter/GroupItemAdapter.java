/*
 * Fills a DYSimpleAdapter list with ModuleBean cells from home_item, each showing the module name
 * and an icon that Glide loads from the picture server prefix plus the bean's icon path, with
 * iv_etpm passed to the image options. Views are recycled by keeping the ViewHolder in the view's
 * tag, so findView runs only when a new cell is inflated.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

public class GroupItemAdapter extends DYSimpleAdapter<ModuleBean> {

    public GroupItemAdapter(Context context, List<ModuleBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ModuleBean bean= list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId() , parent, false);
            holder = new ViewHolder();
            holder.ivItem = (ImageView) findView(convertView,R.id.iv_item);
            holder.tvName = (TextView) findView(convertView,R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is requested on every bind, including recycled views, so each cell loads the
        // icon of the bean now at its position.
        Glide.with(context).load(WebUrl.FULL_PIC+bean.getIcon()).apply(AbViewUtil.getOptions(R.drawable.iv_etpm)).into(holder.ivItem);
        holder.tvName.setText(bean.getName());
        return convertView;
    }

    class ViewHolder {
        ImageView ivItem;
        TextView tvName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_item;
    }
}
