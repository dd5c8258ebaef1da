/*
 * Binds one row of a swipeable list of problem items from ProblemDataXhVo records, reusing the
 * view and its ViewHolder when a row is recycled. Each bind fills department, ward, time, serial
 * code, user, tool type and stage name. It also builds a short category summary and shows the
 * source only when one is present. The sub-state text picks an icon and a colour by matching
 * keywords in that text. Row taps and the delete button report the position through the
 * OnItemClick callback given to the constructor.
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
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemDataXhVo;

import java.util.List;

public class HospitalSteeringXhAdapter extends DYSimpleAdapter<ProblemDataXhVo> {
    boolean  isHistory ;
    OnItemClick onItemClick;
    public HospitalSteeringXhAdapter(Context context, List<ProblemDataXhVo> list , boolean isHistory, OnItemClick onItemClick) {
        super(context, list);
        this.isHistory =isHistory;
        this.onItemClick=onItemClick;
    }
    @Override
    protected View setView(final int position, View view, ViewGroup parent) {
        // The item is fetched before the holder is prepared; every field set below reads from it.
        final ProblemDataXhVo ppVo=getItem(position);
        ViewHolder holder=null;
        // A null view means a fresh row: inflate it and cache its children in the tag; otherwise
        // reuse the cached holder.
        if(view==null){
            view=layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tv_department = findView(view, R.id.tv_department);
            holder.textview_area = findView(view, R.id.textview_area);
            holder.tvTime = findView(view, R.id.tv_time);
            holder.tvType = findView(view, R.id.tv_type);
            holder.tvSource = findView(view, R.id.tv_source);
            holder.tvState = findView(view, R.id.tv_state);
            holder.tvSerialNumber = findView(view, R.id.tv_serial_number);
            holder.statusTxt = findView(view, R.id.status_txt);
            holder.checkTypeName = findView(view, R.id.tv_steering_type);
            holder.tvHumanName = findView(view, R.id.tv_human_name);
            holder.swipeLayout = BaseViewHolder.get(view,R.id.sideslipview);
            holder.llMain = BaseViewHolder.get(view,R.id.ll_main);
            holder.delete  = BaseViewHolder.get(view,R.id.delete);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_department.setText(ppVo.getDeptName());
        holder.textview_area.setText(ppVo.getWardName());
        holder.tvTime.setText(ppVo.getTaskTime());
        // Runs on every bind because a recycled view keeps the swipe state of the row it last
        // showed.
        holder.swipeLayout.close(true);
        // Effectively final copy for the lambdas, since view is reassigned above.
        View finalView = view;
        // Listeners are set again on every bind so they capture this row's position rather than
        // the position the recycled view last had.
        holder. llMain.setOnClickListener(v ->
            onItemClick.OnItemClick(position, finalView)
        );
        holder.delete.setOnClickListener(v ->
                onItemClick.OnremoveUserByQccenter(position)
        );
        // An empty or missing category list shows a placeholder; otherwise only the first sub-type
        // name is shown, plus a count when there are more, e.g. three entries show the first name
        // followed by a count of 3.
        if (ListUtils.isEmpty(ppVo.getAnswerTypeList())){
            holder.tvType.setText("【未选择问题类别】");
        }else {
            StringBuffer sb=new StringBuffer();
            List<JobListVo> jList=ppVo.getAnswerTypeList();
            sb.append("【");
            sb.append(jList.get(0).getAnswerSubTypeName());
            if(jList.size()>1){
                sb.append("等"+jList.size()+"个类别");
            }
            sb.append("】");
            holder.tvType.setText(sb.toString());
        }
        // The source line is hidden entirely when there is no index name and made visible again
        // otherwise, since a recycled row may have hidden it.
        if (AbStrUtil.isEmpty(ppVo.getIndexName())) {
            holder.tvSource.setVisibility(View.GONE);
        } else {
            holder.tvSource.setVisibility(View.VISIBLE);
            holder.tvSource.setText("来源：" + ppVo.getIndexName());
        }
        holder.statusTxt.setText(ppVo.getSuperStateName());
        holder.tvHumanName.setText(ppVo.getCnName());
        holder.tvSerialNumber.setText(ppVo.getPdcaCode());
        // The ward line is hidden when the ward name is empty.
        holder.textview_area.setVisibility(AbStrUtil.isEmpty(ppVo.getWardName())?View.GONE:View.VISIBLE);
        holder.checkTypeName.setText(ppVo.getToolsTypeName());
        holder.tvState.setText(AbStrUtil.getNotNullStr(ppVo.getSuperSubStateName()));
        // The same null-guarded sub-state text is passed to getLeftDrawable, which also sets
        // tvState's text colour. That colour must therefore come from this call and not be set
        // earlier.
        holder.tvState.setCompoundDrawablesWithIntrinsicBounds(getLeftDrawable(context, AbStrUtil.getNotNullStr(ppVo.getSuperSubStateName()), holder.tvState), null, null, null);

        return view;
    }

    /**
     * Picks the icon and text colour by substring tests in a fixed order, so text matching words
     * from both the first and second groups gets the first group's icon and red colour. Text
     * matching neither group, an empty string included, gets the last icon and colour. status must
     * not be null, since contains is called on it.
     */
    private Drawable getLeftDrawable(Context context, String status, TextView tvState) {
        Drawable drawable;
        if (status.contains("超时") || status.contains("不达标") || status.contains("未整改")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.pending_timeout);
            tvState.setTextColor(ContextCompat.getColor(context, R.color.color_F05757));
        } else if (status.contains("待上传") || status.contains("发现问题")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.pending_sigh);
            tvState.setTextColor(ContextCompat.getColor(context, R.color.color_FE9902));
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.pending_time);
            tvState.setTextColor(ContextCompat.getColor(context, R.color.color_4DBC4A));
        }
        // Bounds are set to the drawable's minimum size before it is returned for use as the left
        // compound drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hosption_listview_xh_item;
    }

    /**
     * Cached child views of one row; delete is held as a TextView.
     */
    class ViewHolder{
        TextView tv_department,textview_area,tvTime,tvType,tvSource,tvState,tvSerialNumber,
                statusTxt,checkTypeName,tvHumanName,delete;
        LinearLayout llMain;
        SwipeLayout swipeLayout;
    }
}
