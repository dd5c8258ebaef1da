/*
 * Searches a contact or group list handed in through the intent, filtering it as the user types
 * and showing matches, an empty message or a search history. It runs in one of two modes, chosen
 * by whether a "members" list is present in the extras. With members, rows toggle GroupMemberInfo
 * entries, a bottom bar shows the selected count, and the list is returned as the result on
 * confirm. Without members, tapping a row opens a group chat or a friend profile and records the
 * target in a database history capped at ten entries. onCreate must run setViews before setData,
 * because setData and initData use the views that setViews looks up.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.tencent.im.chat.ChatActivity;
import com.zenbevia.tencent.im.inter.FilterListener;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.FriendSearchCache;
import com.zenbevia.work.checklist.search.view.FriendHistoryView;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.ListAdapter;
import com.tencent.qcloud.tim.uikit.utils.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchListenrt so history entries can be opened through toSearch, and OnClickListener
 * for the history delete icon and the confirm button.
 */
public class SeacherFriendActivity extends BaseActivity implements FriendHistoryView.SearchListenrt, View.OnClickListener {

    SearchView mSearchView;
    LinearLayout empty;
    TextView textView;
    private ListView listView;
    private List<ContactItemBean> list = new ArrayList<>();

    /**
     * Replaced in initData by the "data" extra, so the adapter built afterwards in setData
     * receives the intent's list rather than this empty one.
     */
    private List<ContactItemBean> gList = new ArrayList<>();

    private SearchFriendAdapter adapter = null;
    FriendHistoryView historyView;
    List<FriendSearchCache> historyList;

