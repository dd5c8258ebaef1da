/*
 * Runs a screen where the user picks units or people from two linked lists, a category list on the
 * left and an item list on the right, grouped under tabs. onCreate reads the intent extras into
 * mode flags and builds a CellModel. The model then calls back through DataListener: initTabView
 * builds the tabs and loadData creates or refreshes both adapters. Taps on items toggle entries in
 * the model's selection map, and the count label or the bottom member list is refreshed after each
 * change. The search and "view selected" screens are started for a result and merged back in
 * onActivityResult. Confirming wraps the selection map in a BundleParData and finishes.
 */
package com.zenbevia.work.report.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.SearchScopeActivity;
import com.zenbevia.acaide.main.setting.SearchsupervisoryActivity;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBinding;
import com.zenbevia.tencent.im.adapter.DeptListAdapter;
import com.zenbevia.tencent.im.chat.ChatActivity;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.report.adapter.LeftRecyclerAdapter;
import com.zenbevia.work.report.adapter.RightAllAdapter;
import com.zenbevia.work.report.model.ChrangeBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.viewmodel.CellModel;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：单元选择
 */
public class SelectedMvvmActivity extends BaseFragmentActivity implements View.OnClickListener, CellModel.DataListener {

    /**
     * Request code for ForNumberActivity; its reply is handled only when it comes back with
     * RESULT_OK.
     */
    private static final int ADD_MANAGER_UNIT = 2307;
    /**
     * Request code shared by both search screens; their replies are told apart by result codes 111
     * and 110.
     */
    private static int REQUEST = 3;
    /**
     * Selection limit, read only when selectType is 0 and the extra is present. When it is above
     * zero the select-all checkbox is not installed, and showToastWard may block further checks.
     */
    int selNumber;
    String postName;
    SelectedMvvmActivityBinding binding;
    /**
     * Single-pick flag. Combined with produceBatchNum <= 0 it means one tap chooses an item and
     * returns at once.
     */
    boolean isRadio;
    /**
     * When set, the chosen people are listed in the bottom bar with the tv_comit button, instead
     * of showing a count label.
     */
    boolean isPostName;
    /**
     * Batch cap on units; while it is above zero, multi-selection stays on even when isRadio is
     * set.
     */
    int produceBatchNum;
    CellModel viewModel;

