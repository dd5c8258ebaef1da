/*
 * Builds the user-centre ("me") screen: a profile header, a hospital action grid, a settings list
 * and a service list, all filled from values read through tools. initView finds the views, builds
 * the lists and the branch-selection dialog, and registers a broadcast receiver. onResume and that
 * receiver both call setEditorRes, which redraws the header from the stored values. Item clicks
 * either open an activity directly or send a server request tagged with an integer function id.
 * onRequestSucesss routes each response by that id, and the receiver registered in initView is
 * unregistered in onDestroy.
 */
package com.zenbevia.acaide.main.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.ColophonActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.ShareActivity;
import com.zenbevia.acaide.main.setting.SystemModuleActivity;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolOfInformationActivity;
import com.zenbevia.acaide.main.shop.VipTipsActivity;
import com.zenbevia.adapter.HosptionAdapter;
import com.zenbevia.adapter.SecurityItemAdapter;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitReciever;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.MeasureListView;
import com.zenbevia.view.ScrollViewIncludeGridView;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description:我的
 */
public class UserCenterFragment extends BaseServerFragment implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener {
    /**
     * Header views are found once in initView and written on every setEditorRes call.
     */
    TextView nameTv;
    private TextView hospitalTv, jobTv,  tvState, districtTv;
    /**
     * lvItem shows lvList and lvAboutItem shows aList; both are set up in initdata.
     */
    private MeasureListView lvItem, lvAboutItem;
    public RequestOptions optionsSquare;
    private ImageView headImg;
    private BaseDataInitReciever reciever;
    /**
     * Function id for the user/checkUserPermissions request; its response opens either the
     * organization-unit screen or the branch dialog.
     */
    private final static int UPDATE_USERINFO = 544;
    /**
     * Function id for the user-info request sent by getData; onRequestSucesss matches it as
     * 0x5001.
     */
    private static final int GET_AUTHOR_INFO = 0x5001;
    private static final int SAUSERADMINSTATEOK = 1;

    private ScrollViewIncludeGridView gridView;
    /**
     * Entries of the security list; onItemClick chooses the screen by the entry's text, not its
     * position.
     */
    List<String> lvList;
    /**
     * Entries of the service list; index 3 is the mall entry, whose label setEditorRes rewrites
     * with the current integral.
     */
    List<String> aList;
    SecurityItemAdapter securityItemAdapter;
    /**
     * The same list instance is handed to hosAreaDialog, so it is refilled in place rather than
     * replaced when branch data is reloaded.
     */
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();
    private HosAreaDialog hosAreaDialog;

    TextView tvOlive,tvTime;
    Button tvEdit;
    /**
     * isAdimin and state are reloaded from the store on each setEditorRes; state is later compared
     * with the server's isAuth value.
     */
    int isAdimin;
    int state;
    ImageView vipImg;
    LinearLayout llSchoolInformation;

