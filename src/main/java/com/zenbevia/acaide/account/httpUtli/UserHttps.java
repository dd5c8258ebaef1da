/*
 * Builds the JSON request bodies for the account screens. It hands each body, with the caller's
 * RequestInterface callback, an int request code and a relative endpoint path, to
 * MainBizImpl.getInstance().onComomReq. No method returns a result; outcomes arrive through the
 * callback. Where the send sits differs: some methods call onComomReq inside the try, so a
 * JSONException means no request, while others call it after the catch, so a body that failed
 * part-way is still sent. A few bodies also depend on the static WebUrl flags isControl and
 * isDayz.
 */
package com.zenbevia.acaide.account.httpUtli;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.CreateHospitalBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

public class UserHttps {

    static UserHttps userHttps;
    /**
     * Returns the static userHttps when it is non-null, otherwise a new UserHttps; the presenters
     * keep whatever comes back in their own field.
     */
    public static UserHttps getInstace() {
        return  userHttps == null ? new UserHttps() : userHttps;
    }

    /**
     * 用户信息初始化
     * @param mobile
     */
    public void userInitialization(String mobile, RequestInterface rsl, int tag) {

        JSONObject object = new JSONObject();
        try {
            object.put("mobile",mobile);
            // Sent inside the try, so if the mobile cannot be put no request goes out.
            MainBizImpl.getInstance().onComomReq(rsl,tag,object,"user/userInitialization");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按名称查询单位列表
     */
    public void getHotCity(String comName, int requestCode, RequestInterface rsl) {

        JSONObject object = new JSONObject();
        try {
            object.put("comName",comName);
            // Only when WebUrl.isControl is set does one region key join comName, since the
            // else-if chain runs at most one branch; with the flag off the body holds just
            // comName.
            if(WebUrl.isControl && !AbStrUtil.isEmpty("")){
                object.put("districtCode","");
            }else if(WebUrl.isControl  &&  !AbStrUtil.isEmpty("")) {
                object.put("cityCode", "");
            }else if( WebUrl.isControl ){
                object.put("provinceCode", 520000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent after the catch, so the search still goes out even if a region key failed to be
        // added.
        MainBizImpl.getInstance().onComomReq(rsl,requestCode,object,"company/getCompanyPageList");
    }



    /**
     * 批量邀请手机通讯录
     */

    public void invateUsersByMoblies(List<String> mobileList, RequestInterface  rsl, int tag) {

        try {
            // TaskUtils.gson turns the list into JSON text, which is re-parsed into an org.json
            // JSONArray so it can sit under "mobiles"; an empty list gives an empty array.
            String array = TaskUtils.gson.toJson(mobileList);
            JSONArray arr = new JSONArray(array);
            JSONObject object=new JSONObject();
            object.put("mobiles",arr);

            MainBizImpl.getInstance().onComomReq(rsl,tag,object,"user/invateUsersByMoblies");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * 验证码登录判断請求
     */
    public void checkVerifyCode(String mobile, String verifyCode, int taskId,RequestInterface rsl) {

        JSONObject object = new JSONObject();
        try {
            object.put("mobile",mobile);
            object.put("code",verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The mobile and the entered code go under "mobile" and "code" respectively.
        MainBizImpl.getInstance().onComomReq(rsl,taskId,object,"user/checkVerifyCode");
    }

    /**
     * 发送验证码初始化
     */
    public void sendverificationinit(String mobile, int sceneType, int taskId, RequestInterface rsl) {

        JSONObject object = new JSONObject();
        try {
            object.put("mobile",mobile);
            // sceneType is the int the presenters receive as motion.
            object.put("sceneType",sceneType);
            // The code field is an MD5 digest of the mobile followed by a fixed suffix, so it
            // changes with every mobile; a null mobile still concatenates, as the text null,
            // rather than throwing.
            String code = MD5.md5(mobile+"|SIGN_SALT_PLACEHOLDER");
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rsl,taskId,object,"common/sendValidCodeV2");
    }

    /***
     * 登陆请求
     * @param userName
     * @param pass
     */
    public void LoginRequest(String userName, String pass, int taskId, String loginUrl, RequestInterface rsl) {
        JSONObject object = new JSONObject();
        try {
            object.put("userName", userName);
            // The password is trimmed and passed through RSAUtil.getEncryptStr before it is put. A
            // null pass throws NullPointerException, which the catch (Exception) absorbs, and the
            // request is then skipped.
            object.put("passWord", RSAUtil.getEncryptStr(pass.trim()));
            // The endpoint comes from the caller as loginUrl rather than being fixed here.
            MainBizImpl.getInstance().onComomReq(rsl, taskId, object, loginUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void addToTastCompany(String mobile, int taskId, RequestInterface rsl) {
        try {

            JSONObject object = new JSONObject();
            // The argument named mobile is sent under the key postId.
            object.put("postId",mobile);
            MainBizImpl.getInstance().onComomReq(rsl,taskId , object,"user/addToTastCompany");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建医院
     */
    public void JoinToCompany(CreateHospitalBean t, int taskId, String id, RequestInterface rsl) {

        // The bean is serialized with Gson and re-parsed into a JSONObject, so userId can be added
        // to the same flat body as the bean's own fields.
        String values = TaskUtils.gson.toJson(t);
        try {

            JSONObject object = new JSONObject(values);
            object.put("userId",id);
            MainBizImpl.getInstance().onComomReq(rsl,taskId , object,"company/joinToCompany");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPost(String comId, int taskId, RequestInterface rsl) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId",comId);
            // The dictionary class is fixed, so only comId varies between calls.
            object.put("classCode","POST_TYPE_CONTROL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rsl, taskId , object,"common/getDictListByComId");
    }

    /**
     * 获取个人信息
     * @param authent
     */
    public void getUserInfo(String authent, String isshow,int taskId, RequestInterface rsl) {

        JSONObject object = new JSONObject();
        try {
            object.put("authent", authent);

            // appCode is added only when WebUrl.isDayz is set.
            if(WebUrl.isDayz)
                object.put("appCode", "qygk");

            // The isControl key is present only when the flag is true, so its value is then always
            // true.
            if(WebUrl.isControl)
                object.put("isControl", WebUrl.isControl);

            // The isshow argument is sent under the key "id".
            object.put("id",isshow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint also follows WebUrl.isControl, so the body and the path switch together.
        MainBizImpl.getInstance().onComomReq(
                rsl, taskId, object, WebUrl.isControl?"qcCenter/getQcCenterUserInfo":"user/getUserInfo");
    }

    /**
     * Here authent goes under comId and userName under userId; unlike the five-argument overload,
     * no isNewManageDept is sent.
     */
    public void getForDept(String authent, String userName, int taskId,RequestInterface rsl) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId", authent);
            object.put("showManageDept", 1);
            object.put("isShieldSort", 1);
            object.put("userId",userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rsl, taskId, object, "dept/queryManagerDeptList");
    }

    /**
     * 获取管理单元；isNewManageDept 为 1 时取修改后待审核的管理单元
     */
    public void getForDept(String comId, String userId, int isNewManageDept, int taskId, RequestInterface rsl) {
        JSONObject object = new JSONObject();
        try {
            object.put("comId", comId);
            object.put("showManageDept", 1);
            object.put("isShieldSort", 1);
            object.put("userId", userId);
            // This key is the only difference from the four-argument overload; both post to
            // dept/queryManagerDeptList.
            object.put("isNewManageDept", isNewManageDept);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rsl, taskId, object, "dept/queryManagerDeptList");
    }

    /**
     * 任务包含的检查事项
     */
    public void getTaskToolsList(long taskId, int requestCode, RequestInterface rsl) {
        JSONObject object = new JSONObject();
        try {
            // The long taskId goes in the body, while requestCode is the value handed to
            // onComomReq alongside the callback.
            object.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rsl, requestCode, object, "taskV2/getTaskToolsList");
    }


    /**
     * 获取职位的请求的接口
     */
    public void getJobLists(String comId, String classCode, int taskId,RequestInterface rsl){
        JSONObject object = new JSONObject();
        try {
            // Each argument lands under a different key than its name: classCode under authent,
            // comId under classCode.
            object.put("authent", classCode);
            object.put("classCode",comId);
        } catch (JSONException e) {
            e.printStackTrace();
        }  MainBizImpl.getInstance().onComomReq(rsl, taskId , object,"common/getDictList");
    }
    public void getInfectionDepart(String comId, String classCode, int taskId,RequestInterface rsl){
        JSONObject object = new JSONObject();
        try {
            // Here comId is sent under authent and classCode under comId.
            object.put("authent", comId);
            object.put("comId",classCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }  MainBizImpl.getInstance().onComomReq(rsl, taskId , object,"dept/getInfectionDept");
    }


    /**
     * 向单位管理员发送认证消息
     */
    public void sendAuthMessageToComManager(String userId, int taskId,RequestInterface rsl){
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }  MainBizImpl.getInstance().onComomReq(rsl, taskId , object,"user/sendAuthMessageToComManager");
    }


    /**
     * 获取推荐医院
     * @param authent
     */
    public void getHotAreData(String authent, int requestCode, RequestInterface rsl) {

        JSONObject object = new JSONObject();

        try {
            // The authent argument is sent under the key comId.
            object.put("comId", authent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(rsl, requestCode, object, "dept/getAreaHospitalByParam");
    }


    /**
     * 获取科室
     * @param authent
     */
    public void getNewDepartMentList(String authent, String secondNodeID,int requestCode, RequestInterface rsl) {

        JSONObject object = new JSONObject();

        try {
            object.put("comId", authent);
            // secondNodeID is left out entirely when AbStrUtil.isEmpty reports it empty.
            if (!AbStrUtil.isEmpty(secondNodeID)) {
                object.put("secondNodeID", secondNodeID);
            }
            // Both fixed flags are sent as 1 on every call.
            object.put("userStatisticsByType", 1);
            object.put("showBrancArea", 1);
            MainBizImpl.getInstance().onComomReq(rsl,requestCode,object,"dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * 校验登录信息接口
     */
    public void Register(String mobileNumber, String verfCode, String loginType, int taskId, RequestInterface rsl) {

        JSONObject object = new JSONObject();

        try {

            // The mobile goes under userName and the code under verifycode; loginType is chosen by
            // the caller.
            object.put("userName", mobileNumber);
            object.put("verifycode",verfCode);
            object.put("loginType",loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rsl,taskId,object,"account/checkAccountV2");



    }

}
