package com.zenbevia.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.acaide.message.MessageMainActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.acaide.message.TaskReminderListActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.handwash.HandHygieneActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test signs in its own phone numbers, so one test's hospitals, join requests and unread
 * counts never appear in another's lists or counts.
 */
public class MessageTest extends AppTest {

    /** Keeps the login of the given answer, as the app does, with the user as the server now holds him. */
    static void useLogin(String token) throws Exception {
        new Tools(RuntimeEnvironment.getApplication()).putValue("token", token);
        // The token is stored first, then the user info is fetched and saved. The saved user is
        // the one the server returns now, not the one cached at sign-in.
        UserUtis.saveUserInfo(MainBizImpl.getInstance().sendSyncRequest("user/getUserInfo", new JSONObject()).optJSONObject("data"));
    }

    /** The admin creates a hospital, a colleague asks to join it; returns the admin's token, the colleague's id. */
    static String[] adminWithApplicant(String admin, String applicant) throws Exception {
        MainBizImpl biz = MainBizImpl.getInstance();
        String adminToken = signIn(admin).optString("token");
        // The hospital name carries the admin's number, e.g. "医院13880000101", so every admin gets
        // a hospital of his own.
        long comId = biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("comName", "医院" + admin)
                .put("checkExist", 0)).optJSONObject("data").optLong("id");
        // From here the applicant is signed in, so the join request by id below goes out as him.
        String userId = signIn(applicant).optJSONObject("data").optString("id");
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", comId));
        // The applicant signed in last, so the admin's login is put back before the tests act as
        // the admin.
        useLogin(adminToken);
        // Index 0 is the admin's token and index 1 is the applicant's user id.
        return new String[]{adminToken, userId};
    }

    /** The admin sees the join request among the personnel messages and opens the applicant's review. */
    @Test
    public void adminSeesJoinRequest() throws Exception {
        String applicant = adminWithApplicant("13880000101", "13880000102")[1];
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        ListView types = main.findViewById(R.id.lv_message_type);
        // Row 1 of the type list holds the personnel messages (messageType "1", asserted below).
        // The wait ends once its badge shows the single join request as unread.
        idleUntil(() -> "1".equals(((TextView) types.getAdapter().getView(1, null, types).findViewById(R.id.tv_unread)).getText().toString()));
        types.performItemClick(null, 1, 1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals("1", list.getStringExtra("messageType"));

        MessageListActivity l = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        ListView lv = l.listView.getRefreshableView();
        // The adapter count includes the header views. The first message therefore sits at
        // position getHeaderViewsCount(), not at 0.
        idleUntil(() -> lv.getAdapter().getCount() > 1 + lv.getHeaderViewsCount());
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        row.findViewById(R.id.ll_main).performClick();
        // The review opens only after the click has been handled, so the test waits before taking
        // the intent.
        idleUntil(() -> shadowOf(l).peekNextStartedActivity() != null);
        Intent review = shadowOf(l).getNextStartedActivity();
        assertEquals(AuthorInformationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(applicant, review.getStringExtra("data"));
    }

    /** The review list (待审核) holds the applicant; a tap opens his authentication. */
    @Test
    public void reviewListHoldsApplicant() throws Exception {
        String applicant = adminWithApplicant("13880000103", "13880000104")[1];
        PersonnelReviewedActivity r = Robolectric.buildActivity(PersonnelReviewedActivity.class).setup().get();
        ListView lv = r.listView.getRefreshableView();
        // Besides the header and footer views there is exactly one row: the one applicant of this
        // hospital.
        idleUntil(() -> lv.getAdapter().getCount() == 1 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        int pos = lv.getHeaderViewsCount();
        View row = lv.getAdapter().getView(pos, null, lv);
        assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // The row is clicked at its header-shifted position, the same position it was built from.
        lv.performItemClick(row, pos, 0);
        assertEquals(applicant, shadowOf(r).getNextStartedActivity().getStringExtra("data"));
    }

    /**
     * Gives the server's unread count for a message type. optInt gives 0 when "data" is missing.
     */
    static int unread(String type) throws Exception {
        return MainBizImpl.getInstance().sendSyncRequest("message/getUnReadCount", new JSONObject().put("msgType", type)).optInt("data");
    }

    /** 忽略 on the personnel messages, confirmed, marks them all read on the server. */
    @Test
    public void ignoreAllMarksRead() throws Exception {
        adminWithApplicant("13880000105", "13880000106");
        // The single join request is the only unread personnel message.
        assertEquals(1, unread("1"));
        MessageListActivity l = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra("messageType", "1")).setup().get();
        idleUntil(() -> !l.dataBeanList.isEmpty());
        l.findViewById(R.id.tv_overlook).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_query).performClick();
        // The count is read only after the confirm dialog has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, unread("1"));
    }

    /** A task reminder (一键提醒 of a task item) opens from the task messages as the reminder list, which shows it. */
    @Test
    public void taskReminderList() throws Exception {
        signIn("13800330001");
        MainBizImpl biz = MainBizImpl.getInstance();
        biz.sendSyncRequest("user/addToTastCompany", new JSONObject().put("postId", 3)); // demo hospital; its 手术室 no other test uses
        // Department 3003 and ward 3004 of the demo hospital. Ward 3004 is the one the reminder
        // below is sent to.
        biz.sendSyncRequest("user/updateUserInfo", new JSONObject().put("deptId", 3003).put("wardId", 3004));
        // Sends the reminder for item 7000012 of task 700001 to ward 3004, the user's ward.
        biz.sendSyncRequest("taskV2/sendNotifyMsgByParam", new JSONObject().put("taskId", 700001).put("taskToolId", 7000012).put("wardIds", "3004"));
        // messageType "4" lists the task messages.
        MessageListActivity l = Robolectric.buildActivity(MessageListActivity.class, new Intent().putExtra("messageType", "4")).setup().get();
        ListView lv = l.listView.getRefreshableView();
        idleUntil(() -> !l.dataBeanList.isEmpty());
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.ll_main).performClick();
        idleUntil(() -> shadowOf(l).peekNextStartedActivity() != null);
        TaskReminderListActivity t = Robolectric.buildActivity(TaskReminderListActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        ListView rl = t.listView.getRefreshableView();
        idleUntil(() -> rl.getAdapter().getCount() > rl.getHeaderViewsCount() + rl.getFooterViewsCount());
        View row = rl.getAdapter().getView(rl.getHeaderViewsCount(), null, rl);
        // The title must match character for character, including the Chinese quotation marks.
        assertEquals("请尽快完成任务“本月病区手卫生与环境专项检查”的WHO手卫生依从性观察", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.ll_main).performClick(); // 手卫生 reminder: to the observation
        assertEquals(HandHygieneActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }
}
