/*
 * Drives a multi-level pick list of units, wards and users built from a tree fetched over the
 * network. A constructor starts the request. On success, the first tree's children become tabs,
 * and setTabPos flattens the current tab into dataList, an ordered run of ONE, TWO and, when
 * selectType is 2 or 3, THREE rows. Check state lives on the rows themselves, while selMap keeps
 * the selected rows for each tab, keyed by tab name. setCheck and setSonCheck update the rows and
 * the tab's selection together and return the positions they touched, and DataListener receives
 * progress, toasts, tabs and list data.
 */
package com.zenbevia.work.report.viewmodel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CellModel implements RequestInterface {
    /**
     * comId and comName are read from the app tools at construction, and getSonList stamps them
     * onto every TWO and THREE row.
     */
    private int comId;
    private String comName;

    ToolSeverUtils utils;

    /**
     * Request code for the tree request; onRequestSucesss only handles this code, so replies to
     * callIM's 0x78 requests reach it but fall through the switch.
     */
    public static final int SUCESS = 0x110;
    /**
     * First element of the response's data array; its children (groupList) are the tabs.
     */
    ChrangeBean bean;
    List<ChrangeBean.ChrangeChildren> groupList;

    /**
     * Flattened rows of the current tab, rebuilt by each setTabPos; every position list this class
     * returns indexes into it.
     */
    List<ChrangeTwoChildren> dataList;
    /**
     * Preselected row from the last constructor: setTabPos checks and locks it through map, and
     * btnSelectAllList keeps it when unchecking all.
     */
    ChrangeTwoChildren sChildrenBean;
    /**
     * Group whose current members initSelMap pre-checks; only the first constructor sets it.
     */
    GroupInfo mInfo;
    int tabPos = 0;
    /**
     * Name of the current tab and the key into selMap; getSonList also writes it onto rows as
     * their branch name.
     */
    String brandName;

    DataListener mListener;

    public List<Integer> getMap() {
        return map;
    }

    /**
     * Positions in dataList locked by initSel; isSel reports them unselectable, so setIsAllBoolean
     * skips them.
     */
    List<Integer> map;

    /**
     * 2 or 3 adds user rows (THREE) under each ward and makes them the bottom level; other values
     * stop at wards (TWO). It must be set before setTabPos flattens a tab.
     */
    private int selectType = 1;

    /**
     * Tab name to that tab's selected rows; it may be passed in by the caller and is then written
     * to in place.
     */
    Map<String, List<ChrangeTwoChildren>> selMap;

    /**
     * Leaves selMap null so the first setTabPos builds it from the group's members; progress stays
     * shown until a request callback arrives.
     */
    public CellModel(DataListener listener, GroupInfo info) {
        this.mListener = listener;
        comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
        comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));
        utils = ToolSeverUtils.getInstace();
        this.mInfo = info;
        mListener.showPro();
        utils.getNewDepartMentListIM(1, null, SUCESS, this);
    }

    public CellModel(DataListener listenenr, int final_type, boolean isType, Map<String, List<ChrangeTwoChildren>> seles) {
        this.mListener = listenenr;

        // A null map is replaced by an empty one, so getBrandList and setIsAllBoolean can always
        // write into it.
        this.selMap = seles == null ? new HashMap() : seles;
        //final_type 0 病区 1科室

        comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
        comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));
        utils = ToolSeverUtils.getInstace();
        mListener.showPro();
        // final_type 0 loads ward trees with isType inverted into the request flag, 3 loads the IM
        // department list, and any other value is passed through as the department list type.
        if (final_type == 0) {
            utils.getWardTrees(comId, !isType, SUCESS, this);
        } else if (final_type == 3) {
            utils.getNewDepartMentListIM(1, null, SUCESS,  this);
        } else
            utils.getNewDepartMentList(1, null, final_type, SUCESS,  this);

    }

    /**
     * Same as the previous constructor, but it also takes a preselected row and has no branch for
     * type 3, so type 3 goes to the plain department list.
     */
    public CellModel(DataListener listenenr, int final_type, boolean isType, Map<String, List<ChrangeTwoChildren>> seles, ChrangeTwoChildren bean) {
        this.mListener = listenenr;
        this.sChildrenBean = bean;

        this.selMap = seles == null ? new HashMap() : seles;
        //final_type 0 病区 1科室

        comId = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital"));
        comName = AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("hospital_name"));
        utils = ToolSeverUtils.getInstace();
        mListener.showPro();
        if (final_type == 0) {
            utils.getWardTrees(comId, !isType, SUCESS, this);
        } else
            utils.getNewDepartMentList(1, null, final_type, SUCESS,  this);

    }

    public Map<String, List<ChrangeTwoChildren>> getSelMap() {
        return selMap;
    }

    public void setSelMap(Map<String, List<ChrangeTwoChildren>> selMap) {
        this.selMap = selMap;
    }

    /**
     * Progress is dismissed before parsing, whatever the request code.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        mListener.dissmisPro();

        switch (requestCode) {
            case SUCESS:
                // Only the first element of the data array is used.
                bean = GsonUtils.getList(result.optJSONArray("data").toString(), ChrangeBean.class).get(0);

                groupList = bean.getChildren();
                // With an empty tab list, no tab view is set up and dataList stays unset.
                if (!ListUtils.isEmpty(groupList)) {
                    brandName = groupList.get(tabPos).getName();

                    mListener.initTabView(bean);

                    // Always opens the first tab, whatever tabPos held; this flattens it and calls
                    // loadData.
                    setTabPos(0);
                }
                break;
        }
    }

    /**
     * Builds selMap for every tab from mInfo's member list. Each flattened row with a non-empty
     * userName is matched against the members by account through indexOf, so matching depends on
     * GroupMemberInfo equality. A matched row is checked. If that member is not editable, the
     * row's edit flag is set to false and the row is left out of the selection; otherwise it joins
     * the tab's list. Tabs with no editable matches get an empty list.
     */
    private void initSelMap() {
        selMap = new HashMap<>();
        for (ChrangeBean.ChrangeChildren bean : groupList) {
            List<ChrangeTwoChildren> nList = getSonList(bean.getChildren());
            List<ChrangeTwoChildren> temp = new ArrayList<>();
            for (ChrangeTwoChildren two : nList) {
                if (AbStrUtil.isEmpty(two.getUserName()))
                    continue;
                GroupMemberInfo info = new GroupMemberInfo();
                info.setAccount(two.getUserName());
                int postion = mInfo.getMemberDetails().indexOf(info);
                if (postion >= 0) {
                    two.setChecked(true);
                    if (!mInfo.getMemberDetails().get(postion).isEdit())
                        two.setEdit(mInfo.getMemberDetails().get(postion).isEdit());
                    else
                        temp.add(two);
                }
            }
            selMap.put(bean.getName(), temp);
        }


    }


    /**
     * Sends the user names of the given rows to the IM service under request code 0x78 and returns
     * callIMService's result; callIMS below does the same.
     */
    public boolean callIM(List<ChrangeTwoChildren> beans) {
        List<String> ids = new ArrayList<>();
        for (ChrangeTwoChildren two : beans) {
            ids.add(two.getUserName());
        }
        return utils.callIMService(ids, 0x78, this);

    }

    public boolean callIM(ChrangeTwoChildren bean) {
        List<String> ids = new ArrayList<>();
        ids.add(bean.getUserName());
        return utils.callIMService(ids, 0x78, this);

    }
    public boolean callIMS(List<ChrangeTwoChildren> beans) {
        List<String> ids = new ArrayList<>();
        for (ChrangeTwoChildren two : beans) {
            ids.add(two.getUserName());

        }
        return utils.callIMService(ids, 0x78, this);

    }

    public String getBrandName() {
        return brandName;
    }

    public List<ChrangeTwoChildren> getDataList() {
        return dataList;
    }

    public List<ChrangeBean.ChrangeChildren> getGroupList() {
        return groupList;
    }

    public int getTabPos() {
        return tabPos;
    }

    /**
     * Switches to tab tabPos, which must index groupList, and rebuilds dataList from its children.
     * brandName is set first because getSonList stamps it on rows and getBrandList keys on it.
     * selMap must exist before initMap, so the member-based map is built here on first use.
     * initMap then checks the rows already stored for this tab and refreshes their parents, and a
     * preselected row is checked and locked before loadData receives both lists.
     */
    public void setTabPos(int tabPos) {
        mListener.showPro();
        this.tabPos = tabPos;
        brandName = groupList.get(tabPos).getName();
        List<ChrangeTwoChildren> temp = groupList.get(tabPos).getChildren();
        dataList = getSonList(temp);
        mListener.dissmisPro();
        if (mInfo != null && selMap == null) {
            initSelMap();
        }
        initMap(getBrandList(), true);
        if (sChildrenBean != null) {
            map = initSel(sChildrenBean);
        }

        mListener.loadData(temp, dataList);

    }

    public ChrangeTwoChildren getsChildrenBean() {
        return sChildrenBean;
    }

    /**
     * Returns true and shows a toast when the selection would exceed maxNum; a maxNum of zero or
     * less disables the limit. The count is AbStrUtil.getMapSize(selMap) plus caNum, and the
     * message quotes maxNum - 1. Example: maxNum 3, a map size of 2 and caNum 2 give 4 > 3, so the
     * toast quotes 2 and the method returns true.
     */
    public boolean showToastWard(String brandName, int maxNum, int caNum) {
        int count = 0;
        if (maxNum > 0) {
            count = AbStrUtil.getMapSize(selMap) + caNum;
            if (count > maxNum) {
                String t = "最多可负责所在单元之外的 " + (maxNum - 1) + " 个单元！";
                mListener.showToast(brandName + t);
                return true;

            }
        }
        return false;

    }

    /**
     * Returns false only for positions listed in map (the rows locked by initSel); with no map,
     * every position is selectable.
     */
    public boolean isSel(int postion) {
        boolean hasSel = true;
        if (!ListUtils.isEmpty(map))
            for (Integer s : map) {
                if (postion == s.intValue()) {
                    hasSel = false;
                    break;
                }
            }
        return hasSel;
    }

    /**
     * For each given row found in dataList by equals, sets its checked flag and refreshes its
     * ancestors. A THREE row updates its ward and then the ward's parent; any other row updates
     * only its parent. Rows missing from the current dataList are skipped.
     */
    public void initMap(List<ChrangeTwoChildren> map, boolean hasSel) {
        if (!ListUtils.isEmpty(map))
            for (ChrangeTwoChildren bean : map) {
                int pos = dataList.indexOf(bean);
                if (pos != -1) {
                    dataList.get(pos).setChecked(hasSel);
                    if (bean.getTYPE().equals("THREE")) {
                        ChrangeTwoChildren rootbean = setGroupCheck(bean);
                        if (rootbean != null)
                            setGroupCheck(rootbean);

                    } else
                        setGroupCheck(bean);
                }
            }

    }

    /**
     * Checks the given row, adds it to the current tab's selection if absent, and returns its
     * position. When setSelCheck finds a fully checked parent, that parent's position is returned
     * as well. If the row is not in dataList, the list comes back empty.
     */
    public List<Integer> initSel(ChrangeTwoChildren bean) {
        List list = new ArrayList();

        int pos = dataList.indexOf(bean);

        if (pos != -1) {
            ChrangeTwoChildren temp = dataList.get(pos);
            temp.setChecked(true);

            List<ChrangeTwoChildren> selList = getBrandList();
            if (!selList.contains(temp))
                selList.add(temp);
            list.add(pos);
            if (setSelCheck(bean) != null) {
                list.add(setSelCheck(bean));

            }
        }
        return list;

    }

    /**
     * Returns false at the first unchecked row and true otherwise, including for an empty list.
     */
    public boolean isAllCheck() {
        for (ChrangeTwoChildren childrenBean : dataList) {
            if (!childrenBean.isChecked())
                return childrenBean.isChecked();

        }
        return true;

    }

    /**
     * Finds child's parent, the row whose id equals child's pId, and checks it only when every row
     * sharing child's pId is checked. Returns that parent, or null when it is not in dataList.
     */
    private ChrangeTwoChildren setGroupCheck(ChrangeTwoChildren child) {
        boolean isOk = getIsAllBoolean(dataList, child.getpId());
        int checkPostion = getIndexOf(dataList, child);
        if (checkPostion == -1)
            return null;

        ChrangeTwoChildren cChildrenBean = dataList.get(checkPostion);
        cChildrenBean.setChecked(isOk);
        return cChildrenBean;
    }

    /**
     * Finds the row whose first child's wards contain child and rewrites child's pId to that row's
     * id. If all rows with that pId are checked, it checks that row and returns its position. It
     * returns null when no containing row is found or when not all siblings are checked.
     */
    private Integer setSelCheck(ChrangeTwoChildren child) {
        int checkSelctPostion;


        checkSelctPostion = getpId(dataList, child);

        if (checkSelctPostion < 0)
            return null;
        child.setpId(checkSelctPostion);

        Integer postion = null;

        boolean isOK = getIsAllBoolean(dataList, checkSelctPostion);
        if (isOK) {
            postion = getIndexOf(dataList, child);
            ChrangeTwoChildren cChildrenBean = dataList.get(postion);
            cChildrenBean.setChecked(true);
        }
        return postion;

    }

    /**
     * Looks up the row at index cout of the given list in dataList. If present, it scrolls the
     * recycler view to that row and returns its position; otherwise it returns null without
     * scrolling.
     */
    public Integer getTabPositions(List<ChrangeTwoChildren> datalist, int cout, CommonRecyclerAdapter tabAdapter, RecyclerView rvUser) {
        ChrangeTwoChildren bean = datalist.get(cout);

        Integer pos = null;
        if (dataList.contains(bean)) {
            pos = dataList.indexOf(bean);
            move(tabAdapter, rvUser, pos);
        }
        return pos;
    }

    public ChrangeBean getBean() {
        return bean;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Hides progress and shows the server's message for any request code.
     */
    @Override
    public void onRequestErro(String msg, int requestcode) {
        mListener.dissmisPro();
        mListener.showToast(msg);
    }

    @Override
    public void onRequestFail(int requestcode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");

    }

    /**
     * Rejects positions outside the adapter with a toast. Otherwise it stops any running scroll so
     * that scroll cannot carry on past the jump, then puts the item at the top. The layout manager
     * must be a LinearLayoutManager or the cast fails.
     */
    public void move(CommonRecyclerAdapter adapter, final RecyclerView mRv, final int allPos) {

        if (allPos < 0 || allPos >= adapter.getItemCount()) {

            mListener.showToast("超出范围了");
            return;
        }


        mRv.stopScroll();
        LinearLayoutManager manager = (LinearLayoutManager) mRv.getLayoutManager();
        manager.scrollToPositionWithOffset(allPos, 0);

    }


    /**
     * Returns the current tab's list from selMap, creating and storing a new list when the entry
     * is missing or empty. An existing empty list is therefore replaced, and earlier references to
     * it do not see later additions. selMap must be non-null.
     */
    public List<ChrangeTwoChildren> getBrandList() {
        List<ChrangeTwoChildren> temp;
        if (!ListUtils.isEmpty(selMap.get(brandName)))
            temp = selMap.get(brandName);
        else {
            temp = new ArrayList();
            selMap.put(brandName, temp);
        }
        return temp;

    }

    /**
     * Empties every tab's selection list in place; the keys stay, and the rows' checked flags are
     * not touched.
     */
    public void clear() {
        Collection<List<ChrangeTwoChildren>> alllist = selMap.values();
        for (List<ChrangeTwoChildren> l : alllist) {
            l.clear();
        }
    }

    /**
     * Replaces the current tab's selection. Unchecking clears every row except the preselected
     * one, which stays checked and becomes the only selection. Checking marks every row and keeps
     * only bottom-level rows (see isButtomBoolean) as the selection. Unlike setIsAllBoolean, it
     * does not consult isSel or the edit flag.
     */
    public void btnSelectAllList(boolean isAllCheck) {

        List<ChrangeTwoChildren> selList = new ArrayList<>();

        if (!isAllCheck) {
            for (ChrangeTwoChildren children : dataList) {
                if (sChildrenBean == null || !children.equals(sChildrenBean)) {
                    children.setChecked(isAllCheck);
                } else {
                    selList.add(children);
                }

            }

        } else {
            for (ChrangeTwoChildren children : dataList) {
                children.setChecked(isAllCheck);
                if (isButtomBoolean(children)) {
                    if (isAllCheck)
                        selList.add(children);
                }

            }

        }

        selMap.put(brandName, selList);
    }

    /**
     * Flattens a tab's children depth-first and mutates the input rows. Each top row is tagged
     * ONE. The wards of each of its children become TWO rows stamped with department, quick group,
     * branch, company and unit fields, and each ward's pId is taken from its department. The
     * middle level is never added itself. The order, each top row followed by its wards and each
     * ward by its users, is what setIsAllBoolean's contiguous scan relies on.
     */
    public List<ChrangeTwoChildren> getSonList(List<ChrangeTwoChildren> temp) {

        List<ChrangeTwoChildren> newList = new ArrayList<>();
        for (ChrangeTwoChildren one : temp) {
            one.setTYPE("ONE");
            newList.add(one);

            if (!ListUtils.isEmpty(one.getChildren()))
                for (ChrangeTwoChildren childrenBean : one.getChildren()) {
                    if (!ListUtils.isEmpty(childrenBean.getWards()))
                        for (ChrangeTwoChildren bean : childrenBean.getWards()) {
                            bean.setTYPE("TWO");
                            bean.setDeptName(childrenBean.getName());
                            bean.setDeptId(childrenBean.getId());
                            bean.setUnitId(bean.getId());

                            bean.setQuickId(one.getId());
                            bean.setQuickName(one.getName());
                            bean.setpId(childrenBean.getpId());
                            bean.setBranchId(one.getpId());
                            bean.setBranchName(brandName);
                            bean.setComId(comId);
                            bean.setComName(comName);
                            bean.setUnitName(bean.getInpatientArea());
                            newList.add(bean);
                            // In user mode, each ward's users follow it as THREE rows whose pId is
                            // the ward's id; a ward with no users is removed, so every remaining
                            // ward has at least one user row below it.
                            if (selectType == 2 || selectType == 3) {
                                if (!ListUtils.isEmpty(bean.getUserList())) {
                                    for (ChrangeTwoChildren childBean : bean.getUserList()) {
                                        childBean.setTYPE("THREE");

                                        childBean.setDeptName(childrenBean.getName());
                                        childBean.setDeptId(childrenBean.getId());
                                        childBean.setUnitId(bean.getId());
                                        childBean.setQuickId(one.getId());
                                        childBean.setQuickName(one.getName());
                                        childBean.setpId(bean.getId());
                                        childBean.setBranchId(one.getpId());
                                        childBean.setBranchName(brandName);
                                        childBean.setComId(comId);
                                        childBean.setUserId(childBean.getId());
                                        childBean.setComName(comName);
                                        childBean.setUnitName(bean.getInpatientArea());
                                        newList.add(childBean);
                                    }

                                } else {
                                    newList.remove(bean);

                                }

                            }


                        }


                }

        }


        return newList;
    }

    /**
     * Toggles bean and related rows through setIsAllBoolean. In user mode it then recomputes
     * bean's parent from its siblings and appends the parent's position. Any exception is printed
     * and the positions gathered so far are returned; if setIsAllBoolean itself throws, the list
     * is empty.
     */
    public List<Integer> setCheck(ChrangeTwoChildren bean, boolean isSelType) {
        List list = new ArrayList();
        int cout = -1;
        try {
            list = setIsAllBoolean(dataList, isSelType, bean);
            if (selectType == 2 || selectType == 3) {
                cout = getIndexOf(dataList, bean);
                if (cout != -1) {
                    boolean isOk = getIsAllBoolean(dataList, bean.getpId());
                    ChrangeTwoChildren cChildrenBean = dataList.get(cout);
                    cChildrenBean.setChecked(isOk);
                }
            }
            if (cout >= 0)
                list.add(cout);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Returns the position of bean's parent: the first row whose id equals bean's pId, or -1.
     */
    public int getIndexOf(List<ChrangeTwoChildren> list, ChrangeTwoChildren bean) {
        int i = 0;
        for (ChrangeTwoChildren cl : list) {
            if (cl.getId() == bean.getpId()) {

                return i;
            }
            i++;
        }
        return -1;

    }

    /**
     * True unless some row with a non-zero pId equal to pid is unchecked; it is true when no row
     * matches and always true for pid 0. Example: rows with pId 7 that are checked, checked and
     * unchecked give false.
     */
    public boolean getIsAllBoolean(List<ChrangeTwoChildren> list, int pid) {

        for (ChrangeTwoChildren l : list) {
            if (l.getpId() != 0 && l.getpId() == pid) {
                if (!l.isChecked()) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Returns the id of the first row whose first child's ward list contains childrenBean, or -1;
     * only each row's first child is examined.
     */
    public int getpId(List<ChrangeTwoChildren> list, ChrangeTwoChildren childrenBean) {
        for (ChrangeTwoChildren temp : list) {
            if (!ListUtils.isEmpty(temp.getChildren()))
                if (!ListUtils.isEmpty(temp.getChildren().get(0).getWards()) && temp.getChildren().get(0).getWards().contains(childrenBean))
                    return temp.getId();
        }
        return -1;
    }

    /**
     * Counts the unchecked TWO rows in the first contiguous run of rows linked to bean by id, pId,
     * branchId or unitId; scanning stops at the first unlinked row after the run starts. Example:
     * for bean id 7 and the rows [unchecked ward 7, user with pId 7, ward 8], the result is 1.
     */
    public int getIntNum(List<ChrangeTwoChildren> list, ChrangeTwoChildren bean) throws Exception {
        int postion = 0;
        boolean isNext = false;
        List<Integer> temp = new ArrayList<>();
        for (ChrangeTwoChildren l : list) {

            if (l.getId() == bean.getId() || l.getpId() == bean.getId() || l.getBranchId() == bean.getId() || l.getUnitId() == bean.getId()) {
                isNext = true;
                if (!l.isChecked() && l.getTYPE().equals("TWO"))
                    temp.add(postion);
            } else if (isNext) {
                break;
            }
            postion++;
        }

        return temp.size();
    }

    /**
     * Sets isSelType on bean and every row linked to it by id, pId, branchId, quickId or unitId,
     * skipping locked positions and rows whose edit flag is off. Childless bottom-level rows are
     * added to or removed from the current tab's selection. The scan stops at the first eligible
     * unlinked row after a match. For example, clicking a top row with id 5 reaches its wards and
     * users (quickId 5) and stops at the first later row where none of these ids is 5. It returns
     * the matched positions.
     */
    public List<Integer> setIsAllBoolean(List<ChrangeTwoChildren> list, boolean isSelType, ChrangeTwoChildren bean) throws Exception {
        List<Integer> tlist = new ArrayList<>();

        List<ChrangeTwoChildren> temp;
        if (!ListUtils.isEmpty(selMap.get(brandName)))
            temp = selMap.get(brandName);
        else {
            temp = new ArrayList();
            selMap.put(brandName, temp);
        }
        int postion = 0;
        boolean isNext = false;
        for (ChrangeTwoChildren l : list) {
            if (isSel(postion) && l.isEdit()) {
                if (l.getId() == bean.getId() || l.getpId() == bean.getId() || l.getBranchId() == bean.getId() || l.getQuickId() == bean.getId() || l.getUnitId() == bean.getId()) {
                    tlist.add(postion);

                    l.setChecked(isSelType);
                    if (ListUtils.isEmpty(l.getChildren())) {

                        if (isButtomBoolean(l))
                            if (isSelType) {
                                if (!temp.contains(l))
                                    temp.add(l);
                            } else {
                                temp.remove(l);
                            }
                    }

                    isNext = true;

                } else if (isNext) {
                    break;
                }
            }
            postion++;
        }

        return tlist;
    }

    /**
     * The bottom level is TWO outside user mode and THREE in user mode (selectType 2 or 3); only
     * bottom rows enter the selection through these methods.
     */
    boolean isButtomBoolean(ChrangeTwoChildren l) {
        if (!(selectType == 2 || selectType == 3) && l.getTYPE().equals("TWO"))
            return true;
        if ((selectType == 2 || selectType == 3) && l.getTYPE().equals("THREE"))
            return true;
        return false;

    }

    /**
     * Sets bean to isSelType and updates the tab's selection if bean is bottom level. It then
     * recomputes bean's parent from its siblings and appends both positions to plist, or to a new
     * list. A postion above zero repeats this once for the parent, so a user click can reach the
     * ward and the row above it; the repeat passes 0, so it goes no higher. The parent must be in
     * dataList.
     */
    public List<Integer> setSonCheck(List<Integer> plist, ChrangeTwoChildren bean, boolean isSelType, int postion) {
        List<ChrangeTwoChildren> temp;
        List<Integer> selList = plist == null ? new ArrayList<>() : plist;

        if (!ListUtils.isEmpty(selMap.get(brandName)))
            temp = selMap.get(brandName);
        else {
            temp = new ArrayList();
            selMap.put(brandName, temp);
        }
        int pos = dataList.indexOf(bean);
        selList.add(pos);

        bean.setChecked(isSelType);
        if (isButtomBoolean(bean))
            if (isSelType) {
                temp.add(bean);
            } else {
                temp.remove(bean);
            }
        boolean isOk = getIsAllBoolean(dataList, bean.getpId());
        int parentPos = getIndexOf(dataList, bean);
        selList.add(parentPos);
        ChrangeTwoChildren pbean = dataList.get(parentPos);
        pbean.setChecked(isOk);
        if (postion > 0)
            setSonCheck(selList, pbean, pbean.isChecked(), 0);
        return selList;
    }

    /**
     * initTabView gets the parsed root once per load, before the first tab opens; loadData gets
     * the tab's raw children and the flattened dataList after every tab switch.
     */
    public interface DataListener extends PublicListener {


        void initTabView(ChrangeBean bean);

        void loadData(List<ChrangeTwoChildren> tempList, List<ChrangeTwoChildren> listdata);

    }
}
