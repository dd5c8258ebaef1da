/*
 * Loads a video thumbnail into an ImageView in the background. onPreExecute clears the image,
 * doInBackground builds a bitmap from the path given as the first parameter, and onPostExecute
 * shows the bitmap.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zenbevia.utils.AbStrUtil;

import org.apache.http.impl.client.DefaultHttpClient;

public class GetCSDNLogoTask extends AsyncTask<String, Integer, Bitmap> {
	private ImageView mImageView;
	private Context mContext;
	public GetCSDNLogoTask(ImageView imageView, Context 	 mContext) {
		super();
		mImageView = imageView;
		this.mContext = mContext;
	}

	@Override  
	protected void onPreExecute() {
		mImageView.setImageBitmap(null);
	}  
	
	@Override  
	protected Bitmap doInBackground(String... params) {
		publishProgress(0);
		new DefaultHttpClient();
		publishProgress(30);
		// Only the first parameter is read, so execute must be given at least one.
		String str = params[0];
		// Any exception ends in null, which onPostExecute ignores, so the image stays cleared.
		try {
			Bitmap bimmap = AbStrUtil.createVideoThumbnail(str, 0);
			publishProgress(100);
			return bimmap;
		}catch (Exception e) {
			
		}
		return null;
	}  
	@Override  
	protected void onProgressUpdate(Integer... progress) {
	}  
	
	@Override  
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			mImageView.setImageBitmap(result); 
		}
	}  




}
