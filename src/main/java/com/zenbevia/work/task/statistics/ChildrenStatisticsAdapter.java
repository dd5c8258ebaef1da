/*
 * List adapter for a table of ongoing, finished and total counts per tool type. Recycled rows are
 * reused through a holder kept in the view tag. Position 0 is the header row, with fixed labels, a
 * muted colour and a visible divider line. Other rows show their counts followed by 次 in the dark
 * title colour.
 */
package com.zenbevia.work.task.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.StatisticsVo;

import java.util.List;

public class ChildrenStatisticsAdapter extends DYSimpleAdapter<StatisticsVo.DetailContent> {


    public ChildrenStatisticsAdapter(Context context, List<StatisticsVo.DetailContent> list) {
        super(context, list);
    }

    @Override
    protected View setView(int i, View view, ViewGroup viewGroup) {

        final StatisticsVo.DetailContent model = list.get(i);


        ViewHolder vh;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            vh = new ViewHolder();
            vh.line = findView(view, R.id.line);
            vh.tv_toolsType = (TextView) findView(view, R.id.tv_toolsType);
            vh.tv_goingCnt = (TextView) findView(view, R.id.tv_goingCnt);
            vh.tv_finishCnt = (TextView) findView(view, R.id.tv_finishCnt);
            vh.tv_totalCnt = (TextView) findView(view, R.id.tv_totalCnt);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The divider shows only under the header, and it must be reset to GONE on every bind or a
        // recycled header view would keep it visible.
        vh.line.setVisibility(i==0?View.VISIBLE:View.GONE);

        vh.tv_toolsType.setText(i == 0 ? "类型" : model.getToolsType());
        // Example: a model whose goingCnt is 3 shows "3次", while the header shows the fixed column
        // title.
        vh.tv_goingCnt.setText(i == 0 ? "未结束" : model.getGoingCnt() + "次");
        vh.tv_finishCnt.setText(i == 0 ? "已结束" : model.getFinishCnt() + "次");
        vh.tv_totalCnt.setText(i == 0 ? "总计" : model.getTotalCnt() + "次");


        vh.tv_toolsType.setTextColor(i == 0 ? getColor(R.color.list_content) : getColor(R.color.content_title_black));
        vh.tv_goingCnt.setTextColor(i == 0 ? getColor(R.color.list_content) : getColor(R.color.content_title_black));
        vh.tv_finishCnt.setTextColor(i == 0 ? getColor(R.color.list_content) : getColor(R.color.content_title_black));
        vh.tv_totalCnt.setTextColor(i == 0 ? getColor(R.color.list_content) : getColor(R.color.content_title_black));
        return view;
    }


    @Override
    public int getLayoutId() {
        return R.layout.children_data_item;
    }

    /**
     * Holds the row's four cells and its divider so setView does no lookups for recycled rows.
     */
    class ViewHolder {
        TextView tv_toolsType, tv_goingCnt,tv_finishCnt,tv_totalCnt;
        View line;
    }
}
