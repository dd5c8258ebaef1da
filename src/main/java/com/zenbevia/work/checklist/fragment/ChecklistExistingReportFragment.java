/*
 * Lists summary reports for one tool in a pull-to-refresh view, filtered by a period type (month,
 * quarter or year) and a period value chosen in two spinners, plus a filter object. Each query
 * posts the filter with searchType, searchVal, toolId and page to report/searchSummaryReport under
 * request code 273. Results come back through onGetDataSuc, which appends them to the list.
 * Tapping a row opens either a native detail screen or a web page. While alive, the fragment also
 * reloads from page one on an "add_listdata" event.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.report.ReportDetatilsActivty;
import com.zenbevia.adapter.ExistingReportAdapter;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.views.NiceSpinner;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.vo.SummaryReportBean;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistExistingReportFragment extends BasepulltorefreshFragment<SummaryReportBean>
		implements RequestInterface {


	private ExistingReportAdapter mAdapter;

	List<SpinnerBean> mWholeArr  = new ArrayList<>();
	List<SpinnerBean> mYearArr  = new ArrayList<>();
	List<SpinnerBean> mSeasonArr  = new ArrayList<>();
	List<SpinnerBean> mMonthArr  = new ArrayList<>();

	NiceSpinner mSpType;
	NiceSpinner mSpSpecific;
	private ComonFilterVo mFilterVo;
	private EventManager.OnNotifyListener mOnNotifyListener;
	String mSearchType;
	String mSearchVal;
	String toolsCode;
	public int toolsId;
	public static ChecklistExistingReportFragment newInstance(int id,String toolsCode) {
		ChecklistExistingReportFragment fragment = new ChecklistExistingReportFragment();
		Bundle args = new Bundle();
		args.putString("toolsCode", toolsCode);
		args.putInt("toolsId", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initChildView() {
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			// toolsId falls back to -1 when the argument is absent.
			toolsId=bundle.getInt("toolsId",-1);
			toolsCode=bundle.getString("toolsCode");
		}
		mFilterVo=new ComonFilterVo();
		mSpType=findView(R.id.sp_type);
		mSpSpecific=findView(R.id.sp_specific);
		setEmpertyTxt("您可以通过查看“报告样例”\n去执行相应任务，就可以生成报告哦\n如已执行，数据将在每日6:00、14:30、20:00生成及更新报告");
			setEmpertyIv(R.drawable.no_data_smple);
			// The sample link acts only when hosted by CheckSheetActivity, and it passes QUARTER.
			setSmlepeClick(view -> {
			if(getActivity() instanceof  CheckSheetActivity)
				((CheckSheetActivity) getActivity()).startSmple(QUARTER);
		});
		// setData must run before the first getListData because it sets the default searchType "3"
		// and the latest month as searchVal.
		setData();
		listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
			// Subtracting one maps the clicked position to a data index, treating position 0 as no
			// data row.
			SummaryReportBean vo =  dataBeanList.get(position - 1);
			// "0" opens the native detail screen by title. Any other value opens the web page, but
			// only when an h5Url exists; otherwise the tap does nothing.
			if(vo.getIsShowApp().equals("0")) {
				Intent intent = new Intent(getActivity(), ReportDetatilsActivty.class);
				intent.putExtra("title", vo.getRptTitle());
				getActivity().startActivityForResult(intent, 273);
			}else {
				Intent intent = new Intent(getActivity(), WebMainActivity.class);
				if(!AbStrUtil.isEmpty(vo.getH5Url())) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", vo.getRptTitle());
					map.put("isArch",vo.getIsArch());
					map.put("h5Url",vo.getH5Url());
					map.put("indexLibId",vo.getIndexLibId()+"");
					map.put("indexLibName",vo.getIndexLibName()+"");
					map.put("isSign",tools.getValue_int("isSign")+"");
					// The web URL is EXISTING_REPORT with the map entries added as parameters.
					intent.putExtra("url", AbStrUtil.getUrl(WebUrl.EXISTING_REPORT, map, false));
					getActivity().startActivityForResult(intent, 273);
				}
			}
		});
		mAdapter = new ExistingReportAdapter(getActivity(), dataBeanList);
		listView.setAdapter(mAdapter);

		this.mOnNotifyListener = (what, tag) -> {
			switch (tag) {
				case "add_listdata":
					// The reload is posted to the list view so it runs on the UI thread,
					// restarting at page one with the list emptied.
					listView.post(() -> {
						page = 1;
						dataBeanList.clear();
						getListData();
					});
					break;
				case "update_one_listdata":
					upDateSingleData();
					break;
			}
		};
		EventManager.getInstance().registerListener(this.mOnNotifyListener);
		page=1;
		getListData();
	}

	private void setData() {
		Calendar calendar=Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int  month=calendar .get(Calendar.MONTH) + 1;
		mWholeArr.add(new SpinnerBean("3", "按月度"));
		mWholeArr.add(new SpinnerBean("2", "按季度"));
		mWholeArr.add(new SpinnerBean("1", "按年度"));
		// Quarters run from the current year down to the first year above 2017. The current year
		// lists only quarters up to the current one, newest first. Types join year and quarter, so
		// quarter 3 becomes the year followed by "3".
		for(int i=year;i>2017;i--) {
			int quarterrMath = 4;
			if(i==year) {
				quarterrMath=GetQuarterByDate(month);
			}
			for(int j=quarterrMath;j>0;j--){
				mSeasonArr.add(new SpinnerBean(i+""+j, i+"年第"+j+"季度"));
			}
		}
		for(int i=year;i>2017;i--) {
			mYearArr.add(new SpinnerBean(i+"", i+"年"));
		}
		// i counts months since the start of 2019, so month 1 of 2019 is i == 1
		int i = month;
		int year1 = year, month1;
		if(year>2019) {
			int i1 = year - 2019;
			// For example, month 2 one year after 2019 gives i = 2 + 12 = 14, so fourteen months
			// are listed.
			i+=i1*12;
		}

		for(;i>0;i--) {
			if(i==12)
				year1=2019;
			else
				year1=(i-1)/12+2019;
			month1=i%12;
			if(month1==0)
				month1=12;
			// Months are not zero-padded, so type strings differ in length, e.g. "20202" against
			// "201912".
			mMonthArr.add(new SpinnerBean(year1+""+month1, year1+"年"+month1+"月"));
		}

		mSpType.setGravity(Gravity.CENTER_HORIZONTAL);
		mSpType.attachDataSource(mWholeArr);

		mSpSpecific.setGravity(Gravity.CENTER_HORIZONTAL);
		mSpSpecific.attachDataSource(mMonthArr);

		// Positions follow the mWholeArr order: 0 is month ("3"), 1 is quarter ("2"), 2 is year
		// ("1"). A type change resets the value to the newest entry of the matching list and
		// requeries from page one.
		mSpType.addOnItemClickListener((parent, view, pos, id) -> {
			switch (pos) {
				case 1:
					mSearchVal=mSeasonArr.get(0).type;
					mSpSpecific.attachDataSource(mSeasonArr);
					break;
				case 2:
					mSearchVal=mYearArr.get(0).type;
					mSpSpecific.attachDataSource(mYearArr);
					break;
				default:
					mSearchVal=mMonthArr.get(0).type;
					mSpSpecific.attachDataSource(mMonthArr);
					break;
			}
			mSpSpecific.dismissDropDown();
			mSearchType=mWholeArr.get(pos).type;
			page=1;
			getData();
		});
		mSpSpecific.addOnItemClickListener((parent, view, pos, id) -> {
			// The search type code picks which list pos indexes, and it matches the list attached
			// by the type spinner.
			switch (AbStrUtil.getNotNullInt(mSearchType)) {
				case 2:
					mSearchVal=mSeasonArr.get(pos).type;
					break;
				case 1:
					mSearchVal=mYearArr.get(pos).type;
					break;
				default:
					mSearchVal=mMonthArr.get(pos).type;
					break;
			}
			page=1;
			getData();
		});
		mSearchType="3";
		mSearchVal=mMonthArr.get(0).type;
	}

	@Override
	public void onDestroy() {
		// Unregistering stops the event manager from calling into a destroyed fragment.
		EventManager.getInstance().unRegisterListener(this.mOnNotifyListener);
		super.onDestroy();
	}

	@Override
	protected void getListData() {
		getData();
	}

	/**
	 * Starts over from page one with the list cleared. refreshData instead keeps the page and the
	 * current items, so its results are appended.
	 */
	public void onFilterConfirm(ComonFilterVo vo){
		mFilterVo=vo;
		page=1;
		dataBeanList.clear();
		getListData();
	}



	public void refreshData(ComonFilterVo vo){
		mFilterVo=vo;
		getListData();
	}

	public void firstData(){
		getData();
	}

	/**
	 * The progress dialog shown here is closed in each of the three request callbacks, whatever
	 * the outcome.
	 */
	private void getData() {
		showUncacleBleProcessdialog();
		JSONObject json = null;
		try {
			json = new JSONObject(TaskUtils.gson.toJson(mFilterVo));
			json.put("searchType", mSearchType);
			json.put("searchVal", mSearchVal);
			json.put("toolId", toolsId);
			json.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MainBizImpl.getInstance().onComomReq(this, 273,
				json,"report/searchSummaryReport");
	}

	protected void setSupervisionData(JSONObject json) {
		List<SummaryReportBean> list = GsonUtils.getList(json.optJSONArray("data").toString(),SummaryReportBean.class);
		// Ten or more items are taken as a full page, which enables pull-up to load the next page.
		// Fewer items allow only pull-down refresh.
		if (list.size() >= 10)
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		else
			listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		dataBeanList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestSucesss(int what, JSONObject json) {
		super.onRequestSucesss(what, json);
		dismissdialog();
		// Every response is first handled by the base class. Only request code 131168 triggers the
		// setDeletRes hook.
		if(what == 131168)
			setDeletRes();

	}

	@Override
	public void onRequestErro(String erro, int what) {
		super.onRequestErro(erro, what);
		dismissdialog();
	}

	@Override
	public void onRequestFail(int what) {
		super.onRequestFail(what);
		dismissdialog();

	}

	private void upDateSingleData() {
	}

	@Override
	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	protected void onGetDataSuc(JSONObject json) {
		setSupervisionData(json);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.existing_report_fragment;
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	public void onRefreshAdapter() {
		dataBeanList.clear();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void addLoacl() {
	}

	public interface FragmentInteraction {
		void process();
	}

	protected void setDeletRes() {
	}
	/**
	 * These are not the searchType codes: QUARTER is 1 here, while the quarter search type is "2".
	 */
	public static final int QUARTER = 1;
	public static final int THE_ANNUAL = 2;
	public static final int MONTHLY = 3;

	/**
	 * Maps a 1-based month to its quarter, e.g. month 5 gives 2. Any value outside 1–9, including
	 * 0 or 13, returns 4.
	 */
	public int GetQuarterByDate(int month) {
		if (month >= 1 && month <= 3)
			return 1;
		if (month >= 4 && month <= 6)
			return 2;
		if (month >= 7 && month <= 9)
			return 3;
		return 4;
	}

}
