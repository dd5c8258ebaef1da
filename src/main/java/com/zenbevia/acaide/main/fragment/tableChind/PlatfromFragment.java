/*
 * Shows the platform-recommended checklist list and opens a checklist preview or a tool screen
 * when the user taps an entry. A PlatfromModel built with a label whose isSys is 0 fetches the
 * data and reports back through loadData, toHome and the progress and toast callbacks, while the
 * fragment owns the XRecyclerView and its PlatformAdapter. Item taps first pass the login check
 * and the welcome-dialog check, then ask the model for the entry info, which comes back in toHome
 * as a PreviewActivity launch. An EventManager listener, registered once per created view and
 * removed in onDestroy, refreshes the list whenever an UPDATA event carries new index library ids.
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
import com.zenbevia.acaide.main.adapter.PlatformAdapter;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.PlatfromModel;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.TableChindFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台推荐
 */

public class PlatfromFragment extends BaseFragment implements PlatfromModel.DataListener,
        StartLister, PlatformAdapter.OnItemClick, XRecyclerView.LoadingListener {

    TableChindFragmentBinding binding;
    /**
     * Action key for the index-library filter event; RecentlyUsedFragment listens for the same
     * constant, so one broadcast refreshes both lists.
     */
    public static final String UPDATA = "updata";
    PlatfromModel viewModel;
    PlatformAdapter recyclerAdapter;
    /**
     * Filter label handed to the model at creation; the UPDATA listener later writes index library
     * ids into the model's label.
     */
    ComPanyLable lable;
    EventManager.OnNotifyListener notifyLis;

    public static PlatfromFragment newInstance() {
        Bundle args = new Bundle();
        PlatfromFragment fragment = new PlatfromFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView lives in BaseFragment and is reused, so binding, model, adapter and listener
        // are built only on the first call; on later calls the cached view is detached from its
        // old parent before being returned again, because a View can have only one parent.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.table_chind_fragment, container, false);
            lable = new ComPanyLable();
            // Set before the model is constructed so the model starts with isSys 0 in its label.
            lable.setIsSys(0);
            viewModel = new PlatfromModel(getActivity(), this, lable);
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
     * Resetting to page 1 makes loadData clear the old rows before adding the new result.
     */
    public void reshchData() {
        viewModel.setPage(1);
        viewModel.getData();
    }

    private void initView() {
        // The event payload is cast to a list of ids; for example ["3","7"] becomes "3,7", and an
        // empty or null list leaves the ids as an empty string before reloading from page 1.
        notifyLis = (data, action) -> {
            switch (action) {
                case UPDATA:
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
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new PlatformAdapter(getActivity(), viewModel.getDataList());
        binding.recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setClick(this);
        binding.recyclerList.setLoadingListener(this);
        // Both gestures start disabled; loadData switches load-more on only after a full page
        // arrives.
        binding.recyclerList.setPullRefreshEnabled(false);
        binding.recyclerList.setLoadingMoreEnabled(false);
        // The first load goes through searchPlatformOrCompanyIndexList, while later reloads and
        // load-more use getData.
        viewModel.searchPlatformOrCompanyIndexList();
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_ToolsType", "平台推荐");
        MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsType", mapSign);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView; the listener outlives view recreation because
        // rootView is reused.
        EventManager.getInstance().unRegisterListener(notifyLis);

    }

    @Override
    public void loadData(String data, boolean isPageNumber) {
        // Example: on page 1 with 5 old rows the list is cleared; if 10 rows then arrive and
        // isPageNumber is false, load-more is enabled, but 7 rows or isPageNumber true disables
        // it.
        int page = viewModel.getPage();
        List<TableBean> dataList = viewModel.getDataList();
        if (page == 1 && !ListUtils.isEmpty(dataList)) {
            dataList.clear();
        }
        List<TableBean> tableBeans = GsonUtils.getList(data, TableBean.class);
        int size = tableBeans.size();
        if (!ListUtils.isEmpty(tableBeans)) {
            dataList.addAll(tableBeans);
        }
        if (size >= 10 && !isPageNumber) {
            binding.recyclerList.setLoadingMoreEnabled(true);
        } else {
            binding.recyclerList.setLoadingMoreEnabled(false);
        }
        // The same list instance is written back to the model and given to the adapter, so both
        // see identical rows.
        viewModel.setDataList(dataList);
        recyclerAdapter.setDataSource2(dataList);


    }

    @Override
    public void onRefreshComplete() {
        // Ends whichever spinner is active; both calls are made because the model does not say
        // which one started.
        binding.recyclerList.loadMoreComplete();
        binding.recyclerList.refreshComplete();
    }

    @Override
    public void toHome(JSONObject data, TableBean tableBean) {
        // Expects data.indexEntryInfoList to be an array, which is parsed into IndexEntryInfo
        // objects for the preview.
        JSONObject data1 = data.optJSONObject("data");
        List<IndexEntryInfo> list = GsonUtils.getList(data1.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        intent.putExtra("sourcePage", "首页平台推荐");
        Bundle bundle = new Bundle();
        bundle.putSerializable("tableBean", tableBean);
        // indexState is passed only when indexBaseInfo contains it; optInt falls back to 1 when
        // the value cannot be read as an int.
        if (data1.optJSONObject("indexBaseInfo").has("indexState")) {
            bundle.putInt("indexState", data1.optJSONObject("indexBaseInfo").optInt("indexState", 1));
        }

        // putSerializable takes a Serializable, so the parsed list is cast to that type.
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);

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

    /**
     * Pull-to-refresh is disabled in initView, so nothing needs to happen here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests the next rows using whatever page the model currently holds.
        viewModel.getData();
    }

    @Override
    public void OnItem(TableBean list, int index) {
        String hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String hospital_name = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        AbStrUtil.getNotNullInt(tools.getValue("state"));
        // Without a stored token the user is sent to relogin and the tap is dropped.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        // When isTastandTime returns true the welcome dialog is skipped; otherwise a shown dialog
        // (true) cancels the tap.
        if (isTastandTime()) {
            viewModel.getIndexEntryInfo(list);
        } else {
            if (isShowWelcomeDialog(getActivity(), hospitalName, hospital_name, false)) {
                return;
            }
            viewModel.getIndexEntryInfo(list);
        }
    }

    @Override
    public void OnStartType(Object list, int index) {
        // Passes this fragment as the StartLister, so the launch methods below can be invoked with
        // a StartIntentBean.
        AbViewUtil.startIntent(getActivity(), list, this);
    }


    @Override
    public void startCH(StartIntentBean bean) {
        viewModel.startCh(bean);
    }

    @Override
    public void startIntentCH(StartIntentBean bean) {
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_ToolsName", bean.getToolsName());
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", mapSign);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        // The colour extra is added only when ModuUtils' map has an entry for the tool's short
        // code.
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(bean.getToolsShort())).intValue());
        }
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void startWs(StartIntentBean bean) {
        Intent intent = new Intent();
        // An isPdcaVersion value of 1 selects the XH supervisor screen; any other value opens the
        // standard one.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);

        } else {
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        }

        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }

}
