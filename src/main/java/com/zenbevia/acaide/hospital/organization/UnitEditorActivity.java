/*
 * Provides the form for adding a hospital unit or editing an existing one. Every choice the user
 * makes is written into one shared UnitVo. Editing mode is chosen when the starting Intent carries
 * a "unitVo" extra. Three lookup lists (unit classes, clinical department classes, quick classes)
 * are requested through MainBizImpl, and the responses come back in onRequestSucesss, sorted by
 * the request type constant. A clinical class, picked either from the grid dialog or from
 * UnitCaculateClassyActivity, is linked to its quick class through setQuickTypeCheck. Submitting
 * turns unitVo into JSON and sends it to the server.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseDataGridListDialog;
import com.zenbevia.base.BaseLeftGridViewDialog;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.UnitClassfyVo;
import com.zenbevia.vo.UnitClassifyVo;
import com.zenbevia.vo.UnitVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加修改单元
 */

public class UnitEditorActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {
    /**
     * Request type tags passed to onComomReq and returned in onRequestSucesss, so each response
     * can be matched to the request that made it.
     */
    private static final int GET_CLASSIFY_SUC = 1;
    private static final int GET_NORMALSORT_SUC = 2;
    private static final int GET_FASTSORT_SUC = 3;
    private static final int SUBMIT_SUC = 4;
    EditText et_name;

    LinearLayout unitClassLl;
    TextView unit_class_txt;
    BaseDataListDialog unitClassDialog;
    /**
     * Backing list for unitClassDialog, filled by GET_CLASSIFY_SUC responses.
     */
    List<UnitClassfyVo.DataBean> unitClassList;
    Button confirmBtn;
    Button continueBtn;
    /**
     * Set by the continue button so that a successful submit clears the inputs and keeps this
     * screen open instead of finishing.
     */
    boolean isContinue;
    LinearLayout normalSortLl;
    BaseDataGridListDialog normalSortDialog;
    List<UnitClassfyVo.DataBean> normalSortList;
    TextView normal_sort_txt;
    //院区选择框
    private HosAreaDialog hosAreaDialog;
    LinearLayout ll_hos_area;
    TextView hos_area_txt;
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();
    /**
     * Quick classes from GET_FASTSORT_SUC, searched by setQuickTypeCheck to find the parent of a
     * chosen clinical class.
     */
    List<UnitClassfyVo.DataBean> fastSortList;
    /**
     * Holds every selected value and is the only object sent on submit, so each dialog callback
     * and request reads from it or writes to it.
     */
    UnitVo unitVo;

    TextView tab_tv;

    /**
     * After setQuickTypeCheck runs, holds the index of the matched quick class, or the list size
     * if none matched.
     */
    int checkPos = 0;
    EditText orderNumTxt;

    @Override
    public int getLayoutId() {
        return R.layout.layout_unit_editor;
    }

    @Override
    public String getTopTitle() {
        // The title follows the same "unitVo" extra test that switches the whole screen into
        // editing mode.
        return isEditor() ? "编辑单元" : "添加单元";
    }

    @Override
    public void initBaseData() {
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        // The lists are created before the dialogs because each dialog is given these same list
        // objects, and later responses fill them in place.
        unitClassList = new ArrayList<>();
        normalSortList = new ArrayList<>();
        fastSortList = new ArrayList<>();


        unitClassLl = (LinearLayout) findView(R.id.unit_class_ll);
        normalSortLl = (LinearLayout) findView(R.id.normal_sort_ll);
        ll_hos_area = (LinearLayout) findView(R.id.ll_hos_area);
        tab_tv = (TextView) findView(R.id.tab_tv);
        orderNumTxt = (EditText) findView(R.id.orderNumTxt);

        hosAreaList.addAll(HospitalAreaVo.getHospitalAreaVoList(mcontext));

        // Picking a unit class stores its numeric code as a string and copies its order number,
        // which a typed order number can later replace in isComplete.
        unitClassDialog = new BaseDataListDialog(mcontext, "单元分类", unitClassList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onItemClick(int index) {
                unitClassDialog.dismiss();
                unit_class_txt.setText(unitClassList.get(index).getName());
                UnitClassfyVo.DataBean dataBean = unitClassList.get(index);
                unitVo.setUnitType(dataBean.getCode() + "");
                unitVo.setOrderNo(unitClassList.get(index).getOrderNo());
            }

            @Override
            public void onComfirm() {

            }

            @Override
            public void onReleset() {

            }

            @Override
            public void onAllBoolean(boolean isAll) {

            }
        });

