// Stand-in for NewbieGuide (com.app.hubert.guide): handed a page's layout once it is inflated.
package com.app.hubert.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view);
}
