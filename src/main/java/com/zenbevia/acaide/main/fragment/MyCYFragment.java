/*
 * Shows the user's list of frequently used tools as a pull-to-refresh list and routes taps on its
 * rows to the matching screens. List pages are requested with tag 273 in getData and arrive in
 * setSupervisionData through onGetDataSuc, which appends them to dataBeanList behind a MoreAdapter
 * whose callbacks (open, remove, preview, start) come back to this fragment. Replies to the other
 * requests return through onRequestSucesss keyed by tag, so fields such as deletePosition and
 * startIntentBean must be set before the request whose reply reads them. An EventManager listener
 * registered in initChildView and dropped in onDestroy reloads the list from page 1 when an
 * "add_listdata" event fires.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.adapter.MoreAdapter;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.ExperienceTableActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCYFragment extends BasepulltorefreshFragment<TheUseBean> implements RequestInterface, StartLister, MoreAdapter.OnItemClick, View.OnClickListener {


    private MoreAdapter adapter;
    /**
     * Row index in dataBeanList that the 1305 reply removes; OnSC sets it just before sending the
     * remove request.
     */
    int deletePosition;
    private EventManager.OnNotifyListener onNotifyListener;
    private Context mContext;
    /**
     * 体验表
     */
    TextView tvDc;

    public MyCYFragment() {
    }

    /**
     * Tool chosen in startCH, held until the tag 274 count reply arrives and startIntentCH uses it
     * to open the check sheet.
     */
    StartIntentBean startIntentBean;

    public static MyCYFragment newInstance() {
        MyCYFragment fragment = new MyCYFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        getArguments();
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_cy_fragment;
    }

    /**
     * Filter object created empty in initChildView and sent with every list request from getData.
     */
    ComPanyLable bean;

    @Override
    protected void initChildView() {
        bean = new ComPanyLable();
        adapter = new MoreAdapter(mContext, dataBeanList);
        listView.setAdapter(adapter);
        adapter.setOnItemClick(MyCYFragment.this);
        tvDc = findView(R.id.tv_dc);
        tvDc.setOnClickListener(this);
        // Kept in a field so onDestroy can unregister the same instance that is registered here.
        onNotifyListener = (sender, eventType) -> {

            switch (eventType) {
                case "add_listdata":
                    // Posting to listView runs the reload on the UI thread's queue, so clearing
                    // dataBeanList and refetching happen there whatever thread sent the event.
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;
                default:
                    break;
            }


        };
        EventManager.getInstance().registerListener(onNotifyListener);
        // First load starts at page 1 as soon as the views and adapter exist.
        page = 1;
        getListData();
        setEmpertyTxt("暂无记录！");
        setEmpertyIv(R.drawable.no_data_smple);
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    @Override
    public void onRequestSucesss(int tag, JSONObject json) {
        super.onRequestSucesss(tag, json);
        switch (tag) {
            case 1312: // 查询记录单条数据
                toHome(json);
                break;
            case 1305:
                ToastUtils.showToast(getActivity(), "已从我的常用中移除！");
                // The row leaves the list only after the server confirms, using the position OnSC
                // stored; the adapter is then given the updated list.
                dataBeanList.remove(deletePosition);
                adapter.setList(dataBeanList);
                break;
            case 274:
                // Reads data.count from the reply, stores it on the pending startIntentBean and
                // only then opens the check sheet, so the screen receives the count as an extra.
                int count = json.optJSONObject("data").optInt("count");
                startIntentBean.setCount(count);
                startIntentCH(startIntentBean);
                break;
        }
    }

    /**
     * Logs a Umeng tool event, then opens CheckSheetActivity with the tool's id, short code, name
     * and count; the colour extra is added only when ModuUtils has an entry for the short code.
     */
    private void startIntentCH(StartIntentBean bean) {
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_ToolsName", bean.getToolsName());
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", map);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        // The null check matters because the looked-up value is unboxed with intValue, which would
        // throw for a missing key.
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(bean.getToolsShort())).intValue());
        }
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * 查询记录跳转详情
     *
     * @param json
     */
    public void toHome(JSONObject json) {
        // Parses data.indexEntryInfoList into IndexEntryInfo objects and hands them to
        // PreviewActivity as one serializable extra, with this page named as the source.
        JSONObject obj = json.optJSONObject("data");
        JSONArray jsonArray = obj.optJSONArray("indexEntryInfoList");
        List<IndexEntryInfo> list = GsonUtils.getList(jsonArray.toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        intent.putExtra("sourcePage", "我的常用");
        Bundle b = new Bundle();
        b.putSerializable("list", (Serializable) list);
        intent.putExtras(b);
        startActivity(intent);
    }


    @Override
    protected void getListData() {

        getData();
    }


    /**
     * Restarts paging: resets to page 1 and empties the list before fetching, so the appended
     * reply becomes the whole list.
     */
    public void onFilterConfirm() {
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    /**
     * Fetches with the current page value unchanged and without clearing, unlike onFilterConfirm.
     */
    public void refreshData() {
        getListData();
    }

    private void getData() {
        // A progress dialog is shown before the tag 273 request for the current page.
        showUncacleBleProcessdialog();

        ToolSeverUtils.getInstace().getUserCommonIndexList(273, bean, page, this);
    }

    /**
     * @Description 填充数据
     */
    protected void setSupervisionData(JSONObject object) {
        // The experience-table entry is shown only when showTastIndex is 1; a missing key counts
        // as 0 and hides it.
        tvDc.setVisibility(object.optInt("showTastIndex", 0) == 1 ? View.VISIBLE : View.GONE);
        JSONArray array = object.optJSONArray("rows");
        List<TheUseBean> list = GsonUtils.getList(array.toString(), TheUseBean.class);
        // An empty page leaves dataBeanList and the adapter untouched and turns off pull-up
        // loading, since there is nothing further to fetch.
        if (ListUtils.isEmpty(list)) {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            return;
        }
        // A page of 10 or more rows keeps pull-up loading on for the next page; for example 10
        // rows give Mode.BOTH, 7 rows give pull-down only.
        if (list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended, so callers wanting a fresh list clear dataBeanList and reset page
        // first.
        dataBeanList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public interface FragmentInteraction {
        void process();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject object) {
        setSupervisionData(object);
    }

    @Override
    public void onRefreshAdapter() {
        // On the first page the old rows are dropped before the adapter refreshes; later pages
        // keep them.
        if (page == 1) {
            dataBeanList.clear();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void addLoacl() {

    }

    @Override
    public void OnItem(TableBean bean, int position) {


    }

    @Override
    public void OnItemstart(TheUseBean bean, int position) {
        // Without a saved token the tap opens phone login from the host activity with request code
        // 2 instead of any tool.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            getActivity().startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent();
            String abCode = AbStrUtil.getNotNullStr(bean.getToolsShort());
            // HJWB tools open in WebMainActivity at a URL built from WebUrl.HJWB_URL with the
            // item's title, ids and unit type; pathBack is always 1.
            if (abCode.equals("HJWB")) {
                Map<String, String> params = new HashMap<>();
                params.put("title", bean.getIndexName());
                params.put("indexLibId", "" + bean.getIndexLibId());
                params.put("toolsId", "" + bean.getToolsId());
                params.put("unitType", "" + bean.getUnitType());
                params.put("pathBack", "1");
                // When isDepart is 1 the saved department and ward ids and names are added to the
                // URL parameters as well.
                if (tools.getValue_int("isDepart", 0) == 1) {
                    params.put("departId", "" + tools.getValue_int("depart_save_id"));
                    params.put("deptName", tools.getValue("depart_save_name"));
                    params.put("wardId", "" + tools.getValue_int("ward_save_id"));
                    params.put("wardName", tools.getValue("ward_save_name"));
                }
                String url = AbStrUtil.getUrl(WebUrl.HJWB_URL, params, false);
                intent.setClass(getActivity(), WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);


            } else {
                // Tools of type 2 open one of the hand-wash task activities chosen by indexLibId
                // (1, 2 or 3) and return early, so none of the checklist extras below are added.
                if (bean.getToolsType() == 2) {
                    intent.putExtra("title", bean.getIndexName());
                    intent.putExtra("taskType", bean.getIndexLibId());
                    switch (bean.getIndexLibId()) {

                        case 1:
                            intent.setClass(getActivity(), HandWashTasksActivity.class);
                            break;
                        case 2:
                            intent.setClass(getActivity(), HandApplyRoomActivity.class);
                            break;
                        case 3:
                            intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);
                            break;
                    }
                    startActivity(intent);
                    return;

                }
                // Every other tool opens CheckListSimpleActivity with its library id, tool id,
                // short code, name and ctx_type.
                intent.putExtra("indexLibId", bean.getIndexLibId());
                intent.putExtra("toolsId", bean.getToolsId());
                intent.putExtra("toolsCode", bean.getToolsShort());
                intent.putExtra("title", bean.getIndexName());
                intent.putExtra("ctx_type", bean.getCtxType());
                intent.setClass(getActivity(), CheckListSimpleActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        }
    }


    @Override
    public void OnSC(TheUseBean bean, int potion) {
        // Logs the removal with Umeng, records the row position for the 1305 reply, then sends the
        // remove request for the item.
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_AddOrCancel", "从常用中移除");
        map.put("Um_Key_SourcePage", "我的常用");
        MobclickAgent.onEvent(getActivity(), "Um_Event_MyTools", map);
        deletePosition = potion;
        setOrRemoveUserCommonIndex(bean);
    }


    public void setOrRemoveUserCommonIndex(TheUseBean bean) {
        showprocessdialog();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(bean, this);
    }

    @Override
    public void OnItemAddPreview(TheUseBean bean, int position) {

        getIndexEntryInfo(bean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers a reload from page 1.
        if (isVisibleToUser) {
            page = 1;
            getListData();
        }
    }

    @Override
    public void OnStartType(Object bean, int type) {
        // Opening is delegated to AbViewUtil.startIntent, which receives this fragment along with
        // the bean.
        AbViewUtil.startIntent(getActivity(), bean, this);
    }


    /**
     * 查询记录列表
     *
     * @param bean 单条数据
     */
    public void getIndexEntryInfo(TheUseBean bean) {
        showprocessdialog();
        // The request is keyed by the item's toolsId and indexLibId; this fragment receives the
        // reply through onRequestSucesss.
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(),
                bean.getIndexLibId(), this);

    }

    @Override
    public void onClick(View v) {
        // Only the experience-table entry is handled here; clicks from other views are ignored.
        if (v.getId() == R.id.tv_dc) {
            StartActivity(ExperienceTableActivity.class);
        }
    }

    @Override
    public void startCH(StartIntentBean bean) {
        // Stored before the request because the tag 274 reply reads it to build the check sheet
        // intent.
        this.startIntentBean = bean;
        showprocessdialog();
        // Asks report/hasSummaryReportExampleCount for the tool's example count; the reply comes
        // back with tag 274.
        SensoryServer.ReportExampleCount(274,
            startIntentBean.getToolsId(), this,
            "report/hasSummaryReportExampleCount");

    }

    @Override
    public void startWs(StartIntentBean bean) {
        Intent intent = new Intent();
        // isPdcaVersion equal to 1 selects SupervisorHomeXHActivity; any other value selects
        // SupervisorHomeActivity, with the same extras either way.
        if (tools.getValue_int("isPdcaVersion")==1){
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        }else {
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }
}
