/*
 * A titled pick list of hospital areas built on SimpleListDialog. Each row shows a DataBean's
 * department name, and item taps go to the listener passed in.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.widget.AdapterView;

import com.zenbevia.vo.HospitalAreaVo;

import java.util.List;

public class HosAreaDialog extends SimpleListDialog<HospitalAreaVo.DataBean> {

    /**
     * setListDta reads rows from this list by position. setAdapterList updates it together with
     * the base class's list so the two stay in step.
     */
    private List<HospitalAreaVo.DataBean> list;
    private String title;

    public HosAreaDialog(Context context, String title, List<HospitalAreaVo.DataBean> list, AdapterView.OnItemClickListener listener) {
        super(context, list, listener);
        this.list = list;
        this.title = title;
    }

    public void setAdapterList(List<HospitalAreaVo.DataBean> list) {
        this.list = list;
        setList(this.list);
    }


    @Override
    protected void intUi() {
        titleTv.setText(title);
    }

    @Override
    public void setListDta(ViewHolder holder, int position) {
        holder.listtext.setText(list.get(position).getDeptName());
    }

}
