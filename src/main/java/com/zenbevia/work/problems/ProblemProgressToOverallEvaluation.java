/*
 * Appends an OverallEvaluationFragment for the current problem to the activity's page list,
 * refreshes the adapter and moves the pager forward one page.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemDataVo;

/**
 * 改善评价
 */
class ProblemProgressToOverallEvaluation extends Thread {
    final ProblemProgressAcivity activity;


    ProblemProgressToOverallEvaluation(ProblemProgressAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProblemDataVo.EvaluateListBean itemBean = new ProblemDataVo.EvaluateListBean();
        // The new evaluation is tied to the problem id, and setInfecUserAndTime fills in its user
        // and time.
        itemBean.setResultId(activity.problemDataVo.getId());
        activity.setInfecUserAndTime(itemBean);
        activity.list.add(OverallEvaluationFragment.newInstance(itemBean, null));
        activity.adapter.notifyDataSetChanged();
        activity.viewpager.setCurrentItem(activity.viewpager.getCurrentItem() + 1);
    }
}
