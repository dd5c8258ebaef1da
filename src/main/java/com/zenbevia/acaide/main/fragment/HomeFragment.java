/*
 * Drives the workspace home screen: it inflates a data-bound layout once, creates a HomeModel with
 * itself as the DataListener, and shows whatever the model sends back (banners, module grid,
 * branch list, monthly statistics) through the CoordinatorView and the branch title. Session
 * values read from `tools` (token, hospital, state, isTast and others) gate the user actions. A
 * missing token routes to relogin. Trial users pass through isTastandTime and then
 * isShowWelcomeDialog before a target screen opens. The branch list lives in hospitalAreaVoList,
 * which is shared with HosAreaDialog and refilled either from the server callback or from cached
 * JSON in SharedPreferences. The event listener registered in onViewCreated is removed in
 * onDestroy, which also closes the model.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.ScreeningToolsActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.acaide.main.fragment.model.HomeModel;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.acaide.main.fragment.model.MonthStatisticsBean;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.acaide.main.setting.WorkSettingActivity;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.CicleWenHaoDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.HomeFragmentBinding;
import com.zenbevia.hospital.workcircle.fragment.WorkCiecleChannelActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.FileSaveAndreadUtil;
import com.zenbevia.utils.GpsUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CoordinatorView;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.search.TableSearchActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, RequestInterface, HomeModel.DataListener, CoordinatorView.CoordinatorLiserter {
    /**
     * Copied from the stored session in onResume only when a token exists; refreshBranch reads
     * hospitalId and currentBranchName, so it relies on onResume having filled them first.
     */
    String hospitalId, hospitalName, currentBranchName;
    int state;
    HomeModel viewModel;
    HomeFragmentBinding binding;
    /**
     * At most one timer is kept: setCountDownTimer cancels any previous one before building a new
     * one, and stopDownTimer cancels it and sets this field to null.
     */
    CountDownTimer countDownTimer;
    private HosAreaDialog hosAreaDialog;
    /**
     * The same list instance is handed to HosAreaDialog in initView and this class never reassigns
     * it. It is only changed in place (clear/addAll), so the dialog's item positions index
     * straight into it.
     */
    public List<HospitalAreaVo.DataBean> hospitalAreaVoList = new ArrayList<>();
    CoordinatorView coordinatorView;
    /**
     * Kept in a field so that the exact instance registered in initReciever can be unregistered in
     * onDestroy.
     */
    EventManager.OnNotifyListener notifyLis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and model are built only on the first call. Later calls return the cached
        // rootView and first detach it from its previous parent, because a View that still has a
        // parent cannot be added to a new container. removeAllViews clears every child of that old
        // parent, not just rootView.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
            viewModel = new HomeModel(getActivity(), 1, this);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            //绑定ui
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initReciever();
    }

    //初始化ui
    private void initView() {
        binding.fabHome.setOnClickListener(this);
        binding.tvJoinAdd.setOnClickListener(this);
        binding.ibtAddHospital.setOnClickListener(this);
        binding.tvDate.setOnClickListener(this);
        // A tapped row dismisses the dialog and asks the model to switch to that branch, using the
        // stored hospital id and the id at the same position in hospitalAreaVoList.
        hosAreaDialog = new HosAreaDialog(getActivity(), "切换分院", hospitalAreaVoList, (parent, view, position, id) -> {
            hosAreaDialog.dismiss();
            viewModel.switchBranch(tools.getValue("hospital"), hospitalAreaVoList.get(position).getId() + "");
        });
        coordinatorView = binding.pull.getCoordinatorView();
        coordinatorView.setmCoordinatorLiserter(this);
        // This check runs only once, at first inflation, so the refresh listener below repeats it
        // before loading anything.
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            binding.pull.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        binding.pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CoordinatorView>() {
            @Override
            public void onRefresh(PullToRefreshBase<CoordinatorView> refreshView) {
                if (!AbStrUtil.isEmpty(tools.getValue("token")) && !AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                    viewModel.fristData();
                    // Re-queries the coordinator with the index list of the saved search bean.
                    // When there is no bean, or its list is null, an empty list is passed, so
                    // reReshchData never receives null.
                    coordinatorView.reReshchData(viewModel.getBean() == null || viewModel.getBean().getIndexLibIdList() == null ? new ArrayList<>() : viewModel.getBean().getIndexLibIdList());
                }

            }
        });

        coordinatorView.initView();
        coordinatorView.setOnclick(this);
        // The alternate initial layout is used only when the stored postid parses to 5.
        if (AbStrUtil.getNotNullInt(tools.getValue("postid")) == 5) {
            coordinatorView.setInitView();
        }
        int[] res = AbStrUtil.getRes(getActivity(), R.array.home_fab);
        // The animation listener callbacks are left empty, so the animation only affects how the
        // button looks.
        new FrameAnimation(binding.fabHome, res, 150, true)
                .setAnimationListener(new FrameAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
        // Called last, after every click and refresh listener above is in place.
        viewModel.initService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a token nothing is re-read and the fields keep the values from the last resume,
        // if any.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            return;
        }
        hospitalId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        currentBranchName = AbStrUtil.getNotNullStr(tools.getValue("currentBranchName"));
        isFirstDialog();
        if (viewModel != null)
            viewModel.getHotAreData(hospitalId);
        // For a user who is not on trial, the countdown text is never set, so this condition is
        // always true and the header refreshes on every resume. For a trial user it refreshes only
        // when the stored branch name differs from the title, e.g. after a switch made elsewhere.
        if (AbStrUtil.isEmpty(binding.tvExperienceCountdown.getText().toString()) || !currentBranchName.equals(binding.tvDate.getText().toString())) {
            refreshBranch();
        }
    }


    /**
     * Shows the re-login security dialog only when MainActivity reports isSplash, this fragment's
     * own isSplash is false, the "secret_related" file reads 1 and state is 1. Otherwise, for
     * state 1, it clears the other dialogs and asks once for notification permission. Any other
     * state just clears the dialogs.
     */
    public void isFirstDialog() {
        // The local value shadows the `state` field, so this method always uses the freshly stored
        // value.
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (((MainActivity) getActivity()).isSplash && !isSplash && AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(getActivity(), "secret_related")) == 1 && state == 1) {
            showWelcomeInDialog("因涉及医院数据安全\n进入工作间需要重新登录", "去登录", "安全提示", AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(getActivity(), "secret_related")));
        } else {
            if (state == 1) {
                dissmisDiaLog();
                // Storing "notice" as 1 right after showing means the prompt appears at most once
                // while that stored value remains.
                if (!GpsUtils.isNotificationEnabled(getActivity()) && tools.getValue_int("notice") == 0) {
                    showProblemDetailDialog(getActivity(), this);
                    tools.putValue("notice", 1);
                } else {
                    if (openPushDialog != null && openPushDialog.isShowing()) {
                        openPushDialog.dismiss();
                    }
                }
            } else {
                dissmisDiaLog();
            }

        }
    }

    /**
     * Each of the three dialogs may not have been created yet, hence the null checks before
     * dismissing.
     */
    private void dissmisDiaLog() {
        if (fristDialog != null) {
            fristDialog.dismiss();
        }
        if (openPushDialog != null) {
            openPushDialog.dismiss();
        }
        if (welcomeInDialog != null) {
            welcomeInDialog.dismiss();
        }
    }

    //广播接收者
    void initReciever() {
        // Only the "get_user_info_sc_work" event is handled; it rebuilds the header from the
        // stored session. Every other event name is ignored.
        notifyLis=new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object sender, String event) {
                switch (event){
                    case "get_user_info_sc_work":
                        refreshBranch();
                        break;
                }
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
    }

    @Override
    public void onDestroy() {
        // Closes the model's controller and removes the event listener so that events no longer
        // reach a destroyed fragment.
        super.onDestroy();
        viewModel.closeController();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void onClick(View view) {
        // Read once per click. Only four views are wired in initView; the other ids arrive through
        // listeners passed elsewhere, such as coordinatorView.setOnclick(this) and
        // showProblemDetailDialog(getActivity(), this).
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        switch (view.getId()) {
            case R.id.image_wenhao:
                Map mapSign = AbViewUtil.getMapSign();
                MobclickAgent.onEvent(getActivity(), "Um_Event_DataExplain", mapSign);
                CicleWenHaoDialog dialog = new CicleWenHaoDialog(getActivity());
                dialog.show();
                dialog.setData(viewModel.getWenhaoList());
                break;
            case R.id.fab_home:
                List<String> mlist = new ArrayList<>();
                // With state 1 the menu has three entries. Any other state gets four, one of which
                // shows the stored role name.
                if (state == 1) {
                    mlist.add("修改角色、所在单元等信息");
                } else {
                    mlist.add("前往注册中心认证获得更多体验");
                    mlist.add("您当前角色为" + AbStrUtil.getNotNullStr(tools.getValue("postName")));
                }
                mlist.add("邀请同事一起体验");
                mlist.add("您的在线助手");
                showBulrDialog(getActivity(), mlist);
                break;
            case R.id.tv_join_add:
                // Same guard as in most cases below: with no token the user is sent to relogin and
                // nothing else happens.
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                    StartActivity(HospitalQuiryActivity.class);
                } else {
                    showBubblesDialog(getActivity(), binding.tvJoinAdd, "工作间首页邀请");
                }
                break;
            case R.id.btn_setting:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                // Trial users inside their time go straight through. Everyone else may be stopped
                // by the welcome dialog, which returns true when it takes over.
                if (isTastandTime()) {
                    startWorkSetting();
                } else {
                    if (isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false)) {
                        return;
                    }
                    startWorkSetting();
                }

                break;
            case R.id.tv_repot_search:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                if (isTastandTime()) {
                    startSearch();
                } else {
                    if (isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false)) {
                        return;
                    }
                    startSearch();
                }
                break;

            case R.id.tv_date:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                // Without a hospital the user is sent to join one. Otherwise the branch list is
                // reloaded from the cache first, so canSwitchBranch sees the current data.
                if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                    Intent intent = new Intent(getActivity(), HospitalQuiryActivity.class);
                    intent.putExtra("page", "工作间首页加入医院");
                    startActivity(intent);
                } else {
                    getHospitalAreaVoList();
                    if (canSwitchBranch()) {
                        hosAreaDialog.showCenter();
                    }
                }
                break;
            case R.id.tv_screen:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                if (isTastandTime()) {
                    startSearch();
                } else {
                    if (isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false)) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ScreeningToolsActivity.class);
                    // The screening screen receives the saved search bean, when there is one, plus
                    // the selected tab. Its result comes back under request code 0x77.
                    if (viewModel.getBean()!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", viewModel.getBean());
                        intent.putExtras(bundle);
                    }
                    intent.putExtra("showHand", coordinatorView.getTabSelectedTabPosition());
                    startActivityForResult(intent, 0x77);
                }

                break;
            case R.id.btn_open:
                AbStrUtil.goToSet(getActivity());
                break;
            case R.id.iv_close:
                // Assumes openPushDialog exists, since this id only comes from that dialog's close
                // button.
                openPushDialog.dismiss();
                break;
            case R.id.ibt_add_hospital:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                StartActivity(HospitalQuiryActivity.class);
                break;
        }
    }


    /**
     * The selected tab position is stored as isSys. Position 0 opens TableSearchActivity and any
     * other position opens TheCursonActivity; both receive the ComPanyLable under "data".
     */
    private void startSearch() {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        }
        int select = coordinatorView.getTabSelectedTabPosition();
        ComPanyLable comPanyLable = new ComPanyLable();
        comPanyLable.setIsSys(select);
        Intent intent;
        if (comPanyLable.getIsSys() == 0) {
            intent = new Intent(getActivity(), TableSearchActivity.class);
        } else {
            intent = new Intent(getActivity(), TheCursonActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", comPanyLable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void startWorkSetting() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WorkSettingActivity.class);
        // Request code 0x1013 is matched in onActivityResult to reload the user's module list.
        startActivityForResult(intent, 0x1013);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on. For 0x77 the returned intent must carry a
        // SearchManageBean under "data". Storing it in the model also makes later pull-to-refresh
        // calls reuse its index list.
        if (requestCode == 0x1013 && resultCode == Activity.RESULT_OK) {
            viewModel.listByUserId();
        } else if (requestCode == 0x77 && resultCode == Activity.RESULT_OK) {
            SearchManageBean bean = (SearchManageBean) data.getSerializableExtra("data");
            viewModel.setBean(bean);
            coordinatorView.reReshchData(bean.getIndexLibIdList());
        }
    }

    @Override
    public void loadCicle(MonthStatisticsBean bean) {
        List<DataBean> mlist = new ArrayList<>();
        try {
            Map<String, String> map = AbStrUtil.getObjectToMap(bean);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey().equals("monType"))
                    continue;
                if (AbStrUtil.isEmpty(entry.getValue())) {
                    continue;
                }
                mlist.add(new DataBean(entry.getKey(), (entry.getKey().contains("dSwsYcl") || entry.getKey().contains("hSwsZql")) ? entry.getValue() + "%" : entry.getValue()));
            }
            viewModel.setDataBeanList(mlist);
            coordinatorView.setAnnularChartData(mlist);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shared list from the cached "hosAreaData" JSON. If the cache yields no
     * branches, the list keeps its current contents rather than being cleared. The arrow drawable
     * is only ever added here, never removed.
     */
    List<HospitalAreaVo.DataBean> getHospitalAreaVoList() {
        String hosAreData = SharedPreferencesUtil.getString(getActivity(), "hosAreaData", "");
        HospitalAreaVo areaVo = TaskUtils.gson.fromJson(hosAreData, HospitalAreaVo.class);
        if (areaVo != null && !ListUtils.isEmpty(areaVo.getData())) {
            hospitalAreaVoList.clear();
            hospitalAreaVoList.addAll(areaVo.getData());
        }
        if (canSwitchBranch()) {
            binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.right_image), null);
        }
        return hospitalAreaVoList;
    }

    /**
     * A trial user (isTast "1") sees the not-joined layout and a countdown to tastExpTime, parsed
     * as "yyyy-MM-dd HH:mm". A parse failure is treated like an expired trial. Other users see the
     * joined layout only when hospitalId is non-empty.
     */
    private void refreshBranch() {
        String istie = tools.getValue("isTast");
        String dateTime = tools.getValue("tastExpTime");//截止时间
        if (istie.equals("1")) {
            binding.llHospitalEd.setVisibility(View.GONE);
            binding.llHospitalNo.setVisibility(View.VISIBLE);
            try {
                Date nowDate = new Date(System.currentTimeMillis());
                Date endDate = TimeUtil.getDateByFormat(dateTime, "yyyy-MM-dd HH:mm");
                // Despite its name, `day` holds milliseconds. With an end time 2 days 3 hours
                // ahead it is 183,600,000, which is passed to the timer as its total duration.
                long day = endDate.getTime() - nowDate.getTime();
                if (day > 0) {
                    setCountDownTimer(day);
                    countDownTimer.start();
                } else {
                    binding.tvExperienceCountdown.setText("体验时间已到期");
                    stopDownTimer();
                }

            } catch (Exception e) {
                binding.tvExperienceCountdown.setText("体验时间已到期");
                stopDownTimer();
                e.printStackTrace();
            }

        } else {
            if (!AbStrUtil.isEmpty(hospitalId)) {
                binding.llHospitalEd.setVisibility(View.VISIBLE);
                binding.llHospitalNo.setVisibility(View.GONE);
            } else {
                binding.llHospitalEd.setVisibility(View.GONE);
                binding.llHospitalNo.setVisibility(View.VISIBLE);
            }

        }
        binding.tvDate.setText(currentBranchName);
        binding.tvName.setText(AbStrUtil.getNotNullStr(tools.getValue("name")));
        binding.tvPostName.setText(AbStrUtil.getNotNullStr(tools.getValue("postName")));
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (binding.fabHome != null) {
            // The floating button is shown when hospitalId is "999" or state is 1 or 6, and hidden
            // otherwise.
            if (hospitalId.equals("999") || state == 1 || state == 6) {
                binding.fabHome.setVisibility(View.VISIBLE);
            } else {
                binding.fabHome.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True with one or more branches, so even a single branch makes the title show the arrow and
     * open the switch dialog.
     */
    private boolean canSwitchBranch() {
        return hospitalAreaVoList.size() >= 1;
    }


    /**
     * Builds but does not start the timer; refreshBranch calls start() right after. The timer
     * ticks every 1000 ms over the given duration.
     */
    public void setCountDownTimer(long day) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(day, 1000) {//构造CountDownTimer对象
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the fragment has left its activity, or while the
                // activity is finishing, are dropped instead of touching the views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Splits the remaining time into days, hours and minutes; seconds are dropped. For
                // 183,720,000 ms: day 2 (172,800,000), leaving 10,920,000 → hour 3, leaving
                // 120,000 → min 2, shown as 2天3时2分.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long min = ((millisUntilFinished - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
                binding.tvExperienceCountdown.setText("体验倒计时：" + day + "天" + hour + "时" + min + "分");
            }

            @Override
            public void onFinish() {
                // Shows the same expired text that refreshBranch uses when the end time has
                // already passed.
                binding.tvExperienceCountdown.setText("体验时间已到期");
                stopDownTimer();
            }
        };

    }

    private void stopDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-to-refresh spinner once the model reports that loading has finished.
        binding.pull.onRefreshComplete();
    }

    @Override
    public void setBanner(List<BannerVo.DataBean> banners) {
        coordinatorView.setBannerLogic(banners);
    }

    @Override
    public void setGridView(List<ModuleBean> list) {
        coordinatorView.setGridViewData(list);
    }

    @Override
    public void hosarea(JSONObject data) {
        // The raw response is cached first, so getHospitalAreaVoList can rebuild the list later
        // without a new request. The list is cleared before refilling, so an empty response leaves
        // no branches.
        SharedPreferencesUtil.saveString(getActivity(), "hosAreaData", data.toString());
        hospitalAreaVoList.clear();
        HospitalAreaVo vo = TaskUtils.gson.fromJson(data.toString(), HospitalAreaVo.class);
        if (vo != null && vo.getData() != null) {
            hospitalAreaVoList.addAll(vo.getData());
        }
        // Checks that the stored current and location branch ids still appear in the list, and
        // falls back to the first branch otherwise. With ids [12, 15] and a stored currentBrachId
        // of 30, it becomes "12". The check compares against a DataBean carrying only the id, so
        // matching depends on DataBean's equals.
        int branchId = AbStrUtil.getNotNullInt(tools.getValue("currentBrachId"));
        HospitalAreaVo.DataBean dataBean = new HospitalAreaVo.DataBean();
        dataBean.setId(branchId);
        int locationId = AbStrUtil.getNotNullInt(tools.getValue("locationBranchId"));
        HospitalAreaVo.DataBean dataLocationBean = new HospitalAreaVo.DataBean();
        dataLocationBean.setId(locationId);
        if (!hospitalAreaVoList.isEmpty() && !hospitalAreaVoList.contains(dataBean)) {
            tools.putValue("currentBrachId", hospitalAreaVoList.get(0).getId() + "");
        }
        if (!hospitalAreaVoList.isEmpty() && !hospitalAreaVoList.contains(dataLocationBean)) {
            tools.putValue("locationBranchId", hospitalAreaVoList.get(0).getId() + "");
        }
        // The arrow update is posted to the title view. States 0, 5 and 3 leave its drawable
        // untouched; other states add or remove the arrow depending on whether any branch exists.
        binding.tvDate.post(() -> {
            int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
            if (!(state == 0 || state == 5 || state == 3)) {
                if (canSwitchBranch()) {
                    binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.right_image), null);
                } else {
                    binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
        // Tells the dialog to redraw, since its backing list was changed in place above.
        hosAreaDialog.refesh();
    }

    @Override
    public void onSwitchSuc(JSONObject data) {

        // The first entry of the response becomes the current branch. Its id and name are stored,
        // the title is updated, the raw JSON is cached, and the model is told to switch areas. An
        // empty or unparsable response changes nothing.
        NewDepartVos area = GsonUtils.JsonToObject(data.toString(), NewDepartVos.class);
        if (area != null && !ListUtils.isEmpty(area.getData())) {
            tools.putValue("currentBrachId", area.getData().get(0).getId() + "");
            tools.putValue("currentBranchName", area.getData().get(0).getName());
            binding.tvDate.setText(AbStrUtil.getNotNullStr(tools.getValue("currentBranchName")));
            SharedPreferencesUtil.saveString(getActivity(), "new_depart_data", data.toString());
            viewModel.switchArea();
        }
    }

    /**
     * Template data is ignored by this screen.
     */
    @Override
    public void loadData(TemplateDataBean bean) {

    }

    @Override
    public void saveAreaChache(JSONObject data) {
        // Stores the raw area response as-is under "area_chache".
        SharedPreferencesUtil.saveString(getActivity(), "area_chache", data.toString());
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
    public void onListItem(ModuleBean m) {
        // isCanOpen is true only for the ZLXC module and is passed to the welcome-dialog check.
        boolean isCanOpen = m.getCode().trim().equals("ZLXC");

        // The guide and open-class modules open their channel lists without the token and trial
        // checks that every other module goes through.
        if (m.getCode().trim().equals("CHECK_GUIDE")) {
            Map map = AbViewUtil.getMapSign();
            map.put("Um_Key_QuickToolsName", "查指南");
            MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map);
            Intent intent = new Intent(getActivity(), WorkCiecleChannelActivity.class);
            intent.putExtra("channelID", 2);
            intent.putExtra("channelName", "指南库");
            startActivity(intent);
            return;
        } else if (m.getCode().trim().equals("OPEN_CLASS")) {
            Map map = AbViewUtil.getMapSign();
            map.put("Um_Key_QuickToolsName", "听公开课");
            MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map);
            Intent intent = new Intent(getActivity(), WorkCiecleChannelActivity.class);
            intent.putExtra("channelID", 6);
            intent.putExtra("channelName", "公开课");
            startActivity(intent);
            return;
        } else {
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                ((MainActivity) getActivity()).relogin(getActivity(), false);
                return;
            }
            // Same gate as the setting and search buttons: trial users inside their time pass
            // directly, and others may be stopped by the welcome dialog.
            if (isTastandTime()) {
                startIntent(m);
            } else {
                if (isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, isCanOpen)) {
                    return;
                }
                startIntent(m);
            }

        }
    }

    /**
     * Each known code logs an analytics event with the tool's name and then opens its screen. Any
     * other code opens the module's own URL in WebMainActivity without logging.
     */
    private void startIntent(ModuleBean m) {
        switch (m.getCode().trim()) {
            case "START_SUPERVISOR":
                Map map = AbViewUtil.getMapSign();
                map.put("Um_Key_QuickToolsName", "发起督查");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map);
                StartActivity(SupervisorActivity.class);
                break;
            case "WS":
                Map map1 = AbViewUtil.getMapSign();
                map1.put("Um_Key_QuickToolsName", "发起改进");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map1);
                startWs();
                break;
            case "WHC":
                Map map2 = AbViewUtil.getMapSign();
                map2.put("Um_Key_QuickToolsName", "记消耗品");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map2);
                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);
                intent.putExtra("url", WebUrl.NEED_WHC_URL);
                intent.putExtra("toolsId", 400505);
                intent.putExtra("title", "手卫生消耗品");
                intent.putExtra("toolName", "手卫生消耗品");
                intent.putExtra("toolCode", "WHC");
                startActivity(intent);
                break;
            case "GLBG":
                Map map3 = AbViewUtil.getMapSign();
                map3.put("Um_Key_QuickToolsName", "看报告");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map3);
                StartActivity(ManagementReportActivity.class);
                break;
            case "ZLXC":
                Map map4 = AbViewUtil.getMapSign();
                map4.put("Um_Key_QuickToolsName", "区域任务");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map4);
                Intent intent1 = new Intent(getActivity(), WebMainActivity.class);
                intent1.putExtra("url", WebUrl.ZLXC_URL);
                intent1.putExtra("toolsId", 400506);
                intent1.putExtra("toolName", "质量督查");
                intent1.putExtra("toolCode", "ZLXC");
                intent1.putExtra("supervisionCode", "ZLDC");
                startActivity(intent1);
                break;
            case "TRAIN_EVALUATION":
                Map map5 = AbViewUtil.getMapSign();
                map5.put("Um_Key_QuickToolsName", "培训测试");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", map5);
                Intent intentTest = new Intent(getActivity(), WebMainActivity.class);
                // The training URL is built from the stored user id and source "0" through
                // AbStrUtil.getUrl.
                Map<String, String> params = new HashMap<>();
                params.put("userId", tools.getValue("user_id"));
                params.put("source", "0");
                intentTest.putExtra("url", AbStrUtil.getUrl(WebUrl.TRAININGEVALUATION_KS, params, true));
                startActivity(intentTest);
                break;
            default:
                Intent intent2 = new Intent(getActivity(), WebMainActivity.class);
                intent2.putExtra("url", m.getUrl());
                startActivity(intent2);
                break;
        }

    }

    /**
     * The stored isPdcaVersion picks the target: 1 opens SupervisorHomeXHActivity and anything
     * else SupervisorHomeActivity. Both get the same tool id and code.
     */
    private void startWs() {
        Intent intent = new Intent();
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        }

        intent.putExtra("toolsId", 400341);
        intent.putExtra("toolCode", "WS");
        startActivity(intent);
        // Must follow startActivity directly to replace the transition animation for the screen
        // just opened.
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * position is 1-based: 1 is logged as this month and any other value as last month. The
     * statistics list is indexed with position - 1, so position 2 loads element 1. Nothing happens
     * while the list is empty.
     */
    @Override
    public void onLoadcicleData(int position) {
        if (ListUtils.isEmpty(viewModel.getStatisticalModels())) {
            return;
        }
        Map map = AbViewUtil.getMapSign();
        map.put("Um_Key_Date", position == 1 ? "本月" : "上月");
        MobclickAgent.onEvent(getActivity(), "Um_Event_DataBoard", map);
        viewModel.setStatisticsMonType(position);
        loadCicle(viewModel.getStatisticalModels().get(position - 1));
    }
}
