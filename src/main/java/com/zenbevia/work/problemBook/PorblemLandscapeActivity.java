/*
 * Shows a landscape table of problem rows for one dimension and lets the user tick rows and carry
 * the selection back to the caller. onCreate reads the filter, the already-ticked rows, searchType
 * and dimensionId from the extras, builds PorblemLandscapeModel with this activity as its
 * DataListener, and asks for page 1. Results come back through loadDataTable, which fills the
 * model's shared data list with a header row plus the fetched rows and syncs the select-all box.
 * Ticks flow through onCheckSelct or the select-all box into the model, and the preview screen can
 * replace the selection. The confirm button, top-view back and the hardware back key all return
 * the selection with RESULT_OK.
 */
package com.zenbevia.work.problemBook;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.problemBook.adapter.ProblemDepartRecyAdapter;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableData;
import com.zenbevia.work.problemBook.viewmodel.PorblemLandscapeModel;

import java.io.Serializable;
import java.util.List;

/**
 * 问题台账横屏表格：按单元 / 问题类别 / 时间查看问题，勾选问题后带回台账
 */
public class PorblemLandscapeActivity extends BaseFragmentActivity implements PorblemLandscapeModel.DataListener,
        ProblemDepartRecyAdapter.OnItemClcik, XRecyclerView.LoadingListener, View.OnClickListener {

    CommonTopView commontopview;
    XRecyclerView xRecyclerview;
    CheckBox cbAll;
    TextView tvAnswer, tvTitle, tvSure;
    View layoutEmpty;
    ProblemDepartRecyAdapter recyclerAdapter;
    PorblemLandscapeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.porblem_landscape_activity);
        Bundle bundle = getIntent().getExtras();
        // Extras must be present, since getExtras() is used without a null check. A missing filter
        // becomes an empty ComonFilterVo, searchType defaults to 1 and dimensionId to 0, and
        // selList goes to the model as it is, even when null.
        ComonFilterVo filterVo = (ComonFilterVo) bundle.getSerializable("filterVo");
        List<TableChildren> selList = (List<TableChildren>) bundle.getSerializable("selList");
        int searchType = bundle.getInt("searchType", 1);
        int dimensionId = bundle.getInt("dimensionId", 0);
        // The activity is both the context and the listener, so the model's results return through
        // loadDataTable, onRefreshComplete and the dialog callbacks below.
        model = new PorblemLandscapeModel(this, filterVo == null ? new ComonFilterVo() : filterVo, selList, dimensionId, searchType, this);

        commontopview = findView(R.id.commontopview);
        xRecyclerview = findView(R.id.x_recyclerview);
        cbAll = findView(R.id.cb_all);
        tvAnswer = findView(R.id.tv_answer);
        tvTitle = findView(R.id.tv_title);
        tvSure = findView(R.id.tv_sure);
        layoutEmpty = findView(R.id.layout_empty);
        commontopview.setTitle("问题台账");
        commontopview.setLeftClick(this);
        tvSure.setOnClickListener(this);
        findView(R.id.tv_send).setOnClickListener(this);
        cbAll.setOnClickListener(this);

        xRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new ProblemDepartRecyAdapter(this, this, 2);
        recyclerAdapter.setCheckdBox(true);
        xRecyclerview.setAdapter(recyclerAdapter);
        xRecyclerview.setLoadingListener(this);
        // Pull-to-refresh stays off and load-more starts off; loadDataTable turns load-more on
        // only after a page of at least 10 rows.
        xRecyclerview.setPullRefreshEnabled(false);
        xRecyclerview.setLoadingMoreEnabled(false);

        // This runs before any rows load, so the label shows the count the model already holds as
        // selected.
        setSelectText();
        model.setPage(1);
        model.searchTableData();
    }

    @Override
    public void loadDataTable(TableData tableData) {
        // Page 1 rebuilds the list from scratch; later pages append to the model's existing list.
        int pages = model.getPage();
        List<TableChildren> dataList = model.getDataList();
        if (pages == 1) {
            dataList.clear();
            // An empty first page swaps the table for the empty layout and returns before the
            // header row is added, so dataList stays cleared.
            if (ListUtils.isEmpty(tableData.getSearchData())) {
                layoutEmpty.setVisibility(View.VISIBLE);
                xRecyclerview.setVisibility(View.GONE);
                cbAll.setVisibility(View.GONE);
                tvTitle.setText("");
                return;
            }
            // Index 0 is a header row made with the three-string constructor, so it has id 0 and
            // no real problem behind it.
            dataList.add(new TableChildren("单元", "问题", "添加时间等"));
            // For example, dimension name A, count 5 and percentage text 20% give "A  5个 20%".
            tvTitle.setText(tableData.getDimensionName() + "  " + tableData.getProblemCount() + "个 " + tableData.getPercantage());
        }
        layoutEmpty.setVisibility(View.GONE);
        xRecyclerview.setVisibility(View.VISIBLE);
        cbAll.setVisibility(View.VISIBLE);
        List<TableChildren> list = tableData.getSearchData();
        if (!ListUtils.isEmpty(list)) {
            // The model sees each new page before it is appended; the whole list is then stored
            // back in the model and handed to the adapter.
            model.selectList(list);
            dataList.addAll(list);
        }
        // A null list or fewer than 10 rows is treated as the last page and turns load-more off.
        // For example, 10 rows keep it on and 9 turn it off.
        xRecyclerview.setLoadingMoreEnabled(list != null && list.size() >= 10);
        model.setDataList(dataList);
        recyclerAdapter.setDataSource(dataList);
        // The select-all box mirrors whatever the model reports once the new rows are in.
        cbAll.setChecked(model.selectAll());
    }

    @Override
    public void onRefreshComplete() {
        xRecyclerview.loadMoreComplete();
        xRecyclerview.refreshComplete();
    }

    @Override
    public void dismiss() {
        // fristDialog is inherited from BaseFragmentActivity and may not have been created yet.
        if (fristDialog != null) {
            fristDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        model.setPage(1);
        model.searchTableData();
    }

    @Override
    public void onLoadMore() {
        // The page number is not reset here, so the request uses the page as the model holds it.
        model.searchTableData();
    }

    @Override
    public void onDeleteData(TableChildren data, int position) {
    }

    @Override
    public void onSubItemClick(TableChildren data, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }

    @Override
    public void onCheckSelct(TableChildren data, int position, boolean isCheck) {
        // Each single tick goes to the model first, and then select-all and the count label are
        // recomputed from the model.
        model.selectOne(data, isCheck);
        cbAll.setChecked(model.selectAll());
        setSelectText();
    }

    /**
     * 已选几个问题
     */
    private void setSelectText() {
        String text = "已选 " + model.getSelectList().size() + " 个问题";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The coloured span runs from the first space up to the last space, so it covers the
        // leading space and the number. For "已选 12 个问题" that is indexes 2 to 5, the characters "
        // 12".
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F05757")), text.indexOf(" "), text.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAnswer.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all:
                // The box has already toggled by the time the click arrives, so its new state is
                // applied to every row through the model, and notifyDataSetChanged redraws the
                // ticks.
                model.selectData(cbAll.isChecked());
                recyclerAdapter.notifyDataSetChanged();
                setSelectText();
                break;
            case R.id.rl_back:
            // Back from the top view and the confirm button both end in back(), which returns the
            // current selection.
            case R.id.tv_sure:
                back();
                break;
            case R.id.tv_send://预览并发送勾选的问题
                Intent intent = new Intent(this, ProblemPreViewLandscapeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("tableData", model.getTableDataBean());
                // The selection is cast to Serializable, so the model's list must be a
                // serializable implementation or this line throws ClassCastException.
                bundle.putSerializable("data", (Serializable) model.getSelectList());
                bundle.putString("Um_Key_OperateLocation", model.getSearchType() == 1 ? "按单元横屏" : "按问题类别横屏");
                intent.putExtras(bundle);
                // Request code 8 is the one matched in onActivityResult.
                startActivityForResult(intent, 8);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == RESULT_OK) {
            // On RESULT_OK, the list returned by the preview replaces the model's selection. Both
            // data and its extras are used without a null check.
            model.setSelectList((List<TableChildren>) data.getExtras().getSerializable("data"));
            recyclerAdapter.notifyDataSetChanged();
            cbAll.setChecked(model.selectAll());
            setSelectText();
        }
    }

    /**
     * 把勾选的问题带回台账
     */
    private void back() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) model.getSelectList());
        intent.putExtras(bundle);
        // The result is always RESULT_OK, even when nothing is ticked, so the caller gets a list
        // back on every exit through here.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed so that it also returns the selection, instead of
        // giving the caller a cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
