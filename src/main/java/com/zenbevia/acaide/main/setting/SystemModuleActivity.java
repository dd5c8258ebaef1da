package com.zenbevia.acaide.main.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务单元：按分组列出全部服务模块及开通状态，未开通的联系客服开通
 */
public class SystemModuleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * One entry per module, flattened from all groups in order; the first module of each group
     * also carries the group name.
     */
    private final List<ModuleItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_module_activity);
        CommonTopView topView = findView(R.id.commontopview);
        topView.init(this);
        // A null group list leaves the list empty instead of failing.
        List<WorkToolsVo> groups = MyAppliaction.getToolsState();
        if (groups != null) {
            for (WorkToolsVo group : groups) {
                // Only the first item of a group gets the group name, so the group header shows
                // once above that group's modules.
                boolean first = true;
                for (TaskTypePopVo vo : group.getList()) {
                    items.add(new ModuleItem(first ? group.getGroupName() : null, vo));
                    first = false;
                }
            }
        }
        ListView listView = findView(R.id.lv_module);
        listView.setAdapter(new ModuleAdapter(this, items));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // openState 1 means the module is open and tapping does nothing; any other value opens the
        // customer service page.
        if (items.get(position).vo.getOpenState() != 1) {
            Intent intent = new Intent(this, WebMainActivity.class);
            intent.putExtra("url", WebUrl.MY_CUSTOMER_URL);
            startActivity(intent);
        }
    }

    static class ModuleItem {
        String groupName;
        TaskTypePopVo vo;

        ModuleItem(String groupName, TaskTypePopVo vo) {
            this.groupName = groupName;
            this.vo = vo;
        }
    }

    class ModuleAdapter extends DYSimpleAdapter<ModuleItem> {

        ModuleAdapter(Context context, List<ModuleItem> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.tvGroup = findView(convertView, R.id.tv_group);
                holder.tvName = findView(convertView, R.id.tv_name);
                holder.tvState = findView(convertView, R.id.tv_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ModuleItem item = list.get(position);
            // Visibility is set on every bind because rows are recycled and a reused row may have
            // shown a header before.
            holder.tvGroup.setVisibility(item.groupName == null ? View.GONE : View.VISIBLE);
            holder.tvGroup.setText(item.groupName);
            holder.tvName.setText(item.vo.getName());
            // Text and color are set in both branches so a recycled row never keeps the previous
            // module's state.
            boolean isOpen = item.vo.getOpenState() == 1;
            holder.tvState.setText(isOpen ? "已开通" : "未开通，联系客服开通");
            holder.tvState.setTextColor(isOpen ? Color.parseColor("#3A7CFF") : Color.parseColor("#999999"));
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.system_module_item;
        }

        class ViewHolder {
            TextView tvGroup, tvName, tvState;
        }
    }
}
