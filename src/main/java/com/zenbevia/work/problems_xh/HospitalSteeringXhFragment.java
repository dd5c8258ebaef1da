/*
 * Shows a paged, pull-to-refresh list of PDCA flow tasks for one status tab, chosen by pos.
 * getData builds a search JSON from the host activity's shared filter, the status tag and the user
 * ids in tools, then posts it to pdcaFlow/searchPage. onGetDataSuc merges the rows into
 * dataBeanList by page. An EventManager listener reloads the list when other screens change data.
 * Deletion goes through a confirm dialog and a request, and the matching row is then dropped
 * locally. When type is 7, tapping a row opens the consult detail screen, the web detail page or
 * the progress screen, depending on the task's states.
 */
package com.zenbevia.work.problems_xh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.HospitalSteeringXhAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulllazyFragment;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PDCA改进，列表已处理 未处理
 */
public class HospitalSteeringXhFragment extends BasepulllazyFragment<ProblemDataXhVo> implements RequestInterface, OnItemClick {

    private Context mContext;
    private HospitalSteeringXhAdapter adapter;

    /**
     * Id of the task whose delete request is in flight, kept so setDeletRes can find its row when
     * the reply comes.
     */
    private long deletTaskId;
    private DeletDialog2 deletDialog;
    /**
     * type only decides whether row taps respond, pos selects the status tab used in searches, and
     * toolsId is copied onto a task before the progress screen opens.
     */
    int type;
    int pos;
    int toolsId;
    private EventManager.OnNotifyListener onNotifyListener;

