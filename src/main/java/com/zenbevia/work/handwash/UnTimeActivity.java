/*
 * Summarises an observation session and lets the user continue, save or submit it. onCreate parses
 * the task's JSON plan list and keeps only people who have recorded occasions. It then totals
 * occasions, compliant occasions and correct occasions, both for the header and per person through
 * PersonAdapter. Continuing, including the back key, returns the task with its remark via
 * RESULT_OK. Saving and submitting first write the task to the local database with a status, and
 * then close with CODE_RESULT_CANCEL.
 */
package com.zenbevia.work.handwash;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.subTaskVo;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.task.uploader.BaseUploader;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察结束：按被观察者汇总时机数、依从率、正确率，填写备注后保存或提交
 * 继续观察时把记录带回观察页（RESULT_OK，data），保存/提交后以 CODE_RESULT_CANCEL 关闭观察页
 */
public class UnTimeActivity extends BaseActivity {

    /**
     * The task being summarised; a new empty TaskVo stands in when the Intent carries none, so
     * later calls never see null.
     */
    TaskVo tv;
    /**
     * Only plans with at least one sub-task are added, so each row and each total has at least one
     * occasion behind it.
     */
    List<PlanListDb> list = new ArrayList<>();
    EditText remarkEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.untime_activity);
        tv = (TaskVo) getIntent().getSerializableExtra("data");
        if (tv == null) tv = new TaskVo();
        if (!AbStrUtil.isEmpty(tv.getFiveTasks())) {
            // The anonymous TypeToken subclass captures the generic type List<PlanListDb> so Gson
            // can build typed elements.
            List<PlanListDb> plans = TaskUtils.gson.fromJson(tv.getFiveTasks(), new TypeToken<List<PlanListDb>>() {
            }.getType());
            if (plans != null) {
                for (PlanListDb db : plans) {
                    if (db.getSubTasks() != null && db.getSubTasks().size() > 0) list.add(db);
                }
            }
        }
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("观察汇总");
        // The title bar's back action goes through backToTask, so the typed remark is returned
        // instead of lost.
        topView.onbackClick(this, v -> backToTask());

        // The compliance rate is comply/total, but the correctness rate is right/comply. For
        // example, 10 occasions with 8 compliant and 6 correct give rate(8,10) from 80.0 and
        // rate(6,8) from 75.0.
        int total = 0, comply = 0, right = 0;
        for (PlanListDb db : list) {
            for (subTaskVo sv : db.getSubTasks()) {
                total++;
                if (isComply(sv)) comply++;
                if (isRight(sv)) right++;
            }
        }
        ((TextView) findView(R.id.tv_unit)).setText("观察单元：" + AbStrUtil.strContactStr(tv.getWardName(), "-", tv.getDepartmentName()));
        ((TextView) findView(R.id.tv_time)).setText("观察时间：" + AbStrUtil.getNotNullStr(tv.getTaskTime()));
        ((TextView) findView(R.id.tv_timetype)).setText("观察方式：" + AbStrUtil.getNotNullStr(getIntent().getStringExtra("timetype")));
        ((TextView) findView(R.id.tv_total)).setText("时机数：" + total + "  依从率：" + rate(comply, total) + "%  正确率：" + rate(right, comply) + "%");

        ListView listView = (ListView) findView(R.id.listView);
        listView.setAdapter(new PersonAdapter());
        remarkEt = (EditText) findView(R.id.et_remark);
        remarkEt.setText(AbStrUtil.getNotNullStr(tv.getRemark()));
        ((TextView) findView(R.id.btn_continue)).setText("继续观察");
        ((TextView) findView(R.id.btn_save)).setText("保存");
        ((TextView) findView(R.id.btn_commit)).setText("提交");
        remarkEt.setHint("备注");
        findView(R.id.btn_continue).setOnClickListener(v -> backToTask());
        findView(R.id.btn_save).setOnClickListener(v -> save());
        findView(R.id.btn_commit).setOnClickListener(v -> commit());
    }

    /**
     * 手消毒剂观察记录了 isYc（1 未依从）、isZq（1 正确），手卫生观察按洗手方式判断
     */
    static boolean isComply(subTaskVo sv) {
        // When isYc is null the record is judged from its results value by HandWashUtils instead.
        return sv.getIsYc() != null ? sv.getIsYc() == 0 : HandWashUtils.isComply(sv.getResults());
    }

    /**
     * Same fallback as isComply: isZq decides when present, otherwise the results value does.
     */
    static boolean isRight(subTaskVo sv) {
        return sv.getIsZq() != null ? sv.getIsZq() == 1 : HandWashUtils.isRight(sv.getResults());
    }

    /**
     * Guards division by zero. With no compliant occasions, the correctness rate shows "0" rather
     * than dividing by comply.
     */
    private static String rate(int part, int all) {
        return all <= 0 ? "0" : AbStrUtil.format(part * 100.0 / all);
    }

    /**
     * 继续观察
     */
    private void backToTask() {
        // Only the in-memory task is changed here; nothing is written to the database on this
        // path.
        tv.setRemark(remarkEt.getText().toString().trim());
        Intent data = new Intent();
        data.putExtra("data", tv);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stores the remark and status, updates the existing row when dbid is positive, and inserts
     * otherwise. The broadcast lets task lists listening for UPDATA_ACTION refresh.
     */
    private void saveDb(int status) {
        tv.setRemark(remarkEt.getText().toString().trim());
        tv.setStatus(status);
        if (tv.getDbid() > 0) {
            TaskUtils.onUpdateTaskById(tv);
        } else {
            TaskUtils.onAddTaskInDb(tv);
        }
        sendBroadcast(new Intent(TaskUtils.UPDATA_ACTION));
    }

    /**
     * 仅保存到本地（草稿）
     */
    private void save() {
        // Status 2 is the draft state used here, and CODE_RESULT_CANCEL tells the caller to close
        // its observation page too.
        saveDb(2);
        setResult(HandWashTasksOldActivity.CODE_RESULT_CANCEL);
        finish();
    }

    /**
     * 提交：待提交状态存本地，WiFi 下直接上传，否则到提示页
     */
    private void commit() {
        // Checked before saveDb, so a session with no occasions is neither stored nor submitted.
        if (list.isEmpty()) {
            showWelcomedialog(this, "温馨提示", "还没有观察记录，请继续观察", null);
            return;
        }
        // The task is stored with status 1 before any network check, so it stays in the database
        // even when the upload is not attempted.
        saveDb(1);
        // Tips codes used here: 2 no connection, 3 connected but not on Wi-Fi, 1 upload succeeded,
        // 0 upload failed.
        if (!NetWorkUtils.isConnect(mcontext)) {
            toTips(2);
            return;
        }
        if (!NetWorkUtils.isWifiState(mcontext)) {
            toTips(3);
            return;
        }
        showUncacleBleProcessdialog();
        // The upload runs on a pool thread. On failure, failNum is raised and the task is written
        // back, and from the fifth failure on its status becomes 4.
        ThreadPoolUtil.getInstant().execute(() -> {
            boolean suc = BaseUploader.getUploader(tv).Upload(tv);
            if (!suc) {
                tv.setFailNum(tv.getFailNum() + 1);
                if (tv.getFailNum() >= 5) tv.setStatus(4);
                TaskUtils.onUpdateTaskById(tv);
            }
            // Dialog, broadcast and navigation are UI work, so they run back on the main thread
            // after the upload returns.
            runOnUiThread(() -> {
                dismissdialog();
                sendBroadcast(new Intent(TaskUtils.UPDATA_ACTION));
                toTips(suc ? 1 : 0);
            });
        });
    }

    /**
     * Opens the result page with the task and status code, then closes this screen with
     * CODE_RESULT_CANCEL so the observation page closes as well.
     */
    private void toTips(int status) {
        Intent intent = new Intent(mcontext, FormCommitSucTipsActivity.class);
        intent.putExtra("data", tv);
        intent.putExtra("commit_status", status);
        startActivity(intent);
        setResult(HandWashTasksOldActivity.CODE_RESULT_CANCEL);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first key-down event, so holding back does not
        // call backToTask several times.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backToTask();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compliance and correctness for a person are recounted from their sub-tasks each time a row
     * is bound, using the same rules and rate formula as the header.
     */
    class PersonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.untime_item, parent, false);
            }
            PlanListDb db = list.get(position);
            int all = db.getSubTasks().size(), comply = 0, right = 0;
            for (subTaskVo sv : db.getSubTasks()) {
                if (isComply(sv)) comply++;
                if (isRight(sv)) right++;
            }
            ((TextView) convertView.findViewById(R.id.tv_pname)).setText(AbStrUtil.getNotNullStr(db.getPname()));
            ((TextView) convertView.findViewById(R.id.tv_post)).setText(AbStrUtil.getNotNullStr(db.getPpostName()));
            ((TextView) convertView.findViewById(R.id.tv_count)).setText(all + "个时机");
            ((TextView) convertView.findViewById(R.id.tv_yc)).setText("依从率" + rate(comply, all) + "%");
            ((TextView) convertView.findViewById(R.id.tv_zq)).setText("正确率" + rate(right, comply) + "%");
            return convertView;
        }
    }
}
