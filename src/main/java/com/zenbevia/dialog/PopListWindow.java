/*
 * A wrap-content popup list of strings. The constructor inflates the layout, sets up animation and
 * soft-keyboard handling, and binds the names through MyAdapter. Item clicks go straight to the
 * listener passed in. refresh asks the adapter to redraw from its current data.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbevia.base.EasyBaseAdapter;
import com.zenbevia.base.EasyViewHolder;
import com.zenbevia.gk.R;

import java.util.List;

public class PopListWindow extends PopupWindow {
    Context mContext;
    private boolean clickOutSideClose = true;
    private View view;
    private AdapterView.OnItemClickListener listener;
    private List<String> names;
    private MyAdapter mArrayAdapter;
    ListView listView;

    /**
     * The raw List is stored as List<String>, so its elements must be strings because MyAdapter
     * sets each one as row text.
     */
    public PopListWindow(Context context, List names, AdapterView.OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.names = names;
        this.view = View.inflate(context, R.layout.dy_listview_lay_wraphight, null);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.popwin_anim_style);

        // The popup takes part in soft-keyboard handling. The adjust-resize mode lets its window
        // be resized when the keyboard appears.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置 pop 窗口里的事件可触发
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        // initView reads this.view, so the inflation above must come first.
        initView();
        // Applies the size, style and touch settings made above to the popup.
        update();
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.listView);
        mArrayAdapter = new MyAdapter(mContext, R.layout.item_handtask_txt, names);
        listView.setAdapter(mArrayAdapter);

        listView.setOnItemClickListener(listener);
    }


    /**
     * Notifies the adapter that its data changed, so visible rows are rebound.
     */
    public void refresh() {
        if (mArrayAdapter != null) {
            mArrayAdapter.notifyDataSetChanged();
        }
    }


    public View getView() {
        return this.view;
    }

    /**
     * Each row binds its string into the btn_name text view of item_handtask_txt.
     */
    public class MyAdapter extends EasyBaseAdapter<String> {

        /**
         * Reassigned on every convert call, so it only refers to the most recently bound row.
         */
        private TextView btn_name;


        public MyAdapter(Context mContext, int mLayoutRes, List<String> names) {
            super(mContext, mLayoutRes, names);
        }

        @Override
        public void convert(EasyViewHolder holder, String bean) {
            btn_name = holder.getTextView(R.id.btn_name);
            btn_name.setText(bean);
        }
    }

}
