/*
 * Drives the home screen: it chooses between a guest load and a logged-in load, sends requests
 * through BannerServer and MainBizImpl, and routes each reply by request code to one DataListener
 * method. Without a stored token or hospital, it fetches a home list and fills the statistics
 * circle from the bundled home_cicle.json asset. Otherwise it fetches banners, the user's list and
 * the monthly statistics, and builds a newbie-guide controller. The guide is built in advance,
 * shown only when monthly statistics arrive (code 4114), and taken down by closeController.
 * statisticsMonType is a 1-based index into the statistics list on both paths.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医院项目与控制器的连接点---首页
 */
public class HomeModel implements RequestInterface {

    Tools tools;
    Context context;
    private DataListener mListener;
    private ToolSeverUtils mUtils;
    /**
     * Matched as the literal 387 in onRequestSucesss, whose reply goes to hosarea.
     */
    private static final int GETHOSAREA = 387;

    /**
     * Null until guideNewbie builds it successfully, and set back to null by closeController.
     */
    Controller controller;
    private List<MonthStatisticsBean> statisticalModels;

    /**
     * 1-based: type 1 selects element 0. A value of 0 or one past the list size makes the get call
     * throw.
     */
    int statisticsMonType;

    public HomeModel(Context context, int type, DataListener listener) {

        this.mListener = listener;
        this.context = context;
        tools = MyAppliaction.getTools();
        statisticsMonType = type;
        mUtils = ToolSeverUtils.getInstace();
        // tools and mTools are both set from MyAppliaction.getTools(). getCicleData reads "postid"
        // through mTools and everything else through tools.
        mTools = MyAppliaction.getTools();
    }


