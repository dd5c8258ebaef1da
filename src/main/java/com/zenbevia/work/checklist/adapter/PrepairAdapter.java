/*
 * Builds an editable form of header fields from CtxSom items. Each row shows a label, a required
 * marker, and either an EditText or read-only text, depending on the input type. Edits flow back
 * through the TextWatcherLister as a position and the new text, and the caller updates its own
 * list. The row position is kept in the EditText's tag and read by one watcher per holder, so
 * recycled rows report the position they currently show.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.CtxSom;

import java.util.List;

/**
 * 表头信息修改适配器
 */
public class PrepairAdapter extends DYSimpleAdapter<CtxSom> {

    TextWatcherLister lister;
    public PrepairAdapter(Context context, List<CtxSom> infoList, TextWatcherLister lister) {
        super(context, infoList);
        this.lister = lister;
    }

    @Override
    public int getLayoutId() {
        return R.layout.depat_layout;
    }

    @Override
    protected View setView(final int i, View view, ViewGroup parent) {
        CtxSom bean = list.get(i);
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.depart_tv = BaseViewHolder.get(view, R.id.depart_tv);
            holder.tv_people = BaseViewHolder.get(view, R.id.tv_people);
            holder.tv_name = BaseViewHolder.get(view, R.id.tv_name);
            holder.tv_xing = BaseViewHolder.get(view, R.id.tv_xing);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Any name containing 临床科室分类 is labelled 单元 instead.
        holder.tv_name.setText(bean.getCtxName().contains("临床科室分类")?"单元":bean.getCtxName());
        // Set before the setText calls below, so the watcher that fires from those calls already
        // sees this row's position.
        holder.tv_people.setTag(i);

        // The marker shows for required items and for an item whose raw name is exactly 单元; names
        // relabelled on the line above do not count.
        holder.tv_xing.setVisibility(bean.getIsRequired()==1||bean.getCtxName().equals("单元")?View.VISIBLE:View.GONE);
        // Input types 1, 17 and 19 get the EditText and hide depart_tv; every other type gets the
        // read-only text instead.
        holder.tv_people.setVisibility(bean.getInputType()==1 ||bean.getInputType()==17 ||bean.getInputType()==19?View.VISIBLE:View.GONE);
        holder.tv_people.setEnabled(!bean.isEalse());
        holder.depart_tv.setVisibility(bean.getInputType()==1||bean.getInputType()==17||bean.getInputType()==19?View.GONE:View.VISIBLE);
      final  ViewHolder  finalHolder = holder;
        // The watcher is added once per holder and stored in it, so recycled rows never collect
        // extra listeners.
        if (holder.watcher == null) holder.tv_people.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = (int) finalHolder.tv_people.getTag();
                // Saves when the new text or the stored value is non-empty, so an empty field over
                // an empty value is not reported, while clearing a filled value still is.
                if (!AbStrUtil.isEmpty(s.toString()) || !AbStrUtil.isEmpty(list.get(position).getInputValue()))
                    lister.saveEditData(position, s.toString());
            }
        });

        holder.depart_tv.setText(bean.getInputValue());
        // This setText also triggers afterTextChanged, so a non-empty stored value is reported
        // back to the listener on every bind.
        holder.tv_people.setText(bean.getInputValue());
        // Final enabled state: the field is editable when no value is stored yet or isEalse is
        // false; this replaces the earlier setEnabled.
        holder.tv_people.setEnabled(AbStrUtil.isEmpty(bean.getInputValue()) ||!bean.isEalse());
        return view;
    }

    class ViewHolder {
        TextView  depart_tv,tv_xing,tv_name;
        EditText tv_people;
        TextWatcher watcher;
    }

    public interface TextWatcherLister{
        public void saveEditData(int position,String str);
    }
}
