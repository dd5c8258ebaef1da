/*
 * Shows a dialog listing RowsVo rows through ReportListAdpter and passes item clicks to the
 * listener given by the caller. The constructor inflates the layout, sets it as content and then
 * binds the list and adapter.
 */
package com.zenbevia.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.vo.RowsVo;
import com.zenbevia.work.report.adapter.ReportListAdpter;

import java.util.List;

public class ReportPopupWindow extends BaseDialog {

	ListView listView;
	ReportListAdpter adpter;
	Context mContext;
	private AdapterView.OnItemClickListener listener;
	List<RowsVo> list;
	private View view;

	public ReportPopupWindow(Context mContext, List list, AdapterView.OnItemClickListener listener) {
		super(mContext);
		this.mContext = mContext;
		this.listener = listener;
		this.list = list;
		view = View.inflate(mContext, R.layout.report_listview, null);
		setContentView(view);
		// initView must follow the inflate, since it finds the ListView inside view.
		initView();
		setClickDismiss();
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.listView);
		adpter = new ReportListAdpter(mContext, list);
		listView.setAdapter(adpter);
		listView.setOnItemClickListener(listener);
	}

	/**
	 * Only notifies the adapter, so callers change the list first and then call this.
	 */
	public void refresh() {
		if (adpter != null)
			adpter.notifyDataSetChanged();
	}

	public View getView() {
		return view;
	}

	public void setClickDismiss() {

	}

}
