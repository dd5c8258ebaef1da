/*
 * List adapter for searched supervisory staff: each row shows the name with the search keyword
 * coloured, the post name, and the unit joined with the department. The keyword is set from
 * outside through setName and matched case-insensitively, at its first occurrence only.
 */
package com.zenbevia.work.report;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/**
 * 搜索督导人员：姓名（关键字高亮）、岗位及所在单元
 */
public class UnitSupervisoryAdapter extends DYSimpleAdapter<ChrangeTwoChildren> {
    /**
     * 搜索关键字
     */
    private String name;

    public UnitSupervisoryAdapter(Context context, List<ChrangeTwoChildren> list) {
        super(context, list);
    }

    /**
     * Does not refresh the list; the new keyword shows once the rows are drawn again.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = findView(convertView, R.id.tv_name);
            holder.tvPost = findView(convertView, R.id.tv_post);
            holder.tvUnit = findView(convertView, R.id.tv_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChrangeTwoChildren bean = list.get(position);
        String cnName = AbStrUtil.getNotNullStr(bean.getCnName());
        SpannableStringBuilder style = new SpannableStringBuilder(cnName);
        if (!AbStrUtil.isEmpty(name)) {
            // Case-insensitive first match: keyword "li" in "Lily" is found at 0, so characters 0
            // to 2 are coloured; no match leaves the name plain.
            int start = cnName.toLowerCase().indexOf(name.toLowerCase());
            if (start >= 0) {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)),
                        start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tvName.setText(style);
        holder.tvPost.setText(AbStrUtil.getNotNullStr(bean.getPostName()));
        // Falls back to inpatientArea when unitName is empty, then strContactStr joins it with
        // deptName using "-".
        String unit = AbStrUtil.isEmpty(bean.getUnitName()) ? bean.getInpatientArea() : bean.getUnitName();
        holder.tvUnit.setText(AbStrUtil.strContactStr(unit, "-", bean.getDeptName()));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.unit_supervisory_item;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvPost;
        TextView tvUnit;
    }
}
