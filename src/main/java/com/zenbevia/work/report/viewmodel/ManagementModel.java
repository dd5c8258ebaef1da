/*
 * Loads, pages, deletes and rebuilds management reports for a list screen. Each request goes
 * through MainBizImpl with this object as callback and a flag that onRequestSucesss switches on.
 * The constructor searches at once on page 1, and each search reply carrying a data object
 * advances PAGE, so a refresh has to reset it with setPAGE first. The caller supplies dataList
 * through setDataList; delete and rebuild replies edit that list in place at the position recorded
 * when the request was sent, then nofiell asks the view to redraw.
 */
package com.zenbevia.work.report.viewmodel;

import android.view.View;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.ManagementReportBean;
import com.zenbevia.work.report.model.ReportDataBean;
import com.zenbevia.work.report.model.SearchManageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagementModel implements RequestInterface {

    /**
     * Request flags that route replies: search, delete and rebuild.
     */
    public static final  int SUCESS=272;
    public static final  int DELETE_SUCESS=275;

    public static final  int  REFESH_SUCESS=279;

    private DataListener mListener;
    /**
     * Next page to request; it starts at 1 and advances only on a search reply with data.
     */
    private int PAGE=1;
    private int searchTimeType;
    private String postId;
    SearchManageBean bean;
    List<ManagementReportBean> dataList;
    /**
     * Row positions recorded when a delete or rebuild is sent and read when its reply arrives;
     * only the latest of each is kept.
     */
    int delePosition ;
    int refeshPosition ;


    public int getPAGE() {
        return PAGE;
    }

    public int getSearchTimeType() {
        return searchTimeType;
    }


    public ManagementModel(DataListener mListener, int searchTimeType, String postId) {
        this.mListener = mListener;
        this.searchTimeType = searchTimeType;
        this.postId = postId;

        // bean is still null here, so the first search sends only searchTimeType and page.
        searchManagementReport();

    }




    @Override
    public void onRequestSucesss(int flag, JSONObject json) {
        mListener.dissmisPro();
        // Every outcome, including the error and failure paths, ends the pull-to-refresh state.
        mListener.onRefreshComplete();
        switch (flag) {
            case SUCESS://管理日志的列表数据
                // A reply without a data object yields an empty ReportDataBean and leaves PAGE
                // unchanged, so the next search asks for the same page again.
                if(null==json.optJSONObject("data")){
                    mListener.loadData(new ReportDataBean());
                }else {
                    ReportDataBean pointBean = (ReportDataBean) GsonUtils.JsonToObject(json.optJSONObject("data").toString(), ReportDataBean.class);
                    mListener.loadData(pointBean);
                    PAGE++;
                }
                break;

            case DELETE_SUCESS://删除成功
                // delePosition is an int, so the index overload of remove is used, dropping the
                // row recorded in delManagementReport.
                dataList.remove(delePosition);
                mListener.nofiell();
                mListener.showToast(json.optString("msg"));
                break;

            case REFESH_SUCESS:

                // optInt gives 0 when the reply has no numeric data, and that value becomes the
                // row's new state.
                int state= json.optInt("data");

                dataList.get(refeshPosition).setState(state);

                mListener.nofiell();
                break;


        }
    }

    public SearchManageBean getBean() {
        return bean;
    }

    public void setBean(SearchManageBean bean) {
        this.bean = bean;
    }

    public List<ManagementReportBean> getDataList() {

        // Never returns null. When the list is null or empty, a new detached list is returned, and
        // items added to it do not reach the model.
        return ListUtils.isEmpty(dataList) ? new ArrayList<ManagementReportBean>() : dataList;
    }

    public void setDataList(List<ManagementReportBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Pairs by index with getValueArr: picking "年" at index 2 maps to search value 4.
     */
    public List<String> getKeyArr() {
        List<String> arrKey = new ArrayList<>();
        arrKey.add("月");
        arrKey.add("季");
        arrKey.add("年");
        arrKey.add("专项");
        return arrKey;
    }


    public List<Integer> getValueArr() {
        List<Integer> arrValue = new ArrayList<>();

        arrValue.add(1);
        arrValue.add(2);
        arrValue.add(4);
        arrValue.add(5);

        return arrValue;
    }
    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
    }

    public void setSearchTimeType(int searchTimeType) {
        this.searchTimeType = searchTimeType;
    }

    @Override
    public void onRequestErro(String message, int flag) {
        mListener.dissmisPro();
        mListener.showToast(message);
        mListener.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int flag) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
    }

    /***
     * 重新生成报告
     * @param id
     * @param refeshPosition
     */
    public void reBuildReport(int id, int refeshPosition){
        mListener.showPro();
        this.refeshPosition=refeshPosition;

        try {
            JSONObject obj=new JSONObject();
            obj.put("arId",id);
            //重新生成报告地址  参数
            MainBizImpl.getInstance().onComomReq(this,REFESH_SUCESS, obj, "reportApply/reBuildReport");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void delManagementReport(int id,int delePosition){
        mListener.showPro();

        this.delePosition=delePosition;

        try {
            JSONObject obj=new JSONObject();
            obj.put("arId",id);
            //删除日志地址  参数
            MainBizImpl.getInstance().onComomReq(this,DELETE_SUCESS, obj, "report/delManagementReport");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The filter bean is serialised with Gson, the four list or map fields are stripped, and
     * searchTimeType and the current PAGE are then added; remove on an absent key does nothing, so
     * the empty-object path works the same way.
     */
    public void searchManagementReport() {
        mListener.showPro();
        try {
            JSONObject obj = null;
            if(bean!=null){
                obj = new JSONObject(TaskUtils.gson.toJson(bean));
            }else {
                obj=new JSONObject();
            }
            obj.remove("indexLibId");
            obj.remove("labelTypeList");
            obj.remove("supervisionTypeList");
            obj.remove("maps");
            obj.put("searchTimeType", searchTimeType);
            obj.put("page", PAGE);
            //根据条件搜索管理日志地址  参数
            MainBizImpl.getInstance().onComomReq(this, SUCESS, obj, "report/searchManagementReport");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onClickTo(View v){
        // Forwards only the clicked view's id; the listener decides what to open.
        mListener.startToActivity(v.getId());
    }



    public interface DataListener extends PublicListener {
    /**
     * loadData receives one page of results, nofiell signals an in-place edit of dataList, and
     * startToActivity receives a clicked view id.
     */
    void loadData(ReportDataBean bean);
    void nofiell();
    void onRefreshComplete();
    void startToActivity(int id);

}

}
