// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.contact.interfaces): the contact page's contract.
package com.tencent.qcloud.tim.uikit.modules.contact.interfaces;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactMainListView;

public interface IMainContactLayout {
    void setParentLayout(Object parent);

    ContactMainListView getContactMainListView();

    TitleBarLayout getTitleBar();
}
