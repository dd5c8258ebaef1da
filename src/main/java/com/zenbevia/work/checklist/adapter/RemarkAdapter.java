/*
 * RecyclerView adapter for remark records, laid out like the common-problem rows: a problem, a
 * suggestion and a time, plus an optional add button. One OnItemClick callback serves two paths:
 * tapping the whole row calls onItemClick with the record, and the add button calls addString.
 * setDataSource2 swaps the list and shows or hides the add button on every row, while
 * setDataSource swaps the list but refreshes only one position.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.CommonInfo;

import java.util.List;

public class RemarkAdapter extends RecyclerView.Adapter<RemarkAdapter.ViewHolder> {

    private OnItemClick onItemClick;

    /**
     * False until setDataSource2 sets it; read on each bind to show or hide the add button.
     */
    private boolean isAdd;

    private Context context;

    private List<CommonInfo> mList;

    public RemarkAdapter(Context context, List<CommonInfo> list) {
        mList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.common_list_item, parent, false);
        // The holder keeps its own copy of the callback from this moment, so setOnItemClick must
        // run before rows are created for row taps to reach it.
        return new ViewHolder(mView, onItemClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommonInfo dataBean = mList.get(position);

        String problem, suggest;

        // Same choice as the common-problem list: a non-empty commonProblem or standderOrigin
        // selects that pair; otherwise existProblem and suggest are used.
        if (!AbStrUtil.isEmpty(dataBean.getCommonProblem()) || !AbStrUtil.isEmpty(dataBean.getStandderOrigin())) {
            problem = dataBean.getCommonProblem();
            suggest = dataBean.getStandderOrigin();
        } else {
            problem = dataBean.getExistProblem();
            suggest = dataBean.getSuggest();
        }
        holder.tvCommonProblem.setText(Html.fromHtml("【问题】" + AbStrUtil.getNotNullStr(problem)));
        holder.tvStandderOrigin.setText(Html.fromHtml("【建议】" + AbStrUtil.getNotNullStr(suggest)));
        // Fills a missing add time from modeTime on the record itself, so the value stays in the
        // list for later binds.
        if (AbStrUtil.isEmpty(dataBean.getProblemAddTime())) {
            dataBean.setProblemAddTime(dataBean.getModeTime());
        }
        holder.tvModTime.setText(AbStrUtil.getNotNullStr(dataBean.getProblemAddTime()));
        holder.btnAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter's field at click time, unlike the row tap, which uses the
                // holder's copy.
                onItemClick.addString(dataBean);
            }
        });

    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setDataSource2(List<CommonInfo> list,boolean isAdds) {
        mList = list;
        isAdd=isAdds;
        notifyDataSetChanged();
    }
    public void setDataSource(List<CommonInfo> list,int i) {
        mList = list;
        // Only item i is rebound; other visible rows keep what they last showed until something
        // else rebinds them, while getItemCount already reads the new list.
        notifyItemChanged(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick mListener;
        Button btnAdd;
        TextView tvStandderOrigin, tvCommonProblem, tvModTime;

        public ViewHolder(View v, OnItemClick mListener) {
            super(v);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
            btnAdd = (Button) v.findViewById(R.id.btn_add);
            tvStandderOrigin = (TextView) v.findViewById(R.id.tv_standderOrigin);
            tvCommonProblem = (TextView) v.findViewById(R.id.tv_commonProblem);
            tvModTime = (TextView) v.findViewById(R.id.tv_modTime);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's position at tap time rather than the one it was
            // bound with.
            mListener.onItemClick(v, mList.get(getAdapterPosition()));
        }

    }

    public interface OnItemClick {
        void addString(CommonInfo str);

        void onItemClick(View v, CommonInfo data);
    }
}
