/*
 * Shows a paged, pull-to-refresh list of check tables under a row of tabs, and routes taps on list
 * items to other screens. Each tab position maps to an isSys value from viewModel.getValueArr().
 * Selecting a tab writes that value into the model's ComPanyLable, resets the page to 1 and asks
 * the model to reload. The model answers through loadData with JSON text, which is parsed as
 * TableBean rows when isSys is 0 and as TheUseBean rows otherwise, then appended to the model's
 * shared data list. Any reload that should replace the rows must call setPAGE(1) before getData,
 * because loadData clears the list only on page 1.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.ScreeningToolsActivity;
import com.zenbevia.acaide.main.adapter.MoreAdapter;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.MoreToolsModel;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.MoreToolsActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.search.TableSearchActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 *
 * 更多工具
 */
public class MoreToolsActivity extends BaseFragmentActivity implements MoreToolsModel.DataListener, StartLister, MoreAdapter.OnItemClick,View.OnClickListener {

    /**
     * Created on the first loadData call and reused after that. Later calls only hand it the
     * model's list again through setList.
     */
    MoreAdapter adapter;
    MoreToolsModel viewModel;
    private MoreToolsActivityBinding binding;
    /**
     * A scratch holder that each tab event reassigns to the tab view being styled, so it only
     * refers to the tab touched most recently.
     */
    ViewHolder holder;

