/*
 * Shows the user's points log as a paged pull-to-refresh list. onCreate sets up the views, shows a
 * progress dialog and requests page 1. Pulling down resets PAGE to 1 and requests again, and
 * pulling up requests the current PAGE. The success callback clears the shared list only for page
 * 1, appends the rows, creates the OAdapter once and notifies it after that, then advances PAGE. A
 * page with fewer than ten rows turns pull-up off, so it is treated as the last page.
 */
package com.zenbevia.work.olive_mall;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.QcCenterListBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OliveMallDetailsActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * Request code sent with each request; the success handler does not check it.
     */
    private static final int KNOWLEDGEINFO_SUCESS = 256;

    public  List<Node> list = new ArrayList<>() ;

    public PullToRefreshListView listView;
    private OAdapter adapter;
    /**
     * Next page to request; it starts at 1 and grows by one after each successful response.
     */
    public  int PAGE = 1;
    CommonTopView commonTopView ;
    ImageView iv;
    TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olive_mall_details_activity);
        initView();
        initDate();
    }

    private void initDate() {
        showprocessdialog();
        getIntegralLogList();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so the success handler clears the old rows.
                PAGE=1;
                getIntegralLogList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // PAGE is not changed here, because the previous success already advanced it.
                getIntegralLogList();
            }
        });
    }

    public void initView() {
        listView = findView(R.id.details_elv);
        listView.setEmptyView(findViewById(R.id.layout_empty));
        commonTopView = findView(R.id.topview);
        iv = findView(R.id.iv);
        tv = findView(R.id.tv);
        tv.setText("亲，暂无数据！");
        iv.setImageResource(R.drawable.iv_kong);
        commonTopView.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getIntegralLogList(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", tools.getValue("user_id"));
            // The page number is sent as a string.
            jsonObject.put("page", PAGE + "");
            MainBizImpl.getInstance().onComomReq(this, KNOWLEDGEINFO_SUCESS, jsonObject, "integral/getIntegralLogList");
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    @Override
    public void onRequestSucesss(int arg0, JSONObject result) {
        dismissdialog();
        listView.onRefreshComplete();
        // The clear happens when the response arrives, not at pull time, so the old rows stay
        // visible until new data replaces them.
        if (PAGE == 1) {
            list.clear();
        }
        QcCenterListBean ListBean = GsonUtils.JsonToObject(result.opt("data").toString(), QcCenterListBean.class);
        // Fewer than ten rows switches to pull-down only. For example, 7 rows stops further
        // loading, while exactly 10 keeps both directions, so the next pull-up may return nothing.
        if (ListBean.getRows() == null || ListBean.getRows().size() < 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        if (ListBean.getRows() != null) {
            list.addAll(ListBean.getRows());
        }
        if (adapter == null) {
            adapter = new OAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Advanced even when the page returned no rows.
        PAGE++;
    }

    @Override
    public void onRequestErro(String arg0, int arg1) {
        listView.onRefreshComplete();
        dismissdialog();
    }

    @Override
    public void onRequestFail(int arg0) {
        listView.onRefreshComplete();
        dismissdialog();
    }
}
