/*
 * Shows each row's highlight string in one TextView, colouring the text between each pair of '#'
 * markers and dropping the markers themselves; a recycled row's ViewHolder is reused instead of
 * inflating a new one.
 */
package com.zenbevia.work.report.adapter;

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
import com.zenbevia.vo.RowsVo;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdpter extends DYSimpleAdapter<RowsVo> {

	public ReportListAdpter(Context context, List<RowsVo> datas) {
		super(context, datas);
	}

	@Override
	protected View setView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RowsVo vo = list.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(getLayoutId(), parent, false);
			holder = new ViewHolder();
			holder.txt = (TextView) findView(convertView, R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String allStr = AbStrUtil.getNotNullStr(vo.getHighlightStr());
		char[] charArr = allStr.toCharArray();
		// Holds the index of each '#' in the original string, so even entries open a highlight and
		// odd entries close it.
		List<Integer> tag = new ArrayList<Integer>();

		// The builder holds the text with every '#' removed, so spans must be placed at offsets
		// shifted left by the markers already removed.
		SpannableStringBuilder style = new SpannableStringBuilder(allStr.replaceAll("#", ""));

		/** 记录#位置 */
		for (int i = 0; i <= allStr.lastIndexOf("#"); i++) {
			if (String.valueOf(charArr[i]).equals("#")) {
				tag.add(i);
				continue;
			}
		}

		int js = 0;
		// Example: "ab#cd#e#fg#" gives tag [2,5,7,10]; at i=1 the span covers 2..4 (end exclusive)
		// of "abcdefg", which is "cd"; at i=3, with js=2, it covers 5..7, which is "fg". An
		// unpaired last '#' is removed and gets no span.
		for (int i = 0; i < tag.size(); i++) {
			if (i % 2 != 0) {// 成对的#之间为高亮内容，js为已移除的#个数
				/** 改变指定区域的字体颜色 */
				style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.top_color)),
						tag.get(i - 1) - js, tag.get(i) - js - 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				js += 2;
			}
		}
		holder.txt.setText(style);

		return convertView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.report_dy_text;
	}

	class ViewHolder {
		TextView txt;
	}
}
