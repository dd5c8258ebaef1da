/*
 * Shows an explanation passed in the "content" extra beneath a top bar with top_color background
 * and white title and right-side text.
 */
package com.zenbevia.work.checklist;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

public class ExplainActivity extends BaseFragmentActivity {
    TextView tvExplain;
    CommonTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_activity);
        topView = (CommonTopView) findView(R.id.topView);
        topView.setBackgroupColor(R.color.top_color);
        tvExplain = (TextView) findView(R.id.tv_explain);
        topView.init(this);
        topView.setTitleColor(this, R.color.white);// 标题颜色
        topView.setLeftImageResouce(R.drawable.btn_back_style);
        topView.setRightColor(this,R.color.white);
        initData();
    }

    private void initData() {
        // Without a "content" extra the TextView keeps the layout's text; an extra that is present
        // but null shows empty text.
        if (getIntent().hasExtra("content")) {
            String content = getIntent().getStringExtra("content");
            tvExplain.setText(content);
        }
    }
}
