/*
 * Lists PeriodBean items in a list dialog, one row per item showing its name and a check box. The
 * base class supplies the list, the isAll flag and the inflater. It calls getAdapterView for each
 * row, which builds or reuses the row from the layout that getItemLayout names.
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
import com.zenbevia.work.report.model.PeriodBean;

import java.util.List;

public class CheckToolDialog extends BaseLeftListDialog<PeriodBean> {

	public CheckToolDialog(Context context, List<PeriodBean> s,ListDialogInter listDialogInter) {
		super(context, s, listDialogInter);
	}

	/**
	 * Caches a row's views in the row's tag so that recycled rows skip the view lookups.
	 */
	class ViewHolder {
		public TextView txt;
		public CheckBox checkImg;
	}
	

	@Override
	protected void intUi() {
	}

	@Override
	protected View getAdapterView(int position, View view,LayoutInflater inflater, ViewGroup parent) {
		PeriodBean vo = list.get(position);
		ViewHolder viewHolder;
			// A null view means there is no row to recycle, so a new row is inflated against
			// parent without being attached. Otherwise the holder stored in its tag is reused.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(getItemLayout(), parent, false);
				viewHolder.txt = (TextView) BaseViewHolder.get(view,
						R.id.txt);
				viewHolder.checkImg = (CheckBox) BaseViewHolder.get(view, R.id.check_img);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.txt.setText(vo.getName());
			viewHolder.txt.setGravity(Gravity.CENTER_VERTICAL);
			// The check box shows only when isAll is true. Its checked state is set from the bean
			// on every bind, because a recycled row still holds the previous item's state.
			viewHolder.checkImg.setVisibility(isAll?View.VISIBLE:View.GONE);
			viewHolder.checkImg.setChecked(vo.isChecked());

		return view;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.checklist_text;
	}
	
}
