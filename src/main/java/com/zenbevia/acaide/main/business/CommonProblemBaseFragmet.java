/*
 * Base for common-problem list fragments that share an empty-state layout and a guide dialog.
 * initChildView finds the empty layout, swaps in the subclass image when getEmptyImg is nonzero,
 * and makes the sample text open a PlatGuideDialog listing getGuideList. Subclasses call
 * super.initChildView before their own setup, because they rely on the views it finds. They call
 * setEmptyView after changing dataBeanList.
 */
package com.zenbevia.acaide.main.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.base.BaseListFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.zenbevia.work.checklist.model.CommonInfo;

import java.util.List;

public abstract class CommonProblemBaseFragmet extends BaseListFragment<CommonInfo> implements RequestInterface {
    private LinearLayout empertyView;
    private TextView tvSample;
    private ImageView emptyImg;

    @Override
    protected void initChildView() {
        empertyView = findView(R.id.layout_empty);
        tvSample = empertyView.findViewById(R.id.tv_sample);
        emptyImg = empertyView.findViewById(R.id.iv);
        // Zero keeps the image already set in the layout.
        if (getEmptyImg()!=0) {
            emptyImg.setImageResource(getEmptyImg());
        }
        setEmpertyTxt("");
        setSmlepeClick(view -> showPlatGuideDialog(null, getGuideList(), "如何补充常见问题？"),
                "点击查看如何补充常见问题");

    }

    public void setSmlepeClick(View.OnClickListener listener, String content) {
        tvSample.setVisibility(View.VISIBLE);
        tvSample.setOnClickListener(listener);
        tvSample.setText(content);
    }

    public void setEmptyView() {
        // Visible only while dataBeanList is empty. Registering it with listView also lets the
        // ListView show it whenever its adapter reports no items.
        empertyView.setVisibility(ListUtils.isEmpty(dataBeanList) ? View.VISIBLE : View.GONE);
        listView.setEmptyView(empertyView);
    }

    /**
     * A null dialog makes a new one each call. The parameter is reassigned only locally, so the
     * caller's reference is not updated.
     */
    public void showPlatGuideDialog(PlatGuideDialog platGuideDialog, List<String> datas, String title) {
        if (platGuideDialog == null) {
            platGuideDialog = new PlatGuideDialog(getActivity());
        }
        platGuideDialog.show();
        platGuideDialog.setContentView(datas, title);
        android.view.WindowManager.LayoutParams p = platGuideDialog.getWindow().getAttributes();
        // The width is the screen width minus 60dp. For example, a 1080px screen at density 3
        // gives 1080 - 180 = 900px.
        p.width = AbViewUtil.getScreenWidth(getActivity()) - AbViewUtil.dp2Px(getActivity(),60);
        platGuideDialog.getWindow().setAttributes(p);
    }

    public abstract List<String> getGuideList();

    protected abstract int getEmptyImg();


}
