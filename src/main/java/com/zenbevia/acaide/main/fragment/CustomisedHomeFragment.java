/*
 * Builds a home screen that lists the user's enabled work tools, grouped by category, under a
 * banner header, and sends a tap on a tool to the matching screen. onCreateView inflates the
 * layout once and reuses rootView after that; initView requests banners, reads stored user values,
 * sets up the list with its header, prepares the newbie guide and starts the banner. Each onResume
 * rebuilds groupList from MyAppliaction.getToolsState() and asks the server for the module list.
 * Replies come back through onRequestSucesss and onRequestFail and are told apart by request codes
 * such as GET_MODULE, 4105 and 274. A tool tap goes from ItemAdapter's click handler to
 * startIntent, which may first show a one-time GuideDialog; toolsId, toolsCode and tName carry the
 * tapped tool into the later 274 handling.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.main.setting.SystemModuleActivity;
import com.zenbevia.acaide.sensory.SensoryControlActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.GuideDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.BannerUtils;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.vo.ModuleVo;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.search.CheckSearchActivity;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestInterface, so network results for requests passed `this` arrive in
 * onRequestSucesss, onRequestFail or onRequestErro. Implements BannerUtils.OnTypeLiseter, so
 * banner taps call onOmliDetails.
 */
public class CustomisedHomeFragment extends BaseFragment implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener, BannerUtils.OnTypeLiseter {

    PullToRefreshListView expandlistview;
    GroupAdater adapter;
    List<WorkToolsVo> groupList;
    /**
     * Set to getActivity() only on the first inflation in onCreateView, and used by both adapters
     * and the database helper.
     */
    Context mcontext;
    /**
     * Read from the stored "state" value. In the tile click handler, state 6 with openState 3
     * shows a tip instead of opening the tool.
     */
    int state;

    /**
     * tName, toolsCode and toolsId are overwritten by each startIntent call. The 274 success and
     * failure branches read them later, so they always describe the most recently tapped tool.
     */
    String tName;
    String toolsCode;
    int toolsId;
    /**
     * Built in guideNewbie, shown only after a GET_MODULE success, and removed and set to null in
     * onDestroy.
     */
    Controller controller;
    String hospitalId;
    String hospitalName;
    /**
     * Request code passed to onComomReq in getMoudles and matched in onRequestSucesss to handle
     * the module list reply.
     */
    private static final int GET_MODULE = 386;
    private GuideDialog guideDialog;
    private View headView;
    ViewPager viewPager;
    LinearLayout llSearchCheck;
    private ListView listViewHerad;
    BannerUtils bannerLogic;
    /**
     * Shared with bannerLogic through startBanner. The 4105 branch clears and refills it in place.
     */
    private List<BannerVo.DataBean> pagerList = new ArrayList<>();
    /**
     * Shown instead of the list when no group has any enabled tool.
     */
    LinearLayout empertyLay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is created once and kept across view recreations. A View can have only one
        // parent, and adding it while still attached throws IllegalStateException, so a reused
        // rootView is detached from its old parent first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.customise_two, container, false);
            // The header is inflated without a parent so that bindViews can add it to the list as
            // a header view.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_customised, null);
            groupList = new ArrayList<>();
            mcontext = getActivity();
            // Runs after groupList and mcontext are set, because initView builds the adapter from
            // both.
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    private void initView() {
        // Banner request; its reply is handled in the 4105 branch of onRequestSucesss, which fills
        // pagerList.
        BannerServer.getBanner(this,tools.getValue("user_id"),tools.getValue("hospital"),1);
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        hospitalId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        expandlistview = rootView.findViewById(R.id.expandlistview);
        empertyLay = findView(R.id.empertylay);
        findView(R.id.to_open).setOnClickListener(this);
        // The adapter holds the same groupList instance, so the clear and add calls in initTools
        // show up after notifyDataSetChanged.
        adapter = new GroupAdater(mcontext, groupList);
        expandlistview.setAdapter(adapter);
        // Only builds the guide controller. Showing it waits for the module list reply.
        guideNewbie();
        bindViews();
    }

