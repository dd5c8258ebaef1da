/*
 * Hosts an H5 page in a Tencent X5 WebView on behalf of subclasses. onCreate inflates the subclass
 * layout and lets initView find webView, mProgressBar and fl_web_view. It then configures the
 * WebView and finally calls initData to load content, so those widgets must exist before
 * initWebView runs. Links stay inside the WebView except tel: links, and page-finish and title
 * events go to the abstract onPageFinish and onTitle. Image picking goes through a reused
 * TakePhotoDialog and PictureSelector, whose results return in onActivityResult and reach
 * AddImgFile or AddImgFiles. It also builds the user JSON handed to the page and decides, from
 * values in tools, whether a join, auth or template dialog should stop the page.
 */
package com.zenbevia.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HospitalClosedDialog;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.img.ShowNetWorkImageActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.TempBean;
import com.zenbevia.vo.UserAuthInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载H5页面的Activity基类：WebView设置、标题/进度回调、拍照选图、查看大图、给H5的用户数据
 */
public abstract class BaseWebActivity extends BaseFragmentActivity implements RequestInterface {

    /**
     * Request codes passed to PictureSelector.forResult and matched again in onActivityResult to
     * tell a camera result (0x2181) from an album result (0x2182).
     */
    public static final int REQ_WEB_CAMERA = 0x2181;
    public static final int REQ_WEB_ALBUM = 0x2182;

    /**
     * Must be assigned by the subclass in initView; initWebView dereferences it immediately
     * afterwards.
     */
    public WebView webView;
    public String url;
    public ProgressBar mProgressBar;
    public FrameLayout fl_web_view;

