/*
 * Search bar that inflates the layout named by getLayout into itself and exposes its text field.
 * Text is read trimmed, the clear icon empties the field, and taps on the search label and editor
 * actions go to listeners the caller supplies.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class TopSearchView extends RelativeLayout{

	ImageView clear;
	TextView searchImg;
	RelativeLayout layout;
	EditText etSearch;

	public TopSearchView(Context context, AttributeSet attrs){
		super(context, attrs);
		layout =(RelativeLayout) LayoutInflater.from(context).inflate(getLayout(), this, true);
		clear = (ImageView) layout.findViewById(R.id.clear);
		searchImg = (TextView) layout.findViewById(R.id.searchImg);
		// The layout must place a ShieldEmojiEditText at et_search, or this cast fails.
		etSearch = (ShieldEmojiEditText) layout.findViewById(R.id.et_search);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.top_search_view);
		mTypedArray.recycle();
	}

	/**
	 * The clear icon gets its listener only here, so it does nothing until this is called.
	 */
	public void setDissmisLisnter(View.OnClickListener listner){
		searchImg.setOnClickListener(listner);
		clear.setOnClickListener(view->etSearch.setText(""));
	}
	public void setOnEditorActionListener(TextView.OnEditorActionListener listner){
		etSearch.setOnEditorActionListener(listner);
	}
	public String getText(){
		return etSearch.getText().toString().trim();
	}
	public void setText(String str){
		etSearch.setText(str);
	}
	public int getLayout()
	{
		return R.layout.search_top;
	}
}
