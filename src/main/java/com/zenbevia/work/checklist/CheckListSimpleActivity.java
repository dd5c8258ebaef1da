/*
 * Runs the screen for filling in and submitting a scored checklist. The checklist comes either
 * from a network request (with a SharedPreferences cache as fallback) or from a draft saved
 * earlier. Either way, contentData and initViewAndData fill in the introduction fields, give each
 * unscored entry a default score, and show the entries grouped and searchable in an
 * ExpandableAdapter. Scores, remarks, photos and header values arrive through adapter callbacks,
 * dialogs, pickers, onActivityResult and RequestInterface callbacks, and all of them write into
 * the shared mCtx. saveData stores drafts in the local database. Submission runs on a thread pool,
 * and its outcome reaches onGetMessage as RxBus MessageWrap codes.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.adapter.ExpandableAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.BootomSheetDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.adapter.PrepairAdapter;
import com.zenbevia.work.checklist.azlist.CenterHintActivity;
import com.zenbevia.work.checklist.model.CfgInfo;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.EntryData;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.GroupModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.Indexlabel;
import com.zenbevia.work.checklist.model.MessageWrap;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.presenter.impl.SheetPrepairImpl;
import com.zenbevia.work.checklist.search.view.SearchCanelView;
import com.zenbevia.work.checklist.util.CheckListSimpleUtils;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.util.NumUtils;
import com.zenbevia.work.checklist.util.RotationHelper;
import com.zenbevia.work.checklist.view.IntroductionView;
import com.zenbevia.work.checklist.view.SheetPrepairView;
import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckListSimpleActivity extends BaseAddFileActivity implements ExpandableAdapter.ExpandableAdapterListener, View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener, PrepairAdapter.TextWatcherLister, SheetPrepairView, QuestionTypePop.OnJobID {

    /**
     * Holds the whole checklist being edited: header options, entries, type, ward and department.
     * Almost every method reads or writes it, and it is null until contentData runs.
     */
    private CtxParamsModel mCtx;//查核表数据
    /**
     * Flat entry list taken from mCtx. An entry's index here is always its rowNum minus one, which
     * is how cuntrPosition and the activity results find it.
     */
    private List<IndexEntryInfo> mIndexEntryInfos;

    /**
     * Score picker filled by showScoreChoosePop. Its callback writes the chosen value into
     * curentryInfo.
     */
    private OptionsPickerView mHobbyPickerView;

    SearchCanelView mSearchView;
    private CommonTopView commontopview;
    Button btn_more_data;
    Button btn_details;
    LinearLayout ll_bottom;
    AppBarLayout mAppBarLayout;
    TextView tv_edition;

    private ExpandableAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Grouped view of mIndexEntryInfos built by GroupModel.getGroups. The search watcher clears
     * and refills it in place, so the adapter keeps the same list object.
     */
    private List<EntryData> dataLis;
    /**
     * In showPhohto this is pointed at the tapped entry's own file list, so photos added through
     * addAttachments land directly on that entry.
     */
    private List<LocalMedia> attachmentsList;
    //编辑备注字段
    IndexEntryInfo curentryInfo;
    //小数点的分数显示
    private List<String> scoreScaleList = new ArrayList<>();
    /**
     * Adapter position of the entry whose remark or photos are being edited.
     * adapter.setDatas(adapterPosition) uses it after photos or a remark come back.
     */
    int adapterPosition;

    Controller controller;//新手引导
    /**
     * Zero-based index into mIndexEntryInfos of the entry most recently worked on. backSave,
     * onback and the photo and remark handlers save the entry at this index.
     */
    int cuntrPosition;
    /**
     * Index into mList of the chosen post, or -1 while none is chosen. The post-nature row refuses
     * to open until this is set.
     */
    int sumPosition = -1;
    /**
     * True when the intent extra is_delet is set, meaning an existing local draft is reopened. In
     * that case drafts are updated rather than replaced, and local copies are deleted only after a
     * successful submit.
     */
    boolean isDelet;
    public LinearLayout layout;
    String tag = "";//判断是否是第一张页面
    private String toolsCode;//查核表的标号 FKCSCHTY 是体验查核表  否则 是查核表
    private int toolsId;
    private int indexLibId;

    private BootomSheetDialog mBottomMenuDialog;
    private TipsDialogRigister mBaseTipsDialog;

    private ChecklistSeverUtils utils = new ChecklistSeverUtils();

    IntroductionView introduction;
    private QuestionTypePop mQuestionTypePop;
    /**
     * Options ticked so far in the multi-select dialog. It is kept across openings so onItemClick
     * can restore each option's checked state.
     */
    private List<BaseDataVo> selList = new ArrayList<>();
    private SheetPrepairImpl mSheetPrepair = new SheetPrepairImpl();
    /**
     * Post list shown by the post picker. It is filled from the cached jobinfolist JSON or from
     * request 1316, and getIdandName indexes it by post id minus one.
     */
    private List<JobListVo> mList = new ArrayList<>();
    /**
     * Request id for loading a class-code list. onRequestSucesss and onRequestFail dispatch on it.
     */
    private final int CLASS_CODE = 0x01;
    /**
     * Cache of lists keyed by classCode, so each input type 14 row requests its list from the
     * server only once.
     */
    Map<String, List<JobListVo>> classCodelist;//单选的数据
    Map<String, List<JobListVo>> classChildCodelist;//上级单选的类型下面的子集数据

    String classCode;//某个位置上的classCode
    private CheckListSimpleUtils simpleUtils = new CheckListSimpleUtils();
    private List<CfgInfo> mCfgInfoList = new ArrayList<>();

    private BaseDataListDialog mStatusDialog;
    /**
     * Index into the header option list of the row last tapped in onItemClick. Dialog and activity
     * results write their values into this row.
     */
    int mCurPosition;//单元item的position
    /**
     * Rows shown in mStatusDialog, rebuilt from the tapped option's values on every opening.
     */
    List<BaseDataVo> mSupStatusList = new ArrayList<>();
    RotationHelper rotateHelper;


    /**
     * The activity registers with RxBus before init so that progress and submit messages posted
     * during setup are delivered, and unregisters in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_simple_activity);
        RxBus.getDefault().register(this);
        // Any exception from init, including JSON parsing of cached data, is only printed. Setup
        // steps after the failing one are skipped.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clinical staff are warned that their data counts as practice, unless the intent passes
        // isLianxi as false. "是" keeps the screen open, while "去修改" opens the profile screen and
        // closes this one.
        if (TaskUtils.isClinicalStaff()) {
            if (getIntent().getBooleanExtra("isLianxi", true)) {
                showFirstDialog(CheckListSimpleActivity.this, "您的角色为【其他】做的为练习数据，不纳入统计，是否继续?", "是", "去修改", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        StartActivity(CheckListSimpleActivity.this, PerfectInformationActivity.class);
                        finish();
                    }

                });

            }
        }

    }

    /**
     * Binds views, builds the search watcher and the submit dialog, and then takes one of two
     * loading paths. If a toolsId extra is present, the checklist is requested from the server and
     * finished in onRequestSucesss or onRequestFail. Otherwise a saved CtxParamsModel is read from
     * the data extra and shown at once through contentData(false).
     */
    private void init() throws Exception {
        mSheetPrepair.attachView(this);
        attachmentsList = new ArrayList<>();
        classCodelist = new HashMap<>();
        classChildCodelist = new HashMap<>();
        mSearchView = (SearchCanelView) findView(R.id.search_view);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        btn_more_data = (Button) findView(R.id.btn_more_data);
        btn_details = (Button) findView(R.id.btn_details);
        ll_bottom = (LinearLayout) findView(R.id.ll_bottom);
        mAppBarLayout = (AppBarLayout) findView(R.id.appbar);
        tv_edition = (TextView) findView(R.id.tv_edition);
        introduction = (IntroductionView) findView(R.id.introduction);
        layout = (LinearLayout) findView(R.id.layout);

        commontopview.setBackgroupColor(R.color.new_blue);
        commontopview.setLeftClick(this);
        commontopview.setTitleColor(this, R.color.white);
        commontopview.setLeftImageResouce(R.drawable.btn_back_style);
        commontopview.setRightColor(this, R.color.white);

        // Must run before the layout is used, because it may start the rotate-in animation on the
        // layout for the second page.
        showView();

        findView(R.id.btn_sbmit).setOnClickListener(this);
        btn_more_data.setOnClickListener(this);
        btn_details.setOnClickListener(this);
        findView(R.id.ll_explain).setOnClickListener(this);

        introduction.setLisnter(this);
        mSearchView.setEtSearchHint("输入关键词查找条目");
        // Filtering rebuilds the groups from the full flat list each time, so clearing the key
        // restores every entry. The adapter null check skips filtering before content has loaded.
        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                mSearchView.setBtnSearchVisibility(!AbStrUtil.isEmpty(key));
                if (adapter != null) {
                    dataLis.clear();
                    dataLis.addAll(GroupModel.getGroups(mIndexEntryInfos, key));
                    adapter.setDatas(dataLis);
                }
            }
        });

        // onClick1 submits and onClick2 stores a draft through backSave.
        mBottomMenuDialog = new BootomSheetDialog(this, new BootomSheetDialog.BottomDialogInter() {

            @Override
            public void onClick1() {
                // isSubmit returns the name of the first empty required header field. When one is
                // empty, the app bar is scrolled back into view and the name is shown in a toast.
                String submitname = isSubmit(mCtx);
                if (!AbStrUtil.isEmpty(isSubmit(mCtx))) {
                    setTop();

                    ToastUtils.showToast(CheckListSimpleActivity.this, submitname + "不能为空！");
                    return;
                }
                // The wording for unselected entries depends on the full-score mode and on the
                // first entry's evaMethod. Mode 0 gives "不达标" for methods 15 or 16 and "0分"
                // otherwise. Any other mode gives "达标" or "满分".
                String tip;
                if (mCtx.getIsFull() != null && mCtx.getIsFull() == 0) {
                    tip = mIndexEntryInfos.get(0).getEvaMethod() == 16 || mIndexEntryInfos.get(0).getEvaMethod() == 15 ? "不达标" : "0分";
                } else {
                    tip = mIndexEntryInfos.get(0).getEvaMethod() == 16 || mIndexEntryInfos.get(0).getEvaMethod() == 15 ? "达标" : "满分";
                }
                showFirstDialog(CheckListSimpleActivity.this, "温馨提示", "结束督查后未选择的条目为" + tip + "。请确认是否提交 ？", "取消", "确认", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        // For a fresh checklist, the local draft row, its entries with id equal to
                        // dbid, and both prefs keys are removed before submitting. A reopened
                        // draft (isDelet) is removed only when the 1320 success message arrives.
                        if (!isDelet) {
                            //删除 是通过同一个id 存储OptionBean 所以先删除
                            try {
                                DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                                List<IndexEntryInfo> custom = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                                if (!ListUtils.isEmpty(custom)) {
                                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(custom);
                                }
                                SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId());
                                SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }

                        showprocessdialog();
                        // The upload runs off the main thread. Its outcome for request id 1320
                        // comes back through the RequestInterface callbacks, which post
                        // MessageWrap 1320 for onGetMessage.
                        ThreadPoolUtil.getInstant().execute(() -> {
                            utils.submitIndexResultForCache(mCtx, CheckListSimpleActivity.this);
                        });

                    }
                });
            }

            @Override
            public void onClick2() {
                backSave();
            }
        });

        // The toolsId path loads the checklist and its config, and the config list returned here
        // is used until request 1313 replaces it. contentData is not called until request 1312
        // answers.
        if (getIntent().hasExtra("toolsId")) {
            toolsId = getIntent().getIntExtra("toolsId", 0);
            indexLibId = getIntent().getIntExtra("indexLibId", 0);
            toolsCode = AbStrUtil.getNotNullStr(getIntent().getStringExtra("toolsCode"));
            mCfgInfoList = simpleUtils.getIndexConfigInfo(mSheetPrepair, toolsId, indexLibId);
            //网络请求前言内容
            mSheetPrepair.getContentData(toolsId, indexLibId);
        } else {
            // Reopens a saved draft. Because toolsId and indexLibId are not read on this path, the
            // cfg_info key is built from their default field values. The jobinfolist JSON must
            // contain a data array.
            mCtx = (CtxParamsModel) getIntent().getExtras().getSerializable("data");
            cuntrPosition = getIntent().getIntExtra("cuntrPosition", 0);
            String cfgInfo = SharedPreferencesUtil.getString(this, toolsId + "cfg_info" + indexLibId, "");
            String jobinfolist = SharedPreferencesUtil.getString(mcontext, "jobinfolist", "");
            JSONObject jsonObject = new JSONObject(jobinfolist);
            mCfgInfoList = GsonUtils.getList(cfgInfo, CfgInfo.class);
            mList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
            contentData(false);
            if (controller != null)
                controller.show();
        }

        // Picker callback: options1 is an index into scoreScaleList, and the chosen string is
        // parsed as a float. For example, "-1.5" sets the score to -1.5 and the entry state to 2.
        mHobbyPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            try {
                curentryInfo.setScore(Float.parseFloat(scoreScaleList.get(options1)));
                curentryInfo.setState(2);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        })
                .setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                .setCancelText("取消").setCancelColor(getResources().getColor(R.color.font_blak))
                .setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.font_blak))
                .setContentTextSize(24).setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(1.8f).setDividerColor(getResources().getColor(R.color.white))
                .build();

        initPreCommonDialog();
    }

    /**
     * Reads the second extra. The value "Second" means the screen was opened as the back side of a
     * flip, so the layout is rotated from -90 to 0 degrees.
     */
    private void showView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getString("second", "");
            Log.d("first_tag", tag);
            if (tag.equals("Second")) {
                rotateHelper = new RotationHelper(this, 2);
                rotateHelper.applyLastRotation(layout, -90, 0);
            }

        }

    }


    /**
     * Fills in the introduction section and the entry list from mCtx. It runs only through
     * contentData, after mCtx exists.
     */
    private void initViewAndData() {
        findView(R.id.ll_explain).setVisibility(AbStrUtil.isEmpty(mCtx.getIndexDesc()) ? View.GONE : View.VISIBLE);
        // An empty type name means the inspection type has not been chosen yet, so it is worked
        // out from the user's post and ward settings. A saved type name is shown as it stands.
        if (AbStrUtil.isEmpty(mCtx.getToolsTypeName())) {
            CtxSom som = new CtxSom();
            som.setCtxName("临床科室分类");
            List<CtxSom> list = mCtx.getCtxStartInputOptionList();
            int size = list.size();
            //有的查核表 没有 单元造成没有保存的数据  这是 保存的再次查看需要，所以根据条件 将写死的值 (临床科室分类)  不加入了
            if (list.contains(som) && size > 1) {
                list.remove(som);
            }
            //岗位 科室
            String postid = tools.getValue("postid");
            int postId = AbStrUtil.getNotNullInt(postid);
            boolean isDepart = tools.getValue_int("isDepart", 0) == 1 ? true : false;//是否可以跨科查
            //是否质控岗 质控岗固定自查
            if (AbStrUtil.isPostIdjz(postId)) {
                if (TaskUtils.isWardState(this)) {
                    mCtx.setToolsType("1");
                    mCtx.setToolsTypeName("自查");
                    introduction.setData("自查");
                } else {
                    if (isDepart) {
                        //是否跨科 默认是 自查
                        boolean isClose = false;
                        String[] split = tools.getValue("wardIds").split(",");
                        int wardId = tools.getValue_int("ward_save_id");
                        isClose = AbStrUtil.strCompareStr(split, wardId + "");
                        String state = isClose ? "1" : "2";
                        String name = !isClose ? "抽查" : "自查";
                        setWard(state, name, true);
                        introduction.setData(name);
                    } else {
                        setWard("1", "自查", false);
                        introduction.setData("自查");
                    }
                }
            } else {
                // postid 5 gives type "3" (暗访) and postid 4 gives type "4" (练习). Every other post
                // gives type "2" (抽查). When isDepart is on, setWard also fills in the saved ward
                // and department; with isDepart off, only the type fields are set, except for
                // postid 4, where setWard still runs with the default ward.
                if (postId == 5) {
                    introduction.setData("暗访");
                    if (isDepart) {
                        setWard("3", "暗访", true);
                    } else {
                        mCtx.setToolsTypeName("暗访");
                        mCtx.setToolsType("3");
                    }

                } else if (postId == 4) {
                    setWard("4", "练习", isDepart);
                    introduction.setData("练习");
                }
                else {
                    introduction.setData("抽查");
                    //设置默认科室 兼职时判断是否跨科

                    if (isDepart) {
                        setWard("2", "抽查", true);
                    } else {
                        mCtx.setToolsType("2");
                        mCtx.setToolsTypeName("抽查");
                    }
                }
            }
            // Full-score mode is derived from the config list and the chosen type, and it drives
            // both the default scores below and the adapter's display.
            mCtx.setIsFull(simpleUtils.isFullMode(mCfgInfoList, mCtx.getToolsType()));
        } else {
            introduction.setData(mCtx.getToolsTypeName());
        }
        introduction.setAdapter(mCtx.getCtxStartInputOptionList(), this);
        introduction.setCtxItemClick(this);
        commontopview.setTitle(mCtx.getIndexName());
         mIndexEntryInfos = mCtx.getIndexEntryInfoList();
        // A checklist with no entries stops here, so the recycler view, adapter and guide are
        // never set up, and controller stays null.
        if (ListUtils.isEmpty(mIndexEntryInfos))
            return;
        //未打分的条目按是否满分模式设置默认分数
        for (IndexEntryInfo indexEntryInfo : mIndexEntryInfos) {
            // Only unscored entries get defaults, so scores restored from a draft are kept. In
            // mode 0, methods 5, 17 and 14 start at the negated entry score (entryScore 3 gives
            // -3), methods 15 and 16 at 1, and the rest at 0.
            if (indexEntryInfo.getScore() == null) {
                if (mCtx.getIsFull() != null && mCtx.getIsFull() == 0) {
                    if (indexEntryInfo.getEvaMethod() == 5
                            || indexEntryInfo.getEvaMethod() == 17
                            || indexEntryInfo.getEvaMethod() == 14)//判分方式 显示为负数
                    {
                        indexEntryInfo.setScore(indexEntryInfo.getEntryScore() * -1);
                    }
                    else if (indexEntryInfo.getEvaMethod() == 15 || indexEntryInfo.getEvaMethod() == 16) {
                        indexEntryInfo.setScore(1f);
                    } else {
                        indexEntryInfo.setScore(0f);
                    }
                } else {
                    // In any other mode, methods 7 and 11 start at 1, and methods 5, 17, 14, 15
                    // and 16 start at 0. Every other method starts at the full entry score, so
                    // entryScore 4 gives 4.
                    if (indexEntryInfo.getEvaMethod() == 7 || indexEntryInfo.getEvaMethod() == 11) {
                        indexEntryInfo.setScore(1f);
                    } else {
                        //满扣满加  15 16的值显示0分  先设置为0分 非空
                        if (indexEntryInfo.getEvaMethod() == 5
                                || indexEntryInfo.getEvaMethod() == 17
                                || indexEntryInfo.getEvaMethod() == 14
                                || indexEntryInfo.getEvaMethod() == 15
                                || indexEntryInfo.getEvaMethod() == 16) {
                            indexEntryInfo.setScore(0f);
                        } else {
                            indexEntryInfo.setScore(indexEntryInfo.getEntryScore());
                        }
                    }
                }
            }

            //网络数据格式转化
            if (!AbStrUtil.isEmpty(indexEntryInfo.getFileObjs()) && indexEntryInfo.getFileObjList().isEmpty()) {
                // Server data carries photos only as a comma-separated fileObjs string. It is
                // expanded into LocalMedia items once, only while the list is still empty. Values
                // containing "/" get state "1" and the rest get state "2".
                String[] split = indexEntryInfo.getFileObjs().split(",");
                for (String iamgePath : split) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMediaId(iamgePath);
                    localMedia.setDate("");
                    localMedia.setState(iamgePath.contains("/") ? "1" : "2");
                    localMedia.setMediaType("1");
                    indexEntryInfo.getFileObjList().add(localMedia);
                }
            }
        }
        // A null search key groups every entry.
        dataLis = GroupModel.getGroups(mIndexEntryInfos, null);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The activity is the adapter's listener, so score, remark and photo taps come back to
        // showScoreChoosePop, showRemark, showPhohto and related methods.
        adapter = new ExpandableAdapter(this);
        adapter.setIsFull(mCtx.getIsFull());
        adapter.setDatas(dataLis);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        guideNewbie();
    }

    /**
     * Sets the type and the ward and department on mCtx. With isWard true the saved ward and
     * department keys are used, and otherwise the user's default ones. The ward-department text is
     * written only into the first row named "单元" or "临床科室分类".
     */
    private void setWard(String type, String typeName, boolean isWard) {
        String Name = isWard ? tools.getValue("ward_save_name") : tools.getValue("wardName");
        String departName = isWard ? tools.getValue("depart_save_name") : tools.getValue("defultDepartName");
        mCtx.setDeptId(isWard ? tools.getValue_int("depart_save_id") : AbStrUtil.getNotNullInt(tools.getValue("defult_depart_id")));
        mCtx.setReceiptObj(tools.getValue_int(isWard ? "ward_save_id" : "wardId", 0));
        mCtx.setDeptName(departName);
        mCtx.setReceiptName(Name);
        mCtx.setToolsType(type);
        mCtx.setToolsTypeName(typeName);
        for (CtxSom ctxSom : mCtx.getCtxStartInputOptionList()) {
            if (ctxSom.getCtxName().equals("单元") || ctxSom.getCtxName().equals("临床科室分类")) {
                ctxSom.setInputValue(AbStrUtil.strContactStr(Name, "-", departName));
                break;
            }
        }
    }

    /**
     * Builds the type picker, the single and multi-select option dialog, and the dialog asking
     * whether to save on leaving.
     */
    private void initPreCommonDialog() {
        mQuestionTypePop = new QuestionTypePop(this, this, "选择类型");
        mQuestionTypePop.setOpen(true);
        // Single-select dialogs apply the tapped value at once. Multi-select dialogs collect ticks
        // in selList and apply them on confirm.
        mStatusDialog = new BaseDataListDialog(mcontext, "选择条目", mSupStatusList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {
                String selId = "";
                // Only ticked options present in the current list are joined. For example, A and B
                // give "A,B," and the trailing comma is cut to "A,B". Confirming with none ticked
                // shows a toast and keeps the dialog open.
                for (BaseDataVo vo : selList) {
                    if (mSupStatusList.contains(vo)) {
                        selId += vo.getName() + ",";
                    }
                }
                if (AbStrUtil.isEmpty(selId)) {
                    ToastUtil.showMessage("必须选择一项！");
                    return;
                }
                mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(selId.substring(0, selId.length() - 1));
                introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                mStatusDialog.dismiss();
            }
            @Override
            public void onItemClick(int position) {
                // The tap toggles membership in selList by the current checked flag and then flips
                // the flag, so the two stay in step.
                if (mStatusDialog.isMuti()) {
                    if (!mSupStatusList.get(position).isChecked()) {
                        selList.add(mSupStatusList.get(position));
                    } else {
                        selList.remove(mSupStatusList.get(position));
                    }
                    mSupStatusList.get(position).setChecked(!mSupStatusList.get(position).isChecked());

                } else {
                    BaseDataVo bean = mSupStatusList.get(position);
                    mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(bean.getName());
                    introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                    mStatusDialog.dismiss();
                }
            }
            @Override
            public void onAllBoolean(boolean isAll) {
            }

            @Override
            public void onReleset() {
            }
        });

        //点击返回键时，判断保存未保存数据
        mBaseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onItemSelect(int selectItemPosition) {
            }

            // "保存" stores the draft and closes the screen, and "不保存" closes it without saving.
            @Override
            public void onEnter() {
                backSave();
            }

            @Override
            public void onCancle() {
                finish();
            }
        });
    }

    /**
     * The experience checklist (FKCSCHTY) cannot be stored as a draft. Any other checklist saves
     * the current entry, which also writes the whole draft through saveData, and then closes.
     */
    private void backSave() {
        if (mCtx.getToolsCode().equals("FKCSCHTY")) {
            ToastUtils.showToast(CheckListSimpleActivity.this, "您当前使用的是体验查核表，无法使用暂存功能");
        } else {
            //保存下编辑打分认识
            saveCurNumber(mIndexEntryInfos.get(cuntrPosition), true);
            finish();
        }
    }

    /**
     * With isSave true, the entry's file string is rebuilt and the draft is written at once. With
     * isSave false, this only happens when the entry has photos, and it runs on a worker thread
     * after saveItemDetail.
     */
    public void saveCurNumber(IndexEntryInfo indexEntryInfo, boolean isSave) {
        //先保存缓存内容 保存索引 重新setFileObjs
        if (isSave) {
            //保存数据
            setFileObjs(indexEntryInfo, true);
        } else {
            if (!ListUtils.isEmpty(indexEntryInfo.getFileObjList())) {
                ThreadPoolUtil.getInstant().execute(() -> {
                    if (mSheetPrepair.saveItemDetail(indexEntryInfo)) {
                        setFileObjs(indexEntryInfo, true);
                    } else
                        setFileObjs(indexEntryInfo, true);
                });
            }
        }
    }

    //存索引
    private void setFileObjs(IndexEntryInfo entryInfo, boolean isSave) {
        //保存到内存缓存数据库中  再次查看需要从缓存或者数据库中拿值
        if (ListUtils.isEmpty(entryInfo.getFileObjList())) {
            // An entry without photos keeps its old fileObjs string, and only the draft save, if
            // asked for, happens.
            if (isSave) saveData();
            return;
        }
        //setFileObjs数据最后会传给服务器 是图片在服务器上的地址
        String s = "";
        // The media ids are joined with commas, and the trailing comma is cut off. For example,
        // ids a and b give "a,b".
        for (LocalMedia imgeBean : entryInfo.getFileObjList()) {
            s += imgeBean.getMediaId() + ",";
        }
        entryInfo.setFileObjs(s.substring(0, s.length() - 1));
        if (isSave) saveData();

    }

    /**
     * Writes mCtx and all its entries to the local database, then stores the header options as
     * JSON under "index_entry_info_som" + indexLibId + dbid. For example, indexLibId 12 and dbid 7
     * give "index_entry_info_som127". A DbException shows a toast and leaves the draft partly
     * written.
     */
    private void saveData() {
        try {
            // A dbid of zero or less means the checklist was never stored. After the save, the
            // dbid of the last row that findAll returns is taken as this record's id.
            if (mCtx.getDbid() <= 0) {
                mCtx.setTaskStateName("进行中");
                mCtx.setPhone(tools.getValue("username"));
                DataBaseHelper.getDbUtilsInstance(mcontext).save(mCtx);
                List<CtxParamsModel> list = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(CtxParamsModel.class);
                mCtx.setDbid(list.get(list.size() - 1).getDbid());
            } else
                DataBaseHelper.getDbUtilsInstance(mcontext).update(mCtx);
            //保存查核表内容
            for (IndexEntryInfo indexEntryInfo : mIndexEntryInfos) {
                // Every entry row is tagged with the checklist's dbid, which is what the later
                // queries on "id" select. The first evaluation's type and the whole evaluation
                // list as JSON are copied into columns the database can store.
                indexEntryInfo.setId(mCtx.getDbid());
                //添加判分方式
                if (!ListUtils.isEmpty(indexEntryInfo.getEntryEvaluteList())) {
                    indexEntryInfo.setEvaluteType(AbStrUtil.getNotNullStr(indexEntryInfo.getEntryEvaluteList().get(0).getEvaluteType()));
                    indexEntryInfo.setEvaluteStadder(AbStrUtil.getNotNullStr(TaskUtils.gson.toJson(indexEntryInfo.getEntryEvaluteList())));
                }
            }
            //先删除数据 id 选项 关联表
            List<IndexEntryInfo> custom = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
            // A reopened draft updates its rows in place, or inserts them if none exist. A fresh
            // checklist first deletes any rows with this id and then inserts all entries again.
            if (isDelet) {
                if (!ListUtils.isEmpty(custom)) {
                    DataBaseHelper.getDbUtilsInstance(mcontext).updateAll(mIndexEntryInfos);
                } else {
                    DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mIndexEntryInfos);
                }
            } else {
                if (!ListUtils.isEmpty(custom)) {
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(custom);
                }
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mIndexEntryInfos);
            }
            //保存 option中存在间接关联的数据 下次打开  可以查询增加一条信息时  同步关联
            SharedPreferencesUtil.saveString(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid(), TaskUtils.gson.toJson(mCtx.getCtxStartInputOptionList()));
        } catch (DbException e) {
            Log.d("Exception", e.toString());
            //服务器数据 本地没有 会报错
            ToastUtil.showMessage("出错了");
            e.printStackTrace();

        }
    }

    /**
     * Runs on the main thread, so messages posted from request callbacks or worker threads can
     * touch dialogs and views. 201265 shows the progress dialog and 201266 closes it. 1320 carries
     * the submit response, or null on failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        switch (messageWrap.getType()) {
            case 201265:
                showprocessdialog(false);
                break;
            case 1320://后台提交完成
                dismissdialog();
                // A null message means the submit failed. The progress dialog has already closed,
                // so the user stays on the checklist.
                if (messageWrap.getMessage() == null)
                    return;
                try {
                    //删除 是通过同一个id 存储OptionBean 所以先删除
                    if (isDelet) {
                        // A reopened draft is deleted locally only now, after the server has
                        // accepted the submission.
                        DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                        DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(mIndexEntryInfos);
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId());
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                    }
                    // The result page URL is built from the library id, the resultId in the
                    // response's data object, and the hospital, user, title and executor. This
                    // screen then hands over to the web view and closes.
                    JSONObject jsonObject = (JSONObject) messageWrap.getMessage();
                    Map<String, String> map = new HashMap<>();
                    map.put("entryIndexLibId", mCtx.getIndexLibId() + "");
                    map.put("entryResultId", jsonObject.optJSONObject("data").optInt("resultId") + "");
                    map.put("entryComId", tools.getValue("hospital"));
                    map.put("entryUserId", tools.getValue("user_id"));
                    map.put("title", mCtx.getIndexName());
                    map.put("dataId", mCtx.getExecutor() + "");
                    String url = AbStrUtil.getUrl(WebUrl.TASK_LIST, map, false);
                    Intent intent = new Intent(this, WorkWebActivity.class);
                    intent.putExtra("toolCode", mCtx.getToolsCode());
                    intent.putExtra("toolsId", mCtx.getToolsId());
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 201266://关闭进度框
                dismissdialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    //添加成功后刷新照片列表
    @Override
    public void AddImgFiles(List<LocalMedia> paths) {
        // Photo paths are normalised by addAttachments into attachmentsList, which is the tapped
        // entry's own file list. Only the row at adapterPosition is refreshed.
        if (ListUtils.isEmpty(paths))
            return;
        for (LocalMedia path : paths) {
            addAttachments(path);
        }
        adapter.setDatas(adapterPosition);
    }

    @Override
    public void AddRecordFile(String path, double size) {
        //暂不能录音
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. The dismiss is posted to the UI thread before
        // onback decides whether to ask about saving.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                runOnUiThread(() -> dismissdialog());
                onback();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The save prompt appears only for a loaded, non-experience checklist that is not a reopened
     * draft. A reopened draft saves its current entry without asking, and the other cases simply
     * close.
     */
    private void onback() {
        if (mCtx != null && !mCtx.getToolsCode().equals("FKCSCHTY") && !isDelet) {
            mBaseTipsDialog.show();
            mBaseTipsDialog.setContent("您有任务未做完，是否保存?");
            mBaseTipsDialog.setButton("保存");
            mBaseTipsDialog.setCancleButton("不保存");
        } else {
            if (isDelet) {
                saveCurNumber(mIndexEntryInfos.get(cuntrPosition), true);
            }
            finish();
        }
    }

    @Override
    public void showScoreChoosePop(IndexEntryInfo indexEntryInfo) {
        // rowNum is 1-based, so row 3 becomes index 2.
        cuntrPosition = indexEntryInfo.getRowNum() - 1;
        this.curentryInfo = indexEntryInfo;

        AbViewUtil.colseVirtualKeyboard(this);
        scoreScaleList.clear();

        //按0.5分递减生成可选的扣分刻度
        float entryScore = indexEntryInfo.getEntryScore();
        // Builds choices from the entry score down to zero in steps of 0.5. An entry score of 2
        // gives -2.0, -1.5, -1.0, -0.5 and 0. An entry score of 1.2 gives -1.2, -0.7 and -0.2, and
        // then adds "0" because the remainder lies between 0 and 0.5. A negative entry score gives
        // an empty list.
        while (entryScore >= 0) {
            if (entryScore == 0) {
                scoreScaleList.add("0");
                break;
            }
            DecimalFormat df = new DecimalFormat("0.0");
            scoreScaleList.add("-" + df.format(entryScore));
            if (entryScore < 0.5 && entryScore > 0)
                scoreScaleList.add("0");
            entryScore -= 0.5;
        }
        // Reversing puts "0" first. For example, 2 becomes 0, -0.5, -1.0, -1.5, -2.0.
        Collections.reverse(scoreScaleList);

        // The current score is matched by its Float string form. A score of -1.0 matches "-1.0".
        // An unscored entry starts at index 0.
        int position = 0;
        if (indexEntryInfo.getScore() != null)
            position = scoreScaleList.indexOf(indexEntryInfo.getScore() + "");
        mHobbyPickerView.setSelectOptions(position);
        mHobbyPickerView.setSelectOptions(position);
        mHobbyPickerView.setPicker(scoreScaleList);
        mHobbyPickerView.show();
    }

    @Override
    public void showRemark(IndexEntryInfo info, List<EntryEvalute> lists, int adapterPosition) {
        //同一个条目备注和照片公用一个唯一id  在备注中获取图片  备注保存过数据 图片保存获取图片 都会保存数据到服务器
        if (info.getRowNum() - 1 != cuntrPosition && !ListUtils.isEmpty(mIndexEntryInfos.get(cuntrPosition).getFileObjList())) {
            saveCurNumber(mIndexEntryInfos.get(cuntrPosition), false);
        }
        // Before moving to another entry, photos of the previous one are written to the server and
        // the draft. The flat list is pointed at the adapter's object, and the whole mCtx is
        // passed to the remark screen. The result comes back as request 120.
        this.adapterPosition = adapterPosition;
        cuntrPosition = info.getRowNum() - 1;
        Intent intent = new Intent(this, CheckListRemarkActivity.class);
        Bundle bundle = new Bundle();
        mIndexEntryInfos.set(info.getRowNum() - 1, info);
        bundle.putInt("rowNum", info.getRowNum() - 1);
        bundle.putSerializable("indexEntryInfos", mCtx);
        bundle.putSerializable("list", (Serializable) info.getEntryEvaluteList());
        intent.putExtras(bundle);
        startActivityForResult(intent, 120);
    }

    @Override
    public void showPhohto(IndexEntryInfo info, int adapterPosition) {
        //同一个条目备注和照片公用一个唯一id  在备注中获取图片  备注保存过数据 图片保存获取图片 都会保存数据到服务器
        if (info.getRowNum() - 1 != cuntrPosition && !ListUtils.isEmpty(mIndexEntryInfos.get(cuntrPosition).getFileObjList())) {
            // Same hand-off to the previous entry as in showRemark. After that, the photo picker
            // sheet is shown with the count of photos already on the entry.
            saveCurNumber(mIndexEntryInfos.get(cuntrPosition), false);
        }
        this.adapterPosition = adapterPosition;
        cuntrPosition = info.getRowNum() - 1;
        bootomSelectDialog.show();
        // After this assignment, attachmentsList and the entry's file list are the same object, so
        // AddImgFiles updates the entry directly.
        attachmentsList = info.getFileObjList();
        setImageSize(attachmentsList.size());
    }

    @Override
    public void showDeletePhohto(IndexEntryInfo indexEntryInfo) {
        this.cuntrPosition = indexEntryInfo.getRowNum() - 1;
        // Keeps the flat list pointing at the adapter's object after a photo was removed, so later
        // saves see the change.
        mIndexEntryInfos.set(cuntrPosition, indexEntryInfo);

    }

    @Override
    public void setCurPosition(int position) {
        // Converts a 1-based position to an index and clamps it at zero. For example, 3 becomes 2,
        // and both 0 and 1 become 0.
        this.cuntrPosition = position > 0 ? position - 1 : 0;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                onback();
                break;
            case R.id.btn_details:
                // Starts the flip of the layout from 0 to -90 degrees. The other half of the flip
                // is shown by the screen that is opened with the "Second" extra.
                rotateHelper = new RotationHelper(this, 1);
                rotateHelper.applyFirstRotation(layout, 0, -90f);
                break;
            case R.id.ll_explain:
                // isFastClick(500) guards against repeated taps opening the screen twice.
                if (ClickUtils.isFastClick(500)) {
                    if (!AbStrUtil.isEmpty(mCtx.getIndexDesc())) {
                        Intent intent = new Intent(this, ExplainActivity.class);
                        intent.putExtra("content", mCtx.getIndexDesc());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_more_data:
                if (ClickUtils.isFastClick(500)) {
                    Intent intent = new Intent(this, MoreDataActivity.class);
                    intent.putExtra("toolsId", mCtx.getToolsId());
                    startActivity(intent);
                }
                break;
            case R.id.btn_sbmit:
                // A checklist without header options cannot be submitted, so the submit sheet is
                // not shown.
                if (mCtx == null || ListUtils.isEmpty(mCtx.getCtxStartInputOptionList())) {
                    ToastUtils.showToast(CheckListSimpleActivity.this, "该查核表没有前言数据，请联系客服！");
                    break;
                }
                AbViewUtil.colseVirtualKeyboard(this);
                mBottomMenuDialog.show();
                break;
            case R.id.ll_top:
                if (ClickUtils.isFastClick(500)) {
                    introduction.setCheckded();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Passes the checklist, the draft flag and both current positions to the detail screen, and
     * closes this one with the anim_no transition.
     */
    public void jumpToSecond() {
        Intent intent = new Intent(this, SheetDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolsCode);
        bundle.putSerializable("indexEntryInfos", mCtx);
        bundle.putBoolean("is_next", false);
        bundle.putBoolean("is_delet", isDelet);
        bundle.putInt("sumPosition", sumPosition);
        bundle.putInt("cuntrPosition", cuntrPosition);
        //页面间传递数据
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        finish();
    }

    /**
     * Returns the name of the first option that is required, or named "单元", but has an empty
     * value. It returns an empty string when all are filled or there are no options.
     */
    private String isSubmit(CtxParamsModel mCtx) {
        String name = "";
        if (mCtx == null || mCtx.getCtxStartInputOptionList() == null)
            return name;
        for (CtxSom option : mCtx.getCtxStartInputOptionList()) {
            if (option.getIsRequired() == 1 || option.getCtxName().equals("单元")) {
                if (AbStrUtil.isEmpty(option.getInputValue())) {
                    return option.getCtxName();
                }
            }
        }
        return name;
    }

    /**
     * Progress is routed through RxBus so that presenter calls from any thread reach onGetMessage
     * on the main thread.
     */
    @Override
    public void showDialog() {
        RxBus.getDefault().post(new MessageWrap(201265, null));//显示进度框
    }

    @Override
    public void dismissDialog() {
        RxBus.getDefault().post(new MessageWrap(201266, null));//关闭进度框
    }

    /**
     * Dispatches on request id. 1320 is forwarded to onGetMessage, CLASS_CODE is a type list, 1316
     * is the post list, 1312 is the checklist content, and 1313 is the config list.
     */
    @Override
    public void onRequestSucesss(int requestId, JSONObject response) {
        switch (requestId) {
            case 1320://提交查核表
                RxBus.getDefault().post(new MessageWrap(1320, response));
                Log.d("提交查核表数据成功", "onRequestSucesss: " + response.toString());
                break;
            // The class list is cached in prefs under "class_code" + classCode for use when
            // offline, except for the experience checklist, and in memory in classCodelist.
            case CLASS_CODE:
                JSONObject object = response;
                if (!"FKCSCHTY".equals(toolsCode))
                    saveEntryinfoData(object.optJSONArray("data").toString(), "class_code", AbStrUtil.getNotNullStr(classCode));
                List<JobListVo> mlist = GsonUtils.getList(object.optJSONArray("data").toString(), JobListVo.class);
                classCodelist.put(classCode, mlist);
                showPop(mQuestionTypePop, "选择类型", mlist, "亲，暂无数据！");
                break;
            // Replaces the post list and opens the post picker, which onItemClick deferred until
            // this answer arrived.
            case 1316: {
                mList = GsonUtils.getList(response.optJSONArray("data").toString(), JobListVo.class);
                showPop(mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！");
            }
            break;
            // Caches the content under toolsId + "entryinfo" + indexLibId, which setNONewWorkData
            // reads when the request fails. The description from the base info is copied up before
            // contentData(true) builds the screen.
            case 1312:
                if (!toolsCode.equals("FKCSCHTY")) {
                    SharedPreferencesUtil.saveString(this, toolsId + "entryinfo" + indexLibId, response.optJSONObject("data").toString());
                }
                mCtx = TaskUtils.gson.fromJson(response.optJSONObject("data").toString(), CtxParamsModel.class);
                if (mCtx.getIndexBaseInfo() != null && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getIndexDesc())) {
                    mCtx.setIndexDesc(AbStrUtil.getNotNullStr(mCtx.getIndexBaseInfo().getIndexDesc()));
                }
                contentData(true);
                if (controller != null)
                    controller.show();
                break;
            // Replaces the config list, and caches it under the same key that the draft path and
            // setNONewWorkData read.
            case 1313:
                JSONArray array = response.optJSONArray("data");
                mCfgInfoList = GsonUtils.getList(response.optJSONArray("data").toString(), CfgInfo.class);
                if (!toolsCode.equals("FKCSCHTY"))
                    SharedPreferencesUtil.saveString(this, toolsId + "cfg_info" + indexLibId, array.toString());
                break;
        }
    }

    private void saveEntryinfoData(String response, String key, String code) {
        SharedPreferencesUtil.saveString(this, key + code, response);
    }

    /**
     * A submit error posts a null 1320 message, so onGetMessage only closes the progress dialog.
     */
    @Override
    public void onRequestErro(String errMsg, int requestId) {
        switch (requestId) {
            case 1320://提交查核表
                ToastUtil.showMessage(errMsg);
                RxBus.getDefault().post(new MessageWrap(1320, null));
                break;
        }
    }

    //置顶
    private void setTop() {
        // Resets the app bar's offset to 0 so the header section, where the empty required field
        // is, becomes visible again.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        introduction.setCheckded(true);
    }


    /**
     * A failed content request falls back to cached content. A failed class-list request falls
     * back to the prefs cache for that class code, which may be empty.
     */
    @Override
    public void onRequestFail(int requestId) {
        switch (requestId) {
            case 1312: {
                setNONewWorkData();
            }
            break;
            case CLASS_CODE:
                List<JobListVo> mlist = GsonUtils.getList(SharedPreferencesUtil.getString(this, "class_code" + AbStrUtil.getNotNullStr(classCode), ""), JobListVo.class);
                classCodelist.put(classCode, mlist);
                showPop(mQuestionTypePop, "选择类型", mlist, "亲，暂无数据！");
                break;
        }
        // Every failure except the config request 1313 shows the network toast.
        if (requestId != 1313)
            ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        switch (requestId) {
            case 1320://提交数据
                RxBus.getDefault().post(new MessageWrap(1320, null));
                Log.d("提交查核表数据失败", "onRequestFail: ");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the editor that fits the tapped header option's input type. Type 1 is typed in
        // directly, so the tap does nothing.
        CtxSom ctxSom = mCtx.getCtxStartInputOptionList().get(position);
        if (ctxSom.getInputType() == 1)//输入框不起作用
            return;
        classCode = ctxSom.getInputClassCode();
        mCurPosition = position;
        // Types 2 and 3 share one dialog: type 3 turns on multi-select. Each option is rebuilt
        // from the row's values, and its check state is restored from selList.
        if (NumUtils.isInNums(ctxSom.getInputType(), 2, 3)) {//单选  多选 弹框
            try {
                mSupStatusList.clear();
                for (CtxSom.Sum sum : ctxSom.getCtxInputOptionValue()) {
                    BaseDataVo bean = new BaseDataVo();
                    bean.setName(sum.getOptionValue());
                    bean.setId(sum.getOptionKey());
                    bean.setChecked(selList.contains(bean) ? true : false);
                    mSupStatusList.add(bean);
                }
                mStatusDialog.show();
                mStatusDialog.refesh(mSupStatusList);
                mStatusDialog.setMuti(ctxSom.getInputType() == 3 ? true : false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ctxSom.getInputType() == 4) {//日期选择器
            // The picked date is written straight into the row.
            DyUtils.showDatePicDialog(this, new DyUtils.DateChooseInter() {
                @Override
                public void onchoose(String data) {
                    ctxSom.setInputValue(data);
                    introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                }
            });
        } else if (NumUtils.isInNums(ctxSom.getInputType(), 10, 11)) { //选择单元

            Intent intent = new Intent(this, SelectedCellActivity.class);
            intent.putExtra("is_radio",true);
            // The unit picker is opened in single-choice mode, and its result comes back as
            // request 272 (264 + 8).
            startActivityForResult(intent, 264 + 8);

        } else if (ctxSom.getCtxName().equals("岗位") || ctxSom.getInputType() == 12) {//岗位
            // Without a post list, the list is requested as 1316 and the picker opens from
            // onRequestSucesss.
            if (ListUtils.isEmpty(mList)) {
                mSheetPrepair.getPost(tools.getValue("hospital"), 1316);
                return;
            } else
                showPop(mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！");
        } else if (ctxSom.getCtxName().contains("岗位性质") || ctxSom.getInputType() == 13) {//岗位性质
            // The post-nature choices are the children of the chosen post in mList. There is
            // nothing to show until a post is picked.
            if (sumPosition == -1) {
                ToastUtils.showToast(this, "亲，您还没有选择岗位！");
                return;
            } else {
                if (!ListUtils.isEmpty(mList.get(sumPosition).getChildren())) {
                    showPop(mQuestionTypePop, "选择岗位性质", mList.get(sumPosition).getChildren(), "亲，暂无岗位性质！");
                } else {
                    ToastUtils.showToast(this, "亲，此岗位没有岗位性质！");
                    return;
                }
            }
        } else if (ctxSom.getInputType() == 14) {
            // Type 14 lists are requested once per class code and then reused from classCodelist.
            classCode = ctxSom.getInputClassCode();
            if (classCodelist.get(classCode) != null && !classCodelist.get(classCode).isEmpty()) {
                List<JobListVo> lists = classCodelist.get(classCode);
                showPop(mQuestionTypePop, "选择类型", lists, "亲，暂无数据！");
            } else {
                mSheetPrepair.getJobLists(tools.getValue("hospital"), classCode, CLASS_CODE);
            }
        } else if (ctxSom.getInputType() == 15) {
            //获取上级
            if (classChildCodelist.get(classCode) != null && !classChildCodelist.get(classCode).isEmpty()) {
                // The lookup uses this row's own input class code. It only finds children stored
                // by getIdandName after a row with the same class code was chosen.
                List<JobListVo> lists = classChildCodelist.get(classCode);
                showPop(mQuestionTypePop, "选择类型", lists, "亲，暂无数据！");
            } else {
                ToastUtils.showToast(this, "亲，您还没有选择" + ctxSom.getCtxName() + "的上一项！");
                return;
            }
        } else if (ctxSom.getInputType() == 16) {
            // The chosen person comes back in onActivityResult, where it fills this row and its
            // type 17 child rows.
            startActivityForResult(new Intent(this, CenterHintActivity.class), IS_CENTER_HINT_ACTIVITY);
        }
    }

    public void showPop(QuestionTypePop pop, String showTitle, List<JobListVo> bvolist, String tips) {
        // A null list is replaced by an empty one, so the pop can show the tips text instead.
        List<JobListVo> list = bvolist == null ? new ArrayList<>() : bvolist;
        pop.show();
        pop.setList(list);
        pop.setTvText(tips);
        pop.setTvTitle(showTitle);
    }

    /**
     * Request code 0x101 for the person picker. It must differ from 120 and 272.
     */
    private final int IS_CENTER_HINT_ACTIVITY = 0x101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first unit of the result is used, and an empty result changes nothing.
        if (requestCode == 264 + 8 && resultCode == RESULT_OK) {
            List<NewDepartVos.DataBean.ChildrenBean> radio_unit_list = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (radio_unit_list == null || radio_unit_list.size() == 0) return;

            onChooseSuc(radio_unit_list.get(0));

        } else if (requestCode == IS_CENTER_HINT_ACTIVITY && resultCode == RESULT_OK) {
            UserPhoneBean info = data.getExtras().getParcelable("data");
            Map<String, Object> map;
            try {
                // The person's fields are turned into a map keyed by field name. Each type 17 row
                // whose parentId equals the chosen row's id takes the value under its defultKey.
                // Only String values are copied, and the row is flagged when the person has a job
                // number.
                map = AbStrUtil.getObjectToMap(info);
                int chooseParentId = mCtx.getCtxStartInputOptionList().get(mCurPosition).getId();
                mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(info.getCnName());

                for (CtxSom ctxSom : mCtx.getCtxStartInputOptionList()) {
                    //设置对应数据及内容对应
                    if (ctxSom.getInputType() == 17 && chooseParentId == ctxSom.getParentId())
                        if (map.get(ctxSom.getDefultKey()) instanceof String) {
                            ctxSom.setInputValue((String) map.get(ctxSom.getDefultKey()));
                            ctxSom.setEalse(!AbStrUtil.isEmpty(info.getJobNumber()));
                        }
                }
                introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                // The edited entry replaces the one at rowNum - 1. Its remark fields and photos
                // are then copied into the matching grouped child, and the file string is rebuilt
                // without writing the draft.
                IndexEntryInfo indexEntryInfos = (IndexEntryInfo) data.getExtras().getSerializable("data");
                //避免分组索引乱掉(同一个对象中非基本类型和String类型数据顺序乱掉无所谓)
                mIndexEntryInfos.set(indexEntryInfos.getRowNum() - 1, indexEntryInfos);
                setAdapter(indexEntryInfos);
                //图片地址保存起来
                setFileObjs(indexEntryInfos,false);
            }
        }
    }

    /**
     * Grouped entries are matched by entryLibId. Only description, suggestion, remark and file
     * list are copied, so scores in the grouped view are left as they are.
     */
    private void setAdapter(IndexEntryInfo indexEntryInfo) {
        for (EntryData data : dataLis) {
            // Groups with labels hold entries one level deeper, under each label's children.
            // Groups without labels hold them directly.
            if (!ListUtils.isEmpty(data.getEntryInfos())) {
                for (Indexlabel label : data.getEntryInfos()) {
                    for (IndexEntryInfo child : label.getChildren()) {
                        if (child.getEntryLibId() == indexEntryInfo.getEntryLibId()) {
                            child.setDescription(indexEntryInfo.getDescription());
                            child.setSuggest(indexEntryInfo.getSuggest());
                            child.setRemark(indexEntryInfo.getRemark());
                            child.setFileObjList(indexEntryInfo.getFileObjList());
                            // The break only ends the search within one label or group. Later
                            // groups are still scanned.
                            break;
                        }
                    }
                }
            } else {
                for (IndexEntryInfo child : data.getChildren()) {
                    if (child.getEntryLibId() == indexEntryInfo.getEntryLibId()) {
                        child.setDescription(indexEntryInfo.getDescription());
                        child.setSuggest(indexEntryInfo.getSuggest());
                        child.setRemark(indexEntryInfo.getRemark());
                        child.setFileObjList(indexEntryInfo.getFileObjList());
                        break;
                    }
                }
            }
        }
        // Only the row at adapterPosition is refreshed.
        adapter.setDatas(adapterPosition);
    }

    //统一 添加拍照 相册的图片数据 缓存到服务
    public void addAttachments(LocalMedia media) {
        // 对外暴露了获取裁剪后的地址方法   getCutPath()  但两个地址各有各的有用
        String img_path = "";
        // Picks the path that matches the image's final form. An edited image uses its editor
        // path. Otherwise a cropped but uncompressed image uses the crop path, a compressed one
        // uses the compressed path, and an untouched one uses the original path.
        if (media.isEditor()) {
            img_path = media.getEditorPath();
        } else {
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过,但是没有压缩过
                img_path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过的图片为准
                img_path = media.getCompressPath();
            } else {
                img_path = media.getPath();
            }
        }
        // New local picks are marked with state "1" and media type "1", and the chosen path is
        // stored as the media id that setFileObjs joins.
        media.setState("1");
        media.setMediaType("1");
        media.setMediaId(img_path);
        attachmentsList.add(media);
    }

    //选中的单选数据
    public void onChooseSuc(NewDepartVos.DataBean.ChildrenBean bean) {
        // A part-time user choosing a unit outside their own wardIds must confirm, because the
        // type becomes a spot check. Any other choice is applied at once.
        if (TaskUtils.isPartTimeJob(mcontext) && !AbStrUtil.strCompareStr(MyAppliaction.getTools().getValue("wardIds").split(","), bean.getWordDepartId() + "")) {
            showFirstDialog(mcontext, "您已选择其他单元,将进入抽查模式,请谨慎操作！", "取消", "确认", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    fristDialog.dismiss();
                    setDepartAndWard(bean);
                }

            });
        } else
            setDepartAndWard(bean);

    }

    /**
     * Copies the chosen unit's department and ward into mCtx, and writes the ward-department text
     * into the row that was tapped.
     */
    private void setDepartAndWard(NewDepartVos.DataBean.ChildrenBean childrenBean) {
        mCtx.setDeptId(childrenBean.getId());
        mCtx.setReceiptObj(childrenBean.getWordDepartId());
        mCtx.setDeptName(childrenBean.getName());
        mCtx.setReceiptName(childrenBean.getWordName());
        mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(AbStrUtil.strContactStr(childrenBean.getWordName(), "-", childrenBean.getName()));
        // The type is worked out again from the new unit. Postid "5" gives 暗访 (3) and "4" gives 练习
        // (4). A part-time user's own ward gives 自查 (1), and any other unit gives 抽查 (2).
        String postId = tools.getValue("postid");
        if (postId.equals("5")) {
            mCtx.setToolsType("3");
            mCtx.setToolsTypeName("暗访");
        }
        else if (postId.equals("4")) {
            mCtx.setToolsType("4");
            mCtx.setToolsTypeName("练习");
        }
        else {
            if (TaskUtils.isPartTimeJob(mcontext) && AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","), childrenBean.getWordDepartId() + "")) {
                mCtx.setToolsType("1");
                mCtx.setToolsTypeName("自查");
            } else {
                mCtx.setToolsType("2");
                mCtx.setToolsTypeName("抽查");
            }
        }
        introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
        introduction.setData(mCtx.getToolsTypeName());
    }

    /**
     * Finishes preparing mCtx and then calls initViewAndData. Any exception is printed, and the
     * screen keeps whatever was built so far.
     */
    private void contentData(boolean isNewData) {
        try {
            // Guards against a failed parse of cached content that leaves mCtx null.
            if (mCtx == null)
                mCtx = new CtxParamsModel();
            tv_edition.setText(mCtx.getIndexDesc());
            isDelet = getIntent().getBooleanExtra("is_delet", false);
            // A reopened draft with no entries in the extra loads them from the database by its
            // dbid.
            if (isDelet && ListUtils.isEmpty(mCtx.getIndexEntryInfoList())) {
                try {
                    List<IndexEntryInfo> List = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                    mCtx.setIndexEntryInfoList(List);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // New content gets its metadata: tools id and code from the intent, state 1 "进行中", the
            // current user as executor, and the title and start time.
            if (isNewData) {
                Integer ctx_type = getIntent().getIntExtra("ctx_type", 0);
                String title = getIntent().getStringExtra("title");
                mCtx.setToolsId(toolsId);
                mCtx.setToolsCode(toolsCode);
                mCtx.setTaskState(1);
                mCtx.setTaskStateName("进行中");
                mCtx.setCtxType(ctx_type);
                mCtx.setExecuteName(tools.getValue("name"));
                mCtx.setExecutor(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
                mCtx.setIndexName(title);
                mCtx.setExecuteTime(introduction.getTime());
                mCtx.setIndexLibId(indexLibId);
                //去掉第一个输入类型为10的前言项
                for (CtxSom similary : mCtx.getCtxStartInputOptionList()) {
                    // Only the first option of input type 10 is removed. The break is needed
                    // because continuing a for-each loop after removing from its list would throw
                    // ConcurrentModificationException.
                    if (10 == similary.getInputType()) {
                        mCtx.getCtxStartInputOptionList().remove(similary);
                        break;
                    }
                }
            }
            initViewAndData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 新手引导设置页面
    private GuidePage getGuidePage(int imgId) {
        // Each guide page fades in and out over 600 ms, shows the given drawable in the
        // view_remark layout, and is dismissed by a tap anywhere.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        GuidePage page = GuidePage.newInstance()
                .setLayoutRes(R.layout.view_remark)
                .setEverywhereCancelable(true)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                        imageView.setImageResource(imgId);
                    }
                }).setBackgroundColor(ContextCompat.getColor(this, R.color.testColor))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);
        return page;
    }

    /**
     * 新手引导
     */
    private void guideNewbie() {
        try {
            //设置引导层
            StringBuilder label = new StringBuilder().append("SIMPLE");
            // Builds the two-page guide under the label "SIMPLE". The controller is shown by the
            // callers, after content has loaded.
            Builder builder = NewbieGuide.with(this)
                    .setLabel(label.toString())
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            Log.e("TAG", "NewbieGuide onShowed: ");
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            Log.e("TAG", "NewbieGuide  onRemoved: ");
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int state) {
                        }
                    });

            builder.addGuidePage(getGuidePage(R.drawable.simple_checklist_one));
            builder.addGuidePage(getGuidePage(R.drawable.simple_checklist_two));

            controller = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求前言内容失败时 使用本地缓存数据
    private void setNONewWorkData() {
        try {
            // Rebuilds the screen from cached config, posts and content. An empty or missing
            // content cache can leave mCtx null, which contentData replaces with an empty model.
            String cfgInfo = SharedPreferencesUtil.getString(this, toolsId + "cfg_info" + indexLibId, "");
            String jobinfolist = SharedPreferencesUtil.getString(mcontext, "jobinfolist", "");
            JSONObject jsonObject = new JSONObject(jobinfolist);
            mCfgInfoList = GsonUtils.getList(cfgInfo, CfgInfo.class);
            mList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
            String entryinfo = SharedPreferencesUtil.getString(this, toolsId + "entryinfo" + indexLibId, "");
            mCtx = TaskUtils.gson.fromJson(entryinfo, CtxParamsModel.class);
            if (mCtx != null && mCtx.getIndexBaseInfo() != null && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getIndexDesc())) {
                mCtx.setIndexDesc(AbStrUtil.getNotNullStr(mCtx.getIndexBaseInfo().getIndexDesc()));
            }
            // The cached content is treated as new data, so metadata from the intent is applied
            // again.
            contentData(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Typed header values always go into the option row. A row whose name contains "患者床号" also
     * sets the bed number, and a row of input type 19 also sets the inspector.
     */
    @Override
    public void saveEditData(int position, String data) {
        int inputType = mCtx.getCtxStartInputOptionList().get(position).getInputType();
        if (mCtx.getCtxStartInputOptionList().get(position).getCtxName().contains("患者床号")) {
            mCtx.setPatientBedNo(data);
        } else if (inputType == 19)
            mCtx.setInspectPerson(data);
        mCtx.getCtxStartInputOptionList().get(position).setInputValue(data);
    }

    /**
     * Called by the type picker. The tage argument tells which list was shown, "选择岗位" or any other
     * title.
     */
    @Override
    public void getIdandName(JobListVo jobListVo, List<JobListVo> chirdrenData, JobListVo parentVo, String tage) {
        switch (tage) {
            case "选择岗位"://岗位
                // Choosing the same post again changes nothing. A different post resets the
                // post-nature row, which is found through indexOf with a CtxSom carrying only that
                // name, because its choices depend on the post.
                if (!AbStrUtil.getNotNullStr(mCtx.getCtxStartInputOptionList().get(mCurPosition).getInputValue()).equals(jobListVo.getName())) {
                    // Post ids are taken to be 1-based positions in mList. For example, id 3 gives
                    // sumPosition 2.
                    sumPosition = AbStrUtil.getNotNullInt(jobListVo.getId()) - 1;
                    mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(jobListVo.getName());
                    CtxSom c = new CtxSom();
                    c.setCtxName("岗位性质");
                    if (mCtx.getCtxStartInputOptionList().indexOf(c) >= 0) {
                        //数据要置空  岗位变化  性质也再相应变化
                        mCtx.getCtxStartInputOptionList().get(mCtx.getCtxStartInputOptionList().indexOf(c)).setInputValue("");
                    }
                    introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                }

                return;
            case "选择类型":
            default:
                // A choice that has children stores them under the current classCode for the next
                // row (type 15). If the next row's value is not among the new children, it is
                // cleared.
                if (chirdrenData != null && !chirdrenData.isEmpty()) {
                    classChildCodelist.put(classCode, chirdrenData);
                    //获取上级 但是有的下级数据内不包含了上级
                    if (mCurPosition + 1 < mCtx.getCtxStartInputOptionList().size()) {
                        String value = mCtx.getCtxStartInputOptionList().get(mCurPosition + 1).getInputValue();
                        JobListVo jobListVo1 = new JobListVo();
                        jobListVo1.setName(value);
                        if (!chirdrenData.contains(jobListVo1))
                            mCtx.getCtxStartInputOptionList().get(mCurPosition + 1).setInputValue("");
                    }
                }
                // The chosen name is written into the tapped row, and the introduction view is
                // refreshed.
                mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(jobListVo.getName());
                introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                break;

        }
    }
}
