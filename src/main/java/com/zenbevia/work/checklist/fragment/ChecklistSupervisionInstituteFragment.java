/*
 * Shows a pull-to-refresh list of the hospital's own checklist tables for one tools id, requested
 * with isSys "1", the page counter and the stored hospital value. Responses come back through
 * onRequestSucesss by tag: GET_MESSAGE_SUC feeds parsed TableBeans through onGetDataSuc into
 * dataBeanList and advances page, and 131168 removes the row whose id was saved in deletTaskId. A
 * first page is cached in SharedPreferences under a key built from toolsId, and failed list
 * requests reload that cache with pulling disabled. Tapping a row opens the checklist screen, or
 * the login screen when no token is stored.
 */
package com.zenbevia.work.checklist.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.ExperienceTableActivity;
import com.zenbevia.work.checklist.adapter.ChecklistSupervisionAdapter;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistSupervisionInstituteFragment extends BasepulltorefreshFragment<TableBean> implements View.OnClickListener  {
    /**
     * Request tag for the list fetch, matched in onRequestSucesss and onRequestErro.
     */
    public static final int GET_MESSAGE_SUC = 1;
    public static final int SUPERVISIONINSTITUTE_SUC = 2;
    public static final String ISSYS = "1";
    private ChecklistSupervisionAdapter mAdapter;
    /**
     * Holds the id sent by the last delete request, since the delete response is not parsed and
     * setDeletRes must find the row by this id.
     */
    private int deletTaskId;
    private PlatGuideDialog platGuideDialog;
    Bundle mBundle;
    /**
     * Set only at the end of view setup, so setUserVisibleHint does not fetch before mBundle has
     * been read.
     */
    boolean mIsvisible;
    int toolsId;
    String toolsCode;

    public static ChecklistSupervisionInstituteFragment newInstance(Bundle bundle) {
        ChecklistSupervisionInstituteFragment fragment = new ChecklistSupervisionInstituteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initChildView() {
        mBundle = getArguments();
        toolsId = mBundle.getInt("toolsId", 0);
        toolsCode = mBundle.getString("toolsCode");
        mIsvisible = true;
        // Starting at page 1 makes the first response clear the list and be written to the cache.
        page = 1;
        setEmperty("还没有本院督查工具\n可上传或从平台督查工具中选择");
        setEmpertyIv(R.drawable.no_data_smple);
        setSmlepeClick(this, "先快速体验督查");

        getListData();

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Kept as a field so the confirm lambda can dismiss the dialog it belongs to.
            Dialog deletDialog;
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deletDialog = new ComomDialog(getActivity(), "确认删除此查核表？", R.style.SelectDialog, v -> {
                    // Positions include the list's header row, so one is subtracted to index
                    // dataBeanList.
                    doDeleteTask(position - 1);
                    deletDialog.dismiss();
                });
                deletDialog.show();
                return true;
            }
        });
    }

    @Override
    protected void getListData() {
       getData("1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (platGuideDialog != null) {
            platGuideDialog.dismiss();
            platGuideDialog = null;
        }
    }

    /**
     * A position past the end is clamped to the last item, e.g. size 3 and position 5 give index
     * 2.
     */
    void doDeleteTask(int position) {
        if (position >= dataBeanList.size()) {
            position = dataBeanList.size() - 1;
        }
        TableBean bean = dataBeanList.get(position);
        showprocessdialog();
        deletTasks(bean.getIndexLibId());
    }

    public void deletTasks(int taskId) {
        JSONObject jso = new JSONObject();
        try {
            // Stored before sending so the success callback for tag 131168 knows which row to
            // drop.
            deletTaskId = taskId;
            jso.put("id", taskId);
            jso.put("comId", tools.getValue("hospital"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only logged, and the request is still sent.
        MainBizImpl.getInstance().onComomReq(this, 131168, jso, "index/deleteIndexLibById");
    }

    protected void setDeletRes() {
        for (TableBean bean : dataBeanList) {
            if (bean.getIndexLibId() == deletTaskId) {
                dataBeanList.remove(bean);
                mAdapter.notifyDataSetChanged();
                // Leaving right after the removal avoids continuing a for-each over a list that
                // was just changed, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after setup, the list is reloaded from page 1.
        if (mIsvisible && isVisibleToUser) {
            page = 1;
            getListData();
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is built on demand in setSupervisionData or setNONewWorkData once there is
        // data.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_institute_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    public void ToHosption(int position) {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            Intent mIntent = new Intent(getActivity(), LoginPhoneActivity.class);
            mIntent.putExtra("institute", "institute");
            // The login result arrives in onActivityResult with request code 2.
            startActivityForResult(mIntent, 2);

        } else {
            TableBean tableBean = dataBeanList.get(position);
            Intent it = new Intent();
            it.putExtra("indexLibId", tableBean.getIndexLibId());
            it.putExtra("toolsId", tableBean.getToolsId());
            // toolsCode comes from this fragment's arguments, while the other extras come from the
            // tapped row.
            it.putExtra("toolsCode", toolsCode);
            it.putExtra("title", tableBean.getIndexName());
            it.putExtra("ctx_type",tableBean.getCtxType());
            it.setClass(getActivity(), CheckListSimpleActivity.class);
            startActivity(it);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The service is started for every returned result, whatever the request or result code; a
        // failure to start it is only logged.
        Intent fanIntent = new Intent(getActivity(), BaseDataInitService.class);
        fanIntent.putExtra("intentCode", 28672);
        try {
            getActivity().startService(fanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int tag, JSONObject jsonObject) {                                        //接口请求成功回调
        super.onRequestSucesss(tag, jsonObject);
        switch (tag) {
            case GET_MESSAGE_SUC:
                listView.onRefreshComplete();
                // Only the first page replaces the list; later pages append to it.
                if (page == 1) {
                    dataBeanList.clear();
                }
                onGetDataSuc(jsonObject);
                setEmperty("还没有本院督查工具\n可上传或从平台督查工具中选择");
                // Advancing the counter makes a following request without a reset ask for the next
                // page.
                page = page + 1;
                break;
            case 131168:
               setDeletRes();
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The argument is sent as isSys, not as the page; the page number comes from the page field.
     */
    private void getData(String pageCount) {
        try {
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("toolsId", mBundle.getInt("toolsId", 0));
            paramsObject.put("isSys", pageCount);
            paramsObject.put("comId", tools.getValue("hospital"));
            paramsObject.put("page", page);
            showprocessdialog();

            MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, paramsObject, "index/getIndexListByToolsId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void setSupervisionData(JSONObject jsonObject) {
        List<TableBean> beans = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), TableBean.class);
       // Only the first page is offered to the cache.
       if (page == 1) {
           saveData(beans);
       }
        // Pull-down is turned back on here because the offline fallback disables it.
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        //添加
        dataBeanList.addAll(beans);
        // An empty result leaves the adapter untouched.
        if (dataBeanList.size() <= 0) return;
        if (mAdapter == null) {
            mAdapter = new ChecklistSupervisionAdapter(getActivity(), dataBeanList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        //设置点击跳转事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same header offset as the long-press handler.
                ToHosption(position - 1);
            }
        });
    }

    private void saveData(List<TableBean> beans){
        if (beans.equals(dataBeanList)){
            return;
        }
        String string = TaskUtils.gson.toJson(beans);
        // The key is toolsId followed by a fixed suffix, e.g. toolsId 12 gives
        // "12summary_report_beans1".
        SharedPreferencesUtil.saveString(getActivity(),toolsId+"summary_report_beans1", string);
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        setSupervisionData(jsonObject);
    }

    /**
     * Delete errors only show the message; a list error saying there is no more data blanks the
     * cache; any other list error falls back to the cache.
     */
    @Override
    public void onRequestErro(String msg, int type) {
        dismissdialog();
        listView.onRefreshComplete();
        if (type==131168){
            ToastUtils.showToast(getActivity(),msg);
            return;
        }
        if (type==GET_MESSAGE_SUC&&msg.contains("没有更多数据")){
            setEmperty("还没有本院督查工具\n可上传或从平台督查工具中选择");
            SharedPreferencesUtil.saveString(getActivity(),toolsId+"summary_report_beans1", "");
       return;
        }
        //请求结束，请求失败
        setNONewWorkData();
    }

    /**
     * Network failures follow the same split: a toast for deletes, the cached list for everything
     * else.
     */
    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        listView.onRefreshComplete();
        if (requestCode==131168){
            ToastUtils.showToast(getActivity(),"亲,您的网络不顺畅哦!");
            return;
        }
        //请求结束，请求失败
        setNONewWorkData();
    }

    /**
     * Rebuilds the list from the cached JSON, disabling pulls and showing the empty text when
     * nothing is cached.
     */
    private void setNONewWorkData(){
        dataBeanList.clear();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        String lastData = SharedPreferencesUtil.getString(getActivity(),toolsId+"summary_report_beans1", "");
        List<TableBean> beans = GsonUtils.getList(lastData, TableBean.class);
        dataBeanList.addAll(beans);
        if (dataBeanList.size() <= 0) {
            setEmperty("还没有本院督查工具\n可上传或从平台督查工具中选择");
            return;
        }
        if (mAdapter == null) {
            mAdapter = new ChecklistSupervisionAdapter(getActivity(), dataBeanList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onRefreshAdapter() {
        dataBeanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_sample){
            StartActivity(ExperienceTableActivity.class);
        }
    }

}
