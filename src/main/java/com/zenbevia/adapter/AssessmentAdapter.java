/*
 * Shows a list of strings as radio buttons in a RecyclerView, with one selection kept in
 * mSelectedPos, where -1 means none. All binding is done in the payload overload of
 * onBindViewHolder, and the two-argument overload is empty. The selection changes on a row click
 * or through setCheckPos, and every change redraws all rows so only one radio stays checked.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;

import java.util.List;

/** 下拉选择框 **/
public class AssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**单选**/
	private  int mSelectedPos = -1;
	private LayoutInflater mInflater;
	private Context mContext;
	private List<String> mList;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

	}

	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
		// Redraws so rows that are already bound pick up the click handler.
		notifyDataSetChanged();
	}

	public AssessmentAdapter(Context context, List<String> list) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mList = list;
	}

	public void setDataSource(List<String> datas) {
		mList = datas;
		notifyDataSetChanged();
	}
	public void setCheckPos(int type) {
		// -1 or any index outside the list leaves every radio unchecked.
		mSelectedPos =type;
		notifyDataSetChanged();
	}
	public int getmSelectedPos() {
		return mSelectedPos;
	}


	@Override
	public int getItemCount() {
		// The list must not be null, or this throws.
		return mList.size();
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ContactHolder(mInflater.inflate(R.layout.header_select_item_two, parent, false));
	}


	public class ContactHolder extends  RecyclerView.ViewHolder {
		public  RadioButton checkBox;
		public ContactHolder(View itemView) {
			super(itemView);
			checkBox=(RadioButton) itemView.findViewById(R.id.rb_ad_type);

		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
			ContactHolder systemHolder =  (ContactHolder)holder;
			// A partial bind (non-empty payloads) keeps the text and only refreshes the checked
			// state.
			if (payloads.isEmpty()) {
				systemHolder.checkBox.setText(mList.get(position));
			}
			// 如果设置了回调，则设置点击事件
			if (mOnItemClickLitener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener runs before mSelectedPos changes, so inside onItemClick
						// getSelectedPos still returns the previous choice; for example, clicking
						// row 2 with row 0 selected shows 0 there.
						mOnItemClickLitener.onItemClick(holder.itemView, position);
						mSelectedPos = position;
						// Rebinding every row is what unchecks the previously selected radio.
						notifyDataSetChanged();
					}
				});
			} else {
				holder.itemView.setClickable(false);
			}
			systemHolder.checkBox.setChecked(mSelectedPos == position);
       }

	/**
	 * Returns the same value as getmSelectedPos.
	 */
	public int getSelectedPos() {
			return mSelectedPos;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {

	}

}
