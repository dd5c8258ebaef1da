// Stand-in for TUIKit's index library (com.tencent.qcloud.tim.uikit.component.indexlib): an item that
// may carry a floating group title.
package com.tencent.qcloud.tim.uikit.component.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
