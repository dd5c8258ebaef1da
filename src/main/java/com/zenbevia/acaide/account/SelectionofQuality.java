/*
 * Lists the quality control centers passed in the intent extras and lets the user give a user up
 * to three roles in one of them. getList reads userId and the center list and builds the role
 * dialog. onClickItem records the tapped row in mPosition. The first time, it fetches the role
 * options, and the 0x90011 response fills baseList and pre-ticks the row's current roles; after
 * that, it resets and pre-ticks locally. Confirming sends the ticked role ids with the row's
 * center id, and a code 4 success closes the screen with RESULT_OK.
 */
package com.zenbevia.acaide.account;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseTypeListAcitivty;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.BaseDataVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择质控中心并为用户分配角色
 */
public class SelectionofQuality extends BaseTypeListAcitivty<CenterRoleInfoVo> implements RequestInterface {
    /**
     * Role options from the server; while it is empty, onClickItem requests the list instead of
     * showing the dialog.
     */
    public List<BaseDataVo> baseList = new ArrayList<>();
    public BaseDataListDialog dialog;
    /**
     * Roles currently ticked in the dialog; their ids are what onComfirm submits, kept at no more
     * than three by onItemClick.
     */
    public List<BaseDataVo> selList = new ArrayList<>();
    List<CenterRoleInfoVo> list;
    String userId;
    /**
     * Row of the last tapped center; the dialog callbacks and the 0x90011 branch read its roles
     * and center id through this index, so it is set before any of them run.
     */
    private int mPosition;

    @Override
    public void onClickItem(final int position) {

        this.mPosition = position;
        if (baseList.size() > 0) {
            for (BaseDataVo vo : baseList) {
                vo.setChecked(false);
                // Runs once per option, but the net effect is just an empty selList before
                // setBaseList re-adds the row's existing roles.
                selList.clear();
            }
            if (!AbStrUtil.isEmpty(list.get(position).getRoleNames()))
                setBaseList(list.get(position).getRoleNames());

            dialog.show();
        } else {
            showprocessdialog();
            // Only the 0x90011 branch of onRequestSucesss fills baseList and shows the dialog.
            HospitalServer.getChoiceOfRoles(this);
        }
    }

    @Override
    public void initBaseData() {

    }

    @Override
    protected boolean ishow() {
        return false;
    }

    @Override
    public List<CenterRoleInfoVo> getList() {
        // Needs extras "userId" and "data"; the dialog is built here so it exists before any row
        // can be clicked.
        Bundle b = this.getIntent().getExtras();
        userId = b.getString("userId");
        list = (List<CenterRoleInfoVo>) b.getSerializable("data");
        dialog = new BaseDataListDialog(mcontext, "选择角色", baseList, new BaseLeftListDialog.ListDialogInter() {

            @Override
            public void onItemClick(int position) {
                // A role the user already holds cannot be toggled; tapping it only shows a toast
                // and returns, so it stays ticked.
                if (!AbStrUtil.isEmpty(list.get(mPosition).getRoleNames())) {
                    String[] roeldatas = list.get(mPosition).getRoleNames().split(",");

                    for (String roleName : roeldatas) {
                        String ssr = baseList.get(position).getName();
                        if (ssr.equals(roleName)) {
                            ToastUtils.showToast(SelectionofQuality.this, " 移除该人员，请在贵单位人员列表中操作");
                            return;
                        }
                    }
                }
                // The entry is added or removed according to its state before the flip below.
                if (!baseList.get(position).isChecked()) {
                    selList.add(baseList.get(position));
                } else {
                    selList.remove(baseList.get(position));
                }
                // Example: with three ticked, tapping a fourth makes the size 4, the newest is
                // removed again and its checkbox is left unticked, so the count stays 3.
                if (selList.size() > 3) {
                    ToastUtils.showToast(SelectionofQuality.this, "最多 3 个角色！");
                    selList.remove(selList.size() - 1);
                } else {
                    baseList.get(position).setChecked(!baseList.get(position).isChecked());
                    // Ticking the option with id 1 only adds a warning toast; it does not block
                    // the selection.
                    if (baseList.get(position).getId() == 1) {
                        if (baseList.get(position).isChecked())
                            ToastUtils.showToast(SelectionofQuality.this, "该质控中心已有主任哦");
                    }
                }
            }

            @Override
            public void onComfirm() {
                List<String> roleCodes = new ArrayList<>();
                dialog.dismiss();
                for (BaseDataVo vo : selList
                ) {
                    // Ids are sent as strings, e.g. id 5 becomes "5".
                    roleCodes.add("" + vo.getId());
                }
                addQcCenter(roleCodes, list.get(mPosition).getQcCenterId());
            }

            @Override
            public void onReleset() {

            }

            @Override
            public void onAllBoolean(boolean booleans) {

            }
        });
        return list;
    }

    /**
     * @param roleCodes  选中的角色id
     * @param qcCenterId 质控中心id
     */
    public void addQcCenter(List<String> roleCodes, int qcCenterId) {

        OperationUserInfoBean operationUserInfoBean = new OperationUserInfoBean();
        operationUserInfoBean.setQcCenterId(qcCenterId + "");
        operationUserInfoBean.setUserId(userId);
        operationUserInfoBean.setRoleCodes(roleCodes);

        showCaclebleDialog();
        SensoryServer.addUserToQccenter(operationUserInfoBean, this);
    }

    @Override
    public void setAdapterData(int position, TextView tv) {
        tv.setText(list.get(position).getQcCenterName());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected String setButton() {
        return "选择角色";
    }

    /**
     * roleNames is comma separated; each name ticks and adds every option with an equal name, and
     * names with no matching option are ignored.
     */
    public void setBaseList(String roleNames) {
        String[] roeldatas = roleNames.split(",");
        for (String roleName : roeldatas
        ) {
            for (BaseDataVo baseDataVo : baseList) {
                String ssr = baseDataVo.getName();
                if (ssr.equals(roleName)) {
                    baseDataVo.setChecked(true);
                    selList.add(baseDataVo);

                }
            }
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        switch (requestCode) {

            case 4:
                // Shows the server's msg, then reports RESULT_OK to the caller and closes.
                ToastUtils.showToast(this, json.optString("msg"));
                setResult(RESULT_OK);
                finish();
                break;
            case 0x90011:
                JSONArray datas = json.optJSONArray("data");
                // Replaces baseList with a new list object, which is why the dialog is given it
                // through refesh below.
                baseList = TaskUtils.gson.fromJson(datas.toString(), new TypeToken<List<BaseDataVo>>() {
                }.getType());
                if (!AbStrUtil.isEmpty(list.get(mPosition).getRoleNames()))
                    setBaseList(list.get(mPosition).getRoleNames());

                // Errors while showing or refreshing the dialog are printed and otherwise ignored.
                try {
                    dialog.show();
                    dialog.refesh(baseList);
                    dialog.setMuti(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }

    @Override
    public void onRequestErro(String errorMsg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
    }

    @Override
    public String getTopTitle() {
        return "质控中心";
    }
}
