/*
 * Exercises the unit and supervisor pickers under Robolectric. Each test joins the seed hospital
 * through UnitsTest.joinHospital, then opens a SelectedMvvmActivity, either with its own extras or
 * with the Intent a profile screen started, picks by tap or by search, and checks what comes back.
 * The helpers form one flow: open builds a screen, units waits for the right-hand list, row and
 * shows find a row by text prefix, tap waits out the click guard, and picked flattens the returned
 * BundleParData. Results are handed between screens explicitly with receiveResult, so a search
 * screen's result must be delivered before the picker's count label or confirm button is checked.
 */
package com.zenbevia.acaide.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.BasePerfectInformationActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SearchScopeActivity;
import com.zenbevia.acaide.main.setting.SearchsupervisoryActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The unit / supervisor pickers (SelectedMvvmActivity and its searches SearchScopeActivity, SearchsupervisoryActivity). */
public class UnitPickTest extends AppTest {

    /**
     * The Intent may be null (the profile screens are opened that way); setup() drives the
     * activity through create, start and resume before get() returns it.
     */
    static <T extends android.app.Activity> T open(Class<T> screen, Intent it) {
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    /** The picker's right-hand list once the tree is in. */
    static RecyclerView units(SelectedMvvmActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview_son);
        // Only laid-out children are counted, so waiting for more than one means the tree has
        // produced rows; rows never laid out cannot later be found by row.
        idleUntil(() -> rv.getChildCount() > 1);
        return rv;
    }

    static View row(RecyclerView rv, String text) {
        // Returns the first attached child whose view tree shows the text, or null; callers call
        // performClick on the result directly, so a missing row fails there.
        for (int i = 0; i < rv.getChildCount(); i++) if (shows(rv.getChildAt(i), text)) return rv.getChildAt(i);
        return null;
    }

    /** Taps the row, after the pause the list wants between taps (ClickUtils.isFastClick(400)). */
    static void tap(RecyclerView rv, String text) {
        // Advancing the main looper 500 ms clears the 400 ms window, so the following click is not
        // dropped as a fast repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row(rv, text).performClick();
    }

