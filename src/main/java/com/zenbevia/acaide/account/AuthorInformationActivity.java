/*
 * Shows one user's account and identity-verification details and, for a reviewer, lets them
 * approve or reject the application. initView decides the mode and calls getData, whose reply
 * comes back through onRequestSucesss under GET_AUTHOR_INFO. setUser then stores the parsed
 * UserInfoVo in the shared field data and fills the views from it. The click handlers and the
 * warning helpers read data later. Approve or reject goes through authUser under AUTH_STATUS, and
 * a successful reply returns RESULT_OK and closes the screen.
 */
package com.zenbevia.acaide.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.UserInfoVo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证用户信息(其实是账号已经申请了，管理员审核)
 */
public class AuthorInformationActivity extends BaseFragmentActivity implements RequestInterface,
        View.OnClickListener {
    /**
     * Request codes passed to MainBizImpl and matched again in onRequestSucesss to tell the
     * status-change reply from the profile-load reply.
     */
    private static final int AUTH_STATUS = 0x1001;
    private static final int GET_AUTHOR_INFO = 0x5001;
    public static final int GET_FOR_DEPT = 0x7031;
    private EditText etName;
    private EditText etNickname;
    private ImageView imageWorkPhoto;
    ImageView postWarming,unitWarming;
    View llPost;
    private Button refuseBtn, acceptBtn;
    CommonTopView topView;
    String comID = "";
    private TextView tvSex, supervision, tvPost, defultdeparTv, tvForDepet, tvPhoto;
    private View llDeptArea,llForDepet;

    /**
     * Id of the user whose details are loaded and judged: the "data" intent extra when present,
     * otherwise the logged-in user's own stored user_id.
     */
    private String objID;
    TextView stateTv,tips;
    public static final String USER_AUTH_CERTIFIED = "1";  //认证成功
    public static final String USER_AUTH_FAIL_CERTIFIED = "3"; //认证失败
    LinearLayout llMyPhoto,bootomView;
    ImageView headImg,ivWenhao;
    /**
     * Parsed profile from the last successful load; null until setUser runs, which is why the
     * click handlers check it before use.
     */
    UserInfoVo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_information_activity);
        initView();
    }

    EditText suggestEdt;

    /**
     * Refusal text entered in the reject dialog; authUser sends it as the reason only when it is
     * non-blank after trimming, and it keeps its value across later calls.
     */
    String reson = "";

    private void initView() {

        tips=findView(R.id.tips);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.auth_scroll));
        bootomView=findView(R.id.bootomView);
        acceptBtn = (Button) findView(R.id.accept_btn);
        ivWenhao=findView(R.id.iv_wenhao);
        refuseBtn = (Button) findView(R.id.refuse_btn);
        topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);

        tvForDepet=findView(R.id.tv_for_depet);
        etName = (EditText) findView(R.id.et_name);
        tvSex = (TextView) findView(R.id.sex);
        llMyPhoto=findView(R.id.ll_my_photo);
        etNickname = (EditText) findView(R.id.et_nickname);
        headImg = (ImageView) findView(R.id.head_img);
        defultdeparTv = (TextView) findView(R.id.defultdeparTv);
        supervision = (TextView) findView(R.id.supervision);
        stateTv = (TextView) findView(R.id.stateTv);
        tvPost = (TextView) findView(R.id.tv_post);
        acceptBtn.setOnClickListener(this);
        llMyPhoto.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        ivWenhao.setOnClickListener(this);
        llPost=findView(R.id.ll_post);
        suggestEdt = findView(R.id.suggestEdt);
        // Reads the stored "hospital" value into comID.
        comID = tools.getValue("hospital");
        // The layout that holds suggestEdt starts hidden.
        findView(R.id.sugesstLay).setVisibility(View.GONE);
        imageWorkPhoto = (ImageView) findView(R.id.image_work_photo);
        tvPhoto = (TextView) findView(R.id.tv_photo);
        // Reads the stored "postid" as an int through AbStrUtil.getNotNullInt.
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        // With a "data" extra another user is being shown. isObjPerfect is then true only when
        // AbStrUtil.isPostIdzr rejects the stored post id and the stored is_admin value is 0 or
        // less. Without the extra the user views their own record, so isObjPerfect is always true
        // and the title changes.
        if (getIntent().hasExtra("data")) {
            objID = getIntent().getStringExtra("data");
            isObjPerfect = !AbStrUtil.isPostIdzr(postId)&&AbStrUtil.getNotNullInt(tools.getValue("is_admin")) <= 0;
        } else {
            isObjPerfect = true;
            objID = tools.getValue("user_id");
            topView.setTitle("完善个人信息");
        }
        // setUser later reads llForDepet, llDeptArea, postWarming and unitWarming, which are only
        // looked up below this call, so the reply must not be handled before initView finishes.
        getData();
        llDeptArea=findView(R.id.ll_dept_area);
        llForDepet=findView(R.id.ll_for_depet);
        postWarming=findView(R.id.postWarming);
        unitWarming=findView(R.id.unitWarming);
        postWarming.setOnClickListener(this);
        unitWarming.setOnClickListener(this);

        tvForDepet.setOnClickListener(this);
        imageWorkPhoto.setOnClickListener(this);
    }

    /**
     * Chooses how statuses 2 and 6 are shown in setUser: true shows the read-only "under review"
     * state, false shows the approve/reject bar.
     */
    boolean isObjPerfect;

    /**
     * The tips text is hidden for status 1 or 3 and shown for any other status. The post-change
     * marker is shown only for status 6 when a new post id exists.
     */
    private void setPostWarming(int s){
        tips.setVisibility(s==1||s==3?View.GONE:View.VISIBLE);
        if(s==6) {
            if (!AbStrUtil.isEmpty(data.getNewPostId())) {
                postWarming.setVisibility(View.VISIBLE);
            } else {
                postWarming.setVisibility(View.GONE);
            }
        }else {
            postWarming.setVisibility(View.GONE);
        }
    }

    /**
     * The endpoint depends on WebUrl.isControl, but both take the same {"id": objID} body and both
     * replies are handled as GET_AUTHOR_INFO.
     */
    private void getData() {
        try {
            showprocessdialog();
            JSONObject data = new JSONObject();
            data.put("id", objID);
            MainBizImpl.getInstance().onComomReq(this, GET_AUTHOR_INFO,
                    data, WebUrl.isControl ? "qcCenter/getQcCenterUserInfo" : "user/getUserInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    0 没有新的单元
    1 之前已有单元
    2 之前未选择单元
     */
    private int setUnitWarming(){
        if(AbStrUtil.isEmpty(data.getNewDeptId())&&AbStrUtil.isEmpty(data.getNewWardId())){
            unitWarming.setVisibility(View.GONE);
            return 0;
        }
        unitWarming.setVisibility(View.VISIBLE);
        tips.setVisibility(View.VISIBLE);
        if(data.getWardId()>0||data.getDeptId()>0){
            return 1;
        }
        return 2;
    }

    @Override
    public void onRequestSucesss(int index, JSONObject result) {
        dismissdialog();
        switch (index) {
            case AUTH_STATUS:
                // RESULT_OK tells the calling screen the status changed; the toast still shows
                // after finish().
                setResult(RESULT_OK);
                finish();
                ToastUtil.showMessage(result.optString("msg"));
                break;
            case GET_AUTHOR_INFO:
                try {
                    setUser(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Fails with an exception, caught by the caller, when the reply has no "data" member.
     */
    private void setUser(JSONObject result) throws Exception {
        data = TaskUtils.gson.fromJson(result.opt("data").toString(),
                UserInfoVo.class);

        // A non-empty new post id wins over the current one, so the rows hidden below follow the
        // requested post. Posts 1 and 4 hide the managed-unit row, posts 5 and 10 also hide the
        // unit row, and any other post hides nothing.
        int postId = AbStrUtil.isEmpty(data.getNewPostId()) ?data.getPostId():AbStrUtil.getNotNullInt(data.getNewPostId());
        switch (postId) {
            case 1:
                llForDepet.setVisibility(View.GONE);
                break;
            case 4:
                llForDepet.setVisibility(View.GONE);
                break;
            case 5:
                llForDepet.setVisibility(View.GONE);
                llDeptArea.setVisibility(View.GONE);
                break;
            case 10:
                llForDepet.setVisibility(View.GONE);
                llDeptArea.setVisibility(View.GONE);
                break;
        }
        // Sex "1" shows 女. Any other non-empty value shows 男, and an empty value leaves the text
        // unchanged.
        if (!AbStrUtil.isEmpty(data.getSex())) {
            if (data.getSex().equals("1")) {
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }
        }
        etName.setText(data.getCnName());
        etNickname.setText(data.getNickName());
        // Uses the new unit names unless both new ward and new dept ids are null; either one being
        // set is enough to switch.
        String dep = data.getNewWardId()==null&&data.getNewDeptId()==null ? getName() : getNewName();
        defultdeparTv.setText(dep);

        // The old post name is shown when the new post id is empty or equals the current id as
        // text. For example, postId 4 with newPostId "4" still shows getPostName.
        String spv = AbStrUtil.isEmpty(data.getNewPostId())||data.getNewPostId().equals(""+data.getPostId()) ? data.getPostName() : data.getNewPostName();
        supervision.setText(AbStrUtil.getNotNullStr(spv));

        tvPost.setText(AbStrUtil.strContactStr(data.getPositionName(), "-", data.getPostNatureName()));

        // Status 6 shows the requested ward names, and every other status shows the current ones.
        String wardname= data.getIsAuth()==6 ? data.getNewWardNames():data.getWardNames();
        setForNames(wardname);

        Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL + data.getAvatar())
                .apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(headImg);
        // Status 1 is approved, 3 is rejected, and 2 and 6 are pending. Any other value is also
        // labelled as failed, but with the opinion box hidden instead of merely disabled.
        if (data.getIsAuth() == 1) {
            bootomView.setVisibility(View.GONE);
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("认证成功");
            suggestEdt.setEnabled(false);
            stateTv.setTextColor(ContextCompat.getColor(this, R.color.color_40D090));

        } else if (data.getIsAuth() == 6 || data.getIsAuth() == 2) {
            if(isObjPerfect){
                bootomView.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText("审核中");
                tips.setText("身份信息审核中，通过之前，可依照之前角色和单元使用产品");
                findView(R.id.ll_sex).setVisibility(View.VISIBLE);
            }else {
                bootomView.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.GONE);
                suggestEdt.setVisibility(View.GONE);
            }
        } else if (data.getIsAuth() == 3) {
            bootomView.setVisibility(View.GONE);
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("认证失败");
            suggestEdt.setEnabled(false);
        } else {
            bootomView.setVisibility(View.GONE);
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText("认证失败");
            suggestEdt.setVisibility(View.GONE);
        }
        setPostWarming(data.getIsAuth());
        setUnitWarming();
        // Clears the hint only when the opinion box was disabled above (statuses 1 and 3) and no
        // reason came back, so an empty read-only box shows nothing.
        if(!suggestEdt.isEnabled()&& AbStrUtil.isEmpty(data.getReason())){
            suggestEdt.setHint("");
        }
        suggestEdt.setText(AbStrUtil.getNotNullStr(data.getReason()));
        // When a badge photo exists, the image is shrunk to a 100dp square by setLayoutParams;
        // otherwise the default layout stays.
        if(data.getAuthPhoto()!=null&&!AbStrUtil.isEmpty(data.getAuthPhoto())){
            Glide.with(this).load(WebUrl.PIC_DOWNLOAD_URL + data.getAuthPhoto())
                    .apply(AbViewUtil.getOptions(R.drawable.ic_checkimg)).into(imageWorkPhoto);
            setLayoutParams(imageWorkPhoto,tvPhoto);
        }
    }

    /**
     * An empty string leaves the text unchanged. With several comma-separated names only the count
     * is shown, so "A,B,C" gives 已选择3个单元. With one name the new ward-dept pair is used only when
     * both new names are non-empty, otherwise the current pair.
     */
    private void setForNames(String s) {
        if (!AbStrUtil.isEmpty(s)){
            String[] names=s.split(",");
            String txt;
            if(names.length>1){
                txt="已选择"+names.length+"个单元";
            }else {
                if(!AbStrUtil.isEmpty(data.getNewDeptNames())&&!AbStrUtil.isEmpty(data.getNewWardNames())){
                    txt=AbStrUtil.strContactStr(data.getNewWardNames() + "", "-", data.getNewDeptNames());
                }else {
                    txt= AbStrUtil.strContactStr(data.getWardName()+"", "-", data.getDeptName());
                }
            }
            tvForDepet.setText(txt);
        }
    }

    /**
     * The branch name and "-" are prefixed only when a new branch name exists; getName builds the
     * same text from the current location fields.
     */
    private String getNewName() {
        StringBuilder name=new StringBuilder();
        if(!AbStrUtil.isEmpty(data.getNewBranchName())){
            name.append(data.getNewBranchName());
            name.append("-");
        }
        name.append(AbStrUtil.strContactStr(data.getNewWardName() + "", "-", data.getNewDeptName()));
        return name.toString();
    }

    private String getName() {
        StringBuilder name=new StringBuilder();
        if(!AbStrUtil.isEmpty(data.getLocationBranchName())){
            name.append(data.getLocationBranchName());
            name.append("-");
        }
        name.append(AbStrUtil.strContactStr(data.getWardName() + "", "-", data.getDeptName()));
        return name.toString();
    }

    /**
     * Sets FrameLayout params, so the image view is expected to sit inside a FrameLayout; the size
     * and top margin are converted from dp for the screen density.
     */
    public void setLayoutParams(ImageView ivImg, TextView tvPhoto) {
        tvPhoto.setText("工牌照片");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AbViewUtil.dip2px(this,100),
                AbViewUtil.dip2px(this,100));
        layoutParams.topMargin = AbViewUtil.dip2px(this,10);
        ivImg.setLayoutParams(layoutParams);
    }

    @Override
    public void onRequestErro(String result, int type) {
        dismissdialog();
        switch (type) {

            default:
                // Error type 100101 is shown in a tips dialog after closing any open DyUtils
                // dialog; every other error text is toasted.
                if(type == 100101){
                    DyUtils.dismissDialog();
                    DyUtils.showTips(this, result);
                }else{
                    ToastUtil.showMessage(result);
                }
                break;
        }

    }

    @Override
    public void onRequestFail(int type) {
        ToastUtil.showMessage("亲,您的网络不顺畅哦!");
        dismissdialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Approval is sent only after the right-hand confirm button; the left button just
            // closes the dialog.
            case R.id.accept_btn://通过
                DyUtils.showFirstDialog(this, "确认通过", "取消", "确认", new FristDialog.ButtomClick() {
                    @Override
                    public void onRightLienster() {
                        showprocessdialog();
                        authUser(USER_AUTH_CERTIFIED);
                    }

                    @Override
                    public void onLeftLienster() {
                        DyUtils.dismissDialog();
                    }
                });
                break;
            case R.id.refuse_btn:// 拒绝
                // An empty opinion only toasts and sends nothing. Otherwise the text is stored in
                // reson before authUser reads it.
                showEditorDialog(this, "确认拒绝申请?", "请输入审核意见,必填，100字以内", 50, new MyDialogInterface.OnEditorConfirm() {
                    @Override
                    public void onEditorConfirm(int type, String msg) {
                        if (AbStrUtil.isEmpty(msg)) {
                            ToastUtils.showToast(AuthorInformationActivity.this, "请输入审核意见!");
                        } else {
                            reson = msg;
                            showprocessdialog();
                            authUser(USER_AUTH_FAIL_CERTIFIED);
                        }
                    }
                });
                break;
            case R.id.image_work_photo:
            case R.id.ll_my_photo:
                // Both the avatar row and the badge image bail out when there is no badge photo.
                // Otherwise a single-item list is previewed at index 0, with the avatar for the
                // row and the badge photo for the image.
                if(data==null||AbStrUtil.isEmpty(data.getAuthPhoto()))return;
                List<LocalMedia> medias = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setMediaId(v.getId() == R.id.ll_my_photo ?data.getAvatar():data.getAuthPhoto());
                medias.add(media);
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(0, medias);//图片预览
                break;
            case R.id.iv_wenhao:
                ToastUtil.showMessage("设置负责单元后，负责单元数据只能被您、其他负责人、感控科主任查看。如未选择负责单元，则所在单元为负责单元。",3000);
                break;
            case R.id.unitWarming:
                // Calling setUnitWarming here also refreshes the marker's visibility. A result of
                // 2 means no old unit to show; 0 and 1 both show the current name from getName.
                if(!(mcontext instanceof Activity)||data==null)return;
                if(setUnitWarming()==2){
                    ToastUtils.showToast(this,"该用户之前未选择单元");
                }else {
                    ToastUtils.showToast(this,"原为:"+ getName());
                }
                break;
            case R.id.postWarming:
                // Shows the current post name as the original value only when it is non-empty.
                if(data!=null&&!AbStrUtil.isEmpty(data.getPostName()))
                ToastUtils.showToast(this,"原为:"+data.getPostName());
                break;
            case R.id.tv_for_depet:

                // Opens ForDeptActivity in read-only mode (isEnable false). haveManagerDept is
                // added only for current post ids 3, 6 and 7.
                if(data==null)return;
                Intent intent=new Intent(mcontext, ForDeptActivity.class);
                intent.putExtra("comId",""+data.getComId());
                if(data.getPostId()==3||data.getPostId()==6||data.getPostId()==7){
                    intent.putExtra("haveManagerDept",1);
                }
                intent.putExtra("userId",data.getUserId());
                intent.putExtra("auth",data.getIsAuth());
                intent.putExtra("isEnable",false);
                startActivity(intent);
                break;
        }
    }

    /**
     * 认证用户
     *
     * @param authStatus
     */
    public void authUser(String authStatus) {
        // Builds the body from objID, the status code ("1" approve, "3" reject) and the stored
        // reason. The caller has already shown the progress dialog, which onRequestSucesss or
        // onRequestErro closes.
        try {
            JSONObject data = new JSONObject();
            data.put("userId", objID);
            data.put("authStatus", authStatus);
            if(reson.trim().length()>0){
                data.put("reason",reson);
            }
            MainBizImpl.getInstance().onComomReq(this, AUTH_STATUS, data,
                    "user/authUser");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
