/*
 * Shows two stacked lists. The first holds fixed category entries (ContactItemBean rows in a
 * ContactMainAdapter, drawn with a SuspensionDecoration). The second holds conversations requested
 * through ConversationManagerKit and shown by a CommonAdapter. The load methods rebuild the entry
 * list in place and, depending on a type or auth value, request conversations asynchronously. The
 * success callback replaces the conversation list, marks any given group members as selected and
 * hands the list to the adapter. Click and selection listeners are passed on to the adapter that
 * owns the rows.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.tencent.qcloud.tim.uikit.utils.ListUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactMainListView extends LinearLayout {


    private RecyclerView myList;
    private RecyclerView contactList;
    private ContactMainAdapter mAdapter;
    /**
     * Shared by reference with the entry adapter and the decoration, so clearing and refilling it
     * in place reaches both after a notify.
     */
    private List<ContactItemBean> mData;
    private SuspensionDecoration mDecoration;
    private CustomLinearLayoutManager mManager;
    private CustomLinearLayoutManager mContactManager;
    private ProgressBar mContactLoadingBar;

    private CommonAdapter adapter;
    /**
     * Replaced as a whole on each successful load. The CommonAdapter sees the new list only once
     * setDataSource2 passes it on.
     */
    private List<ConversationInfo> dataSource = new ArrayList<>();

    public ContactMainListView(Context context) {
        super(context);
        init();
    }
    public ContactMainListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ContactMainListView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        inflate(getContext(), R.layout.contact_main_list, this);
        myList = findViewById(R.id.my_list);

        mData = new ArrayList<>();
        mManager = new CustomLinearLayoutManager(getContext());
        myList.setLayoutManager(mManager);
        mAdapter = new ContactMainAdapter(mData);
        myList.setAdapter(mAdapter);

        // The decoration is given the same list instance as the adapter.
        mDecoration = new SuspensionDecoration(getContext(), mData);
        myList.addItemDecoration(mDecoration);


        contactList=findViewById(R.id.contact_list);
        mContactManager = new CustomLinearLayoutManager(getContext());
        contactList.setLayoutManager(mContactManager);
        adapter = new CommonAdapter(dataSource);
        contactList.setAdapter(adapter);
        mContactLoadingBar = findViewById(R.id.contact_loading_bar);


    }

    public ContactMainAdapter getAdapter(){
        return mAdapter;
    }

    /**
     * Replaces the list reference. Later load calls then clear and refill this new list, not the
     * one created in init.
     */
    public void setDataSource(List<ContactItemBean> data) {
        mContactLoadingBar.setVisibility(GONE);
        mData = data;
        mAdapter.setDataSource(mData);
        mDecoration.setDatas(mData);
    }

    public void setOnSelectChangeListener(OnSelectChangedListener listener){
        adapter.setOnSelectChangedListener(listener);
    }
    /**
     * This listener goes to the entry-list adapter, while setOnItemClickListener2 goes to the
     * conversation-list adapter.
     */
    public void setOnItemClickListener(ContactListView.OnItemClickListener listener){
        mAdapter.setOnItemClickListener(listener);
    }
    public void setOnItemClickListener2(ContactMainListView.OnItemClickListener listener){
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 加载选择条目数据
     */
    public void loadDataSelectSource(List<GroupMemberInfo> mMembers,int type) {
        // The bar is shown and hidden within this same call. The conversation request below
        // completes later and never touches the bar.
        mContactLoadingBar.setVisibility(View.VISIBLE);
        mData.clear();
        // Type 1 keeps only the organization entry, requests no conversations and hides the view
        // with id cy. Any other type adds the friend entry first, then loads conversations and
        // marks the given members in them.
        if(type!=1) {
            mData.add((ContactItemBean) new ContactItemBean(getResources().getString(R.string.friend)).setTop(true).setBaseIndexTag("\u2191"));
        }
        mData.add((ContactItemBean) new ContactItemBean(getResources().getString(R.string.organization)).setTop(true).setBaseIndexTag("\u2191"));

        mContactLoadingBar.setVisibility(View.GONE);
        if(type!=1) {
            this.loadConversation(mMembers);
        }
        if (type == 1) {
            findViewById(R.id.cy).setVisibility(GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    //加载联系人条目数据
    public void loadDataSource(int isAuth) {
        mContactLoadingBar.setVisibility(VISIBLE);
        mData.clear();
        mData.add((ContactItemBean) new ContactItemBean(getResources().getString(R.string.new_friend)).setTop(true).setBaseIndexTag("\u2191"));
        mData.add((ContactItemBean) new ContactItemBean(getResources().getString(R.string.friend)).setTop(true).setBaseIndexTag("\u2191"));
        mData.add((ContactItemBean) new ContactItemBean(getResources().getString(R.string.group)).setTop(true).setBaseIndexTag("\u2191"));
        // Only auth values 1 and 6 add the organization entry and load conversations. Any other
        // value, such as 0, yields just the three top entries.
        if (isAuth == 1 || isAuth == 6) {
            mData.add((ContactItemBean) new ContactItemBean(getResources().getString(R.string.organization)).setTop(true).setBaseIndexTag("\u2191"));
            this.loadConversation();
        }
        mContactLoadingBar.setVisibility(GONE);

        mAdapter.notifyDataSetChanged();
    }



    /**
     * With no members, the conversations go to the adapter unchanged and on the calling thread.
     * The no-argument loadConversation reaches this path by passing null.
     */
    public void setDataSource2(List<GroupMemberInfo> mMembers) {
        if (ListUtils.isEmpty(mMembers)) {
            adapter.setDataSource(dataSource);
            return;
        }
        if (mMembers.size() > 0) {
            // Each member is compared with every conversation by account against conversation ID,
            // so the cost is members times conversations. A match is marked selected and takes the
            // member's edit flag, which CommonAdapter uses to allow or block toggling.
            for (GroupMemberInfo info : mMembers) {
                for (ConversationInfo conversationInfo : dataSource) {
                    if (info.getAccount().equals(conversationInfo.getId())) {
                        conversationInfo.setSelected(true);
                        conversationInfo.setEdit(info.isEdit());
                    }
                }
            }
        }

        // The flags above are already set on the list's objects, so handing the same list to the
        // adapter on the UI thread is enough for the rebind to show them.
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setDataSource(dataSource);
            }
        });
    }


    /**
     * 确认聊天人
     */
    public void loadConversation(List<GroupMemberInfo> mMembers) {
        ConversationManagerKit.getInstance().loadContact(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast to ConversationProvider, and any other type throws
                // ClassCastException here. The new list replaces dataSource before members are
                // marked in it.
                dataSource = (List<ConversationInfo>) ((ConversationProvider) data).getDataSource();
                setDataSource2(mMembers);
            }

            @Override
            public void onError(String errorMessage, int errorCode, String desc) {
                // On failure only a toast appears, and dataSource and the adapter keep their
                // previous contents.
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });
    }

    public void loadConversation() {
        ConversationManagerKit.getInstance().loadContact(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                dataSource = (List<ConversationInfo>) ((ConversationProvider) data).getDataSource();
                setDataSource2(null);
            }

            @Override
            public void onError(String errorMessage, int errorCode, String desc) {
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });
    }


    /**
     * Returns the live entry list, not a copy, so a caller's edits change what the entry adapter
     * shows after a notify.
     */
    public List<ContactItemBean> getGroupData() {
        return mData;
    }

    public static class DataSource {
        public static final int CONTACT_LIST = 4;
        public static final int UNKNOWN = -1;
        public static final int CONTACT_SELECT_LIST = -4;
    }

    /**
     * Called by CommonAdapter after a click on an editable conversation row, with the position the
     * row had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ConversationInfo conversationInfo);
    }
    /**
     * Receives the conversation and its new checked state. Registering one also makes the row
     * checkboxes visible.
     */
    public interface OnSelectChangedListener {
        void onSelectChanged(ConversationInfo conversationInfo, boolean selected);
    }
}
