/*
 * Shows the first step of a supervision record read-only: the unit, form, supervisor, reformers,
 * deadline, the listed problems and their attachments. A confirm button appears only for the
 * record's reformer while the record is in state 2 with sub-state 201. Pressing it marks the
 * problem confirmed and sends the record to the server. On success the bottom bar hides and an
 * event asks the progress screen to move on. ProblemDetailFragment reuses this layout and
 * overrides setBottom, onConfirm and AddImgFiles.
 */
package com.zenbevia.work.problems_xh;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.UploadingAttachmentsView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ReformVo;
import com.zenbevia.vo.SettingsBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.json.JSONObject;

/**
 * 督导本第一步：发现问题（只读）。整改人在待确认（201）时确认问题后进入分析改进
 */
public class DiscoverProblemsXhFragment extends ProblemBaseXhFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter {

    /**
     * Request code the subclass also uses for both saving and submitting.
     */
    protected static final int CONFIRM_PROBLEM = 0x201;

    ProblemDataXhVo problemDataXhVo;
    SettingsBean settingsBean;
    LinearLayout problemsLay, bottomLay;
    UploadingAttachmentsView upload;
    Button btnConfirm;

    public static DiscoverProblemsXhFragment newInstance(ProblemDataXhVo vo, SettingsBean bean) {
        DiscoverProblemsXhFragment fragment = new DiscoverProblemsXhFragment();
        fragment.setArguments(args(vo, bean));
        return fragment;
    }

    /**
     * Shared by both newInstance methods, so getProblemDataXhVo reads the same keys.
     */
    static Bundle args(ProblemDataXhVo vo, SettingsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("data", vo);
        args.putSerializable("setting", bean);
        return args;
    }

    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        Bundle bundle = getArguments();
        // Also reloads settingsBean each time the data is read.
        settingsBean = (SettingsBean) bundle.getSerializable("setting");
        ProblemDataXhVo vo = (ProblemDataXhVo) bundle.getSerializable("data");
        // Missing data becomes an empty record, so initView does not read from null.
        return vo == null ? new ProblemDataXhVo() : vo;
    }

    @Override
    public String getFragmentName() {
        return "DiscoverProblemsXhFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_problems_xh_fragment;
    }

    @Override
    public void initView() {
        problemDataXhVo = getProblemDataXhVo();
        TextView unitTv = findView(R.id.tv_unit);
        TextView indexTv = findView(R.id.tv_index_name);
        TextView userTv = findView(R.id.tv_sup_user);
        TextView reformTv = findView(R.id.tv_reform_users);
        TextView reformDateTv = findView(R.id.tv_reform_date);
        problemsLay = findView(R.id.ll_problems);
        upload = findView(R.id.uploadlog);
        bottomLay = findView(R.id.ll_bottom);
        btnConfirm = findView(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        unitTv.setText("单元：" + AbStrUtil.strContactStr(problemDataXhVo.getWardName(), "-", problemDataXhVo.getDeptName()));
        indexTv.setText(AbStrUtil.isEmpty(problemDataXhVo.getIndexName()) ? "" : "督导表：" + problemDataXhVo.getIndexName());
        userTv.setText("督导人：" + AbStrUtil.getNotNullStr(problemDataXhVo.getCnName()) + "  " + AbStrUtil.getNotNullStr(problemDataXhVo.getTaskTime()));
        reformTv.setText("整改人：" + getReformNames());
        reformDateTv.setText("整改期限：" + AbStrUtil.getNotNullStr(problemDataXhVo.getReformDate()));
        showProblemMaps(problemsLay, problemDataXhVo);
        // With no attachments the upload view is hidden; otherwise it is shown read-only.
        if (ListUtils.isEmpty(problemDataXhVo.getAnswerAttachmentList())) {
            upload.setVisibility(View.GONE);
        } else {
            upload.setAdapter(problemDataXhVo.getAnswerAttachmentList(), this);
            upload.setAdapterEnach(false);
        }
        setBottom();
    }

    private String getReformNames() {
        // A single reformer name takes precedence. Otherwise names from the reform list are joined
        // with the enumeration comma, so two people give "A、B"; a null list gives an empty string.
        if (!AbStrUtil.isEmpty(problemDataXhVo.getReformerName())) return problemDataXhVo.getReformerName();
        StringBuilder sb = new StringBuilder();
        if (problemDataXhVo.getReformList() != null) {
            for (ReformVo vo : problemDataXhVo.getReformList()) {
                if (sb.length() > 0) sb.append("、");
                sb.append(AbStrUtil.getNotNullStr(vo.getCnName()));
            }
        }
        return sb.toString();
    }

    /**
     * 待确认（201）且本人是整改人（未指定整改人时为本单元人员）时可确认问题
     */
    protected void setBottom() {
        String userId = tools.getValue("user_id");
        // With no assigned reformers, a user counts if their comma-separated ward ids contain the
        // record's ward. Otherwise the user's id must appear in the reform-user list.
        boolean isReformer = AbStrUtil.isEmpty(problemDataXhVo.getReformUsers())
                ? AbStrUtil.strCompareStr(AbStrUtil.getNotNullStr(tools.getValue("wardIds")).split(","), "" + problemDataXhVo.getWardId())
                : AbStrUtil.strCompareStr(problemDataXhVo.getReformUsers().split(","), userId);
        // The confirm button needs super state "2", sub-state 201 and the reformer check to hold
        // together.
        boolean canConfirm = "2".equals(problemDataXhVo.getSuperState())
                && AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState()) == 201 && isReformer;
        setBottomVisible(canConfirm);
        btnConfirm.setText("确认问题，开始整改");
    }

    protected void setBottomVisible(boolean visible) {
        bottomLay.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnConfirm.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            onConfirm();
        }
    }

    protected void onConfirm() {
        // Flags set before sending: the problem is confirmed and the record is not a temporary
        // save.
        problemDataXhVo.setIsConfirmProblem(1);
        problemDataXhVo.setIsTemporarySave(0);
        showprocessdialog();
        ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, CONFIRM_PROBLEM);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        super.onRequestSucesss(requestCode, response);
        dismissdialog();
        // Every response closes the dialog; only the confirm code also hides the button and
        // signals the next step.
        if (requestCode == CONFIRM_PROBLEM) {
            problemDataXhVo.setRuselut(true);
            setBottomVisible(false);
            EventManager.getInstance().notify("", ProblemProgressXHAcivity.TO_NEXT);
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

    /**
     * Attachments on this page are read-only, so the add, delete, select and pick callbacks do
     * nothing.
     */
    @Override
    public void onAddPhoto(int uid) {
    }

    @Override
    public void onDelet(int uid) {
    }

    @Override
    public void onPerView(List<LocalMedia> photos, int uid) {
        perView(photos, uid);
    }

    @Override
    public void onSelect(int type) {
    }

    @Override
    public void AddImgFiles(List<LocalMedia> images, String TAG) {
    }

    @Override
    protected void onChooseSuc(String name, String id) {
    }
}
