/*
 * Builds JSON request bodies for hospital, dictionary, role, question-type and company calls and
 * passes them to MainBizImpl.onComomReq with an int request code, so the caller's RequestInterface
 * can tell which reply arrived. Most dictionary lookups go through getStaticList, which sends only
 * a classCode to common/getDictList. The string constants are those class codes and most int
 * constants are the request codes. sumitInformation works differently: it posts through
 * sendSyncRequest, handles the reply itself and returns whether the update succeeded.
 */
package com.zenbevia.acaide.hospital;

import android.content.Context;

import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.CreateHospitalVo;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalServer {
    /**
     * These request codes are echoed back to the RequestInterface. Some are shared, such as
     * KNOWLEDGEINFO_SUCESS and QUESTION_TYPE_SUCCES, so a listener with two such requests pending
     * gets the same code for both replies.
     */
    public static final int HOSPITAL_CATEGORY_SUC = 0x80012;
    public static final int REGIS_JOB_LIST_SUC = 0x80013;
    public static final int HOSPITAL_GRADE_SUC = 0x80014;
    public static final int HOSPITAL_QUERY_SUC = 0x80015;
    public static final int QUESTION_TYPE_SUCCES = 0x777777;
    public static final int CHOICE_OF_ROLES = 0x90011;



    /**
     * These strings are dictionary class codes, sent as classCode to common/getDictList.
     */
    public static final String HOSPITAL_TYPE = "hospital_type";
    public static final String HOSPITAL_CATEGORY = "hospital_category";
    public static final String REGIS_JOB_LIST = "regis_job_list";

    public static final String CHOICE_TYPE = "QC_CENTER_USER_ROLE_LIST";

    /**
     * This is an int request code used with common/getHospitalLevel, not a class code like
     * HOSPITAL_GRADE.
     */
    public static final int HOSPITAL_LEVEL = 0x80016;
    public static final String HOSPITAL_GRADE = "hospital_grade";
    public static final int HOSPITAL_TYPE_SUC = 0x80011;
    public static final int KNOWLEDGEINFO_SUCESS = 0x110;
    public static final int IS_REPOT = 0x111;
    public static final int CHECKLIST_IS_REPOT = 0x112;

    public static void getHospitalType(RequestInterface inter) {
        getStaticList(HOSPITAL_TYPE_SUC, HOSPITAL_TYPE, inter);
    }


    /**
     * Delegates to the private overload, which sends an empty body.
     */
    public static void getHospitalLevel(RequestInterface inter) {
        getHospitalLevel(HOSPITAL_LEVEL, inter);
    }

    public static void getChoiceOfRoles(RequestInterface inter) {
        getStaticList(CHOICE_OF_ROLES, CHOICE_TYPE, inter);
    }

    //获取医院分类
    public static void getHospitalClassify(RequestInterface inter) {
        getStaticList(HOSPITAL_CATEGORY_SUC, HOSPITAL_CATEGORY, inter);
    }

    /**
     * hrefUrl is added only when it is non-empty, so otherwise the server receives just userId.
     * The reply arrives under KNOWLEDGEINFO_SUCESS, the same code that queryLoginInfo uses.
     */
    public static void getDuiBaLoginUrl(RequestInterface inter, String userId,String hrefUrl) {
        JSONObject js = new JSONObject();
        try {
            js.put("userId", userId);
            if(!AbStrUtil.isEmpty(hrefUrl)){
                js.put("hrefUrl", hrefUrl);
            }
            MainBizImpl.getInstance().onComomReq(inter, KNOWLEDGEINFO_SUCESS, js, "duiba/getDuiBaLoginUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void queryLoginInfo(RequestInterface inter, String operId) {
        JSONObject js = new JSONObject();
        try {
            js.put("operId", operId);
            MainBizImpl.getInstance().onComomReq(inter, KNOWLEDGEINFO_SUCESS, js, "youzanbiz/queryLoginInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取职位列表
    public static void getJobList(RequestInterface inter) {
        getStaticList(REGIS_JOB_LIST_SUC, REGIS_JOB_LIST, inter);
    }

    //医院级别
    public static void getHosGrade(RequestInterface inter) {
        getStaticList(HOSPITAL_GRADE_SUC, HOSPITAL_GRADE, inter);
    }

    //医院查询信息
    public static void getHosQuery(RequestInterface inter, String code) {
        // The code argument is sent as the id field of company/getCompanyInfoById.
        getCompanyInfoById(HOSPITAL_QUERY_SUC, code, inter);
    }

    //获取字典列表
    private static void getStaticList(int i, String typeName, RequestInterface inter) {
        JSONObject json = new JSONObject();
        try {
            json.put("classCode", typeName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(inter, i, json, "common/getDictList");
    }

    private static void getHospitalLevel(int hospitalLevelSuc, RequestInterface inter) {
        JSONObject json = new JSONObject();
        MainBizImpl.getInstance().onComomReq(inter, hospitalLevelSuc, json, "common/getHospitalLevel");
    }

    /**
     * Uses the generic dictionary endpoint with a fixed class code, but reports under
     * QUESTION_TYPE_SUCCES, the same code both getQuestionTypeXHData overloads use.
     */
    public static void getQuestionTypeData(RequestInterface inter) {
        JSONObject json = new JSONObject();
        try {
            json.put("classCode", "SUPERVISION_CLASS");
            MainBizImpl.getInstance().onComomReq(inter, QUESTION_TYPE_SUCCES, json, "common/getDictList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty body. The int overload below makes the same request with an added type field.
     */
    public static void getQuestionTypeXHData(RequestInterface inter) {
        JSONObject json = new JSONObject();
        MainBizImpl.getInstance().onComomReq(inter, QUESTION_TYPE_SUCCES, json, "pdcaFlow/getComAnswerTypeList");
    }

    public static void getQuestionTypeXHData(int type, RequestInterface inter) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            MainBizImpl.getInstance().onComomReq(inter, QUESTION_TYPE_SUCCES, json, "pdcaFlow/getComAnswerTypeList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getCompanyInfoById(int i, String code, RequestInterface inter) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", code);
            MainBizImpl.getInstance().onComomReq(inter, i, json, "company/getCompanyInfoById");
        } catch (JSONException e) {

            e.printStackTrace();
        }


    }


    //提交信息
    public static boolean sumitInformation( Context mcontext, PersonnelInformationBean dataBean) {
        String data = TaskUtils.gson.toJson(dataBean);

        try {
            JSONObject jsonObject = new JSONObject(data);
            String reqName="user/updateUserInfo";
            JSONObject dataJS = null;
            // When WebUrl.isControl is set, the same body goes to the qcCenter endpoint instead of
            // user/updateUserInfo.
            if(WebUrl.isControl){
               reqName="qcCenter/updateQcCenterUserInfo";
            }
            dataJS = MainBizImpl.getInstance().sendSyncRequest(reqName, jsonObject);
            // A reply with no code field shows a toast containing the whole reply and then reaches
            // the final return false.
            if (dataJS.has("code")) {
                if (dataJS.optString("code").equals("0")) {
                    ToastUtil.showMessage(dataJS.optString("msg"));
                    Tools tools = MyAppliaction.getTools();
                    // The token saved here is read from the submitted bean's JSON, not from the
                    // reply. It replaces the stored token only when it is non-empty.
                    if(!AbStrUtil.isEmpty(jsonObject.optString("token"))){
                        tools.putValue("token", jsonObject.optString("token"));
                    }
                    // Stores the reply's data object as the user info and notifies refresh_unit
                    // listeners.
                    UserUtis.saveUserInfo(dataJS.optJSONObject("data"));
                    EventManager.getInstance().notify("", "refresh_unit");
                    return true;
                }
                    // Codes 401 and 402 go to the HttpUtils handlers only while no is_code value
                    // is stored. Both paths fall through to the final return false.
                    if (dataJS.optString("code").equals("401")) {
                        if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                            HttpUtils.onAuthentLoseEfficacy(dataJS, MyAppliaction.getContext());
                        }

                    } else if (dataJS.optString("code").equals("402")) {
                        if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                            HttpUtils.otherDeviceLogin(dataJS, MyAppliaction.getContext());
                        }
                    } else {
                        if (!AbStrUtil.isEmpty(dataJS.optString("msg")))
                            ToastUtils.showToast(mcontext, dataJS.optString("msg"));
                return false;

            }
            } else
                ToastUtils.showToast(MyAppliaction.getContext(), "服务器数据异常：" + dataJS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The caller chooses the request code, and the VO's Gson output becomes the body unchanged.
     * modifyHospital does the same against company/editCompanyInfo.
     */
    public static void creatHospital(CreateHospitalVo unit, int submit_unit, RequestInterface inter) {
        String data = TaskUtils.gson.toJson(unit);

        try {
            JSONObject jsonObject = new JSONObject(data);
            MainBizImpl.getInstance().onComomReq(inter, submit_unit, jsonObject, "company/addCompanyInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void modifyHospital(CreateHospitalVo unit, int submit_unit, RequestInterface inter) {
        String data = TaskUtils.gson.toJson(unit);

        try {
            JSONObject jsonObject = new JSONObject(data);
            MainBizImpl.getInstance().onComomReq(inter, submit_unit, jsonObject, "company/editCompanyInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
