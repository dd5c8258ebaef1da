/*
 * Presents contacts in a full-screen activity pinned to the bottom. The user filters by name or
 * phone, toggles selections and then returns the result. It reads the full list and the selected
 * phone numbers from the launching intent. It keeps list as the full set and mList as the filtered
 * rows shown by the adapter, and mirrors each toggle into selList. Commit puts both lists into the
 * result intent with RESULT_OK, while dismiss finishes without a result, and both exits play the
 * bottom slide-out animation through finish.
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.adapter.ContactItemDialogAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.vo.MyContactsVo;

import java.util.ArrayList;
import java.util.List;

public class ContactDialogActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	ListView mListView;
	ContactItemDialogAdapter adapter;
	List<String> selList;
	Button btnCommit;
	TextView tvNumber;
	TextView btnDissmis;
	EditText tvCnname;
	/**
	 * The filtered rows shown in the list, which refer to the same objects held in list.
	 */
	List<MyContactsVo> mList ;
	/**
	 * The full contact set from the intent; its select flags are sent back in the result.
	 */
	List<MyContactsVo> list ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_dialog);
		LocationUtils.setStatusBar(this,false,false);
		initView();
	}

	private void initView() {
		mList = new ArrayList<>();
		selList = new ArrayList<>();
		list = new ArrayList<>();
		
		Bundle bundle  =getIntent().getExtras();
		// getExtras is used without a check, so the launcher must pass a bundle. A missing or
		// empty list leaves the new empty list in place.
		if (!ListUtils.isEmpty(bundle.getStringArrayList("sellist"))) {
			selList = bundle.getStringArrayList("sellist");
		}
		if (!ListUtils.isEmpty(bundle.getParcelableArrayList("alllist"))) {
			list = bundle.getParcelableArrayList("alllist");
		}
		
		mListView = (ListView) findView(R.id.lv_content);
		tvCnname = (EditText) findView(R.id.tv_cnname);
		tvNumber = (TextView) findView(R.id.tv_number);
		btnDissmis = (TextView) findView(R.id.btn_dissmis);
		btnCommit = (Button) findView(R.id.btn_commit);
		
		tvCnname.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Matching is a case-sensitive substring test on name or phone after
				// getNotNullStr. For example, keyword "an" keeps a contact named Dana. An empty
				// keyword matches every contact, which restores the full list.
				String keyword= s.toString();
				mList.clear();
				for (MyContactsVo vo : list) {
					if(AbStrUtil.getNotNullStr(vo.getName()).contains(keyword)||AbStrUtil.getNotNullStr(vo.getPhone()).contains(keyword)){
						mList.add(vo);
					}
				}
				setAdapter(mList);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mList, the filtered rows, not list.
				MyContactsVo vo = mList.get(position);
				vo.setSelect(!vo.isSelect());
				// Finds the same entry in list through indexOf, which relies on
				// MyContactsVo.equals, and copies the new flag onto it.
				int index = list.indexOf(vo);
				list.get(index).setSelect(vo.isSelect());
				if (vo.isSelect()) {
					selList.add(vo.getPhone());
				} else {
					// selList holds phone strings, and remove drops only the first equal string.
					selList.remove(vo.getPhone());
				}
				// The count goes inside a red font tag and is shown through Html.fromHtml, so with
				// three contacts selected the 3 appears in red.
				String number = "已选<font color='#FF0000'>"+selList.size()+"</font>"+"个";
				tvNumber.setText(Html.fromHtml(number));
				adapter.notifyDataSetChanged();

			}
		});

		// This runs before any text change, so the list first shows every contact.
		mList.addAll(list);
		setAdapter(mList);
		btnCommit.setOnClickListener(this);
		btnDissmis.setOnClickListener(this);

		Window win = getWindow();
		WindowManager.LayoutParams attributes = win.getAttributes();

		// A window that fills the screen, with gravity at the bottom, paired with the bottom exit
		// animation.
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.BOTTOM;
		win.setAttributes(attributes);
	}

	private void setAdapter(List<MyContactsVo> list) {
		// The first call creates the adapter, and later calls pass the list through setList. Both
		// callers pass the same mList object.
		if(adapter==null){
			adapter = new ContactItemDialogAdapter(this, list);
			mListView.setAdapter(adapter);
		}
		else{
			adapter.setList(list);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			Intent in = new Intent();
			Bundle bundle  = new Bundle();
			// The casts hold because selList and list are ArrayLists, whether created in initView
			// or returned by the bundle getters.
			bundle.putStringArrayList("sellist", (ArrayList<String>) selList);
			bundle.putParcelableArrayList("alllist", (ArrayList<MyContactsVo>) list);
			in.putExtras(bundle);
			setResult(RESULT_OK, in);
			finish();
			break;
		case R.id.btn_dissmis:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
	}

}
