/*
 * Drives a paged task list filtered by time range and task labels. The constructor loads the time
 * options for searchTimeType and requests the label list. The label reply fills talbeList, asks
 * the listener to build its popup, creates a ManagementBean for the current time type and requests
 * page PAGE. Every list request serialises that bean with Gson, adds "page" and posts it. Each
 * parsed reply goes to loadData as a TaskManagerDataBean while PAGE advances. A delete reply
 * removes the row at delePosition from dataList and tells the listener to refresh.
 */
package com.zenbevia.work.myTask.viewmodel;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.work.myTask.model.ManagementBean;
import com.zenbevia.work.myTask.model.TableData;
import com.zenbevia.work.myTask.model.TaskManagementBean;
import com.zenbevia.work.myTask.model.TaskManagerDataBean;
import com.zenbevia.work.report.PublicListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskModel implements RequestInterface {
    private int searchTimeType;
    List<SpinnerBean> beans;
    List<TaskManagementBean> dataList;
    ManagementBean managementBean;
    private DataListener mListener;
    private int PAGE = 1;
    /**
     * SUCESS and IS_RADIO_NUMBER_SEL share the value 272, so a switch can only list one of them;
     * list replies land in the IS_RADIO_NUMBER_SEL case.
     */
    public static final int SUCESS = 272;
    private static final int SUCESS_SX = 512;
    public static final int IS_RADIO_NUMBER_SEL = 272;
    public static final int DELETE_SUCESS = 275;
    List<TableData> talbeList;
    /**
     * Index into dataList of the row removed when a DELETE_SUCESS reply arrives.
     */
    int delePosition;

    public TaskModel(DataListener mListener, int searchTimeType) {
        this.mListener = mListener;
        this.searchTimeType = searchTimeType;
        setBeans();
        queryLabelTypeAndSupervisionType();

    }

    public int getPAGE() {
        return PAGE;
    }

    public int getSearchTimeType() {
        return searchTimeType;
    }

    public List<SpinnerBean> getBeans() {
        return beans;
    }

    /**
     * Looks the options up by searchTimeType as a decimal string, so type 2 reads the entry keyed
     * "2".
     */
    public void setBeans() {
        this.beans = (List) AbStrUtil.getTimeData().get(searchTimeType + "");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject dataObject) {
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (requestCode) {
            case IS_RADIO_NUMBER_SEL:
                // An empty response string yields an empty TaskManagerDataBean and keeps PAGE;
                // otherwise the parsed bean is delivered and PAGE moves to the next page.
                if (AbStrUtil.isEmpty(dataObject.toString())) {
                    mListener.loadData(new TaskManagerDataBean());
                } else {
                    TaskManagerDataBean mdata = (TaskManagerDataBean) GsonUtils
                            .JsonToObject(dataObject.toString(),
                                    TaskManagerDataBean.class);
                    mListener.loadData(mdata);
                    PAGE++;
                }
                break;
            case DELETE_SUCESS:
                dataList.remove(delePosition);
                mListener.nofiell();
                mListener.showToast(dataObject.optString("msg"));
                break;
            case SUCESS_SX:
                // A missing "data" array becomes an empty list, so getTalbeList returns a non-null
                // list after this reply.
                talbeList = dataObject.optJSONArray("data") == null ? new ArrayList<TableData>()
                        : GsonUtils.getList(dataObject.optJSONArray("data")
                        .toString(), TableData.class);
                mListener.initPop();
                // The bean is recreated here, so a filter set earlier through setBean is replaced
                // by a fresh one for the current time type before the first list request.
                managementBean = new ManagementBean(searchTimeType);
                searchManagementReport();
                break;
            default:
                break;
        }

    }

    public void queryLabelTypeAndSupervisionType() {
        mListener.showPro();
        JSONObject obj = new JSONObject();
        MainBizImpl.getInstance()
                .onComomReq(this, SUCESS_SX, obj, "taskV2/getTaskLabelList");

    }

    public ManagementBean getBean() {
        return managementBean;
    }

    public void setBean(ManagementBean bean) {
        this.managementBean = bean;
    }

    public List<TaskManagementBean> getDataList() {
        // When ListUtils.isEmpty reports the list empty, a new list is returned instead of the
        // field, so edits to the returned list are not kept.
        return (ListUtils.isEmpty(dataList)) ? new ArrayList<TaskManagementBean>()
                : dataList;
    }

    public void setDataList(List<TaskManagementBean> dataList) {
        this.dataList = dataList;
    }

    public interface DataListener extends PublicListener {
        void loadData(TaskManagerDataBean dataObject);

        void nofiell();

        void onRefreshComplete();

        void initPop();
    }

    /**
     * Pairs with getValueArr by index: "待执行" goes with 1, "我发布" with 2 and "抄送我" with 3.
     */
    public List<String> getKeyArr() {
        List<String> keyArr = new ArrayList<>();
        keyArr.add("待执行");
        keyArr.add("我发布");
        keyArr.add("抄送我");
        return keyArr;
    }

    public List<Integer> getValueArr() {
        List<Integer> valueArr = new ArrayList<>();
        valueArr.add(1);
        valueArr.add(2);
        valueArr.add(3);
        return valueArr;
    }

    public void setPAGE(int PAGE) {
        this.PAGE = PAGE;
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
     * Also writes the new type into the existing filter bean so the next list request uses it;
     * before the label reply creates the bean, only the field changes.
     */
    public void setSearchTimeType(int searchTimeType) {
        this.searchTimeType = searchTimeType;
        if (managementBean != null) {
            managementBean.setSearchTag(searchTimeType);
        }
    }

    public List<TableData> getTalbeList() {
        return talbeList;
    }

    /**
     * 分页查询任务列表
     */
    public void searchManagementReport() {
        mListener.showPro();
        try {
            // The page number is added after serialisation; a JSONException is only printed and no
            // request is sent.
            JSONObject obj = new JSONObject(
                    TaskUtils.gson.toJson(managementBean));
            obj.put("page", PAGE);
            MainBizImpl.getInstance().onComomReq(this, IS_RADIO_NUMBER_SEL,
                    obj, "taskV2/getTaskLisPage");
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
