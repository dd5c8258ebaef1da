/*
 * Shows invitation choices as rows of an icon and a label. The list holds only label strings, and
 * each row's icon is looked up by the exact label text in a map filled in the constructor.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitedAdapter extends DYSimpleAdapter<String> {
    /**
     * Maps each of the four known labels to its icon resource.
     */
    private Map<String, Integer> map = new HashMap<>();

    public InvitedAdapter(Context context, List<String> list) {
        super(context, list);
        map.put("微信邀请", R.drawable.iv_wechat);
        map.put("二维码邀请", R.drawable.iv_ercode);
        map.put("添加手机联系人", R.drawable.iv_phone_plepep);
        map.put("QQ邀请", R.drawable.qq_share_invi);
    }

    @Override
    protected View setView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvContent = BaseViewHolder.get(view, R.id.tv_content);
            holder.imgIocn = BaseViewHolder.get(view, R.id.img_iocn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each list entry must exactly match one of the four keys: a missing key returns null, and
        // unboxing it to an int for setImageResource throws.
        holder.imgIocn.setImageResource(map.get(list.get(position)));
        holder.tvContent.setText(list.get(position));

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.invited_item;
    }

    class ViewHolder {

        TextView tvContent;
        ImageView imgIocn;
    }
}
