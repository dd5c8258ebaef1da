/*
 * Runs the two-step report creation flow, with a step bar on top and one fragment below. The
 * "step" extra decides the step. With no template the activity shows SelectTemplateFragment and
 * greys out step two. With a template it shows StatisticalRulesFragment for that template. The
 * step colours are packed into a CreatBean and handed to CreatModel, then read back through the
 * model's getters in setStep. Taps on the first step go to the model's onClickLisnter.
 */
package com.zenbevia.work.report.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.model.CreatBean;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.view.fragment.SelectTemplateFragment;
import com.zenbevia.work.report.view.fragment.StatisticalRulesFragment;
import com.zenbevia.work.report.viewmodel.CreatModel;

/**
 * 新建报告：第一步选择报告模板，第二步设置统计规则
 */
public class CreatReportActivity extends BaseFragmentActivity implements CreatModel.DataListener {

    CommonTopView commontopview;
    TextView tvOne, tvOneText, tvTwo, tvTwoText;
    View viewLine;
    CreatModel viewModel;
    /**
     * 选好的模板，为空时在第一步
     */
    TemplateLabelBean templateLabelBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creat_report_activity);
        // Without extras, templateLabelBean stays null, and that null selects step one below.
        if (getIntent().getExtras() != null) {
            templateLabelBean = getIntent().getExtras().getParcelable("step");
        }
        commontopview = findView(R.id.commontopview);
        tvOne = findView(R.id.tv_one);
        tvOneText = findView(R.id.tv_one_text);
        tvTwo = findView(R.id.tv_two);
        tvTwoText = findView(R.id.tv_two_text);
        viewLine = findView(R.id.view_line);
        commontopview.init(this);
        commontopview.setTitle("新建报告");

        // Step one's background and text always use top_color. Step two's background, its text and
        // the connecting line use top_color only when a template was passed in, and color_cccccc
        // otherwise.
        boolean isStepTwo = templateLabelBean != null;
        CreatBean bean = new CreatBean();
        bean.setBgColor(R.color.top_color);
        bean.setTextColor(R.color.top_color);
        bean.setBgColorTwo(isStepTwo ? R.color.top_color : R.color.color_cccccc);
        bean.setTextTwoColor(isStepTwo ? R.color.top_color : R.color.color_cccccc);
        bean.setConterSrc(isStepTwo ? R.color.top_color : R.color.color_cccccc);
        bean.setBgColorText(R.color.white);
        // setStep reads every colour from viewModel, so the model has to exist before setStep is
        // called.
        viewModel = new CreatModel(this, bean);
        setStep();
        findView(R.id.ll_one).setOnClickListener(viewModel::onClickLisnter);

        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of possibly losing this transaction on restore.
        Fragment fragment = isStepTwo ? StatisticalRulesFragment.newInstance(templateLabelBean) : SelectTemplateFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment).commitAllowingStateLoss();
    }

    /**
     * 步骤条的颜色
     */
    private void setStep() {
        tvOne.setBackgroundColor(ContextCompat.getColor(this, viewModel.getBgColor()));
        tvOne.setTextColor(ContextCompat.getColor(this, viewModel.getBgColorText()));
        tvOneText.setTextColor(ContextCompat.getColor(this, viewModel.getTextColor()));
        viewLine.setBackgroundColor(ContextCompat.getColor(this, viewModel.getConterSrc()));
        tvTwo.setBackgroundColor(ContextCompat.getColor(this, viewModel.getBgColorTwo()));
        tvTwo.setTextColor(ContextCompat.getColor(this, viewModel.getBgColorText()));
        tvTwoText.setTextColor(ContextCompat.getColor(this, viewModel.getTextTwoColor()));
    }

    /**
     * Tapping step one finishes this activity only on step two, which returns to the screen that
     * started it. On step one the tap does nothing here.
     */
    @Override
    public void onClickLisnter(View view) {
        //第二步时点第一步回到模板选择
        if (view.getId() == R.id.ll_one && templateLabelBean != null) {
            finish();
        }
    }

    /**
     * Progress and message callbacks from CreatModel map onto the base activity's progress dialog
     * and a toast.
     */
    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