    public static HospitalSteeringXhFragment newInstance(int type, int toolsId, int pos1) {

        HospitalSteeringXhFragment fragment = new HospitalSteeringXhFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("pos1", pos1);
        args.putInt("toolsId", toolsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        Bundle bundle = getArguments();
        // Without arguments, type, pos and toolsId all stay 0.
        if (bundle != null) {
            pos = bundle.getInt("pos1", 0);
            type = bundle.getInt("type", 0);
            toolsId = bundle.getInt("toolsId", 0);
        }
    }


    @Override
    protected void initChildView() {

        adapter = new HospitalSteeringXhAdapter(mContext, dataBeanList, true, this);
        listView.setAdapter(adapter);
        // The lambda's pos is the row set through setDeletPosition, not the tab field, and the
        // task at that row is deleted.
        deletDialog = new DeletDialog2(mContext, "确认删除此任务？", pos -> {
            deletDialog.dismiss();
            deletProblem(dataBeanList.get(pos).getId());
        });
        // "update_one_listdata" reloads the current page without clearing it. "add_listdata"
        // resets to page 1 and clears first, posted to listView so it runs later on the UI thread.
        onNotifyListener = (type, data) -> {
            switch (data) {
                case "update_one_listdata":
                    getListData();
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
        // Registered here and removed in onDestroy, so events stop after the fragment is
        // destroyed.
        EventManager.getInstance().registerListener(onNotifyListener);
        page = 1;
        getListData();
        setEmpertyTxt("还没有添加PDCA改进任务");
        setEmpertyIv(R.drawable.no_data_smple);
        // The empty-state link opens a sample detail page by the fixed WebUrl.ENTRYTASKID instead
        // of a real task.
        setSmlepeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("entryTaskId", WebUrl.ENTRYTASKID);
                String mUrl = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
                Intent intent2 = new Intent(getActivity(), WebMainActivity.class);
                intent2.putExtra("url", mUrl);
                startActivity(intent2);
            }
        }, "去查看改进样例");
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    @Override
    protected void getListData() {
        // The search uses the current status tab pos, not type.
        getData(pos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_institute_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    /**
     * 外部确认筛选后，按状态位置重新加载列表
     */
    public void onFilterConfirm(int pos) {
        page = 1;
        this.pos = pos;
        dataBeanList.clear();
        getListData();
    }

    /**
     * Tabs 0, 1 and 2 map to the backlog, improving and close tags, and any other index clears the
     * tag. Tab 2 gives TAG_CLOSE, which later selects the result sub-states.
     */
    public void setStatusPos(ComonFilterVo filterVo, int i) throws Exception {
        if (i == 0) {
            filterVo.setSearchTag("TAG_BACKLOG");
        } else if (i == 1) {
            filterVo.setSearchTag("TAG_IMROVING");
        } else if (i == 2) {
            filterVo.setSearchTag("TAG_CLOSE");
        } else {
            filterVo.setSearchTag(null);
        }
    }

    /**
     * 获取数据
     *
     * @param type
     */
    private void getData(int type) {
        showUncacleBleProcessdialog();
        ComonFilterVo filterVo;
        // Inside SupervisorHomeXHActivity the filter is that activity's shared object, so
        // setStatusPos writes the tag into it. Any other host gets a new, empty filter.
        if (mContext instanceof SupervisorHomeXHActivity) {
            filterVo = ((SupervisorHomeXHActivity) mContext).getFilterVo();
        } else {
            filterVo = new ComonFilterVo();
        }
        JSONObject json = null;
        try {
            setStatusPos(filterVo, type);
            // The filter is serialized with Gson first, and the fields below are added or
            // overwritten on top.
            json = new JSONObject(TaskUtils.gson.toJson(filterVo));
            json.put("comId", tools.getValue("hospital"));
            json.put("operId", tools.getValue("user_id"));
            json.put("postId", tools.getValue("postid"));
            // Empty id lists are put as null; org.json's put with a null value removes the key, so
            // the request sends no filter for it.
            json.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            json.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            json.put("superSubStates", "TAG_CLOSE".equals(filterVo.getSearchTag()) ? filterVo.getSuperSubStatesResult() : filterVo.getSuperSubStatesDd());
            // checkType 10 becomes toolsTypes 2, 20 becomes 1 and 30 becomes 3; anything else
            // sends an empty string.
            if (filterVo.getCheckType() == 10) {
                json.put("toolsTypes", 2);
            } else if (filterVo.getCheckType() == 20) {
                json.put("toolsTypes", 1);
            } else if (filterVo.getCheckType() == 30) {
                json.put("toolsTypes", 3);
            } else {
                json.put("toolsTypes", "");
            }
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 273, json, "pdcaFlow/searchPage");
    }

    /**
     * 根据id删除任务
     *
     * @param id
     */
    public void deletProblem(long id) {
        deletTaskId = id;
        JSONObject json = new JSONObject();
        try {
            json.put("id", "" + id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply code 131168 is matched in onRequestSucesss to remove the row locally.
        MainBizImpl.getInstance().onComomReq(this, 131168, json, "pdcaFlow/deletePdcaFlowResult");

    }

    protected void setSupervisionData(JSONObject jsStr1) {
        // Page 1 clears first, so a refresh replaces the list and later pages append.
        if (page == 1)
            dataBeanList.clear();
        List<ProblemDataXhVo> beans = GsonUtils.getList(jsStr1.optJSONObject("data").optJSONArray("rows").toString(), ProblemDataXhVo.class);
        // Ten or more rows keep pull-up enabled for the next page. Fewer are treated as the last
        // page, so 7 rows leave only pull-down refresh.
        if (beans.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestSucesss(int what, JSONObject jsStr) {
        super.onRequestSucesss(what, jsStr);
        if (what == 131168) {
            setDeletRes();
        }
    }

    @Override
    public void onRequestErro(String error, int what) {
        super.onRequestErro(error, what);
        dismissdialog();
        ToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void onRequestFail(int what) {
        super.onRequestFail(what);
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject jsStr) {
        setSupervisionData(jsStr);
        // Tab counts are refreshed only for page 1. The cast needs the host to be
        // SupervisorHomeXHActivity, or it throws ClassCastException.
        if (page == 1) {
            ((SupervisorHomeXHActivity) getActivity()).getTypeDataCount();
        }
    }

    @Override
    public void onRefreshAdapter() {
        if (page == 1) {
            dataBeanList.clear();
        }
        adapter.notifyDataSetChanged();
    }

    protected void setDeletRes() {
        // Only the first row with the id is removed, and the loop breaks right away, so it never
        // goes on iterating a list it has just changed.
        for (ProblemDataXhVo data : dataBeanList) {
            if (data.getId() == deletTaskId) {
                dataBeanList.remove(data);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        ((SupervisorHomeXHActivity) getActivity()).getTypeDataCount();
    }

    @Override
    public void addLoacl() {
    }

    @Override
    public void OnItemClick(int mPosition, View view) {
        ProblemDataXhVo vo = dataBeanList.get(mPosition);
        // Taps do nothing unless type is 7.
        if (type == 7) {
            int user_id = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            int superSubState = AbStrUtil.getNotNullInt(vo.getSuperSubState());
            // superState at most 1, sub-state 102 and a post id for which isPostId is false send
            // the tap to the consult detail screen.
            if (AbStrUtil.getNotNullInt(vo.getSuperState()) <= 1 && AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 102 && !AbStrUtil.isPostId(user_id)) {
                Intent intent = new Intent(mContext, ConsultingDetailAcivity.class);
                intent.putExtra("id", vo.getId());
                intent.putExtra("wardId", vo.getWardId());
                startActivity(intent);
            } else if (isDetails(vo)) {
                Map<String, String> map = new HashMap<>();
                map.put("entryTaskId", "" + vo.getId());
                String mUrl = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
                Intent intent2 = new Intent(mContext, WebMainActivity.class);
                intent2.putExtra("url", mUrl);
                intent2.putExtra("id", "" + vo.getId());
                startActivity(intent2);
            } else {
                vo.setToolsId(toolsId);
                Intent intent = new Intent(mContext, ProblemProgressXHAcivity.class);
                intent.putExtra("data", vo);
                // The progress screen is started from the activity, so its result with request
                // code 2 goes to the activity rather than here.
                getActivity().startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Sub-states 611 and 621 open the read-only web detail, as EndingSupervisionXHFragment does
     * for the same two states.
     */
    private boolean isDetails(ProblemDataXhVo vo) {
        return AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 611
                || AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 621;
    }

    @Override
    public void OnremoveUserByQccenter(int position) {
        // The position is stored after the dialog is shown and is read only when the user
        // confirms.
        deletDialog.show();
        deletDialog.setDeletPosition(position);
    }


}