    public void initService() {

        // An empty token or an empty hospital alone is enough to take the guest path, which builds
        // no guide.
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            initData();
        } else {
            // The trailing 4 matches the position id that the 4105 handler keeps when filtering
            // banners.
            BannerServer.getBanner(this, MyAppliaction.getTools().getValue("user_id"), MyAppliaction.getTools().getValue("hospital"), 4);
            fristData();
            // The guide is built after the requests are sent. The 4114 handler shows it only if
            // controller is already set when that reply arrives.
            guideNewbie();
        }
    }

    private void initData() {
        BannerServer.listForHome(this);
        initCicle();
    }

    private void initCicle() {

        // The asset is parsed on every call. With statisticsMonType 2, element 1 is passed to
        // loadCicle.
        statisticalModels = GsonUtils.getList(AbStrUtil.getAssetsStr(context, "home_cicle.json"), MonthStatisticsBean.class);
        MonthStatisticsBean b = statisticalModels.get(statisticsMonType - 1);
        mListener.loadCicle(b);
    }

    public void fristData() {

        listByUserId();
        getCicleData();
    }


    SearchManageBean bean;

    public SearchManageBean getBean() {
        return bean;
    }

    public void setBean(SearchManageBean bean) {
        this.bean = bean;
    }

    Tools mTools;


    public void listByUserId() {
        BannerServer.listByUserId(this);
    }

    public void getCicleData() {

        // An empty hospital or the value "999" uses the local asset and sends no statistics
        // request.
        if (AbStrUtil.isEmpty(tools.getValue("hospital")) || tools.getValue("hospital").equals("999")) {
            initCicle();
            return;
        }
        BannerServer.getMonthStatistics(mTools.getValue("postid"), this);

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        // Every code, whether known or not, first dismisses progress and ends the refresh.
        mListener.dissmisPro();
        mListener.onRefreshComplete();

        if (requestCode == 9) {//切换多部门


            mListener.onSwitchSuc(object);
        } else if (requestCode == 387) {//院区

            mListener.hosarea(object);

        } else if (requestCode == 28720) {//医院->三级节点缓存

            mListener.saveAreaChache(object);

        }else if (requestCode == 4105) {//广告位

            // Clearing first keeps repeated banner replies from piling up. Items with position ids
            // 4, 2, 4 leave two entries.
            pagerList.clear();
            Log.d("dataBean",object.toString());
            BannerVo bean = TaskUtils.gson.fromJson(object.toString(), BannerVo.class);
            // If the parsed data is null, the exception is caught here and setBanner is skipped.
            // The parse itself sits outside the try.
            try {
                for (BannerVo.DataBean dataBean : bean.getData()) {
                    if (dataBean.getAdvertisingPositionId() == 4) {
                        pagerList.add(dataBean);
                    }
                }
                mListener.setBanner(pagerList);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == 4114) {// 加载月度统计

            // When the data array is missing, the method returns quietly and the earlier
            // statistics and circle stay as they were.
            if (object.optJSONArray("data") == null) return;
            statisticalModels = GsonUtils.getList(object.optJSONArray("data").toString(), MonthStatisticsBean.class);
            MonthStatisticsBean monm = statisticalModels.get(statisticsMonType - 1);
            mListener.loadCicle(monm);
            // Shows the guide only after the circle is filled, and only if guideNewbie built a
            // controller.
            if (controller != null) {

                controller.show();// 显示新手引导
            }
        } else if (requestCode == 4112) {// 加载类型

            if (object.optJSONArray("data") == null) return;
            List<ModuleBean> list = GsonUtils.getList(object.optJSONArray("data").toString(), ModuleBean.class);
            mListener.setGridView(list);
        }
    }

    public List<MonthStatisticsBean> getStatisticalModels() {
        return statisticalModels;
    }

    public void setStatisticalModels(List<MonthStatisticsBean> statisticalModels) {
        this.statisticalModels = statisticalModels;
    }

    /**
     * Changes only the index used on the next load; the current circle is not redrawn.
     */
    public void setStatisticsMonType(int statisticsMonType) {
        this.statisticsMonType = statisticsMonType;
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        mListener.dissmisPro();
        mListener.showToast(msg);
        mListener.onRefreshComplete();
    }

    public List<BannerVo.DataBean> getPagerList() {
        return pagerList;
    }

    public void setPagerList(List<BannerVo.DataBean> pagerList) {
        this.pagerList = pagerList;
    }

    /**
     * The 4105 handler clears and refills whichever list is held here, so a list passed to
     * setPagerList is changed in place.
     */
    private List<BannerVo.DataBean> pagerList = new ArrayList<>();

    @Override
    public void onRequestFail(int requestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
    }

    /**
     * 切换多部门
     */
    public void switchBranch(String comId, String branchId) {

        // Progress is shown before the request. The code 9 reply carries the raw JSON to
        // onSwitchSuc.
        mListener.showPro();
        JSONObject obj = new JSONObject();
        try {
            obj.put("comId", comId);
            obj.put("workBranchId", branchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, context, 9, obj, "user/switchBranch");
    }

    /**
     * 获取院区
     */
    public void getHotAreData(String comId) {

        JSONObject obj = new JSONObject();
        try {
            // An empty comId returns before any request is sent, and no progress is shown on this
            // path. The code 387 reply goes to hosarea.
            if (AbStrUtil.isEmpty(comId)) {
                return;
            }
            obj.put("comId", comId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GETHOSAREA, obj, "dept/getAreaHospitalByParam");
    }

    /**
     * 新手引导方法
     *
     */

    private void guideNewbie() {
        // Any exception, such as a context that is not an Activity, is only printed. controller
        // then stays null and no guide ever shows.
        try {

            Builder builder = NewbieGuide.with((Activity) context)
                    .setLabel("HOME" + "")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            Log.e("TAG", "NewbieGuide onShowed: ");
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            Log.e("TAG", "NewbieGuide  onRemoved: ");
                        }
                    }).setOnPageChangedListener(new OnPageChangedListener() {

                        @Override
                        public void onPageChanged(int page) {

                        }
                    });

            // Adds a leading page when WebUrl.isControl is set, giving five pages instead of four.
            if (WebUrl.isControl) {
                builder.addGuidePage(getGuidePage(R.drawable.btmap_home_qy_end, false, false));
            }
            // isMore picks the view_more_tool layout for the first two common pages. isEnable is
            // true only for the last page.
            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_one, false, true));
            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_two, false, true));
            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_three, false,false));
            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_end, true,false));

            controller = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fades last 600 ms, and setFillAfter keeps the final alpha once each animation ends.
     */
    private GuidePage getGuidePage(final int drawable,final boolean isEnable, final boolean isMore) {

        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        GuidePage guidePage = GuidePage.newInstance()
                .setLayoutRes(isMore ? R.layout.view_more_tool : R.layout.view_home_layout, R.id.btn_exit, R.id.btn_next)
                .setEverywhereCancelable(false)//是否点击任意地方跳转下一页
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view) {
                        ImageView iv = view.findViewById(R.id.imageView);
                        iv.setImageResource(drawable);
                        Button btn = view.findViewById(R.id.btn_next);
                        Button btnExit = view.findViewById(R.id.btn_exit);
                        // On the last page the next button is hidden and the exit button is
                        // relabelled, so exit is the only way out.
                        if (isEnable) {
                            btn.setVisibility(View.GONE);
                            btnExit.setText("知道了");

                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                        // The exit button removes the whole guide, not just the page. The null
                        // check matters because closeController may already have cleared
                        // controller.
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
                .setBackgroundColor(ContextCompat.getColor(context, R.color.testColor))
                .setEnterAnimation(enterAnimation)//进入动画
                .setExitAnimation(exitAnimation);

        return guidePage;
    }


    /**
     * 切换院区
     */
    public void switchArea() {
        // Returns quietly without a stored hospital, before progress is shown. It sends the
        // hospital with "currentBrachId", and the 28720 reply goes to saveAreaChache.
        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) return;
        mListener.showPro();
        JSONObject obj = new JSONObject();
        try {
            obj.put("comId", tools.getValue("hospital"));
            obj.put("secondNodeID", tools.getValue("currentBrachId"));
            MainBizImpl.getInstance().onComomReq(this, 28720, obj, "dept/queryInpationAreaInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void closeController(){
        // Clearing the field means a later 4114 reply does not show the guide again.
        if (null != controller){
            controller.remove();
            controller = null;
        }
    }

    /**
     * Each handled reply code has one method here: 9 onSwitchSuc, 387 hosarea, 28720
     * saveAreaChache, 4105 setBanner, 4114 loadCicle, 4112 setGridView.
     */
    public interface DataListener extends PublicListener {
        void loadData(TemplateDataBean bean);

        void onRefreshComplete();

        void onSwitchSuc(JSONObject object);

        void hosarea(JSONObject object);

        void saveAreaChache(JSONObject object);

        void setGridView(List<ModuleBean> list);

        void setBanner(List<BannerVo.DataBean> pagerList);

        void loadCicle(MonthStatisticsBean bean);


    }

    /**
     * 点击工具事件
     */
    public void onClickLisnter(View view) {
    }

    public List<DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    List<DataBean> dataBeanList = new ArrayList<>();

    /**
     * Builds a new list on each call. The first block explains each statistic shown in the circle
     * and the second gives which data each role can see.
     */
    public List<String> getWenhaoList() {
        List<String> list = new ArrayList<>();
        list.add("数据指标说明：");
        list.add("培训人次：参加院内及科内学习任务的总人次");
        list.add("测评人次：参加院内及科内考试任务的总人次");
        list.add("督查任务：查核表抽查、自查、暗访总任务数");
        list.add("未达标项：查核表抽查、自查、暗访发现的未达标项总数");
        list.add("手卫生时机：手卫生抽查、自查、暗访手卫生总时机数");
        list.add("手卫生正确率：手卫生抽查、自查、暗访合计的正确率");
        list.add("手卫生依从率：手卫生抽查、自查、暗访的合计依从率");
        list.add("改进任务：督导本抽查、自查改进总任务数");
        list.add("角色数据权限说明：");
        list.add("1、医疗机构负责人、院感科主任查看全院数据");
        list.add("2、专职感控人员、科室负责人、护理单元负责人、兼职感控人员、感控督导员、感控督导员组长查看负责单元数");
        list.add("3、其他临床医务人员查看本单元数据");
        return list;
    }

}
