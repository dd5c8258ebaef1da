/*
 * Base fragment that gives every subclass shared dialogs, permission-gated sharing and calling,
 * navigation helpers, and a prompt chooser driven by the user's stored auth state. Every dialog or
 * popup field is created lazily on first use and then reused, so later calls mostly refresh its
 * text or handlers, and onDestroy dismisses them. onAttach must run before any helper, because
 * `tools` (stored values) and `rxPermissions` are created there. isShowWelcomeDialog reads stored
 * values through `tools` and shows at most one prompt. On the template path, showDialog looks up a
 * template by code, and its buttons go through startCall to a call, a screen or an auth request.
 */
package com.zenbevia.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.zenbevia.acaide.account.ContactActivity;
import com.zenbevia.acaide.account.ExperienceActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.adapter.BulrAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HospitalClosedDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.BlurBitmap;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.InvitidPopupWindow;
import com.zenbevia.view.LoadingAlertDialog;
import com.zenbevia.vo.ModuleVo;
import com.zenbevia.vo.TempBean;
import com.zenbevia.vo.UserAuthInfo;
import com.zenbevia.work.problems.OpenPushDialog;
import com.zenbevia.work.problems.QrCodeSharingDialog;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * RequestInterface callbacks are left empty so a subclass overrides only the ones it needs;
 * sendManner passes this fragment as the callback.
 */
public class BaseFragment extends Fragment implements RequestInterface {

    /**
     * Must be set by the subclass; findViewById and findView return null until it is.
     */
    protected View rootView;
    /**
     * Created on first show and reused; cancelled by both dismissdialog overloads and dismissed in
     * onDestroy.
     */
    public LoadingAlertDialog loadingAlertDialog;
    public OpenPushDialog openPushDialog = null;
    public HospitalClosedDialog mHosClosedDialog = null;
    /**
     * Reset to false on every attach and set to true only when the welcome dialog's login button
     * runs relogin.
     */
    public boolean isSplash;
    /**
     * One instance serves every showFirstDialog overload and showDialog, so each call replaces the
     * text and click handler of any prompt already on screen.
     */
    public FristDialog fristDialog;
    public WelcomeInDialog welcomeInDialog;
    AlertDialog alertDialog;
    AlertDialog alertDialog2;
    Context mContext;
    public Tools tools;
    /**
     * Created in onAttach; openShare and onCall request permissions through it.
     */
    public RxPermissions rxPermissions;
    /**
     * Holds the blur dialog; showBulrDialog checks it so a second one is not stacked on a visible
     * one.
     */
    public Dialog dialog;
    QrCodeSharingDialog qrCodeSharingDialog;
    private View view;

    /**
     * Built on the first showBubblesDialog call, so its click listener keeps the context and
     * sourcePage from that first call.
     */
    public InvitidPopupWindow popupWindow = null;

    /**
     * Built on the first call, so name and isAnonymous come from that call; later calls update
     * only the url, content, QR and image values.
     */
    DyShareDialog dyShareDialog;

    public final int RC_CALL_PHONE = 10001;

    /**
     * Uses getActivity() rather than the context argument, so `mContext`, `tools` and
     * `rxPermissions` are all bound to the host Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        rxPermissions = new RxPermissions(getActivity());
        tools = new Tools(mContext);
        isSplash = false;
    }


    @Override
    public void onStop() {
        super.onStop();
        // The catch absorbs any exception, including a NullPointerException while either dialog
        // field is still null, so one failing check does not stop onStop.
        try {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (alertDialog2.isShowing()) {
                alertDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出通知提示框
     *
     * @param title
     * @param content
     * @param leftButton
     * @param buttClick
     */
    protected void showFirstDialog(
            String title, String content, String leftButton, FristDialog.ButtomClick buttClick) {
        // The content and click handler are applied after show() on every call, replacing the
        // previous prompt's.
        if (fristDialog == null) {
            fristDialog = new FristDialog(getActivity());
        }
        fristDialog.show();
        fristDialog.setContentView(title, content, leftButton );
        fristDialog.setButtomClick(buttClick);
    }

