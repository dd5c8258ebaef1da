package com.zenbevia.hospital;

import static com.zenbevia.hospital.Hospitals.click;
import static com.zenbevia.hospital.Hospitals.forResult;
import static com.zenbevia.hospital.Hospitals.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.zenbevia.acaide.hospital.organization.AddDepartActivity;
import com.zenbevia.acaide.hospital.organization.DepartSetActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationHospitalAreaActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationMainActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationWardActivity;
import com.zenbevia.acaide.hospital.organization.OrganizeTabActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: the admin adds a branch and a department, adds a unit and ties it to a department; the organisation tabs. */
public class OrganizationTest extends AppTest {

    @Test
    public void addBranchAndDepartment() throws Exception {
        Hospitals.admin("13820000601", "长沙市示例第七医院");
        Hospitals.addWard("内科", "内科一病区");
        OrganizationMainActivity main = Robolectric.buildActivity(OrganizationMainActivity.class).setup().get();
        main.findViewById(R.id.area_set_lay).performClick();
        OrganizationHospitalAreaActivity areas = Robolectric.buildActivity(OrganizationHospitalAreaActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> shows(areas.findViewById(R.id.list), "本院"));
        areas.findViewById(R.id.submit).performClick(); // 添加院区
        enter("东院");
        idleUntil(() -> "添加院区成功".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.depart_set_lay).performClick();
        DepartSetActivity hospital = Robolectric.buildActivity(DepartSetActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        View branches = hospital.findViewById(R.id.list);
        idleUntil(() -> shows(branches, "本院")); // the branch he works in
        assertTrue(click(branches, "本院"));
        Intent open = forResult(hospital);
        DepartSetActivity branch = Robolectric.buildActivity(DepartSetActivity.class, open).setup().get();
        assertTrue(shows(branch.findViewById(R.id.indication_txt), "长沙市示例第七医院>本院"));
        assertTrue(shows(branch.findViewById(R.id.list), "内科"));
        branch.findViewById(R.id.submit).performClick(); // 添加
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加二级单元"));
        Intent add = forResult(branch);
        AddDepartActivity adding = Robolectric.buildActivity(AddDepartActivity.class, parcelled(add)).setup().get();
        assertEquals("本院", ((TextView) adding.findViewById(R.id.parent_depart_name)).getText().toString());
        ((EditText) adding.findViewById(R.id.depart_name)).setText("儿科");
        adding.findViewById(R.id.comfirm).performClick();
        idleUntil(adding::isFinishing);
        shadowOf(branch).receiveResult(add, shadowOf(adding).getResultCode(), parcelled(shadowOf(adding).getResultIntent()));
        idleUntil(() -> shows(branch.findViewById(R.id.list), "儿科"));

        JSONObject hos = MainBizImpl.getInstance().sendSyncRequest("dept/getDeptList", new JSONObject()).getJSONArray("data").getJSONObject(0);
        assertTrue(hos.getJSONArray("children").getJSONObject(1).toString().contains("东院"));
        assertTrue(hos.getJSONArray("children").getJSONObject(0).getJSONArray("children").toString().contains("儿科"));
    }

    @Test
    public void addUnitAndTieItToDepartment() throws Exception {
        Hospitals.admin("13820000602", "长沙市示例第八医院");
        long dept = Hospitals.addWard("内科", "内科一病区")[0];
        OrganizationWardActivity wards = Robolectric.buildActivity(OrganizationWardActivity.class).setup().get();
        View list = wards.findViewById(R.id.list);
        idleUntil(() -> shows(list, "内科一病区-内科"));
        wards.findViewById(R.id.submit).performClick(); // 添加单元
        enter("急诊留观");
        idleUntil(() -> shows(list, "急诊留观"));

        DepartSetActivity departs = Robolectric.buildActivity(DepartSetActivity.class).setup().get();
        idleUntil(() -> shows(departs.findViewById(R.id.list), "本院"));
        click(departs.findViewById(R.id.list), "本院");
        DepartSetActivity inBranch = Robolectric.buildActivity(DepartSetActivity.class, forResult(departs)).setup().get();
        assertTrue(click(inBranch.findViewById(R.id.list), "内科"));
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView units = pop.findViewById(R.id.lv_area);
        assertTrue(units.isItemChecked(0)); // 内科一病区 is already tied to 内科
        units.performItemClick(units.getChildAt(1), 1, 0); // 急诊留观
        pop.findViewById(R.id.tv_area_ok).performClick();
        idleUntil(inBranch::isFinishing);
        JSONObject tree = MainBizImpl.getInstance().sendSyncRequest("dept/getUnitTree", new JSONObject()).getJSONArray("data")
                .getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals(dept, tree.getLong("id"));
        assertEquals(2, tree.getJSONArray("wards").length());
    }

    @Test
    public void organizeTabsOpen() throws Exception {
        Hospitals.admin("13820000603", "长沙市示例第九医院");
        OrganizeTabActivity tabs = Robolectric.buildActivity(OrganizeTabActivity.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals(6, tabLayout.getTabCount());
        assertEquals("No:1", tabLayout.getTabAt(0).getText().toString());
        assertEquals(6, ((ViewPager) tabs.findViewById(R.id.vp_view)).getAdapter().getCount());
    }

    /** The Intent as another screen gets it on a device: its extras copied through a Parcel, not shared. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Types the name into the editor dialog now showing and confirms it. */
    private static void enter(String name) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_editor)).setText(name);
        dialog.findViewById(R.id.tv_editor_ok).performClick();
    }
}
