/*
 * Drives the control-edition organisation screens end to end against the request layer. Static
 * helpers create hospital members, give them centre roles through qcCenter/addUserToQcCenter2, and
 * read a centre's members back by name so the server side can be checked. Each test walks from one
 * screen to the next by taking the Intent the current activity started and building the next
 * activity from it. Before and After set and clear the static edition flag around every test.
 */
package com.zenbevia.acaide.sensory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.account.SelectionofQuality;
import com.zenbevia.acaide.sensory.bean.TreatBean;
import com.zenbevia.acaide.setting.UnitsTest;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** QC centres, their hospitals and experts: roles given and taken, search, the organisation pages (WebUrl.isControl). */
public class QcCentreTest extends AppTest {

    @Before
    public void controlEdition() {
        WebUrl.isControl = true;
    }

    @After
    public void reset() {
        WebUrl.isControl = false;
    }

    /** Signs in a new member of hospital 1001 named cnName; returns its user id. */
    static String member(String phone, String cnName) throws Exception {
        // joinHospital signs the new phone in. The rename that follows applies to that session,
        // and the user id is read from the reply's data object, so a reply without data throws and
        // fails the calling test.
        UnitsTest.joinHospital(phone);
        JSONObject u = MainBizImpl.getInstance().sendSyncRequest("user/updateUserInfo", new JSONObject().put("cnName", cnName));
        return u.getJSONObject("data").getString("userId");
    }

    /** The app's own request gives userId the role in the centre (the signed-in user keeps its centre roles as at login). */
    static void grant(String userId, int centre, String role, boolean self) throws Exception {
        JSONObject a = MainBizImpl.getInstance().sendSyncRequest("qcCenter/addUserToQcCenter2", new JSONObject()
                .put("userId", userId).put("qcCenterId", centre).put("roleCodes", new JSONArray().put(role)));
        // Saving the reply's data is what lets the signed-in user see the new role, since its
        // stored roles otherwise stay as they were at login. Pass self as true only when userId is
        // the signed-in user.
        if (self) UserUtis.saveUserInfo(a.getJSONObject("data"));
    }

    static JSONArray experts(int centre, String name) throws Exception {
        // Returns data.rows for members of the centre matching cnName; the tests use the length
        // and roles of these rows to confirm what a screen changed.
        return MainBizImpl.getInstance().sendSyncRequest("qcCenter/getQcCenterUserList2", new JSONObject()
                .put("qcCenterId", centre).put("cnName", name)).getJSONObject("data").getJSONArray("rows");
    }

