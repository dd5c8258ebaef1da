package com.zenbevia.hospital;

import static com.zenbevia.hospital.Hospitals.click;
import static com.zenbevia.hospital.Hospitals.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: the admin looks at a member's information and managed units, approves or refuses his authentication. */
public class ReviewTest extends AppTest {

    @Test
    public void adminApprovesMember() throws Exception {
        JSONObject admin = Hospitals.admin("13820000301", "长沙市示例第三医院");
        long comId = Hospitals.me().getLong("comId");
        long[] unit = Hospitals.addWard("儿科", "儿科一病区");
        Hospitals.addWard("眼科", "眼科病区");
        long memberId = Hospitals.member("13820000302", comId, unit[0], unit[1], 3).getJSONObject("data").getLong("id");
        Hospitals.use(admin);

        Intent start = new Intent().putExtra("data", String.valueOf(memberId));
        AuthorInformationActivity activity = Robolectric.buildActivity(AuthorInformationActivity.class, start).setup().get();
        idleUntil(() -> activity.findViewById(R.id.bootomView).getVisibility() == View.VISIBLE);
        assertEquals("王医生", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        // his managed units
        activity.findViewById(R.id.tv_for_depet).performClick();
        Intent units = shadowOf(activity).getNextStartedActivity();
        ForDeptActivity forDept = Robolectric.buildActivity(ForDeptActivity.class, units).setup().get();
        View list = forDept.findViewById(R.id.list);
        idleUntil(() -> shows(list, "儿科一病区"));
        assertTrue(!shows(list, "眼科"));

        activity.findViewById(R.id.accept_btn).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, user(memberId).getInt("isAuth"));
    }

    @Test
    public void adminRefusesTwoMembersInTurn() throws Exception {
        JSONObject admin = Hospitals.admin("13820000303", "长沙市示例第四医院");
        long comId = Hospitals.me().getLong("comId");
        long[] unit = Hospitals.addWard("儿科", "儿科一病区");
        long first = Hospitals.member("13820000304", comId, unit[0], unit[1], 1).getJSONObject("data").getLong("id");
        long second = Hospitals.member("13820000305", comId, unit[0], unit[1], 1).getJSONObject("data").getLong("id");
        Hospitals.use(admin);

        View editor = refuse(first);
        editor.findViewById(R.id.tv_editor_ok).performClick();
        assertEquals("请输入审核意见!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, user(first).getInt("isAuth"));
        ((EditText) editor.findViewById(R.id.et_editor)).setText("工牌照片不清楚");
        editor.findViewById(R.id.tv_editor_ok).performClick();
        idleUntil(() -> user(first).optInt("isAuth") == 3);
        // the next member's screen refuses that member, with its own reason
        editor = refuse(second);
        ((EditText) editor.findViewById(R.id.et_editor)).setText("单元填写有误");
        editor.findViewById(R.id.tv_editor_ok).performClick();
        idleUntil(() -> user(second).optInt("isAuth") == 3);
        assertEquals("单元填写有误", user(second).getString("reason"));
        assertEquals("工牌照片不清楚", user(first).getString("reason"));
    }

    /** Opens the member's information as the admin and taps 拒绝; answers the reason dialog. */
    private static View refuse(long memberId) {
        Intent start = new Intent().putExtra("data", String.valueOf(memberId));
        com.zenbevia.acaide.main.setting.AuthorInformationActivity activity = Robolectric.buildActivity(
                com.zenbevia.acaide.main.setting.AuthorInformationActivity.class, start).setup().get();
        idleUntil(() -> activity.findViewById(R.id.bootomView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.refuse_btn).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static JSONObject user(long id) {
        try {
            return MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject().put("id", id)).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