    //初始化控件
    private void bindViews() {
        // These views live in the header layout, not in rootView, so they are found through
        // headView.
        LinearLayout indicator = getHeadViewById(R.id.indicator);
        viewPager = getHeadViewById(R.id.viewpager);
        llSearchCheck = getHeadViewById(R.id.ll_search_check);
        listViewHerad = expandlistview.getRefreshableView();
        listViewHerad.addHeaderView(headView);
        // DISABLED turns off the pull gestures, so the view acts as a plain list with a header.
        expandlistview.setMode(PullToRefreshBase.Mode.DISABLED);

        llSearchCheck.setOnClickListener(this);

        int[] sizes = AbViewUtil.getDeviceWH(getActivity());
        // The banner height follows the screen width at a 200:720 ratio. A 1080 px wide screen
        // gives 1080 * 200 / 720 = 300 px; multiplying before dividing keeps the integer result
        // from losing precision.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(sizes[0], sizes[0] * 200 / 720);
        viewPager.setLayoutParams(params);
        bannerLogic = new BannerUtils(getActivity(), viewPager, this);
        bannerLogic.setIndicator(indicator);
        // Starts with the still-empty pagerList; a banner reply later restarts it with the
        // "customised" tag.
        bannerLogic.startBanner(pagerList, "work_circle");
        bannerLogic.init();
    }

