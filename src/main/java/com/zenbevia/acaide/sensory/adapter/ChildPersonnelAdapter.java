/*
 * Feeds a RecyclerView with child departments, each row showing the department name and how many
 * wards are linked to it. Data arrives only through notifyDataSetChanged(List), which swaps the
 * backing list and then triggers a full refresh; until that call, getItemCount reports zero. A tap
 * on a row goes to the listener set through setOnItemClickListener, together with the position
 * captured at bind time.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.hospital.organization.SwipeBaseAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class ChildPersonnelAdapter extends SwipeBaseAdapter<ChildPersonnelAdapter.ViewHolder> {
    private List<NewDepartVos.DataBean.ChildrenBean> mDataList;

    private OnItemClickLisener onItemClickListener;

    public ChildPersonnelAdapter(Context context) {
        super(context);

    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.child_personnel_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setData(mDataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the bind call, so it is the row index at binding time
                // and is not re-read when the click happens.
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public void notifyDataSetChanged(List datas) {
        this.mDataList = datas;
        super.notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickLisener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView wardNumTxt;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.txt);
            wardNumTxt = (TextView) itemView.findViewById(R.id.txt2);
        }

        public void setData(NewDepartVos.DataBean.ChildrenBean data) {
            tvTitle.setText(data.getName());
            // Shows nothing when no ward is linked; with three wards the text reads 已关联3个病区.
            wardNumTxt.setText( data.getWards().size() == 0 ? "" : "已关联"+data.getWards().size()+"个病区");

        }
    }

}
