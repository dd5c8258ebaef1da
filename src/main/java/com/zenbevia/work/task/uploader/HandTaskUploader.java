/*
 * Uploads one hand-hygiene observation record. It reads the record's PlanListDb entries, uploads
 * every attachment under their sub-tasks, and writes the list back into the record as JSON. Only
 * when all attachments succeed does it post the whole record to handHygiene/uploadTask. On a code
 * 0 reply it stores the server's task id and calls uploadSucessed; every other path returns false.
 */
package com.zenbevia.work.task.uploader;

import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.subTaskVo;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 手卫生观察记录上传：先传照片/录音，再把记录提交到 handHygiene/uploadTask
 */
public class HandTaskUploader extends BaseUploader {

    @Override
    public boolean Upload(TaskVo vo) {
        try {
            List<PlanListDb> list = null;
            if (!AbStrUtil.isEmpty(vo.getFiveTasks())) {
                list = gson.fromJson(vo.getFiveTasks(), new TypeToken<List<PlanListDb>>() {
                }.getType());
            }
            // The JSON string takes priority. getFiveTasksInfo is used only when that string is
            // empty or parses to null, and an empty list is used when both are missing.
            if (list == null) {
                list = vo.getFiveTasksInfo() == null ? new ArrayList<PlanListDb>() : vo.getFiveTasksInfo();
            }
            // 上传每个时机下的附件，已上传的(state 2)直接跳过
            boolean filesOk = true;
            int hasFile = 0;
            for (PlanListDb db : list) {
                for (subTaskVo sub : db.getSubTasks()) {
                    if (sub.getLocalMedia() == null) continue;
                    for (LocalMedia media : sub.getLocalMedia()) {
                        // hasFile becomes 1 as soon as any sub-task holds a media item, whether or
                        // not that item's upload succeeds.
                        hasFile = 1;
                        if (!uploadAttachment(media)) {
                            filesOk = false;
                        }
                    }
                }
            }
            // Written back before the failure check, so any changes uploadAttachment made to the
            // media objects stay in the record even when this attempt stops here.
            vo.setFiveTasks(gson.toJson(list));
            if (!filesOk) {
                return false;
            }

            JSONObject params = new JSONObject(gson.toJson(vo));
            params.put("comId", MyAppliaction.getTools().getValue("hospital"));
            params.put("hasFile", hasFile);
            // 手消毒剂观察（taskType 为其指标库id，大于1000）
            params.put("isYcx", vo.getTasktype() > 1000 ? 1 : 0);
            JSONObject ret = MainBizImpl.getInstance().sendSyncRequest("handHygiene/uploadTask", params);
            if (ret.has("code") && ret.optInt("code", -1) == 0) {
                JSONObject data = ret.optJSONObject("data");
                if (data != null) {
                    // Takes data.taskId first, falls back to data.id, and gives 0 when neither is
                    // present.
                    vo.setTask_id(data.optInt("taskId", data.optInt("id")));
                }
                uploadSucessed(vo);
                return true;
            }
            Log.e("upload", "手卫生任务上传失败:" + ret.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
