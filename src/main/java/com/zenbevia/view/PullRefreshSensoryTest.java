/*
 * Wraps a SensoryControlView in the pull-to-refresh library's container so the panel can be pulled
 * down from the top to refresh, while pulling up from the bottom is never offered. The base class
 * calls createRefreshableView to get its content, and this class keeps that instance so callers
 * can reach it through getSensoryControlView.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshSensoryTest extends PullToRefreshBase<SensoryControlView> {
    /**
     * Null until the base class has called createRefreshableView.
     */
    private SensoryControlView sensoryControlView;

    public PullRefreshSensoryTest(Context context) {
        super(context);
    }

    public PullRefreshSensoryTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshSensoryTest(Context context, Mode mode) {
        super(context, mode);
    }

    public PullRefreshSensoryTest(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SensoryControlView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are not passed on, so XML attributes affect only the outer container and not
        // the inner panel.
        sensoryControlView = new SensoryControlView(context);
        return sensoryControlView;
    }

    public SensoryControlView getSensoryControlView() {
        return sensoryControlView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Returning true whatever the content's scroll state lets a downward pull start at any
        // time.
        return true;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // False disables the pull-up gesture.
        return false;
    }
}
