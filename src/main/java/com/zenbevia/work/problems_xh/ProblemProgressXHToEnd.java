/*
 * Moves the progress pager to an ending step: run appends an EndingSupervisionXHFragment for the
 * activity's record, refreshes the adapter and advances the pager one page.
 */
package com.zenbevia.work.problems_xh;

class ProblemProgressXHToEnd extends Thread {
    final ProblemProgressXHAcivity activity;

    ProblemProgressXHToEnd(final ProblemProgressXHAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.list.add(EndingSupervisionXHFragment.newInstance(this.activity.problemDataXhVo));
        this.activity.adapter.notifyDataSetChanged();
        this.activity.viewpager.setCurrentItem(this.activity.viewpager.getCurrentItem() + 1);
    }
}
