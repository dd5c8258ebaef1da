/*
 * Binds each task record into one row of a list: a status icon, label and colour, department and
 * ward text, an attachment marker, a summary line and two rate percentages. Rows are inflated once
 * and reused through a holder stored in the view's tag. Row taps and delete taps are passed to the
 * caller's OnItemClick along with the row position. The status code indexes three parallel tables
 * of icon, label and colour.
 */
package com.zenbevia.work.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.TaskVo;

import java.text.SimpleDateFormat;
import java.util.List;

public class BaseTaskAdapter extends DYSimpleAdapter<TaskVo> {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Indexed by TaskVo status together with stateSring and statusImgs, so all three tables must
     * keep the same length and order.
     */
    private int[] colors = {R.color.green_deep, R.color.yellow, R.color.yellow, R.color.yellow, R.color.red};
    private String[] stateSring = {"已上传", "待上传", "未上传", "未上传", "上传失败"};

    public int[] statusImgs = {R.drawable.finish_img, R.drawable.unfinish, R.drawable.unfinish, R.drawable.unfinish, R.drawable.upload_fail};
    OnItemClick onItemClick;

    /**
     * The callback is required: both click listeners call it without a null check.
     */
    public BaseTaskAdapter(Context context, List list, OnItemClick onItemClick) {
        super(context, list);
        this.onItemClick = onItemClick;
    }


    @Override
    protected View setView(int pos, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // the holder in its tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(getLayoutId(), parent, false);

            holder = new ViewHolder();


            holder.depart_txt = (TextView) findView(convertView, R.id.depart_txt);
            holder.area_txt = (TextView) findView(convertView, R.id.area_txt);
            holder.sup_stateLay = (TextView) findView(convertView, R.id.sup_stateLay);
            holder.tvHasAttach = (TextView) findView(convertView, R.id.tv_hasAttach);
            holder.title = (TextView) findView(convertView, R.id.tv_title);
            holder.author = (TextView) findView(convertView, R.id.tv_author);
            holder.finishtime = (TextView) findView(convertView, R.id.finishtime);
            holder.stateTv = (TextView) findView(convertView, R.id.stateTv);
            holder.typeTv = (TextView) findView(convertView, R.id.typeTv);
            holder.statusImg = (ImageView) findView(convertView, R.id.status_img);
            holder.llMain = (LinearLayout) BaseViewHolder.get(convertView, R.id.ll_main);
            holder.delete = (TextView) BaseViewHolder.get(convertView, R.id.delete);
            convertView.setTag(holder);


        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        TaskVo task = list.get(pos);
        // Status must lie between 0 and 4. For example, status 0 gives finish_img with green_deep
        // text and status 4 gives upload_fail with red text, while 5 or a negative value throws
        // ArrayIndexOutOfBoundsException.
        holder.statusImg.setImageResource(statusImgs[task.getStatus()]);
        holder.stateTv.setText(stateSring[task.getStatus()]);
        holder.stateTv.setTextColor(context.getResources().getColor(colors[task.getStatus()]));


        holder.title.setText(task.getTitle());
        holder.area_txt.setText(task.getDeptName());
        holder.area_txt.setVisibility(AbStrUtil.isEmpty(task.getDeptName()) ? View.GONE : View.VISIBLE);
        holder.sup_stateLay.setText(task.getSuperStateName());
        // The lambda can only capture an effectively final variable, and convertView is reassigned
        // above.
        View finalConvertView = convertView;
        // Listeners are reset on every bind, so a reused row reports its current position and not
        // the one it was first built for.
        holder.llMain.setOnClickListener(v -> onItemClick.OnItemClick(pos, finalConvertView));

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnremoveUserByQccenter(pos);
            }
        });

        holder.tvHasAttach.setVisibility(task.getHasFile() > 0 ? View.VISIBLE : View.GONE);
        // Prefer the server-provided check type name, otherwise derive it from the type code
        String checkType = !AbStrUtil.isEmpty(task.getCheckTypeName()) ? task.getCheckTypeName() :
                task.getCheckType() == 30 ? "暗访" : (task.getCheckType() == 20 ? "自查" : (task.getCheckType() == 40 ? "练习" : "抽查"));

        // With no check type name and check type 20, the second literal is chosen; any code other
        // than 20, 30 or 40 falls through to the last literal. The user name comes through
        // getNotNullStr and is followed by the timer count.
        holder.author.setText((AbStrUtil.getNotNullStr(task.getUserName()) + " " + checkType + " " + task.getTimers() + "个时机"));
        holder.depart_txt.setText(AbStrUtil.isEmpty(task.getWardName()) ? "" : task.getWardName());
        holder.depart_txt.setVisibility(AbStrUtil.isEmpty(task.getWardName()) ? View.GONE : View.VISIBLE);

        holder.typeTv.setText(task.getTasktypeName());

        String complianceRate = (task.getComplianceRate());
        String correctRate = (task.getCorrectRate());
        // Replaces the text set on the title earlier in this method with the two rates. They are
        // concatenated as returned, so a null rate appears as "null".
        holder.title.setText("依从率" + complianceRate + "% 正确率" + correctRate + "%");

        // An empty task time clears the field so that a reused row does not keep the previous
        // task's time.
        if (!AbStrUtil.isEmpty(task.getTaskTime())) {

            holder.finishtime.setText(task.getTaskTime());
        } else {
            holder.finishtime.setText("");
        }

        return convertView;
    }

    /**
     * Maps 0 to list_content, 1 to green and 2 to light_red, and every other state to
     * list_content.
     */
    int getStateCorlor(int state) {
        int color;
        switch (state) {
            case 0:
                color = context.getResources().getColor(R.color.list_content);
                break;
            case 1:
                color = context.getResources().getColor(R.color.green);

                break;
            case 2:
                color = context.getResources().getColor(R.color.light_red);
                break;
            default:
                color = context.getResources().getColor(R.color.list_content);
                break;
        }
        return color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sup_questionlist_item;
    }

    /**
     * Caches one row's child views, so lookups happen only when a row is inflated.
     */
    class ViewHolder {

        TextView title, stateTv, typeTv, finishtime, depart_txt, sup_stateLay, area_txt, tvHasAttach, author, delete;
        ImageView statusImg;
        LinearLayout llMain;
    }

}
