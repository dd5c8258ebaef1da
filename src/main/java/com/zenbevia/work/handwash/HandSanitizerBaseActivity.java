/*
 * Abstract base for hand-hygiene screens that sends requests through MainBizImpl and routes each
 * reply by its request code. The settings reply goes to setSupervisionData, a TO_HOSPOTION_SUC
 * reply goes to onAdd, and the unit count reply fills a HandCoutDialog on the UI thread.
 * setFeedData copies feedback extras from an Intent into the shared TaskVo tv and builds the
 * problem text stored with the record. initFeedUsageData fills the equipment and training lists
 * from supply beans and from a JSON string kept in shared preferences. Nothing in this class
 * assigns tv, so a subclass must set it before feedback data or count replies arrive.
 */
package com.zenbevia.work.handwash;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.HandMonthCountVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.RulesVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.WrongRuleVo;
import com.zenbevia.vo.subTaskVo;
import com.zenbevia.work.handwash.bean.HandWhohhData;
import com.zenbevia.work.handwash.bean.IndicationBean;
import com.zenbevia.work.handwash.bean.SuppliesBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HandSanitizerBaseActivity extends BaseAddFileActivity implements
        RequestInterface {

    /**
     * Request code for the settings call made by getData. Its replies go to setSupervisionData,
     * and that includes a null reply when the network call fails.
     */
    public static final int GET_MESSAGE_SUC = 65537;

    /**
     * Request code for the unit count call made by getMonthHandCountByUnit. Only a successful
     * reply with this code opens the count dialog.
     */
    private static final int GET_UNIT_TASK_COUNT = 262145;

    /**
     * A success reply with this code is routed to onAdd. It is also the only code whose server
     * error message is shown as a toast.
     */
    public final int TO_HOSPOTION_SUC = 2;

    HandCoutDialog handCoutDialog;

    String[] titles2 = new String[]{"拍照", "从手机相册选择"};

    HandWhohhData data;

    private AssetManager assetManager;

    private String str_name, str_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setIsMuti(true);
        // The dialog and the selection list are created once per activity, so later replies reuse
        // the same instances.
        handCoutDialog = new HandCoutDialog(this.mcontext);
        selIndicationList = new ArrayList<>();
    }

    private MediaPlayer playRing() {
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            assetManager = getAssets();
            // An asset inside the APK is read as a slice of a larger file, so the player needs the
            // descriptor together with its start offset and length.
            AssetFileDescriptor fileDescriptor = assetManager.openFd("celebration.mp3");
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return player;
    }

    @Override
    public String getToolsShort() {
        return "WHOHH";
    }

    /**
     * Plan rows read by getPersonUnRules; this class only reads them.
     */
    protected List<PlanListDb> list = new ArrayList<PlanListDb>();


    public void celebration() {
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        // The progress dialog closes first, whatever code replied.
        dismissdialog();
        switch (requestCode) {
            case TO_HOSPOTION_SUC:
                onAdd(json);
                break;
            case GET_MESSAGE_SUC:
                setSupervisionData(json);
                break;
            case GET_UNIT_TASK_COUNT:
                final JSONObject jsonObject = json;
                // Parsing and the dialog calls run inside runOnUiThread so the dialog is touched
                // on the main thread. The other two branches call the subclass hooks directly on
                // the calling thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HandMonthCountVo data = TaskUtils.gson.fromJson(jsonObject.toString(), HandMonthCountVo.class);
                        // A reply without data, or without a list, shows nothing.
                        if (data.getData() == null || data.getData().getList() == null)
                            return;
                        try {
                            handCoutDialog.show();

                            // tv must already be set here, because its tools id is passed to the
                            // dialog.
                            handCoutDialog.setData(data.getData(), tv.getToolsId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }

    }


    @Override
    public void onRequestErro(String message, int requestCode) {
        dismissdialog();
        // For any other code, a server error only closes the progress dialog.
        if (requestCode == TO_HOSPOTION_SUC)
            ToastUtils.showToast(this, message);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        // Here the subclass receives null, so setSupervisionData must handle a missing reply.
        if (requestCode == GET_MESSAGE_SUC) {
            setSupervisionData(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    protected abstract void setSupervisionData(JSONObject json);

    protected abstract void onAdd(JSONObject json);

    ArrayList<HashMap<String, String>>
            recordDisinfectionList = new ArrayList<>(), // 诊疗操作后消毒记录列表
            recordWashHandsList = new ArrayList<>(), // 诊疗操作后洗手规范列表
            recordGloveList = new ArrayList<>(), // 操作前实戴手套的记录
            recordNothingList = new ArrayList<>();

    /**
     * Copies the feedback extras into tv and builds readable text from them. Example: name A,
     * timeIndex 2, reasons [3, 7] with names X and Y give reasonIds 3,7, is_training 1,
     * training_recycle 2, and equips of 1、X, a line break, then 2、Y.
     */
    public void setFeedData(Intent intent) {

        // 获取选择的手卫生调查实施内容项
        SupervisorQestionVo qestionVo = new SupervisorQestionVo();
        str_remark = intent.getStringExtra("remark");
        tv.setRemark(str_remark);

        // 单元被反馈人姓名
        str_name = intent.getStringExtra("name");
        tv.setFeedBackName(str_name);
        // 培训回收
        timeIndex = intent.getIntExtra("timeIndex", -2);
        tv.setTimeIndex(timeIndex > -2 ? timeIndex : null);
        // 手卫生用品设施调查
        reasonIds = intent.getIntegerArrayListExtra("reasons");
        // This first stores the list's bracketed form, such as [3, 7]. When the list is not empty,
        // the loop below replaces it with the comma-joined ids.
        tv.setReasonIds(reasonIds.toString());

        // Names are read at the same index as reasonIds, so this list needs at least as many
        // entries.
        ArrayList<String> reasonNames = intent.getStringArrayListExtra("reasonName");
        int i = 0;

        //培训
        if (timeIndex > -2) {
            tv.setIs_training(timeIndex > 0 ? "1" : "0");
            tv.setTraining_recycle((timeIndex) + "");
        } else {
            tv.setIs_training(null);
            tv.setTraining_recycle(null);
        }
        //部门反馈
        tv.setIs_feedback_department(intent.getIntExtra("feedback_department", 0));
        String equips = "";
        if (reasonIds != null && reasonIds.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (i = 0; i < reasonIds.size(); i++) {

                sb.append(reasonIds.get(i));

                equips += (i + 1) + "、" + reasonNames.get(i);
                if (i < reasonIds.size() - 1) {
                    sb.append(",");
                    equips += "\n";
                }
                tv.setReasonIds(sb.toString());

            }
            tv.setEquip_examine(sb.toString());
        }

        tv.setCheck_content("手卫生调查");

        String istraining = timeIndex > 0 ? "是" : "否";

        String str1 = "";

        tv.setFeedback_obj(str_name);

        // The text is built as: an optional name line, a line break, an optional training line, a
        // line break, the supplies heading, then the numbered supplies. A missing part leaves an
        // empty line.
        str1 = AbStrUtil.isEmpty(str_name) ? str1 : "单元被反馈人:" + str_name;
        str1 += "\n";
        if (timeIndex > -2) {
            str1 += "是否培训过:" + istraining;
        }
        str1 += "\n";
        str1 += "手卫生用品设施调查:\n";
        str1 += equips;
        tv.setExist_problem(str1);
        //手卫生检查要存入记录.
        tv.setDeal_suggest(str_remark);
        tv.setRemark(str_remark);
        tv.setEquipExamineStr(equips);
    }

    protected TaskVo tv;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * 获取手卫生的不规范信息
     */
    List<WrongRuleVo> getUnRules() {
        return HandWashUtils.getWrongRules(mcontext);
    }

    /**
     * For each unrule in each subtask of each plan, this finds catalog items with the same id and
     * keeps their names as map keys. It then rebuilds the numbered text from every name found so
     * far. The result lists each name once, in HashMap order, and is an empty string when no plan
     * has unrules.
     */
    private String getPersonUnRules() {
        Map<String, Integer> nums = new HashMap<>();
        String nostr = "";
        int num = 0;
        for (PlanListDb vo : list) {
            for (subTaskVo taskVo : vo.getSubTasks()) {

                for (RulesVo tVo : taskVo.getUnrules()) {
                    List<WrongRuleVo> rules = getUnRules();
                    for (WrongRuleVo ruleVo : rules) {
                        for (RulesVo itemvo : ruleVo.getItems()) {
                            if (itemvo.getId().equals(tVo.getId())) {
                                num++;
                                // Only the key set reaches the text. The stored number is not
                                // read.
                                nums.put(itemvo.getName(), num);
                            }
                        }
                    }
                    //拼接错误条数
                    nostr = "卫生手消毒不规范记录:";
                    int i = 0;
                    for (String key : nums.keySet()) {
                        i++;
                        nostr += "\n" + i + "、" + key + ";";
                    }
                }
            }
        }
        return nostr;
    }

    // 获取每个月的手卫生的任务计数
    public void getMonthHandCountByUnit(int hosId, String dept, String ward) {
        // A stored 0 turns the count request off. The default of 1 keeps it on when the key is
        // missing.
        if (tools.getValue_int("is_show_unit_count", 1) == 0) return;
        // No request is sent unless the stored postid passes AbStrUtil.isPostId.
        if (!AbStrUtil.isPostId(AbStrUtil.getNotNullInt(tools.getValue("postid")))) {
            return;
        }
        this.showprocessdialog();
        try {
            JSONObject object = new JSONObject();
            // The company id is taken from stored settings, not from the hosId parameter.
            object.put("comId", tools.getValue("hospital"));
            object.put("deptId", dept);
            object.put("wardId", ward);
            MainBizImpl.getInstance().onComomReq(this, GET_UNIT_TASK_COUNT, object, "handHygiene/getYcxPostTimer");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    // 获取手卫生的 用品用具使用 及培训名称列表
    public void getData(int toolsId, int indexId, Integer isPlatform) {

        this.showprocessdialog();
        try {
            JSONObject object = new JSONObject();
            object.put("indexIds", indexId);
            // isPlatform is sent only when it is positive. A value of 0 or less leaves the key
            // out.
            if (isPlatform > 0) {
                object.put("isPlatform", isPlatform);
            }
            object.put("toolsId", toolsId);
            MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, object, "handHygiene/getYcxSettingInfos");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * -2 means no training answer was given; setFeedData tests against it.
     */
    int timeIndex = -2;
    ArrayList<Integer> reasonIds = new ArrayList<>();

    List<IndicationBean> selIndicationList;
    private ArrayList<HashMap<String, Object>>
            // 手卫生用品设备列表
            equipList = new ArrayList<>();

    private ArrayList<HashMap<String, Object>>
            // 手卫生的培训列表
            trainingList = new ArrayList<>();

    /**
     * Appends to equipList and trainingList without clearing them, so each call adds more rows.
     */
    protected void initFeedUsageData(List<SuppliesBean> equList) {
        try {

            for (SuppliesBean suppliesBean : equList) {
                HashMap<String, Object> map = new HashMap<>();

                map.put("id", suppliesBean.getId());
                map.put("name", suppliesBean.getName());
                equipList.add(map);
            }

            // 获取手卫生的培训名称

            String steStr = SharedPreferencesUtil.getString(mcontext, "trainingParams", "");

            // An empty or invalid stored string makes this constructor throw, and the exception is
            // caught below. Equipment rows added before that point stay in the list.
            JSONObject joson = new JSONObject(steStr);
            JSONArray array = joson.getJSONArray("data");
            if (array == null) return;
            for (int i = 0; i < array.length(); i++) {

                JSONObject cc = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();

                map.put("id", cc.getInt("id"));
                map.put("name", cc.getString("name"));

                trainingList.add(map);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

}
