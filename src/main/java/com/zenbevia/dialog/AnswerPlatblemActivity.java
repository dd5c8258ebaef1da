/*
 * Filter screen for a problem and answer list. It reads a ComonFilterVo passed under "data" and
 * lets the user change problem state, check type, data scope, business type, date range, name
 * text, units, question categories and supervision tools. It then hands the same object back as
 * the activity result. Every grid listener, picker result and button writes straight into
 * filterVo, so that object is the shared state and the views only mirror it. Units, categories and
 * tools are chosen in other activities through startActivityForResult and merged back in
 * onActivityResult; categories are fetched from the server once and then cached.
 */
package com.zenbevia.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.adapter.FilterAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.view.SelectToolActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * 问题
 */

public class AnswerPlatblemActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {
    /**
     * The preset ranges built in initTime and getTimes and the strings handed to TimeUtil all use
     * this yyyy-MM-dd pattern, so isScreen can compare them with plain string equality.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
    EditText tvCnname;
    TextView startTime, endTime, resetBtn, comfirmBtn;
    TextView tvCntitle;
    ComonFilterVo filterVo;
    /**
     * Positions matter: the index into times is the case number in initTime and getTimes (0 week,
     * 1 month, 2 quarter, 3 year), and the index into checkTypes multiplied by ten is the stored
     * check type.
     */
    String[] times = {"本周", "本月", "本季", "今年"}, checkTypes = {"全部", "抽查", "自查", "暗访"};
    /**
     * For problem, screening and answer, index 0 means no filter and is stored as null; any other
     * index is stored as the integer itself, so picking the third problem entry stores problem
     * state 2.
     */
    String[] problem = {"全部", "待改进", "已加入督导本", "已生成督导本"}, screening = {"全部", "自己督查记录", "负责单元记录"}, answer = {"全部", "手卫生", "查核表", "督导本"};
    GridView problemGv, checktypeGv, timeFilterGv, screenGv, answerGv;
    Button deapartTxt, tooltypeTxt, problemTypeTv;
    List<String> timeList, problemList, checkList, scessList, answerList;
    DatePickPop datePicDialog;
    /**
     * adapter2 drives the time presets; a check position of -1 means a manual date range is in
     * use, and showDatePicDialog branches on that value.
     */
    FilterAdapter adapter2, adapter3, adapter5, adapter, adapter6;
    /**
     * Request code for SelectToolActivity, matched again in onActivityResult.
     */
    private static final int SUPERVISORY_TOOLS = 19;
    LinearLayout problemTypeLl, problem_type_lay, check_type_lay;
    /**
     * Full category list from the server, cached so later taps reopen the picker without another
     * request.
     */
    private List<JobListVo> jobListVos = new ArrayList<>();
    /**
     * Categories currently selected; starts as filterVo's answer type list when one was passed in.
     */
    private List<JobListVo> sJobListVos = new ArrayList<>();
    /**
     * Comma-separated ward ids from the "joint_supervisor" extra; used only while filterVo has no
     * unit map, for the unit label and as the unit picker's preselection.
     */
    String jointSupervisor;

