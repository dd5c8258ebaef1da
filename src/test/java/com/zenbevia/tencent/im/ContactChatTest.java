package com.zenbevia.tencent.im;

import static com.zenbevia.work.report.ReportTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.tencent.im.chat.ChatActivity;
import com.zenbevia.tencent.im.contact.SeacherContactActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J63: search a colleague by phone number and chat with them. */
public class ContactChatTest extends AppTest {

    @Test
    public void findColleagueAndChat() throws Exception {
        signIn("13806000071");
        MainBizImpl.getInstance().sendSyncRequest("user/updateUserInfo", new JSONObject().put("cnName", "王晓燕"));
        signIn("13806000072");
        SeacherContactActivity search = Robolectric.buildActivity(SeacherContactActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("13806000071");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // typing pause
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.auto_list)).getRefreshableView();
        idleUntil(() -> count(found) == 2);   // 院内联系人, the colleague
        assertEquals("王晓燕", text(item(found, 1), R.id.tv_name));
        item(found, 1).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) c.findViewById(R.id.et_input)).setText("明天一起查房");
        c.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> ((ListView) c.findViewById(R.id.message_list)).getCount() == 1);
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();   // the conversation is kept
        ListView history = again.findViewById(R.id.message_list);
        idleUntil(() -> history.getCount() == 1);
        assertEquals("明天一起查房", text(item(history, 0), R.id.tv_right));
    }
}
