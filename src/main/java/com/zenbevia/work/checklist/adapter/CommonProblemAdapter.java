/*
 * Binds common-problem records into rows that show a problem, a suggestion and a time. Each row
 * also has an add button that hands the record to the CommonLiserter given at construction.
 * Problem and suggestion text pass through Html.fromHtml, so markup in the stored strings renders
 * as styled text.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.CommonInfo;

import java.util.List;

/**
 * 常见问题列表适配器
 */
public class CommonProblemAdapter extends DYSimpleAdapter<CommonInfo> {

    /**
     * Invoked on each add click; the constructor is the only place it is set.
     */
    CommonLiserter liserter;

    public CommonProblemAdapter(Context context, List list, CommonLiserter liserter) {
        super(context, list);
        this.liserter = liserter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_item;
    }

    @Override
    protected View setView(int i, View view, ViewGroup parent) {
        final CommonInfo dataBean = getItem(i);
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvStandderOrigin = findView(view, R.id.tv_standderOrigin);
            holder.tvCommonProblem = findView(view, R.id.tv_commonProblem);
            holder.tvModTime = findView(view, R.id.tv_modTime);
            holder.btnAdd = findView(view, R.id.btn_add);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String problem, suggest;

        // If either commonProblem or standderOrigin is non-empty, both values come from that pair,
        // even when one of them is empty. For example, commonProblem "A" with an empty
        // standderOrigin shows problem A and an empty suggestion, rather than falling back to
        // existProblem and suggest.
        if (!AbStrUtil.isEmpty(dataBean.getCommonProblem()) || !AbStrUtil.isEmpty(dataBean.getStandderOrigin())) {
            problem = dataBean.getCommonProblem();
            suggest = dataBean.getStandderOrigin();
        } else {
            problem = dataBean.getExistProblem();
            suggest = dataBean.getSuggest();
        }
        holder.tvCommonProblem.setText(Html.fromHtml("【问题】" + AbStrUtil.getNotNullStr(problem)));
        holder.tvStandderOrigin.setText(Html.fromHtml("【建议】" + AbStrUtil.getNotNullStr(suggest)));
        // A missing add time is filled from modeTime on the record itself, so the value stays in
        // the list and later binds of this record skip this branch.
        if (AbStrUtil.isEmpty(dataBean.getProblemAddTime())) {
            dataBean.setProblemAddTime(dataBean.getModeTime());
        }
        holder.tvModTime.setText(AbStrUtil.getNotNullStr(dataBean.getProblemAddTime()));
        // A fresh listener is set on each bind so it captures the record this row currently shows,
        // even after recycling.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liserter.addString(dataBean);
            }
        });
        return view;
    }


    class ViewHolder {
        TextView tvCommonProblem, tvStandderOrigin, tvModTime;
        Button btnAdd;
    }


    public interface CommonLiserter {
        void addString(CommonInfo str);
    }

}
