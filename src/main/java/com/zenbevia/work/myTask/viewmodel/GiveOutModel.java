/*
 * Loads one task's issuing progress and can send a notification about it, reporting to a
 * DataListener. The constructor requests the task summary under SUCESS_QY. A reply with a "data"
 * object goes to loadTale and then starts the paged check-index request under SUCESS, whose "rows"
 * string goes to loadData while PAGE advances. An empty summary is reported as loadData("") and
 * starts no page request. Notification replies arrive under NOTIFY_MSG_BY_TOOLSUCESS and only show
 * the server's "msg" as a toast.
 */
package com.zenbevia.work.myTask.viewmodel;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.myTask.model.GiveContentBean;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiveOutModel implements RequestInterface {
    private DataListener mListener;
    long taskId;
    int searchTag;
    /**
     * Next page to request; it starts at 1 and advances only after a reply that contains "rows".
     */
    private int PAGE = 1;
    ToolSeverUtils mUtils;
    public static final int SUCESS = 272;
    public static final int NOTIFY_MSG_BY_TOOLSUCESS = 256;
    public static final int SUCESS_QY = 273;
    public static final int DELETE_SUCESS = 275;

    public GiveOutModel(DataListener mListener, long taskId, int searchTag) {
        this.mListener = mListener;
        this.taskId = taskId;
        this.searchTag = searchTag;
        mUtils = ToolSeverUtils.getInstace();
        getDataQY();
    }

    public int getPAGE() {
        return PAGE;
    }

    List<GiveContentBean> dataList = new ArrayList<>();


    public List<GiveContentBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<GiveContentBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject dataObject) {
        // Indicators are cleared first so that every reply, whatever its code, stops the progress
        // and refresh display.
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (requestCode) {
            case SUCESS:
                if (dataObject.optJSONArray("rows") == null) {
                    // Without "rows" an empty string is delivered and PAGE is unchanged.
                    mListener.loadData("");
                } else {
                    String list = dataObject.optJSONArray("rows").toString();
                    mListener.loadData(list);
                    PAGE++;
                }
                break;
            case NOTIFY_MSG_BY_TOOLSUCESS:
                mListener.showToast(dataObject.optString("msg"));
                break;
            case SUCESS_QY:
                if (dataObject.optJSONObject("data") == null) {
                    // An empty summary is reported as an empty page, and the check-index request
                    // is not sent.
                    mListener.loadData("");
                } else {
                    mListener.loadTale(dataObject);
                    getData();
                }
                break;
            default:
                break;
        }
    }


    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
    }

    public interface DataListener extends PublicListener {
        void loadData(String data);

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

    /**
     * Replies come back under request code 0, which no case in onRequestSucesss matches, so only
     * the progress and refresh callbacks run.
     */
    public void getIndexEntryInfo(TheUseBean bean) {
        mListener.showPro();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(),
                bean.getIndexLibId(), 0, 0,
                this);
    }

    /**
     * Sends without calling showPro; the reply still runs dissmisPro and then shows the returned
     * "msg" as a toast.
     */
    public void sendNotifyMsgByTool(long taskId, long indexLibId, String msg,
                                    int handerState) {
        mUtils.sendNotifyMsgByTool(taskId, indexLibId, msg, handerState,
                NOTIFY_MSG_BY_TOOLSUCESS, this);
    }


    public void getDataQY() {
        mListener.showPro();
        mUtils.getTaskInfoDetail(taskId, searchTag, SUCESS_QY,
                this);
    }

    /**
     * Uses the current PAGE, which moves forward only when a page reply with rows arrives.
     */
    public void getData() {
        mListener.showPro();
        mUtils.getCheckIndexProcess(taskId, searchTag, PAGE, SUCESS,
                this);
    }





}
