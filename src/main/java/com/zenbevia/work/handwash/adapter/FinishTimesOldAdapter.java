/*
 * Lists finished observation occasions, one row per subTaskVo. Each row shows a countdown number,
 * the person with their post, the occasion name, the hand hygiene method and any non-compliance
 * reasons. Post ids are turned into names through the job list passed to the constructor. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.RulesVo;
import com.zenbevia.vo.subTaskVo;
import com.zenbevia.work.handwash.HandWashUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成的时机列表：被观察者、岗位、时机、手卫生方式及不规范原因
 */
public class FinishTimesOldAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private List<subTaskVo> list;
    private final List<JobListVo> jobList;

    public FinishTimesOldAdapter(Context context, List<subTaskVo> list, List<JobListVo> jobList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and getItem never touch null; setdata
        // follows the same rule.
        this.list = list == null ? new ArrayList<subTaskVo>() : list;
        this.jobList = jobList;
    }

    public void setdata(List<subTaskVo> list) {
        this.list = list == null ? new ArrayList<subTaskVo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its five TextViews looked up once and stored as the tag; recycled rows
        // reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.finish_times_item, null);
            holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.personTv = (TextView) convertView.findViewById(R.id.person_tv);
            holder.timesTv = (TextView) convertView.findViewById(R.id.times_tv);
            holder.methodTv = (TextView) convertView.findViewById(R.id.method_tv);
            holder.reasonTv = (TextView) convertView.findViewById(R.id.reason_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        subTaskVo vo = list.get(position);
        // Numbers count down. With 5 records the first row shows 5 and the last shows 1.
        holder.numTv.setText(String.valueOf(list.size() - position));
        holder.personTv.setText(AbStrUtil.strContactStr(vo.getPname(), "-", getPostName(vo.getPpoName())));
        holder.timesTv.setText(HandWashUtils.getTimersName(vo.getCol_type()));
        holder.methodTv.setText(HandWashUtils.getMethodName(vo.getResults()));
        // The method text turns red whenever HandWashUtils.isRight rejects the record's results
        // value.
        holder.methodTv.setTextColor(context.getResources().getColor(HandWashUtils.isRight(vo.getResults()) ? R.color.list_title : R.color.red));
        // Reason names are joined with 、 and empty names are skipped, so reasons "A", "" and "B"
        // give "A、B".
        StringBuilder reason = new StringBuilder();
        if (vo.getUnrules() != null) {
            for (RulesVo r : vo.getUnrules()) {
                if (AbStrUtil.isEmpty(r.getName())) continue;
                if (reason.length() > 0) reason.append("、");
                reason.append(r.getName());
            }
        }
        // The reason line is hidden rather than left blank when no named reason exists.
        holder.reasonTv.setVisibility(reason.length() > 0 ? View.VISIBLE : View.GONE);
        holder.reasonTv.setText(reason.toString());
        return convertView;
    }

    /**
     * 岗位名称，记录里只有岗位id时从岗位列表取名称
     */
    private String getPostName(String post) {
        // The lookup is linear and uses exact string equality. With no job list, a null value or
        // no matching id, the value is shown as it stands.
        if (jobList != null && post != null) {
            for (JobListVo job : jobList) {
                if (post.equals(job.getId())) return job.getName();
            }
        }
        return post;
    }

    class ViewHolder {
        TextView numTv, personTv, timesTv, methodTv, reasonTv;
    }
}