        // Picking a clinical class fills the standard and department fields and then uses the
        // class's parent id to find the matching quick class.
        normalSortDialog = new BaseDataGridListDialog(mcontext, "临床科室分类", normalSortList, new BaseLeftGridViewDialog.ListDialogInter() {

            @Override
            public void onItemClick(int index) {
                normalSortDialog.dismiss();
                normal_sort_txt.setText(normalSortList.get(index).getName());
                unitVo.setStandardName(normalSortList.get(index).getName());
                unitVo.setStandardCode(normalSortList.get(index).getCode() + "");
                unitVo.setDeptId(normalSortList.get(index).getId() + "");
                unitVo.setStandardOrderNo(normalSortList.get(index).getOrderNo());

                setQuickTypeCheck(normalSortList.get(index).getParentId() + "");

            }

            @Override
            public void onComfirm() {


            }
        });
        // Changing the branch clears the old clinical choice first, because that choice belongs to
        // the previous branch.
        hosAreaDialog = new HosAreaDialog(mcontext, "选择分院", hosAreaList, (parent, view, position, id) -> {
            hosAreaDialog.dismiss();
            onSwitchBrach();
            hos_area_txt.setText(hosAreaList.get(position).getDeptName());
            // The branch id must be set before the two reloads below, because both requests read
            // unitVo.getBranchId().
            unitVo.setBranchId(hosAreaList.get(position).getId() + "");
            getNormalSorClassify();
            getFastSorClassify();
        });


        unitClassLl.setOnClickListener(this);
        normalSortLl.setOnClickListener(this);
        ll_hos_area.setOnClickListener(this);

        et_name = (EditText) findView(R.id.et_name);
        hos_area_txt = (TextView) findView(R.id.hos_area_txt);
        normal_sort_txt = (TextView) findView(R.id.normal_sort_txt);
        unit_class_txt = (TextView) findView(R.id.unit_class_txt);
        confirmBtn = (Button) findView(R.id.confirm_btn);
        continueBtn = (Button) findView(R.id.continue_btn);

        // Editing saves one existing unit, so the save-and-continue option is hidden.
        if (isEditor()) {
            continueBtn.setVisibility(View.GONE);
        }

        confirmBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);

        // A branch passed in by the caller is copied only when branchName is non-empty, and
        // branchId is normalised through getNotNullInt before being stored as text.
        unitVo = new UnitVo();
        String branchName = getIntent().getStringExtra("branchName");
        String branchId = getIntent().getStringExtra("branchId");
        if (!(getIntent() == null || AbStrUtil.isEmpty(getIntent().getStringExtra("branchName")))) {
            unitVo.setBranchName(branchName);
            unitVo.setBranchId(AbStrUtil.getNotNullInt(branchId) + "");
        }
        if (!isEditor()) {
            if (!(getIntent() == null || AbStrUtil.isEmpty(getIntent().getStringExtra("branchName")))) {
                hos_area_txt.setText(branchName);
            }
        } else {
            // In editing mode the whole unitVo is replaced by the serialized object from the
            // Intent, so the branch copied above is overwritten by the edited unit's own values.
            unitVo = (UnitVo) getIntent().getExtras().getSerializable("unitVo");
            initData();
            showUncacleBleProcessdialog();
            getFastSorClassify();
        }

        // All three lookups are requested using the branch id unitVo holds at this point.
        getClassify();
        getNormalSorClassify();
        getFastSorClassify();
    }

    /**
     * 切换分部
     */
    private void onSwitchBrach(){
        // The department id is cleared, so isComplete will refuse to submit until a clinical class
        // is picked again for the new branch.
        normal_sort_txt.setText("");
        unitVo.setStandardCode("");
        unitVo.setDeptId("");
        tab_tv.setText("");
    }


    private boolean isEditor() {
        // Only the presence of the extra decides the mode; its value is not checked here.
        boolean result = getIntent().hasExtra("unitVo");
        return result;
    }

    /**
     * 单元分类
     */
    private void getClassify() {
        // The hospital id comes from the stored "hospital" value, and the same value is used as
        // comId in every request on this screen.
        JSONObject param = new JSONObject();
        try {
            param.put("comId", tools.getValue("hospital"));
            MainBizImpl.getInstance().onComomReq(this,
                    GET_CLASSIFY_SUC, param, "inpatientArea/queryInpatientAreaType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 快速分类
     */
    private void getFastSorClassify() {
        // The quick classes depend on the branch, so secondNodeId carries unitVo's current branch
        // id.
        showUncacleBleProcessdialog();
        JSONObject param = new JSONObject();
        try {
            param.put("comId", tools.getValue("hospital"));
            param.put("secondNodeId", unitVo.getBranchId());
            MainBizImpl.getInstance().onComomReq(this,
                    GET_FASTSORT_SUC, param, "dept/queryQuickAndFirstDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加修改单元
     */
    private void editorUnit() {
        showUncacleBleProcessdialog();

        // The hospital and user ids are written into unitVo before serialization, so they become
        // part of the JSON built from it.
        unitVo.setComId(tools.getValue("hospital"));
        unitVo.setAddUser(tools.getValue("user_id"));
        try {
            // The Gson output is parsed back into a JSONObject so that comId can be added before
            // the request goes out.
            JSONObject param = new JSONObject(TaskUtils.gson.toJson(unitVo));
            param.put("comId", tools.getValue("hospital"));
            MainBizImpl.getInstance().onComomReq(this,
                    SUBMIT_SUC, param, "inpatientArea/addOrUpdateForTmpAndDept");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 临床科室个分类
     */
    private void getNormalSorClassify() {
        // Loads the clinical department classes for the selected branch, again passing unitVo's
        // branch id as secondNodeId.
        JSONObject param = new JSONObject();
        try {
            param.put("comId", tools.getValue("hospital"));
            param.put("secondNodeId", unitVo.getBranchId());
            MainBizImpl.getInstance().onComomReq(this,
                    GET_NORMALSORT_SUC, param, "dept/querySecondDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Both submit buttons run isComplete first, and only a valid form reaches editorUnit.
        switch (view.getId()) {
            case R.id.confirm_btn:
                if (isComplete()) {
                    editorUnit();
                }
                break;
            case R.id.continue_btn:
                if (isComplete()) {
                    isContinue = true;
                    editorUnit();
                }
                break;
            case R.id.ll_hos_area:
                hosAreaDialog.showCenter();
                break;
            case R.id.normal_sort_ll:
                // The clinical class is chosen in another activity given the branch id, and its
                // reply is handled in onActivityResult.
                Intent intent = new Intent(mcontext, UnitCaculateClassyActivity.class);
                intent.putExtra("branchId", unitVo.getBranchId());
                startActivityForResult(intent, 281);
                break;
            case R.id.unit_class_ll:
                unitClassDialog.show();
                break;
            default:
                break;
        }
    }

    boolean isComplete() {
        // The typed name and a non-empty order number are copied into unitVo before the checks
        // run, so they are stored even when validation fails.
        unitVo.setUnitName(et_name.getText().toString());
        if (!AbStrUtil.isEmpty(orderNumTxt.getText().toString())) {
            unitVo.setOrderNo(orderNumTxt.getText().toString());
        }
        String warn = "";
        // The checks run in order and only the first failure is shown; for example, a name of "  "
        // trims to length 0 and gives the name warning before the branch check is reached.
        if (unitVo.getUnitName().trim().length() < 1) {
            warn = "请填写单元名称";
        } else if (AbStrUtil.isEmpty(unitVo.getBranchId())) {
            warn = "请选择院区!";
        } else if (unitVo.getUnitType() == null) {
            warn = "请选择单元类型!";
        } else if (AbStrUtil.isEmpty(unitVo.getDeptId())) {
            warn = "请选择临床科室分类!";
        }
        if (!AbStrUtil.isEmpty(warn)) {
            ToastUtil.showMessage(warn);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestSucesss(int type, JSONObject jo) {
        // The progress dialog is dismissed for every response type before the response is handled.
        dismissdialog(hos_area_txt);
        switch (type) {
            case GET_CLASSIFY_SUC: //单元分类
                UnitClassfyVo unitClassfyVo = (UnitClassfyVo) GsonUtils.JsonToObject(jo.toString(), UnitClassfyVo.class);
                // The received items are appended to the list the dialog already holds, and then
                // the dialog is refreshed.
                unitClassList.addAll(unitClassfyVo.getData());
                unitClassDialog.refesh();
                break;
            case GET_NORMALSORT_SUC:
                UnitClassfyVo normalSortClassfyVo = (UnitClassfyVo) GsonUtils.JsonToObject(jo.toString(), UnitClassfyVo.class);
                normalSortList.addAll(normalSortClassfyVo.getData());
                normalSortDialog.setList();
                break;
            case GET_FASTSORT_SUC:
                // A missing data object leaves fastSortList unchanged; otherwise not-related
                // entries are added first and template entries after them, and either list may be
                // absent.
                UnitClassifyVo fastSortVos = TaskUtils.gson.fromJson(jo.toString(), UnitClassifyVo.class);
                if (fastSortVos.getData() == null) {
                    break;
                }
                if (fastSortVos.getData().getNotRelatedList() != null) {
                    fastSortList.addAll(fastSortVos.getData().getNotRelatedList());
                }
                if (fastSortVos.getData().getTemplateList() != null) {
                    fastSortList.addAll(fastSortVos.getData().getTemplateList());
                }
                break;
            case SUBMIT_SUC:
                // Only the name and order number are cleared, so branch, type and department
                // choices carry over when the user saves and continues.
                et_name.setText("");
                orderNumTxt.setText("");
                ToastUtil.showMessage(jo.optString("msg"));
                // Announces that units changed so other screens listening for "refresh_unit" can
                // reload.
                EventManager.getInstance().notify("", "refresh_unit");
                if (!isContinue) {
                    finish();
                }
                break;
        }

    }

    private void setQuickTypeCheck(String nodeId) {
        // Compares each quick class id, as text, with nodeId and stops at the first match; for
        // example, with ids 5, 7 and 9 and a nodeId of "7", checkPos ends at 1 and the code, order
        // number and name of the class with id 7 are copied.
        checkPos = 0;
        for (UnitClassfyVo.DataBean bean : fastSortList) {
            if (nodeId.equals(bean.getId() + "")) {
                bean.setChecked(true);
                unitVo.setQuickCode(bean.getCode());
                unitVo.setQuickOrderNo(bean.getOrderNo());
                unitVo.setQuickName(bean.getName());
                // The tab text is set through a post on hos_area_txt, so the update is queued to
                // run on the UI thread.
                hos_area_txt.post(() -> tab_tv.setText(unitVo.getQuickName()));
                break;

            }
            checkPos++;
        }
    }

    private void initData() {
        // Fills the form from the unit being edited, showing empty text wherever a field is null.
        hos_area_txt.setText(AbStrUtil.getNotNullStr(unitVo.getBranchName()));
        normal_sort_txt.setText(AbStrUtil.getNotNullStr(unitVo.getStandardName()));
        unit_class_txt.setText(AbStrUtil.getNotNullStr(unitVo.getTypeName()));
        et_name.setText(AbStrUtil.getNotNullStr(unitVo.getUnitName()));
        orderNumTxt.setText(AbStrUtil.getNotNullStr(unitVo.getOrderNo()));
        tab_tv.setText(AbStrUtil.getNotNullStr(unitVo.getQuickName()));
    }


    @Override
    public void onRequestErro(String error, int type) {
        // Errors and network failures also dismiss the progress dialog, so it does not stay open
        // after a failed request.
        dismissdialog(hos_area_txt);
        ToastUtils.showToast(this, error);

    }

    @Override
    public void onRequestFail(int type) {
        dismissdialog(hos_area_txt);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 279 is handled and the request code is not checked; a null data Intent
        // is ignored.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 279:
                UnitClassfyVo.DataBean dataBean = (UnitClassfyVo.DataBean) data.getSerializableExtra("classData");
                normal_sort_txt.setText(dataBean.getName());
                unitVo.setStandardCode(dataBean.getCode());
                unitVo.setTemplateType(dataBean.getTemplateType() + "");
                // The quick code is first set from the parent id, and setQuickTypeCheck below
                // replaces it with the matched quick class's own code when a match is found.
                unitVo.setQuickCode(dataBean.getParentId() + "");
                unitVo.setStandardName(dataBean.getName());
                unitVo.setStandardCode(dataBean.getCode() + "");
                unitVo.setDeptId(dataBean.getId() + "");
                unitVo.setStandardOrderNo(dataBean.getOrderNo());
                setQuickTypeCheck(dataBean.getParentId() + "");

                break;
        }

    }
}
