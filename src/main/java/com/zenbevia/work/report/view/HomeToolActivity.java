/*
 * Lets the user pick several tools from a two-pane list and hands the picks back under "selList".
 * HomeToolModel loads the data and calls setAdapter with the type list. The left RecyclerView
 * shows those types, and the right one shows the flat list the model builds from them; a tap on
 * the left scrolls to and highlights the matching row on the right. Each tap on the right toggles
 * a check through the model, after which toolBeans is rebuilt from the model's selection and the
 * counter is refreshed. A keyword search in HomeSearchToolActivity (request 110) feeds one tool
 * back into the same toggle path, and the confirm button returns toolBeans.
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
import com.zenbevia.gk.databinding.SelectHomeToolActivityBinding;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.adapter.ToolItemAdapter;
import com.zenbevia.work.report.adapter.ToolTypeAdapter;
import com.zenbevia.work.report.model.PeriodBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.viewmodel.HomeToolModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeToolActivity extends BaseFragmentActivity implements HomeToolModel.DataLitener, View.OnClickListener {

    SelectHomeToolActivityBinding binding;
    HomeToolModel viewModel;
    ToolTypeAdapter mAdapter;
    ToolItemAdapter adapter;

    /**
     * Built on the first showDialog call and reused afterwards.
     */
    CheckToolDialog dialog;

    int showHand;
    /**
     * The selection returned on confirm; it starts from the "selList" extra when the caller passes
     * one and is refilled from viewModel.getSelList after every toggle.
     */
    private List<ToolBean> toolBeans;
    /**
     * Period beans sent to the search screen as "period_bean"; the dialog's single-pick branch
     * adds to it.
     */
    private List<PeriodBean> selList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.select_home_tool_activity);
        selList = new ArrayList<>();
        toolBeans = new ArrayList<>();

        Intent intent = getIntent();
        showHand = intent.getIntExtra("showHand", 0);
        // With no extras or no "selList" extra the selection starts empty.
        if (intent.getExtras() != null && intent.getExtras().getSerializable("selList") != null) {
            toolBeans = (List<ToolBean>) intent.getExtras().getSerializable("selList");
        }
        // The model gets this activity as its DataLitener, through which its results and progress
        // reach this screen.
        viewModel = new HomeToolModel(this, showHand);
        binding.setViewModel(viewModel);

        binding.topview.init(HomeToolActivity.this);

        binding.resetBtn.setOnClickListener(this);
        binding.comfirmBtn.setOnClickListener(this);
        binding.tvRepotSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent=new Intent(HomeToolActivity.this,HomeSearchToolActivity.class);
                mIntent.putExtra("showHand",showHand);
                Bundle b=new Bundle();
                b.putSerializable("period_bean", (Serializable) selList);
                mIntent.putExtras(b);
                // Request code 110 is matched in onActivityResult.
                startActivityForResult(mIntent,110);
            }
        });
        binding.llReset.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialog(final List<PeriodBean> list) {
        // The dialog and the list its callbacks capture come from the first call only; later calls
        // just show it again and call setAll(true).
        if (dialog == null) {
            dialog = new CheckToolDialog(this, list, new BaseLeftListDialog.ListDialogInter() {
                @Override
                public void onReleset() {
                }

                @Override
                public void onAllBoolean(boolean ifSelAll) {
                    // Checks or unchecks every period, then mirrors that in the model's list: it
                    // is cleared and refilled with all periods only when selecting all. The local
                    // selList here is the model's list, not the field of the same name.
                    for (PeriodBean bean : list) {
                        bean.setChecked(ifSelAll);
                    }
                    List<PeriodBean> selList = viewModel.getList();
                    selList.clear();
                    if (ifSelAll) {
                        selList.addAll(list);
                    }
                    dialog.refesh();
                }

                @Override
                public void onComfirm() {
                    viewModel.getList();
                    // Reloads through the model with the search field's text, then closes the
                    // dialog.
                    viewModel.loadData(0, 0, binding.tvRepotSearch.getText().toString());
                    dialog.dismiss();
                }

                @Override
                public void onItemClick(int position) {
                    if (ListUtils.isEmpty(list)) return;
                    PeriodBean dataBean = list.get(position);
                    // When dialog.isAll is false, a tap picks one period, adds it to the field
                    // selList, reloads and closes; otherwise it toggles the period in the model's
                    // list and keeps the dialog open with the select-all image updated.
                    if (!dialog.isAll) {
                        selList.add(dataBean);
                        viewModel.loadData(113, 0, binding.tvRepotSearch.getText().toString());
                        dialog.dismiss();
                    } else {
                        List<PeriodBean> selBean = viewModel.getList();

                        dataBean.setChecked(!dataBean.isChecked());
                        if (!dataBean.isChecked()) {
                            selBean.remove(dataBean);
                        } else {
                            selBean.add(dataBean);
                        }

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
        // Handles only results from the search screen (110) that came back with RESULT_OK (-1).
        if (requestCode == 110 && resultCode == -1) {
            ToolBean toolBean= (ToolBean) data.getExtras().getSerializable("tool_bean");
            // A tool already in the selection, judged by ToolBean.equals, is ignored, since the
            // toggle below would uncheck it.
            if(toolBeans.contains(toolBean)){
                return;
            }
            List<ToolBean> dataLists=viewModel.getDataList();

            // The returned bean is found in the model's flat list with indexOf, so the match rests
            // on ToolBean.equals; ppos and pos are the same index.
            int ppos=dataLists.indexOf(toolBean);

            ToolBean dataBean = dataLists.get(ppos);
            int pos = dataLists.indexOf(toolBean);

            // Uses the same toggle as a tap on a leaf row, then rebuilds toolBeans and scrolls the
            // right list so the picked tool is at its top.
            setChind(dataBean, viewModel.getDataList(), pos);


            toolBeans.clear();
            toolBeans.addAll(viewModel.getSelList());
            move(adapter, binding.recyclerviewSon, ppos);

            binding.tvNumber.setVisibility(ListUtils.isEmpty(toolBeans) ? View.GONE : View.VISIBLE);
            if (!ListUtils.isEmpty(toolBeans))
                binding.tvNumber.setText(Html.fromHtml("已选择 <font color=\"#ff0404\">" + toolBeans.size() + "</font> 个工具"));
        }


    }

    /**
     * Stops any fling, then scrolls so row n sits at the top with no offset; an index outside the
     * adapter only shows a toast.
     */
    private void move(CommonRecyclerAdapter adapter, RecyclerView recycleView, int n) {
        if (n >= 0 && n < adapter.getItemCount()) {
            recycleView.stopScroll();
            LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
            recyclerViewLayoutManager.scrollToPositionWithOffset(n, 0);
        } else {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setAdapter(final List<ToolBean> listRDate) {

        binding.recyclerviewSon.setLayoutManager(new LinearLayoutManager(this));
        final List<ToolBean> beanList = viewModel.getData(listRDate);
        viewModel.setSellIST(toolBeans);


        if (adapter == null) {
            // The counter is shown here only on the first build, and only when an earlier
            // selection was passed in.
            if (!ListUtils.isEmpty(toolBeans)) {
                viewModel.setSellIST(toolBeans);

                binding.tvNumber.setVisibility(View.VISIBLE);

                binding.tvNumber.setText(Html.fromHtml("已选 <font color=\"#ff0404\">" + toolBeans.size() + "</font> 个工具"));
            }
            adapter = new ToolItemAdapter(this, beanList, R.layout.tool_adapter_item, false);
            binding.recyclerviewSon.setAdapter(adapter);
        } else {
            adapter.setmData(beanList);
        }
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CViewHolder holder) {

                List<ToolBean> list = viewModel.getDataList();
                ToolBean dataBean = list.get(position);
                // A row without children toggles through setChind; a row with children toggles
                // itself, the model's setIsAllBoolean applies that state by its id, and the whole
                // list redraws.
                if (ListUtils.isEmpty(dataBean.getChildren())) {
                    setChind(dataBean, list, position);
                } else {
                    dataBean.setChecked(!dataBean.isChecked());
                    viewModel.setIsAllBoolean(list, dataBean.isChecked(), dataBean.getId());
                    adapter.notifyDataSetChanged();
                }

                // toolBeans is replaced rather than appended to, so after a tap it mirrors the
                // model's selection.
                toolBeans.clear();
                toolBeans.addAll(viewModel.getSelList());

                // The counter hides when nothing is selected.
                binding.tvNumber.setVisibility(ListUtils.isEmpty(toolBeans) ? View.GONE : View.VISIBLE);
                if (!ListUtils.isEmpty(toolBeans))
                    binding.tvNumber.setText(Html.fromHtml("已选 <font color=\"#ff0404\">" + toolBeans.size() + "</font> 个工具"));

            }
        });

        if (mAdapter == null) {
            mAdapter = new ToolTypeAdapter(this, listRDate, R.layout.layout_main_recycle_item);
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
            binding.recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.setmData(listRDate);
        }
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CViewHolder holder) {
                // Looks for the first flat row whose name is the same String object as the tapped
                // type's name (== compares references), then scrolls to it and moves both
                // highlights.
                String item = listRDate.get(position).getName();
                for (int j = 0; j < beanList.size(); j++) {
                    if (item == beanList.get(j).getName()) {
                        move(adapter, binding.recyclerviewSon, j);
                        int oldPos = mAdapter.getthisPosition();
                        int UoldPos = adapter.getthisPosition();
                        mAdapter.setThisPosition(position);
                        adapter.setThisPosition(j);
                        // Old and new positions are both notified in each list, so the previous
                        // highlight is cleared and the new one is drawn.
                        adapter.notifyItemChanged(UoldPos);
                        adapter.notifyItemChanged(j);
                        mAdapter.notifyItemChanged(oldPos);
                        mAdapter.notifyItemChanged(position);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Toggles dataBean, then asks the model for an index j and sets that entry's check to the
     * model's all-checked result for dataBean's source. A negative j returns before any redraw;
     * otherwise rows j and pos are redrawn.
     */
    private void setChind(ToolBean dataBean, List<ToolBean> list, int pos) {
        dataBean.setChecked(!dataBean.isChecked());

        int j = viewModel.getIndexOf(list, dataBean);
        if (j < 0) return;
        boolean boo = viewModel.getIsAllBoolean(list, dataBean.getSource());
        list.get(j).setChecked(boo);
        adapter.notifyItemChanged(j);
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                // Reset clears the model's selection and the local copy, redraws the right list
                // and hides the counter without leaving the screen.
                viewModel.setReleset();
                toolBeans.clear();
                adapter.notifyDataSetChanged();
                binding.tvNumber.setVisibility(View.GONE);
                break;
            case R.id.comfirm_btn:
                comfirmData();
                break;

        }
    }

    /**
     * Returns toolBeans under "selList", the same key this screen reads its starting selection
     * from, with "isRiadio" set to false and RESULT_OK, then finishes.
     */
    void comfirmData() {

        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("selList", (Serializable) toolBeans);
        b.putBoolean("isRiadio", false);
        intent.putExtras(b);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * These three callbacks route the model's progress and messages to the base class dialog and
     * to ToastUtils.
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
