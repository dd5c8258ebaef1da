/*
 * Builds request bodies for the checklist, department-tree, IM, tool-library, task and
 * problem-ledger screens and passes them to MainBizImpl with the caller's RequestInterface and
 * request code. Most methods add comId, read from the stored "hospital" value, and often userId
 * from the Tools store on MyAppliaction. Each method then either passes key and value pairs to
 * MainBizImpl.post or builds a JSONObject, adding optional keys only when set, and calls
 * onComomReq. Paged calls use a fixed size of 10. The two tool-library methods switch to the
 * period dictionary request when asked for PERIOD_LIST, and the list form of callIMService waits
 * for a synchronous reply.
 */
package com.zenbevia.work.report.utils;

import android.text.TextUtils;

import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.myTask.model.UnitCompleteBean;
import com.zenbevia.work.problemBook.bean.TableDataBean;
import com.zenbevia.work.report.model.PeriodBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具库、检查表、任务、问题台账等的请求类
 */
public class ToolSeverUtils {

    static ToolSeverUtils toolSeverUtils;

    /**
     * 工具库列表
     */
    public static final int TOOLS_LIST = 110;
    /**
     * 监管周期列表
     */
    public static final int PERIOD_LIST = 113;

    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Returns toolSeverUtils when it is set, otherwise a new instance; the class has no instance
     * fields and reads all state from MyAppliaction.getTools() on each call, so every instance
     * behaves the same.
     */
    public static ToolSeverUtils getInstace() {
        return toolSeverUtils == null ? new ToolSeverUtils() : toolSeverUtils;
    }

    private Tools getTools() {
        return MyAppliaction.getTools();
    }

    /**
     * Read on every call, so each request carries the "hospital" value stored at the moment the
     * request is built.
     */
    private String getComId() {
        return getTools().getValue("hospital");
    }

