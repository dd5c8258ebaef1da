/*
 * Fetches base data for the signed-in user from the server and caches it in shared preferences,
 * Tools values, the local JobListVo table and the shared work-tool state. Work starts from an
 * intent carrying an intentCode extra or from an EventManager event that the listener registered
 * in onCreate receives. Each request passes a numeric request code, and onRequestSucesss switches
 * on that code to decide where the response goes. Requests read token, user_id, hospital and
 * currentBrachId from tools when they are built, so onCreate must assign tools before anything is
 * sent.
 */
package com.zenbevia.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.SettingBean;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户初始化获取信息
 */
public class BaseDataInitService extends Service implements RequestInterface {

    /**
     * Created and registered in onCreate; onDestroy unregisters this same reference, so it must
     * not be replaced while the service lives.
     */
    EventManager.OnNotifyListener onNotifyListener;
    /**
     * Each request code comes back as the index in onRequestSucesss, so the values must stay
     * distinct; GET_USER_INFO and GET_USER_INFO_UPDATA call the same endpoint but differ in what
     * runs after a success.
     */
    public static final int GET_CIRCLE_CHANEL = 28676;  //获取频道
    public static final int GET_JOB = 28677;
    public static final int GET_SEARCH_LABELS = 28675;  //获取热词
    public static final int GET_DEPARTMENT = 28678;
    public static final int GET_HAND_WASH_RULE = 28679;  //获取洗手规则
    public static final int GET_USER_INFO = 28680;  //登陆获取用户信息
    public static final int GET_USER_INFO_UPDATA = 28688;  //更新用户信息
    public static final int GETMODULE = 28681;  //获取模块分类
    public static final int REFRESH_ALL = 28672;  //刷新全部数据
    private static final int NOTIFY_USERIS_CHANGED = 28727;  //用户信息改变
    private static final int GETINPATIENTAREALIST = 28720;
    private static final int GETWORKLONGDATA = 28721;
    private static final int GETHOSAREA = 28722;
    private static final int GETTIPSTEMP = 28724;
    private static final int GETUSERTOOLSSETTINGS = 28729;
    private static final int GET_DUDAO_TYPES = 28712;
    private static final int GET_NEW_DEPARTMENT = 28711;
    private static final int GET_FEEDBACK_CODE = 28710;
    private static final int TRAINING_RECYCLE_TYPE = 28713;

    /**
     * INTENTCODE is the int extra read by receiveIntent; ALL, GETUSERINFO and INIT_ALL are event
     * strings matched by the listener.
     */
    public static final String INTENTCODE = "intentCode";
    public static final String ALL = "all";
    public static final String GETUSERINFO = "getuserinfo";
    public static final String INIT_ALL = "init_all";


