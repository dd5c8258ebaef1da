/*
 * Fills a row for each CenterRoleInfoVo with its center name, an optional person name and optional
 * role names. setView inflates center_role1_item once per view and caches its TextViews in a
 * ViewHolder stored as the view's tag. It then sets visibility and the center name's layout weight
 * from the item's fields. Personnel1Adapter builds a new instance for the nested list in each
 * personnel row.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class CenterRoleInfo1Adapter extends DYSimpleAdapter<CenterRoleInfoVo> {
	private List<CenterRoleInfoVo> mList;

	private Context mContext;

	public CenterRoleInfo1Adapter(Context context, List<CenterRoleInfoVo> list) {
		super(context, list);
		mList = list;
		mContext = context;
	}
	/**
	 * Cached TextView lookups, so findView runs only when a view is first inflated.
	 */
	class ViewHolder {
		TextView tvIdentity;
		TextView tvName;
		TextView tv_grade_name;
	}

	@Override
	protected View setView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(getLayoutId(), parent, false);

			mViewHolder = new ViewHolder();

			mViewHolder.tvIdentity = findView(convertView, R.id.tv_identity);

			mViewHolder.tv_grade_name = findView(convertView, R.id.tv_grade_name);

			mViewHolder.tvName = findView(convertView, R.id.tv_name);

			convertView.setTag(mViewHolder);
		} else
			mViewHolder = (ViewHolder) convertView.getTag();

		// With a person name shown, the center name gets weight 1 (taking leftover width) only
		// when it is longer than 9 characters; e.g. a 12-character name gets weight 1, while a
		// 9-character or empty one gets 0.
		if (!AbStrUtil.isEmpty(list.get(position).getCnName())){
			mViewHolder.tvName.setVisibility(View.VISIBLE);
			mViewHolder.tvName.setText(list.get(position).getCnName());
			LinearLayout.LayoutParams roleParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,AbStrUtil.isEmpty(list.get(position).getQcCenterName())||list.get(position).getQcCenterName().length()<=9?0:1);
			mViewHolder.tvIdentity.setLayoutParams(roleParams);
		}else {
			mViewHolder.tvName.setVisibility(View.GONE);
			LinearLayout.LayoutParams roleParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,AbStrUtil.isEmpty(list.get(position).getQcCenterName())||list.get(position).getQcCenterName().length()<=15?0:1);
			mViewHolder.tvIdentity.setLayoutParams(roleParams);
		}

		mViewHolder.tvIdentity.setText(list.get(position).getQcCenterName());


		if (!AbStrUtil.isEmpty(list.get(position).getRoleNames())){
			mViewHolder.tv_grade_name.setVisibility(View.VISIBLE);
			mViewHolder.tv_grade_name.setText(list.get(position).getRoleNames());
		}else{
			mViewHolder.tv_grade_name.setVisibility(View.GONE);
		}

		return convertView; //返回item布局
	}
	@Override
	public int getLayoutId() {
		return R.layout.center_role1_item;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
