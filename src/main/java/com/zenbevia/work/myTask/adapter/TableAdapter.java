/*
 * RecyclerView adapter for picking one task tag. The selected index is kept in checkPos, and
 * binding highlights the row that matches it. A click only reports the item and its adapter
 * position to OnItemClick; the listener has to call setCheckPos and refresh the adapter itself.
 */
package com.zenbevia.work.myTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.myTask.model.TableData;

import java.util.List;

/**
 * 任务筛选：任务标签单选
 */
public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {
    private Context context;
    private List<TableData> list;
    /**
     * 选中的位置，-1 为未选
     */
    private int checkPos = -1;
    private OnItemClick onItemClick;

    public TableAdapter(Context context, List<TableData> list) {
        this.context = context;
        this.list = list;
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        // Only stores the index; rows redraw when the caller notifies the adapter.
        this.checkPos = checkPos;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.task_tale_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TableData data = list.get(position);
        holder.tvName.setText(data.getName());
        // Selected state and text color both follow checkPos, so -1 or an index past the end
        // highlights nothing.
        holder.tvName.setSelected(position == checkPos);
        holder.tvName.setTextColor(ContextCompat.getColor(context, position == checkPos ? R.color.top_color : R.color.content_title_black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is read at click time with getAdapterPosition, not taken at
                    // bind time, so the index stays correct after items move. It can be
                    // NO_POSITION (-1) while the row is being removed.
                    onItemClick.onItemClick(v, data, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClick {
        /**
         * checkPos here is the clicked row's adapter position, not the current selection.
         */
        void onItemClick(View view, TableData data, int checkPos);
    }
}
