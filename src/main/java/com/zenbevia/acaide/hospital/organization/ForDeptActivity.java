/*
 * Shows units grouped under one header per group in an expandable list, either for editing or
 * read-only. When the extras carry a "data" bundle, the groups come from its map of group id to
 * units, and header names are looked up in "hospital_areavo". Deleting a unit removes it from that
 * map and records it in removeList. When "isEnable" is false, the groups are fetched from
 * "dept/queryManagerDeptList" under tag 28721, and the bottom bar and right-hand button are
 * hidden. Leaving an editable screen returns the edited map with RESULT_OK; leaving through back
 * also returns the removed units.
 */
package com.zenbevia.acaide.hospital.organization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleData;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.report.adapter.ForAdepter;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForDeptActivity extends BaseActivity implements RequestInterface, View.OnClickListener, ForAdepter.DeleteLisrter {
    RecyclerView mRecyclerview;
    List<RecyclerViewData> mDatas = new ArrayList<>();
    /**
     * Group id as a string, mapped to that group's units; this is the data edited here and
     * returned to the caller.
     */
    Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps;
    /**
     * Units deleted on this screen, each held once, returned by back under "removeList".
     */
    List<NewDepartVos.DataBean.ChildrenBean> removeList;
    ForAdepter adapter;
    Button btnNext;
    LayoutInflater inflater;
    /**
     * haveManagerDept, comId and userId are read only when no "data" bundle is given, and they
     * feed the query in getForDept.
     */
    int haveManagerDept;
    String comId;
    int userId;
    public List<HospitalAreaVo.DataBean> hospitalAreaVoList;
    CommonTopView topView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Request code for the SelectedCellActivity launched from the 28711 reply.
     */
    private static final int IS_RADIO_NUMBER = 0x111;
    /**
     * False puts the screen in read-only mode; it is set from the "isEnable" extra and is true by
     * default.
     */
    boolean isEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_for_dept);

        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(mcontext);

        // Taken from the "auth" extra; a value of 6 adds "isCheckNew" to the read-only query.
        int type = 0;
        if (getIntent().getExtras().getSerializable("data") != null) {
            Bundle bundle = getIntent().getExtras();
            BundleData data = (BundleData) bundle.getSerializable("data");
            maps = data.getMaps();
            hospitalAreaVoList = (List<HospitalAreaVo.DataBean>) bundle.getSerializable("hospital_areavo");
        } else {
            haveManagerDept = getIntent().getIntExtra("haveManagerDept", 0);
            comId = getIntent().getStringExtra("comId");
            userId = getIntent().getIntExtra("userId", -1);
            if (getIntent().hasExtra("auth"))
                type = getIntent().getIntExtra("auth", 0);
            isEnable = getIntent().getBooleanExtra("isEnable", true);
        }
        removeList = new ArrayList<>();
        mRecyclerview = (RecyclerView) findView(R.id.list);
        linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        topView = (CommonTopView) findView(R.id.topView);
        btnNext = (Button) findView(R.id.btn_next);
        topView.setLeftClick(this);
        topView.setRigtext("添加");
        topView.setRightColor(this, R.color.top_color);
        topView.onRightClick(this, this);
        // In read-only mode the list is loaded from the server and the editing controls are
        // hidden; otherwise the passed-in map is shown directly.
        if (!isEnable) {
            getForDept(type);
            findView(R.id.bottm_view).setVisibility(View.GONE);
            mRecyclerview.setEnabled(false);
            topView.setRigtext(null);
        } else setData(maps);


        // Next returns the map without removeList, unlike back.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                BundleData data = new BundleData();
                data.setMaps(maps);
                bundle.putSerializable("maps", data);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Turns each non-empty map entry into one group: a header from setFristBean whose userNum is
     * the entry's size, with the entry's list as its children. Empty or null entries are skipped.
     * The adapter is created on the first call and told to refresh on later calls.
     */
    private void setData(Map<String, List<NewDepartVos.DataBean.ChildrenBean>> maps) {
        for (String keys : maps.keySet()) {
            if (!ListUtils.isEmpty(maps.get(keys))) {
                List<NewDepartVos.DataBean.ChildrenBean> list = maps.get(keys);
                if (!ListUtils.isEmpty(list)) {
                    NewDepartVos.DataBean.ChildrenBean fristBean = setFristBean(keys, list.get(0));
                    fristBean.setUserNum(maps.get(keys).size());
                    mDatas.add(new RecyclerViewData(fristBean, maps.get(keys), true));
                }
            }
        }
        if (adapter == null) {
            adapter = new ForAdepter(this, mDatas, this, isEnable);
            mRecyclerview.setAdapter(adapter);
        } else {
            adapter.notifyRecyclerViewData();
        }

    }

    /**
     * Makes a header for a group key. The key is parsed to an int id, and the name is taken from
     * the hospitalAreaVoList entry that indexOf finds equal to a probe carrying only that id. The
     * key must therefore match an entry there, or get receives -1 and throws.
     */
    private NewDepartVos.DataBean.ChildrenBean setFristBean(String key, NewDepartVos.DataBean.ChildrenBean childrenBean) {
        NewDepartVos.DataBean.ChildrenBean fristBean = new NewDepartVos.DataBean.ChildrenBean();
        HospitalAreaVo.DataBean dataBean = new HospitalAreaVo.DataBean();
        dataBean.setId(AbStrUtil.getNotNullInt(key));
        fristBean.setName(hospitalAreaVoList.get(hospitalAreaVoList.indexOf(dataBean)).getDeptName());
        fristBean.setId(AbStrUtil.getNotNullInt(key));
        return fristBean;
    }


    /**
     * Builds the read-only query. The request is sent even if building the JSON fails, carrying
     * whichever fields were set.
     */
    public void getForDept(int type) {
        showprocessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comId", comId);
            jsonObject.put("showManageDept", haveManagerDept);
            jsonObject.put("userId", userId);
            if (type == 6) {
                jsonObject.put("isCheckNew", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, this, 28721, jsonObject, "dept/queryManagerDeptList");

    }


    @Override
    public void onRequestSucesss(int self, final JSONObject result) {
        dismissdialog(mRecyclerview);
        switch (self) {
            case 28711:
                Log.d("jsonObject", result.toString());
                // Posts to the list's queue so the new screen opens after the current callback,
                // with "is_radio" false and the whole reply in "new_depart_data".
                mRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ForDeptActivity.this, SelectedCellActivity.class);
                        intent.putExtra("is_radio", false);
                        intent.putExtra("new_depart_data", result.toString());
                        startActivityForResult(intent, IS_RADIO_NUMBER);


                    }
                });

                break;
            case 28721:
                // Flattens the reply. Each first-level unit with children becomes a group; a child
                // with wards yields one row per ward from SelectedCellActivity.getChildrenBean,
                // and a child without wards is one row itself. For example, child A with two wards
                // and child B with none give three rows and a userNum of 3. Rows are appended to
                // mDatas without clearing it first.
                List<NewDepartVos.DataBean.ChildrenBean> beans = new ArrayList<>();
                NewDepartVos wWardVos = (NewDepartVos) GsonUtils.JsonToObject(result.toString(), NewDepartVos.class);
                if (wWardVos.getData() != null && wWardVos.getData().size() > 0) {
                    beans.addAll(wWardVos.getData().get(0).getChildren());
                }
                for (NewDepartVos.DataBean.ChildrenBean bean : beans) {
                    if (ListUtils.isEmpty(bean.getChildren())) continue;
                    NewDepartVos.DataBean.ChildrenBean fristBean = new NewDepartVos.DataBean.ChildrenBean();
                    fristBean.setName(bean.getName());
                    fristBean.setId(bean.getId());

                    List<NewDepartVos.DataBean.ChildrenBean> lists = new ArrayList<>();
                    for (NewDepartVos.DataBean.ChildrenBean childrenBean : bean.getChildren()) {
                        if (!ListUtils.isEmpty(childrenBean.getWards())) {
                            for (NewDepartVos.DataBean.ChildrenBean wardbean : childrenBean.getWards()) {
                                NewDepartVos.DataBean.ChildrenBean childrenBean1 = SelectedCellActivity.getChildrenBean(childrenBean, wardbean);
                                lists.add(childrenBean1);
                            }
                        } else
                            lists.add(childrenBean);
                    }
                    if (!ListUtils.isEmpty(lists)) {
                        fristBean.setUserNum(lists.size());
                        mDatas.add(new RecyclerViewData(fristBean, lists, true));
                    }
                }
                // Same create-or-refresh step as in setData.
                if (adapter == null) {
                    adapter = new ForAdepter(this, mDatas, this, isEnable);
                    mRecyclerview.setAdapter(adapter);
                } else {
                    adapter.notifyRecyclerViewData();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestErro(String msg, int self) {
        dismissdialog(mRecyclerview);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int self) {
        dismissdialog(mRecyclerview);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }


    @Override
    public void onClick(View v) {
        // The back arrow and submit both go through back, so either one returns results when the
        // screen is editable.
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.submit:
                back();
                break;
        }
    }

    /**
     * Only an editable screen sets RESULT_OK with the map and removeList; a read-only one just
     * closes, leaving the caller with the default result.
     */
    private void back() {
        if (isEnable) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            BundleData data = new BundleData();
            data.setMaps(maps);
            bundle.putSerializable("maps", data);
            bundle.putSerializable("removeList", (Serializable) removeList);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes one unit from its group. The header's id, as a string, is the key into maps, and the
     * row is taken out of both that map list and the group's child list. Nothing changes when the
     * map has no list for the group. A unit removed twice is recorded in removeList only once, and
     * a group whose children run out is dropped before the adapter gets the updated list.
     */
    @Override
    public void deleteData(NewDepartVos.DataBean.ChildrenBean childGroupData, int groupPosition, final int childPosition) {

        NewDepartVos.DataBean.ChildrenBean fristGroupData = (NewDepartVos.DataBean.ChildrenBean) mDatas.get(groupPosition).getGroupData();
        List<NewDepartVos.DataBean.ChildrenBean> lists = maps.get(fristGroupData.getId() + "");
        List<NewDepartVos.DataBean.ChildrenBean> childDatas = mDatas.get(groupPosition).getGroupItem().getChildDatas();
        if (ListUtils.isEmpty(lists)) return;

        lists.remove(childGroupData);
        if (!removeList.contains(childGroupData))
            removeList.add(childGroupData);
        childDatas.remove(childGroupData);
        if (ListUtils.isEmpty(childDatas)) {
            mDatas.remove(groupPosition);
        }
        adapter.setmList(mDatas);

    }
}
