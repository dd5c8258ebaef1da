/*
 * Shows a left-side list dialog of ToolsTypeBean items by tool type name, with a per-row checkbox
 * visible only when the inherited muti flag is set. The title is applied in intUi. Rows are
 * recycled through a holder kept as the view's tag.
 */
package com.zenbevia.work.checklist.dialog;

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
import com.zenbevia.work.checklist.model.ToolsTypeBean;

import java.util.List;

public class ToolsTypeListDialog extends BaseLeftListDialog<ToolsTypeBean>{

	String mTitle;

	public ToolsTypeListDialog(Context context,String title, List data, ListDialogInter inter) {
		super(context, data, inter);
		mTitle = title;
	}

	@Override
	protected void intUi() {
		titleTv.setText(mTitle);
	}

	@Override
	protected View getAdapterView(final int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
		ViewHolder holder;
		
		// The raw data list means a non-ToolsTypeBean element fails with ClassCastException at
		// this cast.
		final ToolsTypeBean bean=(ToolsTypeBean) list.get(position);
		
		// A new row is inflated only without a recycled view, and the holder tag spares later
		// binds the view lookups.
		if(convertView==null){
			convertView=inflater.inflate(getItemLayout(), parent, false);
			holder=new ViewHolder();

			holder.txt=BaseViewHolder.get(convertView, R.id.txt);
			holder.checkImg=BaseViewHolder.get(convertView, R.id.check_img);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.txt.setText(bean.getToolsTypeName());
		holder.txt.setGravity(Gravity.CENTER_VERTICAL);
		
		holder.checkImg.setVisibility(muti?View.VISIBLE:View.GONE);
		// The checked state is reapplied on every bind so a reused row does not keep another
		// item's tick.
		holder.checkImg.setChecked(bean.isChecked());
		return convertView;
	}

	class ViewHolder{
		CheckBox checkImg;
		TextView txt;
	}

	@Override
	protected int getItemLayout() {
		return R.layout.checklist_text;
	}
}
