/*
 * Holds the query state of a problem-ledger screen and turns each server reply into a call on
 * DataListener. That state is the filter, the page, the search dimension and the checked rows. The
 * constructor builds a default date filter from a stored time setting and at once requests pool
 * statistics. Each search method then passes a request code to ToolSeverUtils, and
 * onRequestSucesss switches on that code to parse "data" and call the listener. An expand request
 * first stores the clicked parent in departData or entity, so that its reply can attach the
 * children to that same object.
 */
package com.zenbevia.work.problemBook.viewmodel;

import android.content.Context;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.problemBook.bean.EchartBean;
import com.zenbevia.work.problemBook.bean.ProblemDepartData;
import com.zenbevia.work.problemBook.bean.ProblemDepartDatachildren;
import com.zenbevia.work.problemBook.bean.ProblemTypeData;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableData;
import com.zenbevia.work.problemBook.bean.TableDataBean;
import com.zenbevia.work.problemBook.bean.TypeData;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:问题台账数据处理
 */
public class PorblemBookModel implements RequestInterface {
    /**
     * Table rows; selectAll and selectData skip index 0 as the header row.
     */
    List<TableChildren> dataList;
    /**
     * Checked rows, filled by selectOne, selectData or setSelectList; membership is tested with
     * indexOf, so it depends on TableChildren equality.
     */
    List<TableChildren> selectList;
    private DataListener mListener;
    private Context mContext;
    /**
     * Parent row of the last department expand request; the MORE_DATABY_DIMENSION_SUCCE reply
     * attaches its children here.
     */
    ProblemDepartData departData;
    /**
     * Parent row of the last category expand request; the MORE_DATABY_DIMENSION_TYPE_SUCCE reply
     * attaches its children here.
     */
    ProblemTypeData entity;
    private List<ProblemDepartData> leList;
    private List<ProblemTypeData> leTypeList;
    ComonFilterVo filterVo;
    private ToolSeverUtils mUtils;
    TableData tableData;
    /**
     * Starts at 1 and goes up only after a table reply succeeds, so the next searchTableData asks
     * for the following page until a caller resets it with setPage.
     */
    int page = 1;
    /**
     * 1 means search by unit with wardId, 2 by problem category with answerSubType, and any other
     * value by time with id 0, as the labels in searchTableData show.
     */
    int searchType = 1;
    int wardId;
    int answerSubType;
    String start, end;
    Tools tools;
    /**
     * Codes sent with each request and handed back to the callbacks, which pick the branch with
     * them; code 5, used by experience, is not among them.
     */
    public static final int SEARCH_MORE_DATA_SUCCE = 110;
    public static final int MORE_DATABY_DIMENSION_SUCCE = 111;
    public static final int SEARCH_TABLE_DATA_SUCCE = 112;
    public static final int MORE_DATABY_DIMENSION_TYPE_SUCCE = 113;
    public static final int SEARCH_MORE_DATA_TYPE_SUCCE = 114;
    public static final int SEARCH_ECHART_DATA_SUCCE = 115;
    public static final int GET_PROBLEM_POOLSTATISTIC_DATA = 116;
    public int getSearchType() {
        return searchType;
    }

    /**
     * A non-empty sd becomes the joint-supervisor filter before the first statistics request, so
     * those counts already include it.
     */
    public PorblemBookModel(Context mContext, Tools tools, DataListener mListener, String sd) {
        this.mListener = mListener;
        filterVo = new ComonFilterVo();
        dataList = new ArrayList<>();
        selectList = new ArrayList<>();
        leList = new ArrayList<>();
        leTypeList = new ArrayList<>();
        mUtils = ToolSeverUtils.getInstace();
        this.tools = tools;
        // Reads the stored setting through tools, so it must run after tools is assigned above.
        initFilerVo();
        if(!AbStrUtil.isEmpty(sd)){
           filterVo.setJointSupervisor(sd);
        }
        this.mContext = mContext;
        // The request goes out during construction, so the listener must be able to take callbacks
        // before the constructor returns.
        mUtils.getProblemPoolStatisticData(filterVo,GET_PROBLEM_POOLSTATISTIC_DATA,this);

    }

