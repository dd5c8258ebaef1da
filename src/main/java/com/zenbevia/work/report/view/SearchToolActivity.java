/*
 * Searches supervision tools by keyword and returns the chosen tool to the screen that opened it.
 * A keyboard search action or the search button takes the trimmed text and sends request 272
 * through ToolSeverUtils, together with the period list from the intent. The request is scoped by
 * id when one was given. The response is a list of tool groups, which getData flattens into their
 * child rows, each tagged with its parent and a highlight string. Tapping a row returns it as
 * "tool_bean" with RESULT_OK and closes the screen.
 */
package com.zenbevia.work.report.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.report.ToolListAdpter;
import com.zenbevia.work.report.model.PeriodBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class SearchToolActivity extends BasepulltorefreshActivity<ToolBean> implements AdapterView.OnItemClickListener {
	String editString;
	SearchView mSearchView;
	List<PeriodBean> mList;
	int id;

	ToolSeverUtils toolSeverUtils;
	ToolListAdpter adpter;
	String postId;

	@Override
	protected void initChildView() {
		isUpdate = false;
		toolSeverUtils = ToolSeverUtils.getInstace();
		// The period list is optional; without it, mList stays null and is passed as such.
		if (getIntent().getExtras().getSerializable("period_bean") != null) {
			mList = (List<PeriodBean>) getIntent().getExtras().getSerializable("period_bean");
		}
		// A positive id selects the overload that scopes the search; the default 0 uses the
		// unscoped one.
		id = getIntent().getIntExtra("id", 0);
		postId = tools.getValue("postid");
		mSearchView = findView(R.id.search_view);
		mSearchView.setEtSearchHint("搜索督导工具");
		mSearchView.init(this);
		setEmperty("未搜索到包含该关键字的督导工具");
		setEmpertyIv(R.drawable.search_checit);
		// The list and the empty view stay hidden until the first search is run.
		listView.setVisibility(View.GONE);
		empertyLay.setVisibility(View.GONE);
		listView.setOnItemClickListener(this);
		mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only clearing the text changes the screen, by emptying and hiding the results.
				// Typing by itself never starts a search.
				if (AbStrUtil.isEmpty(s.toString())) {
					dataBeanList.clear();
					if (adpter != null)
						adpter.notifyDataSetChanged();
					listView.setVisibility(View.GONE);
					empertyLay.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mSearchView.setEtSearchOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					editString = v.getText().toString().trim();
					getListData();

					return true;
				}
				return false;
			}
		});
		mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editString = mSearchView.getEtSearch().trim();
				getListData();

			}
		});
	}

	@Override
	protected void getListData() {
		showprocessdialog();
		listView.setVisibility(View.VISIBLE);
		if (id > 0) {
			toolSeverUtils.searchServiceUnitToolsList(272, 0, id, AbStrUtil.getNotNullStr(editString), mList, this);
		} else {
			toolSeverUtils.searchServiceUnitToolsList(272, 0, AbStrUtil.getNotNullStr(editString), mList, this);
		}

	}

	@Override
	protected void onGetDataSuc(JSONObject obj) {
		List<ToolBean> list = GsonUtils.getList(obj.optJSONArray("data").toString(), ToolBean.class);
		getData(list);

		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		if (adpter == null) {
			adpter = new ToolListAdpter(this, dataBeanList);
			listView.setAdapter(adpter);
		} else {
			adpter.setList(dataBeanList);
		}
	}

	/**
	 * Flattens each group's children into dataBeanList, creating the list when it is empty and
	 * clearing it otherwise. Example: with editString "hygiene", a child "Hand hygiene" under
	 * parent id 7 gets toolsId 7 and the parent's name as toolsName, and its own id and name as
	 * indexLib fields. Its highlight becomes "Hand #hygiene#"; String.replace is case-sensitive,
	 * so "Hygiene" would not be marked.
	 */
	public List<ToolBean> getData(List<ToolBean> list) {
		if (ListUtils.isEmpty(dataBeanList)) {
			dataBeanList = new ArrayList<ToolBean>();
		} else {
			dataBeanList.clear();
		}
		for (ToolBean toolBean : list) {
			for (ToolBean bean : toolBean.getChildren()) {
				bean.setToolsId(toolBean.getId());
				bean.setToolsName(toolBean.getName());
				bean.setIndexLibId(bean.getId());
				bean.setIndexLibName(bean.getName());
				bean.setHighlightStr(bean.getName().replace(editString, "#" + editString + "#"));

				dataBeanList.add(bean);
			}
		}
		return dataBeanList;
	}

	@Override
	public BaseAdapter getAdapter() {
		return null;
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.search_tool_activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The position is reduced by one to index dataBeanList, so the first data row is expected
		// at list position 1.
		bundle.putSerializable("tool_bean", dataBeanList.get(position - 1));
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected int getEmpertyViewId() {
		return R.layout.check_search_empty;
	}
}
