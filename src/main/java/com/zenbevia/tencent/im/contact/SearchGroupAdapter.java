/*
 * Shows group members that match a search query and fills in each row's secondary line from a
 * per-row user profile lookup. getFilter builds one MyFilter over gList; publishResults swaps in
 * the matches, tells the GroupFilterListener and refreshes the view. setView binds avatar or
 * initials, divider, owner badge and click handler, then calls V2TIMManager.getUsersInfo for the
 * member. A tag on tvComName lets the callback ignore results for a row whose view has since been
 * reused. The text in that line depends on the group's gk type.
 */
package com.zenbevia.tencent.im.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.tencent.im.inter.GroupFilterListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.TxErrConstants;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupAdapter extends DYSimpleAdapter<GroupMemberInfo> implements Filterable {

    private List<GroupMemberInfo> list;

    private MyFilter filter = null;
    private OnItemClickListener mOnClickListener;
    private List<GroupMemberInfo> gList;
    private GroupFilterListener listener = null;
    private GroupInfo mGroupInfo;

    public SearchGroupAdapter(Context context, List<GroupMemberInfo> objects, List<GroupMemberInfo> glist, GroupInfo groupInfo
            ,  GroupFilterListener listener) {
        super(context, objects);
        this.list = objects;
        this.gList = glist;
        this.mGroupInfo = groupInfo;
        this.context = context;

        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count comes from list, so it follows whatever the last filter published.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // The layout inflated here is group_list_item, not the layout that getLayoutId returns.
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.group_list_item, parent, false);
            holder = new MyViewHolder();

            holder.memberIcon = convertView.findViewById(R.id.ivAvatar);
            holder.memberName = convertView.findViewById(R.id.tvCity);
            holder.tv_item_name = convertView.findViewById(R.id.tv_item_name);
            holder.tvTypeName = convertView.findViewById(R.id.tv_typeName);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.tvComName = convertView.findViewById(R.id.tv_comName);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        GroupMemberInfo memberInfo = list.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(position, memberInfo);
                }
            }
        });
        // An icon URL that is empty or 60 characters or fewer is treated as no image, and the last
        // two characters of the nickname are shown instead.
        if (TextUtils.isEmpty(memberInfo.getIconUrl()) || memberInfo.getIconUrl().length() <= 60) {
            holder.memberIcon.setVisibility(View.GONE);
            holder.tv_item_name.setVisibility(View.VISIBLE);
            // Example: a nickname of "abcd" shows "cd", while names of two characters or fewer are
            // shown whole.
            holder.tv_item_name.setText(memberInfo.getNickName().length() > 2 ? memberInfo.getNickName().substring(memberInfo.getNickName().length() - 2) : memberInfo.getNickName());
        } else {

            holder.memberIcon.setVisibility(View.VISIBLE);
            holder.tv_item_name.setVisibility(View.GONE);
            GlideEngine.loadCrImage(holder.memberIcon, memberInfo.getIconUrl());
        }

        // The last row hides its divider, and every other row shows it again because views are
        // reused.
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        final MyViewHolder finalHolder = holder;
        holder.memberName.setText(memberInfo.getNickName());
        // The text is cleared first so a reused view doesn't show the previous member's line while
        // the lookup runs.
        holder.tvComName.setText("");
        // Records which member this view is bound to, for the check in onSuccess.
        holder.tvComName.setTag(memberInfo.getAccount());

        List<String> ids = new ArrayList<>();
        ids.add(memberInfo.getAccount());
        // A profile request is sent each time a row is bound, including on scrolling.
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Drops the result if the view has since been rebound to another member.
                if (!TextUtils.equals((CharSequence) finalHolder.tvComName.getTag(), memberInfo.getAccount())) {
                    return;
                }
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() == 1) {
                    V2TIMUserFullInfo v2TIMUserInfo = v2TIMUserFullInfos.get(0);
                    // When the gk type is "1", shows the postName custom field or empty text;
                    // otherwise shows comName, falling back to GsonUtils.Phone of the user id.
                    if (mGroupInfo.getGkType().equals("1")) {
                        finalHolder.tvComName.setText(v2TIMUserInfo.getCustomInfo().size() > 0 && v2TIMUserInfo.getCustomInfo().containsKey("postName") ? new String(v2TIMUserInfo.getCustomInfo().get("postName")) : "");
                    } else {
                        finalHolder.tvComName.setText(v2TIMUserInfo.getCustomInfo().size() > 0 && v2TIMUserInfo.getCustomInfo().containsKey("comName") ? new String(v2TIMUserInfo.getCustomInfo().get("comName")) : GsonUtils.Phone(v2TIMUserInfo.getUserID()));
                    }

                }
            }

            @Override
            public void onError(int code, String s) {
                // Error 6014 is handed to HttpUtils.onAuthentLoseEfficacy; any other code shows
                // the message mapped in TxErrConstants.
                if (code == 6014) {
                    HttpUtils.onAuthentLoseEfficacy(s, MyAppliaction.getContext());
                } else {
                    ToastUtil.toastShortMessage(TxErrConstants.txErrMsgMap.get(code));
                }
            }
        });
        // The badge shows only on the row whose account equals the group owner.
        holder.tvTypeName.setVisibility(mGroupInfo.getOwner().equals(memberInfo.getAccount()) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_selecable_adapter_item;
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GroupMemberInfo item);
    }

    private class MyViewHolder {
        private ImageView memberIcon;
        private TextView memberName;
        private TextView tv_item_name;
        private TextView tvTypeName;
        View view_line;
        private TextView tvComName;

    }

    /**
     * Created once over gList and reused on later calls.
     */
    public android.widget.Filter getFilter() {

        if (filter == null) {
            filter = new SearchGroupAdapter.MyFilter(gList);

        }
        return filter;
    }


    class MyFilter extends android.widget.Filter {
        private List<GroupMemberInfo> original;

        public MyFilter(List<GroupMemberInfo> myList) {
            this.original = myList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();


            // An empty query produces an empty list, so no members are shown.
            if (TextUtils.isEmpty(constraint)) {

                ArrayList<GroupMemberInfo> tclist = new ArrayList();
                results.values = tclist;
                results.count = 0;
            } else {

                ArrayList<GroupMemberInfo> mSignList = new ArrayList();
                for (GroupMemberInfo contactBean : this.original) {
                    // Members with no account are skipped before any matching.
                    if (TextUtils.isEmpty(contactBean.getAccount())) continue;

                    // The account match ignores case, while the nickname match is case-sensitive
                    // and uses only the trimmed query.
                    if (contactBean.getAccount().toLowerCase().contains(constraint.toString().trim().toLowerCase()) || contactBean.getNickName().contains(constraint.toString().trim())) {
                        mSignList.add(contactBean);
                    }

                }
                results.values = mSignList;
                results.count = mSignList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the rows used by getCount and setView, notifies the listener, then redraws
            // the list.
            list = (List<GroupMemberInfo>) results.values;
            if (listener != null) {
                listener.getFilterData(list);
            }
            notifyDataSetChanged();
        }
    }
}
