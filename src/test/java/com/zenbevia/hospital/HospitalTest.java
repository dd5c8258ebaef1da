/*
 * Drives the hospital screens on top of HospitalCase's helpers. Accounts and hospitals are set up
 * by server calls (signIn, admin, joinToCompany), and each screen is opened with open and driven
 * by typing and clicks. The tests then check the next screen and the server's state through me()
 * and getCompanyInfoById. Hospital 1001 and the demo hospital 999 already exist on the test
 * backend. Each test uses its own phone numbers. use() switches the stored token between two
 * accounts where a test needs both an admin and a member.
 */
package com.zenbevia.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenbevia.acaide.account.ExperienceActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.HosCreatDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.HospitalVo;
import com.zenbevia.work.report.ReportTest;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Join a hospital or try the demo one, complete one's information; view, edit and leave the hospital. */
public class HospitalTest extends HospitalCase {

    @Test
    public void joinExistingHospital() throws Exception {
        signIn("13820000001");
        HospitalQuiryActivity activity = open(HospitalQuiryActivity.class, null);
        type(activity.getWindow().getDecorView(), R.id.et_hospital_name, "示例人民");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the search waits for more typing
        // The search results show in a popup window whose content is a ListView, taken here as the
        // app's latest popup.
        ListView found = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleUntil(() -> found.getCount() == 1);
        found.performItemClick(null, 0, 0);
        // Picking an existing hospital turns the button into "join hospital".
        assertEquals("加入医院", text(activity.getWindow().getDecorView(), R.id.btn_next));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(PerfaceActivity.class.getName(), next(activity));
        // me() asks the server again, so these checks see the join and not only the screen's
        // state.
        assertEquals(1001, me().getInt("comId"));
        assertEquals(2, me().getInt("isAuth")); // waits for the admin
    }

