/*
 * Scores a checklist passed in the intent one entry at a time, with remarks, evaluation notes and
 * study material in three tabs. onCreate loads the entries, falling back to the database for a
 * resumed draft, fills missing scores with defaults and shows the first entry. SheetDetailImpl
 * then picks the score control for the entry's evaluation method and calls back a matching
 * showEvaMethod method. Controls write into the shared IndexEntryInfo objects through setScore,
 * and every move to another entry first copies remark data back. The last entry leads to the
 * preface screen or to a confirmed submit; back saves, asks or leaves.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.fragment.RemarkFragment;
import com.zenbevia.work.checklist.fragment.SheetDetailStudyFragment;
import com.zenbevia.work.checklist.fragment.StudtyFragment;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.ScoreModel;
import com.zenbevia.work.checklist.presenter.impl.SheetDetailImpl;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.util.MyJIaJianView;
import com.zenbevia.work.checklist.util.RotationHelper;
import com.zenbevia.work.checklist.view.SheetDetailView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 逐条打分：一次显示查核表的一个条目，按评分方式打分，填写备注、查看评价说明和推荐学习，
 * 上一条 / 下一条切换，最后一条后提交（跳过了前言时先去填写前言再提交）
 */
public class SheetDetailActivity extends BaseFragmentActivity implements SheetDetailView, View.OnClickListener {

    CommonTopView commontopview;
    LinearLayout layout;
    TextView tvNum, tvEntryScore, tvTitle, tvName, tvHistory, tvPoints, tvGetScore;
    RadioGroup radioGroup;
    LinearLayout llPoints, llJiajian;
    MyJIaJianView myJiajianView;
    CheckBox cbNot;
    Button btnPrevious, btnNext, btnDetails;
    ViewPager viewpager;
    com.google.android.material.tabs.TabLayout mTab;
    FrameLayout videoview;

    private SheetDetailImpl mPresenter;
    private CtxParamsModel mCtx;
    private List<IndexEntryInfo> mIndexEntryInfos;
    private String toolsCode;
    /**
     * isNext sends the finish step to the preface screen whatever the required fields hold.
     * isDelet marks a run resumed from a local draft: entries may be reloaded from the database,
     * back saves without asking, and the draft is deleted only after the server accepts the
     * submit, not before it is sent.
     */
    private boolean isNext, isDelet;
    /**
     * This value drives no logic here; it is read from the intent (default -1) and passed on
     * unchanged to the list-mode and preface screens.
     */
    private int sumPosition = -1;
    /**
     * 当前条目
     */
    private int cuntrPosition;

    private RemarkFragment remarkFragment;
    private SheetDetailStudyFragment studyFragment;
    private StudtyFragment studtyFragment;
    /**
     * The tab titles follow the same order as the fragments added in initFragments.
     */
    private final String[] titles = {"备注", "评价说明", "推荐学习"};

