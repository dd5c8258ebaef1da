/*
 * Hosts a monthly statistics web page in a WebView and connects it to native screens. initData
 * registers a JavaScript object named "gk", then loads the page, so the page can ask for data,
 * open a URL in a separate report screen, or pick units. Unit picking starts SelectedCellActivity
 * with request code 272. onActivityResult filters the returned units and passes them as JSON to
 * the page's chooseKs function. Every string placed in a javascript: URL first goes through
 * jsString, which keeps it inside a single-quoted JS literal.
 */
package com.zenbevia.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HandCaculateFragment extends BaseWebFragment {

    @Override
    protected void initData() {
        MobclickAgent.onEvent(getActivity(), "monthly_Statistics", "月度统计");
        // The interface is added before the loadUrl call at the end of this method, so the page
        // can already find "gk" when it loads.
        webView.addJavascriptInterface(new CommonWebInter.HandReportJs() {
            @JavascriptInterface
            @Override
            public void request(String funcName) {
                // Only "getData" is answered; any other function name is ignored.
                switch (funcName) {
                    case "getData":
                        // Bridge calls arrive off the UI thread, so the WebView call is posted
                        // back to it.
                        webView.post(() -> {
                            String fname = funcName;
                            // The callback's name is the requested funcName itself, so the reply
                            // calls getData('...') on the page. A value a'b becomes
                            // getData('a\'b').
                            String s = "javascript:" + fname + "('" + jsString(HandCaculateFragment.this.getData()) + "')";
                            webView.loadUrl(s);
                        });
                        break;
                }
            }

            @JavascriptInterface
            @Override
            public void jumpNext(String url) {
                HandCaculateFragment.this.showOverRaid(url);
            }

            @JavascriptInterface
            @Override
            public void selectTheUnit(String choseList, String abnormity_id, String mgr_id, boolean lol) {
                Intent intent = new Intent(getActivity(), SelectedCellActivity.class);
                intent.putExtra("is_radio", lol);
                // Only multi-select mode (lol false) sends the current selection; radio mode
                // starts with none.
                if (lol == false) {
                    List<NewDepartVos.DataBean.ChildrenBean> unitList = GsonUtils.getList(choseList, NewDepartVos.DataBean.ChildrenBean.class);
                    // The bundle is attached only when choseList is non-empty.
                    if (!AbStrUtil.isEmpty(choseList)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) unitList);
                        intent.putExtras(bundle);
                    }
                }
                HandCaculateFragment.this.startActivityForResult(intent, 272);
            }

            @Override
            public void showShareView(String url, String desc, String title) {

            }

            @Override
            public void showShareViewLink(String siteUrl, String url, String desc, String title) {

            }
        }, "gk");
        webView.loadUrl(WebUrl.TOOLS_WEB + "/?entryId=AllDataCount");
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_demo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            webView.post(() -> {
                List<NewDepartVos.DataBean.ChildrenBean> unitBeans = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
                boolean isRadio = data.getBooleanExtra("isRadio", false);
                String json = toJson(unitBeans, isRadio);
                String fname = "chooseKs";
                String s = "javascript:" + fname + "('" + jsString(json) + "')";
                webView.loadUrl(s);
            });
        }
    }

    /**
     * 获取选中的单元
     */
    public String toJson(List<NewDepartVos.DataBean.ChildrenBean> list, boolean isRadio) {
        List<NewDepartVos.DataBean.ChildrenBean> selectList = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean departBean :
                list) {
            // In radio mode every returned unit is kept. Otherwise only units whose isSelected()
            // is 1 are kept, so flags 1, 0, 1 give two units.
            if ((departBean.isSelected() == 1 || isRadio)) {
                selectList.add(departBean);
            }
        }
        return TaskUtils.gson.toJson(selectList);
    }

    /**
     * Reads the "url" extra from the hosting activity's intent.
     */
    private String getUrl() {
        return getActivity().getIntent().getStringExtra("url");
    }

    private static String jsString(String value) {
        // A null value becomes the text "null" rather than throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '<': sb.append("\\u003c"); break;
                case '%': sb.append("\\u0025"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void initView() {
        // webView is assigned before the base initView is called.
        webView = (WebView) findView(R.id.webview_compontent);
        super.initView();
    }

    @Override
    public void showOverRaid(String url) {
        // Opens the given url in ReportWebViewDemo through its "url" extra.
        Intent intent = new Intent(getActivity(), ReportWebViewDemo.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onPageFinish(WebView webView, String s) {

    }
}
