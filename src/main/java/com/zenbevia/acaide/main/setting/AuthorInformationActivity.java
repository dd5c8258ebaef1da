/*
 * Shows one staff member's identity profile (name, sex, role, post, units, photos) and, depending
 * on its auth state and who is viewing, lets that user edit and resubmit it or lets a reviewer
 * approve or reject it. initView decides whose profile is shown (objID) and whether the viewer
 * owns it (isZJ), then hands objID to getData. setUser parses the record into the shared bean,
 * fills the views and, only for records under review, turns on editing through setVisibleEdit.
 * Picker callbacks, the selection-screen result and the sex dialog write each choice into bean and
 * into its label. checkInfo then reads those labels before bean is sent through
 * authAndModifyUserInfo. isVisibleAndGone must have run for the current role before checkInfo,
 * because its required-field checks depend on which rows are shown.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.adapter.ListViewEditeAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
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
import java.util.Set;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * bean, maps, contactList, the cached pick lists and the request helpers are not declared here and
 * come from BasePerfectInformationActivity; this class adds the view bindings and the review flow
 * on top of them.
 */
public class AuthorInformationActivity extends BasePerfectInformationActivity {
    public static final int AUTH_STATUS = 0x1001;
    /**
     * Status written into bean when a reviewer approves; it matches isAuth 1, which setUser shows
     * as certified.
     */
    public static final String USER_AUTH_CERTIFIED = "1";
    /**
     * Status written into bean when a reviewer rejects with an opinion; it matches isAuth 3, which
     * setUser shows as failed.
     */
    public static final String USER_AUTH_FAIL_CERTIFIED = "3";
    TextView tips;
    LinearLayout bootomView, llMajor, llSex, llTitle, llSupervision, llOldPost, llMyPhoto, llOldDepart, llDefultdepartlay;
    CommonTopView topView;
    ListView contactLv;
    ImageView headImg;
    private TextView tvForDepet, defultdeparTv, supervision, tvPost, tvOldDepart, tvOldPost, tvSex;
    TextView stateTv, tvMajor, tvTitle;
    private EditText etName, etNickname;
    /**
     * Id of the profile on screen; it falls back to the logged-in user's id when the intent has no
     * "data" extra.
     */
    private String objID;
    private View llDeptArea, llForDepet;
    View llPost;
    /**
     * isEdit is set only by setVisibleEdit and gates every editing click; isZJ means the viewer
     * owns the profile; isObjPerfect makes a non-owner see only the review state; isRiadio records
     * whether the pending 272 result comes from the single-choice default-unit picker (true) or
     * the responsible-unit picker (false).
     */
    boolean isEdit, isZJ, isObjPerfect,isRiadio;
    private ImageView imageWorkPhoto;
    ImageView ivWenhao;
    private TextView tvPhoto;
    private Button acceptBtn;
    private Button refuseBtn;
    /**
     * Built in setUser around contactList; checkInfo reads the email typed into row 0 from it, so
     * it must exist before any submit.
     */
    ListViewEditeAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.author_information_activity;
    }

    @Override
    public void AddRecordFile(String result, double duration) {

    }

    @Override
    protected void initView() {
        tips = findView(R.id.tips);
        OverScrollDecoratorHelper.setUpOverScroll(((ScrollView) findView(R.id.auth_scroll)));
        bootomView = findView(R.id.bootomView);
        acceptBtn = findView(R.id.accept_btn);
        ivWenhao = findView(R.id.iv_wenhao);
        contactLv = findView(R.id.contact_lv);
        refuseBtn = findView(R.id.refuse_btn);
        topView = findView(R.id.topView);
        topView.init(this);
        tvForDepet = findView(R.id.tv_for_depet);

        etName = findView(R.id.et_name);
        tvSex = findView(R.id.sex);
        llMyPhoto = findView(R.id.ll_my_photo);
        etNickname = findView(R.id.et_nickname);
        headImg = findView(R.id.head_img);
        defultdeparTv = findView(R.id.defultdeparTv);
        supervision = findView(R.id.supervision);
        stateTv = findView(R.id.stateTv);
        tvMajor = findView(R.id.tv_major);
        llMajor = findView(R.id.ll_major);
        llTitle = findView(R.id.ll_title);
        tvTitle = findView(R.id.tv_title);
        llSex = findView(R.id.ll_sex);
        tvPost = findView(R.id.tv_post);
        acceptBtn.setOnClickListener(this);
        llMyPhoto.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        ivWenhao.setOnClickListener(this);
        llPost = findView(R.id.ll_post);
        imageWorkPhoto = findView(R.id.image_work_photo);
        tvPhoto = findView(R.id.tv_photo);
        llDeptArea = findView(R.id.ll_dept_area);//职称，岗位，岗位性质
        llForDepet = findView(R.id.ll_for_depet);//负责单元
        llOldPost = findView(R.id.ll_old_post);
        llOldDepart = findView(R.id.ll_old_depart);
        llDefultdepartlay = findView(R.id.ll_defultdepartlay);
        llSupervision = findView(R.id.ll_supervision);
        tvOldDepart = findView(R.id.tv_old_depart);
        tvOldPost = findView(R.id.tv_old_post);

        tvForDepet.setOnClickListener(this);
        imageWorkPhoto.setOnClickListener(this);
        llSex.setOnClickListener(this);
        llDefultdepartlay.setOnClickListener(this);
        llPost.setOnClickListener(this);

        llMajor.setOnClickListener(this);
        llSupervision.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        contactLv.setOnItemClickListener(this);
        // This postId is the logged-in viewer's role, not the profile's; it only feeds the default
        // isObjPerfect rule below.
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        if (getIntent().hasExtra("data")) {
            objID = getIntent().getStringExtra("data");
            // Passing one's own id through the extra is treated like opening with no extra: owner
            // mode with the completion title.
            if (objID.equals(tools.getValue("user_id"))) {
                isZJ = true;
                topView.setTitle("完善个人信息");
            } else {
                // An explicit isSh extra wins; otherwise a viewer whose role fails isPostIdzr and
                // who is not an admin (is_admin <= 0) only sees the review state.
                if (getIntent().hasExtra("isSh")) {
                    isObjPerfect = getIntent().getBooleanExtra("isSh", false);
                } else {
                    isObjPerfect = !AbStrUtil.isPostIdzr(postId) && AbStrUtil.getNotNullInt(tools.getValue("is_admin")) <= 0;
                }
            }
        } else {
            objID = tools.getValue("user_id");
            isZJ = true;
            topView.setTitle("完善个人信息");
        }
        // Called last so objID and the owner and viewer flags are fixed before the profile is
        // requested.
        getData(objID);


    }


    @Override
    protected void initData() {
        // Reads isZJ, so it only reflects owner mode when initView has already set that flag.
        isContorVisible();

    }

    /**
     * The banner stays hidden for certified (1) and failed (3). For state 6 with a pending new
     * role, the old-role row shows bean.getPostName(), the role held before the change, while the
     * supervision label shows the new one.
     */
    private void setPostWarming(int isAuth) {
        tips.setVisibility(isAuth == 1 || isAuth == 3 ? View.GONE : View.VISIBLE);
        if (isAuth == 6) {
            if (!AbStrUtil.isEmpty(bean.getNewPostId())) {
                llOldPost.setVisibility(View.VISIBLE);
                tvOldPost.setText(bean.getPostName());
            } else {
                llOldPost.setVisibility(View.GONE);
            }

        } else {
            llOldPost.setVisibility(View.GONE);
        }

    }


    /**
     * A pending new department or ward shows the current unit in the old-unit row through getName
     * and forces the banner on. setUser calls this after setPostWarming, so it can re-show the
     * banner even for states 1 and 3.
     */
    private void setUnitWarming() {
        if (AbStrUtil.isEmpty(bean.getNewDeptId()) && AbStrUtil.isEmpty(bean.getNewWardId())) {//老科室
            llOldDepart.setVisibility(View.GONE);

        } else {//新科室
            llOldDepart.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);
            tvOldDepart.setText(getName());
        }
    }


    @Override
    public void setUser(JSONObject jsonbject) {
        // Replaces the shared bean with the response's "data" object; every later handler edits
        // this same instance.
        bean = TaskUtils.gson.fromJson(jsonbject.opt("data").toString(), PersonnelInformationBean.class);
        // A pending new role takes precedence when choosing which rows to show; e.g. postId 5 with
        // newPostId "3" shows the rows for role 3.
        int postId = !AbStrUtil.isEmpty(bean.getNewPostId()) ? AbStrUtil.getNotNullInt(bean.getNewPostId()) : bean.getPostId();
        isVisibleAndGone(postId);
        if (!AbStrUtil.isEmpty(bean.getSex())) {
            // Code "1" shows as female and any other non-empty code as male; an empty code leaves
            // the label unchanged.
            if (bean.getSex().equals("1")) {
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }
        }
        etName.setText(bean.getCnName());
        etNickname.setText(bean.getNickName());
        // Only a null new ward and a null new dept select the current unit; empty strings still
        // count as a pending unit here, unlike setUnitWarming, which uses isEmpty.
        defultdeparTv.setText(bean.getNewWardId() == null && bean.getNewDeptId() == null ? getName() : getNewName());
        // The new role name is shown only when it differs from the current role id, so newPostId
        // "5" with postId 5 still shows getPostName.
        String postName = !AbStrUtil.isEmpty(bean.getNewPostId()) && !bean.getNewPostId().equals(bean.getPostId() + "") ? bean.getNewPostName() : bean.getPostName();
        supervision.setText(AbStrUtil.getNotNullStr(postName));
        tvPost.setText(AbStrUtil.strContactStr(bean.getPositionName(), "-", bean.getPostNatureName()));
        tvMajor.setText(bean.getMajorName());
        tvTitle.setText(bean.getTitleName());
        // Under review with a change (state 6), the responsible-unit label is built from the new
        // ward names, otherwise from the current ones.
        String wardname = bean.getIsAuth() == 6 ? bean.getNewWardNames() : bean.getWardNames();

        setForNames(wardname);

        Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAvatar()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(headImg);
        if (bean.getIsAuth() == 1) {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("认证成功");
            setTips();
            stateTv.setTextColor(ContextCompat.getColor(this, R.color.color_40D090));
        } else if (bean.getIsAuth() == 6 || bean.getIsAuth() == 2) {//审核中
            // state is the viewer's own stored state. A non-owner stays read-only when in view
            // mode or when state is not 1; the owner always gets the editable form, and so does a
            // reviewer with state 1 who is not in view mode.
            int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
            if ((isObjPerfect || state != 1) && !isZJ) {
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText("审核中");

                tips.setText("身份信息审核中，通过之前，可依照之前角色和单元使用产品");
            } else {
                setVisibleEdit();
                stateTv.setVisibility(View.GONE);
            }
        } else if (bean.getIsAuth() == 3) {//审核失败
            setTips();
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("认证失败");
        } else {
            setTips();
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("未认证");
        }
        // Applied after the status branches, so its banner visibility overrides theirs;
        // setUnitWarming may then turn the banner on again.
        setPostWarming(bean.getIsAuth());
        setUnitWarming();
        // The badge photo replaces the placeholder, and the slot is resized, only when a photo
        // path exists.
        if (bean.getAuthPhoto() != null && !AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto()).apply(AbViewUtil.getOptions(R.drawable.ic_checkimg)).into(imageWorkPhoto);
            setLayoutParams(imageWorkPhoto, tvPhoto);
        }
        // initContactData must fill contactList before the adapter wraps it; checkInfo and
        // SelectionSex later index rows 0 to 3 of that list.
        initContactData();
        mAdapter = new ListViewEditeAdapter(contactList);
        contactLv.setAdapter(mAdapter);

    }

    /**
     * The contact rows (email, sex, birthday, start date) replace the plain sex row only when the
     * control flag is on and the viewer owns the profile; onClick1 and onClick2 follow the same
     * flag when showing sex.
     */
    private void isContorVisible() {
        //是否控硕、是否是自己
        if (WebUrl.isControl && isZJ) {
            contactLv.setVisibility(View.VISIBLE);
            llSex.setVisibility(View.GONE);
            findView(R.id.ll_control).setVisibility(View.VISIBLE);
        } else {
            contactLv.setVisibility(View.GONE);
            llSex.setVisibility(View.VISIBLE);
            findView(R.id.ll_control).setVisibility(View.GONE);
        }
    }


    /**
     * The only place isEdit becomes true, which unlocks the role, post, unit and sex pickers in
     * onClick. The responsible-unit request passes 1 for a pending change (state 6) and -1
     * otherwise, tagged 28721. For the owner, the accept button is hidden and the refuse button
     * becomes submit, which onClick routes to resubmission when isZJ.
     */
    private void setVisibleEdit() {
        isEdit = true;
        mUserHttps.getForDept(bean.getComId() + "", bean.getUserId() + "", bean.getIsAuth() == 6 ? 1 : -1, 28721, this);
        bootomView.setVisibility(View.VISIBLE);
        if (isZJ) {//可以编辑
            findView(R.id.ll_accept_btn).setVisibility(View.GONE);
            refuseBtn.setText("提交");
            tips.setText("身份信息审核中，通过之前，可依照之前角色和单元使用产品，您也可修改信息重新提交");
        }

        etNickname.setEnabled(true);
        etName.setEnabled(true);
        findView(R.id.supervisionWarming).setVisibility(View.VISIBLE);
        findView(R.id.postWarming).setVisibility(View.VISIBLE);
        findView(R.id.unitWarming).setVisibility(View.VISIBLE);
        findView(R.id.sexWarming).setVisibility(View.VISIBLE);
    }


    /**
     * Review notes win over status text: changes and reason are joined as "changes，审核意见：reason",
     * e.g. changes "X" and reason "Y" give "X，审核意见：Y", and changes alone end with the full-width
     * comma. Without either, states 0, 7 and 5 get their own text and every other state, 3
     * included, gets the approved text.
     */
    private void setTips() {
        if (!AbStrUtil.isEmpty(bean.getChanges()) || !AbStrUtil.isEmpty(bean.getReason())) {
            StringBuilder sb = new StringBuilder();
            if (!AbStrUtil.isEmpty(bean.getChanges())) {
                sb.append(bean.getChanges());
                sb.append("，");
            }
            if (!AbStrUtil.isEmpty(bean.getReason())) {
                sb.append("审核意见：");
                sb.append(bean.getReason());
            }
            tips.setText(sb.toString());
        } else {
            switch (bean.getIsAuth()) {
                case 0:
                    tips.setText("该员工账号已激活，未提交审核");
                    break;
                case 7:
                    tips.setText("该员工账号未激活");
                    break;

                case 5:
                    tips.setText("被邀请注册用户，待完善个人信息");
                    break;
                default:
                    tips.setText("该员工已审核通过");
                    break;
            }
        }
    }

    /**
     * An empty name list leaves the label as it is. Several comma-separated names collapse to a
     * count, e.g. "A,B,C" gives "已选择3个单元". A single name shows ward-dept, using the new pair only
     * when both the new ward and new dept names are set.
     */
    private void setForNames(String wardname) {
        if (!AbStrUtil.isEmpty(wardname)) {
            String[] split = wardname.split(",");
            String ss;
            if (split.length > 1) {
                ss = "已选择" + split.length + "个单元";
            } else {
                if (!AbStrUtil.isEmpty(bean.getNewDeptNames()) && !AbStrUtil.isEmpty(bean.getNewWardNames())) {
                    ss = AbStrUtil.strContactStr(bean.getNewWardNames() + "", "-", bean.getNewDeptNames());
                } else {
                    ss = AbStrUtil.strContactStr(bean.getWardName() + "", "-", bean.getDeptName());
                }

            }
            tvForDepet.setText(ss);
        }
    }

    /**
     * Same shape as getName but built from the new* fields; setUser uses it when a new ward or
     * dept is pending.
     */
    private String getNewName() {
        StringBuilder sb = new StringBuilder();
        if (!AbStrUtil.isEmpty(bean.getNewBranchName())) {
            sb.append(bean.getNewBranchName());
            sb.append("-");
        }
        String s = AbStrUtil.strContactStr(bean.getNewWardName() + "", "-", bean.getNewDeptName());

        sb.append(s);
        return sb.toString();
    }

    /**
     * Builds the current unit label as branch, "-", then strContactStr of ward and dept; e.g.
     * branch "B" gives "B-" followed by that join, and an empty branch drops the prefix.
     */
    private String getName() {
        StringBuilder sb = new StringBuilder();
        if (!AbStrUtil.isEmpty(bean.getLocationBranchName())) {
            sb.append(bean.getLocationBranchName());
            sb.append("-");
        }
        String s = AbStrUtil.strContactStr(bean.getWardName() + "", "-", bean.getDeptName());
        sb.append(s);
        return sb.toString();
    }

    /**
     * Labels the slot as the badge photo and fixes the image to a 100dp square with a 10dp top
     * margin; the params type assumes the image's parent is a FrameLayout.
     */
    public void setLayoutParams(ImageView imageView, TextView textView) {
        textView.setText("工牌照片");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AbViewUtil.dip2px(this, 100), AbViewUtil.dip2px(this, 100));
        params.topMargin = AbViewUtil.dip2px(this, 10);
        imageView.setLayoutParams(params);

    }

    /**
     * Shows the post text chosen in the post picker; checkInfo treats this label as required while
     * the post row is visible.
     */
    @Override
    protected void setPOSTNAME(String depat) {
        tvPost.setText(depat);
    }


    /**
     * Owners, viewers whose role passes isPostIdzr and admins (is_admin exactly 1) get every role.
     * Anyone else reviewing another user may only assign the four roles matched below: part-time
     * infection-control staff, department head, nursing-unit head and other. The list is stored
     * through setJoblist and offered under the title that getIdandName switches on.
     */
    @Override
    protected void showJobList(String jsonbject) {
        try {
            List<JobListVo> list = GsonUtils.getList(jsonbject, JobListVo.class);
            int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            if (isZJ || AbStrUtil.isPostIdzr(postid) || AbStrUtil.getNotNullInt(tools.getValue("is_admin")) == 1) {
                setJoblist(list);
            } else {
                List<JobListVo> list2 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    JobListVo bean = list.get(i);
                    // Matching uses exact display names, so a role whose name changes drops out of
                    // the restricted list.
                    if (bean.getName().equals("兼职感控人员") || bean.getName().equals("科室负责人") || bean.getName().equals("护理单元负责人") || bean.getName().equals("其他")) {
                        list2.add(bean);
                    }
                }
                setJoblist(list2);
            }
            showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The progress dialog is closed in every case. Errors tagged 100101 close the dialog helper
     * and show the message in a tip dialog; all others become a toast.
     */
    @Override
    public void onRequestErro(String msg, int url) {
        dismissdialog();
        if (url == 100101) {
            DyUtils.dismissDialog();
            DyUtils.showTips(this, msg);
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Approval runs the same validation as submission. After confirmation it marks bean
            // certified and sends it with the reviewer's own id, not objID.
            case R.id.accept_btn:
                if (checkInfo()) {
                    DyUtils.showFirstDialog(this, "确认通过", "取消", "确认", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            DyUtils.dismissDialog();
                        }

                        @Override
                        public void onRightLienster() {
                            bean.setAuthStatus(USER_AUTH_CERTIFIED);
                            authAndModifyUserInfo(tools.getValue("user_id"), bean);
                        }
                    });

                }

                break;
            case R.id.image_work_photo:
            case R.id.ll_my_photo:
                // Both previews need a badge-photo path on the record. ll_my_photo then previews
                // the avatar and the badge image previews the badge photo, carried as the media id
                // of a one-item list opened at index 0.
                if (bean != null && !AbStrUtil.isEmpty(bean.getAuthPhoto())) {
                    List<LocalMedia> localMedia = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    String picPath = v.getId() == R.id.ll_my_photo ? bean.getAvatar() : bean.getAuthPhoto();
                    media.setMediaId(picPath);
                    localMedia.add(media);
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, localMedia);
                }

                break;

            case R.id.iv_wenhao: {
                ToastUtil.showMessage("设置负责单元后，负责单元数据只能被您、其他负责人、感控科主任查看。如未选择负责单元，则所在单元为负责单元。", 3000);
                break;
            }
            case R.id.ll_defultdepartlay:
                // Opens the single-choice unit selector, and isRiadio is set first so
                // onActivityResult treats the 272 result as the default unit. The admin scope is
                // forwarded only when viewing someone else, a scope exists and the viewer's role
                // fails isPostIdzr.
                if (isEdit) {
                    isRiadio = true;
                    Intent intent = new Intent(this,SelectedMvvmActivity.class);
                    intent.putExtra("isRadio", isRiadio);
                    intent.putExtra("zcType", 1);
                    intent.putExtra("selectType", 0);
                    int poostId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
                    if (!isZJ && isAdimin != null) {//如果不是自己
                        if (!AbStrUtil.isPostIdzr(poostId)) {
                            intent.putExtra("isAdmin", isAdimin);

                        }
                    }
                    startActivityForResult(intent, 272);
                }
                break;
            case R.id.tv_for_depet:
                if (bean == null) return;
                // In edit mode, the multi-choice selector opens with the current selection in
                // maps. Otherwise a read-only list of the user's responsible units opens, with
                // haveManagerDept set for roles 3, 6 and 7.
                if (isEdit) {
                    isRiadio = false;
                    startSeleMvvmActivity(maps);
                } else {
                    Intent intent = new Intent(mcontext, ForDeptActivity.class);
                    intent.putExtra("comId", bean.getComId() + "");
                    if (bean.getPostId() == 3 || bean.getPostId() == 6 || bean.getPostId() == 7) {
                        intent.putExtra("haveManagerDept", 1);
                    }
                    intent.putExtra("userId", bean.getUserId());
                    intent.putExtra("auth", bean.getIsAuth());
                    intent.putExtra("isEnable", false);
                    startActivity(intent);
                }

                break;
            case R.id.ll_major:
                // Major and title lists are fetched once, with tags 23 and 24 under a progress
                // dialog; later clicks reuse the cached list.
                if (ListUtils.isEmpty(majorList)) {
                    showprocessdialog();
                    mUserHttps.getJobLists("QC_CENTER_USER_MAJOR_LIST", tools.getValue("token"), 23, this);
                } else {
                    showPop(questionTypePop, "选择专业", majorList, "亲，暂无专业！");
                }

                break;
            case R.id.ll_title:
                if (ListUtils.isEmpty(titleList)) {
                    showprocessdialog();
                    mUserHttps.getJobLists("QC_CENTER_USER_TITLE_LIST", tools.getValue("token"), 24, this);
                } else {
                    showPop(questionTypePop, "选择职称", titleList, "亲，暂无职称！");
                }
                break;
            case R.id.ll_supervision:
                // Roles change only in edit mode; when no list is cached, one is fetched with tag
                // 2, and showJobList later opens the picker.
                if (isEdit) {
                    if (joblist != null && joblist.size() > 0) {
                        showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                    } else {
                        showprocessdialog();
                        mUserHttps.getJobLists("REGIS_JOB_LIST", tools.getValue("token"), 2, this);
                    }

                }

                break;
            case R.id.ll_post:
                if (isEdit) {
                    if (ListUtils.isEmpty(postList)) {
                        showprocessdialog();
                        getPost(5);
                    } else {
                        ShowPickerView();
                    }
                }

                break;
            case R.id.ll_sex:
                if (isEdit)
                    sexDilog.show();
                break;
            case R.id.refuse_btn:
                // For the owner, this is submit: after validation bean goes out with objID and its
                // status is not changed here. For a reviewer it rejects and needs a non-empty
                // opinion; bean then gets the reason and the failed status and is sent with the
                // reviewer's id.
                if (isZJ) {
                    if (checkInfo()) {

                        authAndModifyUserInfo(objID, bean);
                    }
                } else {
                    showEditorDialog(this, "确认拒绝申请?", "请输入审核意见,必填，100字以内", 50, new MyDialogInterface.OnEditorConfirm() {

                        @Override
                        public void onEditorConfirm(int taskTab, String str) {

                            if (AbStrUtil.isEmpty(str)) {
                                ToastUtils.showToast(AuthorInformationActivity.this, "请输入审核意见!");
                            } else {

                                bean.setReason(str);
                                bean.setAuthStatus(USER_AUTH_FAIL_CERTIFIED);
                                authAndModifyUserInfo(tools.getValue("user_id"), bean);
                            }
                        }
                    });
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the selection screen returns its data with RESULT_CANCELED
        if (resultCode != RESULT_CANCELED) return;
        switch (requestCode) {
            case 272:
                if (data == null) return;
                // This local maps shadows the field. The field is replaced only in the
                // multi-choice branch and cleared in the single-choice branch. All groups are
                // flattened, so an empty selection changes nothing.
                Map<String, List<ChrangeTwoChildren>> maps = ((BundleParData) data.getSerializableExtra("data")).getMaps();
                List<ChrangeTwoChildren> childrenList = new ArrayList<>();
                for (List<ChrangeTwoChildren> value : maps.values()) {
                    childrenList.addAll(value);
                }
                if (!ListUtils.isEmpty(childrenList)) {
                    // Single choice: the current dept and ward fields are cleared, and the first
                    // selected unit becomes both the pending new unit and the location branch.
                    if (isRiadio) {
                        bean.setDeptId(null);
                        bean.setWardId(null);
                        bean.setWardName(null);
                        bean.setDeptName(null);
                        ChrangeTwoChildren child = childrenList.get(0);
                        hosBranchId = child.getBranchId() + "";
                        bean.setLocationBranchId(child.getBranchId() + "");
                        defultdeparTv.setText(child.getBranchName() + "-" + AbStrUtil.strContactStr(child.getUnitName(), "-", child.getDeptName()));
                        bean.setNewDeptId(child.getDeptId() + "");
                        if (!AbStrUtil.isEmpty(child.getUnitId() + "")) {
                            bean.setNewWardId(child.getUnitId() + "");
                        }
                        bean.setNewBranchName(child.getBranchName());
                        bean.setNewBranchId(child.getBranchId() + "");
                        bean.setNewDeptName(child.getDeptName());
                        bean.setNewWardName(child.getUnitName());
                        if (AbStrUtil.isPostIdjz(bean.getPostId()) || AbStrUtil.isPostIdddy(bean.getPostId())) {//感控科主任和兼职感控人员
                            // For these roles, the default unit is also their only responsible
                            // unit. It is stored as a one-item unit list at level 2, and any
                            // earlier multi-selection held in the field maps is dropped.
                            String names = AbStrUtil.strContactStr(child.getUnitName(), "-", child.getDeptName());
                            tvForDepet.setText(names);
                            List<PerfectunitVo> perfectunitVoList = new ArrayList<>();
                            PerfectunitVo unitVo = new PerfectunitVo();
                            unitVo.setHcId(child.getBranchId() + "");
                            unitVo.setDeptId(child.getDeptId());
                            unitVo.setDeptLevel(2);
                            unitVo.setIaId(child.getUnitId());
                            perfectunitVoList.add(unitVo);
                            this.maps.clear();
                            bean.setNewUnitList(perfectunitVoList);
                        }

                    } else {
                        // Multi choice: the returned groups become the field maps, so the next
                        // selector launch starts from them.
                        if (!ListUtils.isEmpty(childrenList)) {
                            this.maps = maps;
                            setManagerDept(childrenList);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Makes a level-2 unit entry from every child of every group in the field maps; here the dept
     * id comes from getId, while the single-unit path uses getDeptId. More than one entry shows a
     * count, e.g. two groups with one child each give "已选择2个单元"; otherwise the label is ward-dept
     * of the first child. An empty maps leaves bean and the label untouched.
     */
    private void setManagerDept(List<ChrangeTwoChildren> childrenList) {
        if (maps.isEmpty()) return;
        List<PerfectunitVo> perfectunitVoList = new ArrayList<>();
        for (String key : maps.keySet()) {
            List<ChrangeTwoChildren> value = maps.get(key);
            for (ChrangeTwoChildren child : value) {
                PerfectunitVo unitVo = new PerfectunitVo();
                unitVo.setHcId(child.getBranchId() + "");
                unitVo.setDeptId(child.getId());
                unitVo.setDeptLevel(2);
                unitVo.setIaId(child.getUnitId());
                perfectunitVoList.add(unitVo);
            }
        }
        bean.setNewUnitList(perfectunitVoList);
        if (perfectunitVoList.size() > 1) {
            tvForDepet.setText("已选择" + perfectunitVoList.size() + "个单元");
        } else {
            ChrangeTwoChildren child = childrenList.get(0);
            String names = AbStrUtil.strContactStr(child.getUnitName(), "-", child.getDeptName());
            tvForDepet.setText(names);
        }
    }

    @Override
    public void setResultBack(JSONObject jsonObject) {
        // Reports RESULT_OK to the caller and closes the screen; the server's msg is toasted after
        // finish.
        setResult(RESULT_OK);
        finish();
        ToastUtil.showMessage(jsonObject.optString("msg"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow contactList's rows: 1 sex, 2 birthday, 3 date started in infection
        // control. Row 0 (email) is typed in place through the adapter, so it has no case; each
        // date is written back to its row by SelectionSex.
        switch (position) {

            case 1:
                sexDilog.show();
                break;
            case 2:
                showDatePicDialog(datePicDialog, str -> SelectionSex("出生日期", str, 2));
                break;
            case 3:
                showDatePicDialog(datePicDialog, str -> SelectionSex("从事院感时间", str, 3));
                break;
        }

    }

    @Override
    public void onClick1() {
        // Sex dialog callback for male, code "0". The code goes into bean at once; the display
        // goes to contact row 1 under the control flag, or to the sex label otherwise.
        bean.setSex("0");
        if (WebUrl.isControl) {
            SelectionSex("性别", "0", 1);
        } else {
            tvSex.setText("男");
        }

    }

    @Override
    public void onClick2() {
        // Female counterpart, code "1", which matches setUser's display mapping.
        bean.setSex("1");
        if (WebUrl.isControl) {
            SelectionSex("性别", "1", 1);
        } else {
            tvSex.setText("女");
        }
    }

    public void SelectionSex(String key, String ruslt, int postion) {
        // Replaces row postion with a fresh key and value and pushes the whole list to the
        // adapter. postion must lie within contactList; checkInfo reads rows 2 and 3 back from it.
        ContactBean contactBean = new ContactBean();
        contactBean.setKey(key);
        contactBean.setRuslt(ruslt);
        contactList.set(postion, contactBean);
        mAdapter.setList(contactList);
    }

    @Override
    public void getIdandName(JobListVo jobListVo, List<JobListVo> list, final JobListVo dataBean, String pickerviewName) {
        // Shared picker callback; pickerviewName must equal the title passed to showPop, because
        // that string alone selects the branch.
        switch (pickerviewName) {
            case "选择角色": {
                final int postId = AbStrUtil.getNotNullInt(jobListVo.getId());
                // Picking the role that is already pending does nothing, so the unit choices are
                // not wiped.
                if (AbStrUtil.getNotNullInt(bean.getNewPostId()) == postId) {
                    return;
                }
                // Role 4 needs confirmation first. In this dialog the left button ("是") applies
                // the change and the right one only closes, the reverse of the accept dialog in
                // onClick.
                if (postId == 4) {
                    showFirstDialog(this, "您选择的角色为【其他】可做练习数据及其查看小蜘蛛，练习数据将不会纳入统计，是否确认?", "是", "否", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            setPostData(postId, jobListVo);
                            fristDialog.dismiss();
                        }

                        @Override
                        public void onRightLienster() {
                            fristDialog.dismiss();

                        }
                    });

                } else {
                    setPostData(postId, jobListVo);
                }
            }

            break;
            case "选择专业": {
                // Major and title store the picked id as an int code plus the label, and leave the
                // units alone.
                bean.setMajorCode(AbStrUtil.getNotNullInt(jobListVo.getId()));
                tvMajor.setText(jobListVo.getName());
            }
            break;
            case "选择职称": {
                bean.setTitleCode(AbStrUtil.getNotNullInt(jobListVo.getId()));
                tvTitle.setText(jobListVo.getName());
            }
            break;

            default:
                break;
        }
    }

    private void setPostData(int postId, JobListVo jobListVo) {
        // A role change invalidates every unit choice. All current and new dept, ward and branch
        // fields and both unit labels are cleared, and each list in maps is emptied in place while
        // its keys stay. selNumber comes from the role's dictExt1. Roles 1 and 2 then get the
        // infection-control department as their new default unit when one with deptId > 0 exists.
        // Rows are re-shown for the new role last, so checkInfo validates the right fields.
        selNumber = AbStrUtil.getNotNullInt(jobListVo.getDictExt1());
        bean.setWardId(null);
        bean.setDeptId(null);
        bean.setWardName(null);
        bean.setDeptName(null);
        bean.setWardIds(null);
        bean.setDeptIds(null);
        bean.setNewDeptIds(null);
        bean.setNewDeptNames(null);
        bean.setWardNames(null);
        bean.setDeptNames(null);
        bean.setNewWardIds(null);
        bean.setNewDeptId(null);
        bean.setNewWardId(null);
        bean.setNewWardNames(null);
        bean.setNewBranchId(null);
        bean.setNewBranchName(null);
        defultdeparTv.setText("");
        Set<String> keys = maps.keySet();
        for (String key : keys) {
            List<ChrangeTwoChildren> value = maps.get(key);
            value.clear();
        }
        bean.setNewPostId("" + postId);
        bean.setNewPostName(jobListVo.getName());
        tvForDepet.setText("");
        supervision.setText(jobListVo.getName());
        if (postId == 1 || postId == 2) {
            InfectionDeptVo.DataBean infectionDeptVo = getInfectionDeptVo();
            if (infectionDeptVo != null && infectionDeptVo.getDeptId() > 0) {
                StringBuilder sb = new StringBuilder();
                if (!AbStrUtil.isEmpty(infectionDeptVo.getHcName())) {
                    sb.append(infectionDeptVo.getHcName());
                    sb.append("-");
                }
                String s = AbStrUtil.strContactStr(infectionDeptVo.getWardName(), "-", infectionDeptVo.getDeptName());
                sb.append(s);
                defultdeparTv.setText(sb.toString());
                bean.setNewDeptId("" + infectionDeptVo.getDeptId());
                bean.setNewWardId("" + infectionDeptVo.getWardId());
                bean.setNewDeptName(infectionDeptVo.getDeptName());
                bean.setNewWardName(infectionDeptVo.getWardName());
                bean.setNewBranchId(infectionDeptVo.getHcId());
                bean.setNewBranchName(infectionDeptVo.getHcName());
            }

        }
        isVisibleAndGone(postId);
    }

    /**
     * Roles passing isAnHospital hide the post area, responsible unit and default unit, and
     * llPost's own visibility is left as it was. Roles passing isPostIdjz, isPostIdddy or
     * isPostIdzz show all of them. Any other role shows everything except the responsible unit.
     */
    public void isVisibleAndGone(int postId) {
        if (AbStrUtil.isAnHospital(postId)) {
            llDeptArea.setVisibility(View.GONE);
            llForDepet.setVisibility(View.GONE);
            llDefultdepartlay.setVisibility(View.GONE);
        } else if (AbStrUtil.isPostIdjz(postId) || AbStrUtil.isPostIdddy(postId) || AbStrUtil.isPostIdzz(postId)) {
            llDeptArea.setVisibility(View.VISIBLE);//职称，岗位，岗位性质
            llPost.setVisibility(View.VISIBLE);
            llForDepet.setVisibility(View.VISIBLE);//负责单元
            llDefultdepartlay.setVisibility(View.VISIBLE);

        } else {
            llDeptArea.setVisibility(View.VISIBLE);
            llPost.setVisibility(View.VISIBLE);
            llForDepet.setVisibility(View.GONE);
            llDefultdepartlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks in a fixed order and reports only the first gap: name, sex, role, then post, default
     * unit and responsible unit, each of the last three only while its row is visible. On failure
     * it returns false without touching bean. On success it stores the trimmed name and nickname,
     * the email typed into adapter row 0 or, when none was typed, contactList row 0, and the
     * birthday and start date from rows 2 and 3.
     */
    private boolean checkInfo() {
        String tipsStr = "";
        if (AbStrUtil.isEmpty(etName.getText().toString().trim())) {
            tipsStr = "亲，请输入姓名！";
        } else if (AbStrUtil.isEmpty(bean.getSex())) {
            tipsStr = "亲，请选择性别！";
        } else if (AbStrUtil.isEmpty(supervision.getText().toString())) {
            tipsStr = "亲，请选择角色！";
        } else if (llPost.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tvPost.getText().toString())) {
            tipsStr = "亲，请选择岗位与岗位性质！";
        } else if (llDefultdepartlay.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(defultdeparTv.getText().toString())) {
            tipsStr = "亲，请选择单元！";
        } else if (llForDepet.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tvForDepet.getText().toString())) {
            tipsStr = "亲，请选择负责单元!";
        }
        if (!AbStrUtil.isEmpty(tipsStr)) {
            ToastUtils.showToast(this, tipsStr);
            return false;
        }
        bean.setCnName(etName.getText().toString().trim());
        bean.setNickName(etNickname.getText().toString().trim());
        String email = mAdapter.getContents().size() > 0 && !AbStrUtil.isEmpty(mAdapter.getContents().get(0)) ? mAdapter.getContents().get(0).toString() : contactList.get(0).getRuslt();
        bean.setEmail(email);
        bean.setBirthday(contactList.get(2).getRuslt());
        bean.setEngageTime(contactList.get(3).getRuslt());
        return true;
    }

    @Override
    public void onSingleChoose(NewDepartVos.DataBean.ChildrenBean bean) {
        onChooseDepartWithWardLis(bean);
    }

    /**
     * Joins names and ids with commas and no trailing comma, e.g. A (3) and B (5) give "A,B" and
     * "3,5"; only the names reach the label. An empty list yields "", which onChoose shows as a
     * blank label.
     */
    @Override
    public void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> mDepartList) {
        String allName = "";
        String allId = "";
        for (int i = 0; i < mDepartList.size(); i++) {
            NewDepartVos.DataBean.ChildrenBean bean = mDepartList.get(i);
            if (i == mDepartList.size() - 1) {
                allName = allName + bean.getName();
                allId = allId + bean.getId();
            } else {
                allName = allName + bean.getName() + ",";
                allId = allId + bean.getId() + ",";
            }
        }
        onChoose(allName, allId);
    }

    /**
     * 选择负责单元
     */
    protected void onChoose(String allName, String allId) {
        // The unit count comes from the comma split, so a single name that contains a comma counts
        // as several units; "" splits into one element and is shown as is.
        String[] splitName = allName.split(",");
        if (splitName.length > 1) {
            tvForDepet.setText("已选择" + splitName.length + "个单元");
        } else {
            tvForDepet.setText(allName);
        }

    }
}
