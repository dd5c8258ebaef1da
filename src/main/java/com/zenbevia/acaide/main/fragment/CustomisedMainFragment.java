/*
 * Drives the workspace home screen: a header with the joined hospital and current branch, a trial
 * countdown for experience accounts, and a child fragment chosen by login state and sale ids. Each
 * resume rereads hospital values from tools, requests the hospital's area list and rebuilds the
 * header. Area data is cached under "hosAreaData" and held in hospitalAreaVoList, which the branch
 * dialog and the switch icon both read. Picking a branch sends a switch request (task 9); its
 * success stores the new branch and only then requests that branch's area data (task 28720). All
 * replies come back through onRequestSucesss, keyed by task number.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.DragFloatActionButton;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.TaskTypePopVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作间主目录Fragment
 */
public class CustomisedMainFragment extends BaseFragment implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener {
    /**
     * Task id for the area-list request; onRequestSucesss matches it to cache the list and
     * reconcile the stored branch ids.
     */
    private static final int GETHOSAREA = 387;

    Context mcontext;
    List<TaskTypePopVo> toolList;
    TextView tvDate, tvJoinAdd, tvExperienceCountdown;
    DragFloatActionButton fabCustomHome;
    ImageButton ibtAddHospital;
    LinearLayout llHospitalEd, llHospitalNo;

    EventManager.OnNotifyListener notifyLis;
    String hospitalId, hospitalName;
    FristDialog fristDialog;

    /**
     * Only one timer lives at a time; setCountDownTimer replaces it and stopDownTimer clears it.
     */
    CountDownTimer countDownTimer;
    private HosAreaDialog hosAreaDialog;
    /**
     * Set true after the first successful area-list response; until then every resume with a token
     * re-runs replaceFragment and checkIsMyBranch.
     */
    private boolean isBanner = false;
    ImageView swichImg;
    /**
     * Cleared and refilled in place, never reassigned, so the object handed to hosAreaDialog in
     * initView stays the one being updated.
     */
    public List<HospitalAreaVo.DataBean> hospitalAreaVoList = new ArrayList<>();

    public CustomisedMainFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflation and initView run once per fragment
        // instance; a reused view is detached from its old parent first because Android refuses to
        // add a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.customisedmain_fragment, container, false);
            toolList = new ArrayList<>();
            mcontext = getActivity();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    void initReciever() {
        // Guard so a recreated view does not register a second listener; the single listener lives
        // until onDestroy.
        if (notifyLis != null) return;
        notifyLis = new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object source, String eventName) {
                String event = eventName;
                int swithState = -1;
                // Only the event named "get_user_info_sc_work" sets swithState to 0 and rebuilds
                // the header; every other event is ignored.
                switch (event.hashCode()) {
                    case 340275290:
                        if (event.equals("get_user_info_sc_work")) {
                            swithState = 0;
                            break;
                        }
                        break;
                }
                switch (swithState) {
                    case 0:
                        refreshBranch();
                        break;
                    default:
                }
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initReciever();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Hospital id and name are reread on every resume so the header follows values changed
        // while the fragment was away, such as after joining a hospital.
        hospitalId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        // Fetches the area list, with no request when hospitalId is empty; the header is then
        // rebuilt if no countdown text exists yet or tvDate no longer equals the hospital name.
        // Since refreshBranch may append a "—" branch suffix or the test marker, that comparison
        // then fails and the header is rebuilt on each resume.
        getHotAreData();
        //切换分院时候
        if (AbStrUtil.isEmpty(tvExperienceCountdown.getText().toString()) ||
                !hospitalName.equals(tvDate.getText().toString()))
            refreshBranch();

        if (!isBanner && !AbStrUtil.isEmpty(tools.getValue("token"))) {
            replaceFragment();
            checkIsMyBranch();
        }

    }

