/*
 * Shows a screen saying the report must be opened in the desktop back office, titled from the
 * "title" extra. One link returns RESULT_OK to the caller and closes the screen; the underlined
 * feedback link opens the customer web page.
 */
package com.zenbevia.acaide.main.report;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.WorkWebActivity;

public class ReportDetatilsActivty extends BaseActivity implements View.OnClickListener {
    TextView tvMoving;
    TextView tvGenerateReport;
    TextView tvFeedback;
    CommonTopView commonTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detatils_activity);
        initView();
    }

    private void initView() {
        commonTopView = (CommonTopView) findView(R.id.commontopview);
        commonTopView.init(this);
        commonTopView.setTitle(getIntent().getStringExtra("title"));
        tvMoving = (TextView) findView(R.id.tv_moving);
        tvGenerateReport = (TextView) findView(R.id.tv_generate_report);
        tvFeedback = (TextView) findView(R.id.tv_feedback);
        String tip = "该报告内容较多\n请移步 工作间电脑后台—基础管理 打开";
        SpannableStringBuilder sb = new SpannableStringBuilder(tip);
        // The color span runs from the last occurrence of the first marker character to one past
        // the last occurrence of the second. The span end is exclusive, so the +1 keeps the final
        // character colored.
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.top_color)), tip.lastIndexOf("工"), tip.lastIndexOf("理") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMoving.setText(sb);
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be turned back on in the next line.
        tvFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvFeedback.getPaint().setAntiAlias(true);//抗锯齿
        tvGenerateReport.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_generate_report:
                // The caller learns through RESULT_OK that the user chose to generate the report;
                // this screen then closes.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_feedback:
                // The web page opens on top and this screen stays open beneath it.
                Intent it = new Intent(this, WorkWebActivity.class);
                it.putExtra("url", WebUrl.MY_CUSTOMER_URL);
                startActivity(it);

                break;
        }

    }

}
