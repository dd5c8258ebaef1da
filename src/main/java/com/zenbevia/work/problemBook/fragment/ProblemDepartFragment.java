/*
 * Fragment showing department problem data in two switchable views: an expandable tree in
 * recyclerList and a paged table in xRecyclerview. PorblemDepartModel does the fetching and calls
 * back into loadData, loadDataTable, notiflly and the progress and toast hooks. The shared type
 * field records which view is showing (0 table, 1 tree). An EventManager listener is registered in
 * initView and removed in onDestroy; it reloads the active view when UPDATA is posted. Table rows
 * arrive a page at a time and collect in the model's data list behind a fixed header row.
 */
package com.zenbevia.work.problemBook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ProblemDepartFragmentBinding;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.work.problemBook.BookDetailActivity;
import com.zenbevia.work.problemBook.PorblemBookActivity;
import com.zenbevia.work.problemBook.adapter.ProblemDepartRecyAdapter;
import com.zenbevia.work.problemBook.adapter.ProblemExpandableAdapter;
import com.zenbevia.work.problemBook.bean.ProblemData;
import com.zenbevia.work.problemBook.bean.ProblemDepartData;
import com.zenbevia.work.problemBook.bean.ProblemDepartDatachildren;
import com.zenbevia.work.problemBook.bean.ProblemTypeData;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableData;
import com.zenbevia.work.problemBook.bean.TypeData;
import com.zenbevia.work.problemBook.viewmodel.PorblemDepartModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class ProblemDepartFragment extends BaseFragment implements PorblemDepartModel.DataListener, ProblemExpandableAdapter.ProblemExpandableAdapterListener, ProblemDepartRecyAdapter.OnItemClcik, XRecyclerView.LoadingListener {
    ProblemDepartFragmentBinding binding;
    PorblemDepartModel viewModel;
    EventManager.OnNotifyListener notifyLis;
    ProblemExpandableAdapter problemExpandableAdapter;
    ProblemDepartRecyAdapter recyclerAdapter ;
    /**
     * Event key this fragment answers; posting it through EventManager triggers upDate.
     */
    public static final String UPDATA ="DepartUpdata";
    public static ProblemDepartFragment newInstance() {
        ProblemDepartFragment fragment = new ProblemDepartFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and model are built once and reused; on later calls the cached root is detached
        // from its old parent, since a view cannot have two parents.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.problem_depart_fragment, container, false);
            viewModel = new PorblemDepartModel(1 ,this);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        notifyLis=(object, k) -> {
            switch (k) {
                case UPDATA:
                    upDate();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.xRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new ProblemDepartRecyAdapter(getActivity(), this, 1);
        binding.xRecyclerview.setAdapter(recyclerAdapter);
        binding.xRecyclerview.setLoadingListener(this);
        // Pull refresh stays off; load more starts off and is turned on by loadDataTable only when
        // a page returns at least 10 rows.
        binding.xRecyclerview.setPullRefreshEnabled(false);
        binding.xRecyclerview.setLoadingMoreEnabled(false);
    }
     /**
      * Switches the table adapter's check box mode; does nothing until initView has created the
      * adapter.
      */
     public void selectData(boolean state){
        if (recyclerAdapter!=null){
            recyclerAdapter.setCheckdBox(state);
            recyclerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }
    /**
     * 0 while the table shows, 1 while the tree shows; set by checkDepart and loadDataTable and
     * read by upDate.
     */
    int type;
    public int getType() {
        return type;
    }

    @Override
    public void loadData(List<ProblemDepartData> item) {
        // Expects a non-empty list: the first department and each of its children are opened, so
        // the tree starts expanded.
        ProblemDepartData item1 = item.get(0);
        item1.setOpen(true);
        List<ProblemDepartDatachildren> children = item1.getChildren();
        for (ProblemDepartDatachildren bean:children){
            bean.setOpen(true);
        }
        // The adapter is created and attached on the first result only; later results just replace
        // its data.
        if (problemExpandableAdapter==null){
            problemExpandableAdapter=new ProblemExpandableAdapter(getActivity());
            binding.recyclerList.setAdapter(problemExpandableAdapter);
            problemExpandableAdapter.setListener(this);
        }
        problemExpandableAdapter.setDatas(item);
    }
  @Override
    public void loadDataTable(TableData item) {
      // On page 1 the accumulated list is cleared and restarted with the header row, type is reset
      // to the table, and the activity header shows the name with count and percentage. For
      // example, count 5 and "20%" give "5个 20%". Later pages only append.
      int page = viewModel.getPage();
      viewModel.setWardId(item.getDimensionId());
      List<TableChildren> proBookList = viewModel.getDataList();
      if (page == 1) {
            if (!ListUtils.isEmpty(proBookList)) {
                proBookList.clear();
            }
          proBookList.add(0,tableFrist());
          type = 0;
          if (getActivity() instanceof PorblemBookActivity) {
             int problemCount = item.getProblemCount();
             String percantage = item.getPercantage();
              ((PorblemBookActivity) getActivity()).setNumber(item.getDimensionName(), problemCount + "个 " + percantage);
          }
        }
        List<TableChildren> searchChildren = item.getSearchData();
        int size = searchChildren == null ? 0 : searchChildren.size();
        if (!ListUtils.isEmpty(searchChildren)) {
         proBookList.addAll(searchChildren);
        }
        // 10 or more rows in this page enables load more, 9 or fewer disables it.
        if (size >= 10) {
         binding.xRecyclerview.setLoadingMoreEnabled(true);
        } else {
            binding.xRecyclerview.setLoadingMoreEnabled(false);
        }
        viewModel.setDataList(proBookList);
        if (!ListUtils.isEmpty(proBookList)) {
            recyclerAdapter.setDataSource(proBookList);
        }
    }
    /**
     * Header row with fixed column titles, placed at index 0 when page 1 loads.
     */
    private TableChildren tableFrist() {
        return new TableChildren("单元","问题","添加时间等") ;
    }
    /**
     * Flips between the two views and returns the new type; each view's data is fetched on showing
     * only if the model has none for it yet.
     */
    public int checkDepart() {
        if (binding.xRecyclerview.getVisibility() == View.VISIBLE) {
            type = 1;
            binding.xRecyclerview.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
            if (ListUtils.isEmpty(viewModel.getLeList())){
                viewModel.searchMoreData();
            }
        } else {
            type = 0;
            binding.recyclerList.setVisibility(View.GONE);
            binding.xRecyclerview.setVisibility(View.VISIBLE);
                       if (viewModel.getTableData() == null) {
                viewModel.searchTableData();
            }
        }
        return type;
    }
    public TableData getTableData() {
      return   viewModel.getTableData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefreshComplete() {
        binding.xRecyclerview.loadMoreComplete();
        binding.xRecyclerview.refreshComplete();
    }

    /**
     * Relies on loadData having already created the expandable adapter.
     */
    @Override
    public void notiflly() {
        problemExpandableAdapter.setDatas(viewModel.getLeList());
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
    public void showToast(String mes) {
        ToastUtil.showMessage(mes);
    }

    @Override
    public void onSubItemClick(TableChildren item, int type) {
        // Opens the detail screen for the tapped row, passing its id under the "id" extra.
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);//问题库
        intent.putExtra("id",item.getId());
        startActivity(intent);
    }

    @Override
    public void onDeleteData(TableChildren item, int pos) {

    }

    @Override
    public void onCheckSelct(TableChildren item, int type, boolean state) {
       // Selection state lives in the model; getTableChild returns the model's current selection.
       viewModel.selectOne(item,state);
    }
     public List<TableChildren> getTableChild(){
       return  viewModel.getSelectList();
     }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getMoreDataByDimensionId(ProblemTypeData item) {

    }

    @Override
    public void getMoreDataByDimensionId(ProblemDepartData item) {
        // Expanding a department asks the model to fetch its children by dimension id.
        viewModel.getMoreDataByDimensionId(item);
    }

    @Override
    public void onItemData(TypeData item) {

    }

    @Override
    public void onItemData(ProblemData item) {
        // Picking a tree item switches to the table for that dimension and reloads it from page 1.
        viewModel.setWardId(item.getDimensionId());
        binding.recyclerList.setVisibility(View.GONE);
        binding.xRecyclerview.setVisibility(View.VISIBLE);
        viewModel.setPage(1);
        viewModel.searchTableData();
    }

    public void upDate() {
        // Reloads only the view that is showing; the table restarts at page 1, so loadDataTable
        // clears the old rows first.
        if (type == 1) {
            viewModel.searchMoreData();
        } else {
            viewModel.setPage(1);
            viewModel.searchTableData();
        }
    }
    @Override
    public void onLoadMore() {
        // Fetches with whatever page the model holds, without resetting it, so unless that page is
        // 1 the new rows are appended.
        viewModel.searchTableData();
    }
}
