/*
 * Lists every center-and-role pair a user holds and removes one pair at a time after a
 * confirmation dialog. getList turns the serialized CenterRoleInfoVo list from the intent into one
 * row per role, splitting the comma-separated codes and names in parallel. Confirming a row sends
 * that single role code with the user id to removeUserByQccenter, and a code-5 reply drops the
 * row. Leaving returns RESULT_OK only if at least one removal succeeded, which tells the launching
 * search screen to reload.
 */
package com.zenbevia.acaide.sensory;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseTypeListAcitivty;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 移除组织架构
 */
public class RemoveOrganizationActivty extends BaseTypeListAcitivty<OperationUserInfoBean> implements RequestInterface {
    /**
     * Set by the first successful removal and read on exit to choose the result.
     */
    private boolean isUpData = false;
    private String userId; //移除的用户
    /**
     * Row being removed. The code-5 reply deletes this index, so it must still match the list when
     * the reply arrives.
     */
    private int deleltPosition;
    @Override
    public List<OperationUserInfoBean> getList() {

        List<OperationUserInfoBean> mList = new ArrayList<>();
        Bundle mBundle = getIntent().getExtras();

        userId = mBundle.getString("userId");
        List<CenterRoleInfoVo> mCList = (List<CenterRoleInfoVo>) mBundle.getSerializable("data");
        for (CenterRoleInfoVo mCenter : mCList) {
            // Centers with empty role codes add no rows.
            if (!AbStrUtil.isEmpty(mCenter.getRoleCodes())) {
                // Codes and names pair up by index. For example, codes "a,b" with names "X,Y" give
                // two rows, a/X and b/Y. The names array bounds the loop, so codes needs at least
                // as many entries.
                String[] codes = mCenter.getRoleCodes().split(",");
                String[] names = mCenter.getRoleNames().split(",");
                for (int i = 0; i < names.length; i++) {
                    OperationUserInfoBean mInfoBean = new OperationUserInfoBean();
                    mInfoBean.setRoleName(names[i]);
                    mInfoBean.setQcCenterName(mCenter.getQcCenterName());
                    mInfoBean.setRoleCode(codes[i]);
                    mInfoBean.setQcCenterId("" + mCenter.getQcCenterId());
                    mList.add(mInfoBean);
                }
            }
        }
        return mList;
    }

    @Override
    public void setAdapterData(int position, TextView mtTextView) {
               // Each row reads as the center name and the role name joined by a hyphen.
               mtTextView.setText(list.get(position).getQcCenterName()+"-"+list.get(position).getRoleName());
    }

    @Override
    public String getTopTitle() {

        // The title shows the person's name passed in under "title".
        return  "移除-" + getIntent().getExtras().getString("title");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * System back and title-bar back both go through goBack, so the result code is set the same
     * way for either.
     */
    @Override
    public void onBackPressed() {
        goBack() ;
    }

    @Override
    public void back() {
        goBack() ;
    }

    public void goBack() {

        if (isUpData) {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void initBaseData() {
    }

    @Override
    protected boolean ishow() {
        return false;
    }

    @Override
    protected String setButton() {
        return "移除";
    }


    @Override
    public void onClickItem(int position) {

        showFirstDialog(this, getString(R.string.str_remore_quality_control_center), "取消", "确定", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
               showprocessdialog();
                deleltPosition = position ;
                OperationUserInfoBean mInfoBean = list.get(position);
                // The request names the user and a one-element list holding only this row's role
                // code.
                mInfoBean.setUserId(userId);
                List<String> mList =  new ArrayList<>() ;
                mList.add(mInfoBean.getRoleCode());
                mInfoBean.setRoleCodes(mList);
                SensoryServer.removeUserByQccenter(mInfoBean,RemoveOrganizationActivty.this);
                fristDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject data) {
        dismissdialog();
        switch (requestCode){
            // Code 5 is the removal reply. The row leaves the list and the screen will report a
            // change on exit.
            case 5:
                list.remove(deleltPosition) ;
                isUpData = true ;
                notifyDataSetChanged();
                break ;
        }
    }

    @Override
    public void onRequestErro(String errors, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this,errors);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
