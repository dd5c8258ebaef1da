/*
 * Loads supervision tools for a service unit through ToolSeverUtils, passing its own id only when
 * that id is above zero, and tracks which tools are checked. Reply code 110 hands the raw tool
 * list to setAdapter, and getData flattens such a list into dataList, each parent followed by its
 * children. Code 113 caches a period list in mList and shows it. The selection helpers all work on
 * dataList, so getData must run before setSellIST, setReleset or getSelList.
 */
package com.zenbevia.work.report.viewmodel;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.CheckedBean;
import com.zenbevia.work.report.model.PeriodBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ToolModel implements RequestInterface {

    DataLitener litener;
    ToolSeverUtils toolSeverUtils;
    List<ToolBean> dataList;
    /**
     * mList caches the period list from the 113 reply.
     */
    List<PeriodBean> mList, list;
    int id;

    public ToolModel(DataLitener l, int id) {
        this.litener = l;
        toolSeverUtils = ToolSeverUtils.getInstace();
        this.id = id;
        mList = new ArrayList<>();
        list = new ArrayList<>();
        // The first load passes index 0 with no label or periods, so it always goes to the server.
        loadData(0, 0, null, null);
    }

    public void loadData(int selectIndex, int serialVersionUID, String label, List<PeriodBean> periodList) {
        // A later pick with a positive index reuses cached periods instead of requesting again;
        // otherwise progress is shown and the request goes out.
        if (selectIndex > 0 && !ListUtils.isEmpty(mList)) {
            litener.showDialog(mList);
            return;
        } else litener.showPro();
        if (this.id > 0) {
            toolSeverUtils.searchServiceUnitToolsList(selectIndex, serialVersionUID, this.id, label, periodList, this);
        } else
            toolSeverUtils.searchServiceUnitToolsList(selectIndex, serialVersionUID, label, periodList, this);
    }

    public List<PeriodBean> getList() {
        return list;
    }

    /**
     * Rebuilds dataList in place, e.g. parent P with children C1 and C2 gives P, C1, C2. Each
     * child takes its parent's id and name as toolsId and toolsName, and its own id and name as
     * indexLibId and indexLibName. The list returned is dataList itself.
     */
    public List<ToolBean> getData(List<ToolBean> data) {
        if (ListUtils.isEmpty(dataList)) {
            dataList = new ArrayList<>();
        } else dataList.clear();
        for (ToolBean bean : data) {
            dataList.add(bean);
            List<ToolBean> child = bean.getChildren();
            for (ToolBean toolBean : child) {
                toolBean.setToolsId(bean.getId());
                toolBean.setToolsName(bean.getName());
                toolBean.setIndexLibId(toolBean.getId());
                toolBean.setIndexLibName(toolBean.getName());
                dataList.add(toolBean);
            }
        }
        return dataList;
    }

    public List<ToolBean> getDataList() {
        return dataList;
    }

    public List<PeriodBean> getmList() {
        return mList;
    }

    /**
     * True unless some item whose non-empty source equals type is unchecked; items with an empty
     * source are ignored, and an empty list gives true.
     */
    public boolean getIsAllBoolean(List<ToolBean> list, String type) {
        for (ToolBean bean : list) {
            if (!AbStrUtil.isEmpty(bean.getSource()) && bean.getSource().equals(type) && !bean.isChecked())
                return false;
        }
        return true;
    }

    /**
     * Finds a child's parent row: the first item whose id, null read as empty, equals the child's
     * toolsId, or -1 when none does.
     */
    public int getIndexOf(List<ToolBean> list, ToolBean toolBean) {
        int temp = 0;
        for (ToolBean bean : list) {
            if (AbStrUtil.getNotNullStr(bean.getId()).equals(toolBean.getToolsId()))
                return temp;
            temp++;
        }
        return -1;
    }

    /**
     * Each element is treated as a CheckedBean; true when all are checked or the list is empty.
     */
    public <T> boolean getIsAllBoolean(List<T> list) {
        for (CheckedBean bean : (List<CheckedBean>) list) {
            if (!bean.isChecked()) return false;
        }
        return true;
    }

    /**
     * Applies an earlier selection: each given tool found in dataList by equals is checked, then
     * its parent row is checked only if every item sharing the tool's source is now checked.
     */
    public void setSellIST(List<ToolBean> list) {
        if (ListUtils.isEmpty(list)) return;
        for (ToolBean toolBean : list) {
            if (dataList.contains(toolBean)) {
                dataList.get(dataList.indexOf(toolBean)).setChecked(true);
                int indexOf = getIndexOf(dataList, toolBean);
                if (indexOf < 0) continue;
                dataList.get(indexOf).setChecked(getIsAllBoolean(dataList, toolBean.getSource()));
            }
        }
    }

    /**
     * Sets the flag on each item whose source, null read as empty, equals type.
     */
    public void setIsAllBoolean(List<ToolBean> list, boolean b, String type) {
        for (ToolBean bean : list) {
            if (AbStrUtil.getNotNullStr(bean.getSource()).equals(type)) {
                bean.setChecked(b);
            }
        }
    }

    public void setReleset() {
        for (ToolBean toolBean : dataList) {
            toolBean.setChecked(false);
        }
    }

    public interface DataLitener extends PublicListener {
        void setAdapter(List<ToolBean> list);

        void showDialog(List<PeriodBean> list);
    }

    @Override
    public void onRequestSucesss(int type, JSONObject json) {
        litener.dissmisPro();
        switch (type) {
            case 110:
                List<ToolBean> data = GsonUtils.getList(json.optJSONArray("data").toString(), ToolBean.class);
                litener.setAdapter(data);
                break;
            case 113:
                mList = GsonUtils.getList(json.optJSONArray("data").toString(), PeriodBean.class);
                litener.showDialog(mList);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestErro(String errStr, int type) {
        litener.dissmisPro();
        litener.showToast(errStr);
    }

    @Override
    public void onRequestFail(int type) {
        litener.dissmisPro();
        litener.showToast("亲,您的网络不顺畅哦!");
    }

    /**
     * Returns checked rows without children, so parent rows never appear even when checked; e.g.
     * checked P with checked child C1 yields only C1.
     */
    public List<ToolBean> getSelList() {
        List<ToolBean> selList = new ArrayList<>();
        for (ToolBean bean : dataList) {
            if (bean.isChecked() && ListUtils.isEmpty(bean.getChildren())) selList.add(bean);
        }
        return selList;
    }
}
