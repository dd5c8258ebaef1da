/*
 * Base class for the steps of a PDCA supervision record. Each subclass supplies its record and a
 * name. This class previews attachments, lists the record's problems read-only, and dismisses the
 * bottom menu dialog on destroy.
 */
package com.zenbevia.work.problems_xh;

import android.view.View;
import android.widget.LinearLayout;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.ProblemIssueView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * PDCA 督导本各步骤页面的基类
 */
public abstract class ProblemBaseXhFragment extends BaseAddFileFragment {

    public BottomMenuDialog mBottomMenuDialog;

    /**
     * 页面的督导本数据（取自参数）
     */
    public abstract ProblemDataXhVo getProblemDataXhVo();

    public abstract String getFragmentName();

    public <T extends View> T findById(int id) {
        return findView(id);
    }

    /**
     * 预览图片/视频
     */
    public void perView(List<LocalMedia> images, int position) {
        if (ListUtils.isEmpty(images)) return;
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, images);
    }

    /**
     * 删除附件：只读附件的页面（如负责人确认）没有删除，可编辑附件的页面覆写
     */
    public void onDelet(int position) {
    }

    /**
     * 在容器中逐条显示督导本的存在问题（只读，附件可预览）
     */
    public void showProblemMaps(LinearLayout container, ProblemDataXhVo vo) {
        // Cleared first so repeated calls do not stack rows; an empty problem list leaves the
        // container blank.
        container.removeAllViews();
        List<ProblemMapsVo> maps = vo.getProblemMaps();
        if (ListUtils.isEmpty(maps)) return;
        for (int i = 0; i < maps.size(); i++) {
            ProblemIssueView issueView = new ProblemIssueView(getActivity(), null);
            issueView.setData(i, maps.get(i), new ImagWithAddAdapter.AdapterInter() {
                @Override
                public void onAddPhoto(int uid) {
                }

                @Override
                public void onDelet(int uid) {
                }

                @Override
                public void onPerView(List<LocalMedia> photos, int uid) {
                    perView(photos, uid);
                }
            });
            // The row count is passed with every flag false, so each row is display-only.
            issueView.setViewEnabled(maps.size(), false, false, false);
            container.addView(issueView);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing menu before teardown so the dialog does not outlive the page.
        if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
            mBottomMenuDialog.dismiss();
        }
        super.onDestroy();
    }
}
