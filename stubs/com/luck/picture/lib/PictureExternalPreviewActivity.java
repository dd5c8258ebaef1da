// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the external preview screen. Pages through the
// given media (ViewPager of images loaded with Glide) with a "n/total" title; a tap closes it.
// A media's picture is its edited/cut/compressed/original path, else its mediaId: a local path or URL as is,
// a bare server file id against the host app's picture base (WebUrl.PIC_DOWNLOAD_URL), as the app's build of
// the library resolved it.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    private static final String APP_PIC_BASE_CLASS = "com.zenbevia.version.WebUrl";
    private static final String APP_PIC_BASE_FIELD = "PIC_DOWNLOAD_URL";

    private List<LocalMedia> images = new ArrayList<>();
    private TextView title;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object list = getIntent().getSerializableExtra(PictureSelector.EXTRA_PREVIEW_SELECT_LIST);
        if (list != null) {
            images = (List<LocalMedia>) list;
        }
        int position = getIntent().getIntExtra(PictureSelector.EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int pos) {
                ImageView imageView = new ImageView(PictureExternalPreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                String model = pictureOf(images.get(pos));
                if (!TextUtils.isEmpty(model)) {
                    Glide.with(PictureExternalPreviewActivity.this).load(model).into(imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showTitle(pos);
            }
        });
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position, false);
        }
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int pos) {
        title.setText(images.isEmpty() ? "" : (pos + 1) + "/" + images.size());
    }

    static String pictureOf(LocalMedia media) {
        String path;
        if (media.isEditor()) {
            path = media.getEditorPath();
        } else if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        String id = media.getMediaId();
        if (TextUtils.isEmpty(id) || id.contains("/") || id.contains(":")) {
            return id;
        }
        return appPictureBase() + id;
    }

    private static String appPictureBase() {
        try {
            Object base = Class.forName(APP_PIC_BASE_CLASS).getField(APP_PIC_BASE_FIELD).get(null);
            return base == null ? "" : base.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
