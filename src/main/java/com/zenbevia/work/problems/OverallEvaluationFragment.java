/*
 * Lets a user rate how well a unit's rectification worked by picking one of four results in a
 * grid, adding a remark and attachments, then submitting. initView reads the evaluation bean from
 * the arguments. If the bean already has a state above 0 it is shown read-only; otherwise it is
 * editable. lazyLoad then requests a play URL when the video attachment has no local path.
 * Attachments live in the bean's own list, which the picker, recorder and delete callbacks edit
 * before rebinding the upload view. onClick sends the evaluation on a pool thread and, on success,
 * opens the progress screen for the problem and closes this one.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.adapter.AssessmentGridAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.vo.VideoBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 改进评价（单元评价整改效果）：完全达标/部分达标/完全不达标/未整改，备注及附件，
 * 提交 eva/feedback/addFeedbackEvaluate（evaluateType 1）
 */
public class OverallEvaluationFragment extends ProblemBaseFragment implements View.OnClickListener,
        ImagWithAddAdapter.AdapterInter, RecordDialog.VoiceRecordingLenter {

    /**
     * Request code for the play-URL lookup; onRequestSucesss matches on it.
     */
    private static final int VIDEO_URL = 22;

    /**
     * Tag passed to selectType so that AddImgFiles can tell which picks were made from this page.
     */
    String FRAG_TAG = "OverallEvaluationFragment";

    ProblemDataVo.EvaluateListBean evaluateListBean;
    GridView evalueGrid;
    AssessmentGridAdapter evalueAdapter;
    ProblemEditorView improveView;
    UploadingAttachmentsView upload;
    Button btnComit;
    /**
     * Labels of the four results. Grid position p maps to evaluate state p + 1, so the first entry
     * is state 1.
     */
    List<String> mList = new ArrayList<>();

    /**
     * Packs the bean and the waiting-bar data as serializable arguments; initView and getWattinVo
     * read them back under the same keys.
     */
    public static OverallEvaluationFragment newInstance(ProblemDataVo.EvaluateListBean bean, ProblemWaittingVo vo) {
        OverallEvaluationFragment fragment = new OverallEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", bean);
        args.putSerializable("waittingVo", vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        // Falls back to an empty object, so the base onCreateView always gets a non-null value
        // here.
        ProblemWaittingVo vo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        return vo == null ? new ProblemWaittingVo() : vo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.overall_evaluation_fragment;
    }

    @Override
    public void initView() {
        isMuti = true;
        evaluateListBean = (ProblemDataVo.EvaluateListBean) getArguments().getSerializable("data");
        // A missing bean is replaced by an empty one, so the later getters are not called on null.
        if (evaluateListBean == null) evaluateListBean = new ProblemDataVo.EvaluateListBean();
        evalueGrid = findView(R.id.evalue_depart);
        improveView = findView(R.id.improve_lay);
        upload = findView(R.id.uploadlog);
        btnComit = findView(R.id.btn_comit);
        TextView userTv = findView(R.id.user_name_txt);
        TextView timeTv = findView(R.id.sup_time_txt);

        mList.add("完全达标");
        mList.add("部分达标");
        mList.add("完全不达标");
        mList.add("未整改");
        evalueAdapter = new AssessmentGridAdapter(getActivity(), mList);
        evalueGrid.setAdapter(evalueAdapter);
        // States 1 to 4 map to positions 0 to 3, so an unevaluated bean (state 0) passes -1.
        evalueAdapter.setCheckPos(evaluateListBean.getEvaluateState() - 1);
        improveView.setText1("备注");
        improveView.setEditText(evaluateListBean.getImproveAnswer());
        upload.setAdapter(evaluateListBean.getAttachmentList(), this);
        btnComit.setText("提交评价");
        btnComit.setOnClickListener(this);

        // Any positive state counts as already evaluated: the remark and attachments are locked,
        // submit is hidden, and the evaluator's name and time are shown.
        if (evaluateListBean.getEvaluateState() > 0) {
            // 已评价，只读
            improveView.setEnable(false);
            upload.setAdapterEnach(false);
            btnComit.setVisibility(View.GONE);
            userTv.setText("单元评价人:" + AbStrUtil.getNotNullStr(evaluateListBean.getUserName()));
            timeTv.setText("时间:" + AbStrUtil.getNotNullStr(evaluateListBean.getEvaluateTime()));
        } else {
            // Only an unevaluated page reacts to grid taps, so the read-only branch keeps the
            // stored choice.
            evalueGrid.setOnItemClickListener((parent, view, position, id) -> evalueAdapter.setCheckPos(position));
            findView(R.id.sup_person_lay).setVisibility(View.GONE);
        }
        // Runs after the attachment list is bound, so a video without a local path can be fetched
        // and rebound later.
        lazyLoad();
    }

    protected void lazyLoad() {
        // Looks up media type "3", the type addAttachment gives videos. A play URL is requested by
        // the media id only when that attachment's path is empty.
        List<LocalMedia> list = evaluateListBean.getAttachmentList();
        int index = getIndexOf(list, "3");
        if (index != -1 && AbStrUtil.isEmpty(list.get(index).getPath())) {
            showprocessdialog();
            problemSeverUtils.onVideoRequest(getActivity(), "/vod/getVideoUrl", list.get(index).getMediaId(), "mp4", this, VIDEO_URL);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_comit) return;
        // A negative selected position means no result was picked, so nothing is sent.
        int pos = evalueAdapter.getmSelectedPos();
        if (pos < 0) {
            ToastUtils.showToast(getActivity(), "请选择评价结果！");
            return;
        }
        // For example, picking the second label (position 1) stores state 2.
        evaluateListBean.setEvaluateState(pos + 1);
        evaluateListBean.setImproveAnswer(improveView.getEditText());
        // 完全达标时结束，否则继续整改
        evaluateListBean.setSuperState(pos == 0 ? 0 : 1);
        // The progress screen is opened for the parent problem when a parent id is set, otherwise
        // for the result id.
        final long problemId = evaluateListBean.getParentId() > 0 ? evaluateListBean.getParentId() : evaluateListBean.getResultId();
        showprocessdialog();
        // The submit call runs off the UI thread; a returned id of 0 or less counts as failure.
        ThreadPoolUtil.getInstant().execute(() -> {
            long id = ProblemSeverUtils.getInstace().submitFeedbackEvaluate(evaluateListBean);
            dismissdialog();
            // If the host activity is gone, nothing more is done. Otherwise a failure shows a
            // toast posted back through the button's view.
            if (id <= 0 || getActivity() == null) {
                if (getActivity() != null) {
                    btnComit.post(() -> ToastUtils.showToast(getActivity(), "提交失败"));
                }
                return;
            }
            Intent intent = new Intent(getActivity(), ProblemProgressAcivity.class);
            ProblemDataVo problemDataVo = new ProblemDataVo();
            problemDataVo.setId(problemId);
            intent.putExtra("data", problemDataVo);
            startActivity(intent);
            // Result code 1 tells the caller that the evaluation was submitted before this screen
            // closes.
            getActivity().setResult(1);
            getActivity().finish();
        });
    }

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
        super.onRequestSucesss(action, jo);
        // Only the play-URL response is handled here; other action codes stay with the base class.
        if (action == VIDEO_URL) {
            dismissdialog();
            JSONObject data = jo.optJSONObject("data");
            // Stops quietly when the response has no data or an empty playList.
            if (data == null || data.optJSONArray("playList") == null || data.optJSONArray("playList").length() == 0) return;
            // The playURL of the first entry is handed to getFileList together with the attachment
            // list. Its callback posts 119 to rebind the upload view.
            String url = data.optJSONArray("playList").optJSONObject(0).optString("playURL");
            mVideoProcessThread.getFileList(list -> myHandler.sendEmptyMessage(119), evaluateListBean.getAttachmentList(), url);
        }
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        super.onRequestErro(erroStr, action);
        // Any failed request closes the progress dialog, whatever its action code.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int action) {
        super.onRequestFail(action);
        dismissdialog();
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        switch (msg.what) {
            // 119 follows the play-URL fetch and 110 follows a successful video upload; both
            // rebind the upload view to the updated list. 111 comes from a failed upload, either
            // from this page or from the upload client callback in the base class.
            case 119:
            case 110:
                dismissdialog();
                upload.setAdapter(evaluateListBean.getAttachmentList(), this);
                break;
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> images, String tag) {
        // When the photo dialog reports type 1, each pick is treated as a video. It gets a token
        // from pushVideo, is queued for upload, and is stored as a video attachment by its video
        // id. Picks without a token are skipped.
        if (takePhotoDialog.getType() == 1) {
            showprocessdialog();
            ThreadPoolUtil.getInstant().execute(() -> {
                boolean suc = false;
                for (LocalMedia media : images) {
                    VideoBean bean = pushVideo(media, problemSeverUtils);
                    if (bean == null) continue;
                    pushVideoData(bean, MyAppliaction.getVODSVideoUploadClient());
                    evaluateListBean.getAttachmentList().add(addAttachment(media, bean.getVideoId()));
                    suc = true;
                }
                // Posts 110 if at least one clip was queued, else 111; the handler then rebinds
                // the view or shows the failure toast.
                myHandler.sendEmptyMessage(suc ? 110 : 111);
            });
        } else if (FRAG_TAG.equals(tag)) {
            for (LocalMedia media : images) {
                evaluateListBean.getAttachmentList().add(addAttachment(media, null));
            }
            upload.setAdapter(evaluateListBean.getAttachmentList(), this);
        }
    }

    @Override
    public void onSelect(int type) {
        // Passing this fragment as the recorder listener routes finished recordings to
        // dataRecording.
        selectType(type, FRAG_TAG, evaluateListBean.getAttachmentList(), this);
    }

    @Override
    public void dataRecording(String voicePath, long time) {
        evaluateListBean.getAttachmentList().add(recordingData(voicePath, time));
        upload.setAdapter(evaluateListBean.getAttachmentList(), this);
    }

    @Override
    public void onAddPhoto(int uid) {
        addPhoto(evaluateListBean.getAttachmentList());
    }

    @Override
    public void onDelet(int uid) {
        // uid is used as the list index of the attachment to remove.
        evaluateListBean.getAttachmentList().remove(uid);
        upload.setAdapter(evaluateListBean.getAttachmentList(), this);
    }

    @Override
    public void onPerView(List<LocalMedia> photos, int uid) {
        perView(photos, uid);
    }

    @Override
    protected void onChooseSuc(String name, String id) {
    }
}