    static View item(RecyclerView rv, int position) {
        // Runs pending main-looper work, then forces a fresh layout on a 1080x4000 area so the
        // holder at position exists. A position that does not fit still yields null, and reading
        // itemView then throws.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rv.requestLayout();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the activity starts once its request answers. */
    static Intent next(Activity a) {
        // The lambda cannot assign a local variable, so a one-slot array holds the Intent it polls
        // for.
        Intent[] it = new Intent[1];
        // getNextStartedActivity takes the Intent off Robolectric's queue, so the loop keeps the
        // first one it finds.
        idleUntil(() -> (it[0] = shadowOf(a).getNextStartedActivity()) != null);
        return it[0];
    }

    /** The personnel screen searched for name: its one row. */
    static View searchPerson(OrganizationPersonnelActivity p, String name) {
        ListView lv = ((PullToRefreshListView) p.findViewById(R.id.personnel_lv)).getRefreshableView();
        // Waits until the first load has created the adapter before typing the search word.
        idleUntil(() -> p.mAdapter != null);
        EditText search = p.findViewById(R.id.et_search);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends only on a single row whose name equals the search word, so a partial match
        // or the unfiltered list keeps it polling.
        idleUntil(() -> p.list.size() == 1 && name.equals(p.list.get(0).getCnName()));
        // The row is drawn straight from the adapter with no recycled view, so the ListView does
        // not need to be laid out.
        return p.mAdapter.getView(0, null, lv);
    }

    @Test
    public void hospitalMemberGetsACentreRole() throws Exception {
        // The first member has no centre role. The second is given role "1" in 520000 and, since
        // it signed in last and self is true, it is the user who then works the screens.
        member("13800320001", "质控甲");
        grant(member("13800320002", "质控主任甲"), 520000, "1", true);
        OrganizationFilesActivity f = Robolectric.buildActivity(OrganizationFilesActivity.class).setup().get();
        f.findViewById(R.id.btn_treatment_units).performClick();   // 医疗机构
        assertEquals(1, ((ViewPager) f.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView units = f.findViewById(R.id.recyclerview_son);
        // Waiting for more than one row guarantees that position 1 exists; the Intent from tapping
        // it must carry hospital code 1001.
        idleUntil(() -> units.getAdapter().getItemCount() > 1);
        item(units, 1).performClick();
        Intent hospital = shadowOf(f).getNextStartedActivity();
        assertEquals("1001", hospital.getStringExtra("code"));

        OrganizationPersonnelActivity p = Robolectric.buildActivity(OrganizationPersonnelActivity.class, hospital).setup().get();
        View row = searchPerson(p, "质控甲");
        // A member holding no centre role shows only the add button, not delete.
        assertEquals(View.GONE, row.findViewById(R.id.delete).getVisibility());
        row.findViewById(R.id.add).performClick();
        Intent pick = next(p);

        SelectionofQuality s = Robolectric.buildActivity(SelectionofQuality.class, pick).setup().get();
        ListView centres = s.findViewById(R.id.listView);
        View centre = centres.getAdapter().getView(0, null, centres);
        assertEquals("贵州省感控质控中心", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
        centre.findViewById(R.id.tv_button).performClick();
        // Tapping the centre's button loads three roles into baseList and shows the role dialog.
        // Position 1 is then chosen, and the server later reports that role as 委员.
        idleUntil(() -> s.baseList.size() == 3 && s.dialog.isShowing());
        ((ListView) s.dialog.findViewById(R.id.listview)).performItemClick(null, 1, 1); // 委员
        s.dialog.findViewById(R.id.tv_confirm).performClick();
        idleUntil(s::isFinishing);
        // RESULT_OK after confirming; the server lookup by name then shows exactly one row
        // carrying the new role.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        JSONArray rows = experts(520000, "质控甲");
        assertEquals(1, rows.length());
        assertEquals("委员", rows.getJSONObject(0).getJSONArray("centerRoleInfoList").getJSONObject(0).getString("roleNames"));
    }

    @Test
    public void removedRoleLeavesTheCentre() throws Exception {
        String m = member("13800320003", "质控乙");
        // The first member gets role "2" in 520100 without touching the stored session. The second
        // member is then signed in with role "1" there and drives the screens.
        grant(m, 520100, "2", false);
        grant(member("13800320004", "质控主任乙"), 520100, "1", true);
        OrganizationFilesActivity f = Robolectric.buildActivity(OrganizationFilesActivity.class).setup().get();
        RecyclerView tree = f.findViewById(R.id.rv);
        idleUntil(() -> tree.getAdapter().getItemCount() > 0);
        // Expanding the province row through its linnarlayout makes row 1 the city centre.
        item(tree, 0).findViewById(R.id.linnarlayout).performClick(); // 省 -> 市
        View city = item(tree, 1);
        assertEquals("贵阳市感控质控中心", ((TextView) city.findViewById(R.id.tv_less_name)).getText().toString());
        city.findViewById(R.id.ll_detils).performClick();

        Intent centre = shadowOf(f).getNextStartedActivity();
        OrganizationPersonnelActivity p = Robolectric.buildActivity(OrganizationPersonnelActivity.class, centre).setup().get();
        View row = searchPerson(p, "质控乙");
        // Unlike a member with no role, a member holding a centre role shows the delete button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        row.findViewById(R.id.delete).performClick();
        RemoveOrganizationActivty r = Robolectric.buildActivity(RemoveOrganizationActivty.class, next(p)).setup().get();
        ListView roles = r.findViewById(R.id.listView);
        View role = roles.getAdapter().getView(0, null, roles);
        // Each role is listed as the centre name and the role name joined by a dash.
        assertEquals("贵阳市感控质控中心-委员", ((TextView) role.findViewById(R.id.tv_name)).getText().toString());
        role.findViewById(R.id.tv_button).performClick();
        // The confirm button is found in the most recent dialog, which is the removal confirmation
        // opened by the tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        idleUntil(() -> r.list.isEmpty());
        // The emptied role list on screen must match the server, which no longer returns the
        // member for 520100.
        assertEquals(0, experts(520100, "质控乙").length());
    }

    @Test
    public void searchOpensCentreAndPerson() throws Exception {
        String m = member("13800320005", "质控丙");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText top = a.findViewById(R.id.et_search);
        // The place name should bring up the matching centre as the first result.
        top.setText("遵义");
        top.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> a.adapter != null && !a.list.isEmpty());
        assertEquals("遵义市感控质控中心", a.list.get(0).getName());
        a.findViewById(R.id.organization_search_tv).performClick();
        OrganizationSearchActivity o = Robolectric.buildActivity(OrganizationSearchActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        idleUntil(() -> !o.list.isEmpty());
        // The item at position 1 is passed to onItemClick; the Intent it starts must carry centre
        // code 520300 and grade 2.
        o.onItemClick(o.searchLv.getRefreshableView(), null, 1, 1);
        Intent centre = shadowOf(o).getNextStartedActivity();
        assertEquals("520300", centre.getStringExtra("code"));
        assertEquals(2, centre.getIntExtra("grade", 0));

        // Both searches share the top field, so changing its text makes the member's name the
        // query the personnel search screen opens with.
        top.setText("质控丙");
        a.findViewById(R.id.personnel_search_tv).performClick();
        PersonnelSearchActivity ps = Robolectric.buildActivity(PersonnelSearchActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        idleUntil(() -> ps.list.size() == 1);
        ps.OnItemClick(0, null);
        SeeInformationActivity see = Robolectric.buildActivity(SeeInformationActivity.class,
                shadowOf(ps).getNextStartedActivity()).setup().get();
        idleUntil(() -> see.list.size() > 0);
        // The information screen's first row holds the member's name, and its userId must equal
        // the id member returned.
        assertEquals("质控丙", see.list.get(0).anwser);
        assertEquals(m, String.valueOf(see.userId));
    }

    @Test
    public void companyOrganisationOpensAHospitalsPeople() throws Exception {
        member("13800320006", "质控丁");
        // The first city from findCompanyInfoList is converted to TreatBean and passed as the
        // data1 extra.
        JSONObject city = MainBizImpl.getInstance().sendSyncRequest("qcCenter/findCompanyInfoList", new JSONObject())
                .getJSONArray("data").getJSONObject(0);
        Bundle b = new Bundle();
        b.putSerializable("data1", GsonUtils.JsonToObject(city.toString(), TreatBean.class));
        // topList holds two entries: one named 医疗机构 with count 1, and one named after the city.
        AdressCompanyListBean top = new AdressCompanyListBean(), here = new AdressCompanyListBean();
        top.setName("医疗机构");
        top.setCount(1);
        here.setName(city.getString("cityName"));
        b.putSerializable("topList", new ArrayList<>(Arrays.asList(top, here)));
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CompanyOrganizationActivity.class).putExtras(b);
        CompanyOrganizationActivity c = Robolectric.buildActivity(CompanyOrganizationActivity.class, it).setup().get();
        // The first tap moves from the district level to institutions. The looper is run so the
        // new rows are in place before the second tap opens the first institution.
        item(c.findViewById(R.id.rv_list), 0).performClick(); // 区县 -> 机构
        shadowOf(android.os.Looper.getMainLooper()).idle();
        item(c.findViewById(R.id.rv_list), 0).performClick();
        Intent hospital = shadowOf(c).getNextStartedActivity();
        assertEquals(OrganizationPersonnel1Activity.class.getName(), hospital.getComponent().getClassName());
        assertEquals("1001", hospital.getStringExtra("code"));
        OrganizationPersonnel1Activity p = Robolectric.buildActivity(OrganizationPersonnel1Activity.class, hospital).setup().get();
        ListView lv = ((PullToRefreshListView) p.findViewById(R.id.personnel_lv)).getRefreshableView();
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount());
        EditText search = p.findViewById(R.id.et_search);
        search.setText("质控丁");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> p.list.size() == 1);
        // The person row is drawn from the lv_center_role list nested in the first data row; the
        // outer list's header rows are skipped first.
        ListView roles = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.lv_center_role);
        View person = roles.getAdapter().getView(0, null, roles);   // the row: name, hospital
        assertEquals("质控丁", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
        // tv_identity should show the hospital name that the Intent carried.
        assertEquals(hospital.getStringExtra("name"), ((TextView) person.findViewById(R.id.tv_identity)).getText().toString());
    }
}
