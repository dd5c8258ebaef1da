/*
 * Shows a supervision record screen with two image grids that are only displayed, a button that
 * opens AdditionalQuestionsActivity, and a share action on the top bar. onCreate finds the views
 * through the base class's findView and gives both grids ImagWithAddAdapter instances over the
 * same mDatas list, with both adapters disabled. Clicks are routed by view id. Of the adapter
 * callbacks, only preview does anything: it opens PictureSelector's external preview.
 */
package com.zenbevia.resource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MyGridView;
import com.zenbevia.work.problems.AdditionalQuestionsActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Implementing AdapterInter lets this activity receive the image adapters' callbacks.
 */
public class MySupervisorActivity extends BaseAddFileActivity implements View.OnClickListener,ImagWithAddAdapter.AdapterInter {
	private CommonTopView commontopview;
	private TextView tv_reason,tv_department_feedback_human,tv_problem_categories,tv_find_the_wrong_person,tv_check_content,tv_problem_description,tv_treatment_suggestion;
	private MyGridView recyclerview_upload_attachments,recyclerview_photo_attachment;
	private List<LocalMedia> mDatas;
	private ImagWithAddAdapter mAdapter,mAdapterTwo;
	private Button btn_end,btn_additional;
	private TextView tv_photo_number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_supervisor_activity);
		
		recyclerview_upload_attachments = (MyGridView) findView(R.id.recyclerview_upload_attachments);
		recyclerview_photo_attachment = (MyGridView) findView(R.id.recyclerview_photo_attachment);
		commontopview = (CommonTopView) findView(R.id.commontopview);
		tv_reason = (TextView) findView(R.id.tv_reason);
		tv_department_feedback_human = (TextView) findView(R.id.tv_department_feedback_human);
		tv_problem_categories = (TextView) findView(R.id.tv_problem_categories);
		tv_find_the_wrong_person = (TextView) findView(R.id.tv_find_the_wrong_person);
		tv_check_content = (TextView) findView(R.id.tv_check_content);
		tv_problem_description = (TextView) findView(R.id.tv_problem_description);
		tv_treatment_suggestion = (TextView) findView(R.id.tv_treatment_suggestion);
		tv_photo_number = (TextView) findView(R.id.tv_photo_number);
		btn_end = (Button) findView(R.id.btn_end);
		btn_additional = (Button) findView(R.id.btn_additional);
		commontopview.init(this);
		commontopview.setTitle("我的督导");
		commontopview.setLefttext("");
		commontopview.getRigthtView(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// mAdapter feeds the photo grid and mAdapterTwo the upload grid, and both read mDatas.
		mAdapter = new ImagWithAddAdapter(this, mDatas, this,true);
		mAdapterTwo = new ImagWithAddAdapter(this, mDatas, this,true);
		recyclerview_upload_attachments.setAdapter(mAdapterTwo);
		recyclerview_photo_attachment.setAdapter(mAdapter);
		// Both adapters are switched off, in line with the empty add and delete callbacks below.
		mAdapter.setEnable(false);
		mAdapterTwo.setEnable(false);
		btn_additional.setOnClickListener(this);
		btn_end.setOnClickListener(this);

	}
	/**
	 * No load-type extra is sent, so ImagePagerActivity falls back to treating the urls as network
	 * images.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
		intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
			startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}




	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only these two ids lead to an action.
		switch (v.getId()) {
		case R.id.btn_additional:
			// StartActivity is the base-class helper that opens the additional-questions screen.
			StartActivity(this, AdditionalQuestionsActivity.class);
			break;
		// This is the top bar's right control, which opens the share dialog.
		case R.id.rightButton:
			showShare();
			break;
		}

	}
	private void showShare() {
		// The dialog offers six target platforms.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
				SHARE_MEDIA.SMS,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.WEIXIN_CIRCLE
				};

		// The body text includes the auth_code value read from tools, followed by the download
		// link.
		showShareDialog(
				"老督导本",
				getString(com.umeng.R.string.app_name),
				"注册授权码：" + tools.getValue("auth_code")+",点击下载并安装,感控医务工作者免费使用的移动应用工具",
				"http://app.example/download", false);
	}

	/**
	 * The preview starts at the tapped index within the list the adapter passes in.
	 */
	@Override
	public void onPerView(List<LocalMedia> datas, int index) {
		// 预览图片
		PictureSelector.create(this)
				.themeStyle(R.style.picture_default_style)
				.openExternalPreview(index, datas);
	}


	/**
	 * Recording, adding and deleting are no-ops on this screen.
	 */
	@Override
	public void AddRecordFile(String path, double duration) {

	}

	@Override
	public void onAddPhoto(int maxcanselectpic) {

	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean getdefultState() {
		return false;
	}

	@Override
	public void onDelet(int index) {

	}
}
