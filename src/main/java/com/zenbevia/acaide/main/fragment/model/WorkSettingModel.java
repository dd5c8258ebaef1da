/*
 * Backs a screen where the user arranges work modules. Construction shows progress and sends two
 * BannerServer list requests. A 4112 response replaces datas and a 4113 response is appended to
 * datas1, and each list is then passed to the listener. submit numbers the entries of datas by
 * position and saves them, and a 4115 response reports that the save succeeded.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.view.View;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkSettingModel implements RequestInterface {

    private DataListener mListener;
    /**
     * List that submit numbers and saves. It is replaced wholesale by each 4112 response.
     */
    private List<ModuleBean> datas = new ArrayList<>();
    /**
     * Grown by appending each non-empty 4113 response rather than replaced by it.
     */
    private List<ModuleBean> datas1 = new ArrayList<>();

    private ToolSeverUtils mUtils;

    public WorkSettingModel(DataListener mListener) {

        this.mListener = mListener;
        // Progress is shown before the requests are sent, because their callbacks call dissmisPro.
        this.mListener.showPro();
        BannerServer.listByUserId(this);
        BannerServer.listModuleInfo(this);

        mUtils = ToolSeverUtils.getInstace();
    }

    public void initData() {

    }

    public List<ModuleBean> getDatas1() {
        return datas1;
    }

    public void setDatas1(List<ModuleBean> datas1) {
        this.datas1 = datas1;
    }

    public void submit() {

        mListener.showPro();
        // Order numbers are 1-based and follow list position: modules A, B, C get ordernum 1, 2
        // and 3. Each module's id is also copied into moduleId for the save payload.
        int i = 1;
        for (ModuleBean m : datas) {
            m.setOrdernum(i);
            m.setModuleId(m.getId());
            i++;
        }

        BannerServer.saveModuleUser(datas, this);
    }


    @Override
    public void onRequestSucesss(int qequestCode, JSONObject obj) {
        mListener.dissmisPro();
        switch (qequestCode) {

            case 4112:
                if (obj.optJSONArray("data") == null) {
                    // Returns without notifying the listener, so datas keeps its previous
                    // contents.
                    return;
                }
                datas = GsonUtils.getList(obj.optJSONArray("data").toString(), ModuleBean.class);
                mListener.loadData(datas);
                break;

            case 4113:
                if (obj.optJSONArray("data") == null) {
                    return;
                }

                // This local list shadows the field, which is why the field is written as
                // this.datas1.
                List<ModuleBean> datas1 = GsonUtils.getList(obj.optJSONArray("data").toString(), ModuleBean.class);
                if (!ListUtils.isEmpty(datas1)) {
                    this.datas1.addAll(datas1);
                }
                // The listener receives the accumulated list even when this response added
                // nothing.
                mListener.loadData2(this.datas1);

                break;

            case 4115:

                // Save confirmation for the request sent by submit.
                mListener.saveSucces();

                break;
        }
    }


    public List<ModuleBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ModuleBean> datas) {
        this.datas = datas;
    }


    @Override
    public void onRequestErro(String result, int qequestCode) {

        mListener.dissmisPro();
        mListener.showToast(result);

    }

    @Override
    public void onRequestFail(int qequestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
    }


    /**
     * 按钮点击监听
     *
     * @param v
     */
    public void onClickLisnter(View v) {

    }

    public interface DataListener extends PublicListener {

        void loadData(List<ModuleBean> datas);

        void loadData2(List<ModuleBean> datas);

        void saveSucces();
    }
}