    /**
     * Starts with isSys 1 to match tab index 1, which initView selects by default. The model is
     * built around this object, and later tab changes write into it through
     * viewModel.getComPanyLable().
     */
    ComPanyLable lable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.more_tools_activity);
        lable = new ComPanyLable();
        lable.setIsSys(1);
        // The model receives this activity as its DataListener and the "postid" value stored by
        // tools.
        viewModel = new MoreToolsModel(this, lable, tools.getValue("postid"));
        binding.setViewModel(viewModel);
        binding.topview.init(this);
        MobclickAgent.onEvent(this, "Um_Event_MoreTools", AbViewUtil.getMapSign());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        binding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting the page back to 1 makes the next loadData clear the old rows instead of
                // appending to them.
                viewModel.setPAGE(1);
                viewModel.getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the model's current page, so loadData appends the returned rows to
                // the existing list.
                viewModel.getData();
            }
        });

        binding.tvScreen.setOnClickListener(this);

        final TextView mEmptyTv = (TextView) binding.layoutEmpty.findViewById(R.id.tv);
        final ImageView mEmptyIv = (ImageView) binding.layoutEmpty.findViewById(R.id.iv);

        mEmptyTv.setText("暂无数据！");

        mEmptyIv.setImageResource(R.drawable.no_data_smple);
        // The PullToRefresh list shows layoutEmpty, with its "no data" text and image, whenever
        // the adapter has no rows.
        binding.listview.setEmptyView(binding.layoutEmpty);

        // keyArr provides the tab titles. Tab i is paired with valueArr.get(i) in the selection
        // listener below.
        final List<String> keyArr = viewModel.getKeyArr();
        holder = null;
        for (int i = 0; i < keyArr.size(); i++) {
            TabLayout.Tab tab = binding.tabMain.newTab();
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            // Tab 1 is styled as selected and added with addTab(tab, true). The listener is
            // attached only after this loop, so this first selection does not reach onTabSelected
            // and does not trigger getData here.
            if (i == 1) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));
                holder.mTabItemName.setText(keyArr.get(i));
                binding.tabMain.addTab(tab, true);
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.content_title_black));
                holder.mTabItemName.setText(keyArr.get(i));
                binding.tabMain.addTab(tab);
            }

        }
        // For example, selecting tab 0 sets isSys to valueArr.get(0), resets the page to 1,
        // reloads, and changes the search hint to the platform-recommended text. Position 2 and
        // any later position get the recently-used hint.
        binding.tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final List<Integer> valueArr = viewModel.getValueArr();
                holder = new ViewHolder(tab.getCustomView());
                int position = tab.getPosition();
                viewModel.getComPanyLable().setIsSys(valueArr.get(position));
                viewModel.setPAGE(1);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MoreToolsActivity.this, R.color.top_color));
                viewModel.getData();
                if (tab.getPosition() == 0) {
                    binding.tvMoreSearch.setText("搜索平台推荐表格");
                } else if (tab.getPosition() == 1) {
                    binding.tvMoreSearch.setText("搜索院内表格");
                } else {
                    binding.tvMoreSearch.setText("搜索最近使用表格");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal weight and black colour on the tab that lost selection, so
                // only the selected tab stays bold.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MoreToolsActivity.this, R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.tvMoreSearch.setOnClickListener(this);

    }

    @Override
    public void loadData(String string) {
        // The parse type follows the model's current isSys. With isSys 0 the text becomes
        // TableBean rows; any other value, such as 1, becomes TheUseBean rows. Both kinds are put
        // into one List<Object> that MoreAdapter renders.
        int page = viewModel.getPAGE();
        List<Object> dataList = viewModel.getDataList();
        int isSys = viewModel.getComPanyLable().getIsSys();
        // On page 1 the previous rows are dropped, so a tab switch or refresh never mixes old and
        // new results.
        if (page == 1 && !ListUtils.isEmpty(dataList)) {
            dataList.clear();
        }
        int m = 0;
        if (isSys == 0) {
            List<TableBean> list = GsonUtils.getList(string, TableBean.class);
            m = list.size();
            if (!ListUtils.isEmpty(list)) {
                dataList.addAll(list);
            }
        } else {
            List<TheUseBean> list = GsonUtils.getList(string, TheUseBean.class);
            m = list.size();
            if (!ListUtils.isEmpty(list)) {
                dataList.addAll(list);
            }
        }
        // m counts only the rows from this response. A response of 10 or more rows enables pull-up
        // for the next page; 7 rows, for example, leaves pull-down only.
        if (m >= 10) {
            binding.listview.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            binding.listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

        viewModel.setDataList(dataList);
        if (adapter == null) {
            adapter = new MoreAdapter(this, dataList);
            binding.listview.setAdapter(adapter);
            adapter.setOnItemClick(this);
        } else {
            adapter.setList(dataList);
        }
    }

    @Override
    public void startToActivity(int tag_sub) {
        switch (tag_sub) {
            case R.id.tv_repot_search:
                int selectedTabPosition = binding.tabMain.getSelectedTabPosition();
                ComPanyLable lable = new ComPanyLable();
                lable.setIsSys(selectedTabPosition);
                Intent intent = null;

                if (lable.getIsSys() == 0) {
                    intent = new Intent(MoreToolsActivity.this, TableSearchActivity.class);
                } else {
                    intent = new Intent(MoreToolsActivity.this, TheCursonActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", lable);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.tv_screen:
                Intent intent1 = new Intent(this, ScreeningToolsActivity.class);
                if(viewModel.getBean()!=null){
                    Bundle bundle1=new Bundle();
                    bundle1.putSerializable("data",viewModel.getBean());
                    intent1.putExtras(bundle1);
                }
                startActivityForResult(intent1,119);
                break;
        }
    }

    @Override
    public void onRefreshComplete() {
        // Stops the refresh indicator once the model finishes a request, whether that request was
        // a pull-down or a pull-up.
        binding.listview.onRefreshComplete();
    }

    @Override
    public void nofiell(int type) {
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_AddOrCancel", type == 1 ? "添加到常用" : "从常用中移除");
        mapSign.put("Um_Key_SourcePage", AbStrUtil.getNotNullStr(viewModel.getKeyArr().get(binding.tabMain.getSelectedTabPosition())));
        MobclickAgent.onEvent(this, "Um_Event_MyTools", mapSign);
        adapter.setList(viewModel.getDataList());
    }

    @Override
    public void toHome(JSONObject res, TableBean tableBean) {
        JSONObject data = res.optJSONObject("data");
        List<IndexEntryInfo> list = GsonUtils.getList(data.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(this, PreviewActivity.class);
        if (binding.tabMain.getSelectedTabPosition() == 0) {
            intent.putExtra("sourcePage", "更多工具平台推荐");
        } else if (binding.tabMain.getSelectedTabPosition() == 1) {
            intent.putExtra("sourcePage", "更多工具院内查核表");
        } else {
            intent.putExtra("sourcePage", "更多工具最近使用");
        }
        Bundle bundle = new Bundle();
        if (viewModel.getComPanyLable().getIsSys() == 0) {
            bundle.putSerializable("tableBean", tableBean);
            if (data.optJSONObject("indexBaseInfo").has("indexState")) {
                bundle.putInt("indexState", data.optJSONObject("indexBaseInfo").optInt("indexState", 1));
            }

        }
        bundle.putSerializable("list", (Serializable) list);

        intent.putExtras(bundle);
        startActivityForResult(intent, 110);
    }

    @Override
    public void startIntentCH(StartIntentBean startIntentBean) {
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_ToolsName", startIntentBean.getToolsName());
        MobclickAgent.onEvent(this, "Um_Event_Tools", mapSign);
        Intent intent = new Intent();
        intent.setClass(mcontext, CheckSheetActivity.class);
        intent.putExtra("toolsId", startIntentBean.getToolsId());
        intent.putExtra("toolCode", startIntentBean.getToolsShort());

        intent.putExtra("title", startIntentBean.getToolsName());

        if (ModuUtils.getHansMap().get(startIntentBean.getToolsShort()) != null)
            intent.putExtra("color", ((Integer) ModuUtils.getHansMap().get(startIntentBean.getToolsShort())).intValue());
        intent.putExtra("count", startIntentBean.getCount());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void showPro() {
        this.showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        this.dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==119&&resultCode==RESULT_OK){
        }
        if(requestCode==110&&resultCode==RESULT_OK){
            viewModel.setPAGE(1);
            viewModel.getData();

        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_more_search){
            int selectedTabPosition = binding.tabMain.getSelectedTabPosition();
            ComPanyLable lable = new ComPanyLable();
            lable.setIsSys(selectedTabPosition);
            Intent intent = null;

            if (lable.getIsSys() == 0) {
                intent = new Intent(MoreToolsActivity.this, TableSearchActivity.class);
            } else {
                intent = new Intent(MoreToolsActivity.this, TheCursonActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", lable);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void OnItem(TableBean tableBean, int position) {//表格调的接口
        viewModel.getIndexEntryInfo(tableBean);
    }

    @Override
    public void OnItemstart(TheUseBean tableBean, int position) {//数据调的接口
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, 2);
            return;
        }
        Intent intent = new Intent();
        if (AbStrUtil.getNotNullStr(tableBean.getToolsShort()).equals("HJWB")) {//调整环境微爆

            Map<String, String> extraparams = new HashMap<>();
            extraparams.put("title", tableBean.getIndexName());
            extraparams.put("indexLibId", tableBean.getIndexLibId() + "");
            extraparams.put("toolsId", tableBean.getToolsId() + "");
            extraparams.put("unitType", tableBean.getUnitType() + "");

            extraparams.put("pathBack", "1");
            // Department and ward parameters are added to the URL only when isDepart is 1;
            // otherwise the page gets just the tool fields and pathBack.
            if (tools.getValue_int("isDepart", 0) == 1) {
                extraparams.put("departId", tools.getValue("depart_save_id"));
                extraparams.put("deptName", tools.getValue("depart_save_name"));

                extraparams.put("wardId", tools.getValue("ward_save_id"));
                extraparams.put("wardName", tools.getValue("ward_save_name"));
            }

            String murl = AbStrUtil.getUrl(WebUrl.HJWB_URL, extraparams, false);


            intent.setClass(this, WebMainActivity.class);
            intent.putExtra("url", murl);
            startActivity(intent);
            return;
        }
        if (tableBean.getToolsType() == 2) {//手卫生
            intent.putExtra("title", tableBean.getIndexName());
            intent.putExtra("taskType", tableBean.getIndexLibId());
            // For hand-hygiene tools, indexLibId selects the screen: 1 is the task list, 2 is the
            // room application, and 3 is the hospital-wide task list. The same value is also
            // passed as taskType.
            switch (tableBean.getIndexLibId()) {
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
        intent.putExtra("indexLibId", tableBean.getIndexLibId());
        intent.putExtra("toolsId", tableBean.getToolsId());
        intent.putExtra("toolsCode", tableBean.getToolsShort());
        intent.putExtra("title", tableBean.getIndexName());
        intent.putExtra("ctx_type",tableBean.getCtxType());
        intent.setClass(this, CheckListSimpleActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void OnSC(TheUseBean tableBean, int position) {//数据调的接口
        viewModel.setOrRemoveUserCommonIndex(tableBean, position);
    }

    @Override
    public void OnItemAddPreview(TheUseBean tableBean, int position) {
        viewModel.getIndexEntryInfo(tableBean);//查询表格详情
    }

    @Override
    public void OnStartType(Object o, int position) {
        AbViewUtil.startIntent(this, o, this);
    }


    @Override
    public void startCH(final StartIntentBean startIntentBean) {
        viewModel.startCh(startIntentBean);
    }

    @Override
    public void startWs(StartIntentBean startIntentBean) {
        Intent it = new Intent();
        if(tools.getValue_int("isPdcaVersion")==1){
            it.setClass(this, SupervisorHomeXHActivity.class);
        }else {
            it.setClass(mcontext, SupervisorHomeActivity.class);
        }
        it.putExtra("toolsId", startIntentBean.getToolsId());
        it.putExtra("toolCode", startIntentBean.getToolsShort());

        startActivity(it);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);

    }

    /**
     * Wraps the title TextView of a tab's custom tab_item view, so the tab listener can restyle
     * it.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }
}
