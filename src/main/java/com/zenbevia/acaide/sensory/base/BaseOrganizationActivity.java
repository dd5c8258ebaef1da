/*
 * Loads organizations page by page from the "qcCenter/findOrganInfoList" endpoint into a
 * pull-to-refresh list and opens a personnel page when a row is tapped. Subclasses supply the
 * layout and initView. onCreate calls initView before ininData, so initView must assign listView
 * and may set isData beforehand. Each request reports back through the RequestInterface callbacks,
 * which append rows or clear the list. PAGE and the shared bean carry the paging state between
 * calls.
 */
package com.zenbevia.acaide.sensory.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevia.acaide.sensory.OrganizationPersonnelActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelFilesAdapter;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实验室  学校的基类Activity
 * 只需要去实现自己的 getLayout、initView
 * 适用于页面逻辑类似的
 *
 */
public abstract class BaseOrganizationActivity extends BaseServerActivity implements AdapterView.OnItemClickListener,
		RequestInterface {
	/**
	 * Request code that onActivityResult checks before a returning screen may trigger a reload.
	 */
	public static final int SUCCES = 0x1;
	public PersonnelFilesAdapter adapter;
	public List<Node> list = new ArrayList<Node>();
	public PullToRefreshListView listView;
	/**
	 * Next page to request; reset to 1 for a fresh load and advanced after each successful
	 * response.
	 */
	public int PAGE = 1;
	public QcCenterBean bean;
	public String searchStr = "";
	/**
	 * The first request fires in ininData only when this is true, and a full page then allows
	 * pulling in both directions.
	 */
	public boolean isData = false ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		LocationUtils.setStatusBar(this, false, true);
		initView();
		ininData();
	}
	public abstract void initView() ;
	
	public abstract int getLayout() ;
	
	
	/**
	 * Builds the request bean for page 1 and wires the list listeners; pull-down restarts from
	 * page 1, while pull-up asks for whatever page PAGE has reached.
	 */
	private void ininData() {
		bean = new QcCenterBean();
		bean.setPage(PAGE + "");

		if(isData){
			showprocessdialog();
			SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", this);
			}
		listView.setOnItemClickListener(this);
		
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PAGE = 1;
				setBean();
				SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList",  BaseOrganizationActivity.this);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				setBean();
				SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList",  BaseOrganizationActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 only when the returned intent carries isUpdata set to true.
		if (requestCode == SUCCES && resultCode == RESULT_OK) {
			if (data.getBooleanExtra("isUpdata", false)) {
				showprocessdialog();
				PAGE = 1 ;
				setBean();
				SensoryServer.getQcCenterType(bean, this);
			}
		}
	}

	public void setBean() {
		bean.setPage(PAGE + "");
		bean.setSearchStr(searchStr);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
		super.onRequestSucesss(requestCode, jsonObject);
		dismissdialog();
		listView.onRefreshComplete();
		// A page-1 response replaces the list contents, while later pages append to it.
		if (PAGE == 1) {
			list.clear();
		}
		QcCenterListBean listBean = TaskUtils.gson.fromJson(jsonObject.opt("data")
				.toString(), QcCenterListBean.class);
		
		// Ten or more rows counts as a full page, so pull-up stays enabled for the next one, and
		// fewer rows leaves only pull-down; e.g. 10 rows on page 1 make PAGE 2, and the next
		// pull-up fetches page 2.
		if (listBean.getRows() != null && listBean.getRows().size() >= 10) {
			if(isData)
				listView.setMode(Mode.BOTH);
			else
				listView.setMode(Mode.PULL_UP_TO_REFRESH);
		} else {
			listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		}
		if(listBean.getRows()!=null)
			list.addAll(listBean.getRows());
		// The adapter is created on the first response and then only notified, since it wraps the
		// same list object.
		if (adapter == null) { 
			adapter = new PersonnelFilesAdapter(this, list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		PAGE++;
	}

	@Override
	public void onRequestErro(String result, int requestCoed) {
		super.onRequestErro(result, requestCoed);
		listView.onRefreshComplete();
		ToastUtils.showToast(this, result);
		dismissdialog();
		// On error the shown rows are cleared, but only once an adapter exists to refresh.
		if(adapter!=null){
			list.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestFail(int requestCoed) {
		super.onRequestFail(requestCoed);
		listView.onRefreshComplete();
		dismissdialog();
		if(adapter!=null){
			list.clear();
			adapter.notifyDataSetChanged();
		}
		ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Subtracts one because the pull-to-refresh list counts its header as position 0.
		Node node = list.get(position - 1);
		// Organizations of type 1 also pass their grade.
		if (node.getOrgType() == 1) {
			intent.putExtra("code", node.getId() + "");
			intent.putExtra("grade", node.getQcCenterGrade());
		} else {
			intent.putExtra("code", node.getId() + "");
		}
		intent.putExtra("name", node.getName());
		intent.setClass(this, OrganizationPersonnelActivity.class);
		startActivity(intent);
	}

}
