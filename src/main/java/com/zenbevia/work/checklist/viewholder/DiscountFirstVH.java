/*
 * Holds the header text and state icon of a first-level row in the discount checklist list, and
 * looks both views up once when the holder is created.
 */
package com.zenbevia.work.checklist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;

public class DiscountFirstVH extends RecyclerView.ViewHolder {
    public TextView tv_expandable_header;
    public ImageView ivState;

    public DiscountFirstVH(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tv_expandable_header = itemView.findViewById(R.id.tv_expandable_header);
        ivState = itemView.findViewById(R.id.iv_state);
    }

}
