/*
 * Shows a department's feedback on a problem as read-only data and lets the user confirm it. The
 * data shown is the cause analysis, the improvement text, the analyst, the time and the
 * attachments. initView reads the ProblemDataVo argument, binds the views, fills them through
 * initDatas and setdata, then calls lazyLoad. lazyLoad asks the server for a play URL when a
 * matched attachment has no local path; the reply arrives in onRequestSucesss with flag 22 and
 * goes to mVideoProcessThread. Its callback posts message 119 so onRecieveMessage refreshes the
 * grid on the handler's thread. The commit button sends the record through toSumit on a pool
 * thread, and showTips is how the server reports that the record changed in the meantime.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.PlayVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class ConfirmationOfHospitalFeeling extends ProblemBaseFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, ProblemSeverUtils.RequestInter {
    private MyGridView recyclerview_photo_attachment;
    private TheProblemView advice;
    private Button btnProposal;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvProblem;
    private TextView tvPhoto;
    private Button btnComit;
    private LinearLayout updatePhoto;
    /**
     * Problem record that is shown and submitted; it is never null after initView, because a
     * missing argument is replaced by an empty object.
     */
    ProblemDataVo problemDataVo;

    String FRAG_TAG = ConfirmationOfHospitalFeeling.class.getSimpleName();
    /**
     * Grid adapter over the department attachment list; it is set to read-only and refreshed in
     * place when a video entry is replaced.
     */
    private ImagWithAddAdapter mAdapter;
    private TextView tvDescription;
    private TextView tvProposal;
    private TextView tv_username;
    private TextView tv_time;


    /**
     * Packs both records into the arguments Bundle under "data" and "waittingVo"; initView and
     * getWattinVo read them back by the same keys.
     */
    public static ConfirmationOfHospitalFeeling newInstance(ProblemDataVo problemDataVo, ProblemWaittingVo waittingVo) {
        ConfirmationOfHospitalFeeling newInstance = new ConfirmationOfHospitalFeeling();
        Bundle args = new Bundle();
        args.putSerializable("data", problemDataVo);
        args.putSerializable("waittingVo", waittingVo);
        newInstance.setArguments(args);
        return newInstance;
    }


    @Override
    public int getLayoutId() {
        return R.layout.confirmation_of_hospital_feeling;
    }

    @Override
    public void initView() {

        // A missing argument becomes an empty record so the getters below always have an object to
        // read.
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
        }
        btnComit = findView(R.id.btn_comit);
        advice = findView(R.id.advice);
        btnProposal = findView(R.id.btn_proposal);
        ScrollView confirmationscroll = findView(R.id.confirmation_scroll);
        OverScrollDecoratorHelper.setUpOverScroll(confirmationscroll);
        // Assigns tvTitle, which showTips later posts through, so this must run before any
        // showTips call.
        setTitle("单元反馈", "分析原因", "整改措施", "照片附件");

        tvDescription = findView(R.id.tv_description);
        tv_username = findView(R.id.tv_username);
        updatePhoto = findView(R.id.update_photo);
        tv_time = findView(R.id.tv_time);
        tvProposal = findView(R.id.tv_proposal);

        recyclerview_photo_attachment = findView(R.id.recyclerview_photo_attachment);

        btnProposal.setOnClickListener(this);
        btnComit.setOnClickListener(this);
        //初始化图片存放适配器
        mAdapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getDeptAttachmentList(), this);
        recyclerview_photo_attachment.setAdapter(mAdapter);
        // Disabled so the grid only previews; the add, delete and select callbacks below do
        // nothing.
        mAdapter.setEnable(false);

        // Views must be bound and the adapter set before these run, because lazyLoad may start a
        // request whose callbacks touch mAdapter.
        initDatas();
        lazyLoad();

    }

    @Override
    public void onRecieveMessage(Message message) {
        super.onRecieveMessage(message);
        // 119 is posted by the video callback in onRequestSucesss once the attachment list entry
        // has been replaced.
        if (message.what == 119) {
            mAdapter.notifyDataSetChanged();
            dismissdialog();
        }
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject object) {
        super.onRequestSucesss(flag, object);
        if (flag == 22) {//视频转换
            Log.i("xz", object.toString());
            // Reads data.playList from the reply; only the first entry's play URL is used below.
            List<PlayVo> playList = GsonUtils.getList(object.optJSONObject("data").optJSONArray("playList").toString(), PlayVo.class);
            if (!ListUtils.isEmpty(playList)) {
                List<LocalMedia> localMedias = problemDataVo.getDeptAttachmentList();
                // Same lookup as lazyLoad, so it targets the entry whose empty path triggered the
                // request.
                int index = getIndexOf(localMedias, "3");
                mVideoProcessThread.getFileList(new VideoProcessThread.VideoListCallBack() {
                    @Override
                    public void onComplete(List<LocalMedia> result) {
                        // Copies only the entry at that index from the processed list, leaving the
                        // other attachments as they were, then hands the view refresh to the
                        // handler instead of touching views from the callback.
                        localMedias.set(index, result.get(index));
                        myHandler.sendEmptyMessage(119);
                    }
                }, localMedias, playList.get(0).getPlayURL());

            } else {
                // An empty play list ends the wait without changing the attachments.
                dismissdialog();
            }
        }
    }

    @Override
    public void onRequestErro(String erro, int flag) {
        super.onRequestErro(erro, flag);
        // Closes the progress dialog opened by lazyLoad or toSumit.
        dismissdialog();
        if (mAdapter == null) {//异常情况
            //初始化图片存放适配器
            mAdapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getDeptAttachmentList(), this);
            recyclerview_photo_attachment.setAdapter(mAdapter);
            mAdapter.setEnable(false);
        }
    }

    @Override
    public void onRequestFail(int flag) {
        super.onRequestFail(flag);
        dismissdialog();

        if (mAdapter == null) {//异常情况
            //初始化图片存放适配器
            mAdapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getDeptAttachmentList(), this);
            recyclerview_photo_attachment.setAdapter(mAdapter);
            mAdapter.setEnable(false);
        }
    }

    @Override
    protected void onChooseSuc(String img_date, String announceType) {

    }

    /**
     * Copies the stored analysis, improvement text, analyst and time into their labels before
     * setdata adjusts visibility.
     */
    private void initDatas() {
        tvDescription.setText(problemDataVo.getDeptResource());
        tvProposal.setText(problemDataVo.getDeptImprove());
        tv_username.setText("分析人:" + problemDataVo.getDeptFeedbackUserName());
        // Runs after the analyst label is set, so the label keeps the stored name while the record
        // to be submitted carries the local "name" value instead.
        problemDataVo.setDeptFeedbackUserName(tools.getValue("name"));
        tv_time.setText("分析时间:" + problemDataVo.getDeptFeedbackTime());
        setdata();
    }

    /**
     * Example: toolsType 2 with superState 5 shows the advice box, hides the proposal button, then
     * hides the bottom buttons and fills the advice text; toolsType 1 with superState 2 changes
     * nothing.
     */
    private void setdata() {
        if (problemDataVo.getToolsType() != 1) {
            advice.setVisibility(View.VISIBLE);
            btnProposal.setVisibility(View.GONE);
        }
        int superState = problemDataVo.getSuperState();
        if (superState > 3) {
            setToolsData();
        }

    }

    /**
     * Used once the record is past state 3: the bottom buttons are hidden and the supply
     * suggestion is shown, or a placeholder when it is empty.
     */
    private void setToolsData() {
        findView(R.id.ll_buttom_button).setVisibility(View.GONE);
        advice.setText(AbStrUtil.isEmpty(problemDataVo.getSupplySuggest()) ? "暂无！" : problemDataVo.getSupplySuggest());
    }

    public void setTitle(String title, String name, String problem, String photo) {
        tvTitle = findView(R.id.tv_title);
        tvName = findView(R.id.tv_name);
        tvProblem = findView(R.id.tv_problem);
        tvPhoto = findView(R.id.tv_photo);

        tvTitle.setText(title);
        tvName.setText(name);
        tvProblem.setText(problem);
        tvPhoto.setText(photo);
    }

    @Override
    public void AddImgFiles(List<LocalMedia> photo_list, String s) {

    }

    BottomMenuDialog mBottomMenuDialog;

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit:
                // With a toolsType other than 1 the record is submitted at once. With 1 the user
                // chooses in a bottom menu between opening the proposal page via the
                // to_hosption_proposal event and confirming without a proposal, which submits with
                // the same arguments.
                if (problemDataVo.getToolsType() != 1) {
                    toSumit("3", 1);
                } else {
                    mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                            .setTitle("您未填写建议/管理要求？")
                            .addMenu("去填写", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mBottomMenuDialog.dismiss();
                                    EventManager.getInstance().notify("", "to_hosption_proposal");
                                }
                            })
                            .addMenu("仅确认，不填写建议/管理要求", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        mBottomMenuDialog.dismiss();
                                        toSumit("3", 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .create();
                    mBottomMenuDialog.show();
                }
                break;
            case R.id.btn_proposal://建议
                EventManager.getInstance().notify("", "to_hosption_proposal");
                break;


        }
    }

    /**
     * Stores the advice box text, suggest and confirmType on the record, shows progress, then
     * calls deptConfirmFeedback on a pool thread. On true the dialog closes and the activity
     * finishes; otherwise only the dialog closes. Every call in this class passes "3" and 1.
     */
    public void toSumit(String suggest, int confirmType) {
        problemDataVo.setSupplySuggest(advice.getEdittext());
        problemDataVo.setSuggest(suggest);
        problemDataVo.setConfirmType(confirmType);
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(() -> {
            if (ProblemSeverUtils.getInstace().deptConfirmFeedback(problemDataVo, ConfirmationOfHospitalFeeling.this)) {
                dismissdialog();
                getActivity().finish();
            } else {
                dismissdialog();
            }
        });
    }

    /**
     * Returns the waiting record from the arguments, or an empty one when none was passed, so
     * callers never get null.
     */
    @Override
    public ProblemWaittingVo getWattinVo() {
        ProblemWaittingVo model = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (model == null) {
            model = new ProblemWaittingVo();
        }

        return model;
    }

    /**
     * Hides the photo section when there are no attachments. Otherwise, if the matched entry has
     * an empty path, it shows progress and requests the entry's play URL as mp4 with flag 22,
     * which routes the reply to onRequestSucesss; with no match nothing is requested.
     */
    protected void lazyLoad() {
        if (problemDataVo == null || ListUtils.isEmpty(problemDataVo.getDeptAttachmentList())) {
            updatePhoto.setVisibility(View.GONE);
            return;
        }
        List<LocalMedia> list = problemDataVo.getDeptAttachmentList();
        int index = getIndexOf(list, "3");
        if (index != -1) {
            LocalMedia media = list.get(index);
            if (AbStrUtil.isEmpty(media.getPath())) {
                showprocessdialog();
                problemSeverUtils.onVideoRequest(getActivity(), "/vod/getVideoUrl", media.getMediaId(), "mp4", ConfirmationOfHospitalFeeling.this, 22);
            }
        }
    }

    @Override
    public void onPerView(List<LocalMedia> imgList, int position) {
        perView(imgList, position);
    }

    @Override
    public void showTips(final String errorCode, String errorCodeMeg) {
        // Posted through tvTitle so the dialog is built on the UI thread whatever thread reports
        // the change; confirming broadcasts the record under update_one_listdata and closes the
        // activity.
        tvTitle.post(new Runnable() {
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
}
