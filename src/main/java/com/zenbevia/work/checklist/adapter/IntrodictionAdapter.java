/*
 * RecyclerView adapter that shows BasicInformationBean items as rows with a name and a title, and
 * reports row taps through an optional OnItemClickLitener. Data arrives through setDataSource,
 * which replaces the list and refreshes every row; until then the list is empty and no rows
 * appear. All binding happens in the payload-taking overload of onBindViewHolder, while the plain
 * overload is left empty.
 */
package com.zenbevia.work.checklist.adapter;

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

public class IntrodictionAdapter extends RecyclerView
        .Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set.
     */
    private List<BasicInformationBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public IntrodictionAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDataSource(List<BasicInformationBean> list) {
        // The passed list is stored as is, not copied, and must not be null, because getItemCount
        // calls size on it.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ContactHolder(mInflater.inflate(R.layout.discover_problem_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List payloads) {
        final ContactHolder holder = (ContactHolder) viewHolder;

        holder.tvDepartment.setText(mList.get(position).getName());
        holder.tvDepartmentTitle.setText(mList.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at click time, so one set after binding still receives
                // taps.
                if (mOnItemClickLitener != null) {
                    // The position passed here is the one captured when the row was bound.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ContactHolder extends RecyclerView.ViewHolder {
        public TextView tvDepartment;
        public TextView tvDepartmentTitle;

        public ContactHolder(View view) {
            super(view);
            tvDepartmentTitle = (TextView) view.findViewById(R.id.tv_department_title);
            tvDepartment = (TextView) view.findViewById(R.id.tv_department);
        }
    }

    /**
     * item click接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
