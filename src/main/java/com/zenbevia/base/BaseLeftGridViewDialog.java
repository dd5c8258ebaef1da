/*
 * Generic centered dialog with a title and a grid. The constructor inflates the layout, sizes the
 * window to 90% of the screen width and binds a grid adapter whose cells come from the subclass's
 * getAdapterView. Subclasses fill the title in intUi, which runs on each onStart, after their own
 * constructors have set their fields. Clicks go to ListDialogInter.onItemClick and then redraw the
 * grid, and setList redraws after the caller has changed the shared list.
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格选择弹框：标题 + 网格，点击条目回调
 */
public abstract class BaseLeftGridViewDialog<T> extends Dialog {

    protected Context mContext;
    public List<T> list;
    protected ListDialogInter listDialogInter;
    public TextView titleTv;
    protected GridView gridView;
    private GridAdapter adapter;

    public BaseLeftGridViewDialog(Context context, List<T> list, ListDialogInter listDialogInter) {
        super(context, R.style.SelectDialog);
        this.mContext = context;
        // A null list becomes an empty one, so getCount and getItem never read null; a non-null
        // list is kept by reference, so the caller's later edits show after setList.
        this.list = list == null ? new ArrayList<T>() : list;
        this.listDialogInter = listDialogInter;
        setContentView(R.layout.base_grid_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: on a 1080px-wide display the dialog is 972px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
            window.setAttributes(lp);
        }
        titleTv = findViewById(R.id.tv_title);
        gridView = findViewById(R.id.gridview);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        // Redrawing after the callback makes item changes the callback made, such as a checked
        // flag, appear at once.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (listDialogInter != null) {
                listDialogInter.onItemClick(position);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show, so the title is set again every time the dialog reopens.
        intUi();
    }

    /**
     * 刷新
     */
    public void setList() {
        // Only redraws from the current list; this method takes no new data.
        adapter.notifyDataSetChanged();
    }

    protected abstract void intUi();

    protected abstract View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent);

    class GridAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            return getAdapterView(position, convertView, LayoutInflater.from(mContext), parent);
        }
    }

    public interface ListDialogInter {
        /**
         * The index is the grid position, which equals the list index because the adapter reads
         * the list directly by position.
         */
        void onItemClick(int index);

        void onComfirm();
    }
}
