/*
 * Shows a pull-to-refresh list of tasks that puts locally stored tasks, read from the database,
 * ahead of pages fetched from the "handHygiene/getTaskList" endpoint. The shared filterVo drives
 * both the local query and the server request. The filter screen, opened with request code 4,
 * hands back a new filterVo. localList tracks which rows in dataBeanList came from the database,
 * so they can be swapped out on resume or refresh. Tapping a row opens a dialog that depends on
 * its status, and submit and log uploads run on a thread pool before they report back to the main
 * thread. Deleting a row removes it locally, or sends server request 131168 and removes the row
 * when that request succeeds.
 */
package com.zenbevia.work.task;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.TaskDataVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.task.uploader.BaseUploader;
import com.zenbevia.work.task.uploader.FailLogUpload;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史任务
 * 包含草稿和失败日志
 */
public class HistoryTaskActivity extends BasepulltorefreshFilterActivity<TaskVo> implements RequestInterface, OnItemClick {
    /**
     * Shared filter state; getPos1 picks the row source: null or 0 gives local tasks of any status
     * plus server pages, 2 gives local status 1, 1 gives local status 2, 3 gives local status 5,
     * and any other value gives server pages only.
     */
    ComonFilterVo filterVo = new ComonFilterVo();
    /**
     * Local database rows currently shown; kept separately so the same objects can be removed from
     * dataBeanList by equality.
     */
    List<TaskVo> localList;
    BaseTaskAdapter adapter;
    Dialog deletDialog;
    MyHandler myHandler;

    /**
     * Message code the submit thread sends to myHandler once an upload attempt has finished.
     */
    private static final int TASKLIST_SUCESS = 0x501;//获取更新列表成功

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the previously loaded local rows before re-reading them, since a task may have
        // changed in the database while another screen was open; server rows stay in place.
        dataBeanList.removeAll(localList);
        localList.clear();
        if (filterVo.getPos1()==null || filterVo.getPos1() == 0){
            localList.addAll(getLocalTask(-1));
        }else if (filterVo.getPos1() == 2) {
            localList.addAll(getLocalTask(1));
        }else if (filterVo.getPos1() == 1){
            // Pos1 values 1 and 3 show only local rows, so pulling to refresh or load more is
            // switched off.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            localList.addAll(getLocalTask(2));
        }else if (filterVo.getPos1() == 3){
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            localList.addAll(getLocalTask(5));
        }
        // Inserted at index 0 so local rows always precede server rows.
        dataBeanList.addAll(0,localList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        super.init();
        MobclickAgent.onEvent(this, "hygiene_historical_record", "手卫生_历史记录");
        initMyHandler();
    }

