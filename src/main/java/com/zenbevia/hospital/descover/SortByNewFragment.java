/*
 * Shows the newest questions from the server as a paged pull-to-refresh list. sendSortReq posts
 * the token and page number to "questions/latestList". The reply reaches myHandler as
 * GET_LIST_SUCESS and is parsed by setMagezineListRes into infoList, which the adapter displays.
 * An "add_question" broadcast puts a question at the top of the list. doUnclect records a row in
 * zanPosition and posts a like request; ZAN_SUCCESS then updates that row.
 */
package com.zenbevia.hospital.descover;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.base.MyBrodcastReceiver;
import com.zenbevia.base.MyHandler;
import com.zenbevia.gk.R;
import com.zenbevia.hospital.workcircle.QuetionDetailActivity;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.QuestionVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortByNewFragment extends BaseFragment {

	/**
	 * The inflated view is cached in this field and reused on later onCreateView calls.
	 */
	private View view;
	private PullToRefreshListView listview;
	private LayoutInflater inflater;

	JSONArray jarr;
	/**
	 * The adapter shares this list, so every change must be followed by notifyDataSetChanged.
	 */
	List<QuestionVo> infoList = new ArrayList<QuestionVo>();
	private SortNewListAdapter sortAdapter;
	Tools tools;
	private Gson gson;
	private MyBrodcastReceiver reciReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tools = new Tools(getActivity());
		gson = new Gson();
		// The handler must exist before any request, because requests deliver their results to
		// myHandler.
		initMyHandler();

		this.inflater = inflater;
		if (view == null) {
			view = inflater.inflate(R.layout.shop_fragment_collection, container,
					false);
		} else {
			// A view can have only one parent, so a reused view is detached before the container
			// adds it again.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		initview();

		// A receiver left from an earlier onCreateView is unregistered so that broadcasts are not
		// received twice.
		if (reciReceiver != null) {
			getActivity().unregisterReceiver(reciReceiver);
		}
		reciReceiver = new MyBrodcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				super.onReceive(context, intent);
				if (intent.getAction().equals("add_question")) {
					QuestionVo vo = (QuestionVo) intent.getSerializableExtra("data");
					// Index 0 puts the new question at the top of the list.
					infoList.add(0, vo);
					sortAdapter.notifyDataSetChanged();
				}
			}
		};

		IntentFilter myInteFilter = new IntentFilter();
		myInteFilter.addAction("add_question");
		myInteFilter.addAction("update_question");

		// RECEIVER_NOT_EXPORTED stops this receiver from accepting broadcasts sent by other apps.
		getActivity().registerReceiver(reciReceiver, myInteFilter,
				Context.RECEIVER_NOT_EXPORTED);

		return view;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(reciReceiver);
		super.onDestroy();
	}

	private void initview() {

		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		sortAdapter = new SortNewListAdapter(getActivity(), infoList);
		listview.setAdapter(sortAdapter);

		listview.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						Intent it = new Intent(getActivity(),
								QuetionDetailActivity.class);
						// The pull-to-refresh list has a header row at position 0, so a tap on
						// position 1 maps to infoList index 0.
						it.putExtra("data", infoList.get(position - 1));

						getActivity().startActivity(it);
					}
				});

	}

	/**
	 * Pages start at 1. totalPage is set from the server's pageTotal.
	 */
	int page = 1;
	int totalPage = 0;

	@Override
	public void onResume() {
		super.onResume();
		// On resume the list goes back to page 1 and is replaced by a fresh first page.
		page = 1;
		sendSortReq(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// listview is null until onCreateView runs. The current page value is re-requested with
		// clearing.
		if (isVisibleToUser && listview != null) {
			sendSortReq(true);

		}
		super.setUserVisibleHint(isVisibleToUser);

	}

	protected void doUnclect(String a_id) {
		for (int i = 0; i < infoList.size(); i++) {
			// The loop keeps the last matching index. If nothing matches, zanPosition keeps its
			// previous value.
			if (infoList.get(i).getAnswer() != null && a_id.equals(infoList.get(i).getAnswer().getA_id())) {
				zanPosition = i;
			}
		}

		JSONObject jobj = new JSONObject();
		try {
			jobj.put("authent", tools.getValue("token"));
			jobj.put("a_id", a_id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		MainBizImpl.getInstance().onCirclModeRequest(myHandler, getActivity(),
				ZAN_SUCCESS, ZAN_FAIL, jobj, "questions/clickLike");

	}

	public int dp2px(int dp) {
		float density = getActivity().getResources().getDisplayMetrics().density;
		// The cast truncates, so 10 dp at density 2.75 gives 27.5 and returns 27.
		int px = (int) (dp * density + 0.0f);
		return px;
	}

	protected static final int GET_LIST_SUCESS = 512;
	protected static final int GET_LIST_FAIL = 513;
	private static final int ZAN_SUCCESS = 0x70001;
	private static final int ZAN_FAIL = 0x70002;
	private MyHandler myHandler;

	private void initMyHandler() {
		myHandler = new MyHandler(getActivity()) {

			@Override
			public void handleMessage(Message msg) {
				// mactivity is checked so that messages arriving after the activity is gone are
				// dropped.
				if (myHandler.mactivity.get() == null)
					return;
				switch (msg.what) {
				case GET_LIST_SUCESS:
					listview.onRefreshComplete();

					Log.i("1111", msg.obj.toString());
					// 设置列表数据
					if (msg != null && msg.obj != null) {
						try {
							setMagezineListRes(new JSONObject(msg.obj.toString()));
						} catch (JSONException e2) {
							e2.printStackTrace();

						}
					}
					break;
				case GET_LIST_FAIL:
					listview.onRefreshComplete();
					ToastUtils.showToast(getActivity(),
							"亲，您的网络不顺畅哦！");
					break;
				case ZAN_SUCCESS:
					Log.i("1111", msg.obj.toString());
					// 更新点赞状态
					if (msg != null && msg.obj != null) {
						try {
							setUnclectReq(new JSONObject(msg.obj.toString()));
						} catch (JSONException e2) {
							e2.printStackTrace();

						}
					}
					break;

				default:
					break;
				}
			}

		};

	}

	protected void setUnclectReq(JSONObject json) {
		// A result_id of "0" means success. The row recorded by doUnclect takes the returned like
		// state and count. Otherwise the server's message is shown.
		if (json.optString("result_id").equals("0")) {

			infoList.get(zanPosition).getAnswer()
					.setIs_like(json.optInt("is_like"));
			infoList.get(zanPosition).getAnswer()
					.setLike_count(json.optInt("like_count"));
			sortAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(getActivity(),
					json.optString("result_msg"));
		}
	}

	int zanPosition = 0;

	/**
	 * Remembers, until the reply arrives, whether that reply should replace the list or be
	 * appended to it.
	 */
	Boolean isClear2 = false;

	private void sendSortReq(boolean isClear) {

		isClear2 = isClear;

		// Stops any running refresh indicator before the new request goes out.
		listview.onRefreshComplete();

		JSONObject jobj = new JSONObject();
		JSONObject jobj2 = new JSONObject();
		try {
			jobj.put("authent", tools.getValue("token"));
			jobj.put("pageIndex", "" + page);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Log.i("11111", "----------------" + jobj2.toString());

		MainBizImpl.getInstance().onCirclModeRequest(myHandler, getActivity(),
				GET_LIST_SUCESS, GET_LIST_FAIL, jobj,
				"questions/latestList");

	}

	private void setMagezineListRes(JSONObject json) {
		// Pull handlers pass false, and pull-down clears the list itself before sending.
		if (isClear2) {
			infoList.clear();
		}
		Log.i("11111", "-------推荐列表数据--------" + json.toString());

		if (json.has("pageTotal")) {
			// parseInt throws NumberFormatException if pageTotal is present but not numeric.
			totalPage = Integer.parseInt(json.optString("pageTotal"));
		}

		if (json.has("list")) {
			jarr = json.optJSONArray("list");
			List<QuestionVo> list = gson.fromJson(jarr.toString(),
					new TypeToken<List<QuestionVo>>() {
					}.getType());
			infoList.addAll(list);
			sortAdapter.notifyDataSetChanged();
		}

		// If pages remain, only pull-up is enabled, to load the next page; otherwise only
		// pull-down. For example, totalPage 3 and page 1 enable pull-up.
		if (totalPage > page) {
			listview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		} else {
			listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}

		// The listener is set again after every response; each call replaces the previous one.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resets to page 1 and clears the list now; the reply is then appended to the
				// empty list.
				page = 1;
				infoList.clear();
				sendSortReq(false);
				listview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// page is advanced before the request, so the reply for the next page is appended
				// to the existing rows.
				page++;

				sendSortReq(false);

			}
		});

	}

}
