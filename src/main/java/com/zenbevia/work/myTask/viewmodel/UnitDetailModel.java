/*
 * Loads and acts on one ward's check-index detail for a task, handing every server reply to a
 * DataListener host. The constructor stores the task, ward and search tag and sends the detail
 * request at once, so the listener must be ready for callbacks before construction returns. Each
 * action shows progress and calls a server utility with a request code and this model as callback.
 * onRequestSucesss switches on that code to pick the listener method. The info field carries the
 * bean from checkDoTaskPermission until its reply arrives.
 */
package com.zenbevia.work.myTask.viewmodel;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnitDetailModel implements RequestInterface {
    ToolSeverUtils mUtils;
    private DataListener mListener;
    /**
     * Request codes handed to the server utilities and echoed back as `what`, so the callback
     * switch can tell the replies apart.
     */
    public static final int SUCESS = 272;
    public static final int SEND_SUCESS = 274;
    public static final int CHECK_SUCESS = 273;

    /**
     * Bean from the latest checkDoTaskPermission call, read when CHECK_SUCESS arrives; a second
     * call before the reply replaces it.
     */
    ExecuteBean.ExecuteChindBean info;
    long taskId;
    int wardId;
    int searchTag;

    public UnitDetailModel(DataListener listener, long toolsId, int wardId, int searchTag) {
        this.mListener = listener;
        mUtils = ToolSeverUtils.getInstace();
        this.taskId = toolsId;
        this.wardId = wardId;
        this.searchTag = searchTag;
        // The request goes out from the constructor, so mListener may be called any time after
        // this.
        getData();
    }


    @Override
    public void onRequestSucesss(int what, JSONObject obj) {
        // Progress and refresh state are cleared before the switch, for every code including
        // unhandled ones.
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (what) {
            case SUCESS:
                // A reply without a "data" object reaches the listener as an empty JSONObject
                // instead of the raw reply.
                if (null == obj.optJSONObject("data")) {
                    mListener.loadData(new JSONObject());
                } else
                    mListener.loadData(obj);
                break;
            // Code with no constant here; its reply message goes to addSuccss.
            case 131076:
                mListener.addSuccss(obj.optString("msg"));
                break;
            case SEND_SUCESS:
                mListener.showToast(obj.optString("msg"));
                break;
            case CHECK_SUCESS:
                // With no stored bean there is nothing to start, so the reply is dropped.
                if (null == info)
                    return;
                mListener.startAction(info);
                break;


        }
    }

    @Override
    public void onRequestErro(String meg, int what) {
        mListener.dissmisPro();
        mListener.showToast(meg);
        mListener.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int whag) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
    }

    public void getDeptCheckIndexDetail() {
        mListener.showPro();
        mUtils.getDeptCheckIndexDetail(taskId, wardId, searchTag, SUCESS, this);
    }

    public void checkDoTaskPermission(ExecuteBean.ExecuteChindBean info) {
        mListener.showPro();
        this.info = info;
        mUtils.checkDoTaskPermission(taskId, wardId, info.getCheckType(), CHECK_SUCESS, this);
    }

    public void getData() {
        getDeptCheckIndexDetail();
    }

    /**
     * 一键通知
     */
    public void sendNotifyMsgByParam() {
        List<Integer> wardIds = new ArrayList<>();
        wardIds.add(wardId);
        mListener.showPro();
        // The ward list holds only this model's ward; both zero arguments are passed as they
        // stand.
        mUtils.sendNotifyMsgByParam(taskId, 0, 0, wardIds, SEND_SUCESS, this);
    }

    public void submitDeptCheckIndex(List<ExecuteBean.ExecuteChindBean> beans) {
        mListener.showPro();
        List<ExecuteBean.ExecuteChindBean> executeChindBeans = new ArrayList<>();
        // Only beans with index type 3 are submitted; if none match, an empty list is still sent.
        for (ExecuteBean.ExecuteChindBean bean : beans) {
            if (bean.getIndexType() == 3) {
                executeChindBeans.add(bean);
            }
        }
        // The filtered list is built on the caller's thread, then the submit call runs on a pool
        // thread with this model as callback.
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                ProblemSeverXhUtils.getInstace().submitDeptCheckIndex(taskId, executeChindBeans, UnitDetailModel.this);
            }
        });
    }


    /**
     * Host callbacks on top of PublicListener's showPro, dissmisPro and showToast, which this
     * model also calls.
     */
    public interface DataListener extends PublicListener {
        void loadData(JSONObject data);

        void addSuccss(String meg);

        void startAction(ExecuteBean.ExecuteChindBean info);

        void nofiell(int count);

        void onRefreshComplete();
    }


}
