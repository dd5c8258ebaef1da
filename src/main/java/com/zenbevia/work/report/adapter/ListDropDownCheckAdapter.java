/*
 * A multi-select adapter over LabelSuperBean rows in which row 0 acts as a select-all entry. The
 * checked state is kept on the beans themselves, so the list the caller passed in always reflects
 * the current selection. setCheckItem toggles a row and keeps row 0 in step, and setCheckItemType
 * restores a selection from a list of ids. getSelList and getSelString read the selection back
 * out, and setView with fillValue paints each row from the bean state.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.report.model.LabelSuperBean;

import java.util.ArrayList;
import java.util.List;

//多选适配器
public class ListDropDownCheckAdapter extends DYSimpleAdapter<LabelSuperBean> {
    private Context context;
    private List<LabelSuperBean> list;

    public ListDropDownCheckAdapter(Context context, List<LabelSuperBean> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    public void setCheckItem(int position) {

        // Toggle first, so the checks below see the row's new state.
        list.get(position).setChecked(!list.get(position).isChecked());

        // Toggling row 0 copies its new state to every row, checking or clearing all of them at
        // once.
        if (position == 0) {
            reseleList(list.get(position).isChecked());
        } else {
            //反选
            if (!list.get(position).isChecked()){
                // Unchecking any ordinary row clears select-all. Checking one re-enables
                // select-all once the checked count reaches size-1. For example, with four rows
                // (select-all plus three), checking the third ordinary row gives 3 >= 3, so row 0
                // is checked too.
                list.get(0).setChecked(false);
            }else if (getSelList().size() >= list.size()-1){
                list.get(0).setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty id list unchecks every row. Otherwise each row, including row 0, is checked
     * only if its id appears in the list.
     */
    public void setCheckItemType(List<Integer> chlist) {
        for (LabelSuperBean labelBean : list) {
            if (ListUtils.isEmpty(chlist))
                labelBean.setChecked(false);
            else
                labelBean.setChecked(chlist.indexOf(labelBean.getId()) != -1 ? true : false);
        }
        notifyDataSetChanged();
    }

    /**
     * This does not notify the adapter itself; setCheckItem refreshes afterwards, but other
     * callers must refresh on their own.
     */
    public void reseleList(boolean check) {
        for (LabelSuperBean labelBean : list) {
            labelBean.setChecked(check);
        }
    }

    /**
     * Returns ids in list order, and includes row 0's id whenever it is checked.
     */
    public List<Integer> getSelList() { //已选集合
        List<Integer> labelCheckeds = new ArrayList<>();
        for (LabelSuperBean labelBean : list) {
            if (labelBean.isChecked()) {
                labelCheckeds.add(labelBean.getId());
            }
        }
        return labelCheckeds;
    }
    public String getSelString() { //返回已选名称
        String names = "";
        for (LabelSuperBean labelBean : list) {
            // A checked "全部" row returns that name straight away. Otherwise the checked names are
            // joined with no separator and cut to six characters. For example, "北京" + "上海" + "广州"
            // + "深圳" gives eight characters, which is cut to "北京上海广州".
            if (labelBean.getName().equals("全部") && labelBean.isChecked()){
                return "全部";
            }else if (labelBean.isChecked()) {
                names = names + labelBean.getName();
            }
        }

        return names.length()>6?names.substring(0,6):names;
    }


    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        LabelSuperBean labelBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.mText = (TextView) findView(convertView, R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillValue(position, holder);

        return convertView;
    }

    class ViewHolder {
        TextView mText;
    }

    private void fillValue(int position, ViewHolder holder) {

        holder.mText.setText(list.get(position).getName());
        // Every row is painted in both branches, so recycled views never keep styling from an
        // earlier position.
        if (list.get(position).isChecked()) {
            holder.mText.setTextColor(context.getResources().getColor(R.color.top_color));
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.report_gou), null);
        } else {
            holder.mText.setTextColor(context.getResources().getColor(R.color.black_66666));
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_default_drop_down;
    }
}