    private LeftRecyclerAdapter mAdapter;
    private RightAllAdapter allAdapter;
    DeptListAdapter adapter;
    /**
     * Flattened selection shown in the bottom list. The same instance is given to DeptListAdapter
     * and to callIMS, so it is cleared and refilled in place rather than replaced.
     */
    List<ChrangeTwoChildren> mMembers = new ArrayList<ChrangeTwoChildren>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the extras are read, because the sz_ward branch below
        // already touches binding.llTips.
        binding = DataBindingUtil.setContentView(this, R.layout.selected_mvvm_activity);
        Intent intent = getIntent();
        // The caller's type defaults to 1 (unit) when absent; see the inline codes for the other
        // values.
        int type = intent.getIntExtra("selectType", 1);//1单元 2督学   0 签收人  3 督学 指定上级督学  4自评 指定督学
        int zcType = intent.getIntExtra("zcType", 0);//0 其他  1 考评上报
        isRadio = intent.getBooleanExtra("isRadio", false);
        if (intent.hasExtra("produce_batchNum"))
            produceBatchNum = getIntent().getIntExtra("produce_batchNum", 0);
        if (type == 0 && intent.hasExtra("selNumber")) {
            selNumber = intent.getIntExtra("selNumber", 0);
            postName = intent.getStringExtra("postName");
        }
        isPostName = getIntent().getBooleanExtra("IS_POST_NAME", false);
        // A groupInfo extra takes precedence; in that case the data and sz_ward extras are not
        // read at all.
        if (getIntent().getExtras().getSerializable("groupInfo") != null) {
            GroupInfo groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("groupInfo");
            viewModel = new CellModel(this, groupInfo);
        } else {
            Map<String, List<ChrangeTwoChildren>> maps = null;
            // An earlier selection passed back in by the caller; maps stays null when the data
            // extra is missing.
            BundleParData barBan = (BundleParData) intent.getExtras().getSerializable("data");
            if (null != barBan) maps = barBan.getMaps();

            // The sz_ward variant also shows the tips banner, which iv_close hides again.
            if (intent.getExtras().getSerializable("sz_ward") != null) {
                ChrangeTwoChildren sz_ward = (ChrangeTwoChildren) intent.getExtras().getSerializable("sz_ward");
                viewModel = new CellModel(this, type, zcType > 0, maps, sz_ward);
                binding.llTips.setVisibility(View.VISIBLE);
            } else {
                viewModel = new CellModel(this, type, zcType > 0, maps);
            }
        }
        // The type is set after construction so that it applies whichever of the three
        // constructors ran.
        viewModel.setSelectType(type);
        binding.setViewModel(viewModel);
        initView(type);
    }


    /**
     * Wires the click listeners and sets the title, search hint and bottom-bar visibility from
     * type, isRadio, isPostName, selNumber and produceBatchNum; onCreate calls it once.
     */
    public void initView(int type) {
        binding.tvSearch.setOnClickListener(this);
        binding.tvNumber.setOnClickListener(this);
        binding.resetBtn.setOnClickListener(this);
        binding.comfirmBtn.setOnClickListener(this);
        binding.tvComit.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        String s = "";
        // Type 2 gets a person-oriented title and a name-search hint; every other type is treated
        // as unit selection.
        if (type == 2) {
            s = isPostName ? "选择联系人" : "选择督导人";
        } else {
            s = "选择单元";
        }
        binding.commonView.setTitle(s);

        s = type == 2 ? "按姓名搜索" : "输入 关键字 搜索";
        binding.tvSearch.setHint(s);

        binding.commonView.init(this);
        if (!isRadio) {
            if (selNumber <= 0) {
                // The listener reacts only when buttonView.isPressed(), so the programmatic
                // setRightCheckBoxFalse calls made elsewhere do not trigger select-all or
                // clear-all.
                binding.commonView.setRightCheckBox((buttonView, isChecked) -> {
                    // Ignored until loadData has created allAdapter and the model has data.
                    if (ListUtils.isEmpty(viewModel.getDataList()) || allAdapter == null) return;
                    if (buttonView.isPressed()) {
                        viewModel.btnSelectAllList(isChecked);
                        allAdapter.notifyDataSetChanged();
                        if (isPostName) setListAvar(viewModel.getSelMap());
                        else setNumber(viewModel.getSelMap());
                    }
                });
            }
            binding.resetBtn.setOnClickListener(this);
            binding.comfirmBtn.setOnClickListener(this);
        }

        // Example: isRadio true with produceBatchNum 0 hides the bottom bar, reset row and count;
        // isRadio false with isPostName false hides only the bottom bar; isPostName with
        // multi-select shows the bottom bar and hides reset and count.
        if (isRadio || !isPostName) {
            binding.llBottom.setVisibility(View.GONE);
            binding.llReset.setVisibility(isRadio && produceBatchNum <= 0 ? View.GONE : View.VISIBLE);
            binding.tvNumber.setVisibility(isRadio && produceBatchNum <= 0 ? View.GONE : View.VISIBLE);
        } else {
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.llReset.setVisibility(View.GONE);
            binding.tvNumber.setVisibility(View.GONE);
        }

        // With produceBatchNum 5 the banner shows 5 twice, once as units to pick and once as
        // reports to generate; the close button hides it.
        if (produceBatchNum > 0) {
            binding.llTmep.setVisibility(View.VISIBLE);
            binding.close.setOnClickListener(this::onClick);
            binding.tvNum.setText("您可以一次选择" + produceBatchNum + "个单元同时生成" + produceBatchNum + "份单元报告");
        }

    }


    /**
     * Creates the left adapter on the first call only; later calls just swap its data.
     */
    private void setAdapter(List<ChrangeTwoChildren> menus) {
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            binding.recyclerview.setLayoutManager(layoutManager);

            mAdapter = new LeftRecyclerAdapter(this, menus, R.layout.layout_main_recycle_item);
            binding.recyclerview.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, CViewHolder holder) {
                    // Uses the children of the current tab's group. getTabPositions maps the
                    // tapped left row to a row index in the right list, and null means the tap is
                    // ignored.
                    List<ChrangeTwoChildren> children = viewModel.getGroupList().get(viewModel.getTabPos()).getChildren();

                    Integer tabPositions = viewModel.getTabPositions(children, position, allAdapter, binding.recyclerviewSon);
                    if (tabPositions == null) return;


                    // The old positions are read before they are overwritten so that both the
                    // previous and the new highlighted rows in each list get redrawn, without a
                    // full refresh.
                    int prePosition = mAdapter.getthisPosition();
                    int preAllPos = allAdapter.getthisPosition();

                    mAdapter.setThisPosition(position);
                    allAdapter.setThisPosition(tabPositions);

                    allAdapter.notifyItemChanged(preAllPos);
                    allAdapter.notifyItemChanged(tabPositions);
                    mAdapter.notifyItemChanged(prePosition);
                    mAdapter.notifyItemChanged(position);



                }
            });

        } else {
            mAdapter.setmData(menus);
        }
    }

    /**
     * Returns the selection to the caller and closes. The result code is 0, the same value as
     * RESULT_CANCELED, so the caller has to rely on the data extra rather than on RESULT_OK.
     */
    void backData(Map<String, List<ChrangeTwoChildren>> maps) {
        BundleParData data = new BundleParData();
        data.setMaps(maps);

        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        intent.putExtras(args);
        setResult(0, intent);

        finish();
    }

    /**
     * Creates the right-hand item adapter once, passing it the mode flags it needs for rendering;
     * later calls only replace its data. Its click handler holds all the selection rules.
     */
    private void setSonAdapter(List<ChrangeTwoChildren> menus) {

        if (allAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            binding.recyclerviewSon.setLayoutManager(layoutManager);

            allAdapter = new RightAllAdapter(this, menus, R.layout.layout_cell_item, isRadio, viewModel.getSelectType(), produceBatchNum, isPostName);
            binding.recyclerviewSon.setAdapter(allAdapter);
            allAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, CViewHolder holder) {
                    // Taps are dropped unless ClickUtils.isFastClick(400) returns true.
                    if (!ClickUtils.isFastClick(400)) return;

                    // Fetched before any branch runs; it is the map refreshed into the count or
                    // list at the end, and the one returned in single-pick mode.
                    Map<String, List<ChrangeTwoChildren>> maps = viewModel.getSelMap();
                    ChrangeTwoChildren children = viewModel.getDataList().get(position);
                    // Rows flagged as not editable never change selection.
                    if (!children.isEdit()) return;
                    List<Integer> positionList;

                    int selectType = viewModel.getSelectType();
                    // Single-pick mode. "ONE" rows cannot be picked. For types 2 and 3, "TWO"
                    // group rows cannot either, and any other row opens a chat instead of
                    // returning.
                    if (isRadio && produceBatchNum <= 0) {
                        if (children.getTYPE().equals("ONE")) return;
                        if (selectType == 2 || selectType == 3) {
                            if (children.getTYPE().equals("TWO")) return;
                            showprocessdialog();
                            // callIM runs on a pool thread. The dialog is dismissed on both
                            // outcomes, and the chat opens only when the call reports success.
                            ThreadPoolUtil.getInstant().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewModel.callIM(children)) {
                                        dismissdialog();
                                        SelectedMvvmActivity.this.startChatActivity(children);
                                    } else {
                                        dismissdialog();
                                    }
                                }
                            });
                            return;
                        }

                        // The model is cleared and this row added, so the picked item is the only
                        // choice handed back before the screen finishes.
                        viewModel.clear();
                        viewModel.getBrandList().add(children);
                        backData(maps);
                        return;
                    }

                    // Unit rows: isSel can refuse the row. When a limit is set and the row is
                    // being checked, getIntNum counts what it would add and showToastWard decides
                    // whether to block it. An exception here is only printed, and the toggle still
                    // goes ahead.
                    if (children.getTYPE().equals("ONE")) {//单元
                        //该下属人员没有权限
                        try {
                            if (!viewModel.isSel(position)) return;

                            int count = viewModel.getIntNum(viewModel.getDataList(), children);
                            if (selNumber > 0 && !children.isChecked() && viewModel.showToastWard(postName, selNumber, count))
                                return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // setCheck returns the adapter positions that changed; they are redrawn
                        // below.
                        positionList = viewModel.setCheck(children, !children.isChecked());

                    } else if (children.getTYPE().equals("TWO")) {//人员大分组
                        // Group rows go through the same isSel and limit checks, with a count of
                        // 1.
                        if (!viewModel.isSel(position)) return;
                        if (selNumber > 0 && !children.isChecked() && viewModel.showToastWard(postName, selNumber, 1))
                            return;

                        if (selectType == 2 || selectType == 3) {//督导人
                            positionList = viewModel.setCheck(children, !children.isChecked());
                        } else {
                            //已选单元的数量
                            int size = AbStrUtil.getMapSize(maps);
                            if (produceBatchNum > 0 && !children.isChecked() && size >= produceBatchNum) {
                                ToastUtils.showToast(SelectedMvvmActivity.this, "最多一次可选择" + produceBatchNum + "个单元生成报告");
                                return;
                            }

                            // setSonCheck takes flag 0 here for unit groups, while rows of any
                            // other type use flag 1 below.
                            positionList = viewModel.setSonCheck(null, children, !children.isChecked(), 0);
                        }
                    } else {
                        positionList = viewModel.setSonCheck(null, children, !children.isChecked(), 1);
                    }

                    // Only the positions returned by the model are redrawn, so rows outside that
                    // list keep their old look until the next full refresh.
                    for (Integer intger : positionList) {
                        allAdapter.notifyItemChanged(intger.intValue());
                    }

                    // Keeps the header checkbox in step with whether every row is now checked.
                    binding.commonView.setRightCheckBoxFalse(viewModel.isAllCheck());
                    if (isPostName) setListAvar(maps);
                    else setNumber(maps);

                }
            });
        } else {
            allAdapter.setmData(menus);
        }
    }

    /**
     * Opens a one-to-one chat keyed by the row's user name. It is started from the application
     * context with FLAG_ACTIVITY_NEW_TASK, so it can be called from the pool thread above.
     */
    private void startChatActivity(ChrangeTwoChildren itemView) {
        ChatInfo chatInfo = new ChatInfo();
        // single (C2C) chat
        chatInfo.setType(1);
        chatInfo.setId(itemView.getUserName());
        chatInfo.setChatName(itemView.getCnName());

        Intent intent = new Intent(MyAppliaction.getInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyAppliaction.getInstance().startActivity(intent);

    }


    /**
     * Does nothing unless the screen is in multi-select postName mode. It flattens the map with
     * getMapList and hides the bar when the result is empty; otherwise it creates the adapter once
     * and shows the count, e.g. 3 people gives "确定(3)".
     */
    private void setListAvar(Map<String, List<ChrangeTwoChildren>> map) {
        if (isRadio || !isPostName) return;

        mMembers.clear();
        mMembers.addAll(AbStrUtil.getMapList(map));

        if (!ListUtils.isEmpty(mMembers)) {
            binding.llBottom.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new DeptListAdapter(this, mMembers);
                binding.listView.setAdapter(adapter);
            } else {
                adapter.setList(mMembers);
            }
            binding.tvComit.setText("确定" + "(" + mMembers.size() + ")");
        } else {
            binding.llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped in single-pick mode. A size of 0 hides the button; otherwise the label counts people
     * for types 2 and 3 and units for the rest.
     */
    private void setNumber(Map<String, List<ChrangeTwoChildren>> maps) {

        if (isRadio && produceBatchNum <= 0) return;

        int selectType = viewModel.getSelectType();
        int size = AbStrUtil.getMapSize(maps);
        binding.tvNumber.setVisibility(size > 0 ? View.VISIBLE : View.GONE);

        if (selectType == 2 || selectType == 3) binding.tvNumber.setText("查看已选" + size + "人");
        else binding.tvNumber.setText("查看已选" + size + "个单元");
    }

    /**
     * 选中跳转
     *
     * @param baseQuickAdapter
     * @param rv
     * @param moveToPosition
     */
    private void move(CommonRecyclerAdapter baseQuickAdapter, RecyclerView rv, final int moveToPosition) {
        // Positions outside the adapter, including the -1 that indexOf returns for a missing item,
        // only show a toast.
        if (moveToPosition < 0 || moveToPosition >= baseQuickAdapter.getItemCount()) {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        rv.stopScroll();
        // The cast holds because setSonAdapter installs a LinearLayoutManager; an offset of 0 puts
        // the target row at the top.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(moveToPosition, 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                back();
                break;
            case R.id.tv_search://搜索
                // Types 2 and 3 open the supervisor search, which also gets isPostName; the other
                // types open the scope search. The tab, type, brand name and a "where" tag go to
                // both.
                int type = viewModel.getSelectType();
                int tabPos = viewModel.getTabPos();
                Intent intent;
                if (type == 2 || type == 3) {
                    intent = new Intent(this, SearchsupervisoryActivity.class);
                    intent.putExtra("isPostName", isPostName);
                } else intent = new Intent(this, SearchScopeActivity.class);
                intent.putExtra("tabPos", tabPos);
                intent.putExtra("type", type);
                intent.putExtra("brandName", viewModel.getBrandName());
                intent.putExtra("where", type == 2 || type == 3 ? "THREE" : "TWO");
                // In batch mode the search screen also gets the cap and the number of units
                // already chosen.
                if (produceBatchNum > 0) {//批量生成单元报告
                    int size = AbStrUtil.getMapSize(viewModel.getSelMap());
                    intent.putExtra("produceBatchNum", produceBatchNum);
                    intent.putExtra("num", size);
                }
                intent.putExtra("isRadio", isRadio);
                startActivityForResult(intent, REQUEST);
                break;
            case R.id.tv_number://查看已选
                // Passes the current selection. The ward id is added only when the model holds an
                // sChildrenBean; the reply arrives under ADD_MANAGER_UNIT.
                Intent inten = new Intent(mcontext, ForNumberActivity.class);
                Bundle arg = new Bundle();

                BundleParData data = new BundleParData();
                data.setMaps(viewModel.getSelMap());
                arg.putSerializable("data", data);
                if (viewModel.getsChildrenBean() != null)
                    arg.putInt("wardId", viewModel.getsChildrenBean().getUnitId());
                arg.putInt("type", viewModel.getSelectType());
                inten.putExtras(arg);
                startActivityForResult(inten, ADD_MANAGER_UNIT);

                break;
            case R.id.reset_btn://重置
                // Clears the header checkbox and every selection, then redraws the whole right
                // list and the count.
                binding.commonView.setRightCheckBoxFalse(false);
                viewModel.btnSelectAllList(false);
                allAdapter.notifyDataSetChanged();
                setNumber(viewModel.getSelMap());
                break;

            case R.id.comfirm_btn://确定
            case R.id.tv_comit:
                Map<String, List<ChrangeTwoChildren>> selMap = viewModel.getSelMap();
                // The empty-selection check applies only to types 0 and 1, and only when the
                // caller passed selectType explicitly. Other types may return an empty map.
                if ((viewModel.getSelectType() == 1 || viewModel.getSelectType() == 0) && getIntent().hasExtra("selectType") && AbStrUtil.getMapSize(selMap) <= 0) {
                    ToastUtils.showToast(this, "请选择单元！");
                    return;
                }

                // tv_comit first runs callIMS with the bottom-list members on a pool thread and
                // returns the selection only if that succeeds. comfirm_btn returns it directly.
                if (view.getId() == R.id.tv_comit) {
                    showprocessdialog();
                    ThreadPoolUtil.getInstant().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (viewModel.callIMS(mMembers)) {
                                dismissdialog();
                                backData(selMap);
                            } else {
                                dismissdialog();
                            }
                        }
                    });
                } else backData(selMap);

                break;

            case R.id.close:
                binding.llTmep.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                binding.llTips.setVisibility(View.GONE);
                break;
        }
    }


    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 111 is a person picked in search. Finding it relies on the list's indexOf matching.
        // If the person is missing or already chosen, the code only scrolls to it, so a missing
        // one ends in the out-of-range toast. Otherwise the person is checked with flag 1, then
        // the code scrolls and refreshes.
        if (requestCode == REQUEST && resultCode == 111) {//单选人员
            ChrangeTwoChildren children = (ChrangeTwoChildren) data.getSerializableExtra("seleted");
            List<ChrangeTwoChildren> brandList = viewModel.getBrandList();
            List<ChrangeTwoChildren> dataList = viewModel.getDataList();

            int index = dataList.indexOf(children);
            if (index < 0 || brandList.contains(children)) {
                move(allAdapter, binding.recyclerviewSon, dataList.indexOf(children));
                return;
            }

            List<Integer> lis = viewModel.setSonCheck(null, dataList.get(index), true, 1);
            for (Integer intgers : lis) {
                allAdapter.notifyItemChanged(intgers.intValue());
            }

            move(allAdapter, binding.recyclerviewSon, dataList.indexOf(children));

            if (isPostName) setListAvar(viewModel.getSelMap());
            else setNumber(viewModel.getSelMap());
        } else if (requestCode == REQUEST && resultCode == 110) {//单选单元
            ChrangeTwoChildren children = (ChrangeTwoChildren) data.getSerializableExtra("seleted");
            if (isRadio && produceBatchNum <= 0) {
                viewModel.clear();
                viewModel.getBrandList().add(children);
                backData(viewModel.getSelMap());
                return;
            }

            if (selNumber > 0 && (viewModel.showToastWard(postName, selNumber, 1))) return;
            List<ChrangeTwoChildren> brandList = viewModel.getBrandList();
            List<ChrangeTwoChildren> dataList = viewModel.getDataList();

            int inde = dataList.indexOf(children);
            if (inde < 0 || brandList.contains(children)) {
                move(allAdapter, binding.recyclerviewSon, dataList.indexOf(children));
                return;
            }

            List<Integer> lis = viewModel.setSonCheck(null, dataList.get(inde), true, 0);
            for (Integer intgers : lis) {
                allAdapter.notifyItemChanged(intgers.intValue());
            }

            move(allAdapter, binding.recyclerviewSon, dataList.indexOf(children));
            if (isPostName) setListAvar(viewModel.getSelMap());
            else setNumber(viewModel.getSelMap());

        } else if (requestCode == ADD_MANAGER_UNIT && resultCode == Activity.RESULT_OK) {
            BundleParData barBan = (BundleParData) data.getSerializableExtra("maps");
            Map<String, List<ChrangeTwoChildren>> maps = barBan.getMaps();

            viewModel.setSelMap(maps);
            if (data.hasExtra("removeList")) {
                List<ChrangeTwoChildren> removeList = (List<ChrangeTwoChildren>) data.getSerializableExtra("removeList");
                if (!ListUtils.isEmpty(removeList)) viewModel.initMap(removeList, false);

                if (isPostName) setListAvar(maps);
                else setNumber(maps);
                allAdapter.notifyDataSetChanged();
            } else backData(viewModel.getSelMap());
        }
    }


    @Override
    public void initTabView(ChrangeBean changeBean) {
        if (ListUtils.isEmpty(changeBean.getChildren())) return;

        int tabPos = viewModel.getTabPos();
        final List<ChrangeBean.ChrangeChildren> children = changeBean.getChildren();
        for (int i = 0; i < children.size(); i++) {
            TabLayout.Tab tabs = binding.tab.newTab();
            tabs.setCustomView(R.layout.tab_item);

            ViewHolder holder = new ViewHolder(tabs.getCustomView());
            holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (i == tabPos) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));

            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.black));

            }
            holder.mTabItemName.setText(children.get(i).getName());
            binding.tab.addTab(tabs);
        }
        binding.tab.getTabAt(tabPos).select();

        // The listener is added after the initial select(), so building the tabs does not fire
        // onTabSelected or change tabPos.
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewHolder viewHolder = new ViewHolder(tab.getCustomView());

                // Stores the new tab in the model, then recolours the tab and resyncs the header
                // checkbox for that tab's rows.
                viewModel.setTabPos(tab.getPosition());

                viewHolder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.top_color));
                binding.commonView.setRightCheckBoxFalse(viewModel.isAllCheck());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewHolder viewHolder = new ViewHolder(tab.getCustomView());
                viewHolder.mTabItemName.setTextColor(ContextCompat.getColor(SelectedMvvmActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }


    @Override
    public void loadData(List<ChrangeTwoChildren> menus, List<ChrangeTwoChildren> list) {
        if (isPostName) setListAvar(viewModel.getSelMap());
        else setNumber(viewModel.getSelMap());

        setAdapter(menus);
        setSonAdapter(list);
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
    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }


    /**
     * Wraps a tab's custom view to reach its label; a new one is made for each tab and each event
     * instead of being cached.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }

}
