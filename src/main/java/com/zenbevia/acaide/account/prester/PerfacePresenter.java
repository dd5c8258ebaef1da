/*
 * Presenter contract for the profile screen. It pairs layout and image-upload helpers that take an
 * Android Context with lookups for user info, jobs, departments and posts, each keyed by company
 * or user ids.
 */
package com.zenbevia.acaide.account.prester;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.view.PerfaceView;
import com.zenbevia.work.checklist.presenter.BasePresenter;

public interface PerfacePresenter extends   BasePresenter<PerfaceView>{
    void setLayoutParams(Context context, ImageView mImageView, TextView textView);

    void upImage(Context context, String isPic);

    void  getUserInfo(String authent, String id);

    void getJobLists(String comId, String classCode);
    void getForDept(String comId, String userId);


    void getPost(String comId);
}
