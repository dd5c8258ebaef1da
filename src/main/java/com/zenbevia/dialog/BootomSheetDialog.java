/*
 * Shows a dialog pinned to the bottom of the screen with two action rows and a cancel row, and
 * routes each action to the caller's BottomDialogInter. The constructor only stores the callback;
 * onCreate inflates the layout and calls initView, so the views and window settings exist only
 * once the dialog is created. Each action calls its callback and then dismisses the dialog, while
 * cancel only dismisses.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class BootomSheetDialog extends BaseDialog implements View.OnClickListener {
	 LinearLayout textView2;
	 TextView textView1;
	 TextView cancleTv;
	 View view_1;
	 
	 BottomDialogInter inter;
	 
	 public static interface BottomDialogInter{
			void onClick1();
			void onClick2();
	 }
	 
	 /**
	  * The callback is called directly in onClick, so it must be non-null before either action row
	  * is tapped.
	  */
	 public BootomSheetDialog(Context context,BottomDialogInter inter) {
		super(context);
		this.inter = inter;
	}

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.bottom_sheet_dialog);
		 initView();
	 }

	private void initView() {
		 textView1 = (TextView)findViewById(R.id.textView1);
		 textView2 = (LinearLayout)findViewById(R.id.textView_2);
		 cancleTv = (TextView)findViewById(R.id.cancleTv);
		 
		 textView1.setOnClickListener(this);
		 textView2.setOnClickListener(this);
		 cancleTv.setOnClickListener(this);
		 view_1 = (View) findViewById(R.id.view_1);
		  
		  // Window attributes are set after setContentView so the dialog spans the full width,
		  // takes only its content's height and sits at the bottom edge.
		  Window window = getWindow();
	    	WindowManager.LayoutParams attributes = window.getAttributes();
	    	attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
	    	attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    	attributes.gravity = Gravity.BOTTOM;
	    	window.setAttributes(attributes);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			// The callback runs before dismiss, so it still sees the dialog showing.
			inter.onClick1();
			dismiss();
			break;
		case R.id.textView_2:
			inter.onClick2();
			dismiss();
			break;
		case R.id.cancleTv:
			dismiss();
			break;
		default:
			break;
		}
	}
}
