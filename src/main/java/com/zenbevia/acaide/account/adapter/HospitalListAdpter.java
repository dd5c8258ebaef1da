/*
 * Lists organisations from RowsVo entries, drawing each name with search-matched parts in the
 * top_color color. The highlight string marks matched segments with pairs of '#'; the marks are
 * stripped from the shown text and each enclosed segment gets a color span. Without a highlight
 * string the plain company name is shown, and a second label appears only when the verify code is
 * 1 or 3.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * 医院列表
 */
public class HospitalListAdpter extends DYSimpleAdapter<RowsVo> {

    public HospitalListAdpter(Context context, List<RowsVo> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View view, ViewGroup parent) {
        RowsVo item = list.get(position);
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.txt = findView(view, R.id.txt);
            holder.tvUsercut = findView(view, R.id.tv_usercut);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A non-empty highlight string takes priority over the plain company name.
        if (!AbStrUtil.isEmpty(item.getHighlightStr())) {
            String noQuestionMark = AbStrUtil.getNotNullStr(item.getHighlightStr());
            char[] str = noQuestionMark.toCharArray();
            List<Integer> integerList = new ArrayList<Integer>();
            // The shown text drops every '#', so '#' indexes in the raw string must be shifted
            // left before they can be used as span bounds.
            SpannableStringBuilder builder = new SpannableStringBuilder(noQuestionMark.replaceAll("#", ""));
            // Collects the index of every '#' up to the last one; the raw string and the char
            // array have the same indexes.
            for (int i = 0; i <= noQuestionMark.lastIndexOf("#"); i++) {
                if (String.valueOf(str[i]).equals("#")) {
                    integerList.add(i);
                }
            }

            // errorNum counts the '#' marks removed before the current pair, two per earlier pair.
            // Example: "a#bc#d#e#" has marks at 1,4,6,8 and shows "abcde"; the first pair spans 1
            // to 4-0-1=3 ("bc"), then errorNum is 2 and the second pair spans 6-2=4 to 8-2-1=5
            // ("e").
            int errorNum = 0;
            for (int i = 0; i < integerList.size(); i++) {
                // Only odd indexes close a pair opened at i-1, so a final unmatched '#' is removed
                // from the text but starts no span.
                if (i % 2 != 0) {
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), integerList.get(i - 1) - errorNum, integerList.get(i) - errorNum - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    errorNum += 2;
                }
            }
            holder.txt.setText(builder);

        } else {
            holder.txt.setText(item.getComName());

        }

        // Verify codes 1 and 3 show the extra label; any other code hides it, which also clears it
        // on recycled rows.
        if (item.getIsVerify() == 1 || item.getIsVerify() == 3) {
            holder.tvUsercut.setVisibility(View.VISIBLE);
        } else {
            holder.tvUsercut.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dy_text;
    }


    class ViewHolder {
        TextView txt;
        TextView tvUsercut;

    }

}
