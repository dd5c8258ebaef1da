/*
 * Loads one task's execution detail in two stages and reports results to a DataListener. The
 * constructor immediately requests the task summary under SUCESS_QY. A reply carrying a "data"
 * object goes to loadTale and then starts the paged detail request under SUCESS; an empty summary
 * is reported as an empty JSONObject and stops there. Each page reply passes the "rows" array as a
 * JSON string to loadData and advances PAGE, and setPAGE can move it back.
 */
package com.zenbevia.work.myTask.viewmodel;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExecuteModel implements RequestInterface {
    private DataListener mListener;
    long taskId;
    int searchTag;
    /**
     * Next page to request; it starts at 1 and rises by one after each reply that has a "rows"
     * array.
     */
    private int PAGE = 1;
    List<ExecuteBean> dataList = new ArrayList<>();
    ToolSeverUtils mUtils;

    public ExecuteModel(DataListener mListener, long taskId,
                        int searchTag) {
        this.mListener = mListener;
        this.taskId = taskId;
        this.searchTag = searchTag;
        mUtils = ToolSeverUtils.getInstace();
        getDataQY();
    }

    public int getPAGE() {
        return PAGE;
    }

    public static final int SUCESS = 272;
    public static final int SUCESS_QY = 273;
    public static final int DELETE_SUCESS = 275;

    @Override
    public void onRequestSucesss(int requestCode, JSONObject dataObject) {
        // Progress and refresh indicators are cleared before the switch, so they stop for every
        // request code, including codes that match no case.
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (requestCode) {
            case SUCESS:
                if (dataObject.optJSONArray("rows") == null) {
                    // A missing "rows" array is delivered as an empty string and PAGE stays put,
                    // so the same page is requested next time.
                    mListener.loadData("");
                } else {
                    String list = dataObject.optJSONArray("rows").toString();
                    mListener.loadData(list);
                    PAGE++;
                }
                break;
            case SUCESS_QY:
                if (dataObject.optJSONObject("data") == null) {
                    mListener.loadTale(new JSONObject());
                } else {
                    mListener.loadTale(dataObject);
                    getData();
                }
                break;
            default:
                break;
        }
    }

    public List<ExecuteBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExecuteBean> dataList) {
        this.dataList = dataList;
    }

    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
    }


    public interface DataListener extends PublicListener {
        void loadData(String list);

        void loadTale(JSONObject dataObject);

        void nofiell(int postion);

        void onRefreshComplete();

    }


    @Override
    public void onRequestErro(String errorMsg, int requestType) {
        mListener.dissmisPro();
        mListener.showToast(errorMsg);
        mListener.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int requestType) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
    }



    public void getDataQY() {
        mListener.showPro();
        mUtils.getTaskInfoDetail(taskId, searchTag, SUCESS_QY,
                this);
    }


    /**
     * Sends the current PAGE, which changes only when a reply arrives, so two calls before a reply
     * request the same page.
     */
    public void getData() {
        mListener.showPro();
        mUtils.getForDeptTaskDetailPage(taskId, searchTag, PAGE, SUCESS,
                this);
    }


}
