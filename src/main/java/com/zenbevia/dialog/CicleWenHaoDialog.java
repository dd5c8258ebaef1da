/*
 * Shows a centered dialog with a list of strings and a cancel button that dismisses it. The
 * constructor inflates the layout, sizes the window and wires the button, so setData can be called
 * any time after construction to fill the list.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.zenbevia.adapter.CicleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class CicleWenHaoDialog extends Dialog {

	Context context;
	private ListView listView;
	private Button btn_canel;

	public CicleWenHaoDialog(Context context) {
		super(context, R.style.PrivacyThemeDialog);
		setContentView(R.layout.dialog_wenhao);
		this.context = context;

		btn_canel = (Button) findViewById(R.id.btn_canel);
		listView = (ListView) findViewById(R.id.listView);

		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics d = this.getContext().getResources().getDisplayMetrics(); // 获取屏幕宽、高用
		// On a screen 1080 pixels wide this gives (int)(1080 * 0.85) = 918 pixels; the cast drops
		// any fraction.
		lp.width = (int) (d.widthPixels * 0.85f); // 宽度设置为屏幕的85%

		dialogWindow.setAttributes(lp);
		initDimiss();
	}

	/**
	 * Each call builds a new CicleAdapter over the given list and replaces any earlier adapter.
	 */
	public void setData(List<String> list) {
		CicleAdapter adapter = new CicleAdapter(context, list);
		listView.setAdapter(adapter);
	}

	public void initDimiss() {

		// The listener is set only on btn_canel, so the switch needs just that one case.
		btn_canel.setOnClickListener(v -> {
			switch (v.getId()) {
			case R.id.btn_canel:
				dismiss();
				break;
			}
		});
	}

	
}
