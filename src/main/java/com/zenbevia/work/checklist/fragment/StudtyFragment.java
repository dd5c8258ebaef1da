/*
 * Shows the "recommended study" content of a checklist entry, either as a tappable hint when there
 * is none or as HTML in an X5 WebView. onCreateView inflates the layout and calls initView, which
 * passes the "viersionExplain" argument to setData. setData loads strings longer than 50
 * characters directly through initData. Shorter non-empty strings go to ChecklistSeverUtils, whose
 * success callback passes the response's "data" to initData. initData builds a fresh WebView
 * inside webviewLL, and onPageFinish sets its height to the page's measured height. Visibility
 * hints pause and resume that WebView.
 */
package com.zenbevia.work.checklist.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.web.LQWebChromeClient;
import com.zenbevia.work.checklist.CheckListRemarkActivity;
import com.zenbevia.work.checklist.SheetDetailActivity;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StudtyFragment extends BaseFragment {
    LinearLayout llWebview;              //推荐学习父view

    ProgressBar mProgressBar;
    NestedScrollView parentView;
    WebView webView;
    LinearLayout webviewLL;

    TextView tvNodata;                  //获取推荐学习失败 前面点击文字
    FrameLayout video_fullView;// 全屏时视频加载view
    PlatGuideDialog platGuideDialog;

    /**
     * Request code passed to getRecommendedStudy; the callbacks here receive it as what but do not
     * check it.
     */
    public static final int RECOMMENDED_STUDY = 1314; //获取推荐学习


    public static StudtyFragment newInstance(Bundle bundle) {
        StudtyFragment f = new StudtyFragment();
        f.setArguments(bundle);
        return f;
    }

    public int getLayoutId() {
        return R.layout.study_fagment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView is called only after rootView is inflated, because its view lookups come next.
        rootView = inflater.inflate(getLayoutId(), container, false);
        tools = new Tools(getActivity());

        initView();
        return rootView;
    }

    /**
     * 添加一个网页
     */
    private void addWebView(ViewGroup viewGroup) {
        // A new WebView is created on each call, and removeAllViews below drops whatever view the
        // container held before.
        webView = new WebView(viewGroup.getContext());
        // Third-party cookie acceptance and mixed-content mode exist only from API 21, hence the
        // version checks.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自适应屏幕，两者合用
        webView.getSettings().setAllowFileAccess(true);    //允许访问文件
        webView.getSettings().setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webView.getSettings().setBuiltInZoomControls(false); //不显示内置缩放控件
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(0); //允许混合内容
        }
        //提高渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //开启 database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "dy_web_cathe";
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.i("11111", "" + file.exists() + file.length());
        // Failures in the app-cache calls are printed and skipped, so the remaining settings are
        // still applied.
        try {
            //开启 Application Caches 功能
            webView.getSettings().setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置默认编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        /**
         * 设置缓存大小为500M 500*1024*1024
         */
        webView.getSettings().setAppCacheMaxSize(500 * 1024 * 1024L);

        //是否有网络
        if (DeviceConfig.isNetworkAvailable(getActivity().getApplicationContext())) {
            //默认缓存策略
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //优先使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Shows the progress dialog and loads the link in this same view; returning true
                // stops the engine from handling the URL again.
                showprocessdialog();
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }

            /**
             * 页面开始加载
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 页面加载完成
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {

                // Resizing and dismissing the dialog happen only for a non-empty URL that does not
                // contain "text/html". For other URLs the dialog opened by a link stays up.
                if (!AbStrUtil.isEmpty(url) && !url.contains("text/html")) {

                    onPageFinish(view, url);
                    dismissdialog();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // The full-screen video container comes from the host activity when it is one of the two
        // known activities, otherwise from this fragment's own videoview frame.
        LQWebChromeClient lqWebChromeClient = null;
        if (getActivity() instanceof SheetDetailActivity) {
            lqWebChromeClient = new LQWebChromeClient(webView, ((SheetDetailActivity) getActivity()).getVideoview());
        } else if (getActivity() instanceof CheckListRemarkActivity) {
            lqWebChromeClient = new LQWebChromeClient(webView, ((CheckListRemarkActivity) getActivity()).getVideoview());
        } else {
            lqWebChromeClient = new LQWebChromeClient(webView, video_fullView);
        }
        lqWebChromeClient.setProgressBar(mProgressBar);
        webView.setWebChromeClient(lqWebChromeClient);
        viewGroup.removeAllViews();
        viewGroup.addView(webView);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (webView != null) {
                webView.resumeTimers();
                webView.onResume();
            }
        } else {
            if (webView != null) {
                webView.onPause();
                webView.pauseTimers();
            }
        }
    }

    /**
     * 设置推荐学习数据
     *
     * @param study
     */
    public void setData(String study) {
        // An empty or null study shows only the hint text; anything else shows only the web area.
        tvNodata.setVisibility(AbStrUtil.isEmpty(study) ? View.VISIBLE : View.GONE);
        llWebview.setVisibility(AbStrUtil.isEmpty(study) ? View.GONE : View.VISIBLE);
        if (AbStrUtil.isEmpty(study)) {//study为null时显示点击文字 否则显示webview
            String text = "(建议补充该内容：可自动将未达标条目对应的“推荐学习”内容插入生成的报告里面)\n点击查看如何补充";
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // The span runs from the last occurrence of the first character to just past the last
            // occurrence of the second, covering only the trailing link phrase on the second line.
            int firstIndex = text.lastIndexOf("点");
            int lastIndex = text.lastIndexOf("充") + 1;
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.top_color)), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The 16 is converted from dp to pixels before it is used as an absolute text size.
            ssb.setSpan(new AbsoluteSizeSpan(AbViewUtil.dip2px(getActivity(), 16)), firstIndex, lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new TextClick(), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
            tvNodata.setMovementMethod(LinkMovementMethod.getInstance());
            tvNodata.setText(ssb);


            // Loads an empty HTML shell into an existing WebView so earlier study content does not
            // stay visible.
            if (webView != null) {
                webView.loadDataWithBaseURL(null, getHtmlData(""), "text/html", "utf-8", null);
            }

        } else {
            // Length decides the source. For example, an 80-character string is rendered as HTML,
            // while a 12-character one is sent as the request parameter and this fragment receives
            // the result.
            if (study.length() > 50) {
                initData(study);
            } else {
                ChecklistSeverUtils.getInstace().getRecommendedStudy(study, RECOMMENDED_STUDY, this);
            }
        }

    }

    /**
     * The parameter shadows the field: a dialog created here lives only in the local variable, so
     * this method never assigns the field. The dialog is shown before its content and window width
     * are set. The width is screen width minus 60dp; if 60dp is 180px on a 1080px screen, the
     * width is 900px.
     */
    public void showPlatGuideDialog(PlatGuideDialog platGuideDialog, List<String> sureBysList, String title) {
        if (platGuideDialog == null) {
            platGuideDialog = new PlatGuideDialog(getActivity());
        }
        platGuideDialog.show();
        platGuideDialog.setContentView(sureBysList, title);
        WindowManager.LayoutParams mParams = platGuideDialog.getWindow().getAttributes();
        mParams.width = AbViewUtil.getScreenWidth(getActivity()) - AbViewUtil.dp2Px(getActivity(), 60);
        platGuideDialog.getWindow().setAttributes(mParams);
    }

    /**
     * updateDrawState sets only the colour and skips the superclass call, so the link text gets no
     * underline.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.top_color));
        }

        @Override
        public void onClick(View widget) {

            List<String> platStrList = new ArrayList<>();
            platStrList.add(CommonUtils.getString(R.string.platform_list_one));
            platStrList.add(CommonUtils.getString(R.string.platform_list_two));
            platStrList.add(CommonUtils.getString(R.string.platform_list_three));


            showPlatGuideDialog(platGuideDialog, platStrList, "如何补充条目内容？");
        }
    }

    /**
     * Every view must be found before setData runs, since setData touches tvNodata, llWebview and
     * possibly webView. A missing arguments bundle would throw here.
     */
    public void initView() {
        mProgressBar = (ProgressBar) findView(R.id.progressbar);
        parentView = (NestedScrollView) findView(R.id.parentView);
        llWebview = (LinearLayout) findView(R.id.ll_webview);
        webviewLL = (LinearLayout) findView(R.id.webview);

        tvNodata = (TextView) findView(R.id.tv_nodata);
        video_fullView = (FrameLayout) findView(R.id.videoview);
        Bundle bundle = getArguments();
        String strings = bundle.getString("viersionExplain");
        setData(strings);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
     * height. The height is applied only when it is positive. The cast holds because addWebView
     * places the view in the LinearLayout webviewLL, and any exception is only logged.
     */
    public void onPageFinish(WebView view, String url) {
        try {
            view.measure(0, 0);
            int mbodyw = view.getMeasuredHeight();
            LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (mbodyw > 0) {
                layoutParams.height =  mbodyw;
                view.setLayoutParams(layoutParams);
            }

            Log.i("lmj", "measuredHeight:" + mbodyw);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps an HTML fragment in a page that fixes the zoom at 1.0 and turns off phone, email, date
     * and address detection. It also scales images down to the page width. An empty body yields a
     * blank page.
     */
    private String getHtmlData(String bodyHTML) {
        String html = "<html><head><meta name=\"viewport\" content=\"maximum-scale=1.0,"
                + "minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\">"
                + "<meta name=\"format-detection\" content=\"telephone=no,email=no,date=no,"
                + "address=no\"><style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head><body>" + bodyHTML + "</body></html>";
        return html;
    }

    @Override
    public void onRequestSucesss(int what, JSONObject response) {
        try {

            String data = response.optString("data");
            initData(data);

        } catch (Exception e) {


            Log.e("json", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new WebView with the full settings before loading the wrapped content, so
     * the WebView exists before loadDataWithBaseURL runs.
     */
    public void initData(String Content) {
        addWebView(webviewLL);
        String summary = getHtmlData(Content);
        webView.loadDataWithBaseURL(null, "" + summary, "text/html", "utf-8", null);
    }

    @Override
    public void onRequestErro(String result, int what) {
        ToastUtils.showToast(getActivity(), result);

    }

    @Override
    public void onRequestFail(int what) {
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");

    }
}
