/*
 * Lets the user switch individual tools on or off, shown as groups that each hold a nested list of
 * tools. The group list comes from MyAppliaction.getToolsState() and is shared with MyAppliaction.
 * A user toggle writes the new openState into that list, saves it through
 * MyAppliaction.saveToolsState, and sets isUpdata. When the fragment is destroyed after any such
 * change, every tool is flattened into SettingBean entries and stored as JSON under a key tied to
 * the current user_id.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.SettingBean;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/*******
 * 
 * 我的工具
 * 
 */
public class MyAcToolsFragment extends BaseTableFragment {

	List<WorkToolsVo> goupList;
	ListView gv;
	GroupAdater moduAdapter;

	/**
	 * Set only from a user-pressed switch change, so the per-user copy is written on destroy only
	 * if something was toggled.
	 */
	boolean isUpdata;

	@Override
	public void initView() {
		gv = (ListView) findView(R.id.gv);
		goupList = MyAppliaction.getToolsState();
		
		
		moduAdapter = new GroupAdater(getActivity(), goupList);
		gv.setAdapter(moduAdapter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (isUpdata) {
			setWorkToolsVo(goupList);
		}

	}

	/**
	 * Produces one SettingBean per tool across all groups. For example, groups holding 3 and 2
	 * tools give 5 entries, each with the tool's id, openState, and typeName as toolsShort.
	 */
	private void setWorkToolsVo(List<WorkToolsVo> list) {
		List<SettingBean> tools = new ArrayList<SettingBean>();

		for (WorkToolsVo vo : list) {

			List<TaskTypePopVo> lks = vo.getList();

			for (TaskTypePopVo v : lks) {

				SettingBean sbe = new SettingBean();
				sbe.setToolsId(v.getId());
				sbe.setOpenState(v.getOpenState());
				sbe.setToolsShort(v.getTypeName());
				tools.add(sbe);
			}

		}
		// The key is "work_tools_vo" followed by the stored user_id, so each user keeps a separate
		// copy.
		this.tools.putValue("work_tools_vo" + this.tools.getValue("user_id"), TaskUtils.gson.toJson(tools));

	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_user_tools;
	}

	private class GroupAdater extends DYSimpleAdapter<WorkToolsVo> {

		public GroupAdater(Context context, List list) {
			super(context, list);
		}

		@Override
		protected View setView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {

				convertView = layoutInflater.inflate(getLayoutId(), parent, false);

				ViewHolder holder = new ViewHolder();

				holder.txt = (TextView) findView(convertView, R.id.txt);

				holder.listView = (ListView) findView(convertView, R.id.list_item);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.txt.setText(goupList.get(position).getGroupName());

			holder.listView.setVisibility(View.VISIBLE);
			// A fresh ItemAdapter is built on every bind, so the nested list always shows the
			// current group's tools.
			ItemAdapter adapter = new ItemAdapter(getActivity(), ((WorkToolsVo) getItem(position)).getList());
			holder.listView.setAdapter(adapter);

			return convertView;
		}

		@Override
		public int getLayoutId() {
			return R.layout.layout_work_tools_adapter;
		}

		@Override
		public int getCount() {

			// The last group is hidden unless the "qyzk" flag is true; for example, 4 groups show
			// as 3 rows.
			return ListUtils.isEmpty(list) ? 0 : tools.getValue_boolean("qyzk") ? list.size() : list.size() - 1;
		}

		class ViewHolder {
			TextView txt;
			ListView listView;
		}
	}

	private class ItemAdapter extends DYSimpleAdapter<TaskTypePopVo> {

		public ItemAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public int getLayoutId() {
			return R.layout.my_tools_setting_adapter;
		}

		@Override
		protected View setView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();

				holder.btton = (SwitchButton) findView(convertView, R.id.btn_switch);
				holder.img = (ImageView) findView(convertView, R.id.img);
				holder.txt = (TextView) findView(convertView, R.id.txt);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final TaskTypePopVo bean = (TaskTypePopVo) getItem(position);
			holder.txt.setText(bean.getName());

			holder.btton.setChecked(bean.getOpenState() == 1 ? true : false);
			holder.btton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// setChecked during rebinding can fire a listener left on a recycled view.
					// Ignoring changes that were not pressed by the user keeps rebinding from
					// rewriting state.
					if (!buttonView.isPressed()) {
						return;
					}
					// openState 1 means on and 2 means off, matching the check at setChecked
					// above.
					isUpdata = true;
					((TaskTypePopVo) getItem(position)).setOpenState(isChecked ? 1 : 2);

					MyAppliaction.groupList = goupList;
					MyAppliaction.saveToolsState(goupList);
				}
			});

			// Tools without an icon URL fall back to a local image chosen by typeName; tools with
			// one load it through Glide.
			if (AbStrUtil.isEmpty(bean.getIcon())) {
				holder.img.setImageResource(ModuUtils.getImgId(bean.getTypeName()));
			} else {
				Glide.with(context).load(bean.getIcon()).apply(AbViewUtil.getOptions(0)) .into(holder.img);
			}
			return convertView;
		}

		class ViewHolder {
			SwitchButton btton;
			TextView txt;
			ImageView img;

		}
	}

}
