/*
 * Draws a fixed list of five rows, each with a label and an icon, using the inflater, context,
 * isCheck flags and selcection index it inherits from the parent adapter. setIsCheck stores one
 * row's flag and asks for a redraw. getView then paints each visible row from its flag: checked
 * rows get the accent background, the imgItem2 icon, white text and a hidden divider line, and
 * unchecked rows get the gray look. Row views are reused through a ViewHolder kept in the view's
 * tag.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class HandApplyRoomListOldAdapter extends FiveMethodsListOldAdapter {

	/**
	 * These arrays run in parallel and are indexed by row position, so entry i of each belongs to
	 * the same row and all three must keep five entries in the same order.
	 */
	private String[] strItem = {"接触清洁物品前", "进入无菌物品存放间前", "处理污染物品后", "下收物品后", "接触污染环境后"};
	private int[] imgItem2 = {R.drawable.qjwp_before_normal, R.drawable.wjwp_n, R.drawable.jcwrwp_normal, R.drawable.xswp_n, R.drawable.wrhj_normal};
	private  int[] imgItem = {R.drawable.qjwp_before_down, R.drawable.wjwp_d, R.drawable.jcwrwp_down, R.drawable.xswp_d, R.drawable.wrhj_down};

	
	

	public HandApplyRoomListOldAdapter(Context context) {
		super(context);
	}

	/**
	 * Only the given row's flag changes and the other rows keep theirs, so several rows can show
	 * as checked at once.
	 */
	public void setIsCheck(int selcection, boolean isCheck) {
		this.selcection = selcection;
		this.isCheck[selcection] = isCheck;
		notifyDataSetChanged();
	}


	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fivelist_type_item, null);
			viewHolder.listtext = (TextView) convertView.findViewById(R.id.listtext);
			viewHolder.rightLine=convertView.findViewById(R.id.rightLine);
			viewHolder.img=convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);

		} else
			viewHolder = (ViewHolder) convertView.getTag();

		if (isCheck[position]) {
			
			convertView.setBackgroundResource(R.color.colorAccent);
			viewHolder.img.setImageResource(imgItem2[position]);
			viewHolder.listtext.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.rightLine.setVisibility(View.GONE);
		} else {
			convertView.setBackgroundResource(R.color.main_gray);
			viewHolder.img.setImageResource(imgItem[position]);
			viewHolder.listtext.setTextColor(context.getResources().getColor(R.color.list_title));
			viewHolder.rightLine.setVisibility(View.VISIBLE);
		}

		viewHolder.listtext.setText(strItem[position]);

		return convertView;
	}

	

    public class ViewHolder {
        public TextView listtext;
        public View rightLine;
        public ImageView img;
    }
	
	
    /**
     * This truncates instead of rounding, because adding 0f changes nothing: 10 dp at density 2.75
     * gives 27.5, which is returned as 27.
     */
    public  int dp2Px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0f);
    }

}
