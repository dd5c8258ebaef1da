/*
 * Shows the department tab: a data-bound RecyclerView of CompanyBean rows supplied by DepartModel,
 * each row carrying action labels. DepartModel calls back through DataListener (row data,
 * progress, toasts), and the adapter calls back through OnItemClcik. Both action taps and
 * department taps pass token and welcome-dialog checks before they navigate. The department picker
 * returns through onActivityResult, which rewrites the first row and saves the choice in tools. An
 * EventManager listener, registered when the view is built and removed in onDestroy, reloads the
 * model when the UPDATA action is posted.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.adapter.DepartRecyAdapter;
import com.zenbevia.acaide.main.fragment.model.CompanyBean;
import com.zenbevia.acaide.main.fragment.model.DepartModel;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.DepartFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：科室功能模块
 */

public class DepartFragment extends BaseFragment implements DepartModel.DataListener, DepartRecyAdapter.OnItemClcik {
    /**
     * Action name that, posted through EventManager, makes this tab reload its data.
     */
    public static final String UPDATA = "DepartUpdata";
    DepartFragmentBinding binding;
    DepartModel viewModel;
    DepartRecyAdapter recyclerAdapter;

    /**
     * Stored post id; the value 5 limits each row to the supervision action.
     */
    int postId;
    EventManager.OnNotifyListener notifyLis;

    public static DepartFragment newInstance() {
        DepartFragment fragment = new DepartFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused. On later calls the cached root is detached by
        // clearing its old parent's children before it is returned.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.depart_fragment, container, false);
            viewModel = new DepartModel(this);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Registered only when rootView is first built, since initView runs only then; onDestroy
        // unregisters it.
        notifyLis = (obj, action) -> {
            switch (action) {
                case UPDATA:
                    viewModel.refeshData();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);

        postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new DepartRecyAdapter(getActivity(), this);
        binding.recyclerList.setAdapter(recyclerAdapter);
        // ondataDepart uses recyclerAdapter, so the adapter is created before loading starts.
        viewModel.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void ondataDepart(List<CompanyBean> data) {
        // Each row gets its action labels, and their order is the pos used by startIntent: 0 发起督查,
        // 1 发起改进, 2 记消耗品. With postId 5 only index 0 exists. A null or empty list skips this step
        // but still goes to the model and the adapter.
        if (!ListUtils.isEmpty(data)) {
            for (CompanyBean childrenBean : data) {
                List<String> mlist = new ArrayList<>();
                mlist.add("发起督查");
                if (postId != 5) {
                    mlist.add("发起改进");
                    mlist.add("记消耗品");
                }
                childrenBean.setList(mlist);
            }
        }
        viewModel.setList(data);
        recyclerAdapter.setDataSource(data);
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
    public void onSubItemClick(CompanyBean bean, int pos) { //0发起督查、1发起改进、2记消耗品
        String hospital = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        // The parsed state is discarded; only hospital, name and token affect this path.
        AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        // If isTastandTime is true the action opens directly. Otherwise a shown welcome dialog
        // cancels it.
        if (isTastandTime()) {
            startIntent(bean, pos);
        } else {
            if (isShowWelcomeDialog(getActivity(), hospital, hospitalName, false)) {
                return;
            } else {
                startIntent(bean, pos);
            }
        }
    }

    private void startIntent(CompanyBean bean, int pos) {
        switch (pos) {
            case 0: //督查
                Intent intent = new Intent();
                intent.setClass(getActivity(), SupervisorActivity.class);
                intent.putExtra("isDepart", 1);
                startActivity(intent);
                break;
            case 1: //发起改进
                startWs();
                break;
            case 2://记消耗品
                intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);
                // Department and ward ids and names become url parameters for the consumables
                // page; "" + turns the numeric ids into strings.
                Map  map =new HashMap();
                map.put("departId", "" + bean.getDeptId());
                map.put("deptName", bean.getDeptName());
                map.put("wardId", "" + bean.getWardId());
                map.put("wardName", bean.getWardName());
                intent.putExtra("url", AbStrUtil.getUrl(WebUrl.NEED_WHC_URL, map, false));
                // Fixed tool id, title and code for the hand-hygiene consumables page.
                intent.putExtra("toolsId", 400505);
                intent.putExtra("title", "手卫生消耗品");
                intent.putExtra("toolName", "手卫生消耗品");
                intent.putExtra("toolCode", "WHC");
                startActivity(intent);
                break;
        }
    }

    private void startWs() {
        Intent intent = new Intent();
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        }
        // Fixed WS tool id and code, plus isDepart 1 to mark a launch from this tab.
        intent.putExtra("toolsId", 400341);
        intent.putExtra("toolCode", "WS");
        intent.putExtra("isDepart", 1);
        startActivity(intent);
        // anim_no is used for both enter and exit, replacing the default transition.
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void onSelectDepartClick(int pos, CompanyBean bean) {
        String hospital = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        // Uses the same token and welcome-dialog gate as the row actions before opening the ward
        // picker.
        if (isTastandTime()) {
            startCellActivity();
        } else {
            if (isShowWelcomeDialog(getActivity(), hospital, hospitalName, false)) {
                return;
            } else {
                startCellActivity();
            }
        }
    }

    private void startCellActivity() {
        // Logs an analytics event with the sign map, then opens the ward picker in single-choice
        // mode.
        Map mapSign = AbViewUtil.getMapSign();
        MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", mapSign);
        Intent intent = new Intent(getActivity(), SelectedCellActivity.class);
        intent.putExtra("is_radio", true);
        // Request code 272 is matched in onActivityResult.
        startActivityForResult(intent, 272);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked unit is used. It overwrites the first row of the model's list and
        // is saved, and then the adapter redraws; an empty or missing selection changes nothing.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            List<NewDepartVos.DataBean.ChildrenBean> lists = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (lists == null || lists.size() == 0) {
                return;
            }
            CompanyBean bean = (CompanyBean) viewModel.getList().get(0);
            bean.setDeptId(lists.get(0).getId());
            bean.setWardId(((NewDepartVos.DataBean.ChildrenBean) lists.get(0)).getWordDepartId());
            bean.setDeptName(lists.get(0).getName());
            bean.setWardName(lists.get(0).getWordName());
            saveDepartData(bean);
            recyclerAdapter.setDataSource(viewModel.getList());
        }
    }

    /**
     * 保存当前科室名称，科室id，病区id，病区名称
     */
    private void saveDepartData(CompanyBean bean) {
        // The four values are stored under separate keys, so the whole set is saved only when all
        // four calls run together.
        tools.putValue("ward_save_name", bean.getWardName());
        tools.putValue("ward_save_id", bean.getWardId());
        tools.putValue("depart_save_id", bean.getDeptId());
        tools.putValue("depart_save_name", bean.getDeptName());
    }

    /**
     * These DataListener callbacks are left empty; this tab reacts only to ondataDepart and the
     * progress and toast callbacks.
     */
    @Override
    public void loadData(TemplateDataBean data) {

    }

    @Override
    public void ondata(List<CompanyBean> data) {

    }

    @Override
    public void nofiell() {

    }

    @Override
    public void onRefreshComplete() {

    }


}
