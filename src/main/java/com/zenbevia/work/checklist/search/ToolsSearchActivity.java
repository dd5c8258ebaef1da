/*
 * Searches the platform's or a company's supervision tools by keyword, lists the results in a
 * pull-to-refresh list, and opens the matching task, preview or check-sheet screen when an item is
 * tapped. initChildView loads this user's saved keywords and wires the search box. A search from
 * the button or the keyboard resets page to 1, and getData sends request 272 with the keyword
 * stored in comPanyLable. Result pages reach setSupervisionData, which saves the keyword to
 * history, appends the rows to dataBeanList and picks an adapter by isSys. Item actions send
 * requests whose replies are dispatched by code in onRequestSucesss; the fields refeshPosition,
 * deletTaskId, curTableBean and startIntentBean carry each request's context until its reply
 * arrives.
 */
package com.zenbevia.work.checklist.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.adapter.MoreAdapter;
import com.zenbevia.acaide.main.adapter.ToolsAdapter;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandSanitizerActivity;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页平台    平台搜索
 */

public class ToolsSearchActivity extends BasepulltorefreshActivity<TheUseBean> implements View.OnClickListener, StartLister, MoreAdapter.OnItemClick, ToolsAdapter.OnItemClick,TextView.OnEditorActionListener {

    SearchView searchView; //搜索框
    ImageView ivClose; //清空按钮
    TextView tvToolsName;

    /**
     * Read from the search box in getListData; getData copies it into comPanyLable, so the
     * iv_close path searches again with the last keyword.
     */
    String editString; //搜索框输入名称
    int userId;     //用户id
    /**
     * Item whose entries were last requested through OnItemTool; the reply to request 120 converts
     * it to a TableBean for the preview screen.
     */
    TheUseBean curTableBean;
    MoreAdapter mAdapter;
    ToolSeverUtils mUtils;
    ToolsAdapter recyclerAdapter;
    /**
     * Newest first and capped at 6 entries by setPlatfromSearchCache.
     */
    List<PlatfromSearchCache> historyList; //搜索历史记录
    /**
     * Set once a response with a rows array arrives; back() then returns RESULT_OK to the caller.
     */
    boolean isResult = false; //是否有回传
    /**
     * Comes from the intent extra "data"; carries the tool filter, the isSys flag and the keyword
     * that getData sends.
     */
    ComPanyLable comPanyLable;
    /**
     * Held from startCH until the reply to request 274 supplies its count.
     */
    StartIntentBean startIntentBean;
    Dialog deletDialog;
    /**
     * deletTaskId is the indexLibId of the pending offline request, matched in setDeletRes;
     * refeshPosition is the list index whose common flag the 1305 reply toggles.
     */
    int deletTaskId, refeshPosition;

    @Override
    public BaseAdapter getAdapter() {

        // Nothing is attached at setup; setSupervisionData creates ToolsAdapter or MoreAdapter on
        // the first non-empty result and sets it on listView itself.
        return null;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.tool_search_activity;
    }

    @Override
    protected int getListViewId() {

        return R.id.listView;
    }