    /**
     * Multiplies dp by the display density and truncates toward zero, e.g. 10dp at density 2.75
     * gives 27.5, returned as 27.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.0f);
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
    }

    @Override
    public void initView() {
        // initdata sets up the grid and both lists before the header views are found.
        initdata();
        optionsSquare = AbViewUtil.getOptions(R.drawable.men_defult);
        // Adds the over-scroll bounce effect to the page's ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.me_scorll));
        nameTv = (TextView) findView(R.id.name_txt);
        headImg = (ImageView) findView(R.id.head_img);
        hospitalTv = (TextView) findView(R.id.hopital_txt);
        jobTv = (TextView) findView(R.id.job_txt);
        districtTv = (TextView) findView(R.id.tv_district);
        vipImg = (ImageView) findView(R.id.vip_img);
        tvState = (TextView) findView(R.id.tv_state);
        tvEdit = (Button) findView(R.id.tv_edit);
        tvOlive = (TextView) findView(R.id.tv_olive);
        tvTime = (TextView) findView(R.id.tv_time);
        tools = new Tools(getActivity());
        // Registers the refresh receiver; onDestroy unregisters it.
        initReciever();

        tvEdit.setOnClickListener(this);
        headImg.setOnClickListener(this);
        findView(R.id.btn_school_information).setOnClickListener(this);
        findView(R.id.head_layout).setOnClickListener(this);

        /** 分院弹框 */
        hosAreaList.addAll(HospitalAreaVo.getHospitalAreaVoList(getActivity()));
        hosAreaDialog = new HosAreaDialog(getActivity(), "选择分院", hosAreaList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A branch pick closes the dialog and opens the organization unit, passing that
                // branch's name and id as strings.
                hosAreaDialog.dismiss();
                Intent intent = new Intent(getActivity(), OrganizationUnitActivity.class);
                intent.putExtra("branchName", "" + hosAreaList.get(position).getDeptName());
                intent.putExtra("branchId", "" + hosAreaList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initdata() {
        gridView = (ScrollViewIncludeGridView) findView(R.id.gv_hosption_item);
        lvItem = (MeasureListView) findView(R.id.lv_security_item);
        lvAboutItem = (MeasureListView) findView(R.id.lv_about_item);
        llSchoolInformation = (LinearLayout) findView(R.id.ll_school_information);

        List<String> gList = new ArrayList<>();
        gList.add(getString(R.string.my_hospital));
        gList.add(getString(R.string.str_organization));
        gList.add(getString(R.string.str_invite_to_join));
        // The stored isTast value changes how the hospital grid adapter draws its items.
        int isTast = AbStrUtil.getNotNullInt(tools.getValue("isTast"));
        HosptionAdapter hosptionAdapter = new HosptionAdapter(getActivity(), gList, isTast);
        gridView.setAdapter(hosptionAdapter);

        // The version name is looked up first, so a lookup failure skips every list adapter and
        // item click listener below.
        String pkName = getActivity().getPackageName();
        try {
            String versionName = getActivity().getPackageManager().getPackageInfo(pkName,
                    0).versionName;
            lvList = new ArrayList<>();
            lvList.add(getString(R.string.str_account_security));
            // When the stored saleGoodIds list is non-empty, the service-unit entry is not added;
            // otherwise it is added and the school-information block is shown.
            List<Integer> list = GsonUtils.getList(tools.getValue("saleGoodIds"), Integer.class);
            if (list.size() > 0 && list != null) {
                if (lvList.size() > 2 && list.size() > 0) {
                    lvList.remove(1);
                    llSchoolInformation.setVisibility(View.GONE);
                }
            } else {
                lvList.add(getString(R.string.str_system_module));
                llSchoolInformation.setVisibility(View.VISIBLE);
            }
            // The version entry is last, with the version name appended to its label, and matches
            // the default case in onItemClick.
            lvList.add(getString(R.string.str_current_version) + versionName);
            boolean isNew = tools.getValue_boolean("isNew");
            SecurityItemAdapter lvAdapter = new SecurityItemAdapter(getActivity(), lvList, isNew);
            lvItem.setAdapter(lvAdapter);

            aList = new ArrayList<>();
            aList.add(getString(R.string.str_my_share_service));
            aList.add(getString(R.string.str_my_customer_service));
            aList.add(getString(R.string.str_about));
            int integral = tools.getValue_int("integral");
            // The mall entry shows the integral count when it is positive, e.g. integral 120 gives
            // "橄榄 120".
            aList.add(integral > 0 ? "橄榄 " + tools.getValue_int("integral") : "橄榄商城");
            securityItemAdapter = new SecurityItemAdapter(getActivity(), aList, isNew);
            lvAboutItem.setAdapter(securityItemAdapter);

            gridView.setOnItemClickListener(this);
            lvItem.setOnItemClickListener(this);
            lvAboutItem.setOnItemClickListener(this);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    void initReciever() {
        // Listens for the "get_user_info_sc" broadcast and redraws the header from stored values
        // when it arrives.
        reciever = new BaseDataInitReciever() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (intent.getAction().equals("get_user_info_sc")) {
                    // Refresh errors are printed and swallowed so a bad stored value does not
                    // crash the receiver.
                    try {
                        setInfoRes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("get_user_info_sc");
        getActivity().registerReceiver(reciever, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_layout:
            case R.id.tv_edit:

                /**
                 * 判断医院
                 */
                String hospital = tools.getValue("hospital");
                // Unless WebUrl.isDayz is set, an empty stored hospital or the value "999" sends
                // the user to the hospital query screen instead.
                if (!WebUrl.isDayz && (AbStrUtil.isEmpty(hospital) || hospital.equals("999"))) {
                    StartActivity(HospitalQuiryActivity.class);
                    return;
                }

                // When isShowWelcomeDialog returns true, the action stops here.
                if (isShowWelcomeDialog(getActivity(),tools.getValue("hospital"),tools.getValue("hospital_name"),true))
                    return;
                // Requests the user's info; the GET_AUTHOR_INFO response chooses which profile
                // screen to open.
                getData(tools.getValue("user_id"));
                break;
            case R.id.btn_school_information:
                StartActivity(SchoolOfInformationActivity.class);
                break;
            case R.id.head_img:

                // Without a stored avatar there is nothing to preview, so the tap is ignored.
                if (AbStrUtil.isEmpty(tools.getValue("avatar")))
                    return;

                // Wraps the stored avatar value in a one-item media list and opens the external
                // preview at index 0.
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setMediaId(tools.getValue("avatar"));
                selectList.add(localMedia);
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(0, selectList);
                break;
        }

    }


    public void showWelcomeDialog(String text) {
        DyUtils.showTips(getActivity(),text);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showShare(String shareUrl, boolean isShowHosName,String des) {

        // The share dialog opens only when the permission request emits true; denial and errors do
        // nothing.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    // 已经获取权限
                    String title = AbStrUtil.isEmail(tools.getValue("name"))?tools.getValue("username"):tools.getValue("name");
                    // The title becomes "<inviter>邀请您加入<hospital name><app name>", and the
                    // hospital name is left out when isShowHosName is false.
                    title+="邀请您加入"+(isShowHosName?tools.getValue("hospital_name"):"")+getString(R.string.app_name);
                    showShareDialog("我的", title,des, shareUrl, true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored token the screen is not refreshed; the host MainActivity is asked to
        // log in again.
        if (AbStrUtil.isEmpty(tools.getValue("token")))
        {
            ((MainActivity)getActivity()).relogin(getActivity(),true);
            return;
        }
        setEditorRes();
        if (!AbStrUtil.isEmpty(tools.getValue("avatar"))) {
            // The avatar URL is the download base plus the stored avatar value; optionsSquare
            // supplies the default men_defult image.
            Glide.with(this)
                    .load(WebUrl.PIC_DOWNLOAD_URL + tools.getValue("avatar"))
                    .apply(optionsSquare)
                    .into(headImg);
        }
    }

    /**
     * Redraws the whole header (trial text, hospital, district, verification badge, integral, job
     * and name) from stored values only, without a server call.
     */
    protected void setEditorRes() {
        StringBuilder builder = new StringBuilder();
        int isSign=tools.getValue_int("isSign");
        int isTast = AbStrUtil.getNotNullInt(tools.getValue("isTast"));
        // The trial line is hidden when isSign is positive or isTast equals 1.
        if(isSign>0||isTast==1){
            tvTime.setVisibility(View.GONE);
        }else{
            long days = 0;
            // days stays 0 when no expDate is stored, so the line then shows the expired text.
            if (!AbStrUtil.isEmpty(tools.getValue("expDate"))) {
                String expTime = tools.getValue("expDate");
                String currentTime = DateUtil.getCurrentDayTimeStr();
                // Takes the difference between now and expDate, both in "yyyy-MM-dd HH:mm"; an
                // expDate 3 days ahead shows "剩余试用时间：3天" with the number in yellow.
                days = DateUtil.dateDiff(currentTime, expTime, "yyyy-MM-dd HH:mm");
            }
            if(days>0){
                builder.append("剩余试用时间：");
                builder.append("<font color=\"#FEFF00\">");
                builder.append(days);
                builder.append("</font>");
                builder.append("天");
            }else{
                builder.append("剩余试用时间：");
                builder.append("<font color=\"#FEFF00\">");
                builder.append("已到期");
                builder.append("</font>");
            }
            tvTime.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the font tag into colored text for the count or the expired
            // label.
            tvTime.setText(Html.fromHtml(builder.toString()));
        }

        isAdimin = AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        String hosName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        String districtName = AbStrUtil.getNotNullStr(tools.getValue("locationBranchName"));

        hospitalTv.setText(AbStrUtil.isEmpty(hosName) ? "" : hosName);
        // When the district is "本院" the district text is left as it was, not cleared.
        if (!districtName.equals("本院")) {
            districtTv.setText(AbStrUtil.isEmpty(districtName) ? "" : districtName);
        }

        /**
         * 实名认证的状态
         */
        Drawable drawable;
        // state 1 shows verified and state 0 unverified; every other value, such as 2, shows in
        // progress with the gray badge.
        if (state == 1) {
            tvState.setText("已认证");
            tvState.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_F98821));
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.state_yes);
        } else if (state == 0) {
            tvState.setText("未认证");
            tvState.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.state_no);
        } else {
            tvState.setText("认证中");
            tvState.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.state_no);
        }

        // The badge drawable is placed to the left of the verification text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        tvState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        try {
            int integral = tools.getValue_int("integral");
            String nickName = tools.getValue("nickName");
            // INVISIBLE keeps the integral label's layout space when integral is 0 or less.
            tvOlive.setVisibility(integral > 0 ? View.VISIBLE : View.INVISIBLE);
            tvOlive.setText("橄榄 " + integral);
            String job = tools.getValue("postName");
            jobTv.setText(AbStrUtil.isEmpty(job) ? "" : job);
            // The nickname is preferred, and the real name is used when no nickname is stored.
            nameTv.setText(AbStrUtil.isEmpty(nickName) ? tools.getValue("name") : nickName);

            // The adapter is null until initdata succeeds, so the mall label is only updated after
            // the lists exist.
            if (securityItemAdapter != null) {
                aList.set(3, integral > 0 ? "橄榄 " + integral : "积分商城");
                securityItemAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void setInfoRes() {
        // Called from the broadcast receiver; it simply redraws the header.
        setEditorRes();
    }

    public void onDestroy() {
        // Pairs with the registration in initReciever so the receiver does not outlive the
        // fragment.
        if (reciever != null) {
            getActivity().unregisterReceiver(reciever);
        }
        super.onDestroy();
    }


    @Override
    public void onRequestSucesss(int functionid, JSONObject obj) {
        // Closes any progress dialog first, whichever request this response belongs to.
        dismissdialog();
        switch (functionid) {
            case UPDATE_USERINFO:
                // The permission check passes only when data parses to 1; any other value shows
                // the not-administrator tip.
                int result = AbStrUtil.getNotNullInt(obj.optString("data"));
                if (result != 1) {
                    showWelcomeDialog(getString(R.string.str_not_administrator));
                    return;
                }
                List<HospitalAreaVo.DataBean> areaList = HospitalAreaVo.getHospitalAreaVoList(getActivity());
                // Refills the list shared with hosAreaDialog in place, so the dialog sees the new
                // branches after refesh.
                hosAreaList.clear();
                hosAreaList.addAll(areaList);
                if (!ListUtils.isEmpty(areaList)) {
                    // 只有一个院区时直接进入组织单元
                    if (areaList.size() == 1) {
                        Intent intent = new Intent(getActivity(), OrganizationUnitActivity.class);
                        intent.putExtra("branchName", tools.getValue("currentBranchName"));
                        intent.putExtra("branchId", tools.getValue("currentBrachId"));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                        return;
                    }
                    hosAreaDialog.showCenter();
                    hosAreaDialog.refesh();
                } else {
                    // With no branches configured, the user is told to ask an administrator to set
                    // them up.
                    showWelcomeDialog("贵院未设置院区，请联系管理员到后台“院区管理”进行设置!");
                }
                break;
            case 272:
                // The data field holds the page URL, which opens in the web view under the mall
                // title.
                String url = obj.optString("data");
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), ReportWebViewDemo.class);
                intent1.putExtra("url", url);
                intent1.putExtra("title", "橄榄商城");
                startActivity(intent1);
                break;
            case 0x5001:
                JSONObject data = obj.optJSONObject("data");
                // A different isAuth from the cached state causes the whole response to be stored
                // as userInfo.
                int status = data.optInt("isAuth");
                if (status != state) {
                    tools.putValue("userInfo", obj.toString());
                }

                // isAuth 6 opens the author-information screen; every other value opens the
                // profile-completion screen.
                if (status == 6) {
                    StartActivity(AuthorInformationActivity.class);
                } else {
                    StartActivity(PerfectInformationActivity.class);
                }
                break;
            case 110:
                ToastUtils.showToast(getActivity(), "已通知管理员！");
                break;
        }
    }

    /**
     * 校验当前用户是否有管理权限
     */
    public void checkUserPermissions() {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty body; the answer comes back through onRequestSucesss with
        // UPDATE_USERINFO.
        MainBizImpl.getInstance().onComomReq(this, getActivity(), UPDATE_USERINFO, jsonObject,
                "user/checkUserPermissions");
    }

    private void getData(String userId) {

        try {
            // The progress dialog shown here is closed by onRequestSucesss, onRequestErro or
            // onRequestFail.
            showprocessdialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", userId);
            MainBizImpl.getInstance().onComomReq(this, GET_AUTHOR_INFO, jsonObject,
                    WebUrl.isControl?"qcCenter/getQcCenterUserInfo":"user/getUserInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestErro(String erro, int functionId) {
        dismissdialog();
        // Server error text is shown as-is in a toast.
        ToastUtils.showToast(getActivity(), erro);
    }

    @Override
    public void onRequestFail(int functionid) {
        dismissdialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragenmt_user_center_new;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The stored hospital value is read once and used by the grid checks below.
        String hosName = tools.getValue("hospital");
        switch (parent.getId()) {
            case R.id.gv_hosption_item:

                if (position == 0) { /** 我的医院*/
                    // Each grid action runs only when ClickUtils.isFastClick(500) returns true.
                    if (ClickUtils.isFastClick(500)) {

                        /**
                         * 判断医院
                         */
                        if (!WebUrl.isDayz && (AbStrUtil.isEmpty(hosName) || hosName.equals("999"))) {
                            StartActivity(HospitalQuiryActivity.class);
                            return;
                        }
                        if (isShowWelcomeDialog(getActivity(),tools.getValue("hospital"),tools.getValue("hospital_name"),true))
                            return;
                        StartActivity(EstablishingHospitalActivity.class);
                    }
                } else if (position == 1) {/** 组织单元**/

                    /**
                     * 判断医院
                     */
                    if (!WebUrl.isDayz && (AbStrUtil.isEmpty(hosName) || hosName.equals("999"))) {
                        // The organization-unit entry first asks for confirmation, and only the
                        // right-hand button opens the hospital query screen.
                        showFirstDialog("您还未认证？", "查询或建立我的医院", "取消", "去认证", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                StartActivity(HospitalQuiryActivity.class);
                                fristDialog.dismiss();
                            }
                        });
                        return;
                    }
                    if (isShowWelcomeDialog(getActivity(),tools.getValue("hospital"),tools.getValue("hospital_name"),true))
                        return;
                    // Shows progress before the permission check; the response then opens the
                    // organization unit or the branch dialog.
                    showprocessdialog();
                    checkUserPermissions();

                } else if (position == 2) {
                    if (!ClickUtils.isFastClick(500))
                        return;
                    if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                        StartActivity(HospitalQuiryActivity.class);
                    }
                    if (isShowWelcomeDialog(getActivity(),tools.getValue("hospital"),tools.getValue("hospital_name"),true))
                        return;
                    /**
                     * 邀请加入
                     */
                    Map<String, String> params = new HashMap<>();
                    // The invite link carries the user id, entry id "Invite" and app code as query
                    // parameters built by AbStrUtil.getUrl.
                    params.put("userId", tools.getValue("user_id"));
                    params.put("entryId", "Invite");
                    params.put("appCode", "qygk");
                    showShare(AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, params,true), true,"我们在用"+getString(R.string.app_name)+"进行医院感控管理，快来加入吧!");

                }
                break;

            case R.id.lv_security_item:
                // Matches the displayed text, so these cases work only while the string resources
                // equal these literals; the version entry and anything else open ColophonActivity.
                switch (lvList.get(position)) {
                    case "服务单元":
                        if (ClickUtils.isFastClick(500))
                            StartActivity(SystemModuleActivity.class);
                        break;
                    case "账户与安全":
                        if (ClickUtils.isFastClick(500))
                            StartActivity(BindListActivity.class);
                        break;
                    default:
                        if (ClickUtils.isFastClick(500))
                            StartActivity(ColophonActivity.class);
                        break;
                }
                break;
            case R.id.lv_about_item:
                // Positions follow aList: 0 share, 1 customer service, 2 the about entry, 3 the
                // mall; each analytics event carries the map from getMapSign.
                if (position == 0) {
                    StartActivity(ShareActivity.class);
                    Map map= AbViewUtil.getMapSign();
                    MobclickAgent.onEvent(getActivity(), "Um_Event_MeShare",map);
                } else if (position == 1) {
                    Map map= AbViewUtil.getMapSign();
                    map.put("Um_Key_SourcePage", "我的客服");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_CustService",map);
                    // Customer service opens a web page at WebUrl.MY_CUSTOMER_URL.
                    Intent intent = new Intent(getActivity(), WebMainActivity.class);
                    intent.putExtra("url", WebUrl.MY_CUSTOMER_URL);
                    startActivity(intent);

                } else if (position == 2) {
                    StartActivity(VipTipsActivity.class);
                } else if (position == 3) {
                    // Asks HospitalServer for a mall login URL for the current user, with a
                    // progress dialog shown while it loads.
                    showprocessdialog();
                    HospitalServer.getDuiBaLoginUrl(UserCenterFragment.this, tools.getValue("user_id"), "");
                    Map map= AbViewUtil.getMapSign();
                    MobclickAgent.onEvent(getActivity(), "Um_Event_IntegralMall",map);
                }
                break;
        }


    }
}
