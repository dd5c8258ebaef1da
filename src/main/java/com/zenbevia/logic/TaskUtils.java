/*
 * Routes a task to the screen that continues it or shows its report, and keeps TaskVo rows in the
 * DataBaseHelper database. It also formats the current date and time and answers role questions
 * from login values that UserUtis.saveUserInfo writes into the Tools store. Routing checks the
 * tool id first, then the task status: statuses 2 and 3 reopen an editable screen, status 0 opens
 * the web report, and status 5 takes the preparation path. Database helpers print any DbException
 * and carry on, so callers see no error.
 */
package com.zenbevia.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandSanitizerActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 创建任务
 */
public class TaskUtils {
	public final static String SUMBMIT_ACCTION="sumbmit_acction";
	public final static String UPDATA_ACTION="updateList";
	public static Gson gson = new Gson();
	public final static String GETMODULE_SUC="getmodule_suc";
	public final static String departId="departId",departName="departName",departIds="departIds",departNames="departNames";

	/**
	 * 描述：开始执行该条任务
	 */

	public static void onStaractivity(Activity context, TaskVo taskVo, List<TaskVo> allLists) {
		Intent intent = new Intent();
		int type = taskVo.getStatus();
		String taskType = taskVo.getType();
		// Tool id 400521 is tested before the status, so such tasks always go to the overload
		// below whatever their status; allLists is only passed along.
		if (taskVo.getToolsId() == 400521) {// 手消毒剂观察记录
			onStaractivity(context, taskVo, null, 400521, allLists);
		} else if (type == 5) {
			addPripairTask(context, taskVo);
		} else {
			// The intent is already aimed at HandWashTasksActivity, so in status 2 or 3 a tasktype
			// other than 1, 2 or 3 still opens that screen.
			intent = new Intent(context, HandWashTasksActivity.class);
			intent.putExtra("type", taskVo.getType());
			intent.putExtra("time", taskVo.getTaskTime());
			intent.putExtra("departName", taskVo.getDepartmentName());
			intent.putExtra("departId", taskVo.getDepartment());
			Serializable tasktypeVo = taskVo;
			intent.putExtra("data", tasktypeVo);
			intent.putExtra("title", taskVo.getTasktypeName());
			// Only statuses 0, 2 and 3 start a screen here; any other status returns without doing
			// anything.
			switch (type) {
				case 2:
				case 3:
					switch (taskVo.getTasktype()) {
						case 1:// 手卫生
							intent.setClass(context, HandWashTasksActivity.class);
							break;
						case 2:
							intent.setClass(context, HandApplyRoomActivity.class);
							break;
						case 3:
							intent.setClass(context, HandWashTasksAllHosActivity.class);
							break;
						default:
							break;
					}
					context.startActivity(intent);
					break;

				case 0:
					// Status 0 opens the web report with the fixed tool id 400340 and the task id
					// as text.
					Intent intentTest = new Intent(context, ReportWebViewDemo.class);
					intentTest.putExtra("url", WebUrl.HAND_REPORT_URL);
					intentTest.putExtra("showbottom", "show");
					intentTest.putExtra("id", taskVo.getTask_id() + "");
					intentTest.putExtra("data", taskVo);
					intentTest.putExtra("toolsId", 400340);
					intentTest.putExtra("superState", AbStrUtil.getNotNullStr(taskVo.getSuperState()));
					intentTest.putExtra("title_gone", true);
					Log.i("11111111", taskVo.getDbid() + "----");
					context.startActivity(intentTest);
					break;
			}

		}

	}
	/**
	 * 描述：打开手消毒剂观察记录，草稿继续观察，已上传的查看报告
	 *
	 * @param title   标题，为空时用记录的类型名
	 * @param toolsId 工具id，0 为手消毒剂工具
	 */
	public static void onStaractivity(Activity context, TaskVo taskVo, String title, int toolsId, List<TaskVo> allLists) {
		// A toolsId of 0 or below falls back to 400521, while a positive id such as 400340 is
		// passed through; statuses other than 0, 2 and 3 start nothing.
		int tools = toolsId > 0 ? toolsId : 400521;
		switch (taskVo.getStatus()) {
			case 2:
			case 3:
				Intent intent = new Intent(context, HandSanitizerActivity.class);
				intent.putExtra("data", (Serializable) taskVo);
				intent.putExtra("taskType", taskVo.getTasktype());
				intent.putExtra("toolsId", tools);
				intent.putExtra("title", AbStrUtil.isEmpty(title) ? taskVo.getTasktypeName() : title);
				context.startActivity(intent);
				break;
			case 0:
				Intent report = new Intent(context, ReportWebViewDemo.class);
				report.putExtra("url", WebUrl.HAND_REPORT_URL);
				report.putExtra("showbottom", "show");
				report.putExtra("id", taskVo.getTask_id() + "");
				report.putExtra("data", taskVo);
				report.putExtra("toolsId", tools);
				report.putExtra("superState", AbStrUtil.getNotNullStr(taskVo.getSuperState()));
				report.putExtra("title_gone", true);
				context.startActivity(report);
				break;
		}
	}

