/*
 * Links a department screen to the server and to the department and ward saved in local settings.
 * Requests go through the ToolSeverUtils singleton with request codes 1000 and 1001. Replies come
 * back on the RequestInterface callbacks, which never read the reply body: they only close the
 * progress indicator, end the refresh and, on error or failure, show a toast. initData builds a
 * one-item list from the saved settings, and refeshData later rewrites that same item in place, so
 * initData must run first.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.view.View;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DepartModel implements RequestInterface {
    private DataListener mListener;
    private ToolSeverUtils mUtils;
    Tools tools;
    private List<CompanyBean> list;

    public DepartModel(DataListener mListener) {
        this.mListener = mListener;
        tools = MyAppliaction.getTools();
        mUtils = ToolSeverUtils.getInstace();
    }

    /**
     * Sends request code 1001 with the stored "hospital" value next to the caller's deptId and
     * hospitalId. Unlike getUserFordeptList it shows no progress indicator, yet every callback
     * still dismisses one.
     */
    public void getTaskDeptDetail(int  deptId, String hospitalId) {
        mUtils.getTaskDeptDetail(1001, MyAppliaction.getTools().getValue("hospital"), deptId, null, hospitalId, this);
    }

    /**
     * Progress is shown before request 1000 is sent, and each of the three callbacks dismisses it,
     * so one reply of any kind closes it.
     */
    public void getUserFordeptList() {
        mListener.showPro();
        mUtils.getUserFordeptList(1000, this);
    }


    /**
     * Ignores both requestCode and the reply, so codes 1000 and 1001 get the same handling.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        mListener.dissmisPro();
        mListener.onRefreshComplete();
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

    /**
     * Besides the progress and toast calls inherited from PublicListener, this class calls
     * ondataDepart with the one-item list and onRefreshComplete after every reply.
     */
    public interface DataListener extends PublicListener {
        void loadData(TemplateDataBean bean);

        void ondata(List<CompanyBean> list);

        void onRefreshComplete();
        void ondataDepart(List<CompanyBean> list);

        void nofiell();
    }

    public void initData() {
        list = new ArrayList<>();
        // The bean is added even when nothing is saved, so the list always holds exactly one item,
        // blank in that case.
        CompanyBean bean = new CompanyBean();
        // Needs both a positive saved id and a non-empty saved name. For example, id 12 with an
        // empty name leaves the bean blank. The ward values are copied without a check of their
        // own.
        if (tools.getValue_int("depart_save_id") > 0 && !AbStrUtil.isEmpty(tools.getValue("depart_save_name"))) {//保存的科室

            bean.setDeptName(tools.getValue("depart_save_name"));
            bean.setDeptId(tools.getValue_int("depart_save_id"));
            bean.setWardName(tools.getValue("ward_save_name"));
            bean.setWardId(tools.getValue_int("ward_save_id"));
        }
        list.add(bean);
        mListener.ondataDepart(list);
    }

    public void refeshData() {
        // Returns early when ListUtils reports the list empty, for example when initData has not
        // run.
        if (ListUtils.isEmpty(list)) return;
        CompanyBean bean = list.get(0);
        // Edits the first item in place and notifies the listener only when a valid saved
        // department exists. Otherwise the old values stay and no callback fires.
        if (tools.getValue_int("depart_save_id") > 0 && !AbStrUtil.isEmpty(tools.getValue("depart_save_name"))) {//保存的科室
            bean.setDeptName(tools.getValue("depart_save_name"));
            bean.setDeptId(tools.getValue_int("depart_save_id"));
            bean.setWardName(tools.getValue("ward_save_name"));
            bean.setWardId(tools.getValue_int("ward_save_id"));
            mListener.ondataDepart(list);
        }
    }
    public List<CompanyBean> getList() {
        return list;
    }

    /**
     * A list set here replaces the one from initData, and refeshData then rewrites its first
     * element.
     */
    public void setList(List<CompanyBean> list) {
        this.list = list;
    }

    public void onClickLisnter(View view) {
    }
}
