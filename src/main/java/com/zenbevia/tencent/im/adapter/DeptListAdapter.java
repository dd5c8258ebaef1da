/*
 * Renders ChrangeTwoChildren entries as sel_herd_item rows, using the list and layoutInflater
 * inherited from DYSimpleAdapter. New rows cache their two child views in a ViewHolder kept as the
 * view's tag, so recycled rows skip the lookups. Each row shows either the avatar image or, when
 * there is no usable avatar, part of the Chinese name.
 */
package com.zenbevia.tencent.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class DeptListAdapter extends DYSimpleAdapter<ChrangeTwoChildren> {
    public DeptListAdapter(Context context, List<ChrangeTwoChildren> mList) {
        super(context, mList);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ChrangeTwoChildren info = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = BaseViewHolder.get(convertView, R.id.iv_avatar);
            viewHolder.tvItemName = BaseViewHolder.get(convertView, R.id.tv_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Values under 60 characters count as no avatar: a 40-character string shows the name, an
        // 80-character one loads the image.
        if (AbStrUtil.isEmpty(info.getAvatar()) || info.getAvatar().length() < 60) {//没有头像时显示名字后两个字
            // Both views are toggled on every call because a recycled row may still be in the
            // other mode.
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.tvItemName.setVisibility(View.VISIBLE);
            // A name like "ABCD" shows "CD"; names of two characters or fewer appear whole.
            viewHolder.tvItemName.setText(info.getCnName().length() > 2 ? info.getCnName().substring(info.getCnName().length() - 2) : info.getCnName());

        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.tvItemName.setVisibility(View.GONE);
            com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine.loadCrImage(viewHolder.imageView, info.getAvatar());
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sel_herd_item;
    }

    class ViewHolder {
        ImageView imageView;
        TextView tvItemName;
    }
}
