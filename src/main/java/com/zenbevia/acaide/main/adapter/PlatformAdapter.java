/*
 * RecyclerView adapter that shows only TableBean items with the table_item layout and binds them
 * the same way MoreAdapter binds its TableBean rows. onCreateViewHolder inflates a row, and
 * PlatformViewHolder looks up its views once. onBindViewHolder fills those views and sends taps to
 * the OnItemClick set through setClick.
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

import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.gk.R;

import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {
    private List<TableBean> mList;
    private Context context;

    public PlatformAdapter(Context context, List<TableBean> data) {
        this.mList = data;
        this.context = context;
    }
    @NonNull
    @Override
    public PlatformViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's layout params from the
        // RecyclerView while leaving the attach to the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.table_item, parent, false);
        PlatformViewHolder holer=new PlatformViewHolder(inflate);
        return holer;
    }

    /**
     * Shared by every row; the listeners call it directly, so setClick must run before any row is
     * tapped.
     */
    private OnItemClick click;

    public void setClick(OnItemClick click) {
        this.click = click;
    }

    public interface OnItemClick {
        void OnItem(TableBean bean, int position	);
        void OnStartType(Object bean, int position);
    }

    /**
     * position is captured by the listeners at bind time. It stays correct while data changes go
     * through setDataSource2, whose notifyDataSetChanged rebinds every row.
     */
    @Override
    public void onBindViewHolder(@NonNull PlatformViewHolder holder, final int position) {
        // 设置控件
        final TableBean bean = mList.get(position);
        holder.textView.setText(bean.getIndexName());
        holder.tv_from.setText(bean.getToolsName());
        holder.tv_source.setText("来源："+bean.getIndexComFrom());
        holder.tv_quote.setText("引用次数："+bean.getIndexUseCount());
        // getIsCan of 0 shows yun_nol; any other value shows yun.
        holder.imageview.setImageResource(bean.getIsCan()==0?
                R.drawable.yun_nol:
                R.drawable.yun);

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.OnItem(bean,position);
            }
        });

        //点击栏目跳转相应栏目--表格
        holder.tv_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.OnStartType(bean ,position);
            }
        });

    }

    /**
     * Replaces the backing list by reference and rebinds all rows. getItemCount reads mList.size()
     * directly, so neither this list nor the constructor's may be null.
     */
    public void setDataSource2(List<TableBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static so a holder keeps no reference to the adapter; views are found once per inflated row.
     */
    static class PlatformViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextView tv_from;
        public TextView tv_source;
        public TextView tv_quote;
        ImageView imageview;
        public LinearLayout ll_main;

        public PlatformViewHolder(View view) {
            super(view);
            textView=view.findViewById(R.id.tv_title);
            tv_from =view.findViewById(R.id.tv_from);
            imageview =view.findViewById(R.id.imageview);
            tv_quote =view.findViewById(R.id.tv_quote);
            tv_source=view.findViewById(R.id.tv_source);
            ll_main=view.findViewById(R.id.ll_main);
        }
    }

}
