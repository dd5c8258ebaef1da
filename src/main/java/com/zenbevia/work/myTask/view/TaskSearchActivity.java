/*
 * Searches tasks by a name keyword, with three tabs that choose the search type (1, 2 or 3) sent
 * to the server, and shows a per-user search history when the box is empty. A search started by
 * the search button, the keyboard search key, a history tap or a tab change sets page to 1 and
 * goes through getListData, setVisision, getData and searchManagementReport. That last step posts
 * a ManagementBean as JSON plus the page number. On success, onGetDataSuc stores the keyword in
 * history and appends the returned rows to the list. searchTimeType, page, editString and
 * historyList are shared by these steps.
 */
package com.zenbevia.work.myTask.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.checklist.search.view.TableHistoryView;
import com.zenbevia.work.myTask.adapter.TaskMangerAdapter;
import com.zenbevia.work.myTask.model.ManagementBean;
import com.zenbevia.work.myTask.model.TaskManagementBean;
import com.zenbevia.work.myTask.utils.HistoryView;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the search box listeners, the history tap callback and the list item callback, so
 * every user action reaches this one class.
 */
public class TaskSearchActivity  extends BasepulltorefreshActivity<TaskManagementBean> implements  View.OnClickListener, TableHistoryView.SearchListenrt ,
		TextView.OnEditorActionListener, TextWatcher, TaskMangerAdapter.RepotMangerLisnter {
	HistoryView historyView;
	SearchView searchView;
	TaskMangerAdapter mAdapter = null;
	List<PlatfromSearchCache> historyList;
	/**
	 * Reused for whichever tab view is being styled at the moment; it holds no lasting per-tab
	 * state.
	 */
	ViewHolder holder;
	TabLayout tabLayout;
	ToolSeverUtils mUtils;
	/**
	 * Search type 1, 2 or 3; it is sent in each request and decides which detail screen a row
	 * opens.
	 */
	private int searchTimeType;
	ManagementBean managementBean;
	/**
	 * Last text read from the search box; onEvent reports it after getListData has refreshed it.
	 */
	String  editString;

	class ViewHolder {
		TextView   mTabItemName;

		ViewHolder(View tabView) {

			mTabItemName  = tabView.findViewById(R.id.tab_item_name);
		}
	}



	@Override
	protected void initChildView() {
		// A missing extra defaults to 1, so the first tab is selected.
		searchTimeType   = getIntent().getIntExtra("searchTimeType",1);//1，2，3，
		managementBean = new ManagementBean(searchTimeType);
		mUtils = ToolSeverUtils.getInstace();
		historyView = (HistoryView) findView(R.id.history_view);
		searchView = (SearchView) findView(R.id.search_view);
		tabLayout = (TabLayout) findView(R.id.tobhost);
		/**给控件设置监听事件*/
		searchView.setBtnSearchOnClickListener(this);
		searchView.setEtSearchOnEditorActionListener(this);
		searchView.setEtSearchOnTextWatcherListener(this);
		searchView.setEtSearchHint("请输入任务名称关键字");
		/** 初始化searchview*/
		searchView.init(this);
		setHistoryView();
		initTopView();

	}
	private void initTopView() {
		List<String> keyArr = getKeyArr();
		holder =null;
		// Tab index i matches search type i+1, so an extra of 2 makes index 1 the bold,
		// highlighted tab.
		for (int i = 0; i < keyArr.size(); i++) {
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setCustomView(R.layout.tab_layout);
			holder = new ViewHolder(tab.getCustomView());
			if(i== searchTimeType -1)
			{
				holder.mTabItemName.setSelected(true);
				holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.mTabItemName.setTextColor(ContextCompat.getColor(this,R.color.top_color));
			}
			else
			{
				holder.mTabItemName.setTextColor(ContextCompat.getColor(this,R.color.content_title_black));

			}
			holder.mTabItemName.setText(keyArr.get(i));
			tabLayout.addTab(tab);
		}
		// Selecting before the listener is added means the starting tab does not fire a search.
		tabLayout.getTabAt(searchTimeType -1).select();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				List<Integer> tabValue = getValueArr();
				getKeyArr();
				holder = new ViewHolder(tab.getCustomView());
				int position = tab.getPosition();

				// Maps tab position to search type, e.g. position 2 gives type 3, then searches
				// again from the first page with the current box text.
				searchTimeType = tabValue.get(position);
				page = 1;
				holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.mTabItemName.setTextColor(ContextCompat.getColor(TaskSearchActivity.this,R.color.top_color));
				// getData returns at once when the box is empty, so switching tabs with no keyword
				// only restyles the tabs.
				getData(searchView.getEtSearch());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				holder = new ViewHolder(tab.getCustomView());
				holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.mTabItemName.setTextColor(ContextCompat.getColor(TaskSearchActivity.this,R.color.content_title_black));
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}
	@Override
	protected int getEmpertyViewId() {
		return R.layout.check_search_empty;
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_search_activity;
	}
	/**
	 * Tab labels, kept in the same order as getValueArr so that index i pairs with value i.
	 */
	public List<String> getKeyArr() {
		List<String> arr = new ArrayList<String>();
		arr.add("待执行");
		arr.add("我发布");
		arr.add("抄送我");
		return arr;
	}
	public List<Integer> getValueArr() {
		List<Integer> arr = new ArrayList<Integer>();
		arr.add(1);
		arr.add(2);
		arr.add(3);
		return arr;
	}
	/**
	 * set历史搜索view
	 */
	public void setHistoryView() {
		try {
			// History is filtered by the stored user_id; if the query finds nothing, an empty list
			// is used so later add and clear calls have a list to work on.
			if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(
					Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id")))))) {
				historyList = DataBaseHelper.getDbUtilsInstance(this).findAll(
						Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
				historyView.setGridViewAdapter(historyList, this);
			} else {
				historyList = new ArrayList<PlatfromSearchCache>();
				historyView.setGridViewAdapter(historyList, this);
			}
			historyView.setIvDeleteOnClickListener(this);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	protected void setSupervisionData(JSONObject resp) {
		// Runs on every successful response, so only keywords that got an answer are added to
		// history.
		setPlatfromSearchCache();//数据缓存到数据库
		if(null==resp.optJSONArray("rows")){
			return;
		}
		List<TaskManagementBean> dataList = GsonUtils.getList(resp.optJSONArray("rows").toString(), TaskManagementBean.class);
		// Exactly 10 rows is taken as a full page, so pulling up can load the next page; fewer
		// rows means the last page, and only pull-down refresh stays on.
		if(!ListUtils.isEmpty(dataList)&&dataList.size()==10){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
		// Rows are appended, so later pages add to the earlier ones in the same adapter.
		dataBeanList.addAll(dataList);
		if (dataBeanList.size() > 0) {
			if (mAdapter == null) {
				mAdapter = new TaskMangerAdapter(this, dataBeanList, this);
				listView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}else{
			// With no rows, the adapter is given the empty list and the empty-state image,
			// background and message are shown.
			if (mAdapter != null) {
				mAdapter.setList(dataBeanList);
			}
			setEmpertyIv(R.drawable.iv_kong);
			setEmpertyLayBg(R.color.white);
			setEmperty("未搜索到相关内容\n请换个关键词再试一试");
		}

	}
	@Override
	protected void getListData() {
		// Reads the box again so editString matches the text actually searched.
		editString = searchView.getEtSearch();
		setVisision(editString);
		getData(editString);
	}

	@Override
	public void onRequestErro(String msg, int request) {
		super.onRequestErro(msg, request);
		dismissdialog();
		setEmpertyIv(R.drawable.iv_kong);
		setEmpertyLayBg(R.color.white);
		setEmperty("未搜索到相关内容\n请换个关键词再试一试");
	}

	@Override
	public void onRequestFail(int request) {
		super.onRequestFail(request);
		dismissdialog();
		setEmpertyIv(R.drawable.iv_kong);
		setEmpertyLayBg(R.color.white);
		setEmperty("未搜索到相关内容\n请换个关键词再试一试");
	}
	@Override
	public BaseAdapter getAdapter() {
		return null;
	}

	@Override
	protected void onGetDataSuc(JSONObject resp) {
		setSupervisionData(resp);
	}

	/**
	 * 搜索内容为空时显示历史记录，否则显示结果列表
	 *
	 * */
	public void setVisision(String searchString) {
		// Empty text shows the history grid and hides results; any other text does the reverse.
		if (AbStrUtil.isEmpty(searchString)) {
			if (!ListUtils.isEmpty(historyList)) {
				historyView.setGridViewAdapter(historyList, this);
			}
			historyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			historyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				// An empty box makes the button do nothing.
				if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
					page=1;
					getListData();
	 				onEvent(editString);

				}
                break;
			case R.id.iv_delete:
				try{
					// Clears the list in memory and every PlatfromSearchCache row in the database,
					// then redraws the grid with no tap listener.
					historyList.clear();
					DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
					historyView.setGridViewAdapter(historyList, null);
				}catch(DbException e){ e.printStackTrace();}
				break;
			default:
				break;
		}
	}

	public void getData(String key) {
		// An empty keyword sends no request and shows no progress dialog.
		if (AbStrUtil.isEmpty(key)) {
	 		return;
		}
		showprocessdialog();
		searchManagementReport(key);

	}


	public void searchManagementReport(String name) {
		try {
			ManagementBean bean = new ManagementBean(searchTimeType);
			bean.setTaskName(name);
			// The bean is turned into JSON with Gson, then page is added so the server returns
			// that page. 272 is the request code passed along with the task list path.
			JSONObject obj = new JSONObject(TaskUtils.gson.toJson(bean));
			obj.put("page", page);
			MainBizImpl.getInstance().onComomReq(this, 272, obj, "taskV2/getTaskLisPage");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject resp) {
		super.onRequestSucesss(requestCode, resp);
		// Closes the progress dialog that getData opened.
		dismissdialog();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		editString = s.toString();
		// Only clearing the box switches back to history; typing text does not search until the
		// user asks.
		if (AbStrUtil.isEmpty(editString)) {//搜索框内容为空
			setVisision(editString);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void toSearch(int position, String key) {
		// Putting the history key into the box first lets getListData and setPlatfromSearchCache
		// read it from there.
		searchView.setEtSearchText(key);
		page=1;
		getListData();
		onEvent(key);
	}

	/**
	 * 将平台元素进行存储，保存前判断当前key是否已经存在，如果存在就不保存数据，否则保存数据
	 */
	private void setPlatfromSearchCache() {
		boolean isNewKey = true;
		String key = searchView.getEtSearch();//搜索框中输入的内容
		if (!AbStrUtil.isEmpty(key)) {
			// The match is exact, so the same keyword is stored once; an empty box stores nothing.
			for (PlatfromSearchCache ele : historyList) {
				if (ele.getKey().equals("" + key)) {
					isNewKey = false;
					break;
				}
			}
		} else
			isNewKey = false;

		if (isNewKey) {
			try {
 				PlatfromSearchCache searchCache = new PlatfromSearchCache();
				searchCache.setKey(key);
				searchCache.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
				// At six entries the last, oldest one is dropped before the new key goes to the
				// front, so a list of six stays at six.
				if(historyList.size()>=6) {
					historyList.remove(historyList.size() - 1);
				}
				historyList.add(0, searchCache);
				// The table is rewritten in full so the saved rows follow the new order of the
				// list.
				DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
				DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);

			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	private void onEvent(String searchContent ) {
		// Adds the search text to the map from AbViewUtil.getMapSign and logs it as a search event
		// in the analytics service.
		Map<String, String> map = AbViewUtil.getMapSign();
		map.put("Um_Key_SearchContent", searchContent);
		MobclickAgent.onEvent(this, "Um_Event_TaskSearch", map);
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		//软键盘的搜索键触发搜索
		if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
			// The text is trimmed here, but getListData reads the box again without trimming
			// before the request.
			editString = v.getText().toString().trim();
			page=1;
  			getListData();
			onEvent(editString);

			return true;
		}

		return false;
	}

	@Override
	public void LookDetails(TaskManagementBean reportMangerBean,int position) {
			// Type 1 opens ExecuteActivity; types 2 and 3 open GiveOutActivity. Both get the task
			// id and the current search type.
			if(searchTimeType!=1){
				Intent intent1 = new Intent(this, GiveOutActivity.class);
				intent1.putExtra("taskId",reportMangerBean.getTaskId());
				intent1.putExtra("searchTag",searchTimeType);
				startActivity(intent1);
			}else{
				Intent intent = new Intent(this, ExecuteActivity.class);
				intent.putExtra("taskId",reportMangerBean.getTaskId());
				intent.putExtra("searchTag",searchTimeType);
				startActivity(intent);
			}



	}

}
