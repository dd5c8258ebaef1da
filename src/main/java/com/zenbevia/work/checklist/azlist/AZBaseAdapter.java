/*
 * Base adapter over AZItemEntity rows that answers letter queries by position. getSortLetters lets
 * a title decoration spot where groups start, and getSortLettersFirstPosition lets a side bar jump
 * to a letter. mDataList is never null.
 */
package com.zenbevia.work.checklist.azlist;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.AssessmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母排序的列表适配器基类，供标题分组和右侧字母栏定位使用
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<AZItemEntity<T>> mDataList;

    public AZBaseAdapter(List<AZItemEntity<T>> dataList) {
        // Null becomes an empty list so size and lookups need no null checks; a non-null list is
        // kept by reference, so later changes to it appear here.
        mDataList = dataList == null ? new ArrayList<AZItemEntity<T>>() : dataList;
    }

    /**
     * 条目点击
     */
    public interface OnItemClickLitener extends AssessmentAdapter.OnItemClickLitener {
    }

    public void setDataList(List<AZItemEntity<T>> dataList) {
        mDataList = dataList == null ? new ArrayList<AZItemEntity<T>>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 条目的排序字母
     */
    public String getSortLetters(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1), return null instead of
        // throwing.
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position).getSortLetters();
    }

    /**
     * 某字母第一次出现的位置，没有时返回 -1
     */
    public int getSortLettersFirstPosition(String letters) {
        // Linear scan that returns the first match. Entries with null letters never match, but a
        // null argument throws NullPointerException.
        for (int i = 0; i < mDataList.size(); i++) {
            if (letters.equals(mDataList.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }
}
