/*
 * Supplies a ViewPager with full-size images from an array of drawable resource ids, repeating
 * them in order without end. Each page is a new ImageView created on demand, added to the
 * container and returned as its own key; destroyItem removes it again.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private Context context;
    private int[] imageIds;
    private List<ImageView> mList;

    public PagerAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
        mList = new ArrayList();
    }

    @Override
    public int getCount() {
        // A near-endless count lets the pager keep scrolling, and instantiateItem maps any
        // position back into the image array.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Wraps the position around the array, e.g. with 3 images, position 7 shows imageIds[1];
        // the array must not be empty.
        int index = position % imageIds.length;
        //1先把ImageView创建出来，准备数据源数据
        ImageView imageView = new ImageView(context);

        //2需要有一个数据源（数组或者集合，但是我们这里采用传递进来的数组）
        imageView.setImageResource(imageIds[index]);

        //缩放模式设置,FIT_XY图像被拉伸以填充整个ImageView
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        //3把ImageVeiw添加到ViewPager容器里面
        //ViewGroup)container：就是ViewPager
        container.addView(imageView);

        mList.add(imageView);
        //需要把自己的imageView返回
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
