/*
 * Tests profile editing and admin review through the account screens. A member edits his own
 * profile and lands on MainActivity, and a member under review changes his name and resubmits. An
 * admin approves one member, and refuses two members in turn, each with his own reason. The admin
 * is created first, and use(admin) is called after the members are created and before any admin
 * screen opens. Each outcome is checked by reading the user record with me() or user(id), not from
 * the screen. Screens that load a member are waited on until their bottom bar is visible, and only
 * then are buttons tapped.
 */
package com.zenbevia.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A member edits his profile; the admin reviews a member's information and managed units. */
public class MemberTest extends HospitalCase {

    @Test
    public void editOwnProfile() throws Exception {
        member("13820000201", 3); // 兼职感控人员: his managed unit is named, so 提交 needs no new choice
        PerfectInformationActivity activity = open(PerfectInformationActivity.class, null);
        View screen = activity.getWindow().getDecorView();
        // The form opens filled from the stored profile, with the unit shown as ward-department.
        assertEquals("王医生", text(screen, R.id.et_name));
        assertEquals("内科一病区-内科", text(screen, R.id.tv_for_depet));
        type(screen, R.id.et_name, "王主任");
        type(screen, R.id.et_nickname, "老王");
        activity.findViewById(R.id.ll_sex).performClick();
        // The sex row opens a choice dialog. Picking 女 must store sex as "1", as checked below.
        assertTrue(click(dialog(), "女"));
        activity.findViewById(R.id.accept_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        JSONObject me = me();
        assertEquals("王主任", me.getString("cnName"));
        assertEquals("老王", me.getString("nickName"));
        assertEquals("1", me.getString("sex"));
        // wardId is unchanged after saving, which shows that saving without a new unit choice
        // keeps the unit set when the member was created.
        assertEquals(2002, me.getInt("wardId"));
    }

    @Test
    public void changeProfileWaitingForReview() throws Exception {
        member("13820000202", 1);
        AuthorInformationActivity activity = open(AuthorInformationActivity.class, null);
        View screen = activity.getWindow().getDecorView();
        idleUntil(() -> activity.findViewById(R.id.bootomView).getVisibility() == View.VISIBLE);
        // For a member waiting for review, the refuse_btn slot is labelled 提交, so that same button
        // submits the changed profile.
        assertEquals("提交", text(screen, R.id.refuse_btn));
        type(screen, R.id.et_name, "王小明");
        activity.findViewById(R.id.refuse_btn).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("王小明", me().getString("cnName"));
        // After resubmitting, isAuth is 2. This is the same value the refuse test finds before any
        // refusal.
        assertEquals(2, me().getInt("isAuth"));
    }

    @Test
    public void adminApprovesMember() throws Exception {
        JSONObject admin = admin("13820000301", "长沙市示例第三医院");
        // comId is read while the admin is the current user, so the members created next join the
        // admin's hospital.
        long comId = me().getLong("comId");
        long[] unit = addWard("儿科", "儿科一病区");
        addWard("眼科", "眼科病区");
        // unit[0] is the department id, which addUnitAndTieItToDepartment also treats it as, and
        // unit[1] is the ward id. The member's id is taken from the data object of the response.
        long memberId = member("13820000302", comId, unit[0], unit[1], 3).getJSONObject("data").getLong("id");
        use(admin);

        // The account package's AuthorInformationActivity is the review screen. It is named in
        // full because the setting package has a class with the same name, and it takes the member
        // id as a string extra named "data".
        com.zenbevia.acaide.account.AuthorInformationActivity activity = open(
                com.zenbevia.acaide.account.AuthorInformationActivity.class, new Intent().putExtra("data", "" + memberId));
        idleUntil(() -> activity.findViewById(R.id.bootomView).getVisibility() == View.VISIBLE);
        assertEquals("王医生", text(activity.getWindow().getDecorView(), R.id.et_name));
        assertEquals("儿科一病区-儿科", text(activity.getWindow().getDecorView(), R.id.tv_for_depet));
        activity.findViewById(R.id.tv_for_depet).performClick(); // his managed units
        View units = open(ForDeptActivity.class, shadowOf(activity).getNextStartedActivity()).findViewById(R.id.list);
        idleUntil(() -> shows(units, "儿科一病区"));
        // 眼科 was added to the hospital but not to this member, so it must not appear among his
        // managed units.
        assertFalse(shows(units, "眼科"));

        activity.findViewById(R.id.accept_btn).performClick();
        // Approving asks for confirmation before anything is sent.
        assertTrue(click(dialog(), "确认"));
        idleUntil(activity::isFinishing);
        // Approval sets isAuth to 1. Refusal, checked in the next test, sets it to 3.
        assertEquals(1, user(memberId).getInt("isAuth"));
    }

    @Test
    public void adminRefusesTwoMembersInTurn() throws Exception {
        JSONObject admin = admin("13820000303", "长沙市示例第四医院");
        long comId = me().getLong("comId");
        long[] unit = addWard("儿科", "儿科一病区");
        long first = member("13820000304", comId, unit[0], unit[1], 1).getJSONObject("data").getLong("id");
        long second = member("13820000305", comId, unit[0], unit[1], 1).getJSONObject("data").getLong("id");
        use(admin);

        View editor = refuse(first);
        editor.findViewById(R.id.tv_editor_ok).performClick();
        // An empty reason is rejected with this toast, and the member stays at isAuth 2.
        assertEquals("请输入审核意见!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, user(first).getInt("isAuth"));
        type(editor, R.id.et_editor, "工牌照片不清楚");
        editor.findViewById(R.id.tv_editor_ok).performClick();
        // optInt is used so that a missing field counts as 0 during the wait instead of throwing.
        idleUntil(() -> user(first).optInt("isAuth") == 3);
        editor = refuse(second); // the next screen refuses its own member, with its own reason
        type(editor, R.id.et_editor, "单元填写有误");
        editor.findViewById(R.id.tv_editor_ok).performClick();
        idleUntil(() -> user(second).optInt("isAuth") == 3);
        // Both reasons are checked, which shows that the second refusal did not overwrite the
        // first member's reason.
        assertEquals("单元填写有误", user(second).getString("reason"));
        assertEquals("工牌照片不清楚", user(first).getString("reason"));
    }

    /** Opens the member's information as the admin and taps 拒绝; answers the reason dialog. */
    private static View refuse(long memberId) {
        // The member id is passed as a string extra named "data", as on the review screen.
        AuthorInformationActivity activity = open(AuthorInformationActivity.class, new Intent().putExtra("data", "" + memberId));
        idleUntil(() -> activity.findViewById(R.id.bootomView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.refuse_btn).performClick();
        // Returns the reason editor that the refuse button opened. The caller types into it and
        // confirms.
        return dialog();
    }
}