    /**
     * The layout is inflated before setViews because every findView call there needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_platblem_layout);
        setViews();
    }

    private void setViews() {
        // The caller must pass a ComonFilterVo under "data"; everything below reads from it and
        // writes back into it.
        filterVo = (ComonFilterVo) getIntent().getExtras().getSerializable("data");
        if (getIntent().hasExtra("joint_supervisor")) {
            jointSupervisor = getIntent().getStringExtra("joint_supervisor");
        }
        if (filterVo.getAnswerTypeList() != null)
            sJobListVos = filterVo.getAnswerTypeList();
        OverScrollDecoratorHelper.setUpOverScroll(((ScrollView) findView(R.id.filer_scroll)));
        deapartTxt = findView(R.id.deapartTxt);
        problemTypeTv = findView(R.id.problem_type_tv);
        tooltypeTxt = findView(R.id.tooltype_txt);
        problem_type_lay = findView(R.id.problem_type_lay);
        check_type_lay = findView(R.id.check_type_lay);
        tooltypeTxt.setOnClickListener(this);
        problemTypeLl = findView(R.id.problem_type_ll);
        tvCnname = (EditText) findView(R.id.tv_cnname);
        tvCnname.setText(filterVo.getCnName());
        checktypeGv = (GridView) findView(R.id.checktype_gv);
        CommonTopView commonTopView = (CommonTopView) findView(R.id.commontopview);
        commonTopView.init(this);
        deapartTxt.setOnClickListener(this);
        problemTypeTv.setOnClickListener(this);
        resetBtn = (TextView) findView(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        comfirmBtn = (TextView) findView(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(this);
        tvCntitle = (TextView) findView(R.id.tv_cntitle);
        startTime = (TextView) findView(R.id.start_time);
        endTime = (TextView) findView(R.id.end_time);
        startTime.setOnClickListener(this);
        startTime.setText(AbStrUtil.getNotNullStr(filterVo.getBeginTimeStr()));
        endTime.setOnClickListener(this);
        endTime.setText(AbStrUtil.getNotNullStr(filterVo.getEndTimeStr()));
        problemGv = (GridView) findView(R.id.problem_gv);
        // Selecting a state records it (index 0 becomes null, "待改进" at index 1 becomes 1) and
        // sends an analytics event through MobclickAgent carrying the label for that index.
        problemGv.setOnItemClickListener((adapterView, view1, i, l) -> {
            adapter6.setCheckPos(i);
            filterVo.setProblemState(i == 0 ? null : i);
            Map<String, String> map = AbViewUtil.getMapSign();
            map.put("Um_Key_State", i == 0 ? "全部" : i == 1 ? "待改进" : i == 2 ? "已加入督导本" : "已生成督导本");
            MobclickAgent.onEvent(this, "Um_Event_PDeskLegerState", map);

        });
        // Check type is stored multiplied by ten and tools type as the raw index: index 2 gives
        // check type 20 and tools type 2. The setup further down reverses this scaling when the
        // screen reopens.
        checktypeGv.setOnItemClickListener((adapterView, view12, i, l) -> {
            adapter3.setCheckPos(i);
            filterVo.setCheckType(i * 10);
            filterVo.setToolsType(i);
        });
        screenGv = (GridView) findView(R.id.screen_gv);
        answerGv = (GridView) findView(R.id.answer_gv);
        timeFilterGv = (GridView) findView(R.id.timeFilterGv);
        // A preset clears both date text views on purpose: confirm only copies non-empty text into
        // filterVo, so blank fields leave the range that initTime sets here in place.
        timeFilterGv.setOnItemClickListener((adapterView, view13, i, l) -> {
            startTime.setText("");
            endTime.setText("");
            initTime(i);
        });
        timeList = new ArrayList<>(Arrays.asList(times));
        problemList = new ArrayList<>(Arrays.asList(problem));
        checkList = new ArrayList<>(Arrays.asList(checkTypes));
        scessList = new ArrayList<>(Arrays.asList(screening));
        answerList = new ArrayList<>(Arrays.asList(answer));
        adapter6 = new FilterAdapter(mcontext, problemList);
        adapter2 = new FilterAdapter(mcontext, timeList);
        // Restores the previously chosen preset; -1 leaves no preset checked, which is how a
        // manual range is remembered.
        adapter2.setCheckPos(filterVo.getPos2());
        adapter5 = new FilterAdapter(mcontext, scessList);
        adapter = new FilterAdapter(mcontext, answerList);
        adapter3 = new FilterAdapter(mcontext, checkList);
        // Integer division undoes the scaling: 30 gives position 3, while 0 or anything below 10
        // leaves the adapter at its default.
        if (filterVo.getCheckType() / 10 > 0)
            adapter3.setCheckPos(filterVo.getCheckType() / 10);
        screenGv.setOnItemClickListener((adapterView, view14, i, l) -> {
            adapter5.setCheckPos(i);
            filterVo.setShowDataType(i == 0 ? null : i);
        });
        answerGv.setOnItemClickListener((adapterView, view15, i, l) -> {
            adapter.setCheckPos(i);
            filterVo.setBizType(i == 0 ? null : i);
        });
        problemGv.setAdapter(adapter6);
        timeFilterGv.setAdapter(adapter2);
        checktypeGv.setAdapter(adapter3);
        screenGv.setAdapter(adapter5);
        answerGv.setAdapter(adapter);
        // Restores saved selections; a null value maps to the "全部" cell at position 0.
        if (filterVo.getProblemState() != null)
            adapter6.setCheckPos(filterVo.getProblemState());
        adapter5.setCheckPos(filterVo.getShowDataType() != null ? filterVo.getShowDataType() : 0);
        adapter.setCheckPos(filterVo.getBizType() != null ? filterVo.getBizType() : 0);
        // Labels show counts rather than names, for example two categories gives "已选择2个类别".
        problemTypeTv.setText(!ListUtils.isEmpty(filterVo.getAnswerTypeList()) ? "已选择" + filterVo.getAnswerTypeList().size() + "个类别" : "");
        // With no unit map yet but a joint supervisor preselection present, the label counts it as
        // one unit however many ids the string holds; otherwise the count comes from
        // AbStrUtil.getMapSize.
        setDepartText(filterVo.getMaps() == null && !AbStrUtil.isEmpty(jointSupervisor) ? 1 : AbStrUtil.getMapSize(filterVo.getMaps()));
        if (!ListUtils.isEmpty(filterVo.getIndexLibList())) {
            tooltypeTxt.setText("已选择" + filterVo.getIndexLibList().size() + "个督查工具");
        } else {
            tooltypeTxt.setText("");
        }
    }


    /**
     * Marks preset i as checked and stores i as pos2. It then writes the range for the current day
     * into all four date fields of filterVo so the start/end pair and its Str twins stay equal. An
     * index outside 0–3 only changes the check position.
     */
    private void initTime(int i) {
        Date date = Calendar.getInstance().getTime();
        adapter2.setCheckPos(i);
        filterVo.setPos2(i);
        switch (i) {
            case 0:
                String firstDayOfWeek = dateFormater.format(DateUtil.getFirstDayOfWeek(date));
                String lastDayOfWeek = dateFormater.format(DateUtil.getLastDayOfWeek(date));
                filterVo.setStartTime(firstDayOfWeek);
                filterVo.setEndTime(lastDayOfWeek);
                filterVo.setBeginTimeStr(dateFormater.format(DateUtil.getFirstDayOfWeek(date)));
                filterVo.setEndTimeStr(dateFormater.format(DateUtil.getLastDayOfWeek(date)));
                break;
            case 1:
                String firstDayOfMonth = dateFormater.format(DateUtil.getFirstDayOfMonth(date));
                String lastDayOfMonth = dateFormater.format(DateUtil.getLastDayOfMonth(date));
                filterVo.setStartTime(firstDayOfMonth);
                filterVo.setEndTime(lastDayOfMonth);
                filterVo.setBeginTimeStr(dateFormater.format(DateUtil.getFirstDayOfMonth(date)));
                filterVo.setEndTimeStr(dateFormater.format(DateUtil.getLastDayOfMonth(date)));
                break;
            case 2:
                Date quarterStartDate = DateUtil.getFirstDayOfQuarter(date);
                String startTime = "" + dateFormater.format(quarterStartDate);
                Date quarterEndDate = DateUtil.getLastDayOfQuarter(date);
                String endTime = dateFormater.format(quarterEndDate);
                filterVo.setStartTime(startTime);
                filterVo.setBeginTimeStr(startTime);
                filterVo.setEndTimeStr(endTime);
                filterVo.setEndTime(endTime);
                break;
            // The year range sets DAY_OF_YEAR to 1 and then to its actual maximum, so a leap year
            // ends on day 366 and others on day 365; the time of day is carried along but dropped
            // by the format.
            case 3:
                Calendar currCal = Calendar.getInstance();
                currCal.set(Calendar.DAY_OF_YEAR, 1);
                Date currYearFirst = currCal.getTime();
                String startTime1 = "" + dateFormater.format(currYearFirst);
                currCal.set(Calendar.DAY_OF_YEAR, currCal.getActualMaximum(Calendar.DAY_OF_YEAR));
                Date currYearLast = currCal.getTime();
                String endTime1 = dateFormater.format(currYearLast);
                filterVo.setStartTime(startTime1);
                filterVo.setEndTime(endTime1);
                filterVo.setBeginTimeStr(startTime1);
                filterVo.setEndTimeStr(endTime1);
                break;
        }
    }

