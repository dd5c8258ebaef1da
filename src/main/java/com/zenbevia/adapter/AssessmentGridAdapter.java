/*
 * Adapter for list-style views built on DYSimpleAdapter that shows strings as radio buttons,
 * checking only the one at mSelectedPos (-1 for none). Only setCheckPos changes the selection, and
 * the radios are made non-clickable and non-focusable so touches reach the list item instead of
 * toggling the button.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zenbevia.gk.R;

import java.util.List;

public class AssessmentGridAdapter extends DYSimpleAdapter<String> {
	/**单选**/
	private  int mSelectedPos = -1;
	private Context mContext;
	private List<String> mList;

	public AssessmentGridAdapter(Context context, List<String> list) {
		super(context, list);
		mContext = context;
		mList = list;
	}

	@Override
	protected View setView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// A new view stores its holder as a tag; a recycled view gets it back from that tag and
		// skips the lookup.
		if (convertView == null) {
			convertView = layoutInflater.inflate(getLayoutId(), parent, false);
			holder = new ViewHolder();

			holder.checkBox = findView(convertView, R.id.rb_ad_type);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text is read from this class's own mList, which setDataSource replaces.
		holder.checkBox.setText(mList.get(position));
		holder.checkBox.setClickable(false);
		holder.checkBox.setFocusable(false);
		holder.checkBox.setChecked(mSelectedPos == position);
		return convertView;
	}



	class ViewHolder {
		RadioButton checkBox;
	}

	@Override
	public int getLayoutId() {
		return R.layout.header_select_item_two;
	}
	
	public void setCheckPos(int type) {
		// -1 or an index outside the list checks nothing.
		mSelectedPos =type;
		notifyDataSetChanged();
	}
	public int getmSelectedPos() {
		return mSelectedPos;
	}
	public void setDataSource(List<String> datas) {
		mList = datas;
		notifyDataSetChanged();
	}
	public int getSelectedPos() {
		return mSelectedPos;
	}

}
