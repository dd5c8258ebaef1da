/*
 * Builds JSON request bodies for problem-sheet (feedback) operations and sends them through
 * MainBizImpl, either asynchronously to a RequestInterface tagged with a request code, or
 * synchronously so the caller reads the server's "code" field directly. Before the synchronous
 * submit methods serialize an object, they upload its local attachments through uploadAttachments,
 * uploadAttachment and doUploadFile, which replace each local path media id with a server fileId
 * and mark the media state "2". On code "0" most submit methods broadcast the parsed result
 * through EventManager under UPDATE_ONE_LISTDATA or ADD_LISTDATA. Code 401 or 402 goes to
 * HttpUtils session handling only while the stored "is_code" value is empty, some business codes
 * go to RequestInter.showTips, and anything else shows a toast.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.util.Log;

import com.zenbevia.base.MyHandler;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.utils.Xutils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.TreeBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疑难问题样式的请求类
 */

@SuppressWarnings("unused")
public class ProblemSeverUtils {

	static ProblemSeverUtils problemSeverUtils;

	/**
	 * Event key sent with a parsed ProblemDataVo, or with null, after an existing record changes.
	 */
	public final static String UPDATE_ONE_LISTDATA="update_one_listdata";

	/**
	 * 上传回调刷新列表
	 */
	public final static String ADD_LISTDATA="add_listdata";

	/**
	 * Request code handed to the async callback so the caller can tell this response from others.
	 */
	public static final int GET_DETAIL_BY_ID=0x20001;
	
	public static final int SEND_FEED_MESSAGE=0x20003;
	public static final int TO_COMIT_STATE=0x20005;
	
	
	
	/**
	 * Returns the static field when it is set; otherwise it returns a fresh instance without
	 * storing it. The class holds no instance state, so any instance behaves the same.
	 */
	public static ProblemSeverUtils getInstace(){
		
		
		if(problemSeverUtils==null){
			
			return new ProblemSeverUtils();
		}
		
		return problemSeverUtils;
	}
	
