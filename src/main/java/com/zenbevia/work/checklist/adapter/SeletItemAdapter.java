/*
 * Shows ScoreModel options as a single-choice list of radio buttons. Only the row whose index
 * equals selectorPosition is checked. That index starts at 0, so the first option is checked until
 * changeState moves it. changeState redraws every row, which unchecks the old row and checks the
 * new one. Each button's background comes from the option name.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.model.ScoreModel;

import java.util.List;

public class SeletItemAdapter extends DYSimpleAdapter<ScoreModel> {

    /**
     * Index of the one checked row; it defaults to 0.
     */
    private int selectorPosition;

    public SeletItemAdapter(Context context, List<ScoreModel> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ScoreModel item = list.get(position);
        // A new row is inflated only when there is no view to reuse. Recycled rows find their
        // holder through the view tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.rb_apply = BaseViewHolder.get(convertView, R.id.rb_apply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rb_apply.setText(item.getName());
        // Names equal to "否" or "不合格", or containing B, C or D, get the "no" style, so "B级" is
        // styled as no. "不适用" gets its own style, and every other name, such as "A", gets the
        // "yes" style.
        if (item.getName().equals("否") || item.getName().equals("不合格") || item.getName().contains("B") || item.getName().contains("C") || item.getName().contains("D")) {
            holder.rb_apply.setBackgroundResource(R.drawable.btn_no_selector);
        }else if (item.getName().equals("不适用") ){
            holder.rb_apply.setBackgroundResource(R.drawable.btn_apply_selector);
        } else {
            holder.rb_apply.setBackgroundResource(R.drawable.btn_yes_selector);
        }
        // Both branches are needed because a recycled row may still carry the checked state of the
        // option it showed before.
        if (selectorPosition == position) {
            holder.rb_apply.setChecked(true);
        } else {
            holder.rb_apply.setChecked(false);
        }

        return convertView;
    }

    public int getSelectorPosition() {
        return selectorPosition;
    }

    /**
     * A position matching no row, such as -1, leaves every button unchecked.
     */
    public void changeState(int pos) {
        this.selectorPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.selet_item;
    }

    class ViewHolder {
        RadioButton rb_apply;
    }
}