    /**
     * Experience accounts ("isTast" is "1") get the no-hospital layout and a countdown to
     * "tastExpTime"; other accounts get the joined or no-hospital layout depending on whether
     * hospitalId is set. The title is then built, and the floating button shows for hospital "999"
     * or state 1 or 6.
     */
    private void refreshBranch() {
        //重新登录刷新医院
        String isTast = tools.getValue("isTast");
        String tastExpTime = tools.getValue("tastExpTime");
        if (isTast.equals("1")) {
            llHospitalEd.setVisibility(View.GONE);
            llHospitalNo.setVisibility(View.VISIBLE);

            try {
                Date now = new Date(System.currentTimeMillis());

                // Any exception while parsing or measuring the expiry lands in the catch, which
                // treats the trial as expired.
                Date dateByFormat = TimeUtil.getDateByFormat(tastExpTime, "yyyy-MM-dd HH:mm");

                // Remaining milliseconds; an expiry two hours ahead gives 7,200,000 and starts a
                // countdown of that length, while zero or less shows the expired text at once.
                long haomiao = dateByFormat.getTime() - now.getTime();
                if (haomiao > 0) {
                    setCountDownTimer(haomiao);
                    countDownTimer.start();

                } else {
                    tvExperienceCountdown.setText("体验时间已到期");
                    stopDownTimer();
                }

            } catch (Exception e) {
                tvExperienceCountdown.setText("体验时间已到期");
                stopDownTimer();
                e.printStackTrace();
            }


        } else {
            if (!AbStrUtil.isEmpty(hospitalId)) {
                llHospitalEd.setVisibility(View.VISIBLE);
                llHospitalNo.setVisibility(View.GONE);

            } else {
                llHospitalEd.setVisibility(View.GONE);
                llHospitalNo.setVisibility(View.VISIBLE);

            }
        }

        //判断科室是否多个分区
        if (hospitalAreaVoList.size() <= 1) {
            // With one area or none the title is just the hospital name; with more it becomes the
            // hospital name, "—" and currentBranchName.
            tvDate.setText(AbStrUtil.getNotNullStr(hospitalName));
        } else {
            //更新分区
            String hosname = AbStrUtil.strContactStr(hospitalName, "—", tools.getValue("currentBranchName"));
            tvDate.setText(hosname);
        }

        // Test builds append the marker after whichever title was set.
        if (WebUrl.isTest) {

            tvDate.setText(tvDate.getText() + "(测试版)");
        }
        //处理悬浮按钮样式
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (fabCustomHome != null && (hospitalId.equals("999") || state == 1 || state == 6))
            fabCustomHome.setVisibility(View.VISIBLE);
        else
            fabCustomHome.setVisibility(View.GONE);

    }

