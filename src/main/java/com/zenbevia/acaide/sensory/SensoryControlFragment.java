/*
 * Shows the infection-control home screen: a banner carousel, a grid of entry tiles and a list of
 * province notices, all inside a pull-to-refresh scroll view. initView finds the views, starts an
 * empty banner and asks the servers for banner and notice data, and onRequestSucesss later fills
 * the banner list and the notice list. Pulling down repeats the notice request, and every response
 * ends the refresh spinner. Whether arguments were supplied changes the grid: three tiles and a
 * back button, or a fourth questionnaire tile. Taps on the grid and list open web pages or
 * activities built from the loaded data.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.adapter.ListOfProvincesAdapter;
import com.zenbevia.acaide.sensory.adapter.TypeGvAdapter;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GpsUtils;
import com.zenbevia.utils.ParamsUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.BannerUtils;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 感控主页
 */

public class SensoryControlFragment extends BaseServerFragment implements View.OnClickListener,
        BannerUtils.OnTypeLiseter, AdapterView.OnItemClickListener {
    LinearLayout moreLl;
    ListView listOfProvincesLv;
    ListOfProvincesAdapter adapter;
    /**
     * Replaced wholesale on each notice response; onItemClick reads the tapped row from this
     * reference, so it must stay the same list the adapter shows.
     */
    List<ProvincesBean> lvList = new ArrayList<>();
    PullToRefreshScrollView meScorll;
    GridView typeGv;
    List<String> gvList;
    BannerUtils bannerLogic;
    ImageView ivBack;
    /**
     * Null when the fragment was created without arguments; the academy tile then falls back to
     * "qygk".
     */
    String appCode;
    ViewPager viewPager;//滚轮
    private LinearLayout group;
    ViewGroup.LayoutParams layoutParams;

    /**
     * Holds only the banners filtered to position 3; it is cleared and refilled on each banner
     * response.
     */
    private List<BannerVo.DataBean> pagerList = new ArrayList<>();

    /**
     * Created this way, the fragment has arguments, so initView shows the back button and a
     * centred title and builds only three grid tiles.
     */
    public static SensoryControlFragment newInstance(String setting, String name) {
        Bundle args = new Bundle();
        args.putString("appCode", setting);
        args.putString("name", name);
        SensoryControlFragment fragment = new SensoryControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sensory_control_main;
    }

    @Override
    public void initView() {
        moreLl = (LinearLayout) findView(R.id.more_ll);
        listOfProvincesLv = (ListView) findView(R.id.list_of_provinces_lv);
        meScorll = (PullToRefreshScrollView) findView(R.id.me_scorll);
        // Runs before the grid is set up because it assigns viewPager, which the height change
        // further down depends on.
        initViewPage();
        typeGv = (GridView) findView(R.id.type_gv);
        ivBack = (ImageView) findView(R.id.iv_back);
        TextView nameTv = (TextView) findView(R.id.name_tv);
        gvList = new ArrayList<>();
        gvList.add(ModuUtils.modueStr5);
        gvList.add("感控学院");
        gvList.add("感控同行");
        // With arguments the grid is set to 3 columns for the three tiles; without them a fourth
        // tile is appended, and onItemClick sends any position past 2 to the questionnaire.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String name = bundle.getString("name");
            appCode = bundle.getString("appCode");
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(this);
            nameTv.setGravity(Gravity.CENTER);
            nameTv.setText(name);
            typeGv.setNumColumns(3);
        } else {
            gvList.add("调查问卷");
        }
        typeGv.setAdapter(new TypeGvAdapter(getActivity(), gvList));
        moreLl.setOnClickListener(this);
        typeGv.setOnItemClickListener(this);
        listOfProvincesLv.setOnItemClickListener(this);
        // Starts the first load of the province notice list; the refresh listener below repeats
        // this exact request.
        SensoryServer.notice(5, this);

        // Banner height keeps a 720:200 ratio to the screen width using integer math, e.g. width
        // 1080 gives 1080*200/720 = 300 pixels.
        int[] wh = AbViewUtil.getDeviceWH(getActivity());
        layoutParams = new LinearLayout.LayoutParams(wh[0], wh[0] * 200 / 720);
        viewPager.setLayoutParams(layoutParams);

        // Only pull-down is enabled, so the only gesture-driven refresh is the notice reload.
        meScorll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        meScorll.setOnRefreshListener(base -> {
            SensoryServer.notice(5, SensoryControlFragment.this);
        });
    }




    /**
     * Starts the carousel with the still-empty pagerList, then requests banners for position 3;
     * the banner branch of onRequestSucesss restarts the carousel once the data arrives.
     */
    public void initViewPage() {
        viewPager = (ViewPager) findView(R.id.supervision_image_vp);
        group = (LinearLayout) findView(R.id.group);
        bannerLogic = new BannerUtils(getActivity(), viewPager, this);
        bannerLogic.setIndicator(group);
        bannerLogic.startBanner(pagerList, "sensory_contol");
        bannerLogic.init();

        int[] wh = AbViewUtil.getDeviceWH(getActivity());
        layoutParams = new LinearLayout.LayoutParams(wh[0], wh[0] * 200 / 720);
        viewPager.setLayoutParams(layoutParams);

        BannerServer.getBanner(this, tools.getValue("user_id"), tools.getValue("hospital"), 3);
    }

    /**
     * Runs on every onStart. When state is 1, it first dismisses all dialogs, then shows the
     * notification prompt only while notifications are off and the "notice" flag is 0. Setting the
     * flag to 1 means the prompt appears once at most. Otherwise it closes a push dialog that is
     * still showing.
     */
    public void isFirstDialog() {
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (state == 1) {
            dissmisDiaLog();
            if (!GpsUtils.isNotificationEnabled(getActivity()) && tools.getValue_int("notice") == 0) {
                showProblemDetailDialog(getActivity(), this);
                tools.putValue("notice", 1);
            } else if (openPushDialog != null) {
                if (openPushDialog.isShowing()) {
                    openPushDialog.dismiss();
                }
            }
        } else {
            dissmisDiaLog();
        }

    }

    /**
     * Each dialog is checked for null because any of them may never have been created.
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

    private static final int KNOW = 4132;

    /**
     * On KNOW, creates the welcome dialog only once and reuses it on later messages, then shows it
     * with this fragment as its listener.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KNOW:
                    if (welcomeInDialog == null) {
                        welcomeInDialog = new WelcomeInDialog(getActivity());
                    }
                    welcomeInDialog.show();
                    welcomeInDialog.initListener(SensoryControlFragment.this);
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        isFirstDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both failure paths end the pull-to-refresh spinner and show a toast; without
     * onRefreshComplete the scroll view would stay in its refreshing state.
     */
    @Override
    public void onRequestErro(String result, int what) {
        super.onRequestErro(result, what);
        dismissdialog(meScorll);
        ToastUtils.showToast(getActivity(), result);
        meScorll.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int what) {
        super.onRequestFail(what);
        dismissdialog(meScorll);
        meScorll.onRefreshComplete();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestSucesss(int what, JSONObject result) {
        super.onRequestSucesss(what, result);
        // Called before the switch so the spinner stops for every response code, including ones no
        // case handles.
        meScorll.onRefreshComplete();

        switch (what) {
            case 2:
                // If "data" is absent, the old list and adapter are left unchanged. The adapter is
                // built on the first response and given the new list on later ones.
                if (result.has("data")) {
                    lvList = TaskUtils.gson.fromJson(result.optJSONArray("data").toString(), new TypeToken<List<ProvincesBean>>() {
                    }.getType());
                    if (adapter == null) {
                        adapter = new ListOfProvincesAdapter(getActivity(), lvList);
                        listOfProvincesLv.setAdapter(adapter);
                    } else {
                        adapter.setList(lvList);
                    }
                }
                break;
            case 4105:
                // Cleared before parsing, so a response whose data is missing and throws inside
                // the try leaves the carousel list empty rather than stale.
                pagerList.clear();
                BannerVo vo = TaskUtils.gson.fromJson(result.toString(), BannerVo.class);
                try {
                    for (BannerVo.DataBean bean : vo.getData()) {
                        // Keeps only entries for position 3, the same value initViewPage passes to
                        // getBanner.
                        if (bean.getAdvertisingPositionId() == 3) {
                            pagerList.add(bean);
                        }
                    }
                    bannerLogic.startBanner(pagerList, "sensory_contol");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case HospitalServer.KNOWLEDGEINFO_SUCESS:
                // Closes the progress dialog, such as the one onOmliDetails opens, before opening
                // the returned "data" URL in a web view.
                dismissdialog();
                Intent intent = new Intent(getActivity(), ReportWebViewDemo.class);
                intent.putExtra("url", result.optString("data"));
                intent.putExtra("title", "橄榄商城");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because the banner may not have been fully set up if the fragment is
            // destroyed early.
            bannerLogic.cacle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.more_ll:  //更多
                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);
                intent.putExtra("url", WebUrl.SDGK_URL);
                startActivity(intent);
                break;
            // btn_open and iv_close are not bound in initView; they reach this listener from other
            // views given this fragment, such as the dialog shown in isFirstDialog.
            case R.id.btn_open:
                AbStrUtil.goToSet(getActivity());
                break;
            case R.id.iv_close:
                openPushDialog.dismiss();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        switch (adapterView.getId()) {
            // Builds the detail page URL from the tapped notice's fields; pos indexes lvList,
            // which matches the adapter because both share the latest list.
            case R.id.list_of_provinces_lv:
                String url;
                Map<String, Object> params = new HashMap<>();
                params.put("entryId", "Province_show");
                params.put("id", lvList.get(pos).getId());
                params.put("title", lvList.get(pos).getNoticeTitle());
                params.put("signUp", lvList.get(pos).getSignUp());
                params.put("noticeType", lvList.get(pos).getNoticeType());
                params.put("endTime", lvList.get(pos).getEndTimeStr());
                params.put("back", 1);
                params.put("source", "0");
                url = ParamsUtil.getUrl(WebUrl.PROVINCE_SHOW_URL, params);
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.type_gv:
                // Tile order follows gvList: 0 is the module tile, 1 the academy, 2 the
                // organization files, and 3 the questionnaire, which only exists without
                // arguments.
                if (pos == 0) {
                    // When the WebUrl.isOpenZLXC flag is off, the tile only shows a "in
                    // development" toast and returns.
                    if (!WebUrl.isOpenZLXC) {
                        ToastUtils.showToast(getActivity(), "功能正在开发中...");
                        return;
                    }
                    Intent kamiIntent = new Intent(getActivity(), WebMainActivity.class);
                    kamiIntent.putExtra("toolsId", getToolsId(ModuUtils.keys5));
                    kamiIntent.putExtra("toolName", ModuUtils.modueStr5);
                    kamiIntent.putExtra("toolCode", ModuUtils.keys5);
                    kamiIntent.putExtra("url", WebUrl.ZLXC_URL);

                    startActivity(kamiIntent);
                } else if (pos == 1) {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("userId", tools.getValue("user_id"));
                    // AbStrUtil.isEmpty covers the null appCode of a fragment created without
                    // arguments.
                    params1.put("appCode", AbStrUtil.isEmpty(appCode) ? "qygk" : appCode);
                    params1.put("source", "0");
                    String u = AbStrUtil.getUrl(WebUrl.SHANDONG_UNIVERSITY, params1, true);

                    Intent learn = new Intent(getActivity(), WebMainActivity.class);
                    learn.putExtra("url", u);
                    startActivity(learn);

                } else if (pos == 2) {
                    StartActivity(OrganizationFilesActivity.class);
                } else {
                    StartActivity(QuestionnaireActivity.class);
                }
                break;
        }
    }


    /**
     * Clears saved user data, cookies and the analytics profile so that no session data remains
     * once the login screen opens.
     */
    private void clearUser() {
        UserUtis.clearEditorRes(getActivity());
        MyAppliaction.clearCookies(getActivity());
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Clears the user first, opens the login screen, then finishes the host activity so the back
     * button cannot return to this screen.
     */
    private void relogin() {
        clearUser();
        Intent i = new Intent(getActivity(), LoginPhoneActivity.class);
        try {
            startActivity(i);
        } catch (Exception e) {
            startActivity(i);
        }
        getActivity().finish();
    }

    /**
     * Shows a progress dialog and requests a login URL for the given type; the
     * KNOWLEDGEINFO_SUCESS branch of onRequestSucesss closes a dialog and opens the returned URL.
     */
    @Override
    public void onOmliDetails(String type) {
        showprocessdialog();
        HospitalServer.getDuiBaLoginUrl(this, tools.getValue("user_id"), type);
    }
}