    /**
     * Created on the first showPhotoDialog and reused; its listener reads photoMuti and photoMax
     * when clicked, so limits passed in later calls still apply.
     */
    private TakePhotoDialog photoDialog;
    private boolean photoMuti;
    private int photoMax;
    private HospitalClosedDialog mHosClosedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView can find widgets, and the WebView must have
        // its settings and clients before initData loads a page.
        setContentView(getLayoutId());
        initView();
        initWebView();
        initData();
    }

    private void initWebView() {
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
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // The text after the four-character scheme is dialed, e.g. "tel:123" passes "123"
                // to onCallPhone, and the WebView does not load it.
                if (link.startsWith("tel:")) {
                    onCallPhone(link.substring(4));
                    return true;
                }
                // Every other link is loaded into this same WebView and true is returned, so the
                // page never leaves the activity.
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                onPageFinish(view, link);
            }
        });
        // The chrome client receives the WebView and its container; each received title is
        // forwarded to onTitle after the superclass has handled it.
        LQWebChromeClient chromeClient = new LQWebChromeClient(webView, fl_web_view) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onTitle(view, title);
            }
        };
        // mProgressBar comes from initView, so it has to be set before this point.
        chromeClient.setProgressBar(mProgressBar);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * 拍照或相册选图，结果回到 AddImgFile（拍照）/ AddImgFiles（相册）
     *
     * @param isMuti      是否多选
     * @param maxUseRange 最多可选张数，0 为默认9张
     */
    public void showPhotoDialog(boolean isMuti, int maxUseRange) {
        // Limits go into fields rather than the listener because the listener is built once. A
        // maxUseRange of 0 or less becomes 9: showPhotoDialog(true, 0) allows 9 pictures, while
        // isMuti false caps the album at 1 whatever the range.
        photoMuti = isMuti;
        photoMax = maxUseRange > 0 ? maxUseRange : 9;
        if (photoDialog == null) {
            photoDialog = new TakePhotoDialog(mcontext, new MyDialogInterface.PhotoListener() {
                @Override
                public void takePhoto(int type) {
                    // Camera capture yields one compressed image, returned under REQ_WEB_CAMERA.
                    PictureSelector.create(BaseWebActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .forResult(REQ_WEB_CAMERA);
                }

                @Override
                public void selectloacl(int type) {
                    // Gallery only, without the in-gallery camera tile; at least one picture must
                    // be chosen.
                    PictureSelector.create(BaseWebActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(photoMuti ? photoMax : 1)
                            .minSelectNum(1)
                            .isCamera(false)
                            .compress(true)
                            .forResult(REQ_WEB_ALBUM);
                }
            });
        }
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data calls neither AddImgFile nor AddImgFiles.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQ_WEB_CAMERA) {
            // Only the first captured item is used.
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (!ListUtils.isEmpty(medias)) {
                AddImgFile(getMediaPath(medias.get(0)));
            }
        } else if (requestCode == REQ_WEB_ALBUM) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            List<String> paths = new ArrayList<>();
            // A null result leaves paths empty, and then AddImgFiles is not called.
            if (medias != null) {
                for (LocalMedia media : medias) {
                    paths.add(getMediaPath(media));
                }
            }
            if (!paths.isEmpty()) AddImgFiles(paths);
        }
    }

    /**
     * Prefers the compressed file, then the cropped one, then the original; a flag that is set
     * with an empty path falls through to the next choice.
     */
    private String getMediaPath(LocalMedia media) {
        if (media.isCompressed() && !AbStrUtil.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !AbStrUtil.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    /**
     * 同步上传图片（子线程调用），返回文件id，失败返回""
     */
    public String uploadAttachment(String path) {
        // Blocks until the upload answers. The id comes from data.fileId; a null response or a
        // missing data object gives "", and a data object without fileId also gives optString's
        // empty default.
        JSONObject result = MainBizImpl.getInstance().syncUploadPicture(path);
        if (result == null || result.optJSONObject("data") == null) {
            return "";
        }
        return result.optJSONObject("data").optString("fileId");
    }

    /**
     * 关闭加载框（可在子线程调用）
     */
    public void dmissDialog() {
        dismissdialog();
    }

    /**
     * 拨打电话
     */
    public void onCallPhone(String phone) {
        onTell(phone);
    }

    /**
     * 当前页面是否本应用服务器上的页面：读写本地存储、拨号、下载只为它做（界面线程调用）
     */
    protected boolean isOwnPage() {
        // getUrl is null before any page has loaded, which counts as not own; otherwise the URL
        // must start with WebUrl.BASE_URL.
        String page = webView.getUrl();
        return page != null && page.startsWith(WebUrl.BASE_URL);
    }

    /**
     * 查看大图
     */
    public void showImages(int position, String[] imgs) {
        Intent intent = new Intent(this, ShowNetWorkImageActivity.class);
        // The viewer reads the URL array under "urls" and the index to open first under
        // "nowImage".
        intent.putExtra("urls", imgs);
        intent.putExtra("nowImage", position);
        startActivity(intent);
    }

    /**
     * 选中的单元转成json给H5
     */
    public String toJson(List<NewDepartVos.DataBean.ChildrenBean> list, boolean isRadio) {
        List<NewDepartVos.DataBean.ChildrenBean> selectList = new ArrayList<>();
        if (list != null) {
            for (NewDepartVos.DataBean.ChildrenBean bean : list) {
                // With isRadio true every bean is taken regardless of its flag; otherwise only
                // beans whose isSelected() is 1. A null list serializes as "[]".
                if (bean.isSelected() == 1 || isRadio) {
                    selectList.add(bean);
                }
            }
        }
        return TaskUtils.gson.toJson(selectList);
    }

    /**
     * 给H5的用户数据（json）
     */
    public String getData() {
        return getUserData(tools, getIntent());
    }

    /**
     * Builds one flat object from the values stored in tools. The token is written under both
     * token and authent, and isPdcaVersion is read as an int, the others as strings. toolsId may
     * be any extra type, e.g. an int 400341 becomes "400341", and a null extra becomes "".
     * toolCode is renamed toolsCode. A JSONException is only printed, so the fields put so far are
     * still returned.
     */
    static String getUserData(Tools tools, Intent intent) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", tools.getValue("token"));
            json.put("authent", tools.getValue("token"));
            json.put("userId", tools.getValue("user_id"));
            json.put("name", tools.getValue("name"));
            json.put("mobile", tools.getValue("mobile"));
            json.put("comId", tools.getValue("hospital"));
            json.put("comName", tools.getValue("hospital_name"));
            json.put("postId", tools.getValue("postid"));
            json.put("postName", tools.getValue("postName"));
            json.put("deptId", tools.getValue("defult_depart_id"));
            json.put("deptName", tools.getValue("defultDepartName"));
            json.put("wardId", tools.getValue("wardId"));
            json.put("wardName", tools.getValue("wardName"));
            json.put("branchId", tools.getValue("currentBrachId"));
            json.put("branchName", tools.getValue("currentBranchName"));
            json.put("isAdmin", tools.getValue("is_admin"));
            json.put("isPdcaVersion", tools.getValue_int("isPdcaVersion"));
            json.put("server", WebUrl.PIC_DOWNLOAD_URL);
            if (intent != null) {
                if (intent.hasExtra("toolsId")) {
                    Object toolsId = intent.getExtras().get("toolsId");
                    json.put("toolsId", toolsId == null ? "" : toolsId.toString());
                }
                if (intent.hasExtra("toolCode")) json.put("toolsCode", intent.getStringExtra("toolCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 是否显示欢迎弹框（判断是未加入还是待审核或者认证失败），返回true时H5不继续
     */
    public boolean isShowWelcomeDialog(Context mcontext, String authFailInfo, String weclomeContent, boolean shutDow) {
        // Checks four cases in priority order and shows at most one dialog. The result is true
        // whenever a branch takes effect, and the page is meant to stop then.
        boolean isOK = false;
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        String newData = SharedPreferencesUtil.getString(mcontext, "tipsTempData", "");
        // Templates saved under tipsTempData win, and the bundled temp.json asset is used when
        // none are saved.
        String jsonStr = AbStrUtil.isEmpty(newData) ? AbStrUtil.getAssetsStr(mcontext, "temp.json") : newData;
        String userAuthInfo = tools.getValue("userAuthInfo");
        List<TempBean> tempData = GsonUtils.getList(jsonStr, TempBean.class);
        // An empty stored value yields a new object. The hospital and admin names are overwritten
        // from tools either way, so placeholders use current values.
        UserAuthInfo info = AbStrUtil.isEmpty(userAuthInfo) ? new UserAuthInfo() : (UserAuthInfo) GsonUtils.JsonToObject(userAuthInfo, UserAuthInfo.class);
        info.setComName(AbStrUtil.getNotNullStr(tools.getValue("hospital_name")));
        info.setAdiminName(AbStrUtil.getNotNullStr(tools.getValue("adminName")));
        String dialogCode = AbStrUtil.getNotNullStr(tools.getValue("dialogCode"));
        //优先级判断
        if (!AbStrUtil.isEmpty(dialogCode)) {
            // A pending dialogCode beats every other check. With shutDow true a COM_SHUTDOWN code
            // shows nothing, and since the else-if chain is skipped the result is false. isOK is
            // true even when showTempDialog finds no matching template.
            if (!(shutDow && dialogCode.equals("COM_SHUTDOWN"))) {
                isOK = true;
                showTempDialog(dialogCode, tempData, info);
            }
        } else if (!WebUrl.isDayz && (AbStrUtil.isEmpty(authFailInfo) || authFailInfo.equals("999")) && state == 0) {
            showFirstDialog(mcontext, "您还未加入医院", "您可以加入或创建医院医院继续使用感控工作间", "取消", "去加入医院", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    mcontext.startActivity(new Intent(mcontext, HospitalQuiryActivity.class));
                    fristDialog.dismiss();
                }
            });
            isOK = true;
        } else if (!AbStrUtil.isEmpty(authFailInfo) && !authFailInfo.equals("999") && (state == 5 || state == 0)) {
            showAuthDialog(weclomeContent, mcontext);
            isOK = true;
        } else if (state == 1 && (AbStrUtil.isEmpty(tools.getValue("postid")) || AbStrUtil.isEmpty(tools.getValue("defult_depart_id")))
                && !AbStrUtil.isAnHospital(AbStrUtil.getNotNullInt(tools.getValue("postid")))) {
            showAuthDialog(weclomeContent, mcontext);
            isOK = true;
        }
        return isOK;
    }

    private void showAuthDialog(String comName, Context mcontext) {
        showFirstDialog(mcontext, "您还未认证？", "您已绑定" + comName + ",请完善资料完成认证", "取消", "去认证", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                startActivity(new Intent(mcontext, PerfaceActivity.class));
                fristDialog.dismiss();
            }
        });
    }

    /**
     * COM_SHUTDOWN gets its own dialog, built once and reused. Other codes are found with indexOf
     * against a probe TempBean carrying only the code, so matching depends on TempBean.equals. A
     * null list or an unknown code shows nothing.
     */
    private void showTempDialog(String code, List<TempBean> tempData, UserAuthInfo info) {
        if (code.equals("COM_SHUTDOWN")) {
            if (mHosClosedDialog == null) {
                mHosClosedDialog = new HospitalClosedDialog(this);
            }
            mHosClosedDialog.show();
            return;
        }
        TempBean temp = new TempBean();
        temp.setCode(code);
        int index = tempData == null ? -1 : tempData.indexOf(temp);
        if (index < 0) return;
        TempBean tempBean = tempData.get(index);
        String content = tempBean.getContent();
        // Each placeholder becomes the value wrapped in 【】, e.g. #comName# with name A becomes
        // 【A】; a null value prints as 【null】.
        content = content.replace("#comName#", "【" + info.getComName() + "】")
                .replace("#adminName#", "【" + info.getAdiminName() + "】")
                .replace("#resons#", "【" + info.getResons() + "】")
                .replace("#failComName#", "【" + info.getFailComName() + "】");
        // Each button runs the action type its template assigns it.
        showFirstDialog(this, tempBean.getTitle(), content, tempBean.getlButton(), tempBean.getrButton(), new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                onTempButton(tempBean.getlButtonType());
            }

            @Override
            public void onRightLienster() {
                onTempButton(tempBean.getrButtonType());
            }
        });
    }

    /**
     * Type 1 dials the credit_tel string. Types 2, 5 and 6 open the hospital query page, passing
     * comId when a hospital is stored. Type 3 opens the profile page, and type 4 sends an auth
     * message with code 110, using this activity as callback. After any type, including unknown
     * ones, the shared fristDialog is dismissed.
     */
    private void onTempButton(int type) {
        switch (type) {
            case 1://电话
                onTell(getResources().getString(com.zenbevia.gk.R.string.credit_tel));
                break;
            case 2://重试
            case 5://去加入或认证
            case 6://待认证
                Intent intent = new Intent(this, HospitalQuiryActivity.class);
                if (!AbStrUtil.isEmpty(tools.getValue("hospital")))
                    intent.putExtra("comId", tools.getValue("hospital"));
                startActivity(intent);
                break;
            case 3://完善个人信息
                startActivity(new Intent(this, PerfaceActivity.class));
                break;
            case 4://再次认证
                UserHttps.getInstace().sendAuthMessageToComManager(tools.getValue("user_id"), 110, this);
                break;
            default:
                break;
        }
        fristDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the activity's window goes away.
        if (photoDialog != null) photoDialog.dismiss();
        if (mHosClosedDialog != null && mHosClosedDialog.isShowing()) mHosClosedDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Inflated in onCreate; it must contain the views that initView looks up.
     */
    public abstract int getLayoutId();

    /**
     * 找到webView、mProgressBar、fl_web_view等控件
     */
    public abstract void initView();

    /**
     * 注入js接口并加载页面
     */
    protected abstract void initData();

    /**
     * 网页标题
     */
    public abstract void onTitle(WebView webView, String title);

    /**
     * 页面加载完成
     */
    public abstract void onPageFinish(WebView webView, String url);

    /**
     * 拍照得到的图片
     */
    public abstract void AddImgFile(String path);

    /**
     * 相册选择的图片
     */
    public abstract void AddImgFiles(List<String> list);

    public abstract LinearLayout getParentView();
}
