/*
 * Lays out one row of TextViews, one per item of _dataList, and stretches them so the row fills
 * layout_width. A first pass builds each view, styles it by the item's status and measures its
 * natural size. A second pass shares out the leftover width evenly, recomputes the left margins
 * and adds each view with a click handler for its item.
 */
package com.zenbevia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行顶头展示
 * */
public class SingleLineTextViewGroup extends TextViewGroup  implements View.OnClickListener{

    public SingleLineTextViewGroup(Context context) {
        super(context);
    }

    public SingleLineTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextViewsTrue() {
        ((ViewGroup) getParent()).getWidth();
        // Returning here when there are no items prevents division by zero in the expansion step
        // below.
        if (_dataList == null || _dataList.size() == 0) {
            return;
        }
        List<TextView> list = new ArrayList<TextView>();

        int size = _dataList.size();
        TextView textView;
        int lastleft = 0;
        RelativeLayout.LayoutParams params;
        for (int i = 0; i < size; i++) {
            // Each item records its index, and its view holds the item under radio_item_tag1.
            _dataList.get(i).setPosition(i);
            textView = new TextView(context);
            textView.setTag(_dataList.get(i).getTag());
            textView.setText(_dataList.get(i).getText());
            textView.setTag(R.id.radio_item_tag1, _dataList.get(i));
            if (_dataList.get(i).isStatus()) {
                textView.setBackgroundResource(viewgroup_textBackground_s);
                textView.setTextColor(viewgroup_textColor_s);
            } else {
                textView.setBackgroundResource(viewgroup_textBackground);
                textView.setTextColor(viewgroup_textColor);
            }
            textView.setTextSize(viewgroup_textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            // Measured with no limit, so the width is the text's natural width.
            textView.measure(MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            params = new RelativeLayout.LayoutParams(textView.getMeasuredWidth(),
                    textView.getMeasuredHeight());
            params.leftMargin = lastleft;

            // lastleft ends as the sum of the natural widths plus one margin between each pair of
            // items, with none after the last item.
            if (i < size - 1) {
                lastleft = lastleft + textView.getMeasuredWidth() + viewgroup_itemmargin;
            } else {
                lastleft = lastleft + textView.getMeasuredWidth();
            }
            textView.setLayoutParams(params);
            list.add(textView);
        }
        // 将剩余宽度平均分配给每个条目
        int expansion =( layout_width -lastleft)/size;
        int realleftwidth = 0;
        int nowlefttwidth = 0;
        for (int i = 0; i < list.size(); i++) {
            textView = list.get(i);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            // Replaces the empty click listener set in the first pass.
            textView.setOnClickListener(new ItemClick(_dataList.get(i)));
            realleftwidth = nowlefttwidth;
            textView.setGravity(Gravity.CENTER);
            params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.width = params.width + expansion;
            params.leftMargin = realleftwidth;
            // The left margins come from the widened widths, not from the first pass.
            nowlefttwidth = realleftwidth + params.width + viewgroup_itemmargin;
            textView.setLayoutParams(params);
            addView(textView);
        }
    }



}