	/**
	 * 查询问题单
	 * @param id
	 * @param inter
	 */
	public void getProblemDetailsById(long id,RequestInterface inter){

		JSONObject request = new JSONObject();
		try {
			request.put("id",id);
			
			// Asynchronous; the result reaches inter under GET_DETAIL_BY_ID instead of being
			// returned.
			MainBizImpl.getInstance().onComomReq(inter, GET_DETAIL_BY_ID, request,  "eva/feedback/getDetailById");
		} catch (JSONException e) {
			
			// A JSONException can only come from put here, and then no request is sent.
			e.printStackTrace();
		}
	}
	/**
	 * 查询用户列表
	 * @param name
	 */
	public void searchUserListByMobile(String name ,int code,RequestInterface inter) {

		JSONObject req=new JSONObject();

		try {
			// The target service path goes inside the body as imServiceUrl, and the request itself
			// is posted to the proxy path "imGroupInfo/callIMService".
			req.put("imServiceUrl", "admin/imGroupInfo/searchUserListByMobile");
			req.put("userName",MyAppliaction.getTools().getValue("username"));
			// Only the first page, with at most 10 matches, is requested.
			req.put("page",1);
			req.put("queryStr",name);
			req.put("limit", 10);

			// The caller-supplied code comes back with the response, so several searches can share
			// one callback.
			MainBizImpl.getInstance().onComomReq(inter, code, req,"imGroupInfo/callIMService");

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	/**
	 * 视频上传前获取token
	 */

	public JSONObject getToken(LocalMedia media , String caseId) {
		// Media already in state "2" needs no token, so null is returned, the same result as a
		// failure.
		if(media.getState().equals("2")){
			return null;
		}
		try
		{
			JSONObject request = null;

			String path=media.getPath();
			// Keeps only the file name: "/sdcard/DCIM/a.mp4" gives "a.mp4"; with no slash
			// lastIndexOf returns -1, so the whole path is kept.
			path=path.substring(path.lastIndexOf("/")+1);
			request = new JSONObject();
			request.put("fileName",path);
			request.put("title",caseId);

			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest("vod/getTokenForJson", request);

			if (retJson != null && retJson.has("data"))
			{

				// optJSONObject gives null when "data" is not an object, so callers see that the
				// same way as a failure.
				return retJson.optJSONObject("data");

			}


		} catch (Exception e) {
			// Any failure, network or JSON, is logged and falls through to return null.
			Log.e("upload",""+e.getMessage());
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * 消息发送列表
	 * @param id(问题主键ID)
	 * @param inter
	 */
	public void sendFeedMessage(long id, String userId,String comId,RequestInterface inter){

		JSONObject request = new JSONObject();
		try {
			request.put("id",id);
			request.put("userId", userId);
			request.put("comId", comId);
			// Asynchronous; the reply goes to inter under SEND_FEED_MESSAGE.
			MainBizImpl.getInstance().onComomReq(inter, SEND_FEED_MESSAGE, request,  "eva/feedback/sendFeedBackMessage");
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	/**
	 * 视频请求
	 * @param lastUrl 地址后半截
	 * @param id
	 * @param videoForm
	 * @param inter
	 * @param code 区分多个视频
	 */
	public void onVideoRequest(Context context, String lastUrl,String id ,String videoForm,RequestInterface inter,int code){

		try
		{
			// The full URL is WebUrl.LEFT_NEW_URL followed by lastUrl, and videoId and videoForm
			// go to Xutils as request parameters; code tells several video replies apart.
			StringBuffer buffer=new StringBuffer().append(WebUrl.LEFT_NEW_URL).append(lastUrl);
			Map<String, String> map = new HashMap<>(2);
			map.put("videoId",id);
			map.put("videoForm",videoForm);
			Xutils.getInstance().get(context, buffer.toString(), map, inter,code);
		}catch (Exception e){e.printStackTrace();}

	}
	/**
	 * 根据Id查询问题单详情
	 * @param id
	 */
	public static   ProblemDataVo getProblemDetailsById(long id ) {
		// Synchronous static overload of the callback version; it returns null when "code" is
		// missing, is not "0", or the JSON fails.
		JSONObject request = new JSONObject();
		JSONObject retJson=null;
		try {
			request.put("id",id);
			retJson = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/getDetailById", request);
			if (retJson.has("code")) {
				String code = retJson.optString("code");
				// The code is compared as the string "0", so a numeric 0 in the reply also matches
				// through optString.
				if (code.equals("0")) {

					return TaskUtils.gson.fromJson(retJson.optString("data"),ProblemDataVo.class);
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 感染科评价
	 */

	public long submitFeedbackEvaluate(ProblemDataVo.EvaluateListBean evaluateListBean){
		JSONObject request = new JSONObject();
		try {
			// evaluateType 1 marks this submission; submitFeedbackEvaluateByYg sends 2 to the same
			// endpoint.
			request.put("resultId",evaluateListBean.getResultId());
			request.put("comId",MyAppliaction.getTools().getValue("hospital"));
			request.put("improveAnswer",evaluateListBean.getImproveAnswer());
			request.put("evaluateType",1);

			request.put("superState",evaluateListBean.getSuperState());
			request.put("evaluateState",evaluateListBean.getEvaluateState());

			// Local attachments are uploaded first so the serialized list carries server file ids;
			// the upload result is ignored, so the list is sent as it stands after the attempt.
			if(!ListUtils.isEmpty(evaluateListBean.getAttachmentList())){
				uploadAttachments(evaluateListBean.getAttachmentList());
			}

			String json= TaskUtils.gson.toJson(evaluateListBean.getAttachmentList());
			request.put("attachmentList",new JSONArray(json));

			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/addFeedbackEvaluate", request);
			if (retJson.has("code")) {
				String code = retJson.optString("code");
				if (code.equals("0")) {
					// The new record id from data.id is written back into resultId and also
					// returned; 0 means failure.
					evaluateListBean.setResultId(retJson.getJSONObject("data").getInt("id"));
					// Listeners get a null payload here, unlike the other success paths, which
					// send a parsed object.
					EventManager.getInstance().notify(null,UPDATE_ONE_LISTDATA);
					return  evaluateListBean.getResultId();
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 超管回复评价
	 */

	public   boolean submitFeedbackEvaluateByYg(ProblemDataVo.EvaluateListBean evaluateListBean){
		JSONObject request = new JSONObject();
		try {
			request.put("resultId",evaluateListBean.getResultId());
			// id is sent only when the bean already has a nonzero one.
			if (evaluateListBean.getId() != 0) {
				request.put("id",evaluateListBean.getId());
			}
			request.put("comId",MyAppliaction.getTools().getValue("hospital"));
			request.put("infectionImproveAnswer",evaluateListBean.getInfectionImproveAnswer());

			request.put("superState",evaluateListBean.getSuperState());
			request.put("infectionEvaluateState",evaluateListBean.getInfectionEvaluateState());
			request.put("evaluateType",2);

			request.put("infectionImproveUserName", MyAppliaction.getTools().getValue("name"));

			if(!ListUtils.isEmpty(evaluateListBean.getInfectionAttachmentList())){
				uploadAttachments(evaluateListBean.getInfectionAttachmentList());
			}

			String json= TaskUtils.gson.toJson(evaluateListBean.getInfectionAttachmentList());
			request.put("infectionAttachmentList",new JSONArray(json));

			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/addFeedbackEvaluate", request);
			// optInt gives 0 when "code" is absent, which is why the next condition also checks
			// has("code").
			int code = retJson.optInt("code");
			if (retJson.has("code") && code==0) {
				evaluateListBean.setResultId(retJson.getJSONObject("data").getInt("id"));

				// The same data object that supplied the id is parsed in full and broadcast as the
				// updated record.
				ProblemDataVo problemDataVo = TaskUtils.gson.fromJson(retJson.optString("data"),ProblemDataVo.class);
				EventManager.getInstance().notify(problemDataVo,UPDATE_ONE_LISTDATA);

				return true;

			}else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {

					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}
				return false;
			} else if (retJson.optString("code").equals("402")) {
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))){
					HttpUtils.otherDeviceLogin(retJson,MyAppliaction.getContext());
				}
				return false;
			}else {
				// Other codes show the server message and fall through to return false.
				ToastUtil.showMessage(retJson.optString("msg"));
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 发现问题
	 * @param problemDataVo
	 * @param inter
	 */

	public   boolean submitDiscoverProblems(ProblemDataVo problemDataVo,RequestInter inter){
		JSONObject request = new JSONObject();
		try {

			// creatProblem fills in user fields, uploads attachments and posts; if any attachment
			// stays unuploaded it returns an empty object with no "code", which lands in the last
			// else and shows the network toast.
			JSONObject retJson=creatProblem(problemDataVo,request);

			String code = retJson.optString("code");

			if (retJson.has("code") && code.equals("0")) {
				// A positive dbId means a locally cached draft exists; it is deleted only after
				// the server accepts the sheet.
				if (problemDataVo.getDbId() > 0) {
					// 删除本地存储的数据
					ToolsCacheUtil.deletToolsCacheById(MyAppliaction.getContext(), problemDataVo.getDbId());
				}

				ProblemDataVo problemDataVo1 = TaskUtils.gson.fromJson(retJson.optString("data"),ProblemDataVo.class);

				// A sheet that already had a server id updates one list row; a new one adds a row.
				if(problemDataVo.getId()>0){
					EventManager.getInstance().notify(problemDataVo1,UPDATE_ONE_LISTDATA);
				}else {
					EventManager.getInstance().notify(problemDataVo1,ADD_LISTDATA);
				}

				return true;
			} else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}
			} else if (retJson.optString("code").equals("402")) {
				// 在其它设备上登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.otherDeviceLogin(retJson, MyAppliaction.getContext());
				}
			} else if(retJson.has("code") && (retJson.optString("code").equals("101401")
					|| retJson.optString("code").equals("104000")|| retJson.optString("code").equals("104002"))
					||retJson.optString("code").equals("104003") ) {
				if(inter!=null){
					inter.showTips(retJson.optString("code"),retJson.optString("msg"));
				}

			}else {

				if(retJson.has("code")){
					ToastUtil.showMessage(retJson.optString("msg"));
				}else {
					// Reached when the reply has no "code", including the empty object
					// creatProblem returns after an upload failure.
					ToastUtil.showMessage("亲，您的网络不顺畅哦！");
				}

			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 预防问题上报
	 * @param problemDataVo
	 * @param url
	 */
	public   long creatProblems(TreeBean problemDataVo,String url){
		try {
			Tools tools=MyAppliaction.getTools();
			// The TreeBean is serialized whole, then the operator id, name and post id from stored
			// values and existProblem are added on top.
			JSONObject request =new JSONObject(TaskUtils.gson.toJson(problemDataVo));

			request.put("operId", tools.getValue("user_id"));
			request.put("operName", tools.getValue("name"));
			request.put("postId", tools.getValue("postid"));
			request.put("existProblem",problemDataVo.getExistAnswer());
			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest(url, request);
			String code = retJson.optString("code");
			if (retJson.has("code") && code.equals("0")) {

				// Returns data read as an int; a missing or non-numeric data also yields 0, the
				// same value as every failure branch.
				return  retJson.optInt("data");



			} else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}
				return 0;
			} else if (retJson.optString("code").equals("402")) {
				// 在其它设备上登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.otherDeviceLogin(retJson, MyAppliaction.getContext());
				}
				return 0;
			} else {
				if(retJson.has("code")){
					ToastUtil.showMessage(retJson.optString("msg"));
				}else {
					ToastUtil.showMessage("亲，您的网络不顺畅哦！");
				}
				return 0;
			}

		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 预防问题上报
	 * @param problemDataVo
	 */
	public   ProblemDataVo creatProblems(TreeBean problemDataVo){
		try {
			// Unlike the url overload, this posts the bean unchanged to submitFeedback with no
			// operator fields added.
			JSONObject request =new JSONObject(TaskUtils.gson.toJson(problemDataVo));

			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest
					("eva/feedback/submitFeedback", request);
			String code = retJson.optString("code");
			if (retJson.has("code") && code.equals("0")) {

				// Returns the parsed server record; every other path ends in null.
				return TaskUtils.gson.fromJson(retJson.optString("data"),ProblemDataVo.class);

			} else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}
			} else if (retJson.optString("code").equals("402")) {
				// 在其它设备上登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.otherDeviceLogin(retJson, MyAppliaction.getContext());
				}
			} else {

				if(retJson.has("code")){
					ToastUtil.showMessage(retJson.optString("msg"));
				}else {
					ToastUtil.showMessage("亲，您的网络不顺畅哦！");
				}

			}

		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 查询是否存在轮转科室的人员
	 * @param deptId
	 */
	public int gethasPartTimeUser(String deptId,String wardId,MyHandler myHandler){

		try {
			JSONObject request = new JSONObject();

			request.put("comId", MyAppliaction.getTools().getValue("hospital"));
			request.put("deptId", deptId);
			request.put("wardId", wardId);
			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest
					("user/checkPartTimeUser", request);
			String code = retJson.optString("code");
			// On success the data count is returned; a count of 0 also sends empty message 275 to
			// myHandler first.
			if (retJson.has("code") && code.equals("0")) {
				if(retJson.optInt("data")==0){
					myHandler.sendEmptyMessage(275);
				}

				return  retJson.optInt("data");

			} else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}

			} else if (retJson.optString("code").equals("402")) {
				// 在其它设备上登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.otherDeviceLogin(retJson, MyAppliaction.getContext());
				}

			} else {

				if(retJson.has("code")){
					ToastUtil.showMessage(retJson.optString("msg"));
				}else {
					ToastUtil.showMessage("亲，您的网络不顺畅哦！");
				}

			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

		// Failures also return 0, so the caller cannot tell an error from a zero count by the
		// value alone.
		return 0;
	}

	/**
	 * 用户角色获取
	 */
	public int getUserType() {
		// The stored postid is turned into an int and tested with isPostId; true gives user type
		// 2, and anything else, including a missing value, gives 1.
		boolean postId = AbStrUtil.isPostId(AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("postid")));
		int userType = 1;
		if (postId){

			userType = 2;

		}
		return userType;
	}
	/**
	 * 临时修改问题状态的提交单
	 * @param problemDataVo
	 * @param inter
	 */

	public   ProblemDataVo submitDiscoverProblems2(ProblemDataVo problemDataVo,RequestInter inter){

		// superState is lowered by one before submitting: state 2 with isFeedbackDept 1 becomes 1
		// only for user type 2, and state 3 becomes 2 for any user.
		if (problemDataVo.getSuperState()==2 && problemDataVo.getIsFeedbackDept() == 1) {
			if (getUserType() == 2) {

				problemDataVo.setSuperState(problemDataVo.getSuperState() - 1);
			}
		} else if (problemDataVo.getSuperState() == 3) {
			problemDataVo.setSuperState(problemDataVo.getSuperState()-1);
		}


		JSONObject request = new JSONObject();
		try {

			JSONObject retJson=creatProblem(problemDataVo,request);

			String code = retJson.optString("code");

			if (retJson.has("code") && code.equals("0")) {
				if (problemDataVo.getDbId() > 0) {
					// 删除本地存储的数据
					ToolsCacheUtil.deletToolsCacheById(MyAppliaction.getContext(), problemDataVo.getDbId());
				}

				ProblemDataVo problemDataVo1 = TaskUtils.gson.fromJson(retJson.optString("data"),ProblemDataVo.class);

				if(problemDataVo.getId()>0){
					EventManager.getInstance().notify(problemDataVo1,UPDATE_ONE_LISTDATA);
				}else {
					EventManager.getInstance().notify(problemDataVo1,ADD_LISTDATA);
				}

				// Unlike submitDiscoverProblems, this returns the parsed server record, and null
				// on every failure path.
				return problemDataVo1;
			} else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}
			} else if (retJson.optString("code").equals("402")) {
				// 在其它设备上登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.otherDeviceLogin(retJson, MyAppliaction.getContext());
				}
			} else if(retJson.has("code") && (retJson.optString("code").equals("101401")
					|| retJson.optString("code").equals("104000")|| retJson.optString("code").equals("104002"))
					||retJson.optString("code").equals("104003") ) {
				if(inter!=null){
					inter.showTips(retJson.optString("code"),retJson.optString("msg"));
				}

			}else {

				if(retJson.has("code")){
					ToastUtil.showMessage(retJson.optString("msg"));
				}else {
					ToastUtil.showMessage("亲，您的网络不顺畅哦！");
				}

			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}


		return null;
	}
	/**
	 * 添加问题单
	 * @param problemDataVo
	 * @param request
	 */

	private JSONObject creatProblem(ProblemDataVo problemDataVo, JSONObject request) throws JSONException {
		// Overwrites the hospital id, department feedback user name and id, and improve user name
		// on the caller's object with the stored login values before sending.
		problemDataVo.setComId(AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("hospital")));
		problemDataVo.setDeptFeedbackUserName(MyAppliaction.getTools().getValue("cnName"));
		problemDataVo.setDeptFeedbackUser(MyAppliaction.getTools().getValue("user_id"));
		problemDataVo.setInfectionImproveUserName(MyAppliaction.getTools().getValue("name"));

		// The three lists are checked in order: answer, department, then infection-department. The
		// first list left with an unuploaded item stops the submit and returns an empty object.
		if(!ListUtils.isEmpty(problemDataVo.getAnswerAttachmentList())
				&& !uploadAllAttachments(problemDataVo.getAnswerAttachmentList())){
			return new JSONObject();
		}
		if(!ListUtils.isEmpty(problemDataVo.getDeptAttachmentList())
				&& !uploadAllAttachments(problemDataVo.getDeptAttachmentList())){
			return new JSONObject();
		}
		if(!ListUtils.isEmpty(problemDataVo.getInfectionDeptAttachmentList())
				&& !uploadAllAttachments(problemDataVo.getInfectionDeptAttachmentList())){
			return new JSONObject();
		}
		// Serialization happens after the uploads so the posted lists hold server file ids rather
		// than local paths.
		String json= TaskUtils.gson.toJson(problemDataVo);
		JSONObject jsonObject1 = new JSONObject(json);

		JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/submitFeedback", jsonObject1);
		return retJson;
	}
	/**
	 * 科室启封、解封、转科处理
	 * @param problemDataVo
	 * @param inter
	 */

	public   boolean deptConfirmDepartEnsure(ProblemDataVo problemDataVo,RequestInter inter){
		JSONObject request = new JSONObject();
		try {

			request.put("comId", MyAppliaction.getTools().getValue("hospital"));
			request.put("id",problemDataVo.getId());
			request.put("superState",problemDataVo.getSuperState());
			request.put("modTime",problemDataVo.getModTime());

			// confirmType is fixed at 1 here, while deptConfirmFeedback takes it from the object;
			// both post to deptConfirmFeedback.
			request.put("confirmType",1);
			request.put("deptFeedbackUserName",MyAppliaction.getTools().getValue("cnName"));

			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/deptConfirmFeedback", request);
			String code = retJson.optString("code");
			if (retJson.has("code") && code.equals("0")) {

				// The server message is shown on success as well as on failure.
				ToastUtil.showMessage(retJson.optString("msg"));
				ProblemDataVo problemDataVo2 = TaskUtils.gson.fromJson(retJson.optString("data"),
						ProblemDataVo.class);
				EventManager.getInstance().notify(problemDataVo2,UPDATE_ONE_LISTDATA);
				return true;
			}else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}
			} else if (retJson.optString("code").equals("402")) {
				// 在其它设备上登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.otherDeviceLogin(retJson, MyAppliaction.getContext());
				}
			} else if(retJson.has("code") && (retJson.optString("code").equals("101401")
					|| retJson.optString("code").equals("104000")|| retJson.optString("code").equals("104002"))
					||retJson.optString("code").equals("104003") ) {
				if(inter!=null){
					inter.showTips(retJson.optString("code"),retJson.optString("msg"));
				}

			}else {
				// Any other reply shows msg, which is an empty string when the reply has no "msg".
				ToastUtil.showMessage(retJson.optString("msg"));
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return false;

	}
	/**
	 * 管理员审核
	 * @param problemDataVo
	 * @param inter
	 */
	public   boolean deptConfirmFeedback(ProblemDataVo problemDataVo,RequestInter inter){
		JSONObject request = new JSONObject();
		try {

			request.put("id",problemDataVo.getId());
			request.put("comId", MyAppliaction.getTools().getValue("hospital"));
			request.put("superState",problemDataVo.getSuperState());
			request.put("deptFeedbackUserName",problemDataVo.getDeptFeedbackUserName());
			request.put("deptResource",problemDataVo.getDeptResource());
			request.put("deptImprove",problemDataVo.getDeptImprove());
			request.put("modTime",problemDataVo.getModTime());

			request.put("reSuperRemind",problemDataVo.getReSuperRemind());
			request.put("reSuperTime",problemDataVo.getReSuperTime());
			request.put("supplySuggest", problemDataVo.getSupplySuggest());

			request.put("confirmType",problemDataVo.getConfirmType());
			// Department attachments are uploaded and sent only when superState is neither 5 nor
			// 3; for those two states the list is left out.
			if(problemDataVo.getSuperState()!=5&&problemDataVo.getSuperState()!=3) {
				if (!ListUtils.isEmpty(problemDataVo.getDeptAttachmentList())) {
					uploadAttachments(problemDataVo.getDeptAttachmentList());
				}
				String json = TaskUtils.gson.toJson(problemDataVo.getDeptAttachmentList());
				request.put("deptAttachmentList", new JSONArray(json));
			}
			// Logs the whole request body, including user names and comments.
			Log.d("json","deptConfirmFeedback++"+request.toString());
			JSONObject retJson = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/deptConfirmFeedback", request);
			String code = retJson.optString("code");
			if (retJson.has("code") && code.equals("0")) {
				ProblemDataVo problemDataVo2 = TaskUtils.gson.fromJson(retJson.optString("data"),ProblemDataVo.class);

				EventManager.getInstance().notify(problemDataVo2,UPDATE_ONE_LISTDATA);
				ToastUtil.showMessage(retJson.optString("msg"));

				return true;
			} else if (retJson.optString("code").equals("401")) {
				// 失效退出登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.onAuthentLoseEfficacy(retJson, MyAppliaction.getContext());
				}
			} else if (retJson.optString("code").equals("402")) {
				// 在其它设备上登录
				if(AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
					HttpUtils.otherDeviceLogin(retJson, MyAppliaction.getContext());
				}
			} else if(retJson.has("code") && (retJson.optString("code").equals("101401")
					|| retJson.optString("code").equals("104000")|| retJson.optString("code").equals("104002"))
					||retJson.optString("code").equals("104003") ) {
				if(inter!=null){
					inter.showTips(retJson.optString("code"),retJson.optString("msg"));
				}

			}else {
				ToastUtil.showMessage(retJson.optString("msg"));
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return false;

	}
	/**
	 * 附件上传
	 * @param list
	 */
	public boolean uploadAttachments(List<LocalMedia> list) {
		// Returns true when at least one item in the list was uploaded or already in state "2"; an
		// empty or null list returns false.
		if (ListUtils.isEmpty(list)){

			return false;
		}
		// 拷贝一份媒体集合供遍历使用
		List<LocalMedia> copylist = new CopyOnWriteArrayList<LocalMedia>();
		// The loop reads from the copy and writes results back into the caller's list at the same
		// index, so the caller's list ends up holding the updated media.
		copylist.addAll(list);
		// 是否上传了图片
		boolean isUpdatePic = false;
		// The size is read once, so the loop covers exactly the items present at the start.
		for (int i = 0, j = copylist.size(); i < j; i++) {
			LocalMedia temp = copylist.get(i);
			// 本地路径，尚未上传的媒体
			if (temp.getMediaId().contains("/")) {
				// A "/" in the media id marks a local file path; a server fileId takes its place
				// on success.
				if (uploadAttachment(temp)) {
					// 替换列表中的媒件，用于再次设置列表数据
					list.set(i, temp);

					isUpdatePic = true;
				}

			}else {

				// Items that were already uploaded are written back unchanged.
				list.set(i, temp);
			}
		}


		return isUpdatePic;
	}

	private boolean uploadAllAttachments(List<LocalMedia> list) {
		// Runs the upload pass, then counts only items still holding a local path and not in state
		// "2" as failures.
		uploadAttachments(list);
		for (LocalMedia m : list) {
			if (!"2".equals(m.getState()) && m.getMediaId().contains("/")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 描述：上传单文件，最多上传2次就返回
	 *
	 * @return 是否成功
	 */
	public boolean uploadAttachment(LocalMedia media) {

		// 是否成功
		boolean result = false;
		// 实际上传
		result = doUploadFile(media);

		// 若上传失败则重试，第二次仍失败则记录并返回
		// 若上传成功，则直接返回
		for (int i = 1; !result; i++) {
			// Trace: the first attempt fails, i=1 retries once, and if that fails i=2 logs and
			// returns false, so there are at most two attempts.
			if (i == 2) {
				Log.d("json","图片失败次数"+i+media.getMediaId());
				return result;
			}
			result = doUploadFile(media);
		}
		return result;
	}

	/**
	 * 描述：上传文档
	 *
	 * @return 是否成功
	 */
	private boolean doUploadFile(LocalMedia media) {
		// Already uploaded media is reported as a success without another upload.
		if(media.getState().equals("2")){
			return true;
		}
		String fileId = null;
		try
		{
			// The media id is the local file path at this point, and it is used as the upload
			// source.
			JSONObject retJson = MainBizImpl.getInstance().syncUploadPicture(media.getMediaId());

			if (retJson != null && retJson.has("data"))
			{
				// If "data" is not an object, optJSONObject returns null, and the resulting
				// exception is caught below, leaving fileId null.
				fileId = retJson.optJSONObject("data").optString(
						"fileId");
			}

		} catch (Exception e) {
			Log.e("upload",""+e.getMessage());
			e.printStackTrace();
		}
		if (fileId == null) {

			return false;
		}

		// Replacing the path with the fileId and setting state "2" makes later "/" and state
		// checks treat this media as uploaded, so it is not sent again.
		media.setMediaId(fileId);
		// 上传成功状态改为2
		media.setState("2");
		media.setDate("");
		return true;
	}

	/**
	 * Callback the submit methods use to show the code and message for business codes 101401,
	 * 104000, 104002 and 104003; a null inter skips it.
	 */
	public interface RequestInter{
		void showTips(String title,String message);

	}




}