    private TextView tvComit;
    private int groupType;
    private ListAdapter mMemberAdapter;
    /**
     * Shared with mMemberAdapter for the horizontal strip. It is filled by initSel and rebuilt by
     * setmMembersText.
     */
    private List<GroupMemberInfo> mSelMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friend_activity);
        // Views must be found first: initData sets the search hint and may show the history view,
        // and setData attaches the adapter to listView.
        setViews();
        setData();
        setListeners();
    }

    /**
     * initData runs first so groupType, gList and memberInfoList are set before the adapter and
     * its filter callback use them.
     */
    private void setData() {
        initData();
        adapter = new SearchFriendAdapter(this, list, gList, new FilterListener() {

            @Override
            public void getFilterData(List<ContactItemBean> list) {
                // The row listener is attached again on every filter result, in checkbox or click
                // mode depending on whether memberInfoList is set.
                setItemClick();
                if (ListUtils.isEmpty(list)) {
                    listView.setVisibility(View.GONE);
                    // No matches with a non-empty query shows the "not found" text quoting the
                    // query. No matches with an empty query falls back to the history view.
                    if (!AbStrUtil.isEmpty(mSearchView.getEtSearch())) {
                        empty.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                        if (groupType == 1) {
                            textView.setText("群组名称中没有“" + mSearchView.getEtSearch() + "”");
                        } else {
                            textView.setText("联系人中没有“" + mSearchView.getEtSearch() + "”");
                        }
                    } else {
                        // History is shown only in click mode. In member-selection mode, clearing
                        // the query just hides the list and the bottom bar.
                        if (memberInfoList == null)
                            setHistoryView();
                        empty.setVisibility(View.GONE);
                        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                    }
                } else {
                    empty.setVisibility(View.GONE);
                    historyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter.setList(list);
                    setmMembersText();
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Chooses between two listener kinds on the adapter: a checkbox listener that edits
     * memberInfoList in place, or an item click listener that opens chats or profiles.
     */
    protected void setItemClick() {
        if (memberInfoList != null) {
            adapter.setOnSelectChangedListener(new ContactListView.OnSelectChangedListener() {
                @Override
                public void onSelectChanged(ContactItemBean contactItemBean, boolean isChecked) {
                    if (isChecked) {
                        GroupMemberInfo temp = new GroupMemberInfo();
                        temp.setAccount(contactItemBean.getId());
                        temp.setNickName(contactItemBean.getNickname());
                        temp.setIconUrl(contactItemBean.getAvatarurl());
                        memberInfoList.add(temp);
                    } else {
                        // Walking backwards lets every entry with a matching account be removed
                        // without skipping the element that shifts into the freed index. With
                        // accounts [a, b, a], unchecking a leaves [b].
                        for (int i = memberInfoList.size() - 1; i >= 0; --i) {
                            if (memberInfoList.get(i).getAccount().equals(contactItemBean.getId())) {
                                memberInfoList.remove(i);
                            }
                        }
                    }
                    setmMembersText();
                }
            });
        } else {
            adapter.setOnItemClickListener(new ContactListView.OnItemClickListener() {

                @Override
                public void onItemClick(int position, ContactItemBean contact) {
                    if (contact.isGroup()) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);

                        // The display name prefers the remark, then the nickname, and falls back
                        // to the id when both are empty.
                        String chatName = contact.getId();
                        if (!TextUtils.isEmpty(contact.getRemark())) {
                            chatName = contact.getRemark();
                        } else if (!TextUtils.isEmpty(contact.getNickname())) {
                            chatName = contact.getNickname();
                        }
                        chatInfo.setChatName(chatName);
                        chatInfo.setId(contact.getId());
                        // Recorded before navigation so the history already holds this target if
                        // the user comes back.
                        setFriendSearchCache(chatInfo);

                        Intent intentc = new Intent(SeacherFriendActivity.this, ChatActivity.class);
                        intentc.putExtra("chatInfo", chatInfo);
                        intentc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentc);
                    } else {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_C2C);

                        String chatName = contact.getId();
                        if (!TextUtils.isEmpty(contact.getRemark())) {
                            chatName = contact.getRemark();
                        } else if (!TextUtils.isEmpty(contact.getNickname())) {
                            chatName = contact.getNickname();
                        }
                        chatInfo.setChatName(chatName);
                        chatInfo.setId(contact.getId());
                        setFriendSearchCache(chatInfo);

                        Intent intent = new Intent(SeacherFriendActivity.this, FriendProfileActivity.class);
                        // The profile screen receives the whole contact bean under "content",
                        // unlike the chat screen, which gets the ChatInfo.
                        intent.putExtra("content", contact);
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Rebuilds mSelMembers from entries whose isEdit flag is set and updates the bottom bar. With
     * three such entries the button reads "确定(3)", and with none the bar is hidden. It does
     * nothing in click mode.
     */
    public void setmMembersText() {
        if (memberInfoList == null)
            return;
        mSelMembers.clear();
        for (GroupMemberInfo member : memberInfoList) {
            if (member.isEdit())
                mSelMembers.add(member);
        }
        if (ListUtils.isEmpty(mSelMembers)) {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            tvComit.setText("确定(" + mSelMembers.size() + ")");
            mMemberAdapter.setList(mSelMembers);
        }
    }

    /**
     * Non-null only in member-selection mode, and every mode check in the activity tests this
     * field.
     */
    List<GroupMemberInfo> memberInfoList;

    private void initData() {
        // group_type 1 means group search, and any other value, including the default 0, means
        // contact search.
        groupType = getIntent().getIntExtra("group_type", 0);
        gList = (List<ContactItemBean>) getIntent().getExtras().getSerializable("data");
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("members") != null) {
            memberInfoList = (List<GroupMemberInfo>) getIntent().getExtras().getSerializable("members");
            // Members arrive pre-selected, so initSel marks them before the adapter is built.
            // History is only loaded in the other mode.
            initSel();
        } else {
            setHistoryView();
        }

        if (groupType == 1) {
            mSearchView.setEtSearchHint("按群组名称搜索");
        } else {
            mSearchView.setEtSearchHint("通过姓名或手机号搜索");
        }
    }

    /**
     * For each bean whose id matches a member account, the bean is marked selected. The member is
     * added to mSelMembers only when the bean is enabled.
     */
    private void initSel() {
        for (ContactItemBean bean : gList) {
            for (GroupMemberInfo info : memberInfoList) {
                if (bean.getId().equals(info.getAccount())) {
                    if (bean.isEnable()) {
                        mSelMembers.add(info);
                    }
                    bean.setEnable(bean.isEnable());
                    bean.setSelected(true);
                }
            }
        }
    }

    private void setListeners() {
        setItemClick();
        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a filter pass, and its result comes back through the
                // FilterListener set up in setData.
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The search bar's button is relabelled "取消" and finishes the activity. The horizontal list
     * shows mSelMembers through mMemberAdapter.
     */
    private void setViews() {
        mSearchView = (SearchView) findViewById(R.id.search_view);
        listView = (ListView) findViewById(R.id.auto_list);
        historyView = findView(R.id.history_view);
        empty = (LinearLayout) findViewById(R.id.empty);
        textView = (TextView) findViewById(R.id.tv);
        tvComit = findView(R.id.tv_comit);
        tvComit.setOnClickListener(this);

        mSearchView.setImgBackVisi(View.GONE);
        mSearchView.setBtnSearchText("取消");
        mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HorizontalListView lv = (HorizontalListView) findViewById(R.id.listView);
        mMemberAdapter = new ListAdapter(this, mSelMembers);
        lv.setAdapter(mMemberAdapter);
    }

    /**
     * Loads history rows whose type is 2 for group search and 1 otherwise. historyList always ends
     * up non-null when no DbException occurs, which setFriendSearchCache relies on.
     */
    public void setHistoryView() {
        try {
            Selector selector = Selector.from(FriendSearchCache.class).where("type", "=", groupType == 1 ? 2 : 1);
            if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(selector))) {
                historyList = DataBaseHelper.getDbUtilsInstance(this).findAll(selector);
                historyView.setVisibility(View.VISIBLE);
                historyView.setGridViewAdapter(historyList, this);
            } else {
                historyList = new ArrayList<>();
                historyView.setVisibility(View.GONE);
            }
            // The delete icon listener is set even when the view is hidden, so it is ready once
            // entries appear.
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a chat target to the front of the history unless its name is empty or its id is already
     * stored. The stored rows for the current type are then replaced with the in-memory list.
     */
    private void setFriendSearchCache(ChatInfo data) {
        boolean addable = !AbStrUtil.isEmpty(data.getChatName());
        if (addable) {
            for (FriendSearchCache cache : historyList) {
                // The id is converted to a string, so the match is by textual equality against the
                // stored user name.
                if (cache.getUserName().equals("" + data.getId())) {
                    addable = false;
                    break;
                }
            }
        }
        if (addable) {
            try {
                FriendSearchCache searchCache = new FriendSearchCache();
                searchCache.setOrigCnName(data.getChatName());
                searchCache.setUserName(data.getId());
                searchCache.setType(data.getType());
                // Dropping the oldest entry before the insert keeps the list at ten. With ten
                // entries, the last is removed and the new one goes to index 0, leaving ten.
                if (historyList.size() >= 10) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, searchCache);
                // All stored rows of this type are deleted and the full list is saved, so the
                // database order matches the in-memory order after each change.
                DataBaseHelper.getDbUtilsInstance(mcontext).delete(FriendSearchCache.class, WhereBuilder.b("type",
                        "=", groupType == 1 ? 2 : 1));
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toSearch(FriendSearchCache cache) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(cache.getType());
        chatInfo.setChatName(cache.getOrigCnName());
        chatInfo.setId(cache.getUserName());

        startChatActivity(chatInfo);
    }

    /**
     * C2C targets go to the friend profile with the ChatInfo under "content". Every other type
     * opens the chat screen directly.
     */
    private void startChatActivity(ChatInfo chatInfo) {
        if (chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            Intent intent = new Intent(SeacherFriendActivity.this, FriendProfileActivity.class);
            intent.putExtra("content", chatInfo);
            startActivity(intent);
        } else {
            Intent intentc = new Intent(SeacherFriendActivity.this, ChatActivity.class);
            intentc.putExtra("chatInfo", chatInfo);
            intentc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentc);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the history in memory and in the database for the current search type, then
            // hides the history view.
            case R.id.iv_delete:
                try {
                    historyList.clear();
                    DataBaseHelper.getDbUtilsInstance(mcontext).delete(FriendSearchCache.class, WhereBuilder.b("type",
                            "=", groupType == 1 ? 2 : 1));
                    historyView.setVisibility(View.GONE);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_comit:
                Intent comIntent = new Intent();
                Bundle extras = new Bundle();
                // Returns the whole memberInfoList, including entries added or removed through the
                // checkboxes, not only the isEdit subset shown in the bar.
                extras.putSerializable("members", (Serializable) memberInfoList);
                comIntent.putExtras(extras);
                setResult(RESULT_OK, comIntent);
                finish();
                break;
        }
    }
}
