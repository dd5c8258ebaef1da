/*
 * Shows units as rows with a name and a count of linked wards. The adapter does not own its list:
 * notifyDataSetChanged(List) stores the caller's list and redraws, so later changes to that list
 * appear after the next refresh.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class OrganizationAdapter extends SwipeBaseAdapter<OrganizationAdapter.ViewHolder> {


    private List<NewDepartVos.DataBean.ChildrenBean> mDataList;


    private OnItemClickLisener onItemClickListener;

    public OrganizationAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemCount() {
        // There are no rows until a list is supplied.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getInflater().inflate(R.layout.depart_list_set_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position is captured at bind time and passed to the listener on click, so the
        // listener must be set before the first click.
        final int pos = holder.getAdapterPosition();
        holder.setData(mDataList.get(pos));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView, pos);
            }
        });


    }

    @Override
    public void notifyDataSetChanged(List mDataList) {
        this.mDataList = mDataList;
        this.notifyDataSetChanged();

    }

    @Override
    public void setOnItemClickListener(OnItemClickLisener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, wardNumTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.txt);
            this.wardNumTxt = (TextView) itemView.findViewById(R.id.txt2);
        }

        public void setData(NewDepartVos.DataBean.ChildrenBean data) {
            this.tvTitle.setText(data.getName());
            // Blank when the unit has no wards; otherwise three wards show as "已关联3个单元", for
            // example. getWards must not return null.
            this.wardNumTxt.setText(data.getWards().size() == 0 ? "" : ("已关联" + data.getWards().size() + "个单元"));
        }

    }


}
