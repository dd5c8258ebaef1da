/*
 * Shows a paged, pull-to-refresh list of records fetched from the server and filtered by a
 * ComonFilterVo. The filter comes from the launching intent and is then changed by the filter
 * screen and the two top radio tabs. Each filter change resets page to 1, clears dataBeanList and
 * calls getListData, which turns filterVo into JSON, adds user and scope fields and posts it with
 * function id 273; onGetDataSuc appends the returned rows. Deleting goes through a confirm dialog,
 * a request with id 131168 and setDeletRes, which drops the row and fires the "add_listdata" event
 * that this activity also listens for. Taps open one of three screens, chosen by the record's
 * states.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.HospitalSteeringXhAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.task.Tasker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史任务列表
 */

public class ProblemHistoryXhActivity extends BasepulltorefreshFilterActivity<ProblemDataXhVo> implements RequestInterface, CommonTopView.RadioLinenter, OnItemClick {
    HospitalSteeringXhAdapter adapter;
    ComonFilterVo filterVo;
    /**
     * Id of the record whose delete request is in flight; setDeletRes matches the reply against
     * it, so only the latest delete is tracked.
     */
    private long deletTaskId;
    DeletDialog2 deletDialog;

    /**
     * Registered with EventManager in initChildView and unregistered in onDestroy; the same
     * reference must reach both calls.
     */
    private EventManager.OnNotifyListener instance;

    public ProblemHistoryXhActivity() {
    }

    @Override
    public String getToolsShort() {
        // Sent as toolsCode on filterVo just before the filter screen is opened.
        return "WS";
    }

    /**
     * Reloads from page 1 with the current filterVo, discarding rows loaded under the old filter.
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
        // Request code 4 matches the startActivityForResult in the right-click handler; the filter
        // screen's "data" extra replaces filterVo as a whole.
        if (requestCode == 4 && resultCode == RESULT_OK) {//筛选
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init() {
        super.init();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    /**
     * Joins the chosen units into three comma-separated strings with no trailing comma. For
     * example, two children with ward ids 7 and 9 and ids 3 and 5 give areaIds "7,9" and departIds
     * "3,5". The results overwrite what filterVo held, so filterVo must already be set.
     */
    public void onMutiChooseUnit(List<NewDepartVos.DataBean.ChildrenBean> dates) {

        String wardIds = "";
        String departIds = "";
        String deparsNames = "";
        for (int i = 0; i < dates.size(); i++) {
            NewDepartVos.DataBean.ChildrenBean childrenBean = dates.get(i);
            if (i == dates.size() - 1) {
                wardIds += childrenBean.getWordDepartId();
                deparsNames += childrenBean.getWordName() + "-" + childrenBean.getName();
                departIds += childrenBean.getId();
            } else {
                wardIds += childrenBean.getWordDepartId() + ",";
                deparsNames += childrenBean.getWordName() + "-" + childrenBean.getName() + ",";
                departIds += childrenBean.getId() + ",";
            }

        }
        filterVo.setAreaIds(wardIds);
        filterVo.setDepartIds(departIds);
        filterVo.setDepartNames(deparsNames);

    }

