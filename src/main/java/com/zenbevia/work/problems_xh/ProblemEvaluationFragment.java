/*
 * Shows one evaluation step of a supervision record: reasons and improvement texts, a four-choice
 * result grid, a remark, photo attachments and an optional signature. initView picks one of three
 * states from getEvaluate and canEvaluate: read-only for an existing result, editable for a
 * permitted user, or a waiting tip. Submitting fills problemDataXhVo and posts it through
 * ProblemSeverXhUtils.addPdcaFlow, and the ADD_EVALUATE reply locks the form before onEvaluated
 * posts the next-step event. Signing runs SignActivity, then CommonUpload, and the returned fileId
 * is stored on problemDataXhVo before the user submits again. Subclasses change type, source
 * evaluation, permission, tip and next step through the protected hooks.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SignLookView;
import com.zenbevia.view.SignView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.DeptEvaluateVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 督导本：单元评价（评价整改效果、备注、附件、签名），提交 pdcaFlow/addEvaluate（evaluateType 1）
 */
public class ProblemEvaluationFragment extends ProblemBaseXhFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter {

    /**
     * Request code for SignActivity, matched in onActivityResult.
     */
    public static final int SIGN = 0x103;
    /**
     * Request code handed to CommonUpload and matched in onRequestSucesss, so the signature upload
     * reply is told apart from ADD_EVALUATE.
     */
    private static final int UPLOAD_SIGN = 386;

    /**
     * Tag given to setTAG before the photo dialog opens; AddImgFiles ignores picks whose tag
     * differs.
     */
    String FRAG_TAG = "ProblemEvaluationFragment";

    ProblemDataXhVo problemDataXhVo;
    SettingsBean settingsBean;
    TheProblemView the01, the02, the03;
    RecyclerView evalueDepart;
    AssessmentAdapter evalueAdapter;
    MyGridView gridView;
    ImagWithAddAdapter imageAdapter;
    SignView signView;
    SignLookView signLookView;
    TextView tipTv;
    LinearLayout bottomLay;
    Button btnComit;
    /**
     * Result labels; list position 0 to 3 is submitted as evaluateResult 1 to 4.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Attachments picked in this form. The editable image adapter is built on this same list, so
     * adding or removing here and calling notifyDataSetChanged updates the grid, and onClick sends
     * it as the attachment list.
     */
    List<LocalMedia> attachments = new ArrayList<>();

    public static ProblemEvaluationFragment newInstance(ProblemDataXhVo vo, SettingsBean bean) {
        ProblemEvaluationFragment fragment = new ProblemEvaluationFragment();
        fragment.setArguments(args(vo, bean));
        return fragment;
    }

    /**
     * Shared by this class and the subclass's newInstance, so both write the "data" and "setting"
     * keys that getProblemDataXhVo reads.
     */
    static Bundle args(ProblemDataXhVo vo, SettingsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("data", vo);
        args.putSerializable("setting", bean);
        return args;
    }

    /**
     * 1 单元评价 2 院感评价
     */
    protected int getEvaluateType() {
        return 1;
    }

    /**
     * 已有的评价
     */
    protected DeptEvaluateVo getEvaluate() {
        return problemDataXhVo.getDeptEvaluate();
    }

