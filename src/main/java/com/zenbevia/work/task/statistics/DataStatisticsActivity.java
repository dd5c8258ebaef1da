/*
 * Paged feedback-statistics screen that keeps one ComonFilterVo as its whole search state. It
 * posts that filter, with extra ids, to the statistics endpoint and appends each returned page of
 * rows to the list. The radio group switches between grouping by ward and by answer type. The
 * top-right action opens a filter screen whose result replaces the filter. Both paths restart from
 * page 1 with cleared lists. Tapping a row in ward mode opens problem history with a cloned filter
 * narrowed to that ward; in answer-type mode taps are ignored.
 */
package com.zenbevia.work.task.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.StatisticsVo;
import com.zenbevia.work.problems.ProblemHistoryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataStatisticsActivity extends BasepulltorefreshActivity<StatisticsVo.Rows> implements RequestInterface {


    CommonTopView topView;
    RadioGroup rgInstitute;
    String time[] = new String[2];
    StatisticsAdapter adapter;

    ComonFilterVo filterVo;
    List<StatisticsVo.Rows> localList;

    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    /**
     * 筛选确定后调用
     */
    protected void onFilterConfirm() {
        // Restarting at page 1 with cleared lists stops the next response from being added after
        // old rows.
        page = 1;
        resetListData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_statistics_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    @Override
    protected void initChildView() {
        isUpdate = false;
        // Default filter: grouped by ward, for the period AbStrUtil.getTime(null) returns; the
        // title shows the same range formatted as yyyy.MM.dd.
        filterVo = new ComonFilterVo();
        filterVo.setSearchTag("WARD");
        localList = new ArrayList<>();
        topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setRigtext("筛选");
        filterVo.setShowTools(false);
        filterVo.setType(true);
        filterVo.setStatusTxt("改进状态");
        filterVo.setWs(true);
        filterVo.setXH(true);
        this.time = AbStrUtil.getTime(null);
        filterVo.setStartTime(this.time[0]);
        filterVo.setEndTime(this.time[1]);

        String time[] = AbStrUtil.getTime("yyyy.MM.dd");
        topView.setTitle(time[0] + "-" + time[1]);
        rgInstitute = (RadioGroup) findView(R.id.rg_institute);
        listView.setEmptyView(findView(R.id.layout_empty));
        listView.getRefreshableView().setOnItemClickListener((adapterView, view, i, l) -> {
            // i - 1 accounts for the header view that the pull-to-refresh ListView places before
            // the data rows.
            StatisticsVo.Rows rows = dataBeanList.get(i - 1);
            if (filterVo.getSearchTag().contains("ANSWER_TYPE")) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mcontext, ProblemHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("filterVo", getFilterVo(filterVo, rows));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Changing the grouping keeps every other filter field and reloads from page 1.
        rgInstitute.setOnCheckedChangeListener((group, i) -> {
            switch (i) {
                case R.id.rb_depart:
                    filterVo.setSearchTag("WARD");
                    refreshData();
                    break;
                case R.id.rb_classification:
                    filterVo.setSearchTag("ANSWER_TYPE");
                    refreshData();

                    break;
            }
        });

        topView.onRightClick(DataStatisticsActivity.this, v -> {
            Intent intent = new Intent(DataStatisticsActivity.this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            // Request code 4 is matched in onActivityResult, which takes back the edited filter.
            startActivityForResult(intent, 4);
        });

        // The adapter shares dataBeanList with the activity; onGetDataSuc appends to it and sets
        // it on the adapter again.
        adapter = new StatisticsAdapter(mcontext, dataBeanList, filterVo);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // Starts the first load only after the adapter is attached.
        onFilterConfirm();
    }

    /**
     * Copies the filter and, for a real ward row, limits it to that single ward and department. A
     * row with no ward id, or whose ward name contains 合计 (a total row), keeps the filter's own
     * ward selection. A failed clone returns a new default filter.
     */
    public ComonFilterVo getFilterVo(ComonFilterVo vo, StatisticsVo.Rows content) {
        try {
            ComonFilterVo filterVo1 = (ComonFilterVo) vo.clone();
            /*设置科室*/
            if (content.getWardId() != null && !content.getWardName().contains("合计")) {
                List<NewDepartVos.DataBean.ChildrenBean> childrenBeans = new ArrayList<>();
                NewDepartVos.DataBean.ChildrenBean bean = new NewDepartVos.DataBean.ChildrenBean();
                bean.setId(AbStrUtil.getNotNullInt(content.getDeptId()));
                bean.setWordDepartId(AbStrUtil.getNotNullInt(content.getWardId()));
                bean.setWordName(content.getWardName());
                bean.setName(content.getDeptName());
                childrenBeans.add(bean);
                filterVo1.setWebDates(childrenBeans);
            }

            return filterVo1;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new ComonFilterVo();

    }


    void refreshData() {
        page = 1;
        resetListData();
    }

    //刷新 数据
    private void resetListData() {
        // Both lists are cleared before fetching, so the first page replaces the old results.
        localList.clear();
        dataBeanList.clear();
        getListData();
    }

    /**
     * 筛选  回掉
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen is handled. The returned filter replaces the
        // current one entirely, and the title shows its start and end dates joined by 至.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            filterVo = (ComonFilterVo) bundle.getSerializable("data");
            topView.setTitle(filterVo.getStartTime() + "至" + filterVo.getEndTime());
            try {
                onFilterConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*查询统计*/
    public void getTaskList() {
        showUncacleBleProcessdialog();
        try {
            // The filter is turned into JSON with Gson and then extended with the stored hospital
            // and post ids, wardIds copied from areaIds (an empty string if that key is absent),
            // and a tools type mapped from checkType.
            String json = TaskUtils.gson.toJson(filterVo);
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("postId", tools.getValue("postid"));
            jsonObject.put("wardIds", jsonObject.optString("areaIds"));

            // checkType mapping: 10 sends toolsType 2, 20 sends toolsType 1, and 30 sends the key
            // toolsTypes with 3; any other value sends neither key.
            if (filterVo.getCheckType() == 10)
                jsonObject.put("toolsType", 2);

            else if (filterVo.getCheckType() == 20)
                jsonObject.put("toolsType", 1);

            else if (filterVo.getCheckType() == 30)
                jsonObject.put("toolsTypes", 3);

            jsonObject.put("page", page);
            // 273 is passed as the switch code for this request, and the page number above selects
            // which slice comes back.
            MainBizImpl.getInstance().onComomReq(this, 273, jsonObject, "eva/feedback/getEvaFeedbackStastic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int switchCode, JSONObject respanse) {
        super.onRequestSucesss(switchCode, respanse);
        dismissdialog(listView);
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        StatisticsVo vo = TaskUtils.gson.fromJson(jsonObject.optJSONObject("data").toString(), StatisticsVo.class);
        // Pull-up loading stays on while total is greater than the current page, so total is
        // compared as a page count. Example: total 3 on page 1 gives BOTH, while on page 3 only
        // pull-down refresh remains.
        if (vo.getTotal() > page)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Rows are appended, never replaced; clearing happens only in resetListData, so every
        // reload must go through it.
        dataBeanList.addAll(vo.getRows());
        adapter.setList(dataBeanList);
        // The adapter also gets the current filter, because onActivityResult may have put in a new
        // filter object.
        adapter.setFilterVo(filterVo);
    }

    @Override
    public StatisticsAdapter getAdapter() {
        return adapter;
    }


}
