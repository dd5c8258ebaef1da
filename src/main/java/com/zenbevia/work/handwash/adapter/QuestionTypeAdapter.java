/*
 * Backs an expandable list of JobListVo entries: each top-level entry is a group, and its
 * getChildren() list supplies the rows under it. The isOpen flag, fixed at construction, flattens
 * the list by making every group report zero children and hiding the expand indicator. Groups and
 * children inflate the same item layout, and children get only a name and a tinted background.
 * setdata swaps in a new list and triggers a redraw.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	List<JobListVo> list = new ArrayList<>();
	Context context;
	private boolean isOpen;

	public QuestionTypeAdapter(Context context, List<JobListVo> list, boolean isOpen) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.isOpen = isOpen;
	}

	@Override
	public int getGroupCount() {
		// An empty list gives zero groups, so the expandable list asks for no group or child
		// views.
		if (ListUtils.isEmpty(list)) {
			return 0;
		}
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the same condition as the indicator check in getGroupView, so the arrow shows only
		// for groups that can actually expand.
		if (ListUtils.isEmpty(list.get(groupPosition).getChildren()) || isOpen) {
			return 0;
		} else {
			return list.get(groupPosition).getChildren().size();
		}

	}

	@Override
	public JobListVo getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public JobListVo getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getChildren().get(childPosition);
	}

	/**
	 * Ids are plain positions, matching hasStableIds returning false; they shift whenever setdata
	 * changes the order.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.question_type_item, null);
		JobListVo job = list.get(groupPosition);
		TextView textView = BaseViewHolder.get(convertView, R.id.textview);
		TextView tvDistion = BaseViewHolder.get(convertView, R.id.tv_distion);
		ImageView checkImg = BaseViewHolder.get(convertView, R.id.check_img);
		textView.setText(job.getName());
		if (!AbStrUtil.isEmpty(job.getRemark())) {
			tvDistion.setText(job.getRemark());
			tvDistion.setVisibility(View.VISIBLE);
		} else {
			tvDistion.setVisibility(View.GONE);
		}
		if (ListUtils.isEmpty(job.getChildren()) || isOpen) {
			checkImg.setVisibility(View.GONE);
		} else {
			checkImg.setVisibility(View.VISIBLE);
			// isExpanded comes from the list widget, so the arrow image follows the group's
			// current state each time the row is redrawn.
			if (isExpanded) {
				checkImg.setImageResource(R.drawable.expand_true);
			} else {
				checkImg.setImageResource(R.drawable.expand_false);
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.question_type_item, null);
		JobListVo job = list.get(groupPosition).getChildren().get(childPosition);
		TextView textView = BaseViewHolder.get(convertView, R.id.textview);
		textView.setText(job.getName());
		// The background tint is what sets child rows apart from groups, since both use
		// question_type_item.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.ll_perfect_bg));
		return convertView;
	}

	/**
	 * The reference is stored without copying; a caller that later changes this list must call
	 * setdata or notifyDataSetChanged again before the view shows the change.
	 */
	public void setdata(List<JobListVo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
