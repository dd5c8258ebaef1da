/*
 * Walks an admin through the organization screens. The admin adds a unit and gives it a custom
 * clinical class, adds a branch and a second-level department, and adds units, renaming one and
 * tying it to a department. The tab screen is also opened and its tabs counted. Activities are
 * built one at a time. When one screen starts another for a result, the test opens the started
 * intent itself and delivers the result back with receiveResult. Server state is checked either in
 * the lists as they reload or directly with call on the dept endpoints. swipeAndTapMenu opens a
 * RecyclerView row's swipe menu, and enter fills and confirms the shared name editor dialog.
 */
package com.zenbevia.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.acaide.hospital.organization.AddDepartActivity;
import com.zenbevia.acaide.hospital.organization.DepartSetActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationHospitalAreaActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationMainActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.hospital.organization.OrganizationWardActivity;
import com.zenbevia.acaide.hospital.organization.OrganizeTabActivity;
import com.zenbevia.acaide.hospital.organization.UnitCaculateClassyActivity;
import com.zenbevia.acaide.hospital.organization.UnitEditorActivity;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin sets up branches, departments and units of his hospital. */
public class OrganizationTest extends HospitalCase {

    @Test
    public void addUnitUnderOwnClass() throws Exception {
        admin("13820000501", "长沙市示例第五医院");
        addWard("内科", "内科一病区");
        // The units screen is scoped to a branch given by name and id. The id is the admin's
        // currentBrachId from me().
        Intent start = new Intent().putExtra("branchName", "本院").putExtra("branchId", me().getString("currentBrachId"));
        // Kept as an ActivityController so it can be paused and resumed later, which makes the
        // list show the new unit.
        ActivityController<OrganizationUnitActivity> units = Robolectric.buildActivity(OrganizationUnitActivity.class, start).setup();
        View list = units.get().findViewById(R.id.list);
        idleUntil(() -> shows(list, "内科一病区-内科"));
        // The first child of the first child of the layout must be the search box, so nothing sits
        // above it.
        assertEquals(R.id.search_edt, ((ViewGroup) ((ViewGroup) units.get().findViewById(R.id.layout)).getChildAt(0)).getChildAt(0).getId()); // no second title bar

        units.get().findViewById(R.id.submit).performClick(); // 添加单元
        UnitEditorActivity editor = open(UnitEditorActivity.class, shadowOf(units.get()).getNextStartedActivity());
        View form = editor.getWindow().getDecorView();
        type(form, R.id.et_name, "心内科病区");
        editor.findViewById(R.id.unit_class_ll).performClick();
        choose(0); // 病区
        editor.findViewById(R.id.confirm_btn).performClick();
        // Saving without a clinical class is refused with this toast, so the class has to be
        // chosen next.
        assertEquals("请选择临床科室分类!", ShadowToast.getTextOfLatestToast());
        // 临床科室分类: his own class 心血管内科, under the quick tag 内科
        editor.findViewById(R.id.normal_sort_ll).performClick();
        Intent pick = forResult(editor);
        UnitCaculateClassyActivity classes = open(UnitCaculateClassyActivity.class, pick);
        classes.findViewById(R.id.submit).performClick(); // 添加
        type(classes.getWindow().getDecorView(), R.id.name_edt, "心血管内科");
        classes.findViewById(R.id.ll_fast_pop).performClick();
        ListView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        idleUntil(() -> tags.getAdapter().getCount() > 0);   // the quick tags come with their request
        // The first quick tag is taken. The check on tab_tv below expects it to be 内科.
        tags.performItemClick(null, 0, 0);
        classes.findViewById(R.id.confirm).performClick();
        ListView own = classes.findViewById(R.id.gv_user_defined);
        // The custom class list must hold exactly one entry once the new class is saved.
        idleUntil(() -> own.getCount() == 1);
        // getView builds a fresh row for position 0. Tapping its text picks the class, which the
        // next line hands back to the editor as the result.
        own.getAdapter().getView(0, null, own).findViewById(R.id.txt).performClick();
        // Delivers the class screen's result to the editor against the intent saved when the class
        // screen was started.
        shadowOf(editor).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        assertEquals("心血管内科", text(form, R.id.normal_sort_txt));
        // Unlike the class name, the quick tag label is polled until it shows 内科.
        idleUntil(() -> "内科".equals(text(form, R.id.tab_tv)));
        editor.findViewById(R.id.confirm_btn).performClick();
        idleUntil(editor::isFinishing);

        // Pausing and resuming the screen makes the list show the new unit as unit-class.
        units.pause().resume();
        idleUntil(() -> shows(list, "心内科病区-心血管内科"));

        // the search finds it by its class; 禁用 stops it; a tap opens it for editing
        type(units.get().getWindow().getDecorView(), R.id.search_edt, "血管");
        ListView found = units.get().findViewById(R.id.auto_list);
        assertEquals(1, found.getCount());
        // Tapping the swipe button on the one match disables the unit, and the row then offers 启用.
        found.getAdapter().getView(0, null, found).findViewById(R.id.ll_swip_button).performClick();
        idleUntil(() -> shows(found, "启用"));
        found.getAdapter().getView(0, null, found).findViewById(R.id.txt).performClick();
        // peekNextStartedActivity waits for the start without taking the intent from the queue, so
        // the next line still gets it.
        idleUntil(() -> shadowOf(units.get()).peekNextStartedActivity() != null);
        UnitEditorActivity editing = open(UnitEditorActivity.class, parcelled(shadowOf(units.get()).getNextStartedActivity()));
        // The editor opens filled with the unit's name.
        assertEquals("心内科病区", text(editing.getWindow().getDecorView(), R.id.et_name));
    }

