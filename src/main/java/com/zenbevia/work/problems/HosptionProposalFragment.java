/*
 * Screen for entering a written suggestion on a problem record, attaching media to it, and
 * submitting it. The ProblemDataVo read from the "data" argument is the shared state: the add,
 * delete and record callbacks change its infection-department attachment list, and the upload view
 * is re-bound to that list after each change. Video uploads and the submit call run off the main
 * thread. Video uploads and the code-22 video-URL callback report back through handler codes 110,
 * 111 and 119, which onRecieveMessage handles. A record whose superState is above 4 is shown
 * read-only: the submit button is hidden, attachment editing is disabled and the saved suggestion
 * is displayed.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.PlayVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.vo.VideoBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class HosptionProposalFragment extends ProblemBaseFragment implements View.OnClickListener, RecordDialog.VoiceRecordingLenter, ImagWithAddAdapter.AdapterInter, ProblemSeverUtils.RequestInter {
    /**
     * AddImgFiles compares incoming tags with this value and onSelect passes it along, so only
     * selections started from this fragment are appended in the non-video path.
     */
    String FRAG_TAG = "HosptionProposalFragment";

    private Button btn_comit;
    private UploadingAttachmentsView upload;
    ProblemDataVo problemDataVo;
    TheProblemView theproblem_view;

    /**
     * Both objects are stored as Serializable under "data" and "waittingVo", the keys that
     * initView and getWattinVo read back.
     */
    public static HosptionProposalFragment newInstance(ProblemDataVo problemDataVo, ProblemWaittingVo wattingVo) {
        HosptionProposalFragment fragment = new HosptionProposalFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataVo);
        bundle.putSerializable("waittingVo", wattingVo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initView() {
        // A missing "data" argument falls back to an empty ProblemDataVo, so the later calls on
        // problemDataVo have an object to work on.
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
        }

        isMuti = true;

        ScrollView scrollView = findView(R.id.proposal_scroll);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        theproblem_view = findView(R.id.theproblem_view);
        btn_comit = findView(R.id.btn_comit);
        upload = findView(R.id.uploadlog);

        btn_comit.setOnClickListener(this);
        upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);

        // Uses the same threshold as setdata: states 5 and up turn off attachment editing as well
        // as hiding the submit button.
        if (problemDataVo.getSuperState() > 4) {
            upload.setAdapterEnach(false);
        }

        // setdata runs before lazyLoad, so a locked record already shows its suggestion while the
        // video URL request may still be pending.
        setdata();
        lazyLoad();
    }

    private void setdata() {
        if (problemDataVo.getSuperState() > 4) {
            setToolsData();
        }
    }

    private void setToolsData() {
        btn_comit.setVisibility(View.GONE);
        theproblem_view.setText(problemDataVo.getSuggest());
    }

    @Override
    public int getLayoutId() {
        return R.layout.hosption_proposal_fragment;
    }

    @Override
    public void onRequestFail(int code) {
        super.onRequestFail(code);
        // On failure the dialog is closed and the list is re-bound, so the view shows the
        // attachments as they currently stand.
        dismissdialog();
        upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);
    }

    @Override
    public void onRequestErro(String message, int code) {
        super.onRequestErro(message, code);
        dismissdialog();
        upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);
    }

    @Override
    public void onRequestSucesss(int code, JSONObject object) {
        super.onRequestSucesss(code, object);
        // 22 is the request tag that lazyLoad passes to onVideoRequest, so only the video-URL
        // reply is handled here.
        if (code == 22) {
            // Reads the playList array under "data" and uses only the first entry's play URL.
            List<PlayVo> list = GsonUtils.getList(object.optJSONObject("data").optJSONArray("playList").toString(), PlayVo.class);
            if (ListUtils.isEmpty(list)) {
                dismissdialog();
                return;
            }
            final List<LocalMedia> attachmentList = problemDataVo.getInfectionDeptAttachmentList();
            // Uses the same getIndexOf lookup as lazyLoad, so it finds the entry whose request
            // produced this reply.
            int indexOf = getIndexOf(attachmentList, "3");
            mVideoProcessThread.getFileList(new VideoProcessThread.VideoListCallBack() {
                @Override
                public void onComplete(List<LocalMedia> mediaList) {
                    // From the list returned by the callback, only the element at that index
                    // replaces the original; the view is then re-bound by code 119.
                    attachmentList.set(indexOf, mediaList.get(indexOf));
                    myHandler.sendEmptyMessage(119);
                }
            }, attachmentList, list.get(0).getPlayURL());
        }
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        switch (msg.what) {
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;

            case 110:
                // Code 110 re-binds the list immediately but keeps the progress dialog open for
                // another 4000 ms.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dismissdialog();
                    }
                }, 4000);

                upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), HosptionProposalFragment.this);
                break;

            case 119:
                upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), HosptionProposalFragment.this);
                dismissdialog();
                break;
        }

    }

    @Override
    public void AddImgFiles(List<LocalMedia> localMedia, String tag) {

        // Dialog type 1 sends each selected item through the video upload path; every other type
        // appends items locally, without uploading.
        if (takePhotoDialog.getType() == 1) {
            // Posted through the view so that the dialog is shown on the view's thread, ahead of
            // the background upload.
            upload.post(new Runnable() {
                @Override
                public void run() {
                    showprocessdialog();
                }
            });

            ThreadPoolUtil.getInstant().execute(new Runnable() {
                @Override
                public void run() {

                    // Becomes true if at least one item uploads. For example, with three videos
                    // where only one succeeds, code 110 is still sent; 111 is sent only when all
                    // of them fail.
                    boolean needRefrash = false;

                    for (LocalMedia media : localMedia) {

                        // A null bean skips the item. An exception from pushVideoData also skips
                        // it, because addAttachments is never reached.
                        VideoBean bean = pushVideo(media, problemSeverUtils);
                        if (bean != null) {
                            try {
                                pushVideoData(bean, MyAppliaction.getInstance().getVODSVideoUploadClient());
                                addAttachments(media, bean.getVideoId());
                                needRefrash = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (needRefrash) {
                        myHandler.sendEmptyMessage(110);
                    } else {
                        myHandler.sendEmptyMessage(111);
                    }
                }
            });


        } else {
            // A null or empty tag, or one from another fragment, leaves the list unchanged.
            if (AbStrUtil.isEmpty(tag)) return;
            if (tag.equals(FRAG_TAG)) {
                for (LocalMedia media : localMedia) {
                    addAttachments(media, null);
                }

                upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);
            }
        }
    }

    @Override
    public void onSelect(int type) {
        selectType(type, FRAG_TAG, problemDataVo.getInfectionDeptAttachmentList(), this);
    }

    //给List add一个数据
    public void addAttachments(LocalMedia localMedia, String vedioUrl) {
        // The base class builds the stored entry. Uploaded videos pass their video id here, and
        // the local path passes null.
        localMedia = addAttachment(localMedia, vedioUrl);
        problemDataVo.getInfectionDeptAttachmentList().add(localMedia);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comit) {
            toComit();
        }
    }

    public void toComit() {
        // An empty suggestion stops the submit before any state on problemDataVo is changed.
        if (AbStrUtil.isEmpty(theproblem_view.getEdittext())) {
            ToastUtil.showMessage("请填写建议内容！");
            return;
        }

        problemDataVo.setSuggest(theproblem_view.getEdittext());
        // The suggestion, state 4 and improver name are written into the record first, because the
        // whole object is what gets submitted.
        problemDataVo.setSuperState(4);
        problemDataVo.setInfectionImproveUserName("name");
        showprocessdialog();
        // submitDiscoverProblems returns its result on this worker thread. On success, setting
        // activity result 1 and finishing are posted to the UI thread, guarded in case the
        // fragment has already detached.
        new Thread(() -> {
            boolean issuc = ProblemSeverUtils.getInstace().submitDiscoverProblems(problemDataVo, HosptionProposalFragment.this);
            if (issuc) {
                dismissdialog();
                btn_comit.post(() -> {
                    if (getActivity() == null) return;
                    getActivity().setResult(1);
                    getActivity().finish();
                });
            } else {
                dismissdialog();
            }

        }).start();
    }


    @Override
    protected void onChooseSuc(String tag, String object) {

    }

    @Override
    public void onDelet(int position) {
        // Removes by adapter position, so the position must be a valid index in the same list the
        // adapter was given.
        problemDataVo.getInfectionDeptAttachmentList().remove(position);
        upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);
    }

    @Override
    public void onAddPhoto(int type) {
        addPhoto(problemDataVo.getInfectionDeptAttachmentList());
    }

    @Override
    public void onPerView(List<LocalMedia> localMedia, int position) {
        perView(localMedia, position);
    }

    @Override
    public void showTips(String tips, String fileUrl) {

    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        // Falls back to an empty object in the same way initView does for "data".
        ProblemWaittingVo wattingVo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (wattingVo == null)
            wattingVo = new ProblemWaittingVo();
        return wattingVo;
    }


    /**
     * 填充视频地址
     */
    protected void lazyLoad() {
        // A request is made only when the list has an entry matched by "3" whose path is empty.
        // Such an entry's media id is sent with format "mp4" and tag 22, and the reply fills in
        // the path in onRequestSucesss.
        if (problemDataVo == null
                || ListUtils.isEmpty(problemDataVo.getInfectionDeptAttachmentList())) {
            return;
        }
        int indexOf = getIndexOf(problemDataVo.getInfectionDeptAttachmentList(), "3");
        if (indexOf == -1) {
            return;
        }
        LocalMedia localMedia = problemDataVo.getInfectionDeptAttachmentList().get(indexOf);
        if (!AbStrUtil.isEmpty(localMedia.getPath())) {
            return;
        }
        showprocessdialog();

        problemSeverUtils.onVideoRequest(getActivity(), "/vod/getVideoUrl",
                localMedia.getMediaId(), "mp4", this, 22);
    }

    @Override
    public void dataRecording(String path, long length) {
        // A finished recording is appended and shown right away, without any upload step.
        LocalMedia localMedia = recordingData(path, length);
        problemDataVo.getInfectionDeptAttachmentList().add(localMedia);
        upload.setAdapter(problemDataVo.getInfectionDeptAttachmentList(), this);
    }
}
