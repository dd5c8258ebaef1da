/*
 * Runs a looping image banner of BannerVo.DataBean entries on a ViewPager, with one indicator dot
 * per entry and a timer that moves one page every four seconds. startBanner fills pagerList, using
 * two or three local drawables when the given list is empty, then builds the dots and restarts the
 * timer, so setIndicator must be called before it. init installs the dot listener and the adapter
 * and also starts a timer. The adapter reports Integer.MAX_VALUE pages mapped onto pagerList by
 * modulo. Taps go either to the OnTypeLiseter or to a web screen chosen by StartIntent, and cacle
 * stops auto-advance and drops the pager.
 */
package com.zenbevia.view;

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
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerUtils {
    ViewPager mViewPager;
    Context context;
    List<BannerVo.DataBean> pagerList = new ArrayList<>();
    PagerAdapter mAdapter;
    LinearLayout indicator;
    private Timer timer;
    /**
     * The task currently scheduled on timer; cacle and startBanner cancel it through this field.
     */
    TimerTask timerTask;
    /**
     * Shared by every dot; each resetIndicator pass gives each dot 10 px side margins and a 10 px
     * bottom margin.
     */
    private LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    OnTypeLiseter liseter;

    public BannerUtils(Context context, ViewPager mViewPager, OnTypeLiseter liseter) {
        this.mViewPager = mViewPager;
        this.context = context;
        this.liseter = liseter;

    }

    public void setIndicator(LinearLayout indicator) {
        this.indicator = indicator;
    }


    /**
     * 改变底部小图标
     */
    void resetIndicator(int position) {
        // The size check stops the modulo below from dividing by zero. Each child index must
        // exist, which startBanner ensures by adding one dot per entry. For example, position 7
        // with three entries selects dot 1.
        if (indicator == null || pagerList.size() <= 0) {
            return;
        }
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView childAt = (ImageView) indicator.getChildAt(i);
            childAt.setImageResource(R.drawable.dian_normal);
            para2.setMargins(10, 0, 10, 10);
            childAt.setLayoutParams(para2);
            if (i == position % pagerList.size()) {
                childAt.setImageResource(R.drawable.dian_select);

            }
        }
    }

    public void init() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetIndicator(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets 20 px between pages, keeps three pages on each side of the current one, and uses a
        // scale-in effect drawn in reversed order.
        mViewPager.setPageMargin(20);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setAdapter(mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // A near-endless virtual count, with entries repeating every pagerList.size()
                // positions. startUpdate here does not move the pager back toward the middle of
                // the range.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // Forces every page to be rebuilt on notifyDataSetChanged, so refresh shows the
                // current pagerList.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Needs a non-empty pagerList; startBanner guarantees this by adding fallback
                // entries.
                final int p = getRealPosition(position);
                final BannerVo.DataBean bean = pagerList.get(p);
                // Images are chosen in this order: fileId, then advertisingImages, each appended
                // to WebUrl.FULL_PIC and loaded by Glide with its own placeholder options, and
                // finally the entry's local drawable.
                if (!AbStrUtil.isEmpty(bean.getFileId())) {
                    Glide.with(context).load(WebUrl.FULL_PIC + bean.getFileId())
                            .apply(AbViewUtil.getOptions(R.drawable.banner1)).into(view);
                } else {
                    if (!AbStrUtil.isEmpty(bean.getAdvertisingImages())) {
                        Glide.with(context).load(WebUrl.FULL_PIC + bean.getAdvertisingImages())
                                .apply(AbViewUtil.getOptions(R.drawable.banner2)).into(view);

                    } else {
                        view.setImageResource(bean.getDrawable());
                    }

                }


                container.addView(view);

                view.setOnClickListener(v -> {

                    // The branches are tried in order. adType 2 with an outsideUrl opens it
                    // through StartIntent. Otherwise adType 3 or type 1 passes outsideUrl to the
                    // listener. Anything else opens hrefUrl when it is non-empty. An adType 2
                    // entry with an empty outsideUrl therefore falls through to the later tests.
                    if (bean.getAdType() == 2 && !AbStrUtil.isEmpty(bean.getOutsideUrl())) {
                        StartIntent(bean.getOutsideUrl());
                    } else if (bean.getAdType() == 3 || bean.getType() == 1) {
                        liseter.onOmliDetails(bean.getOutsideUrl());
                    } else {
                        if (!AbStrUtil.isEmpty(bean.getHrefUrl())) {
                            StartIntent(bean.getHrefUrl());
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
            }

            private int getRealCount() {

                return pagerList.size();
            }

            private int getRealPosition(int position) {
                return position % getRealCount();
            }

            private int getFirstItemPosition() {
                // The middle of the virtual range, rounded down to a multiple of the list size so
                // that it maps to index 0. With two entries: 2147483647 / 2 = 1073741823, / 2 =
                // 536870911, * 2 = 1073741822.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount();
            }

            private int getLastItemPosition() {
                // One less than getFirstItemPosition, which lands on the last list index
                // (1073741821 % 2 = 1).
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() - 1;
            }

        });
        // Cancels any earlier timer before resetTimer replaces the field.
        try {
            if (timer != null) {
                timer.cancel();
            }
            resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url must be non-null. A URL containing "campaign", "handMonitorReported" or
     * "handMonitorRrported" opens in WebMainActivity with only the "url" extra. Any other URL
     * opens ReportWebViewDemo with the "url" extra and a fixed "title" extra.
     */
    public void StartIntent(String url) {
        Intent intent = null;
        if (url.contains("campaign")
                || url.contains("handMonitorReported")
                || url.contains("handMonitorRrported")) {
            intent = new Intent(context, WebMainActivity.class);
            intent.putExtra("url", url);

        } else {
            intent = new Intent(context, ReportWebViewDemo.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "title");
        }

        context.startActivity(intent);
    }

    /**
     * Replaces both timer fields. The first tick runs immediately and then every 4000 ms on the
     * Timer thread, posting the page step to the UI thread.
     */
    private void resetTimer() {
        timer = new Timer();
        timerTask = new TimerTask()
        {
            @Override
            public void run() {
                try {
                    mViewPager.post(() -> {
                        // The field is read again when the runnable runs, so if cacle clears
                        // mViewPager after the post, the step does nothing.
                        if (mViewPager == null) {
                            return;
                        }
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        timer.schedule(timerTask, 0, 4 * 1000);

    }


    /**
     * Cancels the scheduled task, purges it from the timer's queue and detaches the pages.
     * Afterwards mViewPager is null, so init and refresh can no longer be used on this instance.
     */
    public void cacle() {
        if (timer != null) {
            timerTask.cancel();
            timer.purge();
            timer = null;
            timerTask = null;
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
    }

    /**
     * Rebuilds every page and clears every page-change listener, including init's dot updater. The
     * new 5000 ms task goes onto the existing timer, which must be non-null and not cancelled, or
     * Timer.schedule throws.
     */
    public void refresh() {
        mViewPager.removeAllViews();
        mViewPager.clearAnimation();
        mViewPager.clearOnPageChangeListeners();
        mAdapter.notifyDataSetChanged();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mViewPager.post(() -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1));
            }
        }, 0, 5000);
    }


    /**
     * Stops the current task before the data is replaced; auto-advance starts again at the end
     * through resetTimer.
     */
    public void startBanner(List<BannerVo.DataBean> list, String type) {
        if (null != timer) {
            timer.purge();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }

        pagerList.clear();
        pagerList.addAll(list);
        if (ListUtils.isEmpty(pagerList)) {
            // For an empty list, type "sensory_contol" with WebUrl.isControl set gives the two
            // shandong_banner drawables. Otherwise the list gets banner1 and banner2, plus banner3
            // unless WebUrl.isDayz is set. Every fallback entry has an empty hrefUrl, and type
            // must be non-null when this branch runs.
            if (type.equals("sensory_contol") && WebUrl.isControl) {
                BannerVo.DataBean bean = new BannerVo.DataBean();
                bean.setDrawable(R.drawable.shandong_banner_1);
                bean.setHrefUrl("");
                pagerList.add(bean);
                BannerVo.DataBean bean2 = new BannerVo.DataBean();
                bean2.setDrawable(R.drawable.shandong_banner_2);
                bean2.setHrefUrl("");
                pagerList.add(bean2);
            } else {
                BannerVo.DataBean bean = new BannerVo.DataBean();
                bean.setDrawable(R.drawable.banner1);
                bean.setHrefUrl("");
                pagerList.add(bean);
                BannerVo.DataBean bean2 = new BannerVo.DataBean();
                bean2.setDrawable(R.drawable.banner2);
                bean2.setHrefUrl("");
                pagerList.add(bean2);
                BannerVo.DataBean bean3 = new BannerVo.DataBean();
                bean3.setDrawable(R.drawable.banner3);
                bean3.setHrefUrl("");

                if (!WebUrl.isDayz) {
                    pagerList.add(bean3);
                }
            }

        }


        // indicator must be set; adding one dot per entry ensures that the child indexes
        // resetIndicator reads exist.
        indicator.removeAllViews();
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.dian_normal);
            indicator.addView(imageView);
        }

        if (!ListUtils.isEmpty(pagerList)) {
            resetTimer();
        }

    }

    /**
     * Receives the URL of a tapped entry whose type sends it here rather than to a web screen:
     * outsideUrl from this class, href_url from BannerCircleUtils.
     */
    public interface OnTypeLiseter {

        void onOmliDetails(String urls);

    }


}
