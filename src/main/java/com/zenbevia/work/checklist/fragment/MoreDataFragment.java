/*
 * Hosts the web page named by the "url" argument and exposes a JavaScript bridge named "gk" to it.
 * The page can request data, open share dialogs or open the unit picker. Picker results return
 * through onActivityResult with request code 272 and are passed back to the page as JSON through
 * chooseKs. Bridge calls that touch the WebView are posted to the WebView's thread, because
 * JavascriptInterface methods run off the UI thread.
 */
package com.zenbevia.work.checklist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.BaseWebFragment;
import com.zenbevia.web.CommonWebInter;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreDataFragment extends BaseWebFragment {
    Bundle mBundle;

    public static MoreDataFragment newInstance(Bundle bundle) {
        MoreDataFragment fragment = new MoreDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        webView.addJavascriptInterface(new CommonWebInter.HandReportJs() {
            /**
             * 跳转留痕
             */
            @Override
            @JavascriptInterface
            public void jumpNext(String url) {
                showOverRaid(url);
            }

            /**
             * js请求
             */
            @Override
            @JavascriptInterface
            public void request(String method) {
                // Only "getData" is answered; any other method name is ignored.
                switch (method) {
                    case "getData":
                       webView.post(() -> {
                            // The result is wrapped in single quotes and passed as the argument of
                            // a JavaScript function with the same name.
                            String jsMethod = "javascript:" + method + "('" + getData() + "')";
                            webView.loadUrl(jsMethod);
                        });
                        break;
                }
            }

            @Override
            @JavascriptInterface
            public void showShareView(String icon, String shareTitle, String shareContent) {
                webView.post(() -> showShareDialog("督导本", shareTitle, shareContent, icon, false));
            }

            @Override
            @JavascriptInterface
            public void showShareViewLink(String icon, String shareTitle, String shareContent, String shareLink) {
                webView.post(() -> showShareDialog(shareTitle, shareContent, icon, shareLink, false));
            }

            @Override
            @JavascriptInterface
            public void selectTheUnit(String unitsList, String title, String summaryTitle, boolean isRadio) {
                Intent i = new Intent(getActivity(), SelectedCellActivity.class);
                i.putExtra("is_radio", isRadio);
                // In multi-select mode the page's current selection is parsed and passed to the
                // picker as "isSeleted"; radio mode passes no prior selection.
                if (!isRadio) {
                    List<NewDepartVos.DataBean.ChildrenBean> beans = GsonUtils.getList(unitsList, NewDepartVos.DataBean.ChildrenBean.class);
                    if (!AbStrUtil.isEmpty(unitsList)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) beans);
                        i.putExtras(bundle);
                    }
                }
                startActivityForResult(i, 272);
            }
        }, "gk");
        webView.loadUrl(getUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        // Only accepted results from the unit picker are forwarded to the page.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            webView.post(() -> {
                String jsMethod = "javascript:chooseKs('" + toJson((List<NewDepartVos.DataBean.ChildrenBean>) it.getSerializableExtra("radio_unit_list"), it.getBooleanExtra("isRadio", false)) + "')";
                webView.loadUrl(jsMethod);
            });
        }
    }

    /**
     * Keeps beans flagged selected, or every bean in radio mode, e.g. flags 1, 0, 1 with isRadio
     * false give two beans.
     */
    public String toJson(List<NewDepartVos.DataBean.ChildrenBean> beans, boolean isRadio) {
        List<NewDepartVos.DataBean.ChildrenBean> newBeans = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean bean : beans) {
            if (bean.isSelected() == 1 || isRadio) {
                newBeans.add(bean);
            }
        }
        String str = TaskUtils.gson.toJson(newBeans);
        return str;
    }

    @Override
    public void onPageFinish(WebView webView, String url) {

    }

    @Override
    public void showOverRaid(String url) {

    }
    private String getUrl() {
        // Also stores the arguments in mBundle.
        mBundle = getArguments();
        String urls = mBundle.getString("url");
        return urls;
    }


    @Override
    public void initView() {
        // The WebView field is assigned before super.initView() runs, so the base setup sees it.
        webView = findView(R.id.webview_compontent);
        super.initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_demo;
    }
}