    /**
     * Sets both the start/end and begin/end string pairs to the same range, chosen by the stored
     * "book_set_time" value. That value defaults to 1, the current month; for any value outside 0
     * to 3 only pos2 is set.
     */
    private void initFilerVo() {
        filterVo.setProblem(true);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = Calendar.getInstance().getTime();

        // Keeps the chosen index in pos2 as well as using it below.
        filterVo.setPos2(tools.getValue_int("book_set_time", 1));
        switch (tools.getValue_int("book_set_time", 1)) {
            case 0: // 本周
                filterVo.setStartTime(format.format(DateUtil.getFirstDayOfWeek(date)));
                filterVo.setEndTime(format.format(DateUtil.getLastDayOfWeek(date)));
                filterVo.setBeginTimeStr(format.format(DateUtil.getFirstDayOfWeek(date)));
                filterVo.setEndTimeStr(format.format(DateUtil.getLastDayOfWeek(date)));
                break;

            case 1: // 本月

                filterVo.setStartTime(format.format(DateUtil.getFirstDayOfMonth(date)));
                filterVo.setEndTime(format.format(DateUtil.getLastDayOfMonth(date)));
                filterVo.setBeginTimeStr(format.format(DateUtil.getFirstDayOfMonth(date)));
                filterVo.setEndTimeStr(format.format(DateUtil.getLastDayOfMonth(date)));
                break;

            case 2: // 本季度
                start = "" + format.format(DateUtil.getFirstDayOfQuarter(date));
                end = format.format(DateUtil.getLastDayOfQuarter(date));
                filterVo.setStartTime(start);
                filterVo.setBeginTimeStr(start);
                filterVo.setEndTimeStr(end);
                filterVo.setEndTime(end);
                break;

            case 3:
                Calendar instance = Calendar.getInstance();
                // Day 1 of the year gives January 1 of the current year.
                instance.set(instance.DAY_OF_YEAR, 1);
                instance.getTime();
                start = "" + format.format(instance.getTime());
                // getActualMaximum gives 365 or 366, so end is always December 31 of the same
                // year.
                instance.set(instance.DAY_OF_YEAR, instance.getActualMaximum(instance.DAY_OF_YEAR));
                end = format.format(instance.getTime());
                filterVo.setStartTime(start);
                filterVo.setEndTime(end);
                filterVo.setBeginTimeStr(start);
                filterVo.setEndTimeStr(end);
                break;
        }
    }

    public ComonFilterVo getFilterVo() {
        return filterVo;
    }

