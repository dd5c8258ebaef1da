/*
 * Shows a pull-to-refresh list of index entries for one tool. It requests pages from
 * "index/getIndexListByToolsId" with isSys "0" and appends each successful page to dataBeanList.
 * The first page is cached in SharedPreferences, and any error or failure swaps the list for that
 * cache with pulling disabled. Tapping a row asks ChecklistSeverUtils for that item's entries, and
 * a 1312 response opens PreviewActivity. An EventManager listener reloads page 1 on the "updata"
 * key; it is registered in initChildView and removed in onDestroy.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.adapter.ChecklistPlatformInstituteAdapter;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistPlatformInstituteFragment extends BasepulltorefreshFragment<TableBean> implements
		View.OnClickListener {

	/**
	 * Request code given to onComomReq for the list request and matched in onRequestSucesss, next
	 * to the literal 1312 used for entry details.
	 */
	public final int GET_MESSAGE_SUC = 1;
	public final int TO_HOSPOTION_SUC = 2;
	
	// 系统参考
	public final String ISSYS = "0"; 

	Bundle mBundle;
	TableBean curTableBean;
	/**
	 * Row whose isCan is set to 0 when a TO_HOSPOTION_SUC response arrives; it must hold a valid
	 * position by then.
	 */
	int index = -1;
	private ChecklistPlatformInstituteAdapter mAdapter;
	EventManager.OnNotifyListener notifyLis;
	String toolsCode;
	int toolsId;

	private PlatGuideDialog platGuideDialog;

	public static ChecklistPlatformInstituteFragment newInstance(Bundle bundle) {
		ChecklistPlatformInstituteFragment fragment = new ChecklistPlatformInstituteFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.platform_institute_fragment;
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	protected void initChildView() {
		mBundle = getArguments();
		toolsId = mBundle.getInt("toolsId", -1);
		toolsCode = mBundle.getString("toolCode");
		// Only the "updata" key does anything: it shows a progress dialog and reloads from page 1,
		// and onRequestSucesss then clears the old rows. Other keys are ignored.
		notifyLis = (ob, key) -> {
			switch (key) {
				case "updata":
					showprocessdialog();
					page = 1;
					getListData();

					break;
			}
		};
		// Paired with the unRegisterListener call in onDestroy.
		EventManager.getInstance().registerListener(notifyLis);
		page = 1;
		setEmperty("没有更多数据!");
		setEmpertyIv(R.drawable.no_data_smple);
		getListData();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible in the pager it reloads from page 1 rather than
		// keeping earlier pages.
		if (isVisibleToUser) {
			page = 1;
			getListData();
		}
	}

	@Override
	protected void getListData() {
		getData(ISSYS);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != platGuideDialog) {
			platGuideDialog.dismiss();
			platGuideDialog = null;
		}
		EventManager.getInstance().unRegisterListener(notifyLis);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	/**
	 * Builds the body {toolsId, isSys, page}; results come back through onRequestSucesss with
	 * GET_MESSAGE_SUC, or through onRequestErro or onRequestFail. If a put throws, the exception
	 * is only logged and no request is sent.
	 */
	private void getData(String sys) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("toolsId", mBundle.getInt("toolsId", 0));
			obj.put("isSys", sys);
			obj.put("page", page);
			MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, obj,
					"index/getIndexListByToolsId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * 设置平台 数据
     */
	protected void setPlatformData(JSONObject json) {
		List<TableBean> list = GsonUtils.getList(
				json.optJSONArray("data").toString(), TableBean.class);
		// Only the first page is cached, so the offline fallback can show at most that page.
		if (page == 1) {
			saveData(list);
		}
		// Only pull-down refresh is enabled, so pulling up does not load more pages.
		listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		dataBeanList.addAll(list);
		if (dataBeanList.size() <= 0) {
			setEmperty("没有更多数据!");

		} else {
			if (mAdapter == null) {
				mAdapter = new ChecklistPlatformInstituteAdapter(
						getActivity(), dataBeanList);
				listView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long arg3) {
					// Position 0 is the list header, so positions shift by one; tapping the first
					// data row gives position 1, which maps to index 0.
					curTableBean = dataBeanList.get(position - 1);// 减1 去头

					getIndexEntryInfo();

				}
			});
		}
	}
	
	/**
	 * Shows a progress dialog, which onRequestSucesss dismisses, and requests entry details for
	 * curTableBean's index library. curTableBean must already be set, as the row click does.
	 */
	public void getIndexEntryInfo(){
		showprocessdialog();
		ChecklistSeverUtils.getInstace().getIndexEntryInfo(toolsId, curTableBean.getIndexLibId(), ChecklistPlatformInstituteFragment.this);
	}
	
	/**
	 * 保存数据
	 */
	private void saveData(List<TableBean> list) {
		// When called for page 1, dataBeanList has just been cleared in onRequestSucesss, so this
		// returns early only for an empty result and leaves the older cache in place.
		if(list.equals(dataBeanList)) {
			return;
		}
		String json = TaskUtils.gson.toJson(list);
		// The key joins toolsId, a fixed text and 0; toolsId 5 gives "5summary_report_beans0".
		// setNONewWorkData and onRequestErro use the same key.
		SharedPreferencesUtil.saveString(getActivity(), toolsId + "summary_report_beans" + 0, json);
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject response) {
		dismissdialog();
		switch (requestCode) {
		case GET_MESSAGE_SUC:
			listView.onRefreshComplete();
			// Page 1 replaces the rows, and later pages append to them.
			if (page == 1) {// 首次请求或下拉刷新
				dataBeanList.clear();
			}
			onGetDataSuc(response);
			setEmperty();
			// Incremented only here, so a failed request is retried with the same page number.
			page++;// 成功返回再累计
			break;
		case 1312:
			toHome(response, curTableBean);
			break;
		case TO_HOSPOTION_SUC:
			// Assumes index points into dataBeanList and mAdapter already exists.
			dataBeanList.get(index).setIsCan(0);
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	protected void onGetDataSuc(JSONObject json) {
		setPlatformData(json);
	}

	@Override
	public void onRequestErro(String return_msg, int requestCode) {
		dismissdialog();
		listView.onRefreshComplete();
		// A "no more data" message also overwrites the cached first page with an empty string
		// before the fallback below reads it.
		if (return_msg.contains("没有更多数据")) {
			setEmperty(return_msg);
			SharedPreferencesUtil.saveString(getActivity(), toolsId + "summary_report_beans" + 0, "");
		} else {
			ToastUtils.showToast(getActivity(), return_msg);
		}
		// Every error path ends by replacing the rows with the cache.
		setNONewWorkData();
	}

	@Override
	public void onRequestFail(int requestCode) {
		dismissdialog();
		listView.onRefreshComplete();
		setNONewWorkData();
		ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");

	}

	/**
	 * 跳转到预览界面
	 */
	public void toHome(JSONObject json, TableBean bean) {

		// Expects data.indexEntryInfoList and data.indexBaseInfo. indexState is passed only when
		// present, and it falls back to 1 if it is not an int.
		JSONObject data = json.optJSONObject("data");
		List<IndexEntryInfo> list = GsonUtils.getList(
				data.optJSONArray("indexEntryInfoList").toString(),
				IndexEntryInfo.class);

		Intent intent = new Intent();
		intent.setClass(getActivity(), PreviewActivity.class);
		Bundle bundle = new Bundle();
		if(data.optJSONObject("indexBaseInfo").has("indexState")) {
			bundle.putInt("indexState", data.optJSONObject("indexBaseInfo").optInt("indexState", 1));
		}
		bundle.putSerializable("tableBean", bean);
		bundle.putSerializable("list",(Serializable) list);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 使用无网络情况下的数据
	 */
	private void setNONewWorkData() {
		// Clears the rows and disables pulling, so the cached list stays in place until a reload
		// from the listener or from becoming visible.
		dataBeanList.clear();
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		List<TableBean> list = GsonUtils.getList(SharedPreferencesUtil.getString(getActivity(), 
				toolsId + "summary_report_beans" + 0, ""), TableBean.class);

		dataBeanList.addAll(list);
		if (dataBeanList.size() <= 0) {
			setEmperty("没有更多数据!");

		} else {
			if (mAdapter == null) {
				mAdapter = new ChecklistPlatformInstituteAdapter(getActivity(), dataBeanList);
				listView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onRefreshAdapter() {
		dataBeanList.clear();
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_tips:
				List<String> strList = new ArrayList<String>();
				strList.add(CommonUtils.getString(R.string.platform_list_one));
				strList.add(CommonUtils.getString(R.string.platform_list_two));
				strList.add(CommonUtils.getString(R.string.platform_list_three));
				showPlatGuideDialog(platGuideDialog, strList, "如何补充条目内容？");
				break;
		}
	}

	@Override
	public BaseAdapter getAdapter() {
		return null;
	}
}
