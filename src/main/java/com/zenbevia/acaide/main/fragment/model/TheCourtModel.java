/*
 * Loads a hospital's list of evaluation tables page by page, and lets the user toggle a table into
 * or out of their common list or start a report flow. Each public action shows progress and sends
 * a server request tagged with a numeric request code, with this model as the callback.
 * onRequestSucesss then dispatches on that code back to DataListener. Request methods store page,
 * deletePosition and startIntentBean in fields so the later response can act on the right page,
 * row or launch. Every callback hides progress and ends pull-refresh first.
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

public class TheCourtModel implements RequestInterface {

    ToolSeverUtils mUtils;
    ComPanyLable comPanyLable;
    private DataListener mListener;
    private List<TheUseBean> theCurList = new ArrayList<>();
    Tools tools;
    Context context;
    /**
     * Page number sent with request 1002. It starts at 1 and rises only when a response carries
     * rows, and setPage lets a caller start over from page 1 for a refresh.
     */
    int page = 1;
    StartIntentBean startIntentBean;
    /**
     * Row index stored by setOrRemoveUserCommonIndex and read when the 1305 response arrives, so a
     * second toggle sent before the first reply overwrites it.
     */
    int deletePosition;

    public TheCourtModel(Context context, DataListener mListener, ComPanyLable comPanyLable) {

        this.mListener = mListener;
        this.comPanyLable = comPanyLable;
        mUtils = ToolSeverUtils.getInstace();
        tools = MyAppliaction.getTools();
        this.context = context;
        // The first page is requested during construction, so the listener must already accept
        // showPro and later loadData calls.
        searchPlatformOrCompanyIndexList();
    }

    @Override
    public void onRequestSucesss(int qequestCode, JSONObject obj) {
        mListener.dissmisPro();
        // Refresh is ended before the switch, so a success with any request code, handled or not,
        // stops the refresh spinner.
        mListener.onRefreshComplete();

        switch (qequestCode) {

            //搜索院内常用系统所有评价表格
            case 1002:
                // With no rows array the view gets an empty string and page is not advanced, so
                // the next getData asks for the same page again.
                if (obj.optJSONArray("rows") == null) {
                    mListener.loadData("");
                } else {
                    String rows = obj.optJSONArray("rows").toString();
                    mListener.loadData(rows);
                    // Example: page 1 returns rows, so the next searchPlatformOrCompanyIndexList
                    // call sends page 2.
                    page++;
                }
                break;

            case 1312:
                // The whole response object is handed over unparsed.
                mListener.toHome(obj);

                break;

            case 1305: //我的常用 操作
                // The server toggle succeeded, so the row's flag flips from its current value: 1
                // becomes 0 with a removed toast, and anything else becomes 1 with an added toast.
                // Each branch also sends a MobclickAgent event recording the direction.
                if (theCurList.get(deletePosition).getIsCommon() == 1) {
                    Map<String, String> mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_AddOrCancel", "从常用中移除");
                    mapSign.put("Um_Key_SourcePage", "首页院内表格");
                    MobclickAgent.onEvent(context, "Um_Event_MyTools", mapSign);
                    mListener.showToast("已从我的常用中移除！");
                    theCurList.get(deletePosition).setIsCommon(0);
                } else {
                    Map<String, String> mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_AddOrCancel", "添加到常用");
                    mapSign.put("Um_Key_SourcePage", "首页院内表格");
                    MobclickAgent.onEvent(context, "Um_Event_MyTools", mapSign);
                    mListener.showToast("已添加到我的常用！");
                    theCurList.get(deletePosition).setIsCommon(1);

                }
                // Passes the stored index so the view can refresh just that row.
                mListener.noData(deletePosition);

                break;

            case 274://查询查询有多少次有总结没有上传
                // optInt yields 0 when data has no count. The value is written onto the bean saved
                // by startCh before that bean is handed to startIntentCH.
                int count = obj.optJSONObject("data").optInt("count");
                startIntentBean.setCount(count);
                mListener.startIntentCH(startIntentBean);

                break;
        }
    }

    public void getData() {

        searchPlatformOrCompanyIndexList();
    }

    /**
     * 搜索院内常用系统所有评价表格
     */
    public void searchPlatformOrCompanyIndexList() {
        // Without a stored token and hospital, nothing is requested and no progress is shown, so
        // the current list stays as it is.
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            return;
        }
        mListener.showPro();
        mUtils.searchPlatformOrCompanyIndexList(1002, comPanyLable, page, this);
    }

    /**
     * 查询量表详情
     *
     * @param bean
     */
    public void getIndexEntryInfo(TheUseBean bean) {
        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(), bean.getIndexLibId(), this);
    }

    /**
     * 我的常用的操作
     */
    public void setOrRemoveUserCommonIndex(TheUseBean bean, int deletePosition) {
        // The position must be stored before the request goes out, because the response only
        // carries its request code.
        this.deletePosition = deletePosition;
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

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onRequestErro(String result, int qequestCode) {

        mListener.dissmisPro();
        mListener.showToast(result);
        // Errors also end refresh, so a failed page load does not leave the spinner running.
        mListener.onRefreshComplete();

    }

    @Override
    public void onRequestFail(int qequestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();

    }

    public List<TheUseBean> getTheCurList() {
        return theCurList;
    }

    public void setTheCurList(List<TheUseBean> theCurList) {
        // Replacing the list also changes what a pending 1305 response indexes into with
        // deletePosition.
        this.theCurList = theCurList;
    }


    /**
     * 按钮点击监听
     *
     * @param v
     */
    public void onClickLisnter(View v) {

    }

    public void startCh(StartIntentBean startIntentBean) {
        this.startIntentBean = startIntentBean;
        mListener.showPro();
        // Sends the bean's toolsId under code 274, and the response fills in its count.
        SensoryServer.ReportExampleCount(274, startIntentBean.toolsId, this, "report/hasSummaryReportExampleCount");
    }

    public interface DataListener extends PublicListener {

        void loadData(String rows);

        void noData(int deletePosition);

        void onRefreshComplete();

        void startIntentCH(StartIntentBean startIntentBean);

        void toHome(JSONObject obj);
    }
}
