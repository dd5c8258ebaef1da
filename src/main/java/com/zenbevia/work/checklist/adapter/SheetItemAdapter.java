/*
 * Renders score-sheet lines given as strings with '#' separating serial, content and an optional
 * score field. Each row shows the serial and the content, with the score in red or blue after it.
 * Row styling depends on position: the last row gets a tinted background, the first is bold black,
 * the second uses a title colour and the rest are plain black.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class SheetItemAdapter extends DYSimpleAdapter<String> {

    public SheetItemAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        String data = list.get(position);
        // For example, "1#Fire exits#5" splits into ["1", "Fire exits", "5"] and shows serial 1
        // and "Fire exits (5.0分)".
        String[] split = data.split("#");
        ViewHolder holder = new ViewHolder();
        // A new view is inflated on every call and convertView is not reused, so no styling
        // carries over from an earlier row.
        convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        holder.tvSerial = BaseViewHolder.get(convertView, R.id.tv_serial);
        holder.tvContent = BaseViewHolder.get(convertView, R.id.tv_content);
        holder.ll_sheet = BaseViewHolder.get(convertView, R.id.ll_sheet);
        convertView.setTag(holder);
        // Setting resource 0 clears the tint, so only the final row keeps the highlight.
        if (position == list.size() - 1) {
            holder.ll_sheet.setBackgroundResource(R.color.blue_d8f3fe);
        } else {
            holder.ll_sheet.setBackgroundResource(0);
        }
        if (position == 0) {
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvContent.getPaint().setFakeBoldText(true);
        } else if (position == 1) {
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.content_title_black));
            holder.tvContent.getPaint().setFakeBoldText(false); // 中间位置，不加粗
        } else {
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvContent.getPaint().setFakeBoldText(false);
        }
        if (split != null && split.length > 0) {
            holder.tvSerial.setText(AbStrUtil.getNotNullStr(split[0]));
        }
        // With three or more fields, the third is either shown as-is in red when it contains
        // "一票否决" or read as a number and shown in blue.
        if (split != null && split.length > 2) {
            String s = split[2];
            String score = "";
            if (s.contains("一票否决")) {
                score = "<font color='#FF0909'>(" + s + ")</font>";
            } else {
                // Float.valueOf is used here, so any third field without "一票否决" must parse as a
                // number or a NumberFormatException is thrown.
                score = "<font color='#26b4ff'>(" + Float.valueOf(s) + "分)</font>";
            }
            // 成绩单上的 内容 最大评分 等数据
            StringBuffer sb = new StringBuffer();
            sb.append(AbStrUtil.getNotNullStr(split[1]) + " ").append(score);
            holder.tvContent.setText(Html.fromHtml(sb.toString()));
        } else if (split != null && split.length > 1) {
            holder.tvContent.setText(Html.fromHtml(AbStrUtil.getNotNullStr(split[1])));
        }
        return convertView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.sheet_item;
    }

    /**
     * Holds the row's views; it is rebuilt for each call because rows are not reused.
     */
    class ViewHolder {
        TextView tvSerial;
        TextView tvContent;
        LinearLayout ll_sheet;
    }
}
