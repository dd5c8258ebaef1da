/*
 * Shows the user's study records as a paged pull-to-refresh list and opens a record's URL in
 * WebMainActivity when it is tapped. Each request sends the stored user id and the current page.
 * Each response is parsed into LearningBean items and appended to the shared list, and its size
 * decides whether pull-up paging stays available.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.school_of_information.LearningBean;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.LearningRecordAdapter;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：学习记录
 */

public class LearningRecordFragment extends BaseSchoolFragment<LearningBean> {

    LearningRecordAdapter adapter;

    @Override
    public void viewCreated(View view, @Nullable Bundle savedInstanceState) {
        // An empty list means first display, so data is fetched; otherwise the fragment kept its
        // rows while its view was rebuilt, and only a new adapter is bound to the new list view.
        if (ListUtils.isEmpty(dataBeanList)) {
            getData();
        } else {
            adapter = new LearningRecordAdapter(mContext, dataBeanList);
            listView.setAdapter(adapter);
        }
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tap positions run one ahead of list indexes, so position 1 reads dataBeanList
                // index 0.
                LearningBean bean = dataBeanList.get(i - 1);
                // Records without an open URL ignore the tap.
                if (!AbStrUtil.isEmpty(bean.getOpenUrl())) {
                    Intent intent = new Intent(getActivity(), WebMainActivity.class);
                    intent.putExtra("url", bean.getOpenUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void getListData() {
        getData();
    }

    private void getData() {
        showUncacleBleProcessdialog();

        JSONObject objects = new JSONObject();
        try {
            objects.put("userId", MyAppliaction.getTools().getValue("user_id"));
            objects.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, CHECK_UPDATE_SUCCESS, objects, "task/queryMyStudyRecordList");
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        List<LearningBean> list = GsonUtils.getList(obj.optJSONArray("data").toString(), LearningBean.class);
        // A full page of at least 10 rows may have more behind it, so pull-up is enabled; 7 rows,
        // or none, leave only pull-down and end the paging.
        if (!ListUtils.isEmpty(list) && list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(list);
        // The adapter is still null when the view started empty, so the first response creates and
        // binds it; later pages only notify it.
        if (adapter == null) {
            adapter = new LearningRecordAdapter(mContext, dataBeanList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
