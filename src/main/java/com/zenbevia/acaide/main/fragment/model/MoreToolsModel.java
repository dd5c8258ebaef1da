/*
 * Loads pages of index lists and passes each server reply to a DataListener, as raw JSON text or
 * as callbacks. The constructor asks for page 1 at once. After that, getData picks the
 * platform/company list or the user's history list, and both replies come back under SUCESS and
 * move PAGE on. The entry-info, common-toggle and example-count calls each save the object they
 * concern first, so the matching reply can use it. Every reply, error or failure clears the
 * progress and refresh indicators.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.view.View;

import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreToolsModel implements RequestInterface {

    /**
     * Set by startCh and read when the 274 reply arrives, so it is null until startCh runs.
     */
    StartIntentBean startIntentBean;
    /**
     * Request code shared by both list queries, so onRequestSucesss handles either reply the same
     * way.
     */
    public static final int SUCESS = 272;

    /**
     * Next page to ask for; it starts at 1 and advances only after a reply that carries a rows
     * array.
     */
    private int PAGE=1;
    List<Object> dataList=new ArrayList<>();
    private DataListener mListener;
    SearchManageBean bean;
    int refeshPosition;
    TableBean curTableBean;
    ToolSeverUtils mUtils;
  private ComPanyLable comPanyLable;


    public MoreToolsModel(DataListener listener, ComPanyLable comPanyLable, String title) {

        this.mListener=listener;
        this.comPanyLable=comPanyLable;
        mUtils=ToolSeverUtils.getInstace();
        // Asks for page 1 of the platform/company list before any getData call, whatever isSys the
        // label has.
        searchPlatformOrCompanyIndexList();
    }

    public int getPAGE() {
        return PAGE;
    }

    public ComPanyLable getComPanyLable() {
        return comPanyLable;
    }

    public void setComPanyLable(ComPanyLable comPanyLable) {
        this.comPanyLable = comPanyLable;
    }
    public static final int  REFESH_SUCESS=279;
    public static final    int  DELETE_SUCESS=275;
    @Override
    public void onRequestSucesss(int _method, JSONObject json) {
        // The indicators are cleared before dispatch, so they end even for codes the switch does
        // not handle.
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (_method) {

            case SUCESS:
                // With no rows, an empty string is loaded and PAGE stays, so the same page is
                // asked for again. With rows on PAGE 1, the array text is passed on and PAGE
                // becomes 2.
                if(json.optJSONArray("rows") == null){
                    mListener.loadData("");

                }else {
                    String data = json.optJSONArray("rows").toString();
                    mListener.loadData(data);
                    PAGE++;
                }
                break;
            case 1312:
                // Passes curTableBean, as last saved by getIndexEntryInfo(TableBean).
                mListener.toHome(json,curTableBean);

                break;
            case 1305:
                // refeshPosition must index dataList, and only a TheUseBean there is changed. Its
                // isCommon flips 1→0 or 0→1, the toast says which way, and the new value goes to
                // nofiell.
                if (dataList.get(refeshPosition) instanceof  TheUseBean){
                    TheUseBean bean=(TheUseBean) dataList.get(refeshPosition);
                    if (bean.getIsCommon()==1){
                        mListener.showToast("已从我的常用中移除！");
                        bean.setIsCommon(0);
                    }
                    else {
                        mListener.showToast("已添加到我的常用！");
                        bean.setIsCommon(1);
                    }

                    mListener.nofiell( bean.getIsCommon());
                }

                break;
            case 274:
                // The reply must carry a data object; optInt gives 0 when count is absent. The
                // count is set on the bean saved by startCh, which is then handed on.
                int count = json.optJSONObject("data").optInt("count");
                startIntentBean.setCount(count);
                mListener.startIntentCH(startIntentBean);
                break;
        }
    }

    public SearchManageBean getBean() {
        return bean;
    }

    public void setBean(SearchManageBean bean) {
        this.bean = bean;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }



    /**
     * Pairs by index with getKeyArr, so value 0 goes with the first label, 1 with the second and 2
     * with the third.
     */
    public List<Integer> getValueArr() {

        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);

        list.add(2);
        return list;
    }

    public List<String> getKeyArr() {

        List<String> list = new ArrayList<>();
        list.add("平台推荐");
        list.add("院内表格");
        list.add("最近使用");
        return list;
    }

    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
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

    public void  getIndexEntryInfo(TableBean tableBean){
        // Saved so that the 1312 reply can hand it to toHome.
        curTableBean=tableBean;
        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(tableBean.getToolsId(),tableBean.getIndexLibId(),this);

    }
    public void  getIndexEntryInfo(TheUseBean tableBean){

        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(tableBean.getToolsId(),tableBean.getIndexLibId(),this);
    }


    public void setOrRemoveUserCommonIndex(TheUseBean bean,int refeshPosition){
        // The position is stored before the request because the 1305 reply uses it to find the
        // item to toggle.
        this.refeshPosition=refeshPosition;
        mListener.showPro();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(bean,this);

    }

    //获取数据
    public void getData() {
        // An isSys of 0 or 1 selects the platform/company list, and any other value selects the
        // user's history list; both use the current PAGE.
        if(comPanyLable.getIsSys()==0 || comPanyLable.getIsSys()==1){
            searchPlatformOrCompanyIndexList();
        }else {
            searchHistoryIndexListByUser();
        }
    }

    //获取平台
    public void searchPlatformOrCompanyIndexList(){
        mListener.showPro();
        mUtils.searchPlatformOrCompanyIndexList(SUCESS,comPanyLable,PAGE,this);
    }
    //历史
    public void searchHistoryIndexListByUser(){
        mListener.showPro();
        mUtils.searchHistoryIndexListByUser(SUCESS,comPanyLable,PAGE,this);
    }
    public interface DataListener extends PublicListener {
        void loadData(String data);
        void onRefreshComplete();
        void startToActivity(int position);

        void nofiell(int refeshPosition);
        void toHome(JSONObject json,TableBean tableBean);
        void startIntentCH(StartIntentBean bean);
    }


    //点击内容list
    public void onClickTo(View view) {
        // The clicked view's id is passed on as the position.
        mListener.startToActivity(view.getId());
    }

    //查询汇总报告示例数量
    public void  startCh(StartIntentBean bean){
        // Kept so the 274 reply can fill in its count.
        this.startIntentBean=bean;
        mListener.showPro();
        SensoryServer.ReportExampleCount(274,bean.toolsId,this,"report/hasSummaryReportExampleCount");
    }
}
