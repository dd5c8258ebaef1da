/*
 * Extends the X5 WebChromeClient to mirror page-load progress on an optional ProgressBar and to
 * move HTML5 full-screen video into a separate FrameLayout while the WebView is hidden. customView
 * and customViewCallback hold the active full-screen session from onShowCustomView until
 * onHideCustomView clears them.
 */
package com.zenbevia.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 显示加载进度，网页视频全屏时放到videoView中播放
 */
public class LQWebChromeClient extends WebChromeClient {

    private WebView webView;
    /**
     * 全屏时视频加载view
     */
    private FrameLayout videoView;
    private ProgressBar progressBar;
    /**
     * Non-null exactly while a full-screen view is shown; it blocks a second entry and gates
     * leaving.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public LQWebChromeClient(WebView webView, FrameLayout videoView) {
        this.webView = webView;
        this.videoView = videoView;
    }

    /**
     * Optional; until it is set, onProgressChanged only forwards to super.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar == null) return;
        // At 100 the bar hides; any lower value, including a new load that starts again from 0,
        // shows it again.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * 播放网络视频时全屏
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second request while one is active, or a missing container, is refused by reporting
        // the view as hidden at once, so the page leaves its full-screen state.
        if (customView != null || videoView == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        if (videoView != null) {
            videoView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setVisibility(View.VISIBLE);
        }
        webView.setVisibility(View.GONE);
    }

    /**
     * 退出全屏
     */
    @Override
    public void onHideCustomView() {
        if (customView == null) return;
        if (videoView != null) {
            videoView.removeView(customView);
            videoView.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
        // The page is told only after the WebView is visible again, and both fields are cleared
        // last so the next onShowCustomView is accepted.
        if (customViewCallback != null) customViewCallback.onCustomViewHidden();
        customView = null;
        customViewCallback = null;
    }
}
