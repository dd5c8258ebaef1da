/*
 * Screen for picking units from two linked lists. The left RecyclerView shows departlist. The
 * right one shows allList, a flat list in which each department header is followed by its own
 * children, and every entry is tagged with its department's index as f_type. In radio mode (the
 * default when is_radio is absent), a recently-used group comes first and tapping a leaf returns
 * it at once. In multi mode, taps toggle checkboxes and keep each header and the top select-all
 * box in step with the children; confirm then either returns allList or posts the selected units
 * to the server. initView must run before initDate, because setAdapter and setSonAdapter branch on
 * the extras it reads.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CellAllAdapter;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.adapter.RecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.AddUnitVo;
import com.zenbevia.vo.NewDepartVos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedCellActivity extends BaseCellActivity implements View.OnClickListener,
		RequestInterface,CommonRecyclerAdapter.OnItemClickListener{

	/**
	 * Backing list of the right pane. The header-then-children order built by getALL is relied on
	 * by the click handler, initAdapter and the scroll sync.
	 */
	List<NewDepartVos.DataBean.ChildrenBean> allList = new ArrayList<>();
	private RecyclerView recyclerviewSon, mRecyclerView;
	private RecyclerAdapter mAdapter;

	LinearLayoutManager mLinearLayoutManager;
	private CellAllAdapter allAdapter;
	private CommonTopView commonView;

	/**
	 * While false, the select-all listener ignores changes, so the code can set the box's state
	 * without changing any item.
	 */
	private boolean moveAll = true;
	/**
	 * True from a scroll state other than idle until the list is idle again; only then does
	 * scrolling move the left list.
	 */
	private boolean isScrolled = false;

	Button reset_btn;
	LinearLayout comfirm_btn;

	/**
	 * Defaults to true, so a caller that passes no is_radio flag gets single choice.
	 */
	boolean isRadio;
	boolean is_all;
	String comId;
	int selectPostId;
	String branchId;

	private TextView tv_search;//搜索
	public void initView() {
		comId = getIntent().getStringExtra("comId");
		selectPostId = getIntent().getIntExtra("selectPostId", 0);
		branchId = getIntent().getStringExtra("branchId");
		is_all = getIntent().getBooleanExtra("is_all",false);
		isRadio = getIntent().getBooleanExtra("is_radio", true);
		mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
		recyclerviewSon = (RecyclerView) findView(R.id.recyclerview_son);
		commonView = (CommonTopView) findView(R.id.commonView);
		reset_btn = (Button) findView(R.id.reset_btn);
		comfirm_btn = (LinearLayout) findView(R.id.comfirm_btn);
		tv_search = (TextView) findView(R.id.tv_search);
		tv_search.setOnClickListener(this);
		commonView.setLeftClick(this);
		// Multi-select only: a top select-all checkbox and the reset/confirm bar; radio mode hides
		// the bar.
		if (isRadio == false) {
			commonView.setRightCheckBox((CompoundButton buttonView, boolean isChecked) ->{
                    // moveAll is false only while the click handler is syncing the box to the
                    // items, so the items are left as they are.
                    if (moveAll == false) {
                    } else {// 本地点击
                        if(allList!=null&&allList.size()>0&& allAdapter!=null){
                            btnSelectAllList(isChecked);
                        }
                    }
            });
			findView(R.id.ll_reset).setVisibility(View.VISIBLE);
		} else {
			findView(R.id.ll_reset).setVisibility(View.GONE);
		}
		reset_btn.setOnClickListener(this);
		comfirm_btn.setOnClickListener(this);
		AbViewUtil.colseVirtualKeyboard(this);

	}


	/**
	 * 点击全选按钮触发
	 * @param b
	 */
	public void btnSelectAllList(boolean b){
		// Headers are included, so after this every entry, group rows too, carries the same flag.
		for (int i = 0; i < allList.size(); i++) {
			allList.get(i).setSelected(b ? 1 : 0);
		}
		allAdapter.notifyDataSetChanged();
	}

	/**
	 * Running count of selected units. It starts at the size of the pre-selected list, changes by
	 * one per unit toggled, and reset sets it back to 0.
	 */
	int num = 0;

	public void initDate() {

		setAdapter();
		initEvent();
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView,OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
		OverScrollDecoratorHelper.setUpOverScroll(recyclerviewSon,OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

	}

	private void setAdapter() {

		LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
		// The history group row goes to left index 0 only in radio mode with a non-empty history;
		// getALL detects it by name and skips it.
		if (isRadio) {   //单选加上常用科室
			if (historyList.size() > 0) {
				departlist.add(0, getInitData());
			}
		}
		mAdapter = new RecyclerAdapter(this, departlist, R.layout.layout_main_recycle_item);
		mRecyclerView.setLayoutManager(mLinearLayoutManager1);
		mRecyclerView.setAdapter(mAdapter);
		setSonAdapter();

	}

	public void setSonAdapter()
	{
		if (isRadio) { //单选
			if (historyList.size() > 0) {
				allList.add(getInitData());// 单选时先加入"最近常用的"分组
				try {
					// 把各科室子项中包含的常用单元加入列表
					for (NewDepartVos.DataBean.ChildrenBean validBean : departlist) {
						// Departments without children cannot hold a history unit.
						if (validBean.getChildren().size() <= 0) continue;
						for (NewDepartVos.DataBean.ChildrenBean historyBean : historyList) {
							// contains uses the beans' equals. A history entry is added once for
							// each department whose children contain it.
							if (validBean.getChildren().contains(historyBean)) {
								allList.add(historyBean);
							}
						}
					}

					// 移除不在科室数据中的常用单元
					Iterator<NewDepartVos.DataBean.ChildrenBean> historyIterator = historyList.iterator();
					// Drops history entries that matched no department, so historyList ends up
					// holding only what was added to allList above.
					while (historyIterator.hasNext()) {
						NewDepartVos.DataBean.ChildrenBean historyBean = historyIterator.next();
						if (!allList.contains(historyBean)) {
							historyIterator.remove();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 获取全量科室
		getALL(!AbStrUtil.isEmpty(tools.getValue("haveManagerDept"))?Integer.valueOf(tools.getValue("haveManagerDept")):0
				,is_all);

		// By now allList holds departments and children from getALL, with haveManagerDept read
		// from stored settings (0 when empty). Pre-selection must come after this so ids can be
		// matched against allList entries.
		if (getIntent().getExtras().getSerializable("isSeleted") != null) {
			List<NewDepartVos.DataBean.ChildrenBean> list = (List<NewDepartVos.DataBean.ChildrenBean>) getIntent().getExtras().getSerializable("isSeleted");
			// Marks entries matching the caller's list; initAdapter below then raises the flag of
			// headers whose units are all selected.
			initWebAdapter(list);
			num = list.size();
		}
		initAdapter();

		mLinearLayoutManager = new LinearLayoutManager(this);
		// Built only after allList is complete, so the first draw already shows the restored
		// selection.
		allAdapter = new CellAllAdapter(this, allList, R.layout.layout_cell_item, isRadio);
		recyclerviewSon.setLayoutManager(mLinearLayoutManager);
		recyclerviewSon.setAdapter(allAdapter);

		allAdapter.setOnItemClickListener((position, holder) -> {

			if (isRadio == false) {
				CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_cell);
				// A row with children is a header. Getting the range of rows to toggle this way
				// only works because getALL puts a department's children right after it.
				if (!allList.get(position).getChildren().isEmpty()) {  //点击大属类别
					int children = allList.get(position).getChildren().size();

					// Covers the header and the `children` rows after it; for example, a header at
					// 4 with 3 children toggles rows 4 to 7. Only the child rows change num.
					for (int i = position; i <= position+children; i++) {   //遍历邻近的所有子选项，设置状态
						if (allList.get(i).getChildren().isEmpty()) {
							// The checkbox still shows the state before this tap, so the new state
							// is its negation.
							if (!checkBox.isChecked()) { //根据父类状态，设置子类所有选项状态
								num = num + 1;
							} else {
								num = num - 1;
							}
						}
						allList.get(i).setSelected(!checkBox.isChecked() ? 1 : 0);
						allAdapter.notifyItemChanged(i);
					}
				} else {   //点击子选项、更改父选项状态
					// fType1 will hold the index of this child's header.
					int fType = allList.get(position).getF_type();
					int fType1 = -1;
					allList.get(position).setSelected(!checkBox.isChecked() ? 1 : 0);

					if (!checkBox.isChecked()) {
						num = num + 1;
					} else {
						num = num - 1;
					}
					// 1.拿到父选项状态
					int fatherDataPos = 1;
					// Within the same f_type, a row with pId greater than 0 is the header.
					// fatherDataPos drops to 0 if any unit is unselected, so the header ends up
					// selected only when all its units are.
					for (int i = 0; i < allList.size(); i++) {
						if (fType == allList.get(i).getF_type()) {
							if (allList.get(i).getPId() > 0 && fType == allList.get(i).getF_type()) {
								fType1 = i;
							} else if (allList.get(i).isSelected() == 0) {
								fatherDataPos = 0;
							}
						}
					}
					// Uses the header found in the loop above; each group built by getALL has one.
					allList.get(fType1).setSelected(fatherDataPos);
					allAdapter.notifyItemChanged(fType1);//刷新父类状态

					//2.父类根据子类状态变化
					allAdapter.notifyItemChanged(position);//刷新子类状态
				}

				// Any unselected row, header or unit, turns the select-all box off. moveAll is
				// cleared first so that the change listener does not clear every item.
				for (int i = 0; i < allList.size(); i++) {
					if (allList.get(i).isSelected() == 0) {
						moveAll = false;
						commonView.setRightCheckBoxFalse(false);
						break;
					}
				}
				// Every row is selected, so the box is turned on. moveAll is then set back to true
				// so that later user taps on the box apply to all rows.
				if (moveAll ) {
					commonView.setRightCheckBoxFalse(true);
					moveAll = false;
				}
				moveAll=true;
			} else {
				// Radio mode returns only leaf units. The recently-used group row, which has no
				// children, is excluded by its name.
				if (allList.get(position).getChildren().size() <= 0 && !allList.get(position).getName().contains("最近常用的")) {
					setResult(allList.get(position));
					saveUnitCacheByModule(allList.get(position));
				}
			}
		});

		recyclerviewSon.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				/**
				 * 是否正在滚动
				 */
				isScrolled = newState != RecyclerView.SCROLL_STATE_IDLE;
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//获取可见区域的首尾位置，联动左侧列表
				if (isScrolled) {
					// Picks the left row to highlight. The last visible row at the end of allList
					// means the last department, and the top row at index 0 means department 0.
					int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
					int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
					int totalItemCount = allList.size();
					boolean isSmoothScroll = false;
					int position = 0;
					if (lastVisibleItem == (totalItemCount - 1)) {
						isSmoothScroll = true;
						position = departlist.size() - 1;
					} else if (firstVisibleItem == 0) {
						isSmoothScroll = true;
					} else {
						// Otherwise it syncs only when a header row is the first visible row,
						// found by name. Rows in the middle of a group leave the left list as it
						// is.
						for (int i = 0; i < departlist.size(); i++) {
							if (allList.get(firstVisibleItem).getName().equals(departlist.get(i).getName())) {
								isSmoothScroll = true;
								position = i;
								break;
							}
						}
					}
					if (isSmoothScroll) {
						move(mAdapter, mRecyclerView, position);
						mAdapter.setThisPosition(position);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	/**
	 * 生成"最近常用的"分组项
	 * @return
	 */
	public NewDepartVos.DataBean.ChildrenBean getInitData() {

		// pId 110 is greater than 0, so checks elsewhere treat this row as a header, never as a
		// selectable unit.
		NewDepartVos.DataBean.ChildrenBean info = new NewDepartVos.DataBean.ChildrenBean();
		info.setName("最近常用的");
		info.setPId(110);
		return info;
	}

	/**
	 * 根据传入的已选单元设置选中状态
	 * @param list
	 */
	public void initWebAdapter(List<NewDepartVos.DataBean.ChildrenBean> list) {
		for (NewDepartVos.DataBean.ChildrenBean data : list) {
			for (NewDepartVos.DataBean.ChildrenBean oldData : allList) {
				// Null ids on the list side become -1, so they only match a pre-selected entry
				// whose value is also -1.
				int id = oldData.getId()==null?-1:oldData.getId();
				int wordDepartId = oldData.getWordDepartId()==null?-1:oldData.getWordDepartId();

				if (data.getId() == id
						&& wordDepartId==data.getWordDepartId()) {
					oldData.setSelected(1);
				}
			}
		}
	}

	public void initAdapter() {

		// Index of the last header found. It is not reset between outer passes.
		int znum = -1;
		int finaNum = 0;
		for (int i = 0; i < allList.size(); i++) {
			// Only selected units (pId of 0 or less) start a check of their group.
			if (allList.get(i).getPId() <= 0) {
				if (allList.get(i).isSelected() == 1) {
					int fType = allList.get(i).getF_type();
					for (int j = 0; j < allList.size(); j++) {

						if (fType == allList.get(j).getF_type()) {
							// The header is noted, then the loop stops at the first unselected
							// unit with finaNum 0. The header is found first because getALL adds
							// it before its children.
							if (allList.get(j).getPId() > 0 && fType == allList.get(j).getF_type()) {
								znum = j;

							} else {
								if (allList.get(j).isSelected() == 0) {
									finaNum = 0;
									break;
								} else {
									finaNum = 1;
								}
							}
						}
					}
					if (znum!=-1) {
						allList.get(znum).setSelected(finaNum);
					}
				}
			}
		}
	}

	/**
	 * 新增选中单元
	 */
	private void onAddManagerUnit(List<NewDepartVos.DataBean.ChildrenBean> seletedList) {
		// Request body: company, post and branch from the extras, the current user id, and one
		// entry per selected unit.
		AddUnitVo addUnitVo = new AddUnitVo();
		addUnitVo.setComId(""+comId);
		addUnitVo.setSelectPostId(selectPostId);
		addUnitVo.setOperUser(tools.getValue("user_id")+"");
		addUnitVo.setBranchId(branchId);
		// The dialog is dismissed in whichever request callback arrives.
		showUncacleBleProcessdialog();
		try{
			for(NewDepartVos.DataBean.ChildrenBean listBean:seletedList)
			{
				AddUnitVo.UnitListBean unitListBean= new AddUnitVo.UnitListBean();
				unitListBean.setDeptId(listBean.getId());
				unitListBean.setId(listBean.getWordDepartId());
				unitListBean.setDeptLevel(listBean.getLevel());
				addUnitVo.getUnitList().add(unitListBean);
			}
			// The value object is serialized with Gson and re-parsed, because the request API
			// takes a JSONObject.
			String param=TaskUtils.gson.toJson(addUnitVo);
			JSONObject jsonObject=new JSONObject(param);
			MainBizImpl.getInstance().onComomReq(this,this,ADD_MANAGER_UNIT, jsonObject,"inpatientArea/addManagerUnit");
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	// allList 数据放入
	public void getALL(int haveManagerDept,boolean is_all) {

		for (int i = 0; i < departlist.size(); i++) { // 主科室和子科室

			// Skips the history group row that setAdapter may have put at index 0; departments
			// keep their departlist index as f_type.
			if (departlist.get(0).getName().contains("最近常用")) {
				if (i == 0) {
					continue;
				}
			}
			NewDepartVos.DataBean.ChildrenBean bean = departlist.get(i);
			bean.setF_type(i);
			// haveManagerDept 2 together with is_all pre-selects every header and child.
			if (haveManagerDept == 2&&is_all) {
				bean.setSelected(1);// 都全选
			}

			allList.add(bean);
			// A department with null children adds only its header row.
			if (departlist.get(i).getChildren() != null) {
				for (int j = 0; j < departlist.get(i).getChildren().size(); j++) {
					NewDepartVos.DataBean.ChildrenBean mBean = (NewDepartVos.DataBean.ChildrenBean) departlist.get(i).getChildren().get(j);
					mBean.setF_type(i);
					if (haveManagerDept == 2&&is_all) {
						mBean.setSelected(1);// 都全选
					}
					allList.add(mBean);
				}
			}
		}
	}

	private void initEvent() {
		mAdapter.setOnItemClickListener(this);
	}

	/**
	 * 返回所选的单元
	 */
	public void setResult(NewDepartVos.DataBean.ChildrenBean item) {
		// The single choice is wrapped in a list under radio_unit_list, with isRadio set, and the
		// screen closes with RESULT_OK.
		List<NewDepartVos.DataBean.ChildrenBean> group_beans = new ArrayList<NewDepartVos.DataBean.ChildrenBean>();
		group_beans.add(item);
		Intent backintent = new Intent();
		Bundle bundle = new Bundle();// 创建Bundle对象
		bundle.putSerializable("radio_unit_list", (Serializable) group_beans);// 装入数据
		bundle.putBoolean("isRadio", true);
		backintent.putExtras(bundle);
		SelectedCellActivity.this.setResult(RESULT_OK, backintent);
		finish();
	}

	/**
	 * 将选中的item移动到顶部
	 * @param mAdapter
	 * @param mRecyclerView
	 * @param currentPosition
	 */
	private void move(CommonRecyclerAdapter mAdapter, RecyclerView mRecyclerView, int currentPosition) {
		int position = currentPosition;
		// An out-of-range position only shows a toast.
		if (position < 0 || position >= mAdapter.getItemCount()) {
			Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stopping the scroll first keeps a running fling from overriding the jump; an offset of 0
		// puts the row at the top.
		mRecyclerView.stopScroll();
		((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
	}





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			back();
			break;
		case R.id.reset_btn:
			// 重置
			num = 0;
			// Reset clears the top box and every row's flag.
			commonView.setRightCheckBoxFalse(false);
			btnSelectAllList(false);
			break;
			case R.id.comfirm_btn:
				// Without a branch or a company there is nothing to post, so the whole allList,
				// with its flags, goes back to the caller instead.
				if(AbStrUtil.isEmpty(branchId)||AbStrUtil.isEmpty(comId))
				{
					Intent backintent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("radio_unit_list", (Serializable) allList);
					backintent.putExtras(bundle);
					SelectedCellActivity.this.setResult(RESULT_OK, backintent);
					finish();
					return ;
				}
				// Only selected units count; a selected header with no units selected still counts
				// as empty.
				if(getSeletedList().size()<=0)
				{
					ToastUtils.showToast(this,"请选择单元！");
					return ;
				}
				onAddManagerUnit(getSeletedList());
				break;
			case R.id.tv_search:
				// The search screen gets the department data and reports its pick through
				// onActivityResult with REQUEST.
				Intent intent = new Intent(this, SearchCellActivity.class);
				intent.putExtra("new_depart_data", getDeparts());
				startActivityForResult(intent, REQUEST);
				break;
		default:
			break;
		}
	}

	@Override
	protected void rightClick() {
		super.rightClick();
		finish();
	}

	public void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/** 得到选中的数据 */
	private List<NewDepartVos.DataBean.ChildrenBean> getSeletedList()
	{
		List<NewDepartVos.DataBean.ChildrenBean> mAllList = allList;
		List<NewDepartVos.DataBean.ChildrenBean> seletedList = new ArrayList<>();
		for (NewDepartVos.DataBean.ChildrenBean bean : mAllList) {
			if (bean.isSelected() == 1) {
				// Headers (pId greater than 0) are left out, so only units are returned or posted.
				if(bean.getPId()<=0) {
					seletedList.add(bean);
				}
			}
		}
		return seletedList;
	}
	private static int REQUEST = 3;
	private static final int ADD_MANAGER_UNIT = 2307;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In radio mode the searched unit is returned at once. Otherwise every row with the same
		// ward id is selected and scrolled to, and the last match ends at the top.
		if (requestCode == REQUEST && resultCode == RESULT_OK) {
			NewDepartVos.DataBean.ChildrenBean item = (NewDepartVos.DataBean.ChildrenBean) data.getSerializableExtra("seleted");
			if (isRadio) {
				setResult(item);
			} else {
				for (int i = 0; i < allList.size(); i++) {
					// Both ids go through String.valueOf and getNotNullInt, so a null id is
					// compared as whatever getNotNullInt returns for "null".
					if (AbStrUtil.getNotNullInt(String.valueOf(allList.get(i).getWordDepartId())) == AbStrUtil.getNotNullInt(String.valueOf(item.getWordDepartId()))) {
						allList.get(i).setSelected(1);
						move(allAdapter, recyclerviewSon, i);
						allAdapter.notifyItemChanged(i);
					}
				}
			}
		}
	}
	/**
	 * Builds a new bean that takes id, name and staff counts from seleted, and its ward id and
	 * ward name from seletedChildren's id and inpatientArea.
	 */
	public static NewDepartVos.DataBean.ChildrenBean getChildrenBean(NewDepartVos.DataBean.ChildrenBean seleted, NewDepartVos.DataBean.ChildrenBean seletedChildren) {
		NewDepartVos.DataBean.ChildrenBean item = new NewDepartVos.DataBean.ChildrenBean();
		item.setId(seleted.getId());
		item.setName(seleted.getName());
		item.setWordDepartId(seletedChildren.getId());
		item.setWordName(seletedChildren.getInpatientArea());
		item.setFullTimeCount(seleted.getFullTimeCount());
		item.setPartTimeCount(seleted.getPartTimeCount());
		return item;
	}

	@Override
	public void onItemClick(int position, CViewHolder holder) {
		String name = departlist.get(position).getName();
		for (int j = 0; j < allList.size(); j++) {
			// Names are compared by reference. This matches because allList headers are the same
			// objects as in departlist, and both history rows use the same interned literal.
			if (name == allList.get(j).getName()) {
				move(allAdapter, recyclerviewSon, j);
				mAdapter.setThisPosition(position);
				mAdapter.notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	public void onRequestSucesss(int what, JSONObject result) {
		dismissdialog(recyclerviewSon);
		// Only the add-unit request closes the screen, with RESULT_OK and no data.
		if(what==ADD_MANAGER_UNIT)
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onRequestErro(String result, int what) {
		// The server's error text is shown as is and the screen stays open.
		dismissdialog(recyclerviewSon);
		ToastUtils.showToast(this,result);
	}

	@Override
	public void onRequestFail(int what) {
		// Failure to reach the server shows a fixed network message; the selection is kept so the
		// user can confirm again.
		dismissdialog(recyclerviewSon);
		ToastUtils.showToast(this,"亲,您的网络不顺畅哦!");
	}

	@Override
	public int getLayoutId() {
		return R.layout.selected_cell_activity;
	}

}
