/*
 * Edits and displays the cause-analysis step of a problem record: two editor views hold the cause
 * and the corrective measures, a date field holds the reform deadline, and a sign view holds an
 * optional signature. initView reads the record and settings from the arguments, and stateVisiviy
 * chooses the edit panel, countdown panel or read-only view from the record's state codes. Button
 * presses copy editor text into the shared ProblemDataXhVo and send it through addPdcaFlow with
 * one of four request codes. onRequestSucesss then reacts to that code, and signing runs through
 * SignActivity, an upload and its reply.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CountDownTimerUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.SignView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原因分析
 */
public class ReasonAnalysisXhFragment extends ProblemBaseXhFragment implements View.OnClickListener {


    /**
     * Request codes passed to addPdcaFlow and matched in onRequestSucesss. ADD_PDCA_FLOW is a
     * finished submission, _2 is submitted but still in progress, _3 is saved and shared, and _4
     * is saved only.
     */
    private final int ADD_PDCA_FLOW = 0x101;
    private final int ADD_PDCA_FLOW_2 = 0x102;
    private final int ADD_PDCA_FLOW_3 = 0x103;
    private final int ADD_PDCA_FLOW_4 = 0x104;
    /**
     * Request code for SignActivity. onActivityResult compares against it.
     */
    public static final int SIGN = 0x101;

    String FRAG_TAG = "ReasonAnalysisXhFragment";

    /**
     * Deadline countdown. It is created lazily by setCountDownTimer and set back to null in
     * onFinish and onDestroy, so null means no timer is running or kept.
     */
    CountDownTimerUtil countDownTimer;

    FrameLayout flContent;
    LinearLayout llHaved;
    Button btnTheStaging;
    Button btnComit;

    TheProblemView the01;
    TheProblemView the02;
    TheProblemView the03;
    ProblemDataXhVo problemDataXhVo;

    /**
     * Confirmation menu for saving or submitting. It is rebuilt on each button press, and
     * onDestroy dismisses it.
     */
    BottomMenuDialog mBottomMenuDialog1;

    private TextView tvHour, tvDay, tvSmiss;

    LinearLayout supPersonLay;
    LinearLayout llComit;
    private TextView supTimeTxt;

    SettingsBean settingsBean;

    SignView signView;

    /**
     * Packs the record under "data" and the settings under "setting". getProblemDataXhVo reads
     * these keys back.
     */
    public static ReasonAnalysisXhFragment newInstance(ProblemDataXhVo vo,SettingsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("setting",bean);
        args.putSerializable("data", vo);
        ReasonAnalysisXhFragment fragment = new ReasonAnalysisXhFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        // This also loads settingsBean as a side effect. initView calls this first, so
        // settingsBean is set before stateVisiviy and onClick read it. A missing record becomes an
        // empty one rather than null.
        Bundle bundle = getArguments();
        settingsBean = (SettingsBean) bundle.getSerializable("setting");
        ProblemDataXhVo vo = (ProblemDataXhVo) bundle.getSerializable("data");
        if (vo == null) {
            vo = new ProblemDataXhVo();
        }
        return vo;
    }


    @Override
    protected void onChooseSuc(String path, String name) {

    }

    @Override
    public String getFragmentName() {
        return "ReasonAnalysisXhFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.reason_analysis_xh_fragment;
    }

    @Override
    public void onSelect(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        problemDataXhVo = getProblemDataXhVo();
        supTimeTxt = findView(R.id.sup_time_txt);
        the01 = (TheProblemView) findView(R.id.the01);
        llComit = (LinearLayout) findView(R.id.ll_comit);
        the02 = (TheProblemView) findView(R.id.the02);
        the03 = (TheProblemView) findView(R.id.the03);
        signView = (SignView) findView(R.id.signView);
        llHaved = findView(R.id.ll_haved);
        tvHour = findView(R.id.tv_hour);
        flContent = findView(R.id.fl_content);
        tvDay = findView(R.id.tv_day);
        tvSmiss = findView(R.id.tv_smiss);
        btnTheStaging = findView(R.id.btn_the_staging);
        btnComit = findView(R.id.btn_comit);
        supPersonLay = findView(R.id.sup_person_lay);
        supPersonLay.setOnClickListener(this);
        btnComit.setOnClickListener(this);
        btnTheStaging.setOnClickListener(this);

        // Editing the signature opens the preview or re-sign menu. Deleting it clears both the
        // view and the record, so a later submit asks for a new signature when signing is
        // required.
        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                mBottomMenuDialog.show();
            }

