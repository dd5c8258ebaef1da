/*
 * Binds one group row of a tree list. It counts how many beans in the supplied list share this
 * model's oneNumber and shows that count in a sentence with the number painted red. The count
 * decides what the row does. With at least one match, a tap anywhere on the row shows or hides the
 * group's children through the ItemClickListener and keeps the bean's expand flag and the
 * collapse/expand label in step. With no match, the label reads as delete, and tapping it asks the
 * listener to delete the group.
 */
package com.zenbevia.work.task.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.task.Drag.ItemClickListener;

import java.util.List;

public class TrunkHolder extends BaseTelecomHolder {

    private Context mContext;

    private View view;
    TextView tvSupervise, tvLackOf, tvShow;

    public TrunkHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        this.view = itemView;
    }

    public void bindView(List<TreeBean> trees, final TreeBean model, final int position, final ItemClickListener listener) {
        tvSupervise = (TextView) view.findViewById(R.id.tv_supervise);
        tvLackOf = (TextView) view.findViewById(R.id.tv_lack_of);
        tvShow = (TextView) view.findViewById(R.id.tv_show);

        // A null or empty list leaves s at 0, which sends the row to the delete branch below.
        int s = 0;
        if (trees != null && trees.size() > 0)
            for (int i = 0; i < trees.size(); i++) {
                if (trees.get(i).getOneNumber() == model.getOneNumber())
                    s++;
            }
        tvSupervise.setText(model.getIndex2Name());
        String str = " : 含 " + s + " 个未达成条目";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Span bounds for " : 含 3 个未达成条目": start is 3, so start+1 is 4, the space after 含, and end
        // is 7, the index of 个. The red span therefore covers " 3 ".
        int start = str.lastIndexOf("含");
        int end = str.lastIndexOf("个");
        builder.setSpan(foregroundColorSpan, start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLackOf.setText(builder);
        int finalS = s;
        if (finalS > 0) {
            tvShow.setText(model.isExpand() ? "收起" : "展开");
            // In this state the label is not tappable; clearing its listener and its clickability
            // undoes what the delete branch set on a recycled holder.
            tvShow.setOnClickListener(null);
            tvShow.setClickable(false);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    if (finalS > 0) {
                        if (model.isExpand()) {
                            listener.onHideChildren(model);
                            tvShow.setText("展开");
                            model.setExpand(false);
                        } else {
                            listener.onExpandChildren(model);
                            tvShow.setText("收起");
                            model.setExpand(true);
                        }
                    } else {
                        tvShow.setText("展开");
                        model.setExpand(false);
                    }
                }
            });
        } else {
            tvShow.setText("删除");
            view.setOnClickListener(null);
            tvShow.setOnClickListener(v -> listener.onDeleteGroup(model, tvShow.getText().toString()));
        }
    }
}
