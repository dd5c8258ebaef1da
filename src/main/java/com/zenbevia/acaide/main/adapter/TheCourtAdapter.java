/*
 * RecyclerView adapter for TheUseBean items drawn with more_item, the layout MoreAdapter also uses
 * for its TheUseBean rows. onCreateViewHolder inflates a row, and TheCourtViewHolder finds its
 * views once. onBindViewHolder fills the texts, the favorite icon and the detail block, then wires
 * three tap targets to the OnItemClick set through setOnItemClick. setDataSource2 refreshes every
 * row, while setDataSource refreshes only one position.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.R;

import java.util.List;

public class TheCourtAdapter extends RecyclerView.Adapter<TheCourtAdapter.TheCourtViewHolder> {
    private List<TheUseBean> mList;
    private Context context;

    public TheCourtAdapter(Context context, List<TheUseBean> data) {
        this.mList = data;
        this.context = context;
    }

    @NonNull
    @Override
    public TheCourtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's layout params and
        // leaves the attach to the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.more_item, parent, false);
        TheCourtViewHolder holder = new TheCourtViewHolder(inflate);
        return holder;
    }

    /**
     * Shared by every row; the listeners call it directly, so setOnItemClick must run before any
     * row is tapped.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void OnItemstart(TheUseBean bean, int position);

        void OnStartType(Object bean, int position);//跳转到相应栏目

        void OnSC(TheUseBean bean, int position);//收藏
    }

    @Override
    public void onBindViewHolder(@NonNull TheCourtViewHolder holder, final int position) {
        // 设置控件
        final TheUseBean bean = mList.get(position);
        holder.tvContent.setText(bean.getIndexString());
        holder.tvTitle.setText(bean.getIndexName());
        holder.tv_form.setText(bean.getToolsName());
        // getIsCommon of 0 shows the iv_sc_nol icon; any other value shows iv_sc_sel.
        holder.image.setImageResource(bean.getIsCommon() == 0 ?
                R.drawable.iv_sc_nol :
                R.drawable.iv_sc_sel);
        // toolsType 1 shows the ll_ch block with the total score, inspection entry count and use
        // count, and hides tvContent. Any other value, for example 2, does the reverse. Both
        // branches set both visibilities, so a reused holder never keeps the previous row's state.
        if (bean.getToolsType() == 1) {
            holder.ll_ch.setVisibility(View.VISIBLE);
            holder.tv_score.setText("总分:" + bean.getIndexScore());
            holder.tv_item.setText("检查条目数:" + bean.getIndexEntryCount());
            holder.tv_use.setText("使用次数:" + bean.getIndexUseCount());
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.ll_ch.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        // bean and position are captured per bind, and all three listeners are replaced on each
        // rebind, so a reused holder reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnItemstart(bean, position);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnSC(bean, position);
            }
        });
        holder.tv_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnStartType(bean, position);
            }
        });


    }


    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setDataSource2(List<TheUseBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list but notifies only one position. For example, passing the same list with
     * item 3 changed rebinds only row 3; other rows keep their old binding until they are bound
     * again.
     */
    public void setDataSource(List<TheUseBean> mList, int position) {
        this.mList = mList;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // mList must be non-null here, whether it came from the constructor or a setter.
        return mList.size();
    }

    /**
     * Inner rather than static, so each holder also keeps a reference to the adapter; views are
     * looked up once per inflated row.
     */
    class TheCourtViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_court_main;
        ImageView image;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tv_form;
        private TextView tv_score;
        private TextView tv_use;
        private TextView tv_item;
        LinearLayout ll_ch;

        public TheCourtViewHolder(View view) {
            super(view);
            ll_court_main = view.findViewById(R.id.ll_court_main);
            tvTitle = view.findViewById(R.id.tv_title);
            tv_form = view.findViewById(R.id.tv_form);
            tv_score = view.findViewById(R.id.tv_score);
            tv_item = view.findViewById(R.id.tv_item);
            image = view.findViewById(R.id.image);
            tv_use = view.findViewById(R.id.tv_use);
            ll_ch = view.findViewById(R.id.ll_ch);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
