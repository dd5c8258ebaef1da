/*
 * Holds the title, state icon, number, line and bottom views of one header row, looked up once
 * when the holder is built so that binding reuses them.
 */
package com.zenbevia.work.problemBook.adapter.viewHodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;

public class ProblemFirstVH extends RecyclerView.ViewHolder {
    public TextView tv_expandable_header;
    public ImageView ivState;
    public TextView tvNumber;
    public View viewLine,viewBottom;

    public ProblemFirstVH(@NonNull View itemView) {
        super(itemView);
        initView();

    }

    /**
     * Each lookup searches only inside itemView, and an id absent from the inflated layout leaves
     * its field null.
     */
    private void initView() {
        tv_expandable_header = itemView.findViewById(R.id.tv_expandable_header);
        ivState = itemView.findViewById(R.id.iv_state);
        tvNumber = itemView.findViewById(R.id.tv_number);
        viewLine = itemView.findViewById(R.id.view_line);
        viewBottom = itemView.findViewById(R.id.view_bottom);

    }
}
