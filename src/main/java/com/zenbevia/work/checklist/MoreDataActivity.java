/*
 * Hosts three web-page tabs (guide, must-know, Q&A), each a MoreDataFragment given its page in a
 * Bundle under "url". Only the must-know URL is built from parameters: the toolsId extra and the
 * stored user id. BACK, by key or by the top bar's left button, first steps back in the current
 * tab's WebView and closes the activity only when that page has no history. Tab labels are styled
 * through the shared holder field, which must point at a tab's view before setTextStyle runs.
 */
package com.zenbevia.work.checklist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.fragment.MoreDataFragment;
import com.google.android.material.tabs.TabLayout;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreDataActivity extends BaseFragmentActivity {

    TabLayout mTab;
    public List<Fragment> listfragment;
    String[] titleTop;
    CommonTopView topView;
    SurroundFragemtsAdapter myadapter;
    ViewPager mViewPager;
    int toolsId;
    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_data_activity);
        // Defaults to 0 when the extra is absent; it is then sent as the toolsCode query value.
        toolsId = getIntent().getIntExtra("toolsId", 0);
        topView = (CommonTopView) findView(R.id.topView);
        topView.setLeftClick(v -> {
            MoreDataFragment moreDataFragment = (MoreDataFragment) listfragment.get
                    (mViewPager.getCurrentItem());
            if (moreDataFragment != null)
                haswebviw((WebView) moreDataFragment.getView().findViewById(R.id.webview_compontent));
        });
        mTab = (TabLayout) findView(R.id.tab);
        listfragment = new ArrayList<>();
        titleTop = new String[]{"指南规范", "应知应会", "问答"};
        // Fragments are added in titleTop order, so listfragment index i is tab i and ViewPager
        // page i; both back handlers rely on this to find the current fragment.
        for (String name : titleTop) {
            Bundle bundle = new Bundle();
            String url;
            if (name.equals("应知应会")) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("toolsCode", "" + toolsId);
                map1.put("userId", tools.getValue("user_id"));
                map1.put("source", "0");
                map1.put("hiddenHeader", "1");
                url = AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map1, true);
            } else if (name.equals("问答")) {
                url = "http://admin.example/sys/question_index.html";
            } else {
                url = "http://admin.example/sys/work_index.html";
            }
            bundle.putString("url", url);
            MoreDataFragment moreDataFragment = MoreDataFragment.newInstance(bundle);
            listfragment.add(moreDataFragment);
        }
        myadapter = new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment);
        mViewPager = (ViewPager) findView(R.id.viewpager);
        // ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
        // created.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(myadapter);
        mTab.setSelectedTabIndicatorHeight(0);
        // setupWithViewPager builds the tabs from the adapter, so they exist before initTabView
        // calls getTabAt for each index.
        mTab.setupWithViewPager(mViewPager);
        initTabView(titleTop);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下的是BACK，先让网页后退
            MoreDataFragment moreDataFragment = (MoreDataFragment) listfragment.get
                    (mViewPager.getCurrentItem());
            WebView webView = moreDataFragment.getView().findViewById(R.id.webview_compontent);
            haswebviw(webView);
            // Returning true consumes BACK, so the default handling does not close the screen;
            // haswebviw decides instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page when the WebView has history, otherwise finishes; e.g. after two links
     * inside a tab, two BACK presses return to its start page and a third closes the screen.
     */
    public void haswebviw(WebView view) {
        if (view.canGoBack()) {
            view.goBack();
        } else {
            finish();
        }
    }

    private void initTabView(String[] stringArray) {
        for (int i = 0; i < stringArray.length; i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            // holder is repointed at this tab's view first, because setTextStyle always styles
            // whatever holder holds.
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(stringArray[i]);
            //第一次进来，第一个设为选中状态，其余为未选中状态
            if (i == 0) {
                setTextStyle(R.drawable.anser_bule_sel, 16, ContextCompat.getColor(this, R.color.white));
            } else {
                setTextStyle(R.drawable.anser_gray_nol, 16, ContextCompat.getColor(this, R.color.content_title_black));
            }

        }

        // Each callback repoints holder at the affected tab, so the newly selected tab turns blue
        // and the previous one gray.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                holder = new ViewHolder(tab.getCustomView());
                setTextStyle(R.drawable.anser_bule_sel, 16, ContextCompat.getColor(MoreDataActivity.this, R.color.white));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                setTextStyle(R.drawable.anser_gray_nol, 16, ContextCompat.getColor(MoreDataActivity.this, R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }

    private void setTextStyle(int background, int padding, int color) {
        holder.mTabItemName.setBackgroundResource(background);
        holder.mTabItemName.setTextColor(color);
        // Horizontal padding is twice the vertical; with 16 that gives 32 px left and right and 16
        // px top and bottom.
        holder.mTabItemName.setPadding(padding * 2, padding, padding * 2, padding);
    }

    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View tabView) {
            mTabItemName = (TextView) tabView.findViewById(R.id.tab_item_name);
        }
    }

}