    /** A user opens the search with a hospital id the server does not know and types a name: the search answers. */
    @Test
    public void searchAfterUnknownHospitalId() throws Exception {
        signIn("13820000005");
        // With the unknown comId 4242 the screen shows a toast first; the test then checks that a
        // later name search is still handled.
        HospitalQuiryActivity activity = open(HospitalQuiryActivity.class, new Intent().putExtra("comId", "4242"));
        idleUntil(() -> "医院不存在".equals(ShadowToast.getTextOfLatestToast()));
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.et_hospital_name, "示例人民");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the search waits for more typing
        ListView found = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleUntil(() -> found.getCount() == 1);
        assertEquals("创建医院", text(screen, R.id.btn_next)); // the screen took the whole answer
    }

    @Test
    public void createHospital() throws Exception {
        signIn("13820000004");
        HospitalQuiryActivity activity = open(HospitalQuiryActivity.class, null);
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.et_hospital_name, "长沙市示例口腔医院");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // No hospital matches this name, so the button switches to "create hospital" and the form
        // rows fill the list.
        idleUntil(() -> "创建医院".equals(text(screen, R.id.btn_next))); // no such hospital yet
        ListView items = activity.findViewById(R.id.listView);
        items.performItemClick(null, 0, 0); // 所在地区
        // The region picker is confirmed with its default choice.
        assertTrue(click(screen, "确定"));
        items.performItemClick(null, 1, 0); // 医院类型
        choose(0);
        items.performItemClick(null, 2, 0); // 医院等级
        // The grade picker's confirm button lies inside the activity's own root view, not in a
        // dialog.
        assertTrue(click(activity.findViewById(R.id.activity_rootview), "确定"));
        type(screen, R.id.et_contact, "赵");
        activity.findViewById(R.id.btn_next).performClick();
        // A one-character contact name is refused with a toast; "赵医生" passes next.
        assertEquals("请输入的正确的姓名！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_contact, "赵医生");
        activity.findViewById(R.id.btn_next).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HosCreatDialog); // confirm the new hospital
        dialog().findViewById(R.id.btn_creat).performClick();
        assertEquals(PerfaceActivity.class.getName(), next(activity));
        JSONObject me = me();
        // The creator becomes the hospital's admin.
        assertEquals(1, me.getInt("isAdmin"));
        JSONObject company = call("company/getCompanyInfoById", new JSONObject().put("id", me.getLong("comId"))).getJSONObject("data");
        assertEquals("长沙市示例口腔医院", company.getString("comName"));
        assertEquals("湖南省", company.getString("provinceName"));
        assertEquals("赵医生", company.getString("contact"));
    }

    @Test
    public void tryDemoHospital() throws Exception {
        signIn("13820000003");
        HospitalQuiryActivity start = open(HospitalQuiryActivity.class, null);
        start.findViewById(R.id.submit).performClick(); // 跳过，先体验
        assertTrue(click(dialog(), "先体验"));
        // The Intent the start screen started is opened as the demo screen.
        ExperienceActivity activity = open(ExperienceActivity.class, shadowOf(start).getNextStartedActivity());
        ListView roles = activity.findViewById(R.id.listview);
        // Waits for the role list to load; choosing row 1 then gives comId 999, isTast 1 and
        // postName 专职感控人员.
        idleUntil(() -> roles.getAdapter() != null && roles.getCount() > 2);
        roles.performItemClick(null, 1, 0);
        assertEquals(MainActivity.class.getName(), next(activity));
        assertEquals(999, me().getInt("comId"));
        assertEquals(1, me().getInt("isTast"));
        assertEquals("专职感控人员", me().getString("postName"));
    }

    @Test
    public void completeInformationAfterJoining() throws Exception {
        signIn("13820000002");
        call("company/joinToCompany", new JSONObject().put("id", 1001));
        // The user joins 1001 on the server first; the name extra ends up as cnName on submit.
        PerfaceActivity activity = open(PerfaceActivity.class, new Intent().putExtra("comId", 1001).putExtra("name", "李护士"));
        ListView items = activity.findViewById(R.id.listView);
        items.performItemClick(null, 0, 0); // 角色
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof QuestionTypePop);
        ExpandableListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        idleUntil(() -> roles.getCount() > 0);
        roles.expandGroup(0);
        assertEquals("感控科主任", item(items, 0));
        items.performItemClick(null, 1, 0); // 岗位-岗位性质
        // Clicks are retried until the post picker shows its confirm button.
        idleUntil(() -> click(activity.findViewById(R.id.activity_rootview), "确定"));
        assertEquals("医疗-全职", item(items, 1));
        items.performItemClick(null, 2, 0); // 所属单元, as the unit chooser answers
        // Builds the result the unit chooser would return: branch 本院, dept 内科, unit 内科一病区, keyed
        // by branch name.
        ChrangeTwoChildren ward = new ChrangeTwoChildren();
        ward.setBranchId(2000);
        ward.setBranchName("本院");
        ward.setDeptId(2001);
        ward.setDeptName("内科");
        ward.setUnitId(2002);
        ward.setUnitName("内科一病区");
        BundleParData chosen = new BundleParData();
        chosen.setMaps(Collections.singletonMap("本院", Collections.singletonList(ward)));
        // Delivers that result to the Intent the screen started for a result. The row then reads
        // branch-unit-dept: "本院-内科一病区-内科".
        shadowOf(activity).receiveResult(forResult(activity), 0, new Intent().putExtra("data", chosen));
        assertEquals("本院-内科一病区-内科", item(items, 2));
        pickPhoto(activity, R.id.image_work_photo);
        // The upload must finish (progress gone) before submitting, or authPhoto would be empty.
        idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(InvitedActivity.class.getName(), next(activity));
        JSONObject me = me();
        assertEquals("李护士", me.getString("cnName"));
        assertEquals(1, me.getInt("postId"));
        // 2002 is the ward (unit) chosen above.
        assertEquals(2002, me.getInt("wardId"));
        assertFalse(me.getString("authPhoto").isEmpty());
    }

    @Test
    public void adminCompletesHospitalInfo() throws Exception {
        // admin() creates the hospital, so the screen loads it; the test waits until the full name
        // arrives.
        admin("13820000101", "长沙市示例妇幼保健院");
        EstablishingHospitalActivity activity = open(EstablishingHospitalActivity.class, null);
        View screen = activity.getWindow().getDecorView();
        idleUntil(() -> "长沙市示例妇幼保健院".equals(text(screen, R.id.et_hospital_full_name)));
        // An admin sees "保存" here, where a member later sees "退出当前医院".
        assertEquals("保存", text(screen, R.id.btn_submission_and_trial));
        activity.findViewById(R.id.ll_nature_of_hospital).performClick();
        choose(0);
        activity.findViewById(R.id.ll_contact_position).performClick();
        choose(0);
        View root = activity.findViewById(R.id.activity_rootview);
        // The rank is clicked again until the grades arrive and the picker shows its confirm
        // button.
        idleUntil(() -> activity.findViewById(R.id.ll_hospital_rank).performClick() && shows(root, "确定")); // the grades are in
        ReportTest.wheel(root, 0, 1); // 二级
        ReportTest.confirm(root);
        type(screen, R.id.et_bods, "500");
        type(screen, R.id.et_contact_cell_phone, "13820000101");
        activity.findViewById(R.id.btn_submission_and_trial).performClick();
        // Submitting without a badge photo is refused with a toast.
        assertEquals("请上传工牌照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(activity, R.id.image_work_photo);
        idleUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        activity.findViewById(R.id.btn_submission_and_trial).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_canel) != null); // 申请已提交
        JSONObject company = call("company/getCompanyInfoById", new JSONObject().put("id", me().getLong("comId"))).getJSONObject("data");
        // The server now holds the beds, type, contact job, grade and photo the form sent.
        assertEquals(500, company.getInt("openBeds"));
        assertEquals(text(screen, R.id.tv_nature_of_hospital), company.getString("comTypeName"));
        assertEquals("感控科主任", company.getString("contactJobName"));
        assertEquals("二级甲等", company.getString("gradeName"));
        assertFalse(company.getString("avatar").isEmpty());
    }

    @Test
    public void memberLeavesHospital() throws Exception {
        // The admin creates a hospital, a second phone joins it, and the admin approves the member
        // with authStatus 1. The token is then switched back to the member.
        JSONObject admin = admin("13820000102", "长沙市示例中医医院");
        long comId = me().getLong("comId");
        JSONObject member = signIn("13820000103");
        call("company/joinToCompany", new JSONObject().put("id", comId));
        use(admin);
        call("user/authUser", new JSONObject().put("userId", member.getJSONObject("data").getLong("id")).put("authStatus", 1));
        use(member);

        EstablishingHospitalActivity activity = open(EstablishingHospitalActivity.class, null);
        View screen = activity.getWindow().getDecorView();
        idleUntil(() -> "退出当前医院".equals(text(screen, R.id.btn_submission_and_trial)));
        // For a member the hospital name field is read-only and the button leaves the hospital.
        assertFalse(activity.findViewById(R.id.et_hospital_full_name).isEnabled());
        activity.findViewById(R.id.btn_submission_and_trial).performClick();
        assertTrue(click(dialog(), "退出"));
        assertEquals(HospitalQuiryActivity.class.getName(), next(activity));
        // optInt answers 0 when comId is missing, so this holds whether leaving clears or removes
        // it.
        assertEquals(0, me().optInt("comId"));
    }

    private static String item(ListView list, int position) {
        // The rows of the form list are HospitalVo items; text is the value shown in the row.
        return ((HospitalVo) list.getItemAtPosition(position)).text;
    }
}