    /**
     * 问题台账：筛选条件加上键值对发请求
     */
    private void postFilter(ComonFilterVo filterVo, RequestInterface request, int requestCode, String url, Object... keyValues) {
        // If building the filter body throws, the stack trace is printed and onComomReq is never
        // reached, so no request is sent.
        try {
            MainBizImpl.getInstance().onComomReq(request, requestCode, MainBizImpl.putAll(getFilterJson(filterVo), keyValues), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*************************************检查表*************************************/

    /**
     * 平台和本院的检查表（登录且有医院时）
     *
     * @param requestCode
     * @param lable       isSys 类型、toolsId 工具、indexName 名称、indexLibIds 筛选
     * @param page
     * @param request
     */
    public void searchPlatformOrCompanyIndexList(int requestCode, ComPanyLable lable, int page, RequestInterface request) {
        // The body comes wholly from getLableJson: comId, page and pageSize, plus whatever filters
        // lable sets.
        JSONObject json = getLableJson(lable, page);
        MainBizImpl.getInstance().onComomReq(request, requestCode, json, "index/searchPlatformOrCompanyIndexList");
    }

    /**
     * 平台的检查表（未登录或还没有医院时）
     */
    public void searchPlatformOrCompanyIndexList(int requestCode, int page, RequestInterface request) {
        // Sends isSys 1 with paging only, without comId or userId.
        MainBizImpl.getInstance().post(request, requestCode, "index/searchPlatformOrCompanyIndexList",
                "isSys", 1, "page", page, "pageSize", PAGE_SIZE);
    }

    /**
     * 用户做过的检查表
     */
    public void searchHistoryIndexListByUser(int requestCode, ComPanyLable lable, int page, RequestInterface request) {
        JSONObject json = getLableJson(lable, page);
        try {
            // If adding userId fails, the trace is printed and the request still goes out without
            // it.
            json.put("userId", getTools().getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(request, requestCode, json, "index/searchHistoryIndexListByUser");
    }

    /**
     * 用户的常用检查表
     */
    public void getUserCommonIndexList(int requestCode, ComPanyLable lable, int page, RequestInterface request) {
        JSONObject json = getLableJson(lable, page);
        try {
            // Same body as searchHistoryIndexListByUser, sent to the common-list endpoint.
            json.put("userId", getTools().getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(request, requestCode, json, "index/getUserCommonIndexList");
    }

    /**
     * comId, page and pageSize are always present, and a null lable adds nothing more; on a
     * JSONException the object is returned with whatever keys were put before the failure.
     */
    private JSONObject getLableJson(ComPanyLable lable, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", getComId());
            json.put("page", page);
            json.put("pageSize", PAGE_SIZE);
            if (lable != null) {
                json.put("isSys", lable.getIsSys());
                // toolsId is an Integer, so the null check runs first to avoid unboxing null; a
                // value of 0 or less is left out, so toolsId 0 sends no toolsId key.
                if (lable.getToolsId() != null && lable.getToolsId() > 0) {
                    json.put("toolsId", lable.getToolsId());
                }
                // Empty name or id filters are left out rather than sent as empty strings.
                if (!AbStrUtil.isEmpty(lable.getIndexName())) {
                    json.put("indexName", lable.getIndexName());
                }
                if (!AbStrUtil.isEmpty(lable.getIndexLibIds())) {
                    json.put("indexLibIds", lable.getIndexLibIds());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 单元（科室）的检查记录
     *
     * @param requestCode
     * @param comId
     * @param deptId        科室id
     * @param indexLibIdStr 检查表id，多个逗号隔开，为空时不限
     * @param branchId      院区id
     * @param request
     */
    public void getTaskDeptDetail(int requestCode, String comId, int deptId, String indexLibIdStr, String branchId, RequestInterface request) {
        JSONObject json = new JSONObject();
        try {
            // comId here comes from the caller, not from the stored hospital value.
            json.put("comId", comId);
            // deptId is sent as a string under deptIdStr and only when positive, so 12 becomes
            // "12" and 0 or less leaves the key out.
            if (deptId > 0) {
                json.put("deptIdStr", deptId + "");
            }
            if (!AbStrUtil.isEmpty(indexLibIdStr)) {
                json.put("indexLibIdStr", indexLibIdStr);
            }
            if (!AbStrUtil.isEmpty(branchId)) {
                json.put("branchId", branchId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(request, requestCode, json, "task/getTaskDeptDetail");
    }

    /**
     * 用户管理的科室
     */
    public void getUserFordeptList(int requestCode, RequestInterface request) {
        // Always sends showManageDept and isShieldSort as 1, scoped to the stored hospital and
        // user id.
        MainBizImpl.getInstance().post(request, requestCode, "dept/queryManagerDeptList",
                "comId", getComId(), "userId", getTools().getValue("user_id"), "showManageDept", 1, "isShieldSort", 1);
    }

    /*************************************单元 人员*************************************/

    /**
     * 单元树（医院-院区-科室-单元）
     *
     * @param comId
     * @param isShowUser 是否带出单元下的人员
     */
    public void getWardTrees(int comId, boolean isShowUser, int requestCode, RequestInterface request) {
        // isShowUser is converted to 1 or 0; comId is the caller's int rather than the stored
        // value.
        MainBizImpl.getInstance().post(request, requestCode, "dept/getDeptList",
                "comId", comId, "showBrancArea", 1, "isShowUser", isShowUser ? 1 : 0);
    }

    /**
     * 科室树
     *
     * @param userStatisticsByType 按类型统计人数
     * @param secondNodeID         院区id，为空时全部院区
     * @param type                 1 科室 2 人员
     */
    public void getNewDepartMentList(int userStatisticsByType, String secondNodeID, int type, int requestCode, RequestInterface request) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", getComId());
            // An empty secondNodeID leaves the key out, while userStatisticsByType, showBrancArea
            // and type are always sent.
            if (!AbStrUtil.isEmpty(secondNodeID)) {
                json.put("secondNodeID", secondNodeID);
            }
            json.put("userStatisticsByType", userStatisticsByType);
            json.put("showBrancArea", 1);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(request, requestCode, json, "dept/getDeptList");
    }

    /**
     * 科室树，带出人员的即时通讯账号（建群、聊天选人）
     */
    public void getNewDepartMentListIM(int userStatisticsByType, String secondNodeID, int requestCode, RequestInterface request) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", getComId());
            if (!AbStrUtil.isEmpty(secondNodeID)) {
                json.put("secondNodeID", secondNodeID);
            }
            json.put("userStatisticsByType", userStatisticsByType);
            json.put("showBrancArea", 1);
            // Uses the same dept/getDeptList endpoint as getNewDepartMentList, but sets isShowUser
            // and isIm to 1 and sends no type key.
            json.put("isShowUser", 1);
            json.put("isIm", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(request, requestCode, json, "dept/getDeptList");
    }

    /**
     * 开通即时通讯账号（同步请求，在子线程调用）
     *
     * @param userNames 用户名（手机号）
     * @return 是否开通成功
     */
    public boolean callIMService(List<String> userNames, int requestCode, RequestInterface request) {
        JSONObject json = new JSONObject();
        try {
            // imServiceUrl names the downstream path while the request itself goes to
            // imGroupInfo/callIMService; the user names are sent as a JSON array under accounts.
            json.put("imServiceUrl", "admin/imGroupInfo/multiAccountImport");
            json.put("userName", getTools().getValue("username"));
            json.put("accounts", new JSONArray(userNames));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject result = MainBizImpl.getInstance().sendSyncRequest("imGroupInfo/callIMService", json);
        // Success only when the reply's code is 0: {"code":0} gives true, {"code":500} gives
        // false, and a reply without a code falls back to -1 and so gives false.
        return result.optInt("code", -1) == 0;
    }

    /**
     * 按手机号、姓名搜索用户
     */
    public void callIMService(String queryStr, int page, int requestCode, RequestInterface request) {
        // queryStr passes through AbStrUtil.getNotNullStr, and this endpoint pages with limit
        // instead of pageSize, still at 10 rows.
        MainBizImpl.getInstance().post(request, requestCode, "imGroupInfo/callIMService",
                "imServiceUrl", "admin/imGroupInfo/searchUserListByMobile", "userName", getTools().getValue("username"), "queryStr", AbStrUtil.getNotNullStr(queryStr), "page", page, "limit", PAGE_SIZE);
    }

    /*************************************工具库 报告*************************************/

    /**
     * 工具库（工具及其检查表）
     *
     * @param cycleType   0 工具库 113 监管周期，其它为回调码（搜索）
     * @param serialVersionUID 监管周期类型
     * @param label       检查表名称关键字
     * @param periodList  选中的监管周期
     */
    public void searchServiceUnitToolsList(int cycleType, int serialVersionUID, String label, List<PeriodBean> periodList, RequestInterface request) {
        // Delegates with tpId 0, which means no template restriction, because the longer overload
        // only sends tpId when it is positive.
        searchServiceUnitToolsList(cycleType, serialVersionUID, 0, label, periodList, request);
    }

    /**
     * 工具库，限定某个报告模板可选的工具
     *
     * @param tpId 报告模板id
     */
    public void searchServiceUnitToolsList(int cycleType, int serialVersionUID, int tpId, String label, List<PeriodBean> periodList, RequestInterface request) {
        // A PERIOD_LIST cycleType skips the tool search and requests the period dictionary
        // instead, ignoring every other argument.
        if (cycleType == PERIOD_LIST) {
            getPeriodList(request);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("comId", getComId());
            if (tpId > 0) {
                json.put("tpId", tpId);
            }
            // serialVersionUID is sent as cycleType, and only when positive.
            if (serialVersionUID > 0) {
                json.put("cycleType", serialVersionUID);
            }
            if (!AbStrUtil.isEmpty(label)) {
                json.put("indexName", label);
            }
            // cycleIds is always present, as an empty string when the list is null or empty or
            // nothing in it is checked.
            json.put("cycleIds", getPeriodIds(periodList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request code is TOOLS_LIST (110) for cycleType 0 and cycleType itself otherwise, so
        // a search started with 205 comes back under 205 and can be told apart from the plain
        // list.
        MainBizImpl.getInstance().onComomReq(request, cycleType == 0 ? TOOLS_LIST : cycleType, json, "report/searchServiceUnitToolsList");
    }

    /**
     * 首页工具库
     *
     * @param cycleType 0 工具库 113 监管周期，其它为回调码（搜索）
     * @param showHand  是否显示手卫生
     * @param searchKey 检查表名称关键字
     */
    public void getToolIndexForIndexPage(int cycleType, int showHand, String searchKey, RequestInterface request) {
        // Same PERIOD_LIST switch and request-code rule as searchServiceUnitToolsList; showHand is
        // always sent, and the keyword only when it is not empty.
        if (cycleType == PERIOD_LIST) {
            getPeriodList(request);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("comId", getComId());
            json.put("showHand", showHand);
            if (!AbStrUtil.isEmpty(searchKey)) {
                json.put("indexName", searchKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(request, cycleType == 0 ? TOOLS_LIST : cycleType, json, "report/getToolIndexForIndexPage");
    }

    /**
     * 监管周期
     */
    private void getPeriodList(RequestInterface request) {
        // Always uses PERIOD_LIST as the request code, so the dictionary reply arrives under 113
        // whichever tool method triggered it.
        MainBizImpl.getInstance().post(request, PERIOD_LIST, "common/getDictList",
                "comId", getComId(), "classCode", "TRAINING_RECYCLE_TYPE");
    }

    /**
     * Joins the ids of checked periods, putting a comma only before the second and later ids: ids
     * 1 (checked), 2 (unchecked) and 3 (checked) give "1,3". A null or empty list gives "", as
     * does a list with nothing checked.
     */
    private String getPeriodIds(List<PeriodBean> periodList) {
        if (ListUtils.isEmpty(periodList)) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (PeriodBean bean : periodList) {
            if (bean.isChecked()) {
                ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
            }
        }
        return ids.toString();
    }

    /**
     * 报告（模板）下载等的统计
     *
     * @param templateId 模板（报告）id
     * @param type       3 下载
     */
    public void updateTemplateStatisticsData(int requestCode, String templateId, int type, RequestInterface request) {
        // Scoped to the stored hospital and user id; templateId and type are passed through as
        // given.
        MainBizImpl.getInstance().post(request, requestCode, "reportTemplate/updateTemplateStatisticsData",
                "comId", getComId(), "userId", getTools().getValue("user_id"), "templateId", templateId, "type", type);
    }

    /*************************************任务*************************************/

    /**
     * 任务详情（表头）
     *
     * @param searchTag 1 我执行的 2 我下发的
     */
    public void getTaskInfoDetail(long taskId, int searchTag, int requestCode, RequestInterface request) {
        MainBizImpl.getInstance().post(request, requestCode, "taskV2/getTaskInfoDetail",
                "taskId", taskId, "searchTag", searchTag, "comId", getComId());
    }

    /**
     * 任务按单元的完成情况（分页）
     */
    public void getForDeptTaskDetailPage(long taskId, int searchTag, int page, int requestCode, RequestInterface request) {
        // getForDeptTaskDetailPage and getCheckIndexProcess send the same keys and differ only in
        // endpoint; page is passed through and pageSize is fixed at 10.
        MainBizImpl.getInstance().post(request, requestCode, "taskV2/getForDeptTaskDetailPage",
                "taskId", taskId, "searchTag", searchTag, "comId", getComId(), "page", page, "pageSize", PAGE_SIZE);
    }

    /**
     * 下发任务的检查表执行进度（分页）
     */
    public void getCheckIndexProcess(long taskId, int searchTag, int page, int requestCode, RequestInterface request) {
        MainBizImpl.getInstance().post(request, requestCode, "taskV2/getCheckIndexProcessPage",
                "taskId", taskId, "searchTag", searchTag, "comId", getComId(), "page", page, "pageSize", PAGE_SIZE);
    }

    /**
     * 单元的任务内容
     */
    public void getDeptCheckIndexDetail(long taskId, int wardId, int searchTag, int requestCode, RequestInterface request) {
        MainBizImpl.getInstance().post(request, requestCode, "taskV2/getDeptCheckIndexDetail",
                "taskId", taskId, "wardId", wardId, "searchTag", searchTag, "comId", getComId());
    }

    /**
     * 是否可以执行该任务
     *
     * @param checkType 检查方式
     */
    public void checkDoTaskPermission(long taskId, int wardId, int checkType, int requestCode, RequestInterface request) {
        // Adds the stored user_id, so the permission check is made for the current user.
        MainBizImpl.getInstance().post(request, requestCode, "taskV2/checkDoTaskPermission",
                "taskId", taskId, "wardId", wardId, "checkType", checkType, "userId", getTools().getValue("user_id"), "comId", getComId());
    }

    /**
     * 一键提醒
     *
     * @param handerState 完成状态
     * @param taskToolId  任务检查表id，0 为全部
     * @param wardIds     提醒的单元，为空时全部未完成单元
     */
    public void sendNotifyMsgByParam(long taskId, int handerState, int taskToolId, List<Integer> wardIds, int requestCode, RequestInterface request) {
        JSONObject json = new JSONObject();
        try {
            json.put("taskId", taskId);
            json.put("comId", getComId());
            // handerState and taskToolId are sent only when positive, so 0 leaves that filter off.
            if (handerState > 0) {
                json.put("handerState", handerState);
            }
            if (taskToolId > 0) {
                json.put("taskToolId", taskToolId);
            }
            // Ward ids are joined with commas, so [3, 7] becomes "3,7"; a null or empty list
            // leaves the key out.
            if (!ListUtils.isEmpty(wardIds)) {
                json.put("wardIds", TextUtils.join(",", wardIds));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(request, requestCode, json, "taskV2/sendNotifyMsgByParam");
    }

    /**
     * 按检查表提醒
     */
    public void sendNotifyMsgByTool(long taskId, long indexLibId, String msg, int handerState, int requestCode, RequestInterface request) {
        // Every key is sent as given, with no optional handling.
        MainBizImpl.getInstance().post(request, requestCode, "taskV2/sendNotifyMsgByTool",
                "taskId", taskId, "indexLibId", indexLibId, "msg", msg, "handerState", handerState, "comId", getComId());
    }

    /**
     * 单元完成情况（分页）
     */
    public void getDeptFinishCountList(int requestCode, UnitCompleteBean bean, int page, RequestInterface request) {
        try {
            // The bean is serialized with TaskUtils.gson and parsed back into a JSONObject, and
            // maps is removed so it is not sent. comId, page and pageSize are added afterwards, so
            // they replace any bean fields with the same names. A JSONException skips the request.
            JSONObject json = new JSONObject(TaskUtils.gson.toJson(bean));
            json.remove("maps");
            json.put("comId", getComId());
            json.put("page", page);
            json.put("pageSize", PAGE_SIZE);
            MainBizImpl.getInstance().onComomReq(request, requestCode, json, "taskV2/getDeptFinishCountList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*************************************问题台账*************************************/

    /**
     * 筛选条件转为请求参数
     */
    private JSONObject getFilterJson(ComonFilterVo filterVo) throws JSONException {
        // A null filter gives a body with only comId and userId; these two are put last, so they
        // replace any values with the same names from the filter.
        JSONObject json = filterVo == null ? new JSONObject() : new JSONObject(TaskUtils.gson.toJson(filterVo));
        json.put("comId", getComId());
        json.put("userId", getTools().getValue("user_id"));
        return json;
    }

    /**
     * 问题池统计：问题总数、改进中、PDCA 数、已生成 PDCA
     */
    public void getProblemPoolStatisticData(ComonFilterVo filterVo, int requestCode, RequestInterface request) {
        postFilter(filterVo, request, requestCode, "problemPool/getProblemPoolStatisticData");
    }

    /**
     * 问题表格数据（分页）
     *
     * @param searchType  1 按单元 2 按问题类别 3 按时间
     * @param dimensionId 单元id 或 问题类别id
     */
    public void searchTableData(int searchType, int dimensionId, ComonFilterVo filterVo, int page, int requestCode, RequestInterface request) {
        // postFilter merges searchType, dimensionId and the paging values into the filter body.
        postFilter(filterVo, request, requestCode, "problemPool/searchTableData",
                "searchType", searchType, "dimensionId", dimensionId, "page", page, "pageSize", PAGE_SIZE);
    }

    /**
     * 按维度（单元 / 问题类别）汇总的问题数
     */
    public void searchMoreData(int searchType, ComonFilterVo filterVo, int requestCode, RequestInterface request) {
        postFilter(filterVo, request, requestCode, "problemPool/searchMoreData", "searchType", searchType);
    }

    /**
     * 某个维度下一级的问题数
     */
    public void getMoreDataByDimensionId(int searchType, int dimensionId, ComonFilterVo filterVo, int requestCode, RequestInterface request) {
        postFilter(filterVo, request, requestCode, "problemPool/getMoreDataByDimensionId",
                "searchType", searchType, "dimensionId", dimensionId);
    }

    /**
     * 图表数据（各维度问题数及占比）
     */
    public void searchEchartsData(int searchType, ComonFilterVo filterVo, int requestCode, RequestInterface request) {
        postFilter(filterVo, request, requestCode, "problemPool/searchEchartsData", "searchType", searchType);
    }

    /**
     * 问题详情：来源及历史记录
     */
    public void getProblemDetailResponse(int id, int requestCode, RequestInterface request) {
        // Sends only the problem id and the hospital, with no filter or user id.
        MainBizImpl.getInstance().post(request, requestCode, "problemPool/getProblemDetailById",
                "id", id, "comId", getComId());
    }

    /**
     * 生成问题清单文件，data 为 {enc, fileName}
     */
    public void downloadProblemTableData(TableDataBean bean, int requestCode, RequestInterface request) {
        try {
            // Follows the same serialize-then-extend steps as getDeptFinishCountList without
            // removing any key; comId and userId overwrite bean fields with the same names.
            JSONObject json = new JSONObject(TaskUtils.gson.toJson(bean));
            json.put("comId", getComId());
            json.put("userId", getTools().getValue("user_id"));
            MainBizImpl.getInstance().onComomReq(request, requestCode, json, "problemPool/downloadProblemTableData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
