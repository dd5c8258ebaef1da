/*
 * Binds a list of groups to list rows, where each row shows a group's name and a wrapping layout
 * with one tappable label per item in that group. When a group has no items, the row hides its
 * guide area and its label layout. Tapping a label sends that item's id and its trimmed text to
 * the listener given at construction. setView reuses recycled rows through a ViewHolder and
 * rebuilds the labels on every bind.
 */
package com.zenbevia.work.checklist.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;
import com.zenbevia.work.checklist.search.view.TableHistoryView;
import com.zenbevia.work.checklist.search.view.WarpLinearLayout;

import java.util.List;

public class GroupAdater extends DYSimpleAdapter<WorkToolsVo> {

    /**
     * This is the same list handed to the superclass, and setView reads row i from it with
     * groupList.get(i).
     */
    private List<WorkToolsVo> groupList;
    TableHistoryView.SearchListenrt listenrt;
    public GroupAdater(Context context,
                       List dataList, TableHistoryView.SearchListenrt listenrt) {
        super(context, dataList);
        this.groupList = dataList;
        this.listenrt=listenrt;
    }

    /**
     * Stored as the row view's tag, so recycled rows skip the findView lookups.
     */
    class ViewHolder {
        TextView txt;
        WarpLinearLayout list_item;
        LinearLayout ll_guide;
    }

    /**
     * 循环添加控件到流式布局中
     *
     * @param context
     * @param list_item
     * @param list
     * @param listenrt
     */
    private void showInViewGroup(Context context, WarpLinearLayout list_item, List<TaskTypePopVo> list, TableHistoryView.SearchListenrt listenrt) {
        if (list_item != null) {
            // A recycled row still holds labels from the group it showed before, so they are
            // cleared before new ones are added.
            list_item.removeAllViews();

            LayoutInflater mInflater = LayoutInflater.from(context);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Inflating with the parent but attachToRoot false takes the layout params from
                // list_item, and addView below then attaches the label once.
                View view = mInflater.inflate(R.layout.history_adapter_item, list_item, false);
                final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(list.get(i).getName());// 名字
                initEvents(list.get(i).getId(),tvName,listenrt);
                list_item.addView(view);
            }
        }
    }

    private void initEvents(final int toolsId, final TextView tv,final TableHistoryView.SearchListenrt listenrt) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read when the label is clicked, so the search uses the label's
                // current text with whitespace trimmed.
                listenrt.toSearch(toolsId,tv.getText().toString().trim());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_history_item;
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.txt = (TextView) findView(view, R.id.txt);
            holder.list_item = (WarpLinearLayout) findView(view, R.id.list_item);
            holder.ll_guide = (LinearLayout) findView(view, R.id.ll_guide);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // For an empty group the old labels are hidden, not removed, and they are replaced on the
        // next bind that has items.
        if (ListUtils.isEmpty(groupList.get(i).getList())) {
            holder.ll_guide.setVisibility(View.GONE);
            holder.list_item.setVisibility(View.GONE);
        } else {
            holder.ll_guide.setVisibility(View.VISIBLE);
            holder.list_item.setVisibility(View.VISIBLE);
            holder.txt.setText(groupList.get(i).getGroupName());
            showInViewGroup(context, holder.list_item, groupList.get(i).getList(), listenrt);
        }
        return view;
    }
}
