package com.zenbevia.acaide.main.setting;

import android.content.Intent;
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
 * 选择单元页面的基类：科室单元数据（传入的或本地缓存的）和最近常用的单元
 */
public abstract class BaseCellActivity extends BaseActivity {

    /**
     * 最近常用单元最多保存个数
     */
    private static final int HISTORY_MAX = 5;
    private static final String HISTORY_KEY = "cell_history_data";

    /**
     * 科室（含子单元）
     */
    public List<NewDepartVos.DataBean.ChildrenBean> departlist = new ArrayList<>();
    /**
     * 最近常用的单元
     */
    public List<NewDepartVos.DataBean.ChildrenBean> historyList = new ArrayList<>();

    private String departs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        departs = getIntent().getStringExtra("new_depart_data");
        if (AbStrUtil.isEmpty(departs)) {
            departs = SharedPreferencesUtil.getString(this, "new_depart_data", "");
        }
        NewDepartVos vo = GsonUtils.JsonToObject(departs, NewDepartVos.class);
        if (vo != null) {
            departlist.addAll(vo.getData());
        }
        historyList.addAll(GsonUtils.getList(tools.getValue(HISTORY_KEY), NewDepartVos.DataBean.ChildrenBean.class));
        initView();
        initDate();
    }

    /**
     * 科室单元数据（json）
     */
    public String getDeparts() {
        return departs;
    }

    /**
     * 单选返回时记入最近常用的单元
     */
    @Override
    public void setResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isRadio", false)) {
            List<NewDepartVos.DataBean.ChildrenBean> list = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (list != null && list.size() == 1) {
                NewDepartVos.DataBean.ChildrenBean bean = list.get(0);
                historyList.remove(bean);
                historyList.add(0, bean);
                while (historyList.size() > HISTORY_MAX) {
                    historyList.remove(historyList.size() - 1);
                }
                tools.putValue(HISTORY_KEY, TaskUtils.gson.toJson(historyList));
            }
        }
        super.setResult(resultCode, data);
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
