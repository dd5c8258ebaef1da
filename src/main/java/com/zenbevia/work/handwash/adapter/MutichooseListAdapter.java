package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.RulesVo;

import java.util.List;

/**
 * 不规范原因多选列表
 */
public class MutichooseListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<RulesVo> list;

    public MutichooseListAdapter(Context context, List<RulesVo> list) {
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
        RulesVo vo = list.get(position);
        ((TextView) convertView.findViewById(R.id.choose_name)).setText(vo.getName());
        ((ImageView) convertView.findViewById(R.id.choose_img)).setImageResource(vo.isChoosed() ? R.drawable.check_box_select : R.drawable.check_box_normal);
        return convertView;
    }
}
