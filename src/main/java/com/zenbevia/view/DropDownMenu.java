/*
 * Builds a vertical stack of a tab row, a divider and a container; setDropDownMenu fills the
 * container with the caller's content, a dimming mask and a frame holding one popup view per tab.
 * Tapping a tab shows only the popup at the same index, plus the mask. Tapping that tab again, or
 * tapping the mask, closes the menu, and a mask tap also notifies the listener. currentTabPosition
 * ties the open popup to the tab whose text setTabText changes, and showTab redraws a tab from
 * mTabTexts.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的筛选视图。
 * 标签文字以"1"结尾表示该项已有筛选条件(高亮显示，不显示"1")。
 */
public class DropDownMenu extends LinearLayout {

    private static final String SELECTED_MARK = "1";
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * Null until setDropDownMenu runs; switchMenu and closeMenu check it, so taps before setup do
     * nothing.
     */
    private FrameLayout popupMenuViews;
    private View maskView;

    private final List<TextView> tabViews = new ArrayList<>();
    private List<String> mTabTexts = new ArrayList<>();
    /**
     * Only positions matter here: a first-tab text found at any index above 0 counts as a chosen
     * option.
     */
    private List<String> mDefaults = new ArrayList<>();//第一项的排序选项
    /**
     * -1 means no popup is open.
     */
    private int currentTabPosition = -1;
    private DropDownListener listener;

    public interface DropDownListener {
        /**
         * 未确认就收起菜单(点击遮罩)，恢复未提交的筛选
         */
        void relestData();
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, AbViewUtil.dip2px(context, 44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        // Zero height with weight 1 lets the container take all the height left below the tabs.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * @param defaults   第一项(综合排序)的选项
     * @param tabTexts   标签文字
     * @param popupViews 每个标签对应的下拉视图
     * @param contentView 内容
     */
    public void setDropDownMenu(List<String> defaults, List<String> tabTexts, List<View> popupViews, View contentView) {
        // defaults is copied, so later changes to the caller's list do not affect highlighting.
        mDefaults = new ArrayList<>(defaults);
        tabMenuView.removeAllViews();
        tabViews.clear();
        // Tabs are created before setTabTexts so each text has a TextView to land in; tab i opens
        // popup child i, so popupViews are expected in tab order.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(i);
        }
        setTabTexts(tabTexts);

        // Children are added in drawing order: content, then mask, then popups, so the mask covers
        // the content and the popup sits on top of both at the top of the container.
        containerView.removeAllViews();
        containerView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.parseColor("#88000000"));
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mask tap is the only shown path that calls relestData; tapping the open tab
                // again closes the menu without it.
                closeMenu();
                if (listener != null) {
                    listener.relestData();
                }
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View view : popupViews) {
            view.setVisibility(GONE);
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabViews.add(tab);
    }

    private void switchMenu(int index) {
        if (popupMenuViews == null) {
            return;
        }
        // Tapping the tab that is already open toggles it closed.
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        // If a tab index has no matching popup child, every popup stays hidden while the mask is
        // still shown.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = index;
    }

    /**
     * 收起下拉
     */
    public void closeMenu() {
        if (popupMenuViews != null) {
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
        // Reset even before setup, so setTabText after closing does nothing.
        currentTabPosition = -1;
    }

    /**
     * 设置当前展开标签的文字
     */
    public void setTabText(String text) {
        // Only the tab whose popup is open can be renamed; with no popup open, the call is
        // ignored.
        if (currentTabPosition < 0 || currentTabPosition >= mTabTexts.size()) {
            return;
        }
        mTabTexts.set(currentTabPosition, text);
        showTab(currentTabPosition);
    }

    /**
     * 设置全部标签文字
     */
    public void setTabTexts(List<String> texts) {
        // Copied so setTabText edits stay out of the caller's list; the loop stops at the shorter
        // of the tabs and the texts.
        mTabTexts = new ArrayList<>(texts);
        for (int i = 0; i < tabViews.size() && i < mTabTexts.size(); i++) {
            showTab(i);
        }
    }

    public List<String> getmTabTexts() {
        return mTabTexts;
    }

    private void showTab(int index) {
        String text = mTabTexts.get(index);
        // Example: with defaults [A, B, C], tab 0 showing "B" is highlighted because B sits at
        // index 1, while "A" at index 0, or a text not in the list, stays normal; "Price1" on any
        // tab displays as "Price" highlighted.
        boolean selected = text.endsWith(SELECTED_MARK) || (index == 0 && mDefaults.indexOf(text) > 0);
        TextView tab = tabViews.get(index);
        // Only the displayed text loses the marker; mTabTexts keeps it, so the highlight survives
        // later redraws.
        tab.setText(text.endsWith(SELECTED_MARK) ? text.substring(0, text.length() - SELECTED_MARK.length()) : text);
        tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    public void setListener(DropDownListener listener) {
        this.listener = listener;
    }
}
