/*
 * Base fragment for a paged pull-to-refresh list that builds its views once and loads only when
 * prepared and visible. onCreateView inflates the layout on first creation, wires the pull
 * listeners in initView, then calls initData, which runs initChildView only once the guard on
 * isPrepared, isVisible and mHasLoadedOnce lets it through. Subclasses request pages in
 * getListData and get the replies through the RequestInterface callbacks, which for GET_LSIT_DATA
 * reset dataBeanList on page 1, pass the JSON to onGetDataSuc, advance page and show the empty
 * layout when no rows remain. The empty-view setters only store values, which the next setEmperty
 * call renders.
 */
package com.zenbevia.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BasepulllazyFragment<T>  extends LazyLoadFragment implements RequestInterface {


    public PullToRefreshListView listView;

    /**
     * Page to request next: pull-down sets it back to 1, and each successful GET_LSIT_DATA reply
     * adds one, so after loading page 1 a pull-up asks for page 2.
     */
    public int page = 1;
    public final static int GET_LSIT_DATA = 0x111;
    /**
     * Rows behind the adapter; cleared on a page-1 success, filled by subclasses in addLoacl and
     * onGetDataSuc, and checked for emptiness before the empty layout is shown.
     */
    public List<T> dataBeanList = new ArrayList<>();
    View  empertyLay;
    TextView empertyTxt;
    ImageView iv;
    /**
     * Default empty message; its text also decides in setEmperty() whether a clickable or a
     * coloured span is applied.
     */
    String  empertyStr = "抱歉,未查询到相关数据";
    /**
     * -1 means keep the image defined in the empty layout.
     */
    int  drawable=-1;
    TextView tvSample;
    /**
     * isPrepared turns true once views exist; mHasLoadedOnce turns true on the first successful
     * list reply, after which initData stops calling initChildView outside the supervisor case.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on first creation; later calls return the cached rootView after
        // detaching it, because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);

            init();

            initView();
            // Set after initView so listView exists, and before initData so its guard can pass on
            // this first call.
            isPrepared = true;
            initData();
        } else {
            //解决返回销毁时Fragment重影问题
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void init() {
    }

    @Override
    public View initView() {
        listView = (PullToRefreshListView) findView( getListViewId ());

        // Inflated without a parent; it reaches the screen only when setEmperty hands it to the
        // list as the empty view.
        empertyLay = LayoutInflater.from(getActivity()).inflate(getEmpertyView(), null);
        empertyTxt=empertyLay.findViewById(R.id.tv);
        iv=empertyLay.findViewById(R.id.iv);
        tvSample=  empertyLay.findViewById(R.id.tv_sample);
        // Needed for the ClickableSpan from getClickableSpan to receive taps.
        empertyTxt.setMovementMethod(LinkMovementMethod.getInstance());


        // Pull-down resets page so the next success clears old rows; pull-up keeps page, which
        // already points past the last loaded page.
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


        // The return value is not used by onCreateView.
        return null;
    }

    private int getEmpertyView() {
        return  R.layout.layout_empty;
    }

    public  void  setEmpertyTxt(String  str ){
        empertyStr=str ;
    }

    public  void  setEmpertyIv(int  drawable){
        this.drawable=drawable;
    }


    public  void setSmlepeClick(View.OnClickListener  on ){
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(on );

    }

    public  void setSmlepeClick(View.OnClickListener  on ,String  string ){
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(on );
        tvSample.setText(string);

    }

    /**
     * Colours from the last "如" through the last "告"; end+1 because a span end is exclusive.
     */
    private SpannableString getSmapSpan(String  str){
        SpannableString spanc = new SpannableString(str);
        if (str.contains("数据将在半小时后生成报告")){
            int  start=  str.lastIndexOf("如");
            int end= str.lastIndexOf("告");
            spanc.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_f66c7d)), start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return  spanc;


    }

    /**
     * Underlines, colours and makes clickable the range from the last "请" through the last "馈"; a
     * tap opens WorkWebActivity with WebUrl.MY_CUSTOMER_URL as the "url" extra.
     */
    private SpannableString getClickableSpan(String  str) {
        SpannableString spanc = new SpannableString(str);

        if (str.contains("请反馈")){

            int  start=  str.lastIndexOf("请");
            int end= str.lastIndexOf("馈");
            spanc.setSpan(new UnderlineSpan(), start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanc.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //点击打开客服页面
                    Intent intent = new Intent(getActivity(), WorkWebActivity.class);

                    String url = WebUrl.MY_CUSTOMER_URL  ;
                    intent.putExtra("url",url  );
                    getActivity().startActivity(intent);
                }
            }, start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanc.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.top_color)), start, end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
       return  spanc;
    }


    /**
     * Shows the given text instead of empertyStr; the emptiness check runs now but the view
     * changes run later through listView.post.
     */
    public  void  setEmperty(String s){

        if (dataBeanList.size() <= 0) {
            listView.post(() -> {

                listView.setEmptyView(empertyLay);
                empertyTxt.setText(getClickableSpan(s));
                if (drawable!=-1)   iv.setImageResource(drawable);
            });
        }
    }


    @Override
    public void onRequestSucesss(int id, JSONObject jsonObject) {
        dismissdialog(listView);
        switch (id) {
            case GET_LSIT_DATA:

              // Set only on success, so a failed first load is retried when initData next runs.
              if (!mHasLoadedOnce) {
                    //数据加载完毕,能够被显示
                    mHasLoadedOnce = true;
                }
               listView.onRefreshComplete();
                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl();
                }
                onGetDataSuc(jsonObject);
                setEmperty();
                page++;
                break;
        }




    }

    public  void addLoacl() {
    }


    /**
     * The first match wins, so a text containing "反馈" gets getClickableSpan even when it also has
     * the report phrase; text with "反馈" but no "请反馈" ends up without a span.
     */
    public  void  setEmperty(){
        if (dataBeanList.size() <= 0) {
            listView.post(() -> {

                listView.setEmptyView(empertyLay);
                empertyLay.setBackgroundResource(R.color.main_bg);
                if (empertyStr.contains("反馈")){
                    empertyTxt.setText(getClickableSpan(empertyStr));
                }else  if ( empertyStr.contains("数据将在半小时后生成报告") ) {
                    empertyTxt.setText(getSmapSpan(empertyStr));
                } else{
                    empertyTxt.setText(empertyStr);
                }


                if (drawable!=-1)   iv.setImageResource(drawable);
            });
        }
    }

    @Override
    public void onRequestErro(String s, int id) {

        dismissdialog(listView);

        switch (id) {
            case GET_LSIT_DATA:
                onRefreshAdapter();
                listView.onRefreshComplete();


                  if  (! AbStrUtil.isEmpty(empertyStr)){
                    setEmperty();
                }else {
                    setEmperty(s);
                }

                break;

        }
}


    public abstract void   onRefreshAdapter();

    @Override
    public void onRequestFail(int id) {
        dismissdialog(listView);
        onRefreshAdapter();

        switch (id) {
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                setEmperty();
                break;

        }
    }

    public abstract  BaseAdapter  getAdapter();

    protected abstract int getLayoutId();

    protected abstract int getListViewId();

    protected abstract void onGetDataSuc(JSONObject jsonObject);

    protected abstract void getListData();

    protected abstract void initChildView();

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {
        if (  mContext instanceof SupervisorHomeActivity ){
            if (!isPrepared || !isVisible || mHasLoadedOnce) {

                if (  !((SupervisorHomeActivity)mContext).ismUpdata() ) return;

            }
        }

       else  if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        initChildView();
    }


    @Override
    protected void lazyLoad() {
        initData();
    }




}
