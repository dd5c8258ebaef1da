/*
 * Lists checklist task records, putting rows saved in the local database for the current user and
 * tool ahead of pages fetched from the server endpoint "task/getTaskDeptDetail". The filter
 * criteria live in mFilterVo, which the filter screen (request code 4) replaces. refreshData and
 * onFilterConfirm both clear the lists, load the matching local rows into localList unless pos1 is
 * above 1, and then request a page whose rows onGetDataSuc appends to dataBeanList. Local rows are
 * tracked separately so onResume can strip them and re-insert them at the head. Rows with a
 * resultId of 100 or more are treated as server records for delete and continue; smaller or null
 * ids are local drafts.
 */
package com.zenbevia.work.checklist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.adapter.TasklistAdapter;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the row callbacks of TasklistAdapter (delete, look, continue, details, item click) and
 * the replies of network requests through RequestInterface.
 */
public class TaskActivity extends BasepulltorefreshFilterActivity<CtxParamsModel> implements RequestInterface, TasklistAdapter.OnClickLookandIngListener {
    /**
     * Holds the current filter criteria. It is serialized as the base of the server request and
     * also drives the local database query; the filter screen replaces the whole object.
     */
    ComonFilterVo mFilterVo = new ComonFilterVo();
    TasklistAdapter mAdapter;
    /**
     * Holds the rows that came from the local database, kept apart from dataBeanList so they can
     * be removed again by equality in onResume and doDeleteTask.
     */
    List<CtxParamsModel>  localList;
    Dialog deletDialog;
    /**
     * Comes from the "toolsId" intent extra (default 0). It limits the local query and is passed
     * on to the web screens.
     */
    int  toolsId;
    String toolsCode;
    @Override
    public void init() {
        super.init();
        toolsId=getIntent().getIntExtra("toolsId",0);
        toolsCode=getIntent().getStringExtra("toolCode");
        mFilterVo.setToolsId(toolsId);
    }

