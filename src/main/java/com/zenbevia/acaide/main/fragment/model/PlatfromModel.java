/*
 * Fetches pages of the platform index list and passes the replies to a DataListener. Nothing is
 * requested at construction: getData sends the request under code 1002, and each reply that has
 * rows advances page. The entry-info and example-count calls save their bean first, so the 1312
 * and 274 replies can use it. Every reply, error or failure clears the progress and refresh
 * indicators.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.content.Context;
import android.view.View;

import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlatfromModel implements RequestInterface {
    private List<TableBean> dataList = new ArrayList<>();
    int page = 1;
    StartIntentBean startIntentBean;
    private DataListener mListener;
    ToolSeverUtils mUtils;
    Tools tools;
    ComPanyLable comPanyLable;
    TableBean curTableBean;
    Context context;
    public PlatfromModel(Context context,DataListener listener, ComPanyLable comPanyLable) {

        this.mListener = listener;
        this.comPanyLable = comPanyLable;
        // Stored key-value tool, read in searchPlatformOrCompanyIndexList for the token and
        // hospital values.
        this.tools = MyAppliaction.getTools();
        mUtils = ToolSeverUtils.getInstace();
        this.context = context;

    }


    @Override
    public void onRequestSucesss(int _method, JSONObject json) {
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (_method) {
            case 1002:
                // The boolean is true only when rows is absent, and then an empty string is
                // loaded. A reply with rows loads the array text with false and moves page on, for
                // example from 1 to 2.
                if (json.optJSONArray("rows") == null) {
                    mListener.loadData("", true);

                } else {
                    String data = json.optJSONArray("rows").toString();
                    mListener.loadData(data, false);
                    page++;
                }
                break;
            case 274: {
                // startCh must run first so that startIntentBean is set; a missing count reads as
                // 0.
                int count = json.optJSONObject("data").optInt("count");
                startIntentBean.setCount(count);
                mListener.startIntentCH(startIntentBean);
            }
            break;
            case 1312:
                // curTableBean is the bean saved by the latest getIndexEntryInfo.
                mListener.toHome(json,curTableBean);

                break;
        }
    }

    //获取数据
    public void getData() {
        searchPlatformOrCompanyIndexList();
    }

    //获取平台
    public void searchPlatformOrCompanyIndexList() {
        mListener.showPro();
        // When both a token and a hospital are stored, the query includes the company label. If
        // either is empty, the overload without the label is used instead. Both overloads use page
        // and code 1002.
        if (!AbStrUtil.isEmpty(tools.getValue("token")) && !AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            mUtils.searchPlatformOrCompanyIndexList(1002, comPanyLable, page, this);
        } else {
            mUtils.searchPlatformOrCompanyIndexList(1002, page, this);
        }

    }

    private void initData() {

        // Reads the text of the home_plat.json asset and loads it with the refresh flag set.
        String str = AbStrUtil.getAssetsStr(context, "home_plat.json");

        mListener.loadData(str, true);
    }

    public void getIndexEntryInfo(TableBean tableBean) {
        curTableBean = tableBean;
        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(tableBean.getToolsId(), tableBean.getIndexLibId(), this);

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

    public List<TableBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TableBean> dataList) {
        this.dataList = dataList;
    }

    public void onClickLisnter(View view) {

    }

    public interface DataListener extends PublicListener {
        void loadData(String data, boolean isRefresh);

        void onRefreshComplete();

        void toHome(JSONObject json,TableBean tableBean);

        void startIntentCH(StartIntentBean bean);
    }


    //查询汇总报告示例数量
    public void startCh(StartIntentBean bean) {
        // Saved so the 274 reply can set its count.
        this.startIntentBean = bean;
        mListener.showPro();
        SensoryServer.ReportExampleCount(274, bean.toolsId, this, "report/hasSummaryReportExampleCount");
    }

}
