/*
 * Lists sample reports for one tool. initChildView reads toolsId from the arguments and requests
 * page 1 from "report/searchSummaryReportExample" with request code 273. onGetDataSuc appends the
 * parsed items and creates SamReportAdapter on first use, passing this fragment as its click
 * listener. A click closes the adapter's popup and stores is_buddle as 2.
 */
package com.zenbevia.work.checklist.fragment;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @tips 样本库
 */

public class ChecklistSampleReportFragment extends BasepulltorefreshFragment<SamoleBean> implements
        RequestInterface, View.OnClickListener {


    public int toolsId;
    String toolsCode;
    private SamReportAdapter mAdapter;

    public static ChecklistSampleReportFragment newInstance(int toolsId, String toolsCode) {
        ChecklistSampleReportFragment fragment = new ChecklistSampleReportFragment();
        Bundle b = new Bundle();
        b.putString("toolsCode", toolsCode);
        b.putInt("toolsId", toolsId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sample_report_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected void initChildView() {


        if (getArguments() != null) {
            Bundle b = getArguments();
            toolsId = b.getInt("toolsId", -1);
            toolsCode = b.getString("toolsCode");
        }

        // Text shown when the list is empty.
        setEmpertyTxt("暂无合适的报告，如有疑问 请反馈");
        // 条目点击不做处理
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
        });
        page = 1;
        getListData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismiss();
    }

    /**
     * The popup is closed only when the host is HandHygieneActivity and the adapter has one.
     */
    private void dismiss() {
        if (null != mAdapter && mAdapter.getPopupWindow() != null) {
            if (getActivity() instanceof HandHygieneActivity) {
                mAdapter.getPopupWindow().dismiss();
            }
        }
    }

    @Override
    protected void getListData() {
        getData();
    }


    /**
     * The request is still sent even if a put fails, with whatever fields were already added.
     */
    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("toolId", toolsId);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 273, json, "report/searchSummaryReportExample");
    }

    protected void setSupervisionData(JSONObject json) {
        List<SamoleBean> list = GsonUtils.getList(
                json.optJSONArray("data").toString(), SamoleBean.class);
        // A page of 10 or more items also enables pull-up to load more; 7 items gives pull-down
        // only.
        if (list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(list);
        if (mAdapter == null) {
            // The is_buddle value is read only when the adapter is first created.
            mAdapter = new SamReportAdapter(getActivity(), dataBeanList, this, tools
                    .getValue_int("is_buddle"));
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        // Every response goes to the base class first; only code 131168 is handled here, through
        // setDeletRes.
        super.onRequestSucesss(requestCode, response);
        dismissdialog();
        switch (requestCode) {
            case 131168:
                setDeletRes();
                break;
        }
    }

    @Override
    public void onRequestErro(String return_msg, int requestCode) {
        super.onRequestErro(return_msg, requestCode);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        dismissdialog();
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
    public void onRefreshAdapter() {
        // Drops all rows and redraws if an adapter exists.
        dataBeanList.clear();
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void setDeletRes() {

    }

    @Override
    public void addLoacl() {

    }

    @Override
    public void onClick(View v) {
        dismiss();
        tools.putValue("is_buddle", 2);
    }
}
