/*
 * Builds the home "常用" tab: a list fragment whose header holds a banner pager and a row showing
 * the unfinished checklist count, and whose rows are tools loaded page by page from
 * sale/querySaleContentInfoByParam. initChildView wires the header, adapter and branch picker,
 * then asks for the first page. onResume refreshes the unfinished count each time. Every server
 * reply arrives in onRequestSucesss under the request code given to MainBizImpl, and that code
 * picks the banner, count, help page or permission handling. Tapping a row passes token and
 * welcome-dialog checks; startIntent then opens a native screen or a web page based on link type
 * and tool code.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.customise.WhohhListActivity;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.adapter.WhohhGorupAdapter;
import com.zenbevia.base.BaseListFragment;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.BannerUtils;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.SaleContentInfo;
import com.zenbevia.vo.WhohhSumVo;
import com.zenbevia.vo.WhohhVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：顶部“常用”模块（未完成清单提示、banner广告位、功能入口列表）
 */

public class CustomisedWhohhFragment extends BaseListFragment<WhohhSumVo> implements View.OnClickListener, BannerUtils.OnTypeLiseter {
    //==========data
    private static final int QUERY_HELP = 0x183;
    /**
     * Request codes passed to MainBizImpl and matched again in onRequestSucesss, so each reply
     * lands in its own case.
     */
    private static final int COUNT = 0x184;
    private static final int UPDATE_USERINFO=0x220;

    //==========view
    LinearLayout llOutstanding;
    ViewPager mViewPager;
    TextView tvUnfinished;

    /**
     * Value of the checkUserPermissions reply that lets the user into organization management; any
     * other value shows the not-administrator tip.
     */
    private static final int SAUSERADMINSTATEOK = 1;
    WhohhGorupAdapter adapter;
    BannerUtils bannerLogic;

