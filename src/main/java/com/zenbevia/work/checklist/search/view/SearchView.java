/*
 * Title-bar search view that inflates search_title_item with a back icon, a search EditText and a
 * button, and forwards the caller's listeners to them. Construction requires an Activity context
 * because it adjusts the status bar through LocationUtils. The back icon does nothing until init
 * or setImgBackClick assigns a listener, and whichever of the two runs last decides what a back
 * tap does.
 */
package com.zenbevia.work.checklist.search.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;

public class SearchView extends LinearLayout {
    EditText etSearch;
    Button btnSearch;
    ImageView imgBack;
    LinearLayout layout;

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super( context, attrs);
        layout = (LinearLayout) LayoutInflater.from( context).inflate( R.layout.search_title_item, this,true);
        LocationUtils.setStatusBar((Activity) context, false, false);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        imgBack = (ImageView)findViewById(R.id.img_back);
    }

    public SearchView(Context context) {
        super(context);
    }

    public void setEtSearchOnEditorActionListener(TextView.OnEditorActionListener listener){
        etSearch.setOnEditorActionListener( listener);
    }

    public void setEtSearchOnTextWatcherListener(TextWatcher watcher){
        etSearch.addTextChangedListener( watcher);
    }

    public void setEtSearchOnFocusChangeListener(OnFocusChangeListener listener){
        etSearch.setOnFocusChangeListener( listener);
    }

    /**
     * Clears focus on the search field only, not through the container's own clearFocus.
     */
    public void clearFocus(){
        etSearch.clearFocus();
    }


    public void setBtnSearchOnClickListener(OnClickListener btnSearchOnClickListener){
        btnSearch.setOnClickListener( btnSearchOnClickListener);
    }

    public void setEtSearchText(CharSequence text){
        etSearch.setText( text);
        // Places the cursor after the last character, for example at index 4 for "test". A null
        // text would throw when its length is read.
        etSearch.setSelection( text.length());
    }

    public void setEtSearchHint(CharSequence text){
        etSearch.setHint( text);
    }

    public void setBtnSearchText(CharSequence text){
        btnSearch.setText(text);
    }

    /**
     * Finishes the Activity passed here, which need not be the one that inflated this view.
     */
    public void init(Activity context) {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context instanceof Activity){
                    context.finish();
                }
            }
        });
    }
    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setImgBackVisi(int type){
        imgBack.setVisibility( type);
    }

    public void setImgBackClick(OnClickListener listener){
        imgBack.setOnClickListener( listener);
    }

    public String getEtSearch() {
        return etSearch.getText().toString().trim();
    }
}
