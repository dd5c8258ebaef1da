/*
 * Bottom-anchored menu dialog. Labels and listeners are collected in parallel lists before the
 * dialog is shown, and onCreate turns them into full-width 50dp text rows separated by 1px lines,
 * above a cancel button. It is used through Builder or subclassed with addMenuItem. menuViews
 * holds the created rows so setMenuText can change a label after creation.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单：可选标题、若干菜单项、取消
 */
public class BottomMenuDialog extends BaseDialog {

    private String title;
    /**
     * Index i here pairs with index i in menuListeners; both grow only through addMenuItem.
     */
    private final List<String> menuTexts = new ArrayList<>();
    private final List<View.OnClickListener> menuListeners = new ArrayList<>();
    /**
     * Empty until onCreate; setMenuText checks its size to learn whether the rows exist yet.
     */
    private final List<TextView> menuViews = new ArrayList<>();

    protected BottomMenuDialog(Context context) {
        super(context);
    }

    /**
     * Rows are built once in onCreate, so items added after the first show never appear.
     */
    protected void addMenuItem(String text, View.OnClickListener listener) {
        menuTexts.add(text);
        menuListeners.add(listener);
    }

    /**
     * 修改菜单项文字
     */
    protected void setMenuText(int index, String text) {
        // index must be valid in menuTexts or set throws. Before creation only the stored text
        // changes, and onCreate then uses it.
        menuTexts.set(index, text);
        if (index < menuViews.size()) {
            menuViews.get(index).setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_menu);
        setCanceledOnTouchOutside(true);

        TextView titleTv = findView(R.id.tv_menu_title);
        // Without a title the title view keeps its visibility from the layout.
        if (!AbStrUtil.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        LinearLayout itemsLayout = findView(R.id.ll_menu_items);
        int height = AbViewUtil.dip2px(context, 50);
        for (int i = 0; i < menuTexts.size(); i++) {
            // A divider precedes every row except the first, and also the first when a title sits
            // above it. With a title and two items there are two dividers; with no title, one.
            if (i > 0 || !AbStrUtil.isEmpty(title)) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            item.setTextColor(Color.parseColor("#333333"));
            item.setText(menuTexts.get(i));
            // Listeners are attached as given, so the dialog stays open after a tap unless the
            // listener dismisses it.
            item.setOnClickListener(menuListeners.get(i));
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            menuViews.add(item);
        }
        findView(R.id.tv_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The window spans the full width and is anchored to the bottom of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Builder writes straight into one dialog instance, and create returns that same instance each
     * time.
     */
    public static class Builder {

        private final BottomMenuDialog dialog;

        public Builder(Context context) {
            dialog = new BottomMenuDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder addMenu(String text, View.OnClickListener listener) {
            dialog.addMenuItem(text, listener);
            return this;
        }

        public BottomMenuDialog create() {
            return dialog;
        }
    }
}
