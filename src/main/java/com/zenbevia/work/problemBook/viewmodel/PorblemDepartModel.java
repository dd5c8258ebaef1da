/*
 * Loads a department problem table, page by page, for a fixed searchType given at construction,
 * and requests the first page at once. Replies are routed by request code: table data goes to
 * loadDataTable, department lists to loadData, and child rows onto the stored departData. Errors
 * and failures are reported through the listener's showToast. Row selection lives in selectList,
 * and setALL toggles every row with no header row skipped.
 */
package com.zenbevia.work.problemBook.viewmodel;

import android.view.View;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.problemBook.bean.ProblemDepartData;
import com.zenbevia.work.problemBook.bean.ProblemDepartDatachildren;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableData;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PorblemDepartModel implements RequestInterface {
    /**
     * Rows that setALL walks, including the first row.
     */
    List<TableChildren> dataList;
    List<TableChildren> selectList;
    private DataListener mListener;
    /**
     * Parent row of the last expand request; its reply sets the children here.
     */
    ProblemDepartData departData;
    private List<ProblemDepartData> leList;
    ComonFilterVo filterVo;
    private ToolSeverUtils mUtils;
    TableData tableData;
    /**
     * Starts at 1 and goes up after each successful table reply.
     */
    int page = 1;
    int searchType;
    int wardId;
    /**
     * Last value passed to setALL; it does not follow single-row changes made by selectOne.
     */
    boolean isALL;

    public PorblemDepartModel(int type, DataListener mListener) {
        this.mListener = mListener;
        filterVo = new ComonFilterVo();
        dataList = new ArrayList<>();
        selectList = new ArrayList<>();
        mUtils = ToolSeverUtils.getInstace();
        leList = new ArrayList<>();
        this.searchType = type;
        // Sent with wardId 0, page 1 and an empty filter, so the listener must be able to take
        // callbacks before the constructor returns.
        searchTableData();
    }

    /**
     * Same code values as in PorblemBookModel, used only within this class.
     */
    public static final int SEARCH_MORE_DATA_SUCCE = 110;
    public static final int MORE_DATABY_DIMENSION_SUCCE = 111;
    public static final int SEARCH_TABLE_DATA_SUCCE = 112;

    @Override
    public void onRequestSucesss(int code, JSONObject json) {
        mListener.dissmisPro();
        // Progress and refresh are ended before any early return on a missing "data" field.
        mListener.onRefreshComplete();
        switch (code) {

            case SEARCH_MORE_DATA_SUCCE:
                if (json.optJSONArray("data") == null)
                    return;
                leList = GsonUtils.getList(json.optJSONArray("data").toString(), ProblemDepartData.class);
                mListener.loadData(leList);
                break;
            case MORE_DATABY_DIMENSION_SUCCE:
                if (json.optJSONArray("data") == null)
                    return;
                List<ProblemDepartDatachildren> list = GsonUtils.getList(json.optJSONArray("data").toString(), ProblemDepartDatachildren.class);
                // Each child is marked open, then the parent is opened and given them.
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
                // Only a successful reply moves page on, so a failed page is asked for again on
                // the next call.
                page++;
                break;
        }
    }


    public boolean isALL() {
        return isALL;
    }

    /**
     * Only rows whose membership differs are changed, so rows already selected are not added twice
     * when selecting all.
     */
    public void setALL(boolean ALL) {
        isALL = ALL;
        for (TableChildren children : dataList) {
            if (isALL) {
                if (selectList.indexOf(children) == -1) {
                    children.setCheck(true);
                    selectList.add(children);
                }

            } else {
                if (selectList.indexOf(children) != -1) {
                    children.setCheck(false);
                    selectList.remove(children);
                }

            }

        }
    }

    /**
     * Adds without a duplicate check; remove drops the first equal entry.
     */
    public void selectOne(TableChildren children, boolean checked) {

        children.setCheck(checked);
        if (checked) {
            selectList.add(children);
        } else {
            selectList.remove(children);
        }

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

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public TableData getTableData() {
        return tableData;
    }

    public void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    public void setLeList(List<ProblemDepartData> leList) {
        this.leList = leList;
    }

    public void searchTableData() {
        mListener.showPro();
        mUtils.searchTableData(searchType, wardId, filterVo, page, SEARCH_TABLE_DATA_SUCCE, this);
    }

    public void searchMoreData() {
        mListener.showPro();
        // Always routed to loadData under SEARCH_MORE_DATA_SUCCE, whatever searchType is.
        mUtils.searchMoreData(searchType, filterVo, SEARCH_MORE_DATA_SUCCE, this);
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public void getMoreDataByDimensionId(ProblemDepartData data) {
        mListener.showPro();
        // Stored before the request so that the reply can attach children to this object.
        departData = data;
        mUtils.getMoreDataByDimensionId(searchType, data.getDimensionId(),
                filterVo, MORE_DATABY_DIMENSION_SUCCE, this);
    }

    @Override
    public void onRequestErro(String result, int oper) {
        // Unlike PorblemBookModel, the message goes through the listener's showToast, not
        // ToastUtils.
        mListener.dissmisPro();
        mListener.showToast(result);
        mListener.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int oper) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();

    }

    public void onClickLisnter(View view) {
    }


    public interface DataListener extends PublicListener {
        void loadData(List<ProblemDepartData> list);

        void loadDataTable(TableData eList);

        void notiflly();

        void onRefreshComplete();
    }
}