    String hospitalId;
    String hospitalName;
    int state;
    /**
     * Branch list filled in initChildView; the branch dialog's click handler uses the clicked
     * position as an index into this list.
     */
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();
    private HosAreaDialog hosAreaDialog;
    /**
     * Banners shown by the pager. Each banner reply clears it and refills it only with entries
     * whose advertisingPositionId is 1.
     */
    private List<BannerVo.DataBean> pagerList = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so the unfinished row is shown, updated or hidden again each
        // time the fragment returns.
        countUnfinishedChecklistByParam();

    }

    @Override
    protected int getListViewId() {
        return R.id.expandlistview;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customise_one;
    }

    @Override
    protected void initChildView() {
        // Asks for the banners of the current user and hospital before the header views are set
        // up.
        BannerServer.getBanner(this, tools.getValue("user_id"), tools.getValue("hospital"), 1);

        // bindViews adds the header view to listView, so it runs before setAdapter below.
        bindViews();
        hospitalId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));

        adapter = new WhohhGorupAdapter(getActivity(), dataBeanList);
        listView.setAdapter(adapter);
        // The header occupies list position 0, so row position n maps to dataBeanList index n - 1.
        // For example, tapping the first tool row (position 1) opens dataBeanList.get(0).
        listView.setOnItemClickListener((adapterView, view, position, l) -> {
            // Without a token the user is sent to log in again and nothing opens.
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                ((MainActivity) getActivity()).relogin(getActivity(), false);
                return;
            }
            // When isTastandTime is true the tool opens at once. Otherwise the welcome-dialog
            // check runs first, with flag true only for the APP/ORG tool, and a true result
            // cancels the tap.
            if (isTastandTime()) {
                startIntent(dataBeanList.get(position - 1));
            } else {
                boolean flag = false;
                WhohhSumVo vo = dataBeanList.get(position - 1);
                if (vo.getLinkType().equals("APP") && vo.getToolsCode().equals("ORG")) {
                    flag = true;
                }
                if (isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, flag)) {
                    return;
                } else {
                    startIntent(vo);
                }
            }
        });


        // Loading restarts at page 1; getListData sends this page with 10 rows per page.
        page = 1;
        getListData();
        hosAreaList.addAll(HospitalAreaVo.getHospitalAreaVoList(getActivity()));
        // Picking a branch closes the dialog and opens OrganizationUnitActivity with that branch's
        // name and id as string extras.
        hosAreaDialog = new HosAreaDialog(getActivity(), "选择分院", HospitalAreaVo.getHospitalAreaVoList(getActivity()), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                hosAreaDialog.dismiss();
                Intent intent = new Intent(getActivity(), OrganizationUnitActivity.class);
                intent.putExtra("branchName", "" + hosAreaList.get(position).getDeptName());
                intent.putExtra("branchId", "" + hosAreaList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up the header widgets, attaches the header to the list and sizes the pager. The banner
     * starts with the still-empty pagerList and restarts when banner data arrives.
     */
    private void bindViews() {
        LinearLayout indicator = getHeadViewById(R.id.indicator);
        mViewPager = getHeadViewById(R.id.viewpager);
        llOutstanding = getHeadViewById(R.id.ll_outstanding);
        tvUnfinished = getHeadViewById(R.id.tv_unfinished);
        listView.addHeaderView(headView);
        llOutstanding.setOnClickListener(this);
        getHeadViewById(R.id.iv_custom_close).setOnClickListener(this);


        // Pager height keeps a 200:720 ratio to the screen width. A 1080 px wide screen gives 1080
        // * 200 / 720 = 300 px.
        int[] deviceWH = AbViewUtil.getDeviceWH(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(deviceWH[0], deviceWH[0] * 200 / 720);
        mViewPager.setLayoutParams(layoutParams);

        bannerLogic = new BannerUtils(getActivity(), mViewPager, this);
        bannerLogic.setIndicator(indicator);
        bannerLogic.startBanner(pagerList, "work_circle");
        bannerLogic.init();
    }

    /**
     * APP tools open native screens chosen by tool code; every other link type opens a web page
     * with the tool's url, id, name and code. An APP tool with an unlisted code does nothing.
     */
    public void startIntent(WhohhSumVo vo) {
        Intent intent = new Intent();
        if (vo.getLinkType().equals("APP")) {
            switch (vo.getToolsCode()) {
                case "WS":
                    // isPdcaVersion 1 selects the XH supervision home; any other value selects the
                    // standard one.
                    if (tools.getValue_int("isPdcaVersion") == 1) {
                        intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
                    } else {
                        intent.setClass(getActivity(), SupervisorHomeActivity.class);
                    }
                    intent.putExtra("toolsId", vo.getToolsId());
                    intent.putExtra("toolCode", vo.getToolsCode());
                    startActivity(intent);
                    break;
                case "WHOHH":
                    intent.setClass(getActivity(), HandHygieneActivity.class);
                    intent.putExtra("toolsId", vo.getToolsId());
                    intent.putExtra("toolCode", vo.getToolsCode());
                    startActivity(intent);
                    break;
                // ORG opens no screen here. It re-checks the welcome dialog with the stored
                // hospital, shows progress and asks the server for permissions. The
                // UPDATE_USERINFO case in onRequestSucesss finishes the navigation.
                case "ORG":
                    if (isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name"), true)) {
                        return;
                    }
                    showprocessdialog();
                    checkUserPermissions();
                    break;
            }
        } else {
            switch (vo.getToolsCode()) {
                // ZLXC differs from the default web branch only in its target activity and the
                // extra supervisionCode "ZLDC".
                case "ZLXC":
                    intent.setClass(getActivity(), WebMainActivity.class);
                    intent.putExtra("url", vo.getUrl());
                    intent.putExtra("toolsId", vo.getToolsId());
                    intent.putExtra("title", vo.getToolsName());
                    intent.putExtra("toolName", vo.getToolsName());
                    intent.putExtra("toolCode", vo.getToolsCode());
                    intent.putExtra("supervisionCode", "ZLDC");
                    startActivity(intent);
                    break;
                default:
                    intent.setClass(getActivity(), WorkWebActivity.class);
                    intent.putExtra("url", vo.getUrl());
                    intent.putExtra("toolsId", vo.getToolsId());
                    intent.putExtra("title", vo.getToolsName());
                    intent.putExtra("toolName", vo.getToolsName());
                    intent.putExtra("toolCode", vo.getToolsCode());
                    startActivity(intent);
                    break;
            }
        }
    }

    //==========show dialog

    public void showWelcomeDialog(String msg) {
        DyUtils.showTips(getActivity(), msg);
    }

    /**
     * 获取headView的IdView
     */
    protected <VT extends View> VT getHeadViewById(@IdRes int id) {
        return (VT) headView.findViewById(id);
    }


    //==========request
    public void checkUserPermissions() {
        // The empty body is sent under UPDATE_USERINFO; the reply's data decides whether
        // organization management opens.
        JSONObject job = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, getActivity(), UPDATE_USERINFO, job, "user/checkUserPermissions");
    }
    //统计未完成清单数
    public void countUnfinishedChecklistByParam() {
        // The empty body is sent under COUNT; the reply's integer data drives the unfinished row.
        JSONObject job = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, COUNT, job, "sale/countUnfinishedChecklistByParam");
    }

    //广告帮助信息
    public void queryHelpInfoByParam() {
        JSONObject job = new JSONObject();
        try {
            // Asks for the help page of the "home" location; the QUERY_HELP reply opens its url in
            // a web screen.
            job.put("locationCode", "home");
            MainBizImpl.getInstance().onComomReq(this, QUERY_HELP, job, "sale/queryHelpInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getListData() {
        // Sale goods ids come from a stored JSON list and are sent with the page and a page size
        // of 10. Gson serialises the object, which is then parsed back into a JSONObject for the
        // request helper.
        List<Integer> goodIds = GsonUtils.getList(tools.getValue("saleGoodIds"), Integer.class);
        SaleContentInfo contentInfo = new SaleContentInfo();
        contentInfo.setSaleGoodIds(goodIds);
        contentInfo.setPage(page);
        contentInfo.setRows(10);
        String gson = TaskUtils.gson.toJson(contentInfo);
        try {
            JSONObject job = new JSONObject(gson);
            MainBizImpl.getInstance().onComomReq(this, 0x111, job, "sale/querySaleContentInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject jobjson) {
        setSupervisionData(jobjson);
    }

    private void setSupervisionData(JSONObject body) {
        // Parses the data object as WhohhVo and appends its rows, so each loaded page adds to
        // dataBeanList rather than replacing it.
        WhohhVo vo = (WhohhVo) GsonUtils.JsonToObject(body.optJSONObject("data").toString(), WhohhVo.class);
        dataBeanList.addAll(vo.getRows());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject body) {
        // super runs first, so the base list handling sees every reply before the cases here.
        super.onRequestSucesss(requestCode, body);
        switch (requestCode) {
            case QUERY_HELP:
                JSONObject job = body.optJSONObject("data");
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebMainActivity.class);
                intent.putExtra("title", "需要title");
                intent.putExtra("url", job.optString("url"));
                startActivity(intent);
                break;
            case COUNT:
                // A count above zero shows the row; for example, 3 gives "未完成3项". Zero, or a
                // missing value for which optInt returns 0, hides it.
                int count = body.optInt("data");
                if (count > 0) {
                    llOutstanding.setVisibility(View.VISIBLE);
                    tvUnfinished.setText("未完成" + count + "项");
                } else {
                    llOutstanding.setVisibility(View.GONE);
                }
                break;
            // A reply whose data is a plain url string opens in ReportWebViewDemo.
            case 0x110:
                String url = body.optString("data");
                intent = new Intent();
                intent.setClass(getActivity(), ReportWebViewDemo.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "橄榄商城");
                startActivity(intent);
                break;
            case UPDATE_USERINFO:
                // data arrives as a string and is parsed to an int, and only 1 passes. With one
                // branch, the stored current branch opens directly. With several, the picker
                // dialog opens, and with none a tip says no branch is set.
                int data = AbStrUtil.getNotNullInt(body.optString("data"));
                if (data == SAUSERADMINSTATEOK) {
                    List<HospitalAreaVo.DataBean> hosAreaList = HospitalAreaVo.getHospitalAreaVoList(getActivity());
                    if (hosAreaList.size() > 0) {
                        if (hosAreaList.size() == 1) {
                            Intent intent1 = new Intent(getActivity(), OrganizationUnitActivity.class);
                            intent1.putExtra("branchName", tools.getValue("currentBranchName"));
                            intent1.putExtra("branchId", tools.getValue("currentBrachId"));
                            startActivity(intent1);
                        } else {
                            hosAreaDialog.showCenter();
                        }
                    } else {
                        showWelcomeDialog("贵院未设置院区，请联系管理员到后台“院区管理”进行设置!");
                    }
                } else {
                    showWelcomeDialog(getString(R.string.str_not_administrator));
                }
                break;
            case 0x1009:
                // The list is cleared first so a repeated reply cannot duplicate banners. Kept
                // entries restart the pager under the "customised" tag, and a failure inside the
                // loop is caught and printed.
                pagerList.clear();
                Log.d("dataBean",body.toString());
                BannerVo dataBean = TaskUtils.gson.fromJson(body.toString(), BannerVo.class);
                try {
                    for (BannerVo.DataBean bean : dataBean.getData()) {
                        if (bean.getAdvertisingPositionId() == 1)
                            pagerList.add(bean);
                    }
                    bannerLogic.startBanner(pagerList, "customised");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        // Any failed request closes the progress dialog.
        dismissdialog(listView);
        // A failed 0x1009 request restarts the banner with whatever pagerList holds. The null
        // check covers a failure that arrives before bindViews has created bannerLogic.
        if (requestCode == 0x1009) {
            if (bannerLogic != null) {
                bannerLogic.startBanner(pagerList, "customised");
                bannerLogic.init();
            }
        }
    }

    @Override
    public void onRefreshAdapter() {

    }

    //==========click
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_outstanding://清单
                // Opening the checklist screen also goes through the welcome-dialog check.
                if (isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false)) {
                    return;
                }
                StartActivity(WhohhListActivity.class);
                break;
            case R.id.iv_custom_close:
                // Confirming hides the row only until the next onResume count reply finds
                // unfinished items again.
                showFirstDialog("确定隐藏该清单吗？", "如还有未完成事项，重新启动或登录后还能看到该入口。", "取消", "确定", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        llOutstanding.setVisibility(View.GONE);
                        fristDialog.dismiss();
                    }
                });
                break;
        }
    }

    //==========banner onclick
    @Override
    public void onOmliDetails(String code) {//获取兑吧登录地址
        // A banner tap with a code shows progress and asks HospitalServer for a login url for the
        // current user and that code.
        showprocessdialog();
        HospitalServer.getDuiBaLoginUrl(this, tools.getValue("user_id"),
                code);
    }
}
