/*
 * Lets the user pick tools from two linked lists: tool types on the left, and on the right a flat
 * list of tools that viewModel.getData builds from those types. ToolModel drives the screen by
 * calling setAdapter, showDialog and the progress and toast callbacks. In single-pick mode,
 * tapping a leaf returns it at once; otherwise each tap toggles check state, and toolBeans is
 * rebuilt from viewModel.getSelList() after every change. A search screen started with request
 * code 110 can also add one tool, and comfirmData returns toolBeans under "selList" with
 * RESULT_OK.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.CheckToolDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectToolActivityBinding;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.adapter.ToolItemAdapter;
import com.zenbevia.work.report.adapter.ToolTypeAdapter;
import com.zenbevia.work.report.model.PeriodBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.viewmodel.ToolModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择工具
 */
public class SelectToolActivity extends BaseFragmentActivity implements ToolModel.DataLitener, View.OnClickListener {
    SelectToolActivityBinding binding;
    ToolModel viewModel;
    ToolItemAdapter adapter;
    ToolTypeAdapter mAdapter;
    /**
     * Passed to ToolModel and to the search screen as "id"; 0 when the extra is absent.
     */
    int tpId;
    /**
     * Periods picked one at a time from the dialog; also sent to the search screen as
     * "period_bean".
     */
    private List<PeriodBean> selList;
    CheckToolDialog dialog;
    /**
     * The current selection, returned by comfirmData; after each toggle it is replaced wholesale
     * rather than edited.
     */
    private List<ToolBean> toolBeans;
    /**
     * True when only one tool may be picked; read from the extra key "isRiadio", which callers
     * must spell the same way.
     */
    boolean isRiodia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.select_tool_activity);
        selList = new ArrayList<>();
        toolBeans = new ArrayList<>();
        Intent intent = getIntent();
        isRiodia = intent.getBooleanExtra("isRiadio", false);
        tpId = intent.getIntExtra("tpId", 0);
        // The caller may pass an earlier selection; without it, toolBeans stays an empty list, so
        // later clear and addAll calls never meet null.
        if (intent.getExtras() != null && intent.getExtras().getSerializable("selList") != null) {
            toolBeans = (List<ToolBean>) intent.getExtras().getSerializable("selList");
        }

        viewModel = new ToolModel(this, tpId);
        binding.setViewModel(viewModel);
        binding.topview.init(this);
        binding.resetBtn.setOnClickListener(this);
        binding.comfirmBtn.setOnClickListener(this);
        binding.tvRepotSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectToolActivity.this, SearchToolActivity.class);
                intent.putExtra("id", tpId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("period_bean", (Serializable) selList);
                intent.putExtras(bundle);
                // 110 is the request code that onActivityResult matches.
                startActivityForResult(intent, 110);
            }
        });
        // The reset row is hidden in single-pick mode because a pick there finishes the screen at
        // once.
        binding.llReset.setVisibility(isRiodia ? View.GONE : View.VISIBLE);

    }

    /**
     * The dialog is built on the first call only, so its listener keeps the list from that first
     * call; later calls just show it again, and setAll(true) is applied after show on every call.
     */
    @Override
    public void showDialog(List<PeriodBean> list) {
        if (dialog == null) {
            dialog = new CheckToolDialog(this, list, new BaseLeftListDialog.ListDialogInter() {
                @Override
                public void onComfirm() {
                    // Reloads the tools using the periods the view model holds as checked.
                    List<PeriodBean> list = viewModel.getList();
                    viewModel.loadData(0, 0, binding.tvRepotSearch.getText().toString(), list);
                    dialog.dismiss();
                }


                @Override
                public void onAllBoolean(boolean boole) {
                    // Select-all marks every period, then rebuilds the model's checked list as
                    // either all of them or none.
                    for (PeriodBean bean : list) {
                        bean.setChecked(boole);
                    }
                    List<PeriodBean> checkedList = viewModel.getList();
                    checkedList.clear();
                    if (boole)
                        checkedList.addAll(list);
                    dialog.refesh();
                }

                @Override
                public void onReleset() {

                }

                @Override
                public void onItemClick(int position) {
                    if (ListUtils.isEmpty(list))
                        return;
                    PeriodBean bean = list.get(position);
                    // Outside all mode, a tap picks this single period, records it in selList,
                    // reloads and closes the dialog.
                    if (!dialog.isAll) {
                        selList.add(bean);
                        viewModel.loadData(113, 0, binding.tvRepotSearch.getText().toString(), null);
                        dialog.dismiss();
                    } else {
                        List<PeriodBean> selList = viewModel.getList();
                        // In all mode, the tap toggles the period and keeps the model's checked
                        // list in step, then updates the select-all image from getIsAllBoolean.
                        bean.setChecked(!bean.isChecked());
                        if (!bean.isChecked())
                            selList.remove(bean);
                        else
                            selList.add(bean);
                        dialog.setCheckImgBoolean(viewModel.getIsAllBoolean(list));
                        dialog.refesh();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
        dialog.setAll(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK.
        if (requestCode == 110 && resultCode == -1) {
            ToolBean bean = (ToolBean) data.getExtras().getSerializable("tool_bean");
            // In single-pick mode, the returned tool becomes the whole selection and the screen
            // finishes.
            if (isRiodia) {
                toolBeans.clear();
                toolBeans.add(bean);
                comfirmData();
                return;
            }
            // A tool already in the selection (by ToolBean equality) is ignored.
            if (toolBeans.contains(bean))
                return;
            // Locates the returned tool in the model's flat list, toggles it as a tap would,
            // rebuilds the selection and scrolls the tool into view.
            List<ToolBean> mData = viewModel.getDataList();
            int index = mData.indexOf(bean);
            setChind(mData.get(index), viewModel.getDataList(), mData.indexOf(bean));
            toolBeans.clear();
            toolBeans.addAll(viewModel.getSelList());
            move(adapter, binding.recyclerviewSon, index);
            binding.tvNumber.setVisibility(ListUtils.isEmpty(toolBeans) ? View.GONE : View.VISIBLE);
            if (!ListUtils.isEmpty(toolBeans))
                binding.tvNumber.setText(Html.fromHtml("已选择 <font color=\"#ff0404\">" + toolBeans.size() + "</font> 个工具"));

        }
    }

    /**
     * Out-of-range positions show a toast and do nothing; the cast relies on setAdapter having
     * installed a LinearLayoutManager.
     */
    private void move(CommonRecyclerAdapter mAdapter, RecyclerView recyclerView, int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops any running fling so it cannot carry the list away from the target; offset 0 puts
        // the item at the top.
        recyclerView.stopScroll();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Adapters are created on the first call and only given new data afterwards, while both click
     * listeners are re-registered each time so they capture the current data and beans.
     */
    @Override
    public void setAdapter(List<ToolBean> data) {

        binding.recyclerviewSon.setLayoutManager(new LinearLayoutManager(this));
        List<ToolBean> beans = viewModel.getData(data);
        // The selection is handed to the model before the adapter is built, so rows show their
        // saved check state.
        viewModel.setSellIST(toolBeans);
        if (adapter == null) {
            if (!ListUtils.isEmpty(toolBeans)) {
                viewModel.setSellIST(toolBeans);
                binding.tvNumber.setVisibility(View.VISIBLE);
                binding.tvNumber.setText(Html.fromHtml("已选 <font color=\"#ff0404\">" + toolBeans.size() + "</font> 个工具"));
            }

            adapter = new ToolItemAdapter(this, beans, R.layout.tool_adapter_item, isRiodia);
            binding.recyclerviewSon.setAdapter(adapter);
        } else {
            adapter.setmData(beans);
        }

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CViewHolder viewHolder) {
                List<ToolBean> mData = viewModel.getDataList();
                ToolBean bean = mData.get(position);
                // Single-pick mode ignores entries with children and returns a tapped leaf
                // immediately.
                if (isRiodia) {
                    if (!ListUtils.isEmpty(bean.getChildren()))
                        return;
                    toolBeans.clear();
                    toolBeans.add(mData.get(position));
                    comfirmData();
                } else {
                    // A leaf is toggled through setChind; an entry with children passes its new
                    // state and id to setIsAllBoolean, and the whole list is redrawn.
                    if (ListUtils.isEmpty(bean.getChildren()))
                        setChind(bean, mData, position);
                    else {
                        bean.setChecked(!bean.isChecked());
                        viewModel.setIsAllBoolean(mData, bean.isChecked(), bean.getId());
                        adapter.notifyDataSetChanged();
                    }
                    // The selection is rebuilt from the model; the counter is hidden when it is
                    // empty.
                    toolBeans.clear();
                    toolBeans.addAll(viewModel.getSelList());
                    binding.tvNumber.setVisibility(ListUtils.isEmpty(toolBeans) ? View.GONE : View.VISIBLE);
                    if (!ListUtils.isEmpty(toolBeans))
                        binding.tvNumber.setText(Html.fromHtml("已选 <font color=\"#ff0404\">" + toolBeans.size() + "</font> 个工具"));
                }
            }
        });

        if (mAdapter == null) {
            mAdapter = new ToolTypeAdapter(this, data, R.layout.layout_main_recycle_item);
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.setmData(data);
        }
        // Tapping a type looks up its entry in the flat list, scrolls there, and moves the
        // highlight in both lists.
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CViewHolder viewHolder) {
                String typeName = data.get(position).getName();
                for (int i = 0; i < beans.size(); i++) {
                    if (typeName == beans.get(i).getName()) {
                        move(adapter, binding.recyclerviewSon, i);
                        // Old highlight positions are read before setThisPosition, so the old and
                        // new rows both redraw.
                        int beforePosition = mAdapter.getthisPosition();
                        int sonPosition = adapter.getthisPosition();
                        mAdapter.setThisPosition(position);
                        adapter.setThisPosition(i);
                        adapter.notifyItemChanged(sonPosition);

                        adapter.notifyItemChanged(i);
                        mAdapter.notifyItemChanged(beforePosition);
                        mAdapter.notifyItemChanged(position);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Toggles a leaf, then sets the entry found by getIndexOf to getIsAllBoolean(mData,
     * bean.getSource()) and redraws both rows; if the index is negative, the leaf stays toggled
     * but nothing is redrawn.
     */
    private void setChind(ToolBean bean, List<ToolBean> mData, int position) {
        bean.setChecked(!bean.isChecked());
        int index = viewModel.getIndexOf(mData, bean);
        if (index < 0)
            return;
        mData.get(index).setChecked(viewModel.getIsAllBoolean(mData, bean.getSource()));
        adapter.notifyItemChanged(index);
        adapter.notifyItemChanged(position);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm_btn:
                comfirmData();
                break;
            case R.id.reset_btn:
                // Reset clears both the model's state and the local selection, then redraws and
                // hides the counter.
                viewModel.setReleset();
                toolBeans.clear();
                adapter.notifyDataSetChanged();
                binding.tvNumber.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Returns the selection even when it is empty, together with the mode flag, and closes the
     * screen.
     */
    void comfirmData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selList", (Serializable) toolBeans);
        bundle.putBoolean("isRiadio", isRiodia);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * ToolModel's progress and toast callbacks delegate to the base activity.
     */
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
