/*
 * Fills a ListView with one UnSaniTimeItem per PlanListDb entry. For each entry, getView counts
 * its subtasks, works out two percentages and passes them, along with the job lists given to
 * setSpinnerAdapter, to the item's initData. Spinner and work-length changes from an item are
 * forwarded to the UnTimeAdapterListener set through setListener, and only when the TaskVo is not
 * in training mode. A Handler reachable through getHandler reacts to messages whose what is 1.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.UnSaniTimeItem;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.vo.subTaskVo;

import java.util.List;

public class UnSaniTimeAdapter extends BaseAdapter implements View.OnClickListener {
    public static final String TAG = "UnTimeAdapter";

    private Context mContext;
    /**
     * May be null; getCount then reports zero rows.
     */
    private java.util.List<PlanListDb> mModels;
    TaskVo tv;

    private LayoutInflater mInflater;

    // 用于每次保存数据
    ViewHodler hodler = null;


    public UnSaniTimeAdapter(Context mContext, List<PlanListDb> datas, TaskVo tv) {

        mModels = datas;
        this.mContext = mContext;
        this.tv = tv;
    }

    /**
     * Stores the lists only; rows pick them up the next time getView runs for them, since nothing
     * here refreshes the list.
     */
    public void setSpinnerAdapter(List<JobListVo> jobList, List<JobListVo> jobTypelist) {

        this.jobList = jobList;
        this.jobTypelist = jobTypelist;
    }

    private void clean() {
        mModels.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter expects each view_type to lie between 0 and 2 to match getViewTypeCount,
        // although every type inflates the same layout.
        return mModels.get(position).getView_type();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return (mModels != null) ? mModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end yields null instead of throwing; negative positions are not
        // checked.
        if (position >= getCount()) {
            return null;
        }
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private List<JobListVo> jobList;
    private UnTimeAdapterListener listener;
    private UnSaniTimeItem.UnTimeItemTextChangListener textChangListener;

    List<JobListVo> jobTypelist;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        mInflater = LayoutInflater.from(mContext);
        View view = convertView;

        if (convertView == null) {
            hodler = new ViewHodler();
            view = mInflater.inflate(R.layout.adapter_sani_item_time, null);
            hodler.item = (UnSaniTimeItem) view.findViewById(R.id.item);
            view.setTag(hodler);

        } else {
            hodler = (ViewHodler) convertView.getTag();
            // A recycled view is cleared before rebinding so the previous row's data does not
            // carry over.
            resetViewHolder(hodler);


        }
        PlanListDb vo = mModels.get(position);
        String cname = vo.getPpostName();
        double bgs = 0;
        if (cname == null || "".equals(cname)) {
            cname = "岗位";
        }
        // Each subtask counts once in all, and again in yc or zq when its flag equals 1; a null
        // flag counts as not set.
        List<subTaskVo> list = vo.getSubTasks();
        int all = 0;
        int yc = 0;
        int zq = 0;
        for (subTaskVo subvo : list) {
            all++;
            if (subvo.getIsYc() != null && subvo.getIsYc() == 1) {
                yc++;
            }
            if (subvo.getIsZq() != null && subvo.getIsZq() == 1) {
                zq++;
            }
        }
        int bg = all - yc;


        // bg1 is the share of subtasks not marked yc, and bg2 is zq over that count. For all 10,
        // yc 2 and zq 6, bg is 8, so bgs becomes 8000 and zqs 7500, and initData receives 80 and
        // 75 after the division by 100. With no subtasks, 0/0 gives NaN, which is shown as 0.
        Double bg1 = Double.parseDouble(bg + "") / Double.parseDouble(all + "");
        Double bg2 = Double.parseDouble(zq + "") / Double.parseDouble(bg + "");
        double zqs;
        if (bg1.isNaN()) {
            bgs = 0;
        } else {
            bgs = bg1 * 10000;
        }
        if (bg2.isNaN()) {
            zqs = 0;
        } else {
            zqs = bg2 * 10000;
        }

        hodler.item.initData(position, vo.getPname(), all + "", "" + AbStrUtil.format(bgs / 100.0), "" + AbStrUtil.format(zqs / 100.0), vo.getTemp_pname(), cname, jobList, jobTypelist, vo.getPostNatureId(), vo.getPpost(), vo.getWorkingLifeName());
        // In training mode no item listeners are attached, so spinner and work-length choices
        // reach no callback.
        if (!tv.isTranning()) {
            hodler.item.setOnItemListener(new UnSaniTimeItem.UnTimeItemListener() {

                @Override
                public String OnSpinnerChange(int type, JobListVo vo1, JobListVo vo2) {

                    // setListener must have been called before the user touches a spinner; the
                    // returned string goes back to the item.
                    return listener.OnSpinnerClick(type, vo1, vo2);
                }
            }, textChangListener, new UnSaniTimeItem.ChooseWorkLongLis() {

                @Override
                public void onChooseWorkLong(BaseDataVo workLong) {

                    // Reports the row position captured when this row was bound.
                    listener.OnChangeWorklong(position, workLong);

                }
            });
        }

        return view;
    }


    private class ViewHodler {

        com.zenbevia.view.UnSaniTimeItem item;

    }


    /**
     * A message with what 1 must carry an EditText in obj; that field gets focus.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                EditText ed = (EditText) msg.obj;

                String data = ed.getText().toString();

                ed.requestFocus();
                if (data != null && !"".equals(data)) {
                    try {
                        Integer.parseInt(ed.getTag().toString());

                    } catch (Exception e) {
                    }
                }
            }
        }

    };

    /**
     * 重用View 的时候数据重置
     *
     * @param vh
     */
    protected void resetViewHolder(ViewHodler vh) {

        // Delegates the reset to the item so reused rows start empty.
        vh.item.clear();


    }


    @Override
    public void onClick(View v) {
        v.getId();


    }


    /**
     * 工种/岗位 spinner 位置回调
     *
     * @param listener
     */
    public void setListener(UnTimeAdapterListener listener, UnSaniTimeItem.UnTimeItemTextChangListener textChangListener) {
        this.listener = listener;
        this.textChangListener = textChangListener;
    }

    public interface UnTimeAdapterListener {

        String OnSpinnerClick(int type, JobListVo vo1, JobListVo vo2);

        void OnClick();

        void OnChangeWorklong(int position, BaseDataVo workLong);

    }

    /**
     * Lets other code post messages to the adapter's handler, for example with what 1 and an
     * EditText to focus.
     */
    public Handler getHandler() {
        return mHandler;
    }

}
