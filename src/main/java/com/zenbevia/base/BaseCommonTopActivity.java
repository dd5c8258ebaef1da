/*
 * Builds screens with a shared top bar. onCreate sets the common layout, then initBaseView titles
 * the bar, wires its left button to back() and inflates the subclass layout into the container.
 * initView and initBaseData then run on the inflated views.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

/**
 * 带顶部通用TITLE  顶部title 通用
 */

public abstract class BaseCommonTopActivity extends BaseActivity {

    public CommonTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseView looks up its views, and before initView reads
        // them.
        getBaseContentView();
        initBaseView();
        initView();
        initBaseData();
    }
    public abstract int getLayoutId();

    public void getBaseContentView() {
        setContentView(R.layout.comon_activity_lay);
    }

    protected void initBaseView() {
        topView = findViewById(R.id.topView);
        topView.setTitle(getTopTitle());
        topView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // A value of 0 means no body layout; two specific layouts also get a white container
        // background.
        if (getLayoutId() != 0) {
            View view = LayoutInflater.from(mcontext).inflate(getLayoutId(), null);
            LinearLayout lin = findViewById(R.id.layout);
            lin.addView(view);
            // 这两个页面使用白色背景
            if(getLayoutId()== R.layout.bind_switch_phone||getLayoutId()== R.layout.unit_set_lay){
                lin.setBackgroundResource(R.color.white);
            }
        }
    }

    public abstract void initView();

    public abstract void initBaseData();

    public abstract void back();

    public abstract String getTopTitle();

}
