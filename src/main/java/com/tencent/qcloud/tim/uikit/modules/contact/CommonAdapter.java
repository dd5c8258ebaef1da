/*
 * Lists conversations in a RecyclerView. Each row shows an avatar (a loaded image, or the title's
 * last two characters), the title, a preview of the last message and an optional checkbox.
 * Attaching a select listener turns the rows into a selection list. A click on an editable row
 * toggles its checkbox, updates the model's selected flag and notifies both listeners. In
 * single-select mode the click also clears the row that was clicked before it.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {

    protected LayoutInflater mInflater;
    protected List<ConversationInfo> mData;

    /**
     * Position of the last editable row clicked. It starts at 0, and in single-select mode it is
     * the row that gets cleared when a different row is checked.
     */
    private int mPreSelectedPosition;
    private boolean isSingleSelectMode;
    private ContactMainListView.OnSelectChangedListener mOnSelectChangedListener;
    private ContactMainListView.OnItemClickListener mOnClickListener;


    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show up
     * after a notify. The inflater is built from TUIKit's application context.
     */
    public CommonAdapter(List<ConversationInfo> data) {
        mData = data;
        mInflater = LayoutInflater.from(TUIKit.getAppContext());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.common_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ConversationInfo contactBean = mData.get(position);

        // Holders are recycled, so the background is set again on every bind.
        holder.leftItemLayout.setBackgroundColor(0xFFFFFFFF);



        //加载网络头像
        if (contactBean.getIconUrlList() != null && contactBean.getIconUrlList().size() > 0
                && !TextUtils.isEmpty(contactBean.getIconUrlList().get(0).toString())
                && contactBean.getIconUrlList().get(0).toString().length() > 60) {
            // Only a non-empty first icon URL longer than 60 characters is loaded as an image. A
            // missing, empty or shorter URL falls through to the text avatar.
            holder.conversationIconView.setVisibility(View.VISIBLE);
            holder.tv_item_name.setVisibility(View.GONE);
            GlideEngine.loadCrImage(holder.conversationIconView, contactBean.getIconUrlList().get(0).toString());
        } else {
            holder.conversationIconView.setVisibility(View.GONE);
            holder.tv_item_name.setVisibility(View.VISIBLE);
            // The text avatar shows at most the last two characters of the title: "Alice" becomes
            // "ce" and "Al" stays "Al". The title must be non-null here.
            holder.tv_item_name.setText(contactBean.getTitle().length() > 2 ? contactBean.getTitle().substring(contactBean.getTitle().length() - 2) : contactBean.getTitle());
        }


        holder.titleText.setText(contactBean.getTitle());
        MessageInfo lastMessage = contactBean.getLastMessage();
        // A revoked last message has its preview text rewritten into the extra field, using
        // separate wording for self, a group sender and the other party. This changes the shared
        // MessageInfo object, not only the row.
        if (lastMessage!=null&&lastMessage.getStatus() == MessageInfo.MSG_STATUS_REVOKE){
            if (lastMessage.isSelf()){
                lastMessage.setExtra("您撤回了一条消息");
            }else {
                if (lastMessage.isGroup()){
                    // In a group, the sender label is the group name card when one is set and
                    // otherwise the sender ID. The label goes through covert2HTMLString, since the
                    // extra is rendered with Html.fromHtml below.
                    lastMessage.setExtra(TUIKitConstants.covert2HTMLString((TextUtils.isEmpty(lastMessage.getGroupNameCard()))?lastMessage.getFromUser():lastMessage.getGroupNameCard())+"撤回了一条消息");
                }else {
                    lastMessage.setExtra("对方撤回了一条消息");
                }


            }
        }
        // The preview is set only when an extra exists. It is parsed as HTML, so markup in it
        // renders as styling.
        if (lastMessage!=null&&lastMessage.getExtra()!=null){
            holder.messageText.setText(Html.fromHtml(lastMessage.getExtra().toString()));
        }
        // A select listener puts the row into selection mode. The checkbox mirrors isSelected, and
        // its drawable depends on whether the row is editable.
        if (mOnSelectChangedListener != null){
            holder.contactCheckBox.setVisibility(View.VISIBLE);
            holder.contactCheckBox.setChecked(contactBean.isSelected());
            holder.contactCheckBox.setButtonDrawable(contactBean.isEdit() ? R.drawable.checkbox_selector : R.drawable.iv_select_edit);
        }

        holder.leftItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不能选择
                if (!contactBean.isEdit()) {
                    return;
                }
                // The checkbox is toggled first, so its new state is the single value passed to
                // the listener and written to the model's selected flag.
                holder.contactCheckBox.setChecked(!holder.contactCheckBox.isChecked());
                if (mOnSelectChangedListener != null) {
                    mOnSelectChangedListener.onSelectChanged(getItem(position), holder.contactCheckBox.isChecked());
                }

                contactBean.setSelected(holder.contactCheckBox.isChecked());

                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(position, contactBean);
                }

                // In single-select mode, checking a different row unchecks the previously clicked
                // one. For example, with row 0 checked, a click on row 3 clears row 0,
                // notifyItemChanged(0) redraws it, and row 3 becomes the remembered row.
                if (isSingleSelectMode && position != mPreSelectedPosition && contactBean.isSelected()){
                    mData.get(mPreSelectedPosition).setSelected(false);
                    notifyItemChanged(mPreSelectedPosition);
                }
                // This is updated on every editable click, unchecks included, so the next
                // single-select click compares against this row.
                mPreSelectedPosition = position;
            }
        });
    }

    /**
     * Checks only the upper bound. A position at or past the list size yields null, and that null
     * is what the select listener then receives.
     */
    private ConversationInfo getItem(int pos) {
        if (pos < mData.size()){
            return mData.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void setDataSource(List<ConversationInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Single-select mode is read when a row is clicked, so changing it takes effect without a
     * rebind.
     */
    public void setSingleSelectMode(boolean singleSelectMode){
        isSingleSelectMode = singleSelectMode;
    }

    /**
     * Setting this listener makes each bound row's checkbox visible. The listener is called on
     * every click on an editable row.
     */
    public void setOnSelectChangedListener(ContactMainListView.OnSelectChangedListener onSelectChangedListener){
        mOnSelectChangedListener = onSelectChangedListener;
    }

    public void setOnItemClickListener(ContactMainListView.OnItemClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    /**
     * Finds each row view once when the holder is created, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout leftItemLayout;
        protected ImageView conversationIconView;
        protected TextView tv_item_name;
        protected TextView titleText;
        protected TextView messageText;
        protected CheckBox contactCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            leftItemLayout = itemView.findViewById(R.id.item_left);
            conversationIconView = itemView.findViewById(R.id.conversation_icon);
            titleText = itemView.findViewById(R.id.conversation_title);
            messageText = itemView.findViewById(R.id.conversation_last_msg);
            contactCheckBox = itemView.findViewById(R.id.contact_check_box);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
