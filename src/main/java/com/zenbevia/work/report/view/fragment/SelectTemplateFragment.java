/*
 * Lists report templates by label tab in a pull-to-refresh list, driven by a SelectTemplateModel
 * that reports back through the DataListener callbacks here. onCreateView builds the binding and
 * the model. initTabView, once called with the labels, builds one tab per label, puts the first
 * label, company and org type on the model's shared TemplateBean, and requests data. Each reply
 * lands in loadData, which merges rows into the model's list and sets the pull modes. Tab switches
 * reset the page to 1 and reload, while item callbacks open a web preview or confirm a deletion by
 * list position.
 */
package com.zenbevia.work.report.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectTemplateFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.report.adapter.CreatReportAdapter;
import com.zenbevia.work.report.model.LabelBean;
import com.zenbevia.work.report.model.TemplateBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.viewmodel.SelectTemplateModel;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class SelectTemplateFragment extends BaseFragment implements
        SelectTemplateModel.DataListener,
        CreatReportAdapter.CreatLisnter {

    SelectTemplateFragmentBinding binding;

    SelectTemplateModel viewModel;
    CreatReportAdapter adapter;
    /**
     * Labels in tab order; a tab's position is used directly as an index into this list.
     */
    List<LabelBean>mList;
    Dialog deletDialog;
    /**
     * Scratch wrapper, re-pointed at whichever tab view is being styled, so it is not tied to any
     * one tab.
     */
    ViewHolder holder;
    public static SelectTemplateFragment newInstance() {
        return new SelectTemplateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the root is returned to the framework, which attaches it
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.select_template_fragment, container, false);
        viewModel = new SelectTemplateModel(this);
        binding.setViewModel(viewModel);
        View view = binding.getRoot();
        initView();
        return view;
    }

    private void initView() {
        // Pull-down sets page 1 so loadData clears the list before adding rows. Pull-up leaves the
        // page value as the model holds it, so the rows are appended.
        binding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewModel.setPAGE(1);
                viewModel.selectReportTemplateByLabel();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                viewModel.selectReportTemplateByLabel();
            }
        });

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
        ToastUtils.showToast(getActivity(), msg);

    }

    @Override
    public void loadData(TemplateDataBean bean) {
        // Example: page 1 and total 3 clears the list and allows both pulls. Page 3 and total 3
        // allows only pull-down, so no further pages can be requested.
        int p = viewModel.getPAGE();
        List<TemplateLabelBean> list = viewModel.getDataList();

        if (p == 1) {
            list.clear();
        }
        if (bean.getTotal() > p){
            binding.listview.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            binding.listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        list.addAll(bean.getRows());
        viewModel.setDataList(list);
        // The adapter and empty view are set up on the first load only. Later loads pass the same
        // model list back to the existing adapter.
        if (adapter==null){
            adapter = new CreatReportAdapter(getActivity(),list,this);
            binding.listview.setAdapter(adapter);
            binding.listview.setEmptyView(binding.layoutEmpty);
            TextView tv = (TextView) binding.layoutEmpty.findViewById(R.id.tv);
            ImageView iv = (ImageView) binding.layoutEmpty.findViewById(R.id.iv);
            tv.setText("还未设常用模板\n(可将常用的报告模板设为“常用”)");
            iv.setImageResource(R.drawable.no_data_smple);
        }else{
            adapter.setList(list);
        }
    }

    @Override
    public void onRefreshComplete() {
        binding.listview.onRefreshComplete();
    }

    @Override
    public void initTabView(final List<LabelBean> mList) {

        this.mList = mList;
        holder = null;

        for (int i = 0; i < mList.size(); i++) {
            final TabLayout.Tab tab = binding.tobhost.newTab();
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            // The first tab is styled as selected by hand. The selection listener is registered
            // only after this loop, so it never fires for the initial tab.
            if (i == 0) {// 默认选中首页
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体设置为粗体
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.top_color));
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.content_title_black));
            }

            holder.mTabItemName.setText(mList.get(i).getReportLabelName());
            binding.tobhost.addTab(tab);
        }

        //设置监听
        binding.tobhost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab1) {
                // A fresh holder wraps this tab's own custom view, so the bold style and colour
                // touch only the tab just selected.
                holder = new ViewHolder(tab1.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体设置为粗体
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.top_color));
                viewModel.setPAGE(1);
                TemplateBean template1 = viewModel.getTemplateBean();
              int position = tab1.getPosition();

                // This relies on tabs and mList keeping the same order as they had when the tabs
                // were built.
                template1.setLabelType(mList.get(position).getReportLabelId());
                viewModel.selectReportTemplateByLabel();
                TextView tv = (TextView) binding.layoutEmpty.findViewById(R.id.tv);
                ImageView iv = (ImageView) binding.layoutEmpty.findViewById(R.id.iv);

                // Only the first tab gets the empty-state hint. Other tabs clear the text, and
                // image resource 0 clears the image.
                if(position==0){
                    tv.setText("还未设常用模板\n(可将常用的报告模板设为“常用”)");
                    iv.setImageResource(R.drawable.no_data_smple);
                }else{
                    tv.setText("");
                    iv.setImageResource(0);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab1) {
                holder = new ViewHolder(tab1.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//字体设置为常规
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The first load runs after the listener is registered. mList must be non-empty, or get(0)
        // throws. The company id comes from the stored "hospital" value via
        // AbStrUtil.getNotNullInt.
        TemplateBean template = viewModel.getTemplateBean();
        template.setLabelType(mList.get(0).getReportLabelId());
        template.setCompanyId(AbStrUtil.getNotNullInt(tools.getValue("hospital")));
        template.setCurrentOrgType(1);
        viewModel.setTemplateBean(template);
        viewModel.selectReportTemplateByLabel();
    }

    @Override
    public void nofiell() {
        // fristDialog is inherited from BaseFragment. The adapter must already exist from a
        // previous loadData call.
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.dismiss();
        }
        adapter.setList(viewModel.getDataList());
    }


    /**
     * position indexes the model's current list. Its commonTemplateId and the position both go to
     * the model for removal.
     */
    private  void onDelete(int position){
        List<TemplateLabelBean> datas = viewModel.getDataList();
        TemplateLabelBean bean = datas.get(position);

        viewModel.delCommonTemplate(bean.getCommonTemplateId(), position);
    }

    @Override
    public void LookDetails(TemplateLabelBean obj, int position) {
        // The preview opens only when ClickUtils.isFastClick(500) returns true.
        if(ClickUtils.isFastClick(500)){
          List<TemplateLabelBean> datas = viewModel.getDataList();
          int currentIndex = binding.tobhost.getSelectedTabPosition();
            // The selected tab's label name is stored on the bean, which travels as the Parcelable
            // "data" along with its preview URL under "url".
            String tabName = mList.get(currentIndex).getReportLabelName();
            TemplateLabelBean bean = datas.get(position);
            bean.setTabName(tabName);
            Intent intent = new Intent();
            intent.setClass(getActivity(), ReportWebViewDemo.class);
             Bundle bundle = new Bundle();
            bundle.putParcelable("data",bean);
            intent.putExtras(bundle);
            intent.putExtra("url", bean.getPreviewUrl());
            startActivity(intent);
        }
    }

    @Override
    public void LookDelete(TemplateLabelBean obj, int position) {

        // The lambda captures position and reads deletDialog only when clicked, after the
        // assignment has completed.
        deletDialog = new ComomDialog(getActivity(), "确认是否删除该模板？", R.style.SelectDialog, v -> {
            onDelete(position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    /**
     * Gives access to the name TextView inside a tab_item custom view.
     */
    class ViewHolder {

        TextView mTabItemName;

        ViewHolder(View parentView) {
            mTabItemName = (TextView) parentView.findViewById(R.id.tab_item_name);

        }
    }
}
