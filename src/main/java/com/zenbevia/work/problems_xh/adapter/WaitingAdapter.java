/*
 * List adapter for contact persons: each row shows the ReformVo's cnName and, in the
 * tv_person_mobile view, its userName, with null values shown as empty text. Rows are reused
 * through convertView, but the two views are looked up again on every call because no holder is
 * kept.
 */
package com.zenbevia.work.problems_xh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ReformVo;

import java.util.List;

/**
 * 可咨询的院感人员（姓名、电话）
 */
public class WaitingAdapter extends DYSimpleAdapter<ReformVo> {

    public WaitingAdapter(Context context, List<ReformVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.waiting_person_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        ReformVo vo = list.get(position);
        TextView name = findView(convertView, R.id.tv_person_name);
        TextView mobile = findView(convertView, R.id.tv_person_mobile);
        name.setText(AbStrUtil.getNotNullStr(vo.getCnName()));
        // The mobile text view is filled from getUserName.
        mobile.setText(AbStrUtil.getNotNullStr(vo.getUserName()));
        return convertView;
    }
}
