/*
 * Shows entries as a row of numbered circles in a RecyclerView. Each row gets a 1-based serial, an
 * icon chosen from the entry's evaluation method code and score, and a serial style chosen from
 * its state. setRepoList swaps the whole list and redraws every row. Clicks are wired only while
 * rows are bound, so setOnItemClickListener should be called before the list is shown or followed
 * by a refresh.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import java.util.List;

public class RepoListAdapter extends RecyclerView.Adapter<RepoListAdapter.ViewHolder> {
    /**
     * Used for inflation, dp-to-pixel conversion and colour lookup on every bind.
     */
    private Context mContext;
    /**
     * Kept by reference; the adapter reads it on each bind and count, so it must not be null.
     */
    private List<IndexEntryInfo> repoList;
    private ItemClickListener mItemClickListener;

    public RepoListAdapter(Context context, List<IndexEntryInfo> repoList) {
        mContext = context;
        this.repoList = repoList;
    }

    public void setRepoList(List<IndexEntryInfo> repoList){
        this.repoList = repoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.repo_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final IndexEntryInfo indexEntryInfo = repoList.get(position);
        StringBuffer serial = new StringBuffer();
        // Adapter positions start at 0, so the first row shows "1".
        serial.append(position + 1);
        holder.serial.setText(serial.toString());
        // Each circle is a 30dp square; the first row is indented 15dp and every later row 30dp,
        // which keeps the gaps between circles even.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                AbViewUtil.dip2px(mContext, 30), AbViewUtil.dip2px(mContext, 30));
        if (position == 0) {
            lp.setMargins(AbViewUtil.dip2px(mContext, 15), 0, 0, 0);
        } else {
            lp.setMargins(AbViewUtil.dip2px(mContext, 30), 0, 0, 0);
        }
        holder.rlContent.setLayoutParams(lp);
        int evaMethod = indexEntryInfo.getEvaMethod();
        Float score = indexEntryInfo.getScore();
        // Method codes 7 and 11 map score 1 to iv_for, 2 to iv_not_apply and anything else to
        // iv_wrong; code 16 keeps 2 as not applicable but swaps the other two, so score 1 shows
        // iv_wrong.
        if (evaMethod == 7 || evaMethod == 11) {
            holder.ivSelect.setImageResource(score ==1? R.drawable.iv_for : score ==2? R.drawable.iv_not_apply : R.drawable.iv_wrong);
        }else if(evaMethod == 16){
            holder.ivSelect.setImageResource(score ==1? R.drawable.iv_wrong : score ==2 ? R.drawable.iv_not_apply : R.drawable.iv_for);
        }else if(indexEntryInfo.getEvaMethod() == 5 || indexEntryInfo.getEvaMethod() == 14 || evaMethod == 17){
            holder.ivSelect.setImageResource(evaMethod == 14 && score ==999f ? R.drawable.iv_not_apply : (score == 0 ? R.drawable.iv_for : R.drawable.iv_wrong));
        }else if(evaMethod == 15){
            // Code 15 treats any positive score as iv_wrong, and 0 or below as iv_for.
            holder.ivSelect.setImageResource(score > 0? R.drawable.iv_wrong : R.drawable.iv_for);
        }else holder.ivSelect.setImageResource(score.floatValue() == indexEntryInfo.getEntryScore() ? R.drawable.iv_for : R.drawable.iv_wrong);
        // State 0 gives white text on cicrel_bg and state 1 black text on cicrel_ing_bg. Any other
        // state value falls to the last branch.
        if (indexEntryInfo.getState() == 0) {
            holder.serial.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.serial.setBackgroundResource(R.drawable.cicrel_bg);
        } else if (indexEntryInfo.getState() == 1) {
            holder.serial.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.serial.setBackgroundResource(R.drawable.cicrel_ing_bg);
        } else {
            holder.serial.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.serial.setBackgroundResource(R.drawable.cicrel_ed_bg);
        }
        if (mItemClickListener != null) {
            // The lambda captures the position at bind time and passes it to the listener.
            holder.itemView.setOnClickListener((v) -> mItemClickListener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return repoList.size();
    }

    /**
     * Looks up the three row views once per inflated row so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView serial;
        private RelativeLayout rlContent;
        private ImageView ivSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_content);
            serial = itemView.findViewById(R.id.tv_serial);
            ivSelect = itemView.findViewById(R.id.iv_selector);
        }


    }


    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
