/*
 * Shows a paged list of tasks that merges rows fetched from the server with tasks stored in the
 * local database, both narrowed by the same filter object. filterVo builds the server request body
 * in getTaskList and the database query in getLocalTask; local rows are kept in localList and
 * placed at the front of dataBeanList, and server pages are appended in onGetDataSuc. Tapping a
 * row opens a status-dependent dialog to edit, submit, upload logs or delete. Background uploads
 * report back through myHandler, which saves the task and rebuilds the list. initChildView creates
 * the adapter and the handler, so both are null until it runs.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaniFragment extends BasepulllazyFragment<TaskVo> implements RequestInterface, com.zenbevia.adapter.OnItemClick {
	/**
	 * Message code posted by the background upload in onTaskClick and handled in initMyHandler.
	 */
	private static final int TASKLIST_SUCESS = 0x501;
	Dialog deletDialog;
	Context mContext;
	List<TaskVo> localList = new ArrayList<TaskVo>();
	/**
	 * Shared filter state read by both getTaskList and getLocalTask; replaced whole by setFilterVo
	 * and onActivityResult.
	 */
	ComonFilterVo filterVo = new ComonFilterVo();
	BaseTaskAdapter adapter;
	MyHandler myHandler;

	public static SaniFragment newInstance() {
		SaniFragment fragment = new SaniFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	private void initMyHandler() {
		myHandler = new MyHandler(getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				// Skips the message when the handler's activity reference no longer yields an
				// activity.
				Activity activity = myHandler.mactivity.get();
				if (activity != null) {
					switch (msg.what) {
					case TASKLIST_SUCESS:
						dismissdialog();
						TaskVo vo = (TaskVo) msg.obj;
						// Persists the upload outcome (fail count or status 4) before
						// resetListData(true) reloads local rows and requests page 1 again.
						TaskUtils.onUpdateTaskById(vo);
						resetListData(true);
						break;
					
					default:
						break;
					}
				}
			}
		};
	}

	/**
	 * Rebuilds the list for a newly chosen filter; pos1 null or 0 loads every local status and
	 * also requests the server, while pos1 2, 1 and 3 show only local tasks with status 1, 2 and 5
	 * respectively and send no request.
	 */
	protected void onFilterConfirm(ComonFilterVo data) {
		localList.clear();
		page = 1;
		dataBeanList.clear();
		if (data.getPos1() == null || data.getPos1() == 0) {
			localList.addAll(getLocalTask(-1));
			getListData();
		} else {
			if (data.getPos1() == 2) {
				localList.addAll(getLocalTask(1));
				dataBeanList.addAll(localList);
				adapter.notifyDataSetChanged();
			} else if (data.getPos1() == 1) {
				localList.addAll(getLocalTask(2));
				dataBeanList.addAll(localList);
				adapter.notifyDataSetChanged();
			} else if (data.getPos1() == 3) {
				localList.addAll(getLocalTask(5));
				dataBeanList.addAll(localList);
				adapter.notifyDataSetChanged();
			} else {
				getListData();
			}
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removes the previous local rows before re-querying, so server rows already in
		// dataBeanList survive a resume.
		dataBeanList.removeAll(localList);
		localList.clear();
		if (filterVo.getPos1() == null || filterVo.getPos1() == 0) {
			localList.addAll(getLocalTask(-1));
		} else {
			if (filterVo.getPos1() == 2) {
				localList.addAll(getLocalTask(1));
			} else if (filterVo.getPos1() == 1) {
				// Local-only views (pos1 1 or 3) disable pull refresh and paging.
				listView.setMode(Mode.DISABLED);
				localList.addAll(getLocalTask(2));
			} else if (filterVo.getPos1() == 3) {
				listView.setMode(Mode.DISABLED);
				localList.addAll(getLocalTask(5));
			}
		}
		// Local rows go at index 0, ahead of server rows; the adapter is not notified here.
		dataBeanList.addAll(0, localList);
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
	protected void initChildView() {
		// Fixed tools id sent as part of the serialized filter.
		filterVo.setToolsId(400521);
		adapter = new BaseTaskAdapter(mContext, dataBeanList, this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mContext, 10.0F));
		page = 1;
		getListData();
		initMyHandler();
	}
	
	@Override
	public void addLoacl() {
		dataBeanList.addAll(0, localList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void getListData() {
		getTaskList();
	}
	
	
	public void setFilterVo(ComonFilterVo filterVo) {
		this.filterVo = filterVo;
	}
 
	/**
	 * Reloads local rows for the current filter; dobackRefresh true also resets to page 1 and,
	 * where the server is involved, requests it again.
	 */
	public void resetListData(boolean dobackRefresh) {
		if (dobackRefresh)
			page=1;
		localList.clear();
		dataBeanList.clear();
		// Unlike onFilterConfirm, only null counts as 'all' here; pos1 0 falls to the final else
		// and requests the server without adding local rows.
		if (filterVo.getPos1() == null)
		 {
			localList.addAll(getLocalTask(-1));
			if(dobackRefresh) 
				getListData();
		} else {
			if (filterVo.getPos1() == 2) {
				localList.addAll(getLocalTask(1));
			} else if (filterVo.getPos1() == 1) {
				localList.addAll(getLocalTask(2));
			} else if (filterVo.getPos1() == 3) {
				localList.addAll(getLocalTask(5));
			} else {
				getListData();
			}
		}
		// adapter is null before initChildView, so the list is only rebuilt once the view exists.
		if (adapter != null){
			dataBeanList.addAll(0, localList);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Request code 4 pairs with the check in onActivityResult.
	 */
	public void startSubmit() {
		Intent intent = new Intent (mContext, FeedbackFilterActivity.class);
		filterVo.setIsshowData(true);
		filterVo.setShowTools(false);
		filterVo.setToolsCode("WKSXD");
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", filterVo);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}
	
	
	/**
	 * 处理过滤界面返回的筛选条件
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==4 && resultCode == Activity.RESULT_OK){
			final ComonFilterVo vo = (ComonFilterVo) data.getExtras().getSerializable("data");
			// The new filter is stored before onFilterConfirm runs, because getLocalTask reads
			// filterVo rather than its argument.
			filterVo = vo;
			try {
				onFilterConfirm(vo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取任务列表
	 */
	public void getTaskList() {
		showUncacleBleProcessdialog();
		// Starts from the whole filter serialized by Gson, then overrides or adds server-specific
		// keys.
		String data = TaskUtils.gson.toJson(filterVo);
		try {
			JSONObject json = new JSONObject(data);
			json.put("comId", tools.getValue("hospital"));
			// Empty department or ward id strings are sent as null.
			json.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null
					: filterVo.getDepartIds());
			json.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null
					: filterVo.getAreaIds());
			json.put("taskType", filterVo.getTaskTypeId().equals("0") ? null
					: filterVo.getTaskTypeId());
			if (filterVo.getShowDataType() != null)
				json.put("showDataType", filterVo.getShowDataType());
			// checkType 10, 20 and 30 map to toolsType 2, toolsType 1 and toolsTypes 3 and then
			// send no checkType; any other value is sent as checkType, or null when it is 0.
			if (filterVo.getCheckType()==10) {
				json.put("toolsType", 2);
			}else if (filterVo.getCheckType()==20) {
				json.put("toolsType", 1);
			}else if (filterVo.getCheckType()==30) {
				json.put("toolsTypes", 3);
			}
				else 
			json.put("checkType", filterVo.getCheckType() == 0 ? null
					: filterVo.getCheckType());
			if (!AbStrUtil.isEmpty(filterVo.getStartTime())) {
				json.put("startTime", filterVo.getStartTime());
			}
			if (!AbStrUtil.isEmpty(filterVo.getEndTime())) {
				json.put("endTime", filterVo.getEndTime());
			}
			// page is incremented by the base class for paging; it stays 1 after a reset.
			json.put("page", page);
			// Request code 273 is not matched in onRequestSucesss here; page data arrives through
			// onGetDataSuc.
			MainBizImpl.getInstance().onComomReq(this, 273,
					json, "handHygiene/getYcxTaskList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestSucesss(int what, JSONObject json) {
		super.onRequestSucesss(what, json);
		dismissdialog(listView);
		switch (what) {
		// Reply to deletTasks; removes the row matching deletTaskId.
		case 131168:
			setDeletRes(json);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestErro(String erromessage, int wxg_what) {
		super.onRequestErro(erromessage, wxg_what);
		dismissdialog();
		ToastUtils.showToast(mContext, erromessage);
	}

	@Override
	public void onRequestFail(int notonline) {
		super.onRequestFail(notonline);
		dismissdialog();
		ToastUtils.showToast(mContext, "亲,您的网络不顺畅哦!");
	}

	
	@Override
	protected void onGetDataSuc(JSONObject json) {
		TaskDataVo vo = TaskUtils.gson.fromJson(json.optJSONObject("data")
				.toString(), TaskDataVo.class);
		// total is compared with the current page: with total 3, page 1 enables pull-up for more,
		// while page 3 allows pull-down refresh only.
		if (vo.getTotal() > page) {
			listView.setMode(Mode.BOTH);
		} else {
			listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		}
		// Appends this page after any local rows and earlier pages, then toggles the empty view on
		// the combined list.
		dataBeanList.addAll(vo.getRows());
		if (ListUtils.isEmpty(dataBeanList)) {
			findView(R.id.layout_empty).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.layout_empty).setVisibility(View.GONE);
		}
		adapter.setList(dataBeanList);
	}

	@Override
	public void onRefreshAdapter() {
		// On a page-1 refresh the local rows are rebuilt without a new request, since the server
		// page is being loaded anyway.
		if (page ==1) {
			resetListData(false);
		}
	}
	
	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Queries tasks stored for the current mobile number; status -1 means any status. Every filter
	 * field that is set adds an AND condition, and on any database error an empty list is
	 * returned.
	 */
	public List<TaskVo>  getLocalTask(int status){
		try {
			Selector selector = Selector.from(TaskVo.class).where(
					"mobile", "=",
					MyAppliaction.getConstantValue("mobile"));
			if (status != -1) {
				selector = selector.and(WhereBuilder.b("status", "=",
						status));
			}
			if (!AbStrUtil.isEmpty(filterVo.getDepartIds()))
				selector = selector.and(WhereBuilder.b("deptId", "in",
						filterVo.getDepartIds().split(",")));
			if (!AbStrUtil.isEmpty(filterVo.getAreaIds()))
				selector = selector.and(WhereBuilder.b("wardId", "in", filterVo
						.getAreaIds().split(",")));
			if (!AbStrUtil.isEmpty(filterVo.getTaskTypeId())
					&& !filterVo.getTaskTypeId().equals("0"))
				selector = selector.and(WhereBuilder.b("taskType", "=", filterVo
						.getTaskTypeId()));
			if (!AbStrUtil.isEmpty(filterVo.getCnName()))
				selector = selector.and(WhereBuilder.b("userName", "like", "%" + filterVo
						.getCnName() + "%"));
			if (filterVo.getCheckType() != 0)
				selector = selector.and(WhereBuilder.b("checkType", "=", filterVo
								.getCheckType()));
			// Always limits local results to task types above 1000.
			selector = selector.and(WhereBuilder.b("taskType", ">", 1000));

			String startTime = filterVo.getStartTime(), endTime = filterVo
					.getEndTime();
			// Both dates S and E give taskTime between 'S 00:00:00' and 'E 23:59:59'; only E gives
			// up to 'E 23:59:59'; only S compares against the bare date.
			if (!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)) {
				selector = selector.and(WhereBuilder.b("taskTime", "between",
						new String[] { startTime + " 00:00:00",
								endTime + " 23:59:59" }));
			} else if (!AbStrUtil.isEmpty(startTime)) {
				selector = selector.and(WhereBuilder.b("taskTime", ">=",
						startTime));
			} else if (!AbStrUtil.isEmpty(endTime)) {
				selector = selector.and(WhereBuilder.b("taskTime", "<=", endTime + " 23:59:59"));
			}
			List<TaskVo> offlineList = 
							DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(
									selector.orderBy("taskTime", true));
			if (offlineList == null)
				return new ArrayList<TaskVo>();
			return offlineList;
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return new ArrayList<TaskVo>();
	}
	
	

	/**
	 * Status 1 asks to edit or submit, status 4 asks to upload a log or delete, and any other
	 * status opens the task directly.
	 */
	private void onTaskClick(final TaskVo tv, final TaskVo finalTv) {
		TipsDialogRigister dialogRigister = new TipsDialogRigister(mContext, new MyDialogInterface() {
			@Override
			public void onItemSelect(int position) {

			}
			@Override
			public void onEnter() {
				// Edit on an unsubmitted task marks it status 2, saves it, opens it and refreshes
				// the row.
				if (finalTv.getStatus()==1) {
					finalTv.setStatus(2);
					TaskUtils.onUpdateTaskById(finalTv);
					TaskUtils.onStaractivity(getActivity(), finalTv, null,
							0, dataBeanList);
					adapter.notifyDataSetChanged();
				}else{//logs
					showprocessdialog();
					// The log upload runs off the main thread; results are posted back through
					// listView to touch the UI.
					ThreadPoolUtil.getInstant().execute(()-> {
							boolean isuploadSus = FailLogUpload.getUpload().upload(TaskUtils.gson.toJson(finalTv));
							if (isuploadSus) {
								listView.post(new Runnable() {
									
									@Override
									public void run() {
										dismissdialog();
									}
								});
							}else {
								listView.post(new Runnable() {
									
									@Override
									public void run() {
										dismissdialog();
										ToastUtil.showMessage("日志上传失败");
									}
								});
							}
						});
				}
				
				
			}
			@Override
			public void onCancle() {
				if (finalTv.getStatus()==1) {
					// netType is 0 with no connection, 2 on Wi-Fi and 1 on any other connection.
					int netType = !NetWorkUtils.isConnect(MyAppliaction.getContext()) ? 0 : NetWorkUtils.isWifiState(MyAppliaction.getContext()) ? 2 : 1;
					if (netType == 1) {
						// A non-Wi-Fi connection does not upload; it opens the tips screen with
						// commit_status 3.
						Intent intent = new Intent (mContext,FormCommitSucTipsActivity.class);
						intent.putExtra("data",finalTv);
						intent.putExtra("commit_status", 3);
						startActivity(intent);
					}else if (netType == 2) {
						showprocessdialog();
						ThreadPoolUtil.getInstant().execute(new Runnable() {
							@Override
							public void run() {
								// Wi-Fi uploads immediately; each failure counts up, and the fifth
								// marks the task status 4 so its later click offers log upload or
								// delete.
								boolean issucces = BaseUploader.getUploader(finalTv).Upload(finalTv);
								if (!issucces){
									finalTv.setFailNum(finalTv.getFailNum()+1);
									if (finalTv.getFailNum()>=5) {
										finalTv.setStatus(4);
									}
								}
									// Sent on success and failure alike so the handler always
									// dismisses the progress dialog and reloads.
									Message msg = new Message();
									msg.obj = finalTv;
									msg.what = TASKLIST_SUCESS;
									myHandler.sendMessage(msg);
							}
						});
					}else {
						// No connection opens the tips screen with commit_status 2.
						Intent intent = new Intent (mContext,FormCommitSucTipsActivity.class);
						intent.putExtra("data",finalTv);
						intent.putExtra("commit_status", 2);
						startActivity(intent);
					}
				}else{//delet
					// On a status-4 task, cancel is the delete button.
					dataBeanList.remove(finalTv);
					Tasker.deleteTask(finalTv);
					adapter.notifyDataSetChanged();
				}
			}
		});
		if (tv.getStatus()== 1) {
			dialogRigister.show();
			dialogRigister.setContent("数据未提交,是否现在提交？");
			dialogRigister.setButton("去编辑");
			dialogRigister.setCancleButton("提交");
		}else if(tv.getStatus() == 4){
			dialogRigister.show();
			dialogRigister.setContent("非常抱歉，本条数据出现异常,请上报日志以便我们尽快解决这个问题！");
			dialogRigister.setButton("上报");
			dialogRigister.setCancleButton("删除");
		}else{
			TaskUtils.onStaractivity(getActivity(), tv, null, 0,	dataBeanList);
		}
	}
	
	/**
	 * An out-of-range position is clamped to the last row: with 3 rows, position 5 becomes 2.
	 */
	void doDeleteTask(int position) {
		if (position >= dataBeanList.size()) {
			position = dataBeanList.size() - 1;
		}
		TaskVo vo = dataBeanList.get(position);
		if (vo.getStatus() == 1) {
			ToastUtils.showToast(mContext, "正在同步的任务暂时无法删除");
		} else if (vo.getStatus() == 2 || vo.getStatus() == 3||vo.getStatus() == 4 ) {
			try {
				DataBaseHelper.getDbUtilsInstance(mContext).delete(vo);
				ToastUtils.showToast(mContext, "删除成功！");
				localList.remove(vo);
				dataBeanList.remove(position);
				adapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			// Other statuses are server tasks and are deleted through a request; the list row is
			// only removed once the reply arrives.
			for (TaskVo vov : dataBeanList) {
				if (vov.getTask_id()==vo.getTask_id()) {
					deletTasks(vov.getTask_id(), vo.getType());// 待处理的任务直接网络端删除
					break;
				}
			}
		}
	}
	
 
	/**
	 * Id of the task whose server deletion is pending, matched by setDeletRes.
	 */
	private int deletTaskId;
	protected void setDeletRes(JSONObject json) {
		for (TaskVo	vov : dataBeanList) {
			if (vov.getTask_id() ==deletTaskId) {
				dataBeanList.remove(vov);
				adapter.notifyDataSetChanged();
				if (ListUtils.isEmpty(dataBeanList)) {
					findView(R.id.layout_empty).setVisibility(View.VISIBLE);
				} else {
					findView(R.id.layout_empty).setVisibility(View.GONE);
				}
				// Stopping after the first removal ends the for-each before the modified list is
				// iterated again.
				break;
			}
		}
	}
	
	public void deletTasks(int taskId, String QdType) {
		JSONObject json = new JSONObject();
		try {
			// Recorded before the request so the reply handler knows which row to remove.
			deletTaskId = taskId;
			json.put("id", taskId + "");
			json.put("isYcx", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomReq(this, 131168, json,
				 "handHygiene/deleteTask");
	}

	@Override
	public void OnItemClick(int position, View v) {
		TaskVo v1 = dataBeanList.get(position);
		// Prefers the stored copy of the task, by task id, over the list row so that the dialog
		// sees its saved status.
		TaskVo tv = TaskUtils.onFindTaskById(v1.getTask_id()) != null ? TaskUtils.onFindTaskById(v1.getTask_id()) : v1;
		onTaskClick(tv, tv);
	}
	@Override
	public void OnremoveUserByQccenter(final int id) {
		// Deletion runs only after the user confirms in the dialog.
		deletDialog = new ComomDialog(mContext, "确认删除此记录？", R.style.SelectDialog, view -> {
				doDeleteTask(id);
				deletDialog.dismiss();
				deletDialog.cancel();
		});
		deletDialog.show();

	}
	

}
