/*
 * Shows a remote document inside a WebView. The URL and file name come from intent extras written
 * by actionStart, and onCreate checks the URL before getFile configures the WebView. getFile picks
 * a viewer from the file name's extension: PDFs go to an HTML viewer bundled in the app assets,
 * other types to an online viewer page. Pages can close the screen by calling back() on the
 * "android" JavaScript object.
 */
package com.zenbevia.work.myTask.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 功能描述:访问网络中的PDF 视图
 */
public class FileDisplayActivity extends BaseActivity implements TbsReaderView.ReaderCallback, View.OnClickListener {


    WebView pdfViewerWeb;

    private String mFileUrl = "";
    private CommonTopView commonTopView;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_file_display);

        findViewById();
        getFileUrlByIntent();
        // A null or empty URL only shows a toast, and a URL without "http" shows a non-cancelable
        // alert that only its button dismisses; in both cases nothing is loaded.
        if (mFileUrl != null && mFileUrl.length() > 0) {
            if (!mFileUrl.contains("http")) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage("文件的url地址不合法哟，无法进行下载").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                alertDialog.show();

            } else {
                displayFile();

            }
        } else {
            Toast.makeText(this, "获取文件url出错了", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    private String fileName;


    private void findViewById() {

        commonTopView = (CommonTopView) findView(R.id.commontopview);
        pdfViewerWeb = (WebView) findView(R.id.webview);

        commonTopView.init(this);


    }


    /**
     * 获取上一个页面传递的网络url
     */
    private void getFileUrlByIntent() {
        Intent intent = getIntent();
        mFileUrl = intent.getStringExtra("fileUrl");
        fileName = intent.getStringExtra("fileName");
        // The file name serves both as the top bar title and, in getFile, as the source of the
        // extension.
        commonTopView.setTitle(fileName);


    }

    /**
     * Starts this screen with the extras that getFileUrlByIntent reads back, so the keys here and
     * there must match.
     */
    public static void actionStart(Context context, String fileUrl, String fileName) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }


    String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public void displayFile() {
        getFile();


    }


    private void getFile() {
        WebSettings settings = pdfViewerWeb.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setUseWideViewPort(true); // *重点*让webview读取手机分辩率的宽度

        settings.setLoadWithOverviewMode(true);// *重点*将图片调整到适合webview的大小
        settings.setBuiltInZoomControls(true); // 是否显示缩放按钮，默认false
        settings.setDisplayZoomControls(false); // 设置是否隐藏缩放工具
        // Exposes AndroidtoJs to page scripts under the name "android", so a loaded page can call
        // android.back().
        pdfViewerWeb.addJavascriptInterface(new AndroidtoJs(), "android");

        pdfViewerWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                // Returning true after loadUrl keeps link navigation inside this WebView instead
                // of passing it to another app.
                return true;
            }
        });

        pdfViewerWeb.setWebChromeClient(new WebChromeClient());
        pdfViewerWeb.setVisibility(View.VISIBLE);

        // The new thread only posts back to the UI thread, so the URL is still loaded on the main
        // thread.
        new Thread( () -> runOnUiThread(() -> {

            // Below KitKat nothing is loaded and the WebView stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                String houzhui;
                // The extension is whatever follows the last dot of the text from the first dot
                // on; e.g. "Plan.V2.DOCX" gives ".v2.docx" and then "docx", and a name without a
                // dot is treated as a PDF.
                if (fileName.indexOf(".") != -1) {//扩展名

                    String full = fileName.substring(fileName.indexOf("."));
                    String low = full.toLowerCase();
                    houzhui = low.substring(low.lastIndexOf(".") + 1);

                } else {
                    houzhui = "pdf";
                }

                switch (houzhui) {
                    case "pdf":
                        // PDFs open in the bundled asset viewer, which receives the remote URL as
                        // its file parameter.
                        pdfViewerWeb.loadUrl("file:///android_asset/viewer.html?file=" + mFileUrl);

                        break;
                    default:
                        // Other types go to the online viewer with the extension appended to the
                        // URL, e.g. URL u and extension "docx" give src=u.docx.
                        pdfViewerWeb.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + mFileUrl + "." + houzhui);

                        break;

                }


            }

        })).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {


    }

    public class AndroidtoJs { //定义js方法

        @JavascriptInterface
        public void back() {
            FileDisplayActivity.this.finish();
        }
    }
}
