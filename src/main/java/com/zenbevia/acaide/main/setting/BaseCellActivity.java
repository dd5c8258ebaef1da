/*
 * Base for unit-picking screens. onCreate loads the department JSON, from the intent or else from
 * preferences, and adds each department's wards to its children. It collects every unit into
 * childList for search and loads the recent units stored for the calling page. Only then does it
 * call the subclass's initView and initDate, in that order. saveUnitCacheByModule keeps that
 * recent list to at most five entries and stores it again.
 */
package com.zenbevia.acaide.main.setting;

import android.os.Bundle;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单元页面的基类：科室单元数据（传入的或本地缓存的）、搜索用的单元列表和最近常用的单元
 */
public abstract class BaseCellActivity extends BaseActivity {

    /**
     * 最近常用的单元最多保存个数
     */
    private static final int CACHE_MAX = 5;

    /**
     * 科室（含子单元）
     */
    public List<NewDepartVos.DataBean.ChildrenBean> departlist = new ArrayList<>();
    /**
     * 最近常用的单元（按打开选择页的模块分别保存）
     */
    public List<NewDepartVos.DataBean.ChildrenBean> historyList = new ArrayList<>();
    /**
     * 全部单元（带科室名），供搜索
     */
    public List<NewDepartVos.DataBean.ChildrenBean> childList = new ArrayList<>();
    /**
     * 搜索结果
     */
    public List<NewDepartVos.DataBean.ChildrenBean> autolist = new ArrayList<>();

    private String departs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        departs = getIntent().getStringExtra("new_depart_data");
        // The intent extra wins; the saved copy is used only when the extra is null or empty.
        if (AbStrUtil.isEmpty(departs)) {
            departs = SharedPreferencesUtil.getString(this, "new_depart_data", "");
        }
        NewDepartVos vo = GsonUtils.JsonToObject(departs, NewDepartVos.class);
        // Only the first top-level entry's children are used as departments.
        if (vo != null && !vo.getData().isEmpty()) {
            departlist.addAll(vo.getData().get(0).getChildren());// [0] 为院区，其下为科室
        }
        for (NewDepartVos.DataBean.ChildrenBean dept : departlist) {
            // Each ward becomes a child unit of its department, so childList also holds the wards.
            for (NewDepartVos.DataBean.ChildrenBean ward : dept.getWards()) {
                dept.getChildren().add(SelectedCellActivity.getChildrenBean(dept, ward));// 科室关联的病区即其单元
            }
            childList.addAll(dept.getChildren());
        }
        // Recent units are stored per calling page under the key from getCacheKey.
        historyList.addAll(GsonUtils.getList(tools.getValue(getCacheKey()), NewDepartVos.DataBean.ChildrenBean.class));
        initView();
        initDate();
    }

    /**
     * 最近常用单元的保存键：打开本页的页面
     */
    private String getCacheKey() {
        // getCallingActivity is non-null only for pages opened for a result; all other callers
        // share the key "unit_cache_".
        return "unit_cache_" + (getCallingActivity() == null ? "" : getCallingActivity().getClassName());
    }

    /**
     * 记入最近常用的单元
     */
    public void saveUnitCacheByModule(NewDepartVos.DataBean.ChildrenBean bean) {
        // Moves the unit to the front and cuts the list to five: [A,B,C,D,E] plus F gives
        // [F,A,B,C,D].
        historyList.remove(bean);
        historyList.add(0, bean);
        while (historyList.size() > CACHE_MAX) {
            historyList.remove(historyList.size() - 1);
        }
        tools.putValue(getCacheKey(), TaskUtils.gson.toJson(historyList));
    }

    /**
     * 科室单元数据（json）
     */
    public String getDeparts() {
        // Returns the raw JSON from the intent or preferences, before parsing.
        return departs;
    }

    /**
     * 标题栏右侧点击
     */
    protected void rightClick() {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initDate();
}