	/*****
	 * 描述：任务准备
	 */
	private static void addPripairTask(Activity context, TaskVo taskVo) {
		Intent intent = new Intent();
		intent.putExtra("time", taskVo.getTaskTime() + "");
		// The task type must be numeric text; Integer.parseInt throws NumberFormatException for
		// empty or non-numeric values, and nothing catches it here.
		int type = Integer.parseInt(taskVo.getType());
		// Type 4 is sent without a type extra; every other type carries it as text.
		if (type != 4) {
			intent.putExtra("type", type + "");
		}
		Serializable tasktypeVo = taskVo;
		intent.putExtra("data", tasktypeVo);
		// The launch decision reads taskVo.getType() again, not the parsed number.
		startAfterTaskActivity(context, taskVo, taskVo.getTaskTime(), intent);
	}
	/**
	 * 描述：更新任务状态
	 */
	public static void onUpdateTaskById(TaskVo taskVo){
		try {
			// Updates the row whose dbid matches the task; a DbException is printed and swallowed,
			// so callers cannot tell whether the write happened.
			DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).update(taskVo, WhereBuilder.b("dbid","=",taskVo.getDbid()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述：根据任务id查询已经添加的任务
	 */
	public static TaskVo onFindTaskById(int dbid){
		TaskVo taskVo=null;
		try {
			// A DbException yields an empty TaskVo instead of null; otherwise the result of the
			// database lookup is returned as is.
			taskVo=DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findById(TaskVo.class, WhereBuilder.b("dbid","=",dbid));
		} catch (DbException e) {
			taskVo=new TaskVo();
			e.printStackTrace();
		}
		return taskVo;
	}
	/**
	 * 描述：原始任务列表
	 */
	public static void onAddTaskInDb(TaskVo taskVo){
		try {
			DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).save(taskVo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述：提交事后任务的接口走的
	 */
	public static void onCommitAfterTask(TaskVo taskVo){

	}

	/**
	 * 描述：给任务日期补上当前时分秒，日期为空时返回当前时间
	 */
	public static String getTaskMissionTime(String taskTime){
		Calendar calendar = new GregorianCalendar();
		String strs;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date =null;
		String dateStr="";
		// Empty input returns the current moment formatted as yyyy-MM-dd HH:mm:ss.
		if(AbStrUtil.isEmpty(taskTime)){
			date = calendar.getTime();
			date.setMinutes(date.getMinutes());
			 return simpleDateFormat.format(date);
		}else {

			// Time fields are appended without zero padding, e.g. hour 9, minute 5, second 7 gives
			// " 9:5:7"; the parse and format below turn that into 09:05:07.
			dateStr = taskTime + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND);
		}
		try {
			date = simpleDateFormat.parse(dateStr);
			strs = simpleDateFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
			// If taskTime is not a yyyy-MM-dd date the parse fails and the unpadded joined text is
			// returned.
			strs = dateStr;
		}
		return strs;
	}

	public static String getLoaclTime(){
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date=calendar.getTime();
		return simpleDateFormat.format(date);
	}

	public static String getLoacalDate(){
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date=calendar.getTime();
		return simpleDateFormat.format(date);
	}


	/**
	 * formtStyle must be a valid SimpleDateFormat pattern; an invalid one throws
	 * IllegalArgumentException.
	 */
	public static String getLoacalDate(String formtStyle){
		Calendar calendar = new GregorianCalendar();
		String formt=formtStyle;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formt);
		Date date=calendar.getTime();
		return simpleDateFormat.format(date);
	}

	public static String getLoacalDateForMouth(String formtStyle,int day){
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		String formt=formtStyle;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formt);
		// Calendar.add rolls months and years over, so moving 30 days past a month end gives a
		// date in the next month.
		calendar.add(calendar.DATE,day==0?30:day);//日期往后推day天，为0时推30天，负数往前移动
		Date date=calendar.getTime();
		return simpleDateFormat.format(date);
	}



	/**
	 * 开始执行操作任务
	 */
	private static void startTaskActivity(Activity context, int type, String taskTime, Intent intent) {
		// Only type 1 opens a screen; types 0, 2 and any other value do nothing.
		switch (type) {
			case 0:
				break;
			case 1:
				intent.setClass(context, HandWashTasksActivity.class);
				context.startActivity(intent);
				break;
			case 2:
				break;
		}

	}

	/***
	 * 描述：事后任务填写
	 */
	private static void startAfterTaskActivity(Activity context,TaskVo taskVo, String taskTime, Intent intent) {
		// A switch on a String throws NullPointerException for a null type; only "1" starts
		// HandWashTasksActivity.
		String type=taskVo.getType();
		switch (type){
			case "1":
				intent.setClass(context, HandWashTasksActivity.class);
				context.startActivity(intent);
				break;
			default:
				break;
		}
	}



	private static boolean hasTaskTypes(int id) {
		try {
			// Loads every task-type row and scans them in order for a matching id; gives false
			// when the read yields null, nothing matches, or a DbException occurs.
			List<TaskTypePopVo> taskTypePopVos = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(Selector.from(TaskTypePopVo.class).orderBy("dbid"));
			if (taskTypePopVos == null) {
				return false;
			}
			for (TaskTypePopVo taskTypePopVo : taskTypePopVos) {
				if (id == taskTypePopVo.getId()) {
					return true;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean isOpenNetwork(Context context) {
		// This is an instance method; it gives false when there is no active network, otherwise
		// that network's availability.
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null) {
			info.getType();
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	/**
	 * 兼职人员且有默认科室
	 */
	public static boolean isPartTimeJob(Context context) {

		Tools tools = MyAppliaction.getTools();
		String postid = tools.getValue("postid");
		// Both conditions must hold: AbStrUtil.isPostIdjz accepts the post id and a default
		// department id is stored; isPartTimeJob2 drops the second condition.
		boolean isPartPersonal = AbStrUtil.isPostIdjz(AbStrUtil.getNotNullInt(postid));
		String parttimeDepartid = tools.getValue("defult_depart_id");
		boolean noEmptyDepartid = !AbStrUtil.isEmpty(parttimeDepartid);
		return isPartPersonal && noEmptyDepartid;
	}

	/**
	 * 兼职人员（不要求默认科室）
	 */
	public static boolean isPartTimeJob2(Context context) {
		return AbStrUtil.isPostIdjz(AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("postid")));
	}

	/**
	 * wardState 是否为 "0"
	 */
	public static boolean isWardState(Context context) {
		Tools tools = MyAppliaction.getTools();
		String wardId = tools.getValue("wardState");
		// Only the exact text "0" counts; a missing or empty value gives false.
		return !AbStrUtil.isEmpty(wardId) && wardId.equals("0");
	}

	/**
	 * 岗位id为4或5
	 */
	public static boolean mysticalJob(Context context) {
		Tools tools = MyAppliaction.getTools();
		String postid = tools.getValue("postid");

		if (postid == null) {
			return false;
		}
		// Post ids are compared as text, so "4" and "5" match but "04" does not.
		if (postid.equals("5") || postid.equals("4")) {
			return true;
		}
		return false;
	}

	/**
	 * 岗位id为4
	 */
	public static boolean isClinicalStaff(){
		Tools tools = MyAppliaction.getTools();
		String postid = tools.getValue("postid");
		return postid!=null&&postid.equals("4");
	}
	/**
	 * 兼职岗位且管辖科室包含该科室单元
	 */
	public static boolean isOtherJob(Context context, int wardId) {
		Tools tools = MyAppliaction.getTools();
		// allows 管辖科室单元id
		boolean loginPostPost = AbStrUtil.isPostIdjz(AbStrUtil.getNotNullInt(tools.getValue("postid")));
		// wardIds is stored as comma-separated text, e.g. "3,7,12" splits into three entries, and
		// the ward id is passed as text to AbStrUtil.strCompareStr with that array.
		String[] allows = tools.getValue("wardIds").split(",");

		return loginPostPost && AbStrUtil.strCompareStr(allows, wardId + "");
	}

	public static String getDefultDepartId() {
		Tools tools = MyAppliaction.getTools();
		return tools.getValue("defult_depart_id");
	}

	public static String getDefultDepartName() {
		Tools tools = MyAppliaction.getTools();
		return tools.getValue("defultDepartName");
	}
}
