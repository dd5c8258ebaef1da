/*
 * Request callback for a landscape problem-preview screen: every reply hides the listener's
 * progress, success data is never read, and an error or failure also shows a toast with the server
 * message or a fixed network notice.
 */
package com.zenbevia.work.problemBook.viewmodel;

import android.content.Context;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.PublicListener;

import org.json.JSONObject;

public class PorblemPreviewLandscapeModel implements RequestInterface{

	private DataListener mListener;
	
	private Context mContext;
	
	public PorblemPreviewLandscapeModel(Context context, DataListener listener) {
		
		mListener = listener;
		mContext = context;
	}
	

	@Override
	public void onRequestSucesss(int type, JSONObject data) {

		mListener.dissmisPro();
	}

	
	/**
	 * Adds a refresh-complete callback to PublicListener, though this model never calls it.
	 */
	public interface DataListener extends PublicListener{


		void onRefreshComplete();
	}


	@Override
	public void onRequestErro(String msg, int requestType) {
		mListener.dissmisPro();
		ToastUtils.showToast(mContext, msg);
	}

	@Override
	public void onRequestFail(int requtesType) {
		mListener.dissmisPro();
		ToastUtils.showToast(mContext, "亲,您的网络不顺畅哦!");
	}
}
