/*
 * Base filter activity for a paged pull-to-refresh list that uses the R.id.layout_empty view from
 * its own layout as the empty view. Pull-down clears the rows, resets page and requests again;
 * resetData resets page without clearing, leaving that to the reply. On success, error or failure
 * at page 1, the list is cleared and addLoacl adds local rows again, so those rows remain after a
 * failed refresh. onGetDataErr runs first on every error and failure.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BasepulltorefreshFilterActivity<T> extends BaseFilterActivity implements RequestInterface {

    public PullToRefreshListView listView;

    public int page = 1;
    public final static int GET_LSIT_DATA = 0x111;

    /**
     * Null until initView creates it in onCreate.
     */
    public List<T> dataBeanList ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
        initView();

    }

    public void init() {

    }

    private void initView() {
        dataBeanList  = new ArrayList<>();
        listView = (PullToRefreshListView) findView(getListViewId());

        listView.setEmptyView(   findView(R.id.layout_empty));


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Cleared before the request; a page-1 success clears it again before adding rows.
                dataBeanList.clear();
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }
        });

        initChildView();
    }







    protected abstract int getLayoutId();

    protected abstract int getListViewId();

    protected abstract void onGetDataSuc(JSONObject jsonObject);

    protected abstract void getListData();

    protected abstract void initChildView();


    /**
     * On page 1, local rows from addLoacl come before the rows added by onGetDataSuc; page
     * advances only after both.
     */
    @Override
    public void onRequestSucesss(int id, JSONObject jsonObject) {
        dismissdialog(listView);

        switch (id) {
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl();
                }
                onGetDataSuc(jsonObject);
                page++;
                break;

        }


    }

    public  void addLoacl() {
    }

    @Override
    public void onRequestErro(String s, int id) {
        onGetDataErr();
        if (page==1){
            dataBeanList.clear();
            addLoacl(); //下拉失败 添加 本地数据，
        }
        getAdapter().notifyDataSetChanged();
        dismissdialog(listView);
        listView.onRefreshComplete();
        ToastUtils.showToast(this, s);
    }

    @Override
    public void onRequestFail(int id) {
        onGetDataErr();
        switch (id) {
            case GET_LSIT_DATA:
                if (page==1){
                    dataBeanList.clear();
                    addLoacl();
                }
                getAdapter().notifyDataSetChanged();
                dismissdialog(listView);
                listView.onRefreshComplete();
                break;

        }
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

      /**
       * Old rows stay on screen until the page-1 reply clears them.
       */
      public  void  resetData(){
            page = 1;
            getListData();
        }


    public abstract BaseAdapter getAdapter();

    public abstract void   onGetDataErr();
}
