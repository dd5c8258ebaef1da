/*
 * Shows a confirmation dialog with a title, a message and up to two buttons, and forwards taps on
 * the buttons to a ButtomClick callback. Views are looked up in onCreate, so the setContentView
 * overloads must be called after the dialog has been created, for example after show, or the
 * fields are still null. The callback is set separately through setButtomClick and must be set
 * before a button is tapped. The buttons do not dismiss the dialog themselves.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

public class CloseDialog extends BaseDialog  implements View.OnClickListener{
	
	private TextView titleTv;
	private TextView tv_content;
	private Button btn_first;
	private Button btn_query;
	ButtomClick buttomClick;
	
	public CloseDialog(Context context) {
		super(context);
	}

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_colse);
		titleTv=(TextView) findView(R.id.titleTv);
		btn_first = (Button) findView(R.id.btn_first);
		btn_query= (Button) findView(R.id.btn_query);
		tv_content = (TextView) findView(R.id.tv_content);
		
		initListener();
		
		// A tap outside cancels the dialog without calling either callback.
		setCanceledOnTouchOutside(true);
		
	}
	
	
	
	/**
	 * When AbStrUtil.isEmpty reports firstText empty, the left button and its divider are hidden
	 * and only the right button is left. The hidden button still receives the text.
	 */
	public void setContentView(String content, String firstText,
			String queryText) {
		
		if(AbStrUtil.isEmpty(firstText)){
			btn_first.setVisibility(View.GONE);
			findView(R.id.conter_line).setVisibility(View.GONE);
		}
		
		tv_content.setText(content);
		btn_first.setText(firstText);
		btn_query.setText(queryText);
	}

	/**
	 * Works like the three-argument overload but also sets the title text.
	 */
	public void setContentView(String title,String content, String firstText,
			String queryText) {
		
		if(AbStrUtil.isEmpty(firstText)){
			btn_first.setVisibility(View.GONE);
			findView(R.id.conter_line).setVisibility(View.GONE);
		}

		titleTv.setText(title);
		tv_content.setText(content);
		btn_first.setText(firstText);
		btn_query.setText(queryText);
	}

	public void initListener() {
		btn_first.setOnClickListener(this);
		btn_query.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_first:
			// There is no null check here, so setButtomClick must have been called first.
			buttomClick.onLeftLienster();
			break;

		case R.id.btn_query:
			buttomClick.onRightLienster();
			break;
		}

	}
	
	public interface ButtomClick{
		void onLeftLienster();
		void onRightLienster();
	}
	
	public void setButtomClick(ButtomClick buttomClick){
		this.buttomClick = buttomClick;
	}

}
