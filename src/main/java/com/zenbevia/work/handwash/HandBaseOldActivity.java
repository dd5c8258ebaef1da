/*
 * Provides the shared base for hand-hygiene task screens: it loads equipment and training option
 * lists from stored JSON, asks the server for the unit's current counts and shows them in a
 * dialog, and drives the supervisor feedback round trip. startFeedBack first regroups the subtasks
 * of every row in list into four lists by result code, then sends them with the option lists and
 * the task's current feedback to SupervisorFeedBackActivity. setFeedData takes that screen's
 * returned Intent and writes the answers back into tv as ids, text and training flags. tv must be
 * set by the subclass before feedback or count results are handled.
 */
package com.zenbevia.work.handwash;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.HandMonthCountVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.RulesVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.WrongRuleVo;
import com.zenbevia.vo.subTaskVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HandBaseOldActivity extends BaseAddFileActivity implements RequestInterface {

    String[] titles2 = new String[]{"拍照", "从手机相册选择",};
    /**
     * Rows whose subtasks feed initFeedData and getPersonUnRules.
     */
    protected List<PlanListDb> list = new ArrayList<PlanListDb>();
    /**
     * Task whose feedback fields startFeedBack reads and setFeedData overwrites.
     */
    protected TaskVo tv;
    ArrayList<HashMap<String, String>> recordDisinfectionList = new ArrayList<>();//记录消毒错误数据
    ArrayList<HashMap<String, String>> recordWashHandsList = new ArrayList<>();//记录洗手操作不规范
    ArrayList<HashMap<String, String>> recordGloveList = new ArrayList<>();//记录手套操作不规范
    ArrayList<HashMap<String, String>> recordNothingList = new ArrayList<>();//记录未遵守手卫生要点
    /**
     * Each map holds an int "id" and a String "name"; filled once by initFeedUsageData and sent as
     * the params_equip extra.
     */
    private ArrayList<HashMap<String, Object>> equipList = new ArrayList<HashMap<String, Object>>();//存放设施
    private ArrayList<HashMap<String, Object>> trainingList = new ArrayList<HashMap<String, Object>>();//存放培训信息

    //单元查询及反馈事件
    private static final int GET_UNIT_TASK_COUNT = 0x40001;
    /**
     * Created in onCreate and shown only after a successful unit count request.
     */
    HandCoutDialog handCoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFeedUsageData();
        setIsMuti(true);
        handCoutDialog = new HandCoutDialog(mcontext);

    }


    /**
     * Both sources are JSON objects with a "data" array of id/name entries. Both parses share one
     * try block, so if the equipment JSON fails to parse (an empty stored value does, since
     * org.json rejects it), the training list is left empty as well.
     */
    protected void initFeedUsageData() {

        String dataJson = tools.getValue("equipExamineParamsOld");
        try {
            JSONObject object =new JSONObject(dataJson);
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", obj.getInt("id"));
                map.put("name", obj.getString("name"));
                equipList.add(map);
            }

            String trainJson = SharedPreferencesUtil.getString(mcontext, "trainingParams", "");
            JSONObject json = new JSONObject(trainJson);
            JSONArray jsonArray = json.getJSONArray("data");
            if (jsonArray == null) return;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", obj.getInt("id"));
                map.put("name", obj.getString("name"));
                trainingList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务本月执行及反馈情况
     */
    public void getMonthHandCountByUnit(String deptId, String wardId) {

        // 手卫生任务单元提示关闭
        if (tools.getValue_int("is_show_unit_count", 1) == 0) return;
        // The request is sent only when the stored postid, coerced to an int, passes isPostId.
        if (!AbStrUtil.isPostId(AbStrUtil.getNotNullInt(tools.getValue("postid")))) {
            return;
        }


        // The progress dialog shown here is dismissed in whichever of the three request callbacks
        // fires.
        showprocessdialog();
        JSONObject object = new JSONObject();
        try {
            object.put("comId", tools.getValue("hospital"));
            object.put("deptId", deptId);
            object.put("wardId", wardId);
            // This activity is passed as the callback, and the task id lets onRequestSucesss
            // recognise the reply.
            MainBizImpl.getInstance().onComomReq(HandBaseOldActivity.this, GET_UNIT_TASK_COUNT,
                    object, "handHygiene/getCurrentPostTimer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestSucesss(final int taskid, final JSONObject result) {
        // The dialog is dismissed for every task id, but only the unit count reply is parsed.
        dismissdialog();
        if (taskid == GET_UNIT_TASK_COUNT) {
            // The dialog is touched only on the UI thread, so the parse and display are posted
            // there.
            runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    HandMonthCountVo vo = TaskUtils.gson.fromJson(result.toString(), HandMonthCountVo.class);
                    // Nothing is shown when the reply has no data or no list.
                    if (vo.getData() == null || vo.getData().getList() == null) return;
                    try {
                        // Any exception while showing or filling the dialog is printed and
                        // swallowed, so a bad reply cannot end the activity.
                        handCoutDialog.show();
                        handCoutDialog.setData(vo.getData(), tv.getTasktype());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestErro(String result, int taskid) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int taskid) {// 功能：网络请求失败
        dismissdialog();
        ToastUtils.showToast(HandBaseOldActivity.this, "亲,您的网络不顺畅哦!");
    }


    private PopupWindow popWindow;

    public void showsettingPopWindow(Context context, View view) {

        // The popup is inflated and wired once, then reused; its width is the anchor view's width
        // at first use.
        if (popWindow == null) {
            int width = view.getWidth();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.handwash_tasksetting_pop, null, true);
            contentView.findViewById(R.id.layout).setAlpha(0.8f);
            popWindow = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT, true);

            contentView.findViewById(R.id.tackphotoTv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    popWindow.dismiss();
                    bootomSelectDialog.show();
                }
            });

            //直接开启反馈界面
            contentView.findViewById(R.id.localImgTv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    popWindow.dismiss();
                    startFeedBack();
                }
            });

            contentView.findViewById(R.id.setttings).setOnClickListener(v -> {
                popWindow.dismiss();
                // 进入设置页面
                Intent intent = new Intent(mcontext, HandWashSettingActivity.class);
                // The settings screen is started for result with request code 25.
                startActivityForResult(intent, 25);
            });
        }

        // Background and touch settings are applied on every show; with a transparent background
        // and outside touch enabled, a tap outside dismisses the popup.
        popWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        int padding = AbViewUtil.dip2px(mcontext, 10);
        int xoff = AbViewUtil.dip2px(mcontext, 0);
        // Drops below the anchor with no horizontal offset, raised by 20 raw pixels.
        popWindow.showAsDropDown(view, xoff, -20);
    }


    @Override
    public String getToolsShort() {
        return "WHOHH";
    }


    public void celebration() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Plays the celebration.mp3 asset synchronously from its offset and length within the asset
     * file. If opening or preparing throws IOException, the error is printed and the unstarted
     * player is still returned. The caller owns the player and must release it.
     */
    private MediaPlayer playRing() {
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            assetManager = getAssets();
            AssetFileDescriptor fileDescriptor = assetManager.openFd("celebration.mp3");
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return player;
    }

    private AssetManager assetManager;

    /**
     * Rebuilds the four record lists from scratch on each call. Every non-null subtask of row i
     * becomes one map whose "id" is i and which carries the row's job, work and person fields. The
     * subtask's result code picks the list: "0" goes to nothing, "4" to wash hands, "5" to
     * disinfection and "6" to glove. Maps with any other code are built and then dropped.
     */
    public void initFeedData() {
        if (recordNothingList != null) recordNothingList.clear();
        if (recordDisinfectionList != null) recordDisinfectionList.clear();
        if (recordWashHandsList != null) recordWashHandsList.clear();
        if (recordGloveList != null) recordGloveList.clear();
        for (int i = 0; i < list.size(); i++) {
            PlanListDb item = list.get(i);
            for (subTaskVo sub : item.getSubTasks()) {
                if (sub == null) continue;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", i + "");
                map.put("job", item.getPpostName());
                map.put("job_type", item.getPpost());
                map.put("hos", item.getWorkName());
                map.put("hos_type", item.getWork_type());
                map.put("name", item.getPname());
                item.get_id();
                //拼接手卫生问题
                if (sub.getUnrules() != null && sub.getUnrules().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int k = 0; k < sub.getUnrules().size(); k++) {
                        if (!TextUtils.isEmpty(sub.getUnrules().get(k).getName())) {
                            sb.append("\u2000" + sub.getUnrules().get(k).getName());
                        }
                    }
                    if (sb.length() > 0) {
                        map.put("reason", sb.toString());
                    }
                }
                map.put("type", sub.getResults());
                if (sub.getResults().equals("0")) {
                    recordNothingList.add(map);
                } else if (sub.getResults().equals("4")) {
                    recordWashHandsList.add(map);
                } else if (sub.getResults().equals("5")) {
                    recordDisinfectionList.add(map);
                } else if (sub.getResults().equals("6")) {
                    recordGloveList.add(map);
                }
            }
        }
    }


    /**
     * Must run after tv is set, since tv supplies the training index, reasons, remark, name and
     * flags passed to the feedback screen, which is started with request code 17.
     */
    public void startFeedBack() {
        initFeedData();
        Intent intent = new Intent(mcontext, SupervisorFeedBackActivity.class);
        intent.putExtra("timeIndex", tv.getTimeIndex());
        // Cleared so that ids from an earlier opening do not pile up.
        reasonIds.clear();//每次进入反馈重新添加数据
        if (!AbStrUtil.isEmpty(tv.getReasonIds())) {
            // The stored id string is comma-separated integers, for example "3,7" gives [3, 7];
            // any non-numeric piece makes parseInt throw.
            String[] str_idx = tv.getReasonIds().split(",");
            int[] array = new int[str_idx.length];
            for (int i = 0; i < str_idx.length; i++) {
                array[i] = Integer.parseInt(str_idx[i]);
                reasonIds.add(array[i]);
            }
        }
        intent.putExtra("reasons", reasonIds);
        intent.putExtra("remark", tv.getRemark());
        intent.putExtra("name", tv.getFeedBackName());
        intent.putExtra("record_disinfection", recordDisinfectionList);
        intent.putExtra("record_washhands", recordWashHandsList);
        intent.putExtra("record_glove", recordGloveList);
        intent.putExtra("record_nothing", recordNothingList);
        intent.putExtra("params_equip", equipList);
        intent.putExtra("params_train", trainingList);
        intent.putExtra("iswho", tv.isWho());
        intent.putExtra("feedback_department", tv.getIs_feedback_department());
        startActivityForResult(intent, 17);
    }

    /**
     * -2 stands for no training answer: in setFeedData a value above -2 means the question was
     * answered, and above 0 means trained.
     */
    int timeIndex = -2;
    ArrayList<Integer> reasonIds = new ArrayList<>();
    private String str_remark;
    private String str_name;

    /*
     * set反馈数据
     */
    public void setFeedData(Intent data) {
        SupervisorQestionVo vo = new SupervisorQestionVo();
        str_remark = data.getStringExtra("remark");
        tv.setRemark(str_remark);
        str_name = data.getStringExtra("name");
        tv.setFeedBackName(str_name);
        // Tracing timeIndex: 3 gives is_training "1", training_recycle "3" and "是"; 0 gives "0",
        // "0" and "否"; a missing extra (-2) nulls all three training fields and leaves the
        // training line out of the problem text.
        timeIndex = data.getIntExtra("timeIndex", -2);
        tv.setTimeIndex(timeIndex > -2 ? timeIndex : null);
        // The returned id list replaces the field, and reasonName is read at the same indexes, so
        // it must be at least as long.
        reasonIds = data.getIntegerArrayListExtra("reasons");
        tv.setReasonIds("");
        ArrayList<String> reasonName = data.getStringArrayListExtra("reasonName");
        if (timeIndex > -2) {
            tv.setIs_training(timeIndex > 0 ? "1" : "0");
            tv.setTraining_recycle("" + timeIndex);
        } else {
            tv.setIs_training(null);
            tv.setTraining_recycle(null);
        }
        tv.setIs_feedback_department(data.getIntExtra("feedback_department", 0));
        StringBuilder idStr = new StringBuilder();
        String resionStr = "";
        // For ids [2, 5] with names [X, Y], reasonIds and equip_examine become "2,5" and resionStr
        // becomes "1、X\n2、Y". With no ids, reasonIds stays "" and equip_examine keeps its earlier
        // value.
        if (reasonIds != null && reasonIds.size() > 0) {
            for (int i = 0; i < reasonIds.size(); i++) {
                idStr.append(reasonIds.get(i));
                resionStr += i + 1 + "、" + reasonName.get(i);
                if (i < reasonIds.size() - 1) {
                    idStr.append(",");
                    resionStr += "\n";
                }
                tv.setReasonIds(idStr.toString());
            }
            tv.setEquip_examine(idStr.toString());
        }
        tv.setCheck_content("手卫生调查");
        //反馈对象
        String w = timeIndex > 0 ? "是" : "否";
        tv.setFeedback_obj(str_name);
        String nameStr = AbStrUtil.isEmpty(str_name) ? "" : "单元被反馈人:" + str_name;
        // The problem text has, in order, the name line (empty when no name), a newline, the
        // training line when answered, a newline, the facility heading and the numbered reasons.
        StringBuilder str = new StringBuilder();
        str.append(nameStr);
        str.append("\n");
        if (timeIndex > -2) {
            str.append("是否培训过:").append(w);
        }
        str.append("\n").append("手卫生用品设施调查:\n").append(resionStr);
        tv.setExist_problem(str.toString());
        tv.setDeal_suggest(str_remark);
        tv.setRemark(str_remark);
        tv.setEquipExamineStr(resionStr);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    List<WrongRuleVo> getUnRules() {
        return HandWashUtils.getWrongRules(mcontext);
    }

    /**
     * Returns a summary of the rule names matched for every subtask rule across all rows. Each
     * rule's id is looked up in every group returned by getUnRules, which is fetched again for
     * each rule. The map is keyed by name, so a rule matched twice is listed once. The text is
     * rebuilt after each rule, and its numbering follows HashMap iteration order, which is
     * unspecified. With no subtask rules at all the result is "".
     */
    private String getPersonUnRules() {
        Map<String, Integer> map = new HashMap<>();
        int index = 0;
        String rules = "";
        for (PlanListDb p : list) {
            for (subTaskVo subTask : p.getSubTasks()) {
                for (RulesVo u : subTask.getUnrules()) {
                    for (WrongRuleVo vo : getUnRules()) {
                        for (RulesVo rulesVo : vo.getItems()) {
                            if (rulesVo.getId().equals(u.getId())) {
                                index++;
                                map.put(rulesVo.getName(), index);
                            }
                        }
                    }
                    rules = "卫生手消毒不规范记录:";
                    int i = 0;
                    for (String k : map.keySet()) {
                        i++;
                        rules += "\n" + i + "、" + k + ";";
                    }
                }

            }
        }
        return rules;
    }

}
