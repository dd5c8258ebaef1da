/*
 * Shows the question passed in the intent as "data", then fetches its detail and all answers. It
 * also lets the user tap an answer's like label. Both requests go through MainBizImpl and report
 * back to myHandler by message code. A detail reply replaces the question and the whole answer
 * list. A like reply patches the single answer at zanPosition, which doZan sets before sending.
 * onCreate builds the handler before getDetail so the first reply has a target.
 */
package com.zenbevia.hospital.workcircle;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.QuestionVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作圈问题详情：问题及全部回答，可给回答点赞
 */
public class QuetionDetailActivity extends BaseFragmentActivity {

	/**
	 * Success and fail codes passed with each request; the handler switches on them, so the four
	 * values must stay distinct.
	 */
	private static final int GET_DETAIL_SUCCESS = 0x70011;
	private static final int GET_DETAIL_FAIL = 0x70012;
	private static final int ZAN_SUCCESS = 0x70013;
	private static final int ZAN_FAIL = 0x70014;

	CommonTopView topView;
	TextView tvTitle, tvContent, tvUser;
	ListView answerList;
	QuestionVo questionVo;
	List<QuestionVo.AnswerVo> answers = new ArrayList<>();
	AnswerAdapter adapter;
	MyHandler myHandler;
	Gson gson = new Gson();
	/**
	 * Index of the answer whose like request was sent last; the ZAN_SUCCESS branch updates the
	 * answer at this index.
	 */
	int zanPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quetion_detail_activity);
		topView = findView(R.id.topView);
		topView.init(this);
		topView.setTitle("问题详情");
		tvTitle = findView(R.id.tv_title);
		tvContent = findView(R.id.tv_content);
		tvUser = findView(R.id.tv_user);
		answerList = findView(R.id.answer_list);
		adapter = new AnswerAdapter(this, answers);
		answerList.setAdapter(adapter);
		initMyHandler();
		// Without a question there is nothing to show or request, so the activity closes and
		// returns before showQuestion dereferences it.
		questionVo = (QuestionVo) getIntent().getSerializableExtra("data");
		if (questionVo == null) {
			finish();
			return;
		}
		showQuestion();
		getDetail();
	}

	private void showQuestion() {
		tvTitle.setText(questionVo.getTitle());
		tvContent.setText(questionVo.getContent());
		tvContent.setVisibility(isEmpty(questionVo.getContent()) ? View.GONE : View.VISIBLE);
		String user = isEmpty(questionVo.getUser_name()) ? "" : questionVo.getUser_name();
		String time = isEmpty(questionVo.getAdd_time()) ? "" : questionVo.getAdd_time();
		// trim removes the separator when either part is blank; a user with no time shows just the
		// name.
		tvUser.setText((user + "  " + time).trim());
	}

	/**
	 * 获取问题及回答
	 */
	private void getDetail() {
		JSONObject jobj = new JSONObject();
		try {
			// A JSONException is only printed, so the request still goes out with whichever fields
			// were set.
			jobj.put("authent", tools.getValue("token"));
			jobj.put("q_id", questionVo.getQ_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Dismissed in both the GET_DETAIL_SUCCESS and GET_DETAIL_FAIL branches. The like request
		// shows no dialog.
		showprocessdialog();
		MainBizImpl.getInstance().onCirclModeRequest(myHandler, this,
				GET_DETAIL_SUCCESS, GET_DETAIL_FAIL, jobj, "questions/detail");
	}

	/**
	 * 点赞 / 取消点赞
	 */
	private void doZan(int position) {
		zanPosition = position;
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("authent", tools.getValue("token"));
			jobj.put("a_id", answers.get(position).getA_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onCirclModeRequest(myHandler, this,
				ZAN_SUCCESS, ZAN_FAIL, jobj, "questions/clickLike");
	}

	private void initMyHandler() {
		myHandler = new MyHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// Drops the message once the activity MyHandler refers to is gone.
				if (myHandler.mactivity.get() == null)
					return;
				switch (msg.what) {
					case GET_DETAIL_SUCCESS:
						dismissdialog();
						setDetailRes((JSONObject) msg.obj);
						break;
					case ZAN_SUCCESS:
						JSONObject json = (JSONObject) msg.obj;
						QuestionVo.AnswerVo answer = answers.get(zanPosition);
						// The server's values replace the local ones; optInt gives 0 for a missing
						// key.
						answer.setIs_like(json.optInt("is_like"));
						answer.setLike_count(json.optInt("like_count"));
						adapter.notifyDataSetChanged();
						break;
					case GET_DETAIL_FAIL:
						// No break: this case falls through into ZAN_FAIL so both failures share
						// the toast logic.
						dismissdialog();
					case ZAN_FAIL:
						// A JSONObject reply carries the server text in result_msg; any other
						// payload gets the generic network message.
						if (msg.obj instanceof JSONObject) {
							ToastUtils.showToast(QuetionDetailActivity.this, ((JSONObject) msg.obj).optString("result_msg"));
						} else {
							ToastUtils.showToast(QuetionDetailActivity.this, "亲，您的网络不顺畅哦！");
						}
						break;
				}
			}
		};
	}

	private void setDetailRes(JSONObject json) {
		JSONObject question = json.optJSONObject("question");
		if (question != null) {
			// Re-renders the header from the server copy. Without a "question" object, the
			// intent's copy stays on screen.
			questionVo = gson.fromJson(question.toString(), QuestionVo.class);
			showQuestion();
		}
		JSONArray array = json.optJSONArray("list");
		// Clearing before adding makes a repeat fetch replace rather than append. With no "list",
		// the answers end up empty.
		answers.clear();
		if (array != null) {
			List<QuestionVo.AnswerVo> list = gson.fromJson(array.toString(),
					new TypeToken<List<QuestionVo.AnswerVo>>() {
					}.getType());
			answers.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	private boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	class AnswerAdapter extends DYSimpleAdapter<QuestionVo.AnswerVo> {

		AnswerAdapter(android.content.Context context, List<QuestionVo.AnswerVo> list) {
			super(context, list);
		}

		@Override
		protected View setView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();
				holder.tvUser = findView(convertView, R.id.tv_user);
				holder.tvContent = findView(convertView, R.id.tv_content);
				holder.tvLike = findView(convertView, R.id.tv_like);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			QuestionVo.AnswerVo answer = list.get(position);
			holder.tvUser.setText(answer.getUser_name());
			holder.tvContent.setText(answer.getContent());
			// is_like 1 shows "已赞 " plus the count and the selected state; any other value shows
			// "赞 " plus the count.
			holder.tvLike.setText((answer.getIs_like() == 1 ? "已赞 " : "赞 ") + answer.getLike_count());
			holder.tvLike.setSelected(answer.getIs_like() == 1);
			// The listener is set on every bind so a recycled row sends its current position.
			holder.tvLike.setOnClickListener(v -> doZan(position));
			return convertView;
		}

		@Override
		public int getLayoutId() {
			return R.layout.quetion_answer_item;
		}

		class ViewHolder {
			TextView tvUser;
			TextView tvContent;
			TextView tvLike;
		}
	}
}
