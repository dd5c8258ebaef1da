package com.zenbevia.work.problems_xh;

import android.app.Activity;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;

import org.json.JSONObject;

/**
 * 督导本详情（尚未进入整改流程：暂存或待处理），发起人可把暂存的督导本提交给单元
 */
public class ProblemDetailFragment extends DiscoverProblemsXhFragment {

    public static ProblemDetailFragment newInstance(ProblemDataXhVo vo, SettingsBean bean) {
        ProblemDetailFragment fragment = new ProblemDetailFragment();
        fragment.setArguments(args(vo, bean));
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "ProblemDetailFragment";
    }

    @Override
    protected void setBottom() {
        boolean isCreator = AbStrUtil.getNotNullInt(tools.getValue("user_id")) == AbStrUtil.getNotNullInt(problemDataXhVo.getUserId());
        setBottomVisible(isCreator && problemDataXhVo.getIsTemporarySave() == 1);
        btnConfirm.setText("提交给单元");
    }

    @Override
    protected void onConfirm() {
        problemDataXhVo.setIsTemporarySave(0);
        problemDataXhVo.setShare(false);
        showprocessdialog();
        ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, CONFIRM_PROBLEM);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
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
