/*
 * Shows a pull-to-refresh list of tasks that mixes rows stored in the local database with pages
 * fetched from "handHygiene/getTaskList". The filter in filterVo is edited in
 * FeedbackFilterActivity through startSubmit and onActivityResult, and its pos1 value decides
 * whether only local rows of one status are shown or a server request is made as well. Local rows
 * are kept in localList and placed at the front of dataBeanList, which the adapter displays.
 * Clicking a task opens a dialog to edit, submit, upload a log or delete, depending on its status.
 * Background uploads report back through myHandler, which saves the task and reloads the list.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulllazyFragment;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.TaskDataVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.task.BaseTaskAdapter;
import com.zenbevia.work.task.Tasker;
import com.zenbevia.work.task.uploader.BaseUploader;
import com.zenbevia.work.task.uploader.FailLogUpload;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WhohhFragment extends BasepulllazyFragment<TaskVo> implements
		RequestInterface, OnItemClick {

	/**
	 * Built in initChildView over the shared dataBeanList, so every change to that list must be
	 * followed by a notify on this adapter.
	 */
	BaseTaskAdapter adapter;

	/**
	 * Holds the tasks read from the database for the current filter, so onResume can remove
	 * exactly these rows before re-reading while server rows stay in place.
	 */
	List<TaskVo> localList = new ArrayList<>();

	/**
	 * A null or 0 pos1 on this default filter means all local statuses plus a server fetch.
	 */
	ComonFilterVo filterVo = new ComonFilterVo();

	/**
	 * Created in initMyHandler; worker threads send upload results to it.
	 */
	MyHandler myHandler;

	Dialog deletDialog;

	/**
	 * The what value of the message sent after a background submit, whether or not the upload
	 * succeeded.
	 */
	private static final int TASKLIST_SUCESS = 1281;//上传任务

	public static WhohhFragment newInstance() {
		WhohhFragment fragment = new WhohhFragment();

		Bundle bundle = new Bundle();

		fragment.setArguments(bundle);

		return fragment;
	}

	private void initMyHandler(){
		myHandler = new MyHandler(getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				// If the handler's activity reference gives null, the message is dropped.
				Activity mactivity = (Activity) myHandler.mactivity.get();
				if (mactivity == null)
					return;
				switch (msg.what) {
					case TASKLIST_SUCESS:
						dismissdialog();
						TaskVo task = (TaskVo) msg.obj;
						// Saves the new status and failure count before refreshData re-reads the
						// database, so the list shows them.
						TaskUtils.onUpdateTaskById(task);
						refreshData();
						break;
				}
			}

		};
	}

	/**
	 * Maps pos1 to a local status: null or 0 gives all local tasks plus a server request, 2 gives
	 * status 1, 1 gives status 2 and 3 gives status 5, the last three without any request. Any
	 * other value only requests the server.
	 */
	protected void onFilterConfirm(ComonFilterVo obj) {
		localList.clear();
		page = 1;
		dataBeanList.clear();

		if(obj.getPos1() == null || obj.getPos1() == 0){
			localList.addAll(getLocalTask(-1));
			getListData();
		}else if(obj.getPos1() == 2){
			localList.addAll(getLocalTask(1));
			dataBeanList.addAll(localList);
			adapter.notifyDataSetChanged();
		}else if(obj.getPos1() == 1){
			localList.addAll(getLocalTask(2));
			dataBeanList.addAll(localList);
			adapter.notifyDataSetChanged();
		}else if(obj.getPos1() == 3){
			localList.addAll(getLocalTask(5));
			dataBeanList.addAll(localList);
			adapter.notifyDataSetChanged();
		}else{
			getListData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removes the previous local rows and reloads them, so changes made on other screens
		// appear while fetched rows stay. For an unknown pos1, localList stays empty.
		dataBeanList.removeAll(localList);
		localList.clear();
		if(filterVo.getPos1() == null || filterVo.getPos1() == 0){
			localList.addAll(getLocalTask(-1));
		}else if(filterVo.getPos1() == 2){
			localList.addAll(getLocalTask(1));
		}else if(filterVo.getPos1() == 1){
			// Pos1 values 1 and 3 show only local rows, so pulling is switched off.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			localList.addAll(getLocalTask(2));
		}else if(filterVo.getPos1() == 3){
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			localList.addAll(getLocalTask(5));
		}
		// Inserted at index 0 so local rows stay ahead of fetched rows.
		dataBeanList.addAll(0, localList);

		// The adapter only exists after initChildView has run.
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	protected void initChildView() {
		adapter = new BaseTaskAdapter(getActivity(), dataBeanList, this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(
				AbViewUtil.dip2px(getActivity(), 10));

		if (getLocalTask(-1) != null && getLocalTask(-1).size() > 0) {
			dataBeanList.addAll(getLocalTask(-1));
		}

		refreshData();
		initMyHandler();
	}

	/**
	 * Puts the current localList back in front of dataBeanList and redraws.
	 */
	@Override
	public void addLoacl() {
		dataBeanList.addAll(0, localList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.whohh_fragment;
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	protected void getListData() {
		getTaskList();
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Goes back to page 1 and rebuilds the list. The notify is posted to the list view so it runs
	 * on the UI thread after the current work.
	 */
	void refreshData() {
		page = 1;

		resetListData();
		listView.post(() -> adapter.notifyDataSetChanged());
	}

	public void setFilterVo(ComonFilterVo filterVo) {
		this.filterVo = filterVo;
	}

	/**
	 * Uses the same pos1 mapping as onFilterConfirm but does not notify the adapter; the caller
	 * does that.
	 */
	private void resetListData() {
		localList.clear();
		dataBeanList.clear();

		if(filterVo.getPos1() == null || filterVo.getPos1() == 0){
			localList.addAll(getLocalTask(-1));
			getListData();
		}else if(filterVo.getPos1() == 2){
			localList.addAll(getLocalTask(1));
			dataBeanList.addAll(localList);
		}else if(filterVo.getPos1() == 1){
			localList.addAll(getLocalTask(2));
			dataBeanList.addAll(localList);
		}else if(filterVo.getPos1() == 3){
			localList.addAll(getLocalTask(5));
			dataBeanList.addAll(localList);
		}else{
			getListData();
		}
	}

	/**
	 * Sends the current filter under "data" with request code 4, which onActivityResult checks
	 * for.
	 */
	public void startSubmit() {
		Intent intent = new Intent(getActivity(), FeedbackFilterActivity.class);
		filterVo.setIsshowData(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", filterVo);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			// Replaces the whole filter with the returned one. Exceptions from onFilterConfirm are
			// printed, not rethrown.
			filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
			try{
				onFilterConfirm(filterVo);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发起浏览任务请求
	 */
	public void getTaskList() {
		showUncacleBleProcessdialog();
		// The filter is serialized with gson and then fields are added or overwritten. With
		// org.json, putting null removes the key, so an empty department id list sends no deptIds
		// entry.
		String strobj = TaskUtils.gson.toJson(filterVo);
		try {
			JSONObject p = new JSONObject(strobj);

			p.put("comId", tools.getValue("hospital"));
			p.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
			p.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
			p.put("taskType", filterVo.getTaskTypeId().equals("0") ? null : filterVo.getTaskTypeId());
			if(filterVo.getShowDataType() != null)
				p.put("showDataType",filterVo.getShowDataType());
			// A checkType of 10 sends toolsType 2, 20 sends toolsType 1 and 30 sends toolsTypes 3.
			// Any other value is sent as checkType, with 0 turned into null.
			if(filterVo.getCheckType() == 10){
				p.put("toolsType",2);
			}else if(filterVo.getCheckType() == 20){
				p.put("toolsType",1);
			}else if(filterVo.getCheckType() == 30){
				p.put("toolsTypes",3);
			}else {
				p.put("checkType", filterVo.getCheckType() == 0 ? null : filterVo.getCheckType());
			}
			if(AbStrUtil.isEmpty(filterVo.getStartTime()) == false)
				p.put("startTime", filterVo.getStartTime());
			if(AbStrUtil.isEmpty(filterVo.getEndTime()) == false)
				p.put("endTime", filterVo.getEndTime());
			p.put("page", page);
			((MainBizImpl) MainBizImpl.getInstance()).onComomReq(this,
					273, p, "handHygiene/getTaskList");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject obj) {
		super.onRequestSucesss(requestCode, obj);
		dismissdialog(listView);
		// Only the delete response is handled here; the list response goes through the superclass.
		if (requestCode == 131168) {
			setDeletRes(obj);
		}
	}

	@Override
	public void onRequestErro(String object, int erroCode) {
		super.onRequestErro(object, erroCode);
		dismissdialog();
		ToastUtils.showToast(getActivity(), object);
	}

	@Override
	public void onRequestFail(int requestCode) {
		super.onRequestFail(requestCode);
		dismissdialog();
		ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
	}

	@Override
	protected void onGetDataSuc(JSONObject obj) {
		// If total is greater than the current page, both pull directions are enabled so another
		// page can load. For example, total 3 on page 3 leaves only pull-down. The rows are then
		// appended, and the empty view is hidden only when the list is not empty.
		JSONObject data = obj.optJSONObject("data");
		TaskDataVo dataVo = TaskUtils.gson.fromJson(data.toString(),
				TaskDataVo.class);
		if (dataVo.getTotal() > page)
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		else
			listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		dataBeanList.addAll(dataVo.getRows());
		if(!ListUtils.isEmpty(dataBeanList))
			findView(R.id.layout_empty).setVisibility(View.GONE);
		adapter.setList(dataBeanList);

	}

	@Override
	public void onRefreshAdapter() {
		// On page 1 the whole list, local rows included, is cleared before new rows arrive.
		if (page == 1)
			dataBeanList.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * 获取本地指定类型的任务列表
	 *
	 * @param status:-1为全部
	 */
	public List<TaskVo> getLocalTask(int status) {
		// Builds an xUtils query on the logged-in mobile value and adds conditions from filterVo.
		// With start S and end E both set, it matches taskTime from S 00:00:00 to E 23:59:59; with
		// only one set, the bare value is compared.
		List<TaskVo> tasks = new ArrayList<TaskVo>();
		try {
			Selector selector = null;

			selector = Selector
					.from(TaskVo.class)
					.where("mobile", "=", MyAppliaction.getConstantValue("mobile"));
			if (status != -1)
				selector = selector.and(WhereBuilder.b("status", "=", status));

			if(!AbStrUtil.isEmpty(filterVo.getDepartIds()))
				selector = selector.and(WhereBuilder.b("deptId", "in", filterVo.getDepartIds().split(",")));

			if(!AbStrUtil.isEmpty(filterVo.getAreaIds()))
				selector = selector.and(WhereBuilder.b("wardId", "in", filterVo.getAreaIds().split(",")));

			if(!AbStrUtil.isEmpty(filterVo.getTaskTypeId())&&!filterVo.getTaskTypeId().equals("0"))
				selector = selector.and(WhereBuilder.b("taskType", "=", filterVo.getTaskTypeId()));

			if(filterVo.getCheckType() != 0)
				selector = selector.and(WhereBuilder.b("checkType", "=", filterVo.getCheckType()));

			String ststart = filterVo.getStartTime();
			String stend = filterVo.getEndTime();
			if(!AbStrUtil.isEmpty(ststart) && !AbStrUtil.isEmpty(stend))
				selector = selector.and(WhereBuilder.b("taskTime", "between", new String[]{ststart + " 00:00:00", stend + " 23:59:59"}));
			else if(!AbStrUtil.isEmpty(ststart))
				selector = selector.and(WhereBuilder.b("taskTime", ">=", ststart));
			else if(!AbStrUtil.isEmpty(stend))
				selector = selector.and(WhereBuilder.b("taskTime", "<=", stend));

			// Sorted by taskTime with the order flag set to true.
			tasks = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector.orderBy("taskTime",true));

		} catch (DbException e) {
			// On a DbException the empty list stays. Other throwables return a new empty list, and
			// a null result is also turned into an empty list, so callers never get null.
			e.printStackTrace();
		}catch (Throwable e){
			return new ArrayList<>();
		}
		return tasks == null ? new ArrayList<>() : tasks;
	}

	/**
	 * 任务的点击响应事件
	 *
	 * @param btnlogo 决定弹框内容的任务
	 * @param task 弹框操作的任务
	 */
	private void onTaskClick(TaskVo btnlogo, final TaskVo task) {

		// The status of btnlogo picks the dialog text, and the callbacks act on task; OnItemClick
		// passes the same object as both.
		TipsDialogRigister dialog = new TipsDialogRigister(getActivity(),
				new MyDialogInterface() {

					@Override
					public void onItemSelect(int index) {
					}

					@Override
					public void onEnter() {
						// A status 1 task becomes status 2, is saved, and its screen is opened
						// with the list.
						if (task.getStatus() == 1) {// 待提交状态的任务
							task.setStatus(2);// 设置为待传送
							TaskUtils.onUpdateTaskById(task);
							TaskUtils.onStaractivity(getActivity(), task, dataBeanList);
							adapter.notifyDataSetChanged();
						} else {
							// For other statuses, the task's JSON is uploaded as a log on a pool
							// thread. The dialog is dismissed through listView.post so it happens
							// on the UI thread.
							showprocessdialog();
							ThreadPoolUtil.getInstant().execute(() -> {
									if(FailLogUpload.getUpload().upload(TaskUtils.gson.toJson(task))){
										listView.post(new Runnable() {
											@Override
											public void run() {
												dismissdialog();
											}
										});
									}else{
										listView.post(new Runnable() {
											@Override
											public void run() {
												dismissdialog();
												ToastUtil.showMessage("日志上传失败");
											}
										});
									}
								}
							);
						}
					}

					@Override
					public void onCancle() {
						if (task.getStatus() == 1) {// 待提交状态的任务
							// With no network the tips screen opens with commit_status 2; on a
							// non-wifi connection it opens with commit_status 3 and nothing is
							// uploaded.
							if (NetWorkUtils.isConnect(getActivity()) == false) {
								Intent intent = new Intent(getActivity(),
										FormCommitSucTipsActivity.class);
								intent.putExtra("data", task);
								intent.putExtra("commit_status", 2);
								startActivity(intent);
								return;
							}

							if (!NetWorkUtils.isWifiState(MyAppliaction.getContext())) {
								Intent intent = new Intent(getActivity(),
										FormCommitSucTipsActivity.class);
								intent.putExtra("data", task);
								intent.putExtra("commit_status", 3);
								startActivity(intent);
							} else {
								showprocessdialog();
								ThreadPoolUtil.getInstant().execute(new Runnable() {
									@Override
									public void run() {
										// Each failed upload adds one to failNum, and reaching 5
										// sets status 4, which brings up the log or delete dialog.
										// For example, failNum 4 plus one failure gives 5 and
										// status 4.
										if(!BaseUploader.getUploader(task).Upload(task)){
											task.setFailNum(task.getFailNum() + 1);
											if(task.getFailNum() >= 5)
												task.setStatus(4);
										}
										// The message is sent after both success and failure so
										// the handler saves the task and reloads.
										Message message = new Message();
										message.obj = task;
										message.what = TASKLIST_SUCESS;
										myHandler.sendMessage(message);
									}
								});
							}
						} else {// 删除操作
							// For a task that is not status 1, this branch removes it from the
							// list and deletes it through Tasker.
							dataBeanList.remove(task);
							Tasker.deleteTask(task);
							adapter.notifyDataSetChanged();
						}
					}
				});

		// Statuses other than 1 and 4 skip the dialog and open the task directly.
		if (btnlogo.getStatus() == 1) {
			dialog.show();
			dialog.setContent("数据未提交,是否现在提交？");
			dialog.setButton("去编辑");
			dialog.setCancleButton("提交");
		} else if (btnlogo.getStatus() == 4) {
			dialog.show();
			dialog.setContent("非常抱歉，本条数据出现异常,请上报日志以便我们尽快解决这个问题！");
			dialog.setButton("上报");
			dialog.setCancleButton("删除");
		} else {
			TaskUtils.onStaractivity(getActivity(), btnlogo, dataBeanList);
		}

	}



	/**
	 * An index past the end is moved to the last index. Status 1 is refused; statuses 2, 3 and 4
	 * are deleted from the database and both lists. Any other status sends a server delete
	 * request.
	 */
	void doDeleteTask(int position) {
		if(position >= dataBeanList.size())
			position = dataBeanList.size() - 1;
		TaskVo task = dataBeanList.get(position);
		if(task.getStatus() == 1)
			ToastUtils.showToast(getActivity(), "正在同步的任务暂时无法删除");
		else if(task.getStatus() == 2 || task.getStatus() == 3 || task.getStatus() == 4){
			try {
				DataBaseHelper.getDbUtilsInstance(getActivity()).delete(task);
				ToastUtils.showToast(getActivity(), "删除成功！");
				localList.remove(task);
				dataBeanList.remove(position);
				adapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else {
			for(TaskVo t : dataBeanList){
				if(t.getTask_id() == task.getTask_id()){
					deletTasks(t.getTask_id(), task.getType());
					break;
				}
			}
		}

	}

	/**
	 * Removes the first row whose id equals deletTaskId and ignores the response body. The break
	 * stops the loop right after removal, before the iterator moves on over the changed list.
	 */
	protected void setDeletRes(JSONObject obj) {

		for (TaskVo task : dataBeanList) {
			if (task.getTask_id() == deletTaskId) {
				dataBeanList.remove(task);
				adapter.notifyDataSetChanged();
				break;
			}
		}

	}

	/**
	 * Set by deletTasks and read when the delete response arrives. Only one pending id is kept, so
	 * a second call overwrites it.
	 */
	private int deletTaskId;

	/**
	 * 发起删除任务请求
	 *
	 * @param taskId 任务id
	 * @param taskType 任务类型
	 */
	public void deletTasks(int taskId, String taskType) {
		// The id is sent as a string; if the put fails, the exception is printed and the request
		// is still sent.
		JSONObject p = new JSONObject();
		try {
			deletTaskId = taskId;
			p.put("id", taskId + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		((MainBizImpl) MainBizImpl.getInstance()).onComomReq(this,
				131168, p, "handHygiene/deleteTask");
	}

	@Override
	public void OnItemClick(int position, View v) {
		TaskVo task = dataBeanList.get(position);
		// Prefers the stored copy of the task, so the dialog uses its saved status.
		if(TaskUtils.onFindTaskById(task.getTask_id()) != null)
			task = TaskUtils.onFindTaskById(task.getTask_id());
		onTaskClick(task,task);

	}

	@Override
	public void OnremoveUserByQccenter(int pos) {
		// Asks for confirmation first; confirming runs doDeleteTask and then closes the dialog.
		deletDialog = new ComomDialog(getActivity(), "确认删除此记录？",
				R.style.SelectDialog, (view) -> {
			doDeleteTask(pos);
			deletDialog.dismiss();
			deletDialog.cancel();
		});
		deletDialog.show();
	}

}
