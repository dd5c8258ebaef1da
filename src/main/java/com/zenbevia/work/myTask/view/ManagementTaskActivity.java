/*
 * Shows a paged, pull-to-refresh list of managed tasks under a row of time-type tabs and a
 * four-part drop-down menu (sort, status, priority, filter panel), and queries again through
 * TaskModel whenever one of these choices changes. TaskModel reports back through DataListener:
 * loadData merges each fetched page into the model's list and sets the pull modes, and initPop
 * builds the menu. Filter-panel choices first collect in saveReportBean. The confirm button copies
 * them into the ManagementBean that TaskModel holds, and the menu's relestData callback redraws
 * the panel from the saved values. The tab, menu, confirm, notify and pull-down handlers set the
 * page to 1 before calling searchManagementReport.
 */
package com.zenbevia.work.myTask.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ManagementTaskActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.DropDownMenu;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.zenbevia.work.myTask.adapter.TableAdapter;
import com.zenbevia.work.myTask.adapter.TaskMangerAdapter;
import com.zenbevia.work.myTask.adapter.TaskTaleAdapter;
import com.zenbevia.work.myTask.model.ManagementBean;
import com.zenbevia.work.myTask.model.TableData;
import com.zenbevia.work.myTask.model.TaskManagementBean;
import com.zenbevia.work.myTask.model.TaskManagerDataBean;
import com.zenbevia.work.myTask.utils.AutoLineFeedLayoutManager;
import com.zenbevia.work.myTask.viewmodel.TaskModel;
import com.zenbevia.work.report.adapter.ListDropDownAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.SaveReportBean;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ManagementTaskActivity extends BaseFragmentActivity implements TaskModel.DataListener,
        AdapterView.OnItemClickListener, TaskMangerAdapter.RepotMangerLisnter, View.OnClickListener {
    /**
     * Created on the first loadData and reused after that through setList. nofiell calls setList
     * on it, so loadData must have run first.
     */
    TaskMangerAdapter adapter;
    RecyclerView gvHistory;
    /**
     * Assigned only inside initPupData, so loadData and the refresh callbacks need the menu to
     * have been built first.
     */
    PullToRefreshListView listview;
    /**
     * Reused for whichever tab's custom view is being styled at the moment.
     */
    ViewHolder holder;
    TaskModel viewModel;
    private ManagementTaskActivityBinding binding;
    GridView gvTask;
    TaskTaleAdapter taleAdapter;
    TableAdapter labelAdapter;
    /**
     * Registered in onCreate and initView, and removed in onDestroy.
     */
    EventManager.OnNotifyListener notifyLis;
    /**
     * Pending filter-panel state: dates, selected unit map, level and label choices and their
     * check positions. None of it reaches the query until the confirm button runs setSaixuanData.
     */
    SaveReportBean saveReportBean;


    //菜单中的筛选，开始时间和结果时间，所属部门
    TextView  deapartTxt, startTime, endTime;


    /**
     * Event key that makes this screen reload its list from page 1.
     */
    public static final String UPDATE_CONTENT = "update_task";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.management_task_activity);
        // The activity is passed in as the listener that receives data, pop-up, progress and toast
        // callbacks.
        viewModel = new TaskModel(this, 1);
        binding.setViewModel(viewModel);
        binding.topview.init(ManagementTaskActivity.this);
        binding.topview.setRightButtonImage(R.drawable.search_icon);//搜索入口
        // Routes the right button's clicks to this activity's onClick, which opens the search
        // screen.
        binding.topview.getRigthtView(this);

        notifyLis = new EventManager.OnNotifyListener<String>() {
            @Override
            public void onNotify(Object from, String key) {
                // Only UPDATE_CONTENT is handled. Any other key is ignored.
                switch (key) {
                    case UPDATE_CONTENT:
                        viewModel.setPAGE(1);
                        viewModel.searchManagementReport();
                        break;
                }

            }
        };
        EventManager.getInstance().registerListener(notifyLis);


        // Only the tabs are built here. The drop-down menu and the list come from initPupData,
        // which runs when TaskModel calls initPop or when a tab is selected.
        initView();
        MobclickAgent.onEvent(this, "Um_Event_Report", AbViewUtil.getMapSign());
        // Created after initView. This is enough because saveReportBean is only read from click
        // handlers, which run later.
        saveReportBean = new SaveReportBean();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the event manager from calling back into a destroyed activity.
        EventManager.getInstance().unRegisterListener(notifyLis);
    }
    /**
     * 顶部的Tab导航栏
     */
    private void initView() {
        // Tab labels come from getKeyArr. getValueArr at the same index supplies the
        // searchTimeType used when that tab is selected.
        List<String> keyArr = viewModel.getKeyArr();
        holder = null;
        //添加自定义视图
        for (int i = 0; i < keyArr.size(); i++) {
            TabLayout.Tab customView = binding.tobhost.newTab();
            customView.setCustomView(R.layout.tab_layout);
            holder = new ViewHolder(customView.getCustomView());
            // TabLayout selects the first tab as it is added, and the listener is attached only
            // after the loop. So the first tab's selected style has to be applied by hand here.
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置中
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.content_title_black));
            }
            //第二步，设置导航栏文本
            holder.mTabItemName.setText(keyArr.get(i));
            binding.tobhost.addTab(customView);

        }
        //第三步，设置监听
        binding.tobhost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, selecting the tab at position 2 sets searchTimeType to
                // valueArr.get(2) and restarts paging at 1.
                List<Integer> valueArr = viewModel.getValueArr();
                holder = new ViewHolder(tab.getCustomView());
                int position = tab.getPosition();
                viewModel.setSearchTimeType(valueArr.get(position));
                viewModel.setPAGE(1);
                // On the first selection this builds the menu. Later selections only close it.
                initPupData();
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置中
                holder.mTabItemName.setTextColor(ContextCompat.getColor(ManagementTaskActivity.this, R.color.top_color));
                viewModel.searchManagementReport();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//取消选中
                holder.mTabItemName.setTextColor(ContextCompat.getColor(ManagementTaskActivity.this, R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        EventManager.getInstance().registerListener(notifyLis);
    }


    @Override
    public void loadData(TaskManagerDataBean dto) {
        //刷新
        int mPage=viewModel.getPAGE();
        List<TaskManagementBean> dataList=viewModel.getDataList();
        if (mPage==1){
            dataList.clear();
        }
        //分页，判断是否还有下一页
        if (dto.getTotal()>mPage) {
            listview.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Empty or null rows still update the pull mode and the adapter, so the empty view can
        // appear.
        if (!ListUtils.isEmpty(dto.getRows())) {
            dataList.addAll(dto.getRows());
        }
        viewModel.setDataList(dataList);
        if (adapter == null) {
            adapter = new TaskMangerAdapter(this, dataList,this);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        } else {
            adapter.setList(dataList);
        }
        // Header dividers start disabled in initPupData and are switched on once data has arrived.
        listview.getRefreshableView().setHeaderDividersEnabled(true);

    }

    @Override
    public void onRefreshComplete() {
        // Guarded because this callback can arrive before initPupData has created the list.
        if (listview!=null){
            listview.onRefreshComplete();
        }
    }

    @Override
    public void nofiell() {
        // Pushes the model's current list into the existing adapter without touching the page or
        // the pull mode.
        adapter.setList(viewModel.getDataList());
    }

    @Override
    public void initPop() {
        // Builds the drop-down menu on the first call and only closes it afterwards.
        initPupData();
    }


    /**
     * 菜单栏弹出框
     */
    private String[] headers = {"综合排序", "任务状态", "优先级", "筛选"};//菜单头部数据
    /**
     * Adapter for the sort options. Its checked position drives orderTag.
     */
    private ListDropDownAdapter defaultAdapter;//添加默认数据
    private String[] defaults = {"综合排序", "最近发布排序", "最近截止排序", "最近更新排序"};//综合排序选项
    private ListDropDownAdapter taskAdapter;//添加数据
    private String[] tasks = {	"未开始", "进行中", "已逾期", "已结束"};//任务状态选项
    private ListDropDownAdapter priorityAdapter;//添加数据
    private String[] prioritys = {	"非常紧急", "紧急", "普通", "不紧急"};//普通1紧急2非常紧急3不紧急4
    /**
     * Index-aligned with prioritys, so option i sends priorityTypes[i] as the priority value.
     */
    private int[] priorityTypes = {	3, 2, 1,4};//严重程度(筛选,)
    DatePickPop datePicDialog;

    private void initPupData() {
        // A non-empty popupViews means the menu already exists, so the views and listeners are
        // built only once per activity.
        if (!ListUtils.isEmpty(popupViews)) {
            binding.dropDownMenu.closeMenu();
            return;
        }

        ListView defaultListView = new ListView(this);
        defaultAdapter = new ListDropDownAdapter(this, Arrays.asList(defaults));
        // The sort list starts with its first option checked. The status and priority lists start
        // at -1, which means nothing is checked.
        defaultAdapter.setCheckItemPosition(0);
        defaultAdapter.setRelese(true);
        defaultListView.setDividerHeight(0);
        defaultListView.setAdapter(defaultAdapter);

        ListView taskListView = new ListView(this);
        taskAdapter = new ListDropDownAdapter(this, Arrays.asList(tasks));
        taskAdapter.setCheckItemPosition(-1);
        taskAdapter.setRelese(true);
        taskListView.setDividerHeight(0);
        taskListView.setAdapter(taskAdapter);

        ListView priorityListView = new ListView(this);
        priorityAdapter = new ListDropDownAdapter(this, Arrays.asList(prioritys));
        priorityAdapter.setCheckItemPosition(-1);
        priorityAdapter.setRelese(true);
        priorityListView.setDividerHeight(0);
        priorityListView.setAdapter(priorityAdapter);

        // Filter panel, the fourth pop-up. Its fields write into saveReportBean rather than
        // straight into the query bean.
        View filterView = getLayoutInflater().inflate(R.layout.task_custom_layout, null);
        TextView resetBtn = (TextView) filterView.findViewById(R.id.resetBtn);//重置
        TextView comfirmBtn = (TextView) filterView.findViewById(R.id.comfirmBtn);//确定
        deapartTxt = (TextView) filterView.findViewById(R.id.deapartTxt);//部门
        startTime = (TextView) filterView.findViewById(R.id.start_time);
        endTime = (TextView) filterView.findViewById(R.id.end_time);
        //筛选里面的任务等级
        gvTask = (GridView) filterView.findViewById(R.id.task_gv);
        gvHistory = filterView.findViewById(R.id.gv_table);

        //设置表格选项
        TextView tvTable = filterView.findViewById(R.id.tv_table);
        // Two fixed level options. The tapped index plus one becomes taskLevel.
        List<TableData> list = new ArrayList<>();
        list.add(new TableData("院级"));
        list.add(new TableData("科级"));
        taleAdapter = new TaskTaleAdapter(ManagementTaskActivity.this, list);
        gvTask.setAdapter(taleAdapter);
        gvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the position held before this tap. setNolData restores that position if
                // the menu is closed without confirming.
                saveReportBean.setCheckPosTable(taleAdapter.getCheckPos());//存

                // Tapping the checked item again unchecks it (-1). Tapping any other item checks
                // that item.
                taleAdapter.setCheckPos(i == taleAdapter.getCheckPos() ? -1 : i);
                // For example, tapping index 0 sets taskLevel 1. Tapping it again clears the
                // check, so taskLevel becomes null.
                saveReportBean.setTaskLevel(taleAdapter.getCheckPos() >= 0 ? i + 1 : null);

                taleAdapter.notifyDataSetChanged();
            }
        });
        //表格标签
        if (!ListUtils.isEmpty(viewModel.getTalbeList())) {
            gvHistory.setVisibility(View.VISIBLE);
            tvTable.setVisibility(View.VISIBLE);
            labelAdapter = new TableAdapter(ManagementTaskActivity.this, viewModel.getTalbeList());
            gvHistory.setLayoutManager(new AutoLineFeedLayoutManager());
            gvHistory.setAdapter(labelAdapter);
            labelAdapter.setOnItemClick(new TableAdapter.OnItemClick() {
                @Override
                public void onItemClick(View view, TableData data, int checkPos) {
                    // Same toggle pattern as the level grid. The checked label's id is stored as a
                    // string, or null when the check is cleared.
                    saveReportBean.setCheckPosLabel(labelAdapter.getCheckPos());//存
                    labelAdapter.setCheckPos(checkPos == labelAdapter.getCheckPos() ? -1 : checkPos);
                    saveReportBean.setLabelIds(labelAdapter.getCheckPos() >= 0 ? data.getId() + "" : null);
                    labelAdapter.notifyDataSetChanged();
                }
            });
        }
        //确定
        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the pending filters into the query bean before the checks below decide
                // how the tab labels look.
                setSaixuanData();
                // All five filter inputs are blank or unchecked here, so the default header labels
                // are restored.
                if (AbStrUtil.isEmpty(startTime.getText().toString()) && AbStrUtil.isEmpty(endTime.getText().toString()) && AbStrUtil.isEmpty(deapartTxt.getText().toString())
                        && taleAdapter.getCheckPos() < 0 && (labelAdapter == null || labelAdapter.getCheckPos() < 0)) {
                    binding.dropDownMenu.setTabTexts(Arrays.asList(headers));//没有筛选
                } else {
                    // At least one filter is set, so the tab labels are replaced by a set whose
                    // fourth entry differs, keeping the current first label.
                    if (!ListUtils.isEmpty(binding.dropDownMenu.getmTabTexts()))
                        binding.dropDownMenu.setTabTexts(Arrays.asList((String) binding.dropDownMenu.getmTabTexts().get(0), "任务状态", "优先级", "筛选1"));
                    //有筛选
                }
                binding.dropDownMenu.closeMenu();
                onEvent("筛选");
                // The filter changed, so paging restarts at 1 before the new query.
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });
        //开始结束时间
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 tells showDatePicDialog to treat the picked date as the start date.
                showDatePicDialog(startTime, 1);
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 makes the picked date the end date.
                showDatePicDialog(endTime, 0);
            }
        });
        //部门选择
        deapartTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the unit selector with the committed map from the query bean, not the
                // pending one.
                ManagementBean bean = viewModel.getBean();
                startSelecellActivity(bean.getMaps());
            }
        });
        //清空筛选数据
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the panel and the pending state. The query bean keeps its
                // values until confirm is pressed.
                deapartTxt.setText("");
                startTime.setText("");
                endTime.setText("");
                if (labelAdapter != null) {
                    labelAdapter.setCheckPos(-1);
                    labelAdapter.notifyDataSetChanged();
                }
                taleAdapter.setCheckPos(-1);
                taleAdapter.notifyDataSetChanged();

                saveReportBean.setStartTime(null);
                saveReportBean.setEndTime(null);
                saveReportBean.setCheckPosLabel(-1);
                saveReportBean.setCheckPosTable(-1);
                saveReportBean.setTaskLevel(null);
                saveReportBean.setLabelIds(null);
                if (saveReportBean.getMaps() != null) saveReportBean.getMaps().clear();
            }
        });
        // Order must match the four menu tabs: sort, status, priority, filter panel.
        popupViews.add(defaultListView);
        popupViews.add(taskListView);
        popupViews.add(priorityListView);
        popupViews.add(filterView);
        //第四步，点击事件
        //综合筛选
        defaultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManagementBean bean = viewModel.getBean();
                // Tapping the checked option unchecks it, and the tab then shows headers[0] again.
                defaultAdapter.setCheckItem(position == defaultAdapter.getCheckItemPosition() ? -1 : position);
                binding.dropDownMenu.setTabText(defaultAdapter.getCheckItemPosition() < 0 ? headers[0] : defaults[position]);

                // A checked sort option swaps in tab labels whose first entry differs and keeps
                // the current fourth label. Unchecking it restores the defaults.
                if (defaultAdapter.getCheckItemPosition() >= 0 ) {
                    if (!ListUtils.isEmpty(binding.dropDownMenu.getmTabTexts()))
                        binding.dropDownMenu.setTabTexts(Arrays.asList("综合排序1","任务状态","优先级", (String) binding.dropDownMenu.getmTabTexts().get(3)));
                } else {
                    binding.dropDownMenu.setTabTexts(Arrays.asList(headers));//没有筛选
                }

                binding.dropDownMenu.closeMenu();
                // Index 0 (the default sort) and an unchecked list both send null. For example,
                // index 2 sends orderTag 2.
                bean.setOrderTag(defaultAdapter.getCheckItemPosition() <= 0 ? null : position);
                // The event uses the tapped position even when the tap unchecked that option.
                onEvent(defaults[position]);
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });

        //任务状态
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManagementBean bean = viewModel.getBean();
                taskAdapter.setCheckItem(position == taskAdapter.getCheckItemPosition() ? -1 : position);
                binding.dropDownMenu.setTabText(taskAdapter.getCheckItemPosition() < 0 ? headers[1] : tasks[position]);
                binding.dropDownMenu.closeMenu();
                // Status index becomes finishTag plus one. For example, index 0 sends 1 and index
                // 3 sends 4, and an unchecked list sends null.
                bean.setFinishTag(taskAdapter.getCheckItemPosition() < 0 ? null : position+1);

                onEvent(tasks[position]);
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });
        //优先级
        priorityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManagementBean bean = viewModel.getBean();
                priorityAdapter.setCheckItem(position == priorityAdapter.getCheckItemPosition() ? -1 : position);
                binding.dropDownMenu.setTabText(priorityAdapter.getCheckItemPosition() < 0 ? headers[2] : prioritys[position]);
                binding.dropDownMenu.closeMenu();
                // Maps through priorityTypes. For example, tapping index 0 sends priority 3, and
                // an unchecked list sends null.
                bean.setPriority(priorityAdapter.getCheckItemPosition() < 0 ? null : priorityTypes[position]);
                onEvent(prioritys[position]);
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });

        //第五步，填充分页内容
        View contentView = getLayoutInflater().inflate(R.layout.manage_content_layout, null);
        // The list lives inside the menu's content view, which is why it exists only after this
        // method has run.
        listview = contentView.findViewById(R.id.listview);
        //没有数据
        View empty = contentView.findViewById(R.id.layout_empty);
        TextView tv = (TextView) empty.findViewById(R.id.tv);
        ImageView iv = (ImageView) empty.findViewById(R.id.iv);
        TextView tv_task = (TextView) empty.findViewById(R.id.tv_task);//发布任务引导入口
        tv.setText("无数据");
        iv.setImageResource(R.drawable.iv_kong);
        tv_task.setVisibility(View.VISIBLE);
        // Kept off until loadData has delivered rows.
        listview.getRefreshableView().setHeaderDividersEnabled(false);
        listview.setEmptyView(empty);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does not reset the page. It relies on TaskModel's current page to fetch the next
                // one.
                viewModel.searchManagementReport();
            }
        });

        // Opens a guide dialog with three string resources. The dialog field is passed in as it
        // stands.
        tv_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//显示如何发布任务的引导
                List<String> list = new ArrayList<>();
                list.add(CommonUtils.getString(R.string.platform_list_one));
                list.add(CommonUtils.getString(R.string.platform_list_two));
                list.add(CommonUtils.getString(R.string.task_list_three));
                showPlatGuideDialog(platGuideDialog, list, "如何发布全院/科内任务？");

            }
        });
        //init dropDownMenu
        binding.dropDownMenu.setDropDownMenu(Arrays.asList(defaults), Arrays.asList("综合排序1", "任务状态", "优先级", "筛选"), popupViews, contentView);
        // relestData redraws the filter panel from saved values through setNolData.
        binding.dropDownMenu.setListener(new DropDownMenu.DropDownListener() {
            @Override
            public void relestData() {
                setNolData();
            }
        });
    }

    /**
     * Sends an analytics event carrying the chosen option under the Um_Key_Choice key.
     */
    private void onEvent(String key) {
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_Choice", key);
        MobclickAgent.onEvent(this, "Um_Event_TaskChoice", mapSign);
    }
    /**
     * Holds the four pop-up views once built. Being non-empty is what marks the menu as already
     * built in initPupData.
     */
    private List<View> popupViews = new ArrayList<>();//菜单的四个按钮，下拉列表
    private PlatGuideDialog platGuideDialog;

    /**
     * Commits the pending panel state from saveReportBean into the query bean. It also records the
     * current check positions so setNolData can restore them later.
     */
    private void setSaixuanData() {
        ManagementBean bean = viewModel.getBean();
        bean.setStartTime(saveReportBean.getStartTime());
        bean.setEndTime(saveReportBean.getEndTime());
        // When no units were picked during this session, the bean keeps its earlier maps and
        // wardIds.
        if (saveReportBean.getMaps() != null) {
            bean.setMaps(saveReportBean.getMaps());
            setManagerDept(bean, AbStrUtil.getMapSize(bean.getMaps()), bean.getMaps());
        }
        saveReportBean.setCheckPosTable(taleAdapter.getCheckPos());
        if (labelAdapter!=null){
            saveReportBean.setCheckPosLabel(labelAdapter.getCheckPos());
        }

        bean.setTaskLevel(saveReportBean.getTaskLevel());
        bean.setLabelIds(saveReportBean.getLabelIds());
    }

    /**
     * Redraws the panel from the committed bean's unit count and dates, and from the check
     * positions saved in saveReportBean.
     */
    private void setNolData() {
        ManagementBean bean = viewModel.getBean();
        setDepartText(AbStrUtil.getMapSize(bean.getMaps()));

        // getNotNullStr keeps a null date from reaching setText as text.
        startTime.setText(AbStrUtil.getNotNullStr(bean.getStartTime()));
        endTime.setText(AbStrUtil.getNotNullStr(bean.getEndTime()));
        if (labelAdapter != null) {
            labelAdapter.setCheckPos(saveReportBean.getCheckPosLabel());
            labelAdapter.notifyDataSetChanged();
        }
        taleAdapter.setCheckPos(saveReportBean.getCheckPosTable());
        taleAdapter.notifyDataSetChanged();
    }
    /**
     * 选择部门科目
     *
     * @param maps
     */
    public void startSelecellActivity(Map<String, List<ChrangeTwoChildren>> maps) {
        // The map travels as a serializable BundleParData under the key data. The same key is read
        // back in onActivityResult.
        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        Bundle bundle = new Bundle();
        BundleParData dto = new BundleParData();
        dto.setMaps(maps);
        bundle.putSerializable("data", dto);
        intent.putExtras(bundle);
        // Request code 272 is the one onActivityResult checks for.
        startActivityForResult(intent, 272);
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View itemView) {
            mTabItemName = (TextView) itemView.findViewById(R.id.tab_item_name);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void LookDetails(TaskManagementBean dto, final int pos) {//查看详情
        // searchTimeType 1 opens ExecuteActivity. Any other value opens GiveOutActivity. Both
        // receive the task id and the search type.
        if (viewModel.getSearchTimeType()!=1) {
            Intent intent = new Intent(this, GiveOutActivity.class);
            intent.putExtra("taskId", dto.getTaskId());
            intent.putExtra("searchTag", viewModel.getSearchTimeType());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, ExecuteActivity.class);
            intent.putExtra("taskId", dto.getTaskId());
            intent.putExtra("searchTag", viewModel.getSearchTimeType());
            startActivity(intent);
        }
    }

    /**
     * Picks a date for txt and validates it against the other pending date. Type 1 is the start
     * date and any other value is the end date.
     */
    private void showDatePicDialog(final TextView txt, final int type) {

        // The pop-up is created once with an empty listener. The real handling is supplied by
        // showDate on each call.
        if (datePicDialog == null) {
            datePicDialog = new DatePickPop(mcontext, new DatePickPop.onDatePickListener() {
                @Override
                public void onDatePickClick(String date) {
                }
            }, 1);
        }
        // A new listener on every call captures this call's txt and type.
        datePicDialog.showDate(new DatePickPop.onDatePickListener() {
            @Override
            public void onDatePickClick(String date) {
                if (type == 1) {//开始
                    if (!AbStrUtil.isEmpty(saveReportBean.getEndTime())) {
                        // A positive compare result is treated as the start falling after the
                        // pending end date. The pick is then rejected, and neither the text nor
                        // the state changes.
                        if (TimeUtil.compare_date(date, saveReportBean.getEndTime(), "yyyy.MM.dd") > 0) {
                            ToastUtils.showToast(ManagementTaskActivity.this, "开始时间不能大于结束时间");
                            return;
                        }
                    }
                    saveReportBean.setStartTime(date);
                } else {//结束
                    if (!AbStrUtil.isEmpty(saveReportBean.getStartTime())) {
                        if (TimeUtil.compare_date(date, saveReportBean.getStartTime(), "yyyy.MM.dd") < 0) {
                            ToastUtils.showToast(ManagementTaskActivity.this, "结束时间不能小于开始时间");
                            return;
                        }
                    }
                    saveReportBean.setEndTime(date);
                }
                // Reached only after validation passes, so the shown text always matches the
                // stored pending date.
                txt.setText(date);
            }
        });
        // Restricts how far back a date can be picked.
        datePicDialog.setMinDate(2018, 1, 1);
    }

    @Override
    public void onClick(View view) {
        //搜索入口
        if (view.getId() == R.id.rightButton) {
            // Passes the current tab's searchTimeType so the search screen uses the same scope.
            Intent intent = new Intent(this, TaskSearchActivity.class);
            intent.putExtra("searchTimeType", viewModel.getSearchTimeType());
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 272 with result code 0 and non-null data is handled.
        if (requestCode == 272 && resultCode==0) {
            if (data != null) {
                BundleParData dto = (BundleParData) data.getSerializableExtra("data");
                // Stored as pending only. The query bean receives the map when the confirm button
                // runs setSaixuanData.
                saveReportBean.setMaps(dto.getMaps());
                setDepartText(AbStrUtil.getMapSize(saveReportBean.getMaps()));
            }
        }
    }
    /**
     * 设置科室数据
     *
     * @param bean
     * @param size
     * @param orgIdsMap
     */
    private void setManagerDept(ManagementBean bean, int size, Map<String, List<ChrangeTwoChildren>> orgIdsMap) {

        // Builds wardIds only when the map is non-empty and its reported size is positive.
        if (orgIdsMap != null && !orgIdsMap.isEmpty() && size > 0) {
            String ids = "";
            for (String key : orgIdsMap.keySet()) {
                for (ChrangeTwoChildren model : orgIdsMap.get(key)) {
                    // Every unit in every group is joined with a trailing comma.
                    ids += model.getUnitId() + ",";
                }

            }
            // Trims the trailing comma. For example, units 5 and 9 give "5,9," and become "5,9".
            bean.setWardIds(ids.substring(0, ids.length() - 1));
            return;
        }
        //没有选中科室数据
        if (!AbStrUtil.isEmpty(bean.getWardIds())) bean.setWardIds(null);
    }
    /**
     * For example, size 3 shows "已选择3个单元", while 0 or less clears the text.
     */
    private void  setDepartText(int size) {
        if (size<=0){
            deapartTxt.setText("");
        }else {
            deapartTxt.setText("已选择" +size + "个单元");
        }

    }
}
