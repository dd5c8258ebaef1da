/*
 * Shows the current user's check tasks as one list, mixing rows stored in the local database with
 * pages fetched from the task/getTaskDeptDetail endpoint, both filtered by the same ComonFilterVo.
 * Local rows are kept in localList and placed at the front of the shared dataBeanList, which the
 * TasklistAdapter displays. A new filter comes back from FeedbackFilterActivity through
 * onActivityResult and rebuilds the list. The adapter reports clicks back through the listener
 * methods, which open a web page or the local checklist editor. Deletions go to the server or to
 * the local database, depending on resultId.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WsFragment extends BasepulltorefreshFragment<CtxParamsModel> implements RequestInterface, TasklistAdapter.OnClickLookandIngListener {


    TasklistAdapter mAdapter;
    /**
     * Local database rows for the current filter. They are kept apart from the server rows so that
     * onResume and addLoacl can take them out and put them back at the head of dataBeanList.
     */
    List<CtxParamsModel> localList = new ArrayList<>();
    /**
     * Filter shared by the server request (getTaskList) and the local query (getLocalTask). It is
     * replaced whenever the filter screen returns a result.
     */
    ComonFilterVo mFilterVo = new ComonFilterVo();
    Dialog deletDialog;

    public static WsFragment newInstance() {
        WsFragment pageNurse = new WsFragment();
        Bundle bundle = new Bundle();
        pageNurse.setArguments(bundle);
        return pageNurse;
    }

    /**
     * Same reset as resetListData, but it reads the filter passed in rather than the field.
     * onActivityResult assigns the field first, so both hold the same object here.
     */
    protected void onFilterConfirm(ComonFilterVo vo) {
        localList.clear();
        page = 1;
        dataBeanList.clear();
        if (vo.getPos1() == null || vo.getPos1() <= 1) {
            //已完成，待执行才加载本地的任务
            List<CtxParamsModel> list = getLocalTask();
            // Reversed so the local rows appear in the opposite order to the one findAll returned
            // them in.
            Collections.reverse(list);
            localList.addAll(list);
            getListData();
        } else {
            getListData();
        }

    }

    @Override
    protected void initChildView() {
        // localList is prepended before the adapter is built. The local tasks are then queried
        // again and appended, and refreshData afterwards clears both lists and reloads them.
        dataBeanList.addAll(0, localList);
        listView.setEmptyView(findView(R.id.layout_empty));
        mAdapter = new TasklistAdapter(getActivity(), dataBeanList, this);
        listView.setAdapter(mAdapter);
        listView.getRefreshableView().setDividerHeight(15);
        if (getLocalTask() != null && getLocalTask().size() > 0) {
            List<CtxParamsModel> list = getLocalTask();
            Collections.reverse(list);
            dataBeanList.addAll(list);
        }

        // Clears what was just added and starts page 1 of the server request.
        refreshData();

    }

    /**
     * Sets the filter screen's display flags on the shared filter object and opens it with request
     * code 4. onActivityResult matches that same code.
     */
    public void startSubmit() {
        Intent intent = new Intent(getActivity(), FeedbackFilterActivity.class);
        mFilterVo.setWhS(true);
        mFilterVo.setIsshowData(true);
        mFilterVo.setShowTools(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mFilterVo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4);
    }

    /**
     * Puts the current local rows back at the top of the list. The base class decides when this is
     * called.
     */
    @Override
    public void addLoacl() {
        dataBeanList.addAll(0, localList);
        mAdapter.notifyDataSetChanged();
    }

    public ComonFilterVo getFilterVo() {
        return mFilterVo;
    }

    public void setFilterVo(ComonFilterVo mFilterVo) {
        this.mFilterVo = mFilterVo;
    }

    /**
     * If the index is past the end it is clamped to the last item, which assumes the list holds at
     * least one item. A resultId of 100 or more sends a delete request to the server. Any other
     * resultId, or none, deletes the local copy. For example, resultId 57 is deleted locally.
     */
    void doDeleteTask(int posiion) {
        if (posiion >= dataBeanList.size())
            posiion = dataBeanList.size() - 1;
        final CtxParamsModel devie = dataBeanList.get(posiion);
        if (null != devie.getResultId() && devie.getResultId() >= 100) {
            showprocessdialog();
            deletTasks(devie.getResultId(), devie.getIndexLibId());
        } else {
            // 删除本地的
            try {
                // Removes the task row and its entry rows. It also clears the saved options, whose
                // key joins a prefix, indexLibId and dbid (indexLibId 12, dbid 5 gives
                // "index_entry_info_som125"), the same key ContinueTo reads.
                DataBaseHelper.getDbUtilsInstance(getActivity()).delete(devie);
                DataBaseHelper.getDbUtilsInstance(getActivity()).deleteAll(devie.getIndexEntryInfoList());
                SharedPreferencesUtil.cleanData(getActivity(), "index_entry_info_som" + devie.getIndexLibId() + devie.getDbid());
                ToastUtils.showToast(getActivity(), "删除成功！");
                // The item is removed from localList as well as from the list shown, so that
                // onResume does not add it back.
                localList.remove(devie);
                dataBeanList.remove(posiion);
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

    /**
     * The notify is posted to the list view, so it runs after the current message instead of
     * inside this call.
     */
    void refreshData() {
        page = 1;
        resetListData();
        listView.post(() -> mAdapter.notifyDataSetChanged());
    }

    /**
     * Both lists are emptied before reloading. Local rows are queried only when pos1 is null or at
     * most 1; the server request is always sent.
     */
    private void resetListData() {
        localList.clear();
        dataBeanList.clear();
        // 加载本地的
        if (mFilterVo.getPos1() == null || mFilterVo.getPos1() <= 1) {
            //已完成，待执行才加载本地的任务
            List<CtxParamsModel> list = getLocalTask();
            Collections.reverse(list);
            localList.addAll(list);
            getListData();
        } else {
            getListData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen is used. Its "data" extra replaces the
        // whole filter object.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            mFilterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(mFilterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes out the local rows added earlier and reads them again, so that local edits made in
        // another screen show up on return. The reload is skipped when the filter selects any
        // other pos1.
        dataBeanList.removeAll(localList);
        localList.clear();
        // 加载本地的
        if (mFilterVo.getPos1() == null || mFilterVo.getPos1() <= 1) {
            //已完成，待执行才加载本地的任务
            List<CtxParamsModel> list = getLocalTask();
            Collections.reverse(list);
            localList.addAll(list);
        }
        dataBeanList.addAll(0, localList);
        // The adapter is null until initChildView has run.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 任务列表接口
     */
    public void getTaskList() {
        // Builds the request from the filter. A pos1 of null or 0 sends taskState as null.
        // checkType 10, 20 and 30 become toolsType 2, 1 and 3, and any other value leaves
        // toolsType unset. Empty department or area strings are sent as null, and the time fields
        // are added only when set. The current page is sent so that paging continues from the base
        // class counter.
        showprocessdialog(); //loading..

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("taskState", mFilterVo.getPos1() != null && mFilterVo.getPos1() != 0 ? mFilterVo.getPos1() : null);
            jsonObject.put("indexLibIdStr", mFilterVo.getIndexLibIdStr()); //工具
            jsonObject.put("minScore", mFilterVo.getMinScore());

            if (mFilterVo.getShowDataType() != null) {
                jsonObject.put("showDataType", mFilterVo.getShowDataType());
            }

            if (mFilterVo.getCheckType() == 10) {
                jsonObject.put("toolsType", 2);
            } else if (mFilterVo.getCheckType() == 20) {
                jsonObject.put("toolsType", 1);
            } else if (mFilterVo.getCheckType() == 30) {
                jsonObject.put("toolsType", 3);
            }

            jsonObject.put("maxScore", mFilterVo.getMaxScore());
            jsonObject.put("deptIdStr", AbStrUtil.isEmpty(mFilterVo.getDepartIds()) ? null : mFilterVo.getDepartIds());
            jsonObject.put("receiptObjStr", AbStrUtil.isEmpty(mFilterVo.getAreaIds()) ? null : mFilterVo.getAreaIds());
            jsonObject.put("hasAttach", mFilterVo.getHasAttach());
            if (!AbStrUtil.isEmpty(mFilterVo.getStartTime())) {
                jsonObject.put("beginTimeStr", mFilterVo.getStartTime());
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getEndTime())) {
                jsonObject.put("endTimeStr", mFilterVo.getEndTime());
            }
            jsonObject.put("page", page);
            // 273 is the request code for this list request. It is told apart from the delete code
            // 131168 in onRequestSucesss.
            MainBizImpl.getInstance().onComomReq(WsFragment.this, 273, jsonObject, "task/getTaskDeptDetail");
        } catch (Exception e) {
            e.printStackTrace();
            // If building the request fails, the loading dialog is closed because no callback will
            // come.
            dismissdialog();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        super.onRequestSucesss(requestCode, result);
        dismissdialog(listView);
        // Only the delete reply is handled here. List replies appear to reach onGetDataSuc through
        // the base class.
        if (requestCode == 131168) {
            setDeletRes(result);
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        dismissdialog();
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    protected void onGetDataSuc(JSONObject result) {
        // Reads the "data" array of the reply. Ten or more results turn on pull-up loading of the
        // next page. Fewer than ten leaves only pull-down refresh, so a short page ends the
        // paging.
        List<CtxParamsModel> resultList = GsonUtils.getList(result.optJSONArray("data").toString(), CtxParamsModel.class);
        if (resultList.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Results are appended, so each page adds to the list after the local rows.
        dataBeanList.addAll(resultList);
        if (!ListUtils.isEmpty(dataBeanList))
            findView(R.id.layout_empty).setVisibility(View.GONE);
        mAdapter.setList(dataBeanList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.whohh_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onRefreshAdapter() {
        // A refresh of page 1 starts from an empty list, while later pages keep the rows already
        // shown.
        if (page == 1)
            dataBeanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Queries the local task table for rows whose phone equals the logged-in username, narrowed by
     * the filter. Department and area ids are split on commas into IN lists, so "3,8" becomes
     * deptId in ["3","8"]. checkType uses the same 10/20/30 to 2/1/3 mapping as the server
     * request, and any other positive value matches toolsType 0. With both dates set, the range
     * runs from 00:00:00 on the start day to 23:59:59 on the end day. This method returns an empty
     * list when the query fails or finds nothing, never null, so callers can reverse the result
     * without a check.
     */
    public List<CtxParamsModel> getLocalTask() {
        try {
            List<CtxParamsModel> todoList;
            Selector selector = Selector.from(CtxParamsModel.class).where("phone", "=", tools.getValue("username"));
            if (!AbStrUtil.isEmpty(mFilterVo.getDepartIds()))
                selector = selector.and(WhereBuilder.b("deptId", "in", mFilterVo.getDepartIds().split(",")));

            if (!AbStrUtil.isEmpty(mFilterVo.getAreaIds()))
                selector = selector.and(WhereBuilder.b("receiptObj", "in", mFilterVo.getAreaIds().split(",")));
            if (mFilterVo.getCheckType() > 0)
                selector = selector.and(WhereBuilder.b("toolsType", "=", mFilterVo.getCheckType() == 10 ? 2 : mFilterVo.getCheckType() == 20 ? 1 : mFilterVo.getCheckType() == 30 ? 3 : 0));
            if (mFilterVo.getHasAttach() != null && mFilterVo.getHasAttach() > 0)
                selector = selector.and(WhereBuilder.b("hasAttach", "=", mFilterVo.getHasAttach()));
            String startTime = mFilterVo.getBeginTimeStr();
            String endTime = mFilterVo.getEndTimeStr();
            if (!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", "between", new String[]{startTime + " 00:00:00", endTime + " 23:59:59"}));
            } else if (!AbStrUtil.isEmpty(startTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", ">=", startTime));
            } else if (!AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", "<=", endTime + " 23:59:59"));
            }

            todoList = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector);
            if (null == todoList)
                return new ArrayList<>();
            else
                return todoList;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }


    /**
     * Removes the first row whose resultId equals the id from the last delete request, then stops.
     * Stopping right away means the for-each loop never continues after the list has changed.
     */
    protected void setDeletRes(JSONObject result) {
        for (CtxParamsModel devie : dataBeanList) {
            if (null != devie.getResultId() && devie.getResultId() == deletTaskId) {
                dataBeanList.remove(devie);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The resultId of the latest server delete. A second delete sent before the reply arrives
     * replaces it.
     */
    private int deletTaskId;

    /**
     * Ids are sent as strings. The request code 131168 routes the reply to setDeletRes.
     */
    public void deletTasks(int taskId, int indexLibId) {
        JSONObject jsonObject = new JSONObject();
        try {
            deletTaskId = taskId;
            jsonObject.put("id", taskId + "");
            jsonObject.put("indexLibId", indexLibId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(WsFragment.this, 131168, jsonObject, "index/deleteIndexResultById");
    }

    @Override
    public void Look(CtxParamsModel doctorModel) {
        Map map = new HashMap();
        map.put("h5Url", doctorModel.getH5Url());
        map.put("resultId", doctorModel.getResultId() + "" + "");
        map.put("indexLibId", doctorModel.getIndexLibId() + "");
        map.put("userId", doctorModel.getUserId() + "");
        map.put("postId", doctorModel.getPostId());
        map.put("appCode", "qygk");
        map.put("title", doctorModel.getIndexName());
        String sampleReportUrl = AbStrUtil.getUrl(WebUrl.SAMPLE_REPORT, map, false);
        Intent intent = new Intent(getActivity(), WebMainActivity.class);
        intent.putExtra("url", sampleReportUrl);
        startActivity(intent);
    }

    @Override
    public void ContinueTo(CtxParamsModel mCtxParams) {
        try {
            if (AbStrUtil.getNotNullStr(mCtxParams.getUnitType()).equals("7") || AbStrUtil.getNotNullStr(mCtxParams.getToolsCode()).equals("HJWB")) {
                Map map = new HashMap();
                map.put("indexLibId", mCtxParams.getIndexLibId() + "");
                map.put("resultId", mCtxParams.getResultId() + "");
                map.put("comId", tools.getValue("hospital"));
                map.put("token", tools.getValue("token"));
                map.put("toolsId", mCtxParams.getToolsId() + "");
                map.put("userId", tools.getValue("user_id"));
                map.put("taskState", mCtxParams.getTaskState() + "");
                map.put("title", mCtxParams.getIndexName());
                String url;
                // taskState 1 adds the department, name and origin parameters and uses the
                // in-progress page. Any other state uses the details page.
                if (mCtxParams.getTaskState() != 1)//已完成
                    url = AbStrUtil.getUrl(WebUrl.HJWB_DETAILS_KS, map, false);
                else {//待执行
                    map.put("departId", tools.getValue("defult_depart_id"));
                    map.put("cnName", tools.getValue("name"));
                    map.put("comeFrom", "appIndexList");
                    url = AbStrUtil.getUrl(WebUrl.HJWB_ING_DETAILS_KS, map, false);
                }
                Intent intent = new Intent(getActivity(), WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return;
            }
            if (null != mCtxParams.getResultId() && mCtxParams.getResultId() >= 100) {
                Map map = new HashMap();
                map.put("indexLibId", mCtxParams.getIndexLibId() + "");
                map.put("resultId", mCtxParams.getResultId() + "");
                map.put("isShowReturn", "true");
                map.put("isDefault", "2");
                map.put("taskState", mCtxParams.getTaskState() + "");
                map.put("title", mCtxParams.getIndexName());
                String url = AbStrUtil.getUrl(WebUrl.TASK_NURSE_DETAILS_KS, map, false);
                Intent intent = new Intent(getActivity(), WebMainActivity.class);
                intent.putExtra("toolCode", mCtxParams.getToolsCode());
                intent.putExtra("toolsId", mCtxParams.getToolsId());
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                // A local draft needs entry rows whose id equals its dbid. Without them the task
                // cannot be opened, and the user is asked to delete it.
                List<IndexEntryInfo> list = DataBaseHelper.getDbUtilsInstance(getActivity()).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtxParams.getDbid()));
                if (ListUtils.isEmpty(list)) {
                    ToastUtils.showToast(getActivity(), "这条数据有误，请删除！");
                    return;
                }
                String entryInfoSom = SharedPreferencesUtil.getString(getActivity(), "index_entry_info_som" + mCtxParams.getIndexLibId() + mCtxParams.getDbid(), "");
                // Saved options are looked up first under the key that includes dbid, then under
                // the key with only indexLibId.
                List<CtxSom> mcom = GsonUtils.getList(AbStrUtil.isEmpty(entryInfoSom) ? SharedPreferencesUtil.getString(getActivity(), "index_entry_info_som" + mCtxParams.getIndexLibId(), "") : entryInfoSom, CtxSom.class);
                mCtxParams.setCtxStartInputOptionList(mcom);
                Intent intent = new Intent(getActivity(), CheckListSimpleActivity.class);
                intent.setClass(getActivity(), CheckListSimpleActivity.class);
                // The is_delet flag and the task, with its options attached, are passed to the
                // editor. The transition uses the same anim_no animation for entering and leaving.
                intent.putExtra("is_delet", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mCtxParams);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void Details(CtxParamsModel mCtxParams) {
        // unitType "7" opens the same details page as ContinueTo, with pathBack "0" added. All
        // other tasks open the task-list page in WorkWebActivity, with entry-prefixed parameters
        // and the executor as dataId.
        if (AbStrUtil.getNotNullStr(mCtxParams.getUnitType()).equals("7")) {
            Map map = new HashMap();
            map.put("indexLibId", mCtxParams.getIndexLibId() + "");
            map.put("resultId", mCtxParams.getResultId() + "");
            map.put("isShowReturn", "true");
            map.put("pathBack", "0");
            map.put("comId", tools.getValue("hospital"));
            map.put("token", tools.getValue("token"));
            map.put("toolsId", mCtxParams.getToolsId() + "");
            map.put("userId", tools.getValue("user_id"));
            map.put("taskState", mCtxParams.getTaskState() + "");
            map.put("title", mCtxParams.getIndexName());
            String url = AbStrUtil.getUrl(WebUrl.HJWB_DETAILS_KS, map, false);
            Intent intent = new Intent(getActivity(), WebMainActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            return;
        }

        Map map2 = new HashMap();
        map2.put("entryIndexLibId", mCtxParams.getIndexLibId() + "");
        map2.put("entryResultId", mCtxParams.getResultId() + "");
        map2.put("entryComId", tools.getValue("hospital"));
        map2.put("entryUserId", tools.getValue("user_id"));
        map2.put("title", mCtxParams.getIndexName());
        map2.put("dataId", mCtxParams.getExecutor() + "");

        String flowUrl = AbStrUtil.getUrl(WebUrl.TASK_LIST, map2, false);
        Intent mIntent = new Intent(getActivity(), WorkWebActivity.class);
        mIntent.putExtra("toolCode", mCtxParams.getToolsCode());
        mIntent.putExtra("toolsId", mCtxParams.getToolsId());
        mIntent.putExtra("url", flowUrl);
        startActivity(mIntent);
    }

    @Override
    public void OnItemClick(int position) {
        CtxParamsModel ctxItem = dataBeanList.get(position);
        if (ctxItem.getTaskState() == 1) {
            ContinueTo(ctxItem);
        } else {
            Details(ctxItem);
        }
    }


    @Override
    public void OnremoveUserByQccenter(int position) {
        // The delete runs only after the user confirms. The dialog is kept in a field so the click
        // handler can close it.
        deletDialog = new ComomDialog(getActivity(), "确认删除此记录？", R.style.SelectDialog, view -> {
            doDeleteTask(position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }
}
