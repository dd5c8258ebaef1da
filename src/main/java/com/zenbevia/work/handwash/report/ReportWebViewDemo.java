/*
 * Hosts a web page whose address comes from the launching intent, and gives that page a JavaScript
 * bridge named "gk" that opens native screens, shares links, downloads files and hands stored
 * values back. initView finds the views. initData then builds the URL, sets up the top bar,
 * registers the bridge and loads the page. initData uses topView and webView, which initView
 * assigns, so initView has to run first. Results from screens started for result, and answers to
 * network requests made with this activity as callback, come back through onActivityResult and
 * onRequestSucesss. Those results are passed to the page as javascript: URLs or used to open
 * further screens. The fields url, titleUrl and templateLabelBean are shared between the setup
 * code, the bridge callbacks and the top and bottom buttons.
 */
package com.zenbevia.work.handwash.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.gk.R;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.web.BaseWebActivity;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.olive_mall.OliveMallDetailsActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems_xh.ConsultingDetailAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.zenbevia.work.report.view.CreatReportActivity;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestInterface so that network helpers given ReportWebViewDemo.this as a listener
 * report their outcome through the three onRequest methods below.
 */
public class ReportWebViewDemo extends BaseWebActivity implements RequestInterface {

    /**
     * 顶部
     */
    CommonTopView topView;



    /**
     * 左按钮
     */
    private Button btn_left;

    /**
     * 右按钮
     */
    private Button btn_right;

    /**
     * Set only when the intent carries a parcelable "data" extra; while it stays null the bottom
     * right button does nothing.
     */
    TemplateLabelBean templateLabelBean;

    /**
     * Holds the last non-empty title reported by the page in onTitle; the share action falls back
     * to it when the intent title is the placeholder "title".
     */
    String titleUrl="";

    /**
     * Every success first closes the progress dialog, but only request code 131073 is acted on;
     * other codes stop there.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        dismissdialog();
        if (requestCode == 131073){
            // The "data" object of the response is mapped onto ProblemDataXhVo, which decides the
            // screen opened below.
            ProblemDataXhVo data = GsonUtils.JsonToObject(object.optJSONObject("data").toString(), ProblemDataXhVo.class);
            // The stored "postid" is read as an int and passed to AbStrUtil.isPostId as one of the
            // three conditions for the consulting screen.
            int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            // Example: superState 1, superSubState 102 and a post id that isPostId rejects open
            // ConsultingDetailAcivity. superState 2 with superSubState 102 falls through to the
            // next test instead.
            if (AbStrUtil.getNotNullInt(data.getSuperState()) <= 1 && AbStrUtil.getNotNullInt(data.getSuperSubState()) == 102  && !AbStrUtil.isPostId(postId)) {
                //接收人查看督导本
                Intent intent = new Intent(this,  ConsultingDetailAcivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("wardId", data.getWardId());
                startActivity(intent);
            }else{
                // Sub-states 611 and 621 open a web detail page keyed by entryTaskId. Any other
                // combination opens ProblemProgressXHAcivity with the whole data object.
                if (AbStrUtil.getNotNullInt(data.getSuperSubState()) == 611 || AbStrUtil.getNotNullInt(data.getSuperSubState()) == 621) {
                    //查看复查详情
                    Map<String, String> params = new HashMap<>();
                    params.put("entryTaskId", data.getId() + "");
                    // The detail URL is the base address with the entryTaskId parameter added by
                    // AbStrUtil.getUrl.
                    String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, params, false);
                    Intent intent = new Intent(this, WebMainActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id", data.getId() + "");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, ProblemProgressXHAcivity.class);
                    intent.putExtra("data", data);
                    startActivityForResult(intent, 2);
                }
            }

        }
    }


    /**
     * A server-side error closes the dialog and shows the message the server returned.
     */
    @Override
    public void onRequestErro(String msg,int actionId) {
        dismissdialog();
        ToastUtils.showToast(this,msg);
    }

