/*
 * Turns _dataList into one TextView per item and lays them out in wrapped rows using
 * RelativeLayout margins. Each item's styling depends on its status flag. Each view is measured at
 * its natural size and placed left to right until the row width (layout_width) would be exceeded;
 * then a new row starts below. When viewgroup_overspread is set, a second pass spreads each row's
 * leftover width as extra horizontal padding and shifts margins to match. Views are only added
 * after all margins and padding are final.
 */
package com.zenbevia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多行标签组
 * 
 */
public class MultipleTextViewGroup extends TextViewGroup {

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setTextViewsTrue() {
        int nowHeight = 0;
        int lineTop = 0;
        int allLineWidth = 0;
        int nowLine = 0;
        ((ViewGroup) this.getParent()).getWidth();
        allLineWidth = layout_width;
        // With no data nothing is built and no views are added.
        if (_dataList == null || _dataList.size() == 0) {
            return;
        }
        // Rows are keyed by index from 0 to nowLine; each list keeps its views in left-to-right
        // order.
        Map<Integer, List<TextView>> lines = new HashMap<Integer, List<TextView>>();
        List<TextView> lineViews = new ArrayList<TextView>();
        lines.put(0, lineViews);
        for (int i = 0; i < _dataList.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(_dataList.get(i)
                                      .getText());
            if (_dataList.get(i)
                         .isStatus() == true) {
                if (viewgroup_textBackground != -1) {
                    textView.setBackgroundResource(viewgroup_textBackground_s);
                }
                textView.setTextColor(viewgroup_textColor_s);
            } else {
                if (viewgroup_textBackground != -1) {
                    textView.setBackgroundResource(viewgroup_textBackground);
                }
                textView.setTextColor(viewgroup_textColor);
            }
            
            textView.setTextSize(viewgroup_textSize);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setPadding(viewgroup_itempadding, viewgroup_itempadding, viewgroup_itempadding, viewgroup_itempadding);
            textView.setTag(_dataList.get(i));
            textView.setOnClickListener(new TextViewGroup.ItemClick(_dataList.get(i)));
            // Measuring with UNSPECIFIED on both axes gives the text's natural single-line size,
            // which the wrapping below relies on.
            textView.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
            int height = textView.getMeasuredHeight();
            int width = getMeasuredWidth(textView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // nowHeight holds the running x offset, including the trailing item margin. The
            // nowHeight == 0 test places a row's first item even when it is wider than the row.
            // Example with width 300, margin 10 and widths 100, 100, 120: items go at x 0 and 110;
            // then 220 + 120 > 300, so the third item starts a new row.
            if (allLineWidth >= (width + nowHeight) || nowHeight == 0) {
                params.leftMargin = nowHeight;
                params.topMargin = lineTop;
                nowHeight += width + viewgroup_itemmargin;
            } else {
                nowHeight = 0;
                // The next row's top is one item height plus viewgroup_linemargin lower, so it
                // assumes equal item heights.
                lineTop = lineTop + height + viewgroup_linemargin;
                lines.put(++nowLine, new ArrayList<>());
                params.leftMargin = nowHeight;
                params.topMargin = lineTop;
                nowHeight += width + viewgroup_itemmargin;
            }
            textView.setLayoutParams(params);
            // Each view joins the list of the row it was just placed in.
            List<TextView> _tvList = (List<TextView>) lines.get(nowLine);
            _tvList.add(textView);
        }
        for (int i = 0; i <= nowLine; i++) {
            int surplus = 0;
            if (viewgroup_overspread) {
                // 最后一个
                TextView textView = lines.get(i)
                                         .get(lines.get(i)
                                                   .size() - 1);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // The gap between the right edge of the row's last item and the full width.
                int remaining = allLineWidth - (params.leftMargin + getMeasuredWidth(textView));
                // Each item gets surplus on both sides, so the gap is split across twice the item
                // count. Example: 2 items with 40 px left give surplus 10, so each item grows by
                // 20 px.
                surplus = remaining / (lines.get(i)
                                          .size() * 2);
                // A lone item on the last row is not padded. If at least roughly half the width
                // remains, it is instead fixed to about half the row width; params belongs to that
                // same single view.
                if (i == nowLine && lines.get(i)
                                         .size() == 1) {
                    if (remaining >= (allLineWidth / 2) - viewgroup_itemmargin) {
                        params.width = (allLineWidth / 2) + textView.getPaddingLeft() - viewgroup_itemmargin;
                        lines.get(i)
                             .get(0)
                             .setLayoutParams(params);
                        surplus = 0;
                    } else {
                        surplus = 0;
                    }
                }
            }
            int offset = 0;
            for (int k = 0; k < lines.get(i)
                                     .size(); k++) {
                TextView textView = lines.get(i)
                                         .get(k);
                if (viewgroup_overspread) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    // Every earlier item on the row grew by 2 × surplus, so item k moves right by
                    // 2 × surplus × k. In the 40 px example, the second item shifts by 20.
                    params.leftMargin = (params.leftMargin + offset);
                    offset = surplus * 2 * (k + 1);
                }
                // A negative surplus happens only when a single item is wider than the row; it is
                // treated as no extra padding.
                if( surplus<0){
                    surplus = 0;
                }
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(textView.getPaddingLeft() + surplus, textView.getPaddingTop(), textView.getPaddingRight() + surplus, textView.getPaddingBottom());
                this.addView(textView);
            }
        }
    }
}
