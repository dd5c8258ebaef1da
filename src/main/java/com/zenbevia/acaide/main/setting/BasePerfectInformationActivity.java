/*
 * Base screen for filling in a PersonnelInformationBean and submitting it. onCreate loads stored
 * values from tools, prepares the shared dialogs and calls the subclass's initView and initData.
 * It then requests the department tree and the infection-department list. Every server reply comes
 * back through onRequestSucesss, which uses the request code to choose a branch. Each branch
 * either fills a shared field (maps, postList, infectionDeptList) or calls a hook such as setUser,
 * setResultBack, upImgage or setPOSTNAME, which subclasses override. Pickers and callbacks write
 * into the shared bean, and toSign or authAndModifyUserInfo sends it.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.ContactBean;
import com.zenbevia.vo.InfectionDeptVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePerfectInformationActivity extends BaseAddFileActivity implements View.OnClickListener, RequestInterface, MyDialogInterface.DepartChoos, AdapterView.OnItemClickListener, QuestionTypePop.OnJobID, BootomSelectDialog.BottomDialogInter {
    Integer isAdimin;
    /**
     * Set in onCreate to 2 when the stored state is 0 or 5, otherwise 0, and then copied into
     * bean.
     */
    int applyType;
    /**
     * Request codes given to the HTTP helpers and matched in the onRequestSucesss switch, so each
     * must stay distinct from the others and from the literal upload code 386. IS_RADIO_NUMBER_SEL
     * is used as the activity request code.
     */
    public static final int UPDATE_USERINFO = 0x01;
    public static final int JOB_SUCESS = 0x02;
    public static final int GET_USER_INFO = 0x03;
    public static final int GET_POST = 0x05;
    public static final int HOSPITAL_BYPARAM = 0x09;
    public static final int IS_RADIO_NUMBER_SEL = 0x0110;

    public static final int MAJOR_SUCESS = 23;
    public static final int TITLE_SUCESS = 24;
    public static final int GETINPATIENTAREALIST = 28720;
    public static final int GET_FOR_DEPT = 28721;
    public static final int GET_NEW_DEPARTMENT = 28711;
    private static final int GET_INFECTION_DEPART = 28724;
    public static final int AUTH_MODIFY_USER_INFO = 100101;

    QuestionTypePop questionTypePop;
    protected abstract void initView();

    protected abstract void initData();

    public abstract int getLayoutId();

    /**
     * Filled by initContactData, which only appends, so calling it twice duplicates the entries.
     */
    List<ContactBean> contactList = new ArrayList<>();
    public DatePickPop datePicDialog;
    public CommonTopView topView;
    public UserHttps mUserHttps;
    List<JobListVo> postList = new ArrayList<>();
    List<JobListVo> joblist = new ArrayList<>();
    /**
     * Local path of the last picked image, set by AddImgFiles and uploaded under request code 386.
     */
    String fileName = "";
    String comID = "";
    String hosBranchId = "";
    /**
     * state decides applyType; selNumber comes from the stored "dictExt1" value and is forwarded
     * to the department selector.
     */
    int state,selNumber;
    /**
     * Appended to by the GET_INFECTION_DEPART reply and searched by getInfectionDeptVo.
     */
    public List<InfectionDeptVo.DataBean> infectionDeptList = new ArrayList<>();
    List<JobListVo> majorList = new ArrayList<>();
    List<JobListVo> titleList = new ArrayList<>();
    /**
     * Form state shared by the pickers, the callbacks and the submit methods. Subclasses fill it
     * before toSign or authAndModifyUserInfo.
     */
    PersonnelInformationBean bean = new PersonnelInformationBean();
    public boolean isHerd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout from getLayoutId must contain ll_content as a ViewGroup, or this cast fails.
        disableSubControls((ViewGroup) findView(R.id.ll_content));
        mUserHttps = UserHttps.getInstace();
        isAdimin = AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        selNumber = AbStrUtil.getNotNullInt(tools.getValue("dictExt1"));
        intSexDilog();
        questionTypePop = new QuestionTypePop(this, this, "选择角色");
        initView();
        // Example: a stored state of 5 gives applyType 2, while a state of 3 gives 0.
        if (state == 5 || state == 0) {
            applyType = 2;
        } else {
            applyType = 0;
        }

        // comID is read before initData, so initData can use it. The bean fields set after
        // initData overwrite any applyType, comId or locationBranchId that initData stored.
        comID = tools.getValue("hospital");
        String uid = tools.getValue("user_id");
        initData();
        // Both replies arrive later in onRequestSucesss as GET_FOR_DEPT and GET_INFECTION_DEPART.
        mUserHttps.getForDept(comID, uid, GET_FOR_DEPT, BasePerfectInformationActivity.this);
        mUserHttps.getInfectionDepart(tools.getValue("token"), comID, GET_INFECTION_DEPART, this);
        bean.setApplyType(applyType);
        bean.setComId(AbStrUtil.getNotNullInt(comID));
        hosBranchId = tools.getValue("locationBranchId");
        bean.setLocationBranchId(hosBranchId);
    }

    public BootomSelectDialog sexDilog;

    /**
     * Options for the bottom select dialog; this activity receives the choice as its
     * BottomDialogInter.
     */
    public void intSexDilog() {
        String[] stringItems = {"男", "女"};
        sexDilog = new BootomSelectDialog(mcontext, stringItems, this);
    }

    @Override
    public void AddImgFiles(List<LocalMedia> selectList) {
        // Only the first selected media is used. An edited path wins, then a cut-only path, then a
        // compressed path (whether or not it was also cut), and the original path otherwise.
        if (ListUtils.isEmpty(selectList)) return;
        LocalMedia media = selectList.get(0);
        if (media.isEditor()) {
            fileName = media.getEditorPath();
        } else {
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                fileName = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                fileName = media.getCompressPath();
            } else {
                // 原图
                fileName = media.getPath();
            }
        }
        // 0 is View.VISIBLE; the failure callbacks hide the progress again with View.GONE. The
        // reply for code 386 reaches upImgage.
        showProgressVisiin(0);
        MainBizImpl.getInstance().CommonUpload(this, this, 386, fileName);
    }

    /**
     * Hook for subclasses; it receives a View visibility constant.
     */
    public void showProgressVisiin(int visiin) {

    }

    @Override
    public void onAreaChooseSuc(String areaName, String id) {
        // Runs the base handling, then the one-argument hook, then stores the chosen id in bean as
        // its ward.
        super.onAreaChooseSuc(areaName, id);
        onAreaChooseSuc(areaName);
        bean.setWardId(id);
    }


    public void onAreaChooseSuc(String areaName) {

    }

    /**
     * The submit call runs on a pool thread. On success, if the "h5" extra is true, it notifies
     * "getuserinfo", returns RESULT_OK and finishes, returning before the dismiss step below.
     * Otherwise success opens MainActivity, and failure shows a network toast.
     */
    public void toSign(final PersonnelInformationBean bean) {
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                if (HospitalServer.sumitInformation(BasePerfectInformationActivity.this, bean)) {
                    if (getIntent().getBooleanExtra("h5", false)) {
                        EventManager.getInstance().notify("", "getuserinfo");
                        setResult(RESULT_OK);
                        finish();
                        return;
                    } else {
                        StartActivity(BasePerfectInformationActivity.this, MainActivity.class);
                    }
                } else {
                    ToastUtils.showToast(BasePerfectInformationActivity.this, "亲，您的网络不顺畅哦！");
                }
                // The dismiss is posted to the UI thread because this code runs on the pool
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                });
            }
        });

    }

    /**
     * Asks for the POST_TYPE_CONTROL dictionary of the current hospital. When called with
     * GET_POST, the reply builds the post picker.
     */
    public void getPost(int requestCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId", comID);
            object.put("classCode", "POST_TYPE_CONTROL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, this, requestCode, object, "common/getDictListByComId");
    }

    @Override
    public void onRequestErro(String erro, int code) {
        showProgressVisiin(View.GONE);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        showProgressVisiin(View.GONE);
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        // Replies that arrive while mcontext is not an Activity are ignored.
        if (!(mcontext instanceof Activity)) return;
        dismissdialog();
        switch (requestCode) {
            case UPDATE_USERINFO:
                break;
            case GET_POST:
                initJsonData(jsonObject.optJSONArray("data").toString());
                ShowPickerView();
                break;
            case GET_FOR_DEPT:
                // Flattens only the first data element's tree. For each top-level child (here
                // named bean, which shadows the field), every branch and department under it
                // yields one entry per ward, or a single entry when the department has no wards.
                // Example: top child A, branch B, department D with wards W1 and W2 gives
                // maps["A"] two entries, (D, W1) and (D, W2). A department without wards gives one
                // entry whose id is the department id and whose quickName is the branch name. A
                // repeated top-level name replaces the earlier list.
                NewDepartVos newDepartVos = GsonUtils.JsonToObject(jsonObject.toString(), NewDepartVos.class);
                List<NewDepartVos.DataBean.ChildrenBean> mchildren = newDepartVos.getData().get(0).getChildren();
                for (NewDepartVos.DataBean.ChildrenBean bean : mchildren) {
                    List<ChrangeTwoChildren> twoChildrens = new ArrayList<>();
                    if (!ListUtils.isEmpty(bean.getChildren())) {
                        for (NewDepartVos.DataBean.ChildrenBean children : bean.getChildren()) {
                            if (!ListUtils.isEmpty(children.getChildren())) {
                                for (NewDepartVos.DataBean.ChildrenBean cbean : children.getChildren()) {
                                    if (!ListUtils.isEmpty(cbean.getWards())) {
                                        for (NewDepartVos.DataBean.ChildrenBean wardbean : cbean.getWards()) {
                                            ChrangeTwoChildren bean_1 = new ChrangeTwoChildren();
                                            bean_1.setDeptName(cbean.getName());
                                            bean_1.setDeptId(cbean.getId());
                                            bean_1.setUnitName(wardbean.getInpatientArea());
                                            bean_1.setUnitId(wardbean.getId());
                                            bean_1.setBranchName(children.getName());
                                            bean_1.setBranchId(children.getId());
                                            bean_1.setpId(cbean.getPId());
                                            bean_1.setId(wardbean.getId());
                                            bean_1.setQuickName(cbean.getName());
                                            bean_1.setTYPE("TWO");
                                            twoChildrens.add(bean_1);
                                        }
                                    } else {
                                        ChrangeTwoChildren bean_1 = new ChrangeTwoChildren();
                                        bean_1.setDeptName(cbean.getName());
                                        bean_1.setDeptId(cbean.getId());
                                        bean_1.setBranchName(children.getName());
                                        bean_1.setBranchId(children.getId());
                                        bean_1.setpId(cbean.getPId());
                                        bean_1.setId(cbean.getId());
                                        bean_1.setQuickName(children.getName());
                                        bean_1.setTYPE("TWO");
                                        twoChildrens.add(bean_1);
                                    }

                                }
                            }
                        }
                    }
                    maps.put(bean.getName(), twoChildrens);
                }
                break;
            case JOB_SUCESS:
                showJobList(jsonObject.optJSONArray("data").toString());
                break;
            case GET_USER_INFO:
                setUser(jsonObject);
                break;
            case AUTH_MODIFY_USER_INFO:
                setResultBack(jsonObject);
                break;
            case MAJOR_SUCESS:
                // Majors and titles reuse the single questionTypePop, changing only its title,
                // list and empty-list text.
                majorList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                showPop(questionTypePop, "选择专业", majorList, "亲，暂无专业！");
                break;
            case TITLE_SUCESS:
                titleList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                showPop(questionTypePop, "选择职称", titleList, "亲，暂无职称！");
                break;
            case 386:
                upImgage(jsonObject.optJSONObject("data"));
                break;
            case GETINPATIENTAREALIST:
                // Saves the raw reply under "area_chache" in shared preferences.
                Log.d("jsonObject", "单元---"+jsonObject.toString());
                saveAreaChache(jsonObject);
                break;
            case GET_INFECTION_DEPART:
                // Entries are appended, not replaced, so a repeated reply adds duplicates.
                InfectionDeptVo vo = TaskUtils.gson.fromJson(jsonObject.toString(), InfectionDeptVo.class);
                infectionDeptList.addAll(vo.getData());
                break;
        }
    }

    /**
     * Hook that receives the "data" object of the upload reply.
     */
    public void upImgage(JSONObject jsonObject) {

    }

    /**
     * If parsing throws, the exception is printed and the popup is not shown.
     */
    protected void showJobList(String jsonbject) {
        try {
            joblist = GsonUtils.getList(jsonbject, JobListVo.class);
            showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setJoblist(List<JobListVo> joblist) {
        this.joblist = joblist;
    }

    /**
     * 获取用户信息，返回后 setUser
     */
    public void getData(String userId) {
        // The endpoint depends on WebUrl.isControl, and the reply is handed to setUser.
        showprocessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_USER_INFO, object, WebUrl.isControl ? "qcCenter/getQcCenterUserInfo" : "user/getUserInfo");
    }

    public void setUser(JSONObject jsonObject) {

    }

    /**
     * 修改并审核用户信息(有 authStatus 时为审核)，返回后 setResultBack
     */
    public void authAndModifyUserInfo(String modUser, PersonnelInformationBean bean) {
        // This mutates the caller's bean by setting modUser, then serialises the whole bean with
        // Gson as the request body. The reply goes to setResultBack.
        showprocessdialog();
        bean.setModUser(modUser);
        try {
            JSONObject object = new JSONObject(TaskUtils.gson.toJson(bean));
            MainBizImpl.getInstance().onComomReq(this, AUTH_MODIFY_USER_INFO, object, "user/authAndModifyUserInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setResultBack(JSONObject jsonObject) {

    }

    /**
     * optionsItems and optionsChindItems are rebuilt in the same index order as postList, so the
     * picker's indices map straight back to it. Example: posts [P1{c1, c2}, P2{c3}] give [P1, P2]
     * and [[c1, c2], [c3]].
     */
    private void initJsonData(String jsonData) {
        postList = GsonUtils.getList(jsonData, JobListVo.class);
        // 选项需与新的岗位列表一一对应
        optionsItems.clear();
        optionsChindItems.clear();
        for (int i = 0; i < postList.size(); i++) {//第一级岗位
            optionsItems.add(postList.get(i).getName());
            List<String> cityList = new ArrayList<>();
            for (int c = 0; c < postList.get(i).getChildren().size(); c++) {//该岗位的子项（第二级）
                cityList.add(postList.get(i).getChildren().get(c).getName());
            }
            optionsChindItems.add(cityList);
        }
    }

    /**
     * Last indices chosen in the post picker, fed back through setSelectOptions so it reopens on
     * the previous choice.
     */
    int options1 = 0;
    int options2 = 0;

    /**
     * 选择科室
     */
    public void startSeleMvvmActivity(Map<String, List<ChrangeTwoChildren>> maps) {
        // When bean already has a ward, a preselected entry is built from its ward, branch and
        // department. The ward and branch id strings must then parse as integers, or
        // Integer.valueOf throws.
        ChrangeTwoChildren twoChildren = null;
        if (!AbStrUtil.isEmpty(bean.getWardId())) {
            twoChildren = new ChrangeTwoChildren();
            twoChildren.setId(Integer.valueOf(bean.getWardId()));
            twoChildren.setUnitId(Integer.valueOf(bean.getWardId()));
            twoChildren.setBranchId(Integer.valueOf(bean.getLocationBranchId()));
            twoChildren.setBranchName(bean.getLocationBranchName());
            twoChildren.setUnitName(bean.getWardName());
            twoChildren.setDeptId(Integer.valueOf(bean.getDeptId()));
            twoChildren.setDeptName(bean.getDeptName());
            twoChildren.setTYPE("TWO");
        }

        // The selector gets the department tree in a BundleParData, plus the optional preselection
        // under "sz_ward". It is started for result with IS_RADIO_NUMBER_SEL.
        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        intent.putExtra("isRadio", false);
        intent.putExtra("zcType", 0);
        intent.putExtra("selectType", 0);
        intent.putExtra("selNumber", selNumber);
        intent.putExtra("postName",bean.getPostName());
        Bundle bundle = new Bundle();
        BundleParData data = new BundleParData();
        data.setMaps(maps);
        bundle.putSerializable("data", data);
        if (twoChildren != null) {
            bundle.putSerializable("sz_ward", twoChildren);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
    }

    /**
     * Top-level department name mapped to its flattened ward and department entries, as built from
     * the GET_FOR_DEPT reply.
     */
    Map<String, List<ChrangeTwoChildren>> maps = new HashMap<>();
    /**
     * 保存单元树
     * @param jsonObject
     */
    private void saveAreaChache(JSONObject jsonObject) {
        SharedPreferencesUtil.saveString(mcontext,"area_chache",jsonObject.toString());
    }

    /**
     * The picker is rebuilt by every ShowPickerView call, and the two option lists beside it are
     * refilled by initJsonData.
     */
    private OptionsPickerView mHobbyPickerView;
    private List<String> optionsItems = new ArrayList<>();
    private List<List<String>> optionsChindItems = new ArrayList<>();


    /**
     * 展示选择器
     */
    public void ShowPickerView() {// 弹出选择器

        // The selected indices are looked up in postList and its children. If a lookup fails, the
        // exception is printed and bean is left unchanged, although options1 and options2 have
        // already been updated. The displayed name joins the two option texts with "-".
        mHobbyPickerView = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options11, int options22, int option3, View v) {//点击完成按钮响应事件

                        try {
                            options1 = options11;
                            options2 = options22;
                            String postId = postList.get(options11).getId();

                            String tPostId = postList.get(options11).getChildren().get(options22).getId();

                            bean.setPositionId(postId);
                            bean.setPostNatureId(tPostId);
                            setPOSTNAME(AbStrUtil.strContactStr(optionsItems.get(options11), "-", optionsChindItems.get(options11).get(options22)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setDecorView((ViewGroup) findViewById(R.id.activity_rootview))//必须是activity的根布局
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(this, R.color.font_blak))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(this, R.color.font_blak))
                .setContentTextSize(24)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)
                .setSelectOptions(options1, options2)
                .setDividerColor(ContextCompat.getColor(this, R.color.white))
                .build();

        // A two-level picker; option3 from the callback is never read.
        mHobbyPickerView.setPicker(optionsItems, optionsChindItems);//二级选择器
        mHobbyPickerView.show();
    }

    protected abstract void setPOSTNAME(String postName);

    @Override
    public boolean getdefultState() {
        return false;
    }

    /**
     * Returns true only when the post id matches the stored "postid" and the location matches too.
     * With no stored wardId (0), the stored default department is compared with bean's department;
     * otherwise the stored ward is compared with bean's ward. Example: postid "7", postId 7,
     * wardId 0, defult_depart_id "12" and deptId 12 give true.
     */
    public boolean needReviewe(PersonnelInformationBean bean) {
        String oldPostid = AbStrUtil.getNotNullStr(tools.getValue("postid"));
        boolean isPostch = (bean.getPostId() + "").equals(oldPostid);
        if (tools.getValue_int("wardId") == 0) {
            return isPostch && AbStrUtil.getNotNullInt(tools.getValue("defult_depart_id")) == AbStrUtil.getNotNullInt(bean.getDeptId());
        } else {
            return isPostch && tools.getValue_int("wardId") == AbStrUtil.getNotNullInt(bean.getWardId());
        }
    }


    /**
     * A pop is created only when null is passed. It is shown with the callback, and its maximum
     * date is then set.
     */
    public void showDatePicDialog(DatePickPop datePicDialog, DatePickPop.OnDatePopuClick datePopuClick) {
        if (datePicDialog == null) {
            datePicDialog = new DatePickPop(mcontext, datePopuClick, 0);
        }
        datePicDialog.showDate(datePopuClick);
        datePicDialog.setMaxDate();
    }

    /**
     * The pop is shown first and then filled with the list, the empty-list text and the title.
     */
    public void showPop(QuestionTypePop questionTypePop, String title, List<JobListVo> lis, String txt) {
        questionTypePop.show();
        questionTypePop.setList(lis);
        questionTypePop.setTvText(txt);
        questionTypePop.setTvTitle(title);

    }

    /**
     * Resizes the image to 100dp by 100dp with a 10dp top margin. FrameLayout params assume the
     * image's parent is a FrameLayout.
     */
    public void setLayoutParams(ImageView et, TextView tvName) {
        tvName.setText("点击重新上传");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AbViewUtil.dip2px(this, 100), AbViewUtil.dip2px(this, 100));
        layoutParams.topMargin = AbViewUtil.dip2px(this, 10);
        et.setLayoutParams(layoutParams);
    }

    public void initContactData() {
        contactList.add(new ContactBean("邮箱", bean.getEmail()));
        contactList.add(new ContactBean("性别", bean.getSex()));
        contactList.add(new ContactBean("出生日期", bean.getBirthday()));
        contactList.add(new ContactBean("从事院感时间", bean.getEngageTime()));
    }

    /**
     * Returns the first infection department whose hcId equals the stored branch id, or null when
     * none matches. It also returns null before the GET_INFECTION_DEPART reply has filled the
     * list.
     */
    public InfectionDeptVo.DataBean getInfectionDeptVo() {
        for (InfectionDeptVo.DataBean dataBean : infectionDeptList) {
            if (hosBranchId.equals(dataBean.getHcId())) {
                return dataBean;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // The pops are dismissed before super.onDestroy so no dialog outlives the window.
        AbViewUtil.dissmissDialogs(new Dialog[]{questionTypePop, datePicDialog});
        super.onDestroy();
    }
}
