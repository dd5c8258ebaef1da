/*
 * Shows the table tools in a RecyclerView and opens the matching screen when a row is tapped. The
 * fragment builds a ComPanyLable with isSys set to 1 and hands it to TheCourtModel, which loads
 * data and reports back through the DataListener callbacks: loadData merges each page into the
 * model's list that the adapter also holds, and onRefreshComplete stops the list's loading state.
 * An "updata" event from EventManager replaces the label's index-library ids and reloads from page
 * 1. The listener is registered in initView and removed in onDestroy. A row tap passes login,
 * trial and welcome-dialog checks before startItem picks a web page, a hand-wash screen or a
 * checklist screen.
 */
package com.zenbevia.acaide.main.fragment.tableChind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.adapter.TheCourtAdapter;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheCourtModel;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.TheCournFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the model's data listener, the adapter's click handler, the start callback passed to
 * AbViewUtil and the list's load-more listener, so all these paths end in this one fragment.
 */
public class TheCurFragment extends BaseFragment implements TheCourtModel.DataListener, StartLister, TheCourtAdapter.OnItemClick, XRecyclerView.LoadingListener {
    TheCournFragmentBinding binding;
    TheCourtModel viewModel;
    TheCourtAdapter recyclerAdapter;

    /**
     * The arguments Bundle is empty, so the fragment carries no launch parameters; all its state
     * comes from the model and stored tools values.
     */
    public static TheCurFragment newInstance() {
        TheCurFragment fragment = new TheCurFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding, model and listeners are built only on the first call. Later calls reuse
        // rootView and detach it from its old parent first, because a view that still has a parent
        // cannot be added to a new container.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.the_courn_fragment, container, false);
            lable = new  ComPanyLable();
            // isSys must be set before the label reaches the model, which keeps this same object
            // and returns it from getComPanyLable.
            lable.setIsSys(1);
            viewModel = new TheCourtModel(getActivity(), TheCurFragment.this, lable);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return rootView;

    }

    /**
     * Shared with the model; the "updata" event edits it through viewModel.getComPanyLable().
     */
    ComPanyLable lable;
    EventManager.OnNotifyListener notifyLis;
    private void initView() {
        // The "updata" payload is cast to a list of id strings and joined with commas, e.g.
        // ["3","7"] becomes "3,7". A null or empty list becomes "", which clears the filter before
        // the reload.
        notifyLis = (object, action) -> {
            switch (action) {
                case "updata":

                    List<String> list2 = (List<String>) object;

                    String s2 = "";
                    if (!ListUtils.isEmpty(list2)) {
                        s2 = TextUtils.join(",", list2);
                    }
                    viewModel.getComPanyLable().setIndexLibIds(s2);
                    reshchData();

                    break;
            }
        };
        // EventManager is a singleton, so this registration stays live until onDestroy removes it.
        EventManager.getInstance().registerListener(notifyLis);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the model's own list object, so changes loadData makes to that list are
        // the ones the adapter shows.
        recyclerAdapter = new TheCourtAdapter(getActivity(), viewModel.getTheCurList());

        binding.recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClick(this);
        binding.recyclerList.setLoadingListener(this);
        // Pull-to-refresh is never turned on here; load-more starts off and loadData turns it on
        // only after a full page.
        binding.recyclerList.setPullRefreshEnabled(false);
        binding.recyclerList.setLoadingMoreEnabled(false);
        // Records an analytics event with the tools type once per view creation.
        Map<String, String> map2 = AbViewUtil.getMapSign();
        map2.put("Um_Key_ToolsType", "院内表格");
        MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsType", map2);

    }

