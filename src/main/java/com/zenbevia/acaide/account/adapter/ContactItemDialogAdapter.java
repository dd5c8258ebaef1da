/*
 * Fills a ListView with contacts using the same row layout as the recycler contact list: the first
 * two characters of the name as a label, the full name, the phone number and a check image taken
 * from the select flag. Child views are found once per inflated row and kept in a holder stored as
 * the view's tag.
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
import com.zenbevia.vo.MyContactsVo;

import java.util.List;

public class ContactItemDialogAdapter extends DYSimpleAdapter<MyContactsVo> {


    public ContactItemDialogAdapter(Context context, List<MyContactsVo> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        MyContactsVo bean = list.get(position);
        ViewHolder holder;
        // A null convertView means no row is free for reuse, so one is inflated and its child
        // views are cached in a holder set as the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.checkImg = BaseViewHolder.get(convertView, R.id.check_img);
            holder.tvItemName = BaseViewHolder.get(convertView, R.id.tv_item_name);
            holder.tvName = BaseViewHolder.get(convertView, R.id.tv_name);
            holder.tvJobnumber = BaseViewHolder.get(convertView, R.id.tv_jobnumber);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder; every field is set again below, so
            // nothing from the previous item stays.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvJobnumber.setText(bean.getPhone());
        holder.tvName.setText(bean.getName());
        // Names longer than two characters show only their first two, e.g. a four-character name
        // shows characters 0 and 1.
        holder.tvItemName.setText(bean.getName().length() > 2 ? bean.getName().substring(0, 2) : bean.getName());
        boolean isSel = bean.isSelect();
        if (isSel) {
            holder.checkImg.setImageResource(R.drawable.check_true);
        } else {
            holder.checkImg.setImageResource(R.drawable.check_false);
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        // The layout is shared with ContactItemAdapter, so the four view IDs looked up here must
        // exist in it.
        return R.layout.contact_adapter_item;
    }

    static class ViewHolder {
        TextView tvItemName, tvName, tvJobnumber;
        ImageView checkImg;

    }
}
