/*
 * Lets the user search tools by keyword and hands the chosen one back to the calling screen.
 * Typing alone does nothing until the keyboard search action or the search button runs. Either one
 * stores the trimmed text in editString and calls getListData, which queries ToolSeverUtils with
 * showHand and that keyword. The reply reaches onGetDataSuc, which flattens parent tools into
 * their children through getData and shows them in a list with pull-to-refresh turned off. Tapping
 * a row finishes with RESULT_OK and the picked ToolBean under "tool_bean".
 */
package com.zenbevia.work.report.view;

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

import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.report.ToolListAdpter;
import com.zenbevia.work.report.model.PeriodBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeSearchToolActivity extends BasepulltorefreshActivity<ToolBean> implements AdapterView.OnItemClickListener {

    SearchView mSearchView;
    /**
     * editString holds the trimmed keyword of the last search; getListData sends it and getData
     * highlights it, so it must be set before a query runs.
     */
    String editString, postId;

    List<PeriodBean> mList;
    ToolListAdpter adpter;
    /**
     * Read from the "showHand" extra, 0 when absent, and passed unchanged to the server query.
     */
    int showHand;
    ToolSeverUtils toolSeverUtils;

    @Override
    protected void initChildView() {
        isUpdate = false;
        toolSeverUtils = ToolSeverUtils.getInstace();
        if (getIntent().getExtras().getSerializable("period_bean") != null) {
            mList = (List<PeriodBean>) getIntent().getExtras().getSerializable("period_bean");
        }
        showHand = getIntent().getIntExtra("showHand", 0);
        postId = tools.getValue("postid");
        mSearchView = findView(R.id.search_view);
        mSearchView.setEtSearchHint("搜索督导工具");
        mSearchView.init(this);
        setEmperty("未搜索到包含该关键字的督导工具");

        setEmpertyIv(R.drawable.search_checit);
        // The list and the empty view stay hidden until a search has run, so an untouched screen
        // shows neither results nor the no-result message.
        listView.setVisibility(View.GONE);
        empertyLay.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);

        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully cleared field resets the results; editing to another keyword keeps
                // the old rows until the next search.
                if (AbStrUtil.isEmpty(s.toString())) {
                    dataBeanList.clear();
                    if (adpter != null) {
                        adpter.notifyDataSetChanged();
                    }
                    listView.setVisibility(View.GONE);
                    empertyLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchView.setEtSearchOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action is consumed; returning false for any other
                    // action leaves it to the system.
                    case EditorInfo.IME_ACTION_SEARCH:
                        editString = v.getText().toString().trim();
                        getListData();
                        return true;
                }
                return false;
            }
        });
        mSearchView.setBtnSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editString = mSearchView.getEtSearch().trim();

                getListData();
            }
        });

    }


    @Override
    protected void getListData() {
        // Shows progress and makes the list visible before the query, passing this activity as the
        // callback; a null keyword goes out as a non-null string through AbStrUtil.getNotNullStr.
        showprocessdialog();
        listView.setVisibility(View.VISIBLE);

        toolSeverUtils.getToolIndexForIndexPage(GET_LSIT_DATA, showHand, AbStrUtil.getNotNullStr(editString), this);
    }

    @Override
    public BaseAdapter getAdapter() {
        return null;
    }

    @Override
    protected void onGetDataSuc(JSONObject resultSet) {
        List<ToolBean> mTempList;
        // Only the "data" array of the reply is read and mapped to ToolBean objects.
        mTempList = GsonUtils.getList(resultSet.optJSONArray("data").toString(), ToolBean.class);
        getData(mTempList);
        // With pull-to-refresh disabled, the results change only through a new search.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (adpter == null) {
            adpter = new ToolListAdpter(this, dataBeanList);
            listView.setAdapter(adpter);
        } else {
            adpter.setList(dataBeanList);
        }
    }

    /**
     * Rebuilds dataBeanList as a flat list of the children of every parent in the reply, leaving
     * the parents out; each child takes its parent's id and name as the tool and its own id and
     * name as the index library.
     */
    public List<ToolBean> getData(List<ToolBean> mList) {
        if (ListUtils.isEmpty(dataBeanList)) {
            dataBeanList = new ArrayList<ToolBean>();
        } else {
            dataBeanList.clear();
        }
        for (ToolBean parements : mList) {
            List<ToolBean> childList = parements.getChildren();
            for (ToolBean tool : childList) {
                tool.setToolsId(parements.getId());
                tool.setToolsName(parements.getName());

                tool.setIndexLibId(tool.getId());
                tool.setIndexLibName(tool.getName());
                String indexLibName = tool.getName();

                // mark the search keyword with '#' for highlighting
                indexLibName = indexLibName.replace(editString, "#" + editString + "#");
                // String.replace wraps every occurrence, so with keyword "abc" the name "xabcyabc"
                // becomes "x#abc#y#abc#", and a name without the keyword stays as it is.
                tool.setHighlightStr(indexLibName);
                dataBeanList.add(tool);
            }
        }
        return dataBeanList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_tool_activity;
    }

    /**
     * listView ID
     */
    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getEmpertyViewId() {
        return R.layout.check_search_empty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent clintIntent = new Intent();
        Bundle b = new Bundle();
        // position is reduced by one before indexing dataBeanList, so the row at position 1
        // returns element 0.
        b.putSerializable("tool_bean", dataBeanList.get(position-1));
        clintIntent.putExtras(b);
        // -1 is Activity.RESULT_OK, which HomeToolActivity checks before it reads "tool_bean".
        setResult(-1, clintIntent);
        finish();

    }
}
