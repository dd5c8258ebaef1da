/*
 * Caches the title, state icon, number and bottom views of a row, found once in the constructor.
 * It uses the same ids as ProblemFirstVH except view_line.
 */
package com.zenbevia.work.problemBook.adapter.viewHodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;

public class ProblemSecondVH extends RecyclerView.ViewHolder {
    public TextView tv_expandable_header;
    public ImageView ivState;
    public TextView tvNumber;
    public View viewBottom;

    public ProblemSecondVH(@NonNull View itemView) {
        super(itemView);
        initView();

    }

    /**
     * Lookups are limited to itemView, and an id missing from the layout leaves its field null.
     */
    private void initView() {
        tv_expandable_header = itemView.findViewById(R.id.tv_expandable_header);
        ivState = itemView.findViewById(R.id.iv_state);
        tvNumber = itemView.findViewById(R.id.tv_number);
        viewBottom = itemView.findViewById(R.id.view_bottom);

    }
}
