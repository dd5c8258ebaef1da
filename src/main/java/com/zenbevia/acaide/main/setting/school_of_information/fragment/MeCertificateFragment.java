/*
 * Lists the user's certificates in one request, with no paging and no pull gestures. A tap opens
 * InformationDetailActivity with the whole list and the chosen index. The request sends the stored
 * user id as operId and no page. Each response replaces dataBeanList with the parsed
 * PersonCertModel items.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenbevia.acaide.main.setting.school_of_information.InformationDetailActivity;
import com.zenbevia.acaide.main.setting.school_of_information.PersonCertModel;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.MeCertificateAdapter;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的证书
 */

public class MeCertificateFragment extends BaseSchoolFragment<PersonCertModel> implements AdapterView.OnItemClickListener {

    MeCertificateAdapter adapter;

    @Override
    public void viewCreated(View view, @Nullable Bundle savedInstanceState) {
        LinearLayout.LayoutParams plarams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        plarams.setMargins(0, 0, 0, 0);
        // Both pull gestures are off, so the list loads only through the fetch in this method.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setLayoutParams(plarams);

        listView.setOnItemClickListener(this);
        // An empty list means first display and triggers the request; rows kept across a rebuilt
        // view are just bound to a new adapter.
        if (ListUtils.isEmpty(dataBeanList)) {
            getData();
        } else {
            adapter = new MeCertificateAdapter(mContext, dataBeanList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void getListData() {
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(mContext, InformationDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets every certificate plus an index, which is the tap position minus
        // one because positions run one ahead of list indexes.
        bundle.putParcelableArrayList("m_list", (ArrayList<PersonCertModel>) dataBeanList);
        bundle.putInt("position", i - 1);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject objects = new JSONObject();
        try {
            objects.put("operId", MyAppliaction.getTools().getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, CHECK_UPDATE_SUCCESS, objects, "task/getPersonCertList");
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        // The certificate list comes back whole, so the old rows are dropped and the field points
        // at the freshly parsed list instead of having rows appended.
        dataBeanList.clear();
        dataBeanList = GsonUtils.getList(obj.optJSONArray("data").toString(), PersonCertModel.class);
        // When the view started empty, the adapter is first created here around the parsed list.
        if (adapter == null) {
            adapter = new MeCertificateAdapter(mContext, dataBeanList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
