/*
 * Holds the state behind a report-rules screen: a template read from a Bundle, the ReportApply
 * request built from it, and the RulesItem rows shown to the user. setTemplateLabelBean must run
 * first. It fills reformList and builds the tools-type dialog, then either reports the template at
 * once or fetches a common template whose selections overwrite reportApply. getListData then
 * renders rows from both objects, queryCycleRules later patches start and end rows into that same
 * mList, and selectReportTemplateByLabel posts reportApply to be saved. Server replies come back
 * through onRequestSucesss, keyed by request code, and reach the screen through DataListener.
 */
package com.zenbevia.work.report.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.dialog.ToolsTypeListDialog;
import com.zenbevia.work.checklist.model.ToolsTypeBean;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.CycleRulesBean;
import com.zenbevia.work.report.model.ReportApply;
import com.zenbevia.work.report.model.RulesItem;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.model.ToolBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RulesModel implements RequestInterface {
    private DataListener mListener;
    List<RulesItem> mList;
    TemplateLabelBean templateLabelBean;
    //创建报告
    ReportApply reportApply;
    /**
     * Request codes passed with each onComomReq call and matched in onRequestSucesss to choose how
     * the reply is handled; the three values are distinct.
     */
    public static final int SUCESS = 272;
    public static final int SAVE_SUCESS = 273;
    public static final int QUERY_SUCESS = 281;
    /**
     * Created in setTemplateLabelBean over reformList, so it stays null until a template with data
     * has been set.
     */
    ToolsTypeListDialog dialog;
    Context mContext;
    /**
     * The template's tools types, shared with the dialog; their checked flags are the live
     * selection that getSetList reads and initToolsTypeItem pre-sets.
     */
    List<ToolsTypeBean> reformList;

    public RulesModel(Context context, DataListener listener) {
        mListener = listener;
        reportApply = new ReportApply();
        mContext = context;
        reformList = new ArrayList<>();
    }

    public interface DataListener extends PublicListener {
        void setToolsType(List<ToolsTypeBean> selList);

        void setTimeData(List<RulesItem> list);

        void onClick(View view);

        void setData(TemplateLabelBean templateLabelBean);

        void setSelList();

        void creatSucess(int value);
    }

    /**
     * Rebuilds mList from scratch on each call, so rows inserted earlier by a cycle-rules reply
     * are dropped; templateLabelBean must already be set. Argument-less RulesItem entries sit
     * between the groups.
     */
    public List<RulesItem> getListData() {
        int cycleType = templateLabelBean.getCycleType();
        int unitLimitType = templateLabelBean.getUnitLimitType();
        int indexLibLimitType = templateLabelBean.getIndexLibLimitType();
        mList = new ArrayList<>();
        mList.add(new RulesItem());
        // Shows the single library's name, or a count such as "已选择3个督导工具" for three; with none
        // selected the row keeps the constructor text, "可多选" when indexLibLimitType is 1 and "请选择"
        // otherwise.
        RulesItem IndexLib = new RulesItem("督导工具", indexLibLimitType == 1 ? "可多选" : "请选择", true);
        if (!ListUtils.isEmpty(reportApply.getIndexLibList())) {
            if (reportApply.getIndexLibList().size() == 1) {
                IndexLib.content = reportApply.getIndexLibList().get(0).getIndexLibName();
            } else
                IndexLib.content = "已选择" + reportApply.getIndexLibList().size() + "个督导工具";
        }
        mList.add(IndexLib);
        mList.add(new RulesItem());
        //显示督查类型
        mList.add(initToolsTypeItem());
        mList.add(new RulesItem());
        // Cycle type 5 gets explicit start and end rows; any other type gets a 统计周期 row flagged
        // isLa plus a 规则 row, and its start and end rows are only added later by the
        // queryCycleRules reply.
        if (cycleType == 5) {
            mList.add(new RulesItem("开始时间", "请选择", true));
            mList.add(new RulesItem("结束时间", "请选择", true));
            mList.add(new RulesItem());
        } else {
            RulesItem groupTime = new RulesItem("统计周期", "请选择", true);
            groupTime.isLa = true;
            mList.add(groupTime);
            mList.add(new RulesItem("规则"));
        }
        RulesItem groupOrg = new RulesItem("物理范围", unitLimitType == 1 ? "可多选" : "请选择", true);
        if (!ListUtils.isEmpty(reportApply.getUnitList())) {
            if (reportApply.getUnitList().size() == 1) {
                // A single unit is shown as its unit name joined to its department name with "-".
                groupOrg.content = AbStrUtil.strContactStr(reportApply.getUnitList().get(0).getUnitName(), "-", reportApply.getUnitList().get(0).getDeptName());
            } else
                groupOrg.content = "已选择" + reportApply.getUnitList().size() + "个单元";
        }
        mList.add(groupOrg);

        // Unlike the rows above, the executor row is built with false as its third argument.
        RulesItem groupPer = new RulesItem("督导人", "可多选", false);
        if (!ListUtils.isEmpty(reportApply.getExecutorList())) {
            if (reportApply.getExecutorList().size() == 1) {
                groupPer.content = reportApply.getExecutorList().get(0).getCnName();
            } else
                groupPer.content = "已选择" + reportApply.getExecutorList().size() + "个督导人";
        }
        mList.add(groupPer);
        return mList;
    }

    /**
     * Builds the tools-type row and syncs the checked flags in reformList with the current
     * selection; matching uses indexOf, so it depends on ToolsTypeBean.equals.
     */
    private RulesItem initToolsTypeItem() {
        RulesItem temp = new RulesItem("督查类型", "可多选", true);
        if (!ListUtils.isEmpty(reportApply.getToolsTypeList())) {
            // With limit method 0 the joined names go into content, otherwise into hint.
            if (templateLabelBean.getToolsTypeLimitMethod() == 0)
                temp.content = listToString(reportApply.getToolsTypeList());
            else
                temp.hint = listToString(reportApply.getToolsTypeList());
            for (ToolsTypeBean type : reportApply.getToolsTypeList()) {
                int indexOf = reformList.indexOf(type);
                if (indexOf >= 0)
                    reformList.get(indexOf).setChecked(true);
            }
        } else {
            // With nothing selected yet, the template's own types become the default selection:
            // matching reformList entries are checked and stored in reportApply, so the next build
            // takes the first branch.
            if (templateLabelBean.getToolsTypeLimitMethod() == 0)
                temp.content = listToString(templateLabelBean.getToolsTypeList());
            else
                temp.hint = listToString(templateLabelBean.getToolsTypeList());
            List<ToolsTypeBean> selList = new ArrayList<>();
            for (ToolsTypeBean type : templateLabelBean.getToolsTypeList()) {
                int indexOf = reformList.indexOf(type);
                if (indexOf >= 0) {
                    reformList.get(indexOf).setChecked(true);
                    selList.add(reformList.get(indexOf));
                }
            }
            reportApply.setToolsTypeList(selList);
        }
        return temp;
    }

    /**
     * Joins the tools-type names with "/", e.g. A, B, C becomes "A/B/C"; a null or empty list
     * gives an empty string.
     */
    public String listToString(List<ToolsTypeBean> list) {
        if (ListUtils.isEmpty(list)) return "";
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < list.size(); j++) {
            if (j < list.size() - 1) {
                sb.append(list.get(j).getToolsTypeName()).append("/");
            } else {
                sb.append(list.get(j).getToolsTypeName());
            }
        }
        return sb.toString();
    }

    public ReportApply getReportApply() {
        return reportApply;
    }

    public List<RulesItem> getmList() {
        return mList;
    }

    public void setmList(List<RulesItem> mList) {
        this.mList = mList;
    }

    @Override
    public void onRequestSucesss(int type, JSONObject json) {
        // The progress indicator is dismissed before the switch, so it is hidden whatever type the
        // reply carries.
        mListener.dissmisPro();
        switch (type) {
            case QUERY_SUCESS:
                // Fills reportApply from a saved common template, replacing the four lists it
                // held, and only then tells the screen to render the template and its selections.
                if (json.optJSONObject("data") != null) {
                    JSONObject alldata = json.optJSONObject("data");
                    List<ToolsTypeBean> toolsTypeList = GsonUtils.getList(alldata.optJSONArray("toolsTypeList").toString(), ToolsTypeBean.class);
                    List<ToolBean> indexLibList = GsonUtils.getList(alldata.optJSONArray("indexLibList").toString(), ToolBean.class);
                    List<ChrangeTwoChildren> unitList = GsonUtils.getList(alldata.optJSONArray("unitList").toString(), ChrangeTwoChildren.class);
                    List<ChrangeTwoChildren> executorList = GsonUtils.getList(alldata.optJSONArray("executorList").toString(), ChrangeTwoChildren.class);
                    // Units and executors are tagged as tree levels: a unit's id becomes its
                    // unitId with quickId as parent, and an executor's parent is its unitId, so
                    // each executor links to the unit with that id.
                    for (ChrangeTwoChildren unit : unitList) {
                        unit.setTYPE("TWO");
                        unit.setpId(unit.getQuickId());
                        unit.setId(unit.getUnitId());
                    }
                    for (ChrangeTwoChildren user : executorList) {
                        user.setTYPE("THREE");
                        user.setpId(user.getUnitId());
                        user.setId(user.getUserId());
                    }
                    reportApply.setIndexLibList(indexLibList);
                    reportApply.setUnitList(unitList);
                    reportApply.setToolsTypeList(toolsTypeList);
                    reportApply.setExecutorList(executorList);
                    mListener.setData(templateLabelBean);
                    mListener.setSelList();
                }
                break;
            case SAVE_SUCESS:
                // The saved application's integer id, or 0 when absent as optInt returns, is
                // handed to creatSucess.
                int apply = json.optInt("data");
                mListener.creatSucess(apply);
                break;
            case SUCESS:
                CycleRulesBean bean = GsonUtils.JsonToObject(json.optJSONObject("data").toString(), CycleRulesBean.class);
                RulesItem starTimeTemp = new RulesItem("开始时间");
                starTimeTemp.isTO = true;
                RulesItem endTimeTemp = new RulesItem("结束时间");
                endTimeTemp.isTO = true;
                // Existing rows are located with indexOf on probe items, so finding them relies on
                // RulesItem.equals; mList must already exist from getListData.
                int startTimePostion = mList.indexOf(starTimeTemp);
                int groupTimePosition = mList.indexOf(new RulesItem("统计周期"));
                int endTimePosition = mList.indexOf(endTimeTemp);
                // update existing start/end items, or insert them right after the cycle item
                if (startTimePostion != -1) {
                    mList.get(startTimePostion).content = bean.getStartCycle();
                } else if (groupTimePosition != -1) {
                    starTimeTemp.hint = "请选择";
                    starTimeTemp.content = bean.getStartCycle();
                    mList.add(groupTimePosition + 1, starTimeTemp);
                }

                if (endTimePosition != -1) {
                    mList.get(endTimePosition).content = bean.getEndCycle();
                } else if (groupTimePosition != -1) {
                    endTimeTemp.hint = "请选择";
                    endTimeTemp.content = bean.getEndCycle();
                    // Example: with 统计周期 at index 5 and 规则 at 6, the start row goes to 6 and the
                    // end row to 7, pushing 规则 to 8; the cycle row itself does not move, so the
                    // position read before the first insert still holds.
                    mList.add(groupTimePosition + 2, endTimeTemp);
                }
                // The cycle bounds are stored on reportApply as well as shown, so a later save
                // sends them.
                reportApply.setStartTimeStr(bean.getStartCycle());
                reportApply.setEndTimeStr(bean.getEndCycle());
                mListener.setTimeData(mList);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestErro(String resultMsg, int type) {
        mListener.dissmisPro();
        mListener.showToast(resultMsg);
    }

    /**
     * Serialises the whole reportApply with Gson into a JSONObject and posts it to the save
     * endpoint; the reply is handled under SAVE_SUCESS.
     */
    public void selectReportTemplateByLabel() {
        mListener.showPro();
        try {
            String jsonJPush = TaskUtils.gson.toJson(reportApply);
            JSONObject JO = new JSONObject(jsonJPush);
            MainBizImpl.getInstance().onComomReq(this,
                    SAVE_SUCESS, JO, "reportApply/saveReportApply");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for a saved common template by id; the QUERY_SUCESS branch then fills reportApply and
     * calls setData.
     */
    public void queryCommonTemplate(int id) {
        mListener.showPro();
        try {
            JSONObject JO = new JSONObject();
            JO.put("commonTemplateId", id);
            MainBizImpl.getInstance().onComomReq(this,
                    QUERY_SUCESS, JO, "reportTemplate/queryCommonTemplate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the start and end of the chosen cycle; cycleType is read from the template, so
     * setTemplateLabelBean must have run, and the reply is handled under SUCESS.
     */
    public void queryCycleRules(String cycleValue, String orgId, int orgType) {
        mListener.showPro();
        try {
            JSONObject JO = new JSONObject();
            JO.put("cycleType", templateLabelBean.getCycleType());
            JO.put("cycleValue", cycleValue);
            JO.put("orgType", orgType);
            JO.put("orgId", orgId);
            MainBizImpl.getInstance().onComomReq(this,
                    SUCESS, JO, "reportTemplate/queryCycleRules");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFail(int type) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
    }

    /**
     * The dialog exists only after setTemplateLabelBean received template data; any exception
     * while showing it is printed, not thrown, and multi-select is switched on each time it opens.
     */
    public void showDialog() {
        try {
            dialog.show();
            dialog.setMuti(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the Parcelable under "data"; when it is absent an empty template is kept and the
     * method returns before reportApply is filled, the dialog is built or the listener is told
     * anything.
     */
    public void setTemplateLabelBean(Bundle bundle) {
        this.templateLabelBean = bundle.getParcelable("data");
        if (templateLabelBean == null) {
            templateLabelBean = new TemplateLabelBean();
            return;
        }
        // Current org type is fixed at 1, and the cycle, template id, sale id and title are copied
        // from the template.
        reportApply.setCurrentOrgType(1);
        reportApply.setCycleType(templateLabelBean.getCycleType());
        reportApply.setTpId(templateLabelBean.getTpId());
        reportApply.setSaleId(templateLabelBean.getSaleId());
        reportApply.setRptTitle(templateLabelBean.getTpName());
        Integer commonTemplateId = templateLabelBean.getCommonTemplateId();
        // reformList holds references to the template's own ToolsTypeBean objects, so toggling one
        // in the dialog changes the flag seen through the template's list too.
        reformList.addAll(templateLabelBean.getToolsTypeList());
        dialog = new ToolsTypeListDialog(mContext, "选择督导类型", reformList, new BaseLeftListDialog.ListDialogInter() {

            @Override
            public void onItemClick(int position) {
                boolean checked = reformList.get(position).isChecked();
                reformList.get(position).setChecked(!checked);
            }

            @Override
            public void onComfirm() {
                dialog.dismiss();
                List<ToolsTypeBean> selList = getSetList();
                mListener.setToolsType(selList);
                reportApply.setToolsTypeList(selList);
            }

            @Override
            public void onReleset() {
                List<ToolsTypeBean> selList = new ArrayList<>();
                mListener.setToolsType(selList);
                reportApply.setToolsTypeList(selList);
                for (ToolsTypeBean type : reformList) {
                    type.setChecked(false);
                }
            }

            @Override
            public void onAllBoolean(boolean b) {

            }
        });
        dialog.setRelesetTuti(true);
        // Without a common template the screen renders at once; with one, setData waits for the
        // QUERY_SUCESS reply.
        if (commonTemplateId == null) {
            mListener.setData(templateLabelBean);
        } else queryCommonTemplate(commonTemplateId);
    }

    /**
     * Collects the checked types in reformList order.
     */
    private List<ToolsTypeBean> getSetList() {
        List<ToolsTypeBean> list = new ArrayList<>();
        for (ToolsTypeBean type : reformList) {
            if (type.isChecked()) list.add(type);
        }
        return list;
    }


    public TemplateLabelBean getTemplateLabelBean() {
        return templateLabelBean;
    }

    public void onClickLisnter(View view) {
        mListener.onClick(view);
    }
}