    @Override
    public String getToolsShort() {
        return mFilterVo.getToolsCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    protected void initChildView() {
        localList=new ArrayList<>();
        CommonTopView view = findView(R.id.topView);
        view.init(this);
        view.setRigtext("筛选");
        listView.setEmptyView(findView(R.id.layout_empty));
        view.onRightClick(this, v -> {
            Intent intent = new Intent(TaskActivity.this, FeedbackFilterActivity.class);
            // Copies the tool identity onto the filter and sets setWhS(true) before handing it
            // over; the edited filter comes back in onActivityResult under request code 4.
            mFilterVo.setToolsCode(toolsCode);
            mFilterVo.setToolsId(toolsId);
            mFilterVo.setWhS(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mFilterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });
        mAdapter = new TasklistAdapter(mcontext, dataBeanList,this);
        listView.setAdapter(mAdapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext,10));
        // Reverses the order returned by the query before adding the rows to the list.
        if (getLocalTask() != null && getLocalTask().size() > 0) {
            List<CtxParamsModel> localTask = getLocalTask();
            Collections.reverse(localTask);
            dataBeanList.addAll(localTask);
      }
        refreshData();
    }

    /**
     * Result id of the pending server delete. deletTasks sets it and setDeletRes matches it when
     * the reply arrives.
     */
    private int deletTaskId;
    /**
     * 删除按钮的点击事件
     *
     * @param position position
     */
    @Override
    public void OnremoveUserByQccenter(int position) {
        deletDialog = new ComomDialog(this, "确认删除此记录？", R.style.SelectDialog, view -> {
            doDeleteTask(position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    void doDeleteTask(int position) {
        // Clamps a stale position to the last index, e.g. size 3 and position 5 gives 2; the list
        // is assumed non-empty.
        if (position >= dataBeanList.size()) {
            position = dataBeanList.size() - 1;
        }
        CtxParamsModel ctxparams = dataBeanList.get(position);
        // A resultId of 100 or more is deleted on the server, and the row leaves the list only in
        // setDeletRes. Otherwise the draft, its entry rows and the preference key
        // "index_entry_info_som"+indexLibId+dbid (the key ContinueTo reads) are removed locally.
        if (ctxparams.getResultId() != null && ctxparams.getResultId() >= 100) {
            showprocessdialog();
            deletTasks(ctxparams.getResultId(),ctxparams.getIndexLibId());
        } else {
            try {
                DataBaseHelper.getDbUtilsInstance(mcontext).delete(ctxparams);
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(ctxparams.getIndexEntryInfoList());
                SharedPreferencesUtil.cleanData(TaskActivity.this, "index_entry_info_som" +ctxparams.getIndexLibId()+ ctxparams.getDbid());
                ToastUtils.showToast(mcontext,"删除成功！");
                // Removes the row from localList as well, so onResume does not put it back.
                localList.remove(ctxparams);
                dataBeanList.remove(position);
                mAdapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    void refreshData() {
        // Paging starts over at page 1 on every refresh.
        page = 1;
        resetListData();
        // Posts the notify to the list view's queue so it runs after the current UI pass.
        listView.post(() -> mAdapter.notifyDataSetChanged());
    }
    private void resetListData() {
        //清空本地数据
        localList.clear();
        dataBeanList.clear();
        //有查询条件，刷新list
        if (mFilterVo.getPos1() != null && mFilterVo.getPos1() > 1) {
            getListData();
        } else {
            //没有查询条件或者在已提交中
            List<CtxParamsModel> localTask = getLocalTask();
            Collections.reverse(localTask);
            localList.addAll(localTask);
            //刷新list
            getListData();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //筛选回调
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Replaces the filter with the object returned by the filter screen; errors thrown
            // while reloading are only logged.
            mFilterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(mFilterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Repeats the reload of resetListData, but tests the pos1 of the given object, which
     * onActivityResult has already stored in mFilterVo.
     */
    protected void onFilterConfirm(ComonFilterVo data) {
        //清空列表数据
        localList.clear();
        page = 1;
        dataBeanList.clear();
        if (data.getPos1() != null && data.getPos1() > 1) {
            getListData();
        } else {
            //没有查询条件或者在已提交中
            List<CtxParamsModel> localTask = getLocalTask();
            Collections.reverse(localTask);
            localList.addAll(localTask);
            //刷新list
            getListData();
        }
    }


    public void getTaskList() {
        // This progress dialog is dismissed in onRequestSucesss.
        showUncacleBleProcessdialog();
        // Starts from the Gson form of the filter, then overwrites or adds the fields the server
        // expects.
        String filter = TaskUtils.gson.toJson(mFilterVo);
        try {
            JSONObject jsonObject = new JSONObject(filter);
            jsonObject.put("comId", tools.getValue("hospital"));
            // A pos1 that is null or 0 puts null, and org.json's put with a null value removes the
            // key, so no task-state filter is sent.
            jsonObject.put("taskState", mFilterVo.getPos1() == null || mFilterVo.getPos1() == 0 ? null : mFilterVo.getPos1());
            jsonObject.put("indexLibIdStr", mFilterVo.getIndexLibIdStr());
            jsonObject.put("minScore", mFilterVo.getMinScore());
            if (mFilterVo.getShowDataType()!=null){
                jsonObject.put("showDataType", mFilterVo.getShowDataType());
            }
            // Maps checkType to toolsType as 10→2, 20→1 and 30→3; any other value adds no
            // toolsType. getLocalTask uses the same mapping.
            if (mFilterVo.getCheckType()==10){
                jsonObject.put("toolsType", 2);
            }else   if (mFilterVo.getCheckType()==20){
                jsonObject.put("toolsType", 1);
            }else   if (mFilterVo.getCheckType()==30){
                jsonObject.put("toolsType", 3);
            }
            jsonObject.put("maxScore", mFilterVo.getMaxScore());
            // Empty id strings become null, which drops the key instead of sending an empty
            // string.
            jsonObject.put("deptIdStr", AbStrUtil.isEmpty(mFilterVo.getDepartIds()) ? null : mFilterVo.getDepartIds());
            jsonObject.put("receiptObjStr", AbStrUtil.isEmpty(mFilterVo.getAreaIds()) ? null : mFilterVo.getAreaIds());
            jsonObject.put("hasAttach", mFilterVo.getHasAttach());
            if (!AbStrUtil.isEmpty(mFilterVo.getStartTime())) {
                jsonObject.put("beginTimeStr", mFilterVo.getStartTime());
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getEndTime())) {
                jsonObject.put("endTimeStr", mFilterVo.getEndTime());
            }

            // The current page number is sent for paging.
            jsonObject.put("page", page);

            // The reply arrives through the RequestInterface callbacks, tagged with GET_TASK_LIST.
            MainBizImpl.getInstance().onComomReq(this, GET_TASK_LIST, jsonObject, "task/getTaskDeptDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetDataErr() {

    }

    @Override
    public void onRequestSucesss(int whit, JSONObject response) {
        // Lets the base class handle the reply first, then closes the progress dialog; only the
        // delete reply is handled here.
        super.onRequestSucesss(whit, response);
        dismissdialog(listView);
        if (whit == DELET_HISTORY_DATA) {
            setDeletRes(response);
        }
    }
    @Override
    protected void onGetDataSuc(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        List<CtxParamsModel>t=  GsonUtils.getList(data.toString(), CtxParamsModel.class);
        // Ten or more rows suggests another page may follow, so pull-up loading is enabled. Fewer
        // rows allow only pull-down refresh.
        if (t.size()>=10){
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        //普通表单处理
        dataBeanList.addAll(t);
        mAdapter.setList(dataBeanList);
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public List<CtxParamsModel> getLocalTask() {
        try {
            // The base query keeps only rows whose phone equals the logged-in username and whose
            // toolsId matches.
            Selector selector = Selector.from(CtxParamsModel.class).where("phone", "=", tools.getValue("username")).and(WhereBuilder.b("toolsId","=",toolsId));
            if (!AbStrUtil.isEmpty(mFilterVo.getDepartIds())) {
                // Splits comma-separated ids into an IN list, e.g. "3,7" becomes ["3","7"].
                selector = selector.and(WhereBuilder.b("deptId", "in", mFilterVo.getDepartIds().split(",")));
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getAreaIds())) {
                selector = selector.and(WhereBuilder.b("receiptObj", "in", mFilterVo.getAreaIds().split(",")));
            }

            if (mFilterVo.getCheckType() > 0) {
                // Runs only for a positive checkType; a positive value that matches no mapping
                // compares toolsType with 0.
                selector = selector.and(WhereBuilder.b("toolsType", "=", mFilterVo.getCheckType() == 10 ? 2 : mFilterVo.getCheckType() == 20 ? 1 : mFilterVo.getCheckType() == 30 ? 3 : 0));
            }
            if (mFilterVo.getHasAttach() != null && mFilterVo.getHasAttach() > 0) {
                selector = selector.and(WhereBuilder.b("hasAttach", "=", mFilterVo.getHasAttach()));
            }
            String startTime = mFilterVo.getBeginTimeStr();
            String endTime = mFilterVo.getEndTimeStr();
            // With both dates set, the range runs from the start date at 00:00:00 to the end date
            // at 23:59:59. A lone end date gets 23:59:59 so its whole day is included. A lone
            // start date is compared as a bare string, which sorts before any time on that day.
            if (!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", "between", new String[]{startTime + " 00:00:00", endTime + " 23:59:59"}));
            } else if (!AbStrUtil.isEmpty(startTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", ">=", startTime));
            } else if (!AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", "<=", endTime + " 23:59:59"));
            }
            List<CtxParamsModel> dates = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector);
            // Never returns null. A DbException is logged and falls through to an empty list, and
            // any other Throwable also yields an empty list.
            return dates == null ? new ArrayList<CtxParamsModel>() : dates;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            return new ArrayList<CtxParamsModel>();
        }
        return new ArrayList<CtxParamsModel>();
    }

    protected void setDeletRes(JSONObject response) {
        // Removes the first row whose resultId matches deletTaskId. The break is required because
        // continuing the for-each after a removal would throw ConcurrentModificationException.
        for (CtxParamsModel model : dataBeanList) {
            if (model.getResultId() != null) {
                if (model.getResultId() == deletTaskId) {
                    dataBeanList.remove(model);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }
    public void deletTasks(int resultId,int indexLibId) {
        JSONObject jsonObject = new JSONObject();
        try {
            deletTaskId=resultId;
            // Both ids are sent as strings.
            jsonObject.put("id", "" + resultId);
            jsonObject.put("indexLibId", "" + indexLibId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, DELET_HISTORY_DATA, jsonObject, "index/deleteIndexResultById");
    }


    @Override
    public void Look(CtxParamsModel ctxParams) {
        // Builds the query parameters of the report page. Values are concatenated with "", so a
        // null id becomes the text "null".
        Map map = new HashMap<String, String>();
        map.put("h5Url", ctxParams.getH5Url());
        map.put("resultId", ctxParams.getResultId() + "");
        map.put("indexLibId", ctxParams.getIndexLibId() + "");
        map.put("userId", ctxParams.getUserId() + "");
        map.put("postId", ctxParams.getPostId());
        map.put("appCode", "qygk");
        map.put("title", ctxParams.getIndexName());
        String url = AbStrUtil.getUrl(WebUrl.SAMPLE_REPORT, map, false);
        Intent intent = new Intent(TaskActivity.this, WebMainActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void ContinueTo(CtxParamsModel ctxParams) {

        try {
            // A local draft (null or under 100) needs entry rows whose id equals its dbid. If none
            // exist, the user is told to delete the record and nothing opens.
            if (ctxParams.getResultId() == null || ctxParams.getResultId() < 100) {
                List<IndexEntryInfo> indexEntryInfos = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class)
                        .where("id", "=", ctxParams.getDbid()));
                if (ListUtils.isEmpty(indexEntryInfos)) {
                    ToastUtils.showToast(this, "这条数据有误，请删除！");
                    return;
                }
                // Looks up the start-input options under the per-record key first, falling back to
                // the key for the whole index library when that is empty.
                String sompsm = SharedPreferencesUtil.getString(TaskActivity.this, "index_entry_info_som" + ctxParams.getIndexLibId() + ctxParams.getDbid(), "");
                List<CtxSom> sompsms = GsonUtils.getList(AbStrUtil.isEmpty(sompsm) ? SharedPreferencesUtil.getString(TaskActivity.this, "index_entry_info_som" + ctxParams.getIndexLibId(), "") : sompsm, CtxSom.class);
                ctxParams.setCtxStartInputOptionList(sompsms);
                Intent intent = new Intent(TaskActivity.this, CheckListSimpleActivity.class);
                intent.setClass(TaskActivity.this, CheckListSimpleActivity.class);
                // Tells the checklist screen that this record is a stored draft.
                intent.putExtra("is_delet",true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", ctxParams);
                intent.putExtras(bundle);
                // 直接跳转
                startActivity(intent);
                TaskActivity.this.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            } else {
                // A server record opens the task detail web page, carrying the tool identity so
                // the page can return to this tool.
                Map map = new HashMap<String, String>();
                map.put("indexLibId", ctxParams.getIndexLibId() + "");
                map.put("resultId", ctxParams.getResultId() + "");
                map.put("isShowReturn", "true");
                map.put("isDefault", "2");
                map.put("taskState", String.valueOf(ctxParams.getTaskState()));
                map.put("title", ctxParams.getIndexName());
                String url = AbStrUtil.getUrl(WebUrl.TASK_NURSE_DETAILS_KS, map, false);
                Intent intent = new Intent(TaskActivity.this, WebMainActivity.class);
                intent.putExtra("toolCode",toolsCode);
                intent.putExtra("toolsId",toolsId);
                intent.putExtra("url", url);
                startActivity(intent);
                TaskActivity.this.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Details(CtxParamsModel ctxParams) {
        // Builds the task list page URL from the record ids plus the hospital and user id stored
        // in tools.
        Map map = new HashMap<String, String>();
        map.put("entryIndexLibId", ctxParams.getIndexLibId() + "");
        map.put("entryResultId", ctxParams.getResultId() + "");
        map.put("entryComId",tools.getValue("hospital"));
        map.put("entryUserId",tools.getValue("user_id"));
        map.put("title", ctxParams.getIndexName());
        map.put("dataId", ctxParams.getExecutor()+"");
        String url = AbStrUtil.getUrl(WebUrl.TASK_LIST, map, false);
        Intent intent = new Intent(TaskActivity.this, WorkWebActivity.class);
        intent.putExtra("toolCode",toolsCode);
        intent.putExtra("toolsId",toolsId);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void OnItemClick(int position) {
        CtxParamsModel ctxParams = dataBeanList.get(position);
        // A task in state 1 reopens for editing through ContinueTo; every other state opens the
        // read-only details page.
        if (ctxParams.getTaskState() == 1) {
            ContinueTo(ctxParams);
        } else {
            Details(ctxParams);

        }
    }

    @Override
    public void addLoacl() {
        // Inserts the local rows at the head of the list, ahead of the server rows.
        dataBeanList.addAll(0, localList);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Drops the previously inserted local rows before reloading them, so returning from an
        // edit screen neither duplicates nor keeps deleted drafts. Local rows reload only when
        // pos1 is null or at most 1.
        dataBeanList.removeAll(localList);
        localList.clear();
        if (mFilterVo.getPos1() == null || mFilterVo.getPos1() <= 1) {
            List<CtxParamsModel> localTask = getLocalTask();
            Collections.reverse(localTask);
            localList.addAll(localTask);
        }
        dataBeanList.addAll(0, localList);

        mAdapter.notifyDataSetChanged();
    }
    /**
     * Request codes that tell the network replies apart in the callbacks.
     */
    private static final int GET_TASK_LIST=0x111;
    private static final int DELET_HISTORY_DATA = 0x20060;
}
