/*
 * Shows BasicInformationBean items in a RecyclerView, one row per bean with its name and title,
 * and reports row taps to an optional listener. The caller builds the adapter with a Context,
 * supplies rows through setDataSource, and may register a click listener. Binding runs in the
 * payloads overload of onBindViewHolder, which fills both text views and attaches a fresh tap
 * handler on every bind.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.BasicInformationBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverProblemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is drawn before setDataSource
     * is called.
     */
    private List<BasicInformationBean> mList = new ArrayList<>();

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public DiscoverProblemsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDataSource(List<BasicInformationBean> mList) {
        // Keeps the caller's list by reference instead of copying it, then asks the RecyclerView
        // to redraw every row.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(mInflater.inflate(R.layout.discover_problem_item, parent, false));
    }


    /**
     * 绑定在带 payloads 的重载中完成
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position,
                                 List payloads) {
        // Payloads are never inspected, so every bind, partial or full, rewrites both texts and
        // replaces the click listener.
        ContactHolder contactHolder = (ContactHolder) holder;
        contactHolder.tvDepartment.setText(mList.get(position).getName());
        contactHolder.tvDepartmentTitle.setText(mList.get(position).getTitle());
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickLitener != null) {
                // Passes the row view and the position captured when this row was bound.
                mOnItemClickLitener.onItemClick(holder.itemView, position);
            }
        });
    }

    /**
     * 总的item数量
     */
    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {

        public TextView tvDepartmentTitle;
        public TextView tvDepartment;

        /**
         * Looks up both text views once per inflated row, so later binds of a recycled holder
         * reuse them.
         */
        public ContactHolder(View view) {
            super(view);
            tvDepartmentTitle =  view.findViewById(R.id.tv_department_title);
            tvDepartment =  view.findViewById(R.id.tv_department);
        }
    }

    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);
    }
}
