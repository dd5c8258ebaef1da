/*
 * Shows the current selection grouped by the keys of a map passed in the "data" extra, lets
 * editable entries be removed, and returns the edited map. setData turns each non-empty map entry
 * into a header with the key and a count, and uses that entry's list as the children. deleteData
 * removes a child from the group, from the map and into removeList, and drops the group once it is
 * empty. Leaving by the back key or the back button returns the map plus removeList. The confirm
 * button returns the map alone. Every exit sets RESULT_OK.
 */
package com.zenbevia.work.report.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.bean.GroupItem;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已选的单元（人员）：按院区分组查看，可移除；返回时带回剩下的选择和移除的项
 */
public class ForNumberActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView mRecyclerview;
    CommonTopView topView;
    Button btnNext;
    NumberAdapter adapter;
    /**
     * These are the rows for the expandable adapter. setData clears and refills them in place, and
     * deleteData shrinks them.
     */
    List<RecyclerViewData> mDatas = new ArrayList<>();
    /**
     * The selection, keyed by group name. deleteData trims it and back returns it.
     */
    Map<String, List<ChrangeTwoChildren>> maps;
    /**
     * Each removed entry appears once, in removal order, and is sent back only on a non-confirm
     * exit.
     */
    List<ChrangeTwoChildren> removeList = new ArrayList<>();
    /**
     * 2、3 为人员，其它为单元
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_number_type);
        Bundle bundle = getIntent().getExtras();
        BundleParData data = bundle == null ? null : (BundleParData) bundle.getSerializable("data");
        // A missing bundle, missing data or a null map all fall back to an empty map, so setData
        // shows no groups and back returns an empty map rather than null.
        maps = data == null || data.getMaps() == null ? new HashMap<String, List<ChrangeTwoChildren>>() : data.getMaps();
        // With no type given, 0 selects the unit wording in the title and in the child names.
        type = bundle == null ? 0 : bundle.getInt("type", 0);

        mRecyclerview = (RecyclerView) findView(R.id.list);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        topView = (CommonTopView) findView(R.id.topView);
        btnNext = (Button) findView(R.id.btn_next);
        topView.setTitle(type == 2 || type == 3 ? "已选人员" : "已选单元");
        topView.setLeftClick(this);
        btnNext.setText("确定");
        btnNext.setOnClickListener(this);
        setData();
    }

    private void setData() {
        mDatas.clear();
        // Groups follow whatever order the map's key set yields.
        for (String key : maps.keySet()) {
            List<ChrangeTwoChildren> list = maps.get(key);
            // Null or empty lists get no header, so no header ever shows a count of 0.
            if (ListUtils.isEmpty(list)) {
                continue;
            }
            // The header is a new ChrangeTwoChildren that carries only the key as its name and the
            // list size. For example, key A with 3 entries gives header A with count 3.
            ChrangeTwoChildren group = new ChrangeTwoChildren();
            group.setName(key);
            group.setUserNum(list.size());
            mDatas.add(new RecyclerViewData(group, list, true));
        }
        if (adapter == null) {
            adapter = new NumberAdapter(this, mDatas);
            mRecyclerview.setAdapter(adapter);
        } else {
            adapter.notifyRecyclerViewData();
        }
    }

    /**
     * 移除一项
     */
    private void deleteData(ChrangeTwoChildren bean, int groupPosition) {
        // groupPosition indexes mDatas, meaning the group number and not the adapter row.
        GroupItem groupItem = mDatas.get(groupPosition).getGroupItem();
        List<ChrangeTwoChildren> childs = groupItem.getChildDatas();
        ChrangeTwoChildren group = (ChrangeTwoChildren) groupItem.getGroupData();
        childs.remove(bean);
        List<ChrangeTwoChildren> list = maps.get(group.getName());
        // If the map and the group item share one list object, the first remove has already
        // updated the map. The identity check then avoids a second remove, which would drop a
        // further equal entry if one existed.
        if (list != null && list != childs) {
            list.remove(bean);
        }
        // contains keeps removeList free of duplicates when an equal entry is removed again.
        if (!removeList.contains(bean)) {
            removeList.add(bean);
        }
        // The count is refreshed from the children. For example, removing one of 3 entries makes
        // the header read 已选2.
        group.setUserNum(childs.size());
        // An emptied group leaves both the map and mDatas, so it is neither shown nor returned.
        if (ListUtils.isEmpty(childs)) {
            maps.remove(group.getName());
            mDatas.remove(groupPosition);
        }
        adapter.notifyRecyclerViewData();
    }

    /**
     * @param isSubmit 确定时不带移除列表，选择页直接提交
     */
    private void back(boolean isSubmit) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        BundleParData data = new BundleParData();
        data.setMaps(maps);
        // The map is read from the "data" extra but returned under "maps", wrapped in a new
        // BundleParData.
        bundle.putSerializable("maps", data);
        // Only a non-confirm exit, isSubmit false, reports which entries were removed.
        if (!isSubmit) {
            bundle.putSerializable("removeList", (Serializable) removeList);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through back(false), so leaving this way still sets
        // a result that carries removeList.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                back(true);
                break;
            case R.id.rl_back:
                back(false);
                break;
        }
    }

    /**
     * Group rows and child rows share the element type ChrangeTwoChildren and a single holder
     * class.
     */
    class NumberAdapter extends BaseRecyclerViewAdapter<ChrangeTwoChildren, ChrangeTwoChildren, NumberAdapter.ImageViewHolder> {
        LayoutInflater inflater;

        NumberAdapter(Context context, List<RecyclerViewData> datas) {
            super(context, datas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getGroupView(ViewGroup parent) {
            return inflater.inflate(R.layout.layout_for_dept_head, parent, false);
        }

        @Override
        public View getChildView(ViewGroup parent) {
            return inflater.inflate(R.layout.common_dy_swip_text, parent, false);
        }

        @Override
        public ImageViewHolder createRealViewHolder(Context ctx, View view, int viewType) {
            return new ImageViewHolder(ctx, view, viewType);
        }

        @Override
        public void onBindGroupHolder(ImageViewHolder holder, int position, int groupPosition, ChrangeTwoChildren item) {
            holder.text.setText(item.getName());
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText("已选" + item.getUserNum());
        }

        @Override
        public void onBindChildpHolder(ImageViewHolder holder, int groupPosition, int childPosition, int position, ChrangeTwoChildren child) {
            String name;
            // People (type 2 or 3) show cnName, falling back to name. Units show unitName-deptName
            // when unitName is set, otherwise deptName, otherwise name.
            if (type == 2 || type == 3) {
                name = AbStrUtil.isEmpty(child.getCnName()) ? child.getName() : child.getCnName();
            } else if (AbStrUtil.isEmpty(child.getUnitName())) {
                name = AbStrUtil.isEmpty(child.getDeptName()) ? child.getName() : child.getDeptName();
            } else {
                name = AbStrUtil.strContactStr(child.getUnitName(), "-", child.getDeptName());
            }
            holder.listtext.setText(name);
            holder.listtext.setGravity(Gravity.CENTER_VERTICAL);
            // Only entries marked as editable get the delete icon. The others can be seen but not
            // removed.
            holder.delete.setVisibility(child.isEdit() ? View.VISIBLE : View.GONE);
            holder.delete.setOnClickListener(v -> deleteData(child, groupPosition));
        }

        class ImageViewHolder extends BaseViewHolder {
            ImageView delete;
            TextView listtext, text, tvNumber;

            ImageViewHolder(Context context, View itemView, int viewType) {
                super(context, itemView, viewType);
                delete = itemView.findViewById(R.id.check_img);
                listtext = itemView.findViewById(R.id.txt);
                text = itemView.findViewById(R.id.text);
                tvNumber = itemView.findViewById(R.id.tv_number);
            }

            @Override
            public int getChildViewResId() {
                return R.id.swipe;
            }

            @Override
            public int getGroupViewResId() {
                return R.id.group;
            }
        }
    }
}
