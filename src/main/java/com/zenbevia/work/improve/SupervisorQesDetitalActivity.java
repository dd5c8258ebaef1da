/*
 * Shows the detail of one supervision problem, opened with a serialized DataBean in the "data"
 * extra. onCreate checks the id and asks ProblemSeverUtils for the detail, with this activity as
 * the callback. onRequestSucesss parses the reply into problemDataVo, then setView fills labelled
 * text rows and attachments. The progress button stays hidden until setView runs, so toProgress
 * cannot be clicked before problemDataVo exists. Attachments can only be previewed here.
 */
package com.zenbevia.work.improve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemSeverUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.json.JSONObject;

/**
 * 督导问题详情（工作消息/通知进入）：eva/feedback/getDetailById，可进入处理流程
 */
public class SupervisorQesDetitalActivity extends BaseActivity implements ImagWithAddAdapter.AdapterInter {

    SupervisorQestionVo.DataBean dataBean;
    ProblemDataVo problemDataVo;
    UploadingAttachmentsView upload;
    Button handleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_qes_detital_activity);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("问题详情");
        upload = (UploadingAttachmentsView) findView(R.id.uploadlog);
        handleBtn = (Button) findView(R.id.btn_handle);
        handleBtn.setText("查看处理进度");
        // The button is hidden until the detail has loaded, because toProgress reads
        // problemDataVo.
        handleBtn.setOnClickListener(v -> toProgress());
        handleBtn.setVisibility(View.GONE);
        dataBean = (SupervisorQestionVo.DataBean) getIntent().getSerializableExtra("data");
        // A missing bean or a non-positive id ends the activity before any request is sent.
        if (dataBean == null || dataBean.getId() <= 0) {
            ToastUtils.showToast(this, "该记录已被删除!");
            finish();
            return;
        }
        showprocessdialog();
        // The result comes back through onRequestSucesss, onRequestErro or onRequestFail, and each
        // of them dismisses the progress dialog.
        ProblemSeverUtils.getInstace().getProblemDetailsById(dataBean.getId(), this);
    }

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
        dismissdialog();
        // The dialog is dismissed before the action check, so a reply for another action still
        // closes it.
        if (action != ProblemSeverUtils.GET_DETAIL_BY_ID) return;
        JSONObject data = jo == null ? null : jo.optJSONObject("data");
        // A missing body or missing data object is reported as a deleted record. The page stays
        // open with the button still hidden.
        if (data == null) {
            ToastUtils.showToast(this, "该记录已被删除!");
            return;
        }
        problemDataVo = GsonUtils.JsonToObject(data.toString(), ProblemDataVo.class);
        setView();
    }

    private void setView() {
        setText(R.id.tv_code, "编号", problemDataVo.getEvafeedbackCode());
        setText(R.id.tv_unit, "单元", AbStrUtil.strContactStr(problemDataVo.getWardName(), "-", problemDataVo.getDeptName()));
        setText(R.id.tv_user, "督导人", problemDataVo.getUserName());
        setText(R.id.tv_time, "督导时间", problemDataVo.getTaskTime());
        setText(R.id.tv_exist, "存在问题", problemDataVo.getExistAnswer());
        setText(R.id.tv_suggest, "整改建议", problemDataVo.getSuggest());
        setText(R.id.tv_reason, "原因分析", problemDataVo.getDeptResource());
        setText(R.id.tv_improve, "整改措施", problemDataVo.getDeptImprove());
        setText(R.id.tv_supply, "院感建议", problemDataVo.getSupplySuggest());
        List<LocalMedia> medias = problemDataVo.getAnswerAttachmentList();
        if (ListUtils.isEmpty(medias)) {
            // With no attachments, the upload area is hidden entirely.
            upload.setVisibility(View.GONE);
        } else {
            upload.setAdapter(medias, this);
            upload.setAdapterEnach(false);
        }
        handleBtn.setVisibility(View.VISIBLE);
    }

    private void setText(int id, String title, String value) {
        TextView tv = (TextView) findView(id);
        // An empty value hides its row instead of showing a bare label.
        tv.setVisibility(AbStrUtil.isEmpty(value) ? View.GONE : View.VISIBLE);
        // Rows read "title：value", using the full-width colon.
        tv.setText(title + "：" + AbStrUtil.getNotNullStr(value));
    }

    private void toProgress() {
        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
        // Only the id is copied into a fresh ProblemDataVo, so the progress page gets no other
        // field of the loaded detail.
        ProblemDataVo vo = new ProblemDataVo();
        vo.setId(problemDataVo.getId());
        intent.putExtra("data", vo);
        startActivity(intent);
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        dismissdialog();
        ToastUtils.showToast(this, erroStr);
    }

    @Override
    public void onRequestFail(int action) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onAddPhoto(int uid) {
    }

    @Override
    public void onDelet(int uid) {
    }

    @Override
    public void onPerView(List<LocalMedia> photos, int uid) {
        // Preview is handed to the base activity's perView along with the photo list and uid.
        perView(photos, uid);
    }
}
