/*
 * Shows a bottom-anchored, full-width window with three swipeable tabs (remark, evaluation notes,
 * recommended study), built from the entry context and evaluation list passed as Intent extras.
 * Those extras must be read in onCreate before initData, because setFragmentList pulls its
 * arguments from them. Submitting or tapping the background runs back(), which asks the remark
 * page to save. Only if that page reports a change does the activity return the updated entry as
 * "data" with RESULT_OK. Cancel closes with no result, and guideNewbie can lay overlay guide pages
 * over the screen.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.zenbevia.acaide.main.adapter.HomeFragemtsAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.fragment.RemarkFragment;
import com.zenbevia.work.checklist.fragment.SheetDetailStudyFragment;
import com.zenbevia.work.checklist.fragment.StudtyFragment;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckListRemarkActivity extends BaseAddFileActivity implements View.OnClickListener {
    TabLayout mTab;
    ViewPager viewpager;
    HomeFragemtsAdapter myadapter;
    CtxParamsModel mCtx;
    int rowNum;
    private List<Fragment> fragmentList;
    String[] strings = {"备注", "评价说明", "推荐学习"};
    List<EntryEvalute> list = new ArrayList<>();

    FrameLayout videoview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_remark_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setFinishOnTouchOutside(true);
        convertToPortScreen();

        viewpager = (ViewPager) findView(R.id.viewpager);
        mTab = (TabLayout) findView(R.id.tablayout);
        videoview = (FrameLayout) findView(R.id.video_view);

        findView(R.id.view_bg).setOnClickListener(this);
        findView(R.id.btn_submit).setOnClickListener(this);
        findView(R.id.btn_cancel).setOnClickListener(this);
        findView(R.id.btn_more_data).setOnClickListener(this);


        Bundle bundle = getIntent().getExtras();
        // The launching Intent must carry extras, and "list" must hold at least one element,
        // because setFragmentList reads list.get(0) without a size check.
        mCtx = (CtxParamsModel) bundle.getSerializable("indexEntryInfos");
        list = (List<EntryEvalute>) bundle.getSerializable("list");
        rowNum = bundle.getInt("rowNum", 0);
        initData();
    }


    /**
     * 窗口铺满并靠底部显示
     */
    private void convertToPortScreen() {
        // Undoes the FLAG_FULLSCREEN added in onCreate just before this call, then sizes the
        // window to match the parent, dims what is behind it by half and pins it to the bottom.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //高度填充父窗体
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //宽度也是
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //窗体透明度
        params.alpha = 1f;
        //黑暗度
        params.dimAmount = 0.5f;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /**
     * Chooses guide pages by position: 0 shows only the first remark image, 1 only the second, and
     * any other value shows both in order. tag + "" turns a null tag into the label "null". Any
     * exception is caught and printed, so a guide failure never stops the screen.
     */
    public void guideNewbie(String tag, int position) {
        try {
            Builder builder = NewbieGuide.with(this).setLabel(tag + "");
            if (position == 0) {
                builder.addGuidePage(getGuidePage(R.drawable.btmap_remark_one));
            } else if (position == 1) {
                builder.addGuidePage(getGuidePage(R.drawable.btmap_remark_two));
            } else {
                builder.addGuidePage(getGuidePage(R.drawable.btmap_remark_one));
                builder.addGuidePage(getGuidePage(R.drawable.btmap_remark_two));
            }
            builder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void back() {
        AbViewUtil.colseVirtualKeyboard(this);
        // Depends on setFragmentList always putting the RemarkFragment at index 0.
        RemarkFragment instance = (RemarkFragment) fragmentList.get(0);
        // setRemarkData reports whether the remark changed. When it returns false, no result is
        // set and the caller gets the default cancelled result, yet the activity still finishes.
        boolean needRefresh = instance.setRemarkData();
        if (needRefresh) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", instance.getmIndexEntryInfo());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 引导页
     */
    private GuidePage getGuidePage(int drawable) {
        // Fades the overlay in and out over 600 ms each. setFillAfter keeps the final alpha when
        // the animation ends.
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(600);
        in.setFillAfter(true);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(600);
        out.setFillAfter(true);

        GuidePage page = GuidePage.newInstance();
        // Each page inflates view_remark, and the listener puts the given drawable into its
        // imageView once the layout is inflated; a tap anywhere dismisses it.
        return page.setLayoutRes(R.layout.view_remark).setEverywhereCancelable(true)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    /**
                     * 当引导层布局填充后回调
                     *
                     * @param view 填充的View
                     */
                    @Override
                    public void onLayoutInflated(View view) {
                        ImageView iv = view.findViewById(R.id.imageView);
                        iv.setImageResource(drawable);
                    }
                })
                .setBackgroundColor(ContextCompat.getColor(this, R.color.testColor))
                .setEnterAnimation(in).setExitAnimation(out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        fragmentList = setFragmentList(list);
        myadapter = new HomeFragemtsAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(myadapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so back() can
        // still read the remark fragment while the study tab is showing.
        viewpager.setOffscreenPageLimit(2);
        // Tabs are created from the adapter here, so initTabView must run afterwards or getTabAt
        // would find nothing.
        mTab.setupWithViewPager(viewpager);
        initTabView(strings, mTab);
    }

    public FrameLayout getVideoview() {
        return videoview;
    }

    private List<Fragment> setFragmentList(List<EntryEvalute> list) {
        List<Fragment> fra = new ArrayList<>();
        // The remark page gets the third detail (index 2) only when the details list has at least
        // three entries, otherwise null. For example, with details of size 2 it receives null.
        fra.add(RemarkFragment.newInstance(mCtx,
                ListUtils.isEmpty(list.get(0).getDetails()) || list.get(0).getDetails().size() < 3 ? null : list.get(0).getDetails().get(2), rowNum));
        fra.add(SheetDetailStudyFragment.newInstance(list, "评价"));
        Bundle bundle = new Bundle();
        // The study page receives the text of the fourth detail's first content item. If any level
        // is missing or empty, such as details of size 3 or an empty content list,
        // "viersionExplain" is set to "" instead.
        if (ListUtils.isEmpty(list.get(0).getDetails()) || list.get(0).getDetails().size() < 4
                || ListUtils.isEmpty(list.get(0).getDetails().get(3).getContent())
                || AbStrUtil.isEmpty(list.get(0).getDetails().get(3).getContent().get(0).getDetailes())) {
            bundle.putString("viersionExplain", "");
        } else {
            bundle.putString("viersionExplain", list.get(0).getDetails().get(3).getContent().get(0).getDetailes());
        }
        fra.add(StudtyFragment.newInstance(bundle));
        return fra;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initTabView(String[] strings, TabLayout mTabLayout) {
        // A one-element array lets the anonymous listener below replace the holder, since captured
        // locals must stay effectively final.
        ViewHolder[] holder = {null};
        for (int i = 0; i < strings.length; i++) {
            // Expects exactly one tab per title (three), matching the three fragments; getTabAt
            // returns null for an index past the tab count.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder[0] = new ViewHolder(tab.getCustomView());
            // Only the first tab starts selected and blue. The listener then recolors each tab as
            // selection moves.
            if (i == 0) {
                holder[0].mTabItemName.setSelected(true);
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.new_blue));
            } else {
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            holder[0].mTabItemName.setText(strings[i]);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(CheckListRemarkActivity.this, R.color.new_blue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(CheckListRemarkActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void AddRecordFile(String recordFileName, double audition) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed background and pressing submit both save and return through
            // back(), while cancel finishes without setting a result.
            case R.id.view_bg:
            case R.id.btn_submit:
                back();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_more_data:
                // MoreDataActivity is opened with this entry's toolsId only when
                // ClickUtils.isFastClick(500) returns true.
                if (ClickUtils.isFastClick(500)) {
                    Intent intent = new Intent(this, MoreDataActivity.class);
                    intent.putExtra("toolsId", mCtx.getToolsId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Wraps the tab_item_name text view inside a tab's custom tab_item layout.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }
}
