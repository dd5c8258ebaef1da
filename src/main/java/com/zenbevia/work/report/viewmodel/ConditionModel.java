/*
 * Loads and shows the filter conditions of one report. The constructor shows progress at once and
 * posts the report id to the reportApply/selectReportApplyConditions endpoint, with itself as the
 * callback. The reply's data object becomes a ConditionBean, which setListData turns into label
 * and value rows for the header before handing the whole bean to the listener.
 */
package com.zenbevia.work.report.viewmodel;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.ConditionBean;
import com.zenbevia.work.report.model.ConditionValus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionModel implements RequestInterface {
    public static final int SUCESS = 0x110;
    DataListener listener;

    public ConditionModel(DataListener listner, int id) {
        this.listener = listner;
        selectReportApplyConditions(id);
    }


    public void selectReportApplyConditions(int id) {
        listener.showPro();


        try {
            JSONObject obj = new JSONObject();
            obj.put("reportId", id);

            MainBizImpl.getInstance().onComomReq(this, SUCESS, obj, "reportApply/selectReportApplyConditions");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        listener.dissmisPro();

        // Only the SUCESS code is handled, and the reply must carry a data object.
        switch (requestCode) {
            case SUCESS:
                setListData(GsonUtils.JsonToObject(result.optJSONObject("data").toString(), ConditionBean.class));


                break;
        }
    }

    /**
     * Builds the header rows in a fixed order: domain code, check type, the cycle name only when
     * it is non-empty, and the start and end times joined by a dash. The list therefore has three
     * or four entries, and setTopAdapter runs before setData.
     */
    private void setListData(ConditionBean conditionBean) {
        List<ConditionValus> list = new ArrayList<>();
        list.add(new ConditionValus("管理领域", conditionBean.getDomainCode()));
        list.add(new ConditionValus("督查类型", conditionBean.getCheckType()));
        if (!AbStrUtil.isEmpty(conditionBean.getCycleFullName()))
            list.add(new ConditionValus("统计周期", conditionBean.getCycleFullName()));
        list.add(new ConditionValus("统计时间", AbStrUtil.strContactStr(conditionBean.getStartTime(), "-", conditionBean.getEndTime())));
        listener.setTopAdapter(list);
        listener.setData(conditionBean);
    }

    /**
     * Any failure hides progress; an error shows the server's message, while a failed request
     * shows a fixed network message.
     */
    @Override
    public void onRequestErro(String msg, int requestcode) {
        listener.dissmisPro();
        listener.showToast(msg);
    }

    @Override
    public void onRequestFail(int requestcode) {
        listener.dissmisPro();
        listener.showToast("亲,您的网络不顺畅哦!");
    }

    public interface DataListener extends PublicListener {
        void setTopAdapter(List<ConditionValus> list);

        void setData(ConditionBean bean);

    }
}
