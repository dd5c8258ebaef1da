/*
 * Lists inpatient areas for the hospital and lets the user add and rename them, using request
 * codes 0 (load), 1 (add) and 2 (rename). Each load writes the raw response to SharedPreferences
 * under "area_chache" and then replaces both datas and autoList. An add reloads the whole list,
 * and a rename passes the returned id and name to onEdirtorSuc. The list is also reloaded on every
 * resume.
 */
package com.zenbevia.acaide.hospital.organization;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationWardActivity extends OrganizationSetActivity implements RequestInterface {

    @Override
    protected SwipeBaseAdapter getAdapter() {
        return new OrganizationWardAdapter(mcontext);
    }

    @Override
    public void onSwipeButtonClick(int position) {

    }

    @Override
    public void onAdd() {
        // addDialog is inherited; its entered name reaches addData, which posts it through
        // doAddWard.
        addDialog.show();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        indicationTxt.setVisibility(View.GONE);
    }


    /**
     * Request code 2; the reply's data.id and data.inpatientArea are passed to onEdirtorSuc.
     */
    private void editorWard(String inpatientArea, String id) {
        showprocessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("inpatientArea", inpatientArea);
            object.put("comId", tools.getValue("hospital"));
            object.put("id", id);
            MainBizImpl.getInstance().onComomReq(this, 2, object, "dept/editInpatient");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1; a successful add triggers a full reload instead of inserting locally.
     */
    private void doAddWard(final String inpatientArea) {
        showprocessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("comId", tools.getValue("hospital"));
            object.put("inpatientArea", inpatientArea);
            MainBizImpl.getInstance().onComomReq(this, 1, object, "dept/addInpatientAreaInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    int getType() {
        return getIntent().getIntExtra("type", 0);
    }

    @Override
    public void editor(String inpatientArea, String id) {
        editorWard(inpatientArea, id);
    }


    @Override
    public void getListData() {
        showprocessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("comId", tools.getValue("hospital"));
            object.put("rows", 200);//最多取200个病区
            MainBizImpl.getInstance().onComomReq(this, 0, object, "dept/getInpatientAreaList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Appends a matching item without clearing autoList; the match is a case-sensitive substring
     * test against the typed text.
     */
    @Override
    public void onTextChange(Editable s, NewDepartVos.DataBean.ChildrenBean next) {
        if (next.getInpatientArea().contains(s))
            autoList.add(next);
    }

    @Override
    public void addData(String name) {
        doAddWard(name);
    }

    @Override
    public String getChildTitle() {
        return "单元";
    }

    /**
     * Stores the whole response, not only the data array, as one JSON string.
     */
    private void saveAreaChache(JSONObject jsonObject) {
        SharedPreferencesUtil.saveString(mcontext, "area_chache", jsonObject.toString());
    }

    @Override
    public void onRequestSucesss(int requestType, JSONObject response) {
        dismissdialog();
        Log.i("1111", response.toString());
        switch (requestType) {
            case 0:
                // The cache is written before parsing, so it holds the server's reply even if
                // parsing then fails.
                saveAreaChache(response);
                List<NewDepartVos.DataBean.ChildrenBean> list =
                        TaskUtils.gson.fromJson(response.optJSONArray("data").toString(),
                                new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {
                                }.getType());
                datas.clear();
                datas.addAll(list);
                autoList.clear();
                autoList.addAll(datas);
                // The adapter keeps this list by reference, so later changes to autoList show on
                // the next notify.
                organizationAdapter.notifyDataSetChanged(autoList);
                break;
            case 1:
                getListData();
                break;
            case 2:
                // Expects a "data" object holding the edited row's id and new area name.
                onEdirtorSuc(2,
                        response.optJSONObject("data").optInt("id"),
                        response.optJSONObject("data").optString("inpatientArea"));
                organizationAdapter.notifyDataSetChanged(autoList);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getListData();
    }
}
