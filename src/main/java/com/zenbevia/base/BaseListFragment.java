/*
 * Paged list fragment. onCreateView builds the root view once, finds the list, and loads the next
 * page whenever the list comes to rest with its last row visible. getListData, written by
 * subclasses, starts a request with id GET_LSIT_DATA. On success the loading dialog closes, the
 * data is cleared when page is 1, onGetDataSuc adds the rows, and page advances. On error or
 * failure only onRefreshAdapter runs, so the list redraws whatever data is held.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 列表Fragment：滑到底部加载下一页，可添加列表头（headView）
 */
public abstract class BaseListFragment<T> extends BaseFragment implements RequestInterface {

    public ListView listView;
    /**
     * 列表头（banner、未完成提示）
     */
    public View headView;
    /**
     * Next page to request, starting at 1; set it back to 1 to reload, because only a page-1
     * result clears dataBeanList.
     */
    public int page = 1;
    public final static int GET_LSIT_DATA = 0x111;
    public List<T> dataBeanList = new ArrayList<>();
    String empertyStr = "抱歉,未查询到相关数据";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation; when reused it is detached from its old
        // parent, since a view with a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Inflated with no parent, so it is not attached here; subclasses decide whether and
            // where to add it.
            headView = inflater.inflate(R.layout.list_head_banner, null);
            listView = (ListView) findView(getListViewId());
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    //滑到底部加载下一页
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Example: with 20 rows, once scrolling stops with row 19 visible the next
                        // page is requested; an empty list never triggers a load.
                        getListData();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            initChildView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 列表为空时的提示文字
     */
    public void setEmpertyTxt(String str) {
        empertyStr = str;
        View empty = findView(R.id.layout_empty);
        if (empty != null) {
            TextView tv = empty.findViewById(R.id.tv);
            if (tv != null) tv.setText(str);
            // The text and empty view are applied only when the layout contains layout_empty; the
            // string is still stored either way.
            listView.setEmptyView(empty);
        }
    }

    @Override
    public void onRequestSucesss(int id, JSONObject jsonObject) {
        dismissdialog(listView);
        switch (id) {
            case GET_LSIT_DATA:
                if (page == 1) {
                    dataBeanList.clear();
                }
                onGetDataSuc(jsonObject);
                // Page advances only after a successful result, so a failed request is retried
                // with the same page on the next scroll to the bottom.
                page++;
                break;
        }
    }

    @Override
    public void onRequestErro(String s, int id) {
        dismissdialog(listView);
        if (id == GET_LSIT_DATA) {
            // Page and data stay unchanged on error; the adapter redraws and the message is shown.
            onRefreshAdapter();
            ToastUtils.showToast(getActivity(), s);
        }
    }

    @Override
    public void onRequestFail(int id) {
        dismissdialog(listView);
        if (id == GET_LSIT_DATA) {
            onRefreshAdapter();
        }
    }

    public abstract void onRefreshAdapter();

    public abstract BaseAdapter getAdapter();

    protected abstract int getLayoutId();

    protected abstract int getListViewId();

    protected abstract void onGetDataSuc(JSONObject jsonObject);

    protected abstract void getListData();

    protected abstract void initChildView();
}
