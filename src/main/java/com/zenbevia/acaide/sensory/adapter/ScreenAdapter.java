/*
 * Shows filter options as a list of radio buttons, each labelled with a BaseDataVo name and
 * checked according to that item's stored flag.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

/**
 * Description:筛选
 */
public class ScreenAdapter extends DYSimpleAdapter<BaseDataVo> {
    public ScreenAdapter(Context context, List<BaseDataVo> list) {
        super(context, list);
    }

    protected View setView(int i, View convertView, ViewGroup viewGroup) {
        BaseDataVo baseDataVo = list.get(i);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder();
            holder.button = findView(convertView, R.id.radio);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.button.setText(baseDataVo.getName());
        // The checked state is copied from the item on every bind, so a recycled row shows its own
        // item's state; tapping the button does not write back to the item here.
        holder.button.setChecked(baseDataVo.isChecked());
        return convertView;
    }
    @Override
    public int getLayoutId() {
        return R.layout.rb_item;
    }

    class  ViewHolder{
        RadioButton button;
    }
}
