/*
 * Activity with the common top bar that lists rows, each with a name, an action button and an
 * optional arrow. initView takes the data from getList once, keeps the empty list when it returns
 * null, and binds the adapter. Subclasses fill the name in setAdapterData, give the button text in
 * setButton and handle taps in onClickItem with the row's position. After changing list, call
 * notifyDataSetChanged to redraw.
 */
package com.zenbevia.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带顶部标题的类型列表：每行一个名称和一个操作按钮
 */
public abstract class BaseTypeListAcitivty<T> extends BaseCommonTopActivity {

    /**
     * Starts empty so the adapter never reads null; replaced by getList's result only when that is
     * non-null.
     */
    public List<T> list = new ArrayList<>();
    public ListView listView;
    private TypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_type_list_lay;
    }

    @Override
    public void initView() {
        listView = findView(R.id.listView);
        // getList is asked once; later data changes must go into list followed by
        // notifyDataSetChanged.
        List<T> data = getList();
        if (data != null) {
            list = data;
        }
        adapter = new TypeAdapter();
        listView.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        // Guards calls made before initView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表数据
     */
    public abstract List<T> getList();

    /**
     * 设置每行显示的名称
     */
    public abstract void setAdapterData(int position, TextView mtTextView);

    /**
     * 点击每行的操作按钮
     */
    public abstract void onClickItem(int position);

    /**
     * 每行操作按钮的文字
     */
    protected abstract String setButton();

    /**
     * 是否显示每行右侧的箭头
     */
    protected abstract boolean ishow();

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.base_type_list_item, parent, false);
                holder = new ViewHolder();
                holder.tvName = BaseViewHolder.get(convertView, R.id.tv_name);
                holder.tvButton = BaseViewHolder.get(convertView, R.id.tv_button);
                holder.ivArrow = BaseViewHolder.get(convertView, R.id.iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setAdapterData(position, holder.tvName);
            // setButton and ishow take no position, so every row gets the same button text and
            // arrow setting.
            holder.tvButton.setText(setButton());
            // The listener is replaced on each bind so a reused row reports its current position,
            // not the one it was created for.
            holder.tvButton.setOnClickListener(v -> onClickItem(position));
            holder.ivArrow.setVisibility(ishow() ? View.VISIBLE : View.GONE);
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvButton;
            ImageView ivArrow;
        }
    }
}
