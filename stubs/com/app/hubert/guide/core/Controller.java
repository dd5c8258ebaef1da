// Stand-in for NewbieGuide (com.app.hubert.guide): shows a guide's pages one after another over the
// Activity's window (once per label, counted in SharedPreferences "NewbieGuide"), and removes it.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * This stub only lays a tinted mask and the page's layout over the decor view; it draws none of
 * the highlighted cut-out areas that the library adds.
 */
public class Controller {
    private static final String SP_NAME = "NewbieGuide";
    private static final int DEFAULT_BACKGROUND_COLOR = 0xb2000000;

    private final Activity activity;
    private final String label;
    private final int showCounts;
    private final OnGuideChangedListener onGuideChangedListener;
    private final OnPageChangedListener onPageChangedListener;
    private final List<GuidePage> guidePages;
    private final SharedPreferences sp;

    private int current;
    private FrameLayout currentLayout;
    private boolean isShowing;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        showCounts = builder.showCounts;
        onGuideChangedListener = builder.onGuideChangedListener;
        onPageChangedListener = builder.onPageChangedListener;
        guidePages = builder.guidePages;
        sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 显示引导层（该标签已显示够次数时不再显示） */
    public void show() {
        final int showed = sp.getInt(label, 0);
        if (showed >= showCounts || isShowing || guidePages.isEmpty()) {
            return;
        }
        isShowing = true;
        sp.edit().putInt(label, showed + 1).apply();
        current = 0;
        showGuidePage();
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onShowed(this);
        }
    }

    private void showGuidePage() {
        final GuidePage page = guidePages.get(current);
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(page.getBackgroundColor() != 0 ? page.getBackgroundColor() : DEFAULT_BACKGROUND_COLOR);
        layout.setClickable(true);
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNextPage();
                }
            });
        }
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            if (page.getClickToDismissIds() != null) {
                for (int id : page.getClickToDismissIds()) {
                    View click = view.findViewById(id);
                    if (click != null) {
                        click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showNextPage();
                            }
                        });
                    }
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view);
            }
        }
        parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getEnterAnimation() != null) {
            layout.startAnimation(page.getEnterAnimation());
        }
        currentLayout = layout;
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(current);
        }
    }

    /** 进入下一页，已是最后一页时关闭引导层 */
    private void showNextPage() {
        if (current < guidePages.size() - 1) {
            removeCurrentLayout();
            current++;
            showGuidePage();
        } else {
            remove();
        }
    }

    private void removeCurrentLayout() {
        if (currentLayout != null && currentLayout.getParent() != null) {
            currentLayout.clearAnimation();
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
    }

    /** 移除引导层 */
    public void remove() {
        // This stub never plays the page's exit animation, unlike the library, which runs it
        // before taking the guide off the screen.
        if (currentLayout != null && currentLayout.getParent() != null) {
            removeCurrentLayout();
            currentLayout = null;
            if (onGuideChangedListener != null) {
                onGuideChangedListener.onRemoved(this);
            }
        }
        isShowing = false;
    }
}
