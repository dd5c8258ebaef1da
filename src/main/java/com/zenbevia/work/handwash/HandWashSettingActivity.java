/*
 * Loads the hand-hygiene observation settings from the `tools` store into a radio group, two
 * number fields and two check boxes, and writes them back on save. Three controls run save: the
 * top bar's back action, its right-hand button and the hardware back key. save checks the
 * duration, stores every value and finishes with result code 25 so the caller can refresh its
 * timer. Changing the radio selection re-runs setEnable, which disables the field that the chosen
 * mode ignores.
 */
package com.zenbevia.work.handwash;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;

/**
 * 手卫生观察设置：限时方式、时长、时机数、不规范原因、单元本月观察提示
 * 返回码 25 通知观察页刷新计时
 */
public class HandWashSettingActivity extends BaseActivity {

    /**
     * The only result code this screen sets, and only after save stores the values.
     */
    public static final int RESULT_SETTING = 25;

    RadioGroup limitGroup;
    EditText timeEt, countEt;
    CheckBox whoCb, unitCountCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_wash_setting_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("设置");
        topView.onbackClick(this, v -> save());
        topView.setRigtext("保存");
        topView.onRightClick(this, v -> save());

        limitGroup = (RadioGroup) findView(R.id.limit_group);
        timeEt = (EditText) findView(R.id.et_limit_time);
        countEt = (EditText) findView(R.id.et_limit_count);
        whoCb = (CheckBox) findView(R.id.cb_is_who);
        unitCountCb = (CheckBox) findView(R.id.cb_unit_count);

        ((RadioButton) findView(R.id.rb_limit_normal)).setText("限时限时机数");
        ((RadioButton) findView(R.id.rb_limit_no_time)).setText("不限时");
        ((RadioButton) findView(R.id.rb_limit_no_count)).setText("不限时机数");
        whoCb.setText("记录不规范原因");
        unitCountCb.setText("选择单元后提示本月观察情况");

        // Stored limit_type 1 means no time limit and 2 means no count limit; any other value,
        // including the default 0, selects the normal mode.
        switch (tools.getValue_int("limit_type", 0)) {
            case 1:
                limitGroup.check(R.id.rb_limit_no_time);
                break;
            case 2:
                limitGroup.check(R.id.rb_limit_no_count);
                break;
            default:
                limitGroup.check(R.id.rb_limit_normal);
                break;
        }
        // The duration defaults to 20 when nothing has been saved; the key "limt_time" must stay
        // identical to the one written in save.
        timeEt.setText(String.valueOf(tools.getValue_int("limt_time", 20)));
        countEt.setText(String.valueOf(tools.getValue_int("limit_count", 0)));
        // Both flags are stored as ints where 1 means checked, and both default to checked.
        whoCb.setChecked(tools.getValue_int("is_who", 1) == 1);
        unitCountCb.setChecked(tools.getValue_int("is_show_unit_count", 1) == 1);
        limitGroup.setOnCheckedChangeListener((group, checkedId) -> setEnable());
        // The listener is attached after check(), so the initial selection never fired it; this
        // call sets the fields' enabled state for the loaded mode.
        setEnable();
    }

    private void setEnable() {
        int id = limitGroup.getCheckedRadioButtonId();
        // In no-time mode only the count field is editable, in no-count mode only the duration
        // field, and in normal mode both are editable.
        timeEt.setEnabled(id != R.id.rb_limit_no_time);
        countEt.setEnabled(id != R.id.rb_limit_no_count);
    }

    private void save() {
        int id = limitGroup.getCheckedRadioButtonId();
        // The inverse of the mapping used when loading; an unrecognised checked id stores 0.
        int limitType = id == R.id.rb_limit_no_time ? 1 : id == R.id.rb_limit_no_count ? 2 : 0;
        int time = AbStrUtil.getNotNullInt(timeEt.getText().toString().trim());
        int count = AbStrUtil.getNotNullInt(countEt.getText().toString().trim());
        // The duration must be positive unless the mode is no-time. For example, mode 0 with "0"
        // entered shows a toast and returns without storing or finishing, so the screen stays open
        // even when leaving by back.
        if (limitType != 1 && time <= 0) {
            ToastUtils.showToast(this, "请填写观察时长（分钟）");
            return;
        }
        tools.putValue("limit_type", limitType);
        // A non-positive duration can only get here in no-time mode, and it leaves the previously
        // stored duration unchanged.
        if (time > 0) tools.putValue("limt_time", time);
        // No-count mode always stores 0 as the count, whatever the field shows.
        tools.putValue("limit_count", limitType == 2 ? 0 : count);
        tools.putValue("is_who", whoCb.isChecked() ? 1 : 0);
        tools.putValue("is_show_unit_count", unitCountCb.isChecked() ? 1 : 0);
        setResult(RESULT_SETTING);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, is intercepted; repeats of a held key go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            save();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
