/*
 * Writes the login response into the Tools key-value store, which the other logic classes read for
 * roles, departments and branches, and clears those keys before a new login. saveUserInfo reads
 * each field with optString or optInt, so a missing field becomes empty text or 0 rather than an
 * error. Some keys are only overwritten when the response has a value, so their old contents
 * survive. A change of post id seeds or resets the saved ward and department choice and notifies
 * DepartUpdata listeners.
 */
package com.zenbevia.logic;

import android.content.Context;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.DepartmentVo;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import org.json.JSONObject;

/**
 * 用户资料存储类
 */
public class UserUtis {

	public static void setEditorRes(Tools tool, JSONObject jsonObject) {
		saveUserInfo(jsonObject);
	}

	/**
	 * 登陆
	 */
	public static void clearEditorRes(Context context) {
		//登陆清空数据
		Tools tools = MyAppliaction.getTools();
		// Keys are reset to empty text, and the saved ward and department ids to 0, so checks such
		// as TaskUtils.mysticalJob return false until the next login.
		tools.putValue("token", "");
		tools.putValue("hospital", "");
		tools.putValue("age", "");
		tools.putValue("mobile", "");
		tools.putValue("avatar", "");
		tools.putValue("postid", "");
		tools.putValue("user_id","");
		tools.putValue("is_sign","");
		tools.putValue("currentBrachId","");
		tools.putValue("currentBranchName","");
		tools.putValue("locationBranchName","");
		tools.putValue("ward_save_name", "");
		tools.putValue("ward_save_id", 0);
		tools.putValue("depart_save_id", 0);
		tools.putValue("depart_save_name","");
		tools.putValue("locationBranchId","");
		tools.putValue("isTast","");
		tools.putValue("tastExpTime","");
		tools.putValue("dialogCode","");
		try {
			// All cached DepartmentVo rows are deleted; a DbException during the read or the
			// delete is only printed.
			List<DepartmentVo> vos = DataBaseHelper.getDbUtilsInstance(context).findAll(DepartmentVo.class);
			if (vos != null) {
				DataBaseHelper.getDbUtilsInstance(context).deleteAll(DepartmentVo.class);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void saveUserInfo(JSONObject obj) {
		if(obj==null){
			return;
		}
		Tools tools = MyAppliaction.getTools();
		// id wins over userId when both are present, e.g. id 5 and userId 9 store 5.
		if (AbStrUtil.isEmpty(obj.optString("id"))) {
			tools.putValue("user_id",  obj.optString("userId"));
		} else {
			tools.putValue("user_id",  obj.optString("id"));
		}

		tools.putValue("isSign", AbStrUtil.getNotNullInt(obj.optString("isSign")));
		tools.putValue("expDate",  AbStrUtil.getNotNullStr(obj.optString("expDate")));
		tools.putValue("haveManagerDept", AbStrUtil.getNotNullStr(obj.optString("haveManagerDept")));

		tools.putValue("positionId",  AbStrUtil.getNotNullStr(obj.optString("positionId")));
		tools.putValue("dictExt1",  AbStrUtil.getNotNullStr(obj.optString("dictExt1")));


		//新版pdca
		tools.putValue("isTast", AbStrUtil.getNotNullStr(obj.optString("isTast")));
		tools.putValue("wardState", obj.optString("wardState"));
		tools.putValue("tastExpTime", AbStrUtil.getNotNullStr(obj.optString("tastExpTime")));
		tools.putValue("dialogCode", AbStrUtil.getNotNullStr(obj.optString("dialogCode")));

		//用户科室角色信息
		if (obj.has("centerRoleInfo") && obj.optJSONArray("centerRoleInfo")!=null) {
			tools.putValue("centerRoleInfo",  AbStrUtil.getNotNullStr(obj.optJSONArray("centerRoleInfo").toString()));
		}
		//用户权限信息
		saveUserAuthInfo("userAuthInfo",obj,tools);


		//用户智能科室，帐号授权码
		if(!AbStrUtil.isEmpty(obj.optString("roleCode"))){
			tools.putValue("roleCode", obj.optString("roleCode"));
		}
		//用户质控中心 Id
		if(!AbStrUtil.isEmpty(obj.optString("qcCenterId"))){
			tools.putValue("qcCenterId", obj.optString("qcCenterId"));
		}
		//pdca 版本
		tools.putValue("isPdcaVersion",  AbStrUtil.getNotNullInt(obj.optString("isPdcaVersion")));

		// name falls back to userName when cnName is empty, while cnName itself is stored as
		// given.
		if (AbStrUtil.isEmpty(obj.optString("cnName"))) {
			tools.putValue("name",obj.optString("userName"));
		} else {
			tools.putValue("name",obj.optString("cnName"));
		}
		tools.putValue("cnName",obj.optString("cnName"));
		tools.putValue("avatar", AbStrUtil.getNotNullStr(obj.optString("avatar")));
		tools.putValue("hospital", AbStrUtil.getNotNullStr(obj.optString("comId")));
		tools.putValue("defult_depart_id",  AbStrUtil.getNotNullStr(obj.optString("deptId")));
		tools.putValue("defultDepartName",  AbStrUtil.getNotNullStr(obj.optString("deptName")));

		tools.putValue("hospital_name", AbStrUtil.getNotNullStr(obj.optString("comName")));
		tools.putValue("is_admin",  AbStrUtil.getNotNullStr(obj.optString("isAdmin")));
		tools.putValue("adminName", AbStrUtil.getNotNullStr(obj.optString("adminName")));
		tools.putValue("username",  AbStrUtil.getNotNullStr(obj.optString("userName")));
		tools.putValue("mobile",  AbStrUtil.getNotNullStr(obj.optString("mobile")));

		tools.putValue("email",  AbStrUtil.getNotNullStr(obj.optString("email")));
		// The stored post id must be read before postid is overwritten further down, or no change
		// would ever be seen; after clearEditorRes the stored "" differs from a response post "3",
		// so the ward fields get seeded.
		String olderPostId=AbStrUtil.getNotNullStr(tools.getValue("postid"));
		String currentPostId=obj.optString("postId");

		if(!olderPostId.equals(currentPostId)){
			// Posts 3, 6 and 7 take their ward and department from the response; any other post
			// resets the saved choice to empty text and 0.
			switch (AbStrUtil.getNotNullInt(obj.optString("postId"))){
				case 3:
				case 6:
				case 7:
					tools.putValue("ward_save_name",AbStrUtil.getNotNullStr(obj.optString("wardName")));
					tools.putValue("ward_save_id", obj.optInt("wardId"));
					tools.putValue("depart_save_id", AbStrUtil.getNotNullInt(obj.optString("deptId")));
					tools.putValue("depart_save_name",AbStrUtil.getNotNullStr(obj.optString("deptName")));
					break;
				default:
					tools.putValue("ward_save_name","");
					tools.putValue("ward_save_id",0);
					tools.putValue("depart_save_id",0);
					tools.putValue("depart_save_name","");
					break;
			}
			// Sent only when the post id changed.
			EventManager.getInstance().notify("刷新","DepartUpdata");
		}

		tools.putValue("postid",  AbStrUtil.getNotNullStr(obj.optString("postId")));
		tools.putValue("nickName",  AbStrUtil.getNotNullStr(obj.optString("nickName")));
		tools.putValue("postName",  AbStrUtil.getNotNullStr(obj.optString("postName")));
		tools.putValue("wardName",  AbStrUtil.getNotNullStr(obj.optString("wardName")));

		tools.putValue("wardId", obj.optInt("wardId"));
		tools.putValue("integral", obj.optInt("integral"));
		tools.putValue("wardIds", obj.optString("wardIds"));

		tools.putValue("state",  AbStrUtil.getNotNullStr(obj.optString("isAuth")));
		tools.putValue("auth_code",AbStrUtil.getNotNullStr(obj.optString("companyAuth")));
		tools.putValue("auth_valid_date",  AbStrUtil.getNotNullStr(obj.optString("validDateStr")));
		// The full response JSON is also kept under userInfo in shared preferences.
		SharedPreferencesUtil.saveString(MyAppliaction.getContext(), "userInfo",obj.toString());

		//存储当前登陆所在分院ID,名称  支持切换分院   当前分院ID,名称
		saveStringCache("locationBranchId",obj,tools);
		saveStringCache("locationBranchName",obj,tools);

		saveStringCache("currentBrachId",obj,tools);
		saveStringCache("currentBranchName",obj,tools);

		//此处设为默认1
		saveIntegerCache("switchBranchEnable",obj,tools);

	}

	private static void saveIntegerCache(String key, JSONObject jsonObject, Tools tools) {
		// A present key takes its optInt value, which is 0 for non-numeric content; a missing key
		// stores 1.
		if(jsonObject!=null&&jsonObject.has(key)){
			tools.putValue(key, jsonObject.optInt(key));
		}else{
			tools.putValue(key,1);
		}
	}

	/**
	 * 描述：用户权限信息
	 */
	private static void saveUserAuthInfo(String key, JSONObject jsonObject, Tools tools) {
		// Stores the nested object as JSON text, or empty text when the key is missing or is not
		// an object.
		if(jsonObject.has(key)&&jsonObject.optJSONObject(key)!=null){
			tools.putValue(key,jsonObject.optJSONObject(key).toString());
		}else{
			tools.putValue(key,"");
		}
	}

	/**
	 * 描述：缓存对应值
	 *
	 */
	private static void saveStringCache(String key, JSONObject jsonObject, Tools tools) {
		if(!AbStrUtil.isEmpty(jsonObject.optString(key))){
			tools.putValue(key,jsonObject.optString(key));
		}else{
			tools.putValue(key,"");
		}
	}
}
