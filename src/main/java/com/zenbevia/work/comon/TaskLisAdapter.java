/*
 * Binds TaskVo rows into the base task adapter's holder, showing each task as a hand-hygiene entry
 * with department rates, a status label and icon, and the user and time. The constructor also
 * reads stored settings to decide shwoName, which becomes true when is_admin or postid is stored
 * as 1.
 */
package com.zenbevia.work.comon;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.BaseTaskAadpter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.TaskVo;

import java.util.List;

public class TaskLisAdapter extends BaseTaskAadpter<TaskVo>
{


    private int[] drawables = {R.drawable.circle_1, R.drawable.circle_2, R.drawable.circle_3, R.drawable.circle_4, R.drawable.circle_3, R.drawable.circle_5, R.drawable.circle_2, R.drawable.circle_1, R.drawable.circle_1, R.drawable.circle_5, R.drawable.circle_2, R.drawable.circle_3, R.drawable.circle_5, R.drawable.circle_1};

    /**
     * Labels here and icons in statusImg are matched by index, so vo.getStatus() must be 0 to 5.
     */
    private String[] stateSring = {"已上传", "待上传", "未上传", "未完成", "上传失败", "预设"};

    private int[] statusImg = {R.drawable.finish_img, R.drawable.unfinish, R.drawable.unfinish, R.drawable.unfinish, R.drawable.upload_fail, R.drawable.after_status};

    public boolean shwoName = false;

    public TaskLisAdapter(Context context, List<TaskVo> list)
    {
        super(context, list);
        this.context = context;
        this.list = list;
        tools = new Tools(context);
        String postId = tools.getValue("postid");

        String isAdmin = tools.getValue("is_admin");
        // A missing flag becomes an empty string so the equals check below cannot hit null.
        if (AbStrUtil.isEmpty(isAdmin))
            isAdmin = "";
        if (isAdmin.equals("1"))
            shwoName = true;

        if (postId != null && postId.equals("1"))
        {
            shwoName = true;
        }

    }

    @Override
    public int dp2Px(Context context, int padding_2)
    {
        // Scales by screen density and truncates: 10 dp at density 2.75 gives 27.5, returned as
        // 27.
        float s = context.getResources().getDisplayMetrics().density;
        return (int) (padding_2 * s + 0.0f);
    }

    class ViewHolder2
    {
        public TextView title;
        public TextView author;
        public ImageView stateImg;
        public TextView stateTv;
        public TextView timeTypes;
        TextView finishtime;
        TextView typeTv;
        public TextView ycRate;
    }

    @Override
    public void setItem(int position, TaskAdapterViewHolder holder)
    {
        TaskVo vo = list.get(position);
        // Every row gets the same type badge background and label, whatever the task.
        holder.typeTv.setBackgroundResource(drawables[1]);
        holder.typeTv.setText("WHO手卫生");
        // For example, department ICU with rates 85 and 90 shows ICU：依从率85% 正确率90%.
        holder.title.setText(vo.getDeptName() + "：依从率" + vo.getComplianceRate() + "% 正确率" + vo.getCorrectRate() + "%");
        holder.stateTv.setText(stateSring[vo.getStatus()]);
        holder.stateImg.setBackgroundResource((statusImg[vo.getStatus()]));
        holder.finishtime.setText(vo.getUserName() + "  " + vo.getTaskTime());
    }

}
