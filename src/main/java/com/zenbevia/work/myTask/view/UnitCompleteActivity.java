/*
 * Shows a paged, pull-to-refresh list of units for one task, with tabs that filter by completion
 * state and show count badges. The Intent extras set the task, tool, search tag and start flag,
 * and those values build the view model that fetches rows. The view model calls back into
 * loadData, which fills the shared data list and adapter. The filter screen, the tabs, pull-down
 * and the "update_task" event all reset to page 1 before fetching, so loadData rebuilds the list
 * instead of appending. The floating button asks for confirmation, then sends reminders for
 * unfinished units.
 */
package com.zenbevia.work.myTask.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.UnitCompleteActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.myTask.adapter.UnitTypeAdapter;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.zenbevia.work.myTask.model.UnitCompleteBean;
import com.zenbevia.work.myTask.viewmodel.UnitCompleteModel;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 单元完成情况统计
 */
public class UnitCompleteActivity extends BaseFragmentActivity implements UnitCompleteModel.DataListener, View.OnClickListener {
	UnitCompleteActivityBinding binding;
	UnitCompleteModel viewModel;
	long taskId ;
	long toolsId;
	int searchTag;
	/**
	 * Start flag from the Intent; onClick treats any value of 0 or less, including the default -1,
	 * as a task that has not started.
	 */
	int isStartInt=-1;
	/**
	 * Unfinished count saved from the page-1 response and quoted in the reminder confirmation
	 * dialog.
	 */
	int unFinishCnt;
	UnitTypeAdapter adapter;
	/**
	 * Scratch holder that is overwritten by the tab setup loop and by each tab callback; it holds
	 * no lasting state.
	 */
	ViewHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.unit_complete_activity);
		taskId = getIntent().getLongExtra("taskId", 0);
		toolsId = getIntent().getLongExtra("toolsId", 0);
		// A missing searchTag defaults to 1, and loadData only shows the reminder button when the
		// tag is above 1.
		searchTag = getIntent().getIntExtra("searchTag", 1);
		isStartInt = getIntent().getIntExtra("isStartInt", -1);

		viewModel = new UnitCompleteModel(this,taskId,toolsId,searchTag);
		binding.setViewModel(viewModel);
		binding.topview.init(this);
		binding.topview.setRigtext("筛选");
		binding.fabNotification.setOnClickListener(this);
		binding.topview.onRightClick(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 筛选
				Intent toactivity = new Intent(UnitCompleteActivity.this, UnitFeedbiltActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", viewModel.getUnitCompleteBean());
				toactivity.putExtra("taskId", taskId);
				toactivity.putExtras(bundle);
				// Request code 110 is the one onActivityResult checks before applying the returned
				// filter bean.
				startActivityForResult(toactivity, 110);
			}
		});
		initView();
		notifyLis = (data, eventMessage) -> {
			// Only "update_task" is handled, and it reloads from page 1; other messages are
			// ignored.
			switch (eventMessage) {
				case "update_task":
					viewModel.setPAGE(1);
					viewModel.getData();
					break;
			}
		};
		EventManager.getInstance().registerListener(notifyLis);
	}
	EventManager.OnNotifyListener notifyLis;

	@Override
	protected void onDestroy() {
		super.onDestroy();
			// Pairs with the registration in onCreate, so the singleton manager drops this
			// listener when the activity is destroyed.
			EventManager.getInstance().unRegisterListener(notifyLis);
	}
	private void initView(){
		
		binding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				viewModel.setPAGE(1);
				viewModel.getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Does not reset the page, so the view model's current page is requested and
				// loadData appends the rows instead of clearing the list.
				viewModel.getData();
			}
		});
		binding.listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// List positions are offset by one from the data list; for example, clicking
				// position 1 opens the item at index 0.
				ExecuteBean bean = (ExecuteBean) viewModel.getDataList().get(position - 1);
				Intent toactivity = new Intent(UnitCompleteActivity.this, UnitDetailActivity.class);
				toactivity.putExtra("wardId", bean.getWardId());
				toactivity.putExtra("taskId", taskId);
				toactivity.putExtra("searchTag", searchTag);
				startActivity(toactivity);
			}
		});

		TextView tv_tip = (TextView) binding.layoutEmpty.findViewById(R.id.tv);
		ImageView iv_tip = (ImageView) binding.layoutEmpty.findViewById(R.id.iv);
		tv_tip.setText("无数据");
		iv_tip.setImageResource(R.drawable.iv_kong);
		binding.listview.setEmptyView(binding.layoutEmpty);
		// 初始化筛选的标签
		List<String> arrList = viewModel.getKeyArr();
		holder = null;
		// Builds one custom tab per key label; only tab 0 starts selected, bold and in top_color.
		for (int i = 0; i < arrList.size(); i++) {
			TabLayout.Tab tab = binding.tabMain.newTab();
			tab.setCustomView(R.layout.tab_layout);
			holder = new ViewHolder(tab.getCustomView());
			if (i == 0) {
				holder.mTabItemName.setSelected(true);
				holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));
				holder.mTabItemName.setText(arrList.get(i));
				binding.tabMain.addTab(tab, true);
			} else {
				holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.content_title_black));
				holder.mTabItemName.setText(arrList.get(i));
				binding.tabMain.addTab(tab);
			}

		}
		binding.tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// Wraps the tab's custom view again only to reach its label and restore the normal
				// style.
				holder = new ViewHolder(tab.getCustomView());
				holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.mTabItemName.setTextColor(ContextCompat.getColor(UnitCompleteActivity.this,R.color.content_title_black));
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				List<Integer> valueArr = viewModel.getValueArr();
				holder = new ViewHolder(tab.getCustomView());
				int position = tab.getPosition();
				// Tab 0 clears the finish filter with null, and any other tab uses the value at
				// the same index, e.g. position 2 uses valueArr.get(2). The page is then reset so
				// the fetch replaces the list.
				viewModel.getUnitCompleteBean().setFinishTag(position == 0 ? null : valueArr.get(position));
				viewModel.setPAGE(1);
				holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.mTabItemName.setTextColor(ContextCompat.getColor(UnitCompleteActivity.this,R.color.top_color));
				viewModel.getData();
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}
	@Override
	public void loadData(JSONObject object) {
		String array = object.optJSONArray("rows").toString();
		int page = viewModel.getPAGE();
		List<ExecuteBean> list_AllData = viewModel.getDataList();
		List<ExecuteBean> tempList = GsonUtils.getList(array, ExecuteBean.class);
		int pageCount = tempList.size();
		// Only the first page clears the list and refreshes the badges and button visibility;
		// later pages just append.
		if (page == 1) {
			list_AllData.clear();
			// setBadge declares Exception, and a missing extData object would throw on optInt;
			// either failure is caught here, leaving the badges and button as they were.
			try {
				//总单元数，已完成数，未完成数
				unFinishCnt = object.optJSONObject("extData").optInt("unFinishCnt");
				setBadge(0,object.optJSONObject("extData").optInt("totalCnt"));
				setBadge(1,object.optJSONObject("extData").optInt("finishCnt"));
				setBadge(2,unFinishCnt);
				// The reminder button shows only when searchTag is above 1, the finish filter
				// equals 2 and this page returned rows.
				if(searchTag>1 && viewModel.getUnitCompleteBean().getFinishTag()!=null && viewModel.getUnitCompleteBean().getFinishTag() == 2 && !ListUtils.isEmpty(tempList)){
					binding.fabNotification.setVisibility(View.VISIBLE);
				}else{
					binding.fabNotification.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		if (!ListUtils.isEmpty(tempList)) {
			list_AllData.addAll(tempList);
		}
		// Ten rows is the threshold for a full page. For example, 10 rows enables pull-up for
		// more, while 7 rows allows only pull-down.
		if (pageCount >= 10) {
			binding.listview.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			binding.listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
		viewModel.setDataList(list_AllData);
		// The adapter is created once; later loads hand it the same accumulated list.
		if (adapter == null) {
			adapter = new UnitTypeAdapter(this, list_AllData);
			binding.listview.setAdapter(adapter);
		} else {
			adapter.setList(list_AllData);
		}

	}
	/**
	 * Reads the tab strip as child 0 of the TabLayout, then the tab view at the given index. For
	 * example, setBadge(2, 5) shows "5" on the third tab, and a count of 0 or less hides the
	 * badge. It returns early if the tabs are hidden.
	 */
	public void setBadge(int position,int totalCnt) throws Exception {
		if (binding.tabMain.getVisibility() == View.GONE) {
			return;
		}
		ViewGroup tabHost = (ViewGroup) binding.tabMain.getChildAt(0);
		TextView textView = (TextView) tabHost.getChildAt(position).findViewById(R.id.msg_nums);
		if(totalCnt<=0){
			textView.setVisibility(View.GONE);
		}else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(AbStrUtil.getNums(totalCnt));
		}
	}
	/**
	 * Looks up the tab_item_name label inside a tab's custom view.
	 */
	class ViewHolder{
		TextView mTabItemName;
		ViewHolder(View view) {
			mTabItemName =(TextView) view.findViewById(R.id.tab_item_name);
		}
	}
	@Override
	public void onRefreshComplete() {
		binding.listview.onRefreshComplete();
	}

	@Override
	public void nofiell(int n) {
		// An n of 1 logs an add to favourites and any other value logs a removal, tagged with the
		// selected tab's label, before redrawing the list from the view model's data.
		String addcancel = n == 1 ? "添加到常用" : "从常用中移除";
		Map<String, String> mapSign = AbViewUtil.getMapSign();
		mapSign.put("Um_Key_AddOrCancel", addcancel);
		mapSign.put("Um_Key_SourcePage", AbStrUtil.getNotNullStr((String) viewModel.getKeyArr().get(binding.tabMain.getSelectedTabPosition())));
		MobclickAgent.onEvent(this, "Um_Event_MyTools", mapSign);
		adapter.setList(viewModel.getDataList());
	}

	@Override
	public void showPro() {
		// Forwards the view model's progress request to the base activity's dialog.
		showprocessdialog();
	}

	@Override
	public void dissmisPro() {
		dismissdialog();
	}

	@Override
	public void showToast(String msg) {
		
		ToastUtils.showToast(UnitCompleteActivity.this, msg);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK reply to request 110 that carries a "data" bean is applied; it replaces
		// the filter bean and reloads from page 1.
		if (requestCode == 110 && resultCode == Activity.RESULT_OK && data.getExtras()!=null) {
			Bundle bundle = data.getExtras();
			if (bundle == null || bundle.getSerializable("data") == null) {
				return;
			}
			UnitCompleteBean bean = (UnitCompleteBean) bundle.getSerializable("data");
			viewModel.setUnitCompleteBean(bean);
			viewModel.setPAGE(1);
			viewModel.getData();
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.fab_notification){
				// A task that has not started gets a toast, and no reminder is offered.
				if(isStartInt<=0){
					ToastUtils.showToast(this, "任务还未开始，不能执行!");
				}else {
					// When the list is empty the click does nothing.
					if(!ListUtils.isEmpty(viewModel.getDataList())){
						onEvent("单元统计按单元提醒","Um_Event_TaskRemind");
						showFirstDialog(this, "有"+unFinishCnt+"个单元未完成相关任务，确认发送消息给单元的任务执行人？","取消","确认", new FristDialog.ButtomClick() {
							@Override
							public void onLeftLienster() {
								fristDialog.dismiss();
							}

							@Override
							public void onRightLienster() {
								fristDialog.dismiss();
								// On confirm, the reminder is sent for the task and search tag,
								// using the filter bean's tool id passed through getNotNullInt.
								viewModel.sendNotifyMsgByParam(taskId,searchTag,AbStrUtil.getNotNullInt(viewModel.getUnitCompleteBean().getTaskToolId()));
							}

						});
					}
				}
		}
	}
	/**
	 * Records an analytics event under the given id, with the content stored as the choice key.
	 */
	private void onEvent(String content,String eventId) {
		Map<String, String> mapSign = AbViewUtil.getMapSign();
		mapSign.put("Um_Key_Choice", content);
		MobclickAgent.onEvent(this, eventId, mapSign);

	}
	

	

}
