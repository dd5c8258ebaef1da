/*
 * Generic centered list dialog for single or multiple choice. The constructor sizes the window to
 * 85% of the screen width, wires the list, the select-all row and the reset and confirm buttons,
 * then sets footer visibility from muti and isAll. Rows come from the subclass's getAdapterView,
 * and the title is set in intUi on each onStart. Each user action is passed to ListDialogInter,
 * which keeps the selection state in the list items, and the dialog only redraws. Both flags are
 * still false during construction, so callers turn the modes on afterwards with setMuti and
 * setAll.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择弹框：单选点击即回调；多选(muti)/全选(isAll)时底部显示"重置"、"确定"
 */
public abstract class BaseLeftListDialog<T> extends Dialog {

    protected Context mContext;
    public List<T> list;
    protected ListDialogInter listDialogInter;
    /**
     * 是否多选
     */
    public boolean muti;
    /**
     * 是否显示全选
     */
    public boolean isAll;

    public TextView titleTv;
    protected ListView listView;
    protected CheckBox allCheck;
    protected View allLay, bottomLay;
    protected TextView relesetTv, comfirmTv;
    private ListAdapter adapter;

    public BaseLeftListDialog(Context context, List<T> list, ListDialogInter listDialogInter) {
        super(context, R.style.SelectDialog);
        this.mContext = context;
        // A null list becomes an empty one; a non-null list is kept by reference, so in-place
        // edits appear after refesh().
        this.list = list == null ? new ArrayList<T>() : list;
        this.listDialogInter = listDialogInter;
        setContentView(R.layout.base_left_list_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: on a 1080px-wide display the dialog is 918px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(lp);
        }
        // initView runs inside the constructor while muti and isAll are still false, so the
        // select-all row and the footer start hidden.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //子类的标题等字段在构造方法之后才赋值，显示时再设置
        intUi();
    }

    private void initView() {
        titleTv = findViewById(R.id.tv_title);
        listView = findViewById(R.id.listview);
        allLay = findViewById(R.id.ll_all);
        allCheck = findViewById(R.id.cb_all);
        bottomLay = findViewById(R.id.ll_bottom);
        relesetTv = findViewById(R.id.tv_reset);
        comfirmTv = findViewById(R.id.tv_confirm);

        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listDialogInter != null) {
                listDialogInter.onItemClick(position);
            }
            // Redrawing after the callback makes selection changes the callback made to the items
            // show at once.
            adapter.notifyDataSetChanged();
        });
        allLay.setOnClickListener(v -> {
            // Tapping anywhere on the row toggles the box, and the callback gets the new state;
            // the list is not redrawn here, so a callback that changes items must call refesh
            // itself.
            allCheck.setChecked(!allCheck.isChecked());
            if (listDialogInter != null) {
                listDialogInter.onAllBoolean(allCheck.isChecked());
            }
        });
        relesetTv.setOnClickListener(v -> {
            // The box is cleared first, then the callback clears the item selections, and the
            // redraw shows both.
            allCheck.setChecked(false);
            if (listDialogInter != null) {
                listDialogInter.onReleset();
            }
            adapter.notifyDataSetChanged();
        });
        comfirmTv.setOnClickListener(v -> {
            if (listDialogInter != null) {
                listDialogInter.onComfirm();
            }
        });
        refeshBottom();
    }

    private void refeshBottom() {
        allLay.setVisibility(isAll ? View.VISIBLE : View.GONE);
        // Example: muti true and isAll false shows reset and confirm but hides the select-all row;
        // both false hides the whole footer.
        bottomLay.setVisibility(muti || isAll ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新列表
     */
    public void refesh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 替换数据并刷新
     */
    public void refesh(List<T> list) {
        // Swaps the list the adapter reads, so the previous list is no longer shown; null shows an
        // empty list.
        this.list = list == null ? new ArrayList<T>() : list;
        adapter.notifyDataSetChanged();
    }

    public boolean isMuti() {
        return muti;
    }

    public void setMuti(boolean muti) {
        this.muti = muti;
        // Redrawing lets rows built in getAdapterView reflect the new mode through isMuti.
        refeshBottom();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示全选
     */
    public void setAll(boolean isAll) {
        this.isAll = isAll;
        // Updates the select-all row and footer visibility and redraws, the same steps setMuti
        // takes.
        refeshBottom();
        adapter.notifyDataSetChanged();
    }

    /**
     * 全选框状态
     */
    public void setCheckImgBoolean(boolean checked) {
        // Only the box changes; onAllBoolean is fired by the row's click listener, not by this
        // call.
        allCheck.setChecked(checked);
    }

    /**
     * 是否显示重置按钮
     */
    public void setRelesetTuti(boolean show) {
        relesetTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题等
     */
    protected abstract void intUi();

    protected abstract View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent);

    protected abstract int getItemLayout();

    class ListAdapter extends BaseAdapter {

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
         * 点击条目
         */
        void onItemClick(int position);

        /**
         * 确定
         */
        void onComfirm();

        /**
         * 重置
         */
        void onReleset();

        /**
         * 全选/取消全选
         */
        void onAllBoolean(boolean booleans);
    }
}
