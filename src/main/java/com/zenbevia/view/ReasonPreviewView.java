/*
 * Inflates improved_reason_layout into itself and exposes its ListView, which a caller fills with
 * BeatBackBean rows through setAdapter. The reasonPreview styled attributes are obtained and
 * recycled without any value being read, so they change nothing here.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.adapter.ReasonAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BeatBackBean;

import java.util.List;

/**
 * 整改回复view
 */

public class ReasonPreviewView extends LinearLayout {
    Context context;
    LinearLayout layout;
    ListView listview;
    public ReasonPreviewView(Context context) {
        this(context, null);
    }
    public ReasonPreviewView(Context context, AttributeSet atr) {
        super(context, atr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so the cast holds and the list
        // is found among this view's children.
        layout = (LinearLayout) inflater.inflate(R.layout.improved_reason_layout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.reasonPreview);
        listview = (ListView) layout.findViewById(R.id.listview);
        typedArray.recycle();
    }

    public void setAdapter(List<BeatBackBean> dates, final ImagWithAddAdapter.AdapterInter adapterInter){
        // Each call builds a new ReasonAdapter rather than updating the previous one; adapterInter
        // is handed to it for row callbacks.
        ReasonAdapter adapter  =new ReasonAdapter(context,dates,adapterInter);
        listview.setAdapter(adapter);
    }

}
