/*
 * Outer adapter that renders each StatisticsBean.Rows as a card with a title and an embedded list.
 * In answer-type grouping with details present, the card lists sub-types through
 * ChildrenAswerXhAdapter, and each of those rows opens its own history. Otherwise the card shows
 * the five-metric table built from the first detail entry through ChildrenStatisticsXhAdapter, and
 * the whole card opens problem history narrowed to its ward. The filter is shared with
 * DataStatisticsXhActivity, which updates it through setFilterVo after each load.
 */
package com.zenbevia.work.task.statistics.xh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.work.problems_xh.ProblemHistoryXhActivity;
import com.zenbevia.work.task.statistics.ChindBean;
import com.zenbevia.work.task.statistics.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

public class StatisticsXhAdapter extends DYSimpleAdapter<StatisticsBean.Rows> {
    /**
     * Supplies the search tag that picks the card layout and serves as the template cloned for
     * each history screen.
     */
    ComonFilterVo filterVo;

    public StatisticsXhAdapter(Context context, List<StatisticsBean.Rows> list, ComonFilterVo filterVo) {
        super(context, list);
        this.filterVo = filterVo;

    }

    @Override
    protected View setView(int position, View rowView, ViewGroup parent) {
        final StatisticsBean.Rows rows = list.get(position);
        ViewHolder holder;
        if (rowView == null) {
            rowView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.iv_to_right = (ImageView) findView(rowView, R.id.iv_to_right);
            holder.listView = (ListView) findView(rowView, R.id.lv_list);
            holder.listView1 = (ListView) findView(rowView, R.id.lv_list2);
            holder.tv_total = (TextView) findView(rowView, R.id.tv_total);
            holder.tv_title = (TextView) findView(rowView, R.id.tv_title);
            holder.llContent = (LinearLayout) findView(rowView, R.id.ll_content);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // getList() must be non-null here. In answer-type grouping, a row with an empty detail
        // list falls through to the ward layout.
        if (!rows.getList().isEmpty() && filterVo.getSearchTag().equals("ANSWER_TYPE")) {
            holder.iv_to_right.setVisibility(View.GONE);
            holder.listView.setVisibility(View.GONE);
            holder.listView1.setVisibility(View.VISIBLE);
            // The details are copied before the empty header placeholder is inserted at index 0,
            // so the row's own list is not changed.
            List<StatisticsBean.DetailContent> dataList = new ArrayList<>();
            dataList.addAll(rows.getList());
            StatisticsBean.DetailContent bean = new StatisticsBean.DetailContent();
            dataList.add(0, bean);
            // A new child adapter is built on every bind, so the inner list reflects the current
            // row and filter.
            ChildrenAswerXhAdapter adapter = new ChildrenAswerXhAdapter(context, dataList, filterVo);
            holder.listView1.setAdapter(adapter);
            holder.tv_title.setText(rows.getAnswerTypeName());
            holder.tv_total.setText("总计：" + rows.getAnswerTypeCnt());
        } else {
            // Ward layout reads only the first detail entry. An empty detail list gives an empty
            // table instead of an index error.
            List<ChindBean> dataList = rows.getList().isEmpty() ? new ArrayList<ChindBean>() : getDetailContent(rows.getList().get(0));
            ChildrenStatisticsXhAdapter adapter = new ChildrenStatisticsXhAdapter(context, dataList);
            holder.listView.setAdapter(adapter);
            holder.iv_to_right.setVisibility(View.VISIBLE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.listView1.setVisibility(View.GONE);
            holder.tv_title.setText(rows.getWardName());
            // The total line is cleared, so a recycled view does not show an answer-type total.
            holder.tv_total.setText("");
            //点击跳转事件
            holder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, ProblemHistoryXhActivity.class);
                    bundle.putSerializable("filterVo", getFilterVo(filterVo, rows));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return rowView;
    }

    /**
     * Clones the filter for one card. If the row has a ward id and its ward name does not contain
     * 合计 (total), the clone's webDates becomes a single entry holding the row's dept id and name
     * and its ward id and name. A total row keeps the original filter's scope. When the ward id is
     * non-null, getWardName() must also be non-null.
     */
    public ComonFilterVo getFilterVo(ComonFilterVo filterOrgVo, StatisticsBean.Rows rows) {
        try {
            ComonFilterVo filterVo = (ComonFilterVo) filterOrgVo.clone();
            if (rows.getWardId()!=null&&!rows.getWardName().contains("合计")) {
                ArrayList<NewDepartVos.DataBean.ChildrenBean>  childrenBeans=new ArrayList<>();
                NewDepartVos.DataBean.ChildrenBean mChild=new NewDepartVos.DataBean.ChildrenBean();
                mChild.setId(AbStrUtil.getNotNullInt(rows.getDeptId()));
                mChild.setWordDepartId(AbStrUtil.getNotNullInt(rows.getWardId()));
                mChild.setWordName(rows.getWardName());
                mChild.setName(rows.getDeptName());
                childrenBeans.add(mChild);
                filterVo.setWebDates(childrenBeans);
            }
            return filterVo;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // On clone failure an empty filter is returned after the stack trace is printed.
        return new ComonFilterVo();
    }

    /**
     * Builds six items: an empty placeholder that ChildrenStatisticsXhAdapter renders as its
     * header, then five metrics at indices 1 to 5. In order they are supervision count, ended, not
     * ended, problem category count and full compliance rate. Each metric fills taskcnt1, taskcnt2
     * and taskcnt3, which appear under the self-check, spot-check and total headers.
     */
    private List<ChindBean> getDetailContent(StatisticsBean.DetailContent rows) {
        List<ChindBean> dataList = new ArrayList<>();
        ChindBean bean1 = new ChindBean();
        dataList.add(bean1);
        for (int i = 0; i < 5; i++) {
            ChindBean bean = new ChindBean();
            switch (i) {
                case 0:
                    bean.setName("督导次数");
                    bean.setTaskcnt1(rows.getTaskCnt1());
                    bean.setTaskcnt2(rows.getTaskCnt2());
                    bean.setTaskcnt3(rows.getTaskCnt3());
                    break;
                case 1:
                    bean.setName("督导已结束");
                    bean.setTaskcnt1(rows.getTaskOverCnt1());
                    bean.setTaskcnt2(rows.getTaskOverCnt2());
                    bean.setTaskcnt3(rows.getTaskOverCnt3());
                    break;
                case 2:
                    bean.setName("督导未结束");
                    bean.setTaskcnt1(rows.getTaskPlayCnt1());
                    bean.setTaskcnt2(rows.getTaskPlayCnt2());
                    bean.setTaskcnt3(rows.getTaskPlayCnt3());
                    break;
                case 3:
                    bean.setName("问题类别数量");
                    bean.setTaskcnt1(rows.getTaskAnswerCnt1());
                    bean.setTaskcnt2(rows.getTaskAnswerCnt2());
                    bean.setTaskcnt3(rows.getTaskAnswerCnt3());
                    break;
                // Reached only when i is 4, so the rate is the fifth metric and the last row,
                // where the help button appears.
                default:
                    bean.setName("完全达标率");
                    bean.setTaskcnt1(rows.getTaskRate1());
                    bean.setTaskcnt2(rows.getTaskRate2());
                    bean.setTaskcnt3(rows.getTaskRate3());
                    break;
            }

            dataList.add(bean);
        }
        return dataList;
    }

    /**
     * Called after each load so the click handlers that run afterwards clone the activity's
     * current filter.
     */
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
        TextView tv_title;
        LinearLayout llContent;
    }
}
