/*
 * Shows the "urls" extra as a swipeable full-screen gallery that starts at the "nowImage" index. A
 * "current/total" label is kept in step by the page listener. Each page is a plain ImageView
 * created on demand and loaded with Glide, and tapping any page closes the activity.
 */
package com.zenbevia.img;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;

/**
 * 查看大图：extra "urls" 图片地址数组，"nowImage" 当前显示的序号，点击图片关闭
 */
public class ShowNetWorkImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView indicator;
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_network_image_activity);
        urls = getIntent().getStringArrayExtra("urls");
        // A missing extra becomes an empty array, so getCount returns 0 and setIndicator never
        // reads a null array.
        if (urls == null) urls = new String[0];
        int nowImage = getIntent().getIntExtra("nowImage", 0);
        viewPager = findView(R.id.pager);
        indicator = findView(R.id.indicator);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
        viewPager.setCurrentItem(nowImage);
        // The label is also set directly so it shows the start page without waiting for a page
        // change, e.g. nowImage 2 with 5 urls shows "3/5".
        setIndicator(nowImage);
    }

    private void setIndicator(int position) {
        indicator.setText((position + 1) + "/" + urls.length);
    }

    class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowNetWorkImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ShowNetWorkImageActivity.this).load(urls[position]).into(imageView);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the ImageView added in instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
