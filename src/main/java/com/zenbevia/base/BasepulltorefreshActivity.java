/*
 * Base activity for a paged pull-to-refresh list with a configurable empty view. onCreate sets the
 * layout and status bar, then initView builds the empty view, wires the pull listeners and calls
 * initChildView; onResume reloads page 1 while isUpdate is true. Replies for ids 0x110,
 * GET_LSIT_DATA_AND_NO_DATA and GET_LSIT_DATA share one paging path that clears dataBeanList on
 * page 1, passes the JSON to onGetDataSuc and advances page. The GET_LSIT_DATA_AND_NO_DATA id
 * never touches the empty view.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BasepulltorefreshActivity<T> extends BaseFragmentActivity implements RequestInterface {

    public PullToRefreshListView listView;

    public int page = 1;
    public final static int GET_LSIT_DATA = 0x111;
    public final static int FULL_TEXT_DATA = 0x113;
    /**
     * Takes the same paging path as GET_LSIT_DATA but skips every setEmperty call.
     */
    public final static int GET_LSIT_DATA_AND_NO_DATA= 0x112;
    public List<T> dataBeanList = new ArrayList<>();
    String empertyStr = "抱歉,未查询到相关数据";
    /**
     * While true, each onResume, including the one after onCreate, restarts from page 1;
     * subclasses set it false to keep the list across resumes.
     */
    public boolean isUpdate = true;
    /**
     * Both use -1 to mean keep the layout's own image or background; color is a colour resource
     * id, resolved with ContextCompat.getColor.
     */
    int drawable = -1;
    int color = -1;
    public View empertyLay;
    TextView empertyTxt;
    ImageView iv;
    TextView tvSample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        LocationUtils.setStatusBar(this, false, false);
        init();
        initView();

    }

    private void init() {

    }

    private void initView() {
        listView = (PullToRefreshListView) findView(getListViewId());

        empertyLay = LayoutInflater.from(mcontext).inflate(getEmpertyView(), null);
        empertyTxt = empertyLay.findViewById(R.id.tv);
        iv = empertyLay.findViewById(R.id.iv);
        tvSample = empertyLay.findViewById(R.id.tv_sample);


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }
        });

         // Runs last so subclasses can use listView and the empty-view fields.
         initChildView();
    }

    //自定义 emperty
    private int getEmpertyView() {
        // A return of 0 selects the default R.layout.layout_empty.
        if (getEmpertyViewId() != 0) {
            return getEmpertyViewId();
        } else {
            return R.layout.layout_empty;
        }
    }


    public void setEmpertyTxt(String str) {
        empertyStr = str;
    }


    public void setSmlepeClick(View.OnClickListener on) {
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(on);

    }

    public void setSmlepeClick(View.OnClickListener on, String string) {
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(on);
        tvSample.setText(string);

    }


    public void setEmpertyIv(int drawable) {
        this.drawable = drawable;
    }

    public void setEmpertyLayBg(int color) {
        this.color = color;
    }


    protected abstract int getEmpertyViewId();


    /**
     * Runs at once, not posted, and only while dataBeanList is empty; an empty s hides the text
     * and shows only the image and background.
     */
    public void setEmperty(String s) {


        if (ListUtils.isEmpty(dataBeanList)) {
            listView.setEmptyView(empertyLay);

            if (AbStrUtil.isEmpty(s)) {

                empertyTxt.setVisibility(View.GONE);
            } else {
                empertyTxt.setVisibility(View.VISIBLE);
                empertyTxt.setText(s);
            }
            if (drawable != -1) iv.setImageResource(drawable);

            if (color != -1) empertyLay.setBackgroundColor(ContextCompat.getColor(this, color));

        }
    }

    public  void  showPlatGuideDialog(PlatGuideDialog mLoadDialog, List<String> mdList, String title ) {

        if (mLoadDialog == null) {
            mLoadDialog= new PlatGuideDialog(this);
        }
        mLoadDialog.show();
        mLoadDialog.setContentView(mdList, title);
        WindowManager.LayoutParams lp = mLoadDialog.getWindow().getAttributes();
        // The dialog is as wide as the screen less AbViewUtil.dp2Px(this, 60), applied after
        // show() and setContentView.
        lp.width = AbViewUtil.getScreenWidth(this) - AbViewUtil.dp2Px(this, 60);
        mLoadDialog.getWindow().setAttributes(lp);

    }

    protected abstract int getLayoutId();

    protected abstract int getListViewId();

    protected abstract void onGetDataSuc(JSONObject jsonObject);

    protected abstract void getListData();

    protected abstract void initChildView();


    @Override
    public void onRequestSucesss(int id, JSONObject jsonObject) {
        dismissdialog(listView);

        switch (id) {
            case 0x110://搜索页的列表请求（272）
            case GET_LSIT_DATA_AND_NO_DATA:

            case GET_LSIT_DATA:
                // setEmperty("") runs before onGetDataSuc adds rows, so on page 1 the empty view
                // is always attached with hidden text, and the list decides later whether to show
                // it.
                listView.onRefreshComplete();
                if (page == 1) {
                    dataBeanList.clear();
                }
                if(id!=GET_LSIT_DATA_AND_NO_DATA){
                    setEmperty("");
                }
                onGetDataSuc(jsonObject);

                page++;
                break;

        }


    }

    @Override
    public void onRequestErro(String s, int id) {
        dismissdialog(listView);
        ToastUtils.showToast(this, s);
        listView.onRefreshComplete();

        if(id!=GET_LSIT_DATA_AND_NO_DATA) {
            setEmperty(s);
        }

    }

    @Override
    public void onRequestFail(int id) {
        switch (id) {
            case 0x110://搜索页的列表请求（272）
            case GET_LSIT_DATA_AND_NO_DATA:
            case GET_LSIT_DATA:
                dismissdialog(listView);
                // A failed page-1 load drops old rows and notifies the adapter, so the empty view
                // can show the network message.
                if (page == 1) dataBeanList.clear();

                if (getAdapter() != null) getAdapter().notifyDataSetChanged();

                listView.onRefreshComplete();
                if(id!=GET_LSIT_DATA_AND_NO_DATA)  setEmperty("亲,您的网络不顺畅哦!");
                break;

        }
    }


    public abstract BaseAdapter getAdapter();


    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdate) {
            page = 1;
            getListData();
        }

    }



}