    /**
     * A failure with no usable response closes the dialog and shows a fixed poor-network message.
     */
    @Override
    public void onRequestFail(int actionId) {
        dismissdialog();
        ToastUtils.showToast(this,"亲,您的网络不顺畅哦!");
    }


    /**
     * Returns the raw "url" extra; getStringExtra gives null when the extra is absent.
     */
    private String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * Reads the "isGenerateFeedback" extra, or 0 when the intent does not carry it.
     */
    private int getIsGenerateFeedback () {
        return getIntent().getIntExtra("isGenerateFeedback", 0);
    }



    @Override
    protected void initData() {


        // The incoming URL must already have a query string, because superState is joined with
        // '&'. Example: "a.html?id=5" with superState "2" becomes "a.html?id=5&superState=2".
        url = getUrl();
        Intent intent = getIntent();
        if (intent.hasExtra("superState")) {
            url += "&superState=" + getIntent().getStringExtra("superState");
        }

        // A parcelable "data" extra both stores the template bean and reveals the bottom bar whose
        // right button uses it.
        if(intent.getExtras()!=null && getIntent().getExtras().getParcelable("data")!=null){
            templateLabelBean = getIntent().getExtras().getParcelable("data");
            findView(R.id.bottomView).setVisibility(View.VISIBLE);
        }

        Log.d("H5url",url);
        final String titleWeb =  getIntent().getStringExtra("title");
        final String title=AbStrUtil.getNotNullStr(titleWeb);
        // An empty title leaves the top bar as the layout defines it. The template preview title
        // clears the right text and shows the bottom bar. Any other title shows the top bar, and
        // every title except the privacy agreement also gets a share or olive-details action.
        if(!AbStrUtil.isEmpty(title)){
            if(!title.equals("模板预览")){
                topView.setVisibility(View.VISIBLE);
                if(!title.equals("用户隐私保护协议")){

                    String rightText="分享";
                    if(title.contains("橄榄")){
                        rightText="橄榄明细";
                    }else{
                        rightText="分享";
                    }
                    topView.setRigtext(rightText) ;
                    // The checks run in a fixed order: a title containing the olive word opens the
                    // details screen. Otherwise a URL containing "hygiene.html" shares a fixed
                    // invitation. Otherwise the current page URL is shared.
                    topView.onRightClick(this,view->{
                        if(title.contains("橄榄")){
                            StartActivity(this, OliveMallDetailsActivity.class);
                        }  else if(url.contains("hygiene.html")) {
                            showShareDialog("其他","邀请您参与2019全国医疗机构诊疗过程手卫生监测","点击了解详情","https://mp.weixin.qq.com/s/9OoBY_EvBL6hahTg0AKLtw",false);
                        }else {
                            // Until the page reports a title, the share title falls back to the
                            // app name followed by the share word.
                            if(AbStrUtil.isEmpty(titleUrl)){
                                titleUrl=getString(R.string.app_name)+"分享";
                            }
                            showShareDialog("其他",AbStrUtil.isEmpty(title) || title.equals("title")?titleUrl:title,"点击了解详情",url,false);
                        }

                    });

                }
            }else{
                String rightText="";
                topView.setRigtext(rightText);
                topView.setTitle(title);
                findView(R.id.bottomView).setVisibility(View.VISIBLE);
            }
        }


        // The bridge is registered before loadUrl so that scripts on the first page can already
        // call "gk". Methods that touch the WebView post their work to it so it runs on the thread
        // that owns the view.
        webView.addJavascriptInterface(new CommonWebInter.ReportJs() {
            @Override
            @JavascriptInterface
            public void setToolsReport(String key, String data) {
                webView.post(() -> {
                    // The value is stored only when isOwnPage() is true at the moment the posted
                    // task runs.
                    if (isOwnPage()) tools.putValue(key, data);
                });
            }

            @Override
            @JavascriptInterface
            public void getToolsReport(String action) {
                webView.post(()->{
                    if (!isOwnPage()) return;
                    // JSONObject.quote escapes the stored value into a double-quoted JS string
                    // literal. Example: action "cb" with stored value ab"c becomes
                    // javascript:cb("ab\"c").
                    String d = JSONObject.quote(tools.getValue(action));
                    String invoke = "javascript:" + action + "(" + d + ")";
                    webView.loadUrl(invoke);
                });
            }

            @Override
            @JavascriptInterface
            public void selectTheUnit(String json,String typeStr,String inspectLib_temIds,boolean isRadio) {
                Intent intent = new Intent(ReportWebViewDemo.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", isRadio);
                if (!isRadio){
                    List<NewDepartVos.DataBean.ChildrenBean> unitVos = GsonUtils.getList(json, NewDepartVos.DataBean.ChildrenBean.class);
                    // The JSON is parsed before the emptiness check, but the bundle is attached
                    // only for non-empty input.
                    if (!AbStrUtil.isEmpty(json)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) unitVos);
                        intent.putExtras(bundle);
                    }
                }
                startActivityForResult(intent, 272);
            }

            @Override
            @JavascriptInterface
            public void generateReport(String json) {
                // A present indexLibId above zero picks a task screen: 2 opens the apply-room
                // screen, 3 opens the all-hospital screen, and other values open the ordinary task
                // screen. A present indexLibId of zero or less (including non-numeric, which
                // optInt reads as 0) ends this screen with RESULT_OK. An absent indexLibId opens
                // HandHygieneActivity. Malformed JSON is only logged.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("indexLibId")){
                            int indexLibId = jsonObject.optInt("indexLibId");
                            if (indexLibId > 0){
                                Intent intentHand = new Intent();
                                if (jsonObject.optInt("indexLibId") == 2) {
                                    intentHand.putExtra("taskType", 2);
                                    intentHand.setClass(ReportWebViewDemo.this, HandApplyRoomActivity.class);
                                } else if (jsonObject.optInt("indexLibId") == 3) {
                                    intentHand.putExtra("taskType", 3);
                                    intentHand.setClass(ReportWebViewDemo.this, HandWashTasksAllHosActivity.class);
                                } else {
                                    intentHand.putExtra("taskType", 1);
                                    intentHand.setClass(ReportWebViewDemo.this, HandWashTasksActivity.class);
                                }
                                // Example: {"indexLibId":3,"indexLibName":"X"} starts
                                // HandWashTasksAllHosActivity with taskType 3 and title "X".
                                intentHand.putExtra("title", jsonObject.optString("indexLibName"));
                                startActivity(intentHand);
                            }else{
                                setResult(RESULT_OK);
                                finish();
                            }
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(mcontext, HandHygieneActivity.class);
                            intent.putExtra("toolsId", jsonObject.optString("toolsId"));
                            intent.putExtra("toolCode", "WHOHH");
                            intent.putExtra("report", 1);
                            startActivity(intent);
                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            @JavascriptInterface
            public void showGL(String score, String text) {
                // The JS argument order (score, text) is swapped to match
                // AddScoreToast.showToast(text, score).
                AddScoreToast.showToast(text, score);
            }

            @Override
            @JavascriptInterface
            public void startHospital() {
                startActivity(new Intent(mcontext, HospitalQuiryActivity.class));
            }


            @JavascriptInterface
            @Override
            public void request(final String action) {
                // Only "getData" is answered: the getData() result is wrapped in single quotes and
                // passed to the page's getData function. Other actions are ignored.
                switch (action) {
                    case "getData":
                        webView.post(() -> {
                            String d = "'" + getData() + "'";
                            String invoke = "javascript:" + action + "(" + d + ")";
                            webView.loadUrl(invoke);
                        });
                        break;
                }
            }

            @JavascriptInterface
            @Override
            public void goToSupervisorBookDtail(final String id, final String diningtableName) {
                webView.post(() -> {
                    // With isPdcaVersion set to 1, a network request is made with this activity as
                    // listener, and its answer is handled in onRequestSucesss. Otherwise the older
                    // progress screen opens with a ProblemDataVo that carries only the id.
                    if (tools.getValue_int("isPdcaVersion") == 1) {
                        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(AbStrUtil.getNotNullInt(id),ReportWebViewDemo.this);
                    }else {
                        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                        ProblemDataVo dataVo = new ProblemDataVo();
                        dataVo.setId(AbStrUtil.getNotNullInt(id));
                        intent.putExtra("data", dataVo);
                        startActivity(intent);
                    }
                });

            }

            @JavascriptInterface
            @Override
            public void showImgs(int index, String[] imgs) {
                showImages(index, imgs);
            }

            // 增加抛回事件
            @JavascriptInterface
            @Override
            public void showBack() {
                // Closes the screen with RESULT_CANCELED so that the caller can tell it apart from
                // the RESULT_OK that generateReport returns.
                setResult(RESULT_CANCELED);
                finish();
            }

            @JavascriptInterface
            @Override
            public void showIsAuth(String action) {
                // When isShowWelcomeDialog returns true the page's callback is skipped; otherwise
                // the JS function named by action is called with no arguments.
                if (isShowWelcomeDialog(mcontext, tools.getValue("hospital"), tools.getValue("hospital_name"), false)) {
                    return;
                }
                webView.post(() -> {
                    String invoke = "javascript:" + action + "()";
                    webView.loadUrl(invoke);
                });

            }


            @Override
            @JavascriptInterface
            public void showBack(boolean isClose) {
                // The isClose flag is ignored; the screen finishes without setting a result.
                finish();
            }


            @Override
            @JavascriptInterface
            public void startWhohh(String data) {


                try {
                    JSONObject object = new JSONObject(data);

                    TaskVo vo = new TaskVo();
                    vo.setDeptId(object.optString("departmentId"));
                    vo.setDeptName(object.optString("departmentName"));
                    vo.setWardId(object.optInt("wardId",0));
                    vo.setWardName(object.optString("wardName"));
                    // The task type is read from the key spelled "taskTYpe" and defaults to 0.
                    // Only types 1, 2 and 3 give the intent a target screen.
                    vo.setTasktype(object.optInt("taskTYpe",0));
                    vo.setTasktypeName(object.optString("title"));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", vo);
                    intent.putExtras(bundle);
                    switch (vo.getTasktype()) {
                        case 1:
                            intent.setClass(ReportWebViewDemo.this, HandWashTasksActivity.class);
                            break;
                        case 2:
                            intent.setClass(ReportWebViewDemo.this, HandApplyRoomActivity.class);
                            break;
                        case 3:
                            intent.setClass(ReportWebViewDemo.this, HandWashTasksAllHosActivity.class);
                            break;
                    }
                    // Request code 120 with RESULT_OK makes onActivityResult call the page's
                    // refreshComplianceMonitor.
                    startActivityForResult(intent, 120);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // 开始测试清单
            @Override
            @JavascriptInterface
            public void startCH(int toolsId, String toolCode, String toolName) {
                Intent intent = new Intent();
                intent.setClass(mcontext, CheckSheetActivity.class);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolCode", toolCode);
                intent.putExtra("title", toolName);
                // A colour is passed only when ModuUtils maps the tool code; the stored value is
                // cast to Integer.
                if (ModuUtils.getHansMap().get(toolCode) != null) {
                    intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(toolCode)).intValue());
                }
                startActivity(intent);
            }


            // 分享链接
            @Override
            @JavascriptInterface
            public void showShareView(final String urll, String titles, String Descs) {
                webView.post(() -> {
                    // The shared link, title and description come from the page; the first
                    // argument is the same fixed label that the top-bar share uses.
                    showShareDialog("其他",titles,Descs,urll,false);
                });
            }


            @Override
            @JavascriptInterface
            public void showShareViewLink(String msg, final String title, final String content, final String link) {

                webView.post(() -> {
                    // Unlike showShareView, the page's title goes in the first position, content
                    // second, msg third and link last.
                    showShareDialog(title, content, msg, link,false);
                });

            }


            @Override
            @JavascriptInterface
            public void startProblemAcivity(int id) {

                // Follows the same routing as goToSupervisorBookDtail, but takes an int id and
                // runs directly instead of being posted to the WebView.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(id,ReportWebViewDemo.this);
                }else {
                    Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo dataVo = new ProblemDataVo();
                    dataVo.setId(id);
                    intent.putExtra("data", dataVo);
                    startActivity(intent);
                }
            }

            @Override
            @JavascriptInterface
            public void downLoad(String finalURl, String reportID,String typeStr) {
                webView.post(() -> {
                // The page check runs on the view's thread, and the download itself then moves to
                // the shared thread pool.
                if (!isOwnPage()) return;
                ThreadPoolUtil.getInstant().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtils.downLoad(ReportWebViewDemo.this, finalURl, typeStr, new HttpUtils.OnCallbackLinster() {
                            @Override
                            public void onCallBack(String path) {
                                // The downloaded file path is handed to ShareFileToWeiXin. A
                                // reportID that parses above zero also records a statistics call
                                // with codes 110 and 3, using this activity as listener.
                                ShareFileToWeiXin(path, typeStr);
                                if(AbStrUtil.getNotNullInt(reportID)>0){
                                    //上传统计
                                    ToolSeverUtils.getInstace().updateTemplateStatisticsData(110,
                                            reportID,3,ReportWebViewDemo.this);
                                }
                            }
                        });
                    }
                });
                });
            }

        }, "gk");

        webView.loadUrl(url);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selected unit list and the isRadio flag are turned into one string by toJson and
        // passed single-quoted to the page's chooseKs.
        if (requestCode == 272 && resultCode == RESULT_OK) {
            webView.post(() -> {
                String payload = toJson((List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list"), data.getBooleanExtra("isRadio", false));
                String invoke = "javascript:chooseKs('" + payload + "')";
                webView.loadUrl(invoke);
            });
        } else if (requestCode == 120 && resultCode == RESULT_OK) {
            webView.post(() -> webView.loadUrl("javascript:refreshComplianceMonitor()"));
        }

    }


    @Override
    public void onPageFinish(WebView webView, String url) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_web;
    }

    @Override
    public void initView() {

        topView = findView(R.id.topView);
        topView.onbackClick(this, view -> {
            // The top-bar back button walks back through the web history first and closes the
            // screen only when no history is left.
            if(webView.canGoBack()) {
                webView.goBack();
            }else{
                finish();
            }

        });
        webView = findView(R.id.webview);
        btn_left = findView(R.id.btn_left);
        btn_right = findView(R.id.btn_right);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs an analytics event tagged with the template's tab name, then opens
                // CreatReportActivity with the bean under "step" and closes this screen.
                if (templateLabelBean==null) return;
                Map<String, String> map=AbViewUtil.getMapSign();
                map.put("Um_Key_ReportLab",templateLabelBean.getTabName()) ;
                MobclickAgent.onEvent(ReportWebViewDemo.this, "Um_Event_SelectReportTmp", map);

                Intent intent = new Intent(ReportWebViewDemo.this,CreatReportActivity.class);
                Bundle bundle=new Bundle() ;
                bundle.putParcelable("step",templateLabelBean);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        // Fills the progress bar and web container fields declared by the base activity.
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        fl_web_view = findView(R.id.fl_web_view);

    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }

    @Override
    public void AddImgFile(String path) {

    }

    @Override
    public void AddImgFiles(List<String> mpath) {

    }

    @Override
    public void onTitle(WebView mWebView, String title) {

        // Empty titles are skipped so that the last real title stays on the bar and remains
        // available for sharing.
        if (!AbStrUtil.isEmpty(title)){
            titleUrl=title;
            topView.setTitle(title);
        }

    }


    @Override
    public void onDestroy() {
        // Any exception from tearing down the WebView is swallowed, so super.onDestroy still runs.
        try {
            webView.destroy();
            webView.clearHistory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

}
