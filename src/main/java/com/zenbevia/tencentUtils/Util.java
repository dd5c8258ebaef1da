package com.zenbevia.tencentUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 第三方登录/绑定请求时的加载框
 */
public class Util {

    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context) {
        dismissDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mProgressDialog = ProgressDialog.show(context, "请稍候", "正在加载...");
    }

    public static void dismissDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgressDialog = null;
        }
    }
}
