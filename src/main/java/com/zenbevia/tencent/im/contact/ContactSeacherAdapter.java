/*
 * Renders one flat list that mixes group titles and contact rows. getItemViewType tells them apart
 * so that ListView recycles each kind only into its own layout. Contact rows show a name and phone
 * that may carry HTML highlight markup, company and post, an invited or not-opened state, and an
 * avatar. Row clicks go to the listener set with setmOnClickListener.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.GlideEngine;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.report.model.FriendChildren;

import java.util.List;

/**
 * 搜索联系人结果：分组标题（院内联系人 / 好友联系人）及联系人
 */
public class ContactSeacherAdapter extends DYSimpleAdapter<FriendChildren> {

    /**
     * ListView requires view types from 0 up to getViewTypeCount minus one, so these must stay 0
     * and 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTACT = 1;

    private OnItemClickListener mOnClickListener;

    public ContactSeacherAdapter(Context context, List<FriendChildren> list) {
        super(context, list);
    }

    public void setmOnClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 分组标题只有名称，没有账号
     */
    private boolean isHeader(FriendChildren bean) {
        // Any entry lacking both user name and id is rendered as a title, whatever else it holds.
        return TextUtils.isEmpty(bean.getUserName()) && TextUtils.isEmpty(bean.getId());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(list.get(position)) ? TYPE_HEADER : TYPE_CONTACT;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        final FriendChildren bean = list.get(position);
        // Header rows only take their text from getCnName. Recycled views here are always header
        // layouts because the view type separates them.
        if (getItemViewType(position) == TYPE_HEADER) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.contact_seacher_header, parent, false);
            }
            TextView tvHeader = BaseViewHolder.get(convertView, R.id.tv_header);
            tvHeader.setText(bean.getCnName());
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = BaseViewHolder.get(convertView, R.id.iv_avatar);
            holder.tvName = BaseViewHolder.get(convertView, R.id.tv_name);
            holder.tvMobile = BaseViewHolder.get(convertView, R.id.tv_mobile);
            holder.tvCom = BaseViewHolder.get(convertView, R.id.tv_com);
            holder.tvState = BaseViewHolder.get(convertView, R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 名称：搜索命中时为高亮后的html
        String name = !TextUtils.isEmpty(bean.getCnName()) ? bean.getCnName()
                : (!TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : bean.getUserName());
        // The name falls back from Chinese name to nickname to user name. A null name renders as
        // empty text.
        holder.tvName.setText(Html.fromHtml(name == null ? "" : name));
        // When getOrigMobile is non-null, the possibly highlighted mobile is shown; otherwise the
        // user name stands in.
        String mobile = bean.getOrigMobile() != null ? bean.getMobile() : bean.getUserName();
        holder.tvMobile.setText(Html.fromHtml(mobile == null ? "" : mobile));
        // Company and post are joined by one space: "A" and "B" give "A B". With neither, the line
        // is hidden.
        StringBuilder com = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getComName())) com.append(bean.getComName());
        if (!TextUtils.isEmpty(bean.getPostName())) {
            if (com.length() > 0) com.append(" ");
            com.append(bean.getPostName());
        }
        holder.tvCom.setText(com.toString());
        holder.tvCom.setVisibility(com.length() > 0 ? View.VISIBLE : View.GONE);
        // Invited takes priority. An isTxFriend of 2 shows it even when isTxUser is 0; only
        // otherwise does isTxUser 0 show not opened.
        if (bean.getIsTxFriend() == 2) {
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvState.setText("已邀请");
        } else if (bean.getIsTxUser() == 0) {
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvState.setText("未开通");
        } else {
            holder.tvState.setVisibility(View.GONE);
        }
        String avatar = bean.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            holder.ivAvatar.setImageResource(R.drawable.default_head);
        } else {
            // Avatars not starting with http are treated as paths under PIC_DOWNLOAD_URL.
            GlideEngine.loadCrImage(holder.ivAvatar, avatar.startsWith("http") ? avatar : WebUrl.PIC_DOWNLOAD_URL + avatar);
        }
        // The listener is replaced on every bind, so the captured position and bean match the
        // current row, not the recycled view's previous one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(position, bean);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_seacher_item;
    }

    class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvMobile;
        TextView tvCom;
        TextView tvState;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FriendChildren children);
    }
}