    @Test
    public void addBranchAndDepartment() throws Exception {
        admin("13820000601", "长沙市示例第七医院");
        addWard("内科", "内科一病区");
        OrganizationMainActivity main = open(OrganizationMainActivity.class, null);
        main.findViewById(R.id.area_set_lay).performClick();
        OrganizationHospitalAreaActivity areas = open(OrganizationHospitalAreaActivity.class, shadowOf(main).getNextStartedActivity());
        // The branch list first shows 本院, the default branch.
        idleUntil(() -> shows(areas.findViewById(R.id.list), "本院"));
        areas.findViewById(R.id.submit).performClick(); // 添加院区
        enter("东院");
        idleUntil(() -> "添加院区成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> shows(areas.findViewById(R.id.list), "东院")); // the list reloads with it
        // The latest dialog at this point is the loading dialog, and it must already be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // and the loading dialog is gone

        main.findViewById(R.id.depart_set_lay).performClick();
        DepartSetActivity depts = open(DepartSetActivity.class, shadowOf(main).getNextStartedActivity());
        idleUntil(() -> shows(depts.findViewById(R.id.list), "内科")); // the departments of the branch he works in
        assertTrue(click(depts.findViewById(R.id.list), "内科"));
        // Opens the tapped department's own DepartSetActivity from the intent that the tap started
        // for a result.
        DepartSetActivity dept = open(DepartSetActivity.class, forResult(depts));
        // The path line shows hospital>department.
        assertTrue(shows(dept.findViewById(R.id.indication_txt), "长沙市示例第七医院>内科"));
        dept.findViewById(R.id.submit).performClick(); // 添加
        // The add button offers choices. 添加二级单元 starts AddDepartActivity for a result.
        assertTrue(click(dialog(), "添加二级单元"));
        Intent add = forResult(dept);
        AddDepartActivity adding = open(AddDepartActivity.class, parcelled(add));
        // AddDepartActivity opens with 内科 as the parent department.
        assertEquals("内科", text(adding.getWindow().getDecorView(), R.id.parent_depart_name));
        type(adding.getWindow().getDecorView(), R.id.depart_name, "儿科");
        adding.findViewById(R.id.comfirm).performClick();
        idleUntil(adding::isFinishing);
        // Delivers AddDepartActivity's result back so that the department screen reloads with 儿科
        // in its list.
        shadowOf(dept).receiveResult(add, shadowOf(adding).getResultCode(), parcelled(shadowOf(adding).getResultIntent()));
        idleUntil(() -> shows(dept.findViewById(R.id.list), "儿科"));
        // reopened, 科室设置 lists 内科 alone and 儿科 stays under it
        DepartSetActivity again = open(DepartSetActivity.class, null);
        idleUntil(() -> shows(again.findViewById(R.id.list), "内科"));
        // 儿科 is a child of 内科, so the top level of the list does not show it.
        assertFalse(shows(again.findViewById(R.id.list), "儿科"));
        assertTrue(click(again.findViewById(R.id.list), "内科"));
        View sub = open(DepartSetActivity.class, forResult(again)).findViewById(R.id.list);
        idleUntil(() -> shows(sub, "儿科"));

        // 东院's first class: its quick tags are the hospital's departments, and the class stays in 东院
        JSONObject east = call("dept/getDeptList", new JSONObject()).getJSONArray("data").getJSONObject(0).getJSONArray("children").getJSONObject(1);
        assertEquals("东院", east.getString("name"));
        // The class screen is opened for the 东院 branch by passing its id as the branchId extra.
        UnitCaculateClassyActivity classes = open(UnitCaculateClassyActivity.class, new Intent().putExtra("branchId", east.getString("id")));
        classes.findViewById(R.id.submit).performClick(); // 添加
        type(classes.getWindow().getDecorView(), R.id.name_edt, "鼻咽科");
        classes.findViewById(R.id.ll_fast_pop).performClick();
        ListView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        idleUntil(() -> tags.getAdapter().getCount() > 0);
        tags.performItemClick(null, 0, 0);
        classes.findViewById(R.id.confirm).performClick();
        ListView own = classes.findViewById(R.id.gv_user_defined);
        idleUntil(() -> own.getCount() == 1);
        assertTrue(shows(own.getAdapter().getView(0, null, own), "鼻咽科"));
        // Querying with secondNodeID set to 东院's id shows that the new class is stored under that
        // branch.
        assertTrue(call("dept/getDeptList", new JSONObject().put("secondNodeID", east.getString("id"))).toString().contains("鼻咽科"));
    }

    @Test
    public void addUnitAndTieItToDepartment() throws Exception {
        admin("13820000602", "长沙市示例第八医院");
        // Element 0 of the pair is the department id. The unit tree check at the end compares
        // against it.
        long dept = addWard("内科", "内科一病区")[0];
        View wards = open(OrganizationWardActivity.class, null).findViewById(R.id.list);
        idleUntil(() -> shows(wards, "内科一病区-内科"));
        wards.getRootView().findViewById(R.id.submit).performClick(); // 添加单元
        // Adds the unit 急诊留观 through the name editor that the add button opened.
        enter("急诊留观");
        idleUntil(() -> shows(wards, "急诊留观"));
        // the search keeps the units holding the key; 编辑 on the swiped row renames one
        type(wards.getRootView(), R.id.search_edt, "急诊");
        // Polls until the search has filtered out 内科一病区, leaving only the unit whose name holds
        // 急诊.
        idleUntil(() -> !shows(wards, "内科一病区"));
        // Swipes the only row left, 急诊留观, and taps its first menu button, which opens the name
        // editor again to rename the unit.
        swipeAndTapMenu((RecyclerView) wards, 0);
        enter("急诊观察室");
        idleUntil(() -> shows(wards, "急诊观察室"));
        // Clearing the search key brings back the full list.
        type(wards.getRootView(), R.id.search_edt, "");

        DepartSetActivity depts = open(DepartSetActivity.class, null);
        idleUntil(() -> shows(depts.findViewById(R.id.list), "内科"));
        click(depts.findViewById(R.id.list), "内科");
        DepartSetActivity inDept = open(DepartSetActivity.class, forResult(depts));
        inDept.findViewById(R.id.submit).performClick(); // 添加
        assertTrue(click(dialog(), "关联单元"));
        // The tie dialog lists the units with a check mark on each one already tied to the
        // department.
        ListView choices = dialog().findViewById(R.id.lv_area);
        assertTrue(choices.isItemChecked(0)); // 内科一病区 is tied to 内科 already
        // Clicking row 1 with its child view checks 急诊留观, which now shows under its new name
        // 急诊观察室.
        choices.performItemClick(choices.getChildAt(1), 1, 0); // 急诊留观
        dialog().findViewById(R.id.tv_area_ok).performClick();
        idleUntil(inDept::isFinishing);
        // data[0] is the hospital, and its first child is the department created by addWard, as
        // the next line checks.
        JSONObject tree = call("dept/getUnitTree", new JSONObject()).getJSONArray("data").getJSONObject(0)
                .getJSONArray("children").getJSONObject(0);
        assertEquals(dept, tree.getLong("id"));
        // Two wards: 内科一病区, which was tied before, and the renamed unit tied just now.
        assertEquals(2, tree.getJSONArray("wards").length());
        assertTrue(tree.getJSONArray("wards").toString().contains("急诊观察室"));
    }

    @Test
    public void organizeTabsOpen() throws Exception {
        admin("13820000603", "长沙市示例第九医院");
        OrganizeTabActivity tabs = open(OrganizeTabActivity.class, null);
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        // Six tabs and six pages in the ViewPager, with the first tab labelled No:1.
        assertEquals(6, tabLayout.getTabCount());
        assertEquals("No:1", tabLayout.getTabAt(0).getText().toString());
        assertEquals(6, ((ViewPager) tabs.findViewById(R.id.vp_view)).getAdapter().getCount());
    }

    /** Swipes the row to the left, opening its menu, and taps the menu's first button. */
    private static void swipeAndTapMenu(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // y is the row's vertical middle. The touch starts 5 px inside the right edge, so a row
        // spanning 0 to 1080 starts at 1075 and is dragged to 875.
        float y = row.getTop() + row.getHeight() / 2f, right = row.getRight() - 5;
        // The first gesture drags left by 200 px in two moves, which opens the menu. The second
        // down and up pair at the starting x is a tap on the menu's first button, which now lies
        // there.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_MOVE, right - 100},
                {MotionEvent.ACTION_MOVE, right - 200}, {MotionEvent.ACTION_UP, right - 200},
                {MotionEvent.ACTION_DOWN, right}, {MotionEvent.ACTION_UP, right}})
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], e[1], y, 0));
    }

    /** Types the name into the editor dialog now showing and confirms it. */
    private static void enter(String name) {
        // Both calls go to the dialog that is showing at that moment, so an editor dialog must be
        // open before calling this.
        type(dialog(), R.id.et_editor, name);
        dialog().findViewById(R.id.tv_editor_ok).performClick();
    }
}
