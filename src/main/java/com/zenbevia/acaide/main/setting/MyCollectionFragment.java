/*
 * Shows a list of saved supervision records in a pull-to-refresh list with refreshing turned off.
 * The list is created empty in initView. The layout_empty view, with the no-collection image and
 * text, appears whenever the adapter has no rows.
 */
package com.zenbevia.acaide.main.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.SupervisionAdapter;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.R;
import com.zenbevia.vo.SupervisionBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseTableFragment {
	private ImageView imageView;
	private TextView textView;
	private PullToRefreshListView listView;
	private SupervisionAdapter adapter;

	private List<SupervisionBean> list;

	@Override
	public void initView() {
		list = new ArrayList<SupervisionBean>();

		listView = (PullToRefreshListView) findView(R.id.lv);
		imageView = (ImageView) findView(R.id.iv);
		textView = (TextView) findView(R.id.tv);

		imageView.setImageResource(R.drawable.no_collection);
		textView.setText("暂无收藏记录!");

		listView.setEmptyView(findView(R.id.layout_empty));

		// DISABLED turns off both pull gestures, so this screen never starts a refresh.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}
		});

		// The adapter holds the same list object the fragment keeps, so rows added to that list
		// are what it renders.
		adapter = new SupervisionAdapter(getActivity(), list);

		listView.setAdapter(adapter);

	}

	@Override
	public int getLayoutId() {
		return R.layout.my_collection_fg;
	}

}
