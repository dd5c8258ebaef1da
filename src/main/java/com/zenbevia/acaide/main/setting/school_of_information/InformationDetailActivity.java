/*
 * Shows a swipeable pager of images built from a list of PersonCertModel entries passed in the
 * intent, opening at a given index with an "n of m" indicator. onCreate must call initView,
 * initData and initAdapter in that order, because the adapter needs both the views and the list
 * with its parallel array of fileIds. The fileId of the visible page is kept in imageurl and
 * appended to WebUrl.FULL_PIC when the user shares or saves the image. Activity results and
 * teardown are forwarded to UMShareAPI alongside the sharing dialog.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImageDetailFragment;
import com.zenbevia.server.ImageDownLoad;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class InformationDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private TextView indicator;
    /**
     * Parallel to mList: entry i is the fileId of mList item i, and it is what the pager loads for
     * page i.
     */
    private String[] imageResIds;

    /**
     * Starting page, read from the "position" extra; it stays 0 when there are no extras.
     */
    private int position=0;
    private List<PersonCertModel> mList;
    public static final int IMAGE_LOAD_TYPE_NET = 1; // 从网络链接图片
    public static final int IMAGE_LOAD_TYPE_NATIVE_RES = 2; // 直接加载本地资源图片
    CommonTopView commontopview;
private TextView tvSave;
private TextView tvShare;
/**
 * fileId of the page currently shown. It stays null when the list is empty.
 */
private String imageurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_detail_activity);
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        mViewPager = (ViewPager) findView(R.id.viewpager);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        tvSave = (TextView) findView(R.id.tv_save);
        indicator = (TextView) findViewById(R.id.indicator);
        tvShare = (TextView) findView(R.id.tv_share);
        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        commontopview.init(this);
        commontopview.setBackgroupColor(R.color.color_191719);
        commontopview.setTitleColor(this, R.color.white);
        commontopview.setLeftImageResouce(R.drawable.back);

    }

    private void initAdapter() {


            // The String[] constructor is used, so pages load by URL.
            mViewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageResIds));


        mViewPager.setCurrentItem(position);
        // Guards the initial lookup, so an empty list leaves imageurl unset instead of failing.
        if (position < mList.size()) {
            imageurl = mList.get(position).getFileId();
        }
        // Formats the indicator with the 1-based page number and the page count. For example,
        // position 2 in a list of 5 passes the arguments 3 and 5.
        String text = getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount());
        indicator.setText(text);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page so share and save act on it rather than on the starting
                // image.
                imageurl = mList.get(position).getFileId();
                String text = getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // Without an "m_list" extra the list is empty, which gives zero pages.
            if (bundle != null && bundle.containsKey("m_list")) {
                mList = bundle.getParcelableArrayList("m_list");
            } else {
                mList = new ArrayList<>();
            }
            // Filled in the same order as mList, so pager index i and list index i refer to the
            // same entry.
            imageResIds = new String[mList.size()];
             for (int i = 0; i < mList.size(); i++) {
                imageResIds[i] = mList.get(i).getFileId();
            }
            // Bundle.getInt returns 0 when the key is missing.
            position = bundle != null ? bundle.getInt("position") : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives every activity result here, and release in onDestroy drops what it
        // holds for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:

                // Shares the full URL of the current page's image, passing an empty file path.
                showShare(WebUrl.FULL_PIC+imageurl,"");
                break;
            case R.id.tv_save:
                // The toast is shown before the download object is created, as immediate feedback.
                Toast.makeText(this, CommonUtils.getString(R.string.common_start_download) + "...", Toast.LENGTH_SHORT)
                        .show();
                // The instance is not stored. It is given the image URL and two string resources.
                new ImageDownLoad(this, WebUrl.FULL_PIC+imageurl, CommonUtils
                        .getString(com.umeng.R.string.app_name),

                        CommonUtils.getString(R.string.common_save_local));

                break;
        }
    }
    private void showShare( String url,String filepath) {
        // Fixed title; the description argument is empty and the final flag is false.
        String title="我的";
        showShareDialog(title, "", filepath,url , false);
    }

    /**
     * Supplies one ImageDetailFragment per page, from either URL strings or resource ids depending
     * on which constructor was used. As a state pager adapter, it keeps only nearby fragments
     * alive and saves the state of the others.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public String[] fileList;
        public int[] ress;
        /**
         * Defaults to URL mode; only the int[] constructor switches it.
         */
        int type = IMAGE_LOAD_TYPE_NET;
        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }
        public ImagePagerAdapter(FragmentManager fm, int[] ress) {
            super(fm);
            this.type = IMAGE_LOAD_TYPE_NATIVE_RES;
            this.ress = ress;
        }
        @Override
        public int getCount() {
            // A null array yields zero pages instead of failing.
            if (type == IMAGE_LOAD_TYPE_NET) {
                return fileList == null ? 0 : fileList.length;
            } else {
                return ress == null ? 0 : ress.length;
            }
        }
        @Override
        public Fragment getItem(int position) {
            if (type == IMAGE_LOAD_TYPE_NET) {
                String url = fileList[position];
                return ImageDetailFragment.newInstance(url);
            } else {
                return ImageDetailFragment.newInstance(ress[position]);
            }
        }
    }
}
