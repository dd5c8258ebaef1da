/*
 * A full-screen FrameLayout that inflates the problem screen (an app bar with a title row, a tab
 * strip and two lists) and looks up its views. It keeps the app bar's vertical offset in
 * mVerticalOffset so that a caller can tell whether the app bar is fully expanded. Use it in this
 * order: construct it, which runs init(); call setmCoordinatorLiserter; call initView once to
 * build the tabs. After that, setWardText or setTvWardName fill the title row and report VISIBLE
 * to the listener. The item and loading callbacks from the adapter and XRecyclerView are accepted
 * but have empty bodies.
 */
package com.zenbevia.work.problemBook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.problemBook.adapter.ProblemDepartRecyAdapter;
import com.zenbevia.work.problemBook.adapter.ProblemExpandableAdapter;
import com.zenbevia.work.problemBook.adapter.TypeExpandableAdapter;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProblemView extends FrameLayout implements View.OnClickListener, ProblemDepartRecyAdapter.OnItemClcik, XRecyclerView.LoadingListener {
    TextView tvWardName;
    TextView tvWardNum;
    AppBarLayout appbar;
    TabLayout tabLayout;
    RecyclerView recyclerList;
    LinearLayout llDepart;
    LinearLayout llTitle;
    XRecyclerView xRecyclerview;
    ProblemDepartRecyAdapter recyclerAdapter;

    ProblemExpandableAdapter problemExpandableAdapter;
    TypeExpandableAdapter typeExpandableAdapter;

    List<TableChildren> selectList;

    private View contentView;
    String[] strings = {"按单元", "按问题分类"};


    /**
     * init() passes fActivity to the adapter and initTabView reads it for tab colours, so the cast
     * has to come before init(). fActivity stays null when the context is not a FragmentActivity.
     */
    public ProblemView(Context context) {
        super(context);
        if (context instanceof FragmentActivity) {
            fActivity = (FragmentActivity) context;
        }
        init();
    }

    private void init() {
        selectList = new ArrayList<>();
        // The layout is inflated with a null parent, so its root layout attributes are not
        // applied. That is why MATCH_PARENT is set explicitly before the view is added.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_problem, null);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentView);

        // findViewById searches this view's children, so the lookups only succeed after
        // contentView has been added above.
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        xRecyclerview = (XRecyclerView) findViewById(R.id.x_recyclerview);
        recyclerList = (RecyclerView) findViewById(R.id.recycler_list);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tvWardName = (TextView) findViewById(R.id.tv_ward_name);
        llDepart = (LinearLayout) findViewById(R.id.ll_depart);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tvWardNum = (TextView) findViewById(R.id.tv_ward_num);

        // remember the app bar offset so pull-to-refresh only starts when it is fully expanded
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
            }
        });
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));

        xRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerAdapter = new ProblemDepartRecyAdapter(fActivity, this, 1);
        xRecyclerview.setAdapter(recyclerAdapter);

        xRecyclerview.setLoadingListener(this);

        // Both of XRecyclerView's own gestures are turned off, so the registered loading listener
        // is not triggered by pulling or by scrolling to the end.
        xRecyclerview.setPullRefreshEnabled(false);
        xRecyclerview.setLoadingMoreEnabled(false);
        // This cast needs the app bar's layout params to be CoordinatorLayout params whose
        // behavior is an AppBarLayout.Behavior. Returning true from canDrag lets a touch drag the
        // app bar itself in every state.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });

        llDepart.setOnClickListener(this);


    }


    public CoordinatorLiserter getmCoordinatorLiserter() {
        return mCoordinatorLiserter;
    }

    public void setmCoordinatorLiserter(CoordinatorLiserter mCoordinatorLiserter) {
        this.mCoordinatorLiserter = mCoordinatorLiserter;
    }

    private CoordinatorLiserter mCoordinatorLiserter;

    /**
     * Each call appends a new set of tabs and registers another selection listener, so call it
     * only once per view.
     */
    public void initView() {
        initTabView(strings, tabLayout, true);
    }


    public interface CoordinatorLiserter {
        void onTypeVisi(int visible);
    }

    private FragmentActivity fActivity;


    public int getmVerticalOffset() {
        return mVerticalOffset;
    }

    /**
     * The value is 0 when the app bar is fully expanded and goes negative as it collapses. For
     * example, collapsing it by 120 pixels reports -120.
     */
    public int mVerticalOffset = 0;


    /**
     * With isadd set to true, new tabs are created and appended. With isadd false, the tabs
     * already at the same indices are restyled, so tabLayout must already hold at least
     * strings.length tabs. Only index 0 starts out selected and blue; every other label starts
     * black.
     */
    private void initTabView(String[] strings, TabLayout tabLayout, boolean isadd) {
        // The holder sits in a one-element array so the anonymous listener below can replace it.
        // It is only scratch space and does not track the current tab.
        final ViewHolder[] mTabViewHolder = {null};

        for (int i = 0; i < strings.length; i++) {
            TabLayout.Tab tab;
            if (isadd) {
                tab = tabLayout.newTab();
            } else {
                tab = tabLayout.getTabAt(i);
            }
            // Setting the custom view inflates tab_item for this tab, and the holder then finds
            // its label inside it.
            tab.setCustomView(R.layout.tab_item);
            mTabViewHolder[0] = new ViewHolder(tab.getCustomView());

            if (i == 0) {
                mTabViewHolder[0].mTabItemName.setSelected(true);
                mTabViewHolder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.new_blue));
            } else {
                mTabViewHolder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.black));
            }
            mTabViewHolder[0].mTabItemName.setText(strings[i]);
            if (isadd) {

                tabLayout.addTab(tab);
            }
        }
        // Only the text colour is changed here: the newly selected tab turns blue and the one left
        // behind turns black. Reselecting a tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabViewHolder[0] = new ViewHolder(tab.getCustomView());
                mTabViewHolder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.new_blue));


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mTabViewHolder[0] = new ViewHolder(tab.getCustomView());
                mTabViewHolder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.black));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * This calls mCoordinatorLiserter with no null check, so the listener must be set before this
     * method is called.
     */
    public void setWardText(String content, String wardNum) {
        llTitle.setVisibility(VISIBLE);
        mCoordinatorLiserter.onTypeVisi(VISIBLE);
        tvWardNum.setText(wardNum);
        tvWardName.setText(content);
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }


    /**
     * The count and the subject become the second text. For example, size 3 and subjectName "X"
     * give "3个 X", and content becomes the ward name.
     */
    private void setTvWardName(int size, String subjectName, String content) {
        setWardText(content, size + "个 " + subjectName);
    }

    @Override
    public void onCheckSelct(TableChildren children, int position, boolean isChecked) {

    }

    @Override
    public void onDeleteData(TableChildren children, int position) {

    }

    @Override
    public void onSubItemClick(TableChildren children, int position) {

    }


    /**
     * A holder is built again on every lookup around a tab's custom view; it does not cache
     * anything.
     */
    class ViewHolder {
        TextView mTabItemName;


        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }

    @Override
    public void onRefresh() {

    }


    public void reReshchData() {


    }

    public void selectAll(boolean selectType) {

    }

    public void selectDate(boolean type) {


    }

    @Override
    public void onLoadMore() {

    }

}
