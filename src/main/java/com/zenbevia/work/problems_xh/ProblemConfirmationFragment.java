/*
 * Shows a rectification problem so a department director can confirm it or send it back. The
 * reason, improvement and department evaluation are shown read-only, while the confirmation remark
 * and signature can be edited. newInstance stores the problem and settings as arguments, and
 * getProblemDataXhVo copies them into the fields that initView, the click handlers and the request
 * callbacks read. Confirming may first open SignActivity; its image is uploaded as request 386,
 * and the returned fileId becomes the director signature before the flow is submitted as request
 * 110. A send-back (request 111) or a success on 110 ends the screen in different ways, depending
 * on the tools type and the selected evaluation.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.MyEditText;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SignLookView;
import com.zenbevia.view.SignView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.DeptEvaluateVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 科室确认整改完成
 */
public class ProblemConfirmationFragment extends ProblemBaseXhFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter  {
    MyEditText etReason;
    private TextView tvReasonDescription;
    TheProblemView the01;
    TheProblemView the02;
    TheProblemView the03;
    private TextView supTimeTxt;
    private Button btn_close;
    private Button btnBack;
    SignView signView;
    SignLookView signLookView;
    ProblemDataXhVo problemDataXhVo;
    MyGridView mygridviewUploadAttachments;
    private ImagWithAddAdapter adapter;
    SettingsBean settingsBean;
    RecyclerView evalueDepart;
    /**
     * Labels for the four evaluation options, shown two per row; a stored evaluation result of n
     * maps to position n - 1.
     */
    private List<String> mList = new ArrayList<>();
    private AssessmentAdapter mEvalueAdapter;
    /**
     * Request code for SignActivity; onActivityResult reacts only to results that carry this code.
     */
    public static final int SIGN = 0x102;
    String FRAG_TAG = "ProblemConfirmationFragment";

    public ProblemConfirmationFragment() {
    }

