/*
 * Builds JSON requests for the PDCA flow, video and task endpoints and sends them through
 * MainBizImpl. Replies reach the caller's RequestInterface under either a fixed id constant or an
 * id the caller passes. Submitting methods first upload local media through uploadAttachments,
 * uploadAttachment and doUploadFile. These replace each file's local path in mediaId with the
 * server fileId and set its state to "2", so the object serialized afterwards carries server ids.
 * The uploads run inline before the request is sent. Operator name, user id and hospital come from
 * the app's Tools store.
 */
package com.zenbevia.work.problems_xh;

import android.content.Context;
import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemSeverXhUtils {
    /**
     * Request ids the caller's callback receives: GET_DETAIL_BY_ID from the two-argument
     * getPdcaFlowDetail, ADD_EVALUATE from the two-argument addPdcaFlow, READD_PDCAFLOW from
     * reAddPdcaFlow and SUBMIT_DEPT_CHECK_INDEX from submitDeptCheckIndex.
     */
    public static final int GET_DETAIL_BY_ID = 0X00020001;
    public static final int ADD_EVALUATE = 0X00020002;
    public static final int READD_PDCAFLOW = 0X00020003;
    public static final int SUBMIT_DEPT_CHECK_INDEX = 0X00020004;
    static ProblemSeverXhUtils problemSeverUtils;

    /**
     * Returns problemSeverUtils when it is set; otherwise it returns a new instance that is not
     * stored, so each such call builds another.
     */
    public static ProblemSeverXhUtils getInstace(){
        return problemSeverUtils==null?new ProblemSeverXhUtils():problemSeverUtils;
    }

    /**
     * 获取整改负责人
     */
    public void getReformUser(int wardId ,RequestInterface b,int types){
        // types is the caller's request id.
        JSONObject json=new JSONObject();
        try {
            json.put("wardId",wardId);
            MainBizImpl.getInstance().onComomReq(b,types , json,"pdcaFlow/getReformUser");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onVideoRequest(Context mcontext, List<String> map, RequestInterface b, int types) {
        try {
            JSONObject object=new JSONObject(TaskUtils.gson.toJson(map));
            MainBizImpl.getInstance().onComomReq(b, types,object,"/vod/getVideoUrlBatch");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public JSONObject getToken(LocalMedia localMedia, String title) {
        // A state of "2" marks a file as already uploaded, so no token is fetched.
        if(localMedia.getState().equals("2"))
            return null;

        try {
            String filePath = localMedia.getPath();
            // The name is the text after the last '/': "/x/y/a.mp4" gives "a.mp4", and a path with
            // no '/' stays whole because -1 + 1 is 0.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileName", fileName);
            jsonObject.put("title", title);
            // Synchronous call; the "data" object is returned, or null when the reply lacks it or
            // any exception is raised.
            JSONObject result = MainBizImpl.getInstance().sendSyncRequest("vod/getTokenForJson", jsonObject);
            if(result!=null&&result.has("data")){

                return result.optJSONObject("data");
            }

        }catch (Exception e){
            Log.e("upload","" +e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取院感负责人
     */
    public void getInfecUsers(int wardId ,RequestInterface b,int types){
        JSONObject json=new JSONObject();
        try {
            json.put("wardId",wardId);
            MainBizImpl.getInstance().onComomReq(b,types , json,"pdcaFlow/getInfecUsers");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**提交流程
     * @param problemDataXhVo
     * @param b
     */
    public void addPdcaFlow(ProblemDataXhVo problemDataXhVo, RequestInterface b,int types) {
        try {
            // Answer attachments of every problem map are uploaded first so the JSON built below
            // carries server file ids; upload results are not checked and the submission goes on.
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps()))
                for (ProblemMapsVo mapsVo:problemDataXhVo.getProblemMaps()){
                    if (!ListUtils.isEmpty(mapsVo.getAnswerAttachmentList())){
                        uploadAttachments(mapsVo.getAnswerAttachmentList());
                    }
                }
            Tools tools = MyAppliaction.getTools();
            // Stamps the current user onto the caller's object as operator before it is
            // serialized.
            problemDataXhVo.setOperName(tools.getValue("name"));
            problemDataXhVo.setOperId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
            // The gson output is reparsed into a JSONObject, the form onComomReq takes.
            final String data = TaskUtils.gson.toJson(problemDataXhVo);
            JSONObject jsonObject = new JSONObject(data);
            MainBizImpl.getInstance().onComomReq(b,types,jsonObject,"pdcaFlow/addPdcaFlowV2");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 主任退回
     */
    public void directorBeatback(long pdcaId,String directorConfirmRemark,RequestInterface b,int types) {
        try {
            Tools tools = MyAppliaction.getTools();
            JSONObject json=new JSONObject();
            // Sends the flow id, operator name and the director's remark.
            json.put("id",pdcaId);
            json.put("operName", tools.getValue("name"));
            json.put("directorConfirmRemark", directorConfirmRemark);
            MainBizImpl.getInstance().onComomReq(b,types,json,"pdcaFlow/directorBeatback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**获取详情
     * @param id
     * @param b
     */
    public void getPdcaFlowDetail(long id,RequestInterface b){
        JSONObject json=new JSONObject();
        try {
            json.put("id", id);
            // Same endpoint as the three-argument overload, with the fixed id GET_DETAIL_BY_ID.
            MainBizImpl.getInstance().onComomReq(b, GET_DETAIL_BY_ID, json, "pdcaFlow/getPdcaFlowDetailV2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**获取详情
     * @param id
     * @param b
     */
    public void getPdcaFlowDetail(long id,RequestInterface b,int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            // The caller chooses the request id.
            MainBizImpl.getInstance().onComomReq(b, type, json, "pdcaFlow/getPdcaFlowDetailV2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**重启
     * @param operName
     * @param postId
     * @param wardId
     * @param id
     * @param b
     */
    public void reAddPdcaFlow(String operName, String postId, int wardId, long id, RequestInterface b) {
        JSONObject json=new JSONObject();
        try {
            json.put("operName", operName);
            json.put("postId", postId);
            json.put("wardId", wardId);
            json.put("id", id);
            // Always answers under READD_PDCAFLOW.
            MainBizImpl.getInstance().onComomReq(b, READD_PDCAFLOW, json, "pdcaFlow/reAddPdcaFlow");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**提交评价
     * @param problemDataXhVo
     * @param b
     */
    public void addPdcaFlow(ProblemDataXhVo problemDataXhVo, RequestInterface b) {
        try {
            // Unlike the three-argument overload, only the top-level attachment list is uploaded,
            // and the reply comes back as ADD_EVALUATE from the addEvaluate endpoint.
            if (!ListUtils.isEmpty(problemDataXhVo.getAttachmentList())){
                uploadAttachments(problemDataXhVo.getAttachmentList());
            }
            Tools tools = MyAppliaction.getTools();
            problemDataXhVo.setOperName(tools.getValue("name"));
            problemDataXhVo.setOperId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
            final String data = TaskUtils.gson.toJson(problemDataXhVo);
            JSONObject jsonObject = new JSONObject(data);
            MainBizImpl.getInstance().onComomReq(b,ADD_EVALUATE,jsonObject,"pdcaFlow/addEvaluate");
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 提交单元的图文任务：先上传图片，再提交各项的备注、图片和是否完成（在子线程调用）
     * @param taskId
     * @param beans 图文类的任务项
     * @param b
     */
    public void submitDeptCheckIndex(long taskId, List<ExecuteBean.ExecuteChindBean> beans, RequestInterface b) {
        try {
            JSONArray array = new JSONArray();
            for (ExecuteBean.ExecuteChindBean bean : beans) {
                if (!ListUtils.isEmpty(bean.getFilelist())) {
                    uploadAttachments(bean.getFilelist());
                }
                // Joins the ids of uploaded files with commas; ids still holding '/' are local
                // paths not yet uploaded and are left out. For "a1", "/sdcard/p.jpg" and "b2" the
                // result is "a1,b2".
                String fileObjs = "";
                for (LocalMedia media : bean.getFilelist()) {
                    if (!AbStrUtil.isEmpty(media.getMediaId()) && !media.getMediaId().contains("/")) {
                        // The comma goes in only once fileObjs is non-empty, so there is no
                        // leading separator.
                        fileObjs += (fileObjs.length() > 0 ? "," : "") + media.getMediaId();
                    }
                }
                JSONObject item = new JSONObject();
                item.put("taskToolId", bean.getTaskToolId());
                item.put("wardId", bean.getWardId());
                item.put("ifCheck", bean.getIfCheck());
                item.put("remark", AbStrUtil.getNotNullStr(bean.getRemark()));
                item.put("fileObjs", fileObjs);
                array.put(item);
            }
            // One request carries every item plus the task, hospital and user ids.
            JSONObject json = new JSONObject();
            json.put("taskId", taskId);
            json.put("comId", MyAppliaction.getTools().getValue("hospital"));
            json.put("userId", MyAppliaction.getTools().getValue("user_id"));
            json.put("deptIndexList", array);
            MainBizImpl.getInstance().onComomReq(b, SUBMIT_DEPT_CHECK_INDEX, json, "taskV2/submitDeptCheckIndex");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public boolean uploadAttachments(final List<LocalMedia> medias){
        // Returns true only if at least one file was uploaded in this call; null or empty lists,
        // and lists already fully uploaded, give false.
        boolean sucess=false;
        if(ListUtils.isEmpty(medias))
            return false;
        // Iterates a copy while writing each element back into medias at the same index; position
        // advances on every path so the indexes stay aligned.
        List<LocalMedia> temp=new CopyOnWriteArrayList<LocalMedia>();
        temp.addAll(medias);
        int position = 0;
        for(LocalMedia media : temp){
            //已经上传过的不用重复上传
            if(!media.getMediaId().contains("/")){
                medias.set(position, media);
                position++;
                continue;
            }
            // A failed upload leaves the media unchanged, still holding its local path.
            if(uploadAttachment(media)){
                medias.set(position, media);
                sucess=true;
            }
            position++;
        }
        return sucess;
    }
    public boolean uploadAttachment(LocalMedia localMedia){

        // At most two attempts are made. After a first failure tryCount becomes 1 and the upload
        // is retried; a second failure brings it to 2, logs and stops.
        int tryCount = 0;
        boolean uploadSucess = doUploadFile(localMedia);

        while(uploadSucess ==false  ){

            tryCount++;
            if(tryCount==2){
                Log.d("json", "图片失败次数"+tryCount+localMedia.getMediaId());

                break;
            }
            uploadSucess  =doUploadFile(localMedia);

        }
        return uploadSucess;
    }
    private boolean doUploadFile(LocalMedia localMedia){
        // State "2" counts as uploaded, with no network call.
        if(localMedia.getState().equals("2"))
            return true;
        String response=null;
        try {
            // The local path in mediaId is uploaded; any exception, including a reply whose "data"
            // is not an object, leaves response null and reports failure.
            JSONObject result=MainBizImpl.getInstance().syncUploadPicture(localMedia.getMediaId());
            if(result!=null&&result.has("data")){
                response=result.optJSONObject("data").optString("fileId");
            }

        }catch (Exception e){
            Log.e("upload","" +e.getMessage());
            e.printStackTrace();
        }

        if (response==null) {
            return false;
        }
        // On success mediaId becomes the server fileId, state "2" makes later calls skip this
        // file, and the date is cleared.
        localMedia.setMediaId(response);
        localMedia.setState("2");
        localMedia.setDate("");
        return true;
    }

}
