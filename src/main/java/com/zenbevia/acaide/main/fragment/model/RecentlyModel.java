/*
 * Fetches pages of the user's recently used indexes and passes the replies to a DataListener.
 * getData sends a request only when both a token and a hospital are stored; it uses code 1002 and
 * the current page, which advances after each reply that has rows. A common-index toggle stores
 * its list position first. Its 1305 reply logs an analytics event, flips isCommon on theCurList at
 * that position and reports the position. Every reply, error or failure clears the progress and
 * refresh indicators.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.content.Context;
import android.view.View;

import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecentlyModel implements RequestInterface {
    /**
     * Must hold the items that deletePosition refers to, because the 1305 reply indexes into it.
     */
    private List<TheUseBean> theCurList = new ArrayList<>();
    int page = 1;
    private DataListener mListener;
    /**
     * Set by setOrRemoveUserCommonIndex and read when the toggle reply arrives.
     */
    int deletePosition;
    ComPanyLable comPanyLable;
    ToolSeverUtils mUtils;
    Tools tools;
    Context context;
    StartIntentBean startIntentBean;
    public RecentlyModel(Context context, DataListener listener, ComPanyLable comPanyLable) {

        this.mListener = listener;
        this.comPanyLable = comPanyLable;
        this.context=context;
        this.tools = MyAppliaction.getTools();
        mUtils = ToolSeverUtils.getInstace();
    }


    @Override
    public void onRequestSucesss(int _method, JSONObject json) {
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (_method) {
            case 1002:
                // With no rows, an empty string is loaded and page is kept. With rows, the array
                // text is loaded and page goes up by one.
                if (json.optJSONArray("rows") == null) {
                    mListener.loadData("");

                } else {
                    String data = json.optJSONArray("rows").toString();
                    mListener.loadData(data);
                    page++;
                }
                break;
            case 1312:
                mListener.toHome(json);

                break;
            case 1305:

                // The flag flips 1→0 or 0→1. Each branch first sends an Um_Event_MyTools event
                // through MobclickAgent, using the base map from AbViewUtil.getMapSign plus two
                // more keys.
                if (theCurList.get(deletePosition).getIsCommon() == 1) {

                    Map<String, String> commonUmengMap = AbViewUtil.getMapSign();
                    commonUmengMap.put("Um_Key_AddOrCancel", "添加到常用");
                    commonUmengMap.put("Um_Key_SourcePage", "首页最近使用");
                    MobclickAgent.onEvent(context, "Um_Event_MyTools", commonUmengMap);
                    mListener.showToast("已从我的常用中移除！");
                    theCurList.get(deletePosition).setIsCommon(0);
                } else {

                    Map<String, String> commonUmengMap = AbViewUtil.getMapSign();
                    commonUmengMap.put("Um_Key_AddOrCancel", "添加到常用");
                    commonUmengMap.put("Um_Key_SourcePage", "首页最近使用");
                    MobclickAgent.onEvent(context, "Um_Event_MyTools", commonUmengMap);
                    mListener.showToast("已添加到我的常用！");
                    theCurList.get(deletePosition).setIsCommon(1);
                }

                // Reports the position of the toggled item to the listener.
                mListener.noData(deletePosition);
                break;

            case 274: {
                // startIntentBean must already be stored by startCh. The reply needs a data
                // object, and a missing count reads as 0.
                int count = json.optJSONObject("data").optInt("count");
                startIntentBean.setCount(count);
                mListener.startIntentCH(startIntentBean);
            }
            break;

        }
    }

    //获取数据
    public void getData() {
        // Without a stored token and hospital, no request is sent and no progress indicator is
        // shown.
        if ((!AbStrUtil.isEmpty(tools.getValue("token")) && !AbStrUtil.isEmpty(tools.getValue("hospital")))) {
            searchHistoryIndexListByUser();
        }

    }

    //历史
    public void searchHistoryIndexListByUser() {
        mListener.showPro();

        mUtils.searchHistoryIndexListByUser(1002, comPanyLable, page, this);
    }

    /**
     * No bean is saved here, so the 1312 reply passes only the JSON on to toHome.
     */
    public void getIndexEntryInfo(TheUseBean bean) {

        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(), bean.getIndexLibId(), this);
    }


    public void setOrRemoveUserCommonIndex(TheUseBean bean, int removePosition) {
        // The position is saved before the request so that the reply toggles the right item.
        this.deletePosition = removePosition;
        mListener.showPro();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(bean, this);

    }

    public void setComPanyLable(ComPanyLable comPanyLable) {
        this.comPanyLable = comPanyLable;
    }

    public ComPanyLable getComPanyLable() {
        return comPanyLable;
    }

    public int getPage() {
        return page;
    }

    /**
     * Lets paging be reset, for example to 1.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        mListener.dissmisPro();
        mListener.showToast(msg);
        mListener.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int requestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
    }

    public List<TheUseBean> getTheCurList() {
        return theCurList;
    }

    public void setTheCurList(List<TheUseBean> theCurList) {
        this.theCurList = theCurList;
    }

    public void onClickLisnter(View view) {

    }

    public interface DataListener extends PublicListener {
        void loadData(String data);
        void noData(int viewPosition);

        void onRefreshComplete();

        void toHome(JSONObject json);

        void startIntentCH(StartIntentBean bean);
    }


    //查询汇总报告示例数量
    public void startCh(StartIntentBean bean) {
        // Kept so the 274 reply can fill in its count.
        this.startIntentBean = bean;
        mListener.showPro();
        SensoryServer.ReportExampleCount(274, bean.toolsId, this, "report/hasSummaryReportExampleCount");
    }

}
