/*
 * List adapter that shows each string as the content of a card. It picks the card's title and
 * background by checking the string for one of several fixed phrases. Views are recycled through a
 * holder stored as a tag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class BulrAdapter extends DYSimpleAdapter<String> {

    public BulrAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    @Override
    protected View setView(int i, View v, ViewGroup vg) {
        String data = list.get(i);
        ViewHolder vh = null;
        if (v == null) {
            v = layoutInflater.inflate(getLayoutId(), vg, false);
            vh = new ViewHolder();
            vh.linearLayout = findView(v, R.id.ll_bulr);
            vh.tvTtile = findView(v, R.id.tv_title);
            vh.tvContent = findView(v, R.id.tv_content);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        // The content is always the full string; only the title and background depend on it.
        vh.tvContent.setText(data);

        // The checks run in order and the first match wins; for example, text containing "您当前角色"
        // gets the title "切换角色体验" and the role background.
        if (data.contains("退出当前医院")) {
            vh.tvTtile.setText("退出医院");
            vh.linearLayout.setBackgroundResource(R.drawable.iv_exit_experience);
        }else if (data.contains("您当前角色")) {
            vh.tvTtile.setText("切换角色体验");
            vh.linearLayout.setBackgroundResource(R.drawable.iv_role_experience);
        }else if (data.contains("邀请同事一起体验")) {
            vh.tvTtile.setText("邀请加入");
            vh.linearLayout.setBackgroundResource(R.drawable.iv_to_join);
        }else if (data.contains("您的在线助手")) {
            vh.tvTtile.setText("联系客服");
            vh.linearLayout.setBackgroundResource(R.drawable.iv_contact_customer_service);
        }else if (data.contains("修改角色、所在单元等信息")) {
            vh.tvTtile.setText("修改个人资料");
            vh.linearLayout.setBackgroundResource(R.drawable.iv_updata_info);
        } else {
            // Any string matching no phrase falls through to here and gets the same background as
            // the first branch.
            vh.tvTtile.setText("退出体验");
            vh.linearLayout.setBackgroundResource(R.drawable.iv_exit_experience);
        }
        return v;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bulr_item;
    }

    class ViewHolder {
        LinearLayout linearLayout;
        TextView tvTtile;
        TextView tvContent;
    }
}
