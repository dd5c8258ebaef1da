/*
 * A dialog that shows a message beside a DrawHookView and closes itself. It closes when the
 * ll_close area is tapped, when the hook view fires its callback, or on a touch outside the
 * dialog. Views are looked up in onCreate, so setMessage works only after the dialog has been
 * created or shown; before that, textView is still null.
 */
package com.zenbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * 
 * 功能: 修改成功。 
 * 类名:com.zenbevia.view.ModifySuccessView
 */
public class ModifySuccessView extends Dialog {

	public static final int DEFAULT_STYLE = R.style.DialogTheme;
	private TextView textView;
	Context context;
	DrawHookView progress;
	LinearLayout ll_close;
	public ModifySuccessView(Context context) {
        // Uses R.style.DialogTheme unless a caller passes its own style.
        this(context, DEFAULT_STYLE);
    }
    
    public ModifySuccessView(Context context, int style) {
        super(context, style);
        
        this.context = context;
		setCanceledOnTouchOutside(true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.modify_success);
        
		textView = (TextView) findViewById(R.id.text_message);
		progress=(DrawHookView) findViewById(R.id.progress);
		ll_close=(LinearLayout) findViewById(R.id.ll_close);
		ll_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// The hook view's callback closes the dialog, so it dismisses itself without a tap.
		progress.setmCallBack(new DrawHookView.CallBack() {
			
			@Override
			public void doSomeThing() {
				close();
			}
		});
    }
	
	public void setMessage(String Message) {
		textView.setText(Message);
	}
	
	public void setMessage(int MessageId) {
		textView.setText(MessageId);
	}
	
	
	/**
	 * Both the tap and the hook callback route here; the isShowing check makes a second call do
	 * nothing.
	 */
	public void close(){
		if (isShowing()){
			dismiss();
		}
	}
}
