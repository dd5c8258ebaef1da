/*
 * Fragment counterpart of BaseWebActivity: a subclass assigns webView in its own initView and then
 * calls super.initView, which applies the same settings, keeps every link in the WebView, forwards
 * page completion to onPageFinish and finally calls initData. It installs no title, progress or
 * tel: handling.
 */
package com.zenbevia.web;

import com.zenbevia.base.BaseServerFragment;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 加载H5页面的Fragment基类：子类在initView中找到webView后调用super.initView()
 */
public abstract class BaseWebFragment extends BaseServerFragment {

    public WebView webView;

    @Override
    public void initView() {
        // webView must already be assigned here, otherwise this line throws NullPointerException.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinish(view, url);
            }
        });
        // A null container is passed where the activity passes fl_web_view.
        webView.setWebChromeClient(new LQWebChromeClient(webView, null));
        initData();
    }

    /**
     * 给H5的用户数据（json）
     */
    public String getData() {
        // When the fragment is detached the intent is null, so the toolsId and toolsCode keys are
        // left out.
        return BaseWebActivity.getUserData(tools, getActivity() == null ? null : getActivity().getIntent());
    }

    /**
     * 注入js接口并加载页面
     */
    protected abstract void initData();

    /**
     * 页面加载完成
     */
    public abstract void onPageFinish(WebView webView, String url);

    /**
     * 打开新页面（留痕等）
     */
    public abstract void showOverRaid(String url);
}
