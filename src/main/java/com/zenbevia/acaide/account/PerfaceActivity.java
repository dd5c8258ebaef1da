/*
 * Runs a registration and profile form: the user types a name, picks a role, a post with its
 * nature, an owning unit and managed units, uploads a badge photo, and the collected
 * PersonnelInformationBean is then submitted. The presenter PerfaceImpl makes the requests and
 * calls back onRequestSucesss with a numeric type that decides how each response is parsed. Row
 * state lives in mList: rows are found by title, and a row's text is the "filled in" marker
 * checked before submit. Unit choices go out to SelectedMvvmActivity and come back through
 * onActivityResult, and they share the maps field with the department tree loaded at start.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.zenbevia.acaide.account.adapter.HospitalAdapter;
import com.zenbevia.acaide.account.prester.impl.PerfaceImpl;
import com.zenbevia.acaide.account.view.PerfaceView;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.HospitalVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.PerfectunitVo;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PerfaceActivity extends BaseAddFileActivity implements PerfaceView, RequestInterface, QuestionTypePop.OnJobID, View.OnClickListener {

    /**
     * Form data that the user-info response fills, every picker updates, and toSign submits whole;
     * response type 4709 replaces it with a new instance.
     */
    PersonnelInformationBean bean = new PersonnelInformationBean();
    /**
     * Rows shown by the list; each row is found with a probe HospitalVo that has only its title
     * set, and every row needs non-empty text before submit.
     */
    private List<HospitalVo> mList;
    private HospitalAdapter adapter;
    private CommonTopView commonTopView;
    private Button btnNext;
    private ListView listView;
    private PerfaceImpl mPerfaceImpl;

    EditText etName;
    String name; // 获取邀请名称
    String comId;
    /**
     * Always 2, set in onCreate and set again after the user-info response replaces the bean.
     */
    int applyType;
    /**
     * True only when no stored post id exists, so the form starts blank; after a successful submit
     * it sends the user to InvitedActivity instead of MainActivity.
     */
    boolean isInvited; // 获取邀请
    String fileName;
    ImageView imageWorkPhoto;
    ProgressBar progress;
    TextView tvPhoto;
    /**
     * Request code shared by both unit-selection launches; onActivityResult tells them apart by
     * isRadio, not by this code.
     */
    public static final int IS_RADIO_NUMBER_SEL = 0X110;
    QuestionTypePop questionTypePop;
    /**
     * Set just before the selection screen is launched and read again when its result arrives.
     */
    boolean isRadio; // 是否为单选
    /**
     * Post tree from response 387; optionsItems and optionsChindItems are built from it index for
     * index, so picker positions map straight back into this list.
     */
    private List<JobListVo> postList = new ArrayList<>();
    private List<JobListVo> joblist = new ArrayList<>();
    private List<String> optionsItems = new ArrayList<>();
    private List<List<String>> optionsChindItems = new ArrayList<>();
    private OptionsPickerView mHobbyPickerView;
    /**
     * Last confirmed picker positions, used to preselect the wheels the next time the picker
     * opens.
     */
    int options1;
    int options2;
    /**
     * Department tree keyed by top-level group name, filled by response 389 and replaced by a
     * multi-select result; it is handed to the managed-unit screen as its data.
     */
    Map<String, List<ChrangeTwoChildren>> maps = new HashMap<>();
    /**
     * Read from the stored "dictExt1" at start and from the chosen role's dictExt1 later; when
     * above zero, picking an owning unit also makes it the managed unit.
     */
    int selNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perface_activty);
        // An explicit comId extra wins and is saved under "hospital", so later launches without
        // the extra reuse the same value.
        if(getIntent().hasExtra("comId")){
            comId = ""+getIntent().getIntExtra("comId",0);
            name = getIntent().getStringExtra("name");
            tools.putValue("hospital",comId);
        }else{
            comId = tools.getValue("hospital");
        }
        applyType = 2;
        mPerfaceImpl = new PerfaceImpl();
        mPerfaceImpl.attachView(this);
        selNumber = AbStrUtil.getNotNullInt(tools.getValue("dictExt1"));
        commonTopView = findView(R.id.commontopview);
        btnNext = findView(R.id.btn_next);
        listView = findView(R.id.listView);
        etName = findView(R.id.et_name);
        progress = findView(R.id.progress);
        imageWorkPhoto = findView(R.id.image_work_photo);
        tvPhoto = findView(R.id.tv_photo);
        questionTypePop = new QuestionTypePop(this, this, "选择角色");
        listView.addFooterView(new ViewStub(getApplicationContext()));
        commonTopView.init(this);

        // With a stored post id the rows are built only when the user-info response (type 4709)
        // arrives, so mList is still null when the adapter is created; otherwise rows are built at
        // once from the invite name.
        if (!AbStrUtil.isEmpty(tools.getValue("postid"))) {
            mPerfaceImpl.getUserInfo(tools.getValue("token"), tools.getValue("user_id"));
        } else {
            bean.setApplyType(applyType);
            bean.setCnName(AbStrUtil.getNotNullStr(name));
            isInvited = true;
            etName.setText(AbStrUtil.getNotNullStr(name));
            mList = mPerfaceImpl.getAllHospitalVo(null,mList,null);
        }
        // Requests the department tree for this unit; its response (type 389) fills maps, which
        // the managed-unit screen needs.
        mPerfaceImpl.getForDept(comId,tools.getValue("user_id"));
        adapter = new HospitalAdapter(this, mList);
        listView.setAdapter(adapter);

        btnNext.setOnClickListener(this);
        imageWorkPhoto.setOnClickListener(this);
        // Rows are routed by a substring of their title, checked in this order; the role and post
        // lists are fetched on the first tap and shown when the matching response arrives.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String title = mList.get(position).title;
            if (title.contains("角色")) {
                if (joblist != null && joblist.size() > 0) {
                    showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                } else {
                    showprocessdialog();
                    mPerfaceImpl.getJobLists("REGIS_JOB_LIST",tools.getValue("token"));
                }
            }else if (title.contains("所属单元")) {
                // Single-select for the owning unit; isRadio tells onActivityResult which branch
                // to run.
                isRadio = true;
                startSelectedMvvm();
            }else if (title.contains("负责单元")) {
               HospitalVo vos=new HospitalVo();
               vos.title="负责单元";
                isRadio = false;
                startSeleMvvmActivity(maps);
            }else if (title.contains("岗位")) {
                // An empty post list means the tree isn't loaded yet; response 387 opens the
                // picker itself after parsing.
                if(ListUtils.isEmpty(postList)){
                    showprocessdialog();
                    mPerfaceImpl.getPost(comId);
                }else{
                    ShowPickerView();
                }
            }
        });
    }

    /**
     * Launches multi-select for managed units, passing the department tree in a BundleParData and,
     * if the bean already has an owning ward, that ward as a TWO-type entry. Integer.valueOf needs
     * the bean's ward, branch and dept ids to be numeric strings, or a NumberFormatException stops
     * the launch.
     */
    public void startSeleMvvmActivity(Map<String, List<ChrangeTwoChildren>> sz_ward){
        ChrangeTwoChildren szward=null;
        if(!AbStrUtil.isEmpty(bean.getWardId())){
            szward=new ChrangeTwoChildren();
            szward.setId(Integer.valueOf(bean.getWardId()));
            szward.setUnitId(Integer.valueOf(bean.getWardId()));
            szward.setBranchId(Integer.valueOf(bean.getLocationBranchId()));
            szward.setBranchName(bean.getLocationBranchName());
            szward.setUnitName(bean.getWardName());
            szward.setDeptId(Integer.valueOf(bean.getDeptId()));
            szward.setDeptName(bean.getDeptName());
            szward.setTYPE("TWO");
        }
        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        intent.putExtra("isRadio", false);//是否单选(必传)
        intent.putExtra("zcType", 1);
        intent.putExtra("selectType", 0); //0或null则都展示
        intent.putExtra("selNumber", selNumber);
        intent.putExtra("postName", bean.getPostName());
        Bundle bundle = new Bundle();
        BundleParData data = new BundleParData();
        data.setMaps(sz_ward);
        bundle.putSerializable("data", data);
        if (szward != null) {
            bundle.putSerializable("sz_ward", szward);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
    }


    /**
     * Launches the selection screen with only the mode flags; unlike the managed-unit launch, it
     * passes no tree and no current choice.
     */
    public void startSelectedMvvm() {
        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        intent.putExtra("isRadio", isRadio);//是否单选(必传)
        intent.putExtra("zcType", 1);
        intent.putExtra("selectType", 0); //0或null则都展示
        startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only for result code 0 and the shared request code, and a null
        // Intent is ignored; entries from every group of the returned map are flattened into one
        // list.
        if (resultCode == 0) {
            if (requestCode == IS_RADIO_NUMBER_SEL) {
                if (data == null) {
                    return;
                }
                BundleParData results = (BundleParData) data.getSerializableExtra("data");
                Map<String,List<ChrangeTwoChildren>> maps=results.getMaps();
                List<ChrangeTwoChildren> resultsList = new ArrayList<>();
                for (List<ChrangeTwoChildren> values : maps.values()) {
                    resultsList.addAll(values);
                }
                if (!ListUtils.isEmpty(resultsList)) {
                    // Single-select keeps only the first entry and copies its branch, dept and
                    // unit into the bean.
                    if (isRadio) {
                        ChrangeTwoChildren vo = resultsList.get(0);
                        bean.setLocationBranchId(vo.getBranchId() + "");
                        bean.setLocationBranchName(vo.getBranchName());
                        bean.setDeptId(vo.getDeptId() + "");
                        bean.setWardName(vo.getUnitName());
                        bean.setDeptName(vo.getDeptName());
                        HospitalVo vos = new HospitalVo();
                        vos.title = "所属单元";
                        // List.indexOf compares with equals, so this probe finds the row only if
                        // HospitalVo equality rests on the title; a miss leaves the row text
                        // unchanged.
                        int index = mList.indexOf(vos);
                        if (index >= 0) {
                            // Row text is the branch plus "-", then unit and dept joined by
                            // strContactStr with "-"; the branch part is left out when empty.
                            StringBuilder sb = new StringBuilder();
                            if(!AbStrUtil.isEmpty(vo.getBranchName())){
                                sb.append(vo.getBranchName()).append("-");
                            }
                            sb.append(AbStrUtil.strContactStr(vo.getUnitName() + "", "-", vo.getDeptName()));
                            mList.get(index).text = sb.toString();
                        }
                        if (!AbStrUtil.isEmpty(vo.getUnitId() + "")) {
                            bean.setWardId(vo.getUnitId() + "");
                        }
                        HospitalVo vos1 = new HospitalVo();
                        vos1.title = "负责单元";
                        int index1 = mList.indexOf(vos1);
                        // When selNumber is above zero, the owning unit becomes the only managed
                        // unit: the managed row shows it, unitList is replaced by one
                        // PerfectunitVo built from it, and the stored multi-select map is cleared.
                        if (index1 > 0) {
                            if (selNumber > 0) {
                                mList.get(index1).text = AbStrUtil.strContactStr(vo.getUnitName(),"-",vo.getDeptName());
                                List<PerfectunitVo> list = new ArrayList<>();
                                PerfectunitVo vos2 = new PerfectunitVo();
                                vos2.setHcId(vo.getBranchId() + "");
                                vos2.setDeptId(vo.getDeptId());
                                vos2.setDeptLevel(2);
                                vos2.setIaId(vo.getUnitId());
                                list.add(vos2);
                                bean.setUnitList(list);
                                this.maps.clear();
                            }
                        }
                        adapter.setList(mList);
                    } else {
                        this.maps = maps;
                        setManagerDept(resultsList);
                    }
                }
            }
        }
    }

    /**
     * Uses only the first picked item. It prefers the editor output, then the crop if not
     * compressed, then the original if not compressed, else the compressed file; the path is kept
     * in fileName so upImgage can show the local file once the upload returns its id (type 386).
     */
    @Override
    public void AddImgFiles(List<LocalMedia> mediaList) {
        if (ListUtils.isEmpty(mediaList)) return;
        LocalMedia localMedia = mediaList.get(0);
        if (localMedia.isEditor()) {
            fileName = localMedia.getEditorPath();
        } else {
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                fileName = localMedia.getCutPath();
            } else if (!localMedia.isCompressed()) {
                fileName = localMedia.getPath();
            } else {
                fileName = localMedia.getCompressPath();
            }
        }
        showProgressVisiin(View.VISIBLE);
        mPerfaceImpl.upImage(this, fileName);
    }

    @Override
    public void AddRecordFile(String path, double dotimr) {
    }

    /**
     * Turns each entry of each group in maps into a PerfectunitVo with dept level 2 and replaces
     * the bean's unit list; unlike the single-select path, deptId comes from the entry's own id.
     * Three entries make the row read "已选择3个单元"; with one entry the row shows that entry's unit
     * and dept.
     */
    private void setManagerDept(List<ChrangeTwoChildren> list) {
        if (maps.isEmpty()) return;
        List<PerfectunitVo> resutls = new ArrayList<>();
        for (String key : maps.keySet()) {
           List<ChrangeTwoChildren> list1= maps.get(key);
            for (ChrangeTwoChildren vo : list1) {
                PerfectunitVo vos = new PerfectunitVo();
                vos.setHcId(vo.getBranchId() + "");
                vos.setDeptId(vo.getId());
                vos.setDeptLevel(2);
                vos.setIaId(vo.getUnitId());
                resutls.add(vos);
            }
        }
        bean.setUnitList(resutls);
        HospitalVo vos1 = new HospitalVo();
        vos1.title = "负责单元";
        int index1 = mList.indexOf(vos1);
        if (resutls.size() > 1) {
            mList.get(index1).text = "已选择" + bean.getUnitList().size() + "个单元";
        } else {
            ChrangeTwoChildren vo=list.get(0);
            mList.get(index1).text = AbStrUtil.strContactStr(vo.getUnitName(),"-",vo.getDeptName());
        }
        adapter.setList(mList);
    }

    /**
     * Submits on a pool thread, and sumitInformation returns only success or failure. On success
     * it opens InvitedActivity (with isRign) for a form that started blank, or MainActivity
     * otherwise, and finishes this screen; the progress dialog is dismissed either way.
     */
    public void toSign(PersonnelInformationBean personnelInformationBean) {
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                if (HospitalServer.sumitInformation(PerfaceActivity.this, personnelInformationBean)) {
                    Intent intent = new Intent();
                    if (isInvited) {
                        intent.setClass(PerfaceActivity.this, InvitedActivity.class);
                        intent.putExtra("isRign", isInvited);
                    } else {
                        intent.setClass(PerfaceActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(PerfaceActivity.this, "亲，您的网络不顺畅哦！");
                }
                dismissdialog();
            }
        });
    }


    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    /**
     * Dispatches presenter responses by type: 4709 user info, 386 upload result, 387 post tree,
     * 388 role list, 389 department tree; other codes are ignored.
     */
    @Override
    public void onRequestSucesss(int type, JSONObject parseObject) {
        switch (type) {
            case 4709: // 获取个人信息
                // The server's bean replaces the local one, so applyType and any invite name are
                // applied again on top of it.
                bean = TaskUtils.gson.fromJson(parseObject.optJSONObject("data").toString(), PersonnelInformationBean.class);
                bean.setApplyType(applyType);
                if (!AbStrUtil.isEmpty(name)) {
                    bean.setCnName(name);
                    etName.setText(name);
                } else {
                    etName.setText(bean.getCnName());
                }
                mList = mPerfaceImpl.getAllHospitalVo(null,mList,bean);
                if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
                    // A stored photo id already satisfies the photo check; it is appended to the
                    // download URL to show the existing badge photo.
                    Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto()).apply(optionsSquare).into(imageWorkPhoto);
                    mPerfaceImpl.setLayoutParams(this,imageWorkPhoto,tvPhoto);
                }
                adapter.setList(mList);
                break;

            case 386: // 上传图片后返回的fileId
                String fileID = parseObject.optJSONObject("data").optString("fileId");
                upImgage(fileID);
                break;
            case 387:
                initJsonData(parseObject.optJSONArray("data").toString());
                ShowPickerView();
                break;
            case 388:
                try {
                    // Parse errors are only logged, which leaves joblist as it was and the popup
                    // closed.
                    joblist = GsonUtils.getList(parseObject.optJSONArray("data").toString(), JobListVo.class);
                    showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 389:// 科室
                // Walks group, branch, dept, ward, using only the first top-level data entry. Each
                // ward under a dept gives one TWO-type entry whose id and unit id are the ward's;
                // a dept with no wards gives one entry with the dept's id and no unit. Entries are
                // stored per group name, so a group with no branches gets an empty list and a
                // repeated name overwrites the earlier group.
                NewDepartVos newdepartvos= (NewDepartVos) GsonUtils.JsonToObject(parseObject.toString(),NewDepartVos.class);
                for (NewDepartVos.DataBean.ChildrenBean childrend : newdepartvos.getData().get(0).getChildren()) {
                    List<ChrangeTwoChildren> units=new ArrayList<>();
                    if(!ListUtils.isEmpty(childrend.getChildren())) {
                        for (NewDepartVos.DataBean.ChildrenBean children : childrend.getChildren()) {
                            if (!ListUtils.isEmpty(children.getChildren())) {
                                for (NewDepartVos.DataBean.ChildrenBean ward : children.getChildren()) {
                                    if(!ListUtils.isEmpty(ward.getWards())){
                                        for (NewDepartVos.DataBean.ChildrenBean wardrd : ward.getWards()) {
                                            ChrangeTwoChildren unit = new ChrangeTwoChildren();
                                            unit.setDeptName(ward.getName());
                                            unit.setDeptId(ward.getId());
                                            unit.setUnitName(wardrd.getInpatientArea());
                                            unit.setUnitId(wardrd.getId());
                                            unit.setBranchName(children.getName());
                                            unit.setBranchId(children.getId());
                                            unit.setpId(ward.getPId());
                                            unit.setId(wardrd.getId());
                                            unit.setQuickName(ward.getName());
                                            unit.setTYPE("TWO");
                                            units.add(unit);
                                        }
                                    }else{
                                        ChrangeTwoChildren unit = new ChrangeTwoChildren();
                                        unit.setDeptName(ward.getName());
                                        unit.setDeptId(ward.getId());
                                        unit.setBranchName(children.getName());
                                        unit.setBranchId(children.getId());
                                        unit.setpId(ward.getPId());
                                        unit.setId(ward.getId());
                                        unit.setQuickName(children.getName());
                                        unit.setTYPE("TWO");
                                        units.add(unit);
                                    }
                                }
                            }
                        }
                    }
                    maps.put(childrend.getName(),units);
                }
                break;
        }
    }

    /**
     * Shows the popup first, then fills in its list, empty-state text and title.
     */
    public void showPop(QuestionTypePop pop, String title, List<JobListVo> list, String text) {
        pop.show();
        pop.setList(list);
        pop.setTvText(text);
        pop.setTvTitle(title);
    }

    /**
     * Posting to the image view runs this on the UI thread: it records the uploaded id as the
     * badge photo, shows the local file saved by AddImgFiles, and hides the progress bar.
     */
    public void upImgage(String fileId) {
        imageWorkPhoto.post(() -> {
            bean.setAuthPhoto(fileId);
            Glide.with(this).load("file://" + fileName).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(imageWorkPhoto);
            mPerfaceImpl.setLayoutParams(this,imageWorkPhoto,tvPhoto);
            showProgressVisiin(View.GONE);
        });
    }

    /**
     * Builds the two picker wheels in postList order: entry i of optionsItems is the name of post
     * i, and entry i of optionsChindItems lists that post's child names. Every post needs a
     * non-null children list.
     */
    private void initJsonData(String result) {
        postList = GsonUtils.getList(result, JobListVo.class);
        for (int i = 0; i < postList.size(); i++) {// 遍历1级
            optionsItems.add(postList.get(i).getName());
            List<String> options2childern = new ArrayList<>();
            for (int i1 = 0; i1 < postList.get(i).getChildren().size(); i1++) {// 遍历2级
                options2childern.add(postList.get(i).getChildren().get(i1).getName());
            }
            optionsChindItems.add(options2childern);
        }
    }

    /**
     * Builds a new picker on each call, preselected at the last chosen positions. On confirm, the
     * first wheel gives the position id and the second the post-nature id, and the "岗位-岗位性质" row
     * shows both names; post "A" with nature "B" shows "A-B". Any failure is only logged.
     */
    private void ShowPickerView() {// 弹出选择器
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    PerfaceActivity.this.options1 = options1;
                    PerfaceActivity.this.options2 = options2;
                    String id = postList.get(options1).getId();
                    String ozn1 = postList.get(options1).getChildren().get(options2).getId();
                    bean.setPositionId(id);
                    bean.setPostNatureId(ozn1);
                    HospitalVo vos = new HospitalVo();
                    vos.title = "岗位-岗位性质";
                    int index = mList.indexOf(vos);
                    String opt1tx = optionsItems.get(options1);
                    String opt2tx = optionsChindItems.get(options1).get(options2);
                    mList.get(index).text = opt1tx + "-" + opt2tx;
                    adapter.setList(mList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.font_blak))
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.font_blak))
                .setContentTextSize(24)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.black))//设置选中文本的颜色值
                .setLineSpacingMultiplier(1.8f)//行间距
                .setSelectOptions(options1, options2)
                .setDividerColor(getResources().getColor(R.color.white))
                .build();
        mHobbyPickerView.setPicker(optionsItems, optionsChindItems);
        mHobbyPickerView.show();

    }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE.
     */
    public void showProgressVisiin(int gone) {
        progress.setVisibility(gone);
    }

    @Override
    public void onRequestErro(String msg, int type) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int type) {
        ToastUtils.showToast(this, "亲，您的网络不顺畅！");
    }

    protected void setSupervisionData(JSONObject parseObject) {

    }

    /**
     * Submit validates first and stops at the first message; only then are the typed name and
     * comId (as an int) written into the bean. A tap on the photo opens the base class's bottom
     * picker in mode 3, whose choice comes back through AddImgFiles.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) { // 提交
            if (ListUtils.isEmpty(mList)) return;
            String mesg = isCheckList(mList);
            if (!AbStrUtil.isEmpty(mesg)) {
                ToastUtils.showToast(this, mesg);
                return;
            }
            bean.setCnName(etName.getText().toString());
            bean.setComId(AbStrUtil.getNotNullInt(comId));
            toSign(bean);
        } else if (id == R.id.image_work_photo) {
            bootomSelectDialog.show();
            bootomSelectDialog.setTypeVedio(3);
        }
    }

    /**
     * Checks the name, then each row in order, then the photo, and returns the first problem; a
     * row with empty text reports its own hint. Returns null when everything is filled.
     */
    private String isCheckList(List<HospitalVo> lists) {// 判断 必选条目是否选择
        if (AbStrUtil.isEmpty(etName.getText().toString())) {
            return "请输入你的名字!";
        }
        for (HospitalVo vo : lists) {
            if (AbStrUtil.isEmpty(vo.text)) {
                return vo.hint;
            }
        }
        if (AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            return "请上传工牌照片!";
        }
        return null;
    }

    /**
     * Only the role popup's title is mapped; any other title leaves ttype at -1 and does nothing.
     * Picking the current role again also does nothing.
     */
    @Override
    public void getIdandName(JobListVo bean, List<JobListVo> clevel, JobListVo mlor, String title) {
        int ttype = -1;
        switch (title) {
            case "选择角色":
                ttype = 0;
                break;
        }
        switch (ttype) {
            case 0:// 角色
                int postId = AbStrUtil.getNotNullInt(bean.getId());
                if (this.bean.getPostId() != postId) {// 判断所修改的角色ID是否相同
                    // Role id 4 needs confirmation first: the left button ("是") applies it and the
                    // right one only closes the dialog.
                    if (postId == 4) {
                        this.showFirstDialog(this, "您选择的角色为【其他】可做练习数据及其查看小蜘蛛，练习数据将不会纳入统计，是否确认?", "是", "否", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                setPostData(postId, bean);
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                fristDialog.dismiss();
                            }
                        });
                    } else {
                        setPostData(postId, bean);
                    }
                }
                break;
        }
    }

    /**
     * Applying a role resets every unit choice: selNumber is taken from the role's dictExt1, the
     * bean's ward and dept fields are nulled, and the presenter rebuilds the rows for the new role
     * id.
     */
    public void setPostData(int postId, JobListVo bean) {
        selNumber = AbStrUtil.getNotNullInt(bean.getDictExt1());
        // Each list is emptied in place and its key stays, so anything holding the same lists also
        // sees them empty.
        for(List<ChrangeTwoChildren> list:maps.values()){
            list.clear();
        }
        this.bean.setWardId(null);
        this.bean.setDeptId(null);
        this.bean.setDeptName(null);
        this.bean.setWardName(null);
        this.bean.setWardIds(null);
        this.bean.setDeptIds(null);
        this.bean.setWardNames(null);
        this.bean.setDeptNames(null);
        this.bean.setPostId(postId);
        this.bean.setPostName(bean.getName());
        HospitalVo vos = new HospitalVo();
        vos.title = "角色";
        int index = mList.indexOf(vos);
        mList.get(index).text = bean.getName();
        mList = mPerfaceImpl.getAllHospitalVo(AbStrUtil.getNotNullInt(bean.getId()),mList,null);
        adapter.setList(mList);
    }
}
