package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.tencent.im.contact.SeacherContactActivity;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.MessageVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息首页：各分类消息及未读数，进入分类消息列表
 */
public class MessageMainFragment extends BaseServerFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int GET_TYPE_TAGS = 0x120;
    /**
     * Unread requests use GET_UNREAD + index, e.g. 0x130 to 0x135 for six types, so this range
     * must not reach GET_TYPE_TAGS or any other action code.
     */
    private static final int GET_UNREAD = 0x130;
    /**
     * TYPE_NAMES and TYPE_ICONS are indexed by the position in MessageServer.MSG_TYPES, so all
     * three arrays must keep the same length and order.
     */
    private static final String[] TYPE_NAMES = {"系统消息", "人员提醒", "工作提醒", "学习考试任务提醒", "感控工作任务提醒", "汇报提醒"};
    private static final int[] TYPE_ICONS = {R.drawable.remind, R.drawable.iv_org, R.drawable.iv_work, R.drawable.iv_learning,
            R.drawable.iv_task_small, R.drawable.data};

    private final List<TypeItem> typeList = new ArrayList<>();
    /**
     * Keyed by the integer msgType from the server, not by the string type held in TypeItem.
     */
    private final Map<Integer, List<MessageVo.DataBean.MsgTagsBean>> tagMap = new HashMap<>();
    private TypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.message_main_fragment;
    }

    @Override
    public void initView() {
        for (int i = 0; i < MessageServer.MSG_TYPES.length; i++) {
            typeList.add(new TypeItem(MessageServer.MSG_TYPES[i], TYPE_NAMES[i], TYPE_ICONS[i]));
        }
        ListView lvMessageType = findView(R.id.lv_message_type);
        adapter = new TypeAdapter(getActivity(), typeList);
        lvMessageType.setAdapter(adapter);
        lvMessageType.setOnItemClickListener(this);
        findView(R.id.tv_search_contact).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so the refresh is skipped then and done
        // in onHiddenChanged when it is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 刷新分类标签和未读数
     */
    private void refresh() {
        // Without a token nothing is requested, so counts and tags keep their last values.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            return;
        }
        MessageServer.getMessageTypeTags(GET_TYPE_TAGS, this);
        for (int i = 0; i < typeList.size(); i++) {
            MessageServer.getUnReadCount(typeList.get(i).type, GET_UNREAD + i, this);
        }
    }

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
        if (action == GET_TYPE_TAGS) {
            // A reply without a data array returns before the map is cleared, so the previous tags
            // are kept.
            if (jo.optJSONArray("data") == null) {
                return;
            }
            MessageVo vo = TaskUtils.gson.fromJson(jo.toString(), MessageVo.class);
            tagMap.clear();
            if (vo != null && vo.getData() != null) {
                for (MessageVo.DataBean bean : vo.getData()) {
                    if (bean.getMsgTags() != null) {
                        tagMap.put(bean.getMsgType(), bean.getMsgTags());
                    }
                }
            }
        } else if (action >= GET_UNREAD && action < GET_UNREAD + typeList.size()) {
            // A missing data field reads as 0, which hides the badge.
            typeList.get(action - GET_UNREAD).unread = jo.optInt("data");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
    }

    @Override
    public void onRequestFail(int action) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            startActivity(new Intent(getActivity(), LoginPhoneActivity.class));
            return;
        }
        TypeItem item = typeList.get(position);
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        intent.putExtra("messageType", item.type);
        // The string type is turned into an int to match the map key.
        List<MessageVo.DataBean.MsgTagsBean> tags = tagMap.get(AbStrUtil.getNotNullInt(item.type));
        Bundle bundle = new Bundle();
        // A missing tag list is sent as an empty list, and a present one is copied into a new
        // ArrayList, so the extra is always serializable and never the cached list itself.
        bundle.putSerializable("tagList", (Serializable) (tags == null ? new ArrayList<MessageVo.DataBean.MsgTagsBean>() : new ArrayList<>(tags)));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_contact) {
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                startActivity(new Intent(getActivity(), LoginPhoneActivity.class));
                return;
            }
            startActivity(new Intent(getActivity(), SeacherContactActivity.class));
        }
    }

    static class TypeItem {
        String type;
        String name;
        int icon;
        int unread;

        TypeItem(String type, String name, int icon) {
            this.type = type;
            this.name = name;
            this.icon = icon;
        }
    }

    static class TypeAdapter extends DYSimpleAdapter<TypeItem> {

        TypeAdapter(Context context, List<TypeItem> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.ivType = findView(convertView, R.id.iv_type);
                holder.tvTypeName = findView(convertView, R.id.tv_type_name);
                holder.tvUnread = findView(convertView, R.id.tv_unread);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TypeItem item = list.get(position);
            holder.ivType.setImageResource(item.icon);
            holder.tvTypeName.setText(item.name);
            holder.tvUnread.setVisibility(item.unread > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are shown as "99+"; the badge is hidden at 0.
            holder.tvUnread.setText(item.unread > 99 ? "99+" : String.valueOf(item.unread));
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.message_type_item;
        }

        static class ViewHolder {
            ImageView ivType;
            TextView tvTypeName, tvUnread;
        }
    }
}
