/*
 * Shows the user's recently used checklist entries and tools, and launches the matching screen
 * when one is tapped. A RecentlyModel holding a ComPanyLable loads pages into the model's list,
 * and loadData, noData, toHome and the progress and toast callbacks feed results back to the
 * TheCourtAdapter. Taps go through the same token and welcome-dialog checks as the platform list,
 * then startItem chooses a web page, a hand-wash task screen or the simple checklist screen based
 * on the entry's tool fields. Starring an entry asks the model to add or remove it as a common
 * index. The fragment also reloads from page 1 when the UPDATA event defined in PlatfromFragment
 * delivers new index library ids.
 */
package com.zenbevia.acaide.main.fragment.tableChind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.adapter.TheCourtAdapter;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.RecentlyModel;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.RecemFragmentBinding;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecentlyUsedFragment extends BaseFragment implements RecentlyModel.DataListener, StartLister
        , TheCourtAdapter.OnItemClick, XRecyclerView.LoadingListener {
    public static final int SUPERVISIONINSTITUTE_SUC = 2;
    RecemFragmentBinding binding;
    RecentlyModel viewModel;
    TheCourtAdapter recyclerAdapter;
    /**
     * Unlike PlatfromFragment, no isSys value is set on this label before it reaches the model.
     */
    ComPanyLable lable;
    EventManager.OnNotifyListener notifyLis;

    public static RecentlyUsedFragment newInstance() {
        Bundle args = new Bundle();
        RecentlyUsedFragment fragment = new RecentlyUsedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView; a rebuilt view only detaches the cached one
        // from its former parent, so setup and the initial load run once.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.recem_fragment, container, false);
            lable = new ComPanyLable();
            viewModel = new RecentlyModel(getActivity(), this, lable);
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

    private void initView() {
        // Uses PlatfromFragment.UPDATA, so a single filter event updates this list too; for
        // example ids ["4","9"] become "4,9" before the reload from page 1.
        notifyLis = (data, action) -> {
            switch (action) {
                case PlatfromFragment.UPDATA:
                    List<String> mList = (List<String>) data;
                    String departmentIds = "";
                    if (!ListUtils.isEmpty(mList))
                        departmentIds = TextUtils.join(",", mList);
                    viewModel.getComPanyLable().setIndexLibIds(departmentIds);
                    reshchData();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);

        // The adapter gets the model's own list instance, which loadData then clears and refills
        // in place.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new TheCourtAdapter(getActivity(), viewModel.getTheCurList());
        binding.recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClick(this);
        binding.recyclerList.setLoadingListener(this);
        binding.recyclerList.setPullRefreshEnabled(false);
        binding.recyclerList.setLoadingMoreEnabled(false);
        // The initial load calls getData directly, so it uses the model's starting page.
        viewModel.getData();
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_ToolsType", "最近使用");
        MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsType", mapSign);
    }


    /**
     * Page 1 makes loadData drop the existing rows before adding the fresh result.
     */
    public void reshchData() {
        viewModel.setPage(1);
        viewModel.getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration from initView is undone here; because views are reused, it is tied to
        // the fragment's lifetime rather than the view's.
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void loadData(String data) {
        // Example: on page 1 the old rows are cleared; 10 or more new rows enable load-more, while
        // fewer (say 4) disable it, since there is no isPageNumber flag here.
        int page = viewModel.getPage();
        List<TheUseBean> theCurList = viewModel.getTheCurList();
        if (page == 1 && !ListUtils.isEmpty(theCurList)) {
            theCurList.clear();
        }
        List<TheUseBean> tableBeans = GsonUtils.getList(data, TheUseBean.class);
        int size = tableBeans.size();
        if (!ListUtils.isEmpty(tableBeans)) {
            theCurList.addAll(tableBeans);
        }
        if (size >= 10) {
            binding.recyclerList.setLoadingMoreEnabled(true);
        } else {
            binding.recyclerList.setLoadingMoreEnabled(false);
        }
        viewModel.setTheCurList(theCurList);
        // An empty result only calls notifyDataSetChanged, so a list cleared on page 1 still
        // redraws as empty instead of showing stale rows.
        if (!ListUtils.isEmpty(theCurList)) {
            recyclerAdapter.setDataSource2(theCurList);
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRefreshComplete() {
        binding.recyclerList.loadMoreComplete();
        binding.recyclerList.refreshComplete();
    }

    @Override
    public void toHome(JSONObject data) {
        // Only the parsed indexEntryInfoList is forwarded to the preview; unlike the platform
        // list, no TableBean or indexState is added.
        JSONObject data1 = data.optJSONObject("data");
        List<IndexEntryInfo> list = GsonUtils.getList(data1.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        intent.putExtra("sourcePage", "首页最近使用");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void noData(int pos) {

        // Re-sends the model's list to the adapter together with the reported position plus one.
        recyclerAdapter.setDataSource(viewModel.getTheCurList(), pos + 1);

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
    public void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onLoadMore() {
        // Loads the next rows with the model's current page.
        viewModel.getData();
    }

    @Override
    public void OnItemstart(TheUseBean list, int index) {
        String hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String hospital_name = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        AbStrUtil.getNotNullInt(tools.getValue("state"));
        // A missing token sends the user to relogin and ends the tap.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        // When isTastandTime returns true the welcome dialog is bypassed; otherwise a shown dialog
        // stops the launch.
        if (isTastandTime()) {
            startItem(list);
        } else {
            if (isShowWelcomeDialog(getActivity(), hospitalName, hospital_name, false)) {
                return;
            }
            startItem(list);
        }
    }

    /**
     * Checks in this order: the HJWB short code first, then toolsType 2, and otherwise the simple
     * checklist screen.
     */
    private void startItem(TheUseBean list) {
        Intent intent = new Intent();
        // getNotNullStr lets a null short code fall through to the other branches instead of
        // failing on equals.
        if (AbStrUtil.getNotNullStr(list.getToolsShort()).equals("HJWB")) {
            Map<String, String> map = new HashMap<>();
            map.put("title", list.getIndexName());
            // Numeric ids are turned into strings by appending an empty string so they fit in the
            // query map.
            map.put("indexLibId", list.getIndexLibId() + "");
            map.put("toolsId", list.getToolsId() + "");
            map.put("unitType", list.getUnitType() + "");
            map.put("pathBack", "1");
            // Saved department and ward ids and names are added only when isDepart is 1.
            if (tools.getValue_int("isDepart", 0) == 1) {
                map.put("departId", tools.getValue("depart_save_id"));
                map.put("deptName", tools.getValue("depart_save_name"));
                map.put("wardId", tools.getValue("ward_save_id"));
                map.put("wardName", tools.getValue("ward_save_name"));
            }
            // The map is turned into a query string on WebUrl.HJWB_URL, and the result is opened
            // in WebMainActivity.
            String url = AbStrUtil.getUrl(WebUrl.HJWB_URL, map, false);
            intent.setClass(getActivity(), WebMainActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            if (list.getToolsType() == 2) {
                intent.putExtra("title", list.getIndexName());
                intent.putExtra("taskType", list.getIndexLibId());
                // For hand-wash tools the index library id selects the screen: 1 opens the task
                // list, 2 opens room application, and 3 opens the all-hospital task list, with the
                // id also sent as taskType.
                switch (list.getIndexLibId()) {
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
            } else {

                // Ordinary entries open CheckListSimpleActivity with the library id, tool id,
                // short code, name and ctx_type taken from the bean.
                intent.putExtra("indexLibId", list.getIndexLibId());
                intent.putExtra("toolsId", list.getToolsId());
                intent.putExtra("toolsCode", list.getToolsShort());
                intent.putExtra("title", list.getIndexName());
                intent.putExtra("ctx_type", list.getCtxType());
                intent.setClass(getActivity(), CheckListSimpleActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        }
    }

    @Override
    public void OnSC(TheUseBean list, int index) {
        // Passes the tapped position on so the model can add the entry to, or remove it from, the
        // common index set.
        viewModel.setOrRemoveUserCommonIndex(list, index);
    }

    @Override
    public void OnStartType(Object list, int index) {
        AbViewUtil.startIntent(getActivity(), list, this);
    }

    @Override
    public void startCH(StartIntentBean bean) {
        viewModel.startCh(bean);
    }

    /**
     * Logs an analytics event with the tool name, then opens CheckSheetActivity; the colour extra
     * is added only when ModuUtils maps the short code.
     */
    @Override
    public void startWs(StartIntentBean bean) {
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_ToolsName", bean.getToolsName());
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", mapSign);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(bean.getToolsShort())).intValue());
        }
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void startIntentCH(StartIntentBean bean) {
        // Both callbacks open the same CheckSheetActivity screen here, unlike PlatfromFragment,
        // where startWs opens a supervisor screen.
        startWs(bean);
    }

    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * Left empty because pull-to-refresh is switched off in initView.
     */
    @Override
    public void onRefresh() {

    }
}
