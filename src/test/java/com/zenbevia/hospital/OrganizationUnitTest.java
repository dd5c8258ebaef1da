package com.zenbevia.hospital;

import static com.zenbevia.hospital.Hospitals.forResult;
import static com.zenbevia.hospital.Hospitals.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.hospital.organization.UnitCaculateClassyActivity;
import com.zenbevia.acaide.hospital.organization.UnitEditorActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17: the admin adds a unit to a branch under a clinical-department class he defines, and disables a unit. */
public class OrganizationUnitTest extends AppTest {

    @Test
    public void addUnitUnderOwnClass() throws Exception {
        Hospitals.admin("13820000501", "长沙市示例第五医院");
        Hospitals.addWard("内科", "内科一病区");
        String branch = Hospitals.me().getString("currentBrachId");
        Intent start = new Intent().putExtra("branchName", "本院").putExtra("branchId", branch);
        ActivityController<OrganizationUnitActivity> units = Robolectric.buildActivity(OrganizationUnitActivity.class, start).setup();
        View list = units.get().findViewById(R.id.list);
        idleUntil(() -> shows(list, "内科一病区-内科"));

        units.get().findViewById(R.id.submit).performClick(); // 添加单元
        UnitEditorActivity editor = Robolectric.buildActivity(UnitEditorActivity.class,
                shadowOf(units.get()).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_name)).setText("心内科病区");
        editor.findViewById(R.id.unit_class_ll).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        idleUntil(() -> types.getCount() > 0);
        types.performItemClick(null, 0, 0); // 病区
        editor.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请选择临床科室分类!", ShadowToast.getTextOfLatestToast());

        // 临床科室分类: a class of his own, 心血管内科 under the quick tag 内科
        editor.findViewById(R.id.normal_sort_ll).performClick();
        Intent pick = forResult(editor);
        UnitCaculateClassyActivity classes = Robolectric.buildActivity(UnitCaculateClassyActivity.class, pick).setup().get();
        classes.findViewById(R.id.submit).performClick(); // 添加
        ((EditText) classes.findViewById(R.id.name_edt)).setText("心血管内科");
        classes.findViewById(R.id.ll_fast_pop).performClick();
        ListView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        idleUntil(() -> tags.getCount() > 0);
        tags.performItemClick(null, 0, 0);
        classes.findViewById(R.id.confirm).performClick();
        ListView own = classes.findViewById(R.id.gv_user_defined);
        idleUntil(() -> own.getCount() == 1);
        own.getAdapter().getView(0, null, own).findViewById(R.id.txt).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        assertEquals("心血管内科", ((TextView) editor.findViewById(R.id.normal_sort_txt)).getText().toString());
        idleUntil(() -> "内科".equals(((TextView) editor.findViewById(R.id.tab_tv)).getText().toString()));
        editor.findViewById(R.id.confirm_btn).performClick();
        idleUntil(editor::isFinishing);

        units.pause().resume();
        idleUntil(() -> shows(list, "心内科病区-心血管内科"));
    }

    @Test
    public void disableUnit() throws Exception {
        Hospitals.admin("13820000502", "长沙市示例第六医院");
        long ward = Hospitals.addWard("外科", "外科病区")[1];
        Intent start = new Intent().putExtra("branchName", "本院").putExtra("branchId", Hospitals.me().getString("currentBrachId"));
        OrganizationUnitActivity units = Robolectric.buildActivity(OrganizationUnitActivity.class, start).setup().get();
        View list = units.findViewById(R.id.list);
        idleUntil(() -> shows(list, "外科病区-外科"));
        assertTrue(Hospitals.click(list, "禁用"));
        idleUntil(() -> shows(list, "启用"));
        JSONArray tree = MainBizImpl.getInstance().sendSyncRequest("dept/getUnitTree", new JSONObject()).getJSONArray("data");
        JSONObject w = tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getJSONArray("wards").getJSONObject(0);
        assertEquals(ward, w.getLong("id"));
        assertEquals(0, w.getInt("state"));
    }
}
