package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.bean.MomentBean;

import java.util.List;

/**
 * 指征下的手卫生具体时刻（单选）
 */
public class MoumentListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<MomentBean> list;

    public MoumentListAdapter(Context context, List<MomentBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mutichoose_item, null);
        }
        MomentBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.choose_name)).setText(bean.getMomentName());
        ((ImageView) convertView.findViewById(R.id.choose_img)).setImageResource(bean.isChoosed() ? R.drawable.radio_select : R.drawable.radio_normal);
        return convertView;
    }
}
