/*
 * Lets the user edit a shared ComonFilterVo filter and sends it back to the calling screen. The
 * activity reads the filter from the "data" extra and fills grids, dialogs and text fields from
 * it. Each grid click, dialog callback or picker result writes into that same object at once. The
 * confirm button copies the typed dates, scores and name into it and returns it under "data" with
 * RESULT_OK. The selection lists (selList/reformList, supList/supreformList, weblist, sJobListVos)
 * are shared between the dialogs and filterVo. setViews must build them before the dialogs that
 * display them.
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.adapter.FilterAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.CityData;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.NewDepartVos.DataBean.ChildrenBean;
import com.zenbevia.vo.ReformVo;
import com.zenbevia.vo.SupervisionBean;
import com.zenbevia.work.checklist.dialog.CheckListDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class FeedbackFilterActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {
    GridView screenGv;
    /**
     * Every date the quick-range buttons and the month helper write into filterVo goes through
     * this pattern, so stored dates are ten-character year-month-day strings.
     */
    SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
    TextView startTime;
    TextView endTime;
    GridView improveStateGv;
    GridView timeFilterGv;
    GridView taskStateGv, checktypeGv;
    TextView comfirmBtn;
    CheckBox attachmentCb;
    LinearLayout problemTypeLl, screen_type_lay, check_type_lay;
    TextView resetBtn;
    /**
     * Each adapter belongs to one grid: adapter1 to the status grid, adapter2 to the time grid,
     * adapter3 to the check-type grid, adapter4 to the task-state grid and adapter5 to the
     * screening grid.
     */
    FilterAdapter adapter1, adapter2, adapter3, adapter4, adapter5;
    EditText tvCnname;
    EditText etStartScore, etEndScore;
    private BaseDataListDialog statusDialog;
    LinearLayout supstatelay;
    Button tooltypeTxt, supstateTxt, superviseTxt, deapartTxt, problemTypeTv;
    TextView improveTxt;
    String[] screening = {"全部", "自己督查记录", "负责单元记录"};
    /**
     * Default labels for the status grid and status dialog. setViews may replace them with
     * filterVo.getStatus2() or with the supervision-result list, always before statusList and the
     * dialog data are built from them.
     */
    String[] status = {"全部", "未上传", "待上传", "上传失败", "已上传",};
    String[] taskState = {"全部", "进行中", "已完成",};
    /**
     * The order here must match the positions handled in the time grid's switch: 0 is the current
     * month, 1 the quarter and 2 the year.
     */
    String[] times = {"本月", "本季", "今年",};
    String[] repors = {"手卫生监测报告", "质量督查报告", "改进报告",};
    /**
     * A check-type position is stored as position * 10, so "暗访" at position 3 is stored as 30.
     * checkTypes2 is used instead when filterVo.isWs().
     */
    String[] checkTypes = {"全部", "抽查", "自查", "暗访",};
    String[] checkTypes2 = {"全部", "抽查", "自查",};
    List<String> checkList;
    List<String> statusList;
    List<String> timeList;
    List<String> reportList;
    List<String> scessList;
    ToolsTypeDialog toolsTypeDialog;
    /**
     * Sent to SelectedCellActivity as the preselection and replaced by the filtered result when
     * that activity returns.
     */
    List<NewDepartVos.DataBean.ChildrenBean> weblist;//存储选择的单元格信息

    List<String> taskStateList;
    ComonFilterVo filterVo;
    LinearLayout attachmentLay;
    /**
     * A ReformVo is in selList exactly when its checked flag in reformList is set. The dialog
     * callbacks and setReformAndSelList keep the two in step.
     */
    List<ReformVo> selList = new ArrayList<>();//选择的参与整改对象
    List<ReformVo> reformList = new ArrayList<>();//可以选择的参与整改对象
    BaseCheckBoxListDialog dialog;
    CheckListDialog dialog1;
    /**
     * supList holds the checked entries of supreformList. supreformList is loaded from shared
     * preferences only in hand-hygiene (isWhS) mode.
     */
    List<SupervisionBean> supList = new ArrayList<>();//手卫生选择参与整改对象
    List<SupervisionBean> supreformList = new ArrayList<>();//手卫生选择参与整改对象

    //问题类型标签选择
    private List<JobListVo> sJobListVos = new ArrayList<>();
    /**
     * All question types from the server, cached after the first load. While it is empty, a click
     * on the problem-type button fetches it instead of opening the picker.
     */
    private List<JobListVo> jobListVos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All widget lookup, state restore and listener wiring happen in setViews.
        setContentView(R.layout.supervisor_filer_layout);
        setViews();

    }

    private void setViews() {
        // The filter object is edited in place by every listener below and returned unchanged in
        // identity on confirm. A launch without a "data" extra fails here.
        filterVo = (ComonFilterVo) getIntent().getExtras().getSerializable("data");
        weblist = new ArrayList<>();
        // A caller-supplied status list replaces the default one. The supervision-record branch
        // further down can still override it.
        if (filterVo.getStatus2() != null)
            status = filterVo.getStatus2();
        if (filterVo.getAnswerTypeList() != null)
            sJobListVos = filterVo.getAnswerTypeList();
        ScrollView scrollView = (ScrollView) findView(R.id.filer_scroll);
        // Adds overscroll bounce to the filter's scroll container.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        deapartTxt = (Button) findView(R.id.deapartTxt);
        problemTypeTv = (Button) findView(R.id.problem_type_tv);
        tooltypeTxt = (Button) findView(R.id.tooltype_txt);
        check_type_lay = (LinearLayout) findView(R.id.check_type_lay);
        screen_type_lay = (LinearLayout) findView(R.id.screen_type_lay);
        tooltypeTxt.setOnClickListener(this);
        problemTypeLl = (LinearLayout) findView(R.id.problem_type_ll);
        attachmentLay = (LinearLayout) findView(R.id.attachment_lay);
        tvCnname = (EditText) findView(R.id.tv_cnname);
        etStartScore = (EditText) findView(R.id.et_start_score);
        etEndScore = (EditText) findView(R.id.et_end_score);
        tvCnname.setText(filterVo.getCnName());

        checktypeGv = (GridView) findView(R.id.checktype_gv);
        improveTxt = (TextView) findView(R.id.improve_txt);
        if (!AbStrUtil.isEmpty(filterVo.getStatusTxt())) {
            improveTxt.setText(filterVo.getStatusTxt());
        }
        CommonTopView commonTopView = (CommonTopView) findView(R.id.commontopview);
        commonTopView.init(this);
        supstateTxt = (Button) findView(R.id.supstate_txt);
        superviseTxt = (Button) findView(R.id.supervise_txt);
        deapartTxt.setOnClickListener(this);
        supstatelay = (LinearLayout) findView(R.id.supstatelay);
        supstateTxt.setOnClickListener(this);
        superviseTxt.setOnClickListener(this);
        problemTypeTv.setOnClickListener(this);
        findView(R.id.tools_lay).setVisibility(filterVo.isShowTools() ? View.VISIBLE : View.GONE);
        // The supervise row shows only in WS mode, outside supervision-record mode, and when the
        // tools code is exactly "WS". A null code is turned into a non-null string first.
        findView(R.id.superviselay).setVisibility((filterVo.isWs() && !filterVo.isXhrecord()) && AbStrUtil.getNotNullStr(filterVo.getToolsCode()).equals("WS") ? View.VISIBLE : View.GONE);
        if (!filterVo.isXhrecord())
            findView(R.id.upload_state_lay).setVisibility((filterVo.isWs() || filterVo.isWhS()) ? View.GONE : View.VISIBLE);
        supstatelay.setVisibility(filterVo.isStudus() ? View.VISIBLE : View.GONE);
        problemTypeLl.setVisibility(filterVo.isWs() ? View.VISIBLE : View.GONE);
        attachmentLay.setVisibility(filterVo.isWhS() ? View.VISIBLE : View.GONE);
        check_type_lay.setVisibility(filterVo.isType() ? View.GONE : View.VISIBLE);//筛选使用类型gridview
        screen_type_lay.setVisibility((filterVo.isIsshowData() || filterVo.isWhhoh() || filterVo.isWhS()) ? View.VISIBLE : View.GONE);//筛选显示一个人还是显示全部上报人
        resetBtn = (TextView) findView(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        comfirmBtn = (TextView) findView(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(this);
        startTime = (TextView) findView(R.id.start_time);
        endTime = (TextView) findView(R.id.end_time);
        startTime.setOnClickListener(this);
        // Hand-hygiene mode reads the beginTimeStr/endTimeStr pair and other modes read
        // startTime/endTime. The writers in this class set both pairs so that either mode finds
        // its value.
        startTime.setText(AbStrUtil.getNotNullStr(filterVo.isWhS() ? filterVo.getBeginTimeStr() : filterVo.getStartTime()));//手卫生使用
        endTime.setOnClickListener(this);
        endTime.setText(AbStrUtil.getNotNullStr(filterVo.isWhS() ? filterVo.getEndTimeStr() : filterVo.getEndTime()));
        improveStateGv = (GridView) findView(R.id.improveStateGv);
        screenGv = (GridView) findView(R.id.screen_gv);
        taskStateGv = (GridView) findView(R.id.task_state_gv);
        attachmentCb = (CheckBox) findView(R.id.attachment_cb);
        // The task-state grid and the status grid both store their position in pos1, so whichever
        // was clicked last wins.
        taskStateGv.setOnItemClickListener((parent, view, position, id) -> {
            adapter4.setCheckPos(position);
            filterVo.setPos1(position);
        });
        screenGv.setOnItemClickListener((parent, view, position, id) -> {
            adapter5.setCheckPos(position);
            filterVo.setShowDataType(position);
        });
        // An attachment flag of 1 means checked. Confirm writes back 1 or null, never 0.
        attachmentCb.setChecked(filterVo.getHasAttach() != null && filterVo.getHasAttach() == 1);
        etStartScore.setText(AbStrUtil.getNotNullStr(filterVo.getMinScore()));
        etEndScore.setText(AbStrUtil.getNotNullStr(filterVo.getMaxScore()));
        // In supervision-record mode the clicked label is also mapped to a result-code string.
        // "全部" falls into the default branch and clears the result to null.
        improveStateGv.setOnItemClickListener((parent, view, position, id) -> {
            adapter1.setCheckPos(position);
            if (filterVo.isXhrecord()) {
                filterVo.setSuperSubStatesName(statusList.get(position));
                switch (statusList.get(position)) {
                    case "完全达标":
                        filterVo.setSuperSubStatesResult("611,621");//611为完全达标
                        break;
                    case "部分达标":
                        filterVo.setSuperSubStatesResult("612,622");//612为部分达标
                        break;
                    case "完全不达标":
                        filterVo.setSuperSubStatesResult("613,623");//613为完全不达标
                        break;
                    case "未整改":
                        filterVo.setSuperSubStatesResult("614,624");
                        break;
                    default:
                        filterVo.setSuperSubStatesResult(null);
                        break;
                }
            }
            filterVo.setPos1(position);
        });
        checktypeGv.setOnItemClickListener((parent, view, position, id) -> {
            adapter3.setCheckPos(position);
            // Storing position times ten means position 2 ("自查") gives 20. The restore step
            // divides by 10 to get the position back.
            filterVo.setCheckType(position * 10);
        });
        // Supervision-record mode replaces the status labels. This must happen before the dialog
        // data and statusList are built below, so that the grid and the dialog show the same list.
        if (filterVo.isXhrecord()) {
            status = new String[]{"全部", "完全达标","部分达标","完全不达标","未整改",};
            improveTxt.setText("督导结果");
            findView(R.id.upload_state_lay).setVisibility(View.VISIBLE);
        }
        List<BaseDataVo> data = new ArrayList<>();
        int i = 0;
        // Ids are 1-based positions, so the first label gets id 1. The status dialog's click
        // handler uses the list position, not this id.
        for (String string : status) {
            i++;
            BaseDataVo baseDataVo = new BaseDataVo();
            baseDataVo.setName(string);
            baseDataVo.setId(i);
            data.add(baseDataVo);
        }
        // Must run before the dialogs are created: it reassigns reformList and supreformList, and
        // the dialogs keep the list objects they are given.
        setReformAndSelList();
        if (filterVo.isWhS()) {
            dialog1 = new CheckListDialog(mcontext, "选择工具", supreformList, new BaseLeftListDialog.ListDialogInter() {

                @Override
                public void onItemClick(int position) {
                    // Adds or removes by the entry's current flag, then flips the flag. The list
                    // and the checkboxes therefore stay in step across repeated clicks.
                    if (!supreformList.get(position).isChecked()) {
                        supList.add(supreformList.get(position));
                    } else {
                        supList.remove(supreformList.get(position));
                    }
                    supreformList.get(position).setChecked(!supreformList.get(position).isChecked());
                }

                @Override
                public void onComfirm() {
                    dialog1.dismiss();
                    String id = "";
                    // Joins the index library ids with commas and then drops the trailing comma.
                    // Two tools with ids 5 and 8 give "5,8". No selection gives an empty string.
                    for (SupervisionBean superviseVo : supList) {
                        id += superviseVo.getIndexLibId() + ",";
                    }
                    if (!AbStrUtil.isEmpty(id)) {
                        id = id.substring(0, id.length() - 1);
                    }
                    int size = supList == null ? 0 : supList.size();
                    tooltypeTxt.setText(size == 0 ? "请选择工具" : "已选择" + size + "个工具");
                    filterVo.setIndexLibIdStr(id);
                    // An empty selection is stored as null, not as an empty list.
                    filterVo.setCheckList(supList.size() == 0 ? null : supList);
                }

                @Override
                public void onReleset() {
                    // Clears the list in place, so filterVo's reference, if it points to the same
                    // list, also becomes empty.
                    supList.clear();
                    filterVo.setIndexLibIdStr(null);
                    tooltypeTxt.setText("");
                    filterVo.setCheckList(null);
                    for (int i = 0; i < supreformList.size(); i++) {
                        supreformList.get(i).setChecked(false);
                    }
                }

                @Override
                public void onAllBoolean(boolean allBoolean) {

                }
            });
            dialog1.setRelesetTuti(true);
        } else {
            dialog = new BaseCheckBoxListDialog(mcontext, "选择督导类型", reformList, new BaseLeftListDialog.ListDialogInter() {

                @Override
                public void onItemClick(int position) {
                    // Same toggle rule as the tool dialog: list membership follows the checked
                    // flag before it is flipped.
                    if (!reformList.get(position).isChecked()) {
                        selList.add(reformList.get(position));
                    } else {
                        selList.remove(reformList.get(position));
                    }
                    reformList.get(position).setChecked(!reformList.get(position).isChecked());
                }

                @Override
                public void onComfirm() {
                    dialog.dismiss();
                    String ssid = "";
                    String snames = "";
                    // With nothing selected, both strings stay empty. Otherwise user names and
                    // display names are joined with commas and the trailing comma is removed.
                    // Users "a" and "b" give "a,b".
                    if (ListUtils.isEmpty(selList)) {
                    } else {
                        for (ReformVo supReformVo : selList) {
                            ssid += supReformVo.getUserName() + ",";
                            snames += supReformVo.getCnName() + ",";
                        }

                        if (!AbStrUtil.isEmpty(snames)) {
                            ssid = ssid.substring(0, ssid.length() - 1);
                            snames = snames.substring(0, snames.length() - 1);
                        }
                    }

                    superviseTxt.setText(ListUtils.isEmpty(selList) ? "" : ("已选择" + selList.size() + "个状态"));
                    filterVo.setSuperSubStatesDd(ssid);
                    filterVo.setSuperSubStatesName(snames);
                    // Stores the live selList, so later toggles change what filterVo holds even
                    // before confirm.
                    filterVo.setReformVoList(selList);
                }

                @Override
                public void onReleset() {
                    // Clears the selection, the filter fields and the button label, and unchecks
                    // every entry so that reopening the dialog shows nothing selected.
                    selList.clear();
                    filterVo.setSuperSubStatesDd("");
                    filterVo.setSuperSubStatesName("");
                    superviseTxt.setText("");
                    filterVo.setReformVoList(selList);
                    for (int i = 0; i < reformList.size(); i++) {
                        reformList.get(i).setChecked(false);
                    }
                }

                @Override
                public void onAllBoolean(boolean allBoolean) {

                }
            });
            dialog.setRelesetTuti(true);
        }
        statusDialog = new BaseDataListDialog(mcontext, "选择改进状态", data, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onReleset() {

            }

            @Override
            public void onItemClick(int position) {
                // Positions 1 and 2 pick a search tag and clear pos1. Any other position clears
                // the tag and stores position - 2 (none for 0). Position 4 gives pos1 = 2.
                if (position == 1) {
                    filterVo.setPos1(null);
                    filterVo.setSearchTag("INFEC_DATA");
                } else if (position == 2) {
                    filterVo.setPos1(null);
                    filterVo.setSearchTag("DEPT_DATA");
                } else {
                    filterVo.setPos1(position == 0 ? null : position - 2);
                    filterVo.setSearchTag(null);
                }
                // The button shows the chosen label, and the dialog closes on each pick.
                supstateTxt.setText((data.get(position).getName()));
                statusDialog.dismiss();
            }

            @Override
            public void onComfirm() {

            }

            @Override
            public void onAllBoolean(boolean allBoolean) {
            }

        });

        timeFilterGv = (GridView) findView(R.id.timeFilterGv);
        timeFilterGv.setOnItemClickListener((parent, view, position, id) -> {
            // The date text fields are blanked so that confirm, which only copies non-blank
            // fields, keeps the computed range instead of overwriting it.
            startTime.setText("");
            endTime.setText("");
            adapter2.setCheckPos(position);
            Date today = Calendar.getInstance().getTime();
            filterVo.setPos2(position);
            switch (position) {
                case 0:
                    setDateCurMonth();
                    break;
                case 1:// 本季

                    // Stores the first and last day of the current quarter in both date pairs.
                    String defstart2 = "" + dateFormater.format(DateUtil.getFirstDayOfQuarter(today));
                    String defend2 = dateFormater.format(DateUtil.getLastDayOfQuarter(today));
                    filterVo.setStartTime(defstart2);
                    filterVo.setBeginTimeStr(defstart2);
                    filterVo.setEndTimeStr(defend2);
                    filterVo.setEndTime(defend2);
                    break;
                case 2:// 今年

                    Calendar calendar = Calendar.getInstance();
                    // Sets the calendar to day 1 and then to the year's actual last day (365 or
                    // 366), giving the whole current year.
                    calendar.set(Calendar.DAY_OF_YEAR, 1);
                    Date beginTime = calendar.getTime();
                    String defstart21 = "" + dateFormater.format(beginTime.getTime());

                    calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                    String defend3 = dateFormater.format(calendar.getTime());
                    filterVo.setStartTime(defstart21);
                    filterVo.setEndTime(defend3);
                    filterVo.setBeginTimeStr(defstart21);
                    filterVo.setEndTimeStr(defend3);

                    break;

            }
        });
        // Built only after status is final, so the grid uses the same labels as the dialog data.
        statusList = Arrays.asList(status);
        taskStateList = Arrays.asList(taskState);
        timeList = Arrays.asList(times);
        reportList = Arrays.asList(repors);
        scessList = Arrays.asList(screening);
        if (filterVo.isWs()) {
            checkList = Arrays.asList(checkTypes2);
        } else {
            checkList = Arrays.asList(checkTypes);
        }
        adapter1 = new FilterAdapter(mcontext, statusList);
        adapter4 = new FilterAdapter(mcontext, taskStateList);
        adapter5 = new FilterAdapter(mcontext, scessList);
        adapter2 = new FilterAdapter(mcontext, timeList);
        // A stored pos2 of -1, set by reset or by a manual date, leaves no time button marked.
        adapter2.setCheckPos(filterVo.getPos2());
        adapter3 = new FilterAdapter(mcontext, checkList);
        // Only a stored value of 10 or more marks a check type. A value of 0 leaves the adapter's
        // default mark.
        if (filterVo.getCheckType() / 10 > 0) {
            adapter3.setCheckPos(filterVo.getCheckType() / 10);
        }
        screenGv.setAdapter(adapter5);
        improveStateGv.setAdapter(adapter1);
        timeFilterGv.setAdapter(adapter2);
        taskStateGv.setAdapter(adapter4);
        checktypeGv.setAdapter(adapter3);

        // Restores the status button label only when the stored pos1 indexes into the dialog data.
        if (filterVo.getPos1() != null && filterVo.getPos1() < data.size()) {

            supstateTxt.setText((data.get(filterVo.getPos1()).getName()));
        }
        // Shows the count of supervise states restored from filterVo.
        if (!ListUtils.isEmpty(selList)) {
            ReformVo reformVo = new ReformVo();
            reformVo.setCnName("待上传");

            int ss = selList.size();

            superviseTxt.setText(("已选择" + ss + "个状态"));
        }
        // One stored pos1 marks both the status grid and the task-state grid.
        if (filterVo.getPos1() != null) {
            adapter1.setCheckPos(filterVo.getPos1());
            adapter4.setCheckPos(filterVo.getPos1());
        }
        if (filterVo.getShowDataType() != null) {
            adapter5.setCheckPos(filterVo.getShowDataType());
        }
        problemTypeTv.setText(ListUtils.isEmpty(filterVo.getAnswerTypeList()) ? "" : ("已选择" + filterVo.getAnswerTypeList().size() + "个类别"));
        // Restores the chosen units so that reopening SelectedCellActivity shows them as
        // preselected.
        if (!ListUtils.isEmpty(filterVo.getWebDates())) {
            deapartTxt.setText("已选择" + filterVo.getWebDates().size() + "个单元");
            weblist = filterVo.getWebDates();
        }
        if (!filterVo.isWhS())
            tooltypeTxt.setText(AbStrUtil.getNotNullStr(filterVo.getTaskTypeName()));
        // The name search row is shown when the tools code contains "WS" or the status label is
        // "改进状态". Otherwise its layout default applies.
        if (AbStrUtil.getNotNullStr(filterVo.getToolsCode()).contains("WS") || AbStrUtil.getNotNullStr(filterVo.getStatusTxt()).equals(("改进状态"))) {
            findView(R.id.view_cnname).setVisibility(View.VISIBLE);
            findView(R.id.ll_cnname).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置支持督导及整改选项
     */
    private void setReformAndSelList() {
        // Loads the supervise choices, then checks each one whose user name matches a previously
        // selected entry, stopping at the first match per selected entry.
        reformList = CityData.getRemavoList(this);
        //获取已选择数据
        if (filterVo.getReformVoList() != null) {
            // Takes over filterVo's list object itself, so dialog toggles edit the stored
            // selection directly.
            selList = filterVo.getReformVoList();
            for (int i = 0; i < selList.size(); i++) {
                for (int j = 0; j < reformList.size(); j++) {
                    if (selList.get(i).getUserName().equals(reformList.get(j).getUserName())) {
                        reformList.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }
        if (!filterVo.isWhS())//手卫生督导有一个工具选择
            return;
        // The tool list is JSON kept in shared preferences under the tools id followed by
        // "summary_report_beans1". It is read with an empty default.
        supreformList = GsonUtils.getList(SharedPreferencesUtil.getString(this, filterVo.getToolsId() + "summary_report_beans1", ""), SupervisionBean.class);
        if (filterVo.getCheckList() != null) {
            supList = filterVo.getCheckList();
            int size = supList != null ? supList.size() : 0;
            tooltypeTxt.setText(size == 0 ? "请选择工具" : ("已选择" + size + "个工具"));
            // Checks each stored tool in the loaded list by matching id, stopping at the first
            // match.
            for (int i = 0; i < supList.size(); i++) {
                for (int j = 0; j < supreformList.size(); j++) {
                    if (supList.get(i).getId() == supreformList.get(j).getId()) {
                        supreformList.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }

    }

    void setDateCurMonth() {
        // Writes the first and last day of the current month into both date pairs. It blanks the
        // text fields so that confirm keeps this range.
        Date today = Calendar.getInstance().getTime();
        startTime.setText("");
        filterVo.setStartTime(dateFormater.format(DateUtil.getFirstDayOfMonth(today)));
        endTime.setText("");
        filterVo.setEndTime(dateFormater.format(DateUtil.getLastDayOfMonth(today)));
        filterVo.setBeginTimeStr(dateFormater.format(DateUtil.getFirstDayOfMonth(today)));
        filterVo.setEndTimeStr(dateFormater.format(DateUtil.getLastDayOfMonth(today)));
    }

    /**
     * Stores the joined unit strings and shows how many units were chosen. An empty or null list
     * clears the label.
     */
    public void setDeparts(List<ChildrenBean> beans, String wardNames, String wardIds) {
        filterVo.setDepartIds(wardIds);
        filterVo.setDepartNames(wardNames);
        if (ListUtils.isEmpty(beans)) {
            deapartTxt.setText("");
        } else {
            deapartTxt.setText("已选择" + beans.size() + "个单元");
        }
    }

    /**
     * Stores the comma-joined ids that onMutiChooseUnit passes in.
     */
    public void setAreas(String areaIds) {
        filterVo.setAreaIds(areaIds);
    }

    /**
     * Created on first use by showDatePicDialog and reused afterwards.
     */
    DatePickPop datePicDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deapartTxt:// 选择单元

                // Opens the multi-select unit picker with the current units preselected. Request
                // code 272 is matched in onActivityResult.
                Intent intent = new Intent(this, SelectedCellActivity.class);
                intent.putExtra("is_radio", false);
                Bundle bundlea = new Bundle();
                bundlea.putSerializable("isSeleted", (Serializable) weblist);
                intent.putExtras(bundlea);
                startActivityForResult(intent, 272);
                break;
            case R.id.problem_type_tv://问题类别

                // Opens the picker from the cache when it is loaded. Otherwise it shows progress
                // and requests the types, and onRequestSucesss opens the picker when the response
                // arrives.
                if (jobListVos.size() > 0) {
                    showQuestionTypePop(sJobListVos, jobListVos);
                } else {
                    showprocessdialog();
                    if (filterVo.isXH()) {
                        HospitalServer.getQuestionTypeXHData(FeedbackFilterActivity.this);
                    } else {
                        HospitalServer.getQuestionTypeData(FeedbackFilterActivity.this);
                    }
                }
                break;
            case R.id.supstate_txt:// 改进状态
                statusDialog.show();
                break;
            case R.id.tooltype_txt:// 选择工具
                // Hand-hygiene mode opens the tool multi-select dialog. Other modes build a fixed
                // list of four tool types, where id 0 ("全部") stands for no tool filter.
                if (filterVo.isWhS()) {
                    try {

                        dialog1.show();
                        dialog1.setMuti(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    List<BaseDataVo> data = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        BaseDataVo dataVo = new BaseDataVo();
                        switch (i) {
                            case 0:
                                dataVo.setId(0);
                                dataVo.setName("全部");
                                break;
                            case 1:
                                dataVo.setId(1);
                                dataVo.setName("手卫生依从性观察-WHO通用");
                                break;
                            case 2:
                                dataVo.setId(2);
                                dataVo.setName("手卫生依从性观察-供应室");
                                break;
                            case 3:
                                dataVo.setId(3);
                                dataVo.setName("手卫生依从性观察-实验室");
                                break;
                        }
                        data.add(dataVo);
                    }
                    showTools(data);
                }

                break;
            case R.id.resetBtn:// 重置

                // Reset puts the grids back on their first entry and leaves no time button marked.
                // It clears the scalar filter fields, empties the shared selection lists in place
                // and stores them back, unchecks every dialog entry, and finally lets resetTime
                // choose between a default range and blank dates.
                adapter1.setCheckPos(0);
                adapter4.setCheckPos(0);
                adapter5.setCheckPos(0);
                attachmentCb.setChecked(false);
                adapter2.setCheckPos(-1);
                filterVo.setPos2(-1);
                tooltypeTxt.setText("");
                filterVo.setShowDataType(null);
                filterVo.setTaskTypeId("");
                filterVo.setTaskTypeName("");
                filterVo.setPos1(null);
                adapter3.setCheckPos(0);
                deapartTxt.setText("");
                supstateTxt.setText("");
                tvCnname.setText("");
                problemTypeTv.setText("");
                filterVo.setDepartIds("");
                filterVo.setDepartNames("");
                filterVo.setMinScore(null);
                filterVo.setMaxScore(null);
                filterVo.setAreaIds("");
                deapartTxt.setOnClickListener(this);
                filterVo.setCheckType(0);
                filterVo.setHasAttach(null);
                filterVo.setIndexLibIdStr(null);
                filterVo.setMaxScore(null);
                filterVo.setMinScore(null);
                filterVo.setAnswerType(null);
                filterVo.setAnswerSubType(null);
                filterVo.setCnName("");
                if (weblist != null)
                    weblist.clear();
                if (sJobListVos != null)
                    sJobListVos.clear();
                filterVo.setWebDates(weblist);
                filterVo.setAnswerTypeList(sJobListVos);
                selList.clear();
                supList.clear();
                filterVo.setSuperSubStatesResult("");
                filterVo.setSuperSubStatesDd("");
                filterVo.setSuperSubStatesName("");
                superviseTxt.setText("");
                filterVo.setCheckList(supList);
                filterVo.setReformVoList(selList);
                for (int i = 0; i < reformList.size(); i++) {
                    reformList.get(i).setChecked(false);
                }
                for (int i = 0; i < supreformList.size(); i++) {
                    supreformList.get(i).setChecked(false);
                }
                resetTime();
                break;
            case R.id.comfirmBtn:// 确定

                // Typed dates override the stored range only when not blank. A quick-range click
                // blanks them, so its range survives confirm.
                if (startTime.getText().toString().trim().length() > 0) {
                    filterVo.setStartTime(startTime.getText().toString());
                    filterVo.setBeginTimeStr(startTime.getText().toString());
                }
                if (endTime.getText().toString().trim().length() > 0) {
                    filterVo.setEndTime(endTime.getText().toString());
                    filterVo.setEndTimeStr(endTime.getText().toString());
                }
                filterVo.setHasAttach(attachmentCb.isChecked() ? 1 : null);

                // Score bounds are stored as typed, including empty strings.
                filterVo.setMinScore(etStartScore.getText().toString());
                filterVo.setMaxScore(etEndScore.getText().toString());
                filterVo.setCnName(tvCnname.getText().toString().trim());
                // Returns the edited filter under the same "data" key it was read from, then
                // closes the screen.
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", filterVo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.supervise_txt:// 支持督导选择
                try {
                    // Tapping outside closes the dialog, and several states may be selected.
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);//点击空白关闭
                    dialog.setMuti(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.start_time:
                // Both date fields open the shared picker for their own TextView. Picking a date
                // clears the quick-range mark.
                timeFilterGv.setSelection(-1);
                showDatePicDialog(startTime);
                break;
            case R.id.end_time:
                timeFilterGv.setSelection(-1);
                showDatePicDialog(endTime);
                break;
        }

    }

    public void showTools(final List<BaseDataVo> toolList) {
        // The dialog is built only on the first call. Later calls show it again with the list and
        // callbacks it was created with.
        if (toolsTypeDialog == null) {
            toolsTypeDialog = new ToolsTypeDialog(mcontext, toolList, new BaseLeftListDialog.ListDialogInter() {
                @Override
                public void onReleset() {
                }

                @Override
                public void onItemClick(int i) {
                    // Flips the tapped entry. If it is now checked, its name becomes the label and
                    // the task type (id 0 stored as "") before the dialog refreshes and closes.
                    toolList.get(i).setChecked(!toolList.get(i).isChecked());
                    if (toolList.get(i).isChecked()) {

                        BaseDataVo dataVo = toolList.get(i);
                        tooltypeTxt.setText(dataVo.getName());
                        filterVo.setTaskTypeId(dataVo.getId() == 0 ? "" : (dataVo.getId() + ""));
                        filterVo.setTaskTypeName(dataVo.getName());
                    }
                    toolsTypeDialog.refesh();
                    toolsTypeDialog.dismiss();
                }

                @Override
                public void onComfirm() {
                    String names = "";
                    String ids = "";
                    // Joins the names of the checked entries, each followed by a comma, and
                    // appends their ids with no separator.
                    for (BaseDataVo dataVo : toolList) {
                        if (dataVo.isChecked()) {
                            names += dataVo.getName() + ",";
                            ids += dataVo.getId();
                        }
                    }
                    tooltypeTxt.setText(names);
                    filterVo.setTaskTypeId(ids);
                    filterVo.setTaskTypeName(names);
                }

                @Override
                public void onAllBoolean(boolean allBoolean) {

                }
            });
        }

        toolsTypeDialog.show();
    }

    void resetTime() {
        // When the search tag names a ward or answer-type search, both date pairs are reset to the
        // two strings from AbStrUtil.getTime(null). Otherwise the dates and score fields are
        // blanked.
        if (!AbStrUtil.isEmpty(filterVo.getSearchTag()) && (filterVo.getSearchTag().contains("WARD") || filterVo.getSearchTag().contains("ANSWER_TYPE"))) {
            String[] str = AbStrUtil.getTime(null);
            startTime.setText(str[0]);
            endTime.setText(str[1]);
            filterVo.setStartTime(str[0]);
            filterVo.setEndTime(str[1]);
            filterVo.setBeginTimeStr(str[0]);
            filterVo.setEndTimeStr(str[1]);
        } else {
            startTime.setText("");
            filterVo.setStartTime("");
            endTime.setText("");
            filterVo.setEndTime("");
            filterVo.setBeginTimeStr("");
            filterVo.setEndTimeStr("");
            etEndScore.setText("");
            etStartScore.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type picker returns its selection under "s_data". The selection replaces sJobListVos
        // and is stored in filterVo.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == RESULT_OK) {//接收选择问题类型
            sJobListVos = (List<JobListVo>) data.getExtras().getSerializable("s_data");
            problemTypeTv.setText(("已选择" + sJobListVos.size() + "个类别"));
            filterVo.setAnswerTypeList(sJobListVos);
        } else if (requestCode == 272 && resultCode == RESULT_OK) {//接收选择单元
            // The unit picker returns its list under "radio_unit_list" and a radio flag. The list
            // is filtered by toJson before it is stored and summarised.
            List<ChildrenBean> wardIds = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            boolean israio = data.getBooleanExtra("isRadio", false);
            weblist = toJson(wardIds, israio);
            filterVo.setWebDates(weblist);
            onMutiChooseUnit(weblist);
        }
    }

    /**
     * Joins ward department ids, "wordName-name" labels and bean ids with commas, with no trailing
     * comma. Beans with ids 3 and 7 give "3,7". The joined ward department ids go to setAreas, and
     * the labels and bean ids go to setDeparts.
     */
    public void onMutiChooseUnit(List<ChildrenBean> beans) {
        String wardIds = "";
        String wardNames = "";
        String areaIds = "";
        for (int i = 0; i < beans.size(); i++) {
            ChildrenBean bean = beans.get(i);
            if (i == beans.size() - 1) {
                wardIds += bean.getWordDepartId();
                wardNames += bean.getWordName() + "-" + bean.getName();
                areaIds += bean.getId();
            } else {
                wardIds += bean.getWordDepartId() + "" + ",";
                wardNames += bean.getWordName() + "-" + bean.getName() + "" + ",";
                areaIds += bean.getId() + "" + ",";
            }
        }

        setAreas(wardIds);
        setDeparts(beans, wardNames, areaIds);
    }

    /**
     * Sends every type under "data" and the current choice under "s_data". The result returns
     * through SelectTypeActivity.REQUEST.
     */
    public void showQuestionTypePop(List<JobListVo> seleList, List<JobListVo> dataList) {
        Intent intent = new Intent(this, SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) dataList);//标签数据
        bundle.putSerializable("s_data", (Serializable) seleList);//已选择数据
        bundle.putBoolean("isAll", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        // Closes the progress shown before the request. Only the question-type response code is
        // parsed, and its "data" array is cached before the picker opens.
        dismissdialog();
        if (requestCode == 7829367) {
            jobListVos = GsonUtils.getList(response.optJSONArray("data").toString(), JobListVo.class);
            showQuestionTypePop(sJobListVos, jobListVos);
        }
    }

    @Override
    public void onRequestErro(String erromsg, int errocode) {
        // Closes the progress and shows the server's message.
        dismissdialog();
        ToastUtils.showToast(this, erromsg);
    }

    @Override
    public void onRequestFail(int erromsg) {
        // Closes the progress and shows a fixed network-failure message.
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Returns a new filtered list. Because && binds tighter than ||, a unit is kept if it is
     * selected (1) and has a ward department id, or else every unit is kept when israio is true.
     */
    public List<ChildrenBean> toJson(List<ChildrenBean> wardIds, boolean israio) {
        List<ChildrenBean> ward = new ArrayList<>();
        for (ChildrenBean id : wardIds) {
            if (id.isSelected() == 1 && id.getWordDepartId() != null || israio) {
                ward.add(id);
            }
        }
        return ward;
    }

    private void showDatePicDialog(final TextView v) {
        // The picker is created once with a callback that does nothing. Each call passes its own
        // callback, which writes the picked date into the given field and clears the quick-range
        // selection in both the grid and pos2.
        if (datePicDialog == null) {
            datePicDialog = new DatePickPop(mcontext, date -> {
            }, 0);
        }
        datePicDialog.showDate(date -> {
            adapter2.setCheckPos(-1);
            filterVo.setPos2(-1);
            v.setText(date);
        });
    }


}
