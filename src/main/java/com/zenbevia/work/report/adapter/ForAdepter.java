/*
 * Adapter for an expandable list built on the drawthink BaseRecyclerViewAdapter, in which both
 * group headers and child rows are NewDepartVos.DataBean.ChildrenBean items. getGroupView and
 * getChildView supply the two row layouts, and createRealViewHolder wraps either one in the same
 * ImageViewHolder type. Group headers show a name and a selected-count badge. Child rows show a
 * label and, only when isEnable was true at construction, a delete icon whose click goes to the
 * DeleteLisrter with the item and its positions.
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
import com.zenbevia.vo.NewDepartVos;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * 管理的单元：按院区分组，可删除单元
 */
public class ForAdepter extends BaseRecyclerViewAdapter<NewDepartVos.DataBean.ChildrenBean, NewDepartVos.DataBean.ChildrenBean, ForAdepter.ImageViewHolder> {
    DeleteLisrter deleteLisrter;
    LayoutInflater inflater;
    /**
     * Holds the list passed to the constructor; setmList refills this list in place rather than
     * replacing it.
     */
    private List<RecyclerViewData> mList;
    /**
     * 是否可以删除
     */
    private boolean isEnable;

    public ForAdepter(Context context, List<RecyclerViewData> datas, DeleteLisrter deleteLisrter, boolean isEnable) {
        super(context, datas);
        this.deleteLisrter = deleteLisrter;
        this.isEnable = isEnable;
        inflater = LayoutInflater.from(context);
        mList = datas;
    }

    @Override
    public ForAdepter.ImageViewHolder createRealViewHolder(Context context, View view, int viewType) {
        return new ForAdepter.ImageViewHolder(context, view, viewType);
    }

    public void setmList(List<RecyclerViewData> tList) {
        // When tList is the very list already held, clearing first would also empty the source, so
        // the copy is skipped and only the refresh runs.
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
    public void onBindGroupHolder(ForAdepter.ImageViewHolder holder, int position, int groupPosition, NewDepartVos.DataBean.ChildrenBean item) {
        holder.text.setText(item.getName());
        // A count of zero or less hides the badge; for example, userNum 3 shows "已选3".
        if (item.getUserNum() <= 0) {
            holder.tvNumber.setVisibility(View.GONE);
        } else {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText("已选" + item.getUserNum());
        }
    }

    @Override
    public void onBindChildpHolder(ForAdepter.ImageViewHolder holder, int groupPosition, int childPosition, int position, NewDepartVos.DataBean.ChildrenBean dataCild) {
        holder.delete.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        // The listener is set to null when deletion is off, so a recycled holder cannot keep a
        // listener from an earlier bind; groupPosition and childPosition are captured at bind
        // time.
        holder.delete.setOnClickListener(isEnable ? view -> deleteLisrter.deleteData(dataCild, groupPosition, childPosition) : null);
        // Without a word name the row shows just the name; otherwise wordName, "-" and name are
        // passed to AbStrUtil.strContactStr.
        holder.listtext.setText(AbStrUtil.isEmpty(dataCild.getWordName()) ? dataCild.getName()
                : AbStrUtil.strContactStr(dataCild.getWordName(), "-", dataCild.getName()));
        holder.listtext.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * One holder type serves both layouts, so each lookup only finds views present in the inflated
     * layout: group binding uses text and tvNumber, child binding uses delete and listtext.
     */
    public class ImageViewHolder extends BaseViewHolder {
        public ImageView delete;
        public TextView listtext, text, tvNumber;

        public ImageViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            delete = (ImageView) itemView.findViewById(R.id.check_img);
            listtext = (TextView) itemView.findViewById(R.id.txt);
            text = (TextView) itemView.findViewById(R.id.text);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }

        /**
         * Reports the resource ids of the child and group containers to the base holder.
         */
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
     * Receives the child item that was clicked, with the group and child positions captured when
     * its row was bound.
     */
    public interface DeleteLisrter {
        void deleteData(NewDepartVos.DataBean.ChildrenBean childGroupData, int groupPosition, int childPosition);
    }
}
