/*
 * Adds a ReasonAnalysisFragment built from the activity's problemDataVo to the page list,
 * refreshes the adapter and moves the pager forward one page.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemWaittingVo;

/**
 * -> 原因分析
 */
class ProblemProgressToReasonAnalysis extends Thread {
    final ProblemProgressAcivity activity;


    ProblemProgressToReasonAnalysis(ProblemProgressAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A fresh, empty ProblemWaittingVo is passed to the fragment.
        ProblemWaittingVo problemWaittingVo = new ProblemWaittingVo();
        activity.list.add(ReasonAnalysisFragment.newInstance(activity.problemDataVo, problemWaittingVo));
        activity.adapter.notifyDataSetChanged();
        activity.viewpager.setCurrentItem(activity.viewpager.getCurrentItem() + 1);
    }
}
