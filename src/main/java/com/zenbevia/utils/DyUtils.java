/*
 * Keeps one static reference per kind of dialog so later calls can reuse, replace or close it from
 * anywhere. Progress dialogs first close the tracked dialogs through dismissDialog. The editor and
 * most date pickers replace their stored instance on each call, while the first-dialog and tips
 * dialog are built once and then reused. release dismisses and then drops the stored references,
 * so the next call builds fresh dialogs with its own context.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;


import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class DyUtils {
	
	private static Dialog mProgressDialog;
	private static Toast mToast;
	private static FristDialog fristDialog;
	private static WelcomeInDialog welcomeInDialog;



	private static EditorDialog editorDialog;


	private static FristDialog sysDialog;

	
	
	/**
	 * Null or empty title and content fall back to the default wait and loading texts, and any
	 * tracked dialog is closed first.
	 */
	public static final void showProgressDialog(Context context, String title, String content) {
		dismissDialog();
		DyUtils.mProgressDialog = ProgressDialog.show(context, TextUtils.isEmpty(title) ? "请稍候" : title,
				TextUtils.isEmpty(content) ? "正在加载..." : content);
	}

	
	/**
	 * Closes the progress, first, editor and date dialogs if held, but keeps their references; the
	 * tips dialog and sysDialog are not touched here.
	 */
	public static final void dismissDialog() {
		if (DyUtils.mProgressDialog != null) {
			DyUtils.mProgressDialog.dismiss();
		}
		if (fristDialog != null) {
			fristDialog.dismiss();
		}

		if (editorDialog!=null){
			editorDialog.dismiss();
		}


		if (datePicDialog != null) {
			datePicDialog.dismiss();
		}
	}
	
	
	/**
	 * sysDialog is not cleared here, so it keeps its last instance.
	 */
	public static void release() {
		dismissDialog();
		DyUtils.mProgressDialog = null;
		DyUtils.mToast = null;
		fristDialog = null;
		welcomeInDialog = null;
		editorDialog = null;
		datePicDialog = null;

	}
	
	
	public static final void showProgressDialog(Context context) {
		dismissDialog();
		DyUtils.mProgressDialog = ProgressDialog.show(context, "请稍候", "正在加载...");
	}


	/**
	 * 单行编辑框
	 */
	public static void showEditorDialog(Context context, String str, String hint,int length, MyDialogInterface.OnEditorConfirm editorConfirm){
		// context must be an Activity or the cast throws; nothing is shown once that Activity is
		// finishing.
		if(((Activity) context).isFinishing()){
			return;
		}

		// A new editor dialog replaces the stored one on each call; hint, optional input and max
		// length are set only after show().
		editorDialog = new EditorDialog(context,str,editorConfirm);
		editorDialog.show();
		editorDialog.setHint(hint);
		editorDialog.setMandatory(false);
		editorDialog.setMaxLength(length);

	}





	public static FristDialog showFirstDialog(Context context, String content, String title,
			String btnOktext, FristDialog.ButtomClick buttomClick) {
		// The dialog is made once, bound to the first caller's context, and reused by later calls
		// until release clears it.
		if (fristDialog == null) {
			fristDialog = new FristDialog(context);
			fristDialog.dismiss();
		}
		fristDialog.show();
		fristDialog.setContentView(content, title, btnOktext);
		fristDialog.setButtomClick(buttomClick);
		return fristDialog;

	}

	public static void showSYSDialog(Context context, String title,
			String content, String btnOktext, FristDialog.ButtomClick buttomClick) {

		// Each call builds a new dialog that outside touches cannot cancel; the previous sysDialog
		// is only overwritten, not dismissed.
		sysDialog = new FristDialog(context);
		sysDialog.setCanceledOnTouchOutside(false);
		sysDialog.show();
		sysDialog.setContentView(content, title, btnOktext);
		sysDialog.setButtomClick(buttomClick);
		
	}

	public static WelcomeInDialog showTips(Context context, String title) {
		// Here the string is the title and the body is null.
		return showTips(context, title, null, null);

	}

	public static WelcomeInDialog showTips(Context context, String content,
			String bt, View.OnClickListener onClickListener) {

		// This overload passes null as the title, so its second argument is the body text, not a
		// title.
		return  showTips(context, null, content, bt, onClickListener);

	}

	public static WelcomeInDialog showTips(Context context, String title,
			String content) {

		return   showTips(context, title,  content, null, null);
	}

	public static WelcomeInDialog showTips(Context context, String title,
			String content, String bt, View.OnClickListener onClickListener) {
		if (welcomeInDialog == null) {
			welcomeInDialog = new WelcomeInDialog(context);
		}
		welcomeInDialog.show();
		welcomeInDialog.setContent(content);
		// A null or empty button text becomes the default acknowledge label.
		bt = AbStrUtil.isEmpty(bt) ? "知道了" : bt;
		// An empty title skips setTitle, leaving the title as the dialog already has it.
		if(title!=null && !AbStrUtil.isEmpty(title)) welcomeInDialog.setTitle(title);
		welcomeInDialog.setBtnText(bt);
		// Without a listener the button just closes the dialog; otherwise the given listener
		// handles the click.
		if (onClickListener == null) {
			welcomeInDialog.initDimiss();
		} else {
			welcomeInDialog.initListener(onClickListener);
		}

		return welcomeInDialog;

	}

	public static void dissmisWelcomeInDialog() {

		if (welcomeInDialog != null)
			welcomeInDialog.dismiss();
	}

	/**
	 * Holds the most recent stored date picker so dismissDialog and release can reach it.
	 */
	private static DatePickPop datePicDialog;


	public static void showNewDatePicDialog(Context context,
											final DateChooseInter dateChooseInter) {
		// Uses mode 0 and forwards the picked time string to the caller unchanged.
		datePicDialog = new DatePickPop(context, new DatePickPop.OnDatePopuClick() {

			@Override
			public void enter(String time) {
				dateChooseInter.onchoose(time);
			}
		},0);
		datePicDialog.show();

	}

	public static void showNewDatePicDialog(Context context,
											final DateChooseInter dateChooseInter,int type) {
		datePicDialog = new DatePickPop(context, new DatePickPop.OnDatePopuClick() {

			@Override
			public void enter(String time) {
				dateChooseInter.onchoose(time);
			}
		},type);
		datePicDialog.show();
	}


	/**
	 * 日期选择框，限定最小和最大日期（年、月、日）
	 */
	public static void showNewDatePicDialog(Context context,
											final DateChooseInter dateChooseInter,int min[] ,int max[]) {

		// min and max need at least three entries each (year, month, day); the bounds are applied
		// after show() in mode 1.
		datePicDialog = new DatePickPop(context, new DatePickPop.OnDatePopuClick() {

			@Override
			public void enter(String time) {
				dateChooseInter.onchoose(time);
			}
		},1);
		datePicDialog.show();
		datePicDialog.setMinDate(min[0],min[1],min[2]);
		datePicDialog.setMaxDate(max[0],max[1],max[2]);

	}

	public static void showDatePicDialog(Context context,
			final DateChooseInter dateChooseInter) {

		// This picker is not stored in datePicDialog, so dismissDialog and release cannot close
		// it.
		new DatePickPop(context,
				new DatePickPop.OnDatePopuClick() {

					@Override
					public void enter(String time) {
						dateChooseInter.onchoose(time);
					}
				}, 0).show();

	}

	public static void showDatePicDialog(Context context,
			final DateChooseInter dateChooseInter, boolean showTime) {
		// Uses the boolean constructor, and the instance is stored like the other date pickers.
		datePicDialog = new DatePickPop(context,
				new DatePickPop.OnDatePopuClick() {

					@Override
					public void enter(String time) {
						dateChooseInter.onchoose(time);
					}
				}, showTime);
		datePicDialog.show();
	}

	/**
	 * Callbacks for single or multiple unit selection; the second multiple form receives the
	 * choice as two strings, the second named ids.
	 */
	public interface onUnitChoose {
		public void onSingleChoose(NewDepartVos.DataBean.ChildrenBean childrenBean);
		public void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> childrenBeanList);
		public void onMutiChoose(String str,String ids);
	}
	

	/**
	 * Receives the picked date exactly as the picker reports it.
	 */
	public interface DateChooseInter {
		void onchoose(String date);
	}

	
}