    @Override
    public void onRequestSucesss(int code, JSONObject json) {
        // Progress and refresh are ended for every code before any early return, so an empty reply
        // still stops the spinner.
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (code) {
            case SEARCH_MORE_DATA_SUCCE:
                // A missing "data" array returns without calling the listener, so the earlier list
                // stays on screen.
                if (json.optJSONArray("data") == null)
                    return;
                leList = GsonUtils.getList(json.optJSONArray("data").toString(), ProblemDepartData.class);
                mListener.loadData(leList);
                break;
            case SEARCH_MORE_DATA_TYPE_SUCCE:
                if (json.optJSONArray("data") == null)
                    return;
                leTypeList = GsonUtils.getList(json.optJSONArray("data").toString(), ProblemTypeData.class);
                mListener.loadTypeData(leTypeList);
                break;
            case MORE_DATABY_DIMENSION_TYPE_SUCCE:
                if (json.optJSONArray("data") == null)
                    return;
                List<TypeData> typelist = GsonUtils.getList(json.optJSONArray("data").toString(), TypeData.class);
                // Changes the entity object held by the listener's list in place; notiflly then
                // only asks it to redraw.
                entity.setOpen(true);
                entity.setChildren(typelist);
                mListener.notiflly();
                break;
            case MORE_DATABY_DIMENSION_SUCCE:
                if (json.optJSONArray("data") == null)
                    return;
                List<ProblemDepartDatachildren> list = GsonUtils.getList(json.optJSONArray("data").toString(), ProblemDepartDatachildren.class);
                // Each child is marked open before the parent gets its children.
                for (ProblemDepartDatachildren children : list) {
                    children.setOpen(true);
                }
                departData.setOpen(true);
                departData.setChildren(list);
                mListener.notiflly();
                break;
            case SEARCH_TABLE_DATA_SUCCE:
                if (json.optJSONObject("data") == null)
                    return;
                tableData = GsonUtils.JsonToObject(json.optJSONObject("data").toString(), TableData.class);
                mListener.loadDataTable(tableData);
                // The page count rises only on success, so a failed page is asked for again on the
                // next call.
                page++;
                break;
            case SEARCH_ECHART_DATA_SUCCE:
                if (json.optJSONArray("data") == null)
                    return;
                List<EchartBean> beanList = GsonUtils.getList(json.optJSONArray("data").toString(), EchartBean.class);
                mListener.loadDataEcharts(beanList);
                break;
            case GET_PROBLEM_POOLSTATISTIC_DATA:
                if (json.optJSONObject("data") == null)
                    return;
                JSONObject jsonObject=json.optJSONObject("data");
                // The four counts always arrive in this order: total, improve, pdca, pdcaGenerate.
                // optString gives "" for a missing key, and that is sent as "0".
                List<String> sd=new ArrayList<>();
                sd.add(AbStrUtil.isEmpty(jsonObject.optString("totalCount"))?
                        "0":jsonObject.optString("totalCount"));
                sd.add(AbStrUtil.isEmpty(jsonObject.optString("improveCount"))?
                        "0":jsonObject.optString("improveCount"));
                sd.add(AbStrUtil.isEmpty(jsonObject.optString("pdcaCount"))?
                        "0":jsonObject.optString("pdcaCount"));
                sd.add(AbStrUtil.isEmpty(jsonObject.optString("pdcaGenerateCount"))?
                        "0":jsonObject.optString("pdcaGenerateCount"));
                mListener.loadDataStatistic(sd);

                break;
            // Reply to the experience request, which uses the plain code 5.
            case 5:
                mListener.dismiss();
                mListener.showToast(json.optString("msg"));
                break;

        }
    }

    public void setFilterVo(ComonFilterVo filterVo) {
        this.filterVo = filterVo;
    }

    /**
     * Adds without checking for an existing entry, and remove drops only the first equal entry.
     */
    public void selectOne(TableChildren children, boolean checked) {

        children.setCheck(checked);
        if (checked) {
            selectList.add(children);
        } else {
            selectList.remove(children);
        }

    }

    /**
     * 判断是否全选
     *
     * @return
     */
    public boolean selectAll() {
        // True when every row after the header is checked, and also for an empty list. For
        // example, with [header, a checked, b unchecked] it returns false at b.
        int index = 0;
        for (TableChildren children : dataList) {
            if (!children.isCheck() && index != 0) {
                return false;
            }
            index++;
        }
        return true;
    }

    public List<TableChildren> getSelectList() {
        return selectList;
    }

    public List<TableChildren> getDataList() {
        return dataList;
    }

    public void setDataList(List<TableChildren> dataList) {
        this.dataList = dataList;
    }

    public List<ProblemDepartData> getLeList() {
        return leList;
    }

    public List<ProblemTypeData> getLeTypeList() {
        return leTypeList;
    }

    public void setLeTypeList(List<ProblemTypeData> leTypeList) {
        this.leTypeList = leTypeList;
    }

    /**
     * @param page
     * @Description:设置查询第几页
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    /**
     * @return
     * @Description:获取表格数据
     */
    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    public void setLeList(List<ProblemDepartData> leList) {
        this.leList = leList;
    }

