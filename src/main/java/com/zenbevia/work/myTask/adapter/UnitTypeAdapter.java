/*
 * Lists inspection units through a DYSimpleAdapter subclass, one row per ExecuteBean showing its
 * name, its finished-over-total item count and a state label. Each row holds a nested ListView
 * whose SumAdapter renders the unit's sub-items as a two-column table, with position 0 reserved
 * for the column labels. Before handing the sub-item list to SumAdapter, setView may insert a
 * blank bean at its front to occupy that header slot; this changes the bean's own list.
 */
package com.zenbevia.work.myTask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.myTask.model.ExecuteBean;

import java.util.List;

/**
 * @文件描述：单元类型适配器
 */
public class UnitTypeAdapter extends DYSimpleAdapter<ExecuteBean> {

    public UnitTypeAdapter(Context context, List<ExecuteBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {

        ExecuteBean vo = list.get(position);

        UnitTypeAdapter.ViewHolder holder;
        // Inflates a row and caches its views in the tag only when no recycled view is given;
        // reused views take their holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new UnitTypeAdapter.ViewHolder();
            holder.tvTitle = (TextView) findView(convertView, R.id.tv_title);
            holder.tvNumber = (TextView) findView(convertView, R.id.tv_number);
            holder.sumListview = (ListView) findView(convertView, R.id.sum_listview);
            holder.tvState = (TextView) findView(convertView, R.id.tv_state);

            convertView.setTag(holder);
        } else {
            holder = (UnitTypeAdapter.ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(vo.getWardName());
        int count = vo.getFinishIndexCnt();
        int total = vo.getTotalIndexCnt();
        // Finished over total item count, e.g. 4 of 6 gives 4/6项.
        holder.tvNumber.setText(count + "/" + total + "项");
        // State 1 is grayed (list_content), state 3 is red, and any other value is black.
        holder.tvState.setTextColor(ContextCompat.getColor(context, vo.getFinishState() == 1 ?
                R.color.list_content : vo.getFinishState() == 3
                ? R.color.color_F84747: R.color.black));
        // State 1 reads 已完成, state 3 reads 已逾期, and anything else reads 未完成.
        holder.tvState.setText(vo.getFinishState() == 1 ? "已完成" : vo.getFinishState() == 3 ? "已逾期" : "未完成");

        // insert an empty bean at the top to serve as the header row
        if (!ListUtils.isEmpty(vo.getDeptIndexList()) &&
                !AbStrUtil.isEmpty(vo.getDeptIndexList().get(0).getToolName())) {
            ExecuteBean.ExecuteChindBean bean = new ExecuteBean.ExecuteChindBean();
            // The insert changes vo's own list, so it outlasts this call. On later binds, the
            // tool-name test on element 0 decides whether to insert again.
            vo.getDeptIndexList().add(0, bean);
        }
        // A new SumAdapter on every bind, over the same list instance vo holds.
        SumAdapter adapter = new SumAdapter(context, vo.getDeptIndexList());
        holder.sumListview.setAdapter(adapter);

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.unit_type_item;
    }

    /**
     * Renders one sub-item per row; row 0 gets fixed column labels, and every other row gets the
     * tool name and its progress.
     */
    class SumAdapter extends DYSimpleAdapter<ExecuteBean.ExecuteChindBean> {
        public SumAdapter(Context context, List<ExecuteBean.ExecuteChindBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {

            ExecuteBean.ExecuteChindBean vo = list.get(position);
            UnitTypeAdapter.SumAdapter.ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new UnitTypeAdapter.SumAdapter.ViewHolder();
                holder.tvValue = (TextView) findView(convertView, R.id.tv_value);
                holder.tvKey = (TextView) findView(convertView, R.id.tv_key);
                holder.tvValue1 = (TextView) findView(convertView, R.id.tv_value1);
                holder.tvKey1 = (TextView) findView(convertView, R.id.tv_key1);

                convertView.setTag(holder);
            } else {
                holder = (UnitTypeAdapter.SumAdapter.ViewHolder) convertView.getTag();
            }

            // Position 0 is always drawn as the header, whatever bean sits there: the label pair
            // is shown and the key/value pair hidden, and other rows do the reverse.
            holder.tvKey.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.tvValue.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.tvKey1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.tvValue1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            if (position == 0) {
                holder.tvKey1.setText("工具/检查项名称");
                holder.tvValue1.setText("任务要求");
            } else{
                holder.tvKey.setText(vo.getToolName());
                // A sub-item counts as done when finishCnt >= totalCnt, and done rows are grayed
                // (list_content) while the rest stay black. E.g. 3 of 3 is gray and 2 of 3 is
                // black.
                holder.tvValue.setTextColor(ContextCompat.getColor(context, vo.getFinishCnt() >= vo.getTotalCnt() ?
                        R.color.list_content : R.color.black));
                holder.tvKey.setTextColor(ContextCompat.getColor(context, vo.getFinishCnt() < vo.getTotalCnt() ?
                        R.color.black : R.color.list_content));

                    // Types 1 and 2 show counts, e.g. finishCnt 2 and totalCnt 4 on type 2 give
                    // 2/4次; every other type shows only 已完成 or 未完成.
                    switch (vo.getIndexType()) {
                        case 1:
                        case 2:
                            StringBuilder tools = new StringBuilder();
                            tools.append(vo.getFinishCnt()).append("/").append(vo.getTotalCnt())
                                    .append(vo.getIndexType() == 1 ? "时机" : "次");
                            holder.tvValue.setText(tools.toString());
                            break;
                        default:
                            holder.tvValue.setText(vo.getTotalCnt() <= vo.getFinishCnt() ? "已完成" : "未完成");
                            break;
                }

            }


            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.sum_item;
        }


        /**
         * tvKey1/tvValue1 hold the header labels; tvKey/tvValue hold an item's name and progress.
         */
        class ViewHolder {
            TextView tvKey1, tvValue, tvKey, tvValue1;
        }
    }

    /**
     * Views of one unit row, cached in the row's tag.
     */
    class ViewHolder {
        TextView tvTitle, tvNumber, tvState;
        ListView sumListview;
    }
}
