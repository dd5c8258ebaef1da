/*
 * List adapter for answer sub-type counts. Row 0 is drawn as a header with fixed labels in a muted
 * colour, and every other row shows a sub-type name and its count in blue. Tapping any row, the
 * header included, opens the problem-history screen. It passes a cloned filter that getFilterVo
 * narrows to that row's answer type and sub-type.
 */
package com.zenbevia.work.task.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.StatisticsVo;
import com.zenbevia.work.problems.ProblemHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class ChildrenAswerAdapter extends DYSimpleAdapter<StatisticsVo.DetailContent> {


    private ComonFilterVo filterVo;
    private Context mcontext;


    public ChildrenAswerAdapter(Context context, List<StatisticsVo.DetailContent> list, ComonFilterVo filterVo) {
        super(context, list);
        mcontext = context;
        this.filterVo = filterVo;
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {

        final StatisticsVo.DetailContent model = list.get(i);


        ViewHolder vh;
        // convertView reuse: views are looked up once per inflated row and kept in the tag, so
        // recycled rows skip findView.
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            vh = new ViewHolder();
            vh.ll_main = (LinearLayout) findView(view, R.id.ll_main);
            vh.tv_answer_sub_type = (TextView) findView(view, R.id.tv_answer_sub_type);
            vh.tv_answer_sub_type_cnt = (TextView) findView(view, R.id.tv_answer_sub_type_cnt);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Position 0 is shown as the column header whatever its model holds, so the list's first
        // element serves only as a header slot.
        vh.tv_answer_sub_type.setText(i == 0 ? "问题" : model.getAnswerSubTypeName());
        vh.tv_answer_sub_type_cnt.setText(i == 0 ? "数量" : model.getAnswerSubTypeCnt() + "次");
        vh.tv_answer_sub_type.setTextColor(i == 0 ? getColor(R.color.list_content) : getColor(R.color.new_blue));
        vh.tv_answer_sub_type_cnt.setTextColor(i == 0 ? getColor(R.color.list_content) : getColor(R.color.new_blue));

        // Clicks are not blocked on the header row, so tapping it also opens the history screen
        // with that element's type ids.
        vh.ll_main.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mcontext, ProblemHistoryActivity.class);
            bundle.putSerializable("filterVo", getFilterVo(filterVo, model));
            intent.putExtras(bundle);
            mcontext.startActivity(intent);
        });

        return view;
    }

    /**
     * Clones the filter and replaces its answer-type list with a single entry whose parent id and
     * id are the row's type and sub-type ids; the same ids are also stored as ints through
     * getNotNullInt. If cloning throws, a new default filter is returned and the caller's criteria
     * are lost.
     */
    public ComonFilterVo getFilterVo(ComonFilterVo vo, StatisticsVo.DetailContent content) {
        try {
            ComonFilterVo filterVo1 = (ComonFilterVo) vo.clone();
            JobListVo vo1 = new JobListVo();

            vo1.setParentId(content.getAnswerTypeId());
            vo1.setId(content.getAnswerSubTypeId());

            /*设置问题类型*/
            vo1.setAnswerSubType(AbStrUtil.getNotNullInt(content.getAnswerSubTypeId()));
            vo1.setAnswerType(AbStrUtil.getNotNullInt(content.getAnswerTypeId()));
            vo1.setAnswerSubTypeName(content.getAnswerSubTypeName());
            List<JobListVo> data = new ArrayList<>();
            data.add(vo1);
            filterVo1.setAnswerTypeList(data);
            return filterVo1;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new ComonFilterVo();

    }


    @Override
    public int getLayoutId() {
        return R.layout.children_anser_item;
    }

    class ViewHolder {
        TextView tv_answer_sub_type, tv_answer_sub_type_cnt;
        LinearLayout ll_main;
    }
}
