/*
 * Runs a timed hand-hygiene observation session on screen, recording each observed moment against
 * the person currently selected in a horizontal row of person cells. The five moment checkboxes in
 * isCheck and the method picked in mAdapter become one subTaskVo in setContinudata. That record is
 * added to its person in list and to finishList, and updataDb then recomputes per-job counts,
 * rates and progress into the task object tv and redraws the views. A java.util.Timer posts a
 * message every second to handler2, which counts the static minute/second fields down and shows
 * endDilog at zero. updateDb stores tv in the local task table and broadcasts "updateList";
 * finishTask hands tv to UnTimeActivity, and onActivityResult merges the returned persons back by
 * their hospital key. Photos and recordings wait in saveLocalMediaList until the next recorded
 * moment claims them.
 */
package com.zenbevia.work.handwash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.adapter.FileLisOldAdapter;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.dialog.DeletDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.DYHorizontalScrollView;
import com.zenbevia.vo.HospitalInfo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.RulesVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.WrongRuleVo;
import com.zenbevia.vo.subTaskVo;
import com.zenbevia.work.handwash.adapter.FinishTimesOldAdapter;
import com.zenbevia.work.handwash.adapter.FiveMethodsListOldAdapter;
import com.zenbevia.work.handwash.adapter.JobTimesListAdapter;
import com.zenbevia.work.handwash.adapter.MethodsListOldAdapter;
import com.zenbevia.work.handwash.adapter.MutichooseListAdapter;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.zenbevia.work.task.Tasker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandWashTasksOldActivity extends HandBaseOldActivity implements View.OnClickListener {
    /**
     * Letter labels used as default person names; addDefultJob takes the first three, and
     * showJobDialog takes personItem[list.size()] only while list holds fewer than 26 people, so
     * that path reaches indexes 0 to 25 of these 35 entries.
     */
    public static String[] personItem = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "AA", "AB", "AC", "AD", "AF", "AG", "AH", "AJ", "AK"};
    /**
     * Next id handed to a new subTaskVo; setViewData renumbers loaded moments from here, and the
     * finish-list delete matches on it to find the moment's owner in list.
     */
    int subtaskId = 0;
    /**
     * Side of each square person cell, (screen width - 80dp) / pageCount; for a 1080px screen at
     * density 3 that is (1080 - 240) / 4 = 210px, while itemPersonWith is 1080 / 4 = 270px and
     * drives scroll snapping.
     */
    int itemWidth = 0;
    OriginTaskBean bean;
    EndDialog endDilog;
    /**
     * Status value copied into tv by updataDb and by setViewData for server tasks.
     */
    private int state = 2;
    /**
     * True when onCreate got tv back from savedInstanceState, so intBasedata keeps it instead of
     * reading the "data" extra.
     */
    private boolean restoredState;
    private ViewGroup.LayoutParams para2;
    LinearLayout personlistView;
    MethodsListOldAdapter mAdapter;
    DeletDialog deletDialog;
    FinishTimesOldAdapter finishAdapter;
    JobTimesListAdapter jobTimeAdapter;

    ListView methodListView, typelistView, finishListView;
    TextView personTv, departTv, timeTv;
    private TextView totalTv;
    ListView fileListView;
    TextView totalfileTv, totalfileTvQipao;
    View taskLine, fileLine;
    TextView countTv;
    Button continueBtn, finishBtn, addpersonBtn;
    ScrollView scroll;
    TextView typeTv;
    CommonTopView topView;
    LinearLayout jobTimesListView;
    DYHorizontalScrollView dyscroller;
    FileLisOldAdapter fileAdapter;
    View addPerView;
    String[] jobs;
    private TipsDialogRigister baseTipsDialog;
    JobListAdapter popAdapter;
    TextView qipaoTv;
    List<RulesVo> chooseRules;
    MutichooseListAdapter chooseAdapter;
    public static final int CODE_RESULT_CANCEL = -2;
    public static final String CLOSE_ACTIVITY = "close";
    public static final int REQUEST_SAVE_REMARK = 16;
    /**
     * Countdown position shared by handler2, the timer setup methods and onSaveInstanceState;
     * being static, a new instance starts with whatever the last one left until it is reassigned.
     */
    static int minute = 20, second = 0;
    /**
     * personIndex is both the selected position in list and the child position of that person's
     * cell in personlistView, so person cells must come first in that row.
     */
    int personIndex, itemPersonWith;
    private Animation animation;

    TextView tv_finger;

    public static final int COMPRESS_IMAGE = 23;
    LinearLayout personIndecatorlay;
    /**
     * Checked state of the five moment rows in typelistView, by row position; setTimers turns it
     * into the moment code string.
     */
    boolean[] isCheck = {false, false, false, false, false};
    Timer timer;
    /*** 时间任务 */
    TimerTask timerTask;
    FiveMethodsListOldAdapter timersAdapter;
    /**
     * 已完成的时机列表
     */
    List<subTaskVo> finishList;

    List<JobListVo> jobTimesList;

    /**
     * Number of person cells that fit across the screen width.
     */
    int pageCount = 4;
    private List<JobListVo> jobTypelist;
    private int limitState;// 限时状态 0正常 1不限时 2不限时机数

    private Tools tools;

    List<WrongRuleVo> ruleList;

    LayoutInflater inflater;
    View choosline, unchooseline, methodline;
    private String date;
    List<HospitalInfo> departs;
    /**
     * Held as a ratio times 10000, rounded; updataDb divides by 100 and floors to get the
     * percentage written to tv.
     */
    double rate, rt_rate;
    /**
     * Progress percentage as a string, capped at "100" by updataDb.
     */
    String progress = "0";
    private String hosId = "";
    private Gson gson = new Gson();
    List<LocalMedia> fileList = new ArrayList<>();
    /**
     * Media captured since the last recorded moment; its JSON is mirrored into tv so a saved draft
     * can restore it, and setContinudata moves it into the next moment.
     */
    public List<LocalMedia> saveLocalMediaList = new ArrayList<>();
    /**
     * Set when the user cancels endDilog; from then on setEndButton no longer shows the "target
     * reached" prompt.
     */
    public boolean iscontinuTask = false;

    /**
     * 每秒刷新倒计时
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("handle!");
            // Borrows a minute when seconds reach zero: 5:00 becomes 4:59 and 0:01 becomes 0:00;
            // only a tick that finds 0:00 already shows endDilog and stops the timer.
            if (minute != 0) {
                if (second == 0) {
                    second = 59;
                    minute--;
                } else {
                    second--;
                }
            } else {
                if (second == 0) {
                    timeTv.setText("时间结束!");
                    endDilog.show();
                    endDilog.setTitleTxt("您的督查已达设定时间，是否提交？");
                    // Cancelling the timer stops further ticks so the display stays at 0:00.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    second--;
                }
            }
            setMinuteAndSecond();
        }
    };


    /**
     * Each call creates a new Timer, so callers that restart the countdown cancel the old timer
     * first; the task is a local and the timerTask field is not set here.
     */
    void startTimer() {
        // A missing total is set to "0" so code reading the completed count finds a number.
        if (tv.getTotalNum() == null) {
            tv.setTotalNum("0");
        }
        // The timer thread only sends a message; handler2, created with the activity on the main
        // thread, does the countdown and view updates there.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler2.sendMessage(message);

            }
        };

        timer = new Timer();
        // Delay 0 makes the first tick run at once, so a session starting at 20:00 shows 19:59
        // immediately.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread so it no longer posts to handler2 after the activity is gone.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        if (timerTask != null){
            timerTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dotasks_old_activity);
        inflater = LayoutInflater.from(mcontext);
        // Cell sizes come from the screen width; para2 makes both the add cell and every person
        // cell itemWidth square.
        int[] deviceWH = AbViewUtil.getDeviceWH(mcontext);
        int itemSize = dp2Px(mcontext, 80);
        itemWidth = (deviceWH[0] - itemSize) / pageCount;
        itemPersonWith = deviceWH[0] / pageCount;
        para2 = new LinearLayout.LayoutParams(itemWidth, itemWidth);

        tools = new Tools(mcontext);
        finishList = new ArrayList<subTaskVo>();
        jobTimesList = new ArrayList<>();
        chooseRules = new ArrayList<>();
        jobList = new ArrayList<>();
        // The job list and job cache must be loaded before initViews, because setViewData,
        // addDefultJob and the adapters read jobList.
        findDbJobList();
        getJobCacheData();
        // On recreation the task, the countdown and the person list come from the bundle written
        // in onSaveInstanceState; restoredState stops intBasedata from replacing tv.
        if (savedInstanceState != null) {
            tv = (TaskVo) savedInstanceState.getSerializable("tv");
            restoredState = tv != null;
            // A restored task with type 0 takes the "taskType" intent extra instead.
            if (tv.getTasktype() == 0) {
                tv.setTasktype(getIntent().getIntExtra("taskType", 0));
            }
            minute = savedInstanceState.getInt("minute");
            second = savedInstanceState.getInt("second");
            list = (List<PlanListDb>) savedInstanceState.getSerializable("list");
        }

        // initViews builds the screen and, through setViewData, the person list and the countdown.
        initViews();
        // The wrong-rule list loads on a pool thread, so ruleList is filled asynchronously;
        // getWrongRules swaps a null result for an empty list.
        ThreadPoolUtil.getInstant().execute(() -> {
            getWrongRules();
        });
        popAdapter = new JobListAdapter(mcontext, jobList);
        qipaoTv = (TextView) findViewById(R.id.qipaoTv);
        // For clinical staff the left button keeps going and marks the task with check type 40;
        // the right button opens PerfectInformationActivity and closes this screen.
        if (TaskUtils.isClinicalStaff()) {
            showFirstDialog(HandWashTasksOldActivity.this, "您的角色为【其他】做的为练习数据，不纳入统计，是否继续?", "是", "去修改", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    tv.setCheckType(40);
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    StartActivity(HandWashTasksOldActivity.this, PerfectInformationActivity.class);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These four entries are the ones onCreate reads back; the cast requires list to be a
        // Serializable list object.
        outState.putSerializable("tv", tv);
        outState.putInt("minute", minute);
        outState.putInt("second", second);
        outState.putSerializable("list", (Serializable) list);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        // intBasedata must run first because almost everything below reads tv.
        intBasedata();
        // endDilog has to exist before the first timer tick or setEndButton call can show it.
        initFinishDialog();
        animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        totalTv = (TextView) findViewById(R.id.totalTv);
        countTv = (TextView) findViewById(R.id.titleTv);
        totalTv.setOnClickListener(this);
        totalfileTv = (TextView) findViewById(R.id.totalfileTv);
        totalfileTv.setOnClickListener(this);
        topView = (CommonTopView) findView(R.id.topView);
        departTv = (TextView) findView(R.id.deapartTxt);
        departTv.setHint("选择单元");
        departTv.setOnClickListener(this);
        topView.setRigtext("更多");
        // Any playing media is stopped before the settings popup opens over the screen.
        topView.onRightClick(this, v -> {
            fileAdapter.stoPplayMedia();
            showsettingPopWindow(mcontext, topView);
        });
        topView.init(this);
        // Without a title extra the title is built from the task type: 1 adds the WHO suffix, 2
        // the supply-room suffix, any other value the laboratory suffix, and the result is also
        // stored in tv.
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("title"))) {
            topView.setTitle(getIntent().getStringExtra("title"));
        } else {
            StringBuffer title = new StringBuffer();
            title.append("手卫生依从性率观察");
            if (tv.getTasktype() == 1) {
                title.append("-WHO通用");
            } else if (tv.getTasktype() == 2) {
                title.append("-供应室");
            } else {
                title.append("-实验室");
            }
            topView.setTitle(title.toString());
            tv.setTasktypeName(title.toString());
        }
        // Launching from an origin task copies its ids into tv; a non-null bean also locks the
        // unit picker in onClick and decides the unit in setViewData.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("originTaskBean") != null) {
            bean = (OriginTaskBean) getIntent().getExtras().getSerializable("originTaskBean");
            tv.setOriginTaskId(bean.getOriginTaskId());
            tv.setOriginTaskToolId(bean.getOriginTaskToolId());
        }
        // A task with no time yet takes the one TaskUtils computes for now.
        if (AbStrUtil.isEmpty(tv.getTaskTime())) {
            tv.setTaskTime(TaskUtils.getTaskMissionTime(null));
        }
        topView.onbackClick(this, v -> onback());
        timeTv = (TextView) findViewById(R.id.timeTv);
        typeTv = (TextView) findViewById(R.id.typeTv);
        taskLine = findViewById(R.id.taskline);
        fileLine = findViewById(R.id.fileline);
        timersAdapter = getTimersAdapter();
        mAdapter = new MethodsListOldAdapter(mcontext);
        addpersonBtn = (Button) findViewById(R.id.addpersonBtn);
        addpersonBtn.setOnClickListener(this);
        personIndecatorlay = (LinearLayout) findViewById(R.id.personIndecatorlay);
        dyscroller = (DYHorizontalScrollView) findView(R.id.dyscroller);
        dyscroller.setHandler(baseFileHandler);
        // When scrolling stops, the row snaps to a whole cell and may change which person is
        // selected.
        dyscroller.setOnScrollStateChangedListener(new DYHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollStop(DYHorizontalScrollView.ScrollType type, int scrollX) {
                // 停止滚动时对齐到最近的人员条目
                if (scrollX % itemPersonWith > 0) {
                    // Snaps to the nearer cell edge: with itemPersonWith 270, scrollX 400 leaves
                    // 130, under half, and snaps back to 270; scrollX 410 leaves 140 and snaps
                    // forward to 540.
                    if (scrollX % itemPersonWith >= itemPersonWith / 2) {
                        scrollX = scrollX - scrollX % itemPersonWith + itemPersonWith;
                        dyscroller.smoothScrollTo(scrollX, 0);
                    } else {
                        scrollX -= scrollX % itemPersonWith;
                        dyscroller.smoothScrollTo(scrollX, 0);
                    }
                }
                Log.i("111111111", scrollX + "=====" + itemPersonWith * personIndex);
                // offset is the distance from the left scroll edge to the right edge of the
                // selected cell; selection stays when it lies within the first three visible
                // cells, e.g. personIndex 0 at scrollX 0 gives 270.
                int offset = itemPersonWith * (personIndex + 1) - scrollX;
                if (offset >= itemPersonWith && offset <= itemPersonWith * 3) {
                    return;
                }
                try {
                    // Otherwise the third visible cell becomes selected: scrollX 540 with 270px
                    // cells selects child 540 / 270 + 2 = 4; a missing child throws and is only
                    // logged.
                    setPersonChoosed(scrollX / itemPersonWith + 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollChanged(DYHorizontalScrollView.ScrollType type) {
            }
        });
        // addPerView becomes the trailing cell of the row; addpersonView inserts person cells just
        // before it.
        addPerView = inflater.inflate(R.layout.adapter_handtask_person, null);
        LinearLayout addLayout = (LinearLayout) findViewById(R.id.addpersonlayout);
        addLayout.setLayoutParams(para2);
        addLayout.setOnClickListener(v -> showJobDialog(-1, "", "", ""));
        // The "more" hint overlay shows until moreTipsView is tapped, which stores show_fram_more
        // = 1 so it never shows again.
        if (tools.getValue_int("show_fram_more", 0) == 0) {
            findViewById(R.id.frambg).setVisibility(View.VISIBLE);
            findViewById(R.id.frambg).setOnClickListener(this);
            findViewById(R.id.moreTipsView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.frambg).setVisibility(View.GONE);
                    tools.putValue("show_fram_more", 1);
                }
            });
        }
        personlistView = (LinearLayout) findViewById(R.id.personlistView);
        addPerView.findViewById(R.id.layout).setLayoutParams(para2);
        personlistView.addView(addPerView);
        jobTimesListView = (LinearLayout) findViewById(R.id.jobTimesListView);
        // jobTimesList is still empty here, so only the trailing spacer view is added.
        ResetJobTimesListView();
        fileAdapter = new FileLisOldAdapter(mcontext, fileList);
        jobTimeAdapter = new JobTimesListAdapter(mcontext, jobTimesList);
        typelistView = (ListView) findViewById(R.id.typelistView);
        methodListView = (ListView) findViewById(R.id.listView2);
        methodListView.setAdapter(mAdapter);
        typelistView.setAdapter(timersAdapter);
        personTv = (TextView) findViewById(R.id.person);
        unchooseline = findViewById(R.id.unchooseline);
        choosline = findViewById(R.id.chooseline);
        methodline = findViewById(R.id.methodline);
        finishAdapter = new FinishTimesOldAdapter(mcontext, finishList, jobList);
        // A tap toggles one moment row; setMutex runs first so rows 3 and 4 can never both be
        // checked.
        typelistView.setOnItemClickListener((parent, view, position, id) -> {
            if (personIndex != -1) {
                setMutex(position);
                // Checking row 2 while method type 2 is chosen clears the method choice and
                // disables the continue button.
                if (position == 2 && mAdapter.getMethodType() == 2) {
                    mAdapter.setIsCheck(-1);
                    setContinueBtn(false);
                    mAdapter.notifyDataSetChanged();
                }
                isCheck[position] = !isCheck[position];
                timersAdapter.setIsCheck(position, isCheck[position]);
                // Any checked moment shows the choose line and lets mAdapter accept a method tap;
                // with none checked the continue button is disabled.
                boolean hasChecked = false;
                for (boolean checked : isCheck) {
                    if (checked) {
                        hasChecked = true;
                        break;
                    }
                }
                if (hasChecked) {
                    unchooseline.setVisibility(View.GONE);
                    choosline.setVisibility(View.VISIBLE);
                    methodline.setBackgroundResource(R.color.check_corlor);
                } else {
                    setContinueBtn(false);
                    methodline.setBackgroundResource(R.color.devider);
                }
                mAdapter.canCheck(hasChecked);
            } else {
                ToastUtils.showToast(mcontext, "请先添加被观察对象！");
            }
        });
        finishListView = (ListView) findViewById(R.id.finishTimesList);
        fileListView = (ListView) findViewById(R.id.fileListView);
        finishListView.setAdapter(finishAdapter);
        fileListView.setAdapter(fileAdapter);
        // Long-pressing a finished moment asks for confirmation, then deletes it from its person
        // and from finishList and recounts everything.
        finishListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            Dialog dialog;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dialog = new DeletDialog(mcontext, R.style.SelectDialog, v -> {
                    // 从所属被观察者中删除该时机
                    outer:
                    for (int i = 0; i < list.size(); i++) {
                        List<subTaskVo> subTasks = list.get(i).getSubTasks();
                        for (int j = 0; j < subTasks.size(); j++) {
                            // Moments are matched by subtaskId; the owner's cell count is
                            // refreshed straight away.
                            if (subTasks.get(j).getSubtaskId() == finishList.get(position).getSubtaskId()) {
                                if (subTasks.get(j) != null) {
                                    subTasks.remove(j);
                                    try {
                                        setPersonByIndex(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Ids are unique within this screen, so the search stops at the
                                // first match.
                                break outer;
                            }
                        }
                    }
                    // finishList is read by position inside the search above, so it may only be
                    // shortened after the search ends.
                    finishList.remove(position);
                    tv.setTotalNum(finishList.size() + "");
                    totalTv.setText("已完成(" + finishList.size() + ")");
                    finishAdapter.setdata(finishList);
                    setCountTv();
                    // The person list is serialised into tv and then recounted, which also updates
                    // the rates and the finish button.
                    tv.setFiveTasks(gson.toJson(list));
                    updataDb(personIndex);
                    try {
                        setPersonByIndex(personIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                });
                dialog.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        typelistView.setFocusable(false);
        scroll = (ScrollView) findViewById(R.id.scroll);
        scroll.smoothScrollTo(0, 20);
        continueBtn = (Button) findViewById(R.id.continueBtn);
        // Continue stays disabled until a moment and a method are chosen.
        continueBtn.setEnabled(false);
        finishBtn = (Button) findViewById(R.id.finishBtn);
        totalfileTvQipao = (TextView) findViewById(R.id.totalfileTvpop);
        tv_finger = (TextView) findViewById(R.id.tv_finger);
        continueBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        // The finish button starts enabled only when tv already holds recorded moments.
        setEndButton(false);
        departs = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HospitalInfo info = new HospitalInfo();
            info.setName("戴手套");
            departs.add(info);
        }
        // Save prompt shown by onback: Save writes the draft only when it has no server id and at
        // least one person; both buttons close with RESULT_OK.
        baseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onEnter() {
                if (tv.getTask_id() <= 0 && list.size() > 0) {
                    setJob();
                    updateDb(tv);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCancle() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onItemSelect(int position) {
            }
        });
        // setViewData builds list and the person cells, then setTaskType_times applies the limit
        // settings and restarts the countdown.
        setViewData();
        setTaskType_times();
        initFeedData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void onback() {
        // dbid <= 0 means the task was never stored locally, so the user is asked; otherwise a
        // task with no server id is updated silently and the screen closes.
        if (tv.getDbid() <= 0) {
            baseTipsDialog.show();
            baseTipsDialog.setContent("您还没有保存，是否保存?");
            baseTipsDialog.setButton("保存");
            baseTipsDialog.setCancleButton("不保存");
        } else {
            if (tv.getTask_id() <= 0) {
                updateDb(tv);
            }
            setResult(RESULT_OK);
            finish();

        }
    }


    /*
     *  消除连带互斥
     *  */
    public void setMutex(int item) {
        //消除冲突选项
        if (item == 3) {
            // Rows 3 and 4 exclude each other: selecting one clears the other before the tapped
            // row is toggled.
            if (isCheck[4]) {
                isCheck[4] = false;
            }
        }
        if (item == 4) {
            if (isCheck[3]) {
                isCheck[3] = false;
            }
        }

    }

    /**
     * Every call builds a new adapter; initViews keeps the one it gets in timersAdapter.
     */
    public FiveMethodsListOldAdapter getTimersAdapter() {
        return new FiveMethodsListOldAdapter(mcontext);
    }

    private void initFinishDialog() {
        // Confirming submits through finishTask; cancelling sets iscontinuTask so the count prompt
        // in setEndButton is not shown again.
        endDilog = new EndDialog(mcontext, R.style.SelectDialog);
        endDilog.setClickInter(new EndDialog.FinishInter() {
            @Override
            public void onEnter() {
                finishTask();
            }

            @Override
            public void onCancle() {

                iscontinuTask = true;
            }
        });
    }


    public void showChooseDialog(int pos) {
        // Opens only when the is_who setting is 1, its default; an empty ruleList returns without
        // a dialog.
        if (tools.getValue_int("is_who", 1) == 1) {
            List<RulesVo> items;
            if (ruleList.size() <= 0) {
                return;
            }

            items = ruleList.get(pos).getItems();

            MultiChooseDialog mcDialog = new MultiChooseDialog(mcontext, items, pos);
            mcDialog.setCanceledOnTouchOutside(true);
            mcDialog.show();
            mcDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Whether the dialog was confirmed or dismissed, the method choice is cleared
                    // afterwards and continue disabled.
                    mAdapter.setIsCheck(-1);
                    setContinueBtn(false);
                }
            });
        }
    }

    /**
     * 选择某个用户。
     */
    private void selectItem(int position) {
        try {
            // Any pending choice is recorded for the old person first, because setContinudata
            // files it under personIndex before it changes below.
            setContinudata();
            setContinueBtn(false);
            personIndex = position;
            personTv.setText("(选中被观察者：" + list.get(personIndex).getPname() + ")");

            resetFiveMethodAdapter();
            // Exactly one person is flagged as selected, the one at position.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect_status(false);
            }
            list.get(position).setSelect_status(true);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void resetFiveMethodAdapter() {
        // Clears all five moments and the method choice so the next moment starts blank.
        for (int i = 0; i < isCheck.length; i++) {
            isCheck[i] = false;
        }
        timersAdapter.reset();
        mAdapter.ResetAdapter();
    }

    /**
     * dp转换px
     *
     * @param context - 上下文环境
     * @param dpValue - 尺寸值
     * @return int 转换之后的尺寸
     */
    public int dp2Px(Context context, int dpValue) {

        // The product is truncated to an int: 23dp at density 2.75 is 63.25 and becomes 63px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.0f);
    }


    /**
     * 设置继续按钮是否可用
     */
    public void setContinueBtn(boolean enable) {
        continueBtn.setEnabled(enable);

        // Disabling also switches back to the unchosen line; enabling leaves the lines as they
        // are.
        if (!enable) {
            unchooseline.setVisibility(View.VISIBLE);
            choosline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.finishBtn: // 完成任务
                finishTask();
                break;
            case R.id.img_back:
                onback();
                break;
            case R.id.totalTv:// 显示已完成任务
                dialToaltalTaskTV();
                break;
            case R.id.totalfileTv:// 显示照片
                dialToatalFileTv();
                break;
            case R.id.continueBtn: // 下一个
                // The button is disabled before the current choice is recorded and cleared.
                setContinueBtn(false);
                setContinudata();
                break;
            case R.id.moreTv:
                fileAdapter.stoPplayMedia();
                showsettingPopWindow(mcontext, findViewById(R.id.top));
                break;
            case R.id.deapartTxt:// 选择科室
                // The unit is fixed when the task came from an origin task; otherwise the picker
                // opens with request code 272, handled in onActivityResult.
                if (bean != null) {
                    return;
                }
                Intent intent = new Intent(HandWashTasksOldActivity.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", true);
                startActivityForResult(intent, 272);
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event is handled, so holding the key does not repeat the save
        // prompt.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            dismissdialog();
            onback();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setLastTimes() {
        // Copies the countdown into tv so a saved draft resumes with the time that was left.
        tv.setMinute(minute);
        tv.setSeconds(second);
    }

    private void dialToaltalTaskTV() {
        if (finishListView == null) {
            return;
        }
        // Switches the lower tab to the finished list; it does nothing if that list is already
        // showing.
        if (finishListView.getVisibility() != View.VISIBLE) {
            scroll.smoothScrollTo(0, 150);
            finishListView.setVisibility(View.VISIBLE);

            fileListView.setVisibility(View.GONE);
            totalTv.setBackgroundResource(R.color.white);
            totalfileTv.setBackgroundResource(R.color.color_f5f5f5);
            fileLine.setVisibility(View.VISIBLE);

            taskLine.setVisibility(View.GONE);
        }
    }

    private void dialToatalFileTv() {
        // Switches the lower tab to the media list and swaps the tab backgrounds and lines.
        if (fileListView.getVisibility() != View.VISIBLE) {
            scroll.scrollTo(100, 100);
            finishListView.setVisibility(View.GONE);
            fileListView.setVisibility(View.VISIBLE);
            totalfileTv.setBackgroundResource(R.color.white);
            totalTv.setBackgroundResource(R.color.color_f5f5f5);
            taskLine.setVisibility(View.VISIBLE);
            fileLine.setVisibility(View.GONE);
        }
    }

    private void setJob() {
        // tasksJson is refreshed only when people exist; otherwise the previous value is stored.
        if (list.size() > 0) {
            tasksJson = gson.toJson(list);
        }
        tv.setStatus(2);
        tv.setFiveTasks(tasksJson);
    }

    public void finishTask() {
        // Without a department the unit picker opens instead and the user has to press finish
        // again after choosing.
        if (tv.getDepartment().equals("")) {
            Intent intent = new Intent(HandWashTasksOldActivity.this, SelectedCellActivity.class);
            intent.putExtra("is_radio", true);
            startActivityForResult(intent, 272);
            return;
        }
        // A moment still on screen is recorded before the task is submitted.
        setContinudata();

        setContinueBtn(false);

        Intent intent = new Intent(mcontext, UnTimeActivity.class);

        String json = gson.toJson(list);
        tv.setFiveTasks(json);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", tv);
        // A count target of 1 or less is labelled "不限时机"; any larger target gives e.g. "10个时机".
        if (colType <= 1) {
            intent.putExtra("timetype", "不限时机");
        } else {
            intent.putExtra("timetype", colType + "个时机");
        }
        intent.putExtras(bundle);
        tv.setMinute(minute);
        tv.setSeconds(second);
        // Counts and rates are refreshed, then the task is stored before UnTimeActivity opens with
        // REQUEST_SAVE_REMARK.
        updataDb(personIndex);
        updateDb(tv);
        startActivityForResult(intent, REQUEST_SAVE_REMARK);

    }

    /**
     * 将每次选中的数据存入缓存区
     */
    public void setContinudata() {
        try {
            dialToaltalTaskTV();
            // subTasks points at the selected person's own list, so adding to it below changes
            // that person directly.
            List<subTaskVo> subTasks = new ArrayList<>();
            if (personIndex < list.size()) {
                subTasks = list.get(personIndex).getSubTasks();
            }
            subTaskVo task = new subTaskVo();
            // With no moment checked or no method chosen nothing is recorded; pending media are
            // attached to this person's latest moment when one exists, otherwise they stay
            // pending.
            if (setTimers().length() < 1 || mAdapter.getMethodType() == -1) {
                if (saveLocalMediaList.size() > 0 && subTasks.size() > 0) {
                    subTasks.get(subTasks.size() - 1).getLocalMedia().addAll(saveLocalMediaList);
                    saveLocalMediaList.clear();
                    tv.setSaveLocalMediaList("");
                }
                return;
            }

            // results holds the method type and col_type the moment codes from setTimers, e.g.
            // method 4 with rows 0 and 2 gives "4" and "0,3".
            task.setResults(mAdapter.getMethodType() + "");
            task.setCol_type(setTimers() + "");
            int results = Integer.parseInt(task.getResults());
            // Methods 4, 5 and 6 keep the rules chosen in MultiChooseDialog.
            if (results == 4 || results == 5 || results == 6) {
                List<RulesVo> rls = new ArrayList<RulesVo>();
                if (chooseRules.size() > 0) {
                    // A copy is stored because chooseRules is cleared at the end of this method.
                    rls.addAll(chooseRules);
                    task.setUnrules(rls);
                }
            }
            // The id is used and then advanced, so each new moment gets the next number.
            task.setSubtaskId(subtaskId);

            subtaskId++;
            // Pending media move into this moment and the pending list is emptied.
            if (saveLocalMediaList.size() > 0) {
                List<LocalMedia> localMedias = new ArrayList<>();
                localMedias.addAll(saveLocalMediaList);
                task.setLocalMedia(localMedias);
                saveLocalMediaList.clear();
            }


            subTasks.add(task);

            // New moments go to the top of the finished list, and a bubble animates for one
            // second.
            finishList.add(0, task);
            qipaoTv.setVisibility(View.VISIBLE);
            qipaoTv.startAnimation(animation);

            new Handler().postDelayed(() -> {
                qipaoTv.setVisibility(View.GONE);
            }, 1000);
            list.get(personIndex).setSubTasks(subTasks);

            resetFiveMethodAdapter();

            // updataDb recounts everything, which may show the target prompt through setEndButton.
            updataDb(personIndex);

            tv.setSaveLocalMediaList("");
            chooseRules.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String setTimers() {
        // Maps row positions to codes 0→0, 1→2, 2→3, 3→1, 4→4, joined by commas in row order: rows
        // 0, 2 and 4 checked give "0,3,4".
        String timers = "";
        for (int i = 0; i < isCheck.length; i++) {
            if (isCheck[i]) {
                if (timers.length() > 0)
                    timers += ",";
                switch (i) {
                    case 0:
                    case 4:
                        timers += i;
                        break;
                    case 1:
                        timers += 2;
                        break;
                    case 2:
                        timers += 3;
                        break;
                    case 3:
                        timers += 1;
                        break;
                    default:
                        break;
                }
            }
        }

        return timers;
    }


    private void setEndButton(boolean is_update) {
        // An empty total counts as 0; a total that is not a number throws and is only logged.
        try {
            int total = 0;
            if (AbStrUtil.isEmpty(tv.getTotalNum())) {
                total = 0;
            } else {
                total = Integer.parseInt(tv.getTotalNum());
            }
            // The reached-target prompt needs a count target above 0, a call from updataDb, no
            // earlier cancel, limitState other than 2 and a task not loaded from the server.
            if (total >= colType && colType >= 0) {
                finishBtn.setEnabled(true);
                // With target 10 the tenth recorded moment shows the prompt, and every later
                // recount while total is still 10 or more shows it again until it is cancelled
                // once.
                if (is_update && !iscontinuTask && colType > 0 && limitState != 2 && !tv.isUpdatedTask()) {
                    celebration();
                    endDilog.show();
                    endDilog.setTitleTxt("您的督查已达设定时机数，是否提交？");
                }
            }
            // The button's final enabled state is then set from total alone: any recorded moment
            // enables it.
            if (total > 0) {
                finishBtn.setEnabled(true);
            } else {
                finishBtn.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新存入和用于显示的数据
     */
    private void updataDb(int index) {
        // Per-job counters are rebuilt from jobList with zero counts before the people are summed
        // in.
        jobTimesList.clear();
        for (JobListVo data : jobList) {
            JobListVo j = new JobListVo();
            j.setId(data.getId());
            j.setName(data.getName());
            jobTimesList.add(j);
        }

        int total = 0, not_checked = 0, wrong_num = 0;
        // A person's moment count goes to the job whose id equals their ppost; ppost "0" is
        // counted under job id "11".
        for (PlanListDb db : list) {
            for (JobListVo job : jobTimesList) {
                if (db.getPpost().equals(job.getId())) {
                    job.setTaskNum(job.getTaskNum() + db.getSubTasks().size());
                } else if (db.getPpost().equals("0") && job.getId().equals("11")) {
                    job.setTaskNum(job.getTaskNum() + db.getSubTasks().size());
                }
            }
            // refreshJobTimesAdapter rebuilds and redraws the per-job labels once for each person.
            refreshJobTimesAdapter();
            // Each moment gets its owner's name, job and work name, which the finished list shows.
            for (subTaskVo sv : db.getSubTasks()) {
                sv.setPname(db.getPname());
                sv.setPpoName(db.getPpostName());
                sv.setWorkName(db.getWorkName());
                total++;
                // Results 0, 3 and 6 count as not checked and 4 and 5 as wrong; other results
                // count as checked and right.
                if (sv.getResults().equals("0") || sv.getResults().equals("3") || sv.getResults().equals("6"))
                    not_checked++;
                if (sv.getResults().equals("4") || sv.getResults().equals("5"))
                    wrong_num++;
            }
        }

        tv.setTotalNum(finishList.size() + "");
        setToatleTv(finishList.size());

        refreshAdapter();

        // ceshi counts checked moments and rt_total the checked ones done right.
        int ceshi = total - not_checked;
        int rt_total = ceshi - wrong_num;
        // With 10 moments, 2 not checked and 3 wrong, rate is 8 / 10 and rt_rate 5 / 8; a 0 / 0
        // ratio is NaN, which Math.round turns into 0.
        rate = Double.parseDouble(ceshi + "") / Double.parseDouble(total + "");
        rt_rate = Double.parseDouble(rt_total + "") / Double.parseDouble(ceshi + "");
        // Times 10000 and rounded: 0.8 becomes 8000 and 0.625 becomes 6250, written below as
        // "80.0" and "62.0" after dividing by 100 and flooring.
        rate = (double) Math.round(rate * 10000);
        rt_rate = (double) Math.round(rt_rate * 10000);
        // Without a count target, progress jumps to 100 once any moment exists and keeps its
        // previous value while there are none.
        if (colType <= 0) {
            if (total >= 1) {
                progress = "100";
            }
            if (Integer.parseInt(progress) > 100) {
                progress = "100";
            }
        } else {
            // With a target, integer percent capped at 100: 3 of 8 gives 37, 9 of 8 gives 100.
            progress = total * 100 / colType + "";
            if (Integer.parseInt(progress) >= 100) {
                progress = "100";
            }
            int limtProgress = total / colType;

        }
        String json = gson.toJson(list);
        // The serialised list, rates, compliant count and progress all go into tv, ready for
        // updateDb.
        tv.setStatus(state);
        tv.setFiveTasks(json);
        tv.setYc_rate(Math.floor(rate / 100) + "");
        tv.setYc(ceshi - wrong_num + "");
        tv.setValid_rate(Math.floor(rt_rate / 100) + "");
        tv.setProgress(progress);
        // true lets setEndButton show the target prompt when the target is reached.
        setEndButton(true);
        try {
            setPersonByIndex(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCountTv();
    }

    public void setToatleTv(int total) {
        totalTv.setText("已完成(" + total + ")");

    }

    public void refreshAdapter() {
        finishAdapter.setdata(finishList);
    }

    /**
     * 更新本地数据库中的数据，添加TaskVo，计划任务表添加计划任务
     */
    public void updateDb(TaskVo tv) {
        // setLastTimes writes the activity's tv field; every caller here passes that same object.
        setLastTimes();
        // Timers receives the number of finished moments.
        tv.setTimers(finishList.size());

        // Only tasks without a server id are written to the local table; the broadcast below is
        // sent in every case.
        if (tv.getTask_id() <= 0) {
            if (tv.getDbid() <= 0) {//添加手卫的时候，如果数据存在，就编辑。
                // A new draft gets its mission time, status 2, type "1" and the user's mobile,
                // hospital and name from settings before it is inserted.
                tv.setMission_time(tv.getTaskTime());
                tv.setStatus(2);
                tv.setMobile(tools.getValue("mobile"));
                tv.setType("1");
                tv.setHospital(tools.getValue("hospital"));
                tv.setUserName(tools.getValue("name"));
                TaskUtils.onAddTaskInDb(tv);
                // The draft's dbid is taken from the last task that Tasker.getAllDbTask returns,
                // so later saves update instead of inserting again.
                List<TaskVo> AllTaskVos = Tasker.getAllDbTask();
                if (AllTaskVos.size() > 0) {
                    tv.setDbid(AllTaskVos.get(AllTaskVos.size() - 1).getDbid());
                }
            } else {
                TaskUtils.onUpdateTaskById(tv);
                Tasker.findListByKeyValue("dbid", tv.getDbid() + "");
                Log.d("TaskVo", "");
            }
        }
        // Listeners registered for "updateList" reload their task lists.
        Intent intent = new Intent();
        intent.setAction("updateList");
        sendBroadcast(intent);
    }

    /**
     * Job categories parsed by findDbJobList, with the entry named "其他" moved to the end.
     */
    List<JobListVo> jobList;

    private void findDbJobList() {
        try {
            // Reads the cached job JSON; an empty string fails to parse, the JSONException is
            // logged, and jobList stays the empty list made in onCreate.
            String job_list = SharedPreferencesUtil.getString(mcontext, "jobinfolist", "");
            JSONObject jsonObject = new JSONObject(job_list);
            JSONArray data = jsonObject.optJSONArray("data");

            jobList = TaskUtils.gson.fromJson(data.toString(), new TypeToken<List<JobListVo>>() {
            }.getType());
            // An empty data array returns early and leaves jobs null.
            if (jobList.size() <= 0) {
                return;
            }
            jobs = new String[jobList.size()];
            List<JobListVo> qtList = new ArrayList<>();
            int j = 0;
            JobListVo jobListVo = new JobListVo();
            // Entries keep their order except "其他", which is held back: [护理, 其他, 医疗] becomes
            // jobList [护理, 医疗, 其他] with the same order in jobs.
            for (int i = 0, len = jobList.size(); i < len; i++) {
                JobListVo jobListOne = jobList.get(i);
                if (jobListOne.getName().equals("其他")) {
                    jobListVo = jobListOne;

                } else {
                    qtList.add(jobListOne);
                    jobs[j] = jobListOne.getName();
                    j++;
                }
            }
            // The list object is refilled in place rather than replaced.
            jobList.clear();
            jobList.addAll(qtList);
            if (!AbStrUtil.isEmpty(jobListVo.getId())) {
                jobList.add(jobListVo);
            }
            // The last slot of jobs takes the name of the held-back entry.
            jobs[jobList.size() - 1] = jobListVo.getName();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON of list last written by setJob.
     */
    String tasksJson;

    void intBasedata() {
        // tv comes from the "data" extra unless it was restored from the bundle.
        if (!restoredState) tv = (TaskVo) this.getIntent().getExtras().getSerializable("data");
        if (tv == null) {
            tv = new TaskVo();
            // Without a passed task a new one is made, taking its type and name from the intent
            // when "taskType" is present.
            if (getIntent().hasExtra("taskType")) {
                int taskType = getIntent().getIntExtra("taskType", 0);
                tv.setTasktype(taskType);
                tv.setTasktypeName(getIntent().getStringExtra("title"));
            }
        }
        // hosId falls back to "" so later string use does not meet null.
        date = this.getIntent().getStringExtra("time");

        hosId = tools.getValue("hospital");
        if (hosId == null) {
            hosId = "";
        }
    }

    private void setViewData() {
        // The unit is chosen only when tv has no ward name, trying in order the origin task, the
        // unit saved from the last session, a part-time user's default unit, then rules by post
        // id.
        if (AbStrUtil.isEmpty(tv.getWardName())) {
            int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            // The origin task's check type 1 maps to 20 and 2 to 10; any other value n becomes n *
            // 10, e.g. 3 becomes 30.
            if (bean != null) {
                tv.setDepartment(bean.getDeptId() + "");
                tv.setDepartmentName(bean.getDeptName());
                tv.setWardId(bean.getWardId());
                tv.setWardName(bean.getWardName());
                if (bean.getCheckType() == 1) {
                    tv.setCheckType(20);
                } else if (bean.getCheckType() == 2) {
                    tv.setCheckType(10);
                } else {
                    tv.setCheckType(bean.getCheckType() * 10);
                }
            } else if (tools.getValue_int("isDepart", 0) == 1 && !AbStrUtil.isEmpty(tools.getValue("ward_save_name"))
                    && !AbStrUtil.isEmpty(tools.getValue("depart_save_name"))) {
                //非首次观察情况,记录上次选中
                tv.setDepartment(tools.getValue_int("depart_save_id") + "");
                tv.setDepartmentName(tools.getValue("depart_save_name"));
                tv.setWardId(tools.getValue_int("ward_save_id"));
                tv.setWardName(tools.getValue("ward_save_name"));
                // For the saved unit, part-time users get 20 or 10 depending on isOtherJob, post
                // id 5 gets 30 and everyone else 10.
                if (TaskUtils.isPartTimeJob2(mcontext)) {
                    if (TaskUtils.isOtherJob(this,tv.getWardId())) {
                        tv.setCheckType(20);
                    } else {
                        tv.setCheckType(10);
                    }
                } else if (postId == 5) {
                    tv.setCheckType(30);
                } else {
                    tv.setCheckType(10);
                }
            } else if (AbStrUtil.isEmpty(tv.getDepartment()) && TaskUtils.isPartTimeJob2(mcontext)) {
                // The default unit is copied only when isWardState is false; check type 20 is set
                // either way.
                if (!TaskUtils.isWardState(this)) {//科室
                    tv.setDepartment(tools.getValue("defult_depart_id"));
                    tv.setDepartmentName(tools.getValue("defultDepartName"));
                    tv.setWardId(tools.getValue_int("wardId"));
                    tv.setWardName(tools.getValue("wardName"));
                }
                tv.setCheckType(20);
            } else if (AbStrUtil.isPostId(postId)) {
                tv.setCheckType(10);
            } else if (postId == 5) {
                tv.setCheckType(30);
            } else if (postId == 4) {
                tv.setDepartment(tools.getValue("defult_depart_id"));
                tv.setDepartmentName(tools.getValue("defultDepartName"));
                tv.setWardId(tools.getValue_int("wardId"));
                tv.setWardName(tools.getValue("wardName"));
            }
            // The label joins ward and department names with "-".
            departTv.setText(AbStrUtil.strContactStr(tv.getWardName(), "-", tv.getDepartmentName()));
        } else {
            departTv.setText(AbStrUtil.strContactStr(tv.getWardName(), "-", tv.getDepartmentName()));
        }


        // A null task string becomes "", which JSONArray rejects; array then stays null and counts
        // as no stored people.
        String tasks = tv.getFiveTasks();
        if (tasks == null)
            tasks = "";
        JSONArray array = null;

        // Parse failures are only logged and leave array null.
        try {
            array = new JSONArray(tasks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pending media saved with a draft come back into both the pending list and the media
        // list.
        if (tv.getSaveLocalMediaList() != null && tv.getSaveLocalMediaList().length() > 0) {
            saveLocalMediaList = gson.fromJson(tv.getSaveLocalMediaList().toString(), new TypeToken<List<LocalMedia>>() {
            }.getType());
            fileList.addAll(saveLocalMediaList);
        }
        // A task with no stored people starts with three default people from addDefultJob.
        if (tv.getFiveTasksInfo().size() <= 0 && (array == null || tasks.equals("[]"))) {

            addpersonBtn.setVisibility(View.GONE);
            personIndecatorlay.setVisibility(View.VISIBLE);
            setCountTv();
            list = new ArrayList<PlanListDb>();
            addDefultJob();
        } else {
            addpersonBtn.setVisibility(View.GONE);
            personIndecatorlay.setVisibility(View.VISIBLE);
            // Tasks from the server are flagged as updated, which stops the target prompt, and
            // take their people from getFiveTasksInfo.
            if (tv.getTask_id() != 0) {
                tv.setUpdatedTask(true);//已更新任务
                tv.setStatus(state);
                list = tv.getFiveTasksInfo();
                // If that list is empty it is filled from the fiveTasks JSON.
                if (ListUtils.isEmpty(list)) {
                    List<PlanListDb> listStr = gson.fromJson(tv.getFiveTasks(), new TypeToken<List<PlanListDb>>() {
                    }.getType());
                    list.addAll(listStr);
                }
                // Flag 1 marks the task as a WHO task.
                if (tv.getFlag() == 1) {
                    tv.setWho(true);
                }
                ArrayList<PlanListDb> listStrold = new ArrayList<>();
                listStrold.addAll(list);
                setCountTv();
            } else {
                // A local draft takes its people from the parsed JSON.
                list = gson.fromJson(array.toString(), new TypeToken<List<PlanListDb>>() {
                }.getType());
            }

        }
        // Per-job counts, the finished list, the media list and the person cells are rebuilt in
        // one pass over the people.
        if (list.size() > 0) {
            jobTimesList.clear();
            for (JobListVo j : jobList) {
                JobListVo po = new JobListVo();
                po.setId(j.getId());
                po.setName(j.getName());
                jobTimesList.add(po);
            }
            for (PlanListDb db : list) {
                // For server tasks, each person's job name is refreshed from the current job list,
                // except for job id "11".
                if (tv.getTask_id() > 0) {
                    for (JobListVo job : jobList) {
                        if (db.getPpost().equals(job.getId()) && !db.getPpost().equals("11")) {
                            db.setPpostName(job.getName());
                        }
                    }
                }
                // The same rule as updataDb: ppost "0" counts under job id "11".
                for (JobListVo job : jobTimesList) {
                    if (job == null) {
                        continue;
                    }
                    if (db.getPpost() != null && db.getPpost().equals(job.getId())) {
                        job.setTaskNum(job.getTaskNum() + db.getSubTasks().size());
                    } else if (db.getPpost() != null && db.getPpost().equals("0") && job.getId().equals("11")) {
                        job.setTaskNum(job.getTaskNum() + db.getSubTasks().size());
                    }
                }
                // Moments get fresh ids from subtaskId in person order, so later deletes can find
                // them.
                for (subTaskVo sv : db.getSubTasks()) {
                    sv.setPname(db.getPname());
                    sv.setPpoName(db.getPpostName());
                    // Ids restart at the current subtaskId value, which is 0 on a fresh screen.
                    sv.setSubtaskId(subtaskId);
                    subtaskId++;
                    finishList.add(sv);
                    if (sv.getLocalMedia() != null) {
                        for (LocalMedia localMedia : sv.getLocalMedia()) {
                            // Media loaded with a task and no state get "2"; new captures get "1"
                            // in addFile.
                            if (AbStrUtil.isEmpty(localMedia.getState())) {
                                localMedia.setState("2");
                            }
                            fileList.add(localMedia);
                        }
                    }
                }
                fileAdapter.notifyDataSetChanged();
                // One cell per person is inserted in list order, so cell positions match list
                // positions.
                addpersonView(db);
            }
            totalTv.setText("已完成(" + finishList.size() + ")");
            totalfileTv.setText("照片(" + fileList.size() + ")");
            tv.setTotalNum(finishList.size() + "");
            // The guard keeps a loaded list shorter than personIndex from throwing here.
            if (personIndex < list.size()) {
                personTv.setText("(选中被观察者：" + list.get(personIndex).getPname() + ")");
            }

        }

        // The countdown resumes from tv's saved minute and second when the minute is above 0,
        // otherwise starts at the limt_time setting, 20 minutes by default.
        if (list.size() >= 1) {
            if (tv.getMinute() > 0) {
                minute = tv.getMinute();
                second = tv.getSeconds();
            } else {
                second = 0;
                minute = tools.getValue_int("limt_time", 20);
            }
            // The timer starts only when at least one person exists.
            startTimer();
        }
        // adddDefultPersonView then pads the row with dashed cells when there are fewer than three
        // people.
        setCountTv();
        adddDefultPersonView();
    }

    private void setMinuteAndSecond() {
        // Both parts are padded to two digits: 5 minutes 7 seconds shows "05:07".
        String stringSecond;
        if (second < 10)
            stringSecond = "0" + second;
        else
            stringSecond = second + "";
        String stringMinute;
        if (minute < 10)
            stringMinute = "0" + minute;
        else
            stringMinute = minute + "";

        timeTv.setText(stringMinute + ":" + stringSecond);
        // At 0:00 the phone vibrates and the label turns red; any other time is black.
        if (minute == 0 && second == 0) {
            vibra();
            timeTv.setText("时间结束");
            timeTv.setTextColor(ContextCompat.getColor(mcontext, R.color.red));
        } else {
            timeTv.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
        }
    }


    Vibrator vibrator;

    void vibra() {
        // The Vibrator is fetched once; later calls cancel the running vibration before starting a
        // new one-second one.
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        } else {
            vibrator.cancel();
            vibrator.vibrate(1000);
        }
    }

    void setCountTv() {
        // With a count target the label shows done/target, e.g. "完成:3/10"; without one only the
        // done count.
        if (colType > 0) {
            countTv.setText("完成:" + finishList.size() + "/" + colType);
        } else
            countTv.setText("完成:" + finishList.size());
    }

    /**
     * 加载默认观察者
     */
    public void addDefultJob() {
        // Adds three people named A, B and C, linked to the jobs named 护理, 医疗 and 工勤 when jobs are
        // loaded.
        for (int i = 0; i < 3; i++) {
            PlanListDb pldb = new PlanListDb();
            pldb.setPname(personItem[i]);
            if (jobList.size() > 0) {
                JobListVo addjob = null;
                switch (i) {
                    case 0:
                        addjob = getJobByJobName("护理");

                        break;
                    case 1:
                        addjob = getJobByJobName("医疗");

                        break;
                    case 2:
                        addjob = getJobByJobName("工勤");

                        break;
                    default:
                        break;
                }
                // hospital holds the person's position as text; onActivityResult matches returned
                // people by this key.
                pldb.setHospital(i + "");
                pldb.setPpost(addjob.getId());
                pldb.setPpostName(addjob.getName());
                // The job's first child, when there is one, becomes the person's post nature.
                if (addjob.getChildren().size() > 0) {
                    pldb.setPostNatureId(((JobListVo) addjob.getChildren().get(0)).getId());
                    pldb.setPostNatureName(((JobListVo) addjob.getChildren().get(0)).getName());
                }
            }
            list.add(pldb);

        }
    }

    /**
     * Returns the first job with that exact name, or an empty JobListVo instead of null.
     */
    JobListVo getJobByJobName(String jobName) {
        for (JobListVo job : jobList) {
            if (job.getName().equals(jobName)) {
                return job;
            }
        }
        return new JobListVo();
    }

    public void ResetJobTimesListView() {
        // One label per job that has moments, e.g. "护理:3"; jobs at 0 are skipped.
        jobTimesListView.removeAllViews();
        for (JobListVo jj : jobTimesList) {
            if (jj.getTaskNum() <= 0) {
                continue;
            }
            TextView numsTv = new TextView(mcontext);
            numsTv.setTextColor(getResources().getColor(R.color.black));
            numsTv.setText(jj.getName() + ":" + jj.getTaskNum());
            numsTv.setPadding(10, 0, 10, 0);
            jobTimesListView.addView(numsTv);
        }
        // An empty padded view always ends the row.
        TextView numsTv = new TextView(mcontext);

        numsTv.setPadding(dp2Px(mcontext, 23), 0, dp2Px(mcontext, 10), 0);
        jobTimesListView.addView(numsTv);
    }

    private View getPesonView() {
        // Each call inflates a new cell view.
        return inflater.inflate(R.layout.adapter_handtask_person, null);
    }

    private void addpersonView(PlanListDb data) {

        View personDataView = getPesonView();

        LinearLayout personLayout = (LinearLayout) personDataView.findViewById(R.id.layout);
        TextView pnameTv = (TextView) personDataView.findViewById(R.id.button);
        TextView pnumTv = (TextView) personDataView.findViewById(R.id.numsTv);
        TextView pType = (TextView) personDataView.findViewById(R.id.tv_job);

        pnameTv.setText(data.getPname());
        pnumTv.setText("(" + data.getSubTasks().size() + ")");
        pType.setText(data.getPpostName());
        View line = personDataView.findViewById(R.id.line);
        line.setBackgroundResource(R.drawable.dashe_line_blue);
        personLayout.setLayoutParams(para2);
        // pos is the new cell's position, just before the trailing add cell, and the click handler
        // below keeps it.
        final int pos = personlistView.getChildCount() - 1;
        personlistView.addView(personDataView, pos);
        try {
            // Selection after inserting: with 1 and 2 cells before the add cell the new one is
            // selected; at exactly four children child 0 is selected; beyond that the new one
            // again, e.g. the fourth person at child 3.
            if (personlistView.getChildCount() == 4) {
                setPersonChoosed(personlistView.getChildCount() - 4);
            } else {
                setPersonChoosed(personlistView.getChildCount() - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        personLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the selected person opens the job dialog to edit them; tapping any other
                // selects it.
                if (pos == personIndex && pos < list.size()) {
                    PlanListDb planListDb = list.get(pos);
                    showJobDialog(pos, planListDb.getPname(), planListDb.getPostNatureId(), planListDb.getPpost());
                } else {
                    try {
                        setPersonChoosed(pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The scroll runs after layout; with four children it moves one cell, otherwise toward the
        // end, and smoothScrollTo stops at the row's real end.
        dyscroller.post(new Runnable() {
            @Override
            public void run() {
                if (personlistView.getChildCount() == 4) {
                    dyscroller.smoothScrollTo(itemPersonWith * 1, 0);
                } else {
                    dyscroller.smoothScrollTo(itemPersonWith * (personlistView.getChildCount() + 1), 0);
                }
            }
        });
    }

    private void setFrampersonView(PlanListDb data) {
        // Overlay that shows the first person's cell with a white line until the user acknowledges
        // it.
        LinearLayout framBg = (LinearLayout) findViewById(R.id.frambgpersonInfo);
        framBg.setVisibility(View.VISIBLE);

        LinearLayout personLayout = (LinearLayout) framBg.findViewById(R.id.frampersonlayout);
        TextView pnameTv = (TextView) framBg.findViewById(R.id.button);
        TextView pnumTv = (TextView) framBg.findViewById(R.id.numsTv);
        TextView pType = (TextView) framBg.findViewById(R.id.fram_tv_job);
        pnameTv.setText(data.getPname());
        pnumTv.setText("(" + data.getSubTasks().size() + ")");
        pType.setText(data.getPpostName());
        View line = framBg.findViewById(R.id.line);
        line.setBackgroundResource(R.drawable.dashe_line_white);
        personLayout.setLayoutParams(para2);
        // The overlay appears only while show_fram_person_info is 0.
        if (tools.getValue_int("show_fram_person_info", 0) == 0) {
            framBg.setVisibility(View.VISIBLE);
            // The empty listener keeps taps from reaching the views under the overlay.
            framBg.setOnClickListener((arg0) -> {

            });
            // Acknowledging reapplies the limit settings, which restarts the countdown, stores the
            // flag and hides the overlay.
            framBg.findViewById(R.id.hand_wasdh_know2).setOnClickListener((v) -> {
                setTaskType_times();
                tools.putValue("show_fram_person_info", 1);
                framBg.setVisibility(View.GONE);
            });

        } else {
            framBg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置观察的人员
     *
     * @param choseIndex
     * @throws Exception
     */
    private void setPersonChoosed(int choseIndex) throws Exception {
        // Reselecting the same person returns early, except for person 0, which is always styled
        // and selected again.
        if (choseIndex == personIndex && personIndex != 0) {
            return;
        }
        // The previous cell goes back to blue on white with its point hidden.
        if (personIndex >= 0) {
            View olddataview = personlistView.getChildAt(personIndex);
            LinearLayout oldlayout = (LinearLayout) olddataview.findViewById(R.id.layout);
            TextView oldpnameTv = (TextView) olddataview.findViewById(R.id.button);
            TextView oldpnumTv = (TextView) olddataview.findViewById(R.id.numsTv);
            TextView oldpType = (TextView) olddataview.findViewById(R.id.tv_job);

            oldpnameTv.setTextColor(getResources().getColor(R.color.color_5C98F8));
            oldpnumTv.setTextColor(getResources().getColor(R.color.color_5C98F8));
            oldpType.setTextColor(getResources().getColor(R.color.color_5C98F8));
            olddataview.findViewById(R.id.line).setBackgroundResource(R.drawable.dashe_line_blue);
            oldlayout.setBackgroundResource(R.drawable.circle_sharp_blue);
            olddataview.findViewById(R.id.pointTv).setVisibility(View.GONE);

        }

        // The new cell turns white on blue with its point shown, then selectItem records any
        // pending moment and switches personIndex.
        View viewlayout = personlistView.getChildAt(choseIndex);
        LinearLayout personLayout = (LinearLayout) viewlayout.findViewById(R.id.layout);
        TextView pnameTv = (TextView) viewlayout.findViewById(R.id.button);
        TextView pnumTv = (TextView) viewlayout.findViewById(R.id.numsTv);
        TextView pType = (TextView) viewlayout.findViewById(R.id.tv_job);
        viewlayout.findViewById(R.id.line).setBackgroundResource(R.drawable.dashe_line_white);

        pnameTv.setTextColor(getResources().getColor(R.color.white));
        pnumTv.setTextColor(getResources().getColor(R.color.white));
        pType.setTextColor(getResources().getColor(R.color.white));
        personLayout.setBackgroundResource(R.drawable.circle_blue);
        viewlayout.findViewById(R.id.pointTv).setVisibility(View.VISIBLE);

        // Styling comes first because selectItem moves personIndex, which the block above uses to
        // find the old cell.
        selectItem(choseIndex);

    }

    public void setPersonByIndex(int choseIndex) throws Exception {
        // Refreshes the name, job and moment count of the cell at that list position; a missing
        // person or cell throws, which every caller catches.
        PlanListDb data = list.get(choseIndex);
        View viewlayout = personlistView.getChildAt(choseIndex);
        TextView pnameTv = (TextView) viewlayout.findViewById(R.id.button);
        TextView pnumTv = (TextView) viewlayout.findViewById(R.id.numsTv);
        TextView pType = (TextView) viewlayout.findViewById(R.id.tv_job);
        pnumTv.setText("(" + data.getSubTasks().size() + ")");
        viewlayout.findViewById(R.id.line).setVisibility(View.VISIBLE);
        pType.setText(data.getPpostName());
        pnameTv.setText(data.getPname());
    }

    public void addFile(String mediaId, int mediaType, String time) {

        // The lower tab switches to media so the new item is visible.
        dialToatalFileTv();
        // hh is the 12-hour hour field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String time1 = simpleDateFormat.format(new Date());
        LocalMedia media = new LocalMedia();

        media.setDate(time1);
        // State "1" marks a capture from this session; loaded media get "2" in setViewData.
        media.setState("1");
        media.setMediaId(mediaId);
        media.setMediaType(mediaType + "");
        // A duration is kept only for recordings, media type 2.
        if (!AbStrUtil.isEmpty(time) && mediaType == 2) {
            media.setTime(time);
        } else {
            media.setTime("");
        }
        // The photo-count bubble animates and hides after one second.
        totalfileTvQipao.setVisibility(View.VISIBLE);
        totalfileTvQipao.startAnimation(animation);
        //发送一个延时消息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                totalfileTvQipao.setVisibility(View.GONE);

            }
        }, 1000);
        // New media go to the top of the visible list and the end of the pending list.
        fileList.add(0, media);
        saveLocalMediaList.add(media);

        totalfileTv.setText("照片(" + fileList.size() + ")");

        // Pending media are stored in tv as JSON after every capture, so a saved draft can restore
        // them.
        tv.setSaveLocalMediaList(gson.toJson(saveLocalMediaList));
        fileAdapter.notifyDataSetChanged();
    }

    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean childrenBean) {
        // A part-time user choosing a unit outside their own must confirm, which also sets check
        // type 10; otherwise the unit is applied at once and its month count is requested.
        if (TaskUtils.isPartTimeJob2(mcontext) && !TaskUtils.isOtherJob(this,childrenBean.getWordDepartId())) {
            String content = "您已选择其他单元,将进入抽查模式,请谨慎操作！";
            showFirstDialog(HandWashTasksOldActivity.this, content, "取消", "确认", new FristDialog.ButtomClick() {
                @Override
                public void onRightLienster() {
                    fristDialog.dismiss();

                    // The ward part of the label is empty when the ward id is null.
                    departTv.setText((childrenBean.getWordDepartId() == null ? "" : childrenBean.getWordName()) + "-" + childrenBean.getName());
                    tv.setDepartment(childrenBean.getId() + "");
                    tv.setDeptName(childrenBean.getName());
                    tv.setCheckType(10);
                    tv.setWardId(childrenBean.getWordDepartId());
                    tv.setDepartmentName(childrenBean.getName());
                    tv.setWardName(childrenBean.getWordName());

                }

                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();

                }
            });
        } else {
            departTv.setText((childrenBean.getWordDepartId() == null ? "" : childrenBean.getWordName()) + "-" + childrenBean.getName());
            tv.setDepartment(childrenBean.getId() + "");
            tv.setDeptName(childrenBean.getName());
            tv.setWardId(childrenBean.getWordDepartId());
            tv.setDepartmentName(childrenBean.getName());
            tv.setWardName(childrenBean.getWordName());
            getMonthHandCountByUnit(childrenBean.getId() + "", childrenBean.getWordDepartId() + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are checked before request codes, so -2 from any screen closes this one and
        // 25 reapplies the limit settings.
        if (resultCode == CODE_RESULT_CANCEL) {
            finish();

        }else if (resultCode == 25) {
            setTaskType_times();

        } else if (requestCode == 17 && resultCode == RESULT_OK) {
            // Request 17 passes the returned data to setFeedData and marks the task as supervised
            // again.
            setFeedData(data);
            tv.setIs_again_supervisor(1);
        } else if (requestCode == 272 && resultCode == RESULT_OK) {
            //选择部门
            List<NewDepartVos.DataBean.ChildrenBean> list = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (ListUtils.isEmpty(list)) {
                return;
            }
            // Only the first chosen unit is used.
            NewDepartVos.DataBean.ChildrenBean childrenBean = list.get(0);
            onChooseSuc(childrenBean);

        } else if (requestCode == REQUEST_SAVE_REMARK) {

            // REQUEST_SAVE_REMARK returns the edited task, which replaces tv.
            if (data == null) return;
            tv = (TaskVo) data.getSerializableExtra("data");
            try {
                JSONArray array = new JSONArray(tv.getFiveTasks());
                List<PlanListDb> listStr = gson.fromJson(array.toString(), new TypeToken<List<PlanListDb>>() {
                }.getType());
                try {
                    // When the current list has at least as many people, each person is replaced
                    // by the returned person with the same hospital key and the rest are kept;
                    // otherwise the whole list is replaced.
                    if (list.size() >= listStr.size()) {
                        int i = 0;
                        for (PlanListDb db : list) {
                            for (PlanListDb strDb : listStr) {
                                if (strDb.getHospital().equals(db.getHospital())) {
                                    list.set(i, strDb);
                                    break;
                                }
                            }
                            i++;
                        }
                    } else {
                        // With more returned people than current ones, the list is replaced in
                        // place.
                        list.clear();
                        list.addAll(listStr);
                    }
                    // Counts, rates and every cell are refreshed from the merged list.
                    updataDb(personIndex);
                    for (int i = 0; i < list.size(); i++) {
                        setPersonByIndex(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                personTv.setText("(选中被观察者：" + list.get(personIndex).getPname() + ")");
                // The finished list is rebuilt in person order.
                resetFinishAdapter();
                AbStrUtil.strContactStr(tv.getWardName(), "-", tv.getDepartmentName());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void setTaskType_times() {
        // Before the views exist there is nothing to update.
        if (timeTv == null || countTv == null) {
            return;
        }
        // limit_type picks the mode, limit_count the moment target and limt_time the minutes, 20
        // by default.
        limitState = tools.getValue_int("limit_type", 0);
        colType = tools.getValue_int("limit_count", 0);
        // Any positive limt_time resets the countdown to that many whole minutes before the mode
        // is applied.
        if (tools.getValue_int("limt_time", 20) > 0) {
            second = 0;
            minute = tools.getValue_int("limt_time", 20);
        }
        // Mode 0 and unknown values show both labels; 1 hides the clock and stops the timer; 2
        // hides the count label.
        switch (limitState) {
            case 0:
            default:
                timeTv.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.VISIBLE);
                resetTimer();
                break;
            case 1:
                timeTv.setVisibility(View.GONE);
                countTv.setVisibility(View.VISIBLE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                break;
            case 2:
                timeTv.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.GONE);
                resetTimer();
                break;
        }
        setCountTv();
    }

    private void resetTimer() {
        // The old timer is always stopped before a new one can start.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A saved minute in tv wins over the setting; seconds restart at 0 either way, so a task
        // saved at 12:34 resumes at 12:00.
        if (tv.getMinute() > 0) {
            second = 0;
            minute = tv.getMinute();

        } else if (tools.getValue_int("limt_time", 20) > 0) {
            second = 0;
            minute = tools.getValue_int("limt_time", 20);
        }
        // The countdown runs only once someone is being observed.
        if (list.size() > 0) {
            startTimer();
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> resultList) {
        super.AddImgFiles(resultList);
        // Chooses one file path per picked item: edited, then cut but not compressed, then
        // compressed, then the real path, else the plain path.
        for (LocalMedia localMedia : resultList) {
            String path;
            if (localMedia.isEditor()) {
                // 编辑过
                path = localMedia.getEditorPath();
            } else if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过,但没有压缩过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                path = localMedia.getCompressPath();
            } else {
                // An empty real path falls back to getPath.
                path = !AbStrUtil.isEmpty(localMedia.getRealPath()) ? localMedia.getRealPath() : localMedia.getPath();
            }

            // Every picked item is added as media type 1 with no duration.
            addFile(path, 1, "");
        }
    }

    @Override
    public void AddRecordFile(String url, double duration) {
        // Recordings are media type 2 and keep their duration as text, e.g. 12.5 becomes "12.5".
        addFile(url, 2, duration + "");
    }

    public void refreshJobTimesAdapter() {
        // Rebuilds per-job counts with the same rule as updataDb, ppost "0" going under job "11",
        // then redraws the labels.
        jobTimesList.clear();
        for (JobListVo data : jobList) {
            JobListVo j = new JobListVo();
            j.setId(data.getId());
            j.setName(data.getName());
            jobTimesList.add(j);
        }
        for (PlanListDb db : list) {
            for (JobListVo job : jobTimesList) {
                if (db.getPpost().equals(job.getId())) {
                    job.setTaskNum(job.getTaskNum() + db.getSubTasks().size());
                } else if (db.getPpost().equals("0") && job.getId().equals("11")) {
                    job.setTaskNum(job.getTaskNum() + db.getSubTasks().size());
                }
            }
        }
        ResetJobTimesListView();
    }

    public void resetFinishAdapter() {
        // Rebuilds the finished list from every person's moments in person order, stamping each
        // moment with its owner's names.
        finishList.clear();
        for (PlanListDb db : list) {
            for (subTaskVo sv : db.getSubTasks()) {
                sv.setPname(db.getPname());
                sv.setPpoName(db.getPpostName());
                sv.setWorkName(db.getWorkName());
                finishList.add(sv);
            }
        }
        finishAdapter.setdata(finishList);
    }

    public void showDeletFile(final String id, final int pos) {
        // Confirmation before deleting one media item by id and list position.
        deletDialog = new DeletDialog(mcontext, R.style.SelectDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletFile(id, pos);
                deletDialog.dismiss();
            }
        });
        deletDialog.show();
    }

    /**
     * 删除文件
     */
    public void deletFile(String mediaId, int position) {

        // In each moment the first media item with the id is removed; the break after remove stops
        // iterating the list it just changed.
        for (PlanListDb db : list) {
            for (subTaskVo sv : db.getSubTasks()) {
                if (sv.getLocalMedia() != null) {
                    for (LocalMedia localMedia : sv.getLocalMedia()) {
                        try {
                            if (localMedia.getMediaId() != null) {
                                if (localMedia.getMediaId().equals(mediaId)) {
                                    sv.getLocalMedia().remove(localMedia);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        // The last pending entry with the id is removed, searching from the end.
        if (!ListUtils.isEmpty(saveLocalMediaList)) {
            for (int i = saveLocalMediaList.size() - 1; i >= 0; i--) {
                if (saveLocalMediaList.get(i).getMediaId().equals(mediaId)) {
                    saveLocalMediaList.remove(i);
                    break;
                }
            }

        }
        // The visible item is removed by position, so the caller's position must match the id.
        fileList.remove(position);
        // The pending JSON in tv is rewritten so a saved draft does not bring the deleted item
        // back.
        tv.setSaveLocalMediaList(gson.toJson(saveLocalMediaList));
        totalfileTv.setText("照片(" + fileList.size() + ")");
        fileAdapter.notifyDataSetChanged();
    }


    private void adddDefultPersonView() {
        // With three or more people no placeholders are needed.
        if (list.size() >= 3) {
            return;
        }
        // The row is cleared first, then dashed cells are added for positions list.size() up to 2.
        personlistView.removeAllViews();

        // Each placeholder keeps its position for the click handler.
        for (int i = list.size(); i < 3; i++) {

            View personDataView = getPesonView();

            LinearLayout personLayout = (LinearLayout) personDataView.findViewById(R.id.layout);
            personLayout.setBackgroundResource(R.drawable.line_dashgap);

            personDataView.findViewById(R.id.line).setVisibility(View.GONE);
            personLayout.setLayoutParams(para2);
            // With an empty row the index is -1, which appends at the end.
            personlistView.addView(personDataView, personlistView.getChildCount() - 1);
            final int pos = i;
            personLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Tapping the selected position edits that person; a position with no person
                    // yet shows a toast pointing to the add button.
                    if (pos == personIndex) {
                        PlanListDb planListDb = list.get(pos);
                        showJobDialog(pos, planListDb.getPname(), planListDb.getWork_type(), planListDb.getPpost());
                    } else {
                        if (pos >= list.size()) {
                            ToastUtils.showToast(HandWashTasksOldActivity.this, "请点击右侧按钮添加观察对象！");
                        } else {
                            try {
                                setPersonChoosed(pos);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Required number of moments from limit_count; 0 or less means no target.
     */
    private int colType;

    public void showJobDialog(int position, String pname, String work_type, String postId) {
        // Add-or-edit dialog for a person: position -1 adds someone new, any other position edits
        // that person.
        Dialog addChangeFirDialog = new JobDialogHis(mcontext, pname, work_type, postId,
                jobTypelist, jobList, new JobDialogHis.ChooseItem() {

			@Override
			public void getJobChoosePosition(String firstItem, JobListVo fristJobItem, JobListVo secondJobItem) {
				addpersonBtn.setVisibility(View.GONE);
				personIndecatorlay.setVisibility(View.VISIBLE);
				// Adding is refused once 26 people exist, the number of single letters in
				// personItem.
				if (position < 0) {
					if (list.size() >= 26) {
						ToastUtils.showToast(HandWashTasksOldActivity.this, "已达人数上限");
						return;
					}

					PlanListDb vo = new PlanListDb();
					vo.setHospital(list.size()+"");
					// An empty name gives the next letter, so the fourth person is D.
					vo.setPname(firstItem.equals("") ? personItem[list.size()] : firstItem);
					vo.setPpostName(fristJobItem.getName());
					vo.setPpost(fristJobItem.getId());
					vo.setPostNatureId(secondJobItem.getId());
					vo.setPostNatureName(secondJobItem.getName());
					list.add(vo);

					// The first three people fill cells that already exist; the fourth and later
					// get a new cell through addpersonView.
					if (list.size() <= 3) {
						try {
							setPersonByIndex(list.size() - 1);
							setPersonChoosed(list.size() - 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						addpersonView(vo);
					}
					// For the first person, when the count target is 1 or less, the countdown
					// restarts, resuming tv's saved time if any, and the person overlay is
					// offered.
					if (list.size() == 1) {
						if (colType <=1 && countTv != null) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            // Without a saved minute the current minute and second are kept.
                            if (tv.getMinute() > 0) {
                                second = tv.getSeconds();
                                minute = tv.getMinute();
                            }
                            if (list.size() > 0) {
                                startTimer();

                            }

                        }
						setFrampersonView(vo);


					}
					scroll.post(() -> scroll.scrollTo(0, 0));
                    return;

				}
                // Editing updates the job, post nature and, when a name was typed, the trimmed
                // name.
                list.get(position).setPpostName(fristJobItem.getName());
                list.get(position).setPpost(fristJobItem.getId());
                list.get(position).setPostNatureId(secondJobItem.getId());
                list.get(position).setPeopleSurveyedName(secondJobItem.getName());

                // A blank name keeps the existing one.
                if (!AbStrUtil.isEmpty(firstItem)){
                    list.get(position).setPname(firstItem.trim());
                    if (position == personIndex){
                        personTv.setText("(选中被观察者：" + list.get(personIndex).getPname() + ")");
                    }
                }
                scroll.post(() -> scroll.scrollTo(0, 0));
                try {
                    setPersonByIndex(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Job counts and the finished list are rebuilt, since the job change alters both.
                refreshJobTimesAdapter();
                resetFinishAdapter();


            }

			@Override
			public void getJobChoosePosition(int firstItem, int secondItem) {

			}
		});
        addChangeFirDialog.setCanceledOnTouchOutside(true);
        addChangeFirDialog.show();
    }

    /**
     * Multi-choice dialog listing the rules of one wrong-rule group; confirming records the
     * current moment with the chosen rules.
     */
    public class MultiChooseDialog extends BaseDialog {
        List<RulesVo> ruleItems;
        ListView listView;
        int pos;

        public MultiChooseDialog(Context context, List<RulesVo> ruleItems, int pos) {
            super(context);
            this.ruleItems = ruleItems;
            // The adapter is stored in the activity field chooseAdapter, so each new dialog
            // replaces it.
            chooseAdapter = new MutichooseListAdapter(mcontext, this.ruleItems);
            this.pos = pos;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_mutichoose);
            listView = (ListView) findView(R.id.dialog_list);
            Button chooseBtn = (Button) findView(R.id.chooseBtn);
            listView.setAdapter(chooseAdapter);

            // A tap toggles the rule's chosen flag and redraws the list.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                ruleItems.get(position).setChoosed(!ruleItems.get(position).isChoosed());
                chooseAdapter.notifyDataSetChanged();
            });
            chooseBtn.setOnClickListener(arg0 -> {
                // Chosen rules are copied into chooseRules, tagged with the group position, and
                // their flags are reset for the next use.
                chooseRules.clear();
                for (RulesVo rules : ruleItems) {
                    if (rules.isChoosed()) {
                        chooseRules.add(rules);
                        rules.setChoosed(false);
                        rules.setPdataId(pos + "");
                    }
                }
                // With nothing chosen, one rule with an empty name is stored so setContinudata
                // still attaches a rule list.
                if (ListUtils.isEmpty(chooseRules)) {
                    RulesVo rulesVo = new RulesVo();
                    rulesVo.setName("");
                    chooseRules.add(rulesVo);
                    rulesVo.setPdataId(pos + "");

                }
                // The moment is recorded before dismissal, so the dismiss listener's reset clears
                // the next choice, not this one.
                setContinudata();
                setContinueBtn(false);
                dismiss();
            });
        }

    }

    public void getWrongRules() {
        // Rules come from HandWashUtils; null becomes an empty list.
        ruleList = HandWashUtils.getWrongRules(mcontext);
        if (ruleList == null) {
            ruleList = new ArrayList<>();
        }

    }

    public void getJobCacheData() {
        // Job type cache from HandWashUtils; null becomes an empty list so the job dialog gets a
        // list.
        jobTypelist = HandWashUtils.getJobCacheData(mcontext);
        if (jobTypelist == null) {
            jobTypelist = new ArrayList<>();
        }

    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity itself is consumed.
        return true;
    }
}
