// Stand-in for NewbieGuide (com.app.hubert.guide): collects a guide's label, pages and listeners.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    Activity activity;
    String label;
    /**
     * This stub has no setter for this value, so a label's guide shows at most once; the library's
     * setShowCounts can raise the limit.
     */
    int showCounts = 1;
    OnGuideChangedListener onGuideChangedListener;
    OnPageChangedListener onPageChangedListener;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** 引导层的标签：同一标签只显示 showCounts 次（默认一次） */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller build() {
        if (label == null || label.length() == 0) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        return new Controller(this);
    }
}
