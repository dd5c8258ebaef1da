/*
 * Binds one child row of a tree list from a TreeBean. On every bind it looks up the row's views,
 * shows the HTML-formatted group and entry names and two prefix codes, and sets two taps. Tapping
 * the row body passes the bean to the OnDeleteLister given at construction. The clear icon first
 * opens a two-button confirmation dialog, and only its right button passes the bean to the
 * ItemClickListener supplied for that bind.
 */
package com.zenbevia.work.task.holder;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.task.Drag.ItemClickListener;
import com.zenbevia.work.task.Drag.OnDeleteLister;

public class LeafViewHolder extends BaseTelecomHolder {

    private Context mContext;

    private View view;
    TextView txtCustomizerGroup, txtCustomizerItem, txt_older, tv_twoordle;
    LinearLayout linearLayout;
    OnDeleteLister mListener;
    public LeafViewHolder(Context context, View itemView, OnDeleteLister onDeleteItemLister) {
        super(itemView);
        this.mContext = context;
        view = itemView;
        mListener = onDeleteItemLister;
    }

    /**
     * Views are looked up again and listeners set again on each call, so a recycled holder shows
     * the latest model; position is not read.
     */
    public void bindView(final TreeBean model, int position, final ItemClickListener listener) {
        txtCustomizerGroup = (TextView) view.findViewById(R.id.txt_customizer_group);
        txtCustomizerItem = (TextView) view.findViewById(R.id.txt__customizer_item);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        tv_twoordle = (TextView) view.findViewById(R.id.tv_twoordle);
        txt_older = (TextView) view.findViewById(R.id.txt_older);
        // The FROM_HTML_MODE_LEGACY overload exists only from API 24 (N), so older devices use the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtCustomizerGroup.setText(Html.fromHtml(model.getIndex2Name(), Html.FROM_HTML_MODE_LEGACY));
            txtCustomizerItem.setText(Html.fromHtml(model.getEntryName(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtCustomizerGroup.setText(Html.fromHtml(model.getIndex2Name()));
            txtCustomizerItem.setText(Html.fromHtml(model.getEntryName()));
        }
        txtCustomizerGroup.setText(Html.fromHtml(model.getIndex2Name()));
        // Prefixing an empty string makes setText take a CharSequence, so a numeric code shows as
        // digits instead of being read as a string resource id.
        txt_older.setText(""+model.getPrefixCode2());
        tv_twoordle.setText(""+model.getPrefixCode());
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(model);
            }
        });
        view.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The right-hand button confirms the abandon, and only then is the child removed
                // through the listener; both buttons close the dialog through DyUtils.
                DyUtils.showFirstDialog(mContext, "确认放弃后，该问题本次将不会生成督导本，确认放弃督导本？",
                        "取消", "确认放弃", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                DyUtils.dismissDialog();
                            }

                            @Override
                            public void onRightLienster() {
                                listener.onDeleteChild(model);
                                DyUtils.dismissDialog();
                            }
                        });
            }
        });
    }

}
