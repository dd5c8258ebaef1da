/*
 * Lists the user's registration notices, fetched from the server page by page, under a header row
 * that the fragment inserts itself. Tapping a record opens its detail page in a web activity.
 * getData sends the query and onGetDataSuc appends the results to the shared dataBeanList.
 * onGetDataSuc then makes sure the header sits at index 0 and either creates the adapter or
 * refreshes it. Pull-up loading is turned on only when a page returns at least ten items.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.zenbevia.acaide.main.setting.school_of_information.NoticeModel;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.SchoolInformationAdapter;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ParamsUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.WorkWebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 报名记录
 */

public class RegistrationRecordFragment extends BaseSchoolFragment<NoticeModel> {
    private static final int CHECK_UPDATE_SUCCESS = 4098;
    /**
     * Sent as noticeType in every query to select which notices the server returns.
     */
    private static final int NOTICETYPE = 6;
    SchoolInformationAdapter adapter;


    @Override
    public void viewCreated(View view, @Nullable Bundle savedInstanceful) {

        //设置监听
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // 点击的是“任务名称”行
                if (arg2 == 1) {
                    return;
                }

                Map<String, Object> params = new HashMap();

                params.put("entryId", "Province_show");
                // For example, tapping position 3 reads dataBeanList index 2, the second real
                // record.
                params.put("id", dataBeanList.get(arg2 - 1).getId());
                params.put("title", dataBeanList.get(arg2 - 1).getNoticeTitle());
                params.put("signUp", dataBeanList.get(arg2 - 1).getSignUp());
                params.put("noticeType", dataBeanList.get(arg2 - 1).getNoticeType());
                params.put("endTime", dataBeanList.get(arg2 - 1).getEndTimeStr());
                params.put("back", 1);
                params.put("source", "0");

                // The map is combined with the province show URL, and the web activity loads the
                // result.
                String back_url = ParamsUtil.getUrl(WebUrl.PROVINCE_SHOW_URL, params);

                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);

                intent.putExtra("url", back_url);
                startActivity(intent);


            }
        });
        // An empty list means nothing has loaded yet, so loading restarts at page 1. Otherwise the
        // existing data is shown again with a new adapter and no request is made.
        if (dataBeanList.size() <= 0) {
            page = 1;
            getData();
        } else {
            addFristData();
            adapter = new SchoolInformationAdapter(mContext, dataBeanList);
            listView.setAdapter(adapter);
        }
    }


    @Override
    protected void getListData() {
        getData();
    }

    public void addFristData() {
        if (dataBeanList.size() <= 0)
            return;
        // Checking only index 0 keeps the header from being inserted twice when later pages are
        // appended.
        if (!dataBeanList.get(0).getNoticeTitle().contains("任务名称")) {
            NoticeModel bean = new NoticeModel();
            bean.setNoticeTitle("任务名称");
            bean.setStartTimeStr("发布时间");
            dataBeanList.add(0, bean);
        }
    }

    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject objects = new JSONObject();
        try {
            objects.put("noticeType", NOTICETYPE);
            // The stored username is sent as the mobile number, together with the page to fetch.
            objects.put("mobile", tools.getValue("username"));
            objects.put("page", page);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, CHECK_UPDATE_SUCCESS, objects, "notice/searchNoticeInfos");
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        List<NoticeModel> list = GsonUtils.getList(obj.optJSONArray("data").toString(), NoticeModel.class);

        // Ten or more items suggest more pages may exist, so pull-up loading is enabled. Shorter
        // pages allow only pull-down refresh.
        if (list != null && list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Results are appended, so successive pages build up in dataBeanList behind the header.
        dataBeanList.addAll(list);

        if (adapter == null) {
            addFristData();
            adapter = new SchoolInformationAdapter(mContext, dataBeanList);
            listView.setAdapter(adapter);
        } else {
            addFristData();
            adapter.setList(dataBeanList);
        }
    }
}
