/*
 * Shows a ledger of inspection problems as a pie chart above either a paged table or an expandable
 * grouped list, switched by three tabs: by unit, by problem category and by time. Fetching, paging
 * and selection state all live in PorblemBookModel. The activity asks for data through
 * searchTableData, searchMoreData and searchEchartsData, and gets results back through the
 * DataListener callbacks, which switch the empty layout, title bar, bottom bar and lists on or
 * off. Rows picked for sending are kept in the model's select list; adapter callbacks and the
 * select-all box change it, and setSelectText shows the count. The filter, preview, landscape and
 * detail screens are started for result with codes 4, 8, 32 and 3, and onActivityResult applies
 * what they return and queries again.
 */
package com.zenbevia.work.problemBook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.AnswerPlatblemActivity;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ProblemBookActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.problemBook.adapter.GridAdapter;
import com.zenbevia.work.problemBook.adapter.ProblemDepartRecyAdapter;
import com.zenbevia.work.problemBook.adapter.ProblemExpandableAdapter;
import com.zenbevia.work.problemBook.bean.EchartBean;
import com.zenbevia.work.problemBook.bean.ProblemData;
import com.zenbevia.work.problemBook.bean.ProblemDepartData;
import com.zenbevia.work.problemBook.bean.ProblemDepartDatachildren;
import com.zenbevia.work.problemBook.bean.ProblemTypeData;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableData;
import com.zenbevia.work.problemBook.bean.TableDataBean;
import com.zenbevia.work.problemBook.bean.TypeData;
import com.zenbevia.work.problemBook.util.PieChartManagger;
import com.zenbevia.work.problemBook.viewmodel.PorblemBookModel;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 问题台账
 * </p>
 */

public class PorblemBookActivity extends BaseFragmentActivity implements View.OnClickListener, ProblemExpandableAdapter.ProblemExpandableAdapterListener, XRecyclerView.LoadingListener, PorblemBookModel.DataListener, ProblemDepartRecyAdapter.OnItemClcik {
    ProblemBookActivityBinding binding;
    ProblemDepartRecyAdapter recyclerAdapter;
    ProblemExpandableAdapter problemExpandableAdapter;

