/*
 * Shows an empty credits list: viewCreated binds a SchoolInformationAdapter to a new, empty
 * NoticeModel list, and neither pull gestures nor request callbacks change it.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenbevia.acaide.main.setting.school_of_information.NoticeModel;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.SchoolInformationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：我的学分
 */

public class MyCreditsFragment extends BaseSchoolFragment {
    SchoolInformationAdapter adapter;
    private List<NoticeModel> mList;

    @Override
    public void viewCreated(View view, @Nullable Bundle savedInstanceState) {
        mList = new ArrayList<>();
        adapter = new SchoolInformationAdapter(mContext, mList);
        listView.setAdapter(adapter);


    }


    /**
     * Pull gestures land here and send no request, so onGetDataSuc is never reached.
     */
    @Override
    protected void getListData() {

    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {

    }
}
