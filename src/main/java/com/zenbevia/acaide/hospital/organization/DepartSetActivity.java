/*
 * Shows and edits a hospital's department tree in two modes, chosen by whether the "pData" extra
 * is present. Without it, the screen loads the branch's first-level units from "dept/getDeptList",
 * and tapping a row opens another instance of this screen for that unit's children. With it, the
 * list comes from the "data" extra, and tapping a row opens a multi-select ward picker whose
 * choice is posted to "dept/addDeptInpatient". Requests carry tags 0, 1 and 2, which
 * onRequestSucesss uses to pick how to handle each reply, and child screens report back through
 * result code 281.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.util.Log;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartSetActivity extends OrganizationSetActivity {

    /**
     * Multi-select ward picker built in initView and shared by row taps and the "关联单元" option;
     * both set deptId before showing it, so setArea knows which unit to link.
     */
    AreaChoosePop areaChoosePop;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the top-level screen reloads each time it comes to the front; a child screen keeps
        // the list handed to it in the "data" extra.
        if (!getIntent().hasExtra("pData"))
            getData();
    }


    /**
     * Asks for the department list of the current hospital. The branch comes from the "branchId"
     * extra when present, else from the stored "currentBrachId", and the reply arrives in
     * onRequestSucesss under tag 0.
     */
    public void getData() {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("secondNodeID", getIntent().hasExtra("branchId") ? getIntent().getStringExtra("branchId") : tools.getValue("currentBrachId"));
            jsonObject.put("userStatisticsByType", 1);
            jsonObject.put("showBrancArea", 1);
            MainBizImpl.getInstance().onComomReq(this, 0, jsonObject, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSwipeButtonClick(int position) {
        if (!getIntent().hasExtra("pData")) {
            Intent intent = new Intent(mcontext, DepartSetActivity.class);
            // Builds the breadcrumb for the child screen: the current indicator name, or the
            // hospital name when that is empty, then ">" and the tapped unit's name, giving for
            // example "Parent>Child".
            intent.putExtra("names", (AbStrUtil.isEmpty(getIndicatorName()) ? tools.getValue("hospital_name") : getIndicatorName()) + ">" + datas.get(position).getName());
            intent.putExtra("pData", datas.get(position));
            intent.putExtra("data", (Serializable) datas.get(position).getChildren());
            startActivityForResult(intent, 281);
        } else {
            // On a child screen a tap links wards instead: the picker opens with the unit's
            // current wards preselected, and deptId holds the unit for setArea.
            deptId = datas.get(position).getId();
            areaChoosePop.setNeedChoose(datas.get(position).getWards());
            areaChoosePop.show();
        }


    }

    /**
     * Keeps the raw department-list reply under "new_depart_data" in shared preferences before it
     * is parsed.
     */
    private void setNewDepartMentList(JSONObject param) {

        SharedPreferencesUtil.saveString(mcontext, "new_depart_data", param.toString());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();

        // The sheet is only shown on child screens (see onAdd). Option one adds a sub-unit under
        // the parent in "pData" and passes the current list along; option two links wards to that
        // parent itself.
        bootomSelectDialog = new BootomSelectDialog(mcontext, new String[]{"添加二级单元", "关联单元"}, new BootomSelectDialog.BottomDialogInter() {
            @Override
            public void onClick1() {
                Intent intent = new Intent(mcontext, AddDepartActivity.class);
                intent.putExtra("pData", (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData"));
                intent.putExtra("datas", (Serializable) datas);
                startActivityForResult(intent, 281);
            }

            @Override
            public void onClick2() {
                NewDepartVos.DataBean.ChildrenBean data = (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
                deptId = data.getId();
                areaChoosePop.setNeedChoose(data.getWards());
                areaChoosePop.show();

            }
        });
        // Only the multi-select callback acts; the single-choice callback does nothing, and the
        // picker is switched to multi mode below.
        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean bean) {
            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> list) {
                // setResult(281) without data makes the parent screen reload from the server in
                // its onActivityResult; this screen itself finishes once the link request succeeds
                // under tag 1.
                setArea(list);
                setResult(281);
            }
        });
        areaChoosePop.setdata(null);
        areaChoosePop.setIsMuti(true);
    }

    /**
     * 设置病区关联关系
     */
    private void setArea(List<NewDepartVos.DataBean.ChildrenBean> list) {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();

        // Each chosen ward becomes an object holding only its id, so wards 5 and 9 give
        // [{"id":5},{"id":9}]; an empty selection sends an empty array.
        JSONArray waredIds = new JSONArray();
        try {
            for (int index = 0; index < list.size(); index++) {
                JSONObject jo = new JSONObject();
                jo.put("id", list.get(index).getId());
                waredIds.put(index, jo);
            }

            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("inpatientArea", waredIds);
            jsonObject.put("deptId", deptId);
            MainBizImpl.getInstance().onComomReq(this, 1, jsonObject, "dept/addDeptInpatient");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    protected SwipeBaseAdapter getAdapter() {
        return new OrganizationAdapter(mcontext);
    }

    @Override
    public void getListData() {
        // A child screen fills both lists from the children handed over in "data"; autoList is the
        // list given to the adapter.
        if (getIntent().hasExtra("data")) {
            datas.addAll((Collection<? extends NewDepartVos.DataBean.ChildrenBean>) getIntent().getSerializableExtra("data"));
            autoList.addAll(datas);
            organizationAdapter.notifyDataSetChanged(autoList);
        } else {
            getData();
        }
    }

    @Override
    public void addData(String name) {

    }

    /**
     * Renames unit id to name. On success (tag 2) the returned id and deptName go to onEdirtorSuc
     * and the list is redrawn.
     */
    @Override
    public void editor(String name, String id) {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deptName", name);
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("id", id);
            MainBizImpl.getInstance().onComomReq(this, 2, jsonObject, "dept/editDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdd() {
        // A child screen offers the two-option sheet, while the top level goes straight to adding
        // a unit.
        if (getIntent().hasExtra("pData"))
            bootomSelectDialog.show();
        else {
            Intent intent = new Intent(mcontext, AddDepartActivity.class);
            startActivityForResult(intent, 281);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code, so any child returning 281 triggers
        // this. A result carrying "datas" replaces the list and clears the search box so the whole
        // list shows; otherwise the list is fetched again.
        if (resultCode == 281) {
            if (data != null && data.hasExtra("datas")) {
                datas.clear();
                datas.addAll((Collection<? extends NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("datas"));
                autoList.clear();
                autoList.addAll(datas);
                organizationAdapter.notifyDataSetChanged(autoList);
                search_edt.setText("");
            } else
                getData();
        }

    }

    @Override
    public String getChildTitle() {
        return "单元";
    }

    @Override
    public void onRequestSucesss(int self, JSONObject result) {
        dismissdialog();
        Log.i("1111", result.toString());
        switch (self) {
            case 0:
                setNewDepartMentList(result);

                NewDepartVos newDepartVos = (NewDepartVos) GsonUtils.JsonToObject(result.toString(), NewDepartVos.class);
                // The list is replaced only when the first data element has children; an empty or
                // missing reply leaves the shown list as it was.
                if (newDepartVos.getData() != null && newDepartVos.getData().size() > 0 && newDepartVos.getData().get(0).getChildren() != null && newDepartVos.getData().get(0).getChildren().size() > 0) {
                    datas.clear();
                    autoList.clear();
                    datas.addAll(newDepartVos.getData().get(0).getChildren());
                    autoList.addAll(datas);
                    organizationAdapter.notifyDataSetChanged(autoList);
                }
                break;
            case 1:
                finish();
                break;

            case 2:
                // The id and name come from the reply's "data" object; optInt yields 0 and
                // optString an empty string when a key is missing.
                onEdirtorSuc(1, result.optJSONObject("data").optInt("id"), result.optJSONObject("data").optString("deptName"));
                organizationAdapter.notifyDataSetChanged(autoList);
                break;
        }
    }


}
