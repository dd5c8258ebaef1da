// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.base): the title bar's contract.
package com.tencent.qcloud.tim.uikit.base;

import android.widget.ImageView;
import android.widget.TextView;

public interface ITitleBarLayout {
    TextView getMiddleTitle();

    ImageView getLeftIcon();

    ImageView getRightIcon();

    void setTitle(String title, POSITION position);

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
