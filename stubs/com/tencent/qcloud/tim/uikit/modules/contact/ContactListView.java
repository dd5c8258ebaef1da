// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.modules.contact): the contact list's listener types.
package com.tencent.qcloud.tim.uikit.modules.contact;

public class ContactListView {

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean contact, boolean selected);
    }
}
