/*
 * Puts a ProblemView inside a vertical pull-to-refresh container. A pull may start only when the
 * view is scrolled to its top and its app bar is fully expanded. A pull from the end is never
 * offered.
 */
package com.zenbevia.work.problemBook.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshProblem extends PullToRefreshBase<ProblemView> {

    private ProblemView problemView;

    public PullRefreshProblem(Context context) {
        super(context);
    }

    public PullRefreshProblem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshProblem(Context context, Mode mode) {
        super(context, mode);
    }

    public PullRefreshProblem(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }


    @Override
    protected ProblemView createRefreshableView(Context context, AttributeSet attrs) {
        // The pull-to-refresh base creates the inner view through this method. The reference is
        // kept here so that isReadyForPullStart and getProblemView can reach it.
        problemView = new ProblemView(context);
        return problemView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // For example, with scrollY 0 and an offset of -40, the app bar is partly collapsed, so
        // the pull is refused until the offset returns to 0.
        return problemView.getScrollY() == 0 && problemView.getmVerticalOffset() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    public ProblemView getProblemView() {
        return problemView;
    }
}
