/*
 * Binds AZ-indexed entries, each wrapping a UserPhoneBean, to rows that show the cnName and the
 * job number. Row taps go to an AssessmentAdapter.OnItemClickLitener; while none is set, bound
 * rows are made non-clickable.
 */
package com.zenbevia.work.checklist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.azlist.AZBaseAdapter;
import com.zenbevia.work.checklist.azlist.AZItemEntity;
import com.zenbevia.work.checklist.model.UserPhoneBean;

import java.util.List;

public class ItemAdapter extends AZBaseAdapter<UserPhoneBean, ItemAdapter.ItemHolder> {

    private AssessmentAdapter.OnItemClickLitener mOnItemClickLitener;

    public ItemAdapter(List<AZItemEntity<UserPhoneBean>> list) {
        super(list);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_adapter, viewGroup, false));
    }

    //为mOnItemClickLitener设置监听器的方法
    public void setOnItemClickLitener(AssessmentAdapter.OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
        // Rebinds every row so rows already on screen pick up the listener, which onBindViewHolder
        // attaches only when one exists.
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ItemHolder holder, final int i) {
        // mDataList comes from AZBaseAdapter; getValue unwraps the bean from its AZItemEntity.
        UserPhoneBean entity = mDataList.get(i).getValue();
        holder.mTextName.setText(entity.getCnName());
        holder.mTextJobnumber.setText(entity.getJobNumber());

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row view together with the position captured at bind time.
                    mOnItemClickLitener.onItemClick(holder.itemView, i);
                }
            });
        } else {
            holder.itemView.setClickable(false);
        }

    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        TextView mTextJobnumber;

        ItemHolder(View view) {
            super(view);
            mTextName = (TextView) view.findViewById(R.id.text_item_name);
            mTextJobnumber = (TextView) view.findViewById(R.id.text_jobnumber);
        }
    }


}
