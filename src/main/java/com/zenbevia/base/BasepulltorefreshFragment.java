/*
 * Base for paged list screens backed by a pull-to-refresh ListView. Pulling down resets page to 1
 * and pulling up keeps it; both call the subclass's getListData, whose response must come back
 * through the RequestInterface callbacks with id GET_LSIT_DATA. On success the first page clears
 * dataBeanList and lets addLoacl seed local rows, then the subclass parses the JSON, the empty
 * view is updated and page advances. Errors and failures stop the refresh indicator and show the
 * empty-state view when the list holds no rows.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 下拉刷新、上拉加载的列表Fragment
 */
public abstract class BasepulltorefreshFragment<T> extends BaseFragment implements RequestInterface {

    public PullToRefreshListView listView;

    /**
     * Next page to request; 1 means the list is being reloaded from scratch. It advances only
     * after a successful GET_LSIT_DATA response, so a failed request is retried on the same page.
     */
    public int page = 1;
    /**
     * Request id the list callbacks react to; responses with any other id only dismiss the dialog.
     */
    public final static int GET_LSIT_DATA = 0x111;
    public List<T> dataBeanList = new ArrayList<>();
    View empertyLay;
    TextView empertyTxt;
    ImageView iv;
    TextView tvSample;
    /**
     * Text for the empty view; replaced by setEmpertyTxt or setEmperty(String).
     */
    String empertyStr = "抱歉,未查询到相关数据";
    /**
     * Image resource for the empty view; -1 keeps the image from the layout.
     */
    int drawable = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused, so initView and initChildView run only on the
        // first creation.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView();
            initChildView();
        } else {
            //解决返回销毁时Fragment重影问题
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        listView = (PullToRefreshListView) findView(getListViewId());

        // The empty-state layout is inflated without a parent and only attached to the list in
        // setEmperty.
        empertyLay = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null);
        empertyTxt = empertyLay.findViewById(R.id.tv);
        iv = empertyLay.findViewById(R.id.iv);
        tvSample = empertyLay.findViewById(R.id.tv_sample);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before requesting so onRequestSucesss treats the response as page 1 and
                // drops the old rows.
                page = 1;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is left unchanged, so this fetches the page after the last successful one.
                getListData();
            }
        });
    }

    public void setEmpertyTxt(String str) {
        empertyStr = str;
    }

    public void setEmpertyIv(int drawable) {
        this.drawable = drawable;
    }

    /**
     * tvSample is created in initView, so both overloads must be called after onCreateView.
     */
    public void setSmlepeClick(View.OnClickListener on) {
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(on);
    }

    public void setSmlepeClick(View.OnClickListener on, String string) {
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(on);
        tvSample.setText(string);
    }

    /**
     * 列表为空时显示提示
     */
    public void setEmperty(String s) {
        empertyStr = s;
        setEmperty();
    }

    public void setEmperty() {
        // Does nothing while the list has rows. The update is posted to the list view's queue, so
        // it runs after the current UI work has finished.
        if (dataBeanList.size() <= 0) {
            listView.post(() -> {
                listView.setEmptyView(empertyLay);
                empertyTxt.setText(empertyStr);
                if (drawable != -1) iv.setImageResource(drawable);
            });
        }
    }

    public void showPlatGuideDialog(PlatGuideDialog mLoadDialog, List<String> mdList, String title) {
        // A null dialog is replaced by a new one local to this call; the caller's variable is not
        // updated.
        if (mLoadDialog == null) {
            mLoadDialog = new PlatGuideDialog(getActivity());
        }
        // The dialog is shown before its content and width are set. Its width is the screen width
        // less AbViewUtil.dp2Px applied to 60.
        mLoadDialog.show();
        mLoadDialog.setContentView(mdList, title);
        WindowManager.LayoutParams lp = mLoadDialog.getWindow().getAttributes();
        lp.width = AbViewUtil.getScreenWidth(getActivity()) - AbViewUtil.dp2Px(getActivity(), 60);
        mLoadDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestSucesss(int id, JSONObject jsonObject) {
        // The loading dialog is dismissed for every id, not just the list request.
        dismissdialog(listView);
        switch (id) {
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                // Clearing and calling addLoacl before onGetDataSuc puts local rows ahead of the
                // rows the subclass adds from the response.
                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl();
                }
                onGetDataSuc(jsonObject);
                setEmperty();
                // Advancing only here means the next pull-up asks for the following page; for
                // example, after page 1 loads, page becomes 2.
                page++;
                break;
        }
    }

    /**
     * 第一页时加入本地数据
     */
    public void addLoacl() {
    }

    @Override
    public void onRequestErro(String s, int id) {
        dismissdialog(listView);
        switch (id) {
            case GET_LSIT_DATA:
                onRefreshAdapter();
                listView.onRefreshComplete();
                // A configured message takes priority; only when it is empty does the server's
                // message s become the empty text.
                if (!AbStrUtil.isEmpty(empertyStr)) {
                    setEmperty();
                } else {
                    setEmperty(s);
                }
                break;
        }
    }

    @Override
    public void onRequestFail(int id) {
        dismissdialog(listView);
        // Unlike onRequestErro, the adapter is refreshed here for every id.
        onRefreshAdapter();
        switch (id) {
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                setEmperty();
                break;
        }
    }

    /**
     * Called after an error or failure so the list can redraw from the rows it already has.
     */
    public abstract void onRefreshAdapter();

    public abstract BaseAdapter getAdapter();

    protected abstract int getLayoutId();

    protected abstract int getListViewId();

    /**
     * Runs after the page-1 clear and before setEmperty, so dataBeanList must hold the new rows on
     * return for the empty check to be correct.
     */
    protected abstract void onGetDataSuc(JSONObject jsonObject);

    /**
     * Called by both pull gestures; the response must use GET_LSIT_DATA for paging and the empty
     * view to work.
     */
    protected abstract void getListData();

    /**
     * Runs once, after the list view and its refresh listener are set up.
     */
    protected abstract void initChildView();
}
