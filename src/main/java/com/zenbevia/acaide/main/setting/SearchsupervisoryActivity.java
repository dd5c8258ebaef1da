/*
 * Searches the inherited childList by Chinese name and lists the matches through
 * UnitSupervisoryAdapter. A search runs only when the search button is pressed or the keyboard's
 * search action fires; editing the text does nothing until the text becomes empty, which clears
 * and hides the results. Tapping a match has two outcomes. When "isPostName" and the inherited
 * isRadio flag are both set, it calls the IM service on a pool thread and opens a one-to-one chat
 * if that call succeeds. Otherwise it returns the match as "seleted" with result code 111.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.report.BaseSearchActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.tencent.im.chat.ChatActivity;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.report.UnitSupervisoryAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchsupervisoryActivity extends BaseSearchActivity {
	SearchView mSearchView;
	private ListView listView;
	boolean isPostName;
	@Override
	public void initView() {
		mSearchView=(SearchView)findView(R.id.search_view);
		listView=(ListView) findView(R.id.auto_list);
		TextView tv = (TextView)findView(R.id.tv);
		ImageView iv=(ImageView)findView(R.id.iv);
		mSearchView.init(this);
		// Decides both the empty-result wording here and, on tap, whether the chat path is
		// possible.
		isPostName=getIntent().getBooleanExtra("isPostName",false);
		tv.setText(isPostName?"未搜索到相关联系人":"未搜索到相关督导人");
		iv.setImageResource(R.drawable.search_checit);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void initDate() {
		mSearchView.setEtSearchHint("按姓名搜索");
		mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only clearing is handled here, which hides both the list and the empty view;
				// non-empty text waits for an explicit search.
				if (AbStrUtil.isEmpty(s.toString())) {
					autolist.clear();
					findView(R.id.layout_empty).setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = mSearchView.getEtSearch();
				setAdapterData(s);
			}
		});
		//设置EditText的键盘事件监听器
		mSearchView.setEtSearchOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes only the search action, and this path trims the text first. Any other
				// action returns false so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					String s = v.getText().toString().trim();
					setAdapterData(s);
					return true;
				}
				return false;
			}
		});
		autoAdapter=new UnitSupervisoryAdapter(mcontext,autolist);
		listView.setAdapter(autoAdapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			ChrangeTwoChildren seleted=autolist.get(position);
			if (isPostName&&isRadio){
				showprocessdialog();
				// The IM call runs off the main thread, and the progress dialog is dismissed on
				// both the success and the failure branch.
				ThreadPoolUtil.getInstant().execute(new Runnable() {
					@Override
					public void run() {
						if (callIM(seleted)){
							dismissdialog();
							startChatActivity(seleted);
						}else {
							dismissdialog();
						}
					}
				});

			}else {
				Intent it=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("seleted",seleted);
				it.putExtras(bundle);
				setResult(111,it);
				finish();
			}

		});
	}

	/**
	 * Starts from the application context rather than this activity, which Android allows only
	 * with FLAG_ACTIVITY_NEW_TASK. Without that flag the launch fails.
	 */
	final void startChatActivity(ChrangeTwoChildren children){
		ChatInfo chatInfo = new ChatInfo();
		// 选择单聊
		chatInfo.setType(1);
		chatInfo.setId(children.getUserName());
		chatInfo.setChatName(children.getCnName());
		Intent intent = new Intent(MyAppliaction.getInstance(), ChatActivity.class);
		// 传递聊天信息
		intent.putExtra("chatInfo", chatInfo);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyAppliaction.getInstance().startActivity(intent);
	}

	/**
	 * Wraps the one user name in a list for the service call and returns its result unchanged. It
	 * blocks, so it is called only from the pool thread.
	 */
	public boolean callIM(ChrangeTwoChildren cell){
		List<String> strings=new ArrayList<>();
		strings.add(cell.getUserName());
		boolean isok=	ToolSeverUtils.getInstace().callIMService(strings, 120, this);
		return isok;
	}
	void setAdapterData(String name){
		// An empty query returns early and leaves the previous results on screen.
		if (AbStrUtil.isEmpty(name)) return;
		autolist.clear();
		if (!ListUtils.isEmpty(childList)){
			for (ChrangeTwoChildren bean : childList) {
				// Case-insensitive substring match on the name, for example "wang" matches "Wang
				// Lei". The query is also handed to the adapter through setName before the
				// refresh.
				if (bean.getCnName().toLowerCase().contains(name.toLowerCase())
				) {
					autolist.add(bean);
				}
			}
			int isshow=ListUtils.isEmpty(autolist)?0:1;
			setVisble(isshow);
			autoAdapter.setName(name);
			autoAdapter.notifyDataSetChanged();
		}else {
			setVisble(0);
		}
	}

	UnitSupervisoryAdapter autoAdapter;
	public boolean isrepeat(List<JobListVo> sList2,JobListVo vo){
		for (JobListVo jobListVo : sList2) {
			if (vo.equals(jobListVo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike the scope search, zero here shows the empty view, so a search with no matches
	 * displays the "nothing found" message.
	 */
	void setVisble(int isVisble){
		if (isVisble>0) {
			listView.setVisibility(View.VISIBLE);
			findView(R.id.layout_empty).setVisibility(View.GONE);

		}else{
			listView.setVisibility(View.GONE);
			findView(R.id.layout_empty).setVisibility(View.VISIBLE);

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_sup_activity;
	}
}
