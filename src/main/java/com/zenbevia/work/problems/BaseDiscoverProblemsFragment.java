/*
 * Abstract first step of the feedback flow. The user picks a unit, writes the existing problem and
 * a suggestion, attaches media, and either submits or saves a draft. Subclasses supply the tools
 * type and the ProblemDataVo being edited; initView fills defaults into that shared object,
 * decides from superState whether the step is editable, and binds the views. Submission runs on a
 * thread-pool worker through ProblemSeverUtils and then finishes the activity or tells
 * ProblemProgressAcivity, through EventManager, to move on. Video uploads and play-URL lookups
 * report back through myHandler messages 110, 111 and 119, which onRecieveMessage handles.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.vo.VideoBean;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 督导（旧版反馈流程）第一步：发现问题。选择单元，填写存在问题、整改建议及附件，
 * 院感人员可选是否交单元分析；提交 eva/feedback/submitFeedback
 */
public abstract class BaseDiscoverProblemsFragment extends ProblemBaseFragment implements View.OnClickListener,
        ImagWithAddAdapter.AdapterInter, RecordDialog.VoiceRecordingLenter, ProblemSeverUtils.RequestInter {

    /**
     * REQUEST_UNIT is the request code matched in onActivityResult for the unit picker; VIDEO_URL
     * is the action id passed to onVideoRequest and checked in onRequestSucesss.
     */
    private static final int REQUEST_UNIT = 272;
    private static final int VIDEO_URL = 22;

    /**
     * FRAG_TAG is passed to selectType and compared in AddImgFiles, so only picks started by this
     * fragment are added to its attachments.
     */
    String FRAG_TAG = "BaseDiscoverProblemsFragment";

    /**
     * Shared by the views, getData, submission and the attachment callbacks, which all read and
     * write this one object.
     */
    public ProblemDataVo problemDataVo;

    TextView unitTv;
    TextView userTv;
    TheProblemView theProblem;
    TheProblemView theSuggest;
    UploadingAttachmentsView upload;
    CheckBox feedDeptCb;
    Button btnComit, btnStaging;

    /**
     * 1 单元自查（兼职人员） 2 院感督查
     */
    public abstract int getToolsType();

    /**
     * Called once in initView, and the result is dereferenced right away, so it must not be null.
     */
    public abstract ProblemDataVo getProblemDataVo();

    @Override
    public int getLayoutId() {
        return R.layout.base_discover_problems_fragment;
    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        return new ProblemWaittingVo();
    }

    @Override
    public void initView() {
        problemDataVo = getProblemDataVo();
        // A tools type of 0 is taken as unset and filled from the subclass. getData overwrites it
        // again before every submit.
        if (problemDataVo.getToolsType() == 0) {
            problemDataVo.setToolsType(getToolsType());
        }
        isMuti = true;
        unitTv = findView(R.id.tv_unit);
        userTv = findView(R.id.tv_sup_user);
        theProblem = findView(R.id.the_problem);
        theSuggest = findView(R.id.the_suggest);
        upload = findView(R.id.uploadlog);
        feedDeptCb = findView(R.id.cb_feed_dept);
        btnComit = findView(R.id.btn_comit);
        btnStaging = findView(R.id.btn_the_staging);
        btnComit.setText("提交");
        btnStaging.setText("暂存");
        btnComit.setOnClickListener(this);
        btnStaging.setOnClickListener(this);

        // Only a new record with no unit chosen yet gets the stored defaults; saved records keep
        // their own unit.
        if (problemDataVo.getId() <= 0 && AbStrUtil.isEmpty(problemDataVo.getDeptName()) && problemDataVo.getToolsType() == 1) {
            // 兼职人员默认自己的单元
            problemDataVo.setDeptId(AbStrUtil.getNotNullInt(tools.getValue("defult_depart_id")));
            problemDataVo.setDeptName(tools.getValue("defultDepartName"));
            problemDataVo.setWardId(tools.getValue_int("wardId"));
            problemDataVo.setWardName(tools.getValue("wardName"));
        }
        // A new record that has not been submitted defaults to being fed back to the unit, so the
        // checkbox starts ticked.
        if (problemDataVo.getId() <= 0 && problemDataVo.getSuperState() == 0) {
            problemDataVo.setIsFeedbackDept(1);
        }
        unitTv.setText(AbStrUtil.strContactStr(problemDataVo.getWardName(), "-", problemDataVo.getDeptName()));
        unitTv.setHint("请选择单元");
        userTv.setText(AbStrUtil.isEmpty(problemDataVo.getUserName()) ? "督导人:" + tools.getValue("name")
                : "督导人:" + problemDataVo.getUserName() + "  " + AbStrUtil.getNotNullStr(problemDataVo.getTaskTime()));
        feedDeptCb.setText("交单元分析整改");
        feedDeptCb.setChecked(problemDataVo.getIsFeedbackDept() == 1);
        // The checkbox is shown only for tools type 2, but getData reads its checked state for
        // every type.
        feedDeptCb.setVisibility(problemDataVo.getToolsType() == 2 ? View.VISIBLE : View.GONE);
        // The listener is registered after setChecked, so the initial state does not fire an
        // IS_FEED_TO_DEPART notice; only later changes do.
        feedDeptCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            problemDataVo.setIsFeedbackDept(isChecked ? 1 : 0);
            EventManager.getInstance().notify("", ProblemProgressAcivity.IS_FEED_TO_DEPART);
        });

        // A superState up to 1 leaves the step editable. Higher values show plain text, lock the
        // checkbox and hide the buttons.
        boolean editable = problemDataVo.getSuperState() <= 1;
        if (editable) {
            theProblem.setEditorText(problemDataVo.getExistAnswer());
            theSuggest.setEditorText(problemDataVo.getSuggest());
            unitTv.setOnClickListener(this);
        } else {
            theProblem.setText(problemDataVo.getExistAnswer());
            theSuggest.setText(problemDataVo.getSuggest());
            feedDeptCb.setEnabled(false);
            hideButtons();
        }
        upload.setAdapter(problemDataVo.getAnswerAttachmentList(), this);
        upload.setAdapterEnach(editable);
        // Runs after the attachment list is bound, so a video lacking a local path can be resolved
        // to a play URL.
        lazyLoad();
    }

    private void hideButtons() {
        findView(R.id.ll_comit).setVisibility(View.GONE);
        btnComit.setVisibility(View.GONE);
        btnStaging.setVisibility(View.GONE);
    }

    /**
     * 附件中的视频取播放地址
     */
    protected void lazyLoad() {
        List<LocalMedia> list = problemDataVo.getAnswerAttachmentList();
        int index = getIndexOf(list, "3");
        // A request is made only when getIndexOf finds a match and that attachment has no path
        // yet.
        if (index != -1 && AbStrUtil.isEmpty(list.get(index).getPath())) {
            showprocessdialog();
            // The reply comes back through onRequestSucesss under VIDEO_URL. The progress dialog
            // is closed there, or in onRequestErro or onRequestFail.
            problemSeverUtils.onVideoRequest(getActivity(), "/vod/getVideoUrl", list.get(index).getMediaId(), "mp4", this, VIDEO_URL);
        }
    }

    /**
     * 当前填写的内容（退出时存草稿）
     */
    public ProblemDataVo getData() {
        // Before initView has run, theProblem is null and the editors are skipped. Read-only
        // records keep their stored text. The tools type is reset in every case.
        if (theProblem != null && problemDataVo.getSuperState() <= 1) {
            problemDataVo.setExistAnswer(theProblem.getEdittext());
            problemDataVo.setSuggest(theSuggest.getEdittext());
            problemDataVo.setIsFeedbackDept(feedDeptCb.isChecked() ? 1 : 0);
        }
        problemDataVo.setToolsType(getToolsType());
        return problemDataVo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unit:
                Intent intent = new Intent(getActivity(), SelectedCellActivity.class);
                intent.putExtra("is_radio", true);
                startActivityForResult(intent, REQUEST_UNIT);
                break;
            case R.id.btn_comit:
                // A final submit is neither shared nor temporary, so toSubmit enforces the
                // problem-text check.
                problemDataVo.setShare(false);
                problemDataVo.setIsTemporarySave(0);
                toSubmit();
                break;
            case R.id.btn_the_staging:
                // Both draft choices set the temporary flag to 1, which lifts the problem-text
                // check; they differ only in the share flag, which decides whether the detail page
                // opens after saving.
                mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                        .setTitle("确认暂存？")
                        .addMenu("暂存，并分享给同事确认", menuView -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setShare(true);
                            problemDataVo.setIsTemporarySave(1);
                            toSubmit();
                        }).addMenu("仅暂存", menuView -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setShare(false);
                            problemDataVo.setIsTemporarySave(1);
                            toSubmit();
                        }).create();
                mBottomMenuDialog.show();
                break;
        }
    }

    private void toSubmit() {
        getData();
        // A unit is required: either deptId is above 0 or wardId is set. For example, deptId 0
        // with a null wardId shows the toast and stops.
        if (problemDataVo.getDeptId() <= 0 && problemDataVo.getWardId() == null) {
            ToastUtils.showToast(getActivity(), "请选择单元！");
            return;
        }
        if (AbStrUtil.isEmpty(problemDataVo.getExistAnswer()) && problemDataVo.getIsTemporarySave() != 1) {
            ToastUtils.showToast(getActivity(), "请填写存在问题！");
            return;
        }
        // The step is marked as submitted and stamped with the current user. The task time is set
        // only when empty, so a re-submit keeps the first time.
        problemDataVo.setSuperState(1);
        problemDataVo.setUserName(tools.getValue("name"));
        problemDataVo.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
        if (AbStrUtil.isEmpty(problemDataVo.getTaskTime())) {
            problemDataVo.setTaskTime(TaskUtils.getLoaclTime());
        }
        showprocessdialog();
        doSubmits();
    }

    void doSubmits() {
        // The request runs on a worker thread. A null result, or a fragment no longer attached to
        // an activity, ends the task without touching any views.
        ThreadPoolUtil.getInstant().execute(() -> {
            ProblemDataVo vo = ProblemSeverUtils.getInstace().submitDiscoverProblems2(problemDataVo, this);
            dismissdialog();
            if (vo == null || getActivity() == null) {
                return;
            }
            problemDataVo.setId(vo.getId());
            // The server's superState is adopted only when it is positive; otherwise the local
            // value of 1 stays.
            if (vo.getSuperState() > 0) problemDataVo.setSuperState(vo.getSuperState());
            // A draft ends the activity after saving. When it is shared, the detail page opens
            // first with the id the server returned.
            if (problemDataVo.getIsTemporarySave() == 1) {
                if (problemDataVo.isShare()) {
                    Intent intent = new Intent(getActivity(), ReportWebViewDemo.class);
                    intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
                    intent.putExtra("id", vo.getId() + "");
                    startActivity(intent);
                }
                getActivity().finish();
                return;
            }
            // 自查或院感人员不交单元时，由本人继续分析原因
            if (problemDataVo.getToolsType() == 1 || problemDataVo.getIsFeedbackDept() == 0) {
                EventManager.getInstance().notify("", ProblemProgressAcivity.TO_NEXT);
                // The buttons are hidden through upload.post because this code runs on the worker
                // thread. When tools type is 2 and the unit is to analyse the problem, the
                // activity simply finishes instead.
                upload.post(this::hideButtons);
            } else {
                getActivity().finish();
            }
        });
    }

    @Override
    public void showTips(final String code, final String tips) {
        // Posted to the UI thread because the callback may arrive from the submit worker. code
        // must be non-null; one fixed code opens a confirm dialog offering to continue, and any
        // other code shows a cannot-operate dialog.
        upload.post(() -> {
            if (code.equals("101401")) {
                showFirstDialog(tips, "否", "继续提交", new BaseDiscoverProblemsConfirmSubmit(this));
            } else {
                showFirstDialog("无法操作", tips, "", "确定", new BaseDiscoverProblemsCannotOperate(this));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is opened in radio mode, so only the first returned unit is used, and an
        // empty or missing list changes nothing. The label is rebuilt as ward name, a dash, then
        // department name.
        if (requestCode == REQUEST_UNIT && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<NewDepartVos.DataBean.ChildrenBean> units = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (ListUtils.isEmpty(units)) return;
            NewDepartVos.DataBean.ChildrenBean unit = units.get(0);
            problemDataVo.setDeptId(unit.getId());
            problemDataVo.setDeptName(unit.getName());
            problemDataVo.setWardId(unit.getWordDepartId());
            problemDataVo.setWardName(unit.getWordName());
            unitTv.setText(AbStrUtil.strContactStr(unit.getWordName(), "-", unit.getName()));
        }
    }

    @Override
    public void onRequestSucesss(int action, org.json.JSONObject jo) {
        super.onRequestSucesss(action, jo);
        if (action == VIDEO_URL) {
            dismissdialog();
            org.json.JSONObject data = jo.optJSONObject("data");
            // The response must hold data.playList with at least one entry; otherwise the method
            // returns, with the progress dialog already closed.
            if (data == null || data.optJSONArray("playList") == null || data.optJSONArray("playList").length() == 0) return;
            String url = data.optJSONArray("playList").optJSONObject(0).optString("playURL");
            // The first entry's playURL is handed to the video process thread, whose callback
            // sends message 119 to rebind the attachments.
            mVideoProcessThread.getFileList(list -> myHandler.sendEmptyMessage(119), problemDataVo.getAnswerAttachmentList(), url);
        }
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        super.onRequestErro(erroStr, action);
        // Closing the dialog here and in onRequestFail means a failed video lookup does not leave
        // the progress dialog open.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int action) {
        super.onRequestFail(action);
        dismissdialog();
    }

    @Override
    public void onRecieveMessage(android.os.Message msg) {
        super.onRecieveMessage(msg);
        switch (msg.what) {
            case 119:
            // 119 follows the play-URL lookup and 110 follows a successful upload; both rebind the
            // attachment list so the new media shows.
            case 110:
                dismissdialog();
                upload.setAdapter(problemDataVo.getAnswerAttachmentList(), this);
                break;
            // 111 is sent only when no picked video uploaded successfully.
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> images, String tag) {
        // When the photo dialog's type is 1, the picks are uploaded as videos on a worker thread.
        // An item whose pushVideo result is null is skipped, and an exception is printed before
        // the loop moves on. One success is enough to send 110.
        if (takePhotoDialog.getType() == 1) {
            showprocessdialog();
            ThreadPoolUtil.getInstant().execute(() -> {
                boolean suc = false;
                for (LocalMedia media : images) {
                    VideoBean bean = pushVideo(media, problemSeverUtils);
                    if (bean == null) continue;
                    try {
                        pushVideoData(bean, MyAppliaction.getVODSVideoUploadClient());
                        problemDataVo.getAnswerAttachmentList().add(addAttachment(media, bean.getVideoId()));
                        suc = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                myHandler.sendEmptyMessage(suc ? 110 : 111);
            });
        } else if (FRAG_TAG.equals(tag)) {
            for (LocalMedia media : images) {
                problemDataVo.getAnswerAttachmentList().add(addAttachment(media, null));
            }
            upload.setAdapter(problemDataVo.getAnswerAttachmentList(), this);
        }
    }

    @Override
    public void onSelect(int type) {
        // FRAG_TAG is passed along so that the later AddImgFiles callback recognises picks started
        // from this fragment.
        selectType(type, FRAG_TAG, problemDataVo.getAnswerAttachmentList(), this);
    }

    @Override
    public void dataRecording(String voicePath, long time) {
        problemDataVo.getAnswerAttachmentList().add(recordingData(voicePath, time));
        upload.setAdapter(problemDataVo.getAnswerAttachmentList(), this);
    }

    @Override
    public void onAddPhoto(int uid) {
        addPhoto(problemDataVo.getAnswerAttachmentList());
    }

    @Override
    public void onDelet(int uid) {
        // uid is passed to List.remove(int), so it is treated as the attachment's position in the
        // list.
        problemDataVo.getAnswerAttachmentList().remove(uid);
        upload.setAdapter(problemDataVo.getAnswerAttachmentList(), this);
    }

    @Override
    public void onPerView(List<LocalMedia> photos, int uid) {
        perView(photos, uid);
    }

    @Override
    protected void onChooseSuc(String name, String id) {
    }
}
