/*
 * Pages through full-screen images. The launching intent supplies either URL strings or drawable
 * ids, a load type and a starting index. onCreate builds an ImagePagerAdapter of the matching
 * kind, with one ImageDetailFragment per page, and keeps a "current of total" indicator up to date
 * as pages change. The page shown is saved and restored across recreation.
 */
package com.zenbevia.resource;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;

public class ImagePagerActivity extends FragmentActivity {
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_LOAD_TYPE = "extra.image.load.type";//图片加载来源,1为网络,2为本地
	public static final String EXTRA_IMAGE_NATIVE_RES = "extra.image.native.res";
	public static final int IMAGE_LOAD_TYPE_NET = 1;
	public static final int IMAGE_LOAD_TYPE_NATIVE_RES = 2;
	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView indicator;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail_pager);
		LocationUtils.setStatusBar(this, false, true);
		// The starting index defaults to 0.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);	//图片来自网络
		int[] imgNatievRes = getIntent().getIntArrayExtra(EXTRA_IMAGE_NATIVE_RES);	//图片来自本地
		// Any type other than 2, including a missing extra, uses the URL array.
		int type = getIntent().getIntExtra(EXTRA_IMAGE_LOAD_TYPE,1);//1是网络,2是本地
		ImagePagerAdapter mAdapter = null;
		mPager = (HackyViewPager) findViewById(R.id.pager);
		if(type == IMAGE_LOAD_TYPE_NATIVE_RES){
			 mAdapter =new ImagePagerAdapter(getSupportFragmentManager(), imgNatievRes);
			 mPager.setAdapter(mAdapter);
		}else{
			mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
			mPager.setAdapter(mAdapter);
		}

		indicator = (TextView) findViewById(R.id.indicator);

		// The indicator starts at page 1; for a nonzero start, setCurrentItem below fires
		// onPageSelected, which corrects it.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is zero-based, so the third of five pages shows 3 and 5.
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}

		});
		// A saved page takes priority over the intent's index, so the user stays on the same page
		// after recreation.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * The constructor used fixes type, and only the matching array is set.
	 */
	public class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public String[] fileList;
		public  int[] ress;
		int type = IMAGE_LOAD_TYPE_NET;
		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		public ImagePagerAdapter(FragmentManager fm, int[] ress) {
			super(fm);
			type = IMAGE_LOAD_TYPE_NATIVE_RES;
			this.ress = ress;
		}

		@Override
		public int getCount() {
			// A null array gives zero pages.
			if(type == IMAGE_LOAD_TYPE_NET){
				return fileList == null ? 0 : fileList.length;
			}else{
				return ress == null ? 0 : ress.length;
			}


		}

		/**
		 * The state adapter asks for a new fragment whenever a page has to be rebuilt.
		 */
		@Override
		public Fragment getItem(int position) {
			if(type == IMAGE_LOAD_TYPE_NET){
				String url = fileList[position];
				return ImageDetailFragment.newInstance(url);
			}else{
				int res = ress[position];
				return ImageDetailFragment.newInstance(res);
			}
		}

	}

}