    /**
     * Builds the same ranges as initTime but returns them as {start, end} without touching
     * filterVo or the adapter, so isScreen can compare against a preset without altering the
     * screen. An unknown index leaves both elements null.
     */
    private String[] getTimes(int i) {
        String[] s = new String[2];
        Date date = Calendar.getInstance().getTime();
        switch (i) {
            case 0:
                String firstDayOfWeek = dateFormater.format(DateUtil.getFirstDayOfWeek(date));
                String lastDayOfWeek = dateFormater.format(DateUtil.getLastDayOfWeek(date));
                s[0] = firstDayOfWeek;
                s[1] = lastDayOfWeek;
                break;
            case 1:
                String firstDayOfMonth = dateFormater.format(DateUtil.getFirstDayOfMonth(date));
                String lastDayOfMonth = dateFormater.format(DateUtil.getLastDayOfMonth(date));
                s[0] = firstDayOfMonth;
                s[1] = lastDayOfMonth;
                break;
            case 2:
                Date quarterStartDate = DateUtil.getFirstDayOfQuarter(date);
                String startTime = "" + dateFormater.format(quarterStartDate);
                Date quarterEndDate = DateUtil.getLastDayOfQuarter(date);
                String endTime = dateFormater.format(quarterEndDate);
                s[0] = startTime;
                s[1] = endTime;
                break;
            case 3:
                Calendar currCal = Calendar.getInstance();
                currCal.set(Calendar.DAY_OF_YEAR, 1);
                Date currYearFirst = currCal.getTime();
                String startTime1 = "" + dateFormater.format(currYearFirst);
                currCal.set(Calendar.DAY_OF_YEAR, currCal.getActualMaximum(Calendar.DAY_OF_YEAR));
                Date currYearLast = currCal.getTime();
                String endTime1 = dateFormater.format(currYearLast);
                s[0] = startTime1;
                s[1] = endTime1;
                break;
        }
        return s;
    }

