/*
 * Shows a RecyclerView list of modules, each row with a Glide-loaded icon, a name and a corner
 * button that shows either an add or a delete icon depending on isAdd. A click on that button only
 * reports the row's position and bean to the ApLiserter. The caller decides whether to change the
 * data, then calls add, remove or setStringList so the adapter and its backing list stay in step.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

/**
 * Although generic, binding casts every element to ModuleBean, so the list must hold only
 * ModuleBean instances.
 */
public class ApAdapter<T> extends RecyclerView.Adapter<ApAdapter.Vh> {
    private Context context;
    public List<T> stringList;
    private ApLiserter liserter;
    private boolean isAdd;//true 显示添加图标，false 显示删除图标

    public ApAdapter(Context context, List<T> stringList, ApLiserter liserter, boolean isAdd) {
        this.context = context;
        this.stringList = stringList;
        this.liserter = liserter;
        this.isAdd = isAdd;
    }

    static class Vh extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_delete;
        public ImageView iv_item;

        public Vh(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_item = (ImageView) view.findViewById(R.id.iv_item);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Vh vh = new Vh(LayoutInflater.from(context).inflate(R.layout.item_rv, null));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, final int position) {
        // The position is captured as final here, so the click listener reports the position from
        // the last bind, not the row's current one.
        final ModuleBean bean = (ModuleBean) stringList.get(position);
        Glide.with(context).load(WebUrl.FULL_PIC + bean.getIcon()).apply(AbViewUtil.getOptions(R.drawable.iv_etpm)).into(vh.iv_item);
        vh.tv_name.setText(bean.getName());

        vh.iv_delete.setImageResource(isAdd ? R.drawable.iv_modele_add : R.drawable.iv_delete);

        vh.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liserter.refeshData(position,bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }



    /**
     * Replaces the list reference and redraws every row; later add and remove calls change this
     * new list directly.
     */
    public void setStringList(List<T> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public void add(T bean) {
        int position = stringList.size();
        stringList.add(bean);
        notifyItemInserted(position);
    }

    public void add(int position, T bean) {
        stringList.add(position, bean);
        notifyItemInserted(position);//通知演示插入动画
    }

    public void remove(int position) {
        stringList.remove(position);
        notifyItemRemoved(position);//通知演示删除动画
        // Rebinding the rows after the removed one refreshes the positions their click listeners
        // captured. For example, removing index 1 of 4 leaves 3 rows, and the rows now at 1 and 2
        // then report those new indices on click.
        notifyItemRangeChanged(position, stringList.size());//通知数据与界面重新绑定
    }

    public interface ApLiserter {
        void refeshData(int position, ModuleBean bean);
    }
}
