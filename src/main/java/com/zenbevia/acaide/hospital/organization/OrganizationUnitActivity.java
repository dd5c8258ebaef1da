/*
 * Shows the units under one branch, lets the user add a unit, switch a unit's state and open a
 * unit in UnitEditorActivity. The list comes from the "pData" extra when the caller passed one;
 * otherwise it comes from the "dept/getUnitTree" request. Each request goes through
 * MainBizImpl.onComomReq with a request-type code. That code comes back in onRequestSucesss, whose
 * switch decides the follow-up: rebuild the list, open the editor or reload. initView must run
 * before any request, because it stores branchId, which getUnitDetail and onAdd read. A
 * "refresh_unit" event is sent when the screen is destroyed.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.UnitVo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单元列表页
 */
public class OrganizationUnitActivity extends BaseUnitSetActivity {
    /**
     * Multi-select area picker; the user's chosen areas are sent through setArea and the activity
     * result is set to 281.
     */
    private AreaChoosePop areaChoosePop;
    /**
     * Request-type codes are handed to onComomReq and come back unchanged to onRequestSucesss, so
     * each must differ from the others and from 0, the list-load code.
     */
    static final int ADD_SUC = 4369;
    private static final int SET_AREA_SUC = 4370;
    private static final int UPDATE_STATE = 4371;
    private static final int GET_DETAIL_SUC = 5;
    String branchName, branchId;
    /**
     * Set to true after a state change or an add succeeds.
     */
    boolean needRefreshCache;//是否刷新病区缓存

    @Override
    protected SwipeBaseAdapter getAdapter() {
        return new OrganizationWardAdapter(mcontext);
    }

    @Override
    public String getChildTitle() {
        return getIntent().getStringExtra("branchName");
    }