    /**
     * VT is inferred from the assignment target, so call sites need no cast. A target type that
     * does not match the view throws ClassCastException at the assignment.
     */
    protected <VT extends View> VT getHeadViewById(@IdRes int id) {
        return headView.findViewById(id);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The tool list is rebuilt on every resume, so changes made in SystemModuleActivity show
        // up on return.
        initTools();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_open:
                StartActivity(SystemModuleActivity.class);
                break;
            case R.id.ll_search_check:
                // An empty stored token sends the user to relogin through the host, which must be
                // a MainActivity for the cast to succeed.
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                } else {
                    // When isShowWelcomeDialog returns true, navigation to the search screen stops
                    // here.
                    if (isShowWelcomeDialog(mcontext, hospitalId, hospitalName, false))
                        return;
                    StartActivity(CheckSearchActivity.class);
                }
                break;

        }
    }

    private void initTools() {
        List<WorkToolsVo> list = MyAppliaction.getToolsState();
        boolean isEmpy = true;
        // Cleared before the refill, so repeated resumes do not duplicate groups.
        groupList.clear();
        for (WorkToolsVo workToolsVo : list) {

            // Groups whose name contains "区域服务" are skipped unless the stored boolean "qyzk" is
            // true.
            if (!tools.getValue_boolean("qyzk") && workToolsVo.getGroupName().contains("区域服务")) {
                continue;
            }
            List<TaskTypePopVo> childrens = new ArrayList<>();


            // Only children with openState 1 are kept. A single kept child anywhere makes isEmpy
            // false.
            for (TaskTypePopVo data : workToolsVo.getList()) {

                if (data.getOpenState() == 1) {
                    childrens.add(data);
                    isEmpy = false;
                }
            }
            // Builds a new group object instead of filtering the source list, so the list returned
            // by MyAppliaction is left unchanged.
            WorkToolsVo vo = new WorkToolsVo();
            vo.setGroupName(workToolsVo.getGroupName());
            vo.setList(childrens);
            // A group is added even when it has no children; GroupAdater hides such rows.
            groupList.add(vo);

        }
        expandlistview.setFocusable(false);

        // isEmpy is still true only when no group had an open child. For example, two groups whose
        // tools all have openState 0 show the empty layout.
        if (isEmpy) {
            expandlistview.setVisibility(View.GONE);
            empertyLay.setVisibility(View.VISIBLE);
        } else {
            expandlistview.setVisibility(View.VISIBLE);
            empertyLay.setVisibility(View.GONE);
        }
        // The module request is sent before the empty check below, so it goes out even when
        // groupList is empty.
        getMoudles();
        // notifyDataSetChanged runs only when at least one group exists.
        if (ListUtils.isEmpty(groupList))
            return;
        adapter.notifyDataSetChanged();
    }


    /**
     * 新手引导页
     */
    private void guideNewbie() {
        try {
            // The label identifies this guide to NewbieGuide; changing the string makes the
            // library treat it as a separate guide.
            String guide = "work" + 20210926;
            controller = NewbieGuide.with(this)
                    .setLabel(guide)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            Log.e("TAG", "NewbieGuide onShowed: ");
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            Log.e("TAG", "NewbieGuide  onRemoved: ");
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .addGuidePage(getGuidePage(R.drawable.btmap_guide_book_work, false, "开始了解"))
                    .addGuidePage(getGuidePage(R.drawable.btmap_guide_work_title, false, "继续了解"))
                    .addGuidePage(getGuidePage(R.drawable.btmap_guide_work_whohh, false, "继续了解"))
                    .addGuidePage(getGuidePage(R.drawable.iv_guide_work_ws_bg, false, "继续了解"))
                    .addGuidePage(getGuidePage(R.drawable.bitmap_guide_book_end_bg, true, "开始去探索"))
                    .build();
        } catch (Exception e) {
            // Any failure while building is only printed. controller then stays null, and the null
            // checks elsewhere skip showing or removing it.
            e.printStackTrace();
        }
    }


    /**
     * 新增 引导页属性设置类
     *
     * @param bgImage    引导页的背景图片
     * @param isEnd      是否为末尾引导页
     * @param btnNumText 右下角动态绑定btn_next 的文案内容
     */
    private GuidePage getGuidePage(int bgImage, boolean isEnd, String btnNumText) {

        // Each page fades in and out over 600 ms. setFillAfter keeps the final alpha once the
        // animation ends.
        AlphaAnimation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        AlphaAnimation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        // The exit and next button ids are registered with the page layout. The inflate listener
        // below then sets each page's background, its next button text and its own exit listener.
        GuidePage mGuidePage = GuidePage.newInstance()
                .setLayoutRes(R.layout.view_guide_work_one, R.id.btn_exit, R.id.btn_next)
                .setEverywhereCancelable(false)//设置非锚点处不能点击消失
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view) {
                        LinearLayout llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
                        llBg.setBackgroundResource(bgImage);
                        final Button btnNext = (Button) view.findViewById(R.id.btn_next);
                        btnNext.setText(btnNumText);
                        final Button btnExit = (Button) view.findViewById(R.id.btn_exit);
                        btnExit.setVisibility(isEnd ? View.GONE : View.VISIBLE);
                        // The listener reads the controller field when clicked, not when the page
                        // is built, so it sees the controller that build() assigned. Removing it
                        // ends the whole guide from any page.
                        btnExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (controller != null) {
                                    controller.remove();
                                }
                            }
                        });
                    }
                })
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.testColor))    //引导页背景色透明
                .setEnterAnimation(enterAnimation)//设置进入动画
                .setExitAnimation(exitAnimation);//设置退出动画
        return mGuidePage;
    }


    private void getMoudles() {
        // No request is made without a hospital id, so the guide is never shown in that case.
        if (AbStrUtil.isEmpty(hospitalId))
            return;
        JSONObject obj = new JSONObject();
        try {
            obj.put("comId", hospitalId);
            // Asks for up to 200 rows in one request. If a put fails, the request is still sent
            // with whatever was already set.
            obj.put("rows", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_MODULE, obj, "tools/searchToolsInfos");
    }

    @Override
    public void onRequestSucesss(int what, JSONObject response) {
        // Every success first hides any progress dialog, whatever the request code.
        dismissdialog();
        switch (what) {
            case GET_MODULE:
                try {
                    // optString gives an empty string when "data" is missing, so parsing and the
                    // cache update are skipped.
                    if (!AbStrUtil.isEmpty(response.optString("data"))) {
                        List<ModuleVo> mList = TaskUtils.gson.fromJson(response.optString("data"), new TypeToken<List<ModuleVo>>() {
                        }.getType());
                        // The local ModuleVo table is replaced only when the server returns at
                        // least one module; an empty list keeps the old cache.
                        if (mList != null && mList.size() > 0) {
                            List<ModuleVo> mList2 = DataBaseHelper.getDbUtilsInstance(
                                    mcontext).findAll(ModuleVo.class);
                            if (null != mList2) {
                                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(ModuleVo.class);
                            }
                            DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mList);
                        }
                    }
                    // The guide is shown after any GET_MODULE success, even with empty data. An
                    // exception thrown earlier in this try skips showing it.
                    if (controller != null) {
                        controller.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4105:
                pagerList.clear();
                Log.d("dataBean", response.toString());
                BannerVo bannerVo = TaskUtils.gson.fromJson(response.toString(),BannerVo.class);
                try {
                    for (BannerVo.DataBean dataBean:bannerVo.getData()) {
                        // Only entries with advertising position 1 become banner pages. Entries
                        // with positions 1, 2 and 1 give two pages.
                        if (dataBean.getAdvertisingPositionId()==1) {
                            pagerList.add(dataBean);
                        }
                    }
                    // Restarts the banner on the refilled list with the "customised" tag.
                    bannerLogic.startBanner(pagerList, "customised");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 110:
                ToastUtils.showToast(getActivity(), "已通知管理员！");
                break;
            case 272:
                // The "data" string is opened as a URL in ReportWebViewDemo, with a fixed title.
                String url = response.optString("data");
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportWebViewDemo.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "橄榄商城");
                startActivity(intent);
                break;
            // Reply to the request sent by startCH. It logs a tool-usage event with tName, reads
            // data.count and opens CheckSheetActivity for the tool that startIntent recorded.
            case 274:
                dismissdialog();
                Map<String, String> hashMap = AbViewUtil.getMapSign();
                hashMap.put("Um_Key_ToolsName", tName);
                MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", hashMap);
                JSONObject obj = response.optJSONObject("data");
                int count = obj.optInt("count");
                Intent intent2 = new Intent();
                intent2.setClass(mcontext, CheckSheetActivity.class);
                intent2.putExtra("toolsId", toolsId);
                intent2.putExtra("toolCode", toolsCode);
                intent2.putExtra("title", tName);
                // The color extra is added only when ModuUtils has an entry for this tool code;
                // otherwise the activity gets no color.
                if (ModuUtils.getHansMap().get(toolsCode) != null)
                    intent2.putExtra("color", ((Integer) ModuUtils.getHansMap().get(toolsCode)).intValue());
                intent2.putExtra("count", count);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                break;
        }
    }

    @Override
    public void onRequestErro(String error, int what) {
        // Error path: hides the dialog bound to the list and shows the error text as a toast.
        dismissdialog(expandlistview);
        ToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner, removes the guide and nulls controller so the exit-button listener and
        // the GET_MODULE branch no longer act on it, then dismisses any open intro dialog.
        if (bannerLogic != null) {
            bannerLogic.cacle();
        }
        if (controller != null) {
            controller.remove();
            controller = null;
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    @Override
    public void onRequestFail(int what) {
        dismissdialog(expandlistview);
        switch (what) {
            // A failed count request still opens the check sheet, with count 0, so the user is not
            // blocked.
            case 274:
                Intent intent2 = new Intent();
                intent2.setClass(mcontext, CheckSheetActivity.class);
                intent2.putExtra("toolsId", toolsId);
                intent2.putExtra("toolCode", toolsCode);
                intent2.putExtra("title", tName);
                intent2.putExtra("count", 0);
                if (ModuUtils.getHansMap().get(toolsCode) != null)
                    intent2.putExtra("color", ((Integer) ModuUtils.getHansMap().get(toolsCode)).intValue());
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                break;
            // On banner failure the banner restarts with whatever pagerList already holds,
            // possibly the last good data or nothing.
            case 4105:
                if (bannerLogic != null) {
                    bannerLogic.startBanner(pagerList, "customised");
                    bannerLogic.init();
                }
                break;
        }
    }


    /**
     * Records a click event, then picks the tool id: the item's own id when positive, otherwise a
     * lookup by type name.
     */
    public void startIntent(TaskTypePopVo item) {
        Intent intent = new Intent();
        String typeName = item.getTypeName();
        String name = item.getName();
        MobclickAgent.onEvent(mcontext, "tools_" + typeName, "点击" + name);
        if (item.getId() > 0)
            toolsId = item.getId();
        else
            toolsId = getToolsId(typeName);
        // The code and name are stored before the switch because the 274 callbacks read them after
        // the network reply.
        toolsCode = typeName;
        tName = name;
        String itemString = "";
        // The WHOHH, WS and default branches show an intro dialog the first time; the others open
        // their screen directly.
        switch (typeName) {
            case "WHOHH":

                itemString = getItemString("WHOHH");
                // An empty stored value under the per-type key means the intro has not been
                // confirmed yet. Confirming stores "ed", so later taps skip the dialog.
                boolean isFirstWhohh = AbStrUtil.isEmpty(tools.getValue(itemString));
                if (isFirstWhohh) {
                    List<String> list = new ArrayList<>();
                    list.add("进入某科室/病区");
                    list.add("观察手卫生(可同时观察多个时机)");
                    list.add("录入观察数据并记录问题");
                    list.add("发现问题，同步发起改进任务");
                    list.add("获得手卫生观察报告");
                    // itemString is reassigned within the method, so it is not effectively final;
                    // this final copy lets the anonymous listener capture it.
                    String finalItemString = itemString;
                    showGuideDialog("手卫生介绍", "手卫生依从性专项观察", list, new GuideDialog.OpenClick() {
                        @Override
                        public void onBtnNestLienster() {
                            try {
                                tools.putValue(finalItemString, "ed");
                                startWHOHH(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    // Repeat visits go straight to the hand hygiene screen.
                    startWHOHH(intent);
                }
                break;
            case "WS":
                itemString = getItemString("WS");
                boolean isFirstWs = AbStrUtil.isEmpty(tools.getValue(itemString));
                if (isFirstWs) {
                    List<String> list = new ArrayList<>();
                    list.add("发现问题");
                    list.add("发起改进任务");
                    list.add("分析问题并改进");
                    list.add("改进评价效果");
                    list.add("获得改进报告");
                    String finalItemString1 = itemString;
                    showGuideDialog("督导本介绍", "需要院感科和临床科室协同使用", list, new GuideDialog.OpenClick() {
                        @Override
                        public void onBtnNestLienster() {
                            tools.putValue(finalItemString1, "ed");
                            startWs(intent);
                        }
                    });
                } else {
                    // Repeat visits go straight to the supervision screen.
                    startWs(intent);
                }
                break;
            case "ZLXC":
                intent.setClass(mcontext, WebMainActivity.class);
                intent.putExtra("url", WebUrl.ZLXC_URL);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolName", tName);
                intent.putExtra("toolCode", toolsCode);
                intent.putExtra("supervisionCode", "ZLDC");
                startActivity(intent);
                break;
            case "QYZK":
                intent.setClass(getActivity(), SensoryControlActivity.class);
                // This branch passes the item's app code and name instead of the stored tool
                // fields.
                intent.putExtra("appCode", item.getAppCode());
                intent.putExtra("name", item.getName());
                startActivity(intent);
                break;
            case "GLBG":
                StartActivity(ManagementReportActivity.class);
                break;
            case "HJWB":
                intent.setClass(mcontext, WorkWebActivity.class);
                // Always looks the id up by type name, even when the item carries a positive id.
                intent.putExtra("toolsId", getToolsId(typeName));
                intent.putExtra("title", name);
                intent.putExtra("toolName", name);
                intent.putExtra("toolCode", typeName);
                startActivity(intent);
                break;
            case "WHC":
                intent.setClass(mcontext, WorkWebActivity.class);
                intent.putExtra("url", WebUrl.NEED_WHC_URL);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("title", tName);
                intent.putExtra("toolName", tName);
                intent.putExtra("toolCode", toolsCode);
                startActivity(intent);
                break;
            // Every type code not listed above lands here. All such tools share the "CH" intro
            // key, so confirming the intro for one tool suppresses it for all of them.
            default:
                itemString = getItemString("CH");
                boolean isFirstCh2 = AbStrUtil.isEmpty(tools.getValue(itemString));
                if (isFirstCh2) {
                    List<String> list = new ArrayList<>();
                    list.add("进入某科室/病区");
                    list.add("进行防控措施执行依从性评价");
                    list.add("可查看管理要求和评价细则");
                    list.add("发现问题，同步发起改进任务");
                    list.add("获得防控措施查核报告");
                    list.add("推荐培训学习内容");
                    String finalItemString2 = itemString;
                    showGuideDialog("防控措施查核介绍", "分为全院督导、器械相关感染等多个服务单元", list, new GuideDialog.OpenClick() {
                        @Override
                        public void onBtnNestLienster() {
                            tools.putValue(finalItemString2, "ed");
                            // startCH opens nothing itself; the screen opens from the 274 reply.
                            startCH();
                        }
                    });
                } else {
                    startCH();
                }
                break;
        }
    }

    /**
     * Appends the same fixed number used in the guide label, so each type gets its own stored key,
     * for example "WS" followed by that number.
     */
    private String getItemString(String typeName) {
        return typeName + "" + 20210926;
    }

    /**
     * Dismisses the intro dialog before leaving. A stored isPdcaVersion of 1 picks the XH
     * supervision screen; any other value picks the standard one.
     */
    private void startWs(Intent intent) {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", toolsId);
        intent.putExtra("toolCode", toolsCode);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * Starts the screen first and dismisses the intro dialog afterwards. The transition override
     * uses the same animation for enter and exit.
     */
    private void startWHOHH(Intent intent) {
        intent.setClass(mcontext, HandHygieneActivity.class);
        intent.putExtra("toolsId", toolsId);
        intent.putExtra("toolCode", toolsCode);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    /**
     * Shows a progress dialog that the 274 success or failure branch hides. Either branch then
     * opens CheckSheetActivity with the count, or with 0 on failure.
     */
    private void startCH() {
        showprocessdialog();
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        SensoryServer.ReportExampleCount(274, toolsId, this,
                "report/hasSummaryReportExampleCount");
    }


    /**
     * One row per group. Each row holds a GridView of that group's tools, bound to its own
     * ItemAdapter.
     */
    private class GroupAdater extends DYSimpleAdapter<WorkToolsVo> {

        GroupAdater(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_modle_item_adapter;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: child views are looked up once per inflated row and kept in
            // the view's tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.txt = findView(convertView, R.id.txt);
                holder.mMore = findView(convertView, R.id.btn_more_service);
                holder.list_item = findView(convertView, R.id.list_item);
                holder.ll_content = findView(convertView, R.id.ll_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows of groups with no open tools are hidden. initTools keeps such groups, so this
            // is the only place they are suppressed.
            if (ListUtils.isEmpty(groupList.get(position).getList())) {
                holder.ll_content.setVisibility(View.GONE);
                holder.list_item.setVisibility(View.GONE);
            } else {
                holder.ll_content.setVisibility(View.VISIBLE);
                holder.list_item.setVisibility(View.VISIBLE);
                holder.txt.setText(groupList.get(position).getGroupName());
                // A new ItemAdapter is created on every bind, which works with recycled rows
                // because the grid always gets the current group's list.
                ItemAdapter adapter = new ItemAdapter(mcontext, groupList.get(position).getList());
                holder.list_item.setAdapter(adapter);
                // The "more" button opens the same module settings screen as the to_open view.
                holder.mMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        StartActivity(SystemModuleActivity.class);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            TextView txt;
            Button mMore;
            GridView list_item;
            LinearLayout ll_content;
        }
    }


    /**
     * Binds one tool tile: its name, an icon from a URL or a bundled drawable, an optional trial
     * badge, an animated badge for GLBG, and the click routing that leads to startIntent.
     */
    class ItemAdapter extends DYSimpleAdapter<TaskTypePopVo> {
        final CustomisedHomeFragment fragment = CustomisedHomeFragment.this;

        ItemAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.img_top_txt_down;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.img = findView(convertView, R.id.img);
                holder.img2 = findView(convertView, R.id.img2);
                holder.img3 = findView(convertView, R.id.img3);
                holder.txt = findView(convertView, R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The adapter's list holds TaskTypePopVo items, so the cast matches the list given by
            // GroupAdater.
            final TaskTypePopVo item = (TaskTypePopVo) getItem(position);
            holder.txt.setText(item.getName());

            int imgId = 0;
            // For a remote icon, the size of the first bundled module image is read so the
            // downloaded icon loads at the same width and height as the built-in icons.
            if (!AbStrUtil.isEmpty(item.getIcon())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                BitmapFactory.decodeResource(getResources(), ModuUtils.modueImg2[0], options);

                int h = options.outHeight;
                int w = options.outWidth;

                Glide.with(context).load(item.getIcon())
                        .apply(AbViewUtil.getOptions(R.drawable.iv_accused_of))
                        .override(w, h)
                        .into(holder.img);
            } else {
                // Without a remote icon, the drawable is chosen by type code.
                imgId = ModuUtils.getImgId(item.getTypeName());
                holder.img.setImageResource(imgId);
            }
            // In the trial build, img2 is INVISIBLE (space kept) for WS and WHOHH and visible for
            // all other tools. Outside it, img2 is GONE.
            if (WebUrl.TRIAL_VERSION) {
                if (item.getTypeName().equals("WS") || item.getTypeName().equals("WHOHH")) {
                    holder.img2.setVisibility(View.INVISIBLE);
                } else {
                    holder.img2.setVisibility(View.VISIBLE);
                }
            } else {
                holder.img2.setVisibility(View.GONE);
            }

            // Only GLBG tiles show img3, driven by a frame animation whose frames come from the ps
            // array resource.
            if(item.getTypeName().equals("GLBG")){
                holder.img3.setVisibility(View.VISIBLE);
                int[] ps =AbStrUtil.getRes(getActivity(),R.array.ps);
                FrameAnimation frame=new FrameAnimation(holder.img3, ps, 300, true);
               frame.setAnimationListener(new FrameAnimation.AnimationListener() {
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
            }else {
                // INVISIBLE instead of GONE keeps the tile layout the same as GLBG tiles.
                holder.img3.setVisibility(View.INVISIBLE);
            }

            // Click routing: no token leads to relogin; isTastandTime() true opens the tool at
            // once; otherwise openState 3 with state 6 shows a tip, and other items may be stopped
            // by the welcome dialog.
            convertView.setOnClickListener(v -> {
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                } else {
                    if(isTastandTime()){
                        startIntent(item);
                    }else {
                        if (item.getOpenState() == 3) {
                            if (state == 6) {
                                DyUtils.showTips(getActivity(), "认证信息已修改，待管理员" + tools.getValue("adminName") + "审核;您可以用之前的认证信息做督查", "知道了", new CustomisedHomeOpenModuleClick(this, item));
                                return;
                            }
                            startIntent(item);
                        } else {
                            boolean isNoMobile = false;
                            // ZLXC and QYZK pass isNoMobile true to the welcome dialog check;
                            // every other type passes false.
                            if (item.getTypeName().equals("ZLXC") || item.getTypeName().equals("QYZK")) {
                                isNoMobile = true;
                            } else {
                                isNoMobile = false;
                            }
                            if (isShowWelcomeDialog(mcontext, hospitalId, hospitalName, isNoMobile))
                                return;

                            startIntent(item);
                        }
                    }

                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView txt;
            ImageView img;
            ImageView img2;
            ImageView img3;
        }
    }


    /**
     * Banner tap callback: shows a progress dialog and requests a login URL for the user and the
     * string from the banner.
     */
    @Override
    public void onOmliDetails(String obj) {
        showprocessdialog();
        HospitalServer.getDuiBaLoginUrl(this, tools.getValue("user_id"), obj);
    }

    /**
     * A single GuideDialog is created lazily and reused. Its content and button listener are
     * replaced on each call.
     */
    protected void showGuideDialog(String title, String etitle, List<String> businessHint, GuideDialog.OpenClick listener) {
        if (guideDialog == null) {
            guideDialog = new GuideDialog(getActivity());
        }
        guideDialog.show();
        guideDialog.setContentView(title, etitle, businessHint);
        guideDialog.setButtomClick(listener);
        WindowManager.LayoutParams params = guideDialog.getWindow().getAttributes();
        int mScreenWidth = AbViewUtil.getScreenWidth(getActivity());
        // Width is the screen width minus 60 dp. On a 1080 px screen where 60 dp converts to 180
        // px, the dialog is 900 px wide.
        params.width = mScreenWidth - AbViewUtil.dp2Px(getActivity(), 60);

        guideDialog.getWindow().setAttributes(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
