/*
 * Adds two helpers to BaseActivity for pages with fragments. getToolsShort returns an empty tool
 * short name that tool pages override. showPlatGuideDialog opens a guide dialog and widens it to
 * the screen width minus 60dp.
 */
package com.zenbevia.base;

import android.view.WindowManager;

import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;

import java.util.List;

/**
 * 带Fragment页面的Activity基类（getSupportFragmentManager 由 AppCompatActivity 提供），
 * 加载框、通用弹框、权限、跳转等与 BaseActivity 相同
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * 当前工具简称，工具类页面重写
     */
    public String getToolsShort() {
        return "";
    }

    /**
     * 操作指引弹框
     */
    public void showPlatGuideDialog(PlatGuideDialog mLoadDialog, List<String> mdList, String title) {
        // A dialog created here exists only in this local variable and is not handed back, so a
        // caller that wants to reuse one must build and pass its own.
        if (mLoadDialog == null) {
            mLoadDialog = new PlatGuideDialog(this);
        }
        mLoadDialog.show();
        mLoadDialog.setContentView(mdList, title);
        WindowManager.LayoutParams lp = mLoadDialog.getWindow().getAttributes();
        // Width is the screen width less 60dp converted to pixels, which leaves a margin on the
        // sides.
        lp.width = AbViewUtil.getScreenWidth(this) - AbViewUtil.dp2Px(this, 60);
        mLoadDialog.getWindow().setAttributes(lp);
    }
}