    /**
     * 当前用户能否评价：单元人员评价单元的整改
     */
    protected boolean canEvaluate() {
        // True when isPostId is false for the stored postid, or when strCompareStr matches user_id
        // against reformUsers split on commas; a null reformUsers becomes an empty string before
        // splitting.
        return !AbStrUtil.isPostId(AbStrUtil.getNotNullInt(tools.getValue("postid")))
                || AbStrUtil.strCompareStr(AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).split(","), tools.getValue("user_id"));
    }

    protected String getWaitTips() {
        return "等待单元评价整改效果";
    }

    /**
     * 评价提交后的下一步
     */
    protected void onEvaluated() {
        // isDirectorConfirm == 1 is checked before toolsType, so a record with both set goes to
        // TO_COMIT; TO_COMPLETE_DEPRT is posted only when neither applies.
        if (problemDataXhVo.getIsDirectorConfirm() == 1) {
            EventManager.getInstance().notify("", ProblemProgressXHAcivity.TO_COMIT);
        } else if (problemDataXhVo.getToolsType() == 1) {
            EventManager.getInstance().notify("", ProblemProgressXHAcivity.TO_END);
        } else {
            EventManager.getInstance().notify("", ProblemProgressXHAcivity.TO_COMPLETE_DEPRT);
        }
    }

    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        // Also fills settingsBean as a side effect, and needSign depends on that. Missing
        // arguments fall back to new empty objects instead of null.
        Bundle bundle = getArguments();
        settingsBean = (SettingsBean) bundle.getSerializable("setting");
        if (settingsBean == null) settingsBean = new SettingsBean();
        ProblemDataXhVo vo = (ProblemDataXhVo) bundle.getSerializable("data");
        return vo == null ? new ProblemDataXhVo() : vo;
    }

    @Override
    public String getFragmentName() {
        return FRAG_TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.problem_evaluation_fragment;
    }

    @Override
    public void initView() {
        // Must run first, because it loads settingsBean as well, which needSign reads further down
        // in this method.
        problemDataXhVo = getProblemDataXhVo();
        isMuti = true;
        the01 = findView(R.id.the01);
        the02 = findView(R.id.the02);
        the03 = findView(R.id.the03);
        evalueDepart = findView(R.id.evalue_depart);
        gridView = findView(R.id.mygridview_upload_attachments);
        signView = findView(R.id.signView);
        signLookView = findView(R.id.signlook_view);
        tipTv = findView(R.id.tv_wait_tip);
        bottomLay = findView(R.id.ll_bottom);
        btnComit = findView(R.id.btn_comit);
        btnComit.setText("提交评价");
        btnComit.setOnClickListener(this);

        the01.setText(problemDataXhVo.getReasons());
        the02.setText(problemDataXhVo.getImprove());
        // The order of these labels fixes the numbers sent to the server: selected index plus one,
        // e.g. "部分达标" at index 1 is submitted as 2.
        mList.add("完全达标");
        mList.add("部分达标");
        mList.add("完全不达标");
        mList.add("未整改");
        evalueDepart.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        evalueDepart.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_10)));
        evalueAdapter = new AssessmentAdapter(getActivity(), mList);
        evalueDepart.setAdapter(evalueAdapter);

        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                // Menu built on each tap of the signature: preview opens the current
                // evaluateSignature id in the picture viewer, re-sign launches SignActivity.
                mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                        .addMenu("预览", view -> {
                            mBottomMenuDialog.dismiss();
                            List<LocalMedia> medias = new ArrayList<>();
                            LocalMedia media = new LocalMedia();
                            media.setMediaId(problemDataXhVo.getEvaluateSignature());
                            medias.add(media);
                            PictureSelector.create(ProblemEvaluationFragment.this).themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(0, medias);
                        })
                        .addMenu("重新签名", view -> {
                            mBottomMenuDialog.dismiss();
                            toSign();
                        })
                        .create();
                mBottomMenuDialog.show();
            }

            @Override
            public void onDeleteListener() {
                // Clearing the id makes onClick see the signature as missing and start signing
                // again when needSign is true.
                signView.setVisibility(View.GONE);
                problemDataXhVo.setEvaluateSignature("");
            }
        });

        DeptEvaluateVo evaluate = getEvaluate();
        // A stored result above zero counts as already evaluated; zero or a null evaluation falls
        // through to the permission check.
        if (evaluate != null && evaluate.getEvaluateResult() > 0) {
            // 已评价
            evalueAdapter.setCheckPos(evaluate.getEvaluateResult() - 1);
            the03.setText(AbStrUtil.getNotNullStr(evaluate.getEvaluateRemark()));
            setImages(evaluate.getAttachmentList(), false);
            signView.setVisibility(View.GONE);
            signLookView.setData(getActivity(), this, evaluate.getEvaluateUserName(), evaluate.getEvaluateTime(), evaluate.getEvaluateSignature());
            bottomLay.setVisibility(View.GONE);
            btnComit.setVisibility(View.GONE);
            tipTv.setVisibility(View.GONE);
        } else if (canEvaluate()) {
            evalueAdapter.setOnItemClickLitener((view, position) -> {
            });
            // Editable state: the remark starts empty and attachments is shown with adding
            // enabled.
            the03.setEditorText("");
            setImages(attachments, true);
            signLookView.setVisibility(View.GONE);
            signView.setVisibility(View.GONE);
            tipTv.setVisibility(View.GONE);
            // Prefill from the user's default signature only when signing is required;
            // isSynSignatureDefault is set to 1, so a later re-sign passes it to SignActivity as
            // isSignCheck.
            if (!AbStrUtil.isEmpty(problemDataXhVo.getUserDefaultSignature()) && needSign()) {
                problemDataXhVo.setIsSynSignatureDefault(1);
                problemDataXhVo.setEvaluateSignature(problemDataXhVo.getUserDefaultSignature());
                signView.setVisibility(View.VISIBLE);
                signView.setIvSign(getActivity(), problemDataXhVo.getEvaluateSignature());
            }
        } else {
            // Waiting state: nothing is editable and the subclass-specific tip is shown.
            the03.setText("");
            setImages(new ArrayList<LocalMedia>(), false);
            signView.setVisibility(View.GONE);
            signLookView.setVisibility(View.GONE);
            bottomLay.setVisibility(View.GONE);
            btnComit.setVisibility(View.GONE);
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(getWaitTips());
        }
    }

    /**
     * 评价是否需要签名（督导设置）
     */
    protected boolean needSign() {
        return settingsBean.getSuperState6() == 1;
    }

    private void setImages(List<LocalMedia> list, boolean enable) {
        // Read-only with nothing to show hides the grid and leaves imageAdapter untouched, which
        // is why later code checks imageAdapter for null.
        if (!enable && ListUtils.isEmpty(list)) {
            gridView.setVisibility(View.GONE);
            return;
        }
        imageAdapter = new ImagWithAddAdapter(getActivity(), list, this);
        imageAdapter.setEnable(enable);
        gridView.setAdapter(imageAdapter);
    }

    private void toSign() {
        Intent intent = new Intent(getActivity(), SignActivity.class);
        if (problemDataXhVo.getIsSynSignatureDefault() != null) {
            intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
        }
        startActivityForResult(intent, SIGN);
    }

    @Override
    public void onClick(View v) {
        // Continues only for the submit button and only when ClickUtils.isFastClick(500) returns
        // true.
        if (v.getId() != R.id.btn_comit || !ClickUtils.isFastClick(500)) return;
        int pos = evalueAdapter.getmSelectedPos();
        // A negative position means no result has been picked.
        if (pos < 0) {
            ToastUtils.showToast(getActivity(), "请选择评价结果！");
            return;
        }
        // A missing required signature starts the signing flow instead of submitting; once the
        // upload stores the id, the user taps submit again.
        if (needSign() && AbStrUtil.isEmpty(problemDataXhVo.getEvaluateSignature())) {
            toSign();
            return;
        }
        problemDataXhVo.setEvaluateType(getEvaluateType());
        problemDataXhVo.setEvaluateResult(pos + 1);
        // Non-breaking spaces are removed from the remark before sending.
        problemDataXhVo.setEvaluateRemark(the03.getEdittext().replaceAll("\u00a0", ""));
        problemDataXhVo.setAttachmentList(attachments);
        problemDataXhVo.setIsTemporarySave(0);
        showprocessdialog();
        ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        super.onRequestSucesss(requestCode, response);
        dismissdialog();
        switch (requestCode) {
            case ProblemSeverXhUtils.ADD_EVALUATE:
                // Locks the form after a successful submit: the remark is redisplayed as plain
                // text, attachments become read-only, result clicks are removed, and a signature,
                // if present, is shown with the stored user name and an empty time.
                problemDataXhVo.setRuselut(true);
                bottomLay.setVisibility(View.GONE);
            btnComit.setVisibility(View.GONE);
                the03.setText(the03.getEdittext());
                if (imageAdapter != null) imageAdapter.setEnable(false);
                evalueAdapter.setOnItemClickLitener(null);
                if (!AbStrUtil.isEmpty(problemDataXhVo.getEvaluateSignature())) {
                    signView.setVisibility(View.GONE);
                    signLookView.setVisibility(View.VISIBLE);
                    signLookView.setData(getActivity(), this, tools.getValue("name"), "", problemDataXhVo.getEvaluateSignature());
                }
                // Runs last, so the next-step event fires after the page already shows the saved
                // result.
                onEvaluated();
                break;
            case UPLOAD_SIGN:
                JSONObject data = response.optJSONObject("data");
                // With no data object the reply is dropped and no signature is set.
                if (data == null) return;
                String fileId = data.optString("fileId");
                signView.setVisibility(View.VISIBLE);
                signView.setIvSign(getActivity(), fileId);
                // The uploaded id becomes the user's default only when isSynSignatureDefault is 1;
                // otherwise the default is set to an empty string.
                problemDataXhVo.setUserDefaultSignature(problemDataXhVo.getIsSynSignatureDefault() != null
                        && problemDataXhVo.getIsSynSignatureDefault() == 1 ? fileId : "");
                problemDataXhVo.setEvaluateSignature(fileId);
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        dismissdialog();
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful SignActivity result carrying imgUrl starts the upload; the progress
        // dialog is closed in the request callbacks.
        if (requestCode == SIGN && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("imgUrl")) {
            showprocessdialog();
            // Stored before the upload so the UPLOAD_SIGN reply can decide whether to update the
            // default signature.
            problemDataXhVo.setIsSynSignatureDefault(data.getIntExtra("isSynSignatureDefault", 0));
            MainBizImpl.getInstance().CommonUpload(getActivity(), this, UPLOAD_SIGN, data.getStringExtra("imgUrl"));
        }
    }

    @Override
    public void AddImgFiles(List<LocalMedia> images, String tag) {
        // Drops picks meant for another form (tag mismatch) and null lists.
        if (!FRAG_TAG.equals(tag) || images == null) return;
        for (LocalMedia media : images) {
            // Prefers the compressed file when the picker made one; the same path serves as both
            // media id and path.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            LocalMedia attachment = new LocalMedia();
            attachment.setMediaType("1");
            attachment.setMediaId(path);
            attachment.setPath(path);
            attachment.setState("1");
            attachments.add(attachment);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelect(int type) {
    }

    @Override
    public void onAddPhoto(int uid) {
        setTAG(FRAG_TAG);
        // Passes the current attachment count to setImageSize before the dialog opens.
        setImageSize(attachments.size());
        takePhotoDialog.setTypeVedio(0);
        takePhotoDialog.show();
    }

    @Override
    public void onDelet(int uid) {
        // uid is used as the list index of the attachment to remove.
        attachments.remove(uid);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPerView(List<LocalMedia> photos, int uid) {
        perView(photos, uid);
    }

    @Override
    protected void onChooseSuc(String name, String id) {
    }
}