    /**
     * The swipe button does not open the editor directly: it first fetches the full unit detail,
     * and the GET_DETAIL_SUC response starts UnitEditorActivity.
     */
    @Override
    public void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean bean) {
        showprocessdialog();
        getUnitDetail(bean.getWordDepartId());
    }


    /**
     * id is put into the JSON as given; showDisableDept 1 includes disabled departments in the
     * lookup, and branchId must already be set by initView.
     */
    private void getUnitDetail(Object id) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId", tools.getValue("hospital"));
            object.put("id", id);
            object.put("branchId", branchId);//分院id
            object.put("showDisableDept", 1);//是否查询停用的
            MainBizImpl.getInstance().onComomReq(this, GET_DETAIL_SUC, object, "inpatientArea/queryIAInfoFullByDeptTmpAndPk");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads on every resume, so changes made in UnitEditorActivity show up when the user comes
     * back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getListData();
    }

    @Override
    public void addData(String name) {
        addDepart(name);
    }

    @Override
    public void editor(String inpatientArea, String id) {

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        branchName = getIntent().getStringExtra("branchName");
        branchId = getIntent().getStringExtra("branchId");

        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> result) {
                setArea(result);
                setResult(281);
            }

            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean vo) {

            }
        });
        areaChoosePop.setdata(null);
        areaChoosePop.setIsMuti(true);
    }


    @Override
    protected void onDeletUnit(NewDepartVos.DataBean.ChildrenBean vo) {
        updateUnitStatus(vo);
    }


    /**
     * Builds {comId, inpatientArea:[{id}...], deptId}, where deptId is inherited. For example,
     * picked areas with ids 7 and 9 give [{"id":7},{"id":9}]; an empty pick sends an empty array.
     */
    private void setArea(List<NewDepartVos.DataBean.ChildrenBean> result) {
        showprocessdialog();
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < result.size(); i++) {
                JSONObject o = new JSONObject();
                o.put("id", result.get(i).getId());
                array.put(i, o);
            }
            object.put("comId", tools.getValue("hospital"));
            object.put("inpatientArea", array);
            object.put("deptId", deptId);
            MainBizImpl.getInstance().onComomReq(this, SET_AREA_SUC, object, "dept/addDeptInpatient");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取左侧列表数据
     */
    @Override
    public void getListData() {
        // With a "pData" extra, the list is filled from that bean's children without a request.
        // Both datas and autoList are reset so the search list starts from the full set.
        if (getIntent().hasExtra("pData") ) {
            NewDepartVos.DataBean.ChildrenBean vos = (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
            datas.clear();
            autoList.clear();
            datas.addAll(vos.getChildren());
            autoList.addAll(datas);
            organizationAdapter.notifyDataSetChanged();
        } else {
            showprocessdialog();
            getData();
        }
    }

    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("comId", tools.getValue("hospital"));

            // secondNodeID is sent only when the intent carries a branchId, so without it the tree
            // is requested for the whole hospital id.
            if (getIntent().hasExtra("branchId"))
                object.put("secondNodeID", getIntent().getStringExtra("branchId"));
            object.put("showBrancArea", 0);
            MainBizImpl.getInstance().onComomReq(this, 0, object, "dept/getUnitTree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the unit's state: a current state of 1 sends 0 and any other value sends 1, with the
     * stored user_id as modUser.
     */
    private void updateUnitStatus(NewDepartVos.DataBean.ChildrenBean vo) {
        showUncacleBleProcessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("comId", tools.getValue("hospital"));
            object.put("id", vo.getWordDepartId());
            object.put("state", vo.getState() == 1 ? 0 : 1);
            object.put("modUser", tools.getValue("user_id"));
            MainBizImpl.getInstance().onComomReq(this, UPDATE_STATE, object, "inpatientArea/editStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the editor with only the branch name and id; the edit path instead passes a "unitVo"
     * bundle from GET_DETAIL_SUC.
     */
    @Override
    public void onAdd() {
        Intent intent = new Intent(mcontext, UnitEditorActivity.class);
        //传递分院id
        intent.putExtra("branchName", branchName);
        intent.putExtra("branchId", branchId);
        startActivity(intent);
    }

    /**
     * A transport failure shows a fixed network toast, while onRequestErro shows the server's own
     * message text.
     */
    @Override
    public void onRequestFail(int requestType) {
        super.onRequestFail(requestType);
        dismissdialog(mRecyclerView);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String result, int requestType) {
        dismissdialog(mRecyclerView);
        ToastUtil.showMessage(result);
    }

    @Override
    public void onRequestSucesss(int requestType, JSONObject response) {
        // The progress dialog is dismissed before the switch, so every response code, including
        // ignored ones, closes the spinner.
        dismissdialog(mRecyclerView);
        switch (requestType) {
            case 0:
                try {
                    setUnitList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Codes 2 and SET_AREA_SUC only close the dialog; nothing is refreshed after areas are
            // assigned.
            case 2:

                break;
            case SET_AREA_SUC:
                break;
            case GET_DETAIL_SUC:
                // The "data" string is parsed into a UnitVo and passed to the editor as the
                // Serializable "unitVo".
                UnitVo vo = TaskUtils.gson.fromJson(response.optString("data"), UnitVo.class);
                Intent intent = new Intent(mcontext, UnitEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("unitVo", vo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case UPDATE_STATE:
                needRefreshCache=true;
                // getListData reads the "pData" extra again when it exists; otherwise it asks the
                // server.
                getListData();
                break;
            case ADD_SUC:
                needRefreshCache=true;
                // After an add, the toast is shown but the list is not reloaded here; the new unit
                // appears on the next onResume.
                ToastUtil.showMessage("已发送");
                break;
            default:
                break;
        }
    }


    /**
     * Keeps only the first root's children. An empty or missing "data" array throws here, and case
     * 0 catches that exception. datas must be filled before the inherited search and expand steps
     * run on it.
     */
    private void setUnitList(JSONObject response) throws Exception {
        Type listType = new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {
        }.getType();
        List<NewDepartVos.DataBean.ChildrenBean> listVos = TaskUtils.gson.fromJson(response.optJSONArray("data").toString(), listType);
        datas.clear();
        datas.addAll(listVos.get(0).getChildren());//只显示单元
        departlistAddWard();
        onSearchByKey();
        organizationAdapter.notifyDataSetChanged();
        expandListView();
    }

    //添加单元
    public void addDepart(String name) {
        showprocessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("deptName", name);
            object.put("deptType", 1);
            object.put("comId", tools.getValue("hospital"));
            object.put("deptClassType", 2);//类型是二级
            MainBizImpl.getInstance().onComomReq(this, ADD_SUC, object, "dept/addDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The "level" extra defaults to 0, so a missing extra gives 1.
     */
    private int getLevel() {
        return getIntent().getIntExtra("level", 0) + 1;
    }

    @Override
    protected void onDestroy() {
        //提醒病区编辑页刷新
        EventManager.getInstance().notify("","refresh_unit");
        // The event is sent before super.onDestroy, while the activity is still valid.
        super.onDestroy();
    }
}
