/*
 * Builds list rows that each show one infection-control center name and, beneath it, a row of tag
 * labels built at runtime from that center's comma-separated role names. setView follows the
 * view-holder pattern: the first call for a row inflates center_role_item and caches its two views
 * in a tag, and later calls on a recycled view reuse them and only rebind the text and tags. The
 * rows are for display only and cannot be selected.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * Description ：感控中心角色列表
 */
public class CenterRoleInfoAdapter extends DYSimpleAdapter<CenterRoleInfoVo> {
    private List<CenterRoleInfoVo> mList;
    private Context mContext;

    public CenterRoleInfoAdapter(Context context, List<CenterRoleInfoVo> list) {
        super(context, list);
        mList = list;
        mContext = context;
    }

    protected View setView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvIdentity = findView(convertView, R.id.tv_identity);
            holder.llIdentity = findView(convertView, R.id.ll_identity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvIdentity.setText(list.get(position).getQcCenterName());
        if (!AbStrUtil.isEmpty(list.get(position).getRoleNames())) {
            // Clears tags left over from whatever row this recycled view showed before; without
            // it, the tags of several centers would pile up in one row.
            holder.llIdentity.removeAllViews();
            holder.llIdentity.setVisibility(View.VISIBLE);
            // Each comma-separated part becomes its own tag, e.g. "A,B,C" gives three TextViews.
            String[] ss = list.get(position).getRoleNames().split(",");
            //添加职务控件
            for (int i=0;i<ss.length;i++) {
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setText(ss[i]);
                tv.setTextSize(12);
                tv.setBackgroundResource(R.drawable.bg_blue_sharp);
                tv.setTextColor(mContext.getResources().getColor(R.color.color_1c81f3));
                tv.setPadding(5,5,5,5);
                //添加间距
                if(i > 0){
                    // Only the second and later tags get a 10px left margin, so there is space
                    // between tags but none before the first.
                    param.setMargins(10,0,0,0);
                }

                tv.setLayoutParams(param);
                holder.llIdentity.addView(tv);
            }
        } else {
            holder.llIdentity.removeAllViews();
            holder.llIdentity.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_role_item;
    }

    class ViewHolder {
        TextView tvIdentity;
        LinearLayout llIdentity;
    }

    /**
     * Returning false for every position makes each row unselectable and unclickable in the
     * hosting list.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