    /**
     * @Description:查询表格数据
     */
    public void searchTableData() {
        mListener.showPro();
        // Signed parameter map for the analytics event; only the operation label changes with
        // searchType.
        Map<String, String> param = AbViewUtil.getMapSign();
        if (searchType == 1) {
            param.put("Um_Key_Operate", "按单元返回");
            mUtils.searchTableData(searchType, wardId, filterVo, page, SEARCH_TABLE_DATA_SUCCE, this);
        } else if (searchType == 2) {
            param.put("Um_Key_Operate", "按问题类别返回");
            mUtils.searchTableData(searchType, answerSubType, filterVo, page, SEARCH_TABLE_DATA_SUCCE, this);
        } else {
            param.put("Um_Key_Operate", "按时间");
            mUtils.searchTableData(searchType, 0, filterVo, page, SEARCH_TABLE_DATA_SUCCE, this);
        }
        // The event is logged as soon as the request is sent, whatever the reply.
        MobclickAgent.onEvent(mContext, "Um_Event_PDeskLegerMoreTypeProblem", param);
    }

    /**
     * @Description:  查询问题池统计数据
     */
    public void getProblemPoolStatisticData(){
        mUtils.getProblemPoolStatisticData(filterVo,GET_PROBLEM_POOLSTATISTIC_DATA,this);
    }

    /**
     * @Description:查询展开数据
     */
    public void searchMoreData() {
        mListener.showPro();
        Map<String, String> param = AbViewUtil.getMapSign();
        // Type 1 loads the department list and code 110 routes it to loadData; any other type
        // loads categories and code 114 routes them to loadTypeData.
        if (searchType == 1) {
            param.put("Um_Key_Operate", "按单元展开");
            mUtils.searchMoreData(searchType, filterVo, SEARCH_MORE_DATA_SUCCE, this);
        } else {
            param.put("Um_Key_Operate", "按问题类别展开");
            mUtils.searchMoreData(searchType, filterVo, SEARCH_MORE_DATA_TYPE_SUCCE, this);
        }
        MobclickAgent.onEvent(mContext, "Um_Event_PDeskLegerMoreTypeProblem", param);
    }

