/*
 * Shows one supervision problem as a row of step tabs above a ViewPager of step fragments, where
 * the fragment list holds only the steps already reached and any further tabs mark later steps.
 * The record comes from the launching intent, a server fetch or a locally cached draft, and
 * setView (or addFragment for a new record) builds the tabs and fragments from its toolsType and
 * superState. Tab selection and pager position mirror each other, and tabs past the last fragment
 * cannot be entered. Events posted through EventManager add or remove tabs and fragments as the
 * workflow moves on. Records whose id is not positive are drafts, so leaving asks whether to save
 * them to the cache.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseCacheVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps tabs and fragments in step by index: tab i shows fragment i, so every code path that
 * appends a fragment must also append its tab in the same order.
 */
public class ProblemProgressAcivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, RequestInterface {
	ViewPager viewpager;
	/**
	 * Fragments for the steps reached so far, shared by reference with the adapter; its size
	 * decides which tabs count as done, current or not yet reached.
	 */
	List<Fragment> list;
	TabLayout tableLay;
	/**
	 * Grows by one on every getTab call, including tabs later inserted at a position, and is read
	 * by the adapter for page titles.
	 */
	List<String> titles;
	MyAdapter adapter;
	CommonTopView topView;
	LinearLayout.LayoutParams layoutParams;
	LayoutInflater inflater;
	/**
	 * The record being shown; an id above zero means it exists on the server, otherwise it is a
	 * draft whose dbId points at a cache row.
	 */
	ProblemDataVo problemDataVo;
	/**
	 * Event keys that the listener registered in initView turns into tab or fragment changes.
	 */
	public static final String JUM_TO_PINGJIA = "jum_to_pingjia", TO_NEXT = "to_next",
			IS_FEED_TO_YG = "is_feed_to_yg", IS_FEED_TO_DEPART = "is_feed_to_dep",
			TO_HOSPTION_PROPOSAL = "to_hosption_proposal";
	/**
	 * First-step fragment whose data is written to the cache when a draft is saved; only
	 * addFragment and the state 0/1 branches of setView assign it.
	 */
	DiscoverProblemsFragment discoverFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_layout_progress);
		initView();
	}

	/**
	 * Kept as a field so onDestroy can unregister the same instance.
	 */
	EventManager.OnNotifyListener notifyLis;

	/**
	 * Wires the top bar, tabs and pager first, because the record loading below calls setView or
	 * addFragment, which need the adapter and tab layout to exist already.
	 */
	private void initView() {
		topView = findView(R.id.topView);
		topView.onbackClick(this, v -> {
			// A draft is not left silently: the save dialog decides between caching and discarding
			// it.
			if (problemDataVo.getId() <= 0) {
				showSaveTips();
			} else {
				finish();
			}
		});
		topView.setRigtext("分享");
		topView.onRightClick(this, v1 -> {

			Intent intent = new Intent(ProblemProgressAcivity.this, ReportWebViewDemo.class);
			intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
			// The id is passed as text; a draft sends its non-positive id unchanged.
			intent.putExtra("id", problemDataVo.getId() + "");
			startActivity(intent);
		});
		list = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
		inflater = LayoutInflater.from(mcontext);
		tableLay = findView(R.id.tablelay);

		tableLay.setWillNotCacheDrawing(true);
		tableLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected (TabLayout.Tab tab) {
				// A tab past the last fragment is a step not reached yet, so the previous valid
				// tab is selected again and the pager does not move.
				if (tab.getPosition() > list.size() - 1) {
					tableLay.getTabAt(lastTabPos).select();
					return;
				} else {
					View view = tab.getCustomView();
					if (view != null) {
						ImageView dian = view.findViewById(R.id.dian);
						TextView text = view.findViewById(R.id.text);
						text.setTextColor(ContextCompat.getColor(mcontext, R.color.color_FFFF0B));
						text.setTextSize(18);
						dian.setImageResource(R.drawable.progress_after);
						// Moving the pager here fires onPageSelected, which selects this same tab
						// again and so does not start a new selection.
						viewpager.setCurrentItem(tab.getPosition());
					}
				}
				// Only valid positions are stored, because the early return above skips this line.
				lastTabPos = tab.getPosition();
			}

			@Override
			public void onTabUnselected (TabLayout.Tab tab) {
				try {
					// Same bound as in onTabSelected, so tabs without a fragment keep their
					// not-yet-reached styling.
					if (tab.getPosition() > list.size() - 1) {
						return;
					}
					View view = tab.getCustomView();
					ImageView dian = view.findViewById(R.id.dian);
					TextView text = view.findViewById(R.id.text);
					dian.setImageResource(R.drawable.progress_before);
					text.setTextColor(ContextCompat.getColor(ProblemProgressAcivity.this, R.color.white));
					text.setTextSize(13);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onTabReselected (TabLayout.Tab tab) {

			}
		});
		viewpager = findView(R.id.viewpager);
		viewpager.addOnPageChangeListener(this);
		// The adapter gets the same list objects, so later list.add calls followed by
		// notifyDataSetChanged are enough to show new pages.
		adapter = new MyAdapter(getSupportFragmentManager(), titles, list);
		viewpager.setAdapter(adapter);

		if (getIntent().hasExtra("data")) {
			problemDataVo = (ProblemDataVo) getIntent().getSerializableExtra(
					"data");
			// Saved record: a progress dialog stays up until onRequestSucesss or one of the error
			// callbacks dismisses it.
			if (problemDataVo.getId() > 0) {
				showprocessdialog();
				ProblemSeverUtils.getInstace().getProblemDetailsById(problemDataVo.getId(), this);
			} else {
				if (problemDataVo.getDbId() > 0) {
					// Draft from the cache: the cached JSON replaces the intent's object, and the
					// cache row id is written back so a later save updates the same row.
					BaseCacheVo vo = ToolsCacheUtil.getCatheById(mcontext, problemDataVo.getDbId());
					problemDataVo = TaskUtils.gson.fromJson(vo.getData(), ProblemDataVo.class);
					problemDataVo.setDbId(vo.getDbid());
					setView();
				} else {
					// Neither id nor dbId is set, so the intent object is used as it stands.
					problemDataVo = (ProblemDataVo) getIntent().getSerializableExtra("data");
					setView();

				}
			}

		} else {

			// No record passed: an empty record starts the create flow with only the first step
			// open.
			problemDataVo = new ProblemDataVo();
			addFragment();
		}

		// Two steps: the event key becomes a module number, then the module number picks the
		// change; an unknown key leaves module at -1 and nothing happens.
		notifyLis = (sender, key) -> {
			int module = -1;
			switch (key) {
				case IS_FEED_TO_YG:
					module = 2;
					break;
				case TO_NEXT:
					module = 0;
					break;
				case IS_FEED_TO_DEPART:
					module = 3;
					break;
				case TO_HOSPTION_PROPOSAL:
					module = 1;
					break;
				case JUM_TO_PINGJIA:
					module = 4;
					break;
			}
			switch (module) {
				case 2:
					if (problemDataVo.getIsFeedbackInfectionDept() == 0) {
						// Each removal shifts later tabs left, so three removals at index 2 take
						// out what were tabs 2, 3 and 4.
						tableLay.removeTabAt(2);
						tableLay.removeTabAt(2);
						tableLay.removeTabAt(2);
					} else {
						// Inserting at 2, 3 and 4 in turn puts the three tabs back in order right
						// after the second tab.
						tableLay.addTab(getTab("院感确认"), 2);
						tableLay.addTab(getTab("建议/管理要求"), 3);
						tableLay.addTab(getTab("单元确认"), 4);
					}
					break;
				case 0:
					// Posted to the tab layout's queue so the work runs after the current event
					// and any pending layout; the runnable receives the activity.
					tableLay.post(new ProblemProgressToReasonAnalysis(this));
					break;

				case 3:
					if (problemDataVo.getIsFeedbackDept() == 1) {
						tableLay.addTab(getTab("院感确认"), 2);
					} else {
						tableLay.removeTabAt(2);
					}

					break;
				case 1:
					// The next step is appended as a new fragment, then the pager advances one
					// page to show it, which also selects its tab.
					list.add(HosptionProposalFragment.newInstance(problemDataVo, new ProblemWaittingVo()));
					adapter.notifyDataSetChanged();
					viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
					break;
				case 4:
					tableLay.post(new ProblemProgressToOverallEvaluation(this));

					break;
			}
		};
		EventManager.getInstance().registerListener(notifyLis);
		// Dialog used by both back paths for drafts: the confirm button saves and leaves, the
		// cancel button leaves without saving.
		baseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {

			@Override
			public void onItemSelect (int position) {

			}

			@Override
			public void onEnter () {
				try {
					// A saved record needs no cache write and just closes.
					if (problemDataVo.getId() > 0) {
						finish();
					} else {
						if (problemDataVo.getToolsType() == 1) {
							// With a second fragment present, the cached data comes from it only
							// when it is a ReasonAnalysisFragment; with just one fragment the
							// first-step data is cached.
							if (list.size() > 1) {
								if (list.get(1) instanceof ReasonAnalysisFragment) {
									ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(((ReasonAnalysisFragment) list.get(1)).getData()));
								}
							} else {
								ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(discoverFragment.getData()));
							}
						} else {
							ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(discoverFragment.getData()));
						}
						// Notifies listeners with the draft under the "add_listdata" key before
						// closing.
						EventManager.getInstance().notify(problemDataVo,"add_listdata");
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onCancle () {
				finish();
			}
		});
	}

	/**
	 * Copies the infection department feedback name and time from the record onto an evaluation
	 * entry; string concatenation turns a null value into the text null.
	 */
	final void setInfecUserAndTime(ProblemDataVo.EvaluateListBean bean) {
		bean.setInfectionDeptFeedbackUserName(problemDataVo.getInfectionDeptFeedbackUserName() + "");
		bean.setInfectionDeptFeedbackTime(problemDataVo.getInfectionDeptFeedbackTime() + "");
	}

	/**
	 * Used by the top bar back button; hardware back repeats the same check in onKeyDown.
	 */
	private void showSaveTips () {
		if (problemDataVo.getId() <= 0) {
			baseTipsDialog.show();
			baseTipsDialog.setContent("是否保存?");
			baseTipsDialog.setButton("保存");
			baseTipsDialog.setCancleButton("不保存");
		} else {
			finish();
		}
	}

	/**
	 * Created in initView, so the back paths must not run before it.
	 */
	private TipsDialogRigister baseTipsDialog;

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// Only the first back press of a hold is handled, and returning true keeps the default
		// back behaviour from closing the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			dismissdialog();
			if (problemDataVo.getId() <= 0) {
				baseTipsDialog.show();
				baseTipsDialog.setContent("是否保存?");
				baseTipsDialog.setButton("保存");
				baseTipsDialog.setCancleButton("不保存");
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Styles every tab by comparing its index with the fragment count: earlier tabs as done, the
	 * last fragment's tab as current, later ones as not reached. Example: 3 fragments and 7 tabs
	 * make tabs 0 and 1 done, tab 2 current and tabs 3 to 6 not reached.
	 */
	public void setTableLay () {
		for (int i = 0; i < tableLay.getTabCount(); i++) {
			View view = tableLay.getTabAt(i).getCustomView();
			ImageView imageView = view.findViewById(R.id.dian);
			TextView text = view.findViewById(R.id.text);
			View rightline = view.findViewById(R.id.right_line);
			if (i < list.size() - 1) {
				if (view != null) {
					text.setTextColor(ContextCompat.getColor(this, R.color.white));
					text.setTextSize(13);
					imageView.setImageResource(R.drawable.progress_before);
				}
			} else if (i == list.size() - 1) {
				imageView.setImageResource(R.drawable.progress_after);
				text.setTextColor(ContextCompat.getColor(this, R.color.color_FFFF0B));
				text.setTextSize(18);
			} else {
				imageView.setImageResource(R.drawable.icon_supervisor_guide_button_current);
				text.setTextColor(ContextCompat.getColor(this, R.color.white));
				text.setTextSize(13);
			}
			// The last tab has nothing after it, so its right connector is hidden.
			if (i == tableLay.getTabCount() - 1) {
				rightline.setVisibility(View.GONE);
			}
			// Selecting the current step's tab runs onTabSelected, which restyles it and moves the
			// pager there.
			tableLay.getTabAt(list.size() - 1).select();
			tableLay.setSelected(true);
		}
	}

	/**
	 * Create flow for a new record: part-time job users see seven planned steps, others five, but
	 * only the first fragment exists, so all the other tabs stay locked.
	 */
	private void addFragment () {
		if (TaskUtils.isPartTimeJob(mcontext)) {
			tableLay.addTab(getTab("发现问题"));
			tableLay.addTab(getTab("问题分析"));
			tableLay.addTab(getTab("院感确认"));
			tableLay.addTab(getTab("建议/管理要求"));
			tableLay.addTab(getTab("单元确认"));
			tableLay.addTab(getTab("改进评价"));
			tableLay.addTab(getTab("结束"));
		} else {
			tableLay.addTab(getTab("发现问题"));
			tableLay.addTab(getTab("问题分析"));
			tableLay.addTab(getTab("院感确认"));
			tableLay.addTab(getTab("改进评价"));
			tableLay.addTab(getTab("结束"));
		}
		topView.setTitle("添加督导");
		discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
		list.add(0, discoverFragment);
		adapter.notifyDataSetChanged();
		setTableLay();
	}

	/**
	 * Builds a tab with a custom view holding the title, a dot and two connector lines; the tab is
	 * not added here, callers add it.
	 */
	private TabLayout.Tab getTab (String title) {
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		TabLayout.Tab tab = tableLay.newTab();
		titles.add(title);
		tab.setText("");
		tab.setIcon(null);
		View tabitem = inflater.inflate(R.layout.tab_progress, null);
		View left_line = tabitem.findViewById(R.id.left_line);
		View right_line = tabitem.findViewById(R.id.right_line);
		int[] deviceWh = AbViewUtil.getDeviceWH(mcontext);
		// divisor of the screen width used for the connector lines
		int size = 6;
		// Example: a five-character title gives 7, and a four-character title falls to the second
		// branch and gives 8.
		if (title.length() > 4) {
			size = 7;
		} else if (title.length() <= 6) {
			size = 8;
		}
		layoutParams.width = deviceWh[0] / size;
		layoutParams.height = AbViewUtil.dip2px(mcontext, 1);
		left_line.setLayoutParams(layoutParams);
		right_line.setLayoutParams(layoutParams);
		// Only the first tab added gets an invisible left connector, so the row starts without a
		// line.
		if (tableLay.getTabCount() == 0) {
			left_line.setVisibility(View.INVISIBLE);
		}
		TextView text = tabitem.findViewById(R.id.text);
		text.setText(title);
		tab.setCustomView(tabitem);
		return tab;
	}

	@Override
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected (int position) {
		tableLay.getTabAt(position).select();
	}

	@Override
	public void onPageScrollStateChanged (int state) {
	}

	@Override
	public void onRequestSucesss (int direct, JSONObject obj) {
		if (obj == null || !obj.has("data") || obj.optJSONObject("data") == null) {
			ToastUtils.showToast(this, "该记录已被删除!");
			dismissdialog();
			return;
		}
		switch (direct) {
			// Record detail request: the parsed record replaces the intent copy before the view is
			// built.
			case 131073:
				problemDataVo = (ProblemDataVo) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), ProblemDataVo.class);
				// viewpager is null once onDestroy has run, so a response arriving after the
				// screen closed is dropped.
				if (viewpager == null) return;
				viewpager.post(new Runnable() {
					@Override
					public void run() {
						setView();
						dismissdialog();
					}
				});
				break;
		}
	}

	/**
	 * Picks tabs and fragments from toolsType (1 or anything else) and then superState, which sets
	 * how many steps have fragments. Example: toolsType 1 with superState 3 adds 7 tabs and 3
	 * fragments, so the third tab becomes current. A superState with no branch adds nothing before
	 * the shared steps at the end.
	 */
	void setView () {
		switch (problemDataVo.getToolsType()) {
			case 1:
				switch (problemDataVo.getSuperState()) {
					case 1:
					// States 0 and 1 open only the first step and keep its fragment for draft
					// saving.
					case 0:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("建议/管理要求"));
						tableLay.addTab(getTab("单元确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
						list.add(0, discoverFragment);
						break;
					case 2:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("建议/管理要求"));
						tableLay.addTab(getTab("单元确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						list.add(ReasonAnalysisFragment.newInstance(problemDataVo, new ProblemWaittingVo()));
						break;
					case 3:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("建议/管理要求"));
						tableLay.addTab(getTab("单元确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						// The waiting panel with a reminder button is passed only when
						// isInspection is false; otherwise null is passed.
						if (AbStrUtil.isInspection()) {
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo,null));
						} else {
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, getProblemWaittingVo("等待感控科确认", "", true, "提醒院感人员", problemDataVo.getId())));
						}
						break;
					case 4:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
						if (TaskUtils.isPartTimeJob(this)) {
							list.add(HosptionProposalFragment.newInstance(problemDataVo, getProblemWaittingVo("等待感控科反馈", "", true, "提醒院感人员", problemDataVo.getId())));
						} else {
							list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
						}
						break;
					case 5:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("建议/管理要求"));
						tableLay.addTab(getTab("单元确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
						list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
						if (TaskUtils.isPartTimeJob(this)) {
							list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));
						} else {
							list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId())));
						}
						break;
					case 6:
						// With infection department feedback, the confirmation step is shown, and
						// the suggestion and unit confirmation steps only when a suggestion text
						// exists; without it only the first two steps appear.
						if (problemDataVo.getIsFeedbackInfectionDept() == 1) {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							tableLay.addTab(getTab("院感确认"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
							if (!AbStrUtil.isEmpty(problemDataVo.getSuggest())) {
								tableLay.addTab(getTab("建议/管理要求"));
								tableLay.addTab(getTab("单元确认"));
								list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
								list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));
							}
						} else {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						}

						// Evaluation rounds are appended before the end tab, which gets no
						// fragment in state 6 and so stays not reached.
						setEvaluation();
						tableLay.addTab(getTab("结束"));
						break;
					case 7:
					case 8:
						if (problemDataVo.getIsFeedbackInfectionDept() == 1) {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							tableLay.addTab(getTab("院感确认"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
							if (!AbStrUtil.isEmpty(problemDataVo.getSuggest())) {
								tableLay.addTab(getTab("建议/管理要求"));
								tableLay.addTab(getTab("单元确认"));
								list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
								list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));
							}
							// In states 7 and 8 every round is read-only and the end tab also gets
							// a fragment, so the end step becomes current.
							setEndEvaluation();
							tableLay.addTab(getTab("结束"));
							list.add(EndingSupervisionFragment.newInstance(problemDataVo));
						} else {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							setEndEvaluation();
							tableLay.addTab(getTab("结束"));
							list.add(EndingSupervisionFragment.newInstance(problemDataVo));
						}
						break;

				}
				break;
			default:
				switch (problemDataVo.getSuperState()) {
					case 1:
					case 0:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
						list.add(0, discoverFragment);
						break;
					case 2:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						// Four tabs are added first; with department feedback a confirmation tab
						// is then inserted at index 2, giving five, and the reason step shows the
						// waiting panel only when isInspection is true.
						if (problemDataVo.getIsFeedbackDept() == 1) {
							tableLay.addTab(getTab("院感确认"), 2);
							if (AbStrUtil.isInspection()) {
								list.add(ReasonAnalysisFragment.newInstance(problemDataVo, getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId())));
							} else {
								list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							}
						} else {
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						}
						break;
					case 3:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						if (AbStrUtil.isInspection()) {
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
						} else {
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, getProblemWaittingVo("等待感控科确认", "", true, "提醒院感人员", problemDataVo.getId())));
						}

						break;
					case 4:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
						list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
						break;
					case 5:
						tableLay.addTab(getTab("发现问题"));
						tableLay.addTab(getTab("问题分析"));
						tableLay.addTab(getTab("院感确认"));
						tableLay.addTab(getTab("建议/管理要求"));
						tableLay.addTab(getTab("改进评价"));
						tableLay.addTab(getTab("结束"));
						list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
						list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
						list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
						list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
						break;
					case 6:
						if (problemDataVo.getIsFeedbackDept() == 1) {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							tableLay.addTab(getTab("院感确认"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
							setEvaluation();
							tableLay.addTab(getTab("结束"));
						} else {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							// Without department feedback a single evaluation round is built here
							// with the department part hidden, instead of using setEvaluation.
							ProblemDataVo.EvaluateListBean bean = new ProblemDataVo.EvaluateListBean();
							bean.setShowDepartEva(false);
							bean.setResultId(problemDataVo.getId());
							bean.setIsFeedBackDepart(0);
							bean.setParentId(problemDataVo.getId());
							addEvaluate2(0, bean, false);
							tableLay.addTab(getTab("结束"));
						}
						break;
					case 7:
					case 8:
						if (problemDataVo.getIsFeedbackDept() == 1) {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							tableLay.addTab(getTab("院感确认"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
							setEndEvaluation();
							tableLay.addTab(getTab("结束"));
							list.add(EndingSupervisionFragment.newInstance(problemDataVo));
						} else {
							tableLay.addTab(getTab("发现问题"));
							tableLay.addTab(getTab("问题分析"));
							list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
							list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
							setEndEvaluation();
							list.add(EndingSupervisionFragment.newInstance(problemDataVo));
							tableLay.addTab(getTab("结束"));
						}
						break;

				}
				break;
		}
		// Shared finishing steps for every branch: show the pages, jump to the last reached step,
		// select its tab, then restyle all tabs.
		adapter.notifyDataSetChanged();
		viewpager.setCurrentItem(list.size() - 1);
		tableLay.getTabAt(list.size() - 1).select();
		if (this.tableLay == null) return;
		// The scroll is posted so it runs after the newly added tabs are laid out.
		this.tableLay.post(new Runnable() {
			@Override
			public void run() {
				if (list != null && list.size() > 0) {
					tableLay.setScrollPosition(list.size() - 1, 0, false);
				}
			}
		});
		setTableLay();
	}

	/**
	 * Adds one tab and fragment per evaluation round. With no rounds yet a first editable round is
	 * added, with the waiting panel only for users who are not part-time. Otherwise every round
	 * but the last is read-only, and the last one decides whether to wait for an infection
	 * evaluation or open a new round.
	 */
	private void setEvaluation () {
		if (problemDataVo.getEvaluateList().size() == 0) {
			ProblemDataVo.EvaluateListBean bean = new ProblemDataVo.EvaluateListBean();
			bean.setResultId(problemDataVo.getId());
			setInfecUserAndTime(bean);
			if (problemDataVo.getIsFeedbackInfectionDept() == 0) {
				bean.setIsFeedBackYgDepart(0);
				bean.setParentId(problemDataVo.getId());
			}
			if (TaskUtils.isPartTimeJob(this)) {
				// After this the list is still empty, so the loop below adds nothing more.
				addEvaluate1(0, bean, false);

			} else {
				addEvaluate1(0, bean, true);
			}
		}
		for (int i = 0; i < problemDataVo.getEvaluateList().size(); i++) {
			ProblemDataVo.EvaluateListBean bean = problemDataVo.getEvaluateList().get(i);
			setInfecUserAndTime(bean);
			bean.setResultId(problemDataVo.getId());
			if (i < problemDataVo.getEvaluateList().size() - 1) {
				addEvaluate2(i, bean, false);
			} else {
				// The unit has evaluated but infection control has not: the round waits for the
				// infection evaluation, with the waiting panel only for part-time job users.
				if ((bean.getEvaluateState() != 0 && bean.getInfectionEvaluateState() == 0)) {
					if (TaskUtils.isPartTimeJob(this)) {
						addEvaluate2(i, bean, true);
					} else {
						addEvaluate2(i, bean, false);
					}
				} else if (bean.getEvaluateState() != 0 && bean.getInfectionEvaluateState() != 0) {
					if (TaskUtils.isPartTimeJob(this)) {
						addEvaluate2(i, bean, false);
						ProblemDataVo.EvaluateListBean bean1 = new ProblemDataVo.EvaluateListBean();
						bean1.setResultId(problemDataVo.getId());
						addEvaluate1(i + 1, bean1, false);
					} else {
						addEvaluate2(i, bean, false);
						ProblemDataVo.EvaluateListBean bean1 = new ProblemDataVo.EvaluateListBean();
						bean1.setResultId(problemDataVo.getId());
						addEvaluate1(i + 1, bean1, true);
					}
				}
			}
		}
	}

	/**
	 * Used for closed records: every round is shown read-only, each with its own tab.
	 */
	private void setEndEvaluation () {
		for (int i = 0; i < problemDataVo.getEvaluateList().size(); i++) {
			ProblemDataVo.EvaluateListBean bean = problemDataVo.getEvaluateList().get(i);
			setInfecUserAndTime(bean);
			bean.setResultId(problemDataVo.getId());
			// Other tool types without department feedback hide the department part of each round.
			if (problemDataVo.getToolsType() != 1 && problemDataVo.getIsFeedbackDept() != 1) {
				bean.setShowDepartEva(false);
			}
			// Tool type 1 without infection feedback uses the unit evaluation fragment, and
			// everything else uses the infection control evaluation fragment.
			if (problemDataVo.getToolsType() == 1 && problemDataVo.getIsFeedbackInfectionDept() != 1) {
				addEvaluate1(i, bean, false);
			} else {
				addEvaluate2(i, bean, false);
			}
		}
	}

	/**
	 * Appends one tab and its unit evaluation fragment together. The first round's label is 改进评价
	 * and round index i is labelled with i+1, so i = 2 gives 改进评价3; showPromat adds a waiting
	 * panel for unit staff.
	 */
	public void addEvaluate1 (int i, ProblemDataVo.EvaluateListBean bean, boolean showPromat) {
		if (!showPromat) {
			tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : (i + 1))));
			list.add(OverallEvaluationFragment.newInstance(bean, null));
		} else {
			tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : (i + 1))));
			list.add(OverallEvaluationFragment.newInstance(bean, getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId())));
		}
	}

	/**
	 * Same tab and label scheme as addEvaluate1, but with the infection control evaluation
	 * fragment and a waiting panel for infection control staff.
	 */
	public void addEvaluate2 (int i, ProblemDataVo.EvaluateListBean bean, boolean showPromat) {
		if (!showPromat) {
			tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : (i + 1))));
			list.add(ProblemEvaluatByYg.newInstance(bean, null));
		} else {
			tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : (i + 1))));
			list.add(ProblemEvaluatByYg.newInstance(bean, getProblemWaittingVo("等待感控科评价", "", true, "提醒院感人员", problemDataVo.getId())));
		}
	}


	/**
	 * Builds the waiting-panel settings handed to step fragments; the waiting view is always
	 * switched on, and the id ties the reminder to this record.
	 */
	private ProblemWaittingVo getProblemWaittingVo (String title, String content, boolean isShowButton, String buttonTxt, long id) {
		ProblemWaittingVo vo = new ProblemWaittingVo();
		vo.setTitle(title);
		vo.setContent(content);
		vo.setShowButton(isShowButton);
		vo.setShowWattingView(true);
		vo.setButtonTxt(buttonTxt);
		vo.setId(id);
		return vo;
	}

	@Override
	public void onRequestErro (String msg, int direct) {
		// Both failure paths close the progress dialog so the screen does not stay blocked; the
		// tabs stay as they were.
		dismissdialog();
		ToastUtils.showToast(this, msg);
	}

	@Override
	public void onRequestFail (int direct) {
		dismissdialog();
		ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
	}

	@Override
	protected void onDestroy () {
		// Unregistering first stops late events from changing tabs or a list that is about to be
		// cleared, and the null pager makes a late server response return early.
		EventManager.getInstance().unRegisterListener(notifyLis);
		viewpager.removeAllViews();
		viewpager = null;
		list.clear();
		list = null;
		super.onDestroy();
	}

	/**
	 * Serves fragments straight from the activity's list, so its page count always equals the
	 * number of reached steps; titles come from the titles list by the same index.
	 */
	public class MyAdapter extends FragmentStatePagerAdapter {
		private List<String> titleList;
		private List<Fragment> fragmentList;

		public MyAdapter (FragmentManager fm, List<String> titleList,
						  List<Fragment> fragmentList) {
			super(fm);
			this.titleList = titleList;
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem (int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount () {
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle (int position) {
			return titleList.get(position);
		}

	}

	/**
	 * Last tab position accepted by onTabSelected, used to go back when a locked tab is tapped; it
	 * starts at 0.
	 */
	int lastTabPos;
}
