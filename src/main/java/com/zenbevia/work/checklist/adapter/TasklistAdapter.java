/*
 * Binds each CtxParamsModel in the list to one row of a list view and routes taps on that row back
 * to the caller. The row shows the index name, a state badge, department, ward, time, people,
 * score and an attachment marker. A row view is built once and then recycled: a ViewHolder caches
 * its child views in the view's tag, so later setView calls only rebind data. Click handlers are
 * attached again on every bind, so each captures the current model and position. The listener
 * given to the constructor receives all five kinds of tap.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.work.checklist.model.CtxParamsModel;

import java.util.List;

public class TasklistAdapter extends DYSimpleAdapter<CtxParamsModel> {
    /**
     * Receives every tap from every row; it is set once in the constructor and never replaced.
     */
    private OnClickLookandIngListener listener;

    public TasklistAdapter(Context ctx, List list, OnClickLookandIngListener listener) {
        super(ctx, list);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_questionlist_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        CtxParamsModel model = list.get(position);
        ViewHolder holder = null;
        // Child views are inflated and looked up only when no recycled view is offered; a recycled
        // view brings its holder back through the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvTitle = BaseViewHolder.get(convertView, R.id.tv_title);
            holder.areaTxt = BaseViewHolder.get(convertView, R.id.area_txt);
            holder.tvDept = BaseViewHolder.get(convertView, R.id.tv_dept);
            holder.tvTime = BaseViewHolder.get(convertView, R.id.tv_time);
            holder.tvWard = BaseViewHolder.get(convertView, R.id.tv_ward);
            holder.tvName = BaseViewHolder.get(convertView, R.id.tv_name);
            holder.tvbeName = BaseViewHolder.get(convertView, R.id.tv_bename);
            holder.tvBedno = BaseViewHolder.get(convertView, R.id.tv_bedno);
            holder.tvScore = BaseViewHolder.get(convertView, R.id.tv_score);
            holder.tvHasAttach = BaseViewHolder.get(convertView, R.id.tv_hasAttach);
            holder.tv_look = BaseViewHolder.get(convertView, R.id.tv_look);
            holder.tv_ing = BaseViewHolder.get(convertView, R.id.tv_ing);
            holder.llMain = BaseViewHolder.get(convertView, R.id.ll_main);
            holder.delete = BaseViewHolder.get(convertView, R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(model.getIndexName());
        // The badge defaults to the finished drawable and switches to the in-progress one when the
        // state name contains 进行; the name passes through getNotNullStr before contains is called.
        int res = R.drawable.task_ed;
        if (AbStrUtil.getNotNullStr(model.getTaskStateName()).contains("进行")) {
            res = R.drawable.task_ing;
        }
        holder.areaTxt.setBackgroundResource(res);
        holder.areaTxt.setText(model.getTaskStateName());
        // The bed-number line is hidden when the value is empty, so no bare label appears; GONE
        // also removes the space it would take.
        if (!AbStrUtil.isEmpty(model.getPatientBedNo())) {
            holder.tvBedno.setVisibility(View.VISIBLE);
            holder.tvBedno.setText("患者床号 " + model.getPatientBedNo());
        } else {
            holder.tvBedno.setVisibility(View.GONE);
        }
        // Visibility and text are set on every bind because a recycled row may still show another
        // model's values.
        holder.tvDept.setVisibility(AbStrUtil.isEmpty(model.getDeptName()) ? View.GONE : View.VISIBLE);
        holder.tvWard.setVisibility(AbStrUtil.isEmpty(model.getReceiptName()) ? View.GONE : View.VISIBLE);
        holder.tvDept.setText(AbStrUtil.getNotNullStr(model.getDeptName()));
        // The execute time is parsed as "yyyy-MM-dd HH:mm" and printed with dots, so 2021-03-05
        // 08:30 is shown as 2021.03.05 08:30.
        holder.tvTime.setText(TimeUtil.getDateToString(TimeUtil.getStringToDate(model.getExecuteTime(), "yyyy-MM-dd HH:mm"), "yyyy.MM.dd HH:mm"));
        holder.tvWard.setText(AbStrUtil.getNotNullStr(model.getReceiptName()));
        // The attachment marker appears only for a count above zero.
        holder.tvHasAttach.setVisibility(model.getHasAttach() > 0 ? View.VISIBLE : View.GONE);
        holder.tvName.setText(model.getExecuteName());
        // The text is cleared rather than left alone, so a recycled row does not keep the previous
        // inspected person.
        if (!AbStrUtil.isEmpty(model.getInspectPerson())) {
            holder.tvbeName.setText("被督查人 " + model.getInspectPerson());
        } else {
            holder.tvbeName.setText("");
        }
        // Tool type name and result score are joined with one space, and each passes through
        // getNotNullStr first.
        holder.tvScore.setText(AbStrUtil.getNotNullStr(model.getToolsTypeName())
                + " " + AbStrUtil.getNotNullStr(model.getResultScore()));
        // State 1 shows only tv_ing, labelled to continue the inspection; any other state shows
        // both buttons, with tv_ing labelled for details.
        if (model.getTaskState() == 1) {
            holder.tv_ing.setVisibility(View.VISIBLE);
            holder.tv_look.setVisibility(View.GONE);
            holder.tv_ing.setText("继续督查");
        } else {
            holder.tv_ing.setVisibility(View.VISIBLE);
            holder.tv_look.setVisibility(View.VISIBLE);
            holder.tv_ing.setText("督查详情");
        }
        holder.tv_look.setOnClickListener(v -> listener.Look(model));
        // The state is checked again at click time: state 1 goes to ContinueTo and any other state
        // goes to Details, which matches the label chosen above.
        holder.tv_ing.setOnClickListener(v -> {
            if (model.getTaskState() == 1) {
                listener.ContinueTo(model);

            } else {
                listener.Details(model);
            }

        });
        // Taps on the row and on delete report the row position rather than the model.
        holder.llMain.setOnClickListener(v -> listener.OnItemClick(position));
        holder.delete.setOnClickListener(v -> listener.OnremoveUserByQccenter(position));
        return convertView;
    }

    /**
     * Callbacks for the row's controls: the two buttons pass the model, while the row body and
     * delete pass the position.
     */
    public interface OnClickLookandIngListener {
        void Look(CtxParamsModel model);

        void ContinueTo(CtxParamsModel model);

        void OnItemClick(int item);

        void Details(CtxParamsModel model);

        void OnremoveUserByQccenter(int item);

    }

    /**
     * Holds the child views of one row; it is stored as that row view's tag and reused while the
     * view is recycled.
     */
    class ViewHolder {

        TextView delete;
        TextView tvTitle, areaTxt;
        TextView tvHasAttach, tvDept, tvTime, tvWard, tvName, tvbeName, tvBedno, tvScore;
        TextView tv_ing, tv_look;
        LinearLayout llMain;
    }
}
