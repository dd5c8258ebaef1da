/*
 * List dialog of ReformVo status items under a given title. Each row shows the bean's getCnName
 * text, plus a checkbox that is visible only in multi-select mode and reflects the bean's checked
 * flag. Rows are recycled, with their child views cached in a ViewHolder kept in the row tag.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.vo.ReformVo;

import java.util.List;

/**
 * 带勾选框的状态列表(督导/改进状态)
 */
public class BaseCheckBoxListDialog extends BaseLeftListDialog<ReformVo> {

	String mTitle;

	public BaseCheckBoxListDialog(Context context, String title, List<ReformVo> data, ListDialogInter inter) {
		super(context, data, inter);
		// Applied to titleTv by intUi.
		mTitle = title;
	}

	@Override
	protected void intUi() {
		titleTv.setText(mTitle);
	}

	@Override
	protected View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
		ViewHolder holder;
		ReformVo bean = list.get(position);
		// New rows are inflated and their children looked up once; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(getItemLayout(), parent, false);
			holder = new ViewHolder();
			holder.txt = BaseViewHolder.get(convertView, R.id.txt);
			holder.checkImg = BaseViewHolder.get(convertView, R.id.check_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt.setText(bean.getCnName());
		holder.txt.setGravity(Gravity.CENTER_VERTICAL);
		// Both visibility and checked state are set on every bind, because a recycled row still
		// shows the previous item's state.
		holder.checkImg.setVisibility(muti ? View.VISIBLE : View.GONE);
		holder.checkImg.setChecked(bean.isChecked());
		return convertView;
	}

	class ViewHolder {
		CheckBox checkImg;
		TextView txt;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.checklist_text;
	}
}
