/*
 * Loads the hospital's organisation tree and flattens one branch into a flat list of wards or of
 * users for a search screen. onCreate sets the subclass layout, then setData starts the request,
 * and only then does initView run. The response arrives in onRequestSucesss, which fills childList
 * and calls initDate. Subclasses provide the layout id, view setup and the handling of childList.
 */
package com.zenbevia.acaide.main.report;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * des:获取科室  树形结构
 */
public abstract class BaseSearchActivity extends BaseFragmentActivity implements RequestInterface {

    /**
     * Both tree requests use this request code, so onRequestSucesss handles their responses the
     * same way.
     */
    public static final int SUCESS = 272;

    int comId;
    String comName;
    /**
     * Replaced with a fresh list on each successful response, not appended to.
     */
    public List<ChrangeTwoChildren> childList = new ArrayList<>();
    String brandName;
    public boolean isRadio;
    String where;
    int tabPos;

    public List<ChrangeTwoChildren> autolist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setData();
        initView();
    }

    public void setData() {

        // Without a "type" extra no request is made, the fields keep their defaults and initDate
        // is never called from this class.
        if (getIntent().hasExtra("type")) {
            Intent intent = getIntent();
            // The hospital id and name come from stored tools values rather than the intent. A
            // missing id becomes an int through getNotNullInt.
            comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
            comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));
            int type = intent.getIntExtra("type", 0);
            brandName = intent.getStringExtra("brandName");
            isRadio = intent.getBooleanExtra("isRadio", false);
            where = intent.getStringExtra("where");
            tabPos = intent.getIntExtra("tabPos", 0);

            showprocessdialog();
            // A type of 0 requests the ward tree of the hospital; any other type requests the
            // department list for that type.
            if (type == 0) {
                //单位人员树形
                ToolSeverUtils.getInstace().getWardTrees(comId, false, SUCESS, this);
            }else{

                ToolSeverUtils.getInstace().getNewDepartMentList(1, null, type, SUCESS, this);
            }

        }
    }


    @Override
    public void onRequestErro(String erroMsg, int requestCode) {
        // Both failure paths close the progress dialog opened in setData before showing the
        // message.
        dismissdialog();
        ToastUtils.showToast(this, erroMsg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");


    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        dismissdialog();
        if (requestCode == SUCESS) {
            // Only the first bean of the data array is used. Its children are indexed by tabPos,
            // so tabPos must be a valid position in that list, e.g. 0 picks the first child.
            List<ChrangeBean> beanlist = GsonUtils.getList(response.optJSONArray("data").toString(), ChrangeBean.class);
            if (ListUtils.isEmpty(beanlist)) {
                return;
            }
            ChrangeBean bean = beanlist.get(0);
            if (!ListUtils.isEmpty(bean.getChildren())) {
                List<ChrangeBean.ChrangeChildren> childrenList = bean.getChildren();
                ChrangeBean.ChrangeChildren chrangeHos = childrenList.get(tabPos);
                childList = getSonList(chrangeHos.getChildren(), where);
                initDate();

            }
        }
    }

    //TWO 为病房
    //THREE 为人员
    public List<ChrangeTwoChildren> getSonList(List<ChrangeTwoChildren> allist, String where) {

        // Walks three levels: top node, its children, then each child's wards. When where is
        // anything other than "THREE", each ward is added with TYPE "TWO". When it is "THREE",
        // each user in each ward's userList is added with TYPE "THREE". The nodes are filled in
        // place and returned in a new list. E.g. one top node with 2 children of 3 wards each
        // yields 6 ward entries.
        List<ChrangeTwoChildren> las = new ArrayList<>();
        for (ChrangeTwoChildren one : allist) {

            if (!ListUtils.isEmpty(one.getChildren())) {

                for (ChrangeTwoChildren two : one.getChildren()) {
                    if (!ListUtils.isEmpty(two.getWards())) {
                        for (ChrangeTwoChildren three : two.getWards()) {
                            //读取病房
                            if (!where.equals("THREE")) {
                                // The department comes from the middle node and the quick fields
                                // from the top node. pId is the middle node's pId, branchId is the
                                // top node's pId, and unitName is the ward's inpatient area.
                                three.setTYPE("TWO");
                                three.setDeptName(two.getName());
                                three.setDeptId(two.getId());
                                three.setUnitId(three.getId());
                                three.setQuickId(one.getId());
                                three.setQuickName(one.getName());
                                three.setpId(two.getpId());
                                three.setBranchId(one.getpId());
                                three.setBranchName(brandName);


                                three.setComId(comId);
                                three.setComName(comName);
                                three.setUnitName(three.getInpatientArea() );

                                las.add(three);
                            } else {
                                if (!ListUtils.isEmpty(three.getUserList())) {
                                    for (ChrangeTwoChildren model : three.getUserList()) {
                                        // For a user, both unitId and pId are the ward's id, and
                                        // userId is the user's own id.
                                        model.setTYPE("THREE");
                                        model.setDeptName(two.getName());
                                        model.setDeptId(two.getId());
                                        model.setUnitId(three.getId());
                                        model.setQuickId(one.getId());
                                        model.setQuickName(one.getName());
                                        model.setpId(three.getId());
                                        model.setBranchId(one.getpId());
                                        model.setBranchName(brandName);
                                        model.setComId(comId);
                                        model.setUserId(model.getId());
                                        model.setComName(comName);
                                        model.setUnitName(three.getInpatientArea());
                                        las.add(model);
                                    }
                                }
                            }
                        }
                    }
                }

            }

        }

        return las;
    }


    // 布局ID
    public abstract int getLayoutId();

    // 界面初始化
    public abstract void initView();

    // 数据处理
    public abstract void initDate();

}
