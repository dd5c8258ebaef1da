/*
 * Renders the inner table of one statistics card when the statistics are grouped by answer type.
 * Row 0 is a header with fixed column labels, and every later row shows a sub-type name, its
 * self-check count, its spot-check count and its total. Tapping a data row clones the filter it
 * shares with its parent, narrows the clone to that sub-type, and opens ProblemHistoryXhActivity
 * with it. StatisticsXhAdapter builds the list it is given by inserting an empty DetailContent at
 * index 0, and that placeholder becomes the header row.
 */
package com.zenbevia.work.task.statistics.xh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.problems_xh.ProblemHistoryXhActivity;
import com.zenbevia.work.task.statistics.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

public class ChildrenAswerXhAdapter extends DYSimpleAdapter<StatisticsBean.DetailContent> {
    /**
     * Kept so the click listener can start the history activity from this context.
     */
    private Context mcontext;
    /**
     * The parent's filter, used only as the template that getFilterVo clones; this adapter never
     * modifies it.
     */
    private ComonFilterVo filterVo;

    public ChildrenAswerXhAdapter(Context mcontext, List<StatisticsBean.DetailContent> list, ComonFilterVo filterVo) {
        super(mcontext, list);
        this.mcontext = mcontext;
        this.filterVo = filterVo;
    }

    @Override
    protected View setView(int position, View rowView, final ViewGroup parent) {
        // At position 0 this is the empty placeholder, and none of its fields are read for text.
        final StatisticsBean.DetailContent dc = list.get(position);
        ViewHolder holder;
        if (rowView == null) {
            rowView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.ll_main = (LinearLayout) findView(rowView, R.id.ll_main);
            holder.tvOne = (TextView) findView(rowView, R.id.tv_one);
            holder.tvTwo = (TextView) findView(rowView, R.id.tv_two);
            holder.tvThree = (TextView) findView(rowView, R.id.tv_three);
            holder.tvFour = (TextView) findView(rowView, R.id.tv_four);
            holder.ivNext = (ImageView) findView(rowView, R.id.iv_next);
            holder.line = findView(rowView, R.id.line);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // The header row gets fixed labels, and data rows take the sub-type name plus the three
        // counts from the same DetailContent.
        holder.tvOne.setText(position == 0 ? "问题" : dc.getAnswerSubTypeName());
        holder.tvTwo.setText(position == 0 ? "自查" : dc.getAnswerSubTypeCnt1());
        holder.tvThree.setText(position == 0 ? "抽查" : dc.getAnswerSubTypeCnt2());
        holder.tvFour.setText(position == 0 ? "合计" : dc.getAnswerSubTypeCnt());
        // INVISIBLE rather than GONE keeps the arrow's space, so the header row is laid out like
        // the data rows.
        holder.ivNext.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvOne.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        holder.tvTwo.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        holder.tvThree.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        holder.tvFour.setTextColor(position == 0 ? getColor(R.color.list_content) : getColor(R.color.black));
        // The listener is set on every bind because a recycled row would otherwise still hold an
        // earlier position and DetailContent.
        holder.ll_main.setOnClickListener(v -> {
            // The header row is not clickable.
            if (position == 0) return;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mcontext, ProblemHistoryXhActivity.class);
            // A clone is sent, so narrowing it to this sub-type leaves the shared filter untouched
            // for the other rows.
            bundle.putSerializable("filterVo", getFilterVo(filterVo,dc));
            intent.putExtras(bundle);
            mcontext.startActivity(intent);
        });
        return rowView;
    }

    /**
     * Builds the filter for one sub-type row. It clones filterOrgVo, then replaces the clone's
     * answer type list with a single JobListVo that carries the row's type id as parent and its
     * sub-type id as id. Both ids are also converted to ints through AbStrUtil.getNotNullInt.
     * Replacing the list on the clone leaves filterOrgVo's own list reference in place.
     */
    public ComonFilterVo getFilterVo(ComonFilterVo filterOrgVo, StatisticsBean.DetailContent rows) {
        try {
            ComonFilterVo filterVo = (ComonFilterVo) filterOrgVo.clone();
            JobListVo jobList=new JobListVo();
            jobList.setParentId(rows.getAnswerTypeId());
            jobList.setId(rows.getAnswerSubTypeId());
            jobList.setAnswerSubType(AbStrUtil.getNotNullInt(rows.getAnswerSubTypeId()));
            jobList.setAnswerType(AbStrUtil.getNotNullInt(rows.getAnswerTypeId()));
            jobList.setAnswerSubTypeName(rows.getAnswerSubTypeName());
            List<JobListVo> jobLists=new ArrayList<>();
            jobLists.add(jobList);
            filterVo.setAnswerTypeList(jobLists);
            return filterVo;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // If cloning fails, the stack trace is printed and an empty ComonFilterVo is returned, so
        // the history screen opens without the parent's time or ward criteria.
        return new ComonFilterVo();
    }


    @Override
    public int getLayoutId() {
        return R.layout.children_anser_xh_item;
    }

    class ViewHolder {
        LinearLayout ll_main;
        TextView tvOne;
        TextView tvTwo;
        TextView tvThree;
        TextView tvFour;
        ImageView ivNext;
        View line;
    }
}
