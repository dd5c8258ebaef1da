/*
 * Shows a mixed RecyclerView list in which each element's runtime type picks the row layout: a
 * String gives a table_item row, a CompanyBean a department row, and anything else a recently_item
 * row. Only department rows are filled with data: the title joins the ward and department names,
 * and a horizontal list inside shows the bean's sub-list. Clicks on the title and on sub-items go
 * to the OnItemClcik callback, so the host handles selections. setDataSource must be called before
 * the list is shown, because the list starts null and getItemCount reads its size.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.model.CompanyBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.HorizontalListView;

import java.util.List;

public class DepartRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    public static final int ONE = 0x30;
    public static final int TWO = 0x31;
    public static final int THREE = 0x33;

    private LayoutInflater mInflater;
    private List<Object> mList;
    private Context context;
    private OnItemClcik onItemClcik;

    public DepartRecyAdapter(Context context, OnItemClcik onItemClcik) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.onItemClcik = onItemClcik;
    }

    /**
     * Takes a raw List so callers can mix Strings, CompanyBeans and other objects. The reference
     * is kept, not copied, and every row is rebound.
     */
    public void setDataSource(List mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ONE) {
            return new OneViewHolder(mInflater.inflate(R.layout.table_item, parent, false));
        } else if (viewType == TWO) {
            return new TwoViewHolder(mInflater.inflate(R.layout.the_select_depart, parent, false));
        } else {
            return new ThreeViewHolder(mInflater.inflate(R.layout.recently_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, for ["Recent", companyBean, 5] this returns ONE, TWO and THREE for
        // positions 0, 1 and 2.
        return mList.get(position) instanceof String ? ONE : mList.get(position) instanceof CompanyBean ? TWO : THREE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The type is worked out again from the element, so binding matches the holder class that
        // onCreateViewHolder created, and each cast below relies on that.
        if (getItemViewType(position) == ONE) {
            onBindOneViewHolder(holder, position);
        } else if (getItemViewType(position) == TWO) {
            onBindTwoViewHolder(holder, position);
        } else {
            onBindThreeViewHolder(holder, position);
        }
    }

    /**
     * Rows of the third type get no data, so they show whatever their layout defines.
     */
    private void onBindThreeViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private void onBindTwoViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CompanyBean item = (CompanyBean) mList.get(position);
        TwoViewHolder holderTwo = (TwoViewHolder) holder;
        holderTwo.tv_company_name.setText(AbStrUtil.strContactStr(item.getWardName(), "-", item.getDeptName()));
        // A new SubListAdapter is built on every bind from item.getList(), so a recycled row's
        // horizontal list shows the bean now at this position.
        SubListAdapter subAdapter = new SubListAdapter(context, item.getList());
        holderTwo.horizontaListView.setAdapter(subAdapter);
        holderTwo.tv_company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClcik.onSelectDepartClick(position, item);
            }
        });
        holderTwo.horizontaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int subPosition, long id) {
                // subPosition is the index within the bean's sub-list, not within this adapter.
                onItemClcik.onSubItemClick(item, subPosition);
            }
        });

    }


    /**
     * String rows are not bound either, so their text views keep the layout's contents.
     */
    public void onBindOneViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class OneViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView tv_from;

        public OneViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_title);
            tv_from = (TextView) view.findViewById(R.id.tv_from);
        }
    }

    static class TwoViewHolder extends RecyclerView.ViewHolder {
        private HorizontalListView horizontaListView;
        private TextView tv_company_name;

        public TwoViewHolder(View view) {
            super(view);
            horizontaListView = (HorizontalListView) view.findViewById(R.id.horizonta_listView);
            tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);

        }
    }

    static class ThreeViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tv_from;

        public ThreeViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_title);
            tv_from = (TextView) view.findViewById(R.id.tv_from);
        }
    }

    public interface OnItemClcik {
        void onSelectDepartClick(int position, CompanyBean item);

        void onSubItemClick(CompanyBean item, int subPosition);
    }
}
