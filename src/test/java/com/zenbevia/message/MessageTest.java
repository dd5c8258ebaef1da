package com.zenbevia.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.main.MainScreenTest;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J25: messages tab, a message list, reading a message. */
public class MessageTest extends AppTest {

    /** An admin whose hospital a second user asked to join (message AUTH_001 to the admin); returns the joiner's id. */
    static long adminWithJoinRequest(String admin, String joiner) throws Exception {
        MainBizImpl biz = MainBizImpl.getInstance();
        Tools tools = new Tools(RuntimeEnvironment.getApplication());
        long joinerId = signIn(joiner).optJSONObject("data").optLong("id");
        String joinerToken = tools.getValue("token");
        MainScreenTest.hospitalUser(admin, "消息医院" + admin);
        String adminToken = tools.getValue("token");
        String comId = tools.getValue("hospital");
        tools.putValue("token", joinerToken);
        biz.sendSyncRequest("company/joinToCompany", new JSONObject().put("id", comId));
        tools.putValue("token", adminToken);
        return joinerId;
    }

    @Test
    public void readJoinRequest() throws Exception {
        long joiner = adminWithJoinRequest("13800190401", "13800190402");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_msg_one).performClick();
        idleUntil(() -> main.findViewById(R.id.lv_message_type) != null
                && MainScreenTest.texts(main.findViewById(R.id.lv_message_type)).contains("[1]"));
        ListView types = main.findViewById(R.id.lv_message_type);
        types.performItemClick(types.getChildAt(1), 1, 1);
        Intent toList = shadowOf(main).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, toList).setup().get();
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        rows.getChildAt(1).findViewById(R.id.ll_main).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AuthorInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(joiner), next.getStringExtra("data"));
        assertEquals(0, MainBizImpl.getInstance().sendSyncRequest("message/getUnReadCount",
                new JSONObject().put("msgType", "1")).optInt("data", -1));
    }

    @Test
    public void adminListsPendingUsers() throws Exception {
        adminWithJoinRequest("13800190403", "13800190404");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("messageType", "1");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, it).setup().get();
        list.findViewById(R.id.submit).performClick(); // 待审核
        Intent toReview = shadowOf(list).getNextStartedActivity();
        PersonnelReviewedActivity review = Robolectric.buildActivity(PersonnelReviewedActivity.class, toReview).setup().get();
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) review.findViewById(R.id.listView)).getRefreshableView();
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertTrue(MainScreenTest.texts(rows).contains("[待审核]"));
    }
}
