/*
 * Builds JSON request bodies for server endpoints and hands each one to
 * MainBizImpl.getInstance().onComomReq together with an int request code and a relative path. The
 * RequestInterface passed in is the listener for the request, and the int code is what lets one
 * listener tell several responses apart. Bean-based requests turn the bean into a gson string,
 * parse it into a JSONObject, then add or override fields. A JSONException is caught and printed,
 * so the request is not sent and the caller is not told. The public methods mostly pair fixed
 * codes and paths with a few private builders.
 */
package com.zenbevia.acaide.sensory.server;

import com.zenbevia.acaide.sensory.bean.CompanyVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterListByCode;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ComonFilterVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensoryServer {
	// 人员首页列表
	public static final String QCCENTER_LIST_SUC_HTTP = "qcCenter/getQcCenterList";
	/**
	 * Each int code below is passed as the request type next to its path; a listener shared by
	 * several requests can only tell their responses apart if their codes differ.
	 */
	public static final int QCCENTER_LIST_SUC = 1;

	// 人员见面列表
	public static final String QCCENTER_USER_LIST_SUC_HTTP = "qcCenter/getQcCenterUserList2";
	public static final int QCCENTER_USER_LIST_SUC = 2;

	// 参加人员详情消息
	public static final int QCCENTER_USERINFO_SUC = 3;

	/**
	 * Neither code is referenced inside this class; getQcCenterListByCodeIntenface sends whatever
	 * code its caller supplies, always with GETQCCENT_ERLISTBY_HTTP.
	 */
	public static final int GETQCCENT_ERLISTBY_CODE = 272;
	public static final String GETQCCENT_ERLISTBY_HTTP = "qcCenter/findQcCenterRole";
	public static final int GETQCCENT_ERLISTBY_REMOVE_CODE = 273;

	// 人员加入、移除团队
	public static final String ADD_USER_TO_QCCENTER_HTTP = "qcCenter/addUserToQcCenter2";
	public static final int ADD_USER_TO_QCCENTER = 4;
	public static final String REMOVE_USER_BY_QCCENTER_HTTP = "qcCenter/removeUserByQcCenter2";
	public static final int REMOVE_USER_BY_QCCENTER = 5;


	public static final int SEARCH_TOOLS_INFOS = 6;
	public static final  int ACTIVITY_REQUST =288;
	/**
	 * Fixed codes for bindService and selectPdcaSettings, whose callers cannot choose a code.
	 */
	public static final  int BIND_SERVIE =489329;
	public static final  int SELECT_PDCA_SETTINGS =489313;

	public static final String QCCENTER_FINDUSERINFOLIST = "qcCenter/findUserInfoList";
	public static final String QCCENTER_FINDORGANINFOLIST = "qcCenter/findOrganInfoList";
	public static final String QCCENTER_FIND_COMPANY_USERLIST_HTTP = " qcCenter/findCompanyUserList";

	/** 获取医学会人员列表 **/
	public static void getQcCenterType(QcCenterBean bean, RequestInterface autoThread) {
		// Goes through getQcCenterList, which forces row to 10; provinceCode is not added because
		// this path differs from the user-list path.
		getQcCenterList(QCCENTER_LIST_SUC, bean, QCCENTER_LIST_SUC_HTTP, autoThread);
	}

	/** 获取医学会人员列表(包含医生) **/
	public static void getQcCenterUserType(QcCenterBean bean, String url, RequestInterface autoThread) {
		// The url comes from the caller; provinceCode is added only when it equals
		// "qcCenter/getQcCenterUserList2" exactly, so any other url gets just row.
		getQcCenterList(QCCENTER_USER_LIST_SUC, bean, url, autoThread);
	}

	/** 通知 **/
	public static void notice(int row,RequestInterface autoThread) {
		// The literal code 2 has the same value as QCCENTER_USER_LIST_SUC.
		searchNoticeInfos(2,row, autoThread);
	}
	/** 获取医学会人员详情 **/
	public static void getQcCenterUserType(int id, RequestInterface autoThread) {
		// Sends only {"id": id} to qcCenter/getQcCenterUserInfo under code 3.
		getQcCenterUserInfo(QCCENTER_USERINFO_SUC, id, autoThread);
	}

	public static void getQcCenterListByCodeIntenface(int code,QcCenterListByCode bean, RequestInterface autoThread) {
		getQcCenterListByCode(code,bean, GETQCCENT_ERLISTBY_HTTP, autoThread);
	}

	/** 人员移除团队   **/
	public static void removeUserByQccenter(OperationUserInfoBean bean, RequestInterface autoThread) {
		// Add and remove share one builder that sends the serialized bean unchanged; only the code
		// and the path differ.
		OperationUserToQccenterList(REMOVE_USER_BY_QCCENTER, bean, REMOVE_USER_BY_QCCENTER_HTTP, autoThread);
	}
	/** 人员加入团队   **/
	public static void addUserToQccenter(OperationUserInfoBean bean,  RequestInterface autoThread) {
		OperationUserToQccenterList(ADD_USER_TO_QCCENTER, bean, ADD_USER_TO_QCCENTER_HTTP, autoThread);
	}

	/** 获取PDCA tab 数量统计 **/
	public static void getPdcaTabCountMap(ComonFilterVo bean, int type , RequestInterface autoThread) {
		try {
			// The tag is reset before serialization, so the gson copy is taken with the tag
			// already cleared.
			bean.setSearchTag("");
			Tools mTools = MyAppliaction.getTools();
			JSONObject paramsObject = new JSONObject(TaskUtils.gson.toJson(bean));
			// comId, operId and postId come from locally stored values; put replaces any key of
			// the same name that gson copied from the bean.
			paramsObject.put("comId",mTools.getValue("hospital"));
			paramsObject.put("operId",mTools.getValue("user_id"));
			paramsObject.put("postId",mTools.getValue("postid"));
			// Putting null removes the key in org.json, so an empty id string leaves deptIds or
			// wardIds out of the body even if gson had copied them.
			paramsObject.put("deptIds",AbStrUtil.isEmpty(bean.getDepartIds()) ? null : bean.getDepartIds());
			paramsObject.put("wardIds",AbStrUtil.isEmpty(bean.getAreaIds()) ? null : bean.getAreaIds());
			// Sends the result states when the tag equals "TAG_CLOSE", otherwise the Dd states.
			paramsObject.put("superSubStates",bean.getSearchTag().equals("TAG_CLOSE")
					? bean.getSuperSubStatesResult() : bean.getSuperSubStatesDd());
			// Maps checkType to toolsTypes as 10→2, 20→1, 30→3; any other value (for example 0)
			// sends an empty string, so the key is still present.
			if(bean.getCheckType() == 10){
				paramsObject.put("toolsTypes",2);
			}else if(bean.getCheckType() == 20){
				paramsObject.put("toolsTypes",1);

			}else if(bean.getCheckType() == 30){
				paramsObject.put("toolsTypes",3);

			}else{
				paramsObject.put("toolsTypes","");
			}
			// The caller's type is the response code; the path is fixed.
			MainBizImpl.getInstance().onComomReq(autoThread, type, paramsObject, "pdcaFlow/getPdcaTabCountMap");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/** 获取分享tab 数量统计 **/
	public static void getTypeDataCount(ComonFilterVo bean, String comId, int type , RequestInterface autoThread) {
		try {
			bean.setSearchTag("");
			JSONObject paramsObject = new JSONObject(TaskUtils.gson.toJson(bean));
			// Unlike getPdcaTabCountMap, comId comes from the argument and no operId or postId is
			// added.
			paramsObject.put("comId",comId);
			paramsObject.put("deptIds",AbStrUtil.isEmpty(bean.getDepartIds()) ? null : bean.getDepartIds());
			paramsObject.put("wardIds",AbStrUtil.isEmpty(bean.getAreaIds()) ? null : bean.getAreaIds());
			// Same mapping as getPdcaTabCountMap, but under the key toolsType, and with no else
			// branch: other checkType values add no toolsType key.
			if(bean.getCheckType() == 10){
				paramsObject.put("toolsType",2);
			}else if(bean.getCheckType() == 20){
				paramsObject.put("toolsType",1);

			}else if(bean.getCheckType() == 30){
				paramsObject.put("toolsType",3);

			}
			MainBizImpl.getInstance().onComomReq(autoThread, type, paramsObject, "eva/feedback/getTypeDataCount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
		/** 保存个人模块配置 **/
	public static void saveUserToolsSettings(int type ,String bean,  RequestInterface autoThread) {
		try {
			JSONObject jsonObject = new JSONObject();
			// bean must be JSON array text; anything else throws JSONException and nothing is
			// sent.
			jsonObject.put("settingList", new JSONArray(bean));
			MainBizImpl.getInstance().onComomReq(autoThread, type, jsonObject, "tools/saveUserToolsSettings");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the bean's gson form exactly as serialized, with no added fields.
	 */
	private static void OperationUserToQccenterList(int type, OperationUserInfoBean bean, String http,
					   RequestInterface  httpListener) {
		String string = TaskUtils.gson.toJson(bean);
		try {
			JSONObject paramsObject = new JSONObject(string);
			MainBizImpl.getInstance().onComomReq(httpListener, type, paramsObject, http);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void getQcCenterListByCode(int type,QcCenterListByCode bean, String http,
											  RequestInterface  httpListener) {
		String string = TaskUtils.gson.toJson(bean);
		try {
			JSONObject paramsObject = new JSONObject(string);
			MainBizImpl.getInstance().onComomReq(httpListener, type, paramsObject, http);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void getQcCenterList(int type, QcCenterBean bean, String http,
										RequestInterface  httpListener) {
		String string = TaskUtils.gson.toJson(bean);
		try {
			JSONObject paramsObject = new JSONObject(string);
			// The fixed provinceCode value is added only for the user-list path.
			if (http.equals("qcCenter/getQcCenterUserList2")) {
				paramsObject.put("provinceCode", 520000);
			}
			// row is always 10 and replaces any row the bean carried.
			paramsObject.put("row", 10);

			MainBizImpl.getInstance().onComomReq(httpListener, type, paramsObject, http);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private static void getQcCenterUserInfo(int type, int bean,
										RequestInterface httpListener) {
		try {
			JSONObject paramsObject = new JSONObject();
			paramsObject.put("id", bean);

			MainBizImpl.getInstance().onComomReq(httpListener, type,  paramsObject,
					"qcCenter/getQcCenterUserInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private static void searchNoticeInfos(int type, int bean,
									RequestInterface httpListener) {
		try {
			JSONObject paramsObject = new JSONObject();
			// The key here is "rows", not "row" as in getQcCenterList.
			paramsObject.put("rows", bean);

			MainBizImpl.getInstance().onComomReq(httpListener, type,  paramsObject,
					"notice/searchNoticeInfos");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an empty JSON body; both the code and the url come from the caller.
	 */
	public static   void  findQcCenter(int flag, RequestInterface requestInterface,String url){
		try{
			JSONObject jsonObject=new JSONObject();
			MainBizImpl.getInstance().onComomReq(requestInterface,flag,jsonObject,url);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * The body holds only toolId.
	 */
	public static   void  ReportExampleCount(int  flag, int toolId, RequestInterface requestInterface, String url){
		try{
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("toolId",toolId);
				MainBizImpl.getInstance().onComomReq(requestInterface, flag, jsonObject, url);
			}catch (Exception e){
				e.printStackTrace();
			}

	}
	public static void bindService(RequestInterface requestInterface,String pushId){
		try{
			JSONObject jsonObject=new JSONObject();
			// deviceType and malVersion are constants; only pushId varies.
			jsonObject.put("deviceType", "android");
			jsonObject.put("malVersion", "A0");
			jsonObject.put("pushId", pushId);
			// Uses the onComomReq overload that also takes the application context, under the
			// fixed BIND_SERVIE code.
			MainBizImpl.getInstance().onComomReq(requestInterface, MyAppliaction.getContext(), SensoryServer.BIND_SERVIE, jsonObject,"common/addBindDevice");
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public static   void  selectPdcaSettings(RequestInterface requestInterface,String comId){
		try{
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("comId", comId);
			// Same context-taking overload as bindService, with the fixed SELECT_PDCA_SETTINGS
			// code and comId as the only field.
			MainBizImpl.getInstance().onComomReq(requestInterface, MyAppliaction.getContext(), SELECT_PDCA_SETTINGS,
					jsonObject,"pdcaFlow/selectPdcaSettings");
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/** 获取全国医学会信息列表 **/
	public static void findCompanyInfoList(int type, CompanyVo bean, RequestInterface autoThread, String url) {
		// The bean is sent exactly as serialized; both the path and the code come from the caller.
		String string = TaskUtils.gson.toJson(bean);
		try {
			JSONObject paramsObject = new JSONObject(string);
			MainBizImpl.getInstance().onComomReq(autoThread, type, paramsObject, url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