    /**
     * Stores the unit names and department ids, then refreshes the label from the size of the unit
     * map rather than from the strings passed in.
     */
    public void setDeparts(String s, String ids) {
        filterVo.setDepartIds(ids);
        filterVo.setDepartNames(s);
        setDepartText(AbStrUtil.getMapSize(filterVo.getMaps()));
    }

    /**
     * Receives the comma-joined unit ids built in onMutiChooseUnit.
     */
    public void setAreas(String s) {
        filterVo.setAreaIds(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A blank start is derived from the end text through TimeUtil.getTimeYearData with
            // offset -1, and a blank end from the start text with +1. If both fields are blank,
            // filterVo keeps whatever range initTime or an earlier pick left there.
            case R.id.comfirmBtn:
                if (!AbStrUtil.isEmpty(startTime.getText().toString())) {
                    filterVo.setStartTime(startTime.getText().toString());
                    filterVo.setBeginTimeStr(startTime.getText().toString());
                } else {
                    if (!AbStrUtil.isEmpty(endTime.getText().toString())) {
                        String timeYearData = TimeUtil.getTimeYearData(endTime.getText().toString(), "yyyy-MM-dd", -1);
                        filterVo.setStartTime(timeYearData);
                        filterVo.setBeginTimeStr(timeYearData);
                    }
                }
                // Both branches read the raw text views, not the value just derived above, so a
                // derived start never feeds into the end derivation.
                if (!AbStrUtil.isEmpty(endTime.getText().toString())) {
                    filterVo.setEndTime(endTime.getText().toString());
                    filterVo.setEndTimeStr(endTime.getText().toString());
                } else {
                    if (!AbStrUtil.isEmpty(startTime.getText().toString())) {
                        String timeYearData = TimeUtil.getTimeYearData(startTime.getText().toString(), "yyyy-MM-dd", 1);
                        filterVo.setEndTime(timeYearData);
                        filterVo.setEndTimeStr(timeYearData);
                    }
                }
                filterVo.setCnName(tvCnname.getText().toString().trim());
                Intent intent = new Intent();
                // isScreen runs after every write above so it judges the final state, including
                // the trimmed name.
                intent.putExtra("isScreen", isScreen(filterVo));
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", filterVo);
                intent.putExtras(bundle);
                // The result is RESULT_OK with the mutated filterVo under "data" and the flag
                // under "isScreen".
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.deapartTxt:
                // The unit picker receives the current map wrapped in BundleParData, or, when
                // there is no map, the joint supervisor ids as a "wardIds" array; its answer comes
                // back under request code 272.
                Intent areaIntent = new Intent(this, SelectedMvvmActivity.class);
                areaIntent.putExtra("zcType", 1);
                areaIntent.putExtra("selectType", 0);
                areaIntent.putExtra("screen", 1);
                Bundle bundle1 = new Bundle();
                if (filterVo.getMaps() != null) {
                    BundleParData parData = new BundleParData();
                    parData.setMaps(filterVo.getMaps());
                    bundle1.putSerializable("data", parData);
                }
                if (filterVo.getMaps() == null && !AbStrUtil.isEmpty(jointSupervisor)) {
                    bundle1.putStringArray("wardIds", jointSupervisor.split(","));
                }
                areaIntent.putExtras(bundle1);
                startActivityForResult(areaIntent, 272);
                break;
            case R.id.problem_type_tv:
                // The first tap fetches the categories and shows a progress dialog, and
                // onRequestSucesss opens the picker; later taps reuse the cached list.
                if (jobListVos.size() > 0) {
                    showQuestionTypePop(sJobListVos, jobListVos);
                } else {
                    showprocessdialog();
                    HospitalServer.getQuestionTypeXHData(1, this);
                }
                break;
            case R.id.resetBtn:
                // Reset clears every filter in filterVo and the matching views, then reapplies the
                // default preset through initTime, which checks that preset again after it is set
                // to -1 here.
                adapter6.setCheckPos(0);
                adapter2.setCheckPos(-1);
                filterVo.setPos2(-1);
                tooltypeTxt.setText("");
                filterVo.setProblemState(null);
                filterVo.setShowDataType(null);
                filterVo.setTaskTypeId("");
                filterVo.setTaskTypeName("");
                filterVo.setPos1(null);
                adapter3.setCheckPos(0);
                adapter5.setCheckPos(0);
                filterVo.setShowDataType(null);
                adapter.setCheckPos(0);
                filterVo.setBizType(null);
                deapartTxt.setText("");
                tvCnname.setText("");
                problemTypeTv.setText("");
                filterVo.setDepartIds("");
                filterVo.setDepartNames("");
                filterVo.setAreaIds("");
                deapartTxt.setOnClickListener(this);
                filterVo.setCheckType(0);
                filterVo.setToolsType(null);
                filterVo.setHasAttach(null);
                filterVo.setIndexLibIdStr(null);
                filterVo.setAnswerType(null);
                filterVo.setAnswerSubType(null);
                filterVo.setCnName("");
                // The map is cleared in place when present, so any other holder of the same map
                // sees it empty; otherwise an empty map is installed so later reads find a
                // non-null map.
                if (filterVo.getMaps() != null) {
                    filterVo.getMaps().clear();
                } else {
                    filterVo.setMaps(new HashMap<String, List<ChrangeTwoChildren>>());
                }

                // sJobListVos may be the very list taken from filterVo in setViews, so clearing it
                // empties that list too before it is stored back.
                if (null != sJobListVos) {
                    sJobListVos.clear();
                }
                filterVo.setAnswerTypeList(sJobListVos);
                filterVo.setSuperSubStatesResult("");
                filterVo.setSuperSubStatesDd("");
                filterVo.setSuperSubStatesName("");
                filterVo.setIndexLibIdStr(null);
                filterVo.setIndexLibList(null);
                filterVo.setIndexLibId(null);
                // Blank date text makes confirm keep the range that initTime writes on the next
                // line.
                startTime.setText("");
                endTime.setText("");
                // The default preset index comes from tools under the key "book_set_time", the
                // same value isScreen compares against.
                initTime(tools.getValue_int("book_set_time", 1));
                break;

            case R.id.end_time:
                // Moving the grid selection does not uncheck the preset; that happens only when a
                // picked date is accepted in showDatePicDialog.
                timeFilterGv.setSelection(-1);
                showDatePicDialog(endTime);
                break;
            case R.id.start_time:
                timeFilterGv.setSelection(-1);
                showDatePicDialog(startTime);
                break;
            case R.id.tooltype_txt:
                Intent intent2 = new Intent(this, SelectToolActivity.class);
                intent2.putExtra("checkType", 1);
                intent2.putExtra("searchMore", 1);
                Bundle b = new Bundle();
                // Previously chosen tools are passed back as "selList" so the picker can show them
                // as selected.
                if (!ListUtils.isEmpty(filterVo.getIndexLibId())) {
                    b.putSerializable("selList", (Serializable) filterVo.getIndexLibId());
                }
                intent2.putExtras(b);
                startActivityForResult(intent2, SUPERVISORY_TOOLS);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否已经筛选
     */
    private boolean isScreen(ComonFilterVo filter) {
        // Filtering counts as active when any unit, category or tool is chosen, the name text is
        // non-blank, or a tools type, problem state, data scope or business type is set. It also
        // counts as active when the stored range differs from the default preset that getTimes
        // returns.
        String[] times = getTimes(tools.getValue_int("book_set_time", 1));
        if ((filter.getMaps() != null && !filter.getMaps().isEmpty())
                || !ListUtils.isEmpty(filter.getAnswerTypeList())
                || !ListUtils.isEmpty(filter.getIndexLibList())
                || !AbStrUtil.isEmpty(filter.getCnName()) || filter.getToolsType() != null
                || !(filter.getBeginTimeStr().equals(times[0]) && filter.getEndTimeStr().equals(times[1]))
                || filter.getProblemState() != null || filter.getShowDataType() != null
                || filter.getBizType() != null
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A zero or negative count blanks the label; a count of 3 shows "已选择3个单元".
     */
    private void setDepartText(int n) {
        if (n <= 0) {
            deapartTxt.setText("");
            return;
        }
        deapartTxt.setText("已选择" + n + "个单元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category result replaces both the local selection and filterVo's list with the
        // returned list; an empty list blanks the label.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == RESULT_OK) {
            sJobListVos = (List<JobListVo>) data.getExtras().getSerializable("s_data");
            problemTypeTv.setText(!ListUtils.isEmpty(sJobListVos) ? "已选择" + sJobListVos.size() + "个类别" : "");
            filterVo.setAnswerTypeList(sJobListVos);
        } else if (requestCode == 272 && resultCode == RESULT_CANCELED) {
            if (data != null) {
                BundleParData parData = (BundleParData) data.getSerializableExtra("data");
                filterVo.setMaps(parData.getMaps());
                onMutiChooseUnit(filterVo.getMaps());
            }
        } else if (requestCode == SUPERVISORY_TOOLS && resultCode == RESULT_OK) {
            // Builds the tool ids through getNotNullInt and a comma-joined string of index lib
            // ids, then cuts the trailing comma: ids 5 and 8 give "5,8," and then "5,8". The
            // ToolBean list itself is also kept so the picker can reopen with it.
            List<ToolBean> selList = (List<ToolBean>) data.getExtras().getSerializable("selList");
            List<Integer> integers = new ArrayList<>();
            for (ToolBean toolBean : selList
            ) {
                integers.add(AbStrUtil.getNotNullInt(toolBean.getId()));
            }
            String indexLibIdStr = "";
            for (ToolBean indexLib : selList) {
                indexLibIdStr += indexLib.getIndexLibId() + ",";
            }
            if (!AbStrUtil.isEmpty(indexLibIdStr))
                indexLibIdStr = indexLibIdStr.substring(0, indexLibIdStr.length() - 1);
            if (!ListUtils.isEmpty(selList)) {
                tooltypeTxt.setText("已选择" + selList.size() + "个督查工具");
            } else {
                tooltypeTxt.setText("");
            }
            filterVo.setIndexLibIdStr(indexLibIdStr);
            filterVo.setIndexLibList(integers);
            filterVo.setIndexLibId(selList);
        }
    }

    /**
     * 赋值部门ids
     */
    public void onMutiChooseUnit(Map<String, List<ChrangeTwoChildren>> data) {
        //遍历map中所有选中的的值
        String unitId = "", unitName = "", departId = "";
        // Walks every list in the map and builds three parallel comma-joined strings: unit ids,
        // "unit-dept" names and department ids. A unit 3 named A in department 7 named B gives
        // "3", "A-B" and "7" once the trailing commas are cut.
        for (List<ChrangeTwoChildren> items : data.values()) {
            for (int i = 0; i < items.size(); i++) {
                ChrangeTwoChildren domain = items.get(i);
                unitId += domain.getUnitId() + ",";
                unitName += domain.getUnitName() + "-" + domain.getDeptName() + ",";
                departId += domain.getDeptId() + ",";
            }
        }
        // All three strings gain one comma per item together, so checking unitId's length is
        // enough to trim them all; an empty map passes empty strings, which also blanks the label
        // through setDeparts.
        if (unitId.length() > 0) {
            setAreas(unitId.substring(0, unitId.length() - 1));
            setDeparts(unitName.substring(0, unitName.length() - 1), departId.substring(0, departId.length() - 1));
        } else {
            setAreas(unitId);
            setDeparts(unitName, departId);
        }
    }

    /**
     * Opens the category picker with the full list under "data", the current selection under
     * "s_data" and isAll true; the answer returns under SelectTypeActivity.REQUEST.
     */
    public void showQuestionTypePop(List<JobListVo> sList, List<JobListVo> jobListVos2) {
        Intent intent = new Intent(this, SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) jobListVos2);
        bundle.putSerializable("s_data", (Serializable) sList);
        bundle.putBoolean("isAll", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject result) {
        // The progress dialog is hidden on every success; only a response whose flag equals the
        // value checked here is parsed from its "data" array, cached and shown.
        dismissdialog();
        if (flag == 7829367) {
            jobListVos = GsonUtils.getList(result.optJSONArray("data").toString(), JobListVo.class);
            showQuestionTypePop(sJobListVos, jobListVos);
        }
    }

    @Override
    public void onRequestErro(String result, int flag) {
        // Server errors hide the progress dialog and show the message returned by the server.
        dismissdialog();
        ToastUtils.showToast(this, result);
    }

    @Override
    public void onRequestFail(int flag) {
        // Network failures hide the progress dialog and show a fixed message.
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Returns a new list holding the children whose isSelected is 1 and whose wordDepartId is
     * non-null, or every child when onoff is true; the input list is left as it was.
     */
    public List<NewDepartVos.DataBean.ChildrenBean> toJson(List<NewDepartVos.DataBean.ChildrenBean> childrenBeans, boolean onoff) {
        List<NewDepartVos.DataBean.ChildrenBean> toJson = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean bean :
                childrenBeans) {
            if ((bean.isSelected() == 1 && bean.getWordDepartId() != null) || onoff) {//选中的子节点，onoff 为 true 时全部
                toJson.add(bean);
            }
        }
        return toJson;

    }

    /**
     * 开始/结束时间
     */
    private void showDatePicDialog(final TextView view) {
        // The DatePickPop is created once and reused; its constructor callback does nothing, and
        // each showDate call supplies its own handler bound to the tapped view.
        if (datePicDialog == null) {
            datePicDialog = new DatePickPop(mcontext, date -> {
            }, 0);
        }
        datePicDialog.showDate(date -> {
            // While a preset is checked, picking a start clears the end so the new start is not
            // paired with the preset's end; control then falls through to acceptance.
            if (view.getId() == R.id.start_time) {
                if (adapter2.getCheckPos() >= 0) {
                    filterVo.setEndTime("");
                    filterVo.setEndTimeStr("");
                    endTime.setText("");
                } else {
                    // In a manual range with an end set, a start is rejected when it is later than
                    // the end, or when it is not after the end shifted by -1 through
                    // getTimeYearData. A rejected pick writes that shifted date into the field
                    // instead of the picked one.
                    if (!AbStrUtil.isEmpty(endTime.getText().toString())) {
                        String olddate = TimeUtil.getTimeYearData(endTime.getText().toString(), "yyyy-MM-dd", -1);
                        if (TimeUtil.compare_date(date, endTime.getText().toString(), "yyyy-MM-dd") > 0) {
                            adapter2.setCheckPos(-1);
                            filterVo.setPos2(-1);
                            view.setText(olddate);
                            ToastUtils.showToast(this, "开始时间不能大于结束时间");
                            return;
                        }
                        if (TimeUtil.compare_date(date, olddate, "yyyy-MM-dd") <= 0) {
                            adapter2.setCheckPos(-1);
                            filterVo.setPos2(-1);
                            view.setText(olddate);
                            ToastUtils.showToast(this, "时间范围不可超过1年");
                            return;
                        }
                    }
                }
            } else {
                // The end path mirrors the start path: with a preset checked it clears the start.
                // Otherwise the end must be after the start (an equal date is rejected because
                // compare_date returns 0) and before the start shifted by +1. A rejected pick
                // writes that shifted date into the field.
                if (adapter2.getCheckPos() >= 0) {
                    filterVo.setStartTime("");
                    filterVo.setBeginTimeStr("");
                    startTime.setText("");
                } else {
                    if (!AbStrUtil.isEmpty(startTime.getText().toString())) {
                        String olddate = TimeUtil.getTimeYearData(startTime.getText().toString(), "yyyy-MM-dd", 1);
                        if (TimeUtil.compare_date(date, startTime.getText().toString(), "yyyy-MM-dd") <= 0) {
                            adapter2.setCheckPos(-1);
                            filterVo.setPos2(-1);
                            view.setText(olddate);
                            ToastUtils.showToast(this, "结束时间不能小于开始时间");
                            return;
                        }
                        if (TimeUtil.compare_date(olddate, date, "yyyy-MM-dd") <= 0) {
                            adapter2.setCheckPos(-1);
                            filterVo.setPos2(-1);
                            view.setText(olddate);
                            ToastUtils.showToast(this, "时间范围不可超过1年");
                            return;
                        }
                    }
                }
            }
            // An accepted pick unchecks the preset and shows the date; filterVo receives it only
            // when confirm copies the text.
            adapter2.setCheckPos(-1);
            filterVo.setPos2(-1);
            view.setText(date);
        });

    }
}