    @Override
    protected void initChildView() {
        historyList = new ArrayList<>();

        // The query runs once to test for rows and again to load them; when it is empty or throws
        // DbException, historyList stays the empty list created above, so later loops never see
        // null.
        try {
            if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(
                    Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id")))))) {
                historyList = DataBaseHelper.getDbUtilsInstance(this).findAll(
                        Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
            }


        } catch (DbException e) {
            e.printStackTrace();
        }
        // getExtras() returns null when no extras were passed, so this line throws unless the
        // caller supplies a ComPanyLable under "data"; later methods rely on this field.
        comPanyLable = (ComPanyLable) getIntent().getExtras().getSerializable("data");//更多

        userId = AbStrUtil.getNotNullInt(tools.getValue("user_id"));

        mUtils = ToolSeverUtils.getInstace();
        searchView = (SearchView) findView(R.id.search_view);
        ivClose = (ImageView) findView(R.id.iv_close);
        tvToolsName = (TextView) findView(R.id.tv_tools_name);

        // The header shows the caller's tool filter; the iv_close button hides it and clears the
        // filter.
        tvToolsName.setText(comPanyLable.getToolsName());
        searchView.setBtnSearchOnClickListener(this);
        searchView.setEtSearchOnEditorActionListener(this);
        searchView.setEtSearchHint("请输入工具名称关键字");
        searchView.setImgBackClick(this);
        ivClose.setOnClickListener(this);

    }

    @Override
    protected int getEmpertyViewId() {
        return R.layout.check_search_empty;
    }

    protected void setSupervisionData(JSONObject jsonObject, int isSys) {

        // A response without a rows array is ignored: no history is saved, no empty view is shown
        // and the list mode stays as it was.
        if (jsonObject.optJSONArray("rows") == null) return;
        setPlatfromSearchCache();

        List<TheUseBean> list = GsonUtils.getList(jsonObject.optJSONArray("rows").toString(), TheUseBean.class);

        // A full page is exactly 10 rows, and only then is pull-up loading enabled: 10 rows gives
        // BOTH so the next page can load, while 7 rows gives pull-down only.
        if (!ListUtils.isEmpty(list) && list.size() == 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataBeanList.addAll(list);


        // The empty view appears only when the accumulated list is empty, so an empty later page
        // keeps the rows already shown.
        if (dataBeanList.size() <= 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setEmpertyIv(R.drawable.iv_kong);
            setEmpertyLayBg(R.color.grey_bg);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
        } else {

            // isSys 0 uses ToolsAdapter and any other value uses MoreAdapter; once created, the
            // same adapter is reused and notified of the appended rows.
            if (isSys == 0) {
                if (recyclerAdapter == null) {
                    recyclerAdapter = new ToolsAdapter(this, dataBeanList);
                    listView.setAdapter(recyclerAdapter);
                    recyclerAdapter.setClick(this);
                } else {
                    recyclerAdapter.notifyDataSetChanged();
                }
            } else {
                if (mAdapter == null) {
                    mAdapter = new MoreAdapter(this, dataBeanList);
                    listView.setAdapter(mAdapter);
                    mAdapter.setOnItemClick(this);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }


        }
    }

    /**
     * The field isResult marks that a result arrived; the local flag of the same name only decides
     * whether the current text is saved, which is skipped for blank text or a keyword already in
     * history.
     */
    private void setPlatfromSearchCache() {//保存搜索缓存
        isResult = true;
        boolean isResult = true;
        String editSt = searchView.getEtSearch();
        if (!AbStrUtil.isEmpty(editSt)) {
            for (PlatfromSearchCache cache : historyList) {
                if (cache.getKey().equals(editSt + "")) {
                    isResult = false;
                    break;
                }
            }
        } else {
            isResult = false;
        }

        if (isResult) {
            PlatfromSearchCache cache;
            try {
                cache = new PlatfromSearchCache();
                cache.setKey(editSt);
                cache.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
                // When 6 entries exist the last one, the oldest, is dropped before inserting at
                // the front: [f,e,d,c,b,a] plus "g" becomes [g,f,e,d,c,b].
                if (historyList.size() >= 6) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, cache);
                // The table is cleared and rewritten from historyList, so the stored order matches
                // the in-memory order.
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void getListData() {
        // The box text is captured before the request because getData sends editString, not the
        // live box content.
        editString = searchView.getEtSearch();
        showprocessdialog();
        getData();
    }

    @Override
    public void onRequestErro(String error, int requestCode) {
        super.onRequestErro(error, requestCode);
        dismissdialog();
        // A failed offline request (131168) leaves the list as it is; any other failed request
        // shows the "nothing found" empty view.
        if (requestCode != 131168) {
            setEmpertyIv(R.drawable.iv_kong);
            setEmpertyLayBg(R.color.grey_bg);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
        }


    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        dismissdialog();
        if (requestCode != 131168) {
            setEmpertyIv(R.drawable.iv_kong);
            setEmpertyLayBg(R.color.grey_bg);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
        }

    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        setSupervisionData(jsonObject, comPanyLable.getIsSys());

    }

    /**
     * The caller gets RESULT_OK only if some search returned rows while this screen was open.
     */
    private void back() { //向搜索页返回结果

        if (isResult) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by back(), which finishes the activity; returning false keeps
        // super from handling it as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search: //点击搜索
                // A blank box is ignored; a non-blank one restarts at page 1, and onEvent logs the
                // editString that getListData has just refreshed.
                if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                    page = 1;
                    getListData();
                    onEvent(editString);
                }
                break;
            case R.id.img_back:  //返回
                back();
                break;

            case R.id.iv_close:  //清空显示分类
                // This hides the filter bar, drops the tool id and name from comPanyLable, and
                // queries page 1 again with the last keyword and no tool filter; getData is called
                // directly, so no progress dialog is shown.
                findView(R.id.linnarlayout).setVisibility(View.GONE);

                comPanyLable.setToolsId(null);
                comPanyLable.setToolsName("");
                page = 1;
                getData();

                break;
        }
    }

    public void getData() {//搜索工具表格

        comPanyLable.setIndexName(editString);
        // 272 is the request code; comPanyLable, now carrying the keyword, and the current page
        // are sent with it.
        mUtils.searchPlatformOrCompanyIndexList(272, comPanyLable, page, this);

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jobj) {
        super.onRequestSucesss(requestCode, jobj);
        //请求成功
        dismissdialog();
        switch (requestCode) {
            case 120:
                // The preview gets the entries from data.indexEntryInfoList together with
                // curTableBean.
                JSONObject data = jobj.optJSONObject("data");
                List<IndexEntryInfo> list = GsonUtils.getList(data.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
                Intent intent = new Intent();
                intent.setClass(ToolsSearchActivity.this, PreviewActivity.class);
                intent.putExtra("sourcePage", "首页平台表格");
                Bundle bundle = new Bundle();
                // The Gson round trip turns the TheUseBean into a TableBean by matching JSON field
                // names.
                bundle.putSerializable("tableBean", (TableBean) GsonUtils.JsonToObject(TaskUtils.gson.toJson(curTableBean), TableBean.class));
                // indexState is passed only when indexBaseInfo has that key; optInt falls back to
                // 1 if the value isn't an int.
                if (data.optJSONObject("indexBaseInfo").has("indexState")) {
                    bundle.putInt("indexState", data.optJSONObject("indexBaseInfo").optInt("indexState", 1));
                }
                bundle.putSerializable("list", (Serializable) list);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1305:
                // Toggles the row at refeshPosition: isCommon 1 becomes 0 with a "removed" toast,
                // and any other value becomes 1 with an "added" toast.
                if (!(dataBeanList.get(refeshPosition) instanceof TheUseBean)) return;
                TheUseBean bean = (TheUseBean) dataBeanList.get(refeshPosition);
                if (bean.getIsCommon() == 1) {
                    ToastUtils.showToast(ToolsSearchActivity.this, "已从我的常用中移除！");
                    bean.setIsCommon(0);
                } else {
                    ToastUtils.showToast(ToolsSearchActivity.this, "已添加到我的常用！");
                    bean.setIsCommon(1);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case 131168:
                setDeletRes(dataBeanList);
                break;
            case 274:
                // The count comes from data.count and is stored in the bean kept by startCH before
                // the check sheet opens.
                int count = jobj.optJSONObject("data").optInt("count");
                startIntentBean.setCount(count);
                startIntentCH(startIntentBean);
                break;
        }

    }

    /**
     * Only the first row whose indexLibId matches deletTaskId is removed; the break right after
     * remove ends the for-each loop before it could throw ConcurrentModificationException.
     */
    private void setDeletRes(List<TheUseBean> list) {
        for (TheUseBean bean : list) {
            if (bean.getIndexLibId() == deletTaskId) {
                list.remove(bean);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Logs an analytics event with the keyword under Um_Key_SearchContent.
     */
    private void onEvent(String keystr) {//搜索点击
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_SearchContent", keystr);
        MobclickAgent.onEvent(this, "Um_Event_WorkSearch", map);
    }

    /**
     * 获取表格数据
     */
    public void getIndexEntryInfo(TheUseBean bean) {
        // The progress dialog is dismissed in onRequestSucesss, onRequestErro or onRequestFail.
        showprocessdialog();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(), bean.getIndexLibId(), 0, 0, this);
    }


    @Override
    public void OnItemstart(TheUseBean bean, int position) {

        // Without a token the login screen opens with request code 2 and nothing else is started.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            Intent intent = new Intent(ToolsSearchActivity.this, LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, 2);
            return;
        }


        Intent intent = new Intent();
        // These two tool ids are checked before toolsType, so they open the hand-wash and
        // sanitizer screens even when toolsType is 2.
        if (bean.getToolsId() == 400520) { //洗手
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.setClass(ToolsSearchActivity.this, HandWashTasksActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            return;
        } else if (bean.getToolsId() == 400521) {//手消毒剂
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.setClass(ToolsSearchActivity.this, HandSanitizerActivity.class);

            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            return;
        }
        // For toolsType 2 the indexLibId picks the screen: 1 opens HandWashTasksActivity, 2 opens
        // HandApplyRoomActivity and any other value opens HandWashTasksAllHosActivity; this path
        // keeps the default transition.
        if (bean.getToolsType() == 2) {
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            switch (bean.getIndexLibId()) {
                case 1:
                    intent.setClass(ToolsSearchActivity.this, HandWashTasksActivity.class);
                    break;
                case 2:
                    intent.setClass(ToolsSearchActivity.this, HandApplyRoomActivity.class);
                    break;

                default:
                    intent.setClass(ToolsSearchActivity.this, HandWashTasksAllHosActivity.class);
                    break;
            }
            startActivity(intent);
            return;
        }

        // Every other item opens the simple checklist with its library id, tool id, short code,
        // title and ctx_type.
        intent.putExtra("indexLibId", bean.getIndexLibId());
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolsCode", bean.getToolsShort());
        intent.putExtra("title", bean.getIndexName());
        intent.putExtra("ctx_type", bean.getCtxType());
        intent.setClass(ToolsSearchActivity.this, CheckListSimpleActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void OnItemAddPreview(TheUseBean bean, int position) {

    }

    @Override
    public void OnSC(TheUseBean bean, int position) {
        setOrRemoveUserCommonIndex(bean, position);


    }


    public void setOrRemoveUserCommonIndex(TheUseBean bean, int position) {
        // The position is stored before the request so the 1305 reply updates the right row.
        refeshPosition = position;
        showprocessdialog();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(bean, this);


    }

    @Override
    public void OnItemTool(TheUseBean itemBean, int position) {
        // Stored before the request so the reply to request 120 can hand this item to the preview.
        curTableBean = itemBean;
        getIndexEntryInfo(itemBean);
    }

    @Override
    public void OnItem(TableBean itemBean, int position) {
    }

    @Override
    public void OnStartType(Object itemBean, int type) {
        AbViewUtil.startIntent(this, itemBean, this);
    }

    public void OnDelete(TheUseBean bean, int position) {
        // Confirming runs the offline request and then closes the dialog.
        deletDialog = new ComomDialog(this, "确认下线该督查工具？", R.style.SelectDialog, v -> {
            doDeleteTask(bean, position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    private void doDeleteTask(TheUseBean bean, int postion) {
        showprocessdialog();

        deletTasks(bean.getIndexLibId());
    }

    private void deletTasks(int indexLibId) {
        JSONObject ob = new JSONObject();
        try {
            // The id is stored before the request so the 131168 reply can find the row; if the put
            // throws, the request is still sent with an empty object.
            deletTaskId = indexLibId;
            ob.put("id", indexLibId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, ob, "index/offlineIndexLib");
    }

    @Override
    public void startCH(StartIntentBean intentBean) {
        startIntentBean = intentBean;
        showprocessdialog();
        // The bean waits in startIntentBean until the 274 reply adds the example count.
        SensoryServer.ReportExampleCount(274, intentBean.getToolsId(), this, "report/hasSummaryReportExampleCount");
    }

    @Override
    public void startWs(StartIntentBean intentBean) {
        Intent intent = new Intent();
        // A stored isPdcaVersion of 1 opens the XH supervisor home; any other value opens the
        // default one.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(this, SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", intentBean.getToolsId());
        intent.putExtra("toolCode", intentBean.getToolsShort());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    private void startIntentCH(StartIntentBean intentBean) {
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_ToolsName", intentBean.getToolsName());
        map.put("Um_Key_SourcePage", "更多工具");
        MobclickAgent.onEvent(this, "Um_Event_Tools", map);
        Intent intent = new Intent();
        intent.setClass(mcontext, CheckSheetActivity.class);
        intent.putExtra("toolsId", intentBean.getToolsId());
        intent.putExtra("toolCode", intentBean.getToolsShort());
        intent.putExtra("title", intentBean.getToolsName());
        // The color extra is added only when ModuUtils' map has an entry for the tool's short
        // code; otherwise CheckSheetActivity gets no color.
        if (ModuUtils.getHansMap().get(intentBean.getToolsShort()) != null)
            intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(intentBean.getToolsShort())).intValue());
        intent.putExtra("count", intentBean.getCount());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and it returns true even when the box is
        // blank; other actions return false. getListData then overwrites editString with the box
        // text.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                editString = v.getText().toString().trim();
                page = 1;
                getListData();
                onEvent(editString);
            }
            return true;
        }
        return false;
    }
}
