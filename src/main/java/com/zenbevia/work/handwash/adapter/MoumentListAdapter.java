/*
 * Shows the moments under an indication as radio-style rows, whose mark comes from each
 * MomentBean's chosen flag. The adapter stores no selection itself. Whoever changes the beans must
 * clear the other flags and refresh the list to keep a single choice.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.bean.MomentBean;

import java.util.List;

/**
 * 指征下的手卫生具体时刻（单选）
 */
public class MoumentListAdapter extends DYSimpleAdapter<MomentBean> {

    public MoumentListAdapter(Context context, List<MomentBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), null);
        }
        MomentBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.choose_name)).setText(bean.getMomentName());
        ((ImageView) convertView.findViewById(R.id.choose_img)).setImageResource(bean.isChoosed() ? R.drawable.radio_select : R.drawable.radio_normal);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mutichoose_item;
    }
}
