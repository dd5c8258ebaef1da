/*
 * Runs a contact search screen. Typed text is held back 800 ms and then sent as a paged server
 * search through ToolSeverUtils. Results fill dataBeanList under a "院内联系人" header, and on page 1
 * any IM friends that match the text are added at the end under a "好友联系人" header. The friend list
 * is loaded once at start from the Tencent IM friendship manager into contactList. Tapping a row
 * opens a one-to-one chat, or, when a "members" list was passed in, returns the picked person to
 * the caller. People chatted with are kept in a local history of up to 10 entries, shown while the
 * box is empty.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.tencent.im.chat.ChatActivity;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.vo.ContactSearchCache;
import com.zenbevia.work.checklist.search.view.ContactHistoryView;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.report.model.FriendChildren;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.DbException;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.TxErrConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SeacherContactActivity extends BasepulltorefreshActivity<FriendChildren> implements View.OnClickListener, ContactHistoryView.SearchListenrt {
    /**
     * IM friends built by assembleFriendListData; they are matched locally against each page-1
     * query and never sent to the server.
     */
    List<FriendChildren> contactList = new ArrayList<>();
    SearchView mSearchView;
    String editString;
    ContactSeacherAdapter autoAdapter;
    ToolSeverUtils utils;
    /**
     * Index in dataBeanList of the "好友联系人" header, or 0 when there is none. For example, page 1
     * with 10 server rows puts the header at 0, rows at 1–10 and the friend header at 11. Page 2's
     * 10 rows are then inserted at 11 and this becomes 21.
     */
    int friendPosition = 0;

    ContactHistoryView historyView;
    /**
     * Loaded from the ContactSearchCache table; newest entry first.
     */
    List<ContactSearchCache> historyList;
    TextView tv_moblie;
    /**
     * Usernames of people confirmed through FriendJoinActivity in onActivityResult.
     */
    List<String> selList;
    /**
     * People already chosen by the caller. When this is non-empty, tapping a row returns a
     * GroupMemberInfo result instead of opening a chat.
     */
    List<GroupMemberInfo> list;
    /**
     * When 1, initSel skips the local friend matching, so only server results are shown.
     */
    int gkType;

    @Override
    protected void initChildView() {
        isUpdate = false;
        selList = new ArrayList<>();
        // The members extra is read only when present; otherwise list stays null and
        // startChatActivity uses chat mode.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("members") != null)
            list = (List<GroupMemberInfo>) getIntent().getExtras().getSerializable("members");
        gkType = getIntent().getIntExtra("gkType", 0);
        dataBeanList = new ArrayList<>();
        utils = ToolSeverUtils.getInstace();
        mSearchView = (SearchView) findView(R.id.search_view);
        historyView = (ContactHistoryView) findView(R.id.history_view);
        mSearchView.setImgBackVisi(View.GONE);
        mSearchView.setBtnSearchText("取消");
        tv_moblie = (TextView) findView(R.id.tv_moblie);
        setEmpertyIv(R.drawable.search_checit);
        setEmperty("未搜索到相关联系人");
        // The result list stays hidden until setVisision sees non-empty text.
        listView.setVisibility(View.GONE);
        mSearchView.setEtSearchHint("按姓名和手机号码搜索");
        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping the pending runnable means only the last edit within 800 ms starts a
                // request, so fast typing sends one search rather than one per character.
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);

                }
                editString = s.toString();
                //文本框为空时恢复显示搜索历史
                if (AbStrUtil.isEmpty(editString)) {
                    // Cleared text shows the history at once instead of waiting for the delayed
                    // search.
                    setVisision(editString);
                }
                handler.postDelayed(delayRun, 800);

            }
        });
        mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        autoAdapter = new ContactSeacherAdapter(mcontext, dataBeanList);
        listView.setAdapter(autoAdapter);
        autoAdapter.setmOnClickListener(new ContactSeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final FriendChildren children) {
                // An isTxUser of 0 means the person must first go through callIM, which runs on a
                // pool thread because it returns its answer synchronously. The chat opens only
                // when callIM returns true; in both branches the progress dialog is dismissed.
                if (children.getIsTxUser() == 0) {
                    showprocessdialog();
                    ThreadPoolUtil.getInstant().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callIM(children)) {
                                dismissdialog();
                                startChatActivity(children);
                            } else {
                                dismissdialog();
                            }
                        }
                    });
                } else
                    startChatActivity(children);
            }
        });


        // The friend list arrives asynchronously, so a search made before it completes finds no
        // friends to match.
        initData();

        // History is shown by default; passing showHistory as true hides it.
        if (!getIntent().getBooleanExtra("showHistory", false)) {
            setHistoryView();
        } else {
            historyView.setVisibility(View.GONE);
        }

    }

    private MyHandler handler = new MyHandler(this);

    /**
     * Re-reads the text from the view rather than trusting the captured value, and resets to page
     * 1 so each new query starts a fresh result set.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            editString = mSearchView.getEtSearch();
            page = 1;
            getListData();

        }
    };

    /**
     * 缓存搜索过的用户
     *
     * @param userBean
     */
    private void setContactSearchCache(FriendChildren userBean) {
        // Adds a contact to the history only if the username is non-empty and not already cached,
        // so a repeat keeps its old position. The new entry goes to index 0. At 10 entries the
        // last one is removed first: 10 entries plus one new gives a remove at index 9 and an
        // insert at 0, still 10.
        boolean cache = false;
        if (historyList == null) {
            try {
                historyList = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(ContactSearchCache.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (historyList == null)
                historyList = new ArrayList<>();
        }
        if(!AbStrUtil.isEmpty(userBean.getUserName())){
            cache = true;
            for (ContactSearchCache cacheData : historyList) {
                if (cacheData.getUserName().equals(userBean.getUserName() + "")) {
                    cache = false;
                    break;
                }
            }
        }

        if (cache) {
            try {
                ContactSearchCache cacheData = new ContactSearchCache();
                cacheData.setUserName(userBean.getUserName());
                cacheData.setOrigCnName(userBean.getOrigCnName());
                if (historyList.size() >= 10) {

                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, cacheData);

                // The whole table is deleted and then rewritten from historyList, so stored order
                // always matches the in-memory order.
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(ContactSearchCache.class);
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans contactList and checks nickname first, then remark, then id. The first field that
     * contains the text is copied into the display field with the match wrapped in font markup.
     * For nickname "Li Ming" and query "Ming", cnName becomes "Li <font size='15px'
     * color='#26b4ff'>Ming</font>". Original values are saved into the Orig* fields only when
     * those are still empty.
     */
    private void setContactList(final String editString) {
        if (ListUtils.isEmpty(contactList)) {
            return;
        }
        boolean result = true;
        for (FriendChildren data : contactList) {
            // The third test uses getId while its branch highlights getUserName;
            // assembleFriendListData fills both from the IM user ID.
            if (data.getNickname().contains(editString) || data.getRemark().contains(editString) || AbStrUtil.getNotNullStr(data.getId()).contains(editString)) {
                if (data.getNickname().contains(editString)) {
                    if (AbStrUtil.isEmpty(data.getOrigCnName())) {
                        data.setOrigCnName(data.getCnName());
                    }
                    data.setCnName(data.getNickname().replace(editString, "<font size='15px' color='#26b4ff'>" + editString + "</font>"));
                } else if (data.getRemark().contains(editString)) {
                    if (AbStrUtil.isEmpty(data.getOrigRemark())) {
                        data.setOrigRemark(data.getRemark());
                    }
                    data.setCnName(data.getRemark().replace(editString, "<font size='15px' color='#26b4ff'>" + editString + "</font>"));
                } else {
                    if (AbStrUtil.isEmpty(data.getOrigMobile())) {
                        data.setOrigMobile(data.getUserName());
                    }
                    data.setMobile(data.getUserName().replace(editString, "<font size='15px' color='#26b4ff'>" + editString + "</font>"));
                }
                // The result flag makes the header go in once, before the first match only, and
                // records where it sits.
                if (result) {
                    FriendChildren deptEntity = new FriendChildren();
                    deptEntity.setCnName("好友联系人");
                    dataBeanList.add(deptEntity);
                    friendPosition = dataBeanList.size() - 1;
                    result = false;
                }
                dataBeanList.add(data);

            }
        }
    }

    /**
     * Shows the stored history grid when the table has rows, otherwise hides the view and starts
     * from an empty list. The delete icon is wired to this activity's onClick in both cases.
     */
    public void setHistoryView() {
        try {
            if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(ContactSearchCache.class))) {

                historyList = DataBaseHelper.getDbUtilsInstance(this).findAll(ContactSearchCache.class);
                historyView.setVisibility(View.VISIBLE);

                historyView.setGridViewAdapter(historyList, this);
            } else {
                historyList = new ArrayList<>();
                historyView.setVisibility(View.GONE);
            }
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the history and the result list take turns. Empty text shows the history (if any) and
     * hides results; any other text shows only the results.
     */
    public void setVisision(String text) {
        if (AbStrUtil.isEmpty(text)) {
            if (!ListUtils.isEmpty(historyList)) {
                historyView.setVisibility(View.VISIBLE);
                historyView.setGridViewAdapter(historyList, this);

            } else {
                historyView.setVisibility(View.GONE);
            }
            listView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSucesss(int request, JSONObject JSON_DATA) {
        super.onRequestSucesss(request, JSON_DATA);
        // Uses only the first element of the response. An enabled IM user (isTxUser 1) opens a
        // chat; anyone else goes to FriendJoinActivity with request code 110, which
        // onActivityResult handles.
        if (request == 275) {
            List<FriendChildren> children = GsonUtils.getList(JSON_DATA.optJSONArray("data").toString(), FriendChildren.class);
            if (!ListUtils.isEmpty(children)) {
                FriendChildren child = children.get(0);
                if (child.getIsTxUser() == 1) {//im账号已启用
                    startChatActivity(child);
                } else {
                    Intent intent = new Intent(SeacherContactActivity.this, FriendJoinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", child);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 110);

                }
            }
        }
    }

    @Override
    protected void getListData() {
        // Visibility is updated before the request, so the list shows while page data is loading.
        setVisision(editString);
        utils.callIMService(editString, page, GET_LSIT_DATA, this);
    }

    /**
     * Wraps the single username in a list and returns callIMService's boolean directly. The click
     * handler calls it on a pool thread.
     */
    public boolean callIM(FriendChildren children) {
        List<String> result = new ArrayList<>();
        result.add(children.getUserName());
        return utils.callIMService(result, 120, this);
    }

    private void startChatActivity(FriendChildren mFriendInfoList) {
        // A null or empty member list means chat mode: the contact is cached in history and a C2C
        // chat is opened. The chat is named by nickname, falling back to the username.
        if (ListUtils.isEmpty(list)) {
            setContactSearchCache(mFriendInfoList);
            ChatInfo info = new ChatInfo();
            info.setType(V2TIMConversation.V2TIM_C2C);
            info.setId(mFriendInfoList.getUserName());
            info.setChatName(!AbStrUtil.isEmpty(mFriendInfoList.getNickname()) ? mFriendInfoList.getNickname() : mFriendInfoList.getUserName());
            Intent intent = new Intent(MyAppliaction.getInstance(), ChatActivity.class);
            intent.putExtra("chatInfo", info);
            // The chat is started from the application context, which is not an Activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyAppliaction.getInstance().startActivity(intent);
        } else {
            GroupMemberInfo memberInfo = new GroupMemberInfo();
            memberInfo.setAccount(mFriendInfoList.getUserName());
            // The probe object holds only the account when indexOf runs; the other fields are
            // filled in only when the person is not already in the list.
            if (list.indexOf(memberInfo) >= 0) {
                ToastUtil.toastShortMessage("您已选择了该人员！");
            } else {
                // Null avatar, post and company values become strings via getNotNullStr before the
                // object is put in the result bundle.
                memberInfo.setNickName(!AbStrUtil.isEmpty(mFriendInfoList.getNickname()) ? mFriendInfoList.getNickname() : mFriendInfoList.getUserName());
                memberInfo.setIconUrl(AbStrUtil.getNotNullStr(mFriendInfoList.getAvatar()));
                memberInfo.setPostName(AbStrUtil.getNotNullStr(mFriendInfoList.getPostName()));
                memberInfo.setComName(AbStrUtil.getNotNullStr(mFriendInfoList.getComName()));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("group_info", memberInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.seacher_contact_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.auto_list;
    }

    @Override
    public BaseAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getEmpertyViewId() {
        return R.layout.layout_empty;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // The row index comes from FriendJoinActivity's result and defaults to 0. The row is
            // marked with isTxFriend 2, its username is recorded, and the adapter is refreshed.
            int position = data.getIntExtra("position", 0);
            FriendChildren childDrenBean = dataBeanList.get(position);
            childDrenBean.setIsTxFriend(2);
            selList.add(childDrenBean.getUserName());
            autoAdapter.setList(dataBeanList);
        }

    }

    /**
     * Because the pattern is "[0-9]*", an empty string also counts as numeric.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    protected void onGetDataSuc(JSONObject JSON_DATA) {
        // A page with 10 or more rows enables pull-up so the next page can be loaded; fewer rows
        // means the end was reached, so only pull-down remains.
        if (JSON_DATA.optJSONArray("data") != null && !AbStrUtil.isEmpty(JSON_DATA.optJSONArray("data").toString())) {
            List<FriendChildren> list = GsonUtils.getList(JSON_DATA.optJSONArray("data").toString(), FriendChildren.class);
            if (!list.isEmpty() && list.size() >= 10)
                this.listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                this.listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            // Page 1 adds the "院内联系人" header before its rows. Later pages are inserted before the
            // friend header, so friends stay after all server rows and friendPosition moves by the
            // number added.
            if (page == 1) {
                FriendChildren children = new FriendChildren();
                children.setCnName("院内联系人");
                dataBeanList.add(children);
                dataBeanList.addAll(list);
            } else {
                if (friendPosition > 0) {
                    dataBeanList.addAll(friendPosition, list);
                    friendPosition += list.size();
                } else
                    dataBeanList.addAll(list);
            }
        }
        // On page 1, initSel appends matching friends after the server rows before the adapter is
        // refreshed.
        initSel();
        autoAdapter.setList(dataBeanList);

    }

    private void initSel() {
        // gkType 1 returns early. Otherwise page 1 resets friendPosition to 0 before rebuilding
        // the friend section, so a stale index from a previous query is not used.
        if (gkType == 1) return;
        if (page == 1) {
            friendPosition = 0;
            setContactList(editString);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the IM friend list on a ThreadHelper thread. Error code 6014 is handed to
     * HttpUtils.onAuthentLoseEfficacy; any other code shows the message mapped in TxErrConstants.
     * A null success list is treated as empty.
     */
    public void initData() {
        final List<String> userIDList = new ArrayList<>();
        ThreadHelper.INST.execute(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (code == 6014)
                            HttpUtils.onAuthentLoseEfficacy(desc, MyAppliaction.getContext());
                        else
                            ToastUtil.toastShortMessage(TxErrConstants.txErrMsgMap.get(code));

                    }


                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                        if (v2TIMFriendInfos == null) {
                            v2TIMFriendInfos = new ArrayList<>();
                        }

                        assembleFriendListData(v2TIMFriendInfos);


                    }
                });
            }
        });
    }

    /**
     * Turns each IM friend into a FriendChildren flagged isTxUser 1 and isTxFriend 1, so tapping
     * it opens a chat without calling callIM. Entries are appended to contactList without clearing
     * it.
     */
    private void assembleFriendListData(List<V2TIMFriendInfo> v2TIMFriendInfos) {
        for (V2TIMFriendInfo item : v2TIMFriendInfos) {
            V2TIMUserFullInfo userProfile = item.getUserProfile();
            FriendChildren userBean = new FriendChildren();
            userBean.setId(item.getUserID());
            userBean.setUserName(userProfile.getUserID());
            userBean.setNickname(userProfile.getNickName());
            userBean.setAvatar(userProfile.getFaceUrl());
            userBean.setRemark(item.getFriendRemark());
            userBean.setIsTxUser(1);
            userBean.setIsTxFriend(1);
            // The company comes from the "comName" custom profile bytes, decoded with the platform
            // default charset; when that key is missing, GsonUtils.Phone of the user ID is used.
            userBean.setComName(userProfile.getCustomInfo().size() > 0 && userProfile.getCustomInfo().containsKey("comName") ?
                    new String(userProfile.getCustomInfo().get("comName")) : com.tencent.qcloud.tim.uikit.utils.GsonUtils.Phone(userProfile.getUserID()));
            contactList.add(userBean);
        }


    }

    @Override
    public void onClick(View v) {
        // Clears the history in memory and in the database, then hides the history view.
        if (v.getId() == R.id.iv_delete) {
            try {
                historyList.clear();
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(ContactSearchCache.class);
                historyView.setVisibility(View.GONE);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens a chat straight from a history entry, named by the cached original name; the history
     * itself is not reordered.
     */
    private void startChatActivity(ContactSearchCache mFriendInfoList) {
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(mFriendInfoList.getUserName());
        info.setChatName(mFriendInfoList.getOrigCnName());
        Intent intent = new Intent(MyAppliaction.getInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyAppliaction.getInstance().startActivity(intent);
    }

    @Override
    public void toSearch(ContactSearchCache data) {
        startChatActivity(data);
    }
}
