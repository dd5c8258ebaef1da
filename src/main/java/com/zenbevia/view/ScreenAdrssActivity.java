/*
 * Lets the user pick hospital filter options in three grids (type, nature, grade) and returns the
 * ids of the picked items to the caller. On start it reads earlier picks from the intent extras,
 * shows a progress dialog and sends three server requests. Each success callback is matched by its
 * request code; it appends the parsed items to its list, checks items whose id is among the
 * earlier picks, and binds or refreshes that grid's adapter. A tap toggles an item's checked flag,
 * reset clears all three lists, and confirm puts the checked ids of each list into the result and
 * finishes.
 */
package com.zenbevia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.adapter.ScreenAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.BaseDataVo;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenAdrssActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener {
    CommonTopView commontopview;
    private GridView gvType, gvNature, gvCell;
    private ScreenAdapter tAdapter, nAdapter, gAdapter; //类型，性质，等级筛选adapter
    private List<BaseDataVo> tList = new ArrayList<BaseDataVo>(), nList = new ArrayList<BaseDataVo>()
            , gList = new ArrayList<BaseDataVo>();//类型，性质，等级数据集合
    Button resetBtn, comfirmBtn;//重置按钮，确定按钮

    /**
     * Ids picked on an earlier visit, as strings; each stays null when the activity starts without
     * extras. They are used only to check items when the lists arrive.
     */
    List<String> gradeList, categoryList, comTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_adrss_pop);
        setViews();
    }

    private void setViews() {
        resetBtn = (Button) findView(R.id.reset_btn);
        comfirmBtn = (Button) findView(R.id.comfirm_btn);
        gvType = (GridView) findView(R.id.gv_type);
        commontopview = (CommonTopView) findView(R.id.commontopview);

        gvNature = (GridView) findView(R.id.gv_nature);
        gvCell = (GridView) findView(R.id.gv_grade);
        // getExtras returns null when the starter added no extras; the guard then leaves the three
        // pick lists null, and onRequestSucesss checks for null before reading them.
        if (getIntent().getExtras() != null) {
            gradeList = (List<String>) getIntent().getExtras().getSerializable("gradeList");
            categoryList = (List<String>) getIntent().getExtras().getSerializable("categoryList");
            comTypeList = (List<String>) getIntent().getExtras().getSerializable("comTypeList");
        }

        resetBtn.setOnClickListener(this);
        comfirmBtn.setOnClickListener(this);
        commontopview.init(this);
        // The three requests run in no fixed order, and the first callback of any kind (success,
        // error or failure) closes this dialog.
        showprocessdialog();
        HospitalServer.getHospitalClassify(this);
        HospitalServer.getHospitalType(this);
        HospitalServer.getHosGrade(this);
        gvCell.setOnItemClickListener(this);
        gvNature.setOnItemClickListener(this);
        gvType.setOnItemClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn://重置
                resetData();
                break;
            case R.id.comfirm_btn:
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The keys match those read in setViews, so a returned bundle has the shape this
                // screen accepts for preselection. Grade comes from gList, category from tList and
                // comType from nList.
                bundle.putSerializable("gradeList", (Serializable) getComitData(gList));
                bundle.putSerializable("categoryList", (Serializable) getComitData(tList));
                bundle.putSerializable("comTypeList", (Serializable) getComitData(nList));
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    //获取提交参数
    public List<String> getComitData(List<BaseDataVo> glist) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < glist.size(); i++) {
            if (glist.get(i).isChecked()) {
                types.add(glist.get(i).getId() + "");
            }
        }
        return types;
    }

    @Override
    public void onRequestSucesss(int reqeustCode, JSONObject json) {
        dismissdialog();
        // The request code sends each response to its own list, pick list and grid: nature uses
        // nList and comTypeList, type uses tList and categoryList, grade uses gList and gradeList.
        // Any other code is ignored once the dialog has closed.
        switch (reqeustCode) {
            case 524305:// 获取医院性质列表
                nList.addAll(getList(json));
                // Each item is compared with every stored pick after the pick is parsed to an int,
                // so one pick checks every item with that id; a pick that matches no id has no
                // effect.
                if (comTypeList != null && comTypeList.size() > 0) {
                    for (BaseDataVo hospitalVo : nList) {
                        for (String str : comTypeList) {
                            if (AbStrUtil.getNotNullInt(str) == hospitalVo.getId()) {
                                hospitalVo.setChecked(true);
                            }
                        }
                    }
                }
                // The adapter is created on the first response and only refreshed after that,
                // because it wraps the same list object that addAll has just grown.
                if (nAdapter == null) {
                    nAdapter = new ScreenAdapter(this, nList);
                    gvNature.setAdapter(nAdapter);
                } else {
                    nAdapter.notifyDataSetChanged();
                }
                break;
            case 524306: // 获取医院类型列表
                tList.addAll(getList(json));
                if (categoryList != null && categoryList.size() > 0) {
                    for (BaseDataVo hospitalVo : tList) {
                        for (String str : categoryList) {
                            if (AbStrUtil.getNotNullInt(str) == hospitalVo.getId()) {
                                hospitalVo.setChecked(true);
                            }
                        }
                    }
                }

                if (tAdapter == null) {
                    tAdapter = new ScreenAdapter(this, tList);
                    gvType.setAdapter(tAdapter);
                } else {
                    tAdapter.notifyDataSetChanged();
                }
                break;
            case 524308:// 获取医院等级列表
                gList.addAll(getList(json));
                if (gradeList != null && gradeList.size() > 0) {
                    for (BaseDataVo hospitalVo : gList) {
                        for (String str : gradeList) {
                            if (AbStrUtil.getNotNullInt(str) == hospitalVo.getId()) {
                                hospitalVo.setChecked(true);
                            }
                        }
                    }
                }
                if (gAdapter == null) {
                    gAdapter = new ScreenAdapter(this, gList);
                    gvCell.setAdapter(gAdapter);
                } else {
                    gAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRequestErro(String code, int reqeustCode) {
        dismissdialog();
        // The error string from the request layer is shown to the user unchanged.
        ToastUtils.showToast(this, code);
    }

    @Override
    public void onRequestFail(int reqeustCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Parses the "data" array of a response into BaseDataVo items with the shared Gson instance. A
     * null result from Gson becomes an empty list, so callers can call addAll without a check.
     */
    public List<BaseDataVo> getList(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        List<BaseDataVo> list = TaskUtils.gson.fromJson(array.toString(), new TypeToken<List<BaseDataVo>>() {
        }.getType());
        if (null == list) {
            list = new ArrayList<BaseDataVo>();
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid is identified by its view id, and position indexes the list wrapped by that
        // grid's adapter. A tap can reach an item only after that adapter is set, so the adapter
        // is not null here.
        switch (parent.getId()) {
            case R.id.gv_grade:
                BaseDataVo gData = gList.get(position);//点击切换条目的选中状态
                gData.setChecked(!gData.isChecked());
                gAdapter.notifyDataSetChanged();
                break;
            case R.id.gv_nature:
                BaseDataVo vo = nList.get(position);
                vo.setChecked(!vo.isChecked());
                nAdapter.notifyDataSetChanged();
                break;
            case R.id.gv_type:
                BaseDataVo typevo = tList.get(position);
                typevo.setChecked(!typevo.isChecked());
                tAdapter.notifyDataSetChanged();
                break;
        }
    }

    //重置数据
    public void resetData() {
        // One pass up to the longest list clears all three, with a bound check for each list
        // because the lists differ in length or are still empty while responses are pending; e.g.
        // sizes 4, 2 and 0 give four passes, and the grade list is touched only twice.
        int maxSize = Math.max(tList.size(), Math.max(gList.size(), nList.size()));
        for (int i = 0; i < maxSize; i++) {
            if (i < tList.size()) {
                tList.get(i).setChecked(false);
            }
            if (i < gList.size()) {
                gList.get(i).setChecked(false);
            }
            if (i < nList.size()) {
                nList.get(i).setChecked(false);
            }
        }
        // An adapter exists only for a list whose response has arrived, so each one is
        // null-checked.
        if (tAdapter != null) {
            tAdapter.notifyDataSetChanged();
        }
        if (nAdapter != null) {
            nAdapter.notifyDataSetChanged();
        }
        if (gAdapter != null) {
            gAdapter.notifyDataSetChanged();
        }

    }

}
