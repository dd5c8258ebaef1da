/*
 * Records hand-sanitizer observations offline. The observer adds one or more observed persons,
 * picks a person, then an indication (and a moment when the indication has any), then a result for
 * each measure; setContinudata turns these into a subTaskVo appended to that person's PlanListDb.
 * After each record, updateDb serialises the whole person list into the TaskVo and writes it to
 * the local task table, and refreshAll rebuilds the record, photo and person views from that list.
 * Photos and recordings stay pending until the next record takes them. finishTask requires a unit,
 * saves, and opens the summary page, and the TaskVo it returns is reloaded.
 */
package com.zenbevia.work.handwash;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.adapter.FileListAdapter;
import com.zenbevia.dialog.DeletDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.RulesVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.subTaskVo;
import com.zenbevia.work.handwash.adapter.FinishTimesOldAdapter;
import com.zenbevia.work.handwash.adapter.FiveSaniMethodsListAdapter;
import com.zenbevia.work.handwash.adapter.MethodsSaniListAdapter;
import com.zenbevia.work.handwash.bean.HandWhohhData;
import com.zenbevia.work.handwash.bean.IndicationBean;
import com.zenbevia.work.handwash.bean.MomentBean;
import com.zenbevia.work.handwash.bean.UnstandardResonBean;
import com.zenbevia.work.handwash.dialog.MoumentDialog;
import com.zenbevia.work.handwash.dialog.MultiChooseDialog;
import com.zenbevia.work.task.Tasker;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手消毒剂使用观察：选被观察者 -> 选指征（及具体时刻）-> 各测量项 达标/不达标/无法测量 -> 记录一次
 * 观察项目由 handHygiene/getYcxSettingInfos 取得，记录离线存入本地库，完成后到汇总页提交
 */
public class HandSanitizerActivity extends HandSanitizerBaseActivity implements View.OnClickListener {

    /**
     * Request code for the summary page; the TaskVo it returns is reloaded in onActivityResult.
     */
    public static final int REQUEST_SAVE_REMARK = 16;
    /**
     * Request code for the single-unit picker.
     */
    private static final int REQUEST_UNIT = 272;

    CommonTopView topView;
    TextView departTv, personTv, totalTv, totalfileTv, countTv;
    LinearLayout personlistView;
    RecyclerView indicationView, measureView;
    Button continueBtn, finishBtn, addpersonBtn;
    ListView finishListView, fileListView;

    FiveSaniMethodsListAdapter indicationAdapter;
    MethodsSaniListAdapter measureAdapter;
    FinishTimesOldAdapter finishAdapter;
    FileListAdapter fileAdapter;

