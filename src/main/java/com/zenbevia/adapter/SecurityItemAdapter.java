/*
 * Fills a settings-style list from plain strings, picking each row's texts from keywords the
 * string contains. Row views are found once and kept in a ViewHolder on the view's tag, so reused
 * rows skip the lookups.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

import java.util.List;

public class SecurityItemAdapter extends DYSimpleAdapter<String> {

	boolean isNew;

	public SecurityItemAdapter(Context context, List<String> list,boolean isNew) {
		super(context, list);
		this.isNew = isNew;
	}

	@Override
	protected View setView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if (view == null) {
			view = layoutInflater.inflate(getLayoutId(), viewgroup, false);
			holder = new ViewHolder();
			holder.lv_title = findView(view, R.id.lv_title);
			holder.tv_edition = findView(view, R.id.tv_edition);
			holder.iv_smallred = findView(view,R.id.iv_smallred);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Edition text is red for strings containing "橄榄" and edt_broad otherwise; it is set
		// before the branches so a reused row never keeps an old color.
		holder.tv_edition.setTextColor(ContextCompat.getColor(list.get(i).contains("橄榄") ? context : context,list.get(i).contains("橄榄")?R.color.red:R.color.edt_broad));
		// The checks run in order, so a string with "V" takes this branch even if it also holds a
		// later keyword; "V2.1" puts "V2.1" on the right under the fixed title.
		if(list.get(i).contains("V")) {
			holder.tv_edition.setVisibility(View.VISIBLE);
			holder.tv_edition.setText(list.get(i));
			holder.lv_title.setText("版本更新记录");
			holder.iv_smallred.setVisibility(isNew?View.VISIBLE:View.GONE);
		} else if(list.get(i).contains("账户与安全")) {
			holder.tv_edition.setVisibility(View.VISIBLE);
			holder.iv_smallred.setVisibility(View.GONE);
			holder.lv_title.setText(list.get(i));
			holder.tv_edition.setText("退出");
		} else if(list.get(i).contains("橄榄")) {
			holder.tv_edition.setVisibility(View.VISIBLE);
			holder.iv_smallred.setVisibility(View.GONE);
			holder.tv_edition.setText(list.get(i));
			holder.lv_title.setText(context.getString(R.string.str_integral_mall));
		} else {
			holder.tv_edition.setVisibility(View.GONE);
			holder.iv_smallred.setVisibility(View.GONE);
			holder.lv_title.setText(list.get(i));
		}
		return view;
	}
	class ViewHolder{
		TextView lv_title;
		TextView tv_edition;
		ImageView iv_smallred;
	}
	@Override
	public int getLayoutId() {
		return R.layout.lv_security_item;
	}

}
