/*
 * Sets the host activity's problem to super state "5" and sub-state "501" and appends a
 * sense-evaluation page built from that problem and its settings. It then refreshes the adapter
 * and moves the pager one page forward.
 */
package com.zenbevia.work.problems_xh;

class ProblemProgressXHToCompleteDeprt extends Thread {
    final ProblemProgressXHAcivity activity;

    ProblemProgressXHToCompleteDeprt(final ProblemProgressXHAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.problemDataXhVo.setSuperState("5");
        this.activity.problemDataXhVo.setSuperSubState("501");
        this.activity.list.add(SenseEvaluationFragment.newInstance(this.activity.problemDataXhVo, this.activity.settingsBean));
        this.activity.adapter.notifyDataSetChanged();
        this.activity.viewpager.setCurrentItem(this.activity.viewpager.getCurrentItem() + 1);
    }
}
