/*
 * Shows one evaluation item in two parts: a read-only unit evaluation (rating grid, remark,
 * attachments) and an infection evaluation, which can still be rated, noted and given attachments
 * while its state is 0. newInstance stores the arguments. initView fills the grids, calls
 * setViewData to lock or open the second part, then calls lazyLoad to bind the attachment lists
 * and request play URLs for stored videos. Server replies come to onRequestSucesss, which resolves
 * the video file and posts to myHandler so that onRecieveMessage rebinds the list. The close and
 * commit buttons set the super state and call doCommit, which submits the bean on a pool thread.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.AssessmentGridAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.SimpleSwitchButton;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.PlayVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.vo.VideoBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProblemEvaluatByYg extends ProblemBaseFragment implements View.OnClickListener,
        RecordDialog.VoiceRecordingLenter, ImagWithAddAdapter.AdapterInter {
    /**
     * Puts the bean under "data" and the waiting record under "waittingVo". initView reads "data"
     * and getWattinVo reads "waittingVo", so these keys must stay in step.
     */
    public static ProblemEvaluatByYg newInstance(ProblemDataVo.EvaluateListBean evaluateListBean, ProblemWaittingVo
            vo) {
        ProblemEvaluatByYg evaluteFragment = new ProblemEvaluatByYg();
        Bundle arg = new Bundle();
        arg.putSerializable("data", evaluateListBean);
        arg.putSerializable("waittingVo", vo);
        evaluteFragment.setArguments(arg);
        return evaluteFragment;
    }

    private GridView mRecyclerView;
    private GridView mRecyclerViewYg;
    private Button btn_close, btn_comit;
    ProblemDataVo.EvaluateListBean evaluateListBean;

    private AssessmentGridAdapter mEvalueAdapter;
    private AssessmentGridAdapter mEvalueAdapterYg;
    /**
     * Each list holds four rating labels. Grid position p stands for evaluate state p + 1, so the
     * label order must match the stored state numbers.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mList2 = new ArrayList<>();
    SimpleSwitchButton switchButton;
    ProblemEditorView problemEditorView, problemEditorViewYg;

    /**
     * Passed to selectType as the tag. AddImgFiles compares against it to send non-video picks to
     * the infection attachment list.
     */
    String FRAG_TAG = "ProblemEvaluatByYg";

    /**
     * Writes the improve answer into the read-only remark each time the fragment resumes, not only
     * in setViewData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (problemEditorView != null)
            problemEditorView.setEditText(evaluateListBean.getImproveAnswer());
    }


    @Override
    public void onRequestErro(String stamp, int eventcode) {
        super.onRequestErro(stamp, eventcode);
    }

    @Override
    public void onRequestFail(int eventCode) {
        super.onRequestFail(eventCode);
    }

    /**
     * Event code for the infection attachment list; 22 is used for the unit list. Each code is
     * both the request code and the handler message, so a reply rebinds the list it came from.
     */
    public static final int VIDEO_SUCCES_TWO = 23;

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        // Codes 22 and 23 come after a play URL has been merged into a list. 110 is sent when at
        // least one picked video was uploaded, and 111 when none were.
        switch (msg.what) {
            case 22:
                unit_upload.setAdapter(evaluateListBean.getAttachmentList(), this);
                dismissdialog();
                break;
            case VIDEO_SUCCES_TWO:
                uploadlog.setAdapter(evaluateListBean.getInfectionAttachmentList(), this);
                dismissdialog();
                break;
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
            case 110:
                // Rebinds at once but keeps the progress dialog open for another 4000 ms before
                // closing it.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                }, 4000);
                uploadlog.setAdapter(evaluateListBean.getInfectionAttachmentList(), this);
                break;
        }
    }

    @Override
    public void onRequestSucesss(int eventcode, JSONObject result) {
        super.onRequestSucesss(eventcode, result);
        // Both event codes share this parsing. Only the first entry of playList is used, and an
        // empty list just closes the dialog without touching the attachments.
        if (eventcode == 22 || eventcode == VIDEO_SUCCES_TWO) {
            List<PlayVo> palPlayVos = GsonUtils.getList(result.optJSONObject("data").optJSONArray("playList").toString(), PlayVo.class);
            if (ListUtils.isEmpty(palPlayVos)) {
                dismissdialog();
                return;
            }
            // VIDEO_SUCCES_TWO selects the infection list and any other code selects the unit
            // list, so the URL lands in the list that made the request.
            showAdapter(eventcode == VIDEO_SUCCES_TWO ? evaluateListBean.getInfectionAttachmentList() : evaluateListBean.getAttachmentList(), palPlayVos.get(0).getPlayURL(), eventcode);
        }
    }

    /**
     * Finds the entry that getIndexOf matches with "3" and asks mVideoProcessThread to build files
     * from the list and URL. The callback replaces only that index, then sends the event code so
     * myHandler rebinds the view.
     */
    private void showAdapter(List<LocalMedia> list, String url, int eventcode) {
        int indexof = getIndexOf(list, "3");
        mVideoProcessThread.getFileList(new VideoProcessThread.VideoListCallBack() {
            @Override
            public void onComplete(List<LocalMedia> files) {
                list.set(indexof, files.get(indexof));
                myHandler.sendEmptyMessage(eventcode);
            }
        }, list, url);
    }

    @Override
    public void AddImgFiles(List<LocalMedia> localMedia, String tag) {
        // When takePhotoDialog reports type 1, each picked item is uploaded on a pool thread.
        // pushVideo returns null when it cannot produce a VideoBean. Otherwise pushVideoData
        // uploads it and the item is stored with its video id. Each item's exception is caught, so
        // one failure does not stop the rest.
        if (takePhotoDialog.getType() == 1) {//视频
            showprocessdialog();
            ThreadPoolUtil.getInstant().execute(new Runnable() {
                @Override
                public void run() {
                    boolean isVideo = false;
                    for (LocalMedia localMedia1 : localMedia) {
                        VideoBean videoBean = pushVideo(localMedia1, problemSeverUtils);
                        if (videoBean != null) {
                            try {
                                pushVideoData(videoBean, MyAppliaction.getInstance().getVODSVideoUploadClient());
                                addAttachments(localMedia1,videoBean.getVideoId());
                                isVideo = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // One success is enough for 110. For example, if two of three uploads fail,
                    // the list is still rebound and no failure toast is shown.
                    if (isVideo)
                        myHandler.sendEmptyMessage(110);
                    else
                        myHandler.sendEmptyMessage(111);
                }
            });
        } else if (!AbStrUtil.isEmpty(tag) && tag.equals(FRAG_TAG)) {
            // Other picks are added only when they come back with this fragment's tag. They carry
            // no video id and are rebound right away on the calling thread.
            for (LocalMedia localMedia1 : localMedia) {
                addAttachments(localMedia1,null);
            }
            uploadlog.setAdapter(evaluateListBean.getInfectionAttachmentList(), this);
        }
    }

    /**
     * Every selection made here is filed under FRAG_TAG against the infection list, so its result
     * comes back through AddImgFiles.
     */
    @Override
    public void onSelect(int position) {
        selectType(position, FRAG_TAG, evaluateListBean.getInfectionAttachmentList(), this);
    }

    /**
     * Builds the entry through addAttachment and appends it to the infection list. vid is null for
     * anything that was not uploaded as a video.
     */
    public void addAttachments(LocalMedia localMedia,String vid) {
       LocalMedia mediasrc = addAttachment(localMedia,vid);
        evaluateListBean.getInfectionAttachmentList().add(mediasrc);
    }


    UploadingAttachmentsView uploadlog;
    UploadingAttachmentsView unit_upload;
    LinearLayout bottomLay;

    @Override
    public void initView() {
        // The views must be found before setViewData and lazyLoad run, because both use them
        // directly.
        isMuti = true;
        evaluateListBean = (ProblemDataVo.EvaluateListBean) getArguments().get("data");
        mRecyclerView = findView(R.id.evalue_depart);
        uploadlog = findView(R.id.uploadlog);
        unit_upload = findView(R.id.unit_upload);

        mRecyclerViewYg = findView(R.id.evalue_depart_yg);

        problemEditorView = findView(R.id.improve_lay);
        problemEditorViewYg = findView(R.id.improve_lay_yg);
        bottomLay = findView(R.id.bottm_view);

        problemEditorView.setText1("备注");
        problemEditorViewYg.setText1("备注");
        switchButton = findView(R.id.switchView);

        btn_close = findView(R.id.btn_close);
        btn_comit = findView(R.id.btn_comit);

        // The label lists are fields, so the emptiness checks stop a second initView on the same
        // instance from doubling the grid items.
        if (ListUtils.isEmpty(mList)) {
            mList.add("完全达标");
            mList.add("部分达标");
            mList.add("完全不达标");
            mList.add("未整改");
        }

        if (ListUtils.isEmpty(mList2)) {
            mList2.add("完全达标");
            mList2.add("部分达标");
            mList2.add("完全不达标");
            mList2.add("未整改");
        }

        mEvalueAdapter = new AssessmentGridAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mEvalueAdapter);

        mEvalueAdapterYg = new AssessmentGridAdapter(getActivity(), mList2);
        mRecyclerViewYg.setAdapter(mEvalueAdapterYg);

        // Stored states 1 to 4 map to positions 0 to 3. For example, state 2 checks "部分达标". A
        // state of 0 passes -1.
        mEvalueAdapter.setCheckPos(evaluateListBean.getEvaluateState() - 1);
        mEvalueAdapterYg.setCheckPos(evaluateListBean.getInfectionEvaluateState() - 1);

        // Tapping a rating hides the tip, shows the bottom bar and stores position + 1 as the
        // infection state. With department evaluation shown, position 0 gives a single "结束"
        // button, and positions 1 to 3 give "强制结束" plus the commit button.
        mRecyclerViewYg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                findView(R.id.tip_view).setVisibility(View.GONE);
                bottomLay.setVisibility(View.VISIBLE);
                mEvalueAdapterYg.setCheckPos(position);
                if (evaluateListBean.isShowDepartEva()) {
                    switch (position) {
                        case 0:
                            bottomLay.setVisibility(View.VISIBLE);
                            btn_close.setText("结束");
                            btn_comit.setVisibility(View.GONE);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            btn_close.setText("强制结束");
                            btn_comit.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    btn_close.setText("结束");
                }
                evaluateListBean.setInfectionEvaluateState((position + 1));
            }
        });
        // Without department evaluation, commit stays hidden, so close is the only way to submit.
        if (!evaluateListBean.isShowDepartEva()) {
            btn_comit.setVisibility(View.GONE);
        }
        btn_comit.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        if (!evaluateListBean.isShowDepartEva()) findById(R.id.depart_eva_lay).setVisibility(View.GONE);
        user_name_txt = findView(R.id.user_name_txt);
        sup_time_txt = findView(R.id.sup_time_txt);

        user_name_txt2 = findView(R.id.user_name_txt2);
        sup_time_txt2 = findView(R.id.sup_time_txt2);
        sup_person_lay = findView(R.id.sup_person_lay);
        sup_person_lay2 = findView(R.id.sup_person_lay2);

        // setViewData may remove the grid listener set above, so it has to run after it. lazyLoad
        // then needs the upload views found earlier.
        setViewData();
        lazyLoad();
    }

    private void setViewData() {
        // The unit remark is always read-only. Each evaluator row is hidden when its name is
        // empty; otherwise it shows that name and time.
        problemEditorView.setEnable(false);
        problemEditorView.setEditText(evaluateListBean.getImproveAnswer());

        if (AbStrUtil.isEmpty(evaluateListBean.getUserName())) sup_person_lay2.setVisibility(View.GONE);
        else {
            user_name_txt2.setText("单元评价人:" + evaluateListBean.getUserName());
            sup_time_txt2.setText("时间:" + evaluateListBean.getEvaluateTime());
        }
        if (AbStrUtil.isEmpty(evaluateListBean.getInfectionDeptFeedbackUserName()))
            sup_person_lay.setVisibility(View.GONE);
        else {
            user_name_txt.setText("院感确认人:" + evaluateListBean.getInfectionDeptFeedbackUserName());
            sup_time_txt.setText("时间:" + evaluateListBean.getInfectionDeptFeedbackTime());
        }

        // A state above 0 means the infection evaluation is already recorded. Its remark, grid,
        // switch and bottom bar are then locked or hidden. Otherwise the tip shows and the bottom
        // bar waits for a tap on a rating.
        if (evaluateListBean.getInfectionEvaluateState() > 0) {
            problemEditorViewYg.setEnable(false);
            problemEditorViewYg.setEditText(evaluateListBean.getInfectionImproveAnswer());
            mRecyclerViewYg.setOnItemClickListener(null);
            switchButton.setVisibility(View.GONE);
            findView(R.id.tip_view).setVisibility(View.GONE);
            bottomLay.setVisibility(View.GONE);
        } else {
            findView(R.id.tip_view).setVisibility(View.VISIBLE);
            bottomLay.setVisibility(View.GONE);
        }
    }

    LinearLayout sup_person_lay, sup_person_lay2;//上级
    TextView user_name_txt, sup_time_txt;
    TextView user_name_txt2, sup_time_txt2;

    @Override
    public void onClick(View view) {
        // Close sends super state 0 only when the rating is state 1, otherwise 1. For example,
        // tapping position 2 (state 3) and then close sends 1. Commit always sends 0.
        switch (view.getId()) {
            case R.id.btn_close:
                if (evaluateListBean.getInfectionEvaluateState() == 1) {
                    evaluateListBean.setSuperState(0);
                    doCommit();
                } else {
                    //强制结束
                    evaluateListBean.setSuperState(1);
                    doCommit();
                }
                break;
            case R.id.btn_comit:
                evaluateListBean.setSuperState(0);
                doCommit();
                break;
        }
    }

    void doCommit() {
        // The remark is read on the UI thread before the blocking submit runs on the pool. On
        // success, a positive parentId opens ProblemProgressAcivity for the parent, and a
        // ProblemProgressAcivity host gets result 1 and finishes. Failure only closes the dialog.
        evaluateListBean.setInfectionImproveAnswer(problemEditorViewYg.getEditText());
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                boolean issede = ProblemSeverUtils.getInstace().submitFeedbackEvaluateByYg(evaluateListBean);
                if (issede) {
                    Activity activity = getActivity();
                    if (evaluateListBean.getParentId() > 0 && activity != null) {
                        Intent intent = new Intent(activity, ProblemProgressAcivity.class);
                        ProblemDataVo problemDataVo = new ProblemDataVo();
                        problemDataVo.setId(evaluateListBean.getParentId());
                        intent.putExtra("data", problemDataVo);
                        activity.startActivity(intent);
                    }
                    dismissdialog();
                    if (getActivity() instanceof ProblemProgressAcivity) {
                        getActivity().setResult(1);
                        getActivity().finish();
                    }
                } else {
                    dismissdialog();
                }
            }
        });
    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        // Returns an empty ProblemWaittingVo when the argument is absent, so callers never receive
        // null.
        ProblemWaittingVo problemWaittingVo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (problemWaittingVo == null)
            return new ProblemWaittingVo();
        else
            return problemWaittingVo;
    }

    @Override
    protected void onChooseSuc(String str, String fragTag) {

    }

    /**
     * Returns early until initView has read the bean. The unit list is never editable, and the
     * infection list is editable only while its state is 0.
     */
    protected void lazyLoad() {
        if (evaluateListBean == null) return;
        unit_upload.setAdapter(evaluateListBean.getAttachmentList(), this);
        unit_upload.setAdapterEnach(false);

        uploadlog.setAdapter(evaluateListBean.getInfectionAttachmentList(), this);
        uploadlog.setAdapterEnach(evaluateListBean.getInfectionEvaluateState() == 0 ? true : false);
        if (!ListUtils.isEmpty(evaluateListBean.getAttachmentList()))
            postVideoUrl(evaluateListBean.getAttachmentList(), 22);

        if (!ListUtils.isEmpty(evaluateListBean.getInfectionAttachmentList()))
            postVideoUrl(evaluateListBean.getInfectionAttachmentList(), VIDEO_SUCCES_TWO);

    }

    public void postVideoUrl(List<LocalMedia> list, int evencode) {
        // Requests a URL only when getIndexOf finds an entry and that entry has no local path yet.
        // It sends the media id and "mp4", and the reply comes back in onRequestSucesss under the
        // same code.
        int position = getIndexOf(list, "3");
        if (position != -1 && AbStrUtil.isEmpty(list.get(position).getPath())) {
            showprocessdialog();
            problemSeverUtils.onVideoRequest(getActivity(), "/vod/getVideoUrl", list.get(position).getMediaId(), "mp4", this, evencode);
        }
    }

    @Override

    public void dataRecording(String path, long size) {
        // Appends the entry that recordingData builds from the recorded file's path and size, with
        // no video id, and rebinds.
        LocalMedia localMedia = recordingData(path, size);//本地不需要videoid
        evaluateListBean.getInfectionAttachmentList().add(localMedia);
        uploadlog.setAdapter(evaluateListBean.getInfectionAttachmentList(), this);
    }

    @Override
    public void onDelet(int p) {
        // Removes by adapter position, so p must index the infection list that uploadlog was last
        // bound to.
        evaluateListBean.getInfectionAttachmentList().remove(p);
        uploadlog.setAdapter(evaluateListBean.getInfectionAttachmentList(), this);
    }

    @Override
    public void onAddPhoto(int p) {
        // Added photos always go into the infection list; the unit list is never changed here.
        addPhoto(evaluateListBean.getInfectionAttachmentList());
    }

    @Override
    public void onPerView(List<LocalMedia> resulTs, int position) {
        perView(resulTs, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.muti_evakuation_layout;
    }
}
