/*
 * Runs an endlessly looping image banner on a ViewPager, with one dot per entry in a LinearLayout
 * indicator and a timer that moves forward one page every four seconds. startBanner fills
 * pagerList and builds the dots, and it uses three local drawables when the given list is empty,
 * so setIndicator must be called before it. init then installs the dot listener, the adapter and
 * the timer. The adapter reports Integer.MAX_VALUE pages and maps each one onto pagerList by
 * modulo, so pagerList must be non-empty whenever pages are built. Taps go either to the
 * BannerUtils.OnTypeLiseter or to WebMainActivity, and cacle stops the timer and drops the pager.
 */
package com.zenbevia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.AdvEntity;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerCircleUtils {
    ViewPager mViewPager;
    Context context;
    /**
     * Backing entries; each virtual pager position maps onto this list as position % size.
     */
    List<AdvEntity.ListBean> pagerList = new ArrayList<>();

    PagerAdapter mAdapter;
    LinearLayout indicator;
    private Timer timer;
    /**
     * A single LayoutParams object shared by every indicator dot; resetIndicator gives each dot
     * the same 10 px side margins again on every pass.
     */
    private LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    BannerUtils.OnTypeLiseter liseter;

    public BannerCircleUtils(Context context, ViewPager mViewPager, BannerUtils.OnTypeLiseter liseter) {
        this.mViewPager = mViewPager;
        this.context = context;
        this.liseter = liseter;
    }

    public void setIndicator(LinearLayout indicator) {
        this.indicator = indicator;
    }

    /**
     * Stops auto-advance and detaches the pages. Afterwards mViewPager is null, so init and
     * refresh can no longer be used on this instance.
     */
    public void cacle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
    }

    /**
     * 改变底部小图标
     */
    void resetIndicator(int position) {
        // Expects one ImageView child for each pagerList entry, as startBanner creates. Every dot
        // is reset to the normal drawable, and only the dot at position % size gets the selected
        // one. For example, position 1073741824 with three entries selects dot 1.
        if (indicator == null) {
            return;
        }
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView childAt = (ImageView) indicator.getChildAt(i);
            childAt.setImageResource(R.drawable.indicator_normal);
            para2.setMargins(10, 0, 10, 0);
            childAt.setLayoutParams(para2);
            if (i == position % pagerList.size()) {
                childAt.setImageResource(R.drawable.indicator_select);

            }
        }
    }

    public void init() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both swipes and timer-driven page changes.
                resetIndicator(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets a 40 px gap between pages and keeps up to three pages alive on each side of the
        // current one. The scale-in transformer is applied with reversed drawing order.
        mViewPager.setPageMargin(40);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setAdapter(mAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // A near-endless count means swiping and auto-advance almost never reach an end;
                // the real entries repeat every pagerList.size() positions.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the view is its own key.
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes notifyDataSetChanged destroy and rebuild every page, so a refilled
                // pagerList appears instead of the old views.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Turns the virtual position into a list index; pagerList must be non-empty here
                // or the modulo divides by zero.
                final int p = getRealPosition(position);
                final AdvEntity.ListBean advEntity = pagerList.get(p);
                // A non-empty name is loaded by Glide from the remote download path, with options
                // built from the banner1 drawable. Otherwise the entry's local drawable resource
                // is shown.
                if (!AbStrUtil.isEmpty(advEntity.getName())) {
                    String url = "http://admin.banner-images.example/imagesys/comm/download/" + advEntity.getName();
                    Glide.with(context).load(url).apply(AbViewUtil.getOptions(R.drawable.banner1)).into(view);
                } else {
                    view.setImageResource(advEntity.getDrawable());
                }

                container.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 passes href_url to the listener even when it is empty. Any other
                        // type opens WebMainActivity with the URL as the "url" extra, and does
                        // nothing when href_url is empty.
                        if (advEntity.getType() == 1) {
                            liseter.onOmliDetails(advEntity.getHref_url());
                        } else {
                            if (!AbStrUtil.isEmpty(advEntity.getHref_url())) {
                                Intent intent = new Intent(context, WebMainActivity.class);
                                intent.putExtra("url", advEntity.getHref_url());
                                context.startActivity(intent);
                            }

                        }
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public void startUpdate(ViewGroup container) {
                super.startUpdate(container);
                ViewPager vp = (ViewPager) container;
                int currentItem = vp.getCurrentItem();
                // Moves without animation when the pager sits at either end of the virtual range.
                // Item 0 jumps to getFirstItemPosition, which also maps to index 0. The final item
                // jumps to getLastItemPosition, the last list index.
                if (currentItem == 0) {
                    currentItem = getFirstItemPosition();
                } else if (currentItem == getCount() - 1) {
                    currentItem = getLastItemPosition();
                }

                try {
                    vp.setCurrentItem(currentItem, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            private int getRealCount() {

                return pagerList.size();
            }

            private int getRealPosition(int position) {
                return position % getRealCount();
            }

            private int getFirstItemPosition() {
                // The middle of the virtual range, rounded down to a multiple of the list size so
                // that it maps to index 0. With three entries: 2147483647 / 3 = 715827882, / 2 =
                // 357913941, * 3 = 1073741823.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount();
            }

            private int getLastItemPosition() {
                // One before getFirstItemPosition, which lands on the last list index (1073741822
                // % 3 = 2 for three entries).
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() - 1;
            }

        });


        // A timer left over from an earlier init is cancelled. Later, on the UI thread, the pager
        // is sent back to item 0 and every page is rebuilt.
        if (timer != null) {
            timer.cancel();
            if (mAdapter != null) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && context instanceof Activity) {
                            mViewPager.setCurrentItem(0);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        }

        // The first tick fires at once and then every 4000 ms on the Timer's own thread. Each tick
        // posts the page step to the UI thread, where the ViewPager must be changed, and steps
        // only while the context is an Activity.
        timer = new Timer();

        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null && context instanceof Activity) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                        }
                    });
                    new Thread() {
                        public void run() {
                            if (context != null && context instanceof Activity) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                        }
                    };

                }
            }, 0, 4 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds every page for the current pagerList and restarts auto-advance with a new timer. It
     * also removes every page-change listener, including the dot updater that init added. init
     * must have run and cacle must not have, because both mViewPager and mAdapter are used.
     */
    public void refresh() {

        mViewPager.removeAllViews();
        mViewPager.clearAnimation();
        mViewPager.clearOnPageChangeListeners();
        mAdapter.notifyDataSetChanged();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && context instanceof Activity) {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        }

                    }
                });
            }
        }, 0, 4 * 1000);
    }

    /**
     * Replaces the banner data and rebuilds the dots. The timer is cancelled here and starts again
     * only through init or refresh. indicator must already be set.
     */
    public void startBanner(List<AdvEntity.ListBean> list) {
        if (timer != null) {
            timer.cancel();
        }
        pagerList.clear();
        pagerList.addAll(list);
        // An empty list is replaced by three local drawables. The first has type 1, so a tap goes
        // to the listener; the other two have type 2 and an empty href, so a tap does nothing.
        if (pagerList == null || pagerList.size() == 0) {
            AdvEntity.ListBean bean = new AdvEntity.ListBean();
            bean.setDrawable(R.drawable.banner1);
            bean.setType(1);
            bean.setHref_url("");
            pagerList.add(bean);
            AdvEntity.ListBean bean2 = new AdvEntity.ListBean();
            bean2.setDrawable(R.drawable.banner2);
            bean2.setType(2);
            bean2.setHref_url("");
            pagerList.add(bean2);
            AdvEntity.ListBean bean3 = new AdvEntity.ListBean();
            bean3.setDrawable(R.drawable.banner3);
            bean3.setType(2);
            bean3.setHref_url("");
            pagerList.add(bean3);

        }

        // Adds one dot per entry in list order, matching the child indexes that resetIndicator
        // reads.
        indicator.removeAllViews();
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.indicator_normal);
            indicator.addView(imageView);
        }

    }



}
