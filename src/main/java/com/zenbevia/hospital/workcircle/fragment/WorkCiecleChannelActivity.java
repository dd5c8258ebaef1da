/*
 * Paged pull-to-refresh list of one channel's content items, kept as raw JSONObjects. Tapping a
 * row opens its url in WorkWebActivity. The base class owns page, dataBeanList and listView and
 * drives paging through getListData and onGetDataSuc. This class builds each request, appends each
 * reply's items and turns off load-more on the last page.
 */
package com.zenbevia.hospital.workcircle.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.WorkWebActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 工作圈频道（指南库、公开课）内容列表
 */
public class WorkCiecleChannelActivity extends BasepulltorefreshActivity<JSONObject> {

	CommonTopView topView;
	ChannelAdapter adapter;
	int channelID;

	@Override
	protected void initChildView() {
		// Defaults to 0 when the intent carries no channelID; the value goes into every page
		// request.
		channelID = getIntent().getIntExtra("channelID", 0);
		topView = findView(R.id.topView);
		topView.init(this);
		topView.setTitle(getIntent().getStringExtra("channelName"));
		adapter = new ChannelAdapter(this, dataBeanList);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ListView position counts header rows, so they are subtracted; with one
				// header, position 3 maps to index 2. Taps on headers or past the data are
				// ignored.
				int index = position - listView.getRefreshableView().getHeaderViewsCount();
				if (index < 0 || index >= dataBeanList.size()) return;
				JSONObject item = dataBeanList.get(index);
				Intent intent = new Intent(WorkCiecleChannelActivity.this, WorkWebActivity.class);
				intent.putExtra("url", item.optString("url"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void getListData() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("authent", tools.getValue("token"));
			jobj.put("channelID", channelID);
			// The page number is sent as a string.
			jobj.put("pageIndex", "" + page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomCirclModReq(this, this, GET_LSIT_DATA, jobj, "workCircle/channelContent");
	}

	@Override
	protected void onGetDataSuc(JSONObject json) {
		// Items are appended to what is already loaded; a missing list or null entries add
		// nothing.
		JSONArray array = json.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) dataBeanList.add(item);
			}
		}
		int pageTotal = json.optInt("pageTotal");
		// Load-more stays on while pages remain. With pageTotal 3, page 2 gives BOTH and page 3
		// gives pull-down only. A missing pageTotal reads as 0, which turns load-more off.
		listView.setMode(pageTotal > page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.work_ciecle_channel_activity;
	}

	@Override
	protected int getListViewId() {
		return R.id.listview;
	}

	@Override
	protected int getEmpertyViewId() {
		return R.layout.layout_empty;
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	class ChannelAdapter extends DYSimpleAdapter<JSONObject> {

		ChannelAdapter(android.content.Context context, List<JSONObject> list) {
			super(context, list);
		}

		@Override
		protected View setView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();
				holder.tvTitle = findView(convertView, R.id.tv_title);
				holder.tvSummary = findView(convertView, R.id.tv_summary);
				holder.tvTime = findView(convertView, R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JSONObject item = list.get(position);
			holder.tvTitle.setText(item.optString("title"));
			String summary = item.optString("summary");
			holder.tvSummary.setText(summary);
			// optString returns an empty string for a missing key, so an item without a summary
			// hides that line. Visibility is set on every bind because rows are recycled.
			holder.tvSummary.setVisibility(summary.length() == 0 ? View.GONE : View.VISIBLE);
			holder.tvTime.setText(item.optString("add_time"));
			return convertView;
		}

		@Override
		public int getLayoutId() {
			return R.layout.work_ciecle_channel_item;
		}

		class ViewHolder {
			TextView tvTitle;
			TextView tvSummary;
			TextView tvTime;
		}
	}
}