            @Override
            public void onDeleteListener() {
                signView.setVisibility(View.GONE);
                signView.setIvSign(getActivity(), "");
                problemDataXhVo.setAnalysisSignature("");
            }
        });

        mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                .addMenu("预览", view -> {
                    mBottomMenuDialog.dismiss();
                    // The preview is a one-item list whose media id is the stored signature value,
                    // opened at index 0.
                    List<LocalMedia> medias = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setMediaId(problemDataXhVo.getAnalysisSignature());
                    medias.add(media);
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style)
                            .openExternalPreview(0, medias);
                })
                .addMenu("重新签名", view -> {
                    mBottomMenuDialog.dismiss();
                    Intent etIntent = new Intent(getActivity(), SignActivity.class);
                    // The sync-as-default flag is passed to SignActivity only when the record
                    // already has one.
                    if (problemDataXhVo.getIsSynSignatureDefault() != null) {
                        etIntent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                    }
                    startActivityForResult(etIntent, SIGN);

                })
                .create();


        // The names are crossed here. The record's SuperState goes in as stateVisiviy's pcaState,
        // and SuperSubState goes in as its superState.
        int superState = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState());
        int superState2 = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState());
        stateVisiviy(superState2, superState);

        // The countdown only starts when stateVisiviy has made the countdown panel visible.
        if (llHaved.getVisibility() == View.VISIBLE) {
            setCountDownTimer(problemDataXhVo.getReformDate());
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }

        supTimeTxt.setText(problemDataXhVo.getReformDate());


        // The stored texts are always loaded into the editors. For records past state 2, they are
        // also set as display text, together with the analyst's name, time and signature, and the
        // date field is disabled.
        the01.setEditorText(problemDataXhVo.getReasons());
        the02.setEditorText(problemDataXhVo.getImprove());

        if (superState2 > 2) {
            the01.setText(problemDataXhVo.getReasons());
            the02.setText(problemDataXhVo.getImprove());
            the02.setPerpleVisibility(getActivity(), this, 0, problemDataXhVo.getAnalysisUserName(), problemDataXhVo.getAnalysisTime(), problemDataXhVo.getAnalysisSignature());
            supTimeTxt.setEnabled(false);
        }


        // A director beat-back flag of 1 reveals the third view with the director's remark.
        if (problemDataXhVo.getIsDirectorBeatback() == 1) {
            the03.setVisibility(View.VISIBLE);
            the03.setText(problemDataXhVo.getDirectorConfirmRemark());
        }
    }

    public void setCountDownTimer(String reformDates) {


        // With no deadline, no timer is created and countDownTimer stays as it was.
        if (AbStrUtil.isEmpty(reformDates)) {
            return;
        }

        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        Date reformDate = TimeUtil.getDateByFormat(reformDates, "yyyy-MM-dd HH:mm");

        // Despite its name, totalSeconds holds the difference in milliseconds, because both
        // getTime values are milliseconds.
        long totalSeconds = reformDate.getTime() - curDate.getTime();
        if (countDownTimer == null) {
            // The first creation ticks every 1000 ms and counts down the full time left until the
            // deadline.
            countDownTimer = new CountDownTimerUtil(totalSeconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Example for 90,061,000 ms left: day = 1, which leaves 3,661,000 ms; hour =
                    // 1, which leaves 61,000 ms; minutes = 1. Leftover seconds are truncated and
                    // never shown.
                    long totalSeconds = millisUntilFinished; //剩余毫秒数
                    try {
                        long day;
                        day = totalSeconds / (24 * 3600 * 1000);
                        totalSeconds = totalSeconds - day * 24 * 3600 * 1000; //除去天数后剩余的毫秒数
                        long hour = totalSeconds / (3600 * 1000);
                        totalSeconds = totalSeconds - hour * 3600 * 1000; //除去天、小时后剩余的毫秒数
                        long smiss = totalSeconds / (60 * 1000);
                        tvDay.setText(day + "");
                        tvHour.setText(hour + "");
                        tvSmiss.setText(smiss + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // At expiry the fields show 0 and the timer is dropped, so a later
                    // setCountDownTimer call builds a new one.
                    ToastUtils.showToast(getActivity(), "整改期限已结束！");
                    tvDay.setText("0");
                    tvHour.setText("0");
                    tvSmiss.setText("0");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }


                }
            };

        } else {
            // An existing timer is reused. Its interval becomes 500 ms and its duration becomes
            // the newly computed time left.
            if (countDownTimer != null) {
                countDownTimer.setCountdownInterval(500);
                countDownTimer.setMillisInFuture(totalSeconds);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from touching views after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mBottomMenuDialog1 != null) {
            mBottomMenuDialog1.dismiss();
        }

        if (mBottomMenuDialog != null) {
            mBottomMenuDialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sup_person_lay:
                DyUtils.showDatePicDialog(getActivity(), date -> {

                    // Only dates on or after the local date are accepted into both the text field
                    // and the record. Earlier dates just show a toast.
                    if(DateUtil.compareDate(date, TaskUtils.getLoacalDate())>=0){
                        supTimeTxt.setText(date);
                        problemDataXhVo.setReformDate(date);
                    }else{
                        ToastUtils.showToast(getActivity(),"不能选择当前日期之前的日期!");
                    }


                }, true);

                break;

            case R.id.btn_the_staging:
                // 暂存操作
                if (btnTheStaging.getText().toString().equals("重新编辑")) {
                    flContent.setVisibility(View.VISIBLE);
                    llHaved.setVisibility(View.GONE);
                    btnTheStaging.setText("暂存");
                    btnComit.setText("下一步");
                } else {
                    // Both save options keep isTemporarySave at 1 and differ only in the share
                    // flag and the request code, which decides whether onRequestSucesss opens the
                    // web page or finishes the activity.
                    String the1 = the01.getEdittext();
                    String the2 = the02.getEdittext();
                    problemDataXhVo.setReasons(the1);
                    problemDataXhVo.setImprove(the2);
                    mBottomMenuDialog1 = new BottomMenuDialog.Builder(getActivity())
                            .setTitle("确认暂存？")
                            .addMenu("暂存，并分享给同事确认", view -> {
                                mBottomMenuDialog1.dismiss();
                                problemDataXhVo.setShare(true);
                                problemDataXhVo.setIsTemporarySave(1);
                                ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, ADD_PDCA_FLOW_3);

                            })
                            .addMenu("仅暂存", view -> {
                                mBottomMenuDialog1.dismiss();
                                problemDataXhVo.setShare(false);
                                problemDataXhVo.setIsTemporarySave(1);
                                ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, ADD_PDCA_FLOW_4);
                            })
                            .create();

                    mBottomMenuDialog1.show();
                }
                break;

            case R.id.btn_comit:

                // The label contains "完成整改" only after the in-progress path has set "已完成整改". In
                // that state the current record is submitted as finished without re-reading the
                // editors.
                if (btnComit.getText().toString().contains("完成整改")) {
                    problemDataXhVo.setIsFinishReform(1);
                    problemDataXhVo.setIsTemporarySave(0);
                    ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, ADD_PDCA_FLOW);
                } else {
                    // When the settings require a signature and none is stored, this press only
                    // starts signing. The user must press again after the upload reply has stored
                    // the signature.
                    if (settingsBean.getSuperState4() == 1 && AbStrUtil.isEmpty(problemDataXhVo.getAnalysisSignature())) {

                        Intent etIntent = new Intent(getActivity(), SignActivity.class);
                        if (problemDataXhVo.getIsSynSignatureDefault() != null) {
                            etIntent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                        }
                        startActivityForResult(etIntent, SIGN);

                    } else {
                        String the1 = the01.getEdittext();
                        String the2 = the02.getEdittext();
                        if (AbStrUtil.isEmpty(the1)) {
                            ToastUtils.showToast(getActivity(), "请填写分析原因！");
                            return;
                        }

                        if (AbStrUtil.isEmpty(the2)) {
                            ToastUtils.showToast(getActivity(), "请填写整改措施！");
                            return;
                        }
                        problemDataXhVo.setIsTemporarySave(0);

                        // Non-breaking spaces (U+00A0) are stripped from both texts before saving.
                        // The empty checks above run on the unstripped text.
                        problemDataXhVo.setReasons(the1.replaceAll("\u00a0", ""));
                        problemDataXhVo.setImprove(the2.replaceAll("\u00a0", ""));

                        mBottomMenuDialog1 = new BottomMenuDialog.Builder(getActivity())
                                .addMenu("已完成整改（立即进行自评）", view -> {
                                    mBottomMenuDialog1.dismiss();
                                    // Only the finished option sets isFinishReform to 1. The
                                    // in-progress option leaves the record's existing value.
                                    problemDataXhVo.setIsFinishReform(1);
                                    showprocessdialog();
                                    ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, ADD_PDCA_FLOW);
                                })
                                .addMenu("正在整改（到期前提醒自评）", v1 -> {
                                    mBottomMenuDialog1.dismiss();
                                    showprocessdialog();
                                    ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, ADD_PDCA_FLOW_2);
                                })
                                .create();
                        mBottomMenuDialog1.show();
                    }

                }
                break;

        }
    }

    private void stateVisiviy(int pcaState, int superState) {

        // The user id comes from the stored "postid" value, and a missing value is passed through
        // getNotNullInt.
        int userId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        // Sub-state 201 makes both editors read-only whichever branch follows.
        the01.setEnabled(superState != 201);
        the02.setEnabled(superState != 201);

        // Records past state 2 show read-only text and hide the button bar. Tool type 1 with a
        // user id accepted by isPostId shows only the countdown panel.
        if (pcaState > 2) {
            the01.setText(problemDataXhVo.getReasons());
            the02.setText(problemDataXhVo.getImprove());
            llComit.setVisibility(View.GONE);
        } else if (problemDataXhVo.getToolsType() == 1 && AbStrUtil.isPostId(userId)) {
            flContent.setVisibility(View.GONE);
            llHaved.setVisibility(View.VISIBLE);
            llComit.setVisibility(View.GONE);
        } else {
            switch (superState) {
                case 201:
                    flContent.setVisibility(View.VISIBLE);
                    llHaved.setVisibility(View.GONE);
                    llComit.setVisibility(View.GONE);
                    break;
                case 203:
                    btnTheStaging.setText("重新编辑");
                    btnComit.setText("已完成整改");
                    flContent.setVisibility(View.GONE);
                    llHaved.setVisibility(View.VISIBLE);
                    // In state 203, the buttons appear only for users whose id isPostId rejects.
                    llComit.setVisibility(!AbStrUtil.isPostId(userId) ? View.VISIBLE : View.GONE);
                    break;
                default:
                    flContent.setVisibility(View.VISIBLE);
                    llHaved.setVisibility(View.GONE);
                    llComit.setVisibility(View.VISIBLE);
                    break;
            }
            // When signing is required and the user has a default signature, it is preloaded as
            // this record's signature and marked as synced.
            if (!AbStrUtil.isEmpty(problemDataXhVo.getUserDefaultSignature())
                    && settingsBean.getSuperState4() == 1) {
                signView.setVisibility(View.VISIBLE);
                problemDataXhVo.setIsSynSignatureDefault(1);
                problemDataXhVo.setAnalysisSignature(problemDataXhVo.getUserDefaultSignature());
                signView.setIvSign(getActivity(), problemDataXhVo.getAnalysisSignature());
            }
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> path, String result) {
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        super.onRequestSucesss(requestCode, response);
        // The result flag is set for every request code, including the upload.
        if (problemDataXhVo != null) {
            problemDataXhVo.setRuselut(true);
        }
        switch (requestCode) {
            case 386:
                // The upload reply's data.fileId becomes the analysis signature. It also replaces
                // the user default only when the sync flag is 1; onActivityResult sets that flag
                // before uploading.
                JSONObject object = response.optJSONObject("data");
                signView.setVisibility(View.VISIBLE);
                String fileId = object.optString("fileId");
                signView.setIvSign(getActivity(), fileId);
                if (problemDataXhVo.getIsSynSignatureDefault() == 1) {
                    problemDataXhVo.setUserDefaultSignature(fileId);
                } else {
                    problemDataXhVo.setUserDefaultSignature("");
                }
                problemDataXhVo.setAnalysisSignature(fileId);
                break;
            case ADD_PDCA_FLOW:
                // After a finished submission, the panels are locked into read-only text, the
                // signer's line is stamped with the current time, the director remark is hidden,
                // the date picker is disabled, and a "to_complete" event is broadcast.
                flContent.setVisibility(View.VISIBLE);
                llHaved.setVisibility(View.GONE);
                llComit.setVisibility(View.GONE);
                the01.setText(the01.getEdittext());
                the02.setText(the02.getEdittext());
                if (!AbStrUtil.isEmpty(problemDataXhVo.getAnalysisSignature())) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String time = formatter.format(curDate);
                    the02.setPerpleVisibility(getActivity(), this, 0, tools.getValue("name"), time, problemDataXhVo.getAnalysisSignature());
                }
                the03.setVisibility(View.GONE);
                supPersonLay.setEnabled(false);
                EventManager.getInstance().notify("", "to_complete");

                break;
            case ADD_PDCA_FLOW_3:
                Map<String, String> moduleParamMap = new HashMap<>();
                // The web detail page receives the record id both as the entryTaskId URL parameter
                // and as the "id" extra.
                moduleParamMap.put("entryTaskId", problemDataXhVo.getId() + "");
                String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, moduleParamMap, false);
                Intent mIntent = new Intent(getActivity(), WebMainActivity.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("id", problemDataXhVo.getId() + "");
                startActivity(mIntent);
                break;
            case ADD_PDCA_FLOW_4:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case ADD_PDCA_FLOW_2:
                // In-progress submission switches to the countdown panel with the re-edit and
                // finished labels, then starts or resets the timer from the saved deadline.
                btnTheStaging.setText("重新编辑");
                btnComit.setText("已完成整改");
                flContent.setVisibility(View.GONE);
                llHaved.setVisibility(View.VISIBLE);
                setCountDownTimer(problemDataXhVo.getReformDate());
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;

        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code only acts on a successful SignActivity result that carries "imgUrl". A missing
        // sync flag counts as 0.
        if (requestCode == SIGN && data != null && data.hasExtra("imgUrl") && resultCode == Activity.RESULT_OK) {
            showprocessdialog();
            String url = data.getStringExtra("imgUrl");
            int synSignatureDefault = data.getIntExtra("isSynSignatureDefault", 0);
            problemDataXhVo.setIsSynSignatureDefault(synSignatureDefault);
            if (synSignatureDefault == 1) {
                problemDataXhVo.setUserDefaultSignature(url);
            }
            // The local image is uploaded with request code 386, and the reply is handled in
            // onRequestSucesss.
            MainBizImpl.getInstance().CommonUpload(getActivity(), this, 386, url);
        }
    }
}
