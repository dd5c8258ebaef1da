/*
 * Searches management reports by title and lets the user open, rebuild or delete what it finds.
 * Two lists share the screen. lv_search holds full-text suggestions, fetched under request code
 * 275 once typing pauses for 100 ms. listView holds the reports that searchManagementReport
 * matches. Each response shows its own list and hides the other. Rebuild and delete requests store
 * the affected row position before they are sent. onRequestSucesss then updates dataBeanList at
 * that position and sets isRefesh, so the back button tells other screens to refresh
 * "update_content".
 */
package com.zenbevia.work.report.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.CloseDialog;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.HospitalQueryVo;
import com.zenbevia.vo.RowsVo;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.report.adapter.ReportListAdpter;
import com.zenbevia.work.report.adapter.RepotMangerAdapter;
import com.zenbevia.work.report.model.ManagementReportBean;
import com.zenbevia.work.report.model.ReportDataBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class SearchReportActivity extends BasepulltorefreshActivity<ManagementReportBean> implements AdapterView.OnItemClickListener, RepotMangerAdapter.RepotMangerLisnter {

	String rptTitle, postId;
	SearchView mSearchView;
	ListView lv_search;
	int searchTimeType;
	RepotMangerAdapter mAdapter;
	String editString;
	List<RowsVo> strings = new ArrayList<RowsVo>();

	ReportListAdpter adpter;
	private MyHandler handler = new MyHandler(this);
	boolean isTitle;
	CloseDialog closeDialog;
	/*--------------删除相关--------------*/
	Dialog deletDialog;
	int delePosition, refeshPosition;
	boolean isRefesh;

	/**
	 * Queries suggestions with whatever editString holds when it runs. Every text change removes
	 * the pending post before posting again, so typing "a" then "ab" within 100 ms sends only
	 * "ab".
	 */
	private Runnable delayRun = new Runnable() {
		@Override
		public void run() {
			queryReportInstanceByFulltext(editString);
		}
	};
	/**
	 * Request codes passed to onComomReq by reBuildReport and delManagementReport;
	 * onRequestSucesss matches them to pick the list update.
	 */
	public static final int REFESH_SUCESS = 279, DELETE_SUCESS = 281;

	@Override
	protected void initChildView() {
		isUpdate = false;
		searchTimeType = getIntent().getIntExtra("searchTimeType", 0);
		postId = tools.getValue("postid");
		mSearchView = findView(R.id.search_view);
		lv_search = findView(R.id.lv_search);
		mSearchView.setEtSearchHint("输入报告名称搜索");
		mSearchView.setImgBackClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The notification is sent only if a rebuild or delete succeeded during this
				// visit.
				if (isRefesh) EventManager.getInstance().notify("", "update_content");
				finish();
			}
		});
		setEmperty("未搜索到含有该关键字的报告");
		setEmpertyIv(R.drawable.search_checit);
		lv_search.setOnItemClickListener(this);
		mSearchView.setEtSearchOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					rptTitle = v.getText().toString().trim();
					getListData();

					// The same analytics event, with the search text, is sent from the keyboard
					// action, the search button and a suggestion tap.
					Map sign = AbViewUtil.getMapSign();
					sign.put("Um_Key_SearchContent", rptTitle);
					MobclickAgent.onEvent(SearchReportActivity.this, "Um_Event_SearchReport", sign);

					return true;
				}
				return false;
			}
		});
		mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rptTitle = mSearchView.getEtSearch().trim();
				getListData();

				Map sign = AbViewUtil.getMapSign();
				sign.put("Um_Key_SearchContent", rptTitle);
				MobclickAgent.onEvent(SearchReportActivity.this, "Um_Event_SearchReport", sign);
			}
		});
		mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (delayRun != null) {
					// 每次editText有变化的时候，则移除上次发出的延迟线程
					handler.removeCallbacks(delayRun);
				}
				editString = s.toString();
				// A non-empty edit schedules a suggestion query. An empty edit, or the first edit
				// after a suggestion was picked (isTitle), clears the suggestions instead. isTitle
				// is then reset, so later typing queries again.
				if (!AbStrUtil.isEmpty(editString) && !isTitle) {
					handler.postDelayed(delayRun, 100);// 延迟100ms，如果不再输入字符，则执行该线程的run方法
				} else {
					strings.clear();
					if (adpter != null) adpter.notifyDataSetChanged();
					isTitle = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void getListData() {
		// 报告管理、自由搜索
		searchManagementReport();
	}


	public void searchManagementReport() {
		showprocessdialog();
		AbViewUtil.colseVirtualKeyboard(this);
		try {
			JSONObject json = new JSONObject();
			json.put("postId", postId);// 岗位id
			json.put("rptTitle", rptTitle);// 报告名称
			// The search asks for at most 100 rows. onGetDataSuc disables pull mode, so no further
			// pages are requested.
			json.put("rows", 100);// 每页返回记录条数
			MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, json, "report/searchManagementReport");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestSucesss(int reqcode, JSONObject obj) {
		super.onRequestSucesss(reqcode, obj);
		switch (reqcode) {
			// Response to queryReportInstanceByFulltext, which reuses this code for suggestions.
			case 275:// 报告条件搜索
				setSupervisionData(obj);
				break;
			case REFESH_SUCESS:
				isRefesh = true;
				// The server returns the report's new state in "data". It is written into the row
				// saved by reBuildReport, so the button label can change without a new search.
				int status = obj.optInt("data");
				dataBeanList.get(refeshPosition).setState(status);
				mAdapter.setList(dataBeanList);
				break;
			case DELETE_SUCESS:
				isRefesh = true;
				// delePosition was stored by delManagementReport before the request, so the row
				// removed is the one the user chose.
				dataBeanList.remove(delePosition);
				mAdapter.setList(dataBeanList);
				ToastUtils.showToast(this, obj.optString("msg"));
				break;
		}
	}

	protected void setSupervisionData(JSONObject obj) {
		strings.clear();
		lv_search.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// Replaces the suggestion rows with the rows parsed from "data". The adapter is built once
		// over the strings list, so later responses only need a change notification.
		HospitalQueryVo mQueryVo = GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), HospitalQueryVo.class);
		strings.addAll(mQueryVo.getRows());
		if (adpter == null) {
			adpter = new ReportListAdpter(this, strings);
			lv_search.setAdapter(adpter);
		} else {
			adpter.notifyDataSetChanged();
		}
	}

	/**
	 * 自由搜索匹配
	 *
	 * @param key
	 */
	public void queryReportInstanceByFulltext(String key) {
		try {
			JSONObject json = new JSONObject();
			json.put("keyWord", key);// 搜索关键字
			json.put("rows", 100);// 每页返回记录条数
			MainBizImpl.getInstance().onComomReq(this, 275, json, "report/queryReportInstanceByFulltext");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onGetDataSuc(JSONObject obj) {
		dataBeanList.clear();
		listView.setVisibility(View.VISIBLE);
		lv_search.setVisibility(View.GONE);
		// Clears the previous matches before adding the new rows. If the rows are empty, the list
		// stays empty.
		ReportDataBean mBean = GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), ReportDataBean.class);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		if (!ListUtils.isEmpty(mBean.getRows())) {
			dataBeanList.addAll(mBean.getRows());
		}
		if (mAdapter == null) {
			mAdapter = new RepotMangerAdapter(this, dataBeanList, this, false);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(this);
		} else {
			mAdapter.setList(dataBeanList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int viewId = parent.getId();
		// Taps are told apart by the list's view id. Taps on listView do nothing here, since
		// report actions arrive through the RepotMangerAdapter callbacks.
		switch (viewId) {
			case R.id.listView:

				break;
			case R.id.lv_search:
				RowsVo mRowsVo = strings.get(position);
				// Marks that the coming text change comes from a picked suggestion. The title
				// search then runs with that suggestion's alias as the title.
				isTitle = true;
				rptTitle = mRowsVo.getRptTitleAlias();
				mSearchView.setEtSearchText(rptTitle);
				getListData();
				Map sign = AbViewUtil.getMapSign();
				sign.put("Um_Key_SearchContent", rptTitle);
				MobclickAgent.onEvent(this, "Um_Event_SearchReport", sign);
				break;
		}
	}

	@Override
	public void lookReport(int id) {
		Intent toReportConditionActivity = new Intent(this, ReportConditionActivity.class);
		toReportConditionActivity.putExtra("reportId", id);
		startActivity(toReportConditionActivity);

	}

	@Override
	public void LookDetails(ManagementReportBean bean, int position) {
		int states = bean.getState();
		// States 3, 5 and 6 open the report URL in a web page. State 4 offers rebuild on the right
		// button and delete on the left. Any other state only shows a toast saying the report is
		// still being generated.
		switch (states) {
			case 3:// 查看报告
			case 5:// 编辑修正
			case 6:// 编辑修正完成
				Intent intent = new Intent(this, WebMainActivity.class);
				intent.putExtra("url", bean.getOpenUrl());
				startActivity(intent);
				break;
			case 4:// 重新生成报告
				if (closeDialog == null) closeDialog = new CloseDialog(this);
				closeDialog.show();
				// The listener is set again on every tap, so the shared dialog acts on the bean
				// and position of the latest tap.
				closeDialog.setButtomClick(new CloseDialog.ButtomClick() {

					@Override
					public void onRightLienster() {
						reBuildReport(bean.getId(), position);
						if (closeDialog != null && closeDialog.isShowing()) {
							closeDialog.dismiss();
						}
					}

					@Override
					public void onLeftLienster() {
						delManagementReport(bean.getId(), position);
						if (closeDialog != null && closeDialog.isShowing()) {
							closeDialog.dismiss();
						}
					}
				});
				break;
			default:
				ToastUtils.showToast(this, "正在努力生成报告中....\n（大约需要2-3分钟时间）");
				break;

		}
	}

	@Override
	public void LookDelete(ManagementReportBean bean, int position) {
		// Asks for confirmation first. onDelete then looks the bean up again by position before
		// sending the delete.
		deletDialog = new ComomDialog(this, "确认是否删除该模板？", R.style.SelectDialog, v -> {
			onDelete(position);
			deletDialog.dismiss();
		});
		deletDialog.show();
	}

	private void onDelete(int position) {
		ManagementReportBean bean = dataBeanList.get(position);
		delManagementReport(bean.getId(), position);
	}

	public void delManagementReport(int arId, int delePosition) {
		showprocessdialog();
		this.delePosition = delePosition;
		try {
			JSONObject json = new JSONObject();
			json.put("arId", arId);// 申请id(非报告id)
			MainBizImpl.getInstance().onComomReq(this, DELETE_SUCESS, json, "report/delManagementReport");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void reBuildReport(int arId, int refeshPosition) {
		showprocessdialog();
		// The position is stored first so that the REFESH_SUCESS branch can update the correct
		// row.
		this.refeshPosition = refeshPosition;
		try {
			JSONObject json = new JSONObject();
			json.put("arId", arId);// 申请id(非报告id)
			MainBizImpl.getInstance().onComomReq(this, REFESH_SUCESS, json, "reportApply/reBuildReport");
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
		return R.layout.search_report_activity;
	}

	@Override
	protected int getEmpertyViewId() {

		return 0;
	}
}
