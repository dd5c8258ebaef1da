/*
 * List adapter for tool search results: each row shows a checklist name with highlighted parts and
 * its tool name, using a ViewHolder stored in the view's tag. The highlight text comes from
 * highlightStr, or from name when highlightStr is empty, and getHighlight turns '#'-marked spans
 * into coloured text with the markers removed.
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
import com.zenbevia.work.report.model.ToolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 督导工具搜索结果：检查表名称（关键字高亮）及所属工具
 */
public class ToolListAdpter extends DYSimpleAdapter<ToolBean> {

    public ToolListAdpter(Context context, List<ToolBean> datas) {
        super(context, datas);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ToolBean bean = list.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = findView(convertView, R.id.tv_name);
            holder.tvTool = findView(convertView, R.id.tv_tool);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // highlightStr wins when present; otherwise the plain name is used, with null turned into
        // an empty string.
        String allStr = AbStrUtil.isEmpty(bean.getHighlightStr()) ? AbStrUtil.getNotNullStr(bean.getName()) : bean.getHighlightStr();
        holder.tvName.setText(getHighlight(allStr));
        holder.tvTool.setText(AbStrUtil.getNotNullStr(bean.getToolsName()));
        return convertView;
    }

    /**
     * 成对的#之间为高亮内容
     */
    private SpannableStringBuilder getHighlight(String allStr) {
        // Marker positions are collected from the original text, while spans are set on the text
        // with every '#' removed.
        SpannableStringBuilder style = new SpannableStringBuilder(allStr.replaceAll("#", ""));
        List<Integer> tag = new ArrayList<>();
        for (int i = 0; i < allStr.length(); i++) {
            if (allStr.charAt(i) == '#') {
                tag.add(i);
            }
        }
        int js = 0;
        for (int i = 1; i < tag.size(); i += 2) {
            // Each earlier pair has removed two characters, hence the js shift. For "ab#cd#e":
            // markers at 2 and 5, text "abcde", start 2, end 5 - 0 - 1 = 4, so "cd" is coloured. A
            // second pair at 7 and 10 would map to 5 and 7.
            int start = tag.get(i - 1) - js;
            int end = tag.get(i) - js - 1;
            // An empty pair "##" gives end == start and is skipped; an odd last '#' has no
            // partner, so it is only removed.
            if (end > start) {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            js += 2;
        }
        return style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tool_list_item;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvTool;
    }
}
