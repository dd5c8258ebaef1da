/*
 * Shows a paged, filterable list of supervision problem records fetched from
 * "eva/feedback/getList", with locally cached records added when no preset filter is passed in.
 * One ComonFilterVo, filterVo, holds every filter; the filter screen (request code 4), the top
 * radio buttons and the intent extras all change it, and each change resets to page 1, clears
 * dataBeanList and fetches again. Deletes take two paths: cached records (dbId > 0) are dropped
 * from the cache at once, while server records wait for a 131168 reply. Events from EventManager
 * either reload the whole list or refresh only the row last opened in the detail screen.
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
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseCacheVo;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.task.Tasker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 督导问题.
 */
public class ProblemHistoryActivity extends BasepulltorefreshFilterActivity<SupervisorQestionVo.DataBean> implements RequestInterface, CommonTopView.RadioLinenter, OnItemClick {



    /**
     * Status labels handed to the filter screen through filterVo.setStatus2; index 0 means no
     * status restriction.
     */
    String[] status2 = {"全部", "待院感处理", "待单元处理", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认","改进评价","结束","强制结束"};
    private static final int TASKLIST_SUCESS = 0x501;
    HospitalSteeringAdapter adapter;
    DeletDialog2 deletDialog;
    /**
     * Id of the record whose server delete is pending; setDeletRes matches rows against it when
     * the 131168 reply arrives, so only the latest request is tracked.
     */
    private long deletTaskId;
    /**
     * Serialized by Gson as the base of every list request body, so any field added here is sent
     * to the server too.
     */
    ComonFilterVo filterVo;
    private EventManager.OnNotifyListener onNotifyListener;
    /**
     * Id of the row opened in the detail screen; upDateSingleData refreshes only this row and
     * resets it to 0, which means no row is pending.
     */
    private long problemId;

    /**
     * Any filter change must restart paging, otherwise the new results would be appended after
     * rows fetched with the old filter.
     */
    protected void onFilterConfirm() {
        adapter.notifyDataSetChanged();
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 matches the startActivityForResult call made from the top view's right button;
        // the filter screen returns the edited ComonFilterVo under "data".
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
                    try {
                        onFilterConfirm();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    public void init() {
        super.init();

    }

    @Override
    public String getToolsShort() {
        return "WS";
    }

    @Override
    public void addLoacl() {
        // Cached records are added only when the screen was opened without a preset filter. Each
        // one keeps its cache dbId, which later sends its delete to the cache instead of the
        // server.
        if (getIntent().getExtras().getSerializable("filterVo") != null) return;
        List<BaseCacheVo> cacheVos = ToolsCacheUtil.getAllCathe(mcontext);
        for (BaseCacheVo cacheVo : cacheVos
        ) {
            SupervisorQestionVo.DataBean dataBean = TaskUtils.gson.fromJson(cacheVo.getData(), SupervisorQestionVo.DataBean.class);
            dataBean.setDbId(cacheVo.getDbid());
            dataBeanList.add(dataBean);
        }
    }

    /**
     * Joins the chosen units into comma lists with no trailing comma, e.g. two units with
     * wordDepartIds 11 and 12 give "11,12". The wordDepartId values go into areaIds (sent as
     * wardIds) and the unit ids into departIds (sent as deptIds). filterVo must already be
     * assigned.
     */
    public void onMutiChooseUnit(List<NewDepartVos.DataBean.ChildrenBean> departVos) {
        String id = "";
        String areaId = "";
        String names = "";
        for (int i = 0; i < departVos.size(); i++) {
            NewDepartVos.DataBean.ChildrenBean vo = departVos.get(i);
            if (i == departVos.size() - 1) {
                id += vo.getWordDepartId();
                names += vo.getWordName() + "-" + vo.getName();
                areaId += vo.getId();
            } else {
                id += vo.getWordDepartId() + ",";
                names += vo.getWordName() + "-" + vo.getName() + ",";
                areaId += vo.getId() + ",";
            }
        }
        filterVo.setAreaIds(id);
        filterVo.setDepartIds(areaId);
        filterVo.setDepartNames(names);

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
    protected void initChildView() {
        if (getIntent().getExtras().getSerializable("filterVo") != null) {
            filterVo = (ComonFilterVo) getIntent().getExtras().getSerializable("filterVo");
            if(filterVo.getWebDates()!=null&&filterVo.getWebDates().size()>0){
                onMutiChooseUnit( filterVo.getWebDates());
            }
        } else
            filterVo = new ComonFilterVo();
        // The default state group is set even over a passed-in filter and matches the rb_no radio
        // choice.
        filterVo.setSuperStates("1,2,3,4,5,6");
        CommonTopView commonTopView = (CommonTopView) findView(R.id.topView);
        commonTopView.setRadioCenterVisibity(true, this);
        commonTopView.init(this);
        commonTopView.setRigtext("筛选");
        filterVo.setStatus2(status2);
        filterVo.setStatusTxt("改进状态");
        filterVo.setShowTools(false);
        filterVo.setWs(true);
        listView.setEmptyView(findView(R.id.layout_empty));
        // Cached entries are removed locally at once, then the "add_listdata" broadcast makes this
        // screen, itself a listener, reload from page 1. Server entries are removed only after the
        // delete reply.
        deletDialog = new DeletDialog2(mcontext, "确认删除此任务？", position -> {
            deletDialog.dismiss();
            if (dataBeanList.get(position).getDbId() > 0) {
                ToolsCacheUtil.deletToolsCacheById(mcontext, dataBeanList.get(position).getDbId());
                dataBeanList.remove(position);
                adapter.notifyDataSetChanged();
                EventManager.getInstance().notify("", "add_listdata");
            } else {
                deletProblem(dataBeanList.get(position).getId());
            }
        });
        commonTopView.onRightClick(this, v -> {
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });
        // The adapter holds this exact list instance, so later code must only clear or add to it,
        // never reassign it.
        dataBeanList = new ArrayList<>();
        adapter = new HospitalSteeringAdapter(mcontext, dataBeanList, true, this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // "add_listdata" is posted to the UI thread because notify may be called from any thread,
        // and the reload touches the adapter's list.
        onNotifyListener = (p, s) -> {
            switch (s) {
                case "update_one_listdata":
                    upDateSingleData();
                    break;
                case "add_listdata":
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;

            }
        };
        // Registered here and removed in onDestroy so the destroyed activity no longer gets
        // events.
        EventManager.getInstance().registerListener(onNotifyListener);

        refreshData();
    }

    private void upDateSingleData() {
        // The detail fetch runs on a pool thread. The matched bean is updated in place, and only
        // the UI-thread post resets problemId and redraws. If the detail comes back null,
        // problemId stays set.
        ThreadPoolUtil.getInstant().execute(() -> {
            for (SupervisorQestionVo.DataBean dataBean : dataBeanList
            ) {
                if (problemId > 0 && problemId == dataBean.getId()) {
                    ProblemDataVo problemData = ProblemSeverUtils.getProblemDetailsById(this.problemId);
                    if (problemData == null) return;
                    SupervisorQestionVo.update(dataBean, problemData);
                    listView.post(() -> {
                        problemId = 0;
                        adapter.notifyDataSetChanged();
                    });
                    break;
                }
            }

        });

    }

    @Override
    public void getListData() {
        getTaskList();
    }

    /**
     * The id is sent as a string; the reply comes back as code 131168, which onRequestSucesss
     * routes to setDeletRes.
     */
    public void deletProblem(long id) {
        deletTaskId = id;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", "" + id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, jsonObject, "eva/feedback/deleteFeedbackResult");
    }


    void refreshData() {

        page = 1;
        dataBeanList.clear();
        getListData();
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    public void getTaskList() {
        // The request body starts as filterVo's Gson JSON, and the puts below override or add
        // keys.
        showUncacleBleProcessdialog();
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject(TaskUtils.gson.toJson(filterVo));
            jsonObject.put("comId", tools.getValue("hospital"));
            // org.json removes a key when put with null, so an empty department or ward filter
            // drops that key from the request.
            jsonObject.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            jsonObject.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            // A non-zero pos1 from the filter screen replaces the radio-selected superStates
            // group.
            if (filterVo.getPos1() != null && filterVo.getPos1() != 0) {
                jsonObject.put("superStates", filterVo.getPos1());
            }


            // isStastic is 1 only when searchTag is "ANSWER_TYPE" or "WARD"; an empty or other tag
            // gives 0.
            jsonObject.put("isStastic", !AbStrUtil.isEmpty(filterVo.getSearchTag()) && (filterVo.getSearchTag().equals("ANSWER_TYPE") || filterVo.getSearchTag().equals("WARD")) ? 1 : 0);
            // Maps checkType to toolsType: 10 gives 2, 20 gives 1, 30 gives 3. Any other value
            // adds no toolsType key.
            if (filterVo.getCheckType() == 10) {
                jsonObject.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 20) {
                jsonObject.put("toolsType", 1);
            } else if (filterVo.getCheckType() == 30) {
                jsonObject.put("toolsType", 3);
            }
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 273, jsonObject, "eva/feedback/getList");
    }

    @Override
    public void onRequestSucesss(int request_code, JSONObject jObject) {
        super.onRequestSucesss(request_code, jObject);
        // Only the delete reply is handled here; every other code is left to the base class.
        switch (request_code) {
            case 131168:

                setDeletRes(jObject);
                break;
        }
    }

    @Override
    protected void onGetDataSuc(JSONObject data) {
        SupervisorQestionVo questionVo = TaskUtils.gson.fromJson(data.optJSONObject("data").toString(), SupervisorQestionVo.class);
        // total is compared with the current page number: with total 3, pages 1 and 2 allow
        // pull-up loading and page 3 allows only pull-down refresh.
        if (questionVo.getTotal() > page) {//还有更多数据
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

        // Results are appended, so the callers that start from page 1 must clear the list first.
        dataBeanList.addAll(questionVo.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataErr() {
        // The redraw lets an already cleared list show the empty view after a failed fetch.
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Queries local TaskVo rows for the current mobile, narrowed by each filter field that is set.
     * A status of -1 means any status, and taskTypeId "0" means any type. Rows are ordered by
     * taskTime descending. A null result or any thrown error gives an empty list.
     */
    public List<TaskVo> getLocalTask(int status) {
        List<TaskVo> list = null;
        Tasker.getAllDbTask();
        try {
            Selector selector = Selector.from(TaskVo.class).where("mobile", "=", MyAppliaction.getConstantValue("mobile"));
            if (status != -1) {
                selector = selector.and(WhereBuilder.b("status", "=", status));
            }
            if (!AbStrUtil.isEmpty(filterVo.getDepartIds())) {
                selector = selector.and(WhereBuilder.b("deptId", "in", filterVo.getDepartIds().split(",")));
            }
            if (!AbStrUtil.isEmpty(filterVo.getAreaIds())) {
                selector = selector.and(WhereBuilder.b("wardId", "in", filterVo.getAreaIds().split(",")));
            }
            if (!AbStrUtil.isEmpty(filterVo.getTaskTypeId()) && !filterVo.getTaskTypeId().equals("0")) {
                selector = selector.and(WhereBuilder.b("taskType", "=", filterVo.getTaskTypeId()));
            }
            if (filterVo.getCheckType() != 0) {
                selector = selector.and(WhereBuilder.b("checkType", "=", filterVo.getCheckType()));
            }
            String startTime = filterVo.getStartTime();
            String endTime = filterVo.getEndTime();
            // With both dates, the range runs from start 00:00:00 to end 23:59:59. With only an
            // end date, 23:59:59 is added so that whole day counts. A lone start date is compared
            // as given.
            if (!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("taskTime", "between", new String[]{startTime + " 00:00:00", endTime + " 23:59:59"}));
            } else if (!AbStrUtil.isEmpty(startTime)) {
                selector = selector.and(WhereBuilder.b("taskTime", ">=", startTime));
            } else if (!AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("taskTime", "<=", endTime + " 23:59:59"));
            }
            list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector.orderBy("taskTime", true));
            if (list == null)
                list = new ArrayList<TaskVo>();


        } catch (DbException e) {
            e.printStackTrace();
            list = new ArrayList<TaskVo>();
        } catch (Throwable e) {
            return new ArrayList<TaskVo>();
        }
        return list;

    }


    /**
     * The detail screen gets only the id and dbId, so it must load the rest of the record itself.
     */
    private void onTaskClick(SupervisorQestionVo.DataBean dataBean, SupervisorQestionVo.DataBean question) {

        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
        ProblemDataVo problemData = new ProblemDataVo();
        problemData.setId(question.getId());
        problemData.setDbId(question.getDbId());
        intent.putExtra("data", problemData);
        startActivity(intent);
    }

    protected void setDeletRes(JSONObject jObject) {
        for (SupervisorQestionVo.DataBean bean : dataBeanList
        ) {
            if (bean.getId() == deletTaskId) {
                // The loop stops right after the removal, because going on through the for-each
                // would throw ConcurrentModificationException.
                dataBeanList.remove(bean);
                adapter.notifyDataSetChanged();
                // The broadcast reloads this list from page 1, so the server list and the cache
                // stay in step.
                EventManager.getInstance().notify("", "add_listdata");
                break;
            }
        }

    }

    /**
     * pos is sent as task_id and stored as deletTaskId, so setDeletRes matches it against record
     * ids; the reply shares code 131168 with deletProblem.
     */
    public void deletTasks(int pos, String server_code) {
        JSONObject jsonObject = new JSONObject();
        JSONObject array = new JSONObject();
        try {

            jsonObject.put("authent", tools.getValue("token"));
            deletTaskId = pos;
            jsonObject.put("task_id", "" + pos);
            jsonObject.put("type", server_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(this, 131168, jsonObject, "task/deleteTaskById");
    }

    @Override
    public void radioLinenter(int viewId) {
        switch (viewId) {
            case R.id.rb_no:
                filterVo.setSuperStates("1,2,3,4,5,6");
                refreshData();
                break;
            case R.id.rb_yes:
                filterVo.setSuperStates("7,8");
                refreshData();
                break;

        }
    }

    @Override
    public void OnItemClick(int pos, View view) {
        SupervisorQestionVo.DataBean taskBean = dataBeanList.get(pos);
        SupervisorQestionVo.DataBean question= taskBean;
        problemId = question.getId();
        onTaskClick(taskBean, question);
    }

    @Override
    public void OnremoveUserByQccenter(int pos) {
        // The stored position is what the confirm callback later receives to pick the row to
        // delete.
        deletDialog.show();
        deletDialog.setDeletPosition(pos);
    }
}
