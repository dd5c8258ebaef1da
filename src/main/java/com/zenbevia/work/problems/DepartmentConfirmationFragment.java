/*
 * Shows an infection-department suggestion and its attachments read-only and lets the user send
 * the department's confirmation. initView fills the view from the ProblemDataVo argument, hides
 * the submit button for later states and runs lazyLoad. A matched attachment without a local path
 * triggers a flag 22 video request; the reply goes through mVideoProcessThread and message 119 and
 * rebinds the attachment view. doSubmit calls the server on a pool thread and returns to the UI
 * thread to finish the activity.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.PlayVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.json.JSONObject;

public class DepartmentConfirmationFragment extends ProblemBaseFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, RecordDialog.VoiceRecordingLenter, ProblemSeverUtils.RequestInter {
    private Button btn_comit;
    TheProblemView theproblem_view;
    ProblemDataVo problemDataVo;
    String FRAG_TAG = DepartmentConfirmationFragment.class.getSimpleName();
    private UploadingAttachmentsView uploadlog;


    /**
     * Uses the same argument keys as the sibling fragments: "data" for the record and "waittingVo"
     * for the waiting record.
     */
    public static DepartmentConfirmationFragment newInstance(ProblemDataVo problemDataVo, ProblemWaittingVo waittingVo) {
        DepartmentConfirmationFragment newInstance = new DepartmentConfirmationFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", problemDataVo);
        args.putSerializable("waittingVo", waittingVo);
        newInstance.setArguments(args);
        return newInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hosption_proposal_fragment;
    }

    @Override
    public void initView() {

        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
        }
        isMuti = true;
        theproblem_view = findView(R.id.theproblem_view);
        btn_comit = findView(R.id.btn_comit);
        btn_comit.setOnClickListener(this);
        uploadlog = findView(R.id.uploadlog);

        // The suggestion text is shown but disabled on the next line, so it can't be edited here.
        theproblem_view.setText(problemDataVo.getSuggest());
        theproblem_view.setEnabled(false);

        // Attachments come from the infection department list rather than the department list, and
        // the view is switched to read-only.
        uploadlog.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);
        uploadlog.setAdapterEnach(false);
        setToolsData();
        lazyLoad();

    }

    /**
     * Hides submit once superState passes 5: a state of 6 hides it, while 5 keeps it.
     */
    private void setToolsData() {

        int superState = problemDataVo.getSuperState();
        if (superState > 5) {

            btn_comit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit:
                doSubmit();
                break;
        }
    }


    /**
     * Runs deptConfirmDepartEnsure off the UI thread. On success, finishing is posted through
     * btn_comit so it happens on the UI thread, and it is skipped if the fragment is already
     * detached; on failure a toast is shown.
     */
    private void doSubmit() {
        ThreadPoolUtil.getInstant().execute(() -> {


                    if (ProblemSeverUtils.getInstace().deptConfirmDepartEnsure(problemDataVo, DepartmentConfirmationFragment.this)) {
                        btn_comit.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                    } else {
                        ToastUtils.showToast(getActivity(), "提交失败");
                    }

                }
        );
    }

    @Override
    public void AddImgFiles(List<LocalMedia> photo_list, String s) {

    }

    @Override
    public void onAddPhoto(int i) {

    }

    @Override
    public void onDelet(int i) {

    }

    @Override
    public void onSelect(int i) {

    }

    @Override
    public void dataRecording(String path, long time) {

    }

    @Override
    protected void onChooseSuc(String img_date, String announceType) {

    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        // Falls back to an empty waiting record so callers never get null.
        ProblemWaittingVo model = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (model == null) {
            model = new ProblemWaittingVo();
        }

        return model;
    }

    /**
     * Returns early when there are no attachments and, unlike the hospital feedback screen, leaves
     * the attachment view visible. A matched entry with an empty path starts the flag 22 play URL
     * request.
     */
    protected void lazyLoad() {
        if (problemDataVo == null || ListUtils.isEmpty(problemDataVo.getInfectionDeptAttachmentList())) {
            return;
        }
        List<LocalMedia> list = problemDataVo.getInfectionDeptAttachmentList();
        int index = getIndexOf(list, "3");
        if (index != -1) {
            LocalMedia media = list.get(index);
            if (AbStrUtil.isEmpty(media.getPath())) {
                showprocessdialog();
                problemSeverUtils.onVideoRequest(getActivity(), "/vod/getVideoUrl", media.getMediaId(), "mp4", DepartmentConfirmationFragment.this, 22);
            }
        }
    }

    @Override
    public void onPerView(List<LocalMedia> imgList, int position) {
        perView(imgList, position);
    }

    @Override
    public void showTips(final String errorCode, String errorCodeMeg) {
        // Posts onto the UI thread through theproblem_view; confirming broadcasts
        // update_one_listdata and closes the activity.
        theproblem_view.post(new Runnable() {
            @Override
            public void run() {
                showFirstDialog("该问题内容有更新", errorCodeMeg, "", "确定", new FristDialog.ButtomClick() {
                    @Override
                    public void onRightLienster() {
                        EventManager.getInstance().notify(problemDataVo, "update_one_listdata");
                        getActivity().finish();
                    }

                    @Override
                    public void onLeftLienster() {
                    }
                });
            }
        });
    }

    @Override
    public void onRecieveMessage(Message message) {
        super.onRecieveMessage(message);
        // Message 119 comes from the video callback; the updated list is rebound on the attachment
        // view rather than refreshed in place.
        if (message.what == 119) {
            uploadlog.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);
            dismissdialog();

        }
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject object) {
        super.onRequestSucesss(flag, object);
        if (flag == 22) {//视频转换
            Log.i("xz", object.toString());
            // Only the first play URL is passed on; an empty list just dismisses the progress
            // dialog.
            List<PlayVo> playList = GsonUtils.getList(object.optJSONObject("data").optJSONArray("playList").toString(), PlayVo.class);
            if (!ListUtils.isEmpty(playList)) {
                List<LocalMedia> localMedias = problemDataVo.getInfectionDeptAttachmentList();
                int index = getIndexOf(localMedias, "3");
                mVideoProcessThread.getFileList(new VideoProcessThread.VideoListCallBack() {
                    @Override
                    public void onComplete(List<LocalMedia> result) {
                        // Replaces only the matched entry, then posts 119 to get back to the
                        // handler's thread.
                        localMedias.set(index, result.get(index));
                        myHandler.sendEmptyMessage(119);
                    }
                }, localMedias, playList.get(0).getPlayURL());

            } else {
                dismissdialog();
            }
        }
    }

    @Override
    public void onRequestErro(String erro, int flag) {
        super.onRequestErro(erro, flag);
        // Any error or failure only closes the progress dialog and leaves the attachments as they
        // were.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int flag) {
        super.onRequestFail(flag);
        dismissdialog();
    }
}
