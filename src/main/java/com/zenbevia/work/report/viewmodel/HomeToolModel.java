/*
 * Backs the home-page tool library screen. The constructor requests tool data at once through
 * ToolSeverUtils, and every reply comes back through the RequestInterface callbacks below, which
 * hide the progress indicator and hand parsed lists to the DataLitener. Flag 110 sends tool
 * categories to setAdapter. Flag 113 caches supervision periods in mList, so later loadData calls
 * with a positive cycle type reuse them. getData flattens categories and their children into the
 * shared dataList, which the selection helpers then mark, reset and query, so getData has to run
 * before setSellIST, setReleset or getSelList.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页 工具库的viewmodel层
 */
public class HomeToolModel implements RequestInterface {
    DataLitener litener;
    ToolSeverUtils toolSeverUtils;
    int showHand;
    /**
     * Periods from the last flag-113 reply; loadData reads it as a cache before making a request.
     */
    List<PeriodBean> mList;


    public HomeToolModel(DataLitener litener, int showHand) {
        this.litener = litener;
        toolSeverUtils = ToolSeverUtils.getInstace();
        this.showHand = showHand;
        mList = new ArrayList<>();
        list = new ArrayList<>();
        // Cycle type 0 skips the cache check in loadData, so construction always issues a request;
        // litener must already be assigned because loadData calls showPro.
        loadData(0, this.showHand, "");
    }


    public void loadData(int cycleType, int showHand, String searchKey) {

        // A positive cycle type together with a non-empty cached mList goes straight to
        // showDialog; cycle type 0 or an empty cache falls through to a network request.
        if(cycleType>0&& !ListUtils.isEmpty(mList)){
            litener.showDialog(mList);
            return;
        }
        litener.showPro();
        toolSeverUtils.getToolIndexForIndexPage(cycleType, showHand, searchKey, this);

    }


    List<PeriodBean> list;

    public List<PeriodBean> getList() {
        return list;
    }


    /**
     * Flattened parent-and-child list built by getData and edited in place by the selection
     * methods.
     */
    List<ToolBean> dataList;

    /***
     * 将父分类 和 子分类组合到一个集合里
     * @param list
     * @return
     */
    public List<ToolBean> getData(List<ToolBean> list) {
        // The existing instance is reused when it has items, so anything holding a reference to it
        // sees the new content; when it is null or empty, a fresh list is made.
        if (ListUtils.isEmpty(dataList)) dataList = new ArrayList<>();
        else dataList.clear();
        // Order is each parent followed by its children, e.g. A(a1,a2), B(b1) gives [A, a1, a2, B,
        // b1].
        for (ToolBean superBe : list) {
            dataList.add(superBe);
            for (ToolBean itemBe : superBe.getChildren()) {
                // Children store the parent's id and name as toolsId/toolsName; getIndexOf later
                // matches on toolsId to find the parent row.
                itemBe.setToolsId(superBe.getId());
                itemBe.setToolsName(superBe.getName());
                itemBe.setIndexLibId(itemBe.getId());
                itemBe.setIndexLibName(itemBe.getName());
                dataList.add(itemBe);
            }
        }
        return dataList;

    }

    public List<ToolBean> getDataList() {
        return dataList;

    }

    /***
     * 从网络中获取的监管周期集合 后期筛选直接拿这个集合进行筛选
     * @return
     */
    public List<PeriodBean> getmList() {
        return mList;
    }

/***********************************工具库部分开始***************/

    public boolean getIsAllBoolean(List<ToolBean> list, String type) {
        for (ToolBean bean : list) {
            if (!AbStrUtil.isEmpty(bean.getSource()) && bean.getSource().equals(type)) {
                if (!bean.isChecked())
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns the position of the first item whose id (null read as empty) equals bean's toolsId,
     * i.e. the parent of a child produced by getData, or -1.
     */
    public int getIndexOf(List<ToolBean> list, ToolBean bean) {
        int index = 0;
        for (ToolBean itemBe : list) {
            if (AbStrUtil.getNotNullStr(itemBe.getId()).equals(bean.getToolsId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Every item must be a CheckedBean or the cast fails; an empty list gives true.
     */
    public <T> boolean getIsAllBoolean(List<T> list) {
        for (CheckedBean bean : (List<CheckedBean>) list) {
            if (!bean.isChecked())
                return false;
        }
        return true;
    }

    /***
     * 将传入集合中的项在dataList中设为选中 并更新其父分类的全选状态
     * @param list
     */
    public void setSellIST(List<ToolBean> list) {
        if (ListUtils.isEmpty(list)) return;
        for (ToolBean bean : list) {
            // Matching uses ToolBean equality. After the match is checked, its parent's flag is
            // set to whether all items sharing the bean's source are now checked.
            if (dataList.contains(bean)) {
                dataList.get(dataList.indexOf(bean)).setChecked(true);
                int index = getIndexOf(dataList, bean);
                if (index < 0) continue;//防止当前有数据 提交的数据出现 List中没有的情况 跳过该项
                dataList.get(index).setChecked(getIsAllBoolean(dataList, bean.getSource()));
            }
        }
    }

    public void setIsAllBoolean(List<ToolBean> list, boolean isAll, String type) {
        for (ToolBean bean : list) {
            if (AbStrUtil.getNotNullStr(bean.getSource()).equals(type)) {
                bean.setChecked(isAll);
            }
        }
    }

    /**
     * Unchecks every row of dataList, parents included.
     */
    public void setReleset() {
        for (ToolBean bean : dataList) {
            bean.setChecked(false);
        }
    }

    /***********************************工具库部分结束***************/

    @Override
    public void onRequestSucesss(int flag, JSONObject json) {
        litener.dissmisPro();
        switch (flag) {
            case 110://获取工具库数据
                // The parsed rows go to setAdapter without being stored; the view passes them back
                // through getData.
                List<ToolBean> list = GsonUtils.getList(json.optJSONArray("rows").toString(), ToolBean.class);
                litener.setAdapter(list);
                break;
            case 113://监管周期的数据
                JSONArray arr = json.optJSONArray("data");
                // Replacing mList makes later loadData calls with a positive cycle type show these
                // periods without a request.
                mList = GsonUtils.getList(arr.toString(), PeriodBean.class);
                litener.showDialog(mList);
                break;
        }
    }

    /***
     * 获取所有选中的工具库id 子id集合
     */
    public List<ToolBean> getSelList() {
        List<ToolBean> tepList = new ArrayList<>();
        for (ToolBean superBe : dataList) {
            // Only checked rows without children are returned, so a parent from getData that has
            // children is never included, but a checked childless parent is.
            if (superBe.isChecked() && ListUtils.isEmpty(superBe.getChildren()))
                tepList.add(superBe);
        }
        return tepList;
    }

    @Override
    public void onRequestErro(String message, int flag) {
        litener.dissmisPro();
        litener.showToast(message);
    }

    @Override
    public void onRequestFail(int flag) {
        litener.dissmisPro();
        // The fixed message is used because a failed request carries no server text.
        litener.showToast("亲,您的网络不顺畅哦!");
    }


    /**
     * Receives tool categories through setAdapter and supervision periods through showDialog.
     */
    public interface DataLitener extends PublicListener {
        void setAdapter(List<ToolBean> list);

        void showDialog(List<PeriodBean> list);
    }
}
