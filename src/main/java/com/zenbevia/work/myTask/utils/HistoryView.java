/*
 * Shows a search-history block of tappable name chips. setGridViewAdapter either hides the whole
 * block for an empty list or rebuilds the chips in the wrapping container, one per
 * PlatfromSearchCache entry. Each chip's tap passes that entry's id and displayed name to the
 * supplied listener. The delete icon only gets whatever click listener the caller attaches.
 */
package com.zenbevia.work.myTask.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.work.checklist.search.view.TableHistoryView;
import com.zenbevia.work.checklist.search.view.WarpLinearLayout;

import java.util.List;

public class HistoryView extends LinearLayout {

    private Context mContext;
    LinearLayout layout;
    WarpLinearLayout gridView;
    ImageView ivDelete;
    LinearLayout ll_history;

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with this view as root and attachToRoot true returns this view itself, so the
        // cast holds and the layout's children become direct children that findViewById below can
        // reach.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.history_item, this, true);
        gridView = findViewById(R.id.gv_history);
        ivDelete = findViewById(R.id.iv_delete);
        ll_history = findViewById(R.id.ll_history);
    }


    public void setGridViewAdapter(List<PlatfromSearchCache> searchCache, TableHistoryView.SearchListenrt listener) {
        // An empty history hides the block; otherwise the block is shown and its chips are
        // rebuilt.
        if (ListUtils.isEmpty(searchCache)) {
            ll_history.setVisibility(GONE);
        } else {
            ll_history.setVisibility(VISIBLE);
            showInViewGroup(mContext, searchCache, listener);
        }
    }

    public void setIvDeleteOnClickListener(OnClickListener listener) {
        // Attaching the delete listener also hides the history block at once, whatever it showed
        // before.
        ll_history.setVisibility(GONE);
        ivDelete.setOnClickListener(listener);
    }

    private void showInViewGroup(Context mContext, List<PlatfromSearchCache> platfromSearchCache, TableHistoryView.SearchListenrt listenrt) {
        if (gridView != null) {
            // Old chips are removed first, so repeated calls replace the history instead of
            // appending to it.
            gridView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int size = platfromSearchCache.size();
            for (int i = 0; i < size; i++) {
                View view = inflater.inflate(R.layout.history_adapter_item, gridView, false);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(platfromSearchCache.get(i).getKey());
                initEvents(platfromSearchCache.get(i).getId(), tvName, listenrt);
                gridView.addView(view);
            }
        }
    }

    private void initEvents(int tools, TextView tv, TableHistoryView.SearchListenrt listenrt) {
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name sent is read from the chip at tap time and trimmed, paired with the
                // entry id captured when the chip was built.
                listenrt.toSearch(tools, tv.getText().toString().trim());
            }
        });
    }

    public interface SearchListenrt {
        void toSearch(int toolsId, String toolName);
    }


}
