/*
 * Shows one supervision problem record as a row of step tabs above a ViewPager whose fragments are
 * only the steps reached so far. The record comes in the "data" intent extra, and initView then
 * requests PDCA settings. The 0x77761 reply, or its error or failure, either loads the flow detail
 * or calls setView at once. setView picks the tabs with setTable and the fragments from the
 * record's state. The titles and list fields are shared with MyAdapter, so every change to list is
 * followed by notifyDataSetChanged, and later steps arrive as EventManager messages that append a
 * fragment and move the pager forward.
 */
package com.zenbevia.work.problems_xh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView2;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.zenbevia.work.checklist.MoreDataActivity;
import com.zenbevia.work.problems_xh.adapter.MyAdapter;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens for page changes to keep the tabs in step with swipes, and takes server replies by
 * request code through RequestInterface.
 */
public class ProblemProgressXHAcivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,RequestInterface {
	CommonTopView2 topView;
	ViewPager viewpager;
	TabLayout tableLay;
	LayoutInflater inflater;
	ProblemDataXhVo problemDataXhVo;
	/**
	 * Tab labels, appended by getTab and read by MyAdapter alongside list.
	 */
	List<String> titles;
	LinearLayout.LayoutParams layoutParams;
	MyAdapter adapter;
	/**
	 * Fragments for the steps reached so far; its size, not the tab count, decides which tabs can
	 * be entered, and it is set to null in onDestroy.
	 */
	List<Fragment> list;
	/**
	 * Last tab that held the selection, restored when a tab past the reached steps is tapped.
	 */
	int lastTabPos;
	/**
	 * toolsId of the incoming record, written back onto every record re-parsed from a server
	 * reply.
	 */
	int toolsId;
	/**
	 * Settings from the 0x77761 reply, passed to each fragment; unset if that request errors or
	 * fails.
	 */
	SettingsBean settingsBean;
	EventManager.OnNotifyListener notifyLis;
	/**
	 * EventManager message keys; each handler posts its step change onto the UI thread through the
	 * tab strip.
	 */
	public static final String TO_NEXT = "to_next";
	public static final String TO_COMIT = "to_comit";
	public static final String TO_END = "to_end";
	public static final String TO_COMPLETE = "to_complete";
	public static final String TO_COMPLETE_DEPRT="to_complete_deprt";
	/**
	 * Right-hand header text; its current label decides what a click opens.
	 */
	TextView sumit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_layout_progress);
		initView();
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		topView = (CommonTopView2) findView(R.id.topView);
		topView.onbackClick(ProblemProgressXHAcivity.this, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports RESULT_OK only when the record's isRuselut is true; onKeyDown repeats
				// this for the hardware back key.
				if (problemDataXhVo.isRuselut())
					setResult(Activity.RESULT_OK);
				finish();
			}
		});

		topView.setRigtext("分享");
		sumit = topView.getRightTextView();
		topView.onRightClick(this, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label reads "分享" until the default branch of setView switches it to "找资料",
				// so one button opens either the material search or the web detail page.
				if (AbStrUtil.getNotNullStr(sumit.getText().toString()).contains("找资料")) {
					MobclickAgent.onEvent(ProblemProgressXHAcivity.this,"Um_Event_PdcaFindData",AbViewUtil.getMapSign());
					Intent intent = new Intent(ProblemProgressXHAcivity.this, MoreDataActivity.class);
					// Uses the fixed id 400341 when the record has no positive toolsId.
					intent.putExtra("toolsId", problemDataXhVo.getToolsId() > 0 ? problemDataXhVo.getToolsId() : 400341);
					startActivity(intent);
				} else {
					Map<String, String> map = new HashMap<String, String>();
					// The web detail page is addressed by the record id as entryTaskId, and the id
					// is also passed as its own extra.
					map.put("entryTaskId", problemDataXhVo.getId() + "");
					String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
					Intent intent = new Intent(ProblemProgressXHAcivity.this, WebMainActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("id", problemDataXhVo.getId() + "");
					startActivity(intent);
				}
			}
		});
        list = new ArrayList<>();
		titles = new ArrayList<>();
		inflater = LayoutInflater.from(mcontext);
		tableLay = (TabLayout) findView(R.id.tablelay);
		tableLay.setWillNotCacheDrawing(true);
		// Tabs exist for every step, but only positions below list.size() have a fragment, so
		// selection is checked against list before styling the custom view and moving the pager.
		tableLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// A tab past the last reached step is refused by reselecting the previous one;
				// with 3 fragments, tapping index 4 goes back to lastTabPos.
				if (tab.getPosition() > list.size() - 1) {
					tableLay.getTabAt(lastTabPos).select();
					return;
				}
				View view = tab.getCustomView();
				if (view != null) {
					ImageView dianiv = (ImageView)view. findViewById(R.id.dian);
					TextView textView = (TextView) view.findViewById(R.id.text);
					textView.setTextColor(ContextCompat.getColor(mcontext, R.color.color_FFFF0B));
					textView.setTextSize(18);
					dianiv.setImageResource(R.drawable.progress_after);
					// Moving the pager fires onPageSelected, which selects this tab again and
					// lands in the empty onTabReselected.
					viewpager.setCurrentItem(tab.getPosition());
				}
				lastTabPos = tab.getPosition();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// Unreached tabs keep the styling that setTableLay gave them.
				if (tab.getPosition() > list.size() - 1) {
					return;
				}
				View view = tab.getCustomView();
				ImageView dianiv = (ImageView) view.findViewById(R.id.dian);
				TextView textView = (TextView) view.findViewById(R.id.text);
				dianiv.setImageResource(R.drawable.progress_before);
				textView.setTextColor(ContextCompat.getColor(ProblemProgressXHAcivity.this, R.color.white));
				textView.setTextSize(14);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		viewpager = (ViewPager) findView(R.id.viewpager);
		viewpager.addOnPageChangeListener(this);
		// The adapter holds the same titles and list objects, so additions show after
		// notifyDataSetChanged.
		adapter = new MyAdapter(getSupportFragmentManager(), titles, list);
		viewpager.setAdapter(adapter);
		// The "data" extra must be present, since its fields are read straight away.
		problemDataXhVo = (ProblemDataXhVo) getIntent().getSerializableExtra("data");
		toolsId = problemDataXhVo.getToolsId();
		// The dialog stays up until a reply, error or failure callback dismisses it.
		showprocessdialog();
		SensoryServer.selectPdcaSettings(this, tools.getValue("hospital"));
		// Each handler is posted to tableLay so it runs later on the UI thread; the Thread objects
		// serve only as Runnables and are never started.
		notifyLis = (o, msg) -> {
			switch (msg) {
				case TO_NEXT:
					tableLay.post(new Thread() {
						@Override
						public void run() {
							// Sets the sub-state to 202 before the analysis fragment is built from
							// the record, then moves one page forward onto it.
							problemDataXhVo.setSuperSubState("202");
							list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
							adapter.notifyDataSetChanged();
							viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
						}
					});
					break;
				case TO_COMIT:
					tableLay.post(new Thread() {
						@Override
						public void run() {
							showprocessdialog();
							// Reloads the flow detail under code 0x20005; onRequestSucesss then
							// appends the confirmation step.
							ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemDataXhVo.getId(), ProblemProgressXHAcivity.this, 0x20005);
						}
					});
					break;
				case TO_END:
					// Inside the lambda, this is the activity, which each step runnable receives.
					tableLay.post(new ProblemProgressXHToEnd(this));
					break;
				case TO_COMPLETE:
					tableLay.post(new ProblemProgressXHToComplete(this));
					break;
				case TO_COMPLETE_DEPRT:
					tableLay.post(new ProblemProgressXHToCompleteDeprt(this));
					break;
			}
		};
		// Removed again in onDestroy.
		EventManager.getInstance().registerListener(notifyLis);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press is handled; held-key repeats go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (problemDataXhVo.isRuselut())
				setResult(Activity.RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Restyles every tab by where it stands against the last reached step, list.size() - 1.
	 * Earlier tabs are white 13sp with the before-dot, that step is yellow 18sp with the
	 * after-dot, and later tabs are white 13sp with the guide icon. With 5 tabs and 3 fragments,
	 * tabs 0-1 are done, tab 2 is current and tabs 3-4 are ahead.
	 */
	public void setTableLay() {
		for (int i = 0; i < tableLay.getTabCount(); i++) {
			View view = tableLay.getTabAt(i).getCustomView();
			ImageView dianiv = (ImageView) view.findViewById(R.id.dian);
			TextView textView = (TextView) view.findViewById(R.id.text);
			View rightView = view.findViewById(R.id.right_line);
			if (i < list.size() - 1) {
				if (view != null) {
					textView.setTextColor(ContextCompat.getColor(ProblemProgressXHAcivity.this, R.color.white));
					textView.setTextSize(13);
					dianiv.setImageResource(R.drawable.progress_before);
				}
			} else if (i == list.size() - 1) {
				dianiv.setImageResource(R.drawable.progress_after);
				textView.setTextColor(ContextCompat.getColor(ProblemProgressXHAcivity.this, R.color.color_FFFF0B));
				textView.setTextSize(18);
			} else {
				dianiv.setImageResource(R.drawable.icon_supervisor_guide_button_current);
				textView.setTextColor(ContextCompat.getColor(ProblemProgressXHAcivity.this, R.color.white));
				textView.setTextSize(13);
			}

			// The last tab has no connector on its right.
			if (i == tableLay.getTabCount() - 1) {
				rightView.setVisibility(View.GONE);
			}
			// Selecting the current step also moves the pager through onTabSelected.
			tableLay.getTabAt(list.size() - 1).select();
			tableLay.setSelected(true);
		}
	}

	/**
	 * Builds a tab whose custom view holds the label and left and right connector lines, and
	 * appends the name to titles, so tabs and titles stay paired by order.
	 */
	private TabLayout.Tab getTab(String name) {
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		TabLayout.Tab tab = tableLay.newTab();
		titles.add(name);
		tab.setText("");
		tab.setIcon(null);
		View view = inflater.inflate(R.layout.tab_progress, null);
		View leftView = view.findViewById(R.id.left_line);
		View rightView = view.findViewById(R.id.right_line);

		int[] screenViewArr = AbViewUtil.getDeviceWH(mcontext);
		// Connector width is the screen width divided by a divisor set by label length: 8 up to 4
		// chars, 7 for 5-6 and 5 above 6. On a 1080 px wide screen, "负责人确认" (5 chars) gives 1080 /
		// 7 = 154 px, and "发现问题" (4 chars) gives 135 px.
		int max = 8;
		if (name.length() > 6) {
			max = 5;
		} else if (name.length() > 4) {
			max = 7;
		}
		layoutParams.width = screenViewArr[0] / max;// 每一个tab分得的宽度
		// Both lines are 1 dp thick and share the one layoutParams object.
		layoutParams.height = AbViewUtil.dip2px(mcontext, 1);
		leftView.setLayoutParams(layoutParams);
		rightView.setLayoutParams(layoutParams);

		if (tableLay.getTabCount() == 0) {// 第一个tab隐藏左侧线
			leftView.setVisibility(View.INVISIBLE);
		}
		TextView titleView = (TextView) view.findViewById(R.id.text);
		titleView.setText(name);
		tab.setCustomView(view);
		return tab;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
		// getTabAt gives null for a position with no tab, and the exception that follows is logged
		// instead of thrown.
		try {
			tableLay.getTabAt(position).select();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject obj) {
		dismissdialog();
		// list is null only after onDestroy, so replies that arrive after that are dropped.
		if (list == null)
			return;
		if (obj != null && obj.has("data") && obj.optJSONObject("data") != null) {
			switch (requestCode) {
				case 0x20005:
					// The fresh record replaces the current one, and toolsId is restored from the
					// value kept at start.
					problemDataXhVo = (ProblemDataXhVo) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(),
							ProblemDataXhVo.class);
					problemDataXhVo.setToolsId(toolsId);
					// Appends the confirmation step and moves the pager one page forward to it.
					list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
					adapter.notifyDataSetChanged();
					viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
					break;
				case 0x20001:
					problemDataXhVo = (ProblemDataXhVo) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(),
							ProblemDataXhVo.class);
					problemDataXhVo.setToolsId(toolsId);
					if (viewpager==null){
						return;
					}
					// viewpager is null once onDestroy has run; otherwise setView is queued on the
					// UI thread.
					viewpager.post(this::setView);
					break;
				case 0x77761:
					settingsBean = (SettingsBean) GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), SettingsBean.class);
					// An existing record (id > 0) loads its flow detail before the view is built,
					// while a new one builds at once.
					if (problemDataXhVo.getId() > 0) {
						ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemDataXhVo.getId(), this);
					} else {
						setView();
					}
					break;
			}
		} else if (requestCode == 0x77761) {
			if (problemDataXhVo.getId() > 0) {
				ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemDataXhVo.getId(), this);
			} else {
				setView();
			}
		} else
			ToastUtils.showToast(this,"该记录已被删除!");
	}

	/**
	 * state is superState as an int; toolsType 1 picks the tab set that has the unit evaluation
	 * step, and each state adds the fragments for the steps reached. With toolsType 1, state 4 and
	 * isDirectorConfirm 1, there are five tabs and four fragments, so tab 3 (负责人确认) is current and
	 * 结束 cannot be entered.
	 */
	void setView() {
		int state = AbStrUtil.getNotNullInt( problemDataXhVo.getSuperState());
		// A record with neither a positive toolsType nor a positive id is taken as deleted.
		if (problemDataXhVo.getToolsType() > 0||problemDataXhVo.getId()>0) {
            topView.setTitle(AbStrUtil.strContactStr("督导本", "-", problemDataXhVo.getWardName()));
			if (problemDataXhVo.getToolsType() == 1) {
				switch (state) {
					case 3:
						setTable(true);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
						break;
					case 4:
						setTable(true);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
						if (problemDataXhVo.getIsDirectorConfirm() == 1)
							list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
						break;
					case 6:
						setTable(true);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
						if (problemDataXhVo.getIsDirectorConfirm() == 1)
							list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(EndingSupervisionXHFragment.newInstance(problemDataXhVo));
						break;
					case 2:
						// The creator at sub-state 201 who is not in the comma-separated
						// reformUsers is marked as editor.
						if (isEditor(problemDataXhVo)&&!AbStrUtil.strCompareStr(AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).split(","), tools.getValue("user_id"))){
							problemDataXhVo.setIsEditor( 1);
						}
						setTable(true);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
						String wardIds = tools.getValue("wardIds");
						// Since && binds tighter than ||, analysis is added when the sub-state is
						// not 201, or when the user is not a reform user and the record has a
						// reform list, the post id passes isPostId, or the record's ward is
						// missing from wardIds.
						if (!AbStrUtil.strCompareStr(AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).split(","), tools.getValue("user_id"))&&
								(!ListUtils.isEmpty(problemDataXhVo.getReformList())||AbStrUtil.isPostId(postId)||
										!AbStrUtil.strCompareStr(wardIds.split(","), "" + problemDataXhVo.getWardId()))||
								AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState())!=201){
							list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						}
						break;
					default:
						// Sub-state 102 keeps the tab strip; otherwise the tabs are hidden and the
						// header becomes "问题详情" with a "找资料" button, the label the right-click
						// handler checks.
						if (AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState())==102){
							setTable(true);
						}else{
							tableLay.setVisibility(View.GONE);
							topView.setRigtext("找资料");
							topView.setTitle("问题详情");
							topView.setRightColor(this, R.color.top_color);
							sumit.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.iv_shousuo), null, null, null);
						}
						list.add(ProblemDetailFragment.newInstance(problemDataXhVo, settingsBean));
						break;
				}
			}  else {
				// Here evaluation and confirmation appear only when isDirectorConfirm is 1,
				// matching setTable(false).
				switch (state) {
					case 3:
						setTable(false);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
						break;
					// State 5 ends on SenseEvaluationFragment, whose tab is 院感评价 with confirmation
					// (index 4) or 改进评价 without it (index 2).
					case 5:
						setTable(false);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						if (problemDataXhVo.getIsDirectorConfirm() == 1) {
							list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
							list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
						}
						list.add(SenseEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
						break;
					case 4:
						setTable(false);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						if (problemDataXhVo.getIsDirectorConfirm() == 1) {
							list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
							list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
						}
						break;
					case 6:
						setTable(false);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						if (problemDataXhVo.getIsDirectorConfirm() == 1) {
							list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
							list.add(ProblemConfirmationFragment.newInstance(problemDataXhVo, settingsBean));
						}
						list.add(SenseEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
						list.add(EndingSupervisionXHFragment.newInstance(problemDataXhVo));
						break;
					case 2:
						if (isEditor(problemDataXhVo)&&!AbStrUtil.strCompareStr(AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).split(","), tools.getValue("user_id"))){
							problemDataXhVo.setIsEditor( 1);
						}
						setTable(false);
						list.add(DiscoverProblemsXhFragment.newInstance(problemDataXhVo, settingsBean));
						int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
						String wardIds = tools.getValue("wardIds");
						if (!AbStrUtil.strCompareStr(AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).split(","), tools.getValue("user_id"))&&
								(!ListUtils.isEmpty(problemDataXhVo.getReformList())||AbStrUtil.isPostId(postId)||
										!AbStrUtil.strCompareStr(wardIds.split(","), "" + problemDataXhVo.getWardId()))||
								AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState())!=201){
							list.add(ReasonAnalysisXhFragment.newInstance(problemDataXhVo, settingsBean));
						}
						break;
					default:
						if (AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState())==102){
							setTable(false);
						}else{
							tableLay.setVisibility(View.GONE);
							topView.setRigtext("找资料");
							topView.setTitle("问题详情");
							topView.setRightColor(this, R.color.new_blue);
							sumit.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.iv_shousuo), null, null, null);
						}
						list.add(ProblemDetailFragment.newInstance(problemDataXhVo, settingsBean));
						break;
				}
			}
		} else {
			ToastUtils.showToast(this, "该记录已被删除!");
			return;
		}
		// list must be filled before the tab at list.size() - 1 is selected, since onTabSelected
		// refuses positions past it.
		adapter.notifyDataSetChanged();
		if (tableLay.getVisibility() == View.VISIBLE) {
			tableLay.getTabAt(list.size() - 1).select();
			if (tableLay == null)
				return;
			// Scrolling is posted to run after the current UI work, keeping the current step in
			// view.
			tableLay.post(() -> {
                if (list != null && list.size() > 0)
                    tableLay.setScrollPosition(list.size() - 1, 0f, false);
            });
			setTableLay();
		}
	}

	/**
	 * Adds every step tab at once, reached or not; only the count and labels depend on
	 * isDirectorConfirm. With hasevluate there are 4 tabs, or 5 with confirmation; without it
	 * there are 4, or 6 with confirmation, the evaluation label changing from 改进评价 to 院感评价.
	 */
	protected void setTable(boolean hasevluate) {
		if (hasevluate) {
			tableLay.addTab(getTab("发现问题"));
			tableLay.addTab(getTab("分析改进"));
			tableLay.addTab(getTab("单元评价"));
			if (problemDataXhVo.getIsDirectorConfirm() == 1)
				tableLay.addTab(getTab("负责人确认"));
			tableLay.addTab(getTab("结束"));
		} else {
			tableLay.addTab(getTab("发现问题"));
			tableLay.addTab(getTab("分析改进"));
			if (problemDataXhVo.getIsDirectorConfirm() == 1) {
				tableLay.addTab(getTab("单元评价"));
				tableLay.addTab(getTab("负责人确认"));
			}

			if (problemDataXhVo.getIsDirectorConfirm() == 1)
				tableLay.addTab(getTab("院感评价"));
			else
				tableLay.addTab(getTab("改进评价"));
			tableLay.addTab(getTab("结束"));
		}
	}
	/**
	 * True when user_id equals the record's userId as ints and the sub-state is 201.
	 */
	private boolean isEditor(ProblemDataXhVo data){
		return AbStrUtil.getNotNullInt(tools.getValue("user_id"))==AbStrUtil.getNotNullInt(data.getUserId())&&
				AbStrUtil.getNotNullInt(data.getSuperSubState())==201;
	}
	@Override
	public void onRequestErro(String msg, int requestCode) {
		dismissdialog();
		ToastUtils.showToast(this, msg);
		// When the settings request fails, the page is still built without settingsBean, while
		// other codes only show the message.
		if (requestCode == 0x77761) {
			if (problemDataXhVo != null && list != null)
				setView();
		}
	}

	@Override
	public void onRequestFail(int requestCode) {
		dismissdialog();
		ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
		// A network failure on the settings request falls back to building the page the same way.
		if (requestCode == 0x77761) {
			if (problemDataXhVo != null && list != null)
				setView();
		}
	}

	@Override
	protected void onDestroy() {
		// The listener is removed first so no event reaches list or viewpager after they become
		// null, and those nulls make late replies return early.
		EventManager.getInstance().unRegisterListener(notifyLis);
		viewpager.removeAllViews();
		viewpager = null;
		list.clear();
		list = null;
		super.onDestroy();
	}
}
