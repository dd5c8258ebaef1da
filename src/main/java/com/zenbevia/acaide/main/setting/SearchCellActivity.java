/*
 * Lets the user pick one item from a list passed in by the caller, filtering it as they type, and
 * hands the choice back as the "seleted" extra with RESULT_OK. It has two modes. When the "data"
 * extra holds a non-empty list of JobListVo, it matches on name into list and shows it through
 * UnitTypeAdapter. Otherwise it matches the inherited childList on name or word name into autolist
 * and shows it through UnitAutoAdapter. The text watcher and the adapter set-up must pick the same
 * mode, because each one notifies only its own adapter.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.dialog.UnitAutoAdapter;
import com.zenbevia.dialog.UnitTypeAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the watcher and the click handler depend on initView running before initDate, since list
 * and sList are filled from the intent there.
 */
public class SearchCellActivity extends BaseCellActivity {
	private EditText et_search;
	private ListView listView;
	CommonTopView commontopview;
	UnitTypeAdapter unitTypeAdapter;
	UnitAutoAdapter autoAdapter;
	private List<JobListVo>  list; 
	private List<JobListVo> alllist;
	/**
	 * When true (the default), a pick is refused once four items are already chosen or when it
	 * repeats one of them.
	 */
	boolean more=true;

	@Override
	public void initView() {
		et_search = (EditText) findView(R.id.et_search);
		listView=(ListView) findView(R.id.auto_list);
		commontopview=(CommonTopView)findView(R.id.commontopview);
		commontopview.init(this);
		if (getIntent().getExtras() != null) {
			Bundle bu = getIntent().getExtras();
			alllist = (List<JobListVo>) bu.getSerializable("data");
            // Items the caller has already chosen, used only by the limit and duplicate checks on
            // click.
            if(bu.getSerializable("str_list")!=null)
            	sList=(List<JobListVo>)bu.getSerializable("str_list");
            if (getIntent().hasExtra("more")) {
				more=bu.getBoolean("more",true);
			}
			// list exists only when extras are present, and it is filled only by the watcher, so
			// it stays empty until the user types.
			list=new ArrayList<>();
            if(!AbStrUtil.isEmpty(bu.getString("title")))
            	commontopview.setTitle(bu.getString("title"));
		}

		listView.setEmptyView(findView(R.id.layout_empty));

		TextView tv = (TextView)findView(R.id.tv);
		ImageView iv=(ImageView)findView(R.id.iv);
		tv.setText("未搜索到相关物理单元");
		iv.setImageResource(R.drawable.search_checit);
		AbViewUtil.openVirtualKeyboard(this, et_search);
	}

	@Override
	public void initDate() {
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Case-insensitive substring match, for example "lab" matches "Main LAB". An empty
				// query leaves the cleared list empty rather than showing everything.
				if (!ListUtils.isEmpty(alllist)) {
					list.clear();
					if (!AbStrUtil.isEmpty(s.toString())) {
						for (JobListVo vo : alllist) {
							if (vo.getName().toLowerCase().contains(s.toString().toLowerCase())
							) {
								list.add(vo);
							}
						}
					}
					unitTypeAdapter.notifyDataSetChanged();
				}else {
					autolist.clear();
					// In this mode a query of only spaces counts as empty and shows no results.
					if (s.toString().trim().length() > 0) {
						for (NewDepartVos.DataBean.ChildrenBean bean : childList) {
							if (bean.getName().toLowerCase().contains(s.toString().toLowerCase()) ||
									bean.getWordName().toLowerCase().contains(s.toString().toLowerCase())) {
								autolist.add(bean);
							}
						}
					}

					autoAdapter.notifyDataSetChanged();
				}


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
	                                      int count, int after) {
				// Shows the list again before every edit, so the empty view can take over once a
				// filter matches nothing.
				listView.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		if (alllist!=null&&alllist.size()>0) {
			unitTypeAdapter=new UnitTypeAdapter(mcontext,list);
			listView.setAdapter(unitTypeAdapter);
		}else {
			autoAdapter=new UnitAutoAdapter(mcontext,autolist);
			listView.setAdapter(autoAdapter);
		}
		listView.setOnItemClickListener((parent, view, position, id) -> {
			if (more) {
				// With four items already in sList, a fifth tap only shows the toast and the
				// screen stays open.
				if (!ListUtils.isEmpty(sList) && sList.size() >= 4) {
					ToastUtils.showToast(this, "最多选择 4个问题类别！");
					return;
				}
				if (sList != null && isrepeat(sList, list.get(position))) {
					ToastUtils.showToast(this, "不能选择重复类别！");
					return;
				}
			}
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			if (!ListUtils.isEmpty(list)) {
				bundle.putSerializable("seleted",list.get(position));
			}else {
				bundle.putSerializable("seleted",autolist.get(position));
			}
			intent.putExtras(bundle);
			setResult(RESULT_OK,intent);
			finish();
		});
	}

	private List<JobListVo> sList;
	/**
	 * Linear scan using equals. It returns true at the first match and false for an empty list.
	 */
	public boolean isrepeat(List<JobListVo> sList2,JobListVo vo){
		for (JobListVo jobListVo : sList2) {
			if (vo.equals(jobListVo)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_cell_activity;
	}
}
