/*
 * Lets a user register a new hospital, edit their own hospital's record, or view another hospital
 * and ask to join it. On start, four HospitalServer lookups fill the category, property, job and
 * grade choices through onRequestSucesss. Depending on the intent extras and the stored account
 * values, a hospital query may also load an existing record into the form through setInitData.
 * Dialog and picker choices are written straight into the shared createHospitalVo, while text
 * fields are copied into it only on submit, after checkNext passes. The submit button's label also
 * acts as mode state: once setInitData sets the "退出当前" label, submit and rightClick leave the
 * hospital through userExit instead of saving.
 */
package com.zenbevia.acaide.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.ViewGroupUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.CreateHospitalVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.MandatoryVo;
import com.zenbevia.vo.RowsVo;
import com.zenbevia.work.checklist.util.InputFilterMinMax;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class EstablishingHospitalActivity extends BaseAddFileActivity implements View.OnClickListener, RequestInterface {

	/**
	 * Request code for the create response handled in onRequestSucesss; it has the same value as
	 * the 1 that toSummit passes to creatHospital.
	 */
	private static final int SUCCES=1;

	/**
	 * Request code for the modify response; it has the same value as the 2 that toSummit passes to
	 * modifyHospital.
	 */
	private static final int MOQUE_SUCCES=2;
	/**
	 * Used both as the request code in userExit and as the matching case in onRequestSucesss.
	 */
	private static final int EXIT_HOSPITAL=272;

	/**
	 * Set only when the intent carries "hosption_sech_vo"; when non-null, setInitData shows the
	 * record read-only with the join button, and back() closes without asking.
	 */
	RowsVo rowsVo;
	String cnName;
	private EditText et_hospital_full_name  ,et_address,et_department_telephone,et_hospital_jane_call
			,et_contact_person,et_contact_landline,et_contact_cell_phone,et_contact_mailbox,et_micro_signal,et_qq_no,et_bods;
	private CommonTopView commonTopView;
	private Button btn_submission_and_trial,btn_apply_to;

	private LinearLayout ll_region ,ll_type_of_hospital,ll_hospital_rank,ll_nature_of_hospital,ll_contact_position,ll_content;

	private TextView tv_region,tv_hos_type,tv_hospital_rank,tv_nature_of_hospital,tv_contact_position,tv_photo;
	TextView tips;

	ImageView image_work_photo;
	private  String fileName="";
	private ProgressBar progress;
	/**
	 * Province, city and district names in that order; they seed the city picker's starting
	 * selection and are overwritten when the user picks a region.
	 */
	String[] arrdrs;
	List<BaseDataVo> hosPropertyList,hosCategoryList,hosJobList;
	/**
	 * Snapshot of the required fields as loaded; it stays null for a brand-new hospital, so submit
	 * then goes straight to toSummit with no review prompt.
	 */
	MandatoryVo mandatoryVo;//这个必填项是用来控制 必填项变化时  重新待审核

	BaseDataListDialog hosPropertyDialog,hosCategoryDialog,hosJobDialog;
	CreateHospitalVo createHospitalVo;
	CityPickerView mPicker;
	/**
	 * Last chosen grade indices, fed back into setSelectOptions so a rebuilt picker opens on the
	 * previous choice.
	 */
	int options1;
	int options2;
	/**
	 * Grade tree from the server; index i here matches index i in optionsItems and
	 * optionsChindItems.
	 */
	List<JobListVo> postList = new ArrayList<JobListVo>();	//医院等级数据

	private OptionsPickerView mHobbyPickerView;
	private List<String> optionsItems = new ArrayList<>();	//一级等级名称
	/**
	 * Inner list i holds the child names of grade i; a grade with no children gets one empty
	 * string so its column is never empty and the indices stay aligned.
	 */
	private List<List<String>> optionsChindItems = new ArrayList<>();	//二级等级名称


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.establishing_hospital_actiivty);
		cnName= AbStrUtil.getNotNullStr(tools.getValue("name"));
		if(getIntent().getExtras()!=null){
			// The extras bundle may be absent, so rowsVo stays null when the activity is opened
			// without extras.
			rowsVo = (RowsVo) getIntent().getExtras().getSerializable("hosption_sech_vo");
		}
		initView();

	}


	private void initView(){
		// Three slots for province, city and district must exist before setInitData or the city
		// picker writes into them.
		arrdrs=new String[3];
		mPicker=new CityPickerView();
		mPicker.init(this);
		hosPropertyList = new ArrayList<BaseDataVo>();
		hosCategoryList = new ArrayList<BaseDataVo>();
		hosJobList = new ArrayList<BaseDataVo>();
		createHospitalVo = new CreateHospitalVo();
		progress = (ProgressBar) findView(R.id.progress);
		ScrollView sl_scroll = (ScrollView)findView(R.id.estab_scroll);
		OverScrollDecoratorHelper.setUpOverScroll(sl_scroll);
		commonTopView=(CommonTopView)findView(R.id.commontopview);
		commonTopView.findViewById(R.id.rl_back).setOnClickListener(this);
		sl_scroll.smoothScrollTo(0,20);
		ll_content = (LinearLayout)findView(R.id.ll_content);
		btn_submission_and_trial = (Button) findView(R.id.btn_submission_and_trial);
		btn_apply_to = (Button) findView(R.id.btn_apply_to);
		ll_region =  (LinearLayout) findView(R.id.ll_region);
		ll_type_of_hospital =  (LinearLayout) findView(R.id.ll_type_of_hospital);
		ll_hospital_rank =  (LinearLayout) findView(R.id.ll_hospital_rank);
		et_micro_signal = (EditText) findView(R.id.et_micro_signal);
		tv_photo = (TextView) findView(R.id.tv_photo);
		et_bods= (EditText) findView(R.id.et_bods);
		// The filter gets a 0 to 30000 range, matching the 3万 cap named in checkNext's bed-count
		// message.
		et_bods.setFilters(new InputFilter[]{new InputFilterMinMax(0f, 30000f)});
		ll_nature_of_hospital =  (LinearLayout) findView(R.id.ll_nature_of_hospital);
		et_contact_person = (EditText) findView(R.id.et_contact_person);
		tv_hospital_rank = (TextView) findView(R.id.tv_hospital_rank);
		tv_region = (TextView) findView(R.id.tv_region);
		tv_nature_of_hospital = (TextView) findView(R.id.tv_nature_of_hospital);
		tv_hos_type = (TextView) findView(R.id.tv_hos_type);
		tv_contact_position = (TextView) findView(R.id.tv_contact_position);
		et_hospital_full_name = (EditText) findView(R.id.et_hospital_full_name);
		et_address = (EditText) findView(R.id.et_address);
		image_work_photo = (ImageView) findView(R.id.image_work_photo);
		et_department_telephone = (EditText) findView(R.id.et_department_telephone);
		et_qq_no=(EditText) findView(R.id.et_qq_no);
		et_hospital_jane_call=(EditText)findView(R.id.et_hospital_jane_call);
		et_contact_landline=(EditText)findView(R.id.et_contact_landline);
		et_contact_cell_phone=(EditText)findView(R.id.et_contact_cell_phone);
		et_contact_mailbox=(EditText)findView(R.id.et_contact_mailbox);
		ll_contact_position=(LinearLayout)findView(R.id.ll_contact_position);
		tips=(TextView)findView(R.id.tips);

		btn_submission_and_trial.setOnClickListener(this);
		btn_apply_to.setOnClickListener(this);
		ll_hospital_rank.setOnClickListener(this);
		image_work_photo.setOnClickListener(this);
		ll_region.setOnClickListener(this);
		ll_contact_position.setOnClickListener(this);
		ll_type_of_hospital.setOnClickListener(this);
		ll_nature_of_hospital.setOnClickListener(this);
		// These lookups answer asynchronously into onRequestSucesss, which appends to the lists
		// created above and refreshes the dialogs built in initDialog.
		HospitalServer.getHospitalClassify(this);  //获取医院类别
		HospitalServer.getHospitalType(this);  //获取医院性质
		HospitalServer.getHospitalLevel(this);//获取医院等级
		HospitalServer.getJobList(this);  //获取联系人职务
		initDialog();
		// Each success, error or failure callback dismisses this dialog, so the first response to
		// arrive hides it.
		showprocessdialog();

		// Chooses which record to load: rowsVo's id, then a "hospital" intent extra, then the
		// stored hospital when state is 1 or 6 or WebUrl.isDayz is set; otherwise it starts an
		// empty creation form.
		if(rowsVo!=null){
			HospitalServer.getHosQuery(this,rowsVo.getId()+"");
		}else if(getIntent().getStringExtra("hospital")!=null){
			HospitalServer.getHosQuery(this,getIntent().getStringExtra("hospital"));
		}else{
			if(AbStrUtil.getNotNullInt(tools.getValue("state"))==1||AbStrUtil.getNotNullInt(tools.getValue("state"))==6||WebUrl.isDayz){
				HospitalServer.getHosQuery(this,tools.getValue("hospital"));
			}else{
				//我们默认账号就是手机号码
				et_contact_cell_phone.setText(AbStrUtil.getNotNullStr(tools.getValue("useraccount")));
				setFristVisi();
			}

		}

		if(WebUrl.isControl){
			tv_region.setText("湖南省 长沙市 长沙县");
			arrdrs[0]="贵州省";
			arrdrs[1]="";
			arrdrs[2]="";
			createHospitalVo.setCityCode("");
			createHospitalVo.setProvinceCode(520000+"");
			createHospitalVo.setDistrictCode("");
		}
	}

	/**
	 * Hides four form sections for first-time creation; nothing in this activity shows them again.
	 */
	private void setFristVisi(){
		findView(R.id.ll_address).setVisibility(View.GONE);
		findView(R.id.ll_contact).setVisibility(View.GONE);
		findView(R.id.ll_hospital_optional).setVisibility(View.GONE);
		findView(R.id.ll_communication).setVisibility(View.GONE);
	}



	/**
	 * Applies only to an admin editing their own hospital (rowsVo null): "0" or "3" shows the
	 * under-review notice, "1" shows the re-review warning, and any other value hides the tip. For
	 * example, "3" gives the review-in-progress text.
	 */
	private void setTips(String isVerify){
		if(AbStrUtil.getNotNullInt(tools.getValue("is_admin"))==1&&rowsVo==null){            //管理员的创建及编辑
			switch (AbStrUtil.getNotNullInt(isVerify)){
				case 0:
				case 3:
					tips.setText(" 医院信息审核中，通过之前，可依照之前信息使用产品！");
					break;
				case 1:
					tips.setText("医院信息已审核通过，如修改相关必填项，需重新审核!");
					break;
				default:
					tips.setVisibility(View.GONE);
					break;
			}
		}else{
			tips.setVisibility(View.GONE);
		}
	}



	/**
	 * All three dialogs follow one pattern: an item click copies the chosen entry's id (as a
	 * string) and name into createHospitalVo, updates the matching label and closes. The lists are
	 * passed in while still empty and are refreshed once the lookups answer.
	 */
	private void initDialog(){

		//医院类型添加
		hosCategoryDialog = new BaseDataListDialog(mcontext, "医院类型", hosCategoryList,new BaseLeftListDialog.ListDialogInter(){
			@Override
			public void onItemClick(int i) {
				// The index refers to the same list object given to the dialog, so it stays valid
				// after refresh.
				BaseDataVo baseDataVo = hosCategoryList.get(i);
				createHospitalVo.setCategory(baseDataVo.getId()+"");
				createHospitalVo.setCategoryName(baseDataVo.getName());
				tv_hos_type.setText(baseDataVo.getName());
				hosCategoryDialog.dismiss();
			}

			@Override
			public void onComfirm() {

			}

			@Override
			public void onReleset() {

			}

			@Override
			public void onAllBoolean(boolean temp) {

			}

		});

		//医院性质添加
		hosPropertyDialog = new BaseDataListDialog(mcontext, "医院性质", hosPropertyList,new BaseLeftListDialog.ListDialogInter(){
			@Override
			public void onItemClick(int i) {
				BaseDataVo baseDataVo = hosPropertyList.get(i);
				tv_nature_of_hospital.setText(baseDataVo.getName());
				createHospitalVo.setComType(baseDataVo.getId()+"");
				createHospitalVo.setComTypeName(baseDataVo.getName());
				hosPropertyDialog.dismiss();
			}

			@Override
			public void onComfirm() {

			}

			@Override
			public void onReleset() {

			}

			@Override
			public void onAllBoolean(boolean temp) {

			}

		});

		hosJobDialog = new BaseDataListDialog(mcontext, "联系人职务", hosJobList,new BaseLeftListDialog.ListDialogInter(){
			@Override
			public void onItemClick(int i) {
				BaseDataVo baseDataVo = hosJobList.get(i);
				createHospitalVo.setContactJob(baseDataVo.getId()+"");
				createHospitalVo.setContactJobName(AbStrUtil.getNotNullStr(baseDataVo.getName()));
				tv_contact_position.setText(baseDataVo.getName());
				hosJobDialog.dismiss();
			}

			@Override
			public void onComfirm() {

			}

			@Override
			public void onReleset() {

			}

			@Override
			public void onAllBoolean(boolean temp) {

			}

		});


	}
	@Override
	public void AddImgFiles(List<LocalMedia> selecMedia) {
		if(ListUtils.isEmpty(selecMedia))return ;
		LocalMedia localMedia = selecMedia.get(0);
		if (localMedia.isEditor()){
			fileName = localMedia.getEditorPath();
		}else if(localMedia.isCut()&&!localMedia.isCompressed()){
			fileName = localMedia.getCutPath();
		}else if(localMedia.isCompressed()||(localMedia.isCut()&&localMedia.isCompressed())){
			fileName = localMedia.getCompressPath();
		}else {
			fileName =  localMedia.getPath();
		}
		progress.setVisibility(View.VISIBLE);
		// Request 386 is answered in onRequestSucesss, which calls setHeadImg with the server's
		// file id.
		MainBizImpl.getInstance().CommonUpload(this, EstablishingHospitalActivity.this, 386, fileName);
	}

	@Override
	public void AddRecordFile(String Audio,double duration) {

	}

	@Override
	public boolean getdefultState() {
		return false;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {			
			case R.id.rl_back: 
				back();
				break;
			case R.id.btn_submission_and_trial:		//保存并且提交
				// The label "退出当前医院" is set by setInitData for users who cannot edit; the
				// confirmation's right button lands in rightClick, which checks the same label.
				if(btn_submission_and_trial.getText().toString().trim().contains("退出当前")){
					showDialog(" 确认退出后，您将不能查看该医院的相关数据;可重新加入医院认证","取消", "退出");
				}else{
					// Text fields are copied into createHospitalVo only after validation passes,
					// so a failed check leaves the earlier values untouched.
					if(checkNext()){
						createHospitalVo.setAddress(et_address.getText().toString().trim());
						createHospitalVo.setComName(et_hospital_full_name.getText().toString().trim());
						createHospitalVo.setComShortName(et_hospital_jane_call.getText().toString().trim());
						createHospitalVo.setDeptPhone(et_department_telephone.getText().toString().trim());
						createHospitalVo.setContact(et_contact_person.getText().toString().trim());
						createHospitalVo.setContactPhone(et_contact_landline.getText().toString().trim());
						// checkNext has already rejected an empty bed count before this conversion
						// runs.
						createHospitalVo.setOpenBeds(Integer.valueOf(et_bods.getText().toString().trim()));
						if(AbStrUtil.isEmpty(et_contact_cell_phone.getText().toString().trim())){
							createHospitalVo.setContactMobile(tools.getValue("username"));
						}else{
							createHospitalVo.setContactMobile(et_contact_cell_phone.getText().toString().trim());
						}
						createHospitalVo.setContactWechatId(et_micro_signal.getText().toString().trim());
						createHospitalVo.setContactQq(et_qq_no.getText().toString().trim());
						createHospitalVo.setContactEmail(et_contact_mailbox.getText().toString().trim());
						createHospitalVo.setApplyType(2);
						// The review prompt appears only when a record was loaded and needReviewe
						// reports a changed required field; otherwise the form is sent at once.
						if(mandatoryVo!=null){
							if(needReviewe(mandatoryVo)){
								showFirstDialog(this, "修改了必填项需要重新审核,确认提交审核?", "取消", "确定", new FristDialog.ButtomClick() {
									@Override
									public void onLeftLienster() {
										fristDialog.dismiss();
									}

									@Override
									public void onRightLienster() {
										toSummit();
										fristDialog.dismiss();
									}
								});
							}else{
								toSummit();
							}
						}else{
							toSummit();
						}

					}

				}
				break;
			case R.id.image_work_photo: 			//添加工作照片
				// In the locked modes (exit label or "医院审核" label), tapping the photo previews the
				// stored avatar id instead of letting the user choose a new one.
				if(btn_submission_and_trial.getText().toString().trim().contains("退出当前")||btn_submission_and_trial.getText().toString().trim().contains("医院审核")){
					List<LocalMedia> selectList_Head = new ArrayList<>();
					LocalMedia localMedia = new LocalMedia();
					localMedia.setMediaId(createHospitalVo.getAvatar());
					selectList_Head.add(localMedia);
						PictureSelector.create(this)
						.themeStyle(R.style.picture_default_style)
						.openExternalPreview(0, selectList_Head);
				}else{
					// Opens the base class's bottom selection dialog for picking a new photo.
					bootomSelectDialog.show();
				}

				break;
			case R.id.ll_region:            //选择地区的保持不可选择
			    if(WebUrl.isControl&&!AbStrUtil.isEmpty("")){

                }else{
					// The picker must be configured before it is shown, so it opens on the region
					// held in arrdrs.
					showCityPickerView(mPicker,arrdrs);//显示三级地址
					mPicker.showCityPicker();
                }


				break;
			case R.id.ll_type_of_hospital:			//医院类型
				hosCategoryDialog.show();
				break;
			case R.id.ll_hospital_rank:				//医院等级
				// The grade picker exists only after the grade list response has arrived; until
				// then this tap does nothing.
				if(mHobbyPickerView!=null)
				mHobbyPickerView.show();
				break;
			case R.id.ll_nature_of_hospital:		//医院性质
				hosPropertyDialog.show();
				break;
			case R.id.ll_contact_position:			//联系人职位
				hosJobDialog.show();
				break;
			case R.id.btn_apply_to:
				// Joining applies only when viewing another hospital through rowsVo.
				if(rowsVo!=null){
				     intent=new Intent();
					intent.setClass(this, PerfectInformationActivity.class);
					startActivity(intent);
				}

				break;
		}
	}

	/**
	 * A stored state of 1 sends a modify request, and any other state sends a create request; the
	 * reply arrives as MOQUE_SUCCES or SUCCES.
	 */
	public void toSummit(){
		showprocessdialog();
		if(AbStrUtil.getNotNullInt(tools.getValue("state"))==1){
			HospitalServer.modifyHospital(createHospitalVo,2,this);
		}else{
			HospitalServer.creatHospital(createHospitalVo,1,this);
		}
	}

	/**
	 * Only the first failing rule is reported. Department phone, landline and email are checked
	 * only when non-empty, and the department phone accepts either a landline or a mobile format.
	 * For example, an empty name together with a bad email toasts only the name message and
	 * returns false.
	 */
	public boolean checkNext(){
		String errorStr="";
		if(AbStrUtil.isEmpty(et_hospital_full_name.getText().toString().trim())){
			errorStr="请输入医院全称";
		}else if( !AbStrUtil.isEmpty(et_department_telephone.getText().toString().trim())&&!RegexUtils.isTel(et_department_telephone.getText().toString().trim())
				&& !RegexUtils.isMobileSimple(et_department_telephone.getText().toString().trim())) {
					errorStr="请输入正确单元电话";
		}else if(AbStrUtil.getNotNullInt(createHospitalVo.getCityCode())==0||AbStrUtil.isEmpty(createHospitalVo.getProvinceCode())){
			errorStr="请选择地区";
		}else if (AbStrUtil.isEmpty(createHospitalVo.getComType())) {
			errorStr="请选择医院性质";
		} else if (AbStrUtil.isEmpty(createHospitalVo.getCategory())) {
			errorStr="请选择医院类型";
		} else if (AbStrUtil.isEmpty(createHospitalVo.getGrade())) {
			errorStr="请选择医院等级";
		}else if(AbStrUtil.isEmpty(et_bods.getText().toString().trim())){
			errorStr="请输入实际床位数，上限值3万";
		} else if (AbStrUtil.isEmpty(et_contact_person.getText().toString().trim())) {
			errorStr="请输入联系人";
		} else if (AbStrUtil.isEmpty(createHospitalVo.getContactJob())) {
			errorStr="请选择联系人职务";
		} else if (AbStrUtil.isEmpty(et_contact_cell_phone.getText().toString().trim())) {
			errorStr="请输入联系人手机号码";
		} else if (!RegexUtils.isMobileSimple(et_contact_cell_phone.getText().toString().trim())) {
			errorStr="请输入正确联系人手机号码";
		} else if ( !AbStrUtil.isEmpty(et_contact_landline.getText().toString().trim())&&!RegexUtils.isTel(et_contact_landline.getText().toString().trim())) {
			errorStr="请输入正确联系人座机";
		}else if( !AbStrUtil.isEmpty(et_contact_mailbox.getText().toString().trim())&&!RegexUtils.isEmail(et_contact_mailbox.getText().toString().trim())) {
			errorStr="请输入正确的联系邮箱";
		}else if(AbStrUtil.isEmpty(createHospitalVo.getAvatar())){
			errorStr="请上传工牌照片";
		}
		if(!AbStrUtil.isEmpty(errorStr)){
			ToastUtils.showToast(this, errorStr);
			return  false;
		}
		return  true;
	}

	/**
	 * Stores the uploaded file id as the avatar, which checkNext requires. It shows the local
	 * fileName so the image needs no download.
	 */
	private void setHeadImg(JSONObject json){
		JSONObject dataObject = json.optJSONObject("data");
		createHospitalVo.setAvatar(dataObject.optString("fileId").toString());
		setLayoutParams(image_work_photo);
		Glide.with(this).load("file://"+ fileName).apply(optionsSquare).into(image_work_photo);
		dismissdialog();
		progress.setVisibility(View.GONE);
	}

	/**
	 * Gives the image a fixed 110dp square with a 10dp top margin, using FrameLayout params; it
	 * also relabels the photo caption.
	 */
	public void setLayoutParams(ImageView imageView){
		tv_photo.setText("工牌照片");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AbViewUtil.dip2px(this, 110f), AbViewUtil.dip2px(this, 110f));
		params.topMargin=AbViewUtil.dip2px(this, 10f);
		imageView.setLayoutParams(params);
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject json) {
		// Dispatches on request code. Lookup results are appended and the dialog refresh is posted
		// through commonTopView to run on the UI thread. Every case ends at the dismissdialog call
		// after the switch.
		switch (requestCode) {
			case 524306:
				// addAll appends, so a repeated response would add the entries a second time.
				hosCategoryList.addAll(getList(json));
				commonTopView.post(new Runnable() {
					@Override
					public void run() {
					hosCategoryDialog.refesh(hosCategoryList);
					}
				});
				break;
			case 524305:
				hosPropertyList.addAll(getList(json));
				commonTopView.post(new Runnable() {
					@Override
					public void run() {
					hosPropertyDialog.refesh(hosPropertyList);
					}
				});
				break;
			case 524307:
				hosJobList.addAll(getList(json));
				commonTopView.post(new Runnable() {
					@Override
					public void run() {
					hosJobDialog.refesh(hosJobList);
					}
				});
				break;
			case 386://上传图片
				dismissdialog();
				setHeadImg(json);
				break;
			case 524309://查询医院信息
				//填充医院的数据
				try {
					// Any exception here is printed and swallowed, which can leave the form partly
					// filled.
					setInitData(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SUCCES:
				try {
					Log.d("json",json.optJSONObject("data").toString());

					String id=json.optJSONObject("data").optString("id");
					String comName=json.optJSONObject("data").optString("comName");
					String userAuth =  json.optJSONObject("data").optString("userAuth");
					// Saving userAuth as "state" changes later behavior: with state 1, toSummit
					// modifies instead of creating and back() closes without asking.
					tools.putValue("hospital",id);
					tools.putValue("hospital_name",comName);
					tools.putValue("state",userAuth);
					showDialog(this, "申请已提交平台客服进行审核\n请您耐心等待！",true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MOQUE_SUCCES:
				Log.d("json",json.optJSONObject("data").toString());
				if(!AbStrUtil.isEmpty(json.optJSONObject("data").optString("userAuth"))){
					tools.putValue("state",json.optJSONObject("data").optString("userAuth"));
				}
				showDialog(this, "申请已提交平台客服进行审核\n请您耐心等待！",true);
				break;
			case EXIT_HOSPITAL:
				// Clears the stored hospital binding and branch selection before moving to
				// HospitalQuiryActivity and closing this screen.
				tools.putValue("isSign",0);
				tools.putValue("hospital","");
				tools.putValue("currentBrachId","");
				tools.putValue("currentBranchName","");
				StartActivity(EstablishingHospitalActivity.this, HospitalQuiryActivity.class);
				finish();
				break;
			case 524310:
				// The options must be built before ShowPickerView, because the picker is given
				// these lists.
				initJsonData(json.optJSONArray("data").toString());   //获取医院等级选项
				ShowPickerView();
				break;


		}

		dismissdialog();
	}

	/**
	 * Flattens the grade tree into two lists that match by index. For example, a grade with two
	 * children adds its name to optionsItems and a two-name list to optionsChindItems, while a
	 * childless grade adds a single empty string.
	 */
	private void  initJsonData(String jsonStr){
		postList= GsonUtils.getList(jsonStr, JobListVo.class);
		for (int i = 0; i <postList.size() ; i++) {
			optionsItems.add(postList.get(i).getName());
			List<String> stringList = new ArrayList<>();
			if(!ListUtils.isEmpty(postList.get(i).getChildren())){
				for (int j = 0; j <postList.get(i).getChildren().size() ; j++) {
					stringList.add(postList.get(i).getChildren().get(j).getName());
				}
			}else{
				stringList.add("");
			}
			optionsChindItems.add(stringList);
		}
	}

	/**
	 * Replaces createHospitalVo with the server record, so any earlier picks are dropped. It then
	 * snapshots the required fields, fills the form, and decides whether the form is editable,
	 * under review, a view of another hospital, or the user's own locked record.
	 */
	private void setInitData(JSONObject json) throws Exception {
		Log.d("json",json.toString());
		createHospitalVo =(CreateHospitalVo)GsonUtils.JsonToObject(json.optJSONObject("data").toString(),CreateHospitalVo.class);
		mandatoryVo=new MandatoryVo(createHospitalVo.getComName(),createHospitalVo.getProvinceCode(),
				AbStrUtil.getNotNullInt(createHospitalVo.getCityCode()),
				AbStrUtil.getNotNullInt(createHospitalVo.getDistrictCode()),
				createHospitalVo.getComTypeName(),
				createHospitalVo.getCategoryName(),
				createHospitalVo.getGradeName(),
				createHospitalVo.getContact(),
				createHospitalVo.getAvatar(),
				createHospitalVo.getContactJobName());
		mandatoryVo.setAvatar(createHospitalVo.getAvatar());
		et_address.setText(createHospitalVo.getAddress());
		et_hospital_full_name.setText(createHospitalVo.getComName());
		et_department_telephone.setText(createHospitalVo.getDeptPhone());

		// City and district are appended only when non-empty. For example, a record with a
		// province and a city but no district reads "province city " and leaves arrdrs[2]
		// unchanged.
		StringBuffer sbuffer=new StringBuffer();
		arrdrs[0]=createHospitalVo.getProvinceName();
		sbuffer.append(createHospitalVo.getProvinceName()+" ");
		if(!AbStrUtil.isEmpty(createHospitalVo.getCityName())){
			sbuffer.append(createHospitalVo.getCityName()+" ");
			arrdrs[1]=createHospitalVo.getCityName();
		}
		if(!AbStrUtil.isEmpty(createHospitalVo.getDistrictName())){
			sbuffer.append(createHospitalVo.getDistrictName());
			arrdrs[2]=createHospitalVo.getDistrictName();
		}

		tv_region.setText(sbuffer.toString());
		tv_nature_of_hospital.setText(createHospitalVo.getComTypeName());
		tv_hos_type.setText(createHospitalVo.getCategoryName());
		tv_hospital_rank.setText(createHospitalVo.getGradeName());
		et_contact_person.setText(createHospitalVo.getContact());
		tv_contact_position.setText(createHospitalVo.getContactJobName());
		et_contact_landline.setText(createHospitalVo.getContactPhone());
		et_contact_cell_phone.setText(createHospitalVo.getContactMobile());
		et_micro_signal.setText(createHospitalVo.getContactWechatId());
		et_qq_no.setText(createHospitalVo.getContactQq());
		et_bods.setText(createHospitalVo!=null?createHospitalVo.getOpenBeds()+"":"");
		et_contact_mailbox.setText(createHospitalVo.getContactEmail());
		setLayoutParams(image_work_photo);
		commonTopView.setTitle("医院详情");
		// An empty abbreviation row stays visible only for an admin editing their own hospital;
		// for everyone else it is hidden.
		if(AbStrUtil.isEmpty(createHospitalVo.getComShortName())){
			if(AbStrUtil.getNotNullInt(tools.getValue("is_admin"))==1&&rowsVo==null){
				findView(R.id.ll_hospital_abbreviation).setVisibility(View.VISIBLE);
			}else{
				findView(R.id.ll_hospital_abbreviation).setVisibility(View.GONE);
			}
		}else{
			et_hospital_jane_call.setText(createHospitalVo.getComShortName());
		}
		//仅管理员或指定职务可编辑本院信息
		if((AbStrUtil.getNotNullInt(tools.getValue("is_admin"))==1||AbStrUtil.isPostIdzr(AbStrUtil.getNotNullInt(tools.getValue("postid"))))&&rowsVo==null){
			if(AbStrUtil.getNotNullStr(createHospitalVo.getIsVerify()).equals("3")||AbStrUtil.getNotNullStr(createHospitalVo.getIsVerify()).equals("3")){
				btn_submission_and_trial.setText("医院审核中");
				btn_submission_and_trial.setTextColor(ContextCompat.getColor(this, R.color.d5_gray));
				btn_submission_and_trial.setEnabled(false);
				ViewGroupUtils.disableSubControls(ll_content,true);
				findView(R.id.audit_hide_ll).setVisibility(View.GONE);
			}else{
				btn_submission_and_trial.setText("保存");
			}
		}else{
			if(rowsVo!=null){
				ViewGroupUtils.disableSubControls(ll_content,true);
				// The join button is hidden when the member count is negative.
				btn_apply_to.setVisibility(rowsVo.getUserCnt()<0?View.GONE:View.VISIBLE);
				btn_apply_to.setText("申请加入 (已加入)"+rowsVo.getUserCnt()+"人");
				findView(R.id.ll_bottom_button).setVisibility(View.GONE);
				findView(R.id.ll_apply_to).setVisibility(View.VISIBLE);
				findView(R.id.audit_hide_ll).setVisibility(View.GONE);
				tips.setVisibility(View.GONE);
			}else{
				ViewGroupUtils.disableSubControls(ll_content,true);
				btn_submission_and_trial.setText("退出当前医院");
				findView(R.id.audit_hide_ll).setVisibility(View.GONE);
			}
		}
		// The stored avatar is a file id, so the remote image URL is built by prefixing
		// WebUrl.PIC_DOWNLOAD_URL.
		Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL+ createHospitalVo.getAvatar()).apply(optionsSquare).into(image_work_photo);
		setTips(createHospitalVo.getIsVerify());
	}
	/**
	 * Parses the "data" array into BaseDataVo items; a null result from Gson becomes an empty
	 * list, so callers can always addAll.
	 */
	public List<BaseDataVo> getList(JSONObject json) {
		JSONArray optJSONArray = json.optJSONArray("data");
		Type listType = new TypeToken<List<BaseDataVo>>(){}.getType();
		List<BaseDataVo> userList = TaskUtils.gson.fromJson(optJSONArray.toString(), listType);
		if (userList == null) {
			userList = new ArrayList<BaseDataVo>();
		}
		return userList;
	}
	@Override
	public void onRequestErro(String errorSource, int requestCode) {
		progress.setVisibility(View.GONE);
		dismissdialog();
		ToastUtils.showToast(this,errorSource);

	}

	@Override
	public void onRequestFail(int requestCode) {
		progress.setVisibility(View.GONE);
		dismissdialog();
		ToastUtils.showToast(this,"亲,您的网络不顺畅哦!");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through the same back() logic as the title bar's back view.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			back();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Closes at once with RESULT_OK in three cases: a non-admin whose state is 1 or 6, an admin
	 * whose record has verify state "3", or view mode. Otherwise a confirmation opens, and its
	 * right button is handled by rightClick.
	 */
	public void back(){
		if(AbStrUtil.getNotNullInt(tools.getValue("is_admin"))!=1&&(AbStrUtil.getNotNullInt(tools.getValue("state"))==1||AbStrUtil.getNotNullInt(tools.getValue("state"))==6)){
			setResult(RESULT_OK);
			finish();
		}else if(AbStrUtil.getNotNullInt(tools.getValue("is_admin"))==1&&AbStrUtil.getNotNullStr(createHospitalVo.getIsVerify()).equals("3")){
			setResult(RESULT_OK);
			finish();
		}else if(rowsVo!=null){
			setResult(RESULT_OK);
			finish();
		}  else{
			showDialog("是否退出当前医院信息编辑？","取消", "确定");
		}
	}


	/**
	 * Returns true as soon as any of the ten snapshot fields differs from the current record. Any
	 * exception during the comparison is caught and yields false, so the form is then submitted
	 * without the review prompt.
	 */
	public boolean needReviewe(MandatoryVo mandatoryVo){
		try {
			if(mandatoryVo.getAvatar().equals(createHospitalVo.getAvatar())
					&&mandatoryVo.getCategoryName().equals(createHospitalVo.getCategoryName())
					&&mandatoryVo.getCityCode()==AbStrUtil.getNotNullInt(createHospitalVo.getCityCode())
					&&mandatoryVo.getDistrictCode()==AbStrUtil.getNotNullInt(createHospitalVo.getDistrictCode())
					&&mandatoryVo.getProvinceCode()==createHospitalVo.getProvinceCode()
					&&mandatoryVo.getGradeName().equals(createHospitalVo.getGradeName())
					&&mandatoryVo.getComName().equals(createHospitalVo.getComName())
					&&mandatoryVo.getComTypeName().equals(createHospitalVo.getComTypeName())
					&&mandatoryVo.getContact().equals(createHospitalVo.getContact())
					&&mandatoryVo.getContactJobName().equals(createHospitalVo.getContactJobName())
			){
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return  false;

		}

	}

	@Override
	public void rightClick() {
		super.rightClick();
		if(btn_submission_and_trial.getText().toString().trim().contains("退出当前")){
			userExit();
		}else{
			if(fristDialog!=null){
				fristDialog.dismiss();
			}
			setResult(RESULT_OK);
			finish();
		}
	}

	public void userExit(){
		// Sends an empty JSON body to "user/exitHospital"; the reply arrives as EXIT_HOSPITAL.
		JSONObject jsonObject=new JSONObject();
		MainBizImpl.getInstance().onComomReq(this,EXIT_HOSPITAL,jsonObject, "user/exitHospital");
	}

	@Override
	protected void onDestroy() {
		// Dismisses the category and property dialogs before the base class tears down.
		hosCategoryDialog.dismiss();
		hosPropertyDialog.dismiss();
		super.onDestroy();
	}



	//选项选择器
	public void ShowPickerView() {// 弹出选择器
	 //条件选择器
		mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				try{
					EstablishingHospitalActivity.this.options1=options1;
					EstablishingHospitalActivity.this.options2=options2;
					String postId = postList.get(options1).getId();
					createHospitalVo.setGrade(postId);
					if(!ListUtils.isEmpty(postList.get(options1).getChildren())){
						String thirdName = postList.get(options1).getChildren().get(options2).getId();
						createHospitalVo.setGradeNameChildren(thirdName);

						tv_hospital_rank.setText(optionsItems.get(options1)+optionsChindItems.get(options1).get(options2));
					}else{
						createHospitalVo.setGradeNameChildren(null);
						tv_hospital_rank.setText(optionsItems.get(options1));
					}
					createHospitalVo.setGradeName(tv_hospital_rank.getText().toString());
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}).setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
				.setCancelText("取消")//取消按钮文字
				.setCancelColor(ContextCompat.getColor(this, R.color.font_blak))//取消按钮文字颜色
				.setSubmitText("确定")//确定按钮文字
				.setSubmitColor(ContextCompat.getColor(this, R.color.font_blak))//确定按钮文字颜色
				.setContentTextSize(24)//滚轮文字大小
				.setTextColorCenter(ContextCompat.getColor(this, R.color.black))//设置选中项文字颜色
				.setLineSpacingMultiplier(1.8f)		//设置两横线之间的间隔倍数
				.setSelectOptions(options1, options2)
				.setDividerColor(ContextCompat.getColor(this, R.color.white))//设置分割线的颜色
				.build();
		// The two lists are paired by index: column two shows optionsChindItems at the first
		// column's index.
		mHobbyPickerView.setPicker(optionsItems, optionsChindItems);//	设置条件选择器

	}


	/**
	 * 初始化省选择器
	 * @param pickerView
	 */
	public void showCityPickerView(CityPickerView pickerView,String[] addssStr){
		// The wheel layout depends on WebUrl.isControl. The starting selection comes from addssStr
		// in province, city, district order. A selection writes the names into the arrdrs field
		// and the ids into createHospitalVo, which checkNext then reads to validate the region.
		CityConfig.WheelType wheelType=null;

		if(WebUrl.isControl){
			if(AbStrUtil.isEmpty("")){
				wheelType=CityConfig.WheelType.CITY_DIS;
			}else{
				wheelType=CityConfig.WheelType.DIS;
			}
		}else{
				wheelType=CityConfig.WheelType.PRO_CITY_DIS;
		}
		CityConfig cityConfig = new CityConfig.Builder()
				.setCityWheelType(wheelType)
				.province(addssStr[0])
				.city(addssStr[1]).district(addssStr[2])
				.provinceCyclic(false)
				.cityCyclic(false)
				.districtCyclic(false)
				.setShowGAT(true)
				.build();
		pickerView.setConfig(cityConfig);
		pickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				arrdrs[0]=province.getName();//选中省
				arrdrs[1]=city.getName(); //选中市区
				arrdrs[2]=district.getName();
				createHospitalVo.setCityCode(city.getId());
				createHospitalVo.setDistrictCode(district.getId());
				createHospitalVo.setProvinceCode(province.getId());
				tv_region.setText(province.getName()+" " + city.getName() + " " + district.getName());	//设置选中的地区信息
			}

			@Override
			public void onCancel() {
			}
		});
	}

}
