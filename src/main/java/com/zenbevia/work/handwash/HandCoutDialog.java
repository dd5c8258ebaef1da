/*
 * Shows a ward's monthly hand-hygiene breakdown in a dialog: a list of post names with their
 * counts, a unit label and a total. onCreate builds the views and an adapter over the shared list
 * field, and setData refills that list and updates the labels. The view fields stay null until
 * onCreate runs, so a setData call made before then fills only the list, and the unit and total
 * labels are left unset.
 */
package com.zenbevia.work.handwash;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.HandMonthCountVo;

import java.util.ArrayList;
import java.util.List;

class HandCoutDialog extends BaseDialog {
    public HandCoutDialog(Context context) {
        super(context);
    }

    public void setData(HandMonthCountVo.DataBean vo) throws Exception {
        // Refills the same list object the adapter was given in onCreate rather than replacing it,
        // then notifies the adapter so the rows redraw.
        list.clear();
        list.addAll(vo.getList());
        // The null checks let this run before onCreate, when no views exist yet.
        if (unitCoutAdapter != null)
            unitCoutAdapter.notifyDataSetChanged();
        if (unit != null)
            unit.setText(AbStrUtil.strContactStr(vo.getWardName(), "-", vo.getDeptName()));
        if (totalTv != null)
            totalTv.setText(vo.getCount() + "");

    }

    /**
     * @param type 观察的表（手卫生任务类型或手消毒剂工具id），统计内容相同
     */
    public void setData(HandMonthCountVo.DataBean vo, int type) throws Exception {
        // The type argument is ignored; the displayed content is the same for either table type.
        setData(vo);
    }

    List<HandMonthCountVo.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_unit_month_count_lay);
        details = findView(R.id.details);
        unitCoutAdapter = new UnitCoutAdapter(getContext(), list);
        details.setAdapter(unitCoutAdapter);
        unit = findView(R.id.unit);
        totalTv = findView(R.id.totalTv);
        // The button only dismisses the dialog.
        findView(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickKnow();
            }
        });
    }

    void onClickKnow() {
        dismiss();
    }

    ListView details;
    TextView totalTv;
    TextView unit;
    UnitCoutAdapter unitCoutAdapter;

    class UnitCoutAdapter extends DYSimpleAdapter<HandMonthCountVo.DataBean.ListBean> {
        public UnitCoutAdapter(Context context, List<HandMonthCountVo.DataBean.ListBean> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.hand_unit_count_adapter_lay;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates a row only when there is no recycled view, caching its two TextViews in the
            // tag so reused rows skip the findView lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                vh = new ViewHolder();
                vh.postNameTv = findView(convertView, R.id.postNameTv);
                vh.numTv = findView(convertView, R.id.numTv);
                convertView.setTag(vh);
            } else
                vh = (ViewHolder) convertView.getTag();
            // getItem returns Object, so the row bean is cast back here.
            HandMonthCountVo.DataBean.ListBean t = (HandMonthCountVo.DataBean.ListBean) getItem(position);
            vh.postNameTv.setText(t.getPostName());
            vh.numTv.setText(t.getTimers() + "");
            return convertView;
        }

        class ViewHolder {
            TextView postNameTv;
            TextView numTv;

        }
    }
}
