/*
 * Shows IndicationBean items in a RecyclerView, each row sized by the item count and showing a
 * remote icon and a name whose look follows the bean's check flag. setIsCheck and reset change
 * those flags on the shared list and trigger a full rebind. A row click hands its position and
 * bean to the registered OnItemClick.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.handwash.bean.IndicationBean;

import java.util.List;

public class FiveSaniMethodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IndicationBean> strItem;

	public FiveSaniMethodsListAdapter(Context context, List<IndicationBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.strItem = list;

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.five_type_item, parent, false));
	}

	/**
	 * This is left empty because all binding happens in the payload overload below, which
	 * RecyclerView calls instead of this one.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, @NonNull List<Object> payloads) {

		ViewHolder viewHolder = (ViewHolder) holder;
		// A row is bound only on a full bind; calls that carry payloads leave the row unchanged.
		if (payloads.isEmpty()) {

			final IndicationBean bean = strItem.get(position);
			String[] names = bean.getLogo().split(",");// 0：未选中的图标 1：选中的图标
			// Row height is 290 / min(size, 4) dp using integer division: 3 items give 96 dp, and
			// 5 or more give 72 dp. An empty list has no rows to bind, so a size of 0 never
			// reaches this division.
			int spanCount = strItem.size() <= 4 ? strItem.size() : 4;
			viewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.dp2Px(context, 290 / spanCount)));

			if (bean.isCheck()) {
				viewHolder.itemView.setBackgroundResource(R.color.colorAccent);
				Glide.with(context).load(WebUrl.FULL_PIC + names[1]).apply(AbViewUtil.getOptions(R.drawable.times_before_down_sani)).into(viewHolder.img);
				viewHolder.listtext.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				viewHolder.itemView.setBackgroundResource(R.color.main_gray);
				Glide.with(context).load(WebUrl.FULL_PIC + names[0]).apply(AbViewUtil.getOptions(R.drawable.times_before_sani)).into(viewHolder.img);
				viewHolder.listtext.setTextColor(context.getResources().getColor(R.color.list_content));
			}

			viewHolder.listtext.setText(bean.getIndicationName());

			// The listener captures this bind's position and bean, and the next rebind replaces
			// it.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onItemClick != null)
						onItemClick.setOnItemClick(position, bean);

				}
			});

		}
	}

	public LayoutInflater inflater;

	/**
	 * A value of -1 means no row is selected; setIsCheck stores the chosen index and reset returns
	 * it to -1.
	 */
	public int selcection = -1;

	public Context context;

	public interface OnItemClick {
		public void setOnItemClick(int position, IndicationBean bean);
	}

	OnItemClick onItemClick;

	public void setOnItemClick(OnItemClick listener) {
		this.onItemClick = listener;
	}

	@Override
	public int getItemCount() {
		return strItem.size();
	}

	public void setIsCheck(int selcection, boolean isCheck) {
		this.selcection = selcection;

		// List.get throws IndexOutOfBoundsException if selcection is outside the list. Other beans
		// are cleared by name, so a bean that shares the chosen bean's name is left as it was:
		// with names A, B, A and index 0, the second A is untouched.
		IndicationBean b = strItem.get(selcection);
		b.setCheck(isCheck);
		for (IndicationBean bean : strItem) {
			if (!b.getIndicationName().equals(bean.getIndicationName()))
				bean.setCheck(false);
		}

		notifyDataSetChanged();
	}

	public void reset() {
		selcection = -1;
		for (IndicationBean bean : strItem)
			bean.setCheck(false);
		notifyDataSetChanged();
	}

	/**
	 * Item ids equal positions, so an id follows the slot rather than the bean.
	 */
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView listtext;
		public ImageView img;

		public ViewHolder(View convertView) {
			super(convertView);

			listtext = (TextView) convertView.findViewById(R.id.listtext);
			img = convertView.findViewById(R.id.img);

		}
	}

}
