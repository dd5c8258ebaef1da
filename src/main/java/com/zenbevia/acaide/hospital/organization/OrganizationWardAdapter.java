/*
 * RecyclerView adapter that shows each ChildrenBean as one text row built from its inpatient area
 * and name. Item clicks are forwarded to the registered listener. The adapter holds no list until
 * notifyDataSetChanged(List) supplies one, and it keeps that list by reference rather than copying
 * it.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class OrganizationWardAdapter extends SwipeBaseAdapter<OrganizationWardAdapter.ViewHolder> {

    private List<NewDepartVos.DataBean.ChildrenBean> mDataList;
    private SwipeBaseAdapter.OnItemClickLisener onItemClickListener;


    public OrganizationWardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before the first
        // notifyDataSetChanged(List).
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.depart_list_set_item, parent, false);
        ViewHolder holder = new OrganizationWardAdapter.ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured at bind time, and a listener must be registered before any row is
        // clicked.
        holder.setData(mDataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }


    @Override
    public void notifyDataSetChanged(List datas) {
        // Stores the caller's list itself and then triggers RecyclerView's full rebind.
        this.mDataList = datas;
        super.notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickLisener listener) {
        this.onItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, wardNumTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.txt);
            wardNumTxt = (TextView) itemView.findViewById(R.id.txt2);
        }

        public void setData(NewDepartVos.DataBean.ChildrenBean vo) {
            // Passes the area, "-" and the name to AbStrUtil.strContactStr for the title;
            // wardNumTxt is not written.
            tvTitle.setText(AbStrUtil.strContactStr(vo.getInpatientArea(), "-", vo.getName()));
        }
    }
}
