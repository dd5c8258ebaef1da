/*
 * Lets a user complete or edit a personal profile: name, nickname, sex, avatar, work-badge photo,
 * role, post, default unit, managed units, major and title. initData fills the views from the JSON
 * cached under "userInfo" into the shared bean. Click handlers open pickers, dialogs or the
 * unit-selection screen, and their callbacks write each choice back into bean and its label. The
 * chosen role decides which unit and post rows are visible through isVisibleAndGone, and checkInfo
 * reads that visibility to decide which fields are required. On submit, checkInfo copies the
 * edited text into bean before toSign sends it.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.adapter.ListViewEditeAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.ContactBean;
import com.zenbevia.vo.InfectionDeptVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.PerfectunitVo;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class PerfectInformationActivity extends BasePerfectInformationActivity {
	ImageView ivWenhao;
	Button accept_btn;
	TextView defultdeparTv;

	LinearLayout llSupervision;//角色
	LinearLayout llPost;//岗位
	LinearLayout llSex;
	ImageView imageWorkPhoto, headImg;
	TextView tvMajor, tvTitle, supervision, tvPost, tips, tvForDepet, tvSex;
	EditText etName,etNickname;
	LinearLayout llMajor, llTitle;
	ListViewEditeAdapter mAdapter;
	LinearLayout llForDepet, llMyPhoto;
	LinearLayout defultdepartlay;
	LinearLayout llForDepetParent, llSexGroup;
	ListView contactLv;
	/**
	 * Set just before the unit picker is launched, so onActivityResult knows whether the result is
	 * the single default unit (true) or the multi-select managed units (false).
	 */
	boolean isRiadio;
	/**
	 * progress01 belongs to the badge-photo upload and progress to the avatar upload;
	 * showProgressVisiin picks one by isHerd.
	 */
	ProgressBar progress01;
	ProgressBar progress;
	TextView tvPhoto;

	@Override
	protected void initView() {
		questionTypePop.setOpen(true);
		OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.perfect_info_scroll));
		progress = findView(R.id.progress);
		progress01 = findView(R.id.progress01);
		tvMajor = findView(R.id.tv_major);
		tvTitle = findView(R.id.tv_title);
		accept_btn = findView(R.id.accept_btn);
		tvPhoto = findView(R.id.tv_photo);
		contactLv = findView(R.id.contact_lv);
		llSexGroup = findView(R.id.ll_sex_group);
		llSex = findView(R.id.ll_sex);
		topView = findView(R.id.topView);
		llMajor = findView(R.id.ll_major);
		llTitle = findView(R.id.ll_title);
		ivWenhao = findView(R.id.iv_wenhao);
		topView.init(this);
		tvSex = findView(R.id.sex);

		llForDepet = findView(R.id.ll_for_depet);
		tvForDepet = findView(R.id.tv_for_depet);
		etName = findView(R.id.et_name);
		etNickname = findView(R.id.et_nickname);
		llMyPhoto = findView(R.id.ll_my_photo);
		headImg = findView(R.id.head_img);
		imageWorkPhoto = findView(R.id.image_work_photo);
		defultdeparTv = findView(R.id.defultdeparTv);
		supervision = findView(R.id.supervision);
		tvPost = findView(R.id.tv_post);
		defultdepartlay = findView(R.id.defultdepartlay);
		llPost = findView(R.id.ll_post);
		llForDepetParent = findView(R.id.ll_for_depet_parent);
		llSupervision = findView(R.id.ll_supervision);
		accept_btn.setOnClickListener(this);
		llSupervision.setOnClickListener(this);
		imageWorkPhoto.setOnClickListener(this);
		defultdepartlay.setOnClickListener(this);
		llPost.setOnClickListener(this);
		llMyPhoto.setOnClickListener(this);
		ivWenhao.setOnClickListener(this);
		llForDepet.setOnClickListener(this);
		llSex.setOnClickListener(this);
		contactLv.setOnItemClickListener(this);
		llMajor.setOnClickListener(this);
		tvPhoto.setOnClickListener(this);
		llTitle.setOnClickListener(this);
		// tips has to be bound before setTips runs, because setTips writes into it.
		tips = findView(R.id.tips);
		setTips();
	}

	@Override
	protected void initData() {
		// Visibility is applied before the early return, so the layout matches the isControl mode
		// even when no cached profile exists.
		isContorVisible();
		try {
			String info = SharedPreferencesUtil.getString(this, "userInfo", "");
			// With no cached profile the method returns here, leaving bean and mAdapter
			// unassigned; checkInfo and most callbacks read both.
			if (AbStrUtil.isEmpty(info)) {
				return;
			}
			bean = TaskUtils.gson.fromJson(info, PersonnelInformationBean.class);
			etName.setText(AbStrUtil.getNotNullStr(bean.getCnName()));
			String deptNames =AbStrUtil.getNotNullStr(bean.getDeptNames());
			String wardNames = AbStrUtil.getNotNullStr(bean.getWardNames());
			// The number of comma-separated ward names picks the label: for "A,B,C" it shows
			// "已选择3个单元" (3 units selected), and for a single ward it shows ward and dept joined by
			// "-".
			if(!AbStrUtil.isEmpty(wardNames)){
				String[] strDept = deptNames.split(",");
				String[] strWard = wardNames.split(",");
				if( strWard.length>1){
					tvForDepet.setText("已选择" + strWard.length + "个单元");
				}else {
					tvForDepet.setText(AbStrUtil.strContactStr(wardNames,"-",deptNames));
				}
			}

			tvPost.setText(AbStrUtil.strContactStr(bean.getPositionName(),"-",bean.getPostNatureName()));
			tvMajor.setText(bean.getMajorName());
			tvTitle.setText(bean.getTitleName());
			supervision.setText(AbStrUtil.getNotNullStr(bean.getPostName()));
			// Row visibility is only adjusted when a role name was cached; otherwise the layout
			// defaults stay.
			if(!AbStrUtil.isEmpty(bean.getPostName())){
				isVisibleAndGone(bean.getPostId());
			}
			defultdeparTv.setText(getName(bean));
			etNickname.setText(AbStrUtil.getNotNullStr(bean.getNickName()));
			if(!AbStrUtil.isEmpty(bean.getSex())){
				// "1" shows female and any other non-empty value shows male, matching the "1" and
				// "0" that onClick2 and onClick1 store.
				if(bean.getSex().equals("1")){
					tvSex.setText("女");
				}else {
					tvSex.setText("男");
				}
			}
			if(!AbStrUtil.isEmpty(bean.getAvatar())){
				// The stored file id is appended to the download base URL, with a per-view
				// placeholder image.
				Glide.with(mcontext).load(WebUrl.PIC_DOWNLOAD_URL+bean.getAvatar()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(headImg);
			}
			if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
				Glide.with(mcontext).load(WebUrl.PIC_DOWNLOAD_URL+bean.getAuthPhoto()).apply(AbViewUtil.getOptions(R.drawable.ic_checkimg)).into(imageWorkPhoto);
				setLayoutParams(imageWorkPhoto,tvPhoto);
			}
			// contactList is built before the adapter wraps it; checkInfo later reads entries 0, 2
			// and 3 of this list.
			initContactData();
			mAdapter = new ListViewEditeAdapter(contactList);
			contactLv.setAdapter(mAdapter);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * In control mode the contact list carries sex, birth date and working-since entries, and the
	 * standalone sex row is hidden; otherwise the reverse.
	 */
	private void isContorVisible(){
			if(WebUrl.isControl){
				contactLv.setVisibility(View.VISIBLE);
				llSexGroup.setVisibility(View.GONE);
				findView(R.id.ll_control).setVisibility(View.VISIBLE);
			}else {
				contactLv.setVisibility(View.GONE);
				llSexGroup.setVisibility(View.VISIBLE);
				findView(R.id.ll_control).setVisibility(View.GONE);
			}
	}

	//根据角色显示或隐藏单元、岗位相关布局
	public void isVisibleAndGone(int postId) {
		if (AbStrUtil.isAnHospital(postId)) {
			findView(R.id.ll_defult_area).setVisibility(View.GONE);
			llForDepetParent.setVisibility(View.GONE);
			defultdepartlay.setVisibility(View.GONE);
		} else if(AbStrUtil.isPostIdjz(postId) || AbStrUtil.isPostIdzz(postId)) {
			findView(R.id.ll_defult_area).setVisibility(View.VISIBLE);
			llPost.setVisibility(View.VISIBLE);
			llForDepetParent.setVisibility(View.VISIBLE);
			defultdepartlay.setVisibility(View.VISIBLE);
		} else {
			findView(R.id.ll_defult_area).setVisibility(View.VISIBLE);
			llPost.setVisibility(View.VISIBLE);
			llForDepetParent.setVisibility(View.GONE);
			defultdepartlay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_canel:
				StartActivity(this, MainActivity.class);
				break;
			case R.id.accept_btn:
				if (checkInfo()) {
					// The re-review confirmation appears only when needReviewe(bean) is false,
					// state is 1 (the approved state per setTips) and isAdimin is not 1; otherwise
					// the profile is submitted at once.
					if(!needReviewe(bean) && state==1 && isAdimin!=1) {
						showFirstDialog(this, "修改了角色和单元需要重新审核,确认提交审核?", "取消", "确认", new FristDialog.ButtomClick() {
							@Override
							public void onLeftLienster() {
								fristDialog.dismiss();
							}
							@Override
							public void onRightLienster() {
								if (fristDialog != null) {
									fristDialog.dismiss();
								}
								toSign(bean);
							}
						});
					}else {
						toSign(bean);
					}
				}
				break;
			case R.id.defultdepartlay:
				// Request code 272 is the one onActivityResult handles; isRadio true asks the
				// picker for a single unit.
				isRiadio = true;
				Intent intent = new Intent(this, SelectedMvvmActivity.class);
				intent.putExtra("isRadio", isRiadio);
				intent.putExtra("zcType", 1);
				intent.putExtra("selectType", 0);
				startActivityForResult(intent, 272);
				break;
			case R.id.ll_post:
				// Posts are fetched on the first tap; later taps open the picker from the cached
				// postList.
				if (ListUtils.isEmpty(postList)) {
					showprocessdialog();
					getPost(5);
				} else {
					ShowPickerView();
				}
				break;
			case R.id.ll_my_photo:
				// isHerd true targets the avatar and false the badge photo; upImgage and
				// showProgressVisiin branch on it after the upload.
				isHerd = true;
				bootomSelectDialog.show();
				bootomSelectDialog.setTypeVedio(3);
				break;
			case R.id.image_work_photo:
				// An existing badge photo opens a full-screen preview instead of the picker; a
				// replacement is chosen through tv_photo.
				if(bean!=null && !AbStrUtil.isEmpty(bean.getAuthPhoto())){
					List<LocalMedia> list = new ArrayList<>();
					LocalMedia media = new LocalMedia();
					media.setMediaId(v.getId()==R.id.ll_my_photo?bean.getAvatar():bean.getAuthPhoto());
					list.add(media);
					PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0,list);
				}else {
					isHerd = false;
					bootomSelectDialog.show();
					bootomSelectDialog.setTypeVedio(3);
				}
				break;
			case R.id.tv_photo:
				isHerd = false;
				bootomSelectDialog.show();
				bootomSelectDialog.setTypeVedio(3);
				break;
			case R.id.ll_sex:
				sexDilog.show();
				break;
			case R.id.iv_wenhao:
				ToastUtil.showMessage("设置负责单元后，负责单元数据只能被您、其他负责人、感控科主任查看。如未选择负责单元，则所在单元为负责单元。", 3000);
				break;
			case R.id.ll_for_depet:
				isRiadio = false;
				// Passing maps back reopens the multi-select picker with the previous managed-unit
				// selection.
				startSeleMvvmActivity(maps);
				break;
			case R.id.ll_major:
				// Each dictionary list is requested only while empty, using its own key and
				// request number (23, 24 and 2); showPop's title string must match a case in
				// getIdandName.
				if (!ListUtils.isEmpty(majorList)) {
					showPop(questionTypePop, "选择专业", majorList, "亲，暂无专业！");
				} else {
					showprocessdialog();
					mUserHttps.getJobLists("QC_CENTER_USER_MAJOR_LIST", tools.getValue("token"), 23, this);
				}
				break;
			case R.id.ll_title:
				if (!ListUtils.isEmpty(titleList)) {
					showPop(questionTypePop, "选择职称", titleList, "亲，暂无职称！");
				} else {
					showprocessdialog();
					mUserHttps.getJobLists("QC_CENTER_USER_TITLE_LIST", tools.getValue("token"), 24, this);
				}
				break;
			case R.id.ll_supervision:
				if (!ListUtils.isEmpty(joblist)) {
					showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
				} else {
					showprocessdialog();
					mUserHttps.getJobLists("REGIS_JOB_LIST", tools.getValue("token"), 2, this);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Prefixes the branch name and a dash only when a branch name is set, then appends ward and
	 * dept joined by strContactStr.
	 */
	private String getName(PersonnelInformationBean bean) {
		StringBuilder stringBuilder = new StringBuilder();
		if (!AbStrUtil.isEmpty(bean.getCurrentBranchName())) {
			stringBuilder.append(bean.getLocationBranchName());
			stringBuilder.append("-");
		}
		stringBuilder.append(AbStrUtil.strContactStr(bean.getWardName()+"","-",bean.getDeptName()));
		return stringBuilder.toString();
	}

	// 处理所在单元（单选）或负责单元（多选）的选择结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 272 with result code 0 is processed, and a null intent is ignored; the
		// selected children of every map entry are merged into one list.
		if (resultCode == 0 && requestCode == 272) {
			if (data == null) return;
			BundleParData parData = (BundleParData) data.getSerializableExtra("data");
			Map<String, List<ChrangeTwoChildren>> maps = parData.getMaps();
			List<ChrangeTwoChildren> childrenlist = new ArrayList<>();
			for (List<ChrangeTwoChildren> value :  maps.values()) {
				childrenlist.addAll(value);
			}
			if (ListUtils.isEmpty(childrenlist)) return;
			// In single mode the first child becomes the default unit: hosBranchId and the bean's
			// branch, dept and ward ids and names are all overwritten.
			if (isRiadio) {
				ChrangeTwoChildren defaultDept = childrenlist.get(0);
				this.hosBranchId = defaultDept.getBranchId() + "";
				bean.setLocationBranchId(defaultDept.getBranchId() + "");
				defultdeparTv.setText(defaultDept.getBranchName() + "-" + AbStrUtil.strContactStr(defaultDept.getUnitName(), "-", defaultDept.getDeptName()));
				bean.setDeptId(defaultDept.getDeptId() + "");
				if (!AbStrUtil.isEmpty(defaultDept.getUnitId() + ""))
					bean.setWardId(defaultDept.getUnitId() + "");
				bean.setLocationBranchName(defaultDept.getBranchName());
				bean.setLocationBranchId(defaultDept.getBranchId() + "");
				bean.setDeptName(defaultDept.getDeptName());
				bean.setWardName(defaultDept.getUnitName());
				// For jz or ddy roles the default unit also becomes the only managed unit: one
				// PerfectunitVo with dept level 2, and this.maps is cleared so a later
				// multi-select starts empty.
				if (AbStrUtil.isPostIdjz(bean.getPostId()) || AbStrUtil.isPostIdddy(bean.getPostId())) {
					tvForDepet.setText(AbStrUtil.strContactStr(defaultDept.getUnitName(), "-", defaultDept.getDeptName()));
					List<PerfectunitVo> perfectList = new ArrayList<>();
					PerfectunitVo perfectunitVo = new PerfectunitVo();
					perfectunitVo.setHcId(defaultDept.getBranchId() + "");
					perfectunitVo.setDeptId(defaultDept.getDeptId());
					perfectunitVo.setDeptLevel(2);
					perfectunitVo.setIaId(defaultDept.getUnitId());
					perfectList.add(perfectunitVo);
					this.maps.clear();
					bean.setUnitList(perfectList);
				}
			} else if (!ListUtils.isEmpty(childrenlist)) {
				// The returned map replaces this.maps, which setManagerDept reads and the next
				// multi-select launch receives.
				this.maps = maps;
				setManagerDept(childrenlist);
			}
		}
	}

	/**
	 * Builds one PerfectunitVo per child across all map entries, using getId() as the dept id.
	 * With two children the label reads "已选择2个单元"; with one, it shows that child's unit and dept.
	 */
	private void setManagerDept(List<ChrangeTwoChildren> listdata) {
		if (this.maps.isEmpty()) return;
		List<PerfectunitVo> perfectList = new ArrayList<>();
		for (String key : maps.keySet()) {
			List<ChrangeTwoChildren> value =  maps.get(key)	;
			for (ChrangeTwoChildren datasDatum : value) {
				PerfectunitVo perfectunitVo = new PerfectunitVo();
				perfectunitVo.setHcId(datasDatum.getBranchId() + "");
				perfectunitVo.setDeptId(datasDatum.getId());
				perfectunitVo.setDeptLevel(2);
				perfectunitVo.setIaId(datasDatum.getUnitId());
				perfectList.add(perfectunitVo);
			}
		}
		bean.setUnitList(perfectList);
		if (perfectList.size() > 1) {
			tvForDepet.setText("已选择" + perfectList.size() + "个单元");
		} else {
			ChrangeTwoChildren childrenBeans = listdata.get(0);
			tvForDepet.setText(AbStrUtil.strContactStr(childrenBeans.getUnitName(),"-",childrenBeans.getDeptName()));
		}
	}

	/**
	 * The first failing check wins, in this order: name, badge photo, sex, then, when state is not
	 * 4, role, post, default unit and managed units, each of the last three only while its row is
	 * visible. A failure shows a toast and returns false.
	 */
	private boolean checkInfo() {
		String tips = "";
		if (AbStrUtil.isEmpty(etName.getText().toString().trim())) {
			tips = "亲，请输入姓名！";
		} else if (AbStrUtil.isEmpty(bean.getAuthPhoto())) {
			tips = "亲，请上传工牌照片！";
		} else if(AbStrUtil.isEmpty(bean.getSex())){
			tips = "亲，请选择性别！";
		}else if (state != 4) {
			if (AbStrUtil.isEmpty(supervision.getText().toString())) {
				tips = "亲，请选择角色！";
			} else if (llPost.getVisibility()== View.VISIBLE && AbStrUtil.isEmpty(tvPost.getText().toString())) {
				tips = "亲，请选择岗位与岗位性质！";
			} else if (defultdepartlay.getVisibility()==View.VISIBLE && AbStrUtil.isEmpty(defultdeparTv.getText().toString())) {
				tips = "亲，请选择单元！";
			} else if (llForDepetParent.getVisibility()==View.VISIBLE && AbStrUtil.isEmpty(tvForDepet.getText().toString())) {
				tips = "亲，请选择负责单元!";
			}
		}
		if (!AbStrUtil.isEmpty(tips)) {
			ToastUtils.showToast(this, tips);
			return false;
		}
		// Runs only after validation. Email comes from adapter content 0, birth date from
		// contactList entry 2 and working-since time from entry 3, so the list needs at least four
		// entries.
		bean.setCnName(etName.getText().toString().trim());//姓名
		bean.setNickName(etNickname.getText().toString().trim());//昵称
		bean.setEmail((String) mAdapter.getContents().get(0));//邮箱
		bean.setBirthday(contactList.get(2).getRuslt());//生日
		bean.setEngageTime(contactList.get(3).getRuslt());//从事时间
		return true;
	}

	/**
	 * State 1 shows the already-approved notice; any other state shows the prompt to complete the
	 * profile.
	 */
	void setTips() {
		if (state != 1) {
			tips.setText("为了确保您申请加入的审核通过,请完善您的个人信息");
		} else {
			tips.setText("  身份信息已审核通过，如修改角色和单元，需重新审核，\n 审核通过之前，可依照之前角色和单元使用产品");
		}
	}


	@Override
	protected void rightClick() {
		super.rightClick();
		toSign(bean);
	}

	@Override
	public void onSingleChoose(NewDepartVos.DataBean.ChildrenBean childrenBean) {
		onChooseDepartWithWardLis(childrenBean);
	}

	/**
	 * Joins names and ids with commas and no trailing comma: for [A(1), B(2)] it produces "A,B"
	 * and "1,2", which onChoose then receives.
	 */
	@Override
	public void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> data) {
		String deptname = "";
		String deptId = "";
		for (int i = 0; i < data.size(); i++) {
			NewDepartVos.DataBean.ChildrenBean datasDatum = data.get(i);
			if (i == (data.size()-1)) {
				deptname += datasDatum.getName();
				deptId += datasDatum.getId();
			} else {
				deptname += datasDatum.getName() + ",";
				deptId += datasDatum.getId() +",";
			}
		}
		onChoose(deptname, deptId);
	}

	@Override
	public void getIdandName(JobListVo id, List<JobListVo> ids, JobListVo names, String type) {
		switch (type) {
			case "选择角色":
				final int postId = AbStrUtil.getNotNullInt(id.getId());
				// Reselecting the current role does nothing, which keeps the already chosen units.
				if (bean.getPostId() != postId) {
					// Role 4 needs confirmation; here the left button ("是", yes) applies the role
					// and the right one only closes the dialog.
					if (postId == 4) {
						showFirstDialog(this, "您选择的角色为【其他】可做练习数据及其查看小蜘蛛，练习数据将不会纳入统计，是否确认?", "是", "否", new FristDialog.ButtomClick() {
							@Override
							public void onLeftLienster() {
								setPostData(postId, id);
								fristDialog.dismiss();
							}

							@Override
							public void onRightLienster() {
								fristDialog.dismiss();
							}
						});
					} else {
						setPostData(postId, id);
					}
				}
				break;
			case "选择专业":
				bean.setMajorCode(AbStrUtil.getNotNullInt(id.getId()));
				tvMajor.setText(id.getName());
				break;
			case "选择职称":
				bean.setTitleCode(AbStrUtil.getNotNullInt(id.getId()));
				tvTitle.setText(id.getName());
				break;
		}
	}

	/**
	 * Changing role resets every unit field in bean and empties each selected list in place (keys
	 * stay in maps). selNumber comes from the role's dictExt1.
	 */
	private void setPostData(int postId, JobListVo id) {
		selNumber = AbStrUtil.getNotNullInt(id.getDictExt1());
		bean.setWardId(null);
		bean.setDeptId(null);
		bean.setWardName(null);
		bean.setDeptName(null);
		bean.setWardIds(null);
		bean.setDeptIds(null);
		bean.setWardNames(null);
		bean.setDeptNames(null);
		defultdeparTv.setText("");
		for (List<ChrangeTwoChildren> value : maps.values()) {
			value.clear();
		}
		bean.setPostId(postId);
		bean.setPostName(id.getName());
		tvForDepet.setText("");
		supervision.setText(id.getName());
		int _type = bean.getPostId();
		// Roles 1 and 2 get their default unit prefilled from getInfectionDeptVo, but only when it
		// returns a dept id above 0; the label follows the same "branch-ward-dept" form as
		// getName.
		if ((_type == 1 || _type == 2)){
			InfectionDeptVo.DataBean depet = getInfectionDeptVo();
			if (depet != null) {
				if (depet.getDeptId() > 0) {
					StringBuilder stringBuilder = new StringBuilder();
					if (!AbStrUtil.isEmpty(depet.getHcName())) {
						stringBuilder.append(depet.getHcName());
						stringBuilder.append("-");
					}
					stringBuilder.append(AbStrUtil.strContactStr(depet.getWardName(),"-",depet.getDeptName()));
					defultdeparTv.setText(stringBuilder.toString());
					bean.setDeptId(depet.getDeptId() + "");
					bean.setWardId(depet.getWardId() + "");
					bean.setDeptName(depet.getDeptName());
					bean.setWardName(depet.getWardName());
					bean.setLocationBranchId(depet.getHcId());
					bean.setLocationBranchName(depet.getHcName());
				}
			}
		}
		// Visibility is updated last, after bean holds the new role.
		isVisibleAndGone(postId);
	}

	/**
	 * For "A,B" the label reads "已选择2个单元"; a single name is shown as is. Only the id string is
	 * stored in bean.
	 */
	protected void onChoose(String departmentName, String checkedDeptId) {
		String[] strDept = departmentName.split(",");
		tvForDepet.setText(strDept.length > 1 ? "已选择" + strDept.length + "个单元" : departmentName);
		bean.setDeptIds(checkedDeptId);
	}

	@Override
	public void showProgressVisiin(int type) {
		super.showProgressVisiin(type);
		if(!isHerd){
			progress01.setVisibility(type);
		}else {
			progress.setVisibility(type);
		}
	}

	@Override
	public void onClick1() {
		bean.setSex("0");
		if(WebUrl.isControl){
			SelectionSex("性別","0",1);
		}else {
			tvSex.setText("男");
		}
	}

	@Override
	public void onClick2() {
		bean.setSex("1");
		if(WebUrl.isControl){
			SelectionSex("性別","1",1);
		}else {
			tvSex.setText("女");
		}
	}

	/**
	 * Replaces the entry at index id with a new ContactBean and refreshes the adapter. Slots 1, 2
	 * and 3 hold sex, birth date and working-since time, the same indices checkInfo reads.
	 */
	public void SelectionSex(String key,String value,int id){
		ContactBean data = new ContactBean();
		data.setKey(key);
		data.setRuslt(value);
		contactList.set(id,data);
		mAdapter.setList(contactList);
	}

	@Override
	public void upImgage(JSONObject res) {
		if(!isHerd){
			imageWorkPhoto.post(()->{
				bean.setAuthPhoto(res.optString("fileId"));
				Glide.with(mcontext).load(fileName).apply(AbViewUtil.getOptions(R.drawable.ic_checkimg)).into(imageWorkPhoto);
				setLayoutParams(imageWorkPhoto,tvPhoto);
				showProgressVisiin(View.GONE);
			});
		}else {
			headImg.post(()->{
				try {
					bean.setAvatar(res.optString("fileId"));
					Glide.with(mcontext).load(fileName).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(headImg);
					showProgressVisiin(View.GONE);
				}catch (Exception e){
					e.printStackTrace();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void setPOSTNAME(String postSdysName) {
		this.tvPost.setText(postSdysName);
	}

	@Override
	public boolean getdefultState() {
		return false;
	}

	@Override
	public void AddRecordFile(String fileName, double size) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.perfect_information_activity;
	}

	@Override
	public void onAreaChooseSuc(String result) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position){
			case 1:
				sexDilog.show();
				break;
			case 2:
				showDatePicDialog(datePicDialog,(time) -> SelectionSex("出生日期",time,2));
				break;
			case 3:
				showDatePicDialog(datePicDialog,(time) -> SelectionSex("从事院感时间",time,3));
				break;
		}
	}
}
