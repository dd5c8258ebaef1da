/*
 * Reacts to a storage-permission result: a grant starts a background download of the url and
 * shares the saved file to WeChat through the activity, while a refusal shows the activity's
 * read-permission notice.
 */
package com.zenbevia.work.problemBook;

import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.server.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final ProblemPreViewLandscapeActivity activity;
    final String url;
    final String title;

    PermissionObserver(ProblemPreViewLandscapeActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean b) {
        // Only onNext acts on the result; the subscribe, error and complete callbacks do nothing.
        if (b) {
            // The download runs on the shared thread pool, and its callback receives the
            // downloaded file's name.
            ThreadPoolUtil.getInstant().execute(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.downLoad(activity, url, title, new HttpUtils.OnCallbackLinster() {
                        @Override
                        public void onCallBack(String fileNm) {
                            activity.ShareFileToWeiXin(fileNm, title);
                        }
                    });
                }
            });
        } else {
            activity.showPermissionRead();
        }

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

}
