/*
 * Adapts the pull-to-refresh base to a CoordinatorView. The base creates that view through
 * createRefreshableView, and the instance is kept here for callers. A refresh can start only from
 * a downward pull at the top; pulling at the end never starts one.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 工作间首页下拉刷新：包裹 CoordinatorView
 */
public class PullRefreshCoordinator extends PullToRefreshBase<CoordinatorView> {
    /**
     * Assigned from inside the base constructor through createRefreshableView. The field has no
     * initializer because an initializer would run after super() and reset it to null.
     */
    private CoordinatorView coordinatorView;

    public PullRefreshCoordinator(Context context) {
        super(context);
    }

    public PullRefreshCoordinator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshCoordinator(Context context, Mode mode) {
        super(context, mode);
    }

    public PullRefreshCoordinator(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected CoordinatorView createRefreshableView(Context context, AttributeSet attrs) {
        coordinatorView = new CoordinatorView(context);
        return coordinatorView;
    }

    public CoordinatorView getCoordinatorView() {
        return coordinatorView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pulling is allowed only when the view is unscrolled and its vertical offset is zero or
        // more; for example, scrollY 0 with offset -30 blocks the pull.
        return coordinatorView.getScrollY() == 0 && coordinatorView.getmVerticalOffset() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Always false, so pull-from-end never triggers.
        return false;
    }
}
