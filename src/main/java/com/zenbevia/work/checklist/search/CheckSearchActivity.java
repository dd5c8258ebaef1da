/*
 * Searches supervision tools by keyword for the current hospital and lets the user open one, with
 * a history of recent keywords and a list of frequently used tools shown while the box is empty.
 * Each search comes from the search button, the keyboard search action or a history tap: it resets
 * page to 1, toggles the panels in setVisision, then sends the query through ChecklistSeverUtils.
 * Results return in onGetDataSuc, which records the keyword in history and appends the page to
 * dataBeanList. Tapping a result or a frequent tool goes through toCheck, which asks for login
 * when no token is stored and otherwise opens the web form or the native checklist.
 */
package com.zenbevia.work.checklist.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.CommonlyBean;
import com.zenbevia.vo.HistorySearchCache;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.search.adapter.CommonlyChecklistAdapter;
import com.zenbevia.work.checklist.search.view.CommonlyView;
import com.zenbevia.work.checklist.search.view.HistoryView;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckSearchActivity extends BasepulltorefreshActivity<CommonlyBean> implements View.OnClickListener,
        CommonlyView.ToHSheetPre, HistoryView.SearchListenrt, TextView.OnEditorActionListener, TextWatcher {

    HistoryView historyView;
    CommonlyView commonlyView;
    SearchView searchView;
    /**
     * Parsed from the stored user_id with AbStrUtil.getNotNullInt; it filters the frequent-tools
     * query.
     */
    int userId;
    /**
     * 常用
     */
    List<CommonlyBean> commonlyBeanList;
    /**
     * 历史记录
     */
    List<HistorySearchCache> historyList;

    /**
     * Last keyword read from the search box; set by getListData, by onEditorAction and by
     * afterTextChanged.
     */
    String editString;

    ChecklistSeverUtils mUtils;
    /**
     * 当前医院
     */
    String comId;
    CommonlyChecklistAdapter mAdapter;

    /**
     * Request code for the login screen started from toCheck.
     */
    public static final int SUPERVISIONINSTITUTE_SUC = 0X002;

    @Override
    protected int getLayoutId() {
        return R.layout.check_search_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public BaseAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getEmpertyViewId() {
        return R.layout.check_search_empty;
    }

    @Override
    protected void initChildView() {
        //获取当前用户id
        userId = AbStrUtil.getNotNullInt(tools.getValue("user_id"));
        mUtils = ChecklistSeverUtils.getInstace();
        //获取当前医院
        comId = tools.getValue("hospital");
        historyView = (HistoryView) findView(R.id.history_view);
        commonlyView = (CommonlyView) findView(R.id.commonly_view);
        searchView = (SearchView) findView(R.id.search_view);

        searchView.setBtnSearchOnClickListener(this);
        searchView.setEtSearchOnEditorActionListener(this);
        searchView.setEtSearchOnTextWatcherListener(this);
        // Listeners are attached before searchView.init; then history and frequent tools are
        // loaded from the local database so they show before any search.
        searchView.init(this);

        setHistoryView();
        setCommonlyView();

        commonlyView.setOnItemListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to turn the list position into an index in dataBeanList before
                // opening that tool.
                ToHosption(position - 1);
            }
        });
    }

    public void setCommonlyView() {
        try {
            // Frequent tools are rows whose userId matches this user and whose addTime column
            // equals comId. An empty result gives an empty list and hides the panel.
            Selector selector = Selector.from(CommonlyBean.class).where("userId", "=", userId);
            selector.and(WhereBuilder.b("addTime", "=", comId));
            if (ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(selector))) {
                commonlyBeanList = new ArrayList<CommonlyBean>();
            } else {
                commonlyBeanList = DataBaseHelper.getDbUtilsInstance(this).findAll(selector);
            }
            if (ListUtils.isEmpty(commonlyBeanList)) {
                commonlyView.setVisibility(View.GONE);
            } else {
                commonlyView.setListViewAdapter(commonlyBeanList);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void setHistoryView() {
        try {
            // A non-empty table shows the history grid; an empty one leaves historyList as an
            // empty list so later adds and clears have a list to work on. The delete icon listener
            // is set in both cases.
            if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(HistorySearchCache.class))) {
                historyList = DataBaseHelper.getDbUtilsInstance(this).findAll(HistorySearchCache.class);
                historyView.setVisibility(View.VISIBLE);
                historyView.setGridViewAdapter(historyList, this);
            } else {
                historyList = new ArrayList<HistorySearchCache>();
                historyView.setVisibility(View.GONE);
            }
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    protected void setSupervisionData(JSONObject result) {
        // The keyword is saved to history only here, after the server has answered, so a failed
        // request adds nothing.
        setHistorySearchCache();
        JSONArray infoArray = result.optJSONArray("data");
        List<CommonlyBean> list = GsonUtils.getList(infoArray.toString(),
                CommonlyBean.class);
        // Pull-up loading is enabled only when exactly 10 items arrive, a full page: 10 items
        // gives BOTH modes, 7 or 0 gives pull-down only.
        if (!ListUtils.isEmpty(list) && list.size() == 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Each page is appended to dataBeanList, so later pages extend the earlier ones.
        dataBeanList.addAll(list);
        // When nothing has been collected, the adapter is refreshed if one exists and the empty
        // view shows the search image, a white background and a no-match message.
        if (dataBeanList.size() <= 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setEmpertyIv(R.drawable.search_checit);
            setEmpertyLayBg(R.color.white);
            setEmperty("未搜索到含有该关键字的督导工具\n请换个关键词再试一试");
            return;
        }
        // The adapter is created on the first non-empty result and only notified afterwards, since
        // it wraps dataBeanList itself.
        if (mAdapter == null) {
            mAdapter = new CommonlyChecklistAdapter(this, dataBeanList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setVisision(String indexName) {
        // An empty keyword shows history (if any), reloads frequent tools, shows the ll_text_null
        // panel and hides the results list; any other keyword shows only the results list.
        if (AbStrUtil.isEmpty(indexName)) {
            try {
                if (!ListUtils.isEmpty(historyList)) {
                    historyView.setVisibility(View.VISIBLE);
                    historyView.setGridViewAdapter(historyList, this);
                }
                Selector selector = Selector.from(CommonlyBean.class).where("userId", "=", userId);
                selector.and(WhereBuilder.b("addTime", "=", comId));
                if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(selector))) {
                    commonlyBeanList = DataBaseHelper.getDbUtilsInstance(this).findAll(selector);
                    commonlyView.setListViewAdapter(commonlyBeanList);
                    commonlyView.setVisibility(View.VISIBLE);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            findView(R.id.ll_text_null).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            findView(R.id.ll_text_null).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onGetDataSuc(JSONObject result) {
        setSupervisionData(result);
    }

    /**
     * 获取督导列表
     */
    protected void getListData() {
        // The keyword is read once and used both to switch panels and to send the request, so both
        // see the same text.
        editString = searchView.getEtSearch();
        setVisision(editString);
        getData(editString);
    }

    @Override
    public void onRequestErro(String errorMesg, int errorCode) {
        super.onRequestErro(errorMesg, errorCode);
        setEmpertyIv(R.drawable.search_checit);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到含有该关键字的督导工具\n请换个关键词再试一试");

    }

    @Override
    public void onRequestFail(int errorCode) {
        super.onRequestFail(errorCode);
        setEmpertyIv(R.drawable.search_checit);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到含有该关键字的督导工具\n请换个关键词再试一试");
    }

    public void getData(String indexName) {
        // An empty keyword sends no request. Otherwise the progress dialog is shown and the search
        // runs for comId as an int and the current page, with this activity as the callback.
        if (AbStrUtil.isEmpty(indexName)) {
            return;
        } else {
            showprocessdialog();
            mUtils.searchEvaIndexInfoByName(AbStrUtil.getNotNullInt(comId), indexName, page, this);
        }
    }


    public void ToHosption(int position) {
        toCheck(dataBeanList.get(position));
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject response) {
        super.onRequestSucesss(flag, response);

        switch (flag) {
            // For flag 1312 the data.indexEntryInfoList array is parsed into IndexEntryInfo items
            // and passed to PreviewActivity as a serializable "list" extra.
            case 1312:
                JSONObject object = response.optJSONObject("data");
                JSONArray jsonArray = object.optJSONArray("indexEntryInfoList");
                List<IndexEntryInfo> dataBeans = GsonUtils.getList(jsonArray.toString(), IndexEntryInfo.class);
                Intent intent = new Intent();
                intent.setClass(this, PreviewActivity.class);
                Bundle bundlek = new Bundle();
                bundlek.putSerializable("list", (Serializable) dataBeans);
                intent.putExtras(bundlek);
                startActivity(intent);
                break;

        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_search:
                if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                    // A new button search starts again from page 1; an empty box does nothing.
                    this.page = 1;//搜索到内容的  页面加载页数都从第一页开始加载
                    getListData();
                    onEvent(editString);
                }
                break;
            case R.id.iv_delete:
                try {
                    // Clears the in-memory list as well as the table, so the next saved keyword
                    // does not bring back the deleted entries.
                    historyList.clear();
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(
                            HistorySearchCache.class);
                    historyView.setVisibility(View.GONE);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void toStart(CommonlyBean eiverBean) {
        toCheck(eiverBean);
    }

    private void toCheck(CommonlyBean indexInfo) {

        // Without a stored token the login screen opens for a result instead of the tool.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            //开始跳转到登录页面
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, SUPERVISIONINSTITUTE_SUC);
            return;
        }
        Intent intent = new Intent();
        // Tools with code HJWB open as a web page whose URL carries the title, library id, tools
        // id, unitType 7 and pathBack 1; getNotNullStr lets a null code take the native branch.
        if (AbStrUtil.getNotNullStr(indexInfo.getToolsCode()).equals("HJWB")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", indexInfo.getIndexName());
            map.put("indexLibId", indexInfo.getIndexLibId() + "");
            map.put("toolsId", indexInfo.getToolsId() + "");
            map.put("unitType", "7");
            map.put("pathBack", "1");
            // When isDepart is 1 (default 0) the saved department and ward ids and names are added
            // to the URL.
            if (tools.getValue_int("isDepart", 0) == 1) {
                map.put("departId", tools.getValue("depart_save_id"));
                map.put("deptName", tools.getValue("depart_save_name"));
                map.put("wardId", tools.getValue("ward_save_id"));
                map.put("wardName", tools.getValue("ward_save_name"));
            }

            String data = AbStrUtil.getUrl(WebUrl.HJWB_URL, map, false);
            intent.setClass(this, WebMainActivity.class);
            intent.putExtra("url", data);
            startActivity(intent);
        } else {
            // Every other tool opens CheckListSimpleActivity with its ids, code, name and ctx_type
            // passed as extras.
            intent.putExtra("indexLibId", indexInfo.getIndexLibId());
            intent.putExtra("toolsId", indexInfo.getToolsId());
            intent.putExtra("toolsCode", indexInfo.getToolsCode());
            intent.putExtra("title", indexInfo.getIndexName());
            intent.putExtra("ctx_type", indexInfo.getCtxType());
            intent.setClass(this, CheckListSimpleActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }


    @Override
    public void toSearch(String data) {
        searchView.setEtSearchText(data);
        this.page = 1;//搜索到内容的  页面加载页数都从第一页开始加载
        getListData();
        onEvent(data);
    }

    private void setHistorySearchCache() {
        // A keyword is stored only when it is non-empty and not already in historyList.
        boolean isSave = true;
        String user = searchView.getEtSearch();
        if (!AbStrUtil.isEmpty(user)) {
            for (HistorySearchCache obj : historyList) {
                if (obj.getKey().equals(user + "")) {//已经存在记录，无需重复插入
                    isSave = false;
                    break;
                }
            }
        } else {
            isSave = false;
        }
        if (isSave) {//如果搜索历史多于6条，去除最后一条
            try {
                HistorySearchCache cache = new HistorySearchCache();
                cache.setKey(user);
                // Keeps at most six entries: with six stored, the oldest (last) is dropped and the
                // new keyword goes to the front, leaving six.
                if (historyList.size() >= 6) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, cache);
                // The table is emptied and rewritten from historyList, so stored rows follow the
                // newest-first list order.
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(
                        HistorySearchCache.class);
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void onEvent(String s) {
        // Sends a search analytics event with the keyword under Um_Key_SearchContent, added to the
        // map from AbViewUtil.getMapSign.
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_SearchContent", s);
        MobclickAgent.onEvent(this, "Um_Event_WorkSearch", map);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; it trims the text, resets to page 1 and
        // returns true to consume the action, while other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //关键字
            editString = v.getText().toString().trim();
            page = 1;//搜索到内容的  页面加载页数都从第一页开始加载
            getListData();
            onEvent(editString);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box brings back history and frequent tools right away; typed text only
        // takes effect when a search is started.
        editString = s.toString();
        if (AbStrUtil.isEmpty(editString)) {
            setVisision(editString);
        }
    }
}
