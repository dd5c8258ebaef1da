/*
 * Presenter for a profile form: it holds a view set by attachView and the shared UserHttps helper,
 * starts requests for upload, posts, jobs, departments and user info with a distinct request code
 * each, and relays every response to the view after dismissing its dialog. getAllHospitalVo builds
 * or edits the list of form rows (role, post and nature, home unit, responsible units) from a role
 * id, either from saved personnel data or from a role picked on screen. attachView must be called
 * before the UserHttps request methods, because mUserHttps is assigned there.
 */
package com.zenbevia.acaide.account.prester.impl;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.PerfacePresenter;
import com.zenbevia.acaide.account.view.PerfaceView;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.HospitalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PerfaceImpl implements PerfacePresenter, RequestInterface {

    PerfaceView mView;
    UserHttps mUserHttps;
    /**
     * Request codes; the view tells responses apart by the code passed back in onRequestSucesss,
     * onRequestErro or onRequestFail.
     */
    public static final int UPLOAD_SUC = 386;
    public static final int POST_SUC = 387;
    public static final int JOB_SUC = 388;
    public static final int FOR_DEPT = 389;
    public static final int GETUSER = 4709;

    /**
     * The dialog is dismissed even for requests that never showed one; only getUserInfo calls
     * showDialog.
     */
    @Override
    public void onRequestSucesss(int requesCode, JSONObject object) {
        mView.dismissDialog();
        mView.onRequestSucesss(requesCode, object);
    }

    @Override
    public void onRequestErro(String erromessage, int requesCode) {
        mView.dismissDialog();
        mView.onRequestErro(erromessage, requesCode);
    }


    @Override
    public void onRequestFail(int requesCode) {
        mView.dismissDialog();
        mView.onRequestFail(requesCode);

    }

    @Override
    public void attachView(PerfaceView mView) {
        this.mView = mView;
        mUserHttps = UserHttps.getInstace();

    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * With saved data (df non-null and a positive post id) a new list prefilled from df is
     * returned and voList is ignored. Otherwise the rows have empty text and the last constructor
     * flag true: a new three-row list is returned when postId is null, or voList is edited in
     * place and returned.
     */
    public List<HospitalVo> getAllHospitalVo(Integer postId, List<HospitalVo> voList, PersonnelInformationBean df) {
        if (df != null &&   df.getPostId()>0) {
            int postIds = df.getPostId();
            List<HospitalVo> list = new ArrayList<HospitalVo>();
            list.add(new HospitalVo("请选择您的角色", df.getPostName(), "角色",false));
            String des = AbStrUtil.strContactStr(df.getPositionName(), "-", df.getPostNatureName());
            list.add(new HospitalVo("请选择您的岗位及岗位性质", des, "岗位-岗位性质",false));
            // Role ids outside 1-4 and 6-9, such as 5 or 10, get only the role and post rows.
            switch (postIds) {
                // roles with only a home unit
                case 1:
                case 4:
                    list.add(new HospitalVo("请选择您所在单元", getDepartName(df), "所属单元",false));
                    break;
                // roles with a home unit and responsible units
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                case 9:
                    list.add(new HospitalVo("请选择您所在单元", getDepartName(df), "所属单元",false));

                    String id =  AbStrUtil.getNotNullStr(df.getDeptNames());
                    // Example: deptNames "a,b,c" splits into three parts, so the row shows the
                    // count text for 3 units. A string with no comma splits into one element, so
                    // the single ward-dept name is shown instead.
                    String[] idArraw = id.split(",");
                    String selectText ="";
                    if(idArraw.length>1){
                        selectText = "已选择"+idArraw.length+"个单元";
                    }else {
                        selectText = AbStrUtil.strContactStr(df.getWardName(), "-", df.getDeptName());
                    }
                    list.add(new HospitalVo("请选择您负责单元", selectText, "负责单元",false));
                    break;
            }
            return list;
        } else {
            // contains, indexOf and remove below find rows through HospitalVo.equals, so these
            // fresh objects stand for the matching rows already in voList.
            HospitalVo all = new HospitalVo("请选择您所在单元", "", "所属单元",true);
            if (postId == null) {
                List<HospitalVo> list = new ArrayList<HospitalVo>();
                list.add(new HospitalVo("请选择您的角色", "", "角色",true));
                list.add(new HospitalVo("请选择您的岗位及岗位性质", "", "岗位-岗位性质",true));
                list.add(all);
                return list;
            } else {
                HospitalVo all2 = new HospitalVo("请选择您负责单元", "", "负责单元",true);
                // Each case brings voList in line with the role. Rows the role needs are appended
                // if absent, or have their text cleared if present, and rows it lacks are removed.
                // Any other id leaves voList unchanged.
                switch (postId) {
                    // roles with only a home unit
                    case 1:
                    case 4:
                        if (!voList.contains(all)) {
                            voList.add(all);
                        } else {
                            voList.get(voList.indexOf(all)).text = "";
                        }
                        if (voList.contains(all2)) {
                            voList.remove(all2);
                        }
                        break;
                    // roles with a home unit and responsible units
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (!voList.contains(all)) {
                            voList.add(all);
                        } else {
                            voList.get(voList.indexOf(all)).text = "";
                        }

                        if (!voList.contains(all2)) {
                            voList.add(all2);
                        } else {
                            voList.get(voList.indexOf(all2)).text = "";
                        }
                        break;
                    // roles without any unit
                    case 5:
                    // Roles 5 and 10 have no unit rows at all, so both unit rows are removed.
                    case 10:
                        if (voList.contains(all)) {
                            voList.remove(all);
                        }
                        if (voList.contains(all2)) {
                            voList.remove(all2);
                        }
                        break;
                }
                return voList;
            }

        }
    }

    /**
     * 获取格式院区- 病区-科室
     */
    private String getDepartName(PersonnelInformationBean df) {
        // Without both a ward name and a dept name the unit text is empty, even when a branch name
        // exists.
        if(AbStrUtil.isEmpty(df.getWardName())||AbStrUtil.isEmpty(df.getDeptName()) ){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // The branch name, when present, is put in front of the ward and dept part with a dash.
        if(!AbStrUtil.isEmpty(df.getCurrentBranchName())){
            builder.append(df.getCurrentBranchName()).append("-");
        }
        String departName =  AbStrUtil.strContactStr("" + df.getWardName(), "-", df.getDeptName());
        builder.append(departName);
        return builder.toString();
    }

    /**
     * 上传文件
     */
    @Override
    public void upImage(Context context, String bitmapCroppedURI) {
        // The upload goes through MainBizImpl rather than UserHttps; its result comes back to this
        // object with code UPLOAD_SUC.
        MainBizImpl.getInstance().CommonUpload(context, this, UPLOAD_SUC, bitmapCroppedURI);
    }

    /**
     * 获取职位信息
     *
     * @param token
     */
    @Override
    public void getPost(String token) {
        mUserHttps.getPost(token, POST_SUC, this);
    }

    /**
     * 获取岗位信息
     *
     * @param token
     * @param postId
     */
    @Override
    public void getJobLists(String token, String postId) {
        mUserHttps.getJobLists(token, postId, JOB_SUC, this);
    }

    /**
     * 设置参数
     *
     * @param context
     * @param imageView
     * @param textView
     */
    @Override
    public void setLayoutParams(Context context, ImageView imageView, TextView textView) {
        textView.setText("请上传工牌照片");
        // The photo view is set to 120 by 120 dp with a 10 dp top margin, each converted to pixels
        // for this context.
        FrameLayout.LayoutParams photo_Params = new FrameLayout.LayoutParams(AbViewUtil.dip2px(context, 120), AbViewUtil.dip2px(context, 120));
        photo_Params.topMargin = AbViewUtil.dip2px(context, 10);
        imageView.setLayoutParams(photo_Params);
    }

    /**
     * 查询科室接口
     *
     * @param accessToken
     * @param departId
     */
    @Override
    public void getForDept(String accessToken, String departId) {
        mUserHttps.getForDept(accessToken, departId, FOR_DEPT, this);
    }

    /**
     * 获取用户信息
     * @param sessionId
     * @param outTradeId
     */
    @Override
    public void getUserInfo(String sessionId, String outTradeId) {
        // This is the only request here that shows the dialog before sending.
        mView.showDialog();
        mUserHttps.getUserInfo(sessionId,outTradeId,GETUSER,this);
    }
}
