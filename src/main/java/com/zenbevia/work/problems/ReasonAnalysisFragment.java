/*
 * Fragment for the department's cause analysis and corrective measures on a problem record, which
 * it reads from its arguments. initView binds the views, fills them from the record and attaches
 * the record's department attachment list to the upload view. Adding, recording and deleting
 * attachments all change that one list in place and then rebind it. Video uploads run on a thread
 * pool and report back through handler messages 110, 111 and 119. Submitting runs toSumit, then
 * doSubmits on a worker thread; showTips can ask the user to confirm and then call doSubmits
 * again.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.PlayVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.vo.VideoBean;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class ReasonAnalysisFragment extends ProblemBaseFragment implements View.OnClickListener, RecordDialog.VoiceRecordingLenter, ImagWithAddAdapter.AdapterInter, ProblemSeverUtils.RequestInter {

    /**
     * Request id whose success shows the server message and finishes the host activity.
     */
    private static final int NEXT_SUCCES = 6;
    private UploadingAttachmentsView upload;
    private TextView tv_title;
    private Button btn_comit;
    private SwitchButton btn_feedback;
    ProblemDataVo problemDataVo;
    TextView userNameTxt;
    TextView supTimeTxt;
    TheProblemView the01;
    TheProblemView the02;

    String FRAG_TAG = "ReasonAnalysisFragment";
    private Button btn_the_staging;

    /**
     * Both objects go into the arguments under the keys "data" and "waittingVo", which initView
     * and getWattinVo read back.
     */
    public static ReasonAnalysisFragment newInstance(ProblemDataVo data, ProblemWaittingVo vo) {
        ReasonAnalysisFragment fragment = new ReasonAnalysisFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putSerializable("waittingVo", vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        ProblemWaittingVo vo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (vo == null) vo = new ProblemWaittingVo();
        return vo;
    }

    /**
     * Looks up the index that getIndexOf returns for "3", where -1 means no match. Only when that
     * attachment has no local path does it request a playable mp4 URL under request id 22, which
     * onRequestSucesss then handles.
     */
    protected void lazyLoad() {
        if(problemDataVo != null && !ListUtils.isEmpty(problemDataVo.getDeptAttachmentList())){
            int index = getIndexOf(problemDataVo.getDeptAttachmentList(), "3");
            if (index != -1){
                LocalMedia localMedia = problemDataVo.getDeptAttachmentList().get(index);
                if(AbStrUtil.isEmpty(localMedia.getPath())){
                    showprocessdialog();
                    problemSeverUtils.onVideoRequest(getActivity(), "/vod/getVideoUrl", localMedia.getMediaId(), "mp4", this, 22);
                }
            }
        }
    }

    @Override
    public void initView() {
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        // With no record passed in, the fragment works on a fresh record whose
        // infection-department feedback flag starts at 1.
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
            problemDataVo.setIsFeedbackInfectionDept(1);
        }
        isMuti = true;
        btn_comit = (Button) findView(R.id.btn_comit);
        btn_comit.setOnClickListener(this);
        btn_the_staging = (Button) findView(R.id.btn_the_staging);
        btn_the_staging.setOnClickListener(this);
        ScrollView scrollView = (ScrollView) findView(R.id.analysis_scroll);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        tv_title = (TextView) findView(R.id.tv_title);//提示标题text
        the01 = (TheProblemView) findView(R.id.the01);
        the02 = (TheProblemView) findView(R.id.the02);
        btn_feedback = (SwitchButton) findView(R.id.btn_feedback);//是否上报院感科开关按钮
        upload = (UploadingAttachmentsView) findView(R.id.uploadlog);
        userNameTxt = (TextView) findView(R.id.user_name_txt);
        supTimeTxt = (TextView) findView(R.id.sup_time_txt);

        // && binds tighter than ||, so the switch row is hidden when the record is saved and not
        // tools type 1, or when the state is above 2. Example: id 5, tools type 1 and state 3
        // hides it through the second clause only.
        if (problemDataVo.getId() > 0 && problemDataVo.getToolsType() != 1 || problemDataVo.getSuperState() > 2) {
            findView(R.id.include_switch).setVisibility(View.GONE);
        }
        if (problemDataVo.getId() == 0) {
            findView(R.id.sup_person_lay).setVisibility(View.GONE);
        }

        // The adapter gets the same list object that later adds and removes change, so every
        // change is followed by another setAdapter call.
        upload.setAdapter(problemDataVo.getDeptAttachmentList(), this);

        // Once the state is above 2, attachment editing is switched off unless isCanEditor allows
        // it.
        if (problemDataVo.getSuperState() > 2 && !isCanEditor())
            upload.setAdapterEnach(false);
        tv_title.setText("是否上报院感科");

        // setdata runs before the switch listener is registered, so the setChecked calls in
        // setToolsData don't fire the listener or its broadcast.
        setdata();

        // 设置是否上报按钮
        btn_feedback.setOnCheckedChangeListener((compoundButton, b) -> {
            problemDataVo.setIsFeedbackInfectionDept(b ? 1 : 0);
            EventManager.getInstance().notify("", "is_feed_to_yg");
        });
        // Staging is offered only for records that are not tools type 2 and have a state of 1 or
        // lower.
        if (problemDataVo.getToolsType() == 2 || problemDataVo.getSuperState() > 1){
            btn_the_staging.setVisibility(View.GONE);
        }else {
            btn_the_staging.setVisibility(View.VISIBLE);
        }
        // The lookup is null-checked because this layout may not contain that view.
        if (findView(R.id.re_supervision) != null){
            findView(R.id.re_supervision).setVisibility(View.GONE);
        }
        // Runs last, after problemDataVo and upload are set, because both are used in it.
        lazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestFail(int id) {
        super.onRequestFail(id);
        dismissdialog();
        // Rebinding shows the list as it is, since a failed request leaves it unchanged.
        upload.setAdapter(problemDataVo.getDeptAttachmentList(), this);
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestSucesss(int id, JSONObject sucess) {
        super.onRequestSucesss(id, sucess);
        dismissdialog();
        switch (id) {
            case NEXT_SUCCES:
                ToastUtils.showToast(getActivity(), sucess.optString("msg"));
                getActivity().finish();
                break;
            // Takes the first entry of data.playList and passes its play URL and the whole
            // attachment list to the video processor. The callback replaces only the element at
            // indexOf, which is recomputed here, and then posts 119 so the rebind happens on the
            // handler. An empty play list just returns, because the progress dialog was already
            // dismissed above.
            case 22:
                JSONObject object = sucess.optJSONObject("data");
                String json = object.optJSONArray("playList").toString();
                List<PlayVo> data = GsonUtils.getList(json, PlayVo.class);
                if (ListUtils.isEmpty(data)) return;
                List<LocalMedia> attachmentList = problemDataVo.getDeptAttachmentList();
                int indexOf = getIndexOf(attachmentList, "3");
                mVideoProcessThread.getFileList(new VideoProcessThread.VideoListCallBack() {
                    @Override
                    public void onComplete(List<LocalMedia> list) {
                        attachmentList.set(indexOf, list.get(indexOf));
                        myHandler.sendEmptyMessage(119);
                    }
                }, problemDataVo.getDeptAttachmentList(), data.get(0).getPlayURL());
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int id) {
        super.onRequestErro(msg, id);
        dismissdialog();

        upload.setAdapter(problemDataVo.getDeptAttachmentList(), this);
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * 119 follows a resolved video URL. 110 follows at least one successful upload: it rebinds at
     * once and closes the progress dialog 4000 ms later. 111 reports an upload failure.
     */
    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        switch (msg.what) {
            case 119:
                upload.setAdapter(problemDataVo.getDeptAttachmentList(), this);
                dismissdialog();
                break;
            case 110:
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                }, 4000);

                upload.setAdapter(problemDataVo.getDeptAttachmentList(), ReasonAnalysisFragment.this);
                break;
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
        }
    }

    @Override
    public void AddImgFiles(final List<LocalMedia> mSelectList, String fragTag) {
        if (takePhotoDialog.getType() == 1) {
            // Posting through a view puts the progress dialog on the UI thread before the
            // background work starts.
            upload.post(new Runnable() {
                @Override
                public void run() {
                    showprocessdialog();
                }
            });

            ThreadPoolUtil.getInstant().execute(new Runnable() {
                @Override
                public void run() {
                    boolean isSuss = false;
                    boolean isFail = false;
                    // isSuss records any success and isFail records any thrown exception, so both
                    // messages can be sent. Example: three items with two uploaded and one
                    // throwing sends 110 and then 111. If pushVideo returns null for every item,
                    // only 111 is sent.
                    for (LocalMedia localMedia : mSelectList) {
                        VideoBean videoData = pushVideo(localMedia, problemSeverUtils);
                        if (videoData != null) {
                            try {
                                pushVideoData(videoData, MyAppliaction.getInstance().getVODSVideoUploadClient());
                                // The attachment is added on the worker thread; the view is
                                // refreshed later, when message 110 is handled.
                                addAttachments(localMedia, videoData.getVideoId());
                                isSuss = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                isFail = true;
                            }
                        }
                    }
                    if (isSuss)
                        myHandler.sendEmptyMessage(110);
                    if (isFail || !isSuss)
                        myHandler.sendEmptyMessage(111);
                }
            });
        } else if (!AbStrUtil.isEmpty(fragTag) && fragTag.equals(FRAG_TAG)) {
            // Non-video media are appended without a video id and rebound right away on the
            // calling thread.
            for (LocalMedia localMedia : mSelectList) {
                addAttachments(localMedia, null);
            }

            upload.setAdapter(problemDataVo.getDeptAttachmentList(), this);
        }
    }

    @Override
    public void onSelect(int type) {
        // Passing FRAG_TAG lets AddImgFiles recognise results meant for this fragment.
        selectType(type, FRAG_TAG, problemDataVo.getDeptAttachmentList(), this);
    }

    /**
     * 添加视频和图片
     */
    public void addAttachments(LocalMedia localMedia, String videoId) {
        LocalMedia attachment = addAttachment(localMedia, videoId);
        problemDataVo.getDeptAttachmentList().add(attachment);
    }

    /**
     * Editable only for a saved record with a state of 3 or lower and a user type of 1. Example:
     * state 3 with user type 1 is editable; state 4 is not.
     */
    private boolean isCanEditor() {
        boolean canEditor = (problemDataVo.getId() > 0 && problemDataVo.getSuperState() <= 3 && getUserType() == 1);
        return canEditor;
    }

    @Override
    public void onClick(View v) {
        // Submit clears the share flag and the temporary flag. Staging opens a two-option menu;
        // both options set the temporary flag and differ only in the share flag.
        switch (v.getId()) {
            case R.id.btn_comit://确认提交
                problemDataVo.setShare(false);
                problemDataVo.setIsTemporarySave(0);
                toSumit();
                break;
            case R.id.btn_the_staging://暂存
                mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                        .setTitle("确认暂存？")
                        .addMenu("暂存，并分享给同事确认", menuView -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setShare(true);
                            problemDataVo.setIsTemporarySave(1);
                            toSumit();
                        }).addMenu("仅暂存", menuView -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setShare(false);
                            problemDataVo.setIsTemporarySave(1);
                            toSumit();
                        }).create();
                mBottomMenuDialog.show();
                break;

        }
    }

    /**
     * Both texts are required only when the save is not temporary. The switch state and texts are
     * then copied into the record, and the state is set to 2 even for staging, before the progress
     * dialog is shown and the background submit starts.
     */
    private void toSumit() {
        int isFeed = btn_feedback.isChecked() ? 1 : 0;
        if (AbStrUtil.isEmpty(the01.getEdittext()) && problemDataVo.getIsTemporarySave() != 1) {
            ToastUtils.showToast(getActivity(), "请填写分析原因！");
            return;
        }
        if (AbStrUtil.isEmpty(the02.getEdittext()) && problemDataVo.getIsTemporarySave() != 1) {
            ToastUtils.showToast(getActivity(), "请填写整改措施！");
            return;
        }
        problemDataVo.setIsFeedbackInfectionDept(isFeed);
        problemDataVo.setDeptResource(the01.getEdittext());
        problemDataVo.setDeptImprove(the02.getEdittext());
        problemDataVo.setSuperState(2);
        showprocessdialog();
        doSubmits();
    }

    private void doSubmits() {
        // Runs on a worker thread. A null result ends the submit with no navigation.
        ThreadPoolUtil.getInstant().execute(() -> {
            ProblemDataVo vo = ProblemSeverUtils.getInstace().submitDiscoverProblems2(problemDataVo, this);
            dismissdialog();
            if(vo == null){
                return;
            }
            // A temporary save opens the web detail page with the new id only when sharing was
            // chosen, and then finishes the activity either way.
            if (problemDataVo.getIsTemporarySave() == 1) {
                // 分享给同事确认
                if (problemDataVo.isShare()){
                    Intent intent = new Intent(getActivity(), ReportWebViewDemo.class);
                    intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
                    intent.putExtra("id", vo.getId() + "");
                    startActivity(intent);
                }
                // The instanceof check is also false when the fragment is detached and getActivity
                // returns null.
                if (getActivity() instanceof Activity) {
                    getActivity().finish();
                }
                return;
            }
            // The progress screen opens for tools type 1 without infection-department feedback, or
            // tools type 2 without department feedback. It receives a new record that carries only
            // the saved id; this local variable shadows the field inside the block.
            if (problemDataVo.getToolsType() == 1 && problemDataVo.getIsFeedbackInfectionDept() == 0) {
                Intent intent = new Intent(getActivity(), ProblemProgressAcivity.class);
                ProblemDataVo problemDataVo = new ProblemDataVo();
                problemDataVo.setId(vo.getId());
                intent.putExtra("data", problemDataVo);
                startActivity(intent);
            } else if (problemDataVo.getToolsType() == 2 && problemDataVo.getIsFeedbackDept() == 0) {
                Intent intent = new Intent(getActivity(), ProblemProgressAcivity.class);
                ProblemDataVo problemDataVo = new ProblemDataVo();
                problemDataVo.setId(vo.getId());
                intent.putExtra("data", problemDataVo);
                startActivity(intent);
            }
            if (getActivity() instanceof Activity) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDelet(int ints) {
        // Removes the item by its position in the adapter, then rebinds the list.
        problemDataVo.getDeptAttachmentList().remove(ints);
        upload.setAdapter(problemDataVo.getDeptAttachmentList(), this);
    }

    private void setdata() {
        // Supervisor name and time are shown only from state 2 upwards; below that the row is
        // hidden.
        if (problemDataVo.getSuperState() >= 2) {
            userNameTxt.setText("督导人:" + problemDataVo.getUserName());
            supTimeTxt.setText("督导时间:" + problemDataVo.getTaskTime());
        } else {
            findView(R.id.sup_person_lay).setVisibility(View.GONE);
        }
        setToolsData();
    }

    public void setToolsData() {
        // Above state 2 the texts are read-only and the submit bar is hidden unless isCanEditor
        // allows editing. The feedback switch is disabled in both of those cases.
        if (problemDataVo.getSuperState() > 2) {
            if (!isCanEditor()) {
                the01.setText(problemDataVo.getDeptResource());
                the02.setText(problemDataVo.getDeptImprove());
                findView(R.id.ll_comit).setVisibility(View.GONE);
            } else {
                the01.setEditorText(problemDataVo.getDeptResource());
                the02.setEditorText(problemDataVo.getDeptImprove());
            }
            btn_feedback.setEnabled(false);
        } else {
            the01.setEditorText(problemDataVo.getDeptResource());
            the02.setEditorText(problemDataVo.getDeptImprove());
        }

        // An unsaved record, or one at state 1 or lower, turns the switch on unless the "hospital"
        // setting equals "999". Any other record shows its saved flag.
        if (problemDataVo.getUserId() <= 0 || problemDataVo.getSuperState() <= 1)
            btn_feedback.setChecked(!tools.getValue("hospital").equals("999"));
        else
            btn_feedback.setChecked(problemDataVo.getIsFeedbackInfectionDept() != 0);
    }


    /**
     * Copies the same fields as toSumit, with no validation and no submit, and also sets the state
     * to 2.
     */
    public ProblemDataVo getData() {
        int isFeed = btn_feedback.isChecked() ? 1 : 0;
        problemDataVo.setIsFeedbackInfectionDept(isFeed);
        problemDataVo.setDeptResource(the01.getEdittext());
        problemDataVo.setDeptImprove(the02.getEdittext());
        problemDataVo.setSuperState(2);
        return problemDataVo;
    }

    @Override
    public void onAddPhoto(int moreImg) {//增加图片
        addPhoto(problemDataVo.getDeptAttachmentList());
    }

    @Override
    public void onPerView(List<LocalMedia> itemList, int position) {//预览图片或者视频
        perView(itemList, position);
    }

    @Override
    public void showTips(final String code, final String tips) {
        // Posted to the UI thread. Code "101401" asks for confirmation: "继续提交" sets
        // isConfirmSubmit to "1" and calls doSubmits again, while "否" closes the progress dialog.
        // Code "104002" shows a notice whose confirm broadcasts "update_one_listdata" with the
        // record and finishes the activity.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                if (code.equals("101401")) {
                    fristDialog.setCancelable(true);
                    showFirstDialog(tips, "否", "继续提交", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            fristDialog.dismiss();
                            dismissdialog();
                        }

                        @Override
                        public void onRightLienster() {
                            fristDialog.dismiss();
                            problemDataVo.setIsConfirmSubmit("1");
                            doSubmits();
                        }
                    });
                } else if (code.equals("104002")) {
                    showFirstDialog("无法操作", tips, "", "确定", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                        }

                        @Override
                        public void onRightLienster() {
                            EventManager.getInstance().notify(problemDataVo, "update_one_listdata");
                            getActivity().finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void dataRecording(String path, long time) {
        // The recording is appended like any other attachment and the list is rebound.
        LocalMedia localMedia = recordingData(path, time);
        problemDataVo.getDeptAttachmentList().add(localMedia);
        upload.setAdapter(problemDataVo.getDeptAttachmentList(), this);
    }

    @Override
    protected void onChooseSuc(String tag, String res) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.reason_analysis_fragment;
    }
}
