/*
 * Runs a keyword search over checklist tools and index entries and lets the user open, preview or
 * bookmark each result. Typing or tapping a history chip leads to getListData, then getData, which
 * picks one of three server queries from the ComPanyLable's isSys value. The page that comes back
 * is appended to dataBeanList and shown through a lazily created MoreAdapter. The last six
 * keywords are kept per user in a local PlatfromSearchCache table. Fields such as refeshPosition
 * and startIntentBean are set before a request and read back when its response arrives in
 * onRequestSucesss, keyed by request code.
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
import com.zenbevia.utils.ToastUtils;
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

import org.json.JSONObject;

/**
 * Acts as its own listener for the search button, the keyboard action, text changes, history
 * chips, result-row callbacks and tool launches; initChildView wires these up.
 */
public class TheCursonActivity extends BasepulltorefreshActivity<TheUseBean> implements View.OnClickListener, StartLister, TableHistoryView.SearchListenrt
        , TextView.OnEditorActionListener, TextWatcher, MoreAdapter.OnItemClick {
    /**
     * Request code used when a user with no token is sent to the login screen from OnItemstart.
     */
    public static final int SUPERVISIONINSTITUTE_SUC = 2;
    SearchView searchView;
    TableHistoryView historyView;
    /**
     * Latest search text, overwritten by afterTextChanged, onEditorAction (trimmed there) and
     * getListData.
     */
    String editString;
    /**
     * 平台搜索缓存
     */
    List<PlatfromSearchCache> historyList;
    /**
     * Tool chosen in startCH, kept until the 274 count response arrives so startIntentCH can
     * launch it with the count attached.
     */
    StartIntentBean startIntentBean;
    String comId;
    MoreAdapter mAdapter;
    /**
     * Row whose entry preview was last requested through getIndexEntryInfo.
     */
    TheUseBean curTableBean;
    ComPanyLable comPanyLable;
    ToolSeverUtils mUtils;
    int userId;
    /**
     * Index in dataBeanList of the row whose bookmark is being toggled; the 1305 response flips
     * that row.
     */
    int refeshPosition;

    protected int getEmpertyViewId() {
        return R.layout.check_search_empty;
    }

    @Override
    protected void initChildView() {
        // The launching intent must carry a ComPanyLable under "data"; its isSys value later
        // decides which search endpoint getData calls.
        comPanyLable = (ComPanyLable) getIntent().getExtras().getSerializable("data");
        userId = AbStrUtil.getNotNullInt(tools.getValue("user_id"));
        mUtils = ToolSeverUtils.getInstace();
        comId = tools.getValue("hospital");
        historyView = (TableHistoryView) findView(R.id.history_view);
        searchView = (SearchView) findView(R.id.search_view);
        searchView.setBtnSearchOnClickListener(this);
        searchView.setEtSearchOnEditorActionListener(this);
        searchView.setEtSearchOnTextWatcherListener(this);
        // Listeners are registered before the history is loaded, so the history chips and the
        // delete icon can call back into this activity from the start.
        searchView.init(this);
        setHistoryView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.table_search_activity;
    }

    /**
     * 获取历史搜索缓存信息
     */
    public void setHistoryView() {
        // The per-user query runs twice, once to test for rows and once to load them; no rows
        // hides the history panel and leaves an empty list for setPlatfromSearchCache to fill.
        try {
            // 无缓存时使用空列表
            if (ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll
                    (Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id")))))) {
                historyList = new ArrayList<>();
                historyView.setVisibility(View.GONE);
            } else {
                // 有缓存，获取缓存
                historyList = DataBaseHelper.getDbUtilsInstance(this).findAll
                        (Selector.from(PlatfromSearchCache.class)
                                .where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
                historyView.setVisibility(View.VISIBLE);
                historyView.setGridViewAdapter(historyList, this);
            }
            // Set in both branches so the delete icon works once history appears after a first
            // search.
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * History is saved before the response is checked, so a keyword is remembered even when the
     * server finds nothing. Page size is taken as 10: a full page of 10 rows enables pull-up
     * loading (Mode.BOTH), while 7 rows means the last page and leaves only pull-down refresh.
     */
    protected void setSupervisionData(JSONObject result) {
        //保存搜索历史
        setPlatfromSearchCache();
        // With no "rows" array it returns before changing the refresh mode or the adapter.
        if (null == result.optJSONArray("rows")) return;
        List<TheUseBean> beans = GsonUtils.getList(result.optJSONArray("rows").toString(), TheUseBean.class);
        if (!ListUtils.isEmpty(beans) && beans.size() == 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(beans);
        // The empty view shows only when the accumulated list is empty, not when just this page is
        // empty; its text reads "No related content found, please try another keyword."
        if (dataBeanList.size() <= 0) {
            if (null != mAdapter)
                mAdapter.notifyDataSetChanged();
            setEmpertyIv(R.drawable.search_checit);
            setEmpertyLayBg(R.color.white);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
            return;
        }
        // The adapter is built on the first non-empty result and reused afterwards; later pages
        // only notify it.
        if (null == mAdapter) {
            mAdapter = new MoreAdapter(this, dataBeanList);
            listView.setAdapter(mAdapter);
            mAdapter.setOnItemClick(this);
        } else
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getListData() {
        // Overrides the base list loader; the button, keyboard and history paths also call it
        // directly after resetting page to 1, and it rereads the field so the query matches what
        // is on screen.
        editString = searchView.getEtSearch();
        setVisision(editString);
        getData(editString);
    }

    @Override
    public void onRequestErro(String message, int code) {
        // A request error shows the same empty view as a search with no results.
        super.onRequestErro(message, code);
        setEmpertyIv(R.drawable.search_checit);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    @Override
    public void onRequestFail(int code) {
        // A failed request is shown the same way as an error or an empty result.
        super.onRequestFail(code);
        setEmpertyIv(R.drawable.search_checit);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    @Override
    protected void onGetDataSuc(JSONObject dsjson) {
        setSupervisionData(dsjson);
    }

    /**
     * An empty key shows the history (when there is any) and the ll_text_null placeholder and
     * hides the result list; a non-empty key shows only the list.
     */
    public void setVisision(String key) {
        if (AbStrUtil.isEmpty(key)) {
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
    public void onClick(View view) {
        // iv_delete empties both the in-memory history and the whole PlatfromSearchCache table;
        // btn_search searches only when the field is non-blank.
        switch (view.getId()) {
            case R.id.iv_delete:
                try {
                    historyList.clear();
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
                    historyView.setVisibility(View.GONE);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_search:
                if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                    // Resetting page to 1 makes a new keyword start from the first page; onEvent
                    // then logs the editString that getListData has just set.
                    page = 1;
                    getListData();
                    onEvent(editString);
                }
                break;
        }
    }

    /**
     * Blank text ends the call before the dialog is shown. The keyword goes into comPanyLable.
     * isSys 1 searches the platform or company index list, 2 searches the user's history index
     * list, and any other value fetches the user's common index list, all with request code 273
     * and the current page.
     */
    public void getData(String editString) {
        if (AbStrUtil.isEmpty(editString)) {
            return;
        }
        showprocessdialog();
        comPanyLable.setIndexName(editString);
        if (comPanyLable.getIsSys() == 1)
            mUtils.searchPlatformOrCompanyIndexList(273, comPanyLable, page, this);
        else if (comPanyLable.getIsSys() == 2)
            searchHistoryIndexListByUser();
        else
            mUtils.getUserCommonIndexList(273, comPanyLable, page, this);
    }


    public void searchHistoryIndexListByUser() {
        mUtils.searchHistoryIndexListByUser(273, comPanyLable, page, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        // The superclass handles the response first; the switch then handles three request codes.
        // For 274 it reads data.count into the pending tool and launches it. For 1305 it flips the
        // bookmark flag of the row at refeshPosition. For 1312 it opens PreviewActivity with the
        // parsed entry list.
        super.onRequestSucesss(requestCode, result);
        switch (requestCode) {
            case 274:
                int count = result.optJSONObject("data").optInt("count");
                startIntentBean.setCount(count);
                startIntentCH(startIntentBean);
                break;
            case 1305:
                if (dataBeanList.get(refeshPosition) instanceof TheUseBean) {
                    TheUseBean themeBean = (TheUseBean) dataBeanList.get(refeshPosition);
                    // A flag of 1 means the row was bookmarked, so the response is taken as a
                    // removal and it becomes 0; any other value becomes 1 and the toast reports it
                    // as added.
                    if (themeBean.getIsCommon() == 1) {
                        ToastUtils.showToast(this, "已从我的常用中移除！");
                        themeBean.setIsCommon(0);
                    } else {
                        ToastUtils.showToast(this, "已添加到我的常用！");
                        themeBean.setIsCommon(1);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 1312:
                // The IndexEntryInfo list is sent to PreviewActivity under "list" as a
                // Serializable extra.
                List<IndexEntryInfo> beans = GsonUtils.getList(result.optJSONObject("data").optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
                Intent intent = new Intent();
                intent.setClass(this, PreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) beans);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing does not trigger a search; only clearing the field switches the screen back to
        // the history and placeholder view.
        editString = s.toString();
        if (AbStrUtil.isEmpty(editString)) {
            setVisision(editString);
        }
    }

    @Override
    public void toSearch(String content) {
        searchView.setEtSearchText(content);
        page = 1;
        getListData();
    }

    /**
     * Blank text and keywords already in the list (exact match) are not saved. Otherwise the new
     * keyword goes to the front, and when six entries exist the last one is dropped first. For
     * example, history [a,b,c,d,e,f] plus "g" becomes [g,a,b,c,d,e].
     */
    private void setPlatfromSearchCache() {
        String editText = searchView.getEtSearch();
        boolean isSave = true;
        if (!AbStrUtil.isEmpty(editText)) {
            for (PlatfromSearchCache platfromSearchCache : historyList) {
                if (platfromSearchCache.getKey().equals("" + editText)) {
                    isSave = false;
                    break;
                }
            }
            if (isSave) {
                try {
                    PlatfromSearchCache history = new PlatfromSearchCache();
                    history.setKey(editText);
                    history.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
                    if (historyList.size() >= 6) {
                        historyList.remove(historyList.size() - 1);
                    }
                    historyList.add(0, history);
                    // The table is cleared and rewritten from historyList so the stored order
                    // matches the on-screen order, newest first.
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
                    DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a Umeng analytics event with the search text added to the signed parameter map from
     * AbViewUtil.getMapSign.
     */
    private void onEvent(String content) {
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_SearchContent", content);
        MobclickAgent.onEvent(this, "Um_Event_WorkSearch", map);
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled and consumed (returns true); other actions
        // return false so the default editor behaviour runs. Unlike the button, it does not check
        // for blank text, but getData still skips a blank query.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editString = textView.getText().toString().trim();
            page = 1;
            getListData();
            onEvent(editString);
            return true;
        } else
            return false;
    }

    /**
     * Shows the progress dialog and requests entry info for this tool and index library; the 1312
     * branch of onRequestSucesss is where an indexEntryInfoList response opens PreviewActivity.
     */
    public void getIndexEntryInfo(TheUseBean checkListBean) {
        this.curTableBean = checkListBean;
        showprocessdialog();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(checkListBean.getToolsId(), checkListBean.getIndexLibId(), this);
    }

    @Override
    public BaseAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void OnItem(TableBean checkListBean, int position) {
    }

    @Override
    public void OnItemstart(TheUseBean checkListBean, int position) {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, SUPERVISIONINSTITUTE_SUC);
            return;
        }
        Intent intent = new Intent();
        // getNotNullStr lets a missing tool code fall through to the other branches instead of
        // failing in equals.
        if (AbStrUtil.getNotNullStr(checkListBean.getToolsShort()).equals("HJWB")) {
            Map<String, String> param = new HashMap<>();
            param.put("title", checkListBean.getIndexName());
            param.put("indexLibId", checkListBean.getIndexLibId() + "");
            param.put("toolsId", checkListBean.getToolsId() + "");
            param.put("unitType", checkListBean.getUnitType() + "");
            param.put("pathBack", "1");
            // Department and ward ids saved in preferences are added to the URL only when the user
            // is in department mode (isDepart == 1).
            if (tools.getValue_int("isDepart", 0) == 1) {
                param.put("departId", tools.getValue("depart_save_id"));
                param.put("deptName", tools.getValue("depart_save_name"));
                param.put("wardId", tools.getValue("ward_save_id"));
                param.put("wardName", tools.getValue("ward_save_name"));
            }
            String url = AbStrUtil.getUrl(WebUrl.HJWB_URL, param, false);
            intent.setClass(this, WebMainActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (checkListBean.getToolsType() == 2) {
            intent.putExtra("title", checkListBean.getIndexName());
            intent.putExtra("taskType", checkListBean.getIndexLibId());
            // indexLibId picks the screen: 1 opens the hand-washing task list, 2 the room
            // application screen, 3 the all-hospital task list.
            switch (checkListBean.getIndexLibId()) {
                case 1://手卫生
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
        } else {
            intent.putExtra("indexLibId", checkListBean.getIndexLibId());
            intent.putExtra("toolsId", checkListBean.getToolsId());
            intent.putExtra("toolsCode", checkListBean.getToolsShort());
            intent.putExtra("title", checkListBean.getIndexName());
            intent.putExtra("ctx_type", checkListBean.getCtxType());
            intent.setClass(this, CheckListSimpleActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }

    @Override
    public void OnSC(TheUseBean checkListBeanBase, int position) {
        // The bookmark star on a row toggles whether that index is one of the user's common items.
        setOrRemoveUserCommonIndex(checkListBeanBase, position);
    }

    public void setOrRemoveUserCommonIndex(TheUseBean checkListBean, int position) {
        // The position is stored first because the 1305 response carries no row index; the code
        // reads it back from this field.
        this.refeshPosition = position;
        showprocessdialog();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(checkListBean, this);
    }

    @Override
    public void OnItemAddPreview(TheUseBean themeBean, int position) {
        getIndexEntryInfo(themeBean);
    }

    @Override
    public void OnStartType(Object object, int position) {
        AbViewUtil.startIntent(this, object, this);
    }

    // 启动
    @Override
    public void startCH(StartIntentBean bean) {
        startIntentBean = bean;
        showprocessdialog();
        SensoryServer.ReportExampleCount(274, bean.getToolsId(), this, "report/hasSummaryReportExampleCount");
    }

    /**
     * 启动工具
     */
    private void startIntentCH(StartIntentBean bean) {
        // Logs the tool name to analytics, then opens CheckSheetActivity. The "color" extra is
        // added only when ModuUtils has an entry for the tool code. "count" is the value from the
        // 274 response.
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_ToolsName", bean.getToolsName());
        MobclickAgent.onEvent(this, "Um_Event_Tools", map);
        Intent intent = new Intent();
        intent.setClass(mcontext, CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        if (null != ModuUtils.getHansMap().get(bean.getToolsShort()))
            intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(bean.getToolsShort())).intValue());
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void startWs(StartIntentBean bean) {
        Intent intent = new Intent();
        if (tools.getValue_int("isPdcaVersion") == 1)
            intent.setClass(this, SupervisorHomeXHActivity.class);
        else
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }
}
