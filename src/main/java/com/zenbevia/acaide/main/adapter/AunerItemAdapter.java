/*
 * Fills a DYSimpleAdapter list with DataBean rows, each marked with a coloured badge at the left
 * of its text. The text is not the bean's name itself but the value that TxErrConstants.cicleName
 * maps that name to. Row views are recycled through a ViewHolder stored in the view tag.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.tencent.qcloud.tim.uikit.utils.TxErrConstants;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class AunerItemAdapter extends DYSimpleAdapter<DataBean> {

    /**
     * Badge colours are picked by row index, so only positions 0 to 3 have a colour and the
     * adapter supports at most four rows.
     */
    String[] color = {"#51D3C6", "#FFBE16", "#D76C6C", "#26B4FF"};

    public AunerItemAdapter(Context context, List<DataBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        DataBean bean = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) findView(convertView, R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new badge is bound to the name view on every call, with empty text and this row's
        // colour, placed at the start and vertically centred.
        QBadgeView qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(holder.tvName)
                .setBadgeText("")
                .setBadgePadding(3, true)
                .setBadgeTextColor(R.color.white)
                .setBadgeGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setBadgeBackgroundColor(Color.parseColor(color[position]));

        holder.tvName.setText(TxErrConstants.cicleName.get(bean.getName()));
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.annur_item;
    }
}
