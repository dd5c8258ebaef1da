/*
 * Drives a template picker: the constructor fetches the label tabs at once,
 * selectReportTemplateByLabel pages through templates matching templateBean ten at a time, and
 * delCommonTemplate removes a saved template from the shown list. PAGE starts at 1 and rises by
 * one after each page loads, so a refresh must reset it through setPAGE. Each request shows
 * progress, and each reply, success or failure, hides it and ends the refresh before results pass
 * to DataListener.
 */
package com.zenbevia.work.report.viewmodel;

import android.util.Log;
import android.view.View;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.LabelBean;
import com.zenbevia.work.report.model.TemplateBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectTemplateModel implements RequestInterface {
    private DataListener mListener;
    /**
     * Request codes sent with each request and matched in onRequestSucesss.
     */
    public static final int LABEL_SUCESS = 256;
    public static final int SUCESS = 272;
    public static final int DELETE_SUCESS = 273;
    TemplateBean templateBean;
    private int PAGE;
    List<TemplateLabelBean> dataList;
    /**
     * Position to remove from dataList once the delete reply arrives; only the latest request's
     * position is kept.
     */
    int delePosition;

    /**
     * Sends the label request during construction, so the listener must already be able to show
     * progress and tabs.
     */
    public SelectTemplateModel(DataListener listener) {
        mListener = listener;
        PAGE = 1;
        selectReportLabel();
    }

    /**
     * When no filter is set a fresh empty bean is returned but not stored, so changes made to it
     * are not kept.
     */
    public TemplateBean getTemplateBean() {
        return templateBean == null ? new TemplateBean() : templateBean;
    }

    public void setTemplateBean(TemplateBean templateBean) {
        this.templateBean = templateBean;
    }

    public interface DataListener extends PublicListener {
        void initTabView(List<LabelBean> list);

        void loadData(TemplateDataBean dataBean);

        void onRefreshComplete();

        void nofiell();
    }

    @Override
    public void onRequestSucesss(int type, JSONObject json) {
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (type) {
            case SUCESS:
                String data = json.optJSONObject("data").toString();
                Log.d("select_json", data);
                TemplateDataBean datas = GsonUtils.JsonToObject(data, TemplateDataBean.class);
                mListener.loadData(datas);
                PAGE++;
                break;
            case LABEL_SUCESS:
                List<LabelBean> list = GsonUtils.getList(json.optJSONArray("data").toString(), LabelBean.class);
                mListener.initTabView(list);
                break;
            case DELETE_SUCESS:
                // Removes the row remembered by delCommonTemplate from the list given through
                // setDataList.
                dataList.remove(delePosition);
                mListener.nofiell();
                mListener.showToast(json.optString("msg"));
            default:
                break;
        }
    }

    public int getPAGE() {
        return PAGE;
    }

    public void setPAGE(int page) {
        this.PAGE = page;
    }

    public List<TemplateLabelBean> getDataList() {
        // The empty list returned for a null or empty dataList is not stored, so adding to it does
        // not change the model.
        return ListUtils.isEmpty(dataList) ? new ArrayList<TemplateLabelBean>() : dataList;
    }

    public void setDataList(List<TemplateLabelBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onRequestErro(String resultMsg, int type) {
        mListener.dissmisPro();
        mListener.showToast(resultMsg);
        mListener.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int type) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
    }

    public void selectReportTemplateByLabel() {
        mListener.showPro();
        try {
            String jsonJPush = TaskUtils.gson.toJson(templateBean);
            JSONObject JO = new JSONObject(jsonJPush);
            // Paging keys are added on top of the serialised filter: the current PAGE and a fixed
            // page size of 10.
            JO.put("page", PAGE);
            JO.put("rows", 10);
            MainBizImpl.getInstance().onComomReq(this,
                    SUCESS, JO, "reportTemplate/selectReportTemplateByLabel");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void selectReportLabel() {
        mListener.showPro();
        JSONObject JO = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this,
                LABEL_SUCESS, JO, "reportTemplate/selectReportLabel");
    }

    public void delCommonTemplate(int id, int postion) {
        mListener.showPro();
        delePosition = postion;
        try {
            JSONObject JO = new JSONObject();
            JO.put("commonTemplateId", id);
            MainBizImpl.getInstance().onComomReq(this,
                    DELETE_SUCESS, JO, "reportTemplate/delCommonTemplate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onClickLisnter(View view) {
    }
}
