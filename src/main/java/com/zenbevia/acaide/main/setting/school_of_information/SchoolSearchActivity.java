/*
 * Searches the signed-in user's learning records, exam records or certificates, with the kind
 * chosen by `taskType` from the launching intent. A search starts from the search button, the
 * keyboard search action or a tapped history word. Each of these resets `page` to 1 and calls
 * `getListData`, which switches from history to the list and sends the keyword together with the
 * `schoolVo` filters. The reply reaches `setSupervisionData`, which saves the keyword into a
 * per-user history (at most six, newest first), appends the page to `dataBeanList` and creates or
 * refreshes the adapter for that kind. The download button opens a web page built from the same
 * keyword and filters.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.LearningRecordAdapter;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.MeCertificateAdapter;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.TestRecordAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.vo.SchoolVo;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.checklist.search.view.TableHistoryView;
import com.zenbevia.work.myTask.utils.HistoryView;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字学校搜索页面
 */
public class SchoolSearchActivity extends BasepulltorefreshActivity<PersonCertModel> implements
        View.OnClickListener, TableHistoryView.SearchListenrt, TextView.OnEditorActionListener,
        TextWatcher {

    /**
     * Latest keyword. It is written by `getListData`, `afterTextChanged` and `onEditorAction`, and
     * read by the download link and the analytics event.
     */
    String     editString;
    HistoryView historyView;
    ToolSeverUtils                         mUtils;
    /**
     * In-memory copy of the saved search words, newest at index 0 and capped at six by
     * `setPlatfromSearchCache`. `setHistoryView` sets it to a non-null list unless the database
     * read throws.
     */
    List<PlatfromSearchCache>              historyList;
    SearchView                             searchView;
    Button                                 tvDownload;
    /**
     * Only the adapter matching `taskType` is ever created. It stays null until the first
     * non-empty result arrives.
     */
    LearningRecordAdapter learningRecordAdapter;
    TestRecordAdapter testRecordAdapter;
    MeCertificateAdapter meCertificateAdapter;
    SchoolVo                               schoolVo;
    /**
     * Selects the record kind: 1 is learning records (the default when the extra is absent), 2 is
     * exam records and 3 is certificates.
     */
    int taskType;
    LinearLayout linearLayout;
    /**
     * 页面初始化
     */
    @Override
    protected void initChildView() {
        // The filters passed in here are sent with every search request and also go into the
        // download URL.
        schoolVo = (SchoolVo) getIntent().getExtras().getSerializable("data");
        taskType = getIntent().getIntExtra("taskType", 1);
        mUtils = ToolSeverUtils.getInstace();
        historyView = findView(R.id.history_view);
        tvDownload = findView(R.id.tv_download);
        searchView = (SearchView) findView(R.id.search_view);
        linearLayout=findView(R.id.linearLayout);
        searchView.setBtnSearchOnClickListener(this);
        searchView.setEtSearchOnEditorActionListener(this);
        searchView.setEtSearchOnTextWatcherListener(this);
        searchView.setEtSearchHint("");
        searchView.init(this);
        setHistoryView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts a header row before the data, so one is
                // subtracted to index `dataBeanList`.
                LookDetails(position - 1);
            }
        });
        tvDownload.setOnClickListener(this);
    }

    /**
     * 历史记录
     */
    public void setHistoryView() {
        try {
            // Loads this user's saved words. When none exist, an empty list is used instead, so
            // later code can add to `historyList` without a null check.
            if (ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(Selector.from
                    (PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools
                            .getValue("user_id")))))) {
                historyList = new ArrayList<>();
                historyView.setGridViewAdapter(historyList, this);
            } else {
                historyList = DataBaseHelper.getDbUtilsInstance(this).findAll(Selector.from
                        (PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt
                                (tools.getValue("user_id"))));
                historyView.setGridViewAdapter(historyList, this);
            }
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索的数据
     */
    protected void setSupervisionData(JSONObject json) {
        // The keyword is stored before the reply is checked, so a search that finds nothing is
        // still kept in history.
        setPlatfromSearchCache();
        if (json.optJSONArray("data") == null) {
            return;
        }
        // The bean type follows `taskType`: 3 gives `PersonCertModel`, 2 gives `RecordBean`, and
        // anything else gives `LearningBean`.
        List tempList = GsonUtils.getList(json.optJSONArray("data").toString(), (Class) (taskType == 3 ? PersonCertModel
                .class : taskType == 2 ? RecordBean.class : LearningBean.class));
        // The download button is hidden only when the first page is empty. An empty later page
        // leaves it as it was on page 1.
        if (page == 1 && ListUtils.isEmpty(tempList)) {
            tvDownload.setVisibility(View.GONE);
        } else {
            tvDownload.setVisibility(View.VISIBLE);
        }
        //没整够一页不显示加载更多
        if (!ListUtils.isEmpty(tempList) && tempList.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

        // Pages accumulate, and the empty check below looks at the whole list, not just this
        // reply.
        dataBeanList.addAll(tempList);
        if (dataBeanList.size() <= 0) {
            setEmpertyIv(R.drawable.iv_kong);
            setEmpertyLayBg(R.color.white);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
        } else {
            listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(this, 1));
            if (taskType == 1) {
                // The adapter keeps a reference to `dataBeanList`, so after the first creation a
                // notify is enough to show appended rows.
                if (learningRecordAdapter == null) {
                    learningRecordAdapter = new LearningRecordAdapter(this, (List) dataBeanList);
                    listView.setAdapter(learningRecordAdapter);
                } else {
                    learningRecordAdapter.notifyDataSetChanged();
                }
            } else if (taskType == 2) {
                if (testRecordAdapter == null) {
                    testRecordAdapter = new TestRecordAdapter(this, (List) dataBeanList);
                    listView.setAdapter(testRecordAdapter);
                } else {
                    testRecordAdapter.notifyDataSetChanged();
                }
                // Only the exam-record view switches the container to the grey background.
                linearLayout.setBackgroundResource(R.color.grey_bg);
            }else{
                if (meCertificateAdapter == null) {
                    meCertificateAdapter = new MeCertificateAdapter(this, dataBeanList);
                    listView.setAdapter(meCertificateAdapter);
                } else {
                    meCertificateAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_search_activity;
    }

    @Override
    public BaseAdapter getAdapter() {
        // No adapter is supplied at setup; `setSupervisionData` attaches the matching one once
        // data arrives.
        return null;
    }

    @Override
    protected void getListData() {
        // Reads the keyword from the box each time, so callers must put text there first, as
        // `toSearch` does.
        editString = searchView.getEtSearch();
        setVisision(editString);
        getData(editString);
    }

    /**
     * A server error shows the same no-results empty state as an empty reply, after closing the
     * progress dialog.
     */
    @Override
    public void onRequestErro(String msg, int id) {
        super.onRequestErro(msg, id);
        dismissdialog();
        setEmpertyIv(R.drawable.iv_kong);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    /**
     * A failed request is handled the same way as an error: the dialog closes and the no-results
     * state is shown.
     */
    @Override
    public void onRequestFail(int id) {
        super.onRequestFail(id);
        dismissdialog();
        setEmpertyIv(R.drawable.iv_kong);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    @Override
    protected void onGetDataSuc(JSONObject json) {
        setSupervisionData(json);
    }

    @Override
    protected int getEmpertyViewId() {
        return R.layout.check_search_empty;
    }

    /**
     * 关键词为空时显示历史记录,否则显示列表
     */
    public void setVisision(String keyWord) {
        // An empty keyword brings back the history grid and hides the list. Any other text hides
        // history and shows the list.
        if (AbStrUtil.isEmpty(keyWord)) {
            //历史记录
            if (!ListUtils.isEmpty(historyList)) {
                historyView.setGridViewAdapter(historyList, this);
            }
            historyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Clicking with an empty box does nothing. `onEvent` reads `editString`, which
                // `getListData` has just set from the box.
                if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                    page = 1;
                    getListData();
                    onEvent(editString);
                }
                break;
            case R.id.iv_delete:
                //清空历史记录
                try {
                    // Clears the in-memory list and removes every `PlatfromSearchCache` row in the
                    // table. The grid is then redrawn with no click listener.
                    historyList.clear();
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
                    historyView.setGridViewAdapter(historyList, null);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_download:
                //下载
                Intent intent = new Intent(this, WebMainActivity.class);
                Map<String, String> params = new HashMap<>();
                params.put("userId", (String) tools.getValue("user_id"));
                params.put("taskType", "" + taskType);
                // The keyword parameter name follows the same split as `getData`:
                // `certificateName` for certificates and `taskName` otherwise.
                params.put(taskType==3?"certificateName":"taskName", editString);
                // Unset numeric filters are sent as null rather than as the text "null".
                params.put("dateType", schoolVo.getDateType() != null ? "" + schoolVo.getDateType() : null);
                params.put("beginTimeStr", schoolVo.getBeginTimeStr());
                params.put("endTimeStr", schoolVo.getEndTimeStr());
                params.put("taskState", schoolVo.getTaskState() != null ? "" + schoolVo.getTaskState() : null);
                params.put("taskRang", schoolVo.getTaskRang());
                intent.putExtra("url", AbStrUtil.getUrl(WebUrl.STUDY_EXAM_RECORD, params, true));
                this.startActivity(intent);
                break;
        }
    }


    /**
     * 获取数据
     */
    public void getData(String keyWord) {
        // An empty keyword sends no request and shows no dialog.
        if (AbStrUtil.isEmpty(keyWord)) {
            return;
        }
        showprocessdialog();
        try {
            // Serializing `schoolVo` puts all of its filter fields into the request body. The
            // keyword and page number are then added on top.
            JSONObject sendJson = new JSONObject(TaskUtils.gson.toJson(schoolVo));
            // This is written before the switch, so certificate requests carry `taskName` as well
            // as `certificateName`.
            sendJson.put("taskName", keyWord);
            sendJson.put("page", page);

            switch (taskType) {
                // This branch covers type 1 and any value other than 2 or 3.
                default://学习记录
                    sendJson.put("taskName", keyWord);
                    sendJson.put("userId", MyAppliaction.getTools().getValue("user_id"));
                    MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, sendJson, "task/queryMyStudyRecordList");
                    break;
                case 2://考试记录
                    sendJson.put("taskName", keyWord);
                    sendJson.put("userId", MyAppliaction.getTools().getValue("user_id"));
                    MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, sendJson, "taskV2/queryMyExmRecord");
                    break;
                case 3://我的证书
                    sendJson.put("certificateName", keyWord);
                    // The certificate endpoint receives the user id as `operId` instead of
                    // `userId`.
                    sendJson.put("operId", MyAppliaction.getTools().getValue("user_id"));
                    MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, sendJson, "task/getPersonCertList");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int id, JSONObject json) {
        // Closes the progress dialog after the base class has handled the reply; for list requests
        // that handling includes `onGetDataSuc`.
        super.onRequestSucesss(id, json);
        dismissdialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing never starts a search. Only clearing the box triggers a switch back to the
        // history grid.
        editString = s.toString();
        if (AbStrUtil.isEmpty(editString)) {
            setVisision(editString);
        }
    }

    @Override
    public void toSearch(int position, String keyWord) {
        //点击历史搜索词索
        searchView.setEtSearchText(keyWord);
        // The tapped word has already been written into the box, which `getListData` reads, so
        // this search uses that word.
        page = 1;
        getListData();
        onEvent(keyWord);
    }

    /**
     * 数据缓存到DB
     */
    private void setPlatfromSearchCache() {
        // Takes the keyword from the box, which matches the one that was just searched.
        String keyWord = searchView.getEtSearch();
        //是否新建有缓存词
        boolean isNewKey = true;
        if (!AbStrUtil.isEmpty(keyWord)) {
            // An exact match against an existing entry skips saving. For example, with "exam"
            // already in history, searching "exam" again leaves the list and its order unchanged.
            for (PlatfromSearchCache platfromSearchCache : historyList) {
                if (platfromSearchCache.getKey().equals("" + keyWord)) {
                    isNewKey = false;
                    break;
                }
            }
        } else {
            isNewKey = false;
        }
        if (isNewKey) {
            try {
                PlatfromSearchCache cache = new PlatfromSearchCache();
                cache.setKey(keyWord);
                cache.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
                //上限六个,新的进  旧的出 顺序排列
                if (historyList.size() >= 6) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, cache);
                // The table is emptied and rewritten from `historyList`, so the stored rows follow
                // the list's newest-first order.
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(PlatfromSearchCache.class);
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void onEvent(String keyWord) {
        // Sends an analytics event that carries the searched keyword.
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_SearchContent", keyWord);
        MobclickAgent.onEvent(this, "Um_Event_TaskSearch", mapSign);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed (returns true). Every other action returns
        // false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editString = v.getText().toString().trim();
            page=1;
            getListData();
            onEvent(editString);
            return true;
        }
        return false;
    }

    /**
     * 查看详情
     */
    public void LookDetails(int position) {
        // `position` already has the header offset removed by the click listener.
        Object data = dataBeanList.get(position);
        switch (taskType) {
            default://学习记录
                // A learning record opens the web page only when it has a URL. Exam records open
                // without that check.
                if (!AbStrUtil.isEmpty(((LearningBean) data).getOpenUrl())) {
                    Intent intent = new Intent(this, WebMainActivity.class);
                    intent.putExtra("url", ((LearningBean) data).getOpenUrl());
                    startActivity(intent);
                }
                break;
            case 2://考试记录
                Intent intent = new Intent(this, WebMainActivity.class);
                intent.putExtra("url", ((RecordBean) data).getOpenUrl());
                startActivity(intent);
                break;
            case 3://我的证书
                Intent intent1 = new Intent(this, InformationDetailActivity.class);
                Bundle bundle = new Bundle();
                // The certificate detail screen receives the whole result list plus the tapped
                // index instead of a single item.
                bundle.putSerializable("m_list", (Serializable) dataBeanList);
                bundle.putInt("position", position);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
        }
    }
}
