/*
 * Runs a search page that keeps up to eight recent search terms in a grid and shows paged server
 * results in a pull-to-refresh list. A keyboard search or a tap on a history term sets the page
 * and search string on the shared bean and calls toServer, which picks the organization or user
 * endpoint by isop. Responses come back through the RequestInterface callbacks and go to the
 * setSearchAdapter hooks. Subclasses supply the saved history, an optional starting term and the
 * action for a tapped result. The history is written to shared preferences in onDestroy.
 */
package com.zenbevia.acaide.sensory.base;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseLeftListDialog.ListDialogInter;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.TopSearchView;
import com.zenbevia.vo.BaseDataVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseSearchActivity extends BaseServerActivity implements View.OnClickListener,
		RequestInterface, AdapterView.OnItemClickListener {

	public PullToRefreshListView searchLv;
	Adapter mAdapter;
	TopSearchView searchTop;
	/**
	 * setList caps this at eight entries, and getHistoryData replaces this object with the
	 * subclass's saved list.
	 */
	List<String> list = new ArrayList<>();// 历史数据
	MyGridView gridView;
	/**
	 * 设置角色窗口
	 */
	public BaseDataListDialog dialog;
	/**
	 * Next result page to request; reset to 1 for a new search and advanced after each search
	 * response.
	 */
	public int PAGE = 1;
	/**
	 * Its search string persists until another non-empty term replaces it, so refreshes repeat the
	 * last search.
	 */
	public QcCenterBean bean = new QcCenterBean();
	public OperationUserInfoBean openBean;
	public List<BaseDataVo> baseList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oandp_search_activity);
		LocationUtils.setStatusBar(this, false, true);
		initView();
		getHistoryData();
	}

	public void initView() {// 初始化数据
		searchTop = (TopSearchView) findView(R.id.search_top);
		searchLv = (PullToRefreshListView) findView(R.id.search_lv);
		gridView = (MyGridView) findView(R.id.gridview);
		openBean = new OperationUserInfoBean();
		// The result list starts with both pull directions off.
		searchLv.setMode(Mode.DISABLED);
		searchLv.setEmptyView(findView(R.id.layout_empty));
		// 设置搜索监听
		searchTop.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				String searchStr = v.getText().toString().trim();
				// A blank term is consumed by returning true, and no request is sent.
				if (AbStrUtil.isEmpty(searchStr)) {
					return true;
				}
				PAGE = 1;
				setList(searchStr);
				// Refreshes the history grid, since setList may have added a term.
				mAdapter.notifyDataSetChanged();
				return true;
			}
			return false;
		});

		// 初始化操作框
		dialog = new BaseDataListDialog(mcontext, "选择角色", list, new ListDialogInter() {

			@Override
			public void onReleset() {

			}

			@Override
			public void onComfirm() {

			}

			@Override
			public void onAllBoolean(boolean isALL) {

			}

			@Override
			public void onItemClick(int position) {
				// The role is taken from baseList by position, and the add-user request reports
				// back through this activity's callbacks.
				BaseDataVo vo = baseList.get(position);
				openBean.setQcCenterId(tools.getValue("qcCenterId"));
				openBean.setRoleCode(vo.getId() + "");
				SensoryServer.addUserToQccenter(openBean, BaseSearchActivity.this);
				dialog.dismiss();
			}
		});
		searchTop.setDissmisLisnter(this);
		searchLv.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);
		// 设置下拉刷新的监听
		searchLv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				PAGE = 1;
				toServer(null);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				toServer(null);
			}
		});
	}

	/**
	 * Appends the term, drops duplicates while keeping first positions, then trims the oldest
	 * entry; e.g. eight saved terms plus a new one make nine, so index 0 is removed. A repeated
	 * term keeps its older slot instead of moving to the end.
	 */
	public void setList(String paramString) {
		list.add(paramString);
		removeDuplicate(list);
		if (list.size() > 8) {
			list.remove(0);
		}
		toServer(paramString);
	}

	/**
	 * 查询服务器搜索内容
	 * 
	 * @param searchStr
	 *            搜索的内容
	 */
	public void toServer(String searchStr) {
		showprocessdialog();
		bean.setPage(PAGE + "");
		// A null or empty term leaves the previous search string on the bean, so pull refreshes
		// that pass null repeat the current search.
		if (!AbStrUtil.isEmpty(searchStr)) {
			bean.setSearchStr(searchStr);
		}
		if (isop()) {
			SensoryServer.getQcCenterUserType(bean,
					"qcCenter/findOrganInfoList", BaseSearchActivity.this);
		} else {
			SensoryServer.getQcCenterUserType(bean, "qcCenter/findUserInfoList",
					BaseSearchActivity.this);
		}
	}

	/**
	 * 是否为实验室
	 * 
	 * @return true 为实验室 false 为人员
	 */
	public abstract boolean isop();

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			// Saves the history under a key chosen by isop, so organization and user searches keep
			// separate histories.
			SharedPreferencesUtil.saveString(BaseSearchActivity.this, isop() ? "o_search_data" : "p_search_data", TaskUtils.gson.toJson(list));
	}

	/**
	 * 获取GSON转的List
	 */
	public void getHistoryData() {
		// Swaps in the subclass's saved history before the grid adapter is built on it; a
		// non-empty starting term then searches immediately.
		list = setpList();
		mAdapter = new Adapter(this, list);
		gridView.setAdapter(mAdapter);
		if (!AbStrUtil.isEmpty(getSearchStr())) {
			toServer(getSearchStr());
			searchTop.setText(getSearchStr());
		}
	}

	public abstract List<String> setpList();

	public abstract String getSearchStr();

	class ViewHolder {
		TextView lefText;
	}

	@Override
	public void onClick(View v) {
		// Closes the page when the search bar view with id searchImg is clicked.
		if (v.getId() == R.id.searchImg) {
			finish();
		}
	}

	@Override
	public void onRequestSucesss(int result, JSONObject jsonObject) {
		super.onRequestSucesss(result, jsonObject);
		// 4、5、272、589841 交给子类按请求码处理，其余为搜索列表结果
		if (result != 4 && result != 5 && result != 272 && result != 589841) {
			// Only search responses close the progress dialog, end the refresh and advance PAGE
			// here; the listed codes do none of these in this method.
			dismissdialog();
			searchLv.onRefreshComplete();
			setSearchAdapter(jsonObject);
			PAGE++;
		} else {
			setSearchAdapter(result, jsonObject);
		}
	}

	/**
	 * Empty by default; receives responses for the request codes listed in onRequestSucesss.
	 */
	public void setSearchAdapter(int result, JSONObject jsonObject){
	}

	/**
	 * Empty by default, and called with null on error or network failure, so an override has to
	 * handle null.
	 */
	public void setSearchAdapter(JSONObject jsonObject) {
	}

	@Override
	public void onRequestErro(String result, int requestCoed) {
		super.onRequestErro(result, requestCoed);
		dismissdialog();
		ToastUtils.showToast(this, result);
		searchLv.onRefreshComplete();
		setSearchAdapter(null);
	}

	@Override
	public void onRequestFail(int requestCoed) {
		super.onRequestFail(requestCoed);
		dismissdialog();
		searchLv.onRefreshComplete();
		setSearchAdapter(null);
		ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
	}

	class Adapter extends DYSimpleAdapter<String> {
		public Adapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		protected View setView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view and its holder, and inflates only for a new row.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = layoutInflater.inflate(getLayoutId(), parent,
						false);
				viewHolder = new ViewHolder();
				viewHolder.lefText = (TextView) findView(convertView,
						R.id.listtext);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.lefText.setText(list.get(position));
			// Each history term is drawn underlined.
			viewHolder.lefText.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			return convertView;
		}

		@Override
		public int getLayoutId() {
			return R.layout.list_search_item;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gridview:// 点击搜索条件
			// A history tap searches page 1 again without changing the history order.
			PAGE = 1;
			bean.setPage(PAGE + "");
			searchTop.setText(list.get(position));
			toServer(list.get(position));
			break;
		default:// 点击列表
			// The position is passed on unchanged, including any header row the pull-to-refresh
			// list adds.
			StartonItemClickActivity(position);
			break;
		}
	}

	protected abstract void StartonItemClickActivity(int position);

	// 去除list中的重复项， 并且维持顺序不变
	public static List<String> removeDuplicate(List<String> list) {
		Set<String> set = new LinkedHashSet<String>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}
}
