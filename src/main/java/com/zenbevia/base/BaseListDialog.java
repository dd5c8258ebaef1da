/*
 * Bottom-anchored, full-width list dialog. The constructor inflates the layout, pins the window to
 * the bottom at full width and hands item clicks straight to the caller's OnItemClickListener.
 * Rows use a fixed item layout with one TextView kept in a ViewHolder, and the subclass fills it
 * in setListDta. The title and right_txt are set in intUi on each onStart, and setList swaps the
 * data and redraws.
 */
package com.zenbevia.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单选列表弹框：标题 + 右侧按钮 + 列表
 */
public abstract class BaseListDialog<T> extends Dialog {

    protected Context mContext;
    /**
     * Private, so a subclass only receives a position in setListDta and needs its own reference to
     * the same data to read the item.
     */
    private List<T> dataList;
    public TextView titleTv;
    public TextView right_txt;
    protected ListView listView;
    private ListAdapter adapter;

    public BaseListDialog(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        super(context, R.style.SelectDialog);
        this.mContext = context;
        // A null list becomes an empty one so the adapter never reads null; a non-null list is
        // kept by reference.
        this.dataList = list == null ? new ArrayList<T>() : list;
        setContentView(R.layout.base_list_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        titleTv = findViewById(R.id.tv_title);
        right_txt = findViewById(R.id.right_txt);
        listView = findViewById(R.id.listview);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        // The listener's position is the row index into dataList, since the adapter maps rows to
        // list indices one to one.
        listView.setOnItemClickListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //子类的标题等字段在构造方法之后才赋值，显示时再设置
        intUi();
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        // setList(null) shows an empty list rather than failing.
        this.dataList = list == null ? new ArrayList<T>() : list;
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置标题、右侧按钮
     */
    protected abstract void intUi();

    /**
     * 设置每行显示内容
     */
    public abstract void setListDta(ViewHolder holder, int position);

    /**
     * Public so subclasses can fill listtext in setListDta.
     */
    public class ViewHolder {
        public TextView listtext;
    }

    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.base_list_dialog_item, parent, false);
                holder = new ViewHolder();
                holder.listtext = BaseViewHolder.get(convertView, R.id.listtext);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Called for new and reused rows alike, so setListDta must set every shown value or a
            // reused row keeps its old text.
            setListDta(holder, position);
            return convertView;
        }
    }
}
