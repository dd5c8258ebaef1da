/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge named "gk". Through it the page
 * opens native screens, reads and writes cached values, uploads photos, downloads and shares
 * files, and sends analytics events. initData uses the webView and topView that initView looks up,
 * so initView has to have run first; initData then registers the bridge before loading the address
 * from the "url" extra. Bridge calls that answer the page are posted to the view and load
 * "javascript:name('value')" URLs, where the page supplies the function name. Results also return
 * to the page from onActivityResult, onRequestSucesss and the AddImgFile/AddImgFiles upload
 * overrides.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.ImageDownLoad;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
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
import com.zenbevia.work.problems.ProblemPrepairActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ConsultingDetailAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.zenbevia.work.task.Generation.GuideActivity;
import com.tencent.smtt.sdk.WebView;
import com.umeng.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebMainActivity extends BaseWebActivity implements RequestInterface {

    /**
     * Page address from the "url" extra; it is loaded at the end of initData and is also the link
     * shared from the top bar on pages whose address lacks "campaign".
     */
    String user_url;
    /**
     * Path of the last single image passed to AddImgFile; the upload response with code 23 reads
     * it back to build the Base64 preview, so it must be set before that upload starts.
     */
    String fileName;

    public static final String url="https://demo.example/manager-intf/?"+"userId=";
    /**
     * Stays empty unless the "title" extra is non-empty; a non-empty value makes the top bar
     * visible with its "Share" right text.
     */
    String title="";
    CommonTopView topView;
    /**
     * Last non-empty page title reported by onTitle, used as the share title when no usable title
     * extra exists.
     */
    String titleUrl="";

    @Override
    public int getLayoutId() {
        return com.zenbevia.gk.R.layout.web_activity;
    }

    @Override
    protected void initData() {

        user_url = getIntent().getStringExtra("url");
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("title")))
        {
            title = getIntent().getStringExtra("title");
        }
        // App cache is switched off before the first load, so the page is not served from the
        // WebView's application cache.
        webView.getSettings().setAppCacheEnabled(false);
        if (!AbStrUtil.isEmpty(title)) {
            topView.setVisibility(View.VISIBLE);
            topView.setRigtext("分享");
        }
        // The right button shares a fixed message for any address containing "campaign"; other
        // pages share their own address with a title chosen below.
        topView.onRightClick(this, v->{
            if (user_url.contains("campaign"))
            {
                showShareDialog("其他", "邀请您参与2019全国医疗机构诊疗过程手卫生监测", "点击了解详情", "https://mp.weixin.qq.com/s/9OoBY_EvBL6hahTg0AKLtw", false);

            }else {

                // With no page title seen yet, the share title falls back to the app name followed
                // by "分享" ("share").
                if (AbStrUtil.isEmpty(titleUrl)) {
                    titleUrl = getString(R.string.app_name) + "分享";
                }
                // A title extra that is empty or literally "title" counts as missing: with extra
                // "title" and page title "Report", the dialog shares "Report" and user_url.
                showShareDialog("其他", AbStrUtil.isEmpty(title) || title.equals("title") ? titleUrl : title, "点击了解详情", user_url, false);

            }

        });

        // Every bridge method runs whenever page script calls it; those that touch the page or the
        // view post their work to the view first, and several of them check isOwnPage() before
        // acting.
        webView.addJavascriptInterface(new CommonWebInter.StudyJs() {
            @JavascriptInterface
            @Override
            public void setToolsReport(String title, String value) {
                // Stores a value in the shared tools store under the given key; nothing is stored
                // when isOwnPage() is false.
                webView.post(() -> {
                    if (isOwnPage()) tools.putValue(title, value);
                });

            }

            @JavascriptInterface
            @Override
            public void getToolsReport(String title) {

                webView.post(() -> {
                    if (!isOwnPage()) return;
                    // The key doubles as the JavaScript function name: getToolsReport("load")
                    // calls load('<stored value>') on the page.
                    String json = "javascript:" + title + "('" + tools.getValue(title) + "')";
                    webView.loadUrl(json);
                });
            }

            @JavascriptInterface
            @Override
            public void getCache(String title, String jsonTitle) {

                webView.post(() -> {
                    if (!isOwnPage()) return;
                    // The preference key is title+jsonTitle, so it matches saveCache only when the
                    // same first argument is given: saveCache("42","draft",v) writes key
                    // "42draft", and getCache("42","draft") later calls draft('v'), or draft('')
                    // if nothing was saved.
                    String json = "javascript:" + jsonTitle + "('" + SharedPreferencesUtil.getString(mcontext, title+jsonTitle, "") + "')";
                    webView.loadUrl(json);
                });
            }

            @JavascriptInterface
            @Override
            public void saveCache(String userId, String jsonTitle, String value) {

                webView.post(() -> {
                    // Persists the page's value in shared preferences under userId+jsonTitle,
                    // which getCache reads back.
                    if (isOwnPage()) SharedPreferencesUtil.saveString(mcontext, userId+jsonTitle, value);
                });
            }

            @JavascriptInterface
            @Override
            public void goToSupervisorBook(String toolsShort)
            {
                //跳转到检查、问题提醒页面
                Intent intent;
                // An isPdcaVersion value of 1 in the tools store selects the Xh reminder screen;
                // any other value opens the older reminder screen, and both receive the tool short
                // code.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                     intent = new Intent(mcontext, ProblemRemindXhActivity.class);
                }else {
                     intent = new Intent(mcontext, ProblemRemindActivity.class);
                }

                intent.putExtra("toolsShort",toolsShort);
                startActivity(intent);

            }

            @JavascriptInterface
            @Override
            public void generateSupervisorBook(String json)
            {

                Intent intent = new Intent(mcontext, GuideActivity.class);
                intent.putExtra("json",json);
                startActivity(intent);

            }

            @JavascriptInterface
            @Override
            public void getPhotoCallback(String callback) {
                webView.post(() -> {
                    // Opens the photo dialog with a range of 0; the chosen images come back
                    // through AddImgFile or AddImgFiles, which answer the page with showPhoto.
                    showPhotoDialog(true,0);

                });
            }

            @JavascriptInterface
            @Override
            public void getPhotoCallback(String callback,int maxUseRange) {
                webView.post(() -> {
                    showPhotoDialog(true,maxUseRange);

                });
            }

            @JavascriptInterface
            @Override
            public void toMoreToolsActivity() {
                StartActivity(WebMainActivity.this, MoreToolsActivity.class);
            }

            @JavascriptInterface
            @Override
            public void saveImage(String url) {
                webView.post(() -> {
                 if (!isOwnPage()) return;
                 // A toast announces the start, then ImageDownLoad fetches the image, passing the
                 // app name and the save-local text as its labels.
                 ToastUtils.showToast(WebMainActivity.this,CommonUtils.getString(com.zenbevia.gk.R.string.common_start_download)+"...");
                new ImageDownLoad(WebMainActivity.this, url, CommonUtils.getString(R.string.app_name),CommonUtils.getString(com.zenbevia.gk.R.string.common_save_local));
                });
            }

            @JavascriptInterface
            @Override
            public void onTell(String tell) {
                webView.post(() -> {
                    // Dials only when isOwnPage() is true; the number goes unchanged to
                    // onCallPhone.
                    if (isOwnPage()) onCallPhone(tell);
                });
            }

            @JavascriptInterface
            @Override
            public void request(String json) {
                webView.post(() -> {
                    // The argument is the name of the page function to call, and it receives
                    // getData() as a single-quoted string.
                    String http = "javascript:" + json + "('" + getData() + "')";
                    webView.loadUrl(http);
                });

            }

            @JavascriptInterface
            @Override
            public void jumpMessagePage() {
                Intent intent = new Intent(mcontext, MainActivity.class);
                // Index 0 of MainActivity is the tab this bridge call uses for the message page.
                intent.putExtra("index",0);
                startActivity(intent);
            }

            @JavascriptInterface
            @Override
            public void jumpMainPage() {
                Intent intent = new Intent(mcontext, MainActivity.class);
                // The main tab index depends on WebUrl.isControl: 2 when it is true, otherwise 1.
                intent.putExtra("index", WebUrl.isControl ? 2:1);
                startActivity(intent);
            }


            @JavascriptInterface
            @Override
            public void showBack() {
                webView.post(() -> {
                    finish();
                });
            }

            @JavascriptInterface
            @Override
            public void showIsAuth(String json) {
                // isShowWelcomeDialog runs before anything is posted; when it returns true the
                // page callback is skipped, otherwise the named page function is called with no
                // arguments.
                boolean flag=isShowWelcomeDialog(mcontext,tools.getValue("hospital"),tools.getValue("hospital_name"),false);
                if (flag)return;
                webView.post(() -> {
                    String http = "javascript:" + json + "()";
                    webView.loadUrl(http);
                });

            }

            @JavascriptInterface
            @Override
            public void startAddWS(String toolCode) {
                Intent intent = new Intent();
                intent.setClass(mcontext, ProblemPrepairActivity.class);
                intent.putExtra("isOpen", false);
                // isOpen is always false; toolCode and this activity's own "toolsId" extra
                // (default 0) are added only when isPdcaVersion is 1.
                if (tools.getValue_int("isPdcaVersion") == 1)
                {
                    intent.putExtra("toolCode", toolCode);
                    intent.putExtra("toolsId", getIntent().getIntExtra("toolsId", 0));
                }
                startActivity(intent);
            }

            @JavascriptInterface
            @Override
            public void downLoad(String file, String type, String id) {
                webView.post(() -> {
                if (!isOwnPage()) return;
                // The download runs on the shared thread pool, while the isOwnPage() check happens
                // first on the view's thread.
                ThreadPoolUtil.getInstant().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtils.downLoad(WebMainActivity.this, file, id, new HttpUtils.OnCallbackLinster() {
                            @Override
                            public void onCallBack(String result) {
                                ShareFileToWeiXin(result, id);
                                // type is parsed as an int; statistics are reported only for a
                                // positive result, so "5" reports and "", "0" or non-numeric text
                                // do not.
                                if (AbStrUtil.getNotNullInt(type) > 0) {
                                    ToolSeverUtils.getInstace().updateTemplateStatisticsData(110, type, 3, WebMainActivity.this);
                                }


                            }
                        });

                    }
                });
                });


            }

            @JavascriptInterface
            @Override
            public void generateReport(String json) {
                try {
                    // Three outcomes: no indexLibId key opens the hand hygiene report for "WHOHH",
                    // a positive id opens a task list, and a present id of 0 or less returns
                    // RESULT_OK and closes this screen.
                    JSONObject jsonobj = new JSONObject(json);

                    if (!jsonobj.has("indexLibId")) {
                        Intent intent = new Intent();
                        intent.setClass(mcontext, HandHygieneActivity.class);
                        intent.putExtra("toolsId", jsonobj.optString("toolsId"));
                        intent.putExtra("toolCode", "WHOHH");
                        intent.putExtra("report", 1);
                        startActivity(intent);

                    } else if (jsonobj.optInt("indexLibId") > 0) {

                        Intent intent = new Intent();
                        // Id 2 opens the apply-room list, id 3 the all-hospital list, and any
                        // other positive id, such as 5, the standard list with taskType 1; every
                        // case passes indexLibName as the title.
                        if (jsonobj.optInt("indexLibId") == 2) {
                            intent.putExtra("taskType", 2);
                            intent.setClass(WebMainActivity.this, HandApplyRoomActivity.class);

                        } else if (jsonobj.optInt("indexLibId") == 3) {
                            intent.putExtra("taskType", 3);
                            intent.setClass(WebMainActivity.this, HandWashTasksAllHosActivity.class);
                        } else {
                            intent.putExtra("taskType", 1);
                            intent.setClass(WebMainActivity.this, HandWashTasksActivity.class);
                        }
                        intent.putExtra("title", jsonobj.optString("indexLibName"));
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so no screen opens and this activity stays
                    // open.
                    e.printStackTrace();
                }

            }

            @JavascriptInterface
            @Override
            public void startHospital() {
                startActivity(new Intent(mcontext,HospitalQuiryActivity.class));
            }

            @JavascriptInterface
            @Override
            public void startCH(int toolsId, String toolCode, String title) {
                Intent intent = new Intent();
                intent.setClass(mcontext, CheckSheetActivity.class);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolCode", toolCode);
                intent.putExtra("title", title);
                // The color extra is added only when ModuUtils.getHansMap has an Integer entry for
                // this tool code.
                if (ModuUtils.getHansMap().get(toolCode) != null) {
                    intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(toolCode)).intValue());
                }

                startActivity(intent);

            }

            @JavascriptInterface
            @Override
            public void showBack(boolean ishowRight) {
                finish();
            }

            @JavascriptInterface
            @Override
            public void showBack(boolean ishowRight, boolean ishowRefresh) {
            }

            @JavascriptInterface
            @Override
            public void showRightButton(String icon, String title) {
            }

            @JavascriptInterface
            @Override
            public void setNavTitle(String title) {
            }

            @JavascriptInterface
            @Override
            public void getGradeWithTotal() {
            }

            @JavascriptInterface
            @Override
            public void startType(String type) {

                // 拉起原生页面
                switch (type) {
                    // Both "user" and "hos_detail" use request code 110, so a successful return
                    // from either calls refreshMonitorRptIndex on the page; unknown types do
                    // nothing.
                    case "user": { // 个人信息完善
                            Intent intent = new Intent(WebMainActivity.this, PerfectInformationActivity.class);
                            intent.putExtra("h5", true);
                            startActivityForResult(intent, 110);
                        break;
                    }
                        case "hos_detail":{ // 医院详情
                            Intent intent = new Intent(WebMainActivity.this, EstablishingHospitalActivity.class);
                            intent.putExtra("h5", true);
                            startActivityForResult(intent, 110);
                        break;
                    }
                        // Request 119 ties this screen to the refreshInviteAudit callback in
                        // onActivityResult.
                        case "reviewed":{ // 人员审核
                        Intent intent = new Intent(WebMainActivity.this, PersonnelReviewedActivity.class);
                        startActivityForResult(intent, 119);
                        break;
                    }
                }
            }

            @JavascriptInterface
            @Override
            public void showShareView(String str, String title, String content) {
                webView.post(() -> {
                    showShareDialog("其他", title, content, str, false);
                });
            }

            @JavascriptInterface
            @Override
            public void  showShareViewLink(String img,final String type,final String title,final String content )
            {
                webView.post(() -> {
                    showShareDialog(type, title, img, content, false);
                });
            }

            @JavascriptInterface
            @Override
            public void showImgs(int index, String[] urls) {
                showImages(index, urls);
            }

            @JavascriptInterface
            @Override
            public void startProblemAcivity(int id)
            {
                // For the PDCA version the detail is fetched from the server with this activity as
                // listener, and the progress dialog stays up until onRequestSucesss, onRequestErro
                // or onRequestFail; otherwise a ProblemDataVo carrying only the id opens the
                // progress screen.
                if (tools.getValue_int("isPdcaVersion") == 1)
                {
                    showprocessdialog();
                    ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(id,WebMainActivity.this);
                }else {
                    Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo data = new ProblemDataVo();
                    data.setId(id);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @JavascriptInterface
            @Override
            public void goToSupervisorBookDtail(String id,String toolsId)
            {
                // Same routing as startProblemAcivity, but the id arrives as text and is turned
                // into an int by AbStrUtil.getNotNullInt before use.
                webView.post(() -> {
                    if (tools.getValue_int("isPdcaVersion") == 1)
                    {
                        showprocessdialog();
                        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(AbStrUtil.getNotNullInt(id),WebMainActivity.this);
                    }else {
                        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                        ProblemDataVo data = new ProblemDataVo();
                        data.setId(AbStrUtil.getNotNullInt(id));
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            @Override
            public void startWhohh(String json) {
                try {
                    JSONObject jsonobj = new JSONObject(json);
                    TaskVo vo = new TaskVo();
                    vo.setDeptId(jsonobj.optString("departmentId"));
                    vo.setDeptName(jsonobj.optString("departmentName"));
                    vo.setWardId(jsonobj.optInt("wardId", 0));
                    vo.setWardName(jsonobj.optString("wardName"));
                    // The task type is read from the key spelled "taskTYpe" and defaults to 0 when
                    // that key is absent.
                    vo.setTasktype(jsonobj.optInt("taskTYpe", 0));
                    vo.setTasktypeName(jsonobj.optString("title"));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", vo);
                    intent.putExtras(bundle);
                    // Types 1, 2 and 3 pick the hand-wash task list, apply-room list or
                    // all-hospital list; the TaskVo travels in the "data" bundle entry.
                    switch (vo.getTasktype()) {
                        case 1:
                            intent.setClass(WebMainActivity.this, HandWashTasksActivity.class);
                            break;
                        case 2:
                            intent.setClass(WebMainActivity.this, HandApplyRoomActivity.class);
                            break;
                        case 3:
                            intent.setClass(WebMainActivity.this, HandWashTasksAllHosActivity.class);
                            break;

                    }
                    startActivityForResult(intent, 120);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            @Override
            public void selectTheUnit(String mCheckSelected, String title, String ids, boolean is_radio) {

                Intent intent = new Intent(WebMainActivity.this,SelectedCellActivity.class);
                intent.putExtra("is_radio",is_radio);
                // Only multi-select mode forwards the current selection: the JSON list is parsed
                // into ChildrenBean objects and attached as "isSeleted" when the string is
                // non-empty.
                if (!is_radio) {

                    List<NewDepartVos.DataBean.ChildrenBean> mCheckSelected1 = (List<NewDepartVos.DataBean.ChildrenBean>) GsonUtils.getList(mCheckSelected, NewDepartVos.DataBean.ChildrenBean.class);
                    if (!AbStrUtil.isEmpty(mCheckSelected)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) mCheckSelected1);
                        intent.putExtras(bundle);
                    }
                }
                // Request 0X110 is hex, 272 in decimal, so it stays distinct from the decimal 110
                // used by startType; onActivityResult answers it with chooseKs.
                startActivityForResult(intent, 0X110);

            }

            @JavascriptInterface
            @Override
            public void mobclickAgentOnevent(String json, String name) {
                // Forwards the page's event to Umeng analytics, with the first argument as the
                // event id and the second as its label.
                MobclickAgent.onEvent(WebMainActivity.this,json,name);

            }

            @JavascriptInterface
            @Override
            public void showGL(String glv, String tip) {
                AddScoreToast.showToast(tip,glv);
            }

            @JavascriptInterface
            @Override
            public void reLogin() {
                // Broadcasts the "other_device_login" event through EventManager with an empty
                // first argument; this screen does nothing further.
                EventManager.getInstance().notify("", "other_device_login");
            }

        }, "gk");
        // The page loads only after the bridge is registered, so its scripts can reach "gk" from
        // the first load.
        webView.loadUrl(user_url);
    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }

    @Override
    public void initView() {
        webView = findView(com.zenbevia.gk.R.id.webview_wrong_question);
        mProgressBar = findView(com.zenbevia.gk.R.id.progressbar);
        fl_web_view = findView(com.zenbevia.gk.R.id.fl_web_view);
        topView = findView(com.zenbevia.gk.R.id.topView);
        // The top bar's back button walks back through the page history first and closes the
        // screen only when there is none left.
        topView.onbackClick(this,v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    public void onRequestSucesss(int requesCode, JSONObject js) {
        // Code 23 answers the single upload from AddImgFile: the returned fileId and a Base64 copy
        // of fileName are passed to the page's showPhoto.
        if (requesCode == 23) {
            webView.post(() -> {
                dismissdialog();
                String id = js.optJSONObject("data").optString("fileId");
                String path = AbStrUtil.imageToBase64(fileName);
                Log.d("image", path);
                String json = "javascript:showPhoto('"+path+"','path','" + id + "')";
                webView.loadUrl(json);
            });

        } else if (requesCode == 131073) {
            // Code 131073 is handled as the flow-detail response requested by startProblemAcivity
            // or goToSupervisorBookDtail, and its "data" object is parsed into ProblemDataXhVo.
            ProblemDataXhVo vo = (ProblemDataXhVo) GsonUtils.JsonToObject(js.optJSONObject("data").toString(), ProblemDataXhVo.class);

            int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            // Example: superState 1, superSubState 102 and a stored postid that isPostId rejects
            // opens the consulting detail and stops; superState 2 falls through to the checks
            // below.
            if (AbStrUtil.getNotNullInt(vo.getSuperState()) <= 1 && AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 102 && !AbStrUtil.isPostId(postId)) {
                Intent intents = new Intent(this, ConsultingDetailAcivity.class);
                intents.putExtra("id",vo.getId());
                intents.putExtra("wardId",vo.getWardId());
                startActivity(intents);
                return;
            }

            // Sub-states 611 and 621 open another WebMainActivity on the detail address built with
            // entryTaskId; all other states open the Xh progress screen for request code 2.
            if (AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 611 || AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 621) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("entryTaskId",vo.getId()+"");
                String user_url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map1, false);
                Intent intent = new Intent(this, WebMainActivity.class);
                intent.putExtra("url", user_url);
                intent.putExtra("id", vo.getId() + "");
                startActivity(intent);

            } else {
                Intent intents = new Intent(this, ProblemProgressXHAcivity.class);
                intents.putExtra("data",vo);
                startActivityForResult(intents, 2);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are checked in order, so a cancelled 0X110, 110 or 119 request reaches the last
        // branch, and an OK result for any other request code, such as 120, triggers no page call.
        if (requestCode == 0X110 && resultCode == RESULT_OK) {
            List<NewDepartVos.DataBean.ChildrenBean> radio_unit_list = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            boolean isRadio = data.getBooleanExtra("isRadio", false);
            webView.post(() -> {
                // toJson turns the returned unit list and its radio flag into the string passed to
                // the page's chooseKs.
                String json = "javascript:chooseKs('"+ toJson(radio_unit_list, isRadio)+"')";
                webView.loadUrl(json);
            });
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            webView.post(() -> {
                String json = "javascript:refreshMonitorRptIndex()";
                webView.loadUrl(json);
            });
        } else if (requestCode == 119 && resultCode == RESULT_OK) {
            webView.post(() -> {
                String json = "javascript:refreshInviteAudit()";
                webView.loadUrl(json);
            });
        } else if (resultCode == RESULT_CANCELED) {
            webView.post(() -> {
                String json = "javascript:refreshComplianceMonitor()";
                webView.loadUrl(json);
            });
        }

    }



    @Override
    public void onRequestErro(String erro, int requesCode) {
        // The progress dialog opened before a server request is closed on error, and the server's
        // message is shown.
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int requesCode) {
        dismissdialog();
    }

    @Override
    public void onPageFinish(WebView view, String url) {

    }

    @Override
    public void onTitle(WebView view, String title) {
        // Only a non-empty title updates the top bar and the share fallback; the right "Share"
        // text is then shown only while the title contains "全国医疗机构医务人员".
        if (!AbStrUtil.isEmpty(title)) {
            topView.setTitle(title);
            titleUrl=title;
        }
        if (!title.contains("全国医疗机构医务人员")) {
            topView.setRigtext("");
        } else {
            topView.setRigtext("分享");
        }

    }

    @Override
    public void AddImgFile(String path1) {
        Log.i("web", path1);
        // fileName must be set before the upload starts, since the response handler for code 23
        // reads it.
        fileName = path1;
        showUncacleBleProcessdialog();
        // Request code 23 links this upload to the first branch of onRequestSucesss, which also
        // closes the non-cancellable dialog.
        MainBizImpl.getInstance().CommonUpload(this, WebMainActivity.this, 23, path1);
    }

    @Override
    public void AddImgFiles(List<String> path) {

        showUncacleBleProcessdialog();
        // Without a network connection the dialog is closed again and a toast is shown, so nothing
        // is uploaded.
        if (!DeviceConfig.isNetworkAvailable(getApplicationContext())) {
            dmissDialog();
            ToastUtils.showToast(this, "网络连接不顺畅");
            return;
        }

        // Paths are encoded and uploaded one after another on the shared pool; an exception ends
        // the loop for the remaining paths, and the finally block still closes the dialog.
        ThreadPoolUtil.getInstant().execute(()->{
            try {
                for (String s : path) {
                    String name = AbStrUtil.encodeBase64File(s);
                    String id=uploadAttachment(s);
                    // Only a non-empty attachment id is reported, so each successful upload calls
                    // showPhoto once with its own Base64 data and id.
                    if (id.length()>0)
                    {
                        webView.post(() -> {
                            String json = "javascript:showPhoto('"+name+"','path','" + id + "')";
                            webView.loadUrl(json);
                        });
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }finally {
                dmissDialog();
            }
        });

    }
}
