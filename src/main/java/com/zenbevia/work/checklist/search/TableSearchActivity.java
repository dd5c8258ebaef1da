/*
 * Runs a keyword search over indexes, pages the results into a pull-to-refresh list through
 * MoreAdapter, keeps a short per-user search history in the local database, and routes taps on
 * results to other screens. A search starts from the button, the keyboard search action or a
 * history tap. Each calls getListData, which toggles the list and history views and sends the
 * request with the base class's page. The response reaches onGetDataSuc and setSupervisionData,
 * which saves the keyword to history and appends the rows. curTableBean and startIntentBean carry
 * the tapped item across an asynchronous request, so each must be set before its request is sent
 * and read in onRequestSucesss.
 */
package com.zenbevia.work.checklist.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.adapter.MoreAdapter;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.checklist.search.view.TableHistoryView;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工具箱搜索结果与历史记录
 *
 */
public class TableSearchActivity extends BasepulltorefreshActivity<TableBean> implements View.OnClickListener, StartLister,
        MoreAdapter.OnItemClick, TableHistoryView.SearchListenrt, TextView.OnEditorActionListener, TextWatcher {
    SearchView searchView;// 搜索控件
    TableHistoryView historyView;//历史记录控件
    /**
     * In-memory copy of this user's cached keywords, newest first and capped at six;
     * setHistoryView always leaves it non-null on success, which setPlatfromSearchCache relies on
     * when it iterates and adds.
     */
    List<PlatfromSearchCache> historyList;
    MoreAdapter mAdapter;
    String comId, editString;
    ComPanyLable comPanyLable;
    int userId;
    ToolSeverUtils mUtils;
    /**
     * Set in startCH and read when the response to request code 274 arrives, to fill in the count
     * and open the check sheet.
     */
    StartIntentBean startIntentBean;
    /**
     * Request code passed to startActivityForResult when an unauthenticated user is sent to the
     * login screen.
     */
    public final static int SUPERVISIONINSTITUTE_SUC = 2;
    /**
     * Set in getIndexEntryInfo and read when the response to code 1312 arrives, so the preview
     * screen gets the row that was tapped.
     */
    TableBean curTableBean;

    @Override
    protected void initChildView() {
        // The launching intent must carry a ComPanyLable under "data"; getData later writes the
        // keyword into this same object before each request.
        comPanyLable = (ComPanyLable) getIntent().getExtras().getSerializable("data");
        userId = AbStrUtil.getNotNullInt(tools.getValue("user_id"));
        mUtils = ToolSeverUtils.getInstace();
        comId = tools.getValue("hospital");
        historyView = (TableHistoryView) findView(R.id.history_view);
        searchView = (SearchView) findView(R.id.search_view);
        searchView.setBtnSearchOnClickListener(this);
        searchView.setEtSearchOnEditorActionListener(this);
        searchView.setEtSearchOnTextWatcherListener(this);
        // History is loaded only after historyView has been found, because setHistoryView writes
        // its visibility and adapter.
        searchView.init(this);

        setHistoryView();
    }

    public void setHistoryView() {
        try {
            // Looks up the cached rows for the current user id; when there are any, they are
            // fetched again into historyList and the history grid is shown.
            if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(TableSearchActivity.this).findAll(
                    Selector.from(PlatfromSearchCache.class).where(
                            "userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id")))))) {
                historyList = DataBaseHelper.getDbUtilsInstance(TableSearchActivity.this).findAll(
                        Selector.from(PlatfromSearchCache.class).where(
                                "userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
                historyView.setVisibility(View.VISIBLE);
                historyView.setGridViewAdapter(historyList, this);
            } else {
                // An empty list replaces any missing result, so later clear, add and iteration
                // calls have a list to work on.
                historyList = new ArrayList<>();
                historyView.setVisibility(View.GONE);

            }
            // The delete icon gets its listener whether or not history exists, so a grid shown
            // later by setVisision can still be cleared.
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    protected void setSupervisionData(JSONObject obj) {
        // The keyword goes into history before the rows are checked, so it is saved even when the
        // response has no "rows" array.
        setPlatfromSearchCache();
        JSONArray array = obj.optJSONArray("rows");
        if (array == null) {
            return;
        }
        List<TableBean> list = GsonUtils.getList(obj.optJSONArray("rows").toString(), TableBean.class);
        // Only a full page of exactly 10 rows enables pull-up loading; for example, 7 rows leaves
        // pull-down only, so a short page is treated as the last one.
        if (!ListUtils.isEmpty(list) && list.size() == 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended, so rows already loaded stay in the list while more pages load.
        dataBeanList.addAll(list);

        // With nothing loaded at all, the adapter is given the empty list and the empty-result
        // image, background and message are shown.
        if (dataBeanList.size() <= 0) {
            if (mAdapter != null) {
                mAdapter.setList(dataBeanList);
            }
            //显示空
            setEmpertyIv(R.drawable.search_checit);
            setEmpertyLayBg(R.color.white);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
        } else {
            // The adapter is created once on the first non-empty result and bound to the list;
            // later pages only notify it, since it holds the same dataBeanList.
            if (mAdapter == null) {
                mAdapter = new MoreAdapter(this, dataBeanList);
                listView.setAdapter(mAdapter);
                mAdapter.setOnItemClick(this);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索列表数据请求
     */
    @Override
    protected void getListData() {
        // Reads the box each time, so refresh and load-more reuse the current keyword; an empty
        // box hides the list and getData then sends nothing.
        editString = searchView.getEtSearch();
        setVisision(editString);
        getData(editString);

    }
    /**
     * A request error shows the same empty-result state as a search with no matches.
     */
    @Override
    public void onRequestErro(String msg, int requstCode) {
        super.onRequestErro(msg, requstCode);

        //显示空
        setEmpertyIv(R.drawable.search_checit);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    /**
     * A failed request also falls back to the empty-result state.
     */
    @Override
    public void onRequestFail(int requstCode) {
        super.onRequestFail(requstCode);

        //显示空
        setEmpertyIv(R.drawable.search_checit);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    @Override
    protected int getLayoutId() {

        return R.layout.table_search_activity;
    }

    @Override
    protected int getListViewId() {

        return R.id.listView;
    }

    /**
     * Returns null because the adapter is built and set directly in setSupervisionData.
     */
    @Override
    public BaseAdapter getAdapter() {
        return null;
    }
    @Override
    protected void onGetDataSuc(JSONObject obj) {
        setSupervisionData(obj);
    }
    @Override
    protected int getEmpertyViewId() {

        return R.layout.check_search_empty;
    }

    /**
     * An empty keyword brings back the history grid (when there is history) and the placeholder
     * layout and hides the results; any other text does the reverse.
     */
    public void setVisision(String edit) {
        if (AbStrUtil.isEmpty(edit)) {
            if (!ListUtils.isEmpty(historyList)) {
                historyView.setVisibility(View.VISIBLE);
                historyView.setGridViewAdapter(historyList, this);
            }
            findView(R.id.ll_text_null).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            findView(R.id.ll_text_null).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Searches only when the box has text; page is reset to 1 so a new keyword starts from
            // the first page, and the analytics event uses editString after getListData has
            // refreshed it.
            case R.id.btn_search:
                if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                    page = 1;
                    this.getListData();
                    onEvent(editString);

                }
                break;
            case R.id.iv_delete:
                // Empties the in-memory list and every PlatfromSearchCache row in the table, then
                // hides the grid.
                try {
                    historyList.clear();
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
                    historyView.setVisibility(View.GONE);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 向服务器发送请求
     */
    public void getData(String content) {
        // An empty keyword sends nothing, so no progress dialog is shown for it.
        if (AbStrUtil.isEmpty(content))
            return;
        showprocessdialog();
        // The keyword travels inside comPanyLable as its index name; 273 is the request code and
        // page comes from the base class.
        comPanyLable.setIndexName(content);
        mUtils.searchPlatformOrCompanyIndexList(
                273, comPanyLable, page, this);
    }

    /**
     * 服务 处理响应事件
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject jo) {
        // Responses are dispatched by request code; other codes get only the base class handling.
        super.onRequestSucesss(requestCode, jo);
        switch (requestCode) {
            case 1312:
                toHome(jo, curTableBean);
                break;
            case 274://检查表报告数量
                // Reads the report count from "data.count", stores it on the bean saved by
                // startCH, then opens the check sheet.
                JSONObject data = jo.optJSONObject("data");
                int count = data.optInt("count");
                startIntentBean.setCount(count);
                startIntentCH(startIntentBean);
                break;

        }

    }

    /**
     * Builds the preview screen from the 1312 response: the indexEntryInfoList array becomes
     * IndexEntryInfo objects passed with the tapped TableBean.
     */
    public void toHome(JSONObject jb, TableBean item) {

        JSONObject data = jb.optJSONObject("data");

        List<IndexEntryInfo> list = GsonUtils.getList(data.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);

        Intent intent = new Intent();
        intent.setClass(this, PreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tableBean", item);
        // indexState is added only when indexBaseInfo has that key; the default of 1 applies only
        // if its value cannot be read as an int.
        if (data.optJSONObject("indexBaseInfo").has("indexState")) {
            bundle.putInt("indexState", data.optJSONObject("indexBaseInfo").optInt("indexState", 1));
        }
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only clearing the box has an effect: it switches back to the history view, while typing text
     * starts no search.
     */
    @Override
    public void afterTextChanged(Editable s) {
        editString = s.toString();
        if (AbStrUtil.isEmpty(editString)) {
            setVisision(editString);
        }
    }

    /**
     * Tapping a history keyword puts it in the box and runs a first-page search on it, the same as
     * pressing the search button.
     */
    @Override
    public void toSearch(String searchResult) {
        searchView.setEtSearchText(searchResult);
        page = 1;
        this.getListData();
        onEvent(searchResult);
    }

    /**
     * Adds the current keyword to history unless it is empty or already present by exact match; a
     * repeated keyword keeps its old position.
     */
    private void setPlatfromSearchCache() {
        String editString = searchView.getEtSearch();

        boolean addOrNot = true;
        if (!AbStrUtil.isEmpty(editString)) {
            for (PlatfromSearchCache searchCache : historyList) {
                if (searchCache.getKey().equals("" + editString)) {
                    addOrNot = false;
                    break;
                }
            }

        } else {
            addOrNot = false;
        }
        if (addOrNot) {
            try {
                PlatfromSearchCache item = new PlatfromSearchCache();
                item.setKey(editString);
                item.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));

                // Keeps at most six keywords: with [f,e,d,c,b,a] and new keyword g, a is removed
                // and g inserted first, giving [g,f,e,d,c,b].
                if (historyList.size() >= 6) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, item);

                // The table is wiped and rewritten from historyList, so the stored rows mirror the
                // trimmed, reordered list.
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Records the searched text as an analytics event through MobclickAgent, using the parameter
     * map from AbViewUtil.getMapSign.
     */
    private void onEvent(String content) {
        Map<String, String> sign = AbViewUtil.getMapSign();
        sign.put("Um_Key_SearchContent", content);
        MobclickAgent.onEvent(this, "Um_Event_SearchPlatTools", sign);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed by returning true; an empty
        // box reaches getData, which sends nothing.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editString = v.getText().toString().trim();
            page = 1;
            this.getListData();
            onEvent(editString);
            return true;
        }
        return false;
    }

    @Override
    public void OnItemAddPreview(TheUseBean bean, int p) {

    }

    /**
     * Tapping a result row fetches its entry info first; the preview opens only once the response
     * arrives.
     */
    @Override
    public void OnItem(TableBean bean, int p) {
        getIndexEntryInfo(bean);
    }

    public void getIndexEntryInfo(TableBean item) {
        // Stored before the request so the 1312 response handler knows which row to pass on.
        curTableBean = item;
        showprocessdialog();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(item.getToolsId(), item.getIndexLibId(), this);
    }

    @Override
    public void OnSC(TheUseBean bean, int p) {

    }

    @Override
    public void OnItemstart(TheUseBean bean, int p) {
        //未登录时先跳转登录页面
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, TableSearchActivity.SUPERVISIONINSTITUTE_SUC);

        } else {
            Intent intent = new Intent();
            // Tools with the short code HJWB open in a web view whose URL is built from the index
            // fields; pathBack is fixed to "1".
            if (AbStrUtil.getNotNullStr(bean.getToolsShort()).equals("HJWB")) {
                Map<String, String> param = new HashMap<>();
                param.put("title", bean.getIndexName());
                param.put("indexLibId", bean.getIndexLibId() + "");
                param.put("toolsId", bean.getToolsId() + "");
                param.put("unitType", bean.getUnitType() + "");
                param.put("pathBack", "1");
                // When isDepart is 1, the saved department and ward ids and names are added to the
                // URL parameters.
                if (tools.getValue_int("isDepart", 0) == 1) {
                    param.put("departId", tools.getValue("depart_save_id"));
                    param.put("deptName", tools.getValue("depart_save_name"));
                    param.put("wardId", tools.getValue("ward_save_id"));
                    param.put("wardName", tools.getValue("ward_save_name"));
                }
                String hjwbUrl = AbStrUtil.getUrl(WebUrl.HJWB_URL, param, false);
                intent.setClass(this, WebMainActivity.class);
                intent.putExtra("url", hjwbUrl);
                startActivity(intent);
                return;
            }
            // For toolsType 2, indexLibId selects the hand-wash screen: 1 opens the task list, 2
            // the room application and 3 the hospital-wide task list.
            if (bean.getToolsType() == 2) {//手卫计划
                intent.putExtra("title", bean.getIndexName());
                intent.putExtra("taskType", bean.getIndexLibId());
                switch (bean.getIndexLibId()) {
                    case 1:
                        intent.setClass(this, HandWashTasksActivity.class);
                        break;
                    case 2:
                        intent.setClass(this, HandApplyRoomActivity.class);
                        break;
                    case 3:
                        intent.setClass(this, HandWashTasksAllHosActivity.class);
                        break;
                }
                startActivity(intent);
                return;
            }

            // Any other tool opens the simple checklist screen with the index, tool and context
            // type ids, and no transition animation.
            intent.putExtra("indexLibId", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.putExtra("toolsCode", bean.getToolsShort());
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("ctx_type", bean.getCtxType());
            intent.setClass(TableSearchActivity.this, CheckListSimpleActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);

        }
    }

    /**
     * 启动功能跳转
     */
    @Override
    public void OnStartType(Object obj, int p) {
        // Delegates to AbViewUtil.startIntent, passing this activity as the StartLister.
        AbViewUtil.startIntent(this, obj, this);
    }

    @Override
    public void startCH(StartIntentBean bean) {//检查表
        // The bean is kept so the 274 response can add the report count to it before the check
        // sheet opens.
        startIntentBean = bean;
        showprocessdialog();
        SensoryServer.ReportExampleCount(274, bean.getToolsId(), this, "report/hasSummaryReportExampleCount");
    }

    @Override
    public void startWs(StartIntentBean bean) {
        Intent intent = new Intent();
        // isPdcaVersion equal to 1 selects SupervisorHomeXHActivity; any other value opens
        // SupervisorHomeActivity.
        if (tools.getValue_int("isPdcaVersion") == 1)//判断是否是新版督导
            intent.setClass(TableSearchActivity.this, SupervisorHomeXHActivity.class);
        else
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        this.startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    private void startIntentCH(StartIntentBean bean) {
        // Logs the tool name as an analytics event before opening the check sheet.
        Map<String, String> sign = AbViewUtil.getMapSign();
        sign.put("Um_Key_ToolsName", bean.getToolsName());
        MobclickAgent.onEvent(this, "Um_Event_Tools", sign);
        Intent intent = new Intent();
        intent.setClass(mcontext, CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        // A color extra is added only when ModuUtils' map has an entry for the tool's short code;
        // the count comes from the 274 response.
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(bean.getToolsShort())).intValue());
        }
        intent.putExtra("count", bean.getCount());
        this.startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }


}
