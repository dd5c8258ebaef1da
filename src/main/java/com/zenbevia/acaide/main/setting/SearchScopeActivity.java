/*
 * Searches the inherited childList by department or unit name as the user types, and returns the
 * tapped ChrangeTwoChildren as "seleted" with result code 110. The caller can cap selection by
 * passing "num" (how many are already chosen) and "produceBatchNum" (the maximum). Both the list
 * and the empty view start hidden and appear only while the query has non-blank text.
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

import com.zenbevia.acaide.main.report.BaseSearchActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.report.adapter.UnitScopeAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

public class SearchScopeActivity extends BaseSearchActivity {
	private EditText et_search;
	private ListView listView;
	CommonTopView commontopview;
	/**
	 * Both stay 0 unless the intent carries "produceBatchNum", and with 0 the selection cap is
	 * off.
	 */
	int num, produceBatchNum;
	@Override
	public void initView() {
		et_search = (EditText) findView(R.id.et_search);
		listView=(ListView) findView(R.id.auto_list);
		commontopview=(CommonTopView)findView(R.id.commontopview);
		commontopview.init(this);
		AbViewUtil.openVirtualKeyboard(this, et_search);
		listView.setEmptyView(findView(R.id.layout_empty));

		TextView tv = (TextView)findView(R.id.tv);
		ImageView iv=(ImageView)findView(R.id.iv);
		tv.setText("未搜索到相关物理单元");
		iv.setImageResource(R.drawable.search_checit);
		// Hidden at start so the "nothing found" message does not show before the user has typed.
		findView(R.id.layout_empty).setVisibility(View.GONE);
		if (getIntent().hasExtra("produceBatchNum")) {
			// "num" is read only under the "produceBatchNum" check, so a "num" passed alone is
			// ignored.
			num = getIntent().getIntExtra("num",0);
			produceBatchNum = getIntent().getIntExtra("produceBatchNum",0);
		}
		listView.setVisibility(View.GONE);
	}

	@Override
	public void initDate() {
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				autolist.clear();
				// A blank or all-space query hides the list. Any other query shows it and keeps
				// entries whose department or unit name contains the text, ignoring case.
				if (s.toString().trim().length() > 0) {
					setVisble(1);
					for (ChrangeTwoChildren bean : childList) {
						if (bean.getDeptName().toLowerCase().contains(s.toString().toLowerCase())||bean.getUnitName().toLowerCase().contains(s.toString().toLowerCase())
								) {
							autolist.add(bean);
						}
					}
				}else {
					setVisble(0);
				}
				autoAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		autoAdapter=new UnitScopeAdapter(mcontext,autolist);
		listView.setAdapter(autoAdapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// num is not changed here; it is the caller's count. For example, with produceBatchNum
			// 5 and num 5, a tap only shows the toast.
			if (produceBatchNum>0&&num>=produceBatchNum){
				ToastUtils.showToast(this,"最多一次可选择"+produceBatchNum+"个单元生成报告");
				return;
			}
			Intent it=new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("seleted",autolist.get(position));
			it.putExtras(bundle);
			setResult(110,it);
			finish();

		});
	}

	UnitScopeAdapter autoAdapter;
	public boolean isrepeat(List<JobListVo> sList2,JobListVo vo){
		for (JobListVo jobListVo : sList2) {
			if (vo.equals(jobListVo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any positive value shows the list. Zero or less hides both the list and the empty view, so a
	 * cleared query shows nothing at all.
	 */
	void setVisble(int isVisble){
		if (isVisble>0) {
			listView.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.GONE);
			findView(R.id.layout_empty).setVisibility(View.GONE);
		}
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
