/*
 * Loads summary report examples for one tool page by page, using the page counter and dataBeanList
 * from the pull-to-refresh base fragment. newInstance stores toolsId and toolsCode as arguments,
 * and initChildView reads them back, resets page to 1 and requests data. Results reach
 * onGetDataSuc, which appends the parsed beans and creates the adapter on the first response.
 * onRefreshAdapter empties the list, and onClick closes the adapter's popup and stores is_buddle
 * as 2.
 */
package com.zenbevia.acaide.main.business;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.SamReportAdapter;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.SamoleBean;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleReportFragment extends BasepulltorefreshFragment<SamoleBean> implements RequestInterface, View.OnClickListener {


    public int toolsId;
    String toolsCode;
    private SamReportAdapter adapter;

    public static SampleReportFragment newInstance(int toolsid, String toolsCode) {
        SampleReportFragment fragment = new SampleReportFragment();
        Bundle args = new Bundle();
        args.putString("toolsCode", toolsCode);
        args.putInt("toolsId", toolsid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sample_report_fragment;
    }


    @Override
    protected void initChildView() {
        if (getArguments() != null) {
            Bundle b = getArguments();
            // Becomes -1 when the argument is missing, and that value is still sent as toolId in
            // the request.
            toolsId = b.getInt("toolsId", -1);
            toolsCode = b.getString("toolsCode");
        }
        setEmpertyTxt("暂无合适的报告，如有疑问 请反馈");
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {

        });

        // Resetting to 1 makes the first request fetch the first page.
        page = 1;
        getListData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismiss();
    }

    /**
     * The popup is closed only when an adapter with a popup exists and the host is
     * HandHygieneActivity.
     */
    private void dismiss() {
        if (adapter != null && adapter.getPopupWindow() != null) {
            if (getActivity() instanceof HandHygieneActivity) {
                adapter.getPopupWindow().dismiss();
            }

        }

    }

    @Override
    protected void getListData() {
        getData();
    }

    private void getData() {
        // Shows a non-cancelable dialog that each request callback below dismisses.
        this.showUncacleBleProcessdialog();
        JSONObject json = null;
        try {
            // The object is created before the puts, so if a put fails, the request still goes out
            // with the fields set so far.
            json = new JSONObject();
            json.put("toolId", toolsId);
            json.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(SampleReportFragment.this, 273, json, "report/searchSummaryReportExample");
    }

    protected void setSupervisionData(JSONObject json) {
        JSONArray jsonArr = json.optJSONArray("data");
        List<SamoleBean> subBean = GsonUtils.getList(jsonArr.toString(), SamoleBean.class);

        // A short page is treated as the last one. For example, 10 items enable both pull
        // directions so more can load, while 7 allow only pull-down refresh.
        if (subBean.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        // Appends rather than replaces, so paging accumulates rows. A refresh depends on
        // onRefreshAdapter clearing the list first.
        dataBeanList.addAll(subBean);
        if (adapter == null) {
            // Created lazily on the first response, with this fragment as the click listener and
            // the stored is_buddle value read only at that moment.
            adapter = new SamReportAdapter(getActivity(), dataBeanList, this,   tools.getValue_int("is_buddle"));
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();

    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {

        // The base class handles the response before this class's own switch.
        super.onRequestSucesss(requestCode, json);
        this.dismissdialog();
        switch (requestCode) {



            case 131168:
                setDeletRes();
                break;

        }


    }
    protected void setDeletRes(){}


    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        this.dismissdialog();

    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        this.dismissdialog();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject json) {
        setSupervisionData(json);

    }

    @Override
    public void addLoacl() {

    }

    @Override
    public void onRefreshAdapter() {
        dataBeanList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        dismiss();
        // Stores 2 under is_buddle, which setSupervisionData reads only when it creates a new
        // adapter.
        tools.putValue("is_buddle", 2);
    }
}
