/*
 * Sets the host activity's problem to super state "3" and appends an evaluation page built from
 * that problem and its settings. It then refreshes the adapter and moves the pager one page
 * forward.
 */
package com.zenbevia.work.problems_xh;

class ProblemProgressXHToComplete extends Thread {
    final ProblemProgressXHAcivity activity;

    ProblemProgressXHToComplete(final ProblemProgressXHAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.problemDataXhVo.setSuperState("3");
        this.activity.list.add(ProblemEvaluationFragment.newInstance(this.activity.problemDataXhVo, this.activity.settingsBean));
        this.activity.adapter.notifyDataSetChanged();
        this.activity.viewpager.setCurrentItem(this.activity.viewpager.getCurrentItem() + 1);
    }
}
