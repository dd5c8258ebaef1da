/*
 * Shows the problem text and the suggestion text for one CommonInfo, with a close button. onCreate
 * inflates the layout and finds the views, then initListener fills them, so that order must be
 * kept. The dialog closes on the button or on a touch outside it.
 */
package com.zenbevia.work.checklist.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.CommonInfo;

public class LookProblemDialog extends BaseDialog implements View.OnClickListener {
    private Button btn_close;
    TextView tvSuggest;
    TextView tvAnswer;
    CommonInfo info;

    public LookProblemDialog(Context context, CommonInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_look_problem);

        btn_close = findView(R.id.btn_close);
        tvSuggest = findView(R.id.tv_suggest);
        tvAnswer = findView(R.id.tv_answer);
        initListener();
        setCanceledOnTouchOutside(true);
    }


    /**
     * Uses the views found in onCreate, so it must not run before them. The common-problem and
     * standard-origin pair is used if either of the two has text, even when the other is empty.
     * The exist-problem and suggest pair is used only when both are empty.
     */
    public void initListener() {
        btn_close.setOnClickListener(this);
        String problem = "";
        String suggest = "";
        if(AbStrUtil.isEmpty(info.getCommonProblem()) && AbStrUtil.isEmpty(info.getStandderOrigin())) {
            problem = info.getExistProblem();
            suggest = info.getSuggest();
        }else {
            problem=info.getCommonProblem();
            suggest = info.getStandderOrigin();
        }

        // Html.fromHtml lets HTML markup in the stored text render as formatting after the
        // bracketed label.
        tvAnswer.setText(Html.fromHtml("【问题】"+AbStrUtil.getNotNullStr(problem)));
        tvSuggest.setText(Html.fromHtml("【建议】"+AbStrUtil.getNotNullStr(suggest)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

}
