/*
 * Binds each StatisticsVo.Rows to one statistics_data_item view and fills a nested ListView inside
 * it. Views are reused through a ViewHolder stored as the view's tag. Each bind checks the row's
 * detail list and picks one of two layouts. If the first detail has a sub-type name, the second
 * nested list shows a ChildrenAswerAdapter built with the current filter, and the row shows the
 * answer type name and count. Otherwise the first nested list shows a ChildrenStatisticsAdapter,
 * and the row shows the ward name, the ongoing count and the total.
 */
package com.zenbevia.work.task.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.StatisticsVo;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends DYSimpleAdapter<StatisticsVo.Rows> {

    /**
     * Passed only to ChildrenAswerAdapter; because a new child adapter is built on every bind, a
     * value set through setFilterVo reaches only rows bound after the call.
     */
    ComonFilterVo filterVo;

    public StatisticsAdapter(Context c, List<StatisticsVo.Rows> list, ComonFilterVo filterVo) {
        super(c, list);
        this.filterVo = filterVo;
    }


    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        StatisticsVo.Rows bean = list.get(position);

        ViewHolder holder;
        // Inflation and view lookup happen only when no recycled view is offered; the holder kept
        // as the tag lets later binds skip findView entirely.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();

            holder.iv_to_right = (ImageView) findView(convertView, R.id.iv_to_right);
            holder.listView = (ListView) findView(convertView, R.id.lv_list);
            holder.listView1 = (ListView) findView(convertView, R.id.lv_list2);
            holder.tv_total = (TextView) findView(convertView, R.id.tv_total);
            holder.tv_not_over = (TextView) findView(convertView, R.id.tv_not_over);
            holder.tv_title = (TextView) findView(convertView, R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // first entry is an empty placeholder row
        List<StatisticsVo.DetailContent> tempList = new ArrayList<>();
        // bean.getList() must not be null here, since addAll would throw; copying keeps the
        // placeholder out of the bean's own list, so two details give a three-entry tempList.
        tempList.addAll(bean.getList());
        tempList.add(0, new StatisticsVo.DetailContent());
        // Tests the bean's list, not tempList, which always holds the placeholder; the isEmpty
        // check guards get(0), so a row with no details takes the ward branch.
        if (!bean.getList().isEmpty()
                && !AbStrUtil.isEmpty(((StatisticsVo.DetailContent) bean.getList().get(0)).getAnswerSubTypeName())) {
            // Both branches set all three visibilities and all three texts because a recycled view
            // may last have shown the other branch.
            holder.iv_to_right.setVisibility(View.GONE);
            holder.listView.setVisibility(View.GONE);
            holder.listView1.setVisibility(View.VISIBLE);
            ChildrenAswerAdapter adapter = new ChildrenAswerAdapter(context, tempList, filterVo);
            holder.listView1.setAdapter(adapter);

            holder.tv_title.setText(bean.getAnswerTypeName());
            // Cleared so text from the other branch does not linger on a reused view.
            holder.tv_not_over.setText("");
            holder.tv_total.setText("总计：" + bean.getAnswerTypeCnt());
        } else {
            ChildrenStatisticsAdapter adapter = new ChildrenStatisticsAdapter(context, tempList);
            holder.listView.setAdapter(adapter);


            holder.iv_to_right.setVisibility(View.VISIBLE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.listView1.setVisibility(View.GONE);

            holder.tv_title.setText(bean.getWardName());
            holder.tv_not_over.setText("未结束：" + bean.getGoingCnt());
            holder.tv_total.setText("总计：" + bean.getTotalCnt());
        }
        return convertView;
    }

    public void setFilterVo(ComonFilterVo filterVo) {
        this.filterVo = filterVo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistics_data_item;
    }

    class ViewHolder {
        ImageView iv_to_right;
        ListView listView;
        ListView listView1;
        TextView tv_total;
        TextView tv_not_over;
        TextView tv_title;
    }
}