    private void initMyHandler()
    {
        myHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // Ignores the message if mactivity no longer yields the activity, or if it carries
                // another code.
                if (myHandler.mactivity.get() == null || msg.what != TASKLIST_SUCESS) return;
                dismissdialog();
                TaskVo bean=(TaskVo) msg.obj;
                // Saves the failNum and status that the upload thread changed, then rebuilds the
                // list from page 1.
                TaskUtils.onUpdateTaskById(bean);
                refreshData();
            }
        };
    }


    /**
     * Applies a filter freshly returned from the filter screen: it resets to page 1 and clears
     * both lists, then reloads with the same pos1 mapping as resetListData.
     */
    protected void onFilterConfirm(ComonFilterVo vo) {
        localList.clear();
        page =1;
        dataBeanList.clear();
        if (vo.getPos1()== null || vo.getPos1() == 0) {   //全部
            localList.addAll(getLocalTask(-1));
            // Here localList is only filled; those rows join dataBeanList when addLoacl prepends
            // them.
            getListData();
        } else {
            if (vo.getPos1() == 2) {
                localList.addAll(getLocalTask(1));
                dataBeanList.addAll(localList);
                adapter.notifyDataSetChanged();
            } else if (vo.getPos1() == 1) {
                localList.addAll(getLocalTask(2));
                dataBeanList.addAll(localList);
                adapter.notifyDataSetChanged();
            }else if (vo.getPos1() == 3) {
                localList.addAll(getLocalTask(5));
                dataBeanList.addAll(localList);
                adapter.notifyDataSetChanged();
            }else {
                getListData();
            }
        }
    }

    @Override
    protected void initChildView() {
        // Created before the adapter is attached, because every reload path clears and refills
        // this list.
        localList = new ArrayList<TaskVo>();
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setRigtext("筛选");
        listView.setEmptyView(findView(R.id.layout_empty));
        // The tools code set below matches getToolsShort, so the filter screen receives the same
        // code.
        filterVo.setWhhoh(true);
        topView.onRightClick(this,  (View v) -> {
                Intent intent = new Intent(HistoryTaskActivity.this, FeedbackFilterActivity.class);
                filterVo.setToolsCode("WHOHH");
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", filterVo);
                intent.putExtras(bundle);
                // Request code 4 is the one onActivityResult checks.
                startActivityForResult(intent, 4);
        });

        adapter = new BaseTaskAdapter(mcontext, dataBeanList, this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        if(getLocalTask(-1)!=null && getLocalTask(-1).size()>0)
        dataBeanList.addAll(getLocalTask(-1));
        refreshData();
    }

    @Override
    public void addLoacl() {
        // Prepends the local rows to the list, ahead of any server rows.
        dataBeanList.addAll(0,localList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    /**
     * Restarts paging at 1. The notify is posted to the list view's queue, so it runs after the
     * current work on the main thread.
     */
    void refreshData() {
        page=1;
        resetListData();
        listView.post(() -> adapter.notifyDataSetChanged());

    }
    private void resetListData() {
        localList.clear();
        dataBeanList.clear();
        if (filterVo.getPos1()==null || filterVo.getPos1() == 0){
            localList.addAll(getLocalTask(-1));
            getListData();
        }else if (filterVo.getPos1() == 2) {
            localList.addAll(getLocalTask(1));
            dataBeanList.addAll(localList);
        }else if (filterVo.getPos1() == 1){
            localList.addAll(getLocalTask(2));
            dataBeanList.addAll(localList);
        }else if (filterVo.getPos1() == 3){
            localList.addAll(getLocalTask(5));
            dataBeanList.addAll(localList);
        } else {
            getListData();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 equals Activity.RESULT_OK, so a cancelled filter screen changes nothing.
        if (requestCode == 4 && resultCode == -1) {
            // Replaces the shared filter, so later resumes and local queries use it too.
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(filterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the request body by serializing filterVo with gson, then overriding fields. With
     * org.json, putting null removes the key, so empty dept or ward ids and a task type of "0" are
     * left out of the request.
     */
    public void getTaskList() {
        showUncacleBleProcessdialog();
        String s=TaskUtils.gson.toJson(filterVo);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            jsonObject.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            jsonObject.put("taskType", filterVo.getTaskTypeId().equals("0")?null:filterVo.getTaskTypeId());
            // checkType 10 sends toolsType 2 and 20 sends toolsType 1, while 30 sends the separate
            // key toolsTypes with 3; any other non-zero value is sent as checkType.
            if(filterVo.getCheckType()==10){
                jsonObject.put("toolsType", 2);
            }else if (filterVo.getCheckType()==20){
                jsonObject.put("toolsType", 1);
            }else if (filterVo.getCheckType()==30){
                jsonObject.put("toolsTypes", 3);
            }else{
                jsonObject.put("checkType", filterVo.getCheckType()==0?null:filterVo.getCheckType());
            }
            if(!AbStrUtil.isEmpty(filterVo.getStartTime())) jsonObject.put("startTime", filterVo.getStartTime());
            if(!AbStrUtil.isEmpty(filterVo.getEndTime())) jsonObject.put("endTime", filterVo.getEndTime());
            // page is advanced by the pull-to-refresh base class; refreshData and onFilterConfirm
            // reset it to 1.
            jsonObject.put("page", page);
            MainBizImpl.getInstance().onComomReq(this, 273, jsonObject, "handHygiene/getTaskList");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestSucesss(int type, JSONObject jsonObj) {
        super.onRequestSucesss(type, jsonObj);
        dismissdialog(listView);
        // 131168 is the code deletTasks uses, so only delete responses reach setDeletRes.
        if (type == 131168) {
            setDeletRes(jsonObj);
        }
    }


    @Override
    protected void onGetDataSuc(JSONObject jsonObj) {
        // Parses the "data" object of the response into rows plus a total.
        TaskDataVo dataVo= TaskUtils.gson.fromJson(jsonObj.optJSONObject("data").toString(), TaskDataVo.class);
        // The total is compared with the page number. For example, a total of 3 on page 1 enables
        // BOTH, allowing more pages to load, while a total of 3 on page 3 allows only pull-down
        // refresh.
        if (dataVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Appended after any local rows already at the front.
        dataBeanList.addAll(dataVo.getRows());
        adapter.setList(dataBeanList);
    }

    @Override
    public void onGetDataErr() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }


    //获取本地历史任务
    public List<TaskVo> getLocalTask(int type) {
        try {
            Selector selector = Selector.from(TaskVo.class).where("mobile", "=", MyAppliaction.getConstantValue("mobile"));
            if (type != -1)   selector = selector.and(WhereBuilder.b("status", "=", type));
            // Comma-separated id strings are split into an IN list; for example, "3,7" gives
            // deptId in (3, 7).
            if(!AbStrUtil.isEmpty(filterVo.getDepartIds())) selector = selector.and(WhereBuilder.b("deptId", "in", filterVo.getDepartIds().split(",")));
            if(!AbStrUtil.isEmpty(filterVo.getAreaIds())) selector = selector.and(WhereBuilder.b("wardId", "in", filterVo.getAreaIds().split(",")));
            if(!AbStrUtil.isEmpty(filterVo.getTaskTypeId()) && !filterVo.getTaskTypeId().equals("0")) selector = selector.and(WhereBuilder.b("taskType", "=", filterVo.getTaskTypeId()));
            if (filterVo.getCheckType()!=0) selector=selector.and(WhereBuilder.b("checkType", "=", filterVo.getCheckType()));
            String start = filterVo.getStartTime(), end = filterVo.getEndTime();
            // With both dates, the range runs from start 00:00:00 to end 23:59:59, so the whole
            // end day is included. With only an end date, the same end-of-day suffix is used. With
            // only a start date, the plain string is compared.
            if (!AbStrUtil.isEmpty(start) && !AbStrUtil.isEmpty(end)) {
                selector = selector.and(WhereBuilder.b("taskTime", "between", new String[]{start + " 00:00:00", end + " 23:59:59"}));
            } else if (!AbStrUtil.isEmpty(start))  selector = selector.and(WhereBuilder.b("taskTime", ">=", start));
            else if (!AbStrUtil.isEmpty(end))  selector = selector.and(WhereBuilder.b("taskTime", "<=", end + " 23:59:59"));
            // In xUtils' Selector, the true flag orders by taskTime descending.
            List<TaskVo> list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector.orderBy("taskTime", true));
            return list == null ? new ArrayList<TaskVo>() : list;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<TaskVo>();
        } catch (Throwable e) {
            return new ArrayList<TaskVo>();
        }

    }

    /**
     * vo decides which dialog is shown; finalTv is the object the dialog callbacks read and
     * change. OnItemClick passes the same object for both.
     */
    private void onTaskClick(TaskVo vo, TaskVo finalTv) {
        TipsDialogRigister tipsDialog=new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onEnter() {
                // Status 1, "去编辑": marks the task as status 2 in the database and opens it for
                // editing.
                if(finalTv.getStatus()== 1)
                {
                    finalTv.setStatus(2);
                    TaskUtils.onUpdateTaskById(finalTv);
                    TaskUtils.onStaractivity(HistoryTaskActivity.this,finalTv, dataBeanList);
                    adapter.notifyDataSetChanged();
                }else{
                    showprocessdialog();
                    // Status 4, "上报": uploads the task JSON as a failure log off the main thread,
                    // then posts back to the list view so the dialog and toast run on the UI
                    // thread.
                    ThreadPoolUtil.getInstant().execute(()->{
                        boolean success=FailLogUpload.getUpload().upload(TaskUtils.gson.toJson(finalTv));
                        if(success)
                        {
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissdialog();
                                }
                            });
                        }else{
                            listView.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissdialog();
                                    ToastUtil.showMessage("日志上传失败");
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onCancle() {
                // Status 1, "提交": with no connection, or a connection that is not wifi, it opens
                // the tips screen with commit_status 2 or 3 instead of uploading.
                if(finalTv.getStatus()== 1)
                {
                    if (!NetWorkUtils.isConnect(mcontext)) {
                        Intent intent = new Intent(mcontext, FormCommitSucTipsActivity.class);
                        intent.putExtra("data", finalTv);
                        intent.putExtra("commit_status", 2);
                        startActivity(intent);
                        return;
                    }
                    if (!NetWorkUtils.isWifiState(MyAppliaction.getContext())) {
                        Intent intent = new Intent(mcontext, FormCommitSucTipsActivity.class);
                        intent.putExtra("data", finalTv);
                        intent.putExtra("commit_status", 3);
                        startActivity(intent);
                        return;
                    }
                    showprocessdialog();

                    ThreadPoolUtil.getInstant().execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseUploader baseUploader= BaseUploader.getUploader(finalTv);
                            boolean isSuccsss= baseUploader.Upload(finalTv);
                            // Each failed upload adds one to failNum. For example, failNum 4 plus
                            // one more failure gives 5, and status becomes 4, so the next tap
                            // offers report and delete.
                            if(!isSuccsss){
                                finalTv.setFailNum(finalTv.getFailNum()+1);
                                if(finalTv.getFailNum()>=5){
                                    finalTv.setStatus(4);
                                }
                            }
                            // The result goes through myHandler so the database update and list
                            // refresh happen on the main thread.
                            Message m = new Message();
                            m.obj = finalTv;
                            m.what = TASKLIST_SUCESS;
                            myHandler.sendMessage(m);
                        }
                    });
                }else{
                    // Status 4, "删除": removes the row from the screen and deletes the task through
                    // Tasker.
                    dataBeanList.remove(finalTv);
                    Tasker.deleteTask(finalTv);
                    adapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onItemSelect(int position) {

            }
        });
        // Only statuses 1 and 4 get a dialog; the texts are set after show, and any other status
        // opens the task directly.
        if(vo.getStatus()== 1){
            tipsDialog.show();
            tipsDialog.setContent("数据未提交,是否现在提交？");
            tipsDialog.setButton("去编辑");
            tipsDialog.setCancleButton("提交");
        }
        else if(vo.getStatus()== 4){
            tipsDialog.show();
            tipsDialog.setContent("非常抱歉，本条数据出现异常,请上报日志以便我们尽快解决这个问题！");
            tipsDialog.setButton("上报");
            tipsDialog.setCancleButton("删除");
        }
        else {
            TaskUtils.onStaractivity(this, vo, dataBeanList);
        }
    }
    void doDeleteTask(int position)
    {
        // Clamps a stale position to the last index; for example, position 5 in a 5-row list
        // becomes 4.
        if(position >= dataBeanList.size()) position = dataBeanList.size()-1;
        TaskVo vo = dataBeanList.get(position);
        if (vo.getStatus() == 1)
        {
            ToastUtils.showToast(mcontext, "正在同步的任务暂时无法删除");
        } else {
            // Rows with these statuses are deleted only from the database and both lists; any
            // other status except 1 is deleted through the server.
            if (vo.getStatus() == 2 || vo.getStatus() == 3 || vo.getStatus()== 4)//本地任务直接删除,不请求服务器
            {
                try {
                    DataBaseHelper.getDbUtilsInstance(mcontext).delete(vo);
                    ToastUtils.showToast(mcontext, "删除成功！");
                    localList.remove(vo);
                    dataBeanList.remove(position);
                    adapter.notifyDataSetChanged();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else deletTasks(vo.getTask_id(),vo.getType());
        }

    }



    // 设置删除后的显示
    protected void setDeletRes(JSONObject res) {
        // Removes the first row whose id matches deletTaskId. The break is needed because
        // continuing a for-each after remove would throw ConcurrentModificationException.
        for(TaskVo bean:dataBeanList)
        {
            if(bean.getTask_id()==deletTaskId){
                dataBeanList.remove(bean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holds only the most recent delete request's id; a second delete sent before the first
     * response overwrites it.
     */
    private int deletTaskId;

    // 接口--删除
    public void deletTasks(int task_id,String type) {
        JSONObject params = new JSONObject();
        try {
            deletTaskId=task_id;
            // The id is sent as a string.
            params.put("id", task_id + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, params, "handHygiene/deleteTask");
    }

    @Override
    public void OnItemClick(int position, View v) {
        TaskVo vo = dataBeanList.get(position);
        // Prefers the database copy of the task with the same id, so the dialog reflects its
        // latest stored status.
        if(TaskUtils.onFindTaskById(vo.getTask_id())!=null) vo = TaskUtils.onFindTaskById(vo.getTask_id());
        onTaskClick(vo,vo);
    }


    @Override
    public void OnremoveUserByQccenter(int pos) {
        // The confirm button deletes the row at pos and closes the dialog.
        deletDialog = new ComomDialog(this, "确认删除此记录？", R.style.SelectDialog, (View v) -> {
            doDeleteTask(pos);
            deletDialog.dismiss();
            deletDialog.cancel();
        });
        deletDialog.show();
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
    public String getToolsShort() {
        // Same code that is sent to the filter screen as toolsCode.
        return "WHOHH";
    }

}
