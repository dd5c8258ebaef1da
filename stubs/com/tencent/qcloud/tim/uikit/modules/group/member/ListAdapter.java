// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.group.member): the row of chosen members'
// heads (avatar, or the last two characters of the name when there is none).
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class ListAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<GroupMemberInfo> mList;

    public ListAdapter(Context context, List<GroupMemberInfo> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setList(List<GroupMemberInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GroupMemberInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sel_herd_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_avatar);
            holder.tvItemName = convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMemberInfo info = getItem(position);
        if (TextUtils.isEmpty(info.getIconUrl()) || info.getIconUrl().length() < 60) {//没有头像时显示昵称后两个字
            String name = info.getNickName() == null ? "" : info.getNickName();
            holder.imageView.setVisibility(View.GONE);
            holder.tvItemName.setVisibility(View.VISIBLE);
            holder.tvItemName.setText(name.length() > 2 ? name.substring(name.length() - 2) : name);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.tvItemName.setVisibility(View.GONE);
            GlideEngine.loadCrImage(holder.imageView, info.getIconUrl());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView tvItemName;
    }
}
