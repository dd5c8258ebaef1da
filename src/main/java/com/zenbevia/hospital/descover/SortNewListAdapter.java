/*
 * List adapter for question rows. Each row shows the title, the content (hidden when blank), the
 * latest answer prefixed by the answerer's name and a count line. Questions without an answer show
 * a no-answer note instead. Rows are recycled through convertView, with a ViewHolder stored as its
 * tag.
 */
package com.zenbevia.hospital.descover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.QuestionVo;

import java.util.List;

/**
 * 工作圈最新问题列表：问题标题、内容，及最新回答
 */
public class SortNewListAdapter extends DYSimpleAdapter<QuestionVo> {

	public SortNewListAdapter(Context context, List<QuestionVo> list) {
		super(context, list);
	}

	@Override
	protected View setView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only for a new row. Recycled rows get the cached holder from the
		// tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(getLayoutId(), parent, false);
			holder = new ViewHolder();
			holder.tvTitle = findView(convertView, R.id.tv_title);
			holder.tvContent = findView(convertView, R.id.tv_content);
			holder.tvAnswer = findView(convertView, R.id.tv_answer);
			holder.tvInfo = findView(convertView, R.id.tv_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionVo vo = list.get(position);
		holder.tvTitle.setText(vo.getTitle());
		holder.tvContent.setText(vo.getContent());
		holder.tvContent.setVisibility(isEmpty(vo.getContent()) ? View.GONE : View.VISIBLE);
		QuestionVo.AnswerVo answer = vo.getAnswer();
		// An answer with blank content counts as no answer. Visibility is set in both branches
		// because a recycled row keeps whatever state it had.
		if (answer != null && !isEmpty(answer.getContent())) {
			holder.tvAnswer.setVisibility(View.VISIBLE);
			// A blank user name drops both the name and the full-width colon, leaving only the
			// content.
			holder.tvAnswer.setText((isEmpty(answer.getUser_name()) ? "" : answer.getUser_name() + "：") + answer.getContent());
			holder.tvInfo.setText(vo.getAnswer_count() + "个回答  " + answer.getLike_count() + "赞");
		} else {
			holder.tvAnswer.setVisibility(View.GONE);
			holder.tvInfo.setText("暂无回答");
		}
		return convertView;
	}

	private boolean isEmpty(String s) {
		// Null or whitespace-only text counts as empty.
		return s == null || s.trim().length() == 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.sort_new_list_item;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		TextView tvAnswer;
		TextView tvInfo;
	}
}