    @Override
    protected void initChildView() {
        // The launching intent must carry extras; only a filter passed in gets its units expanded
        // and superStates fixed to "2,3,4,5,6".
        if (getIntent().getExtras().getSerializable("filterVo") != null) {
            filterVo = (ComonFilterVo) getIntent().getExtras().getSerializable("filterVo");
            if (filterVo.getWebDates() != null && filterVo.getWebDates().size() > 0) {
                onMutiChooseUnit(filterVo.getWebDates());
            }
            filterVo.setSuperStates("2,3,4,5,6");
        } else {
            filterVo = new ComonFilterVo();
        }

        // The default tab is "not closed", the same state radioLinenter sets for rb_no.
        filterVo.setSearchTag("TAG_NOT_CLOSE");
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.setRadioCenterVisibity(true, this);
        topView.init(this);
        topView.setRigtext("筛选");
        filterVo.setShowTools(false);
        filterVo.setWs(true);
        filterVo.setXhrecord(false);
        filterVo.setXH(true);
        filterVo.setType(false);
        listView.setEmptyView(findView(R.id.layout_empty));
        // The callback receives the position stored by setDeletRes's caller OnremoveUserByQccenter
        // and reads the id from the list at that position.
        deletDialog = new DeletDialog2(mcontext, "确认删除此任务？", (position) -> {
            deletDialog.dismiss();
            deletProblem(dataBeanList.get(position).getId());
        });
        topView.onRightClick(this, (v) -> {
            Intent it = new Intent(ProblemHistoryXhActivity.this, FeedbackFilterActivity.class);
            filterVo.setToolsCode(getToolsShort());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            it.putExtras(bundle);
            startActivityForResult(it, 4);
        });
        // The adapter is built on this list, and all later code clears it or appends to it in
        // place rather than assigning a new list.
        dataBeanList = new ArrayList<ProblemDataXhVo>();
        adapter = new HospitalSteeringXhAdapter(mcontext, dataBeanList, true, this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // Posting to listView runs the reload on the UI thread through the view's message queue.
        // setDeletRes also fires this event.
        instance = (webView, functionName) -> {
            switch (functionName) {
                case "add_listdata":
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;
            }
        };
        EventManager.getInstance().registerListener(instance);
        // First load, run only after the list, adapter and filter are all set up.
        refreshData();
    }

    @Override
    public void getListData() {
        getTaskList();
    }

    /**
     * The id is sent as a string; the reply comes back in onRequestSucesss under id 131168.
     */
    public void deletProblem(long taskId) {
        deletTaskId = taskId;
        JSONObject object = new JSONObject();
        try {
            object.put("id", taskId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, object, "pdcaFlow/deletePdcaFlowResult");

    }

    void refreshData() {
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(instance);
        super.onDestroy();
    }

    /**
     * filterVo is serialized with TaskUtils.gson, and the fields below are then added or
     * overwritten on that JSON.
     */
    public void getTaskList() {
        showprocessdialog();
        JSONObject object = null;
        try {
            Gson gson = TaskUtils.gson;
            String json = gson.toJson(filterVo);
            object = new JSONObject(json);
            object.put("comId", tools.getValue("hospital"));
            object.put("operId", tools.getValue("user_id"));
            object.put("postId", tools.getValue("postid"));
            // An empty id string becomes null, and org.json's put with a null value removes the
            // key, so no department or ward filter is sent at all.
            object.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            object.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            // The closed tab sends the result sub-states, and every other tag sends the Dd
            // sub-states.
            object.put("superSubStates", AbStrUtil.getNotNullStr(filterVo.getSearchTag()).equals("TAG_CLOSE") ?
                    filterVo.getSuperSubStatesResult() : filterVo.getSuperSubStatesDd());

            // Maps checkType to toolsTypes: 10 gives 2, 20 gives 1 and 30 gives 3. Any other value
            // adds nothing here.
            if (filterVo.getCheckType() == 10) {
                object.put("toolsTypes", 2);
            } else if (filterVo.getCheckType() == 20) {

                object.put("toolsTypes", 1);
            } else if (filterVo.getCheckType() == 30) {

                object.put("toolsTypes", 3);
            }

            // A failure in this block is only logged, and the request still goes out with whatever
            // the object holds, or null if the JSON parse failed.
            object.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(this, 273, object, "pdcaFlow/searchPage");
    }

    @Override
    public void onRequestSucesss(int functionId, JSONObject data) {
        // The base class handles the reply first, and the delete reply is then routed to
        // setDeletRes.
        super.onRequestSucesss(functionId, data);
        if (functionId == 131168) {
            setDeletRes(data);
        }
    }

    @Override
    protected void onGetDataSuc(JSONObject data) {
        // Assumes the reply has a "data" object containing a "rows" array.
        String typesStr = data.optJSONObject("data").optJSONArray("rows").toString();

        List<ProblemDataXhVo> dataBeans = GsonUtils.getList(typesStr, ProblemDataXhVo.class);
        // 10 or more rows turn on pull-up to load the next page, while fewer rows mean this was
        // the last page. For example, 7 rows leave pull-down only.
        if (dataBeans.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(dataBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataErr() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    //获取本地待执行的任务列表

    /**
     * 获取本地持久化的的模块任务列表信息
     *
     * @return 没有查到时返回空集合 存在则返回集合数据
     */
    public List<TaskVo> getLocalTask(int upload) {
        // This empty list is what gets returned if the query throws, because the finally block
        // returns dataBeans.
        List<TaskVo> dataBeans = new ArrayList<TaskVo>();
        /**
         * 首先判定本地数据库是否有 待执行的任务
         */
        Tasker.getAllDbTask();
        try {
            // Local tasks are limited to the current mobile, and an upload value of -1 skips the
            // status condition.
            Selector seletor = Selector.from(TaskVo.class).where("mobile", "=", MyAppliaction.getConstantValue("mobile"));
            if (upload != -1) {
                seletor = seletor.and(WhereBuilder.b("status", "=", upload));
            }
            if (!AbStrUtil.isEmpty(filterVo.getDepartIds())) {
                String[] ids = filterVo.getDepartIds().split(",");
                seletor = seletor.and(WhereBuilder.b("deptId", "in", ids));
            }
            if (!AbStrUtil.isEmpty(filterVo.getAreaIds())) {
                String[] ids = filterVo.getAreaIds().split(",");
                seletor = seletor.and(WhereBuilder.b("wardId", "in", ids));
            }
            // A task type of "0" is treated the same as no task type.
            if (!AbStrUtil.isEmpty(filterVo.getTaskTypeId()) && !filterVo.getTaskTypeId().equals("0")) {
                seletor = seletor.and(WhereBuilder.b("taskType", "=", filterVo.getTaskTypeId()));
            }
            if (filterVo.getCheckType() != 0) {
                seletor = seletor.and(WhereBuilder.b("checkType", "=", filterVo.getCheckType()));
            }

            String start = filterVo.getStartTime();
            String end = filterVo.getEndTime();
            // With both dates set, the range covers the whole start day through the end of the end
            // day. A start date alone is compared as a bare string, and an end date alone is
            // extended to 23:59:59.
            if (!AbStrUtil.isEmpty(start) && !AbStrUtil.isEmpty(end)) {//根据日期加..
                seletor = seletor.and(WhereBuilder.b("taskTime", "between", new String[]{start + " 00:00:00", end + " 23:59:59"}));
            } else if (!AbStrUtil.isEmpty(start)) {
                seletor = seletor.and(WhereBuilder.b("taskTime", ">=", start));
            } else if (!AbStrUtil.isEmpty(end)) {
                seletor = seletor.and(WhereBuilder.b("taskTime", "<=", end + " 23:59:59"));
            }
            // xUtils' orderBy with true sorts taskTime descending, and a null result is replaced
            // with an empty list.
            dataBeans = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(seletor.orderBy("taskTime", true));
            if (dataBeans == null) {
                dataBeans = new ArrayList<TaskVo>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            return dataBeans;
        }

    }

    @Override
    public void OnremoveUserByQccenter(int position) {
        // The stored position is what the dialog callback in initChildView reads when the user
        // confirms.
        deletDialog.show();
        deletDialog.setDeletPosition(position);
    }

    @Override
    public void OnItemClick(int position, View v) {
        onTaskClick(dataBeanList.get(position));
    }

    private void onTaskClick(ProblemDataXhVo data) {
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));

        // Pre-processing records (superState 1 or less) with sub-state 102 open the consulting
        // detail screen, but only for users whose post id fails isPostId.
        if (AbStrUtil.getNotNullInt(data.getSuperState()) <= 1 && AbStrUtil.getNotNullInt(data.getSuperSubState()) == 102 && !AbStrUtil.isPostId(postId)) {
            Intent it2 = new Intent(ProblemHistoryXhActivity.this, ConsultingDetailAcivity.class);
            it2.putExtra("id", data.getId());
            it2.putExtra("wardId", data.getWardId());
            startActivity(it2);
        } else if (AbStrUtil.getNotNullInt(data.getSuperSubState()) == 611 || AbStrUtil.getNotNullInt(data.getSuperSubState()) == 621) {
            HashMap params = new HashMap<String, String>();
            params.put("entryTaskId", data.getId() + "");
            String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, params, false);
            Intent intent = new Intent(ProblemHistoryXhActivity.this, WebMainActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("id", data.getId() + "");
            startActivity(intent);
        } else {
            Intent it2 = new Intent(ProblemHistoryXhActivity.this, ProblemProgressXHAcivity.class);
            it2.putExtra("data", data);
            startActivityForResult(it2, 2);
        }
    }

    protected void setDeletRes(JSONObject data) {
        // Breaking right after remove keeps the for-each loop from continuing over a changed list,
        // which would throw ConcurrentModificationException.
        for (ProblemDataXhVo proData : dataBeanList) {
            if (proData.getId() == deletTaskId) {
                dataBeanList.remove(proData);
                adapter.notifyDataSetChanged();
                // This fires the same event name that the listener in initChildView reloads on.
                EventManager.getInstance().notify("", "add_listdata");
                break;
            }
        }
    }


    @Override
    public void radioLinenter(int radioId) {
        // Each tab sets both searchTag and xhrecord; searchTag also decides which sub-states
        // getTaskList sends.
        switch (radioId) {
            case R.id.rb_no:
                filterVo.setSearchTag("TAG_NOT_CLOSE");
                filterVo.setXhrecord(false);
                refreshData();
                break;
            case R.id.rb_yes:
                filterVo.setSearchTag("TAG_CLOSE");
                filterVo.setXhrecord(true);
                refreshData();
                break;
        }
    }
}