    static boolean shows(View v, String text) {
        // A prefix match, so a row whose text continues past the searched name still matches; the
        // walk is depth-first and stops at the first hit.
        if (v instanceof TextView) return ((TextView) v).getText().toString().startsWith(text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static List<ChrangeTwoChildren> picked(SelectedMvvmActivity a) {
        // The picker must already have finished itself; otherwise no result Intent exists to read.
        assertTrue(a.isFinishing());
        BundleParData d = (BundleParData) shadowOf(a).getResultIntent().getSerializableExtra("data");
        List<ChrangeTwoChildren> all = new ArrayList<>();
        // Merges every list in the map, so order follows the map's iteration; callers either take
        // get(0) of a single pick or sort.
        for (List<ChrangeTwoChildren> l : d.getMaps().values()) all.addAll(l);
        return all;
    }

    /** PerfectInformationActivity's 单元 row: the radio picker (selectType 0) returns the tapped ward, the profile keeps it. */
    @Test
    public void pickDefaultUnitForProfile() throws Exception {
        UnitsTest.joinHospital("13800310001");
        // Fills the profile fields and saves the returned user locally, so the profile screen
        // opens with them set.
        UserUtis.saveUserInfo(MainBizImpl.getInstance().sendSyncRequest("user/updateUserInfo", new JSONObject().put("sex", "0")
                .put("authPhoto", "f1.jpg").put("positionId", "1").put("postNatureId", "11").put("postId", 1)).getJSONObject("data"));
        PerfectInformationActivity p = open(PerfectInformationActivity.class, null);
        p.findViewById(R.id.defultdepartlay).performClick();
        // The started Intent is kept because receiveResult must be given the same request Intent
        // to route the result back.
        Intent it = shadowOf(p).getNextStartedActivity();
        SelectedMvvmActivity a = open(SelectedMvvmActivity.class, it);
        row(units(a), "内科二病区").performClick();
        // In the seed data the tapped ward has unit id 2003, one past the joined ward 2002.
        assertEquals(2003, picked(a).get(0).getUnitId());
        // Passes result code 0 with the picker's result Intent; the label check below shows the
        // profile accepts it.
        shadowOf(p).receiveResult(it, 0, shadowOf(a).getResultIntent());
        assertEquals("本院-内科二病区-内科", ((TextView) p.findViewById(R.id.defultdeparTv)).getText().toString());
        p.findViewById(R.id.accept_btn).performClick();
        // Starting a next screen is taken as the sign that the save finished; only then is the
        // server's wardId read back.
        idleUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(2003, MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).getJSONObject("data").getInt("wardId"));
    }

    /** The units filter (selectType 0, several units): its search finds a ward by name, the pick is ticked and confirmed. */
    @Test
    public void searchAUnitAndConfirm() throws Exception {
        UnitsTest.joinHospital("13800310002");
        // Opens the picker directly with the filter extras zcType 1, selectType 0 and screen 1,
        // with no profile screen in front.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SelectedMvvmActivity.class)
                .putExtra("zcType", 1).putExtra("selectType", 0).putExtra("screen", 1);
        SelectedMvvmActivity a = open(SelectedMvvmActivity.class, it);
        units(a);
        a.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        SearchScopeActivity s = open(SearchScopeActivity.class, search);
        ListView found = s.findViewById(R.id.auto_list);
        // The search screen loads its list asynchronously; typing before childList fills would
        // filter an empty list.
        idleUntil(() -> !s.childList.isEmpty());
        ((EditText) s.findViewById(R.id.et_search)).setText("icu");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // The search screen's own result code and Intent are forwarded, so the picker sees exactly
        // what the search returned.
        shadowOf(a).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("查看已选1个单元", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        a.findViewById(R.id.comfirm_btn).performClick();
        ChrangeTwoChildren unit = picked(a).get(0);
        // The ward found by the search is unit 2007, under the department named in the next
        // assertion.
        assertEquals(2007, unit.getUnitId());
        assertEquals("重症医学科", unit.getDeptName());
    }

    /** The report rule 督导人 (selectType 2): the name search finds a colleague of the hospital, who is then picked. */
    @Test
    public void searchASupervisorAndConfirm() throws Exception {
        UnitsTest.joinHospital("13800310003");
        // The update's response carries the signed-in user's id, which is the person the search
        // should return.
        int me = MainBizImpl.getInstance().sendSyncRequest("user/updateUserInfo", new JSONObject().put("cnName", "欧阳督导"))
                .getJSONObject("data").getInt("id");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SelectedMvvmActivity.class)
                .putExtra("selectType", 2).putExtra("isRadio", false);
        SelectedMvvmActivity a = open(SelectedMvvmActivity.class, it);
        units(a);
        a.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        SearchsupervisoryActivity s = open(SearchsupervisoryActivity.class, search);
        idleUntil(() -> !s.childList.isEmpty());
        ((EditText) s.findViewById(R.id.et_search)).setText("欧阳");
        // Unlike the unit search, this screen filters only when the search button is pressed.
        s.findViewById(R.id.btn_search).performClick();
        ListView found = s.findViewById(R.id.auto_list);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(a).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("查看已选1人", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        a.findViewById(R.id.comfirm_btn).performClick();
        List<ChrangeTwoChildren> people = picked(a);
        // Exactly one person, so the search's pick was not doubled by the picker's own list.
        assertEquals(1, people.size());
        assertEquals(me, people.get(0).getUserId());
    }

    /** 负责单元 of a role allowed 2 units (dictExt1): the own ward is kept ticked, one more is taken, a third is refused. */
    @Test
    public void managedUnitsStopAtTheRolesLimit() throws Exception {
        UnitsTest.joinHospital("13800310004");
        // Worked case: dictExt1 "2" allows two units, and unitList holds the own ward 2002 of dept
        // 2001, which uses one of them.
        UserUtis.saveUserInfo(MainBizImpl.getInstance().sendSyncRequest("user/updateUserInfo",
                new JSONObject().put("dictExt1", "2").put("unitList", new JSONArray().put(new JSONObject()
                        .put("deptId", 2001).put("iaId", 2002)))).getJSONObject("data"));
        PerfectInformationActivity p = open(PerfectInformationActivity.class, null);
        // The field is declared on the base class, so getDeclaredField must be called there and
        // not on the subclass.
        Field managed = BasePerfectInformationActivity.class.getDeclaredField("maps");   // his units, once loaded
        managed.setAccessible(true);
        // The lambda cannot throw a checked exception, so IllegalAccessException is rethrown as an
        // AssertionError.
        idleUntil(() -> { try { return !((Map<?, ?>) managed.get(p)).isEmpty(); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        // Opened only after maps is filled, so the picker starts with the own ward already ticked.
        p.findViewById(R.id.ll_for_depet).performClick();
        Intent it = shadowOf(p).getNextStartedActivity();
        SelectedMvvmActivity a = open(SelectedMvvmActivity.class, it);
        RecyclerView rv = units(a);
        tap(rv, "内科一病区");   // the own ward stays ticked
        tap(rv, "内科二病区");
        tap(rv, "普外科病区");
        // Limit 2 minus the own ward leaves 1 more: 2003 was taken, and the third tap only
        // produces this toast.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("最多可负责所在单元之外的 1 个单元！"));
        a.findViewById(R.id.comfirm_btn).performClick();
        // Sorted because picked's order follows map iteration; exactly 2002 and 2003 must remain.
        assertEquals(Arrays.asList(2002, 2003), picked(a).stream().map(ChrangeTwoChildren::getUnitId).sorted().collect(Collectors.toList()));
        shadowOf(p).receiveResult(it, 0, shadowOf(a).getResultIntent());
        // The profile row reports both units, the own ward included.
        assertEquals("已选择2个单元", ((TextView) p.findViewById(R.id.tv_for_depet)).getText().toString());
    }
}
