/*
 * An expandable two-level RecyclerView adapter that shows JobListVo groups with a selected-count
 * badge and child rows with a delete control. Group and child views come from separate layouts but
 * share one ImageViewHolder. That holder looks up all four widgets and reports which view ids mark
 * a group and a child. Group binding touches only text and tvNumber, and child binding touches
 * only delete and listtext. Deletion is handed to the DeleteLisrter passed in at construction,
 * along with the item and its group and child indices.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;

import java.util.List;

public class ForTypeAdepter extends BaseRecyclerViewAdapter<JobListVo,JobListVo,ForTypeAdepter.ImageViewHolder> {
    DeleteLisrter deleteLisrter;
    LayoutInflater inflater;
    /**
     * This is the same list object given to the base adapter, so setmList changes the adapter's
     * data in place instead of swapping references.
     */
    private List<RecyclerViewData> mList;

    public ForTypeAdepter(Context context, List<RecyclerViewData> datas
            ,DeleteLisrter deleteLisrter) {
        super(context, datas);
        this.deleteLisrter = deleteLisrter;
        inflater = LayoutInflater.from(context);
        mList = datas;
    }

    @Override
    public ForTypeAdepter.ImageViewHolder createRealViewHolder(Context context,View view, int viewType){
        return new ForTypeAdepter.ImageViewHolder(context,view,viewType);
    }

    public void setmList(List<RecyclerViewData> tList) {
        // This is an identity check. If the caller passes back this very list, clear() would empty
        // it before addAll copied from it, and every item would be lost. Skipping the copy keeps
        // the data and still refreshes the view.
        if (mList != tList) {
            mList.clear();
            mList.addAll(tList);
        }
        notifyRecyclerViewData();
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        return inflater.inflate(R.layout.layout_for_dept_head, parent, false);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return inflater.inflate(R.layout.common_dy_swip_text, parent, false);
    }

    @Override
    public void onBindGroupHolder(ForTypeAdepter.ImageViewHolder holder,final int position, int GroupPosition,final JobListVo item) {
        holder.text.setText(item.getName());
        // A zero or negative count hides the badge. A count of 3, for example, shows "已选3".
        if (item.getTaskNum()<=0){
            holder.tvNumber.setVisibility(View.GONE);
        }else {
            int taskNum=item.getTaskNum();
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText("已选"+taskNum);
        }
     }

    @Override
    public void onBindChildpHolder(ForTypeAdepter.ImageViewHolder holder, int groupPosition, int childPosition, int position, JobListVo dataCild) {

        // The listener is set again on every bind, so a recycled holder reports the child it
        // currently shows and not the one it was first bound to.
        holder.delete.setOnClickListener(view -> deleteLisrter.deleteData(dataCild,groupPosition,childPosition));
        // If the item's name is empty, the row falls back to the answer sub-type name.
        holder.listtext.setText(AbStrUtil.isEmpty(dataCild.getName())? dataCild.getAnswerSubTypeName(): dataCild.getName());
        holder.listtext.setGravity(Gravity.CENTER_VERTICAL);
    }

    public class ImageViewHolder extends BaseViewHolder {
        public ImageView delete;
        public TextView listtext,text,tvNumber;
        public ImageViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            delete = (ImageView) itemView.findViewById(R.id.check_img);
            listtext = (TextView) itemView.findViewById(R.id.txt);
            text = (TextView) itemView.findViewById(R.id.text);
            tvNumber =  itemView.findViewById(R.id.tv_number);
        }

        @Override
        public int getChildViewResId() {
            return R.id.swipe;
        }

        @Override
        public int getGroupViewResId() {
            return R.id.group;
        }
    }

    /**
     * Callback receiving the tapped child item plus its group index and its index within that
     * group.
     */
    public interface DeleteLisrter{
        public void deleteData(JobListVo list, int parentIndex, int childIndex);
    }
}
