/*
 * Lists supervision feedback tasks in a lazily loaded pull-to-refresh list that mixes server pages
 * with locally cached entries. The status index pos picks a filter through setStatusPos, and
 * getData sends it, together with the host SupervisorHomeActivity's filter, to
 * "eva/feedback/getRemindList"; setSupervisionData appends the replies. Deleting goes through
 * DeletDialog2: cached rows are removed locally, and server rows through deletProblem, whose
 * success setDeletRes matches back by deletTaskId. Opening a row records problemId, so a later
 * "update_one_listdata" event refreshes just that row off the UI thread.
 */
package com.zenbevia.acaide.main.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.HospitalSteeringAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulllazyFragment;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BaseCacheVo;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemSeverUtils;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalSteeringFragment extends BasepulllazyFragment<SupervisorQestionVo.DataBean> implements RequestInterface, OnItemClick {
    private Context mContext;
    private HospitalSteeringAdapter adapter;
    private EventManager.OnNotifyListener onNotifyListener;
    private DeletDialog2 deletDialog;
    /**
     * Status index passed to setStatusPos; set from the arguments in onAttach and replaced by
     * onFilterConfirm.
     */
    int pos;
    /**
     * deletTaskId remembers the row awaiting server deletion and problemId the row last opened;
     * each holds one id, so a newer action replaces the older one.
     */
    private long deletTaskId, problemId;
    /**
     * OnItemClick opens the progress screen only when this is 7.
     */
    int type;


    /**
     * pos2 is stored under "pos1", the key onAttach reads into pos.
     */
    public static HospitalSteeringFragment newInstance(int type, int pos2) {
        HospitalSteeringFragment fragment = new HospitalSteeringFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("pos1", pos2);
        fragment.setArguments(b);
        return fragment;
    }


    public interface FragmentInteraction {
        public void process();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Read in onAttach, before the view exists, so pos and type are set when initChildView
        // makes the first request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pos = bundle.getInt("pos1", 0);
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_institute_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected void initChildView() {
        adapter = new HospitalSteeringAdapter(mContext, dataBeanList, true, this);
        listView.setAdapter(adapter);

        // The callback gets the position given through setDeletPosition; a positive dbId marks a
        // row from the local cache, which is deleted from ToolsCacheUtil and the list without a
        // server call.
        deletDialog = new DeletDialog2(mContext, "确认删除此任务？", position -> {
            deletDialog.dismiss();
            if (dataBeanList.get(position).getDbId() > 0) {
                ToolsCacheUtil.deletToolsCacheById(mContext, dataBeanList.get(position).getDbId());
                dataBeanList.remove(position);
                adapter.notifyDataSetChanged();
            } else {
                deletProblem(dataBeanList.get(position).getId());
            }
        });
        onNotifyListener = (action, tag) -> {
            switch (tag) {
                case "add_listdata":
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;
                case "update_one_listdata":
                    upDateSingleData();
                    break;
                default:
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);
        // Requests page 1 right away; the empty-state settings below only configure the view.
        page = 1;
        getListData();
        setEmpertyTxt("还没有添加PDCA改进任务");
        setEmpertyIv(R.drawable.no_data_smple);
        // The sample link opens a fixed example task, WebUrl.ENTRYTASKID, in the web screen.
        setSmlepeClick(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("entryTaskId", WebUrl.ENTRYTASKID);
            String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
            Intent intent = new Intent(getActivity(), WebMainActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }, "去查看改进样例");
    }

    @Override
    public void addLoacl() {
        //获取缓存数据
        List<BaseCacheVo> list = ToolsCacheUtil.getAllCathe(mContext);
        // Each cached JSON entry becomes a row tagged with its cache dbId, which the delete dialog
        // uses to tell local rows from server rows.
        for (BaseCacheVo vo : list) {
            SupervisorQestionVo.DataBean dataBean = TaskUtils.gson.fromJson(vo.getData(), SupervisorQestionVo.DataBean.class);
            dataBean.setDbId(vo.getDbid());
            dataBeanList.add(dataBean);
        }
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    private void upDateSingleData() {
        //改变一条数据
        ThreadPoolUtil.getInstant().execute(() -> {
            for (SupervisorQestionVo.DataBean dataBean : dataBeanList) {
                if (problemId > 0 && problemId == dataBean.getId()) {
                    ProblemDataVo problemDataVo = ProblemSeverUtils.getProblemDetailsById(problemId);
                    if (problemDataVo == null)
                        return;
                    SupervisorQestionVo.update(dataBean, problemDataVo);
                    listView.post(() -> {
                        adapter.notifyDataSetChanged();
                        dismissdialog(listView);
                    });
                    break;
                }
            }
        });
    }

    @Override
    protected void getListData() {
        getData(pos);
    }

    /**
     * Switches the status index and restarts from an empty list on page 1.
     */
    public void onFilterConfirm(int pos) {
        page = 1;
        this.pos = pos;
        dataBeanList.clear();
        getListData();
    }

    /**
     * 0 clears both filters, 1 and 2 set searchTag to INFEC_DATA or DEPT_DATA, and 3 and above set
     * pos1 to statusPos - 2, so 3 gives 1.
     */
    public void setStatusPos(ComonFilterVo filterVo, int statusPos) throws Exception {
        if (statusPos == 0) {
            filterVo.setPos1(null);
            filterVo.setSearchTag(null);
        } else if (statusPos == 1) {
            filterVo.setPos1(null);
            filterVo.setSearchTag("INFEC_DATA");
        } else if (statusPos == 2) {
            filterVo.setPos1(null);
            filterVo.setSearchTag("DEPT_DATA");
        } else {
            filterVo.setPos1(statusPos - 2);
            filterVo.setSearchTag(null);
        }
    }

    public void refreshData() {
        getListData();
    }

    public void firstData() {
        getData(pos);
    }

    private void getData(int pos2) {
        showUncacleBleProcessdialog();
        // Takes the host's filter when hosted by SupervisorHomeActivity, otherwise an empty one,
        // and setStatusPos then writes pos1 and searchTag into it from pos2.
        ComonFilterVo filterVo = (mContext instanceof SupervisorHomeActivity) ? ((SupervisorHomeActivity) mContext).getFilterVo() : new ComonFilterVo();
        try {
            setStatusPos(filterVo, pos2);
            JSONObject object = new JSONObject(TaskUtils.gson.toJson(filterVo));
            object.put("comId", MyAppliaction.getTools().getValue("hospital"));
            // org.json removes a key that is put with null, so empty department or ward ids are
            // left out of the request.
            object.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            object.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            // A pos1 of null or 0 sends superStates as an empty string.
            object.put("superStates", (filterVo.getPos1() == null || filterVo.getPos1() == 0) ? "" : filterVo.getPos1());
            // checkType 10, 20 and 30 map to toolsType 2, 1 and 3; any other value sends no
            // toolsType.
            if (filterVo.getCheckType() == 10) {
                object.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 20) {
                object.put("toolsType", 1);
            } else if (filterVo.getCheckType() == 30) {
                object.put("toolsType", 3);
            }
            object.put("page", page);
            MainBizImpl.getInstance().onComomReq(this, 0x111, object, "eva/feedback/getRemindList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deletProblem(long id) {
        // Kept so that setDeletRes can find the row when the 0x20060 reply arrives.
        deletTaskId = id;
        JSONObject object = new JSONObject();
        try {
            object.put("id", id + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 0x20060, object, "eva/feedback/deleteFeedbackResult");
    }

    protected void setSupervisionData(JSONObject data) {
        SupervisorQestionVo vo = TaskUtils.gson.fromJson(data.optJSONObject("data").toString(), SupervisorQestionVo.class);
        // total is compared with the current page number: with total 3, pull-up stays on at page 2
        // and turns off at page 3.
        if (vo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);// 允许上下拉刷新
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);// 只允许下拉刷新
        }
        dataBeanList.addAll(vo.getData());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject data) {
        super.onRequestSucesss(requestCode, data);
        if (requestCode == 0x20060) {
            setDeletRes();
        }
    }


    @Override
    public void onRequestErro(String erromsg, int requestCode) {
        super.onRequestErro(erromsg, requestCode);
        dismissdialog();
        // Shows the server's message after closing the dialog; network failures below get a fixed
        // message instead.
        ToastUtils.showToast(getActivity(), erromsg);
    }


    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }


    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }


    @Override
    protected void onGetDataSuc(JSONObject data) {
        setSupervisionData(data);
        // Only the first page asks the host to recount its per-type totals.
        if (page == 1 && getActivity() instanceof SupervisorHomeActivity)
            ((SupervisorHomeActivity) getActivity()).getTypeDataCount();
    }

    @Override
    public void onRefreshAdapter() {
        // Rows are cleared only for page 1, so loading a later page keeps what is already shown.
        if (page == 1)
            dataBeanList.clear();
        adapter.notifyDataSetChanged();
    }

    protected void setDeletRes() {
        for (SupervisorQestionVo.DataBean dataBean : dataBeanList) {
            // Removes at most one row and breaks out at once, so the loop never continues over the
            // list it just changed.
            if (dataBean.getId() == deletTaskId) {
                dataBeanList.remove(dataBean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // The host recount runs even if no row matched.
        if (getActivity() instanceof SupervisorHomeActivity)
            ((SupervisorHomeActivity) getActivity()).getTypeDataCount();
    }

    @Override
    public void OnItemClick(int position, View view) {
        // Only the row's id and dbId are passed to ProblemProgressAcivity, and its result goes to
        // the host activity under request code 0x4.
        if (type == 7) {
            Intent intent = new Intent(mContext, ProblemProgressAcivity.class);
            ProblemDataVo problemDataVo = new ProblemDataVo();
            problemDataVo.setId(dataBeanList.get(position).getId());
            problemDataVo.setDbId(dataBeanList.get(position).getDbId());
            problemId = problemDataVo.getId();
            intent.putExtra("data", problemDataVo);
            getActivity().startActivityForResult(intent, 0x4);
        }
    }

    @Override
    public void OnremoveUserByQccenter(int position) {
        // The position is handed to the dialog after it is shown; the confirm callback reads it
        // back to pick the row to delete.
        deletDialog.show();
        deletDialog.setDeletPosition(position);
    }
}
