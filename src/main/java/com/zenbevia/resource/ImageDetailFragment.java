/*
 * Shows one full-screen image, taken either from a URL or from a drawable resource, as chosen by
 * the load-type argument each factory sets. onCreate reads the arguments and URL-decodes the
 * address. onCreateView inflates the ImageView and wraps it in a PhotoViewAttacher whose tap
 * closes the host activity. onActivityCreated then loads the image, which relies on both earlier
 * steps having run.
 */
package com.zenbevia.resource;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ImageDetailFragment extends Fragment {
	private String mImageUrl;
	private ImageView mImageView;
	private PhotoViewAttacher mAttacher;
	private RequestOptions options;
	public static final String EXTRA_IMAGE_LOAD_TYPE = "extra.image.load.type";//图片加载来源,1为网络,2为本地
	public static final int IMAGE_LOAD_TYPE_NET = 1;
	public static final int IMAGE_LOAD_TYPE_NATIVE_RES = 2;
	int loadType = 1;
	int res;

	/**
	 * Saves the raw URL under "url" with type 1; onCreate decodes it later.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		args.putInt(EXTRA_IMAGE_LOAD_TYPE, IMAGE_LOAD_TYPE_NET);
		f.setArguments(args);
		return f;
	}

	/**
	 * The int is a drawable resource id, saved under "res" with type 2.
	 */
	public static ImageDetailFragment newInstance(int imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putInt("res", imageUrl);
		args.putInt(EXTRA_IMAGE_LOAD_TYPE, IMAGE_LOAD_TYPE_NATIVE_RES);
		f.setArguments(args);
		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With disk caching off, each display fetches again; the loading drawable stands in for a
		// null model or a failed load.
		options = new RequestOptions()
				.centerCrop()
				.fitCenter()
				.priority(Priority.HIGH)
				.fallback(R.drawable.image_loading)
				.error(R.drawable.image_loading)
				.diskCacheStrategy(DiskCacheStrategy.NONE);
		// If the key is absent, the network type (1) is used.
		loadType = getArguments().getInt(EXTRA_IMAGE_LOAD_TYPE, 1);
		if (loadType == IMAGE_LOAD_TYPE_NET) {
			String url=null;
			try {
				// A missing "url" decodes as an empty string, and percent escapes are undone:
				// "a%20b" becomes "a b".
				url = URLDecoder.decode(getArguments().getString("url") == null ? "" : getArguments().getString("url"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mImageUrl = getArguments() != null ? url : null;
		} else {
			res = getArguments().getInt("res");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment,
				container, false);
		mImageView = v.findViewById(R.id.image);
		mAttacher = new PhotoViewAttacher(mImageView);

		// A tap on the photo closes the host activity.
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				if (getActivity() instanceof Activity) {
					getActivity().finish();
				}
			}
		});

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (loadType == IMAGE_LOAD_TYPE_NET) {
			// An address that contains "http" anywhere is used as it is; any other is prefixed, so
			// "x/y.jpg" becomes WebUrl.FULL_PIC + "x/y.jpg".
			String fullUrl = mImageUrl.contains("http") ? mImageUrl
					: WebUrl.FULL_PIC + mImageUrl;
			// Glide.with(this) ties the request to this fragment's lifecycle.
			Glide.with(this)
					.asBitmap()
					.load(fullUrl)
					.apply(options)
					.into(mImageView);
		} else {
			mImageView.setImageResource(res);
		}
	}

}
