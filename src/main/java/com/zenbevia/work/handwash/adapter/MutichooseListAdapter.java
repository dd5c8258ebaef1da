/*
 * Shows non-compliance reasons as checkbox rows, drawing each from its RulesVo's chosen flag.
 * Several rows may be chosen, and the flags live in the RulesVo objects, which the caller changes
 * before refreshing the list.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.RulesVo;

import java.util.List;

/**
 * 不规范原因多选列表
 */
public class MutichooseListAdapter extends DYSimpleAdapter<RulesVo> {

    public MutichooseListAdapter(Context context, List<RulesVo> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), null);
        }
        RulesVo vo = list.get(position);
        ((TextView) convertView.findViewById(R.id.choose_name)).setText(vo.getName());
        ((ImageView) convertView.findViewById(R.id.choose_img)).setImageResource(vo.isChoosed() ? R.drawable.check_box_select : R.drawable.check_box_normal);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mutichoose_item;
    }
}
