/*
 * Multi-select screen for question categories, built from a two-level list passed in under data,
 * with an earlier selection under s_data. toSelect turns each pick into a flat JobListVo, which is
 * toggled in selList. refresh then redraws the adapter, updates the count and syncs the select-all
 * box. Groups without children are picked like leaves, and groups with children expand. The
 * top-right action returns a copy of selList under s_data with RESULT_OK.
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择问题类别(多选)：大类下的小类逐个勾选，确定后返回所选(s_data)
 */
public class SelectTypeActivity extends BaseFragmentActivity {

    public static final int REQUEST = 0x3A1;

    /**
     * Replaced outright by the data extra when one is present, so the adapter reads the caller's
     * list.
     */
    private List<JobListVo> dataList = new ArrayList<>();//大类(含小类)
    /**
     * Final and filled through addAll, so the click handlers, refresh and the adapter all share
     * this one list.
     */
    private final List<JobListVo> selList = new ArrayList<>();//已选小类
    private TypeAdapter adapter;
    private CheckBox cbAll;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_type_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            List<JobListVo> data = (List<JobListVo>) extras.getSerializable("data");
            if (data != null) {
                dataList = data;
            }
            List<JobListVo> sData = (List<JobListVo>) extras.getSerializable("s_data");
            if (sData != null) {
                selList.addAll(sData);
            }
        }
        // The select-all row is shown only when isAll is true; with no extras at all it stays
        // hidden.
        boolean isAll = extras != null && extras.getBoolean("isAll", false);

        CommonTopView topView = findView(R.id.commontopview);
        topView.init(this);
        topView.setTitle("选择问题类别");
        topView.setRigtext("确定");
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // A new ArrayList goes into the bundle, so the result is a snapshot of selList at
                // the moment of the click.
                bundle.putSerializable("s_data", (Serializable) new ArrayList<>(selList));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ExpandableListView listView = findView(R.id.elv_type);
        adapter = new TypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                JobListVo group = dataList.get(groupPosition);
                // A group without children is itself a choice. Toggling it and returning true
                // keeps the list from trying to expand it. Groups with children return false, so
                // the default expand/collapse runs.
                if (ListUtils.isEmpty(group.getChildren())) {
                    toggle(toSelect(group, null));
                    return true;
                }
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                JobListVo group = dataList.get(groupPosition);
                // The group is passed along with the child so the stored item gets its parentId
                // and answerType.
                toggle(toSelect(group, group.getChildren().get(childPosition)));
                return true;
            }
        });

        findView(R.id.ll_select_all).setVisibility(isAll ? View.VISIBLE : View.GONE);
        cbAll = findView(R.id.cb_select_all);
        tvCount = findView(R.id.tv_select_count);
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox flips its checked state before this listener runs, so isChecked is the
                // new state. Checked selects every item from allItems, and unchecked leaves
                // selList empty.
                selList.clear();
                if (cbAll.isChecked()) {
                    selList.addAll(allItems());
                }
                refresh();
            }
        });
        // Must run after adapter, cbAll and tvCount are assigned, since refresh uses all three.
        refresh();
    }

    /**
     * 全部可选项
     */
    private List<JobListVo> allItems() {
        // Flattens dataList the same way the click handlers do: one item per leaf group and one
        // per child of the other groups. Example: a leaf group plus a group of two children gives
        // three items.
        List<JobListVo> all = new ArrayList<>();
        for (JobListVo group : dataList) {
            if (ListUtils.isEmpty(group.getChildren())) {
                all.add(toSelect(group, null));
            } else {
                for (JobListVo child : group.getChildren()) {
                    all.add(toSelect(group, child));
                }
            }
        }
        return all;
    }

    /**
     * 转成筛选用的类别：answerType 大类，answerSubType 小类
     */
    private JobListVo toSelect(JobListVo group, JobListVo child) {
        // A new object is built on each call, so contains and remove in toggle and in the adapter
        // rely on JobListVo.equals to match it with stored items.
        JobListVo vo = new JobListVo();
        vo.setParentId(group.getId());
        // A nonzero answerType on the group is kept; otherwise the group id, passed through
        // getNotNullInt, is used instead. The same rule applies to answerSubType for children.
        vo.setAnswerType(group.getAnswerType() != 0 ? group.getAnswerType() : AbStrUtil.getNotNullInt(group.getId()));
        vo.setAnswerTypeName(group.getName());
        // parentId is the group id in both branches, which lets getGroupView count selections per
        // group.
        if (child != null) {
            vo.setId(child.getId());
            vo.setName(child.getName());
            vo.setAnswerSubType(child.getAnswerSubType() != 0 ? child.getAnswerSubType() : AbStrUtil.getNotNullInt(child.getId()));
            vo.setAnswerSubTypeName(child.getName());
        } else {
            vo.setId(group.getId());
            vo.setName(group.getName());
        }
        return vo;
    }

    private void toggle(JobListVo vo) {
        // Compared with equals, so picking the same category a second time removes it.
        if (selList.contains(vo)) {
            selList.remove(vo);
        } else {
            selList.add(vo);
        }
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        int total = allItems().size();
        // The box is checked once the selection count reaches the total; only sizes are compared.
        // Example: with a total of 3, two picks leave it unchecked and a third checks it. With no
        // items the total is 0 and the box stays unchecked.
        cbAll.setChecked(total > 0 && selList.size() >= total);
        tvCount.setText("已选择" + selList.size() + "个类别");
    }

    private CheckedTextView newRow(int paddingLeftDp) {
        CheckedTextView tv = new CheckedTextView(this);
        // Rows are 48dp high, and callers pass a left padding of 16dp for groups and 36dp for
        // children, so children sit indented.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.dip2px(this, 48)));
        tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
        tv.setPadding(AbViewUtil.dip2px(this, paddingLeftDp), 0, AbViewUtil.dip2px(this, 16), 0);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        return tv;
    }

    private class TypeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return dataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<JobListVo> children = dataList.get(groupPosition).getChildren();
            return children == null ? 0 : children.size();
        }

        @Override
        public JobListVo getGroup(int groupPosition) {
            return dataList.get(groupPosition);
        }

        @Override
        public JobListVo getChild(int groupPosition, int childPosition) {
            return dataList.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, and hasStableIds is false, so the list does not rely on them
            // across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // convertView is reused only when it is a CheckedTextView; otherwise a new row with
            // group indent is made.
            CheckedTextView tv = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : newRow(16);
            JobListVo group = getGroup(groupPosition);
            int count = 0;
            // Counts selected items whose parentId matches this group's id. Example: two of a
            // group's four children selected gives the label Name(2).
            for (JobListVo vo : selList) {
                if (AbStrUtil.getNotNullStr(group.getId()).equals(vo.getParentId())) {
                    count++;
                }
            }
            boolean leaf = ListUtils.isEmpty(group.getChildren());
            // The count is shown only for groups with children; a leaf group shows a check state
            // instead.
            tv.setText(group.getName() + (!leaf && count > 0 ? "(" + count + ")" : ""));
            tv.setChecked(leaf && selList.contains(toSelect(group, null)));
            // Groups with children get drawable 0, which removes the check mark entirely.
            tv.setCheckMarkDrawable(leaf ? (tv.isChecked() ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background) : 0);
            return tv;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            CheckedTextView tv = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : newRow(36);
            JobListVo group = getGroup(groupPosition);
            JobListVo child = getChild(groupPosition, childPosition);
            // The checked state is rebuilt from selList on every bind, so a reused row does not
            // keep an earlier mark.
            boolean checked = selList.contains(toSelect(group, child));
            tv.setText(child.getName());
            tv.setChecked(checked);
            tv.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            return tv;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
