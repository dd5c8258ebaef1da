/*
 * Detail page of a supervision record before rectification starts, reusing the discover-step
 * layout. When the record is new or is the current user's temporary save, initView adds editable
 * problem rows, an add button and a save-draft button; otherwise the parent's read-only view
 * stays. Each row edits its own ProblemMapsVo in the record's list, and photo picks go to the row
 * stored in photoMap. Draft and submit both go through submit, which fills defaults and sends the
 * record on a pool thread. Success closes the activity with RESULT_OK.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.ProblemIssueView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.vo.SettingsBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 督导本详情（尚未进入整改流程）：新建或暂存的督导本由发起人填写存在问题（可多条）、整改建议和图片，
 * 暂存或提交给单元；其他情况只读
 */
public class ProblemDetailFragment extends DiscoverProblemsXhFragment {

    /**
     * 正在添加图片的问题
     */
    private ProblemMapsVo photoMap;

    public static ProblemDetailFragment newInstance(ProblemDataXhVo vo, SettingsBean bean) {
        ProblemDetailFragment fragment = new ProblemDetailFragment();
        fragment.setArguments(args(vo, bean));
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "ProblemDetailFragment";
    }

    private boolean isCreator() {
        // Compares the two user ids as integers through getNotNullInt.
        return AbStrUtil.getNotNullInt(tools.getValue("user_id")) == AbStrUtil.getNotNullInt(problemDataXhVo.getUserId());
    }

    /**
     * 新建的，或本人暂存的督导本可编辑
     */
    private boolean isEditable() {
        // An id of 0 or less means the record has not been saved yet.
        return problemDataXhVo.getId() <= 0 || (isCreator() && problemDataXhVo.getIsTemporarySave() == 1);
    }

    @Override
    public void initView() {
        super.initView();
        if (!isEditable()) return;
        // A new editable record with no problems starts with one empty problem row.
        if (problemDataXhVo.getProblemMaps().isEmpty()) addProblem();
        showEditors();
        View add = findView(R.id.tv_add_problem);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(v -> {
            addProblem();
            showEditors();
        });
        Button staging = findView(R.id.btn_staging);
        staging.setVisibility(View.VISIBLE);
        staging.setOnClickListener(v -> submit(1));
    }

    private void addProblem() {
        ProblemMapsVo map = new ProblemMapsVo();
        // Each new problem gets its own list, so photos attach to the right row.
        map.setAnswerAttachmentList(new ArrayList<>());
        problemDataXhVo.getProblemMaps().add(map);
    }

    private void showEditors() {
        // Rebuilds every row from the list and renumbers the titles each time. For example,
        // deleting the second of three problems makes the old third one become problem 2.
        problemsLay.removeAllViews();
        List<ProblemMapsVo> maps = problemDataXhVo.getProblemMaps();
        for (int i = 0; i < maps.size(); i++) {
            ProblemMapsVo map = maps.get(i);
            if (map.getAnswerAttachmentList() == null) map.setAnswerAttachmentList(new ArrayList<>());
            map.setTitle("存在问题" + (i + 1));
            ProblemIssueView issueView = new ProblemIssueView(getActivity(), null);
            issueView.setData(i, map, new ImagWithAddAdapter.AdapterInter() {
                @Override
                public void onAddPhoto(int uid) {
                    // Remembers the row so AddImgFiles knows where the picks go; the limit uses
                    // this row's attachment count.
                    photoMap = map;
                    setImageSize(map.getAnswerAttachmentList().size());
                    takePhotoDialog.show();
                }

                @Override
                public void onDelet(int uid) {
                    map.getAnswerAttachmentList().remove(uid);
                    showEditors();
                }

                @Override
                public void onPerView(List<LocalMedia> photos, int uid) {
                    perView(photos, uid);
                }
            });
            issueView.setListener(v -> {
                if (v.getId() == R.id.tv_delete) {
                    // Removes the row by object, then redraws so the numbering follows.
                    maps.remove(map);
                    showEditors();
                }
            });
            // Editing flags are on here, unlike the read-only rows built by the base class.
            issueView.setViewEnabled(maps.size(), true, false, true);
            problemsLay.addView(issueView);
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> images, String TAG) {
        // Ignored when no row has asked for photos.
        if (photoMap == null || images == null) return;
        for (LocalMedia image : images) {
            LocalMedia media = new LocalMedia();
            // Uses the compressed path if there is one, else the original; the path also serves as
            // the media id, with state "1".
            media.setPath(image.isCompressed() ? image.getCompressPath() : image.getPath());
            media.setMediaId(media.getPath());
            media.setMediaType("1");
            media.setState("1");
            photoMap.getAnswerAttachmentList().add(media);
        }
        showEditors();
    }

    @Override
    protected void setBottom() {
        // The submit bar shows only while the record is editable, relabelled to send the record to
        // the unit.
        setBottomVisible(isEditable());
        btnConfirm.setText("提交给单元");
    }

    @Override
    protected void onConfirm() {
        // Every problem must have text; the first empty one stops submission with a toast.
        for (ProblemMapsVo map : problemDataXhVo.getProblemMaps()) {
            if (AbStrUtil.isEmpty(map.getExistProblem())) {
                ToastUtils.showToast(getActivity(), "请填写存在问题！");
                return;
            }
        }
        submit(0);
    }

    /**
     * @param temporarySave 1 暂存 0 提交给单元
     */
    private void submit(int temporarySave) {
        problemDataXhVo.setIsTemporarySave(temporarySave);
        // Unset creator and task time default to the current user and the local time. The first
        // problem's text is copied to the record-level field.
        problemDataXhVo.setShare(false);
        if (AbStrUtil.isEmpty(problemDataXhVo.getUserId())) problemDataXhVo.setUserId(tools.getValue("user_id"));
        if (AbStrUtil.isEmpty(problemDataXhVo.getTaskTime())) problemDataXhVo.setTaskTime(TaskUtils.getLoaclTime());
        if (!problemDataXhVo.getProblemMaps().isEmpty()) {
            problemDataXhVo.setExistProblem(problemDataXhVo.getProblemMaps().get(0).getExistProblem());
        }
        showprocessdialog();
        // 图片先同步上传，放到子线程
        ThreadPoolUtil.getInstant().execute(() -> ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, CONFIRM_PROBLEM));
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        // Success for the save or submit code closes the screen instead of raising the parent's
        // next-step event; other codes go to the parent.
        if (requestCode == CONFIRM_PROBLEM) {
            dismissdialog();
            problemDataXhVo.setRuselut(true);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return;
        }
        super.onRequestSucesss(requestCode, response);
    }
}