    public static ProblemConfirmationFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean bean) {

        ProblemConfirmationFragment problemConfirmationFragment = new ProblemConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("setting", bean);
        bundle.putSerializable("data", problemDataXhVo);
        problemConfirmationFragment.setArguments(bundle);
        return problemConfirmationFragment;
    }

    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        // This is the only place settingsBean and problemDataXhVo are assigned, so initView,
        // onClick and the request callbacks depend on it having run first. A missing data argument
        // yields an empty ProblemDataXhVo rather than null.
        Bundle bundle=getArguments();
        settingsBean=(SettingsBean) bundle.getSerializable("setting");
        problemDataXhVo=(ProblemDataXhVo) bundle.getSerializable("data");
        if (problemDataXhVo==null){
            problemDataXhVo=new ProblemDataXhVo();
        }
        return problemDataXhVo;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        // Each response first closes the progress dialog shown before the request and lets the
        // base class handle it; the request code then picks the follow-up.
        dismissdialog();
        super.onRequestSucesss(requestCode, result);
        switch (requestCode) {
            case 110:
                // For tools type 1, the outcome depends on the evaluation chosen in the grid.
                if (problemDataXhVo.getToolsType() == 1) {
                    // A selected position of 1 or more (for example 部分达标 at 1) keeps the user on
                    // this screen with the section locked; any other position opens the web detail
                    // page and finishes the host activity.
                    if (mEvalueAdapter.getmSelectedPos()>=1){
                        findById(R.id.ll_bottom).setVisibility(View.GONE);
                        // Hiding the bottom buttons ends editing, so the typed remark is frozen as
                        // plain text.
                        the03.setText(the03.getEdittext());
                        // The signer row is shown only when a signature exists; it is stamped with
                        // the current clock time in yyyy-MM-dd HH:mm form and the name value held
                        // in tools.
                        if (!AbStrUtil.isEmpty(problemDataXhVo.getDirectorConfirmSignature())) {
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date1 = new Date(System.currentTimeMillis());

                            the03.setPerpleVisibility(getActivity(), this, 0,
                                    tools.getValue("name"), dateFormat1.format(date1),
                                    problemDataXhVo.getDirectorConfirmSignature());
                        }
                        evalueDepart.setEnabled(false);
                        setEtReasonVisi(false);
                        // Notifies EventManager listeners with to_end; the non-tools-type-1 branch
                        // sends to_complete_deprt instead.
                        EventManager.getInstance().notify("","to_end");
                    }else {
                        // Builds the web detail URL with entryTaskId set to the problem id and
                        // also passes the id as an extra.
                        Map<String, String> map = new HashMap<>();
                        map.put("entryTaskId", problemDataXhVo.getId() + "");
                        String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
                        Intent intent = new Intent(getActivity(), WebMainActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("id", problemDataXhVo.getId() + ""); //编号
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    findById(R.id.ll_bottom).setVisibility(View.GONE);
                    the03.setText(the03.getEdittext());
                    if (!AbStrUtil.isEmpty(problemDataXhVo.getDirectorConfirmSignature())) {
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date date1 = new Date(System.currentTimeMillis());
                        the03.setPerpleVisibility(getActivity(), this, 0,
                                tools.getValue("name"), dateFormat1.format(date1),
                                problemDataXhVo.getDirectorConfirmSignature());
                    }
                    evalueDepart.setEnabled(false);
                    setEtReasonVisi(false);
                    EventManager.getInstance().notify("","to_complete_deprt");
                }
                break;
            case 111:
                // A successful send-back returns RESULT_OK to the caller and closes the activity.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case 386:
                // Upload response: the server fileId replaces the local image path, both on screen
                // and in the data.
                JSONObject obj = result.optJSONObject("data");
                signView.setVisibility(View.VISIBLE);
                String fileId = obj.optString("fileId");
                signView.setIvSign(getActivity(), fileId);
                //上传签名服务器
                if (problemDataXhVo.getIsSynSignatureDefault() == 1) {
                    //设置默认签名为上传完成的
                    problemDataXhVo.setUserDefaultSignature(fileId);
                } else {
                    //清空默认签名
                    problemDataXhVo.setUserDefaultSignature("");
                }
                // Whatever the default-signature choice above, the director signature becomes the
                // uploaded fileId.
                problemDataXhVo.setDirectorConfirmSignature(fileId);
                break;
        }
    }

    /**
     * Switches between the editable reason field and its read-only text copy; true shows the
     * editor.
     */
    private void setEtReasonVisi(boolean visible) {
        if (visible) {
            tvReasonDescription.setVisibility(View.GONE);
            etReason.setVisibility(View.VISIBLE);
        } else {
            tvReasonDescription.setVisibility(View.VISIBLE);
            etReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        if (msg.what == 0x77) {
            if (adapter != null) adapter.notifyDataSetChanged();
            dismissdialog();
        }
    }

    @Override
    protected void onChooseSuc(String key, String title) {

    }

    /**
     * Returns quietly if the data was never loaded. It hides the confirmation image block when the
     * department evaluation or its attachment list is empty; otherwise it binds a read-only
     * attachment adapter. initView calls it as its last step.
     */
    protected void lazyLoad() {
        if (problemDataXhVo==null){
            return;
        }
        DeptEvaluateVo deptEvaluateVo = problemDataXhVo.getDeptEvaluate();
        if (deptEvaluateVo==null || ListUtils.isEmpty(deptEvaluateVo.getAttachmentList())){
            findView(R.id.ll_confirm_image).setVisibility(View.GONE);
        }
        if (deptEvaluateVo!=null && !ListUtils.isEmpty(deptEvaluateVo.getAttachmentList())) {
            adapter = new ImagWithAddAdapter(getActivity(), deptEvaluateVo.getAttachmentList(), this);
            adapter.setEnable(false);
            mygridviewUploadAttachments.setAdapter(adapter);
        }
    }

    @Override
    public String getFragmentName() {
        return "ProblemConfirmationFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.problem_confirmation_fragment;
    }

    @Override
    public void initView() {
        etReason = (MyEditText) findView(R.id.et_reason_confirm);
        tvReasonDescription = (TextView) findView(R.id.tv_reason_description);
        the01 = (TheProblemView) findView(R.id.the01);
        signLookView=(SignLookView)findView(R.id.signlook_view_confir);
        the02=(TheProblemView)findView(R.id.the02);
        btn_close = (Button) findView(R.id.btn_close);
        btnBack = (Button) findView(R.id.btn_back);
        signView = (SignView) findView(R.id.signView);
        the03 = (TheProblemView) findView(R.id.the03);
        supTimeTxt = (TextView) findView(R.id.sup_time_txt);
        mygridviewUploadAttachments = (MyGridView) findView(R.id.mygridview_upload_attachments);

        evalueDepart = (RecyclerView) findView(R.id.evalue_depart);

        // Menu opened from the signature's edit action. Preview shows the current director
        // signature by its id, and re-sign opens SignActivity to capture a new one.
        mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                .addMenu("预览", (view) -> {
                    mBottomMenuDialog.dismiss();
                    List<LocalMedia> list = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMediaId(problemDataXhVo.getDirectorConfirmSignature());
                    list.add(localMedia);
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(0, list);
                })
                .addMenu("重新签名", (view) -> {
                    mBottomMenuDialog.dismiss();
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    // isSignCheck is passed only when the sync-default flag is non-null.
                    if (problemDataXhVo.getIsSynSignatureDefault() != null) {
                        intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                    }
                    startActivityForResult(intent, SIGN);
                })
                .create();


        DeptEvaluateVo deptEvaluateVo = problemDataXhVo.getDeptEvaluate();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        evalueDepart.setLayoutManager(manager);


        // Attachments are shown with setEnable(false), so the grid offers no add action here.
        if (deptEvaluateVo!=null && !ListUtils.isEmpty(deptEvaluateVo.getAttachmentList())) {
            adapter = new ImagWithAddAdapter(getActivity(), deptEvaluateVo.getAttachmentList(), this);
            adapter.setEnable(false);
            mygridviewUploadAttachments.setAdapter(adapter);
        }
        // Spacing between evaluation cells is the dp_10 dimension converted to pixels.
        int px = getResources().getDimensionPixelSize(R.dimen.dp_10);
        evalueDepart.addItemDecoration(new SpaceItemDecoration(px));
        btn_close.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Deleting the signature hides the view and clears the stored id. When superState5 is 1,
        // the next confirm tap will therefore open SignActivity again.
        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                mBottomMenuDialog.show();
            }

            @Override
            public void onDeleteListener() {
                signView.setVisibility(View.GONE);
                signView.setIvSign(getActivity(), "");
                problemDataXhVo.setDirectorConfirmSignature("");
            }
        });

        // Tools type 1 relabels the confirm button; its success path can also end the flow (see
        // request 110).
        if (problemDataXhVo.getToolsType()==1){
            btn_close.setText("确认，并结束");
        }

        // The options are added only while the list is empty, so recreating the view does not
        // duplicate the four entries.
        if (ListUtils.isEmpty(mList)) {
            mList.add("完全达标");
            mList.add("部分达标");
            mList.add("完全不达标");
            mList.add("未整改");
        }
        //设置适配器
        mEvalueAdapter = new AssessmentAdapter(getActivity(), mList);
        evalueDepart.setAdapter(mEvalueAdapter);
        the01.setText(problemDataXhVo.getReasons());
        the02.setText(problemDataXhVo.getImprove());
        if (!AbStrUtil.isEmpty(problemDataXhVo.getAnalysisSignature())) {
            the02.setPerpleVisibility(getActivity(), this, 0, "分析人:" + problemDataXhVo.getAnalysisUserName(),
                    problemDataXhVo.getAnalysisTime(),
                    problemDataXhVo.getAnalysisSignature());
        }
        supTimeTxt.setText(problemDataXhVo.getReformDate());
        if (deptEvaluateVo != null) {
            // The stored result is 1-based: evaluateResult 2 checks position 1 (部分达标), and a
            // result of 0 passes -1.
            mEvalueAdapter.setCheckPos(deptEvaluateVo.getEvaluateResult() - 1);
            signLookView.setData(getActivity(),this,deptEvaluateVo.getEvaluateUserName(),deptEvaluateVo.getEvaluateTime(),deptEvaluateVo.getEvaluateSignature());
            etReason.setText(AbStrUtil.getNotNullStr(deptEvaluateVo.getEvaluateRemark()));
            tvReasonDescription.setText(AbStrUtil.getNotNullStr(deptEvaluateVo.getEvaluateRemark()));
        }

        // The reason is always shown read-only; nothing in this class makes it editable.
        setEtReasonVisi(false);
        // A superState above 4 is treated as already confirmed: the saved remark and signer are
        // shown and the action buttons are hidden. Otherwise, when signing is required
        // (superState5 == 1) and a default signature exists, that signature is pre-filled and
        // marked as synced.
        if (AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState()) > 4) {
            the03.setText(problemDataXhVo.getDirectorConfirmRemark());
            findById(R.id.ll_bottom).setVisibility(View.GONE);
            the03.setPerpleVisibility(getActivity(), this, 0,
                    problemDataXhVo.getDirectorConfirmUserName(),
                    problemDataXhVo.getDirectorConfirmTime(),
                    problemDataXhVo.getDirectorConfirmSignature());
        } else {
            if (!AbStrUtil.isEmpty(problemDataXhVo.getUserDefaultSignature()) && settingsBean.getSuperState5() == 1) {
                signView.setVisibility(View.VISIBLE);
                problemDataXhVo.setIsSynSignatureDefault(1);
                problemDataXhVo.setDirectorConfirmSignature(problemDataXhVo.getUserDefaultSignature());
                signView.setIvSign(getActivity(), problemDataXhVo.getDirectorConfirmSignature());
            }
        }

        lazyLoad();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoring view state can overwrite the remark field, so it is reset from the data
        // afterwards. A missing evaluation throws here, and the exception is only logged.
        try {
            etReason.setText(problemDataXhVo.getDeptEvaluate().getEvaluateRemark());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPerView(List<LocalMedia> images, int pos) {
        try {
            // Preview failures are logged instead of propagating.
            perView(images,pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN) {
            // Only a RESULT_OK result that carries imgUrl is handled; a cancelled signature
            // changes nothing.
            if (data != null && data.hasExtra("imgUrl") && resultCode == Activity.RESULT_OK) {
                showprocessdialog();
                String url = data.getStringExtra("imgUrl");
                // A missing flag counts as 0. With 1, the local image path is stored as the
                // default signature until response 386 replaces it with the uploaded fileId.
                int isSynSignatureDefault = data.getIntExtra("isSynSignatureDefault", 0);
                problemDataXhVo.setIsSynSignatureDefault(isSynSignatureDefault);
                if (isSynSignatureDefault == 1) {
                    problemDataXhVo.setUserDefaultSignature(url);
                }
                // Uploads the signature image; the response comes back through onRequestSucesss as
                // request 386.
                MainBizImpl.getInstance().CommonUpload(getActivity(), this, 386, url);
            }
        }
    }

    @Override
    public void onSelect(int pos) {

    }

    @Override
    public void onAddPhoto(int pos) {

    }

    @Override
    public void AddImgFiles(List<LocalMedia> path, String ptah) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // A send-back needs a non-empty remark, followed by a yes/no dialog, before any
                // request is sent.
                if (AbStrUtil.isEmpty(the03.getEdittext())) {
                    ToastUtils.showToast(getActivity(), "负责人确认备注信息不能为空！");
                } else {
                    showFirstDialog("您确定要打回让临床科室人员重新分析整改？", "否", "是", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            fristDialog.dismiss();
                        }

                        @Override
                        public void onRightLienster() {
                            fristDialog.dismiss();
                            // The request is sent only when ClickUtils.isFastClick(500) returns
                            // true. Non-breaking spaces are stripped from the remark before it
                            // goes as request 111.
                            if (ClickUtils.isFastClick(500)) {
                                showprocessdialog();
                                ProblemSeverXhUtils.getInstace().directorBeatback(problemDataXhVo.getId(), the03.getEdittext().replaceAll("\u00a0", ""), ProblemConfirmationFragment.this, 111);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_close:
                if (ClickUtils.isFastClick(500)) {
                    // When signing is required and no signature is set, this tap only collects one
                    // through SignActivity, and a later tap submits. Otherwise the remark,
                    // stripped of non-breaking spaces, is stored on the data and the whole object
                    // is submitted as request 110.
                    if (settingsBean.getSuperState5()==1&&AbStrUtil.isEmpty(problemDataXhVo.getDirectorConfirmSignature())){
                        Intent intent = new Intent(getActivity(), SignActivity.class);
                        if (problemDataXhVo.getIsSynSignatureDefault() != null) {
                            intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                        }
                        startActivityForResult(intent, SIGN);
                    }else {
                        problemDataXhVo.setDirectorConfirmRemark(the03.getEdittext().replaceAll("\u00a0", ""));
                        showprocessdialog();
                        ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, 110);
                    }
                }
                break;
        }
    }
}
