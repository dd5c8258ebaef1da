/*
 * Binds each version-history entry to a row that shows the version name, the release notes and a
 * friendly date. It also shows an update control when the entry's version number is higher than
 * the value from DateUtil.getPackageInfo. Tapping that control calls the OnCheckUpdate passed to
 * the constructor, so the host screen decides what checking for an update means. Rows are recycled
 * through a ViewHolder stored as the view's tag.
 */
package com.zenbevia.work.olive_mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.ColophonBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;

import java.util.List;

public class ColophonAdapter extends DYSimpleAdapter<ColophonBean> {
    /**
     * Receives taps on a row's update control; it is not null-checked when the click fires.
     */
    OnCheckUpdate onCheckUpdate;

    public ColophonAdapter(Context context, List<ColophonBean> list, OnCheckUpdate onCheckUpdate) {
        super(context, list);
        this.onCheckUpdate =onCheckUpdate;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ColophonBean bean = list.get(position);
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are cached in a holder; otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvType = (TextView) findView(convertView, R.id.tv_type);
            holder.tvDate = findView(convertView, R.id.tv_date);
            holder.tvUpdate = findView(convertView, R.id.tv_update);
            holder.tvDetils = findView(convertView, R.id.tv_detils);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvType.setText(AbStrUtil.getNotNullStr(bean.getAppVersionName())+" 版本主要更新");
        holder.tvDetils.setText(AbStrUtil.getNotNullStr(bean.getContent()));
        // An empty add time gives a blank date instead of being passed to DateUtil.
        holder.tvDate.setText(AbStrUtil.isEmpty(bean.getAddTime()) ? "" : DateUtil.friendlyTimeMouth(bean.getAddTime()));

        // If the value from DateUtil.getPackageInfo is at least the entry's version number, the
        // control is hidden. For example, 12 against 13 shows it and 13 against 13 hides it. If
        // this throws, the visibility stays as it was, which on a recycled row is the previous
        // binding's.
        try {
            holder.tvUpdate.setVisibility(DateUtil.getPackageInfo(context)>=AbStrUtil.getNotNullInt(bean.getVerNumber())?View.GONE:View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The listener is set on every bind, so recycled rows keep a working click.
        holder.tvUpdate.setOnClickListener(v->onCheckUpdate.checkUpdate());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.colophon_item;
    }

    class ViewHolder {
        TextView tvType, tvDate, tvUpdate, tvDetils;
    }

}
