/*
 * Shows a paged, filterable list of improvement reminders loaded from the server, and lets the
 * user open, filter or delete entries. initChildView sets up the title bar, the filter defaults,
 * the delete dialog, the adapter and an event listener, then loads page 1. getTaskList builds each
 * list request from filterVo and the current page, and onGetDataSuc appends the returned rows and
 * decides whether pulling up for more pages is allowed. Tapping a row records problemId and opens
 * the progress screen; a later "update_one_listdata" event refetches only that row's details.
 * Deleting goes through the confirm dialog to a request, and its success removes the matching row
 * by deletTaskId.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.HospitalSteeringAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改进提醒单
 */
public class ProblemRemindActivity extends BasepulltorefreshFilterActivity<SupervisorQestionVo.DataBean> implements RequestInterface, OnItemClick {
    HospitalSteeringAdapter adapter;
    /**
     * Kept because setDeletRes does not read the delete response, so this id is the only way to
     * find the row to drop.
     */
    private long deletTaskId;
    DeletDialog2 deletDialog;
    /**
     * Id of the last tapped row. upDateSingleData refreshes only this row and sets it back to 0
     * afterwards, so repeated events do nothing until another row is opened.
     */
    long problemId;
    EventManager.OnNotifyListener onNotifyListener;

    /**
     * Status labels handed to the filter screen. Position 0, "全部", becomes an empty superStates in
     * getTaskList, and any other position is sent as its index.
     */
    String[] status2 = {"全部", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认", "改进评价", "结束", "强制结束"};
    ComonFilterVo filterVo = new ComonFilterVo();
    int toolsId;

    /**
     * Resets to page 1 and clears the rows before fetching, because onGetDataSuc appends rather
     * than replaces.
     */
    void refreshData() {
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    /**
     * The parameter is not read; getTaskList uses the filterVo field, which onActivityResult has
     * already replaced.
     */
    protected void onFilterConfirm(ComonFilterVo filterVo) {
        adapter.notifyDataSetChanged();
        page = 1;
        dataBeanList.clear();
        getListData();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initChildView() {
        // Without the extra, toolsId stays 0, and that is what onTaskClick passes on as toolsType.
        if (getIntent().hasExtra("toolsId")) {
            toolsId = getIntent().getIntExtra("toolsId", 0);
        }
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("改进提醒");
        topView.setRigtext("筛选");
        filterVo.setStatus2(status2);
        filterVo.setStatusTxt("改进状态");
        filterVo.setShowTools(false);
        filterVo.setWs(true);
        listView = (PullToRefreshListView) findView(R.id.listView);
        // The callback receives the position set through setDeletPosition in
        // OnremoveUserByQccenter and reads the row id only at confirm time.
        deletDialog = new DeletDialog2(mcontext, "确认删除此任务？", position -> {
            deletProblem(dataBeanList.get(position).getId());
            deletDialog.dismiss();
        });

        topView.onRightClick(this, v -> {
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            // Request code 4 is the one onActivityResult checks for the returned filter.
            startActivityForResult(intent, 4);
        });

        adapter = new HospitalSteeringAdapter(mcontext, dataBeanList, false, this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // The refresh is posted to listView so it starts on the UI thread, where upDateSingleData
        // shows its dialog.
        onNotifyListener = (notifier, msg) -> {
            if (msg.equals("update_one_listdata")) {
                listView.post(() -> upDateSingleData());
            }
        };
        // Paired with the unregister in onDestroy.
        EventManager.getInstance().registerListener(onNotifyListener);
        refreshData();
    }

    private void upDateSingleData() {
        showUncacleBleProcessdialog();
        // The detail request runs on the pool. The row update and notify are posted back to the UI
        // thread. The loop stops at the first match or when no details come back, and the dialog
        // is dismissed in every case, including when problemId is 0 and nothing matches.
        ThreadPoolUtil.getInstant().execute(() -> {
            for (SupervisorQestionVo.DataBean vo : dataBeanList) {
                if (problemId > 0 && problemId == vo.getId()) {
                    ProblemDataVo problemDataVo = ProblemSeverUtils.getProblemDetailsById(problemId);
                    if (problemDataVo == null) {
                        break;
                    }
                    SupervisorQestionVo.update(vo, problemDataVo);
                    listView.post(() -> {
                        adapter.notifyDataSetChanged();
                        problemId = 0;
                    });
                    break;
                }
            }
            dismissdialog(listView);

        });
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    @Override
    protected void onGetDataSuc(JSONObject response) {
        // getTotal is compared with the page number, so it acts as a page count. For example, with
        // total 3 and page 2 the mode is BOTH, so pulling up can load page 3; on page 3 only
        // pull-down refresh remains.
        SupervisorQestionVo supervisorQestionVo = TaskUtils.gson.fromJson(response.optJSONObject("data").toString(), SupervisorQestionVo.class);
        if (supervisorQestionVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(supervisorQestionVo.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataErr() {
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getToolsShort() {
        // Short tool code that this screen reports through getToolsShort.
        return "WS";
    }

    @Override
    public void resetData() {

    }

    /**
     * 删除本记录
     *
     */
    public void deletProblem(long deletTaskId) {
        this.deletTaskId = deletTaskId;

        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent as a string.
            jsonObject.put("id", deletTaskId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 131168 identifies this request; onRequestSucesss routes it to setDeletRes.
        MainBizImpl.getInstance().onComomReq(this, 131168, jsonObject, "eva/feedback/deleteFeedbackResult");
    }

    public void getTaskList() {
        showUncacleBleProcessdialog();
        JSONObject jsonObject = null;
        try {
            // Starts from the whole filter serialized by gson, then adds or overrides the fields
            // the server expects.
            jsonObject = new JSONObject(TaskUtils.gson.toJson(filterVo));
            jsonObject.put("comId", tools.getValue("hospital"));
            // Empty department or ward id strings are sent as null.
            jsonObject.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            jsonObject.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            // pos1 null or 0 means all statuses and is sent as an empty string.
            jsonObject.put("superStates", filterVo.getPos1() == null || filterVo.getPos1() == 0 ? "" : filterVo.getPos1());
            if (getIntent().hasExtra("toolsShort")) {
                jsonObject.put("toolsShort", getIntent().getStringExtra("toolsShort"));  //工具code
            }
            if (!AbStrUtil.isEmpty(filterVo.getStartTime())) {
                jsonObject.put("startTime", filterVo.getStartTime());
            }
            // Check types 10, 20 and 30 map to toolsType 2, 1 and 3. Any other value adds no
            // toolsType here.
            if (filterVo.getCheckType() == 10) {//抽查
                jsonObject.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 20) {//自查
                jsonObject.put("toolsType", 1);
            } else if (filterVo.getCheckType() == 30) {//协查
                jsonObject.put("toolsType", 3);
            }

            // page comes from the base class, and refreshData and onFilterConfirm reset it to 1.
            jsonObject.put("page", page);//当前页
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 273, jsonObject, "eva/feedback/getRemindList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled filter screen leaves the list unchanged.
        if (requestCode == 4 && resultCode == -1) {
            // Replaces the whole filter object, so the next request and the next filter screen
            // both see the returned choices.
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(filterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onRequestSucesss(int widgetId, JSONObject response) {
        super.onRequestSucesss(widgetId, response);
        if (widgetId == 131168) {
            setDeletRes(response);
        }
    }

    private void onTaskClick(SupervisorQestionVo.DataBean regDataBean, SupervisorQestionVo.DataBean checkedItem) {

        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
        ProblemDataVo problemDataVo = new ProblemDataVo();
        problemDataVo.setId(checkedItem.getId());
        problemDataVo.setToolsType(toolsId);
        intent.putExtra("data", problemDataVo);
        startActivity(intent);
    }

    protected void setDeletRes(JSONObject res) {
        // Removes only the first row whose id matches, then breaks at once, so iteration never
        // continues over the list it just changed.
        for (SupervisorQestionVo.DataBean tasBean : dataBeanList) {
            if (tasBean.getId() == deletTaskId) {
                dataBeanList.remove(tasBean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void OnItemClick(int position, View v) {
        SupervisorQestionVo.DataBean itembean = dataBeanList.get(position);
        // Set before leaving the screen, so an update event after returning refreshes this row.
        problemId = dataBeanList.get(position).getId();
        onTaskClick(itembean, itembean);
    }

    @Override
    public void OnremoveUserByQccenter(int position) {
        // The dialog is shown first, then given the position that its confirm callback will use.
        deletDialog.show();
        deletDialog.setDeletPosition(position);
    }

}
