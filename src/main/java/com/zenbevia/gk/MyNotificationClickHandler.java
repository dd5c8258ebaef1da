/*
 * Handles a tap on a Umeng push notification by reading JSON from the message extras and opening
 * MainActivity with a second screen chosen by the message tag. doJump reads "customContentString"
 * and parses its "msgDataJson" field into a MsgDataBean with the shared Gson. It returns false
 * when parsing throws or yields null. The activities are launched on a new thread, so true only
 * means that parsing succeeded.
 */
package com.zenbevia.gk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.acaide.message.TaskReminderListActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.improve.SupervisorQesDetitalActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        // The boolean result of doJump is ignored here.
        doJump(context, msg);
    }

    public static boolean doJump(Context context, UMessage msg) {
        try {
            // If the extras map is absent, the text stays empty; an absent key leaves it null. In
            // both cases the JSONObject constructor throws, and the catch returns false.
            String customContent="";
            Map<String, String> extra = msg.extra;
            if (extra != null) {
                customContent = extra.get("customContentString");
            }
            JSONObject customJson = new JSONObject(customContent);
            // msgDataJson holds JSON stored as a string, so it is parsed a second time, and
            // toString turns it back into text for Gson.
            JSONObject object = new JSONObject(customJson.getString("msgDataJson"));
            MessageDetailListVo.DataBean.MsgDataBean msgDataBean = TaskUtils.gson.fromJson(object.toString(), MessageDetailListVo.DataBean.MsgDataBean.class);
            if (msgDataBean == null) {
                return false;
            }
            new Thread(() -> {
                // The first intent clears the task and puts MainActivity at its root, and the
                // second screen is placed on top, so Back from that screen leads to MainActivity.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(context.getApplicationContext(), MainActivity.class);
                intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intents[1] = new Intent();
                // With an empty tag the thread ends without opening anything, although doJump has
                // already returned true.
                if (AbStrUtil.isEmpty(msgDataBean.getMsgTag())) {
                    return;
                }
                switch (msgDataBean.getMsgTag()) {
                    //实名认证
                    case "AUTH_001":
                        intents[1].setClass(context.getApplicationContext(), AuthorInformationActivity.class);
                        intents[1].putExtra("data", "" + msgDataBean.getObjId());
                        context.startActivities(intents);
                        break;
                    //飞行检查整改和品管圈
                    case "WORK_001":
                        SupervisorQestionVo.DataBean v = new SupervisorQestionVo.DataBean();
                        // Only the id is set, so the target screen receives a bean that carries
                        // just the object id.
                        v.setId(AbStrUtil.getNotNullInt(msgDataBean.getObjId()));
                        intents[1].setClass(context.getApplicationContext(), SupervisorQesDetitalActivity.class);
                        intents[1].putExtra("data", v);
                        context.startActivities(intents);
                        break;
                    // WORK_003 opens the same screen in the same way as WORK_001.
                    case "WORK_003":
                        SupervisorQestionVo.DataBean vv = new SupervisorQestionVo.DataBean();
                        vv.setId(AbStrUtil.getNotNullInt(msgDataBean.getObjId()));
                        intents[1].setClass(context.getApplicationContext(), SupervisorQesDetitalActivity.class);
                        intents[1].putExtra("data", vv);
                        context.startActivities(intents);
                        break;
                    //pdca通知
                    case "WORK_004":
                        //跳转pdca
                        if (MyAppliaction.getTools().getValue_int("isPdcaVersion") == 1) {
                            ProblemDataXhVo m1 = new ProblemDataXhVo();
                            m1.setId(AbStrUtil.getNotNullInt(msgDataBean.getObjId()));
                            intents[1].setClass(context.getApplicationContext(), ProblemProgressXHAcivity.class);
                            intents[1].putExtra("data", m1);
                            context.startActivities(intents);
                        } else {
                            ProblemDataVo vo = new ProblemDataVo();
                            vo.setId(AbStrUtil.getNotNullInt(msgDataBean.getObjId()));
                            intents[1].setClass(context.getApplicationContext(), ProblemProgressAcivity.class);
                            intents[1].putExtra("data", vo);
                            context.startActivities(intents);
                        }
                        break;
                    //提交验证
                    case "TASK_003":
                        //upstatus  提交审批
                    case "TASK_004":
                    // TASK_003, TASK_004 and AUTH_002 fall through to the same case: the message
                    // list, filtered by the message's msgType.
                    case "AUTH_002":
                        intents[1].setClass(context.getApplicationContext(), MessageListActivity.class);
                        intents[1].putExtra("messageType", msgDataBean.getMsgType());
                        context.startActivities(intents);
                        break;
                    //checklist
                    case "TASK_CHECK":
                    case "TASK_STUDY":
                    case "TASK_EXZAM":
                        //手签
                    case "TASK_HAND":
                        intents[1].setClass(context.getApplicationContext(), TaskReminderListActivity.class);
                        Bundle b = new Bundle();
                        // The whole bean is passed as a Parcelable, so MsgDataBean must implement
                        // Parcelable.
                        b.putParcelable("msgData", msgDataBean);
                        intents[1].putExtras(b);
                        context.startActivities(intents);
                        break;
                    default:
                        // Any unlisted tag opens the web screen. The url extra is added only when
                        // openUrl is not empty.
                        intents[1].setClass(context.getApplicationContext(), WebMainActivity.class);
                        if (!AbStrUtil.isEmpty(msgDataBean.getOpenUrl())) {
                            intents[1].putExtra("url", msgDataBean.getOpenUrl());
                        }
                        context.startActivities(intents);
                        break;
                }
            }).start();
            // Returns before the thread runs. An exception thrown inside the thread is not handled
            // by the catch below.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
