/*
 * Collects the feedback part of a hand hygiene observation and hands it back to the calling screen
 * as an activity result. onCreate reads everything from the launching Intent. It lists the
 * non-compliant records by category, builds one checkbox per equipment entry and one radio button
 * per training option, and fills in the name, remark and department flag. onSure reads the same
 * widgets back and returns them under the same extra keys, so the caller can pass them in again
 * and reopen the screen with the earlier answers restored.
 */
package com.zenbevia.work.handwash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手卫生观察的反馈：本次不规范记录汇总、手卫生用品设施调查、是否培训、单元被反馈人及备注
 */
public class SupervisorFeedBackActivity extends BaseActivity {

    /**
     * Both lists arrive as serialized maps from the Intent; each map is read for its "id" and
     * "name" keys.
     */
    ArrayList<HashMap<String, Object>> equipList, trainList;
    ArrayList<Integer> reasons;
    /**
     * Filled in onCreate in the same order as equipList; onSure walks it to collect the checked
     * entries.
     */
    List<CheckBox> equipBoxes = new ArrayList<>();
    RadioGroup trainGroup;
    EditText nameEt, remarkEt;
    CheckBox departCb;
    /**
     * -2 未选择，0 未培训，>0 培训周期id
     */
    int timeIndex;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_feedback_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("反馈");

        Intent it = getIntent();
        // With the default -2 no button is pre-checked unless some training option's id is also
        // -2; the 未培训 button carries 0.
        timeIndex = it.getIntExtra("timeIndex", -2);
        reasons = it.getIntegerArrayListExtra("reasons");
        // Replaced with an empty list so the contains check on each equipment checkbox never runs
        // on null.
        if (reasons == null) reasons = new ArrayList<>();
        equipList = (ArrayList<HashMap<String, Object>>) it.getSerializableExtra("params_equip");
        trainList = (ArrayList<HashMap<String, Object>>) it.getSerializableExtra("params_train");

        // Each category is added only when its list is non-empty. For example, two hand-washing
        // records add the line "洗手不规范(2):" followed by one line per person.
        StringBuilder records = new StringBuilder();
        appendRecords(records, "未遵守手卫生", (ArrayList<HashMap<String, String>>) it.getSerializableExtra("record_nothing"));
        appendRecords(records, "洗手不规范", (ArrayList<HashMap<String, String>>) it.getSerializableExtra("record_washhands"));
        appendRecords(records, "卫生手消毒不规范", (ArrayList<HashMap<String, String>>) it.getSerializableExtra("record_disinfection"));
        appendRecords(records, "戴手套不规范", (ArrayList<HashMap<String, String>>) it.getSerializableExtra("record_glove"));
        ((TextView) findView(R.id.tv_records)).setText(records.length() > 0 ? records.toString() : "本次观察无不规范记录");

        LinearLayout equipLay = (LinearLayout) findView(R.id.ll_equip);
        if (equipList != null) {
            for (HashMap<String, Object> map : equipList) {
                CheckBox cb = new CheckBox(this);
                cb.setText(String.valueOf(map.get("name")));
                // The whole map is kept as the tag so onSure can read its id and name back without
                // a lookup.
                cb.setTag(map);
                // The id goes through String.valueOf and AbStrUtil.getNotNullInt before the
                // contains check, so a box is pre-checked when its id is among the reasons passed
                // in.
                cb.setChecked(reasons.contains(AbStrUtil.getNotNullInt(String.valueOf(map.get("id")))));
                equipLay.addView(cb);
                equipBoxes.add(cb);
            }
        }

        trainGroup = (RadioGroup) findView(R.id.rg_training);
        // The 未培训 option is added first with tag 0, then one button per training entry tagged with
        // that entry's id. The tag is what comes back as timeIndex.
        addTrainButton("未培训", 0);
        if (trainList != null) {
            for (HashMap<String, Object> map : trainList) {
                addTrainButton("已培训(" + map.get("name") + ")", AbStrUtil.getNotNullInt(String.valueOf(map.get("id"))));
            }
        }

        nameEt = (EditText) findView(R.id.et_feedback_name);
        remarkEt = (EditText) findView(R.id.et_remark);
        departCb = (CheckBox) findView(R.id.cb_feedback_department);
        departCb.setText("反馈给单元");
        nameEt.setText(AbStrUtil.getNotNullStr(it.getStringExtra("name")));
        remarkEt.setText(AbStrUtil.getNotNullStr(it.getStringExtra("remark")));
        departCb.setChecked(it.getIntExtra("feedback_department", 0) == 1);
        nameEt.setHint("单元被反馈人");
        remarkEt.setHint("反馈意见");
        ((TextView) findView(R.id.btn_sure)).setText("确定");
        findView(R.id.btn_sure).setOnClickListener(v -> onSure());
    }

    /**
     * Writes a title line with the record count, then one line per record: name and job joined by
     * "-", plus the trimmed reason when it is not empty.
     */
    private void appendRecords(StringBuilder sb, String title, ArrayList<HashMap<String, String>> list) {
        if (list == null || list.isEmpty()) return;
        sb.append(title).append("(").append(list.size()).append("):\n");
        for (HashMap<String, String> map : list) {
            sb.append(AbStrUtil.strContactStr(map.get("name"), "-", map.get("job")));
            if (!AbStrUtil.isEmpty(map.get("reason"))) sb.append(" ").append(map.get("reason").trim());
            sb.append("\n");
        }
    }

    private void addTrainButton(String text, int id) {
        RadioButton rb = new RadioButton(this);
        rb.setText(text);
        // Each button needs a distinct view id because RadioGroup.check and
        // getCheckedRadioButtonId work on ids, not tags.
        rb.setId(View.generateViewId());
        rb.setTag(id);
        trainGroup.addView(rb);
        // Restores an earlier training choice when a button's tag equals the timeIndex passed in.
        if (id == timeIndex) trainGroup.check(rb.getId());
    }

    /**
     * Returns only the checked equipment, with ids and names in display order. The tag of the
     * checked radio button becomes timeIndex, or -2 when none is checked. RESULT_OK is set before
     * finish so the caller receives the data.
     */
    private void onSure() {
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (CheckBox cb : equipBoxes) {
            if (!cb.isChecked()) continue;
            HashMap<?, ?> map = (HashMap<?, ?>) cb.getTag();
            ids.add(AbStrUtil.getNotNullInt(String.valueOf(map.get("id"))));
            names.add(String.valueOf(map.get("name")));
        }
        int checked = trainGroup.getCheckedRadioButtonId();
        int index = -2;
        if (checked != -1) {
            // The tag is always the Integer set in addTrainButton, so the cast matches.
            index = (Integer) findViewById(checked).getTag();
        }
        Intent data = new Intent();
        data.putExtra("remark", remarkEt.getText().toString().trim());
        data.putExtra("name", nameEt.getText().toString().trim());
        data.putExtra("timeIndex", index);
        data.putIntegerArrayListExtra("reasons", ids);
        data.putStringArrayListExtra("reasonName", names);
        data.putExtra("feedback_department", departCb.isChecked() ? 1 : 0);
        setResult(RESULT_OK, data);
        finish();
    }
}