    private String TAG = "BaseDataInitService";
    Context mcontext;


    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        receiveIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A null intent or a missing extra (read as 0) does nothing, and codes other than the three
     * cases are ignored; for example, intentCode 28678 sends only the department and area
     * requests.
     */
    private void receiveIntent(Intent intent) {
        if (intent == null) return;
        int code = intent.getIntExtra(INTENTCODE, 0);
        if (code == 0) return;
        switch (code) {
            case REFRESH_ALL:
                initData();
                break;
            case GET_USER_INFO:
                getUserInfo(GET_USER_INFO);
                break;
            case GET_DEPARTMENT:
                getNewDepartMentList();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // tools is set before the listener is registered, because any event handled from then on
        // builds requests that read from it.
        mcontext = this;
        tools = MyAppliaction.getTools();
        onNotifyListener = (sender, event) -> {
            switch (event) {
                case INIT_ALL:
                    Log.d("INIT_ALL", "进来了");

                    // Uses GET_USER_INFO_UPDATA so that a successful reply also refreshes the
                    // department and inpatient-area data.
                    initAll(GET_USER_INFO_UPDATA);
                    break;
                case ALL:
                    initData();
                    break;
                case GETUSERINFO:
                    getUserInfo(GET_USER_INFO);
                    break;
                case "refresh_unit":
                    getNewDepartMentList();
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);

    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    /**
     * Removes the saved user data and cookies, then signs the analytics profile out.
     */
    private void clearUser() {
        UserUtis.clearEditorRes(mcontext);
        MyAppliaction.clearCookies(mcontext);
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Every successful reply arrives here and is routed by its request code; codes that no case
     * matches are only logged.
     */
    @Override
    public void onRequestSucesss(int index, JSONObject info) {

        Log.i(TAG + ">>>>", info.toString());
        switch (index) {
            // User data is saved first, then the department and area requests are sent, and they
            // read hospital and currentBrachId from tools at that moment; listeners get the whole
            // reply string and not just data.
            case GET_USER_INFO_UPDATA: //获取用户数据
                JSONObject data2 = info.optJSONObject("data");
                if (data2 == null) break;
                UserUtis.saveUserInfo(data2);
                getNewDepartMentList();
                queryInpationAreaInfoByParam();
                sendSucessBrodCast(BaseDataInitReciever.GET_USER_INFO_SC, info.toString());
                EventManager.getInstance().notify(info.toString(), BaseDataInitReciever.GET_USER_INFO_SC_WORK);
                break;

            case GETMODULE:
                break;

            case GET_SEARCH_LABELS://获取热词
                setHotData(info);
                break;

            case GET_CIRCLE_CHANEL://获取频道
                setInfoRes(info);
                break;

            case GET_JOB:
                //职位数据
                setJobList(info);
                break;

            case GET_HAND_WASH_RULE:
                saveWrongRuls(info);
                break;
            // Same save and notifications as the update path, but no follow-up department or area
            // requests are sent.
            case GET_USER_INFO: //获取用户数据
                JSONObject data3 = info.optJSONObject("data");
                if (data3 == null) break;
                Log.d("json", data3.toString());
                UserUtis.saveUserInfo(data3);
                sendSucessBrodCast(BaseDataInitReciever.GET_USER_INFO_SC, info.toString());
                EventManager.getInstance().notify(info.toString(), BaseDataInitReciever.GET_USER_INFO_SC_WORK);
                break;

            // Answers the report-count request sent from initData; isRepot is written only when
            // data exists and count is not JSON null.
            case 273:
                if (info.optJSONObject("data") != null && !info.optJSONObject("data").isNull("count")) {
                    int count = info.optJSONObject("data").optInt("count");
                    tools.putValue("isRepot", count);
                }
                break;

            // The raw reply is kept as a string under ddb_type_data.
            case 7829367:
                SharedPreferencesUtil.saveString(mcontext, "ddb_type_data", info.toString());
                break;

            case GETTIPSTEMP:

                Log.i("temp", info.toString());

                // Only the data array is stored, so a reply without one leaves the earlier
                // tipsTempData as it was.
                if (info.optJSONArray("data") != null) {
                    SharedPreferencesUtil.saveString(mcontext, "tipsTempData", info.optJSONArray("data").toString());
                }
                break;
            case GETUSERTOOLSSETTINGS:
                if (info.optJSONArray("data") == null) {
                    break;
                }
                // A missing data array or an empty parsed list leaves the saved tool state
                // unchanged.
                List<SettingBean> list = GsonUtils.getList(info.optJSONArray("data").toString(), SettingBean.class);
                if (ListUtils.isEmpty(list)) {
                    break;
                }
                List<WorkToolsVo> toolsState = MyAppliaction.getToolsState();
                for (WorkToolsVo state : toolsState) {
                    List<TaskTypePopVo> list1 = state.getList();
                    for (TaskTypePopVo p : list1) {
                        // Each tool type is matched through contains and indexOf on a bean built
                        // only from its type name, so matching depends on SettingBean equality;
                        // matched entries take open state and id, and the QYZK entry also takes
                        // name, icon and app code.
                        SettingBean bean = new SettingBean(p.getTypeName());
                        if (list.contains(bean)) {
                            SettingBean bean1 = list.get(list.indexOf(bean));
                            p.setOpenState(bean1.getOpenState());
                            if (bean1.getToolsShort().equals("QYZK")) {
                                p.setName(bean1.getToolsName());
                                p.setIcon(bean1.getIcon());
                                p.setAppCode(bean1.getAppCode());
                            }
                            p.setId(bean1.getId());
                        }
                    }
                }
                // The qyzk flag records whether the settings include QYZK, even when no tool type
                // matched it.
                boolean qyzk = list.contains(new SettingBean("QYZK"));
                tools.putValue("qyzk", qyzk);
                MyAppliaction.saveToolsState(toolsState);
                break;
            // The user-changed notification needs nothing from its reply.
            case NOTIFY_USERIS_CHANGED:
                Log.d("changed", "刷新成功");
                break;

            case TRAINING_RECYCLE_TYPE:
                SharedPreferencesUtil.saveString(mcontext, "trainingParams", info.toString());
                break;

            case GET_DUDAO_TYPES:
                SharedPreferencesUtil.saveString(mcontext, "get_dudao_types", info.toString());
                break;

            case GET_NEW_DEPARTMENT:


                setNewDepartMentList(info);
                break;

            case GET_FEEDBACK_CODE:
                tools.putValue("equipExamineParams", info.toString());
                break;

            case GETINPATIENTAREALIST:
                saveAreaChache(info);

                break;
            case GETWORKLONGDATA:
                SharedPreferencesUtil.saveString(mcontext, "timelongdata", info.toString());
                break;
            // The raw reply is cached, then both the current and the location branch ids are
            // checked against the returned areas; for example, a stored currentBrachId of 5 with
            // returned ids [3, 7] is reset to "3", and an empty list leaves both ids unchanged.
            case GETHOSAREA:
                SharedPreferencesUtil.saveString(mcontext, "hosAreaData", info.toString());
                List<HospitalAreaVo.DataBean> data1 = TaskUtils.gson.fromJson(info.toString(), HospitalAreaVo.class).getData();
                int tempId = AbStrUtil.getNotNullInt(tools.getValue("currentBrachId"));
                HospitalAreaVo.DataBean br = new HospitalAreaVo.DataBean();
                br.setId(tempId);
                int tempLocationId = AbStrUtil.getNotNullInt(tools.getValue("locationBranchId"));
                HospitalAreaVo.DataBean brl = new HospitalAreaVo.DataBean();
                brl.setId(tempLocationId);

                if (!ListUtils.isEmpty(data1)) {
                    if (!data1.contains(br)) {
                        tools.putValue("currentBrachId", data1.get(0).getId() + "");
                    }
                }
                if (!ListUtils.isEmpty(data1)) {
                    if (!data1.contains(brl)) {
                        tools.putValue("locationBranchId", data1.get(0).getId() + "");
                    }
                }
                break;
        }
    }

    /**
     * list is saved only when it is present and non-empty; otherwise the earlier
     * circle_channelList value stays.
     */
    protected void setInfoRes(JSONObject info) {
        if (info.has("list")) {
            JSONArray array = info.optJSONArray("list");
            if (array != null && array.length() > 0) {
                SharedPreferencesUtil.saveString(mcontext, "circle_channelList", array.toString());
            } else {
                return;
            }
        }
    }

    private void setNewDepartMentList(JSONObject info) {
        SharedPreferencesUtil.saveString(mcontext, "new_depart_data", info.toString());
    }
    private void saveAreaChache(JSONObject info){
        SharedPreferencesUtil.saveString(mcontext, "area_chache", info.toString());
    }

    /**
     * Sends an implicit broadcast whose action is the given string, with the JSON text in the data
     * extra.
     */
    private void sendSucessBrodCast(String action, String jsonObject) {

        Intent intent = new Intent(action);
        intent.putExtra("data", jsonObject);
        sendBroadcast(intent);

    }

    /**
     * A failed request is logged by code and not retried, and an error message is dropped, so
     * cached values stay as they were.
     */
    @Override
    public void onRequestFail(int index) {
        Log.i("initData", index + "");

    }

    @Override
    public void onRequestErro(String message, int index) {
    }

    /**
     * Sends three requests in this order: user info under the given code, the user-changed notice,
     * then the work-tool settings.
     */
    public void initAll(int method) {
        getUserInfo(method);
        UserIsChanged();
        getUserToolsSettings(GETUSERTOOLSSETTINGS);

    }

    /**
     * Assigned in onCreate; every request builder reads its parameters from it.
     */
    Tools tools;

    private void initData() {
        // Without a token nothing is requested.
        if(AbStrUtil.isEmpty(tools.getValue("token"))){
            return;
        }
        Log.i("initData", "-----------------");

        // Department, area and hospital-area requests need the hospital id, so they are skipped
        // when it is empty.
        if (!AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            getNewDepartMentList();
            getHotAreData(tools.getValue("hospital"));
        }

        UserIsChanged();

        queryInpationAreaInfoByParam();
        /**
         * 基础数据预加载
         */
        getStaticList(GET_HAND_WASH_RULE, "UNSTANDARDCAUSE_LIST");   //洗手规则
        getStaticCompList(GET_JOB, "POST_TYPE_CONTROL");
        getStaticList(GET_FEEDBACK_CODE, "HAND_FIVE_EQUIPMENT_EXAMINE");   //获取自检code
        getStaticList(TRAINING_RECYCLE_TYPE, "TRAINING_RECYCLE_TYPE");
        getStaticList(GETWORKLONGDATA, "HAND_WORKING_LIFE");   //工龄分层
        getTipsTemp(GETTIPSTEMP);
        getUserToolsSettings(GETUSERTOOLSSETTINGS);
        getHotData();

        HospitalServer.getQuestionTypeData(BaseDataInitService.this);

        getUserInfo(GET_USER_INFO);


        // The reply is handled by the 273 case in onRequestSucesss.
        SensoryServer.ReportExampleCount(273, 400340, this, "report/hasSummaryReportExampleCount");

        SensoryServer.bindService(BaseDataInitService.this, tools.getValue("umeng_walle"));
    }

    /**
     * 获取一般获取字典列表
     */
    private void getStaticList(int requestCode, String classcode) {
        // org.json put fails only for a null key or a non-finite number, so the catch does not
        // fire for these string values.
        JSONObject json = new JSONObject();

        try {
            json.put("classCode", classcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends classCode to the shared dictionary endpoint; the reply goes to whichever case
        // requestCode selects.
        MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, requestCode, json, "common/getDictList");
    }

    private void getAllArea(int requestCode) {
        JSONObject json = new JSONObject();

        MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, requestCode, json, "common/getAllArea");
    }


    /**
     * Sends an empty body; the reply is handled by the GETTIPSTEMP case.
     */
    private void getTipsTemp(int requestCode) {
        JSONObject json = new JSONObject();

        MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, requestCode, json, "common/getTipsTemp");
    }


    /*
     * 获取工作台配置
     */
    private void getUserToolsSettings(int requestCode) {
        // Without a user_id no settings request is sent.
        if (AbStrUtil.isEmpty(tools.getValue("user_id"))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", tools.getValue("user_id"));

            MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, requestCode, json, "tools/getUserToolsSettings");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取按照单位区分的列表
     */
    private void getStaticCompList(int requestCode, String classcode) {
        // The company dictionary needs comId, so without a hospital id nothing is sent.
        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("classCode", classcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, requestCode, json, "common/getDictListByComId");
    }

    /**
     * Tells the server the user changed; it is skipped without a user_id.
     */
    private void UserIsChanged() {
        if (AbStrUtil.isEmpty(tools.getValue("user_id"))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", tools.getValue("user_id"));

            MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, NOTIFY_USERIS_CHANGED, json, "account/notifyUserIsChanged");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no hospital guard; org.json put with a null value removes the key, so a missing hospital
     * or branch simply leaves that field out of the body.
     */
    private void queryInpationAreaInfoByParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeID", tools.getValue("currentBrachId"));
            MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, GETINPATIENTAREALIST, json, "dept/queryInpationAreaInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two requests with the same comId and secondNodeID: the department list with both flags
     * set to 1, then the inpatient-area list, whose reply replaces area_chache.
     */
    private void getNewDepartMentList() {
        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeID", tools.getValue("currentBrachId"));
            json.put("userStatisticsByType", 1);
            json.put("showBrancArea", 1);
            MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, GET_NEW_DEPARTMENT, json, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject json1 = new JSONObject();
        try {
            json1.put("comId", tools.getValue("hospital"));
            json1.put("secondNodeID", tools.getValue("currentBrachId"));

            MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, GETINPATIENTAREALIST, json1, "dept/queryInpationAreaInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getHotAreData(String id) {
        JSONObject json = new JSONObject();
        try {
            // The return is inside the try, so an empty id ends the method before any request goes
            // out.
            if (AbStrUtil.isEmpty(id)) return;
            json.put("comId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, GETHOSAREA, json, "dept/getAreaHospitalByParam");
    }


    /**
     * Builds the user-info body from the token and user id; for example, with isControl true the
     * body gains isControl and the request goes to qcCenter/getQcCenterUserInfo instead of
     * user/getUserInfo.
     */
    public void getUserInfo(int requestCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("authent", tools.getValue("token"));
            if (WebUrl.isDayz) {
                json.put("appCode", "qygk");
            }
            if (WebUrl.isControl) {
                json.put("isControl", WebUrl.isControl);
            }
            json.put("id", tools.getValue("user_id"));

            Log.i("1111", "getUserInfo " + requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(BaseDataInitService.this, requestCode, json, WebUrl.isControl ? "qcCenter/getQcCenterUserInfo" : "user/getUserInfo");
    }


    private void getHotData() {
        JSONObject json = new JSONObject();
        try {
            json.put("authent", tools.getValue("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the circle request variant, which also takes the context.
        MainBizImpl.getInstance().onComomCirclModReq(BaseDataInitService.this, mcontext, GET_SEARCH_LABELS, json, "workCircle/getLabels");
    }


    protected void setHotData(JSONObject info) {
        // Only a result_id of "0" with a non-empty list replaces the saved hotkey value.
        if (info.optString("result_id").equals("0")) {
            JSONArray array = info.optJSONArray("list");
            if (array != null && array.length() > 0) {
                SharedPreferencesUtil.saveString(mcontext, "hotkey", array.toString());
            } else {
                return;
            }
        }
    }


    protected void setJobList(JSONObject info) {
        Log.i(TAG, info.toString());


        // The raw reply is saved before data is checked, so jobinfolist changes even when the
        // table below stays the same.
        SharedPreferencesUtil.saveString(mcontext, "jobinfolist", info.toString());
        JSONArray array = info.optJSONArray("data");
        if (array == null) {
            return;
        }


        List<JobListVo> list = TaskUtils.gson.fromJson(array.toString(), new TypeToken<List<JobListVo>>() {
        }.getType());
        // Rows are replaced only when the parsed list is non-empty; deleteAll runs only if findAll
        // returned a list, and a DbException is only printed, so a failure after the delete can
        // leave the table empty.
        if (list != null && list.size() > 0) {
            List<JobListVo> dataList = null;
            try {
                dataList = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(JobListVo.class);
                if (dataList != null) {
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(JobListVo.class);
                }
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(list);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    protected void saveWrongRuls(JSONObject info) {
      Log.i("111111111111rules",info.toString());

        // The whole reply is saved unchanged under rules_json.
        SharedPreferencesUtil.saveString(mcontext, "rules_json", info.toString());

    }


}