    List<JobListVo> jobList = new ArrayList<>();
    List<subTaskVo> finishList = new ArrayList<>();
    List<LocalMedia> fileList = new ArrayList<>();
    /**
     * Photos and recordings not yet attached to a record; the next setContinudata moves them into
     * that record and empties this list.
     */
    List<LocalMedia> saveLocalMediaList = new ArrayList<>();
    /**
     * 各测量项（位置）选择的不达标原因
     */
    Map<Integer, List<RulesVo>> reasonMap = new HashMap<>();
    IndicationBean selIndication;
    MomentBean selMoment;
    /**
     * Index into list of the selected person; -1 means none, which blocks indication clicks and
     * recording.
     */
    int personIndex = -1;
    /**
     * Counter for subtask ids; it only grows, and refreshAll renumbers every record starting from
     * its current value.
     */
    int subtaskId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_sanitizer_activity);
        // A saved task passed in is continued; otherwise a new one is built from the type and
        // title extras.
        tv = (TaskVo) getIntent().getSerializableExtra("data");
        if (tv == null) {
            tv = new TaskVo();
            tv.setTasktype(getIntent().getIntExtra("taskType", 0));
            tv.setTasktypeName(getIntent().getStringExtra("title"));
        }
        // The tool id is always taken from the intent, with a fixed fallback, even for a task that
        // was passed in.
        tv.setToolsId(getIntent().getIntExtra("toolsId", 400521));
        if (AbStrUtil.isEmpty(tv.getTaskTime())) {
            tv.setTaskTime(TaskUtils.getTaskMissionTime(null));
        }
        // A check type of 0 means unset: it becomes 20 when isPartTimeJob2 holds, else 10.
        if (tv.getCheckType() == 0) {
            tv.setCheckType(TaskUtils.isPartTimeJob2(mcontext) ? 20 : 10);
        }
        // Loaded before initViews because the record adapter is built with this job list.
        jobList = HandWashUtils.getJobCacheData(mcontext);
        initViews();
        restoreTask();
        // The indication and measure adapters stay null until setSupervisionData runs, which is
        // why resetMethods checks them.
        getData(tv.getToolsId(), tv.getTasktype(), 0);
    }

    private void initViews() {
        topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle(AbStrUtil.isEmpty(tv.getTasktypeName()) ? "手消毒剂使用观察" : tv.getTasktypeName());
        topView.onbackClick(this, v -> onback());
        topView.setRigtext("拍照");
        topView.onRightClick(this, v -> bootomSelectDialog.show());
        departTv = (TextView) findView(R.id.deapartTxt);
        departTv.setHint("选择单元");
        departTv.setText(AbStrUtil.strContactStr(tv.getWardName(), "-", tv.getDepartmentName()));
        departTv.setOnClickListener(this);
        personTv = (TextView) findView(R.id.person);
        countTv = (TextView) findView(R.id.titleTv);
        personlistView = (LinearLayout) findView(R.id.personlistView);
        personlistView.setOrientation(LinearLayout.HORIZONTAL);
        addpersonBtn = (Button) findView(R.id.addpersonBtn);
        addpersonBtn.setOnClickListener(this);
        indicationView = (RecyclerView) findView(R.id.rv_indication);
        measureView = (RecyclerView) findView(R.id.rv_measure);
        measureView.setLayoutManager(new LinearLayoutManager(this));
        continueBtn = (Button) findView(R.id.continueBtn);
        continueBtn.setOnClickListener(this);
        // Enabled only once every measure has a result; see setContinueBtn and showChooseDialog.
        continueBtn.setEnabled(false);
        finishBtn = (Button) findView(R.id.finishBtn);
        finishBtn.setOnClickListener(this);
        addpersonBtn.setText("添加被观察者");
        continueBtn.setText("记录本次观察");
        finishBtn.setText("完成");
        totalTv = (TextView) findView(R.id.totalTv);
        totalTv.setOnClickListener(this);
        totalfileTv = (TextView) findView(R.id.totalfileTv);
        totalfileTv.setOnClickListener(this);
        finishListView = (ListView) findView(R.id.finishTimesList);
        fileListView = (ListView) findView(R.id.fileListView);
        finishAdapter = new FinishTimesOldAdapter(mcontext, finishList, jobList) {
            // 手消毒剂的记录：col_type 为 指征id,时刻id，结果按各测量项 达标/不达标/无法测量
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                subTaskVo sv = (subTaskVo) getItem(position);
                ((TextView) v.findViewById(R.id.times_tv)).setText(getIndicationName(sv.getCol_type()));
                // Result label: right gives 达标, not compliant gives 无法测量, anything else gives 不达标,
                // and only 不达标 is drawn in red.
                boolean right = UnTimeActivity.isRight(sv), undo = !UnTimeActivity.isComply(sv);
                TextView methodTv = (TextView) v.findViewById(R.id.method_tv);
                methodTv.setText(right ? "达标" : undo ? "无法测量" : "不达标");
                methodTv.setTextColor(getResources().getColor(right || undo ? R.color.list_title : R.color.red));
                return v;
            }
        };
        finishListView.setAdapter(finishAdapter);
        fileAdapter = new FileListAdapter(mcontext, fileList);
        fileListView.setAdapter(fileAdapter);
    }

    /**
     * 记录的指征名称（col_type 第一项为指征id）
     */
    private String getIndicationName(String colType) {
        if (data == null || data.getIndicationList() == null || AbStrUtil.isEmpty(colType)) return "";
        // col_type is either 'indicationId' or 'indicationId,momentId'; for example '12,3' is
        // matched on '12'.
        String id = colType.split(",")[0];
        for (IndicationBean bean : data.getIndicationList()) {
            if (id.equals(String.valueOf(bean.getIndicationId()))) return bean.getIndicationName();
        }
        return "";
    }

    /**
     * 草稿重新打开时恢复被观察者、已完成记录和照片
     */
    private void restoreTask() {
        if (!AbStrUtil.isEmpty(tv.getFiveTasks())) {
            // The saved person list replaces the current one; a null parse keeps the current list.
            List<PlanListDb> saved = TaskUtils.gson.fromJson(tv.getFiveTasks(), new TypeToken<List<PlanListDb>>() {
            }.getType());
            if (saved != null) list = saved;
        }
        // Pending media saved with the draft are restored as still unattached.
        if (!AbStrUtil.isEmpty(tv.getSaveLocalMediaList())) {
            List<LocalMedia> medias = TaskUtils.gson.fromJson(tv.getSaveLocalMediaList(), new TypeToken<List<LocalMedia>>() {
            }.getType());
            if (medias != null) {
                saveLocalMediaList.clear();
                saveLocalMediaList.addAll(medias);
            }
        }
        refreshAll();
        // Selects the first person so that a reopened draft is ready for recording.
        if (list.size() > 0) setPersonChoosed(0);
    }

    private void refreshAll() {
        // Rebuilt from list on each call, so list is the only source for the records and the
        // photos attached to them.
        finishList.clear();
        fileList.clear();
        // Pending media come first in the photo list, followed by the photos attached to records.
        fileList.addAll(saveLocalMediaList);
        for (PlanListDb db : list) {
            for (subTaskVo sv : db.getSubTasks()) {
                // Copies the person's name and post onto each record for the row view.
                sv.setPname(db.getPname());
                sv.setPpoName(db.getPpostName());
                sv.setSubtaskId(subtaskId++);
                // Inserting at the front puts the newest entries first: persons A [a1, a2] and B
                // [b1] give [b1, a2, a1].
                finishList.add(0, sv);
                if (sv.getLocalMedia() != null) fileList.addAll(sv.getLocalMedia());
            }
        }
        finishAdapter.setdata(finishList);
        fileAdapter.setData(fileList);
        totalTv.setText("已完成(" + finishList.size() + ")");
        totalfileTv.setText("照片(" + fileList.size() + ")");
        countTv.setText("完成:" + finishList.size());
        // Finishing needs at least one record.
        finishBtn.setEnabled(finishList.size() > 0);
        resetPersonViews();
    }

    private void resetPersonViews() {
        personlistView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int pos = i;
            PlanListDb db = list.get(i);
            TextView item = new TextView(mcontext);
            item.setPadding(24, 16, 24, 16);
            // Chip text shows the name, the post and the number of records for that person.
            item.setText(db.getPname() + "\n" + AbStrUtil.getNotNullStr(db.getPpostName()) + "(" + db.getSubTasks().size() + ")");
            boolean selected = i == personIndex;
            item.setBackgroundResource(selected ? R.drawable.circle_blue : R.drawable.circle_sharp_blue);
            item.setTextColor(getResources().getColor(selected ? R.color.white : R.color.color_5C98F8));
            item.setOnClickListener(v -> {
                // Tapping the selected chip edits that person; tapping another chip selects it.
                if (pos == personIndex) {
                    showJobDialog(pos);
                } else {
                    setPersonChoosed(pos);
                }
            });
            personlistView.addView(item);
        }
    }

    private void setPersonChoosed(int index) {
        personIndex = index;
        personTv.setText("(选中被观察者：" + list.get(index).getPname() + ")");
        // Switching person drops any half-filled indication, moment and measure choices.
        resetMethods();
        resetPersonViews();
    }

    /**
     * 添加（position < 0）或修改被观察者
     */
    private void showJobDialog(final int position) {
        PlanListDb old = position >= 0 ? list.get(position) : null;
        // The same job list is given for both levels; the first choice becomes the post and the
        // second the post nature.
        new JobDialogHis(mcontext, old == null ? "" : old.getPname(), old == null ? "" : old.getPostNatureId(),
                old == null ? "" : old.getPpost(), jobList, jobList, new JobDialogHis.ChooseItem() {
            @Override
            public void getJobChoosePosition(String firstItem, JobListVo fristJobItem, JobListVo secondJobItem) {
                PlanListDb db = old;
                if (db == null) {
                    // New persons are capped at the length of personItem, which also supplies a
                    // default name by index when none is entered.
                    if (list.size() >= HandWashTasksOldActivity.personItem.length) {
                        ToastUtils.showToast(mcontext, "已达人数上限");
                        return;
                    }
                    db = new PlanListDb();
                    // The hospital field holds the person's index as text.
                    db.setHospital(list.size() + "");
                    db.setPname(AbStrUtil.isEmpty(firstItem) ? HandWashTasksOldActivity.personItem[list.size()] : firstItem);
                    list.add(db);
                } else if (!AbStrUtil.isEmpty(firstItem)) {
                    db.setPname(firstItem);
                }
                db.setPpost(fristJobItem.getId());
                db.setPpostName(fristJobItem.getName());
                db.setPostNatureId(secondJobItem.getId());
                db.setPostNatureName(secondJobItem.getName());
                // Selects the edited person, or the one just appended.
                setPersonChoosed(position >= 0 ? position : list.size() - 1);
            }

            @Override
            public void getJobChoosePosition(int firstItem, int secondItem) {
            }
        }).show();
    }

    @Override
    protected void setSupervisionData(JSONObject json) {
        if (json == null) return;
        Object obj = json.opt("data");
        // The settings may arrive as an array, in which case only its first object is used.
        if (obj instanceof JSONArray) obj = ((JSONArray) obj).optJSONObject(0);
        if (!(obj instanceof JSONObject)) return;
        data = TaskUtils.gson.fromJson(obj.toString(), HandWhohhData.class);
        // Null lists are replaced by empty ones so that later code can iterate them without
        // checks.
        if (data.getIndicationList() == null) data.setIndicationList(new ArrayList<IndicationBean>());
        if (data.getUnstandardResonList() == null) data.setUnstandardResonList(new ArrayList<UnstandardResonBean>());
        if (data.getSuppliesList() != null) initFeedUsageData(data.getSuppliesList());
        if (data.getIndicationList().isEmpty()) {
            ToastUtils.showToast(mcontext, "该观察表暂无指征，请联系管理员设置");
        }
        // The column count is the number of indications clamped to 1..4: 6 gives 4, 2 gives 2 and
        // 0 gives 1, since a grid needs at least one column.
        indicationView.setLayoutManager(new GridLayoutManager(this, Math.max(1, Math.min(4, data.getIndicationList().size()))));
        indicationAdapter = new FiveSaniMethodsListAdapter(this, data.getIndicationList());
        indicationAdapter.setOnItemClick((position, bean) -> onIndicationClick(position, bean));
        indicationView.setAdapter(indicationAdapter);
        measureAdapter = new MethodsSaniListAdapter(this, data.getIsMultiMeasure(), data.getUnstandardResonList());
        measureView.setAdapter(measureAdapter);
        // Redraws the existing records so that their indication names can now be resolved.
        finishAdapter.notifyDataSetChanged();
    }

    private void onIndicationClick(int position, IndicationBean bean) {
        if (personIndex < 0 || personIndex >= list.size()) {
            ToastUtils.showToast(mcontext, "请先添加被观察对象！");
            return;
        }
        // Tapping toggles the indication; selIndication and selIndicationList hold at most the one
        // just tapped.
        boolean check = !bean.isCheck();
        indicationAdapter.setIsCheck(position, check);
        selIndication = check ? bean : null;
        selMoment = null;
        selIndicationList.clear();
        if (check) selIndicationList.add(bean);
        // Measures can be chosen only while an indication is selected.
        measureAdapter.canCheck(check);
        if (check && !ListUtils.isEmpty(bean.getMomentList())) {
            MoumentDialog dialog = new MoumentDialog(mcontext, bean);
            dialog.setOnDismissListener(d -> {
                // If several moments are marked, the last one in the list wins.
                for (MomentBean m : bean.getMomentList()) {
                    if (m.isChoosed()) selMoment = m;
                }
                // 必须选择时刻时，未选则取消该指征
                if (!dialog.isSelect() && data.getIsMomentRequired() == 1) {
                    resetMethods();
                }
            });
            dialog.show();
        }
    }

    /**
     * 测量项全部选择后可记录
     */
    public void setContinueBtn(boolean enable) {
        continueBtn.setEnabled(enable);
    }

    /**
     * 测量项不达标时选择原因
     */
    public void showChooseDialog(String measureName, int position, List<RulesVo> children) {
        if (ListUtils.isEmpty(children)) return;
        List<RulesVo> chooseRules = new ArrayList<>();
        // A fresh list replaces any earlier reasons for this measure before the dialog fills it.
        reasonMap.put(position, chooseRules);
        MultiChooseDialog dialog = new MultiChooseDialog(mcontext, children, position, chooseRules);
        dialog.setLierter(new MultiChooseDialog.MultiChooseLierter() {
            @Override
            public void setContinudataAdapter() {
                measureAdapter.notifyDataSetChanged();
            }

            @Override
            public void setContinueBtnAdapter(boolean isContinue) {
                // Recording is allowed when the dialog says so or when every measure already has a
                // result.
                setContinueBtn(isContinue || measureAdapter.getUnstandardResonBean().size() == measureAdapter.getItemCount());
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 记录当前被观察者的一次观察
     */
    private void setContinudata() {
        if (personIndex < 0 || selIndication == null || measureAdapter == null) return;
        List<UnstandardResonBean> chosen = measureAdapter.getUnstandardResonBean();
        if (chosen.isEmpty()) return;
        List<Integer> values = measureAdapter.getMethodType();
        // Per-measure result codes are joined with commas, so [0, 1, 2] becomes '0,1,2'.
        StringBuilder results = new StringBuilder();
        for (Integer v : values) {
            if (results.length() > 0) results.append(",");
            results.append(v);
        }
        // Layout position per measure: -1 is unanswered and skipped, 1 is 不达标, 2 is 无法测量, and any
        // other value counts as right. allUndo starts true, so it stays true when no measure is
        // answered.
        boolean allUndo = true, hasWrong = false;
        List<RulesVo> unrules = new ArrayList<>();
        for (int i = 0; i < measureAdapter.getStrItem().size(); i++) {
            UnstandardResonBean bean = measureAdapter.getStrItem().get(i);
            if (bean.getLayoutPosition() < 0) continue;
            if (bean.getLayoutPosition() != 2) allUndo = false;
            if (bean.getLayoutPosition() == 1) {
                hasWrong = true;
                // Reasons are kept only for measures marked 1, and only those with a non-empty
                // name.
                if (reasonMap.get(i) != null) {
                    for (RulesVo r : reasonMap.get(i)) {
                        if (!AbStrUtil.isEmpty(r.getName())) unrules.add(r);
                    }
                }
            }
        }
        subTaskVo task = new subTaskVo();
        task.setSubtaskId(subtaskId++);
        // Stored as the indication id, plus ',momentId' when a moment with an id was chosen.
        task.setCol_type(selIndication.getIndicationId() + (selMoment != null && selMoment.getMomentId() != null ? "," + selMoment.getMomentId() : ""));
        task.setResults(results.toString());
        // isYc is 1 when every answered measure is 2; isZq is 1 when not all are 2 and none is 1.
        // For example, [0, 2] gives isYc 0 and isZq 1, [2, 2] gives isYc 1 and isZq 0, and [1, 0]
        // gives 0 and 0.
        task.setIsYc(allUndo ? 1 : 0);
        task.setIsZq(!allUndo && !hasWrong ? 1 : 0);
        task.setUnrules(unrules);
        if (saveLocalMediaList.size() > 0) {
            // Pending media move into this record as a copy, and both the pending list and its
            // saved JSON are emptied.
            task.setLocalMedia(new ArrayList<>(saveLocalMediaList));
            saveLocalMediaList.clear();
            tv.setSaveLocalMediaList("");
        }
        list.get(personIndex).getSubTasks().add(task);
        // The order matters: clear the selection, save the list with the new record, then rebuild
        // the views from it.
        resetMethods();
        updateDb();
        refreshAll();
    }

    private void resetMethods() {
        selIndication = null;
        selMoment = null;
        selIndicationList.clear();
        reasonMap.clear();
        if (indicationAdapter != null) indicationAdapter.reset();
        if (measureAdapter != null) measureAdapter.ResetAdapter();
        // Recording stays disabled until a new set of measures is complete.
        continueBtn.setEnabled(false);
    }

    /**
     * 存入本地库（草稿）
     */
    private void updateDb() {
        // comply counts records with isYc 0 and right counts those with isZq 1. For example, 4
        // records with one all-unmeasurable and two right give total 4, comply 3 and right 2, so
        // yc_rate is formatted from 75.0 and valid_rate from 66.67.
        int total = 0, comply = 0, right = 0;
        for (PlanListDb db : list) {
            for (subTaskVo sv : db.getSubTasks()) {
                total++;
                if (sv.getIsYc() != null && sv.getIsYc() == 0) comply++;
                if (sv.getIsZq() != null && sv.getIsZq() == 1) right++;
            }
        }
        tv.setFiveTasks(TaskUtils.gson.toJson(list));
        tv.setSaveLocalMediaList(TaskUtils.gson.toJson(saveLocalMediaList));
        tv.setTotalNum(total + "");
        tv.setTimers(total);
        tv.setYc(comply + "");
        // Each rate checks its divisor first and gives '0' when that divisor is zero.
        tv.setYc_rate(total > 0 ? AbStrUtil.format(comply * 100.0 / total) : "0");
        tv.setValid_rate(comply > 0 ? AbStrUtil.format(right * 100.0 / comply) : "0");
        tv.setProgress(total > 0 ? "100" : "0");
        // A task not yet in the database is filled with the user's details and inserted; its dbid
        // is then taken from the last task returned by getAllDbTask, so later saves update that
        // row.
        if (tv.getDbid() <= 0) {
            tv.setMission_time(tv.getTaskTime());
            tv.setStatus(2);
            tv.setMobile(tools.getValue("mobile"));
            tv.setType("1");
            tv.setHospital(tools.getValue("hospital"));
            tv.setUserName(tools.getValue("name"));
            TaskUtils.onAddTaskInDb(tv);
            List<TaskVo> all = Tasker.getAllDbTask();
            if (all.size() > 0) tv.setDbid(all.get(all.size() - 1).getDbid());
        } else {
            TaskUtils.onUpdateTaskById(tv);
        }
        sendBroadcast(new Intent(TaskUtils.UPDATA_ACTION));
    }

    private void finishTask() {
        // A unit must be chosen before finishing; without one, the picker opens and finishing
        // stops here.
        if (AbStrUtil.isEmpty(tv.getDepartment())) {
            chooseUnit();
            return;
        }
        // Saved first so that the summary page receives the latest records.
        updateDb();
        Intent intent = new Intent(mcontext, UnTimeActivity.class);
        intent.putExtra("data", tv);
        intent.putExtra("timetype", "不限时机");
        startActivityForResult(intent, REQUEST_SAVE_REMARK);
    }

    private void chooseUnit() {
        Intent intent = new Intent(mcontext, SelectedCellActivity.class);
        intent.putExtra("is_radio", true);
        startActivityForResult(intent, REQUEST_UNIT);
    }

    private void onback() {
        // Leaves without asking only when nothing was recorded and the task was never saved.
        if (finishList.isEmpty() && tv.getDbid() <= 0) {
            finish();
            return;
        }
        showFirstDialog(mcontext, "您还没有提交，是否保存?", "不保存", "保存", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
                finish();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                updateDb();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key, so the prompt opens only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addpersonBtn:
                showJobDialog(-1);
                break;
            case R.id.continueBtn:
                setContinudata();
                break;
            case R.id.finishBtn:
                finishTask();
                break;
            case R.id.deapartTxt:
                chooseUnit();
                break;
            case R.id.totalTv:
                finishListView.setVisibility(View.VISIBLE);
                fileListView.setVisibility(View.GONE);
                break;
            case R.id.totalfileTv:
                finishListView.setVisibility(View.GONE);
                fileListView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cancel result code closes this page, whichever request it answers.
        if (resultCode == HandWashTasksOldActivity.CODE_RESULT_CANCEL) {
            finish();
        } else if (requestCode == REQUEST_UNIT && resultCode == RESULT_OK && data != null) {
            // Single selection: only the first unit is used, and its id fills both the department
            // and dept fields.
            List<NewDepartVos.DataBean.ChildrenBean> units = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (ListUtils.isEmpty(units)) return;
            NewDepartVos.DataBean.ChildrenBean unit = units.get(0);
            tv.setDepartment(unit.getId() + "");
            tv.setDeptId(unit.getId() + "");
            tv.setDeptName(unit.getName());
            tv.setDepartmentName(unit.getName());
            tv.setWardId(unit.getWordDepartId());
            tv.setWardName(unit.getWordName());
            departTv.setText(AbStrUtil.strContactStr(unit.getWordName(), "-", unit.getName()));
            getMonthHandCountByUnit(0, unit.getId() + "", unit.getWordDepartId() + "");
        } else if (requestCode == REQUEST_SAVE_REMARK && data != null && data.getSerializableExtra("data") != null) {
            // The summary page may return an edited task; it replaces tv and the views are rebuilt
            // from it.
            tv = (TaskVo) data.getSerializableExtra("data");
            restoreTask();
        } else if (requestCode == 17 && resultCode == RESULT_OK && data != null) {
            setFeedData(data);
        }
    }

    @Override
    protected void onAdd(JSONObject json) {
        ToastUtils.showToast(mcontext, json.optString("msg"));
    }

    @Override
    public void AddImgFiles(List<LocalMedia> resultList) {
        super.AddImgFiles(resultList);
        for (LocalMedia localMedia : resultList) {
            String path;
            // Path priority is edited, then compressed, then cropped, then the real path when
            // present, else the plain path.
            if (localMedia.isEditor()) {
                path = localMedia.getEditorPath();
            } else if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            } else if (localMedia.isCut()) {
                path = localMedia.getCutPath();
            } else {
                path = !AbStrUtil.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath() : localMedia.getPath();
            }
            addFile(path, 1, "");
        }
    }

    @Override
    public void AddRecordFile(String audioPath, double recodTime) {
        // Recordings are media type 2 and keep their duration; images are type 1 with an empty
        // time.
        addFile(audioPath, 2, recodTime + "");
    }

    private void addFile(String mediaId, int mediaType, String time) {
        LocalMedia media = new LocalMedia();
        media.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        media.setState("1");
        media.setMediaId(mediaId);
        media.setMediaType(mediaType + "");
        media.setTime(mediaType == 2 ? time : "");
        // New media is pending: it is written into tv's pending JSON at once and shown at the top
        // of the photo list.
        saveLocalMediaList.add(media);
        tv.setSaveLocalMediaList(TaskUtils.gson.toJson(saveLocalMediaList));
        fileList.add(0, media);
        fileAdapter.setData(fileList);
        totalfileTv.setText("照片(" + fileList.size() + ")");
        // Switches to the photo list so that the new item is visible.
        finishListView.setVisibility(View.GONE);
        fileListView.setVisibility(View.VISIBLE);
    }

    /**
     * 删除照片（未记录的或已记入某次观察的）
     */
    public void showDeletFile(final String mediaId, long bucketId, long id, final int position) {
        // A one-element array lets the click lambda refer to the dialog it belongs to.
        final DeletDialog[] dialog = new DeletDialog[1];
        dialog[0] = new DeletDialog(mcontext, R.style.SelectDialog, v -> {
            // Removes every entry with this mediaId, whether pending or attached to any record,
            // walking backwards so that removals do not skip items.
            for (int i = saveLocalMediaList.size() - 1; i >= 0; i--) {
                if (mediaId != null && mediaId.equals(saveLocalMediaList.get(i).getMediaId())) saveLocalMediaList.remove(i);
            }
            for (PlanListDb db : list) {
                for (subTaskVo sv : db.getSubTasks()) {
                    if (sv.getLocalMedia() == null) continue;
                    for (int i = sv.getLocalMedia().size() - 1; i >= 0; i--) {
                        if (mediaId != null && mediaId.equals(sv.getLocalMedia().get(i).getMediaId())) sv.getLocalMedia().remove(i);
                    }
                }
            }
            // The visible row is removed by position, only when that position is in range.
            if (position < fileList.size()) fileList.remove(position);
            tv.setSaveLocalMediaList(TaskUtils.gson.toJson(saveLocalMediaList));
            fileAdapter.setData(fileList);
            totalfileTv.setText("照片(" + fileList.size() + ")");
            dialog[0].dismiss();
        });
        dialog[0].show();
    }
}
