/*
 * Compound view that shows contact search history as one tappable label per ContactSearchCache
 * inside a WarpLinearLayout, with a delete icon whose click handler the caller supplies.
 * setGridViewAdapter rebuilds all labels from the given list. Tapping a label hands its whole
 * cache entry, not just the shown text, to the SearchListenrt callback.
 */
package com.zenbevia.work.checklist.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.gk.R;
import com.zenbevia.vo.ContactSearchCache;

import java.util.List;

public class ContactHistoryView extends LinearLayout {
    WarpLinearLayout gridView;
    LinearLayout layout;
    ImageView ivDelete;
    private Context mContext;

    public ContactHistoryView(Context context, @Nullable AttributeSet attrs) {
        super( context, attrs);
        mContext = context;
        layout = (LinearLayout) LayoutInflater.from( context).inflate( R.layout.history_item, this,true);
        gridView = (WarpLinearLayout) findViewById(R.id.gv_history);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
    }

    public ContactHistoryView(Context context) {
        this(context, null);
    }

    public void setIvDeleteOnClickListener(OnClickListener onClickListener){
        ivDelete.setOnClickListener( onClickListener);
    }

    public void setGridViewAdapter(List<ContactSearchCache> list , SearchListenrt listenrt){
        showInViewGroup( mContext, list, listenrt );
    }

    /**
     * Existing labels are cleared before new ones are inflated, so repeated calls replace the
     * history rather than append to it, and an empty list leaves the group empty. Each label shows
     * the entry's getOrigCnName value.
     */
    private void showInViewGroup(Context context, List<ContactSearchCache> list, SearchListenrt listenrt) {
        if (gridView != null) {
            gridView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            int len = list.size();
            for (int i = 0; i < len; i++) {
                View view = inflater.inflate(R.layout.history_adapter_item, gridView, false);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText( list.get( i).getOrigCnName() );
                initEvents( tvName, list.get( i), listenrt);
                gridView.addView(view);
            }
        }
    }

    private void initEvents(TextView view, ContactSearchCache searchCache, SearchListenrt listenrt ) {
        // The click handler captures the entry for this label, so each label reports its own cache
        // object regardless of what its text shows.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listenrt.toSearch( searchCache );
            }
        });
    }

    public interface SearchListenrt{
        void toSearch(ContactSearchCache cache);
    }

}
