/*
 * Binds contacts from an A–Z grouped list into RecyclerView rows, reading each contact through the
 * wrapper entry that AZBaseAdapter keeps in mDataList. Each row shows a short label made of at
 * most the first two characters of the name, the phone number, the full name, and a checked or
 * unchecked image chosen from the contact's select flag. A click listener set through
 * setOnItemClickLitener is attached to rows only while they are being bound, so setting it
 * triggers a full rebind to reach rows already on screen.
 */
package com.zenbevia.acaide.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.MyContactsVo;
import com.zenbevia.work.checklist.azlist.AZBaseAdapter;
import com.zenbevia.work.checklist.azlist.AZItemEntity;

import java.util.List;

public class ContactItemAdapter extends AZBaseAdapter<MyContactsVo, ContactItemAdapter.ItemHolder> {

    /**
     * Listener shared by all rows; if it is null when a row is bound, that row is made
     * non-clickable instead.
     */
    private AssessmentAdapter.OnItemClickLitener mOnItemClickLitener;

    public ContactItemAdapter(List<AZItemEntity<MyContactsVo>> dataList) {
        super(dataList);

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_adapter_item, parent, false));
    }

    public void setOnItemClickLitener(AssessmentAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
        // Rebinding every row is what attaches the new listener to rows that were bound before it
        // was set.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Each list entry wraps a contact, and getValue unwraps it; the row assumes getName is
        // non-null.
        MyContactsVo item = mDataList.get(position).getValue();

        // Names longer than two characters are cut to their first two, so a five-character name
        // shows characters 0 and 1; names of one or two characters show whole.
        holder.mTextName.setText(item.getName().length() > 2 ? item.getName().substring(0, 2) : item.getName());
        holder.mTextJobnumber.setText(item.getPhone());

        // The image tracks the contact's own select flag, so changing the flag has no visible
        // effect until the row is bound again.
        boolean isSel = item.isSelect();
        if (isSel) {
            holder.checkImg.setImageResource(R.drawable.check_true);
        } else {
            holder.checkImg.setImageResource(R.drawable.check_false);
        }
        holder.tvName.setText(item.getName());

        if (null != mOnItemClickLitener) {
            // 点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound, together with the row
                    // view.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);

                }
            });
        } else {
            holder.itemView.setClickable(false);

        }

    }

    /**
     * Looks up the four child views once per inflated row, so binding a recycled holder does no
     * view searches.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        TextView tvName;
        TextView mTextJobnumber;
        ImageView checkImg;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.tv_item_name);
            mTextJobnumber = (TextView) itemView.findViewById(R.id.tv_jobnumber);
            checkImg = (ImageView) itemView.findViewById(R.id.check_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
