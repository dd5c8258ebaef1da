/*
 * Base for tag groups. It stores a list of items and, once its own width is known, hands placement
 * to the subclass's setTextViewsTrue. setTextViews either calls that method at once when a width
 * was recorded earlier, or waits on a global layout listener that removes itself after the first
 * positive width. Clicking a tag view flips its item's status and swaps the background and text
 * color between the normal and selected pairs held in the shared style fields.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

/**
 * 标签组基类：子类在拿到宽度后(setTextViewsTrue)摆放标签
 */
public abstract class TextViewGroup extends RelativeLayout implements View.OnClickListener {

    /**
     * 标签形状：普通(按文字)、正方形、宽高2:1、宽高3:2
     */
    public enum ShowType {
        normal, square, rectangle_half, rectangle_third
    }

    protected Context context;
    protected List<TextViewGroupItem> _dataList;

    protected int layout_width;//控件宽度
    protected int item_width;
    protected int item_height;

    protected int viewgroup_columnNum = 0;//每行个数，0 表示一行放下全部
    protected int viewgroup_itemmargin;//标签横向间距
    protected int viewgroup_linemargin;//行间距
    protected int viewgroup_itempadding;//标签内边距
    protected int viewgroup_textBackground = R.drawable.text_group_item_normal;
    protected int viewgroup_textBackground_s = R.drawable.text_group_item_selected;
    protected int viewgroup_textColor = Color.parseColor("#666666");
    protected int viewgroup_textColor_s = Color.WHITE;
    protected float viewgroup_textSize = 14;
    /**
     * Stored as a ShowType ordinal, so reordering the enum changes what stored values mean.
     */
    protected int viewgroup_shape = ShowType.normal.ordinal();
    protected boolean viewgroup_overspread = false;//每行是否铺满

    public TextViewGroup(Context context) {
        super(context);
        init(context);
    }

    public TextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The default item margin, line margin and item padding are 10, 10 and 6 dp, converted to
        // pixels.
        viewgroup_itemmargin = AbViewUtil.dip2px(context, 10);
        viewgroup_linemargin = AbViewUtil.dip2px(context, 10);
        viewgroup_itempadding = AbViewUtil.dip2px(context, 6);
    }

    /**
     * 设置标签，等拿到控件宽度后再摆放
     */
    public void setTextViews(List<TextViewGroupItem> dataList) {
        _dataList = dataList;
        // Old tag views are removed right away, so the group stays empty until placement runs.
        removeAllViews();
        // layout_width is assigned only by the listener below, so once a width is known every
        // later call reuses it.
        if (layout_width > 0) {
            setTextViewsTrue();
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_width = getWidth();
                // Layout passes that still report width 0 keep the listener attached for the next
                // pass.
                if (layout_width > 0) {
                    // The listener is removed before placing, so the layout pass caused by adding
                    // tags does not call setTextViewsTrue again.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setTextViewsTrue();
                }
            }
        });
    }

    /**
     * 摆放标签
     */
    public abstract void setTextViewsTrue();

    /**
     * 标签按文字测得的宽度
     */
    protected int getMeasuredWidth(TextView textView) {
        // Unspecified specs let the text view report its natural width, text plus padding,
        // regardless of the group's width.
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredWidth();
    }

    /**
     * 点击标签切换选中状态
     */
    @Override
    public void onClick(View v) {
        // The item may be stored under the radio_item_tag1 key or as the plain tag; the keyed tag
        // wins when both hold an item.
        Object item = v.getTag(R.id.radio_item_tag1);
        if (!(item instanceof TextViewGroupItem)) {
            item = v.getTag();
        }
        // Views without an item in either tag are ignored.
        if (item instanceof TextViewGroupItem) {
            changeStatus((TextViewGroupItem) item, v);
        }
    }

    protected void changeStatus(TextViewGroupItem item, View v) {
        item.setStatus(!item.isStatus());
        // The background and text color follow the new status; for example, true gives the
        // selected drawable and white text.
        v.setBackgroundResource(item.isStatus() ? viewgroup_textBackground_s : viewgroup_textBackground);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(item.isStatus() ? viewgroup_textColor_s : viewgroup_textColor);
        }
    }

    /**
     * Click listener bound to one item, so a view can toggle without carrying the item in its
     * tags.
     */
    public class ItemClick implements View.OnClickListener {

        private final TextViewGroupItem item;

        public ItemClick(TextViewGroupItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            changeStatus(item, v);
        }
    }
}
