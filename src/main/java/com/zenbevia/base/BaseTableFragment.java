/*
 * Adds helpers for fragments inside tab pages. One navigates to the page after login by delegating
 * to BaseActivity's static method. The other shows the guide dialog over the host activity and
 * widens it to the screen width minus 60dp.
 */
package com.zenbevia.base;

import android.content.Context;
import android.view.WindowManager;

import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;

import java.util.List;

/**
 * tab页中的Fragment基类
 */
public abstract class BaseTableFragment extends BaseServerFragment {

    /**
     * 登录成功后的跳转
     */
    public void startActivtyHospital(Context context, int loginNextPage) {
        BaseActivity.startActivtyHospital(context, loginNextPage);
    }

    /**
     * 操作指引弹框
     */
    public void showPlatGuideDialog(PlatGuideDialog platGuideDialog, List<String> datas, String title) {
        if (platGuideDialog == null) {
            // Uses getActivity, so it must be called while the fragment is attached; a dialog
            // created here is not handed back to the caller.
            platGuideDialog = new PlatGuideDialog(getActivity());
        }
        platGuideDialog.show();
        platGuideDialog.setContentView(datas, title);
        WindowManager.LayoutParams lp = platGuideDialog.getWindow().getAttributes();
        // Width is the screen width less 60dp in pixels, leaving a side margin.
        lp.width = AbViewUtil.getScreenWidth(getActivity()) - AbViewUtil.dp2Px(getActivity(), 60);
        platGuideDialog.getWindow().setAttributes(lp);
    }
}
