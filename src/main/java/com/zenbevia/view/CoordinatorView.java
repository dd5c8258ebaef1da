/*
 * Hosts a collapsing home screen by inflating activity_cv into itself. An AppBarLayout header
 * holds a banner pager, a module grid and several tab strips, above a ViewPager that pages between
 * a TableFragment and a DepartFragment. Construction only binds views and app-bar behavior.
 * initView must then run, with a FragmentActivity context, before setGridViewData or
 * setBannerLogic, because it creates the adapter and banner helper those methods use. Tab
 * selections and grid clicks are routed either into the page fragments or out to the
 * CoordinatorLiserter, which must be set before those events fire.
 */
package com.zenbevia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.adapter.GroupItemAdapter;
import com.zenbevia.acaide.main.adapter.HomeFragemtsAdapter;
import com.zenbevia.acaide.main.adapter.TableItemAdapter;
import com.zenbevia.acaide.main.fragment.DepartFragment;
import com.zenbevia.acaide.main.fragment.TableFragment;
import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.EventManager;
import com.zenbevia.vo.BannerVo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CoordinatorView extends FrameLayout implements BannerUtils.OnTypeLiseter {

    private View contentView;
    AppBarLayout appbar;
    TabLayout tlTab;
    GridView listItem;
    ImageView image_wenhao;
    ImageView tv_screen;
    TabLayout tabCicle;
    TabLayout tabLayout;
    TextView tvRepotSearch;
    ViewPager vpContent;
    GridView gridTable;
    Button btnSetting;
    ViewPager topViewpager;
    LinearLayout indicator;
    HomeFragemtsAdapter myadapter;
    GroupItemAdapter itemAdapter;
    BannerUtils bannerLogic;
    private Context context;
    private FragmentActivity fActivity;
    /**
     * Labels for the tlTab tabs, one per page in fragments, so the two must stay the same length.
     */
    String[] status = {"表格", "单元"};
    /**
     * Labels for the tabs built in tabCicle; selecting one reports its 1-based position to
     * onLoadcicleData.
     */
    String[] status1 = {"我的数据", "上月"};
    /**
     * Category labels for the tabLayout strip; their order matches the positions handled by the
     * public initTabView and passed on to TableFragment.
     */
    String[] strings = {"平台推荐","院内表格","最近使用"};
    /**
     * Last offset reported by the app bar: 0 when fully expanded, and negative by the collapsed
     * distance as it scrolls up.
     */
    public int mVerticalOffset = 0;
    /**
     * Replaced in initView; reReshchData and the category listener index it with vpContent's
     * current item, so its order must match the pager adapter's pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The grid click listener reads this field at click time, so replacing it through
     * setGridViewData keeps click positions matched to the list shown.
     */
    private List<ModuleBean> moduleBeanList = new ArrayList<>();
    private CoordinatorLiserter mCoordinatorLiserter;

    public CoordinatorView(@NonNull Context context) {
        super(context);
        this.context = context;
        // Only a FragmentActivity context sets fActivity, and initView and the private initTabView
        // need it.
        if (context instanceof FragmentActivity) {
            fActivity = (FragmentActivity) context;
        }
        init();
    }

    private void init() {
        // Inflated without a parent, given MATCH_PARENT params explicitly, then added to this
        // FrameLayout, so the lookups below find the inflated views through this view.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_cv, null);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(contentView);
        appbar = findViewById(R.id.appbar);
        tlTab = (TabLayout) findViewById(R.id.tab_main);
        listItem = (GridView) findViewById(R.id.list_item);
        image_wenhao = (ImageView) findViewById(R.id.image_wenhao);
        tv_screen = (ImageView) findViewById(R.id.tv_screen);
        tabCicle = (TabLayout) findViewById(R.id.tab_cicle);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tvRepotSearch = (TextView) findViewById(R.id.tv_repot_search);
        vpContent = findViewById(R.id.viewpager);
        gridTable = findViewById(R.id.grid_table);
        btnSetting = findViewById(R.id.btn_setting);
        topViewpager = findViewById(R.id.top_viewpager);
        indicator = findViewById(R.id.indicator);
        //设置竖向偏移量
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
            }
        });

        //始终允许拖动AppBarLayout
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        // The cast above requires appbar's layout params to already carry an
        // AppBarLayout.Behavior; returning true here lets the header be dragged by touch in every
        // state.
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {

            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });

        // On each touch-down on the header, stops nested scrolling of any page root that is itself
        // a RecyclerView, so a running list fling does not keep moving the app bar under the
        // user's finger.
        appbar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int i = 0; i < vpContent.getChildCount(); i++) {
                        View child = vpContent.getChildAt(i);
                        if (child instanceof RecyclerView) {
                            ViewCompat.stopNestedScroll(child);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the app bar's normal touch
                // handling still runs.
                return false;
            }
        });
    }

    public CoordinatorLiserter getmCoordinatorLiserter() {
        return mCoordinatorLiserter;
    }

    public void setmCoordinatorLiserter(CoordinatorLiserter mCoordinatorLiserter) {
        this.mCoordinatorLiserter = mCoordinatorLiserter;
    }

    /**
     * Hides the ll_cicle section of the header.
     */
    public void setInitView() {
        findViewById(R.id.ll_cicle).setVisibility(View.GONE);
    }

    public void setAnnularChartData(List<DataBean> dataBeanList) {
        gridTable.setNumColumns(4);
        // This local adapter shadows the itemAdapter field, so the module grid's adapter is left
        // untouched; each call builds a fresh adapter over the given list.
        TableItemAdapter itemAdapter = new TableItemAdapter(fActivity, dataBeanList);
        gridTable.setAdapter(itemAdapter);
    }

    /**
     * Needs bannerLogic, which exists only after initView.
     */
    public void setBannerLogic(List<BannerVo.DataBean> itemEntityList) {
        bannerLogic.startBanner(itemEntityList, "customised");
    }

    public int getTabSelectedTabPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    public void initView() {
        itemAdapter = new GroupItemAdapter(fActivity, moduleBeanList);
        listItem.setAdapter(itemAdapter);
        // The banner height is the first value from getDeviceWH scaled by 200/720, a fixed ratio;
        // for example 1080 gives 1080*200/720 = 300 pixels.
        int[] cc = AbViewUtil.getDeviceWH(fActivity);
        LayoutParams layoutparams = new LayoutParams(cc[0], cc[0] * 200 / 720);
        topViewpager.setLayoutParams(layoutparams);
        bannerLogic = new BannerUtils(fActivity, topViewpager, this);
        bannerLogic.setIndicator(indicator);
        // The banner is started with an empty list before bannerLogic.init runs; later
        // setBannerLogic calls supply items.
        setBannerLogic(new ArrayList<>());
        bannerLogic.init();
        fragments = setFragmentList();
        myadapter = new HomeFragemtsAdapter(fActivity.getSupportFragmentManager(), fragments);
        vpContent.setAdapter(myadapter);
        // setupWithViewPager creates one tlTab tab per adapter page, and the next call restyles
        // those existing tabs by index, so that call must come after this line.
        tlTab.setupWithViewPager(vpContent);
        initTabView(status, tlTab, false);
        initTabView(status1, tabCicle, true);
        // The public overload builds the three category tabs from scratch with pill styling.
        initTabView(strings, tabLayout);
        vpContent.setCurrentItem(0);
        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ModuleBean moduleBean = moduleBeanList.get(i);
               mCoordinatorLiserter.onListItem(moduleBean);
            }
        });
    }

    private List<Fragment> setFragmentList() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TableFragment.newInstance());
        fragments.add(DepartFragment.newInstance());

        return fragments;
    }

    /**
     * Acts only when the visible page is a TableFragment, broadcasting the list under the "updata"
     * event through EventManager; on any other page the list is dropped.
     */
    public void reReshchData(List<Integer> list) {
        int ii = vpContent.getCurrentItem();
        if (fragments.get(ii) instanceof TableFragment) {
            EventManager.getInstance().notify(list, "updata");
        }
    }

    public int getmVerticalOffset() {
        return mVerticalOffset;
    }

    private void initTabView(String[] strings, TabLayout tabLayout, boolean isVisiableCircicle) {
        // A one-element array lets the anonymous listener below reassign the shared holder, which
        // a plain captured local cannot do.
        final ViewHolder[] holder = {null};
        for (int i = 0; i < strings.length; i++) {
            TabLayout.Tab tab;
            // With the flag set, tabs are created and appended. Without it, the tabs already at
            // each index are restyled, so the strip must hold at least strings.length tabs, or
            // getTabAt returns null.
            if (isVisiableCircicle) {
                tab = tabLayout.newTab();
            } else {
                tab = tabLayout.getTabAt(i);
            }
            tab.setCustomView(R.layout.tab_item);
            holder[0] = new ViewHolder(tab.getCustomView());
            // The listener is added only after this loop, so the first tab's automatic selection
            // raises no callback; the first entry is therefore styled as selected here by hand.
            if (i == 0) {
                holder[0].mTabItemName.setSelected(true);
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.new_blue));
            } else {
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.black));
            }
            holder[0].mTabItemName.setText(strings[i]);
            if (isVisiableCircicle) {
                tabLayout.addTab(tab);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.new_blue));
                if (isVisiableCircicle) {
                    // Positions are passed 1-based: choosing the second label sends 2.
                    mCoordinatorLiserter.onLoadcicleData(tab.getPosition()+1);
                }else {
                    // The parameter shadows the field, so the qualifier reaches the category
                    // strip; page 0 shows that strip and the ll_search row, and any other page
                    // hides both.
                    CoordinatorView.this.tabLayout.setVisibility(tab.getPosition()==0?VISIBLE:GONE);
                    findViewById(R.id.ll_search).setVisibility(tab.getPosition()==0?VISIBLE:GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(fActivity, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setGridViewData(List<ModuleBean> list) {
        // The same list is handed to the adapter, keeping the grid and the click lookups in step;
        // this requires itemAdapter from initView.
        moduleBeanList = list;
        itemAdapter.setList(moduleBeanList);
    }

    /**
     * One listener serves all four header controls, so it has to tell them apart by the clicked
     * view.
     */
    public void setOnclick(OnClickListener onClickListener){
        btnSetting.setOnClickListener(onClickListener);
        tvRepotSearch.setOnClickListener(onClickListener);
        image_wenhao.setOnClickListener(onClickListener);
        tv_screen.setOnClickListener(onClickListener);
    }

    @Override
    public void onOmliDetails(String omliCode) {

    }

    /**
     * Wraps the tab_item_name text view of a tab's custom view; a new one is built on every
     * callback rather than cached on the tab.
     */
    class ViewHolder {
        TextView mTabItemName;

        public ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }

    public void initTabView(String[] strings, TabLayout tabLayout) {
        final ViewHolder[] holder = {null};
        for (int i = 0; i < strings.length; i++) {
            TabLayout.Tab tab;
            tab = tabLayout.newTab();
            tab.setCustomView(R.layout.tab_item);
            holder[0] = new ViewHolder(tab.getCustomView());
            // Each category tab is fixed at 90 dp wide with 5 dp vertical padding, both converted
            // to pixels for this context.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AbViewUtil.dp2Px(context, 90), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder[0].mTabItemName.setLayoutParams(layoutParams);
            holder[0].mTabItemName.setPadding(0, AbViewUtil.dp2Px(context, 5), 0, AbViewUtil.dp2Px(context, 5));
            // As in the private overload, the listener is attached after the loop, so the first
            // tab is styled as selected here: white text on anser_bule_sel, and the others black
            // on white_bg.
            if (i == 0) {
                holder[0].mTabItemName.setSelected(true);
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.anser_bule_sel);
            } else {
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.white_bg);
            }
            holder[0].mTabItemName.setText(strings[i]);
            tabLayout.addTab(tab);

        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.anser_bule_sel);
                // Updates the search hint; any position past 1 falls through to the recently-used
                // text, which matches the third label.
                if (tab.getPosition() == 0){
                    tvRepotSearch.setText("搜索平台推荐表格");
                }else if (tab.getPosition() == 1){
                    tvRepotSearch.setText("搜索院内表格");
                }else {
                    tvRepotSearch.setText("搜索最近使用表格");
                }
               // The category position goes to TableFragment.swcthFragement only while the table
               // page is showing; on the other page only the hint changes.
               if (fragments.get(vpContent.getCurrentItem()) instanceof TableFragment){
                   ((TableFragment) fragments.get(vpContent.getCurrentItem())).swcthFragement(tab.getPosition());
               }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder[0].mTabItemName.setBackgroundResource(R.drawable.white_bg);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Callbacks to the host: onListItem receives the clicked grid module, and onLoadcicleData
     * receives the 1-based tabCicle position.
     */
    public interface CoordinatorLiserter {
        void onListItem(ModuleBean moduleBean);
        void onLoadcicleData(int subscript);
    }
}
