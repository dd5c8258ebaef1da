/*
 * Two tests of how push messages are handled. The first takes the admin's first join-request
 * message from the server and turns it into a push payload. The payload carries msgDataJson both
 * inside customContentString and directly under extra. That payload goes to
 * MyPushIntentService.onMessage, which should post a notification, and then to the click handler
 * registered on PushAgent, which should start the main screen and the review. The second test
 * checks that doJump gives up on a push with no extra data.
 */
package com.zenbevia.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.MyNotificationClickHandler;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.services.MyPushIntentService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class PushTest extends AppTest {

    /** The join request reaches the admin as a push; it shows a notification and its click opens the review. */
    @Test
    public void joinRequestPushOpensReview() throws Exception {
        // Element 1 of the returned array is the applicant, which the review screen must receive
        // as its "data" extra.
        String applicant = MessageTest.adminWithApplicant("13880000201", "13880000202")[1];
        JSONObject msg = MainBizImpl.getInstance().sendSyncRequest("message/getMessageList",
                new JSONObject().put("msgType", "1").put("page", 1)).optJSONArray("data").getJSONObject(0);
        // The message data is carried as a JSON string, not as a nested object.
        JSONObject custom = new JSONObject().put("msgDataJson", msg.getJSONObject("msgData").toString());
        JSONObject push = new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new JSONObject().put("title", msg.optString("msgTitle")).put("text", msg.optString("msgInfo"))
                        .put("after_open", "go_app"))
                .put("extra", new JSONObject().put("customContentString", custom.toString())
                        .put("msgDataJson", custom.getString("msgDataJson")));
        Application app = RuntimeEnvironment.getApplication();

        // delivered to the app's message service: a notification with the message
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class).create().get();
        // The service reads the whole payload from the "ss" extra as a string.
        service.onMessage(service, new Intent().putExtra("ss", push.toString()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted must carry the message title.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(msg.optString("msgTitle"), shadowOf(n).getContentTitle().toString());

        // the click goes to the handler PushHelper registered: main screen, then the applicant's review
        PushAgent agent = PushAgent.getInstance(app);
        // Confirms the registered handler's type before calling it directly.
        assertTrue(agent.getNotificationClickHandler() instanceof MyNotificationClickHandler);
        agent.getNotificationClickHandler().handleMessage(app, new UMessage(push));
        ShadowApplication sa = shadowOf(app);
        java.util.Map<String, Intent> started = new java.util.HashMap<>();
        // Each pass drains every started activity into a map keyed by class name, where a later
        // start of the same class replaces the earlier one; waiting ends once two different
        // classes have started.
        idleUntil(() -> {
            for (Intent i; (i = sa.getNextStartedActivity()) != null; ) started.put(i.getComponent().getClassName(), i);
            return started.size() == 2;
        });
        assertTrue(started.containsKey(MainActivity.class.getName()));
        Intent review = started.get(AuthorInformationActivity.class.getName());
        assertEquals(applicant, review.getStringExtra("data"));
    }

    /** A push without the message data opens nothing (the click handler gives up). */
    @Test
    public void pushWithoutMessageDataOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UMessage bare = new UMessage(new JSONObject().put("msg_id", "m2").put("display_type", "notification")
                .put("body", new JSONObject().put("title", "t").put("after_open", "go_app")));
        // doJump returns false when the push has no extra data.
        assertFalse(MyNotificationClickHandler.doJump(app, bare));
        // Runs the main looper's pending tasks, so that a posted start would show up before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