    /**
     * Resetting the page to 1 makes loadData clear the old rows before it adds the new ones.
     */
    public void reshchData() {
        viewModel.setPage(1);
        viewModel.getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void loadData(String json) {
        // On page 1 the current rows are dropped; on any other page the new rows are appended to
        // the same list.
        int page = viewModel.getPage();
        List<TheUseBean> theCurList = viewModel.getTheCurList();
        if (page == 1) {
            if (!ListUtils.isEmpty(theCurList)) {
                theCurList.clear();

            }
        }
        List<TheUseBean> list = GsonUtils.getList(json, TheUseBean.class);
        int size = list.size();
        if (!ListUtils.isEmpty(list)) {
            theCurList.addAll(list);
        }
        // A page of 10 or more items enables load-more; fewer means the last page. E.g. a first
        // page of 10 enables it, and a next page of 4 leaves 14 rows and disables it.
        if (size >= 10) {
            binding.recyclerList.setLoadingMoreEnabled(true);
        } else {
            binding.recyclerList.setLoadingMoreEnabled(false);
        }
        viewModel.setTheCurList(theCurList);
        // A non-empty list goes to setDataSource2; an empty one only triggers a redraw, so the
        // cleared rows disappear.
        if (!ListUtils.isEmpty(theCurList)) {
            recyclerAdapter.setDataSource2(theCurList);
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefreshComplete() {
        // Both are called because this callback does not know whether a refresh or a load-more was
        // running.
        binding.recyclerList.loadMoreComplete();
        binding.recyclerList.refreshComplete();
    }

    @Override
    public void toHome(JSONObject jsob) {
        // Reads data.indexEntryInfoList, parses it into IndexEntryInfo items and passes them to
        // PreviewActivity as one serializable "list" extra, along with a sourcePage tag.
        JSONArray array = jsob.optJSONObject("data").optJSONArray("indexEntryInfoList");
        String dataInfo = array.toString();
        List<IndexEntryInfo> listInfo = GsonUtils.getList(dataInfo, IndexEntryInfo.class);
        Intent it = new Intent();
        it.setClass(getActivity(), PreviewActivity.class);
        it.putExtra("sourcePage", "首页院内查核表");
        Bundle bund = new Bundle();
        bund.putSerializable("list", (Serializable) listInfo);
        it.putExtras(bund);
        startActivity(it);

    }

    @Override
    public void noData(int size) {
        // The adapter receives the model's list with size plus one, e.g. a size of 0 is passed as
        // 1.
        recyclerAdapter.setDataSource(viewModel.getTheCurList(), size + 1);
    }

    @Override
    public void startIntentCH(StartIntentBean intentBean) {
        // Logs the tool name as an analytics event, then opens CheckSheetActivity. The color extra
        // is added only when ModuUtils has an entry for the tool's short code.
        Map<String, String> map2 = AbViewUtil.getMapSign();
        map2.put("Um_Key_ToolsName", intentBean.getToolsName());
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", map2);
        Intent it = new Intent();
        it.setClass(getActivity(), CheckSheetActivity.class);
        it.putExtra("toolsId", intentBean.getToolsId());
        it.putExtra("toolCode", intentBean.getToolsShort());
        it.putExtra("title", intentBean.getToolsName());
        if (ModuUtils.getHansMap().get(intentBean.getToolsShort()) != null) {
            it.putExtra("color", ((Integer) ModuUtils.getHansMap().get(intentBean.getToolsShort())).intValue());
        }
        it.putExtra("count", intentBean.getCount());
        startActivity(it);
        // The no-op animation is used for both enter and exit, so the screen switches without a
        // transition.
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);

    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(final String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is not reset here, so the next page number is whatever the model currently
        // holds.
        viewModel.getData();
    }

    @Override
    public void OnItemstart(TheUseBean model, int postion) {
        // The hospital id and name are read for the welcome-dialog check below.
        String hos = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String name = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        AbStrUtil.getNotNullInt(tools.getValue("state"));

        //请登录
        if(AbStrUtil.isEmpty(tools.getValue("token"))){
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }

        //试用
        if(isTastandTime()){
            startItem(model);
            return;
        }

        //欢迎弹窗
        if (isShowWelcomeDialog(getActivity(), hos, name, false)) {
            return;
        }


        startItem(model);


    }

    /**
     * 点击item
     *
     * @param model
     */
    private void startItem(TheUseBean model) {
        Intent it = new Intent();
        // getNotNullStr lets a missing short code reach equals without a null. An "HJWB" tool
        // opens a web page whose query is built from the map below.
        if (AbStrUtil.getNotNullStr(model.getToolsShort()).equals("HJWB")) {
            Map<String, String> map = new HashMap<>();
            map.put("title", model.getIndexName());
            map.put("indexLibId", model.getIndexLibId() + "");
            map.put("toolsId", model.getToolsId() + "");
            map.put("unitType", model.getUnitType() + "");
            map.put("pathBack", "1");
            // Only when isDepart is 1 are the saved department and ward ids and names added to the
            // query.
            if (tools.getValue_int("isDepart", 0) == 1) {
                map.put("departId", tools.getValue("depart_save_id"));
                map.put("deptName", tools.getValue("depart_save_name"));
                map.put("wardId", tools.getValue("ward_save_id"));
                map.put("wardName", tools.getValue("ward_save_name"));
            }
            String url = AbStrUtil.getUrl(WebUrl.HJWB_URL, map, false);

            it.setClass(getActivity(), WebMainActivity.class);
            it.putExtra("url", url);
            startActivity(it);
            return;
        }
        // For tools type 2, indexLibId picks the hand-wash screen: 1 is the task list, 2 is the
        // room application and 3 is the whole-hospital task list. It also travels as the taskType
        // extra.
        if (model.getToolsType() == 2) {
            it.putExtra("title", model.getIndexName());
            it.putExtra("taskType", model.getIndexLibId());
            switch (model.getIndexLibId()) {
                case 1:
                    it.setClass(getActivity(), HandWashTasksActivity.class);
                    break;
                case 2:
                    it.setClass(getActivity(), HandApplyRoomActivity.class);
                    break;
                case 3:
                    it.setClass(getActivity(), HandWashTasksAllHosActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(it);
        } else {
            // Every other tool opens the simple checklist with its library, tool, code, title and
            // ctx_type extras.
            it.putExtra("indexLibId", model.getIndexLibId());
            it.putExtra("toolsId", model.getToolsId());
            it.putExtra("toolsCode", model.getToolsShort());
            it.putExtra("title", model.getIndexName());
            it.putExtra("ctx_type", model.getCtxType());

            it.setClass(getActivity(), CheckListSimpleActivity.class);
            startActivity(it);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }

    }

    @Override
    public void OnSC(TheUseBean model, int postion) {

        // The row position is passed on so the model can update that row after adding or removing
        // the item from common indexes.
        viewModel.setOrRemoveUserCommonIndex(model, postion);

    }

    @Override
    public void OnStartType(Object model, int postion) {
        // Passes this fragment, which implements StartLister, so the start callbacks below can be
        // invoked for the tapped item.
        AbViewUtil.startIntent(getActivity(), model, this);
    }

    @Override
    public void startCH(StartIntentBean intentBean) {
        viewModel.startCh(intentBean);
    }

    @Override
    public void startWs(StartIntentBean intentBean) {
        Intent it = new Intent();
        //新版本
        if (tools.getValue_int("isPdcaVersion") == 1) {
            it.setClass(getActivity(), SupervisorHomeXHActivity.class);

        }else{
            it.setClass(getActivity(), SupervisorHomeActivity.class);

        }
        it.putExtra("toolsId", intentBean.getToolsId());
        it.putExtra("toolCode", intentBean.getToolsShort());
        startActivity(it);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * Holds the tab_item_name TextView found in the view it is given.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View v) {
            mTabItemName = (TextView) v.findViewById(R.id.tab_item_name);
        }
    }

}