    /**
     * @Description: 查询图表数据
     */
    public void searchEchartsData() {
        // Shows no progress here; on an error or failure the callbacks send null to
        // loadDataEcharts.
        mUtils.searchEchartsData(searchType, filterVo, SEARCH_ECHART_DATA_SUCCE, this);
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    /**
     * Writes the id to the field that searchType chooses, and getDimensionId reads from the same
     * choice. If searchType changes between the two calls, a different field is read.
     */
    public void setDimensionId(int id) {
        if (searchType == 1) {
            this.wardId = id;
        } else {
            answerSubType = id;
        }
    }

    public int getAnswerSubType() {
        return answerSubType;
    }

    public void setAnswerSubType(int answerSubType) {
        this.answerSubType = answerSubType;
    }

    public int getDimensionId() {
        if (searchType == 1)
            return wardId;
        else {
            return answerSubType;
        }
    }

    public void getMoreDataByDimensionId(ProblemDepartData data) {
        mListener.showPro();
        // Remembered so that the reply can set children on this exact object.
        departData = data;
        mUtils.getMoreDataByDimensionId(searchType, data.getDimensionId(),
                filterVo, MORE_DATABY_DIMENSION_SUCCE, this);
    }

    public void getMoreDataByDimensionId(ProblemTypeData data) {
        mListener.showPro();
        entity = data;
        mUtils.getMoreDataByDimensionId(searchType, data.getDimensionId(),
                filterVo, MORE_DATABY_DIMENSION_TYPE_SUCCE, this);
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    /**
     * Shows the server's message; for a chart request the listener also gets null.
     */
    @Override
    public void onRequestErro(String result, int oper) {
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        if (oper == SEARCH_ECHART_DATA_SUCCE) {
            mListener.loadDataEcharts(null);
        }
        ToastUtils.showToast(mContext, result);
    }

    @Override
    public void onRequestFail(int oper) {
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        if (oper == SEARCH_ECHART_DATA_SUCCE) {
            mListener.loadDataEcharts(null);
        }
        ToastUtils.showToast(mContext, "亲,您的网络不顺畅哦!");

    }

    /**
     * Checks or unchecks every row but the header and keeps selectList free of duplicates by
     * testing indexOf first.
     */
    public void selectData(boolean ischeck) {
        int index = 0;
        for (TableChildren children : dataList) {
            if (index != 0) {//过滤表头
                children.setCheck(ischeck);
                if (ischeck) {
                    if (selectList.indexOf(children) == -1)
                        selectList.add(children);
                } else {
                    if (selectList.indexOf(children) >= 0)
                        selectList.remove(children);
                }

            }
            index++;
        }
    }

    /**
     * Sets each row's check flag from its membership in selectList.
     */
    public void selectList(List<TableChildren> mlist) {
        for (TableChildren children : mlist) {
            children.setCheck(selectList.indexOf(children) >= 0);
        }
    }

    /**
     * Replaces the selection, then re-syncs the flags on dataList so the table matches it.
     */
    public void setSelectList(List<TableChildren> selectList) {
        this.selectList = selectList;
        selectList(dataList);

    }

    /**
     * @Description:申请体验
     */
    public void experience(){
        mListener.showPro();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", tools.getValue("user_id"));
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("applicationEvent", 48);
            jsonObject.put("applicationChannel", 1);
            MainBizImpl.getInstance().onComomReq(this, 5, jsonObject, "user/addApplicationRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public interface DataListener extends PublicListener {
        void loadData(List<ProblemDepartData> list);

        void loadTypeData(List<ProblemTypeData> list);

        void loadDataTable(TableData eList);

        void loadDataEcharts(List<EchartBean> bean);

        void notiflly();

        void dismiss();

        void onRefreshComplete();
        void loadDataStatistic(List<String> data);
    }
    /**
     * Builds a summary of the current filter: the time strings, the tools type as a one-item list,
     * bizType, showDataType, category name pairs, index library names and all wards. Null or empty
     * filter fields leave their bean fields unset.
     */
    public TableDataBean getTableDataBean(){
        TableDataBean bean=new TableDataBean(filterVo.getBeginTimeStr(),filterVo.getEndTimeStr());
        if(filterVo.getToolsType()!=null){
            List<Integer> list=new ArrayList<>();
            list.add(filterVo.getToolsType());
            bean.setToolsTypeList(list);
        }
        if (filterVo.getBizType()!=null){
            bean.setBizType(filterVo.getBizType());
        }
        if(filterVo.getShowDataType()!=null){
            bean.setShowDataType(filterVo.getShowDataType());
        }
        //拼接问题类别
        if (!ListUtils.isEmpty(filterVo.getAnswerTypeList())) {
            List<TableDataBean.AnswerSubBean> list = new ArrayList<>();
            for (JobListVo vo : filterVo.getAnswerTypeList()) {
                list.add(new TableDataBean.AnswerSubBean(vo.getAnswerTypeName(), vo.getAnswerSubTypeName()));
            }
            bean.setAnswerSubList(list);
        }
        if (!ListUtils.isEmpty(filterVo.getIndexLibId())) {
            List<TableDataBean.IndexLibBean> list = new ArrayList<>();
            for (ToolBean libBean : filterVo.getIndexLibId()) {
                list.add(new TableDataBean.IndexLibBean(libBean.getIndexLibName()));
            }
            bean.setIndexLibList(list);
        }
        if (filterVo.getMaps() != null && filterVo.getMaps().size() > 0) {

            List<TableDataBean.WardBean> list = new ArrayList<>();
            // Wards from every map value are joined into one flat list in the map's own iteration
            // order.
            Collection<List<ChrangeTwoChildren>> listChildren = filterVo.getMaps().values();
            for (List<ChrangeTwoChildren> towList : listChildren) {
                for (ChrangeTwoChildren children : towList) {
                    list.add(new TableDataBean.WardBean(children.getBranchName(), children.getQuickName(),
                            children.getDeptName(),children.getUnitName()));
                }

            }
            bean.setWardList(list);
        }
        return bean;
    }
}