    /**
     * With no timer this does nothing, so both onFinish and refreshBranch can call it.
     */
    private void stopDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Binds views and listeners once per inflated root and loads cached areas before hosAreaDialog
     * is built around hospitalAreaVoList. With no token it puts CustomisedHomeFragment into
     * fl_content at once; the logged-in choice is left to replaceFragment on resume.
     */
    private void initView() {
        toolList = new ArrayList<>();
        tvDate = (TextView) rootView.findViewById(R.id.tv_date);
        swichImg = (ImageView) findView(R.id.swich_img);
        tvJoinAdd = (TextView) findView(R.id.tv_join_add);
        tvExperienceCountdown = (TextView) findView(R.id.tv_experience_countdown);
        ibtAddHospital = (ImageButton) findView(R.id.ibt_add_hospital);
        llHospitalEd = (LinearLayout) findView(R.id.ll_hospital_ed);
        fabCustomHome = (DragFloatActionButton) findView(R.id.fab_custom_home);
        llHospitalNo = (LinearLayout) findView(R.id.ll_hospital_no);
        fristDialog = new FristDialog(mcontext);

        tvDate.setOnClickListener(this);
        tvJoinAdd.setOnClickListener(this);
        fabCustomHome.setOnClickListener(this);
        ibtAddHospital.setOnClickListener(this);
        // Runs before the dialog is built so the dialog starts with the cached areas; it also
        // reveals the switch icon when any exist.
        getHospitalAreaVoList();
        hosAreaDialog = new HosAreaDialog(mcontext, "切换分院", hospitalAreaVoList, (adapterView, view, position, l) -> {
            hosAreaDialog.dismiss();
            // The dialog closes first, then the picked area's numeric id goes to switchBranch as a
            // string.
            String id=""+hospitalAreaVoList.get(position).getId();
            switchBranch(id);

        });

        int res[] = AbStrUtil.getRes(getActivity(), R.array.home_fab);
        FrameAnimation frameAnimation = new FrameAnimation(fabCustomHome, res, 200, true);

        frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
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
//加载工作间首页内容
        if (AbStrUtil.isEmpty(tools.getValue("token")))
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, new CustomisedHomeFragment()).commit();

    }

    /**
     * 如果登录成功，展示售后与客服人员领取
     */
    private void replaceFragment() {
        //如果登录成功，展示售后与客服人员领取
        List<Integer> list = GsonUtils.getList(tools.getValue("saleGoodIds"), Integer.class);
        // Any sale good id selects CustomisedWhohhFragment and an empty list selects
        // CustomisedHomeFragment; each call replaces whatever fl_content held.
        if (list.size() > 0)
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, new CustomisedWhohhFragment()).commit();
        else
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, new CustomisedHomeFragment()).commit();

    }

    private void checkIsMyBranch() {
        String locationBranchName = AbStrUtil.getNotNullStr(tools.getValue("locationBranchName"));
        String currentBranchName = AbStrUtil.getNotNullStr(tools.getValue("currentBranchName"));

        if (locationBranchName == null) {
            tools.putValue("locationBranchName", "");
            tools.putValue("locationBranchId", "");
            return;
        }
        if (currentBranchName == null) {
            tools.putValue("currentBranchName", "");
            tools.putValue("currentBrachId", "");
        }
    }


    //缓存科室区域
    List<HospitalAreaVo.DataBean> getHospitalAreaVoList() {
        // Reads the raw response saved by the GETHOSAREA branch; when nothing parses or its data
        // list is empty, the current list is kept as is.
        String hosAreaData = SharedPreferencesUtil.getString(mcontext, "hosAreaData", "");
        HospitalAreaVo hospitalAreaVo = TaskUtils.gson.fromJson(hosAreaData, HospitalAreaVo.class);
        if (hospitalAreaVo != null && !ListUtils.isEmpty(hospitalAreaVo.getData())) {
            hospitalAreaVoList.clear();
            hospitalAreaVoList.addAll(hospitalAreaVo.getData());
        }
        // Only ever shows the icon here; hiding happens in the area-response callback.
        if (canSwitchBranch())
            swichImg.setVisibility(View.VISIBLE);
        return hospitalAreaVoList;

    }


    //获取科室区域
    private void getHotAreData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The early return inside the try skips the request entirely when no hospital is
            // stored.
            if (AbStrUtil.isEmpty(hospitalId)) return;
            jsonObject.put("comId", hospitalId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GETHOSAREA, jsonObject, "dept/getAreaHospitalByParam");
    }

    /***
     * 切换分院
     */
    void switchBranch(String brid) {
        // The progress dialog shown here is closed by the dismissdialog calls in each request
        // callback.
        showUncacleBleProcessdialog();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("comId", hospitalId);
            jsonObject.put("workBranchId", brid);//分院Id

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Task 9: success goes to onSwitchSuc, which must store the new branch before the area
        // request that reads it.
        MainBizImpl.getInstance().onComomReq(this, getActivity(), 9, jsonObject, "user/switchBranch");
    }


    @Override
    public void onDestroy() {
        try {
            if (fristDialog != null) fristDialog.dismiss();
            // Unregistered here rather than with the view, matching the one-time registration in
            // initReciever; the try keeps a failure from skipping super.onDestroy.
            EventManager.getInstance().unRegisterListener(notifyLis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    /**
     * Requests area data for the stored hospital and current branch id as task 28720; with no
     * hospital stored it returns before showing the progress dialog. The reply is written under
     * "area_chache".
     */
    void switchArea() {

        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) return;

        showUncacleBleProcessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comId", hospitalId);
            // currentBrachId must already hold the new branch, which onSwitchSuc writes just
            // before calling here.
            jsonObject.put("secondNodeID", tools.getValue("currentBrachId"));

            MainBizImpl.getInstance().onComomReq(this, 28720, jsonObject, "dept/queryInpationAreaInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void saveAreaChache(JSONObject jsonObject) {
        SharedPreferencesUtil.saveString(mcontext, "area_chache", jsonObject.toString());

    }

    /**
     * Routes each success by task number: 9 to onSwitchSuc, 28720 to the area cache, GETHOSAREA to
     * the list rebuild; other numbers only close the progress dialog.
     */
    @Override
    public void onRequestSucesss(int task, JSONObject jsonObject) {
        dismissdialog(tvDate);
        switch (task) {
            case 9:
                onSwitchSuc(jsonObject);
                break;
            case 28720:
                saveAreaChache(jsonObject);
                break;
            case GETHOSAREA:
                isBanner = true;
                // The raw JSON is cached so getHospitalAreaVoList can rebuild the list later
                // without a request.
                SharedPreferencesUtil.saveString(mcontext, "hosAreaData", jsonObject.toString());
                // Cleared before parsing, so a response without data leaves the list empty and
                // hides the switch icon for states that set it.
                hospitalAreaVoList.clear();
                HospitalAreaVo hospitalAreaVo = TaskUtils.gson.fromJson(jsonObject.toString(), HospitalAreaVo.class);
                if (hospitalAreaVo != null && hospitalAreaVo.getData() != null)
                    hospitalAreaVoList.addAll(hospitalAreaVo.getData());

                //判断当前分院，快照是否取到值
                int currentBrachId = AbStrUtil.getNotNullInt(tools.getValue("currentBrachId"));
                // Probe beans carry only a stored id so contains can test it against the returned
                // areas.
                HospitalAreaVo.DataBean dataBean1 = new HospitalAreaVo.DataBean();
                dataBean1.setId(currentBrachId);
                int locationBranchId = AbStrUtil.getNotNullInt(tools.getValue("locationBranchId"));
                HospitalAreaVo.DataBean dataBean2 = new HospitalAreaVo.DataBean();
                // When a stored id is not found in a non-empty list, the first area's id replaces
                // it: a stored "12" against areas 5 and 7 becomes "5". An empty list leaves both
                // ids as they are.
                dataBean2.setId(locationBranchId);
                //将第一个科室区域，做为快照（当前科室区域，所在科室区域）
                if (!hospitalAreaVoList.isEmpty() && !hospitalAreaVoList.contains(dataBean1))
                    tools.putValue("currentBrachId", "" + hospitalAreaVoList.get(0).getId());
                if (!hospitalAreaVoList.isEmpty() && !hospitalAreaVoList.contains(dataBean2))
                    tools.putValue("locationBranchId", "" + hospitalAreaVoList.get(0).getId());


                // States 0, 5 and 3 leave the icon unchanged; any other state shows it when at
                // least one area exists and hides it otherwise.
                swichImg.post(() -> {
                    int state1 = AbStrUtil.getNotNullInt(tools.getValue("state"));
                    if (state1 == 0 || state1 == 5 || state1 == 3) {

                    } else {
                        if (canSwitchBranch()) {
                            swichImg.setVisibility(View.VISIBLE);
                        } else swichImg.setVisibility(View.GONE);

                    }

                });

                // Refreshed after the list is refilled so the dialog lists the new areas.
                hosAreaDialog.refesh();
                break;
        }
        dismissdialog();
    }

    /**
     * True for one or more areas, so a hospital with a single area still offers the dialog
     * although its title carries no branch suffix.
     */
    private boolean canSwitchBranch() {
        return hospitalAreaVoList.size() >= 1;
    }

    /**
     * Takes the first entry of the switch response as the new branch, stores its id and name,
     * rebuilds the title from "hospital_name", caches the raw JSON under "new_depart_data", and
     * only then requests area data; an empty or unparsable response changes nothing.
     */
    void onSwitchSuc(JSONObject jsonObject) {
        NewDepartVos newDepartVo = (NewDepartVos) GsonUtils.JsonToObject(jsonObject.toString(), NewDepartVos.class);
        if (newDepartVo != null && !ListUtils.isEmpty(newDepartVo.getData())) {
            //更新分区
            tools.putValue("currentBrachId", "" + newDepartVo.getData().get(0).getId());
            tools.putValue("currentBranchName", newDepartVo.getData().get(0).getName());
            String  hosname = AbStrUtil.strContactStr(tools.getValue("hospital_name"), "—", tools.getValue("currentBranchName"));
            tvDate.setText(hosname);
            SharedPreferencesUtil.saveString(mcontext, "new_depart_data", jsonObject.toString());

            switchArea();

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Errors show the server message as a toast; failures only close the progress dialog.
     */
    @Override
    public void onRequestErro(String msg, int task) {
        dismissdialog(tvDate);
        ToastUtils.showToast(getActivity(), msg);


    }

    @Override
    public void onRequestFail(int task) {
        dismissdialog(tvDate);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }


    /**
     * Builds but does not start a timer of total ms that ticks each second; the caller starts it,
     * and any previous timer is cancelled first so only one writes the text.
     */
    public void setCountDownTimer(long total) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(total, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arriving after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // Days, hours and minutes are taken from the remainder in turn and seconds are
                // dropped: 90,061,000 ms gives 1 day (86,400,000), then 3,661,000 gives 1 hour,
                // then 61,000 gives 1 minute.
                long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24))
                        / (1000 * 60 * 60);
                long min = ((millisUntilFinished - day * (1000 * 60 * 60 * 24)) - hour
                        * (1000 * 60 * 60))
                        / (1000 * 60);
                tvExperienceCountdown.setText("体验倒计时：" + day + "天" + hour + "时" + min
                        + "分");
            }

            @Override
            public void onFinish() {
                tvExperienceCountdown.setText("体验时间已到期");
                stopDownTimer();
            }
        };
    }


    /**
     * The header and join actions first send users without a token to relogin, then users without
     * a hospital to HospitalQuiryActivity; only after both checks do they open the branch dialog
     * or the invite bubble.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    break;
                }

                if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                    Intent i = new Intent(getActivity(), HospitalQuiryActivity.class);
                    i.putExtra("page", "工作间首页加入医院");
                    startActivity(i);
                } else {
                    // The cache is reread so the dialog reflects the last saved area response;
                    // with no areas nothing opens.
                    getHospitalAreaVoList();
                    if (canSwitchBranch()) hosAreaDialog.showCenter();

                }

                break;
            case R.id.tv_join_add:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    break;
                }

                if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                    StartActivity(HospitalQuiryActivity.class);
                } else
                    showBubblesDialog(getActivity(), tvJoinAdd, "工作间首页邀请");

                break;

            case R.id.iv_close:
                openPushDialog.dismiss();
                break;
            case R.id.btn_open:
                AbStrUtil.goToSet(getActivity());
                break;
            case R.id.btn_canel:
                welcomeInDialog.dismiss();
                break;

            case R.id.ibt_add_hospital:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    break;
                }
                StartActivity(HospitalQuiryActivity.class);
                break;

            case R.id.fab_custom_home:
                // State 1 yields three entries and any other state four, adding the certification
                // hint and the role from "postName".
                int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
                List<String> list = new ArrayList<>();
                if (state == 1) {
                    list.add("修改角色、所在单元等信息");

                } else {
                    list.add("前往注册中心认证获得更多体验");
                    list.add("您当前角色为" + AbStrUtil.getNotNullStr(tools.getValue("postName")));

                }
                list.add("邀请同事一起体验");
                list.add("您的在线助手");


                showBulrDialog(getActivity(), list);


                break;
        }
    }
}
