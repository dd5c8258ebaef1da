/*
 * Reuses the whole evaluation form of ProblemEvaluationFragment and swaps only its hooks. It
 * submits evaluateType 2, reads the existing result from getInFecEvaluate, shows its own waiting
 * tip, and after a successful submit posts TO_END in every case. Photo picks still use the
 * parent's FRAG_TAG, although getFragmentName returns a different name.
 */
package com.zenbevia.work.problems_xh;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.vo.DeptEvaluateVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;

/**
 * 督导本：院感评价（院感人员评价整改效果），提交 pdcaFlow/addEvaluate（evaluateType 2）后结束
 */
public class SenseEvaluationFragment extends ProblemEvaluationFragment {

    public static SenseEvaluationFragment newInstance(ProblemDataXhVo vo, SettingsBean bean) {
        SenseEvaluationFragment fragment = new SenseEvaluationFragment();
        fragment.setArguments(args(vo, bean));
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "SenseEvaluationFragment";
    }

    @Override
    protected int getEvaluateType() {
        return 2;
    }

    @Override
    protected DeptEvaluateVo getEvaluate() {
        return problemDataXhVo.getInFecEvaluate();
    }

    /**
     * 院感人员评价
     */
    @Override
    protected boolean canEvaluate() {
        // Only the isPostId check decides; reformUsers is not consulted, and the result is the
        // opposite of the parent's first condition.
        return AbStrUtil.isPostId(AbStrUtil.getNotNullInt(tools.getValue("postid")));
    }

    @Override
    protected String getWaitTips() {
        return "等待感控科评价整改效果";
    }

    @Override
    protected void onEvaluated() {
        EventManager.getInstance().notify("", ProblemProgressXHAcivity.TO_END);
    }
}
