/*
 * Picks an uploader for a task and supplies the shared upload steps that subclasses build on.
 * Subclasses implement Upload, use uploadAttachment to send each picture through MainBizImpl, and
 * call uploadSucessed to update the task row in the local database. Both getUploader methods
 * return HandTaskUploader only for source 1 or type "1", and null otherwise. On success a
 * LocalMedia is changed in place, and later calls treat it as already sent.
 */
package com.zenbevia.work.task.uploader;

import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.TaskVo;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;

public abstract class BaseUploader {
    Gson gson = new Gson();

    public static BaseUploader getUploader(int source) {
        switch (source) {
            case 1: {
                return new HandTaskUploader();
            }

        }
        return null;
    }

    public static BaseUploader getUploader(TaskVo vo) {
        switch (vo.getType()) {
            case "1": {
                return new HandTaskUploader();
            }

            default:
                return null;
        }
    }


    public abstract boolean Upload(TaskVo vo);

    /**
     * Does nothing here; uploadSucessed calls it with "2" after each successful save.
     */
    public void addScore(String type) {

    }


    public boolean uploadAttachment(LocalMedia media) {
        boolean ret = doUploadFile(media);
        int i = 0;
        // at most one retry after the first failed attempt
        while (!ret) {

            i++;
            // Trace: first call fails, i becomes 1 and it retries; if that fails, i becomes 2, the
            // count and media id are logged, and false is returned.
            if (i == 2) {
                Log.d("json", "图片失败次数" + i + media.getMediaId());
                break;
            }
            ret = doUploadFile(media);

        }
        return ret;
    }

    private boolean doUploadFile(LocalMedia media) {
        String attachmentId;
        // State "2" marks media already uploaded, so a repeated task upload skips it.
        if (media.getState().equals("2")) {
            return true;
        }
        attachmentId = null;
        try {
            JSONObject response = MainBizImpl.getInstance().syncUploadPicture(media.getMediaId());

            // A null response, a missing "data" or a thrown exception all leave attachmentId null,
            // which counts as a failed attempt.
            if (response == null || !response.has("data")) {
            } else
                attachmentId = response.optJSONObject("data").optString("fileId");
        } catch (Exception e) {
            Log.e("upload", e.getMessage() + "");
            e.printStackTrace();
        }
        if (attachmentId == null) {
            return false;
        }
        // The media id now holds the server fileId.
        media.setMediaId(attachmentId);
        media.setState("2");
        media.setDate("");
        return true;

    }

    /**
     * 上传成功后设置状态
     */
    void uploadSucessed(TaskVo vo, String... strings) throws DbException {
        Log.i("upload", vo.getDbid() + "----------");
        vo.setStatus(0);

        // Matches the row by dbid and writes the columns named in strings.
        DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).update(vo,
                WhereBuilder.b("dbid", "=", vo.getDbid()), strings);

        // Re-reads the row only to log the stored status.
        TaskVo vos = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findById(TaskVo.class, vo.getDbid());

        Log.i("upload", vo.getDbid() + "----------" + vos.getStatus());
        //上传成功加分
        addScore("2");
    }


}
