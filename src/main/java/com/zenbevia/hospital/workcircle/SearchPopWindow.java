/*
 * One static helper that hides the soft keyboard for whichever view currently has focus in the
 * given activity.
 */
package com.zenbevia.hospital.workcircle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 工作圈搜索弹框的工具方法
 */
public class SearchPopWindow {

	/**
	 * 关闭软键盘
	 */
	public static void closeVirtualKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token, so it returns early.
		if (focus == null) return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
