/*
 * Lists hospital areas, or the child units of one department when a parent record arrives in the
 * "pData" extra. Users can drill down, rename entries, add entries and attach wards. At the top
 * level the list comes from a "dept/getDeptList" request. Below that, it is the parent's own
 * children, and no request is made. Each request carries a code that onRequestSucesss switches on,
 * and tapping an item opens either a deeper instance of this screen or the ward chooser.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.IntentUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationHospitalAreaActivity extends OrganizationSetActivity {

    private AreaChoosePop areaChoosePop;

    @Override

    protected SwipeBaseAdapter getAdapter() {
        return new OrganizationAdapter(mcontext);
    }

    @Override
    public String getChildTitle() {
        // A parent record in the intent means this screen shows sub-units, so the title label
        // changes.
        if (getIntent().hasExtra("pData")) {
            return "单元";
        }
        return "院区";
    }


    @Override
    public void addData(String name) {
        addDepart(name);
    }


    @Override
    public void onSwipeButtonClick(int positon) {
        // There are three outcomes. A department with children opens them one level down. A
        // childless one with no wards also goes deeper while getLevel() is under 3. Otherwise the
        // ward chooser opens. Example: the main screen passes level 1, so getLevel() gives 2 and a
        // tap passes 2 on; that screen computes 3, where the second branch no longer applies.
        NewDepartVos.DataBean.ChildrenBean b = autoList.get(positon);

        if (b.getChildren().size() > 0) {
            // The "names" extra extends the breadcrumb, e.g. "A" becomes "A>B".
            Intent intent = IntentUtils.getIntent(mcontext, OrganizationHospitalAreaActivity.class).putExtra("pData", autoList.get(positon)).putExtra("names", getIndicatorName() + ">" + autoList.get(positon).getName());
            intent.putExtra("level", getLevel());
            startActivity(intent);
        } else if (getLevel() < 3 && b.getWards().size() <= 0) {
            Intent intent = IntentUtils.getIntent(mcontext, OrganizationHospitalAreaActivity.class).putExtra("pData", autoList.get(positon)).putExtra("names", getIndicatorName() + ">" + autoList.get(positon).getName());
            intent.putExtra("level", getLevel());
            startActivity(intent);
        } else {
            // deptId must be stored before the chooser shows, because setArea reads it when the
            // choice comes back.
            deptId = autoList.get(positon).getId();
            areaChoosePop.setNeedChoose(autoList.get(positon).getWards());
            areaChoosePop.show();
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean bean) {

            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> nlist) {
                setArea(nlist);
                setResult(0x119);
            }
        });
        areaChoosePop.setdata(null);
        // Multi-select mode, so areaMutiChoose is the callback that acts; the single-choice
        // callback is empty.
        areaChoosePop.setIsMuti(true);

    }

    /**
     * Posts {comId, inpatientArea:[{id},...], deptId} to "dept/addDeptInpatient"; an empty
     * selection still sends an empty array. The reply arrives as SET_AREA_SUC and triggers a
     * reload.
     */
    private void setArea(List<NewDepartVos.DataBean.ChildrenBean> nlist) {
        showprocessdialog();
        JSONObject object = new JSONObject();
        JSONArray ar = new JSONArray();
        try {
            for (int i = 0; i < nlist.size(); i++) {
                JSONObject o = new JSONObject();
                o.put("id", nlist.get(i).getId());
                ar.put(i, o);
            }
            object.put("comId", tools.getValue("hospital"));
            object.put("inpatientArea", ar);
            object.put("deptId", deptId);
            MainBizImpl.getInstance().onComomReq(this, SET_AREA_SUC, object, "dept/addDeptInpatient");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getListData() {
        // Below the top level the rows are the parent's serialized children, read once from the
        // intent; they are not fetched, and later success replies do not reload them.
        if (getIntent().hasExtra("pData")) {
            NewDepartVos.DataBean.ChildrenBean parent = (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
            datas.addAll(parent.getChildren());
            autoList.addAll(datas);
            organizationAdapter.notifyDataSetChanged(autoList);

        } else {
            showprocessdialog();
            getData();
        }

    }

    private void getData() {
        JSONObject o = new JSONObject();
        try {
            o.put("comId", tools.getValue("hospital"));
            o.put("showBrancArea", 1);
            o.put("userStatisticsByType", 1);
            MainBizImpl.getInstance().onComomReq(this, 0, o, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void editor(String c, String id) {

        // Renames the entry with the given id; the reply arrives as code 2.
        showprocessdialog();
        JSONObject o = new JSONObject();
        try {
            o.put("deptName", c);
            o.put("comId", tools.getValue("hospital"));
            o.put("id", id);
            MainBizImpl.getInstance().onComomReq(this, 2, o, "dept/editDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdd() {

        addDialog.show();
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        switch (requestCode) {
            case 0:
                dismissdialog();
                NewDepartVos m = GsonUtils.JsonToObject(object.toString(), NewDepartVos.class);
                // Only the first returned record is read; when data is missing or empty, the
                // current list stays as it was.
                if (m.getData() != null && m.getData().size() > 0 && m.getData().get(0) != null) {
                    datas.clear();
                    autoList.clear();
                    NewDepartVos.DataBean.ChildrenBean hos = m.getData().get(0);
                    for (NewDepartVos.DataBean.ChildrenBean newVo : hos.getChildren()) {
                        // deptClassType 2 is the value addDepart sends, so a newly added entry
                        // passes this filter after the reload.
                        if (newVo.getDeptClassType() == 2) {
                            topView.post(new Runnable() {
                                @Override
                                public void run() {
                                    topView.setTitle("院区设置");
                                }
                            });
                            datas.add(newVo);

                        }
                    }
                    autoList.addAll(datas);
                    organizationAdapter.notifyDataSetChanged(autoList);
                }
                break;
            // No break: after the toast, add replies fall through. Add, edit and ward-assignment
            // replies all dismiss the progress dialog and, at the top level only, refetch the
            // list.
            case ADD_SUC:
                ToastUtils.showToast(this, "添加院区成功");
            case 2:
            case SET_AREA_SUC:
                dismissdialog();
                if (!getIntent().hasExtra("pData")) {
                    getData();
                }
                break;
        }
    }


    /**
     * Request codes kept distinct from 0 (list) and 2 (edit) so the reply switch can tell them
     * apart.
     */
    static final int ADD_SUC = 0x1111;
    private static final int SET_AREA_SUC = 0x1112;

    public void addDepart(String c) {
        showprocessdialog();
        JSONObject o = new JSONObject();
        try {
            o.put("deptName", c);
            o.put("deptType", 1);
            o.put("comId", tools.getValue("hospital"));
            o.put("deptClassType", 2);
            MainBizImpl.getInstance().onComomReq(this, ADD_SUC, o, "dept/addDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One more than the level the caller passed; with no extra, the result is 1.
     */
    private int getLevel() {
        return getIntent().getIntExtra("level", 0) + 1;
    }
}
