/*
 * Shows a fixed two-row menu: the first row opens ReportWebViewDemo with a title extra and a url
 * extra for a web page, and any other row opens PermissActivity.
 */
package com.zenbevia.acaide.main.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zenbevia.adapter.SecurityItemAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：隐私权限管理界面
 */
public class PrivacyManagementActivity extends BaseActivity {
    public ListView listView;
    List<String> aList;
    SecurityItemAdapter securityItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_pricacy);
        CommonTopView topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        initView();
        initDate();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Built once in onCreate after initView has bound listView; onResume adds nothing, so the menu
     * never changes while the screen is open.
     */
    private void initDate() {

        aList = new ArrayList<>();
        aList.add("隐私管理");
        aList.add("系统权限管理");
        securityItemAdapter = new SecurityItemAdapter(this, aList, false);
        listView.setAdapter(securityItemAdapter);
        // Position 0 is the first entry of aList; the only other position, 1, takes the else
        // branch.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                Intent intent = new Intent(this, ReportWebViewDemo.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://privacy.example/download/protect.html");
                startActivity(intent);
            } else {
                StartActivity(this, PermissActivity.class);
            }

        });
    }


    public void initView() {
        listView = (ListView) findView(R.id.listview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