    /**
     * Tab labels in display order; positions 0, 1 and 2 map to model search types 1, 2 and 3 in
     * selTab.
     */
    String[] strings = new String[]{"按单元", "按问题类别", "按时间"};
    /**
     * Bottom menu built in initView, shown from the send button when not yet in selection mode; it
     * offers pick-and-send or send-all.
     */
    BottomMenuDialog mBottomMenuDialog;
    /**
     * Two lines inside the empty layout, each turned into a clickable link by setKong.
     */
    TextView tvKongOne, tvKongTwo;
    PorblemBookModel model;
    //饼状图管理类
    PieChartManagger pieChartManagger;
    //引导页
    Controller controller;
    /**
     * Created on the first loadDataStatistic call and reused afterwards through setList.
     */
    GridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.problem_book_activity);
        LocationUtils.setStatusBar(this, false, false);
        // wardId stays null unless the launching intent carries "wardId"; that extra is read as an
        // int and turned into text, so a present but unreadable value becomes "0".
        String wardId = null;
        if (getIntent().hasExtra("wardId"))
            wardId = getIntent().getIntExtra("wardId", 0) + "";

        // The model gets wardId at construction, so the first queries below already apply it.
        model = new PorblemBookModel(this, tools, this, wardId);
        binding.setViewModel(model);

        tvKongOne = (TextView) binding.layoutEmpty.findViewById(R.id.tv_kong_one);
        tvKongTwo = (TextView) binding.layoutEmpty.findViewById(R.id.tv_kong_two);
        // A ward passed in means the results are already narrowed, so the screen button starts in
        // its active colour and icon, as onActivityResult does when isScreen is true.
        if (!AbStrUtil.isEmpty(wardId)) {
            binding.tvScreen.setTextColor(ContextCompat.getColor(this, R.color.top_color));
            binding.tvScreen.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.iv_screen_sel), null, null, null);
        }
        // The label joins the filter's begin and end strings with "至"; onActivityResult rewrites
        // it the same way after a new filter comes back.
        binding.tvTimeStr.setText(model.getFilterVo().getBeginTimeStr() + "至" + model.getFilterVo().getEndTimeStr());
        binding.commontopview.init(this);
        binding.tvTimeStr.setOnClickListener(this);
        binding.tvScreen.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvLandscape.setOnClickListener(this);
        // The two right icons are settings and help; onClick handles them as iv_right_one and
        // iv_right_two.
        binding.commontopview.setLinearLayoutRight(R.drawable.set_top, R.drawable.iv_help, this);
        initView();
        // The guide image stays visible until checkDepart first runs and stores is_problem_guide
        // as true.
        if (!tools.getValue_boolean("is_problem_guide")) {
            binding.ivGuide.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.guide).fitCenter().into(binding.ivGuide);
        }
        binding.cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user tap counts. Code calls setChecked from loadDataTable, onCheckSelct
                // and onActivityResult to mirror the model, and without this check each of those
                // calls would reselect or clear every row.
                if (!buttonView.isPressed()) {
                    return;
                }
                selectAll(isChecked);
            }
        });
        // Builds the two-page guide for the chart and unit list and shows it at once; loadData and
        // loadTypeData later swap in the category guide.
        guideNewbie(0);
        controller.show();
    }

    /**
     * Type 0 builds the two-page guide labelled PROBLEM_ECHARTS; any other value builds the
     * one-page PROBLEM_TYPES guide. Either way the result replaces the controller field. If
     * building throws, the exception is only logged and the earlier controller stays.
     */
    private void guideNewbie(int type) {
        try {
            if (type == 0) {
                controller = NewbieGuide.with(this)
                        .setLabel("PROBLEM_ECHARTS")
                        .addGuidePage(getGuidePage(R.layout.view_problem_echars))
                        .addGuidePage(getGuidePage(R.layout.view_problem_depart))
                        .build();
            } else {
                controller = NewbieGuide.with(this)
                        .setLabel("PROBLEM_TYPES")
                        .addGuidePage(getGuidePage(R.layout.view_problem_type))
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a layout in a guide page with a 600 ms fade in and fade out. setFillAfter keeps the
     * final alpha after each fade, and a tap anywhere moves the guide on.
     */
    private GuidePage getGuidePage(int view) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(600);
        animation.setFillAfter(true);
        //退出的动画
        Animation animationOut = new AlphaAnimation(1f, 0f);
        animationOut.setDuration(600);
        animationOut.setFillAfter(true);
        return GuidePage.newInstance()
                .setLayoutRes(view)//引导页图片
                .setEverywhereCancelable(true)//是否点击任意位置跳转到下一页，false只有点击事件响应之后才跳转下一页
                .setBackgroundColor(ContextCompat.getColor(this, R.color.testColor))//设置蒙层背景颜色
                .setEnterAnimation(animation)//进入的动画
                .setExitAnimation(animationOut);//退出的动画
    }

    /**
     * 全选
     *
     * @param isSelt
     */
    public void selectAll(boolean isSelt) {
        // The model marks or clears every row first, so the count label and the adapter both read
        // the updated state.
        model.selectData(isSelt);
        //这里与表格选择关联
        setSelectText();
        recyclerAdapter.setDataSource(model.getDataList());
    }

    /**
     * 初始化view
     */
    private void initView() {

        // First menu entry: checks the trial, then puts the screen into selection mode with every
        // row chosen.
        mBottomMenuDialog = new BottomMenuDialog.Builder(this).addMenu("点选问题后发送", v -> {
            mBottomMenuDialog.dismiss();
            // Starts at 1, so when no expDate is stored the trial check below never blocks.
            long dateDiff = 1;
            if (!AbStrUtil.isEmpty(tools.getValue("expDate"))) {
                String expDate = tools.getValue("expDate");
                String currDate = DateUtil.getCurrentDayTimeStr();
                dateDiff = DateUtil.dateDiff(currDate, expDate, "yyyy-MM-dd HH:mm");
            }


            // Only unsigned users (isSign not 1) are blocked, and only when DateUtil.dateDiff
            // between now and expDate is zero or less. Blocked users get the trial dialog instead
            // of selection mode.
            if (tools.getValue_int("isSign") != 1 && dateDiff <= 0) {
                forExperience();
                return;
            }
            Map<String, String> mapSign = AbViewUtil.getMapSign();
            mapSign.put("Um_Key_OperateLocation", model.getSearchType() == 1 ? "按单元竖屏" : model.getSearchType() == 2 ? "按问题类别竖屏" : "按时间竖屏");
            MobclickAgent.onEvent(this, "Um_Event_PDeskLegerChooseAndSendList", mapSign);
            // setChecked alone would not select anything, because the listener ignores changes
            // that are not taps, so selectAll is called directly. sendButton(false) then shows the
            // checkboxes and changes the label to "确定发送".
            binding.cbAll.setChecked(true);
            selectAll(true);
            sendButton(false);
        }).addMenu("一键发送全部", v -> {
            mBottomMenuDialog.dismiss();
            Map<String, String> mapSign = AbViewUtil.getMapSign();
            mapSign.put("Um_Key_OperateLocation", model.getSearchType() == 1 ? "按单元竖屏" : model.getSearchType() == 2 ? "按问题类别竖屏" : "按时间竖屏");
            MobclickAgent.onEvent(this, "Um_Event_PDeskLegerSendAllList", mapSign);
            Intent intent = new Intent(this, WebMainActivity.class);
            intent.putExtra("url", WebUrl.SEND_GUIDE);
            startActivity(intent);
        }).create();
        //监听appbar滚动
        binding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
            }
        });

        // recyclerList holds the expandable grouped view and xRecyclerview the paged table. Only
        // one is visible at a time, and that visibility is what selTab, checkDepart and
        // onActivityResult check when choosing between searchMoreData and searchTableData.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.xRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new ProblemDepartRecyAdapter(this, this, 1);
        binding.xRecyclerview.setAdapter(recyclerAdapter);
        binding.xRecyclerview.setLoadingListener(this);
        // Pull-to-refresh stays off; load-more starts off and is turned on by loadDataTable when a
        // page comes back full.
        binding.xRecyclerview.setPullRefreshEnabled(false);
        binding.xRecyclerview.setLoadingMoreEnabled(false);
        //允许拖动AppBarLayout
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        binding.llDepart.setOnClickListener(this);
        // Initial state matches tab 0: search type 1, with chart and table loaded together.
        initTabView(strings, binding.tablayout, true);
        model.setSearchType(1);
        model.searchEchartsData();
        model.searchTableData();
        // Each empty-state sentence ends with the exact link text that setKong searches for.
        String one = "1. 使用手卫生及重点环节等查检表督查后，未达标条目/问题会自动同步到问题台账本。去督查";
        String two = "2. 随机督查（发现问题、直接记录到督导本）后，问题会自动同步到问题台账本。去添加督导";
        setKong(one, "去督查", tvKongOne);
        setKong(two, "去添加督导", tvKongTwo);
        //点击手卫生分类
        binding.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only grid position 2 responds, with an explanatory toast.
                if (position == 2)
                    ToastUtil.showMessage("加入督导本数据包含生成督导本数据");
            }
        });
    }

    /**
     * Colours the first occurrence of key and makes it clickable. indexOf returns -1 when key is
     * absent, so callers must pass text that contains key. For "…去督查" the span runs from the key's
     * start to its start plus 3 characters.
     */
    private void setKong(String content, String key, TextView textView) {
        int indexFrist = content.indexOf(key);
        SpannableString builder = new SpannableString(content);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.top_color)), indexFrist, indexFrist + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // One span class serves both lines, so the clicked TextView's id decides the
                // action: the first opens the supervision tool list, the second opens supervision
                // through startWs.
                switch (view.getId()) {
                    case R.id.tv_kong_one:
                        Map<String, String> map = AbViewUtil.getMapSign();
                        map.put("Um_Key_Operate", "去督查");
                        MobclickAgent.onEvent(PorblemBookActivity.this, "Um_Event_PDeskLegerNulltoTool", map);
                        StartActivity(PorblemBookActivity.this, SupervisorActivity.class);
                        break;
                    case R.id.tv_kong_two:
                        Map<String, String> mapTwo = AbViewUtil.getMapSign();
                        mapTwo.put("Um_Key_Operate", "去添加督导");
                        MobclickAgent.onEvent(PorblemBookActivity.this, "Um_Event_PDeskLegerNulltoTool", mapTwo);
                        startWs();
                        break;
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link in the theme colour and underlined, even though the span also
                // sits inside the foreground-colour span.
                ds.setColor(ContextCompat.getColor(PorblemBookActivity.this, R.color.top_color));
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(clickableSpan, indexFrist, indexFrist + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A zero highlight colour removes the press flash. LinkMovementMethod is required, or the
        // ClickableSpan never receives clicks.
        textView.setHighlightColor(0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    /**
     * 去巡回督导
     */
    private void startWs() {
        // Opens the supervision home screen with the fixed toolsId and toolCode extras, and with
        // no transition animation.
        Intent intent = new Intent();
        intent.setClass(this, SupervisorHomeXHActivity.class);
        intent.putExtra("toolsId", 400341);
        intent.putExtra("toolCode", "WS");
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the guide overlay so it does not outlive the activity.
        if (controller != null) {
            controller.remove();
            controller = null;
        }
    }

    /**
     * Holds the label TextView of one tab's custom view.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View convertView) {
            mTabItemName = (TextView) convertView.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * With tab true, new tabs are created and added; with tab false, existing tabs are reused by
     * index. The holder is a one-element array so the anonymous listener can reassign it. Tab 0
     * starts selected in blue and the rest in black.
     */
    private void initTabView(final String[] strings, final TabLayout tabLayout, final boolean tab) {
        final ViewHolder[] holder = {null};
        for (int i = 0; i < strings.length; i++) {
            TabLayout.Tab t = null;
            if (tab) {
                t = tabLayout.newTab();
            } else {
                t = tabLayout.getTabAt(i);
            }
            t.setCustomView(R.layout.tab_item);
            holder[0] = new ViewHolder(t.getCustomView());
            if (i == 0) {
                holder[0].mTabItemName.setSelected(true);
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.new_blue));
            } else {
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            holder[0].mTabItemName.setText(strings[i]);

            if (tab) {
                tabLayout.addTab(t);
            }

        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new holder is built from the tab's own view on each event, so the colour
                // always lands on the right label.
                holder[0] = new ViewHolder(tab.getCustomView());
                selTab(tab.getPosition());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(PorblemBookActivity.this, R.color.new_blue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(PorblemBookActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * tablayout 选中事件
     *
     * @param position
     */
    public void selTab(int position) {
        // Paging restarts because a new dimension means a new result set.
        model.setPage(1);
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_Type", position == 0 ? "按单元" : position == 1 ? "按问题类别" : "按时间");
        MobclickAgent.onEvent(this, "Um_Event_PDeskLegerType", mapSign);
        switch (position) {
            // Unit and category tabs reload the chart and re-query whichever list is on screen, so
            // the list style the user picked stays.
            case 0://按单元
                model.setSearchType(1);
                binding.llDepart.setVisibility(View.VISIBLE);
                binding.tvTitle.setText("查看其他单元的问题");
                model.searchEchartsData();
                if (binding.xRecyclerview.getVisibility() == View.VISIBLE) {
                    model.searchTableData();
                } else {
                    model.searchMoreData();
                }
                break;
            case 1://按问题类别
                model.setSearchType(2);
                binding.llDepart.setVisibility(View.VISIBLE);
                binding.tvTitle.setText("切换问题类别查看问题");
                model.searchEchartsData();
                if (binding.xRecyclerview.getVisibility() == View.VISIBLE) {
                    model.searchTableData();
                } else {
                    model.searchMoreData();
                }
                break;
            // Every other position is treated as "by time": the chart is hidden and llDepart
            // becomes INVISIBLE, so it keeps its space but the style switch is gone. The table is
            // always queried here.
            default://按时间
                model.setSearchType(3);
                binding.pieChat.setVisibility(View.GONE);
                binding.llDepart.setVisibility(View.INVISIBLE);
                binding.tvTitle.setText("");
                model.searchTableData();
                break;
        }
    }

    /**
     * 设置统计数字
     *
     * @param pName
     * @param content
     */
    public void setNumber(String pName, String content) {
        // Shows the title bar, for example "单元A" with "12个 30%", and through onTypeVisi(0) also
        // shows the bottom bar and landscape button.
        binding.llTitle.setVisibility(View.VISIBLE);
        onTypeVisi(0);
        binding.tvWardNum.setText(content);
        binding.tvWardName.setText(pName);
    }


    @Override
    public void onClick(View v) {
        Map<String, String> mapSign;
        switch (v.getId()) {
            // The time label and the screen button both open the filter screen with the current
            // filter object. Its tools code is set to "WHOHH" first. The joint supervisor travels
            // as a separate extra only when it is non-empty. The result comes back under code 4.
            case R.id.tv_time_str:
            case R.id.tv_screen:
                mapSign = AbViewUtil.getMapSign();
                mapSign.put("Um_Key_OperateLocation", v.getId() == R.id.tv_time_str ? "时间范围" : "筛选入口");
                MobclickAgent.onEvent(this, "Um_Event_PDeskLegerChoice", mapSign);
                ComonFilterVo vo = model.getFilterVo();
                Intent intent = new Intent(this, AnswerPlatblemActivity.class);
                vo.setToolsCode("WHOHH");
                if (!AbStrUtil.isEmpty(vo.getJointSupervisor())) {
                    intent.putExtra("joint_supervisor", vo.getJointSupervisor()); // 联合督导
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", vo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_send:
                // The button text doubles as the mode flag. "确定发送" means selection mode, so the
                // preview opens with the table bean and chosen rows under code 8; otherwise the
                // send menu appears. The analytics label only tells search type 1 apart from
                // everything else.
                if (binding.tvSend.getText().equals("确定发送")) {
                    mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_OperateLocation", model.getSearchType() == 1 ? "按单元竖屏" : "按问题类别竖屏");
                    MobclickAgent.onEvent(this, "Um_Event_PDeskLegerPreviewSendList", mapSign);
                    TableDataBean tableDataBean = model.getTableDataBean();
                    intent = new Intent(this, ProblemPreViewActivity.class);
                    bundle = new Bundle();
                    bundle.putParcelable("tableData", tableDataBean);
                    bundle.putSerializable("data", (Serializable) model.getSelectList());
                    bundle.putString("Um_Key_OperateLocation", model.getSearchType() == 1 ? "按单元竖屏" : "按问题类别竖屏");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 8);
                } else {
                    mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_OperateLocation", model.getSearchType() == 1 ? "按单元竖屏" : "按问题类别竖屏");
                    MobclickAgent.onEvent(this, "Um_Event_PDeskLegerSendList", mapSign);
                    mBottomMenuDialog.show();
                }
                break;
            case R.id.tv_cancel:
                // Leaves selection mode and clears the chosen rows.
                sendButton(true);
                break;
            case R.id.iv_right_two://帮助
                MobclickAgent.onEvent(this, "Um_Event_PDeskLegerHelp", AbViewUtil.getMapSign());
                Intent intent1 = new Intent(this, WebMainActivity.class);
                intent1.putExtra("url", WebUrl.PROBLEM_HELP);
                startActivity(intent1);
                break;
            // The landscape screen gets filter, selection, search type and dimension id. Its
            // result under code 32 returns an updated selection.
            case R.id.tv_landscape:
                getLocationString(model.getSearchType(), model.getSelectList());
                ComonFilterVo vo1 = model.getFilterVo();
                Intent intent2 = new Intent(this, PorblemLandscapeActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("filterVo", vo1);
                bundle1.putSerializable("selList", (Serializable) model.getSelectList());
                bundle1.putInt("searchType", model.getSearchType());
                bundle1.putInt("dimensionId", model.getDimensionId());
                intent2.putExtras(bundle1);
                startActivityForResult(intent2, 32);
                break;
            case R.id.iv_right_one://设置
                MobclickAgent.onEvent(this, "Um_Event_PDeskLegerSet", AbViewUtil.getMapSign());
                startActivity(new Intent(this, BookSetActivity.class));
                break;
            // After checkDepart flips the list style, the table branch refills the title from the
            // model's cached table data; the grouped branch hides the bottom bar and landscape
            // button.
            case R.id.ll_depart://切换列表样式
                getLocationString(model.getSearchType(), model.getSelectList());
                checkDepart();
                boolean isTab =  binding.xRecyclerview.getVisibility() == View.VISIBLE;
                if (isTab) {
                    TableData tableData = model.getTableData();
                    int count = tableData.getProblemCount();
                    String percentage = tableData.getPercantage();
                    setNumber(tableData.getDimensionName(), count + "个 " + percentage);
                } else {
                    onTypeVisi(1);
                }
                binding.llTitle.setVisibility(isTab ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 试用到期
     */
    public void forExperience() {
        // Right button asks the model for a trial through model.experience. Left button and the
        // dismiss callback both close fristDialog. Tapping the text dials the number through
        // onTell.
        showFirstDialog(this, "您的试用时间已到期，该功能为签约客户功能，确认申请体验？\n电话联系客服：400-000-0000", "取消", "申请体验", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                model.experience();
            }
        }, new FristDialog.TextClick() {
            @Override
            public void onTextLienster() {
                onCallPhone("400-000-0000");
            }
        });
    }

    public void onCallPhone(String phone) {
        onTell(phone);
    }

    /**
     * 操作位置描述
     *
     * @param type
     * @param selList
     * @return
     */
    private String getLocationString(int type, List<TableChildren> selList) {
        // Type 1 gives the unit labels; every other type, including 3, gives the category labels.
        // An empty or null selection picks the plain label over the "勾选状态" one.
        if (type == 1) {
            //按单元
            return ListUtils.isEmpty(selList) ? "按单元" : "按单元勾选状态";
        } else {
            //按问题类别
            return ListUtils.isEmpty(selList) ? "按问题类别" : "按问题类别勾选状态";
        }
    }

    /**
     * 单元分布，切换样式
     */
    public void checkDepart() {
        // The first style switch also hides the guide image for good by storing the flag.
        if (binding.ivGuide.getVisibility() == View.VISIBLE) {
            binding.ivGuide.setVisibility(View.GONE);
            tools.putValue("is_problem_guide", true);
        }

        // Table to grouped list, with a selected arrow and searchMoreData; otherwise the reverse
        // with searchTableData. The page number is not reset here.
        if (binding.xRecyclerview.getVisibility() == View.VISIBLE) {
            binding.xRecyclerview.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
            binding.imageView.setImageResource(R.drawable.iv_sanjiao_sel);
            model.searchMoreData();
        } else {
            binding.imageView.setImageResource(R.drawable.iv_sanjiao);
            binding.recyclerList.setVisibility(View.GONE);
            binding.xRecyclerview.setVisibility(View.VISIBLE);
            model.searchTableData();
        }
    }

    /**
     * 选择的问题控制
     *
     * @param isSend true恢复发送清单，false进入选择发送
     */
    private void sendButton(boolean isSend) {
        // isSend true leaves selection mode. It hides the left bar, restores "发送清单", clears the
        // model's select list, and hides the bottom bar when there is no data. Checkboxes follow
        // !isSend.
        binding.llLeft.setVisibility(isSend ? View.GONE : View.VISIBLE);
        binding.tvSend.setText(isSend ? "发送清单" : "确定发送");
        if (isSend) {
            model.getSelectList().clear();
            if (ListUtils.isEmpty(model.getDataList()))
                binding.llBottom.setVisibility(View.GONE);
        }
        selectData(!isSend);
    }

    /**
     * 改变表格和列表中的选择动作
     *
     * @param type
     */
    public void selectData(boolean type) {
        // Changes checkbox visibility on every row, so the whole list is rebound.
        if (recyclerAdapter != null) {
            recyclerAdapter.setCheckdBox(type);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新完成
     */
    @Override
    public void onRefreshComplete() {
        // Stops both loading indicators, whichever one started the request.
        binding.xRecyclerview.loadMoreComplete();
        binding.xRecyclerview.refreshComplete();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 关闭弹窗
     */
    @Override
    public void dismiss() {
        fristDialog.dismiss();
    }

    /**
     * 加载表格数据
     *
     * @param tableData
     */
    @Override
    public void loadDataTable(TableData tableData) {
        // Page 1 is a fresh result: old rows are cleared and a header row is put at index 0, so
        // the list size is rows plus one. Later pages are appended after the existing rows.
        int pages = model.getPage();
        List<TableChildren> dataList = model.getDataList();
        if (pages == 1) {
            if (!ListUtils.isEmpty(dataList))
                dataList.clear();
            if (ListUtils.isEmpty(tableData.getSearchData())) {
                binding.layoutEmpty.setVisibility(View.VISIBLE);
                binding.llLook.setVisibility(View.GONE);
                // In the empty case the bottom bar stays hidden when isAn is true for the stored
                // postid. Otherwise it shows only while some rows are still selected, so they can
                // still be sent or cancelled.
                if (AbStrUtil.isAn(AbStrUtil.getNotNullInt(tools.getValue("postid"))))
                    binding.llBottom.setVisibility(View.GONE);
                else
                    binding.llBottom.setVisibility(ListUtils.isEmpty(model.getSelectList()) ? View.GONE : View.VISIBLE);
                binding.llTitle.setVisibility(View.GONE);
                binding.cbAll.setVisibility(View.GONE);
                binding.tvLandscape.setVisibility(View.GONE);
                // Expands the collapsed header so the empty layout can be seen.
                setTop();
                return;
            }
            TableChildren children = tableFrist();
            dataList.add(0, children);
            int count = tableData.getProblemCount();
            String percentage = tableData.getPercantage();
            setNumber(tableData.getDimensionName(), count + "个 " + percentage);
        }
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.llBottom.setVisibility(AbStrUtil.isAn(AbStrUtil.getNotNullInt(tools.getValue("postid"))) ? View.GONE : View.VISIBLE);
        binding.cbAll.setVisibility(View.VISIBLE);
        // The title bar is hidden on tab position 2, "by time", which never sets dimension counts.
        binding.llTitle.setVisibility(binding.tablayout.getSelectedTabPosition() == 2 ? View.GONE : View.VISIBLE);
        binding.llLook.setVisibility(View.VISIBLE);
        binding.xRecyclerview.setVisibility(View.VISIBLE);
        List<TableChildren> list = tableData.getSearchData();
        // The new page goes to model.selectList before it is appended, and the select-all box then
        // shows model.selectAll().
        model.selectList(list);
        int size = list.size();
        if (!ListUtils.isEmpty(list))
            dataList.addAll(list);
        binding.cbAll.setChecked(model.selectAll());

        // A page of 10 or more rows keeps load-more on. A page of 7 turns it off, so onLoadMore is
        // not called again.
        if (size >= 10)
            binding.xRecyclerview.setLoadingMoreEnabled(true);
        else
            binding.xRecyclerview.setLoadingMoreEnabled(false);

        model.setDataList(dataList);
        if (!ListUtils.isEmpty(dataList))
            recyclerAdapter.setDataSource(dataList);
    }

    /**
     * 加载饼状图
     *
     * @param data
     */
    @Override
    public void loadDataEcharts(List<EchartBean> data) {
        showhodlePieChart(data);
    }

    /**
     * 加载手卫生分类
     *
     * @param data
     */
    @Override
    public void loadDataStatistic(List<String> data) {
        // Builds the grid adapter once and only swaps its data on later loads.
        if (gridAdapter==null){
            gridAdapter = new GridAdapter(this,data);
            binding.gridview.setAdapter(gridAdapter);
        }else {
            gridAdapter.setList(data);
        }
    }

    /**
     * 显示饼状图
     *
     * @param data
     */
    private void showhodlePieChart(final List<EchartBean> data) {
        // An empty or null list hides the chart and stops.
        binding.pieChat.setVisibility(ListUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
        if (ListUtils.isEmpty(data))//如果数据为空不做显示
            return;

        List<PieEntry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        for (EchartBean echartBean : data) {//对饼图描述做处理
            StringBuilder desBuilder = new StringBuilder();
            // Names longer than 10 characters are cut to 10 plus "...", then a space and the
            // percentage follow. A 12-character name with "25%" becomes its first 10 characters,
            // "... 25%". Color.parseColor throws IllegalArgumentException on a malformed colour
            // string.
            if (echartBean.getName().length()>10){
                desBuilder.append(echartBean.getName().substring(0,10));
                desBuilder.append("...");
            }else {
                desBuilder.append(echartBean.getName());
            }
            desBuilder.append(" " + echartBean.getPercentage());
            values.add(new PieEntry(echartBean.getCount(), desBuilder.toString()));
            colors.add(Color.parseColor(echartBean.getColor()));

        }
        // One chart manager per activity, reused on each load.
        if (pieChartManagger == null) {
            pieChartManagger = new PieChartManagger(binding.pieChat);
        }
        pieChartManagger.showRingPieChart(values, colors);
    }

    /**
     * 表格加第一行
     */
    private TableChildren tableFrist(){
        // Column titles as a TableChildren, put first on page 1 by loadDataTable.
        return new TableChildren("单元", "问题", "添加时间等");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview (8) and landscape (32) return the edited selection. The label, adapter and
        // select-all box are refreshed from it.
        if (requestCode == 8 || requestCode == 32) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                List<TableChildren> selectList = (List<TableChildren>) bundle.getSerializable("data");
                model.setSelectList(selectList);
                setSelectText();
                recyclerAdapter.setDataSource(model.getDataList());
                binding.cbAll.setChecked(model.selectAll());
            }
        } else if (requestCode == 4) {
            // A new filter clears the wardId and answerSubType the screen may have started with,
            // restyles the screen button from isScreen, and reloads statistics, chart and the
            // visible list from page 1.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                ComonFilterVo vo = (ComonFilterVo) bundle.getSerializable("data");
                boolean isSel = data.getBooleanExtra("isScreen", false);
                model.setFilterVo(vo);
                model.setWardId(0);
                model.setAnswerSubType(0);
                binding.tvScreen.setTextColor(ContextCompat.getColor(this, isSel ? R.color.top_color : R.color.black));
                binding.tvScreen.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, isSel ? R.drawable.iv_screen_sel : R.drawable.iv_screen), null, null, null);
                binding.tvTimeStr.setText(vo.getBeginTimeStr() + "至" + vo.getEndTimeStr());
                model.setPage(1);
                try {
                    model.getProblemPoolStatisticData();
                    model.searchEchartsData();
                    if (binding.xRecyclerview.getVisibility() == View.VISIBLE) {
                        model.searchTableData();
                    } else {
                        model.searchMoreData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 3) {
            model.setPage(1);
            try {
                model.getProblemPoolStatisticData();
                model.searchEchartsData();
                if (binding.xRecyclerview.getVisibility() == View.VISIBLE) {
                    model.searchTableData();
                } else {
                    model.searchMoreData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载列表(按单元)
     *
     * @param list
     */
    @Override
    public void loadData(List<ProblemDepartData> list) {
        // Title, landscape and bottom bar belong to table mode, so grouped results hide them
        // first.
        binding.llTitle.setVisibility(View.GONE);
        binding.tvLandscape.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.GONE);
        if (ListUtils.isEmpty(list)) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.llLook.setVisibility(View.GONE);
            setTop();
            return;
        }
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.llLook.setVisibility(View.VISIBLE);
        binding.recyclerList.setVisibility(View.VISIBLE);
        // Opens the first group and its first child so the list never starts fully collapsed. The
        // cast expects that child to be a ProblemDepartDatachildren.
        ProblemDepartData data = list.get(0);
        data.setOpen(true);
        ((ProblemDepartDatachildren) data.getChildren().get(0)).setOpen(true);
        if (problemExpandableAdapter == null) {
            problemExpandableAdapter = new ProblemExpandableAdapter(this);
            binding.recyclerList.setAdapter(problemExpandableAdapter);
            problemExpandableAdapter.setListener(this);
        }
        problemExpandableAdapter.setDatas(list);
        final int type = 1;
        
        // Once an earlier guide exists, it is replaced by the one-page category guide and shown.
        if (controller!=null){
            guideNewbie(type);
            controller.show();
        }
    }

    /**
     * 展开顶部折叠栏
     */
    private void setTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) binding.appbar.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * 加载问题类别(按问题类别)
     *
     * @param list
     */
    @Override
    public void loadTypeData(List<ProblemTypeData> list) {
        binding.llTitle.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.GONE);
        binding.tvLandscape.setVisibility(View.GONE);
        if (ListUtils.isEmpty(list)) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.llLook.setVisibility(View.GONE);
            setTop();
            return;
        }
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.llLook.setVisibility(View.VISIBLE);
        binding.recyclerList.setVisibility(View.VISIBLE);
        // Unlike the unit list, only the first category group is opened, not its child.
        ProblemTypeData data = list.get(0);
        data.setOpen(true);
        if (problemExpandableAdapter == null) {
            problemExpandableAdapter = new ProblemExpandableAdapter(this);
            binding.recyclerList.setAdapter(problemExpandableAdapter);
            problemExpandableAdapter.setListener(this);
        }
        problemExpandableAdapter.setDatas(list);
        final int type = 1;

        if (controller!=null){
            guideNewbie(type);
            controller.show();
        }
    }

    @Override
    public void notiflly() {
        // Search type 1 shows the model's unit list; any other type shows its category list.
        if (model.getSearchType() == 1)
            problemExpandableAdapter.setDatas(model.getLeList());
        else
            problemExpandableAdapter.setDatas(model.getLeTypeList());
    }

    /**
     * 显示loading
     */
    @Override
    public void showPro() {
        showprocessdialog();
    }

    /**
     * dismiss loading
     */
    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    /**
     * toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 重置底部view布局
     *
     * @param tag
     */
    public void onTypeVisi(int tag) {
        // Tag 0 shows the bottom bar and landscape button; any other value hides both.
        binding.llBottom.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
        binding.tvLandscape.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore() {
        // The next page comes through the same call; loadDataTable appends because the model's
        // page is no longer 1.
        model.searchTableData();
    }

    @Override
    public void onSubItemClick(TableChildren children, int tag) {
        // Detail opens under code 3, so returning reloads all data.
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("id", children.getId());
        startActivityForResult(intent, 3);
    }

    /**
     * 选择的问题编辑
     *
     * @param children
     * @param tag
     * @param isSelect
     */
    @Override
    public void onCheckSelct(TableChildren children, int tag, boolean isSelect) {
        // The checkbox is updated in code, not by a tap, so its listener does not call selectAll
        // again.
        model.selectOne(children, isSelect);
        binding.cbAll.setChecked(model.selectAll());
        setSelectText();
    }

    @Override
    public void onDeleteData(TableChildren children, int tag) {

    }

    /**
     * 设置已选几个问题
     */
    private void setSelectText() {
        StringBuilder selectbuilder = new StringBuilder();
        selectbuilder.append("已选 ");
        selectbuilder.append(model.getSelectList().size());
        selectbuilder.append(" 个问题");
        SpannableStringBuilder builder = new SpannableStringBuilder(selectbuilder.toString());
        // Colours the count between the first and last space. For 5 selected, "已选 5 个问题" has
        // spaces at indexes 2 and 4, so the red span covers " 5".
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F05757")), selectbuilder.indexOf(" "), selectbuilder.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAnswer.setText(builder);
    }

    /**
     * 加载更多(按单元)
     *
     * @param item
     */
    @Override
    public void getMoreDataByDimensionId(ProblemDepartData item) {
        model.getMoreDataByDimensionId(item);
    }

    /**
     * 查看表格
     *
     * @param item
     */
    @Override
    public void onItemData(ProblemData item) {
        // Opening one group's table switches to table view scoped to that dimension, starting from
        // page 1.
        model.setDimensionId(item.getDimensionId());
        binding.recyclerList.setVisibility(View.GONE);
        binding.xRecyclerview.setVisibility(View.VISIBLE);
        model.setPage(1);
        model.searchTableData();
    }

    /**
     * 加载更多(按问题类别)
     *
     * @param item
     */
    @Override
    public void getMoreDataByDimensionId(ProblemTypeData item) {
        model.getMoreDataByDimensionId(item);
    }

    /**
     * 查看表格
     *
     * @param item
     */
    @Override
    public void onItemData(TypeData item) {
        // Same switch as the unit overload, but the dimension comes from a category item.
        model.setDimensionId(item.getDimensionId());
        binding.recyclerList.setVisibility(View.GONE);
        binding.xRecyclerview.setVisibility(View.VISIBLE);
        model.setPage(1);
        model.searchTableData();
    }



    /**
     * Written by the app bar offset listener set up in initView.
     */
    public int mVerticalOffset = 0;
}
