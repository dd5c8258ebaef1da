/*
 * Searches the members of a group passed as a GroupInfo in the "data" extra and acts on a tapped
 * member in one of three ways. If a non-empty "delMembers" list was passed, the tapped member is
 * returned as the result. Otherwise, if "isXin" is set, group ownership is transferred to that
 * member. Otherwise a chat or profile opens, depending on the group's GkType. Typed text is fed to
 * the adapter's filter, and the adapter's callback switches between the result list and a "not
 * found" message.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.tencent.im.inter.GroupFilterListener;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.TxErrConstants;

import java.util.ArrayList;
import java.util.List;

public class SeacherGroupActivity extends BaseActivity {

    SearchView mSearchView;
    LinearLayout empty;
    TextView textView;
    private ListView listView;
    /**
     * Members passed in as "delMembers". When it is non-empty, a tap picks and returns a member.
     */
    private List<GroupMemberInfo> memberInfoList;

    private List<GroupMemberInfo> list = new ArrayList<>();

    private List<GroupMemberInfo> gList = new ArrayList<>();

    private SearchGroupAdapter adapter = null;
    private GroupInfo mGroupInfo;
    /**
     * Set from the "isXin" extra. It selects ownership transfer when no member list was passed.
     */
    boolean isXin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the friend search layout.
        setContentView(R.layout.search_friend_activity);
        setViews();
        setData();
        setListeners();
    }

    private void setData() {
        initData();
        adapter = new SearchGroupAdapter(this, list, gList, mGroupInfo, new GroupFilterListener() {

            @Override
            public void getFilterData(List<GroupMemberInfo> list) {
                // The item click listener is attached again each time filter results arrive.
                setItemClick();
                if (ListUtils.isEmpty(list)) {
                    listView.setVisibility(View.GONE);
                    if (!AbStrUtil.isEmpty(mSearchView.getEtSearch())) {
                        empty.setVisibility(View.VISIBLE);
                        // A non-empty query with no matches shows a message that quotes the query.
                        textView.setText("群成员中没有“" + mSearchView.getEtSearch() + "”");
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else {
                    empty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    protected void setItemClick() {
        adapter.setOnItemClickListener(new SearchGroupAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, GroupMemberInfo info) {

                // The member list takes precedence over isXin, which in turn takes precedence over
                // opening details.
                if (!ListUtils.isEmpty(memberInfoList)) {
                    // contains relies on GroupMemberInfo's equals; a member already in the list
                    // shows a toast and nothing else happens.
                    if (memberInfoList.contains(info)) {
                        ToastUtils.showToast(SeacherGroupActivity.this, "已选择了该人员！");
                        return;
                    }
                    // The member is marked checked, returned under "data" with RESULT_OK, and the
                    // screen closes.
                    info.setChecked(true);
                    setResultData(info);
                } else if (isXin) {
                    showprocessdialog();
                    // Transfers ownership of this group to the tapped member's account. Both
                    // callbacks dismiss the progress dialog first.
                    V2TIMManager.getGroupManager().transferGroupOwner(mGroupInfo.getId(),
                            info.getAccount(), new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    dismissdialog();
                                    ToastUtil.toastShortMessage("转让成功！");
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    dismissdialog();
                                    // Error code 6014 goes to HttpUtils.onAuthentLoseEfficacy. Any
                                    // other code is shown using the message mapped to it in
                                    // TxErrConstants.
                                    if (code == 6014)
                                        HttpUtils.onAuthentLoseEfficacy(desc, MyAppliaction.getContext());
                                    else
                                        ToastUtil.toastShortMessage(TxErrConstants.txErrMsgMap.get(code));
                                }
                            });
                } else {
                    // GkType is turned into an int through AbStrUtil.getNotNullInt; 1 opens a
                    // one-to-one chat, and any other value opens the profile.
                    startDetail(AbStrUtil.getNotNullInt(mGroupInfo.getGkType()), info);
                }

            }
        });
    }

    private void setResultData(GroupMemberInfo info) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable("data", info);
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startDetail(int type, GroupMemberInfo info) {
        if (type == 1) {
            startChatActivity(info);
        } else {
            startProfileActivity(info);
        }
    }

    private void startChatActivity(GroupMemberInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getAccount());
        chatInfo.setChatName(info.getNickName());

        // The target is set by class name on an intent with the action "myAction", and the
        // ChatInfo carries the member's account and nickname.
        Intent intent = new Intent("myAction");
        intent.putExtra("chatInfo", chatInfo);
        intent.setClassName(this, "com.zenbevia.tencent.im.chat.ChatActivity");
        this.startActivity(intent);
    }

    private void startProfileActivity(GroupMemberInfo contact) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(contact.getAccount());

        // Unlike the chat path, the ChatInfo sent to the profile has no chat name set.
        Intent intent = new Intent("myAction");
        intent.putExtra("content", chatInfo);
        intent.setClassName(this, "com.zenbevia.tencent.im.contact.FriendProfileActivity");
        this.startActivity(intent);
    }

    private void initData() {
        // Extras and the "data" GroupInfo are required: both are dereferenced without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        mGroupInfo = (GroupInfo) bundle.getSerializable("data");
        if (bundle.getSerializable("delMembers") != null)
            memberInfoList = (List<GroupMemberInfo>) bundle.getSerializable("delMembers");
        isXin = getIntent().getBooleanExtra("isXin", false);
        // The member details of that group become the full list the adapter filters.
        gList = mGroupInfo.getMemberDetails();
    }

    private void setListeners() {
        setItemClick();
        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setViews() {
        mSearchView = (SearchView) findViewById(R.id.search_view);
        listView = (ListView) findViewById(R.id.auto_list);
        mSearchView.init(this);
        empty = findView(R.id.empty);
        textView = findView(R.id.tv);
    }
}
