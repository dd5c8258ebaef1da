/*
 * Shows a pull-to-refresh list of summary reports for one tool, filtered by a period chosen on two
 * spinners. setData builds month, quarter and year period lists counting back from today. It must
 * run before the first getData, because it sets the default searchType and searchVal. Every query
 * goes through getData, which merges filterVo with searchType, searchVal, toolsId and page into
 * one JSON request; the base class hands the reply to onGetDataSuc, which appends rows through
 * setSupervisionData. Spinner picks, filter changes and the "add_listdata" event each set page to
 * 1 before requesting again, and tapping a row opens either a native detail screen or a web page.
 */
package com.zenbevia.acaide.main.business;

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
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExistingReportFragment extends BasepulltorefreshFragment<SummaryReportBean> implements RequestInterface {
    private ComonFilterVo filterVo;
    private ExistingReportAdapter adapter;
    private EventManager.OnNotifyListener onNotifyListener;
    /**
     * Read from the arguments in initChildView, -1 if the key is missing there, and sent as toolId
     * on every query.
     */
    public int toolsId;
    String toolsCode;
    NiceSpinner spType;
    NiceSpinner spSpecific;
    /**
     * searchType holds the type of the chosen wholeArr entry ("3" month, "2" quarter, "1" year)
     * and searchVal the type of the chosen period entry; both go into every request.
     */
    String searchType;
    String searchVal;
    /**
     * Filled once in setData, newest first, so index 0 of each period list is the current period.
     */
    List<SpinnerBean> wholeArr = new ArrayList<>();
    List<SpinnerBean> yearArr = new ArrayList<>();
    List<SpinnerBean> seasonArr = new ArrayList<>();
    List<SpinnerBean> monthArr = new ArrayList<>();

    /**
     * Stored as strings in wholeArr; going by the labels there, MONTHLY (3) selects the month
     * list, THE_ANNUAL (2) the quarter list and QUARTER (1) the year list.
     */
    public static final int QUARTER = 1;
    public static final int THE_ANNUAL = 2;
    public static final int MONTHLY = 3;
    public ExistingReportFragment() {
    }


    /**
     * The bundle keys must match the ones initChildView reads back.
     */
    public static ExistingReportFragment newInstance(int toolsId, String toolsCode) {
        ExistingReportFragment fragment = new ExistingReportFragment();
        Bundle b = new Bundle();
        b.putString("toolsCode", toolsCode);
        b.putInt("toolsId", toolsId);
        fragment.setArguments(b);
        return fragment;
    }


    public interface FragmentInteraction {
        public void process();
    }


    @Override
    protected void initChildView() {
        // Without arguments toolsId keeps its default 0 and toolsCode stays null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");
        }
        filterVo = new ComonFilterVo();
        spType = (NiceSpinner) findView(R.id.sp_type);
        spSpecific = (NiceSpinner) findView(R.id.sp_specific);
        setEmpertyTxt("您可以通过查看“报告样例”\n去执行相应任务，就可以生成报告哦\n如已执行，数据将在每日6:00、14:30、20:00生成及更新报告");
        setEmpertyIv(R.drawable.no_data_smple);
        // The sample button only reacts when the host is HandHygieneActivity.
        setSmlepeClick(v -> {
            if (getActivity() instanceof HandHygieneActivity) {
                ((HandHygieneActivity) getActivity()).startSmple(1);
            }
        });
        // Must come before getListData below, since the request reads the searchType and searchVal
        // that setData initialises.
        setData();

        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // List positions count the pull-to-refresh header row, so position 1 is index 0 of
            // dataBeanList.
            SummaryReportBean dataBean = dataBeanList.get(position - 1);
            // isShowApp "0" opens the native detail screen with the title; any other value opens a
            // web page, and a row with an empty h5Url does nothing on tap.
            if (dataBean.getIsShowApp().equals("0")) {
                Intent intent = new Intent(getActivity(), ReportDetatilsActivty.class);
                intent.putExtra("title", dataBean.getRptTitle());
                getActivity().startActivityForResult(intent, 0x111);
            } else {
                //跳转到h5 报告列表
                Intent intent = new Intent(getActivity(), WebMainActivity.class);
                if (!AbStrUtil.isEmpty(dataBean.getH5Url())) {
                    // The values become query parameters on WebUrl.EXISTING_REPORT; the index
                    // library fields and the isSign setting are turned into strings with + "".
                    Map map = new HashMap<>();
                    map.put("title", dataBean.getRptTitle());
                    map.put("isArch", dataBean.getIsArch());
                    map.put("h5Url", dataBean.getH5Url());
                    map.put("indexLibId", dataBean.getIndexLibId() + "");
                    map.put("indexLibName", dataBean.getIndexLibName() + "");
                    map.put("isSign", tools.getValue_int("isSign") + "");
                    String url = AbStrUtil.getUrl(WebUrl.EXISTING_REPORT, map, false);
                    intent.putExtra("url", url);
                    getActivity().startActivityForResult(intent, 0x111);
                }
            }
        });

        adapter = new ExistingReportAdapter(getActivity(), dataBeanList);
        listView.setAdapter(adapter);

        // "add_listdata" reloads from an empty list on page 1, posted to the list's message queue
        // so it runs on the UI thread.
        onNotifyListener = (action, tag) -> {
            switch (tag) {
                case "add_listdata":
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;
                case "update_one_listdata":
                    upDateSingleData();
                    break;
                default:
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);
        page = 1;
        getListData();
    }


    private void setData() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;

        // Spinner position 0 is the month view, 1 the quarter view and 2 the year view; both
        // listeners below rely on this order.
        wholeArr.add(new SpinnerBean("" + MONTHLY, "按月度"));
        wholeArr.add(new SpinnerBean("" + THE_ANNUAL, "按季度"));
        wholeArr.add(new SpinnerBean("" + QUARTER, "按年度"));
        // The current year stops at the current quarter, while the two earlier years list all
        // four; with month 5 that gives quarters 2,1 then 4..1 twice, ten entries, each typed as
        // the year followed by the quarter digit.
        for (int i = year; i > year - 3; i--) {
            int max = (i == (year)) ? GetQuarterByDate(month) : 4;
            for (int j = max; j > 0; j--) {
                seasonArr.add(new SpinnerBean("" + i + j, i + "年" + "第" + j + "季度"));
            }
        }

        for (int i = year; i > year - 3; i--) {
            yearArr.add(new SpinnerBean("" + i, i + "年"));
        }

        // count of months from January of yearMin up to the current month
        int yearMin = year - 2;
        // Adding 24 turns the month into a count from January of yearMin: month 5 gives 29, and i
        // = 29 maps to yearMin + 2, month 5, while i = 24 maps to yearMin + 1, month 12.
        month = month + ((year - yearMin) * 12);
        for (int i = month; i > 0; i--) {
            int year2Month;
            // (i - 1) / 12 keeps multiples of 12 in their own year, so i = 24 is December of
            // yearMin + 1 and not yearMin + 2; i = 1 gives yearMin either way.
            if (i > 1) {
                year2Month = (i - 1) / 12 + yearMin;
            } else {
                year2Month = i / 12 + yearMin;
            }
            int monthOfYear = i % 12 == 0 ? 12 : i % 12;
            // The type joins year and month without padding, so single- and two-digit months give
            // types of different length.
            monthArr.add(new SpinnerBean("" + year2Month + monthOfYear, year2Month + "年" + monthOfYear + "月"));
        }

        spType.setGravity(Gravity.CENTER_HORIZONTAL);
        spType.attachDataSource(wholeArr);

        spSpecific.setGravity(Gravity.CENTER_HORIZONTAL);
        spSpecific.attachDataSource(monthArr);


        // Changing the type swaps the second spinner's list, preselects its newest entry and
        // requests page 1.
        spType.addOnItemClickListener((parent, view, position, id) -> {

            List<SpinnerBean> specificArr;
            switch (position) {
                case 1:
                    searchVal = seasonArr.get(0).type;
                    specificArr = seasonArr;
                    spSpecific.attachDataSource(specificArr);
                    break;
                case 2:
                    searchVal = yearArr.get(0).type;
                    specificArr = yearArr;
                    spSpecific.attachDataSource(specificArr);
                    break;
                default:
                    searchVal = monthArr.get(0).type;
                    spSpecific.attachDataSource(monthArr);
                    break;
            }
            spSpecific.dismissDropDown();

            searchType = wholeArr.get(position).type;
            page = 1;
            getData();
        });

        spSpecific.addOnItemClickListener((parent, view, position, id) -> {
            // Switches on searchType's numeric value (1 year, 2 quarter, otherwise month), so it
            // indexes the same list spType attached.
            switch (AbStrUtil.getNotNullInt(searchType)) {
                case 1:
                    searchVal = yearArr.get(position).type;
                    break;
                case 2:
                    searchVal = seasonArr.get(position).type;
                    break;
                default:
                    searchVal = monthArr.get(position).type;
                    break;
            }
            page = 1;
            getData();
        });

        // These defaults match the month list attached above, so the first query asks for the
        // current month.
        searchType = "" + MONTHLY;
        searchVal = monthArr.get(0).type;
    }


    @Override
    public void onDestroy() {
        // Unregistering here stops EventManager from calling back into a destroyed fragment.
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    @Override
    protected void getListData() {
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.existing_report_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    /**
     * Replaces the filter and restarts from an empty list on page 1.
     */
    public void onFilterConfirm(ComonFilterVo filterVo) {
        this.filterVo = filterVo;
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    /**
     * Unlike onFilterConfirm, keeps page and the existing rows, so the reply is appended to what
     * is shown.
     */
    public void refreshData(ComonFilterVo filterVo) {
        this.filterVo = filterVo;
        getListData();
    }


    public void firstData() {
        getData();
    }

    /**
     * The request fields are layered on top of filterVo's JSON, so a filterVo field with the same
     * name is overwritten; the reply comes back under request code 0x111.
     */
    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject object = null;
        try {
            object = new JSONObject(TaskUtils.gson.toJson(filterVo));
            object.put("searchType", searchType);
            object.put("searchVal", searchVal);
            object.put("toolId", toolsId);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 0x111, object, "report/searchSummaryReport");
    }

    protected void setSupervisionData(JSONObject data) {
        List<SummaryReportBean> list = GsonUtils.getList(data.optJSONArray("data").toString(), SummaryReportBean.class);
        // Ten or more rows counts as a full page and enables pull-up to load the next page; a
        // shorter page allows only pull-down.
        if (list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);// 允许上下拉刷新
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);// 只允许下拉刷新
        }
        dataBeanList.addAll(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject data) {
        super.onRequestSucesss(requestCode, data);
        // Closes the progress dialog that getData opened; the error and fail callbacks below do
        // the same.
        dismissdialog();
        if (requestCode == 0x20060) {
            setDeletRes();
        }
    }

    protected void setDeletRes() {

    }


    @Override
    public void onRequestErro(String erromsg, int requestCode) {
        super.onRequestErro(erromsg, requestCode);
        dismissdialog();
    }


    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        dismissdialog();
    }


    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }


    @Override
    protected void onGetDataSuc(JSONObject data) {
        setSupervisionData(data);
    }

    @Override
    public void addLoacl() {
    }

    @Override
    public void onRefreshAdapter() {
        // Clears all rows whatever the current page.
        dataBeanList.clear();
        adapter.notifyDataSetChanged();
    }

    private void upDateSingleData() {
    }

    //根据月份获得是第几季度
    public int GetQuarterByDate(int month) {
        // Any month outside 1–9, including invalid values such as 0 or 13, yields quarter 4.
        int quarter;
        if (month >= 1 && month <= 3) {
            quarter = 1;
        } else if (month >= 4 && month <= 6) {
            quarter = 2;
        } else if (month >= 7 && month <= 9) {
            quarter = 3;
        } else {
            quarter = 4;
        }
        return quarter;
    }
}