    /**
     * 弹出通知提示框
     *
     * @param title
     * @param content
     * @param leftButton
     * @param rightButton
     * @param buttClick
     */
    protected void showFirstDialog(
            String title,
            String content,
            String leftButton,
            String rightButton,
            FristDialog.ButtomClick buttClick) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(getActivity());
        }
        fristDialog.show();
        fristDialog.setContentView(title, content, leftButton, rightButton);
        fristDialog.setButtomClick(buttClick);
    }

    /**
     * 弹出通用分享
     */
    public void showShareDialog(String name,String url,String qrcodeUrl,
                                String imgPath,boolean isAnonymous) {
        // Name and isAnonymous are only read here, when the dialog is first constructed.
        if (dyShareDialog == null) {
            dyShareDialog = new DyShareDialog(getActivity(),name,url,qrcodeUrl,imgPath,isAnonymous);
        }
        dyShareDialog.setShareDialog(url,qrcodeUrl,imgPath);
        dyShareDialog.show();
    }

    public void showShareDialog(String name,String url,
                                String content,String qrcodeUrl,
                                String imgPath,boolean isAnonymous) {
        if (dyShareDialog == null) {
            dyShareDialog = new DyShareDialog(getActivity(),name,url,content,qrcodeUrl,imgPath,isAnonymous);
        }
        dyShareDialog.setShareDialog(url,content,qrcodeUrl,imgPath);
        dyShareDialog.show();
    }

    /**
     * 关闭dialog
     */
    protected void dismissFirstDialog() {
        // Only a dialog that is currently showing is cancelled, so calling this repeatedly or
        // before any prompt does nothing.
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.cancel();
        }
    }

    /**
     * Dismisses every dialog and popup this class may hold so none outlives the fragment;
     * openPushDialog and popupWindow are dismissed without an isShowing check.
     */
    @Override
    public void onDestroy() {
        DyUtils.release();
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
        if (openPushDialog != null) {
            openPushDialog.dismiss();
        }
        if (mHosClosedDialog != null && mHosClosedDialog.isShowing()) {
            mHosClosedDialog.dismiss();
        }
        if (popupWindow != null ){
          popupWindow.dismiss();
        }
        if (welcomeInDialog != null && welcomeInDialog.isShowing()) {
            welcomeInDialog.dismiss();
        }
        dismissFirstDialog();
        super.onDestroy();
    }

    protected void showProblemDetailDialog(Context context, View.OnClickListener onClickListener) {
        // The dialog is created once, so only the first listener passed in is ever used.
        if (openPushDialog == null) {
            openPushDialog = new OpenPushDialog(context, onClickListener);
        }
        openPushDialog.show();
    }

    protected void showHosClosedDialog(Context context) {
        if (mHosClosedDialog == null) {
            mHosClosedDialog = new HospitalClosedDialog(context);
        }
        mHosClosedDialog.show();
    }

    /**
     * Posts to the decor view so the dialog is created and shown on the UI thread, which lets
     * background callers use it; if getActivity() is null, the exception is caught and nothing is
     * shown.
     */
    public void showprocessdialog() {
        try {
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (loadingAlertDialog == null) {
                        loadingAlertDialog = new LoadingAlertDialog(getActivity());
                    }
                    if (!loadingAlertDialog.isShowing()) {
                        loadingAlertDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously, so it must be called on the UI thread. setCancelable(false) persists on
     * the reused instance, so later showprocessdialog calls also get a non-cancelable dialog.
     */
    protected void showUncacleBleProcessdialog() {
        try {
            if (loadingAlertDialog == null) {
                loadingAlertDialog = new LoadingAlertDialog(getActivity());
            }
            if (!loadingAlertDialog.isShowing()) {
                loadingAlertDialog.show();
            }
            loadingAlertDialog.setCancelable(false);
        } catch (Exception e) {
        }
    }

    /**
     * runOnUiThread lets request callbacks on worker threads close the loading dialog; a detached
     * fragment (null Activity) is caught and printed.
     */
    public void dismissdialog() {
        try {
            getActivity().runOnUiThread(() -> {
                if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view returns at once; otherwise the cancel is queued on the view's message queue and
     * any exception inside it is swallowed.
     */
    protected void dismissdialog(View view) {
        if (view == null) return;
        view.post(() -> {
            try {
                if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.cancel();
                }
            } catch (Exception e) {
            }
        });
    }


    @Override
    public void onRequestFail(int action) {
    }

    @Override
    public void onRequestErro(String erroStr, int action) {

    }

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {

    }

    /**
     * Lookups go through rootView, not the Activity, so only views in this fragment's own layout
     * are found.
     */
    protected View findViewById(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    /**
     * Queries the first ModuleVo row whose toolsShort equals tempId and returns its id. With no
     * row or a DbException, the result falls back to 400506 if tempId contains "ZLXC" and 0
     * otherwise; e.g. an unknown "X_ZLXC" gives 400506 and an unknown "ABC" gives 0.
     */
    protected int getToolsId(String tempId) {
        try {
            ModuleVo moduleVo = (ModuleVo) DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findFirst(Selector.from(ModuleVo.class).where("toolsShort", "=", tempId));
            if (moduleVo != null) {
                return moduleVo.getId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempId.contains("ZLXC") ? 400506 : 0;
    }

    public void onStartActivity(Class<?> clas) {
        Intent irent = new Intent(getActivity(), clas);
        startActivity(irent);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Same launch as onStartActivity, but replaces the transition with anim_no for both the enter
     * and exit animation.
     */
    public void StartActivity(Class<?> clas) {
        Intent irent = new Intent(getActivity(), clas);
        startActivity(irent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * The title is replaced only when commonName is non-empty. In the click handler, a button text
     * containing "去登录" casts the host to MainActivity and calls relogin, so that branch requires a
     * MainActivity host.
     */
    public void showWelcomeInDialog(String msg, String btn, String commonName, int classi) {
        if (welcomeInDialog == null) {
            welcomeInDialog = new WelcomeInDialog(getActivity());
        }
        welcomeInDialog.show();
        welcomeInDialog.setContent(msg);
        if (!AbStrUtil.isEmpty(commonName))
            welcomeInDialog.setTitle(commonName);
        welcomeInDialog.setClassifiedVisi(classi);
        welcomeInDialog.setBtnText(btn);
        welcomeInDialog.initListener(v -> {
            if (btn.contains("去登录")) {
                ((MainActivity) getActivity()).relogin(getActivity(), true);
                isSplash = true;
                welcomeInDialog.dismiss();
            } else {
                welcomeInDialog.dismiss();
            }
        });
    }

    /**
     * 判断当前是否处于体验中且体验未过期
     */
    public boolean isTastandTime() {
        // Returns true only when the stored isTast is 1 and the expiry parsed as "yyyy-MM-dd
        // HH:mm" is strictly later than now; e.g. an expiry one minute ahead gives leftTime 60000
        // and true. Any parse failure or exception returns false.
        try {
            int isTast = AbStrUtil.getNotNullInt(tools.getValue("isTast"));
            String tastExpTime = tools.getValue("tastExpTime");
            Date nowDate = new Date(System.currentTimeMillis());
            //体验过期时间
            Date tastDate = TimeUtil.getDateByFormat(tastExpTime,"yyyy-MM-dd HH:mm");
            long leftTime = tastDate.getTime() - nowDate.getTime();
            if (leftTime > 0 && isTast == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Two-button prompt whose right button opens PerfaceActivity with the given context; both
     * buttons dismiss the shared first dialog.
     */
    protected void showFirstDialog(String comName, Context mcontext) {
        String title = "您还未认证？";
        String content = "您已绑定" + comName + ",请完善资料完成认证";
        String leftText = "取消";
        String rightText = "去认证";
        showFirstDialog(title, content, leftText, rightText, new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                Intent intent = new Intent(mcontext, PerfaceActivity.class);
                startActivity(intent);
                fristDialog.dismiss();
            }
        });
    }

    /**
     * 是否显示欢迎弹框（判断是未加入还是待审核 或者认证失败） 返回为true就不用弹体验了
     *
     * @return
     */
    public boolean isShowWelcomeDialog(Context mcontext, String authFailInfo, String weclomeContent, boolean shutDow) {
        // Checks run in priority order and the first match decides the result. A stored dialogCode
        // wins: COM_SHUTDOWN with shutDow true closes every prompt and returns false; any other
        // code shows its template and returns true. The next checks are the join-hospital prompt,
        // then the two certification prompts; if none match, every prompt is closed and false is
        // returned.
        boolean isOK = false;
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        TempBean temp = new TempBean();
        // Templates come from the "tipsTempData" preference when it is non-empty, otherwise from
        // the bundled temp.json asset.
        String newData = SharedPreferencesUtil.getString(mcontext, "tipsTempData", "");
        String jsonStr = AbStrUtil.isEmpty(newData) ? AbStrUtil.getAssetsStr(mcontext, "temp.json") : newData;
        String userAuthInfo = tools.getValue("userAuthInfo");
        List<TempBean> tempData = GsonUtils.getList(jsonStr, TempBean.class);
        // Starts from the stored auth JSON or an empty object, then always overwrites comName and
        // adminName from their own stored keys for placeholder filling.
        UserAuthInfo info = AbStrUtil.isEmpty(userAuthInfo) ? new UserAuthInfo() : (UserAuthInfo) GsonUtils.JsonToObject(userAuthInfo, UserAuthInfo.class);
        info.setComName(AbStrUtil.getNotNullStr(tools.getValue("hospital_name")));
        info.setAdiminName(AbStrUtil.getNotNullStr(tools.getValue("adminName")));
        String dialogCode = AbStrUtil.getNotNullStr(tools.getValue("dialogCode"));
        //优先级判断
        if (!AbStrUtil.isEmpty(dialogCode)) {
            try {
                if (shutDow && dialogCode.equals("COM_SHUTDOWN")) {
                    dissmissDialog();
                } else {
                    // isOK is set before showDialog, so it stays true even if the template lookup
                    // throws and is caught below.
                    isOK = true;
                    temp.setCode(dialogCode);
                    showDialog(temp, tempData, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!WebUrl.isDayz && (AbStrUtil.isEmpty(authFailInfo) || authFailInfo.equals("999")) && state == 0) {
            showFirstDialog("您还未加入医院", "您可以加入或创建医院医院继续使用感控工作间", "取消", "去加入医院", new FristDialog.ButtomClick() {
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
            showFirstDialog(weclomeContent, mcontext);
            isOK = true;
        } else if (state == 1 && (AbStrUtil.isEmpty(tools.getValue("postid")) || AbStrUtil.isEmpty(tools.getValue("defult_depart_id"))) && !AbStrUtil.isAnHospital(AbStrUtil.getNotNullInt(tools.getValue("postid")))) {
            showFirstDialog(weclomeContent, mcontext);
            isOK = true;
        } else {
            dissmissDialog();
        }

        return isOK;
    }

    /**
     * Closes only the four prompt dialogs that are showing; the loading dialog, popup and blur
     * dialog are left as they are.
     */
    private void dissmissDialog() {
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.dismiss();
        }
        if (welcomeInDialog != null && welcomeInDialog.isShowing()) {
            welcomeInDialog.dismiss();
        }
        if (openPushDialog != null && openPushDialog.isShowing()) {
            openPushDialog.dismiss();
        }
        if (mHosClosedDialog != null && mHosClosedDialog.isShowing()) {
            mHosClosedDialog.dismiss();
        }
    }


    /**
     * Dims the host window to alpha 0.7 while the popup shows and restores 1 on dismiss. Each
     * click logs an invitation event tagged with sourcePage; an id outside the switch still logs
     * it, just without an invite type.
     */
    public void showBubblesDialog(Context context, View view, String sourcePage) {
        if (popupWindow == null) {
            popupWindow = new InvitidPopupWindow(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = AbViewUtil.getMap();
                    map.put("Um_Key_SourcePage", sourcePage);
                    switch (v.getId()) {
                        // The QQ button passes "qr_share", which wechaAnderCode maps to QQ
                        // sharing, not to the QR dialog.
                        case R.id.qqshare:
                            map.put("Um_Key_InvitType", "QQ邀请");
                            wechaAnderCode("qr_share");
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_wechat:
                            map.put("Um_Key_InvitType", "微信邀请");
                            wechaAnderCode("wechat");
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_ercode:
                            map.put("Um_Key_InvitType", "二维码邀请");
                            wechaAnderCode("qr_code");
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_phone:
                            map.put("Um_Key_InvitType", "添加手机联系人");
                            Intent intent = new Intent(context, ContactActivity.class);
                            context.startActivity(intent);
                            popupWindow.dismiss();
                            break;
                    }
                    MobclickAgent.onEvent(getActivity(), "Um_Event_Invitation", map);
                }
            });
        }
        //下拉框背景变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAsDropDown(view);
    }

    /**
     * Builds the invite URL from the stored user_id plus fixed entryId and appCode. "wechat"
     * shares to WeChat, "qr_share" to QQ, and any other code, such as "qr_code", shows the URL as
     * a QR dialog.
     */
    private void wechaAnderCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", tools.getValue("user_id"));
        params.put("entryId", "Invite");
        params.put("appCode", "qygk");
        String url = AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, params, true);
        String textContent = "我们在用" + getString(com.umeng.R.string.app_name) + "进行医院感控管理，快来加入吧!";
        StringBuilder stringBuilder = new StringBuilder();
        //这里放防止邮箱赋值到name中
        String classifiedname = AbStrUtil.isEmail(tools.getValue("name")) ? tools.getValue("username") : tools.getValue("name");
        stringBuilder.append(classifiedname).append("邀请您加入").append(tools.getValue("hospital_name")).append(getString(com.umeng.R.string.app_name));
        if (code.contains("wechat") || code.contains("qr_share")) {//微信或qq

            SHARE_MEDIA media = code.contains("wechat") ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ;
            openShare(media, url, stringBuilder.toString(), textContent);
        } else
            showProblemDetailDialog(getActivity(), url, "让同事“扫一扫”或直接截屏分享给同事", tools.getValue("hospital_name"));
    }


    /**
     * @param media     朋友圈 微信 QQ 类型
     * @param targeturl 目标地址
     * @param title     标题
     * @param content   副标题
     */
    private void openShare(SHARE_MEDIA media, String targeturl, String title, String content) {
        // RxPermissions emits one combined result, so sharing proceeds only when both storage
        // permissions are granted; a denial silently does nothing.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // The thumbnail is always the bundled share_img_bg drawable converted to a
                    // bitmap, not an image from the shared page.
                    Bitmap img = CommonUtils.drawableToBitamp(getResources().getDrawable(R.drawable.share_img_bg));
                    UMImage umImage = new UMImage(getActivity(), img);
                    UMWeb umWeb = new UMWeb(targeturl);
                    umWeb.setTitle(title);//标题
                    umWeb.setThumb(umImage);  //缩略图
                    umWeb.setDescription(content);//描述
                    new ShareAction(getActivity()).setCallback(shareListener).setPlatform(media).withMedia(umWeb).share();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Shared by every openShare call; only a successful share also calls ShareInterfaceUtil's
     * share() before the toast.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareInterfaceUtil.getInstance().share();
            ToastUtil.showMessage("分享成功");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showMessage("分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showMessage("分享取消");
        }
    };

    /**
     * The dialog is built once: str and title are read only then, with the no-text constructor
     * used when both are empty. Each call shows it and renders `code` as the QR image.
     */
    protected void showProblemDetailDialog(Context context, String code, String str, String title) {
        if (qrCodeSharingDialog == null) {
            if (AbStrUtil.isEmpty(str) && AbStrUtil.isEmpty(title)) {
                qrCodeSharingDialog = new QrCodeSharingDialog(context);
            } else {
                qrCodeSharingDialog = new QrCodeSharingDialog(context, str, title);
            }
            qrCodeSharingDialog.show();
            qrCodeSharingDialog.setQRImage(code);
        }
        qrCodeSharingDialog.show();
        qrCodeSharingDialog.setQRImage(code);
    }


    /**
     * Any code other than COM_SHUTDOWN is matched with indexOf, so the match depends on
     * TempBean.equals. No match gives get(-1), which throws and is caught by isShowWelcomeDialog;
     * the matched template's content is replaced in place with the filled text.
     */
    private void showDialog(TempBean temp, List<TempBean> tempData, UserAuthInfo info) throws Exception {
        if (temp.getCode().equals("COM_SHUTDOWN")) {
            showHosClosedDialog(getActivity());
        } else {
            TempBean tempBean = tempData.get(tempData.indexOf(temp));
            tempBean.setContent(getContent(tempBean.getContent(), info));
            showFirstDialog(tempBean.getTitle(), tempBean.getContent(), tempBean.getlButton(), tempBean.getrButton(), new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    startCall(tempBean.getlButtonType());
                }

                @Override
                public void onRightLienster() {
                    startCall(tempBean.getrButtonType());
                }
            });
        }
    }

    /**
     * Maps a template button type to an action, then always dismisses the first dialog. Types 2, 5
     * and 6 share the join or certify path; 0 and any unlisted type only log "取消认证".
     */
    private void startCall(int type) {
        switch (type) {
            case 1://电话
                onCall(fristDialog);
                break;
            case 2://重试
            case 5://去加入或认证
            case 6://待认证
                sendMob("去认证");
                Intent intent = new Intent(getActivity(), HospitalQuiryActivity.class);
                // The stored hospital id is passed as comId only when present, otherwise the
                // search screen opens without it.
                if (!AbStrUtil.isEmpty(tools.getValue("hospital")))
                    intent.putExtra("comId", tools.getValue("hospital"));
                getActivity().startActivity(intent);
                break;
            case 3://完善个人信息
                sendMob("去认证");
                startActivity(new Intent(getActivity(), PerfaceActivity.class));
                break;
            case 4://再次认证
                sendManner();
                break;
            default:
                sendMob("取消认证");
                break;
        }
        fristDialog.dismiss();
    }

    private void sendMob(String operate) {
        Map<String, String> map = AbViewUtil.getMap();
        map.put("Um_Key_IsAuth", operate);
        MobclickAgent.onEvent(getActivity(), "Um_Event_Auth", map);
    }

    /**
     * Returns early while a blur dialog is visible. Otherwise it snapshots the current screen,
     * blurs it as the dialog background and lists mList. Items are matched by substring in the
     * order written, so the first matching branch wins.
     */
    public void showBulrDialog(Activity mContext, List<String> mList) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(mContext, R.style.SquareEntranceDialogStyle);
        Window window = dialog.getWindow();
        Bitmap finalBlurBg = null;
        if (window != null) {
            View decorView = mContext.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            // Destroying before building forces a fresh snapshot of the current screen rather than
            // an older cached one.
            decorView.destroyDrawingCache();
            decorView.buildDrawingCache();
            Bitmap capture = decorView.getDrawingCache();
            //弹框背景变模糊，收起的时候记得销毁
            finalBlurBg = BlurBitmap.blur(mContext, capture);
            window.setBackgroundDrawable(new BitmapDrawable(getResources(), finalBlurBg));
            // The raw capture can be recycled right after blurring because only the blurred copy
            // is used as the background.
            capture.recycle();
        }
        //弹框关闭时销毁模糊背景
        Bitmap finalBlurBg1 = finalBlurBg;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finalBlurBg1 != null && !finalBlurBg1.isRecycled()) {
                    finalBlurBg1.recycle();
                }
            }
        });

        View view = View.inflate(mContext, R.layout.square_posting_entrance_dialog, null);
        dialog.setContentView(view);
        dialog.show();

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ListView mListview = (ListView) view.findViewById(R.id.listview);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mListview.setAdapter(new BulrAdapter(getActivity(), mList));
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = mList.get(position);
                if (text.contains("您当前角色")) {
                    StartActivity(ExperienceActivity.class);
                    dialog.dismiss();
                } else if (text.contains("邀请同事一起体验")) {
                    Map<String, String> map = AbViewUtil.getMapSign();
                    map.put("Um_Key_operate", "邀请加入");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", map);
                    Intent intent = new Intent(getActivity(), InvitedActivity.class);
                    intent.putExtra("page", "使用引导邀请");
                    startActivity(intent);
                    dialog.dismiss();
                } else if (text.contains("您的在线助手")) {
                    Map<String, String> map = AbViewUtil.getMapSign();
                    map.put("Um_Key_operate", "联系客服");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", map);
                    Intent intent = new Intent(getActivity(), WebMainActivity.class);
                    intent.putExtra("url", WebUrl.MY_KFIMDIRECT_URL);
                    startActivity(intent);
                } else if (text.contains("修改角色、所在单元等信息")) {
                    Map<String, String> map = AbViewUtil.getMapSign();
                    map.put("Um_Key_operate", "修改个人资料");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", map);
                    StartActivity(PerfectInformationActivity.class);
                    dialog.dismiss();
                } else if (text.contains("前往注册中心认证获得更多体验")) {
                    StartActivity(HospitalQuiryActivity.class);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * After CALL_PHONE is granted, this dials the number in credit_tel with ACTION_CALL and
     * dismisses the given dialog; on denial nothing happens and the dialog stays open.
     */
    public void onCall(Dialog dialog) {
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    String phone = getResources().getString(R.string.credit_tel);
                    CommonUtils.callServiceTell(getActivity(), phone, Intent.ACTION_CALL);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void sendManner() {
        // The result comes back through this fragment's RequestInterface methods, which are empty
        // here, so any handling must come from a subclass override.
        UserHttps.getInstace().sendAuthMessageToComManager(tools.getValue("user_id"), 110, this);
    }

    /**
     * Replaces every occurrence of each placeholder with the value wrapped in 【】; e.g.
     * "#comName#已关闭" with comName "A" becomes "【A】已关闭". A null field becomes "【null】" through
     * string concatenation.
     */
    private String getContent(String content, UserAuthInfo authInfo) {
        if (content.contains("#comName#")) {
            content = content.replace("#comName#", "【" + authInfo.getComName() + "】");
        }
        if (content.contains("#adminName#")) {
            content = content.replace("#adminName#", "【" + authInfo.getAdiminName() + "】");
        }
        if (content.contains("#resons#")) {
            content = content.replace("#resons#", "【" + authInfo.getResons() + "】");
        }
        if (content.contains("#failComName#")) {
            content = content.replace("#failComName#", "【" + authInfo.getFailComName() + "】");
        }
        return content;
    }
}
