/*
 * Shows friend contacts matching a search query in a list, with an optional selection checkbox and
 * the query highlighted in the name. getFilter builds one MyFilter over gList; its
 * performFiltering returns matching beans and writes a highlighted HTML name into each match via
 * setHeideText. publishResults then replaces list, the rows setView reads, and passes the result
 * to the FilterListener. setView resolves each row's name as highlighted text first, then remark,
 * nickname, then id, and a row click toggles selection and notifies both optional listeners.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends DYSimpleAdapter<ContactItemBean> implements Filterable {

    private Context context;
    /**
     * Rows currently read by setView; publishResults replaces it, so it may be a different list
     * from the one passed to the superclass.
     */
    private List<ContactItemBean> list;

    private com.zenbevia.tencent.im.inter.FilterListener listener = null;
    /**
     * Full list searched by the filter; filtering never changes it.
     */
    private List<ContactItemBean> gList;
    private MyFilter filter = null;

    /**
     * The list argument holds the rows shown first, and glist is the list later searched; the
     * listener may be null.
     */
    public SearchFriendAdapter(Context context, List<ContactItemBean> list,List<ContactItemBean> glist, com.zenbevia.tencent.im.inter.FilterListener listener) {
        super(context, list);
        this.list = list;
        this.gList = glist;
        this.context = context;

        this.listener = listener;
    }


    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        final ViewHolder finalHolder;
        final ContactItemBean contactBean = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            ViewHolder holder = new ViewHolder();
            holder.tvName = BaseViewHolder.get(convertView, R.id.tvCity);
            holder.unreadText = BaseViewHolder.get(convertView, R.id.conversation_unread);
            holder.unreadText.setVisibility(View.GONE);
            holder.avatar = BaseViewHolder.get(convertView, R.id.ivAvatar);
            holder.ccSelect = BaseViewHolder.get(convertView, R.id.contact_check_box);
            holder.content = BaseViewHolder.get(convertView, R.id.selectable_contact_item);
            holder.line = BaseViewHolder.get(convertView, R.id.view_line);
            holder.tvComName = BaseViewHolder.get(convertView, R.id.tv_comName);
            holder.tvTypeName = BaseViewHolder.get(convertView, R.id.tv_type_name);
            convertView.setTag(holder);
            finalHolder = holder;
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }

        // Indents the divider to the name's left edge when the next row has the same suspension
        // tag, so groups look continuous. With tags A, A, B, row 0 is indented, row 1 gets a
        // full-width line, and the last row always gets full width because it has no next row.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finalHolder.line.getLayoutParams();
        if(position<list.size()-1){
            if(TextUtils.equals(contactBean.getSuspensionTag(),list.get(position+1).getSuspensionTag())){
                layoutParams.leftMargin = finalHolder.tvName.getLeft();
            }else {
                layoutParams.leftMargin =  0;
            }
        }else {
            layoutParams.leftMargin =  0;
        }
        finalHolder.line.setLayoutParams(layoutParams);

        // Name priority is highlighted HTML from the last search, then remark, then nickname, then
        // the raw id as a fallback.
        if (!TextUtils.isEmpty(contactBean.getHeideText()))
            finalHolder.tvName.setText(Html.fromHtml(contactBean.getHeideText()));
        else if (!TextUtils.isEmpty(contactBean.getRemark()))
            finalHolder.tvName.setText(contactBean.getRemark());
        else if (!TextUtils.isEmpty(contactBean.getNickname()))
            finalHolder.tvName.setText(contactBean.getNickname());
        else finalHolder.tvName.setText(contactBean.getId());

        // The checkbox is configured only when a select listener is set; the enable flag only
        // swaps the drawable, and clicks are blocked below.
        if (mOnSelectChangedListener != null) {
            finalHolder.ccSelect.setVisibility(View.VISIBLE);
            finalHolder.ccSelect.setChecked(contactBean.isSelected());
            finalHolder.ccSelect.setButtonDrawable(contactBean.isEnable() ? R.drawable.checkbox_selector : R.drawable.iv_select_edit);
        }


        finalHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled contacts ignore clicks, so their checked state never changes.
                if (!contactBean.isEnable()) {
                    return;
                }
                // The checkbox toggles first, so both the select listener and the bean receive the
                // new checked state rather than the old one.
                finalHolder.ccSelect.setChecked(!finalHolder.ccSelect.isChecked());
                if (mOnSelectChangedListener != null) {
                    mOnSelectChangedListener.onSelectChanged(getItem(position), finalHolder.ccSelect.isChecked());
                }
                contactBean.setSelected(finalHolder.ccSelect.isChecked());
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(position, contactBean);
                }
            }
        });


        // An empty group type hides the badge; "1" picks one label, background and text colour,
        // and any other non-empty value picks the second set.
        if(TextUtils.isEmpty(contactBean.getGroupType())){
            finalHolder.tvTypeName.setVisibility(View.GONE);
        }else {
            finalHolder.tvTypeName.setVisibility(View.VISIBLE);
            finalHolder.tvTypeName.setText(contactBean.getGroupType().equals("1")?"\u5167\u90e8":"\u5916\u90e8");
            finalHolder.tvTypeName.setBackgroundResource(contactBean.getGroupType().equals("1")?R.drawable.in_bg:R.drawable.out_bg);
            finalHolder.tvTypeName.setTextColor(Color.parseColor(contactBean.getGroupType().equals("1")?"#FF26B4FF":"#FFFC8A55"));
        }

        finalHolder.tvComName.setText(contactBean.getButtomText());
        finalHolder.unreadText.setVisibility(View.GONE);
        // With no avatar URL the same default image is used whether or not the contact is a group.
        if (TextUtils.isEmpty(contactBean.getAvatarurl())) {
            if (contactBean.isGroup()) {
                finalHolder.avatar.setImageResource(R.drawable.default_head);
            } else {
                finalHolder.avatar.setImageResource(R.drawable.default_head);
            }
        } else {
            GlideEngine.loadImage(finalHolder.avatar, Uri.parse(contactBean.getAvatarurl()));
        }
        return convertView;
    }

    private ContactListView.OnSelectChangedListener mOnSelectChangedListener;

    @Override
    public int getLayoutId() {
        return R.layout.contact_selecable_adapter_item;
    }

    public void setOnSelectChangedListener(ContactListView.OnSelectChangedListener onSelectChangedListener) {
        mOnSelectChangedListener = onSelectChangedListener;
    }

    private ContactListView.OnItemClickListener mOnClickListener;

    public void setOnItemClickListener(ContactListView.OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Creates the filter once and reuses it, so later changes to gList are seen through the same
     * reference.
     */
    public android.widget.Filter getFilter() {

        if (filter == null) {
            filter = new MyFilter(gList);

        }
        return filter;
    }


    class MyFilter extends android.widget.Filter {
        private List<ContactItemBean> original;

        public MyFilter(List<ContactItemBean> myList) {
            this.original = myList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();


            // An empty query yields an empty result instead of the full list.
            if (TextUtils.isEmpty(constraint)) {

                ArrayList<ContactItemBean> tclist = new ArrayList();
                results.values = tclist;
                results.count = 0;
            } else {

                ArrayList<ContactItemBean> mSignList = new ArrayList();
                // The query is trimmed and lowercased once; nickname and remark are lowercased
                // before matching, but the id is compared as it is.
                String trim = constraint.toString().trim().toLowerCase();
                for (ContactItemBean contactBean : this.original) {
                    // Contacts with neither a nickname nor a remark are never matched, even when
                    // their id contains the query.
                    if (TextUtils.isEmpty(contactBean.getNickname()) && TextUtils.isEmpty(contactBean.getRemark())) continue;

                    // Nickname is tried before remark, and continue keeps a contact from being
                    // added twice. A match found only on the id adds the contact without writing
                    // highlighted text.
                    if (!TextUtils.isEmpty(contactBean.getNickname()) && (contactBean.getNickname().toLowerCase().contains(trim) || contactBean.getId().contains(trim))) {
                        if(contactBean.getNickname().toLowerCase().contains(trim))
                        contactBean.setHeideText(contactBean.getNickname().replace(trim, "<font size='15px' color='#26b4ff'>" + trim + "</font>"));

                        mSignList.add(contactBean);
                        continue;
                    }

                    // Reached only when the nickname is empty or did not match; the same rules
                    // apply to the remark.
                    if (!TextUtils.isEmpty(contactBean.getRemark()) && (contactBean.getRemark().toLowerCase().contains(trim) || contactBean.getId().contains(trim))) {
                        if(contactBean.getRemark().toLowerCase().contains(trim))
                        contactBean.setHeideText(contactBean.getRemark().replace(trim, "<font size='15px' color='#26b4ff'>" + trim + "</font>"));

                        mSignList.add(contactBean);
                        continue;
                    }
                }
                results.values = mSignList;
                results.count = mSignList.size();
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The result list becomes the rows that setView reads, and the listener receives that
            // same list.
            list = (List<ContactItemBean>) results.values;
            if (listener != null) {
                listener.getFilterData(list);
            }

        }
    }

    class ViewHolder {
        TextView tvName;
        TextView unreadText; //消息数
        ImageView avatar; //头像
        CheckBox ccSelect; //勾选
        View content; //整个布局
        View line;
        TextView tvComName;
        TextView tvTypeName;
    }
}
