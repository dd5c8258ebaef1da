/*
 * Lists the current user's questionnaires in two tabs, "to take" and "already submitted", loading
 * them one page at a time. A tab change and a pull-down both reset PAGE to 1 and call getData with
 * the selected finished flag, while a pull-up calls it with the current PAGE. getData posts the
 * user id, the finished flag, the page and a fixed size of 10 under code SUCCUE. onRequestSucesss
 * then clears the list on page one, appends the parsed rows, picks the refresh mode from the row
 * count and increments PAGE. Tapping a row that has a non-empty URL opens it in WebMainActivity.
 */
package com.zenbevia.acaide.sensory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.bean.QuestionnaireMode;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireActivity extends BaseServerActivity {
    /**
     * Request code for the questionnaire search, and the only code onRequestSucesss acts on.
     */
    public static final int SUCCUE = 1;
    /**
     * Next page to request. It starts at 1, goes back to 1 on a tab change or pull-down, and rises
     * after each successful page.
     */
    int PAGE = 1;
    List<QuestionnaireMode> mList = new ArrayList<>();
    QuestionnaireAdapter adapter;
    private PullToRefreshListView mListView;
    private String userId;
    /**
     * 0 selects questionnaires still to take and 1 selects submitted ones. It is sent as the
     * finished field.
     */
    private int finished;
    private RadioGroup mRadioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionnaire_activity);
        // The user id comes from the base class's stored values under "user_id" and is reused for
        // every request.
        userId = tools.getValue("user_id");
        finished = 0;
        init();
    }

    private void init() {
        //标题返回
        CommonTopView mTitle = findView(R.id.commontopview);
        mTitle.init(this);

        mListView = findView(R.id.listview);
        // Shown when the list has no rows. Its text and image are set just below.
        mListView.setEmptyView(findView(R.id.layout_empty));
        mRadioGroup = findView(R.id.rg_type);

        ImageView imageView = findView(R.id.iv);
        TextView textView = findView(R.id.tv);
        textView.setText("亲，暂无数据！");
        imageView.setImageResource(R.drawable.iv_kong);


        // A tab change keeps the old rows on screen until the reply arrives, because clearing
        // happens only in the page-one success path.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.btn_to_participate_in:
                    finished = 0;
                    PAGE = 1;
                    getData(userId, finished);
                    break;
                case R.id.btn_been_submitted:
                    finished = 1;
                    PAGE = 1;
                    getData(userId, finished);
                    break;
                default:
                    break;
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PAGE = 1;
                getData(userId, finished);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves PAGE alone, since after the last success it already points at the
                // next page.
                getData(userId, finished);
            }

        });

        //点击跳页面 拿到URL链接
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The click position counts the pull-to-refresh header row, so i - 1 is the data
            // index. Rows without a URL ignore the tap.
            if (!AbStrUtil.isEmpty(mList.get(i - 1).getWjUrl())) {
                Intent mIntent = new Intent(QuestionnaireActivity.this, WebMainActivity.class);
                mIntent.putExtra("url", mList.get(i - 1).getWjUrl());
                startActivity(mIntent);

            }


        });


        getData(userId, finished);


    }

    private void getData(String userId, int finished) {
        showCaclebleDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("finished", finished);
            jsonObject.put("page", PAGE);
            // Page size. It matches the 10-row threshold in onRequestSucesss that decides whether
            // more pages can be loaded.
            jsonObject.put("rows", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MainBizImpl.getInstance().onComomReq(this, SUCCUE, jsonObject, "wjxQuestionnaireRef/searchWjxQuestionnaire");

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject data) {
        super.onRequestSucesss(requestCode, data);
        if (requestCode == SUCCUE) {
            // Stops the refresh indicator before the reply is processed.
            mListView.onRefreshComplete();
            // A page-one reply replaces the list. Later pages append to it.
            if (PAGE == 1) mList.clear();
            JSONObject jsonObject = data.optJSONObject("data");
            JSONArray rows = jsonObject.optJSONArray("rows");
            List<QuestionnaireMode> modeList = GsonUtils.getList(rows.toString(), QuestionnaireMode.class);

            // A full page keeps pull-up loading open: 10 rows gives BOTH, while 4 rows leaves only
            // pull-down.
            if (modeList != null && modeList.size() >= 10) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            }
            mList.addAll(modeList);
            if (adapter == null) {
                adapter = new QuestionnaireAdapter(this, mList);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // PAGE rises only on success, so a failed pull-up asks for the same page again.
            PAGE++;
        }
    }

    @Override
    public void onRequestErro(String message, int request) {
        super.onRequestErro(message, request);
        mListView.onRefreshComplete();
        ToastUtils.showToast(this, message);
        // On a server error, page one drops its stale rows so the empty view can show. Later pages
        // keep what was already loaded.
        if (PAGE == 1) mList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(int request) {
        super.onRequestFail(request);
        mListView.onRefreshComplete();
        // A network failure leaves both the list and PAGE as they were.
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }


    class QuestionnaireAdapter extends DYSimpleAdapter<QuestionnaireMode> {

        public QuestionnaireAdapter(Context mContext, List<QuestionnaireMode> list) {
            super(mContext, list);
        }

        @Override
        protected View setView(int i, View view, ViewGroup viewGroup) {

            QuestionnaireMode mode = (QuestionnaireMode) list.get(i);
            ViewHolder mViewHolder;
            // A new row view is inflated only when no recycled view is offered. Recycled views
            // carry their holder in the tag.
            if (view == null) {
                view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
                mViewHolder = new ViewHolder();
                mViewHolder.tvReleasrType = (TextView) findView(view, R.id.tv_release_type);
                mViewHolder.tvReleaseName = (TextView) findView(view, R.id.tv_release_name);
                mViewHolder.tvReleasrTime = (TextView) findView(view, R.id.tv_release_time);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }


            mViewHolder.tvReleasrType.setText(mode.getWjTitle());
            mViewHolder.tvReleaseName.setText(mode.getRemark());
            mViewHolder.tvReleasrTime.setText(mode.getAddTime());


            return view;
        }

        @Override
        public int getLayoutId() {
            return R.layout.questionnaire_item;
        }


        class ViewHolder {

            TextView tvReleasrType;
            TextView tvReleaseName;
            TextView tvReleasrTime;


        }
    }

}
