/*
 * Binds CommonlyBean items to rows of commonly_checklist_item for a list adapter built on
 * DYSimpleAdapter. setView reuses a row when the list passes one back, finding its five text views
 * once and caching them in a ViewHolder tag. It then fills the score, use count, entry count and
 * name on every call. The source line is shown only when the bean carries a non-empty tools name.
 */
package com.zenbevia.work.checklist.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.CommonlyBean;

import java.util.List;

public class CommonlyChecklistAdapter extends DYSimpleAdapter<CommonlyBean> {
    public CommonlyChecklistAdapter(Context context, List<CommonlyBean> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertview, ViewGroup parent) {
        CommonlyBean bean = list.get(position);
        ViewHolder holder;
        // A null convertview means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Later calls recover them from the tag instead of searching the
        // view tree again.
        if (convertview == null) {
            convertview = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = BaseViewHolder.get(convertview, R.id.tv_name);
            holder.tvSource = BaseViewHolder.get(convertview, R.id.tv_source);
            holder.tvUseNumber = BaseViewHolder.get(convertview, R.id.tv_use_number);
            holder.tvCheckEntries = BaseViewHolder.get(convertview, R.id.tv_check_entries);
            holder.tvTotalScore = BaseViewHolder.get(convertview, R.id.tv_total_score);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        holder.tvTotalScore.setText("总分:" + bean.getIndexScore());
        holder.tvUseNumber.setText("使用次数:" + bean.getIndexUseCount());
        holder.tvCheckEntries.setText("检查条目数:" + bean.getIndexEntryCount());
        holder.tvName.getPaint().setFakeBoldText(true);
        // Rows are recycled, so both branches set the source view's visibility. A row reused from
        // a bean that had a source therefore hides that line again for a bean without one.
        if (!AbStrUtil.isEmpty(bean.getToolsName())) {
            holder.tvSource.setVisibility(View.VISIBLE);
            holder.tvSource.setText("来源: " + bean.getToolsName());
            convertview.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvSource.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.getIndexName());
        return convertview;
    }

    @Override
    public int getLayoutId() {
        return R.layout.commonly_checklist_item;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvSource;
        TextView tvUseNumber;
        TextView tvCheckEntries;
        TextView tvTotalScore;
    }
}
