/*
 * A pick list of JobChildren built on BaseListDialog. intUi sets the constructor's title and makes
 * the right-hand text a cancel action that dismisses. Each row shows the item's name.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zenbevia.base.BaseListDialog;
import com.zenbevia.vo.JobChildren;

import java.util.List;

public class NatureDialog extends BaseListDialog<JobChildren> {

    /**
     * setListDta indexes this list by position. setAdapterList replaces it together with the base
     * class's list so both describe the same rows.
     */
    private List<JobChildren> list;
    private String title;

    public NatureDialog(Context context, String title, List<JobChildren> list, AdapterView.OnItemClickListener listener) {
        super(context, list, listener);
        this.list = list;
        this.title = title;
    }

    public void setAdapterList(List<JobChildren> list) {
        this.list = list;
        setList(this.list);
    }


    @Override
    protected void intUi() {
        // right_txt and titleTv come from BaseListDialog, and this hook fills them in.
        right_txt.setText("取消");
        right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleTv.setText(title);
    }

    @Override
    public void setListDta(ViewHolder holder, int position) {
        holder.listtext.setText(list.get(position).getName());
    }

}
