/*
 * Turns a list of TextViewGroupItem entries into a grid of same-width TextViews. setTextViews
 * stores the list, then builds right away if layout_width is already positive or defers to a
 * global layout listener until the view has a width. setTextViewsTrue computes the cell size,
 * assigns each view a row and margins, and in a second pass attaches ItemClick handlers and adds
 * the views in list order.
 */
package com.zenbevia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioGroupTextView2 extends TextViewGroup2 implements View.OnClickListener {

	public RadioGroupTextView2(Context context) {
		super(context);
	}

	public RadioGroupTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Cell widths come from layout_width, so nothing is built until it is positive.
	 */
	@Override
	public void setTextViews(List<TextViewGroupItem> dataList) {
		_dataList = dataList;
		if(layout_width>0){
			setTextViewsTrue();
		}else{
			ViewTreeObserver vto = getViewTreeObserver(); 

			if(vto.isAlive()){
				// 等待布局完成拿到宽度后再添加子view
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override public void onGlobalLayout() {
						layout_width= getWidth();
						if(layout_width>0){
							// Removal happens only after a positive width is seen; zero-width
							// passes leave the listener in place for the next layout.
							getViewTreeObserver().removeGlobalOnLayoutListener(this);
							setTextViewsTrue();
						}


					} 
				});  
			}
		}

	}

	@Override
	public  void setTextViewsTrue() {
		if(_dataList ==null || _dataList.size() ==0) return;
		// Zero or negative columns means all items share one row, and this choice is saved in the
		// field for later calls.
		if(viewgroup_columnNum <= 0 ){
			viewgroup_columnNum = _dataList.size();
		}
		// Example: 720 wide, margin 16, 3 columns gives (720 - 32) / 3 = 229 after integer
		// division.
		item_width =  (layout_width - viewgroup_itemmargin* (viewgroup_columnNum-1)) / viewgroup_columnNum;
		((ViewGroup)getParent()).getWidth();

		int vw = 0;//view的宽度
		int vh = 0;//view的高度
		int x = 0;//view的x
		int y = 0;//view的y

		int line = 0;//当前行数
		Map<Integer, List<View>> mapView = new HashMap<Integer, List<View>>();//存放view，key为行号，line为行号
		List<View> aryView = new ArrayList<View>();
		mapView.put(line, aryView);
		//1、往viewgroup中循环添加view
		for(int i=0;i<_dataList.size();i++ ){
			//设置每个item的位置状态
			_dataList.get(i).setPosition(i);
			TextView _tv = new TextView(context);
			_tv.setTag(_dataList.get(i).getTag());
			_tv.setText(_dataList.get(i).getText());
			// Attaching the item here is what lets ItemClick receive it in the second loop.
			_tv.setTag(R.id.radio_item_tag1,_dataList.get(i));
			if( _dataList.get(i).isStatus()){ 
				_tv.setBackgroundResource(viewgroup_textBackground_s);
				_tv.setTextColor(viewgroup_textColor_s);
			}else{
				_tv.setBackgroundResource(viewgroup_textBackground);
				_tv.setTextColor(viewgroup_textColor);
			}
			_tv.setTextSize(viewgroup_textSize);
			_tv.setGravity(Gravity.CENTER_HORIZONTAL);//居中
			_tv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {

				}

			} );

			// The unbounded measure gives the text's own height, used unless a shape sets the
			// height from the width.
			_tv.measure(View.MeasureSpec.makeMeasureSpec(
					0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			vh = _tv.getMeasuredHeight();

			//如果是方形或者矩形，则依据比例，重新确定textview的高度 。
			if (viewgroup_shape == ShowType.square.ordinal()) {
				vh = item_width;
			} else if (viewgroup_shape == ShowType.rectangle_half.ordinal()) {
				// For a width of 229 this is 114; the two-thirds rule gives 152.
				vh = item_width  / 2;
			} else if (viewgroup_shape == ShowType.rectangle_third.ordinal()) {
				vh = item_width * 2 / 3;
			} 
			item_height = vh;
			vw = item_width;


			//当本行的view个数超过限定的时候，换行
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vw, vh);
			// A row fills before wrapping: with 3 columns the fourth item goes to x 0 one height
			// plus line margin lower, after x values 0, 245, 490.
			if(mapView.get(line).size()  >= viewgroup_columnNum){
				y +=  vh + viewgroup_linemargin;
				line ++;
				aryView = new ArrayList<View>();
				mapView.put(line, aryView);
				x = 0;
			}

			lp.leftMargin = x;
			lp.topMargin =  y;
			x +=  vw + viewgroup_itemmargin;
			_tv.setLayoutParams(lp);
			mapView.get(line).add(_tv);

		}


		//2、逐行设置点击事件并添加到viewgroup
		for(int i=0;i<=line;i++){

			for(int j=0;j< mapView.get(i).size();j++){
				TextView _tv = (TextView)mapView.get(i).get(j);
				_tv.setEllipsize(TextUtils.TruncateAt.END); 
				TextViewGroupItem RRadioGroupItem=null;
				if(mapView.get(i).get(j).getTag(R.id.radio_item_tag1)!=null && mapView.get(i).get(j).getTag(R.id.radio_item_tag1) instanceof TextViewGroupItem){
					RRadioGroupItem=(TextViewGroupItem)mapView.get(i).get(j).getTag(R.id.radio_item_tag1);
					// The empty listener from the first loop is swapped for this one.
					_tv.setOnClickListener(new ItemClick(RRadioGroupItem));
				}
				_tv.setGravity(Gravity.CENTER);
				_tv.setPadding(_tv.getPaddingLeft(), _tv.getPaddingTop(), _tv.getPaddingRight(),  _tv.getPaddingBottom());
				addView( mapView.get(i).get(j));
			} 
		}
	}




}
