/*
 * Pull-to-refresh screen that posts the current ComonFilterVo to pdcaFlow/getEvaFeedbackStastic
 * and lists the returned StatisticsBean.Rows through StatisticsXhAdapter. The filter is the
 * screen's only request state. The radio group switches its search tag between ward and answer
 * type, and the filter screen (request code 4) replaces it outright. Every reload follows the same
 * order: reset page to 1, clear the lists, then getListData and getTaskList. Results are appended
 * in onGetDataSuc, which also switches pull-up paging on or off and hands the current filter back
 * to the adapter.
 */
package com.zenbevia.work.task.statistics.xh;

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
import com.zenbevia.vo.StatisticsVo;
import com.zenbevia.work.task.statistics.StatisticsBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据统计
 */
public class DataStatisticsXhActivity extends BasepulltorefreshActivity<StatisticsBean.Rows> implements RequestInterface {
    @Override
    protected int getEmpertyViewId() {
        // No empty-view id is supplied here; initChildView attaches the layout_empty view with
        // setEmptyView instead.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_statistics_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }
    ComonFilterVo filterVo;
    /**
     * Start and end of the default range, element 0 and element 1, copied into the filter.
     */
    String[] time = new String[2];
    StatisticsXhAdapter adapter;
    RadioGroup rgInstitute;
    CommonTopView topView;
    List<StatisticsVo.Rows> localList;

    /**
     * Same steps as refreshData: page 1 with cleared lists, so results replace the old ones
     * instead of being appended.
     */
    protected void onFilterConfirm() {
        page = 1;
        resetListData();
    }


    @Override
    protected void initChildView() {
        isUpdate = false;
        filterVo = new ComonFilterVo();
        // Grouping starts by ward; the radio group switches it to answer type and back.
        filterVo.setSearchTag("WARD");
        localList=new ArrayList<>();
        topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setRigtext("筛选");
        filterVo.setShowTools(false);
        filterVo.setType(true);
        filterVo.setStatusTxt("改进状态");
        filterVo.setWs(true);
        filterVo.setXH(true);
        // The request range uses the default format from getTime(null), while the title uses a
        // dotted date format for the same range.
        time = AbStrUtil.getTime(null);
        filterVo.setStartTime(time[0]);
        filterVo.setEndTime(time[1]);
        String[] time2 = AbStrUtil.getTime("yyyy.MM.dd");
        topView.setTitle(time2[0] + "-" + time2[1]);
        rgInstitute = (RadioGroup) findView(R.id.rg_institute);
        listView.setEmptyView(findView(R.id.layout_empty));
        // Changing the grouping reloads from page 1, since rows of the two groupings are not mixed
        // in one list.
        rgInstitute.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.rb_classification) {
                filterVo.setSearchTag("ANSWER_TYPE");
                refreshData();
            } else if (id == R.id.rb_depart) {
                filterVo.setSearchTag("WARD");
                refreshData();
            }
        });
        // Opens the filter screen with the current filter; the edited copy comes back in
        // onActivityResult under request code 4.
        topView.onRightClick(this, view -> {
            Intent intent = new Intent(DataStatisticsXhActivity.this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });
        // The adapter receives the same list object that onGetDataSuc appends to.
        adapter = new StatisticsXhAdapter(mcontext, dataBeanList, filterVo);
        listView.setAdapter(adapter);
        // Cards are separated by a 10dp gap, converted to pixels.
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        //默认刷新
        onFilterConfirm();
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    void refreshData() {
        page = 1;
        resetListData();
    }

    private void resetListData() {
        localList.clear();
        dataBeanList.clear();
        getListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen replaces the filter.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The field is reassigned, so the radio listener and the next request use the returned
            // filter. The adapter still holds the old one until onGetDataSuc calls setFilterVo.
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            topView.setTitle(filterVo.getStartTime() + "至" + filterVo.getEndTime());
            try {
                onFilterConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getTaskList() {
        showUncacleBleProcessdialog();
        try {
            // The whole filter is serialized with Gson, and the server-side extras are then added
            // onto that JSON.
            String json = TaskUtils.gson.toJson(filterVo);
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("postId", tools.getValue("postid"));
            // optString gives an empty string when areaIds is absent, so wardIds is always present
            // in the request.
            jsonObject.put("wardIds", jsonObject.optString("areaIds"));
            // checkType 10 is sent as toolsType 2 and 20 as toolsType 1; any other value sends no
            // toolsType.
            if (filterVo.getCheckType() == 10) {
                jsonObject.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 20) {
                jsonObject.put("toolsType", 1);
            }
            jsonObject.put("page", page);
            MainBizImpl.getInstance().onComomReq(this, 273, jsonObject, "pdcaFlow/getEvaFeedbackStastic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int tag, JSONObject jsonObject) {
        super.onRequestSucesss(tag, jsonObject);
        // The progress dialog shown by getTaskList is dismissed once the request succeeds.
        dismissdialog(listView);
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        StatisticsBean bean = TaskUtils.gson.fromJson(jsonObject.optJSONObject("data").toString(), StatisticsBean.class);
        // Total is compared with the current page. For example, total 3 at page 1 enables pull-up
        // for more pages, while page 3 leaves only pull-down refresh.
        if (bean.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Appending suits the pull-up pages; reloads clear dataBeanList first, so page 1 starts
        // fresh.
        dataBeanList.addAll(bean.getRows());
        adapter.setList(dataBeanList);
        // The adapter gets the current filter, so the history screens opened from its rows clone
        // the latest criteria.
        adapter.setFilterVo(filterVo);

    }

    @Override
    public StatisticsXhAdapter getAdapter() {
        return adapter;
    }

}
