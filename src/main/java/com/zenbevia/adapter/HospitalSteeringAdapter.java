/*
 * Binds one row of a swipeable list of problem items from SupervisorQestionVo.DataBean records,
 * reusing the view and its ViewHolder when the list hands back a recycled row. Each bind fills the
 * serial number, department, ward, source, time, category, user, tool type and upload state. It
 * maps the numeric superState to a label and colour. Row taps and the delete button go back
 * through the OnItemClick callback passed to the constructor, with the row's position.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.SupervisorQestionVo;

import java.util.List;

public class HospitalSteeringAdapter extends DYSimpleAdapter<SupervisorQestionVo.DataBean> {
    /**
     * Stage labels indexed directly by superState, so a state must lie in 0..8; states 0 and 1
     * share the same label.
     */
    String [] statusStr = new String []{"发现问题", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认", "改进评价", "结束", "强制结束"};
    boolean  isHistory ;
    OnItemClick onItemClick;
    public HospitalSteeringAdapter(Context context, List<SupervisorQestionVo.DataBean> list , boolean isHistory, OnItemClick onItemClick) {
        super(context, list);
        this.isHistory =isHistory;
        this.onItemClick=onItemClick;
    }
    @Override
    protected View setView(final int position, View view, ViewGroup parent) {
        ViewHolder holder=null;
        // A null view means a fresh row: inflate it, look up every child once and keep them in the
        // tag so later binds skip the lookups.
        if(view==null){
            view=layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tv_department = findView(view, R.id.tv_department);
            holder.textview_area = findView(view, R.id.textview_area);
            holder.tv_name = findView(view, R.id.tv_name);
            holder.tv_time = findView(view, R.id.tv_time);
            holder.tv_type = findView(view, R.id.tv_type);
            holder.tv_serial_number = findView(view, R.id.tv_serial_number);
            holder.status_txt = findView(view, R.id.status_txt);
            holder.checkTypeName = findView(view, R.id.tv_steering_type);
            holder.tv_state = findView(view, R.id.tv_state);
            holder.tv_human_name = findView(view, R.id.tv_human_name);
            holder.swipeLayout = BaseViewHolder.get(view,R.id.sideslipview);
            holder.llMain = BaseViewHolder.get(view,R.id.ll_main);
            holder.delete  = BaseViewHolder.get(view,R.id.delete);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        SupervisorQestionVo.DataBean  vo=getItem(position);
        // Runs on every bind because a recycled view keeps whatever swipe state its previous row
        // left behind.
        holder.swipeLayout.close(true);

        int status=vo .getSuperState();
        // Falls back to the numeric id when the feedback code is empty, e.g. an empty code and id
        // 42 show "42".
        holder.tv_serial_number.setText(!AbStrUtil.isEmpty(vo.getEvaFeedbackCode())?vo.getEvaFeedbackCode():(vo.getId()+""));
        holder.tv_department.setText(vo.getDeptName());
        holder.textview_area.setText(vo.getWardName());
        holder.tv_name.setText("来源:" + AbStrUtil.getNotNullStr(vo.getIndexName()));
        holder.tv_time.setText(vo.getTaskTime());

        // An empty category name shows a fixed placeholder instead of empty brackets.
        if (AbStrUtil.isEmpty(vo.getAnswerTypeNames())){
            holder.tv_type.setText("【未选择问题类别】");
        }else {
            holder.tv_type.setText("【"+vo.getAnswerTypeNames()+"】");
        }
        holder.tv_human_name.setText(vo.getUserName());
        // The ward line is hidden when there is no ward name, so the row does not keep a blank
        // line.
        holder.textview_area.setVisibility(AbStrUtil.isEmpty(vo.getWardName())?View.GONE:View.VISIBLE);
        holder.checkTypeName.setText(vo.getToolsTypeName());
        // Upload state 2 picks the first label and orange; every other value, zero included, picks
        // the second label and dark green.
        String upLoadStatus=vo.getUploadState()==2?"未上传":"已上传";
        holder.tv_state.setText(upLoadStatus);
        holder.tv_state.setTextColor(ContextCompat.getColor(context,vo.getUploadState()==2? R.color.orange:R.color.dark_green));
        holder.status_txt.setText(statusStr[status]);
        // The lambdas below need an effectively final copy, because view is reassigned above.
        View finalView = view;
        // Listeners are set again on every bind so the captured position matches the row now
        // shown, not the one the view was first built for.
        holder. llMain.setOnClickListener(v ->
            onItemClick.OnItemClick(position, finalView)
        );
        holder.delete.setOnClickListener(v ->
            onItemClick.OnremoveUserByQccenter(position)
        );
        // The last two stages, 7 and 8, are drawn grey; every earlier stage is drawn orange.
        if(status == 7 || status == 8) {
            holder.status_txt.setTextColor(ContextCompat.getColor(context,R.color.light_gray));
        } else {
            holder.status_txt.setTextColor(ContextCompat.getColor(context,R.color.orange));
        }
        return view;
    }


    /**
     * State 2 picks the pending-upload drawable and any other value the uploaded one; bounds are
     * set to its minimum size so it can be attached with setCompoundDrawables.
     */
    private Drawable getLeftDrawable(Context context, int status) {
        Drawable drawable;
        drawable = ContextCompat.getDrawable(context, status == 2 ? R.drawable.pending_upload : R.drawable.uploaded);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hosption_listview_item;
    }

    /**
     * Child views found once per inflated row and cached through setTag/getTag; delete is held as
     * a TextView.
     */
    class ViewHolder{
        TextView  tv_department,textview_area,tv_name,tv_time,tv_type,tv_serial_number,checkTypeName,
                status_txt,tv_human_name,tv_state,delete ;
        LinearLayout llMain;
        SwipeLayout swipeLayout;
    }
}