    private OptionsPickerView mHobbyPickerView;
    /**
     * 扣分刻度
     */
    private final List<String> scoreScaleList = new ArrayList<>();
    /**
     * The save choice stores the current remark and the whole draft before finishing; the cancel
     * choice finishes without saving.
     */
    private TipsDialogRigister mBaseTipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_detail_activity);
        Bundle bundle = getIntent().getExtras();
        // Without the serialized checklist there is nothing to score, and the early return keeps
        // the rest of onCreate from touching a null mCtx.
        if (bundle == null || bundle.getSerializable("indexEntryInfos") == null) {
            finish();
            return;
        }
        // getNotNullStr keeps toolsCode non-null, which onback relies on when it calls equals.
        toolsCode = AbStrUtil.getNotNullStr(bundle.getString("toolsCode"));
        mCtx = (CtxParamsModel) bundle.getSerializable("indexEntryInfos");
        isNext = bundle.getBoolean("is_next", false);
        isDelet = bundle.getBoolean("is_delet", false);
        sumPosition = bundle.getInt("sumPosition", -1);
        cuntrPosition = bundle.getInt("cuntrPosition", 0);
        if (AbStrUtil.isEmpty(toolsCode)) {
            toolsCode = AbStrUtil.getNotNullStr(mCtx.getToolsCode());
        }

        mPresenter = new SheetDetailImpl();
        // The presenter is attached before showItem asks it to lay out the first entry, because it
        // answers through this view's callbacks.
        mPresenter.attachView(this);
        initView();
        initData();
        // The emptiness check comes after initData, because that is where the database fallback
        // may fill the list.
        if (ListUtils.isEmpty(mIndexEntryInfos)) {
            ToastUtils.showToast(this, "该查核表没有条目，请联系客服！");
            finish();
            return;
        }
        // An out-of-range start, for example 7 with 5 entries, falls back to the first entry.
        // initFragments and showItem both index the list with this value, so the clamp must come
        // first.
        if (cuntrPosition < 0 || cuntrPosition >= mIndexEntryInfos.size()) {
            cuntrPosition = 0;
        }
        initFragments();
        showItem(cuntrPosition);
        // The key's presence, not its value, marks arrival from list mode, which jumpToFirst
        // always sets; only then is the second half of the flip animation played.
        if (bundle.containsKey("cuntrPosition")) {
            //从列表模式翻转过来
            new RotationHelper(this, 2).applyLastRotation(layout, 90, 0);
        }
    }

    private void initView() {
        commontopview = findView(R.id.commontopview);
        layout = findView(R.id.layout);
        tvNum = findView(R.id.tv_num);
        tvEntryScore = findView(R.id.tv_entry_score);
        tvTitle = findView(R.id.tv_title);
        tvName = findView(R.id.tv_name);
        tvHistory = findView(R.id.tv_history);
        tvPoints = findView(R.id.tv_points);
        tvGetScore = findView(R.id.tv_get_score);
        radioGroup = findView(R.id.radiogroup);
        llPoints = findView(R.id.ll_points);
        llJiajian = findView(R.id.ll_jiajian);
        myJiajianView = findView(R.id.my_jiajian_view);
        cbNot = findView(R.id.cb_not);
        btnPrevious = findView(R.id.btn_previous);
        btnNext = findView(R.id.btn_next);
        btnDetails = findView(R.id.btn_details);
        viewpager = findView(R.id.viewpager);
        mTab = findView(R.id.tablayout);
        videoview = findView(R.id.video_view);

        commontopview.setBackgroupColor(R.color.new_blue);
        commontopview.setTitleColor(this, R.color.white);
        commontopview.setLeftImageResouce(R.drawable.btn_back_style);
        commontopview.setLeftClick(this);
        commontopview.setTitle(mCtx.getIndexName());

        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnDetails.setOnClickListener(this);
        llPoints.setOnClickListener(this);

        // num is the number of points deducted, stored as a negative score, so 2 becomes -2. Zero
        // is stored as 0f rather than -0f, which DecimalFormat would print as -0. Any deduction
        // also clears the not-applicable box.
        myJiajianView.setJiaJianListener(num -> {
            IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
            cbNot.setChecked(false);
            setScore(info, num == 0 ? 0f : -num);
            myJiajianView.setLinnarlayoutBackgrourd(num == 0);
        });
        // Checking stores 999, the marker that showEvaMethod14 reads back to re-check the box, and
        // resets the counter; unchecking stores 0.
        cbNot.setOnClickListener(v -> {
            IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
            if (cbNot.isChecked()) {
                myJiajianView.setNumEt(0);
                setScore(info, 999f);
            } else {
                setScore(info, 0f);
            }
        });

        mHobbyPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
            // The picked string is an offset from full marks, so an entry worth 10 with option -2
            // is scored 8. The labels are redrawn at once because picking does not go through
            // showItem.
            float deduct = Float.parseFloat(scoreScaleList.get(options1));
            setScore(info, info.getEntryScore() + deduct);
            showPoints(info.getScore(), info.getEntryScore());
        })
                .setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                .setCancelText("取消").setCancelColor(getResources().getColor(R.color.font_blak))
                .setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.font_blak))
                .setContentTextSize(24).setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(1.8f).setDividerColor(getResources().getColor(R.color.white))
                .build();

        mBaseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onEnter() {
                // Remarks are copied into the entry first, so that saveData writes them with the
                // rest of the draft.
                saveCurrentRemark();
                saveData();
                finish();
            }

            @Override
            public void onCancle() {
                finish();
            }

            @Override
            public void onItemSelect(int postion) {
            }
        });
    }

    /**
     * 条目数据，未打分的条目按是否满分模式给默认分
     */
    private void initData() {
        mIndexEntryInfos = mCtx.getIndexEntryInfoList();
        // Entry rows are linked to the checklist by their id column holding its dbid, which
        // saveData writes, so this query finds the entries of a resumed draft.
        if (isDelet && ListUtils.isEmpty(mIndexEntryInfos)) {
            try {
                mIndexEntryInfos = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                mCtx.setIndexEntryInfoList(mIndexEntryInfos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (ListUtils.isEmpty(mIndexEntryInfos)) {
            return;
        }
        // A null isFull counts as full-marks mode.
        boolean isZeroMode = mCtx.getIsFull() != null && mCtx.getIsFull() == 0;
        for (IndexEntryInfo info : mIndexEntryInfos) {
            // Only entries whose score is null get a default, so the scores of a resumed draft
            // survive. When isFull is 0, methods 5, 14 and 17 start at minus the entry score (10
            // gives -10), 15 and 16 at 1, and the others at 0. In full-marks mode, 7 and 11 start
            // at 1; 5, 14, 15, 16 and 17 start at 0; the rest start at the full entry score.
            if (info.getScore() == null) {
                int evaMethod = info.getEvaMethod();
                if (isZeroMode) {
                    if (evaMethod == 5 || evaMethod == 17 || evaMethod == 14) {
                        info.setScore(info.getEntryScore() * -1);
                    } else if (evaMethod == 15 || evaMethod == 16) {
                        info.setScore(1f);
                    } else {
                        info.setScore(0f);
                    }
                } else {
                    if (evaMethod == 7 || evaMethod == 11) {
                        info.setScore(1f);
                    } else if (evaMethod == 5 || evaMethod == 17 || evaMethod == 14 || evaMethod == 15 || evaMethod == 16) {
                        info.setScore(0f);
                    } else {
                        info.setScore(info.getEntryScore());
                    }
                }
            }
            //网络数据格式转化
            if (!AbStrUtil.isEmpty(info.getFileObjs()) && info.getFileObjList().isEmpty()) {
                for (String path : info.getFileObjs().split(",")) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMediaId(path);
                    localMedia.setDate("");
                    localMedia.setState(path.contains("/") ? "1" : "2");
                    localMedia.setMediaType("1");
                    info.getFileObjList().add(localMedia);
                }
            }
        }
    }

    private void initFragments() {
        // The fragments start with the evaluation data of the entry at cuntrPosition. Later
        // entries are pushed into them by moveTo and showStudyList instead of rebuilding the
        // pager.
        List<EntryEvalute> list = getEvaluteList(mIndexEntryInfos.get(cuntrPosition));
        remarkFragment = RemarkFragment.newInstance(mCtx, getSourceDetails(list), cuntrPosition);
        studyFragment = SheetDetailStudyFragment.newInstance(list, "评价");
        Bundle bundle = new Bundle();
        bundle.putString("viersionExplain", getStudy(list));
        studtyFragment = StudtyFragment.newInstance(bundle);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(remarkFragment);
        fragments.add(studyFragment);
        fragments.add(studtyFragment);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With three pages, a limit of 2 keeps every fragment within range of whichever tab is
        // shown, so the getView checks elsewhere normally pass once the pager has laid out.
        viewpager.setOffscreenPageLimit(2);
        mTab.setupWithViewPager(viewpager);
    }

    /**
     * 显示某个条目
     */
    private void showItem(int position) {
        // The index is set first because the presenter callbacks triggered at the end read the
        // entry by this index.
        cuntrPosition = position;
        IndexEntryInfo info = mIndexEntryInfos.get(position);
        int size = mIndexEntryInfos.size();
        tvNum.setText("第 " + (position + 1) + " / " + size + " 条");
        StringBuilder title = new StringBuilder();
        // Example: prefix 2 with name Hygiene, then prefix 2.1 with name Hands, give two lines,
        // 2.Hygiene and 2.1.Hands; a missing level is left out.
        if (!AbStrUtil.isEmpty(info.getIndex2Name())) {
            title.append(AbStrUtil.getNotNullStr(info.getPrefixCode2())).append(".").append(info.getIndex2Name().trim());
        }
        if (!AbStrUtil.isEmpty(info.getIndex3Name())) {
            title.append(title.length() > 0 ? "\n" : "").append(AbStrUtil.getNotNullStr(info.getPrefixCode3())).append(".").append(info.getIndex3Name().trim());
        }
        tvTitle.setText(title.toString());
        tvTitle.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
        tvName.setText(Html.fromHtml(AbStrUtil.getNotNullStr(info.getPrefixCode()) + " " + AbStrUtil.getNotNullStr(info.getEntryName())));
        // Entry type 1 shows a veto label instead of points, and methods 15 and 16 show no points
        // at all.
        if (info.getEntryType() == 1) {
            tvEntryScore.setText("一票否决");
        } else {
            tvEntryScore.setText(info.getEvaMethod() == 15 || info.getEvaMethod() == 16 ? "" : info.getEntryScore() + "分");
        }
        tvHistory.setVisibility(View.GONE);
        btnPrevious.setEnabled(position > 0);
        // On the last entry the next button becomes the finish action handled in onClick.
        btnNext.setText(position == size - 1 ? "完成" : "下一条");

        // Every score control is hidden here; layoutDisplay then reveals the one that fits the
        // entry's evaluation method through a showEvaMethod callback.
        radioGroup.setVisibility(View.GONE);
        llPoints.setVisibility(View.GONE);
        llJiajian.setVisibility(View.GONE);
        cbNot.setVisibility(View.GONE);
        mPresenter.layoutDisplay(info);
    }

    /**
     * 离开当前条目：保存备注，图片在后台上传
     */
    private void saveCurrentRemark() {
        // Without a created remark view there is nothing to read, so the entry keeps its current
        // remark.
        if (remarkFragment == null || remarkFragment.getView() == null) {
            return;
        }
        remarkFragment.setRemarkData();
        IndexEntryInfo remark = remarkFragment.getmIndexEntryInfo();
        IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
        // The fragment may hold its own copy of the entry, so its remark, suggestion, description
        // and files are copied back into the list object that gets saved.
        if (remark != null && remark != info) {
            info.setRemark(remark.getRemark());
            info.setSuggest(remark.getSuggest());
            info.setDescription(remark.getDescription());
            info.setFileObjList(remark.getFileObjList());
        }
        if (!ListUtils.isEmpty(info.getFileObjList())) {
            // Files are uploaded off the UI thread under a lock on the entry, the same lock submit
            // and setFileObjs take, so an upload and the rebuild of fileObjs never interleave for
            // one entry.
            ThreadPoolUtil.getInstant().execute(() -> {
                synchronized (info) {
                    mPresenter.saveItemDetail(info);
                    setFileObjs(info);
                }
            });
        }
    }

    /**
     * 图片在服务器上的地址
     */
    private void setFileObjs(IndexEntryInfo info) {
        // The media ids are joined with commas, so ids a and b give a,b; an empty list leaves the
        // previous string untouched. The lock is re-entrant, so callers that already hold it do
        // not block.
        synchronized (info) {
            if (ListUtils.isEmpty(info.getFileObjList())) {
                return;
            }
            StringBuilder s = new StringBuilder();
            for (LocalMedia media : info.getFileObjList()) {
                if (s.length() > 0) {
                    s.append(",");
                }
                s.append(media.getMediaId());
            }
            info.setFileObjs(s.toString());
        }
    }

    private void moveTo(int position) {
        // Saving must come before showItem: showItem moves cuntrPosition, and the remark would
        // otherwise be copied into the next entry.
        saveCurrentRemark();
        showItem(position);
        List<EntryEvalute> list = getEvaluteList(mIndexEntryInfos.get(position));
        if (remarkFragment.getView() != null) {
            remarkFragment.entryDetailsData(getSourceDetails(list));
        }
        // The FRIST event carries the new position to the remark fragment's listeners.
        EventManager.getInstance().notify(position, RemarkFragment.FRIST);
    }

    private void setScore(IndexEntryInfo info, float score) {
        info.setScore(score);
        // Any score change also sets the entry's state to 2.
        info.setState(2);
        if (remarkFragment != null && remarkFragment.getView() != null) {
            try {
                // The remark fragment returns a match string, which is broadcast with the position
                // as match,position. Failures are only logged, so the score itself stays stored.
                String match = remarkFragment.setVisivis(info);
                EventManager.getInstance().notify(match + "," + cuntrPosition, RemarkFragment.UPDATA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private List<EntryEvalute> getEvaluteList(IndexEntryInfo info) {
        List<EntryEvalute> list = info.getEntryEvaluteList();
        return list == null ? new ArrayList<EntryEvalute>() : list;
    }

    /**
     * 条目来源
     */
    private EntryDetailsVo getSourceDetails(List<EntryEvalute> list) {
        // The source details are the third detail of the first evaluation; the result is null when
        // there is no evaluation or there are fewer than three details.
        if (ListUtils.isEmpty(list) || ListUtils.isEmpty(list.get(0).getDetails()) || list.get(0).getDetails().size() < 3) {
            return null;
        }
        return list.get(0).getDetails().get(2);
    }

    /**
     * 推荐学习
     */
    private String getStudy(List<EntryEvalute> list) {
        // The study text is the first content of the fourth detail of the first evaluation; any
        // missing step yields an empty string.
        if (ListUtils.isEmpty(list) || ListUtils.isEmpty(list.get(0).getDetails()) || list.get(0).getDetails().size() < 4
                || ListUtils.isEmpty(list.get(0).getDetails().get(3).getContent())
                || AbStrUtil.isEmpty(list.get(0).getDetails().get(3).getContent().get(0).getDetailes())) {
            return "";
        }
        return list.get(0).getDetails().get(3).getContent().get(0).getDetailes();
    }

    public FrameLayout getVideoview() {
        return videoview;
    }

    /**
     * 备注页的新手引导
     */
    public void guideNewbie(String tag, int guideType) {
        mPresenter.guideNewbie(this, tag, guideType);
    }

    /**
     * 翻转到列表模式
     */
    public void jumpToFirst() {
        // cuntrPosition travels along so the list-mode screen can flip back to the same entry.
        // This screen finishes, so only one of the two modes stays on the stack.
        Intent intent = new Intent(this, CheckListSimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("second", "Second");
        bundle.putSerializable("data", mCtx);
        bundle.putInt("cuntrPosition", cuntrPosition);
        bundle.putBoolean("is_delet", isDelet);
        bundle.putInt("sumPosition", sumPosition);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onback();
                break;
            case R.id.btn_previous:
                if (cuntrPosition > 0) {
                    moveTo(cuntrPosition - 1);
                }
                break;
            case R.id.btn_next:
                if (cuntrPosition < mIndexEntryInfos.size() - 1) {
                    moveTo(cuntrPosition + 1);
                } else {
                    // On the last entry the remark is saved here, because finishCheck may leave
                    // the screen.
                    saveCurrentRemark();
                    finishCheck();
                }
                break;
            case R.id.btn_details:
                saveCurrentRemark();
                // The remark is saved first, then the first half of the flip towards list mode
                // plays.
                new RotationHelper(this, 1).applyFirstRotation(layout, 0, -90f);
                break;
            case R.id.ll_points:
                showScorePicker();
                break;
        }
    }

    /**
     * 打完最后一条：前言已填写则提交，否则去填写前言后提交
     */
    private void finishCheck() {
        // isSubmit returns the name of the first required preface field that is still empty.
        String name = isSubmit(mCtx);
        // If preface data is missing, or isNext is set, the checklist and its entries go to
        // SheetPrepairActivity instead of being submitted.
        if (isNext || !AbStrUtil.isEmpty(name)) {
            Intent intent = new Intent(this, SheetPrepairActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_delet", isDelet);
            bundle.putBoolean("is_next", isNext);
            bundle.putInt("sumPosition", sumPosition);
            bundle.putSerializable("indexEntrys", mCtx);
            bundle.putSerializable("index_entry_infos", (Serializable) mIndexEntryInfos);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            finish();
            return;
        }
        String tip;
        // The warning names what unanswered entries will count as. The wording is chosen from
        // isFull and the first entry's method: pass or fail wording for methods 15 and 16, zero or
        // full marks otherwise.
        if (mCtx.getIsFull() != null && mCtx.getIsFull() == 0) {
            tip = mIndexEntryInfos.get(0).getEvaMethod() == 16 || mIndexEntryInfos.get(0).getEvaMethod() == 15 ? "不达标" : "0分";
        } else {
            tip = mIndexEntryInfos.get(0).getEvaMethod() == 16 || mIndexEntryInfos.get(0).getEvaMethod() == 15 ? "达标" : "满分";
        }
        showFirstDialog(this, "温馨提示", "结束督查后未选择的条目为" + tip + "。请确认是否提交 ？", "取消", "确认", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                submit();
            }
        });
    }

    private void submit() {
        // A fresh run deletes its local draft before sending; a resumed draft (isDelet) is deleted
        // only in onRequestSucesss.
        if (!isDelet) {
            deleteData();
        }
        // Pending files of every entry are saved and their ids joined into fileObjs before the
        // checklist is submitted. All of this runs on one pool thread, so submission waits for the
        // files.
        ThreadPoolUtil.getInstant().execute(() -> {
            for (IndexEntryInfo info : mIndexEntryInfos) {
                synchronized (info) {
                    if (!ListUtils.isEmpty(info.getFileObjList())) {
                        mPresenter.saveItemDetail(info);
                        setFileObjs(info);
                    }
                }
            }
            // The answer arrives in onRequestSucesss under SUBMIT_INDEX_RESULT_FOR_CACHE, or else
            // in onRequestErro or onRequestFail.
            mPresenter.submitIndexResultForCache(mCtx);
        });
    }

    /**
     * 必填的前言项，有未填写的返回其名称
     */
    private String isSubmit(CtxParamsModel ctx) {
        if (ctx == null || ctx.getCtxStartInputOptionList() == null) {
            return "";
        }
        for (CtxSom option : ctx.getCtxStartInputOptionList()) {
            // An option counts as required when it is flagged 1 or when it is the unit field,
            // matched by name. The first empty one wins, and an empty result means nothing is
            // missing.
            if (option.getIsRequired() == 1 || option.getCtxName().equals("单元")) {
                if (AbStrUtil.isEmpty(option.getInputValue())) {
                    return option.getCtxName();
                }
            }
        }
        return "";
    }

    private void onback() {
        // Checklists with this tool code leave without saving or asking, resumed drafts are saved
        // silently, and all others ask first.
        if (toolsCode.equals("FKCSCHTY")) {
            finish();
        } else if (isDelet) {
            saveCurrentRemark();
            saveData();
            finish();
        } else {
            mBaseTipsDialog.show();
            mBaseTipsDialog.setContent("您有任务未做完，是否保存?");
            mBaseTipsDialog.setButton("保存");
            mBaseTipsDialog.setCancleButton("不保存");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any progress dialog is closed first, and the key is consumed so that onback alone
            // decides whether to save.
            dismissdialog();
            onback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 暂存到本地，历史记录里可继续
     */
    private void saveData() {
        try {
            // A dbid of 0 or less means the checklist was never saved. After saving, the new dbid
            // is taken from the last row findAll returns, which relies on the new row coming last.
            if (mCtx.getDbid() <= 0) {
                mCtx.setTaskStateName("进行中");
                mCtx.setPhone(tools.getValue("username"));
                DataBaseHelper.getDbUtilsInstance(mcontext).save(mCtx);
                List<CtxParamsModel> list = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(CtxParamsModel.class);
                mCtx.setDbid(list.get(list.size() - 1).getDbid());
            } else {
                DataBaseHelper.getDbUtilsInstance(mcontext).update(mCtx);
            }
            for (IndexEntryInfo info : mIndexEntryInfos) {
                // Each entry is stamped with the checklist's dbid, the link that initData and
                // deleteData query on. Its file ids and evaluation data are flattened to strings
                // so they can be stored.
                info.setId(mCtx.getDbid());
                setFileObjs(info);
                if (!ListUtils.isEmpty(info.getEntryEvaluteList())) {
                    info.setEvaluteType(AbStrUtil.getNotNullStr(info.getEntryEvaluteList().get(0).getEvaluteType()));
                    info.setEvaluteStadder(AbStrUtil.getNotNullStr(TaskUtils.gson.toJson(info.getEntryEvaluteList())));
                }
            }
            // Existing entry rows of this draft are deleted before all entries are saved again, so
            // saving twice does not duplicate them.
            List<IndexEntryInfo> custom = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
            if (!ListUtils.isEmpty(custom)) {
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(custom);
            }
            DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mIndexEntryInfos);
            // The preface options are kept in shared preferences under a key built from the
            // library id and the dbid. A DbException anywhere stops the remaining steps and shows
            // a toast.
            SharedPreferencesUtil.saveString(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid(), TaskUtils.gson.toJson(mCtx.getCtxStartInputOptionList()));
        } catch (DbException e) {
            ToastUtil.showMessage("出错了");
            e.printStackTrace();
        }
    }

    private void deleteData() {
        try {
            DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
            List<IndexEntryInfo> custom = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
            if (!ListUtils.isEmpty(custom)) {
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(custom);
            }
            // Both the key without the dbid and the per-draft key are cleared.
            SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId());
            SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*************************评分方式对应的控件*************************/

    /**
     * 单选的评分项
     */
    private void showRadios(List<ScoreModel> list, Float score) {
        radioGroup.setVisibility(View.VISIBLE);
        // The listener is detached while the buttons are rebuilt, so checking the stored option
        // does not write a score back.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ScoreModel model = list.get(i);
            RadioButton button = new RadioButton(this);
            // Generated ids let the RadioGroup track the checked button and let the listener find
            // it.
            button.setId(View.generateViewId());
            button.setText(model.getName());
            button.setTag(model);
            button.setTextSize(15);
            // A width of 0 with weight 1 shares the row equally among the options.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            radioGroup.addView(button, params);
            if (score != null && score == model.getScore()) {
                button.setChecked(true);
            }
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null && checked.getTag() instanceof ScoreModel) {
                setScore(mIndexEntryInfos.get(cuntrPosition), ((ScoreModel) checked.getTag()).getScore());
            }
        });
    }

    private void showPoints(Float score, float entryScore) {
        llPoints.setVisibility(View.VISIBLE);
        // A null score counts as full marks. For example, an entry score of 10 with a score of 7.5
        // shows a deduction of 2.5 and a score of 7.5.
        float get = score == null ? entryScore : score;
        DecimalFormat df = new DecimalFormat("0.#");
        tvPoints.setText(df.format(entryScore - get) + "分（点击选择）");
        tvGetScore.setText("得分：" + df.format(get));
    }

    private void showScorePicker() {
        AbViewUtil.colseVirtualKeyboard(this);
        // The presenter answers with the scale list in retrunmHobbyNameList.
        mPresenter.getmHobbyNameNotList(mIndexEntryInfos.get(cuntrPosition), false);
    }

    @Override
    public void retrunmHobbyNameList(List<String> mHobbyNameList, boolean isOne5eight10seventeen7) {
        IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
        scoreScaleList.clear();
        scoreScaleList.addAll(mHobbyNameList);
        int position = 0;
        if (info.getScore() != null) {
            // The current deduction is looked up in the scale: a score of 8 on a 10-point entry
            // formats as -2.0. Both signed zeros map to 0, and a value not in the list falls back
            // to the first option.
            String deduct = new DecimalFormat("0.0").format(info.getScore() - info.getEntryScore());
            position = Math.max(0, scoreScaleList.indexOf(deduct.equals("0.0") || deduct.equals("-0.0") ? "0" : deduct));
        }
        mHobbyPickerView.setPicker(scoreScaleList);
        mHobbyPickerView.setSelectOptions(position);
        mHobbyPickerView.show();
    }

    @Override
    public void showEvaMethod1(List<ScoreModel> list, int size, Float score, int evaMethod) {
        showRadios(list, score);
    }

    @Override
    public void showEvaMethod2(List<ScoreModel> list, int size, Float score, int evaMethod) {
        showRadios(list, score);
    }

    @Override
    public void showEvaMethod3(Float score, float entryScore) {
        showPoints(score, entryScore);
    }

    @Override
    public void showEvaMethod10(Float score, float entryScore) {
        showPoints(score, entryScore);
    }

    @Override
    public void showEvaMethod5() {
        IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
        llJiajian.setVisibility(View.VISIBLE);
        myJiajianView.setMax(info.getEntryScore());
        // The counter shows the deduction as a positive number: a score of -3 shows 3, while null
        // or any positive score, including the 999 marker, shows 0.
        float num = info.getScore() == null || info.getScore() > 0 ? 0 : -info.getScore();
        myJiajianView.setNumEt(num);
        myJiajianView.setLinnarlayoutBackgrourd(num == 0);
    }

    @Override
    public void showEvaMethod14() {
        // This uses the same counter as method 5, plus the not-applicable box, which is checked
        // only when the stored score is the 999 marker.
        showEvaMethod5();
        IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
        cbNot.setVisibility(View.VISIBLE);
        cbNot.setChecked(info.getScore() != null && info.getScore() == 999);
    }

    @Override
    public void showEvaMethod7and11and17(List<ScoreModel> list, int size, Float score, int evaMethod) {
        showRadios(list, score);
    }

    @Override
    public void showEntryinfoHisList() {
        tvHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStudyList(List<EntryEvalute> list) {
        // When a fragment's view does not exist yet, the data is written into its arguments, the
        // bundle the fragment was created with.
        if (studyFragment != null && studyFragment.getView() != null) {
            studyFragment.notaData(list, "评价");
        } else if (studyFragment != null && studyFragment.getArguments() != null) {
            studyFragment.getArguments().putSerializable("list", (Serializable) list);
        }
        String study = getStudy(list);
        if (studtyFragment != null && studtyFragment.getView() != null) {
            studtyFragment.setData(study);
        } else if (studtyFragment != null && studtyFragment.getArguments() != null) {
            studtyFragment.getArguments().putString("viersionExplain", study);
        }
    }

    /*************************请求回调*************************/

    @Override
    public void showDialog() {
        // These are posted to the UI thread because the presenter can call them from the pool
        // thread that submit uses.
        runOnUiThread(this::showprocessdialog);
    }

    @Override
    public void dismissDialog() {
        runOnUiThread(this::dismissdialog);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        if (requestCode != ChecklistSeverUtils.SUBMIT_INDEX_RESULT_FOR_CACHE) {
            return;
        }
        // A resumed draft is deleted only now, once the server has accepted it.
        if (isDelet) {
            deleteData();
        }
        Map<String, String> map = new HashMap<>();
        map.put("entryIndexLibId", mCtx.getIndexLibId() + "");
        // The result id comes from data.resultId and is empty when the response has no data
        // object. Together with the hospital and user ids from local settings, it forms the
        // task-list URL opened in WorkWebActivity.
        map.put("entryResultId", response.optJSONObject("data") == null ? "" : response.optJSONObject("data").optInt("resultId") + "");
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
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
