/*
 * Hosts the contact screen: a title bar, a search row and a ContactMainListView, inflated together
 * from one layout. Callers choose one of two setups. initDefault with members and a type fills the
 * list for picking chat partners. The no-argument initDefault shows the regular contact list,
 * gated by the stored auth value, so setIsAuth must be called before it. The title bar and list
 * view are exposed through getters so callers can attach their own handlers.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.interfaces.IMainContactLayout;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

public class ContactMainLayout extends LinearLayout implements IMainContactLayout {

    private static final String TAG = "ContactMainLayout";

    private TitleBarLayout mTitleBar;
    private ContactMainListView mContactListView;
    private LinearLayout llSearchCheck;
    /**
     * Passed to loadDataSource. It stays 0 unless setIsAuth runs, and 0 leaves the organization
     * entry and the conversation load out.
     */
    private int isAuth;
    public ContactMainLayout(Context context) {
        super(context);
        init();
    }
    public ContactMainLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ContactMainLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * All three constructors lead here, so the child views exist however the layout is created.
     */
    private void init() {
        inflate(getContext(), R.layout.contact_main_layout, this);
        mTitleBar = findViewById(R.id.contact_titlebar);
        llSearchCheck = findViewById(R.id.ll_search_check);

        mContactListView = findViewById(R.id.contact_listview);

    }
    //选择聊天人

    public void initDefault(List<GroupMemberInfo> dataSource, int type) {
        mContactListView.loadDataSelectSource(dataSource, type);
        // Type 1 hides the search row. For that type, loadDataSelectSource also drops the friend
        // entry and skips loading conversations.
        if (type == 1) {
            llSearchCheck.setVisibility(GONE);
        }
        //标题栏
        mTitleBar.getMiddleTitle().setTextColor(getResources().getColor(R.color.black));
        mTitleBar.setTitle(("选择联系人"), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setTitle("取消", ITitleBarLayout.POSITION.LEFT);
        mTitleBar.getLeftIcon().setVisibility(GONE);
        mTitleBar.getRightIcon().setVisibility(GONE);

    }


    public void initDefault() {

        // Uses isAuth as it is at this moment; a later setIsAuth has no effect until initDefault
        // runs again.
        mContactListView.loadDataSource(isAuth);
        //标题栏
        mTitleBar.getMiddleTitle().setTextColor(getResources().getColor(R.color.black));
        mTitleBar.setTitle(getResources().getString(R.string.contact_title), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setTitle("返回", ITitleBarLayout.POSITION.LEFT);
        mTitleBar.getRightIcon().setImageResource(R.drawable.im_add_black);
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    @Override
    public void setParentLayout(Object parent) {

    }

    @Override
    public ContactMainListView getContactMainListView() {
        return mContactListView;
    }

    @Override
    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    /**
     * The given handler is attached to the search row.
     */
    public void setLisOnClickListener(View.OnClickListener onClickListener) {
        llSearchCheck.setOnClickListener(onClickListener);
    }
}
