/*
 * Builds JSON request bodies for checklist and index endpoints and passes each to
 * MainBizImpl.onComomReq with a request code, so that one RequestInterface callback can tell the
 * responses apart. The cache-submission path first uploads attachments synchronously through
 * uploadAttachments, uploadAttachment and doUploadFile. These replace each LocalMedia mediaId
 * containing "/" with the server fileId and set state "2". It then serializes the model with Gson,
 * moves two lists under the keys the endpoint expects, and posts it. The shared media state ("2"
 * and the "/" test) is what links the upload helpers to the final check before submitting.
 */
package com.zenbevia.work.checklist.util;

import android.util.Log;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistSeverUtils {


    static ChecklistSeverUtils problemSeverUtils ;
    public static ChecklistSeverUtils getInstace(){
        return problemSeverUtils==null?new ChecklistSeverUtils():problemSeverUtils;
    }





    //SetorRemoveUserComonIndex(设置或者移除用户的常用指标)
    public static final int SETOR_REMOVEUSER_COMMONINDEX = 1305;
    //获取暗访指标明细
    public static final int GET_INDEX_ENTRYINFO = 1312;
    //一级页面配置
    public static final int GET_TOOLSTYPE_CFG_INFO = 1313;
    //提交指标结果
    public static final int SUBMIT_CTX_RESULT = 1314;
    //提交指标结果
    public static final int SUBMIT_ENTRY_RESULT = 1315;
    //获取岗位
    public static final int GET_POST = 1316;
    //提交指标结果
    public static final int MAJOR_SUCESS = 1318;
    //暗访保存图文
    public static final int TITLE_SUCESS = 1319;
    //暗访指标缓存保存
    public static final int SUBMIT_INDEX_RESULT_FOR_CACHE = 1320;
    //获取指标评分基础细则
    public static final int GET_INDEX_BASE_ENTRYINFO = 1321;
    //获取汇报对象
    public static final int GET_COMSUPERVISED_USERLIST = 1328;
    //预览指标明细
    public static final int PREVIEW_INDEX_ENTRYINFO = 120;



    /**
     * 获取暗访指标细则
     * @param toolsId
     * @param indexLibId
     * @param request
     */
    public void getIndexEntryInfo(int toolsId,int indexLibId, RequestInterface request) {
        // The request is sent inside the try, so a JSONException from put means no request goes
        // out and no callback fires; the methods below that put the send inside the try behave the
        // same way.
        JSONObject json = new JSONObject();
        try {
            json.put("toolsId",toolsId);
            json.put("indexLibId",indexLibId);
            MainBizImpl.getInstance().onComomReq(request,GET_INDEX_ENTRYINFO,json,"index/getIndexEntryInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取指标明细（预览用，回调码 PREVIEW_INDEX_ENTRYINFO）
     * @param toolsId
     * @param indexLibId
     * @param resultId 检查结果id，大于0时带上
     * @param taskId 任务id，大于0时带上
     * @param request
     */
    public void getIndexEntryInfo(int toolsId, int indexLibId, int resultId, int taskId, RequestInterface request) {
        JSONObject json = new JSONObject();
        try {
            json.put("toolsId",toolsId);
            json.put("indexLibId",indexLibId);
            // Optional ids are sent only when positive; for example resultId 0 and taskId 7
            // produce a body with toolsId, indexLibId and taskId but no resultId key.
            if (resultId > 0) {
                json.put("resultId",resultId);
            }
            if (taskId > 0) {
                json.put("taskId",taskId);
            }
            // The endpoint is the same as the other getIndexEntryInfo, but the code is
            // PREVIEW_INDEX_ENTRYINFO (120), so the callback can route preview responses
            // separately from GET_INDEX_ENTRYINFO (1312).
            MainBizImpl.getInstance().onComomReq(request,PREVIEW_INDEX_ENTRYINFO,json,"index/getIndexEntryInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消或者设置用户常用指标
     * @param theUseBean
     * @param mRequest
     */
    public void setOrRemoveUserCommonIndex(TheUseBean theUseBean, RequestInterface mRequest) {
        JSONObject json = new JSONObject();
        try {
            json.put("toolsId",theUseBean.getToolsId());
            json.put("indexLibId",theUseBean.getIndexLibId());
            // isCommon 0 sends delFlag "N"; any other value, such as 1, sends "Y".
            json.put("delFlag",theUseBean.getIsCommon()==0?"N":"Y");
            MainBizImpl.getInstance().onComomReq(mRequest,SETOR_REMOVEUSER_COMMONINDEX,json,"index/setOrRemoveUserCommonIndex");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索常用指标数据
     * @param comId
     * @param indexName
     * @param page
     * @param requestInterface
     */
    public void searchEvaIndexInfoByName(int comId,String indexName,int page, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId",comId);
            json.put("indexName",indexName);
            json.put("page",page);
            // The request code is the literal 272 rather than a named constant, so the callback
            // must match on 272.
            MainBizImpl.getInstance().onComomReq(requestInterface,272,json,"index/searchEvaIndexInfoByName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指标评分基础细则
     * @param resultId
     * @param indexLibId
     * @param requestInterface
     */
    public void getIndexBaseResult(int resultId,int indexLibId, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultId",resultId);
            json.put("indexLibId",indexLibId);
            MainBizImpl.getInstance().onComomReq(requestInterface,GET_INDEX_BASE_ENTRYINFO,json,"index/getIndexBaseResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取汇报对象
     * @param com_id
     * @param requestInterface
     */
    public void getComSupervisedUserList(String com_id,RequestInterface requestInterface){
        JSONObject json = new JSONObject();
        try {
            json.put("comId",com_id);
            MainBizImpl.getInstance().onComomReq(requestInterface,GET_COMSUPERVISED_USERLIST,json,"user/getComSupervisedUserList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一级页面配置
     * @param com_id
     * @param requestInterface
     */
    public void getToolsTypeCfgInfo(String com_id, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId",com_id);
            MainBizImpl.getInstance().onComomReq(requestInterface,GET_TOOLSTYPE_CFG_INFO,json,"tools/getToolsTypeCfgInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取岗位（含岗位性质）
     * @param com_id
     * @param requestCode
     * @param requestInterface
     */
    public void getPost(String com_id, int requestCode, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            // classCode is fixed to POST_TYPE_CONTROL, so the dictionary lookup always returns
            // that class for the given company.
            json.put("comId",com_id);
            json.put("classCode","POST_TYPE_CONTROL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the methods above, the send is outside the try, so the request still goes out if
        // put fails, carrying whatever keys were set. The caller supplies the requestCode.
        MainBizImpl.getInstance().onComomReq(requestInterface,requestCode,json,"common/getDictListByComId");
    }

    /**
     * 获取推荐学习内容（data 为 html 内容）
     * @param knowId 推荐学习的标识
     * @param requestCode
     * @param requestInterface
     */
    public void getRecommendedStudy(String knowId, int requestCode, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("knowId",knowId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send also sits outside the try here; the response data is expected to be HTML, per
        // the method comment.
        MainBizImpl.getInstance().onComomReq(requestInterface,requestCode,json,"index/getRecommendedStudy");
    }

    /**
     * The caller chooses both the dictionary class and the callback code (uniopt). The endpoint is
     * getDictList rather than getDictListByComId, which getPost uses.
     */
    public void getJobLists(String com_id,String classCode, int uniopt, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId",com_id);
            json.put("classCode",classCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface,uniopt,json,"common/getDictList");
    }

    //先上传附件，再把ctxResultList与entryResultList一并提交缓存
    public void submitIndexResultForCache(CtxParamsModel data, RequestInterface request){

        try {

            // getFileObjList is read with isEmpty, so it must be non-null; a null list throws, and
            // the catch below reports that as a failed submit.
            for (IndexEntryInfo info:data.getIndexEntryInfoList()) {
                if(info.getFileObjList().isEmpty()){
                    continue;
                }
                // The boolean result is ignored; success is judged per item by the loop below,
                // after retries.
                uploadAttachments(info.getFileObjList());
                for (LocalMedia media : info.getFileObjList()) {
                    // An item that is still not in state "2" and still has "/" in its mediaId
                    // failed both upload attempts. The whole submit is then aborted with
                    // onRequestFail, and nothing is sent for any entry.
                    if (!"2".equals(media.getState()) && media.getMediaId().contains("/")) {
                        request.onRequestFail(SUBMIT_INDEX_RESULT_FOR_CACHE);
                        return;
                    }
                }
            }

            // Serialization happens only after all uploads, so the JSON carries the fileIds and
            // cleared dates that doUploadFile wrote into the media objects.
            Gson gson = TaskUtils.gson;
            String ctx_json_txt = gson.toJson(data);

            // The model is turned into a JSONObject so that keys can be added and removed before
            // sending.
            JSONObject ctx_json = new JSONObject(ctx_json_txt);
            String ctx_result_txt = gson.toJson(data.getCtxStartInputOptionList());
            JSONArray  ctx_result_json = new JSONArray(ctx_result_txt);

            String entry_result_txt = gson.toJson(data.getIndexEntryInfoList());
            JSONArray  entry_result_json = new JSONArray(entry_result_txt);

            // The two lists are serialized separately and put under the server's names,
            // ctxResultList and entryResultList.
            ctx_json.put("ctxResultList",ctx_result_json);



            ctx_json.put("entryResultList",entry_result_json);
            // The original keys are removed so that each list is sent only once, under its new
            // name.
            ctx_json.remove("ctxStartInputOptionList");

            ctx_json.remove("indexEntryInfoList");
            MainBizImpl.getInstance().onComomReq(request,SUBMIT_INDEX_RESULT_FOR_CACHE,ctx_json,"index/submitIndexResultForCache");

        }catch (Exception e){
            e.printStackTrace();
            request.onRequestFail(SUBMIT_INDEX_RESULT_FOR_CACHE);
        }

    }

    /**
     * 图片上传
     * @param fileObjList
     * @return true 至少有一张上传成功 false 没有上传成功的
     */
    public boolean uploadAttachments(List<LocalMedia> fileObjList){
        boolean  successed = false ;

        // A null or empty list returns false without any network call.
        if(ListUtils.isEmpty(fileObjList)){
            return false;
        }

        // The loop walks a snapshot while set writes back into the caller's list; i keeps both
        // lists in step by position.
        List<LocalMedia > newMedias = new CopyOnWriteArrayList<>();
        newMedias.addAll(fileObjList);
        int i = 0 ;
        for (LocalMedia local:newMedias ) {
            // Only mediaIds containing "/" are uploaded; others are written back unchanged and do
            // not count as a success. For example, ["a/x.jpg", "123"] returns true only if the
            // first upload succeeds.
            if(local.getMediaId().contains("/")){
                if(uploadAttachment(local)){
                    fileObjList.set(i,local);
                    successed = true ;
                }
            }else{
                fileObjList.set(i,local);
            }

            i++;
        }

        // true means at least one item was uploaded in this call, not that every item was.
        return successed;
    }

    /**
     * 图片上传，最多尝试2次
     * @param media
     * @return 是否上传成功
     */
    public boolean uploadAttachment(LocalMedia media) {
        boolean successed = false;
        int count =0;
        // Each failure increments count. Fail once, count becomes 1 and the upload retries; fail
        // again, count becomes 2, the failure is logged and the loop breaks, returning false. A
        // first-try success exits with count 0.
        while(false == (successed = doUploadFile(media))) {
            count++;
            if(count == 2){
                Log.d("json","图片失败次数"+count+media.getMediaId());
                break;
            }
        }
        return successed;
    }

    private boolean doUploadFile(LocalMedia media) {

        // State "2" marks an item that is already uploaded, so it reports success without a
        // network call. This is also why a repeat call does not upload the item again.
        if(media.getState().equals("2")){
            return true;
        }
        String fileId = null;
        try {
            // The upload is synchronous; the mediaId is passed as the file to upload, and fileId
            // is read from the data object of the response.
            JSONObject result = MainBizImpl.getInstance().syncUploadPicture(media.getMediaId());
            if(result != null && result.has("data")){
                fileId = result.optJSONObject("data").optString("fileId");
            }
        } catch (Exception e) {
            Log.e("upload","" + e.getMessage());
            e.printStackTrace();
        }
        boolean successed = !(fileId == null);
        if(successed){
            // On success, the mediaId becomes the server fileId, state becomes "2" and the date is
            // cleared. The check in submitIndexResultForCache and later calls to this method both
            // read these values.
            media.setMediaId(fileId);
            media.setState("2");
            media.setDate("");
        }

        return successed ;
    }


}
