/*
 * Base for the app's activities. onCreate sets up the shared context, the Tools helper and
 * RxPermissions, and the class then provides a loading dialog, two reusable prompt dialogs,
 * permission and settings prompts, post-login navigation, sharing helpers and image preview. The
 * loading, prompt and welcome dialogs are each created lazily on first use, kept in public fields,
 * reused by later calls and dismissed in onDestroy. The loading-dialog methods switch to the UI
 * thread themselves, so they can be called from any thread; request error and failure callbacks
 * close that dialog by default.
 */
package com.zenbevia.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.LoadingAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity 基类：加载框、通用弹框、权限、页面跳转
 */
public class BaseActivity extends AppCompatActivity implements RequestInterface {

    /**
     * Public so that subclasses and their helpers can reach these objects directly; the dialog
     * fields start null and are filled on first use.
     */
    public Context mcontext;
    public Tools tools;
    public RxPermissions rxPermissions;
    public LoadingAlertDialog loadingAlertDialog;
    public FristDialog fristDialog;
    public WelcomeInDialog welcomedialog;

    /**
     * rxPermissions is created here, so onTell and other permission requests must not run before
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        tools = new Tools(this);
        rxPermissions = new RxPermissions(this);
    }

    /**
     * Showing dialogs are closed before super.onDestroy so they are not left attached to the
     * finished activity's window.
     */
    @Override
    protected void onDestroy() {
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.dismiss();
        }
        if (welcomedialog != null && welcomedialog.isShowing()) {
            welcomedialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Unchecked cast: the declared type must match the real view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * 加载框
     */
    public void showprocessdialog() {
        // Same as showCaclebleDialog: the user can dismiss the loader with Back.
        showprocessdialog(true);
    }

    /**
     * 加载框（可在子线程调用）
     *
     * @param cancelable 能否点返回取消
     */
    public void showprocessdialog(boolean cancelable) {
        // Runs on the UI thread so callers on worker threads are safe. A finishing activity gets
        // no dialog, one loader is reused and shown only if hidden, and each call resets
        // cancelability, so the last caller decides it.
        runOnUiThread(() -> {
            try {
                if (isFinishing()) return;
                if (loadingAlertDialog == null) {
                    loadingAlertDialog = new LoadingAlertDialog(this);
                }
                loadingAlertDialog.setCancelable(cancelable);
                if (!loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 可取消的加载框
     */
    public void showCaclebleDialog() {
        showprocessdialog(true);
    }

    /**
     * 不可取消的加载框
     */
    public void showUncacleBleProcessdialog() {
        showprocessdialog(false);
    }

    /**
     * cancel() rather than dismiss(), so any cancel listener on the loader also fires.
     */
    public void dismissdialog() {
        runOnUiThread(() -> {
            try {
                if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the close to the given view's message queue, so it runs after work already queued
     * there; a null view falls back to runOnUiThread.
     */
    public void dismissdialog(View view) {
        if (view == null) {
            dismissdialog();
            return;
        }
        view.post(() -> {
            try {
                if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Starts the activity from the given context, not from this activity.
     */
    public void StartActivity(Context context, Class<?> clas) {
        Intent intent = new Intent(context, clas);
        context.startActivity(intent);
    }

    /**
     * 弹出通知提示框（无标题）
     */
    public void showFirstDialog(Context context, String content, String leftButton, String rightButton,
                                FristDialog.ButtomClick buttClick) {
        // A single prompt dialog is reused, so the context only matters on first creation. Each
        // call replaces the text and the button callback of that shared instance.
        if (fristDialog == null) {
            fristDialog = new FristDialog(context);
        }
        fristDialog.show();
        fristDialog.setContentView(content, leftButton, rightButton);
        fristDialog.setButtomClick(buttClick);
    }

    /**
     * 弹出通知提示框
     */
    public void showFirstDialog(Context context, String title, String content, String leftButton,
                                String rightButton, FristDialog.ButtomClick buttClick) {
        // Same reuse as the untitled overload, with a title added.
        if (fristDialog == null) {
            fristDialog = new FristDialog(context);
        }
        fristDialog.show();
        fristDialog.setContentView(title, content, leftButton, rightButton);
        fristDialog.setButtomClick(buttClick);
    }

    /**
     * 弹出通知提示框（无标题），点击内容文字回调textClick
     */
    public void showFirstDialog(Context context, String content, String leftButton, String rightButton,
                                FristDialog.ButtomClick buttClick, FristDialog.TextClick textClick) {
        // The text-click callback is set after delegation so that it lands on the same shared
        // dialog the delegate just showed.
        showFirstDialog(context, content, leftButton, rightButton, buttClick);
        fristDialog.setTextClick(textClick);
    }

    /**
     * 单按钮提示框，onClickListener为空时点击按钮关闭
     */
    public void showWelcomedialog(Context context, String title, String content, View.OnClickListener onClickListener) {
        // Passing null for the button text falls through to the default label in the full
        // overload.
        showWelcomedialog(context, title, content, null, onClickListener);
    }

    /**
     * An empty title leaves the reused dialog's current title in place. The button shows "知道了"
     * when no text is given, and a null listener makes the button just close the dialog.
     */
    public void showWelcomedialog(Context context, String title, String content, String btn,
                                  View.OnClickListener onClickListener) {
        if (welcomedialog == null) {
            welcomedialog = new WelcomeInDialog(context);
        }
        welcomedialog.show();
        if (!AbStrUtil.isEmpty(title)) welcomedialog.setTitle(title);
        welcomedialog.setContent(content);
        welcomedialog.setBtnText(AbStrUtil.isEmpty(btn) ? "知道了" : btn);
        if (onClickListener == null) {
            welcomedialog.initDimiss();
        } else {
            welcomedialog.initListener(onClickListener);
        }
    }

    /**
     * 拨打电话
     */
    public void onTell(String moblie) {
        // Only a grant leads to the confirm prompt; a denial and any error end silently, because
        // onError and the other callbacks are empty.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean success) {
                if (success) {
                    showFirstDialog(BaseActivity.this, "拨打电话？", moblie, "取消", "拨打", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            fristDialog.dismiss();
                        }

                        @Override
                        public void onRightLienster() {
                            // ACTION_CALL dials at once, which is why the CALL_PHONE grant is
                            // obtained before the prompt is shown.
                            CommonUtils.callServiceTell(mcontext, moblie, Intent.ACTION_CALL);
                            fristDialog.dismiss();
                        }
                    });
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
     * 存储权限被拒绝后，引导去设置页打开
     */
    public void showPermission() {
        showPermissionDialog("需要您的存储权限才能下载和分享文件，请前往设置打开存储权限");
    }

    public void showPermissionRead() {
        showPermissionDialog("需要您的存储权限才能查看文件，请前往设置打开存储权限");
    }

    /**
     * Shared by both storage prompts: Cancel only closes, and "go to settings" closes and opens
     * this app's system details page.
     */
    private void showPermissionDialog(String content) {
        showFirstDialog(this, "权限申请", content, "取消", "去设置", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                // The package URI targets this app's own page in Settings, where the user can
                // grant the permission.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    /**
     * 登录成功后的跳转：loginNextPage 1 未加入医院，去加入/创建医院；2 未完善资料，去完善个人信息；其它进入主页
     */
    public static void startActivtyHospital(Context context, int loginNextPage) {
        // NEW_TASK together with CLEAR_TASK wipes the existing task, so login screens cannot be
        // returned to with Back.
        Intent main = new Intent(context, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // For 1 and 2, startActivities stacks MainActivity under the target page, so Back from
        // that page returns to MainActivity. For example, loginNextPage 2 opens PerfaceActivity on
        // top of MainActivity.
        switch (loginNextPage) {
            case 1:
                context.startActivities(new Intent[]{main, new Intent(context, HospitalQuiryActivity.class)});
                break;
            case 2:
                context.startActivities(new Intent[]{main, new Intent(context, PerfaceActivity.class)});
                break;
            default:
                context.startActivity(main);
                break;
        }
    }

    /**
     * 通用分享
     */
    public void showShareDialog(String text, String title, String content, String url, boolean isShowWx) {
        DyShareDialog shareDialog = new DyShareDialog(this, text, title, content, url, isShowWx);
        shareDialog.show();
    }

    /**
     * 分享链接
     *
     * @param title    标题（分享来源）
     * @param isShowWx 是否提供朋友圈
     * @param content  描述
     */
    public void showShare(String url, String title, boolean isShowWx, String content) {
        // Unlike showShareDialog, the title is passed as both the text and the title arguments.
        DyShareDialog shareDialog = new DyShareDialog(this, title, title, content, url, isShowWx);
        shareDialog.show();
    }

    /**
     * 单行编辑弹框
     */
    public void showEditorDialog(Context context, String title, String hint, int length, MyDialogInterface.OnEditorConfirm editorConfirm) {
        // Delegates so that subclasses get the editor dialog without calling DyUtils directly.
        DyUtils.showEditorDialog(context, title, hint, length, editorConfirm);
    }

    /**
     * 把下载好的文件分享给微信好友
     */
    public void ShareFileToWeiXin(String path, String title) {
        // Checks for the SDK handle and the installed app first; the toast is posted to the UI
        // thread because this method may run on a download thread.
        IWXAPI api = MyAppliaction.getWxApi();
        if (api == null || !api.isWXAppInstalled()) {
            runOnUiThread(() -> ToastUtil.showMessage("您还没有安装微信"));
            return;
        }
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = path;
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction tag distinct, so responses can be matched
        // to requests.
        req.transaction = "file" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the file to a chat, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 把下载好的文件分享到企业微信
     */
    public void ShareFileToWWWORK(String path, String title) {
        runOnUiThread(() -> {
            try {
                // Runs on the UI thread because it starts an activity. The file is shared as a
                // content URI from the app's FileProvider authority, so the path must be one that
                // provider is configured to serve.
                Uri uri = FileProvider.getUriForFile(this, "com.zenbevia.guizhou.fileprovider", new File(path));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                // Gives the receiving app temporary read access to the content URI; without it,
                // the receiver cannot open the stream.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setPackage("com.tencent.wework");
                startActivity(intent);
            } catch (Exception e) {
                // Every exception lands here, including a provider path error and a missing target
                // app, and each one shows the same not-installed message.
                ToastUtil.showMessage("您还没有安装企业微信");
            }
        });
    }

    /**
     * 预览图片
     */
    public void perView(List<LocalMedia> images, int position) {
        // Opens the library's full-screen viewer on the given list, starting at position.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, images);
    }

    /**
     * Left empty for subclasses that handle responses.
     */
    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        // Closes the loader on error; subclasses that override this should call super or close it
        // themselves.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int action) {
        // Same as the error path: a failed request must not leave the loader showing.
        dismissdialog();
    }
}
