/*
 * Shows one TreeBean entry in a centered popup: two index codes with their titles rendered as
 * HTML, the recorded problem text, the suggestion and the score. onCreate sizes the window and
 * looks up the views. setData then stores the bean and fills those views, so it must run after the
 * dialog has been created, because the TextView fields stay null until initView runs.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.TreeBean;

public class ProblemDetailDialog extends BaseDialog {
    TextView tIndexTv, tTv, cIndextTv, cTv, problemTv, suggestTv, scoreTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_problem_detail);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Takes the first value from getDeviceWH, multiplies by 9 and then divides by 10, e.g.
        // 1080 gives 972; multiplying first keeps integer division from dropping the fraction too
        // early.
        params.width = AbViewUtil.getDeviceWH(context)[0] * 9 / 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        initView();
    }

    public ProblemDetailDialog(Context context) {
        super(context);
    }

    TreeBean treeBean;

    public void setData(TreeBean data) {
        this.treeBean = data;
        setViewData();
    }

    private void initView() {
        tIndexTv = findView(R.id.title_index);
        tTv = findView(R.id.title);
        cIndextTv = findView(R.id.content_index);
        cTv = findView(R.id.content);
        problemTv = findView(R.id.problem);
        suggestTv = findView(R.id.tv_suggest);
        scoreTv = findView(R.id.tv_score);
        findView(R.id.iv_dimiss).setOnClickListener(view -> dismiss());
    }

    private void setViewData() {
        tIndexTv.setText(treeBean.getPrefixCode2());
        // Titles go through Html.fromHtml so markup in them renders; the index codes are set as
        // plain text.
        tTv.setText(Html.fromHtml(treeBean.getIndex2Name()));
        cIndextTv.setText(treeBean.getPrefixCode());
        cTv.setText(Html.fromHtml(treeBean.getEntryName()));
        // Each optional section is hidden whole when its text is empty and shown otherwise, so
        // calling setData again with another bean resets the visibility too.
        if (AbStrUtil.isEmpty(treeBean.getExistAnswer())) {
            findView(R.id.ll_problem).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_problem).setVisibility(View.VISIBLE);
            problemTv.setText(treeBean.getExistAnswer());
        }
        if (AbStrUtil.isEmpty(treeBean.getSuggest())) {
            findView(R.id.ll_suggest).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_suggest).setVisibility(View.VISIBLE);
            suggestTv.setText(treeBean.getSuggest());
        }
        scoreTv.setText(treeBean.getScore());
    }
}
