/*
 * Base for the paged list screens under "my" school information. onViewCreated inflates a shared
 * layout holding a pull-to-refresh list with an empty view. Pull-down resets page to 1 and
 * reloads, pull-up asks for the next page, and then control passes to the subclass through
 * viewCreated. Subclasses send their request with CHECK_UPDATE_SUCCESS from getListData. The
 * request callbacks end the refresh and close the dialog. On success, the shared dataBeanList is
 * cleared on page 1, the JSON goes to onGetDataSuc, and page advances.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 我的——学位信息，基类
 */

public abstract class BaseSchoolFragment<T> extends BaseFragment implements RequestInterface {

    /**
     * Request code that subclasses pass with their list query; only a success carrying this code
     * touches the list or the page counter.
     */
    public static final int CHECK_UPDATE_SUCCESS = 4098;
    PullToRefreshListView listView;

    public int page = 1; // 页码
    /**
     * Rows shown by the subclass adapters; as a fragment field it outlives a rebuilt view, which
     * lets subclasses rebind without fetching again.
     */
    public List<T> dataBeanList = new ArrayList<>();
    /**
     * Set in onAttach so subclasses can build adapters and start activities with it.
     */
    Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_school_of_information_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(R.id.layout_empty));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the counter is reset here; the old rows stay visible until page 1 arrives
                // and onRequestSucesss clears them.
                page = 1;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }
        });
        viewCreated(view, savedInstanceState);

    }

    public abstract void viewCreated(View view, @Nullable Bundle savedInstanceState);

    protected abstract void getListData();

    @Override
    public void onRequestSucesss(int code, JSONObject obj) {
        dismissdialog(listView);
        if (code == CHECK_UPDATE_SUCCESS) {
            listView.onRefreshComplete();
            // Page 1 replaces the list, later pages append. Example: after a pull-down, page 1
            // clears the list, onGetDataSuc adds the rows and page becomes 2, so the next pull-up
            // asks for page 2.
            if (page == 1)
                dataBeanList.clear();
            onGetDataSuc(obj);
            page++;
        }
    }

    protected abstract void onGetDataSuc(JSONObject obj);

    @Override
    public void onRequestErro(String erroinfo, int code) {
        listView.onRefreshComplete();
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        listView.onRefreshComplete();
        dismissdialog();
    }
}
