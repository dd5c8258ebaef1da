/*
 * Robolectric tests of IM contact flows. They cover finding a colleague by phone and sending a
 * message that is still there when the chat reopens, and searching a group's members. They also
 * cover searching a friend and reaching chat through the profile, and the contact picker's recent
 * chats. Tests that sign in use their own phone numbers. addFriend is the shared helper: it adds a
 * friend through the V2TIM friendship manager and turns the friend list into ContactItemBean
 * objects, which the search activity reads from its data extra.
 */
package com.zenbevia.tencent.im;

import static com.zenbevia.work.report.ReportTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.gk.AppTest;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.tencent.im.chat.ChatActivity;
import com.zenbevia.tencent.im.contact.FriendProfileActivity;
import com.zenbevia.tencent.im.contact.SeacherContactActivity;
import com.zenbevia.tencent.im.contact.SeacherFriendActivity;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactMainLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Search a colleague by phone number and chat with them; search a friend, a group's members; the contact picker. */
public class ContactChatTest extends AppTest {

    @Test
    public void findColleagueAndChat() throws Exception {
        signIn("13806000071");
        // The first user's display name is set here because the later search row must show it.
        MainBizImpl.getInstance().sendSyncRequest("user/updateUserInfo", new JSONObject().put("cnName", "王晓燕"));
        signIn("13806000072");
        SeacherContactActivity search = Robolectric.buildActivity(SeacherContactActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("13806000071");
        // The search runs after a typing pause, so the main looper is advanced one second to let
        // it fire.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // typing pause
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.auto_list)).getRefreshableView();
        // Two rows: a header and the colleague, so the colleague is at index 1.
        idleUntil(() -> count(found) == 2);   // 院内联系人, the colleague
        assertEquals("王晓燕", text(item(found, 1), R.id.tv_name));
        item(found, 1).performClick();
        // peek waits without consuming, so the get below still returns the started chat.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) c.findViewById(R.id.et_input)).setText("明天一起查房");
        c.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> ((ListView) c.findViewById(R.id.message_list)).getCount() == 1);
        // A second ChatActivity built from the same intent must show the one sent message again.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();   // the conversation is kept
        ListView history = again.findViewById(R.id.message_list);
        idleUntil(() -> history.getCount() == 1);
        assertEquals("明天一起查房", text(item(history, 0), R.id.tv_right));
    }

    @Test
    public void searchGroupMembers() {
        // a hospital group as the IM service describes it
        com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo group = new com.google.gson.Gson().fromJson("{\"owner\":\"13806000073\","
                + "\"gkType\":\"1\",\"memberDetails\":[{\"account\":\"13806000073\",\"nickName\":\"张丽\"},{\"account\":\"13806000074\",\"nickName\":\"李强\"}]}",
                com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo.class);
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("data", group);
        com.zenbevia.tencent.im.contact.SeacherGroupActivity s = Robolectric.buildActivity(com.zenbevia.tencent.im.contact.SeacherGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.zenbevia.tencent.im.contact.SeacherGroupActivity.class).putExtras(b)).setup().get();
        EditText et = s.findViewById(R.id.et_search);
        et.setText("王");
        // No member's name contains "王", so the empty-result text appears.
        idleUntil(() -> "群成员中没有“王”".equals(text(s.getWindow().getDecorView(), R.id.tv)));
        et.setText("李");
        ListView members = s.findViewById(R.id.auto_list);
        idleUntil(() -> members.getCount() == 1);
        item(members, 0).performClick();   // chat with him
        Intent chat = shadowOf(s).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat targets the matched member's account.
        assertEquals("13806000074", ((com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    /** The user adds a friend (IM, the stand-in allows any); answers the friend list as the contact page hands it on. */
    static ArrayList<ContactItemBean> addFriend(String id, String remark) {
        V2TIMFriendAddApplication add = new V2TIMFriendAddApplication(id);
        add.setFriendRemark(remark);
        ArrayList<ContactItemBean> friends = new ArrayList<>();
        V2TIMManager.getFriendshipManager().addFriend(add, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            public void onSuccess(V2TIMFriendOperationResult r) {
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    public void onSuccess(List<V2TIMFriendInfo> list) {
                        for (V2TIMFriendInfo f : list) friends.add(new ContactItemBean().covertTIMFriend(f));
                    }
                    public void onError(int code, String desc) {
                    }
                });
            }
            public void onError(int code, String desc) {
            }
        });
        return friends;
    }

    @Test
    public void searchFriendAndChat() throws Exception {
        signIn("13800340001");
        // The friend list travels in the "data" extra that the search screen filters.
        Intent in = new Intent().putExtra("data", addFriend("13800340002", "李护士长"));
        SeacherFriendActivity search = Robolectric.buildActivity(SeacherFriendActivity.class, in).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("护士");
        ListView found = search.findViewById(R.id.auto_list);
        // "护士" matches the friend's remark, not the id.
        idleUntil(() -> found.getVisibility() == View.VISIBLE && count(found) == 1);
        View row = item(found, 0);
        assertEquals("李护士长", text(row, R.id.tvCity));
        row.performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        FriendProfileActivity p = Robolectric.buildActivity(FriendProfileActivity.class, profile).setup().get();
        p.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(p).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800340002", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        // the contact is in the contacts' search history, not in the groups'
        assertEquals(View.VISIBLE, Robolectric.buildActivity(SeacherFriendActivity.class, new Intent(in)).setup().get().findViewById(R.id.history_view).getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(SeacherFriendActivity.class, new Intent(in).putExtra("group_type", 1)).setup().get()
                .findViewById(R.id.history_view).getVisibility());
    }

    @Test
    public void contactPickerListsChattedFriend() throws Exception {
        signIn("13800340003");
        // The returned list is not needed; the friendship makes the picker show the remark as the
        // chat's title.
        addFriend("13800340004", "赵医生");
        ChatInfo info = new ChatInfo();
        info.setId("13800340004");
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", info)).setup().get();
        ((EditText) c.findViewById(R.id.et_input)).setText("请发一下名单");
        c.findViewById(R.id.btn_send).performClick();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactMainLayout picker = new ContactMainLayout(host);
        host.setContentView(picker);
        // An empty list with 0 makes the picker show its recent-chat section.
        picker.initDefault(new ArrayList<>(), 0);   // 选择联系人: the recent chats under 常用联系人
        RecyclerView chats = picker.findViewById(R.id.contact_list);
        idleUntil(() -> chats.getChildCount() > 0);
        // The newest conversation is first, titled with the friend's remark.
        assertEquals("赵医生", text(chats.getChildAt(0), R.id.conversation_title));   // the latest chat first
    }
}
