/*
 * Implements the two choices of a share-file dialog, each downloading the observer's url under its
 * title on the shared thread pool and passing the resulting file to the activity's sharing method
 * for that target. It holds no state of its own and reads the activity, url and title from the
 * PermissionObserver it is given.
 */
package com.zenbevia.work.problemBook;

import com.zenbevia.server.HttpUtils;
import com.zenbevia.utils.ShareFileDialog;
import com.zenbevia.utils.ThreadPoolUtil;

class ProblemPreViewLandscapeShareFile implements ShareFileDialog.ShareFlieLister {
    final PermissionObserver observer;

    ProblemPreViewLandscapeShareFile(PermissionObserver observer) {
        this.observer = observer;
    }

    @Override
    public void shareFileToWWWORK() {
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.downLoad(observer.activity, observer.url, observer.title, new HttpUtils.OnCallbackLinster() {
                    @Override
                    public void onCallBack(String source) {
                        observer.activity.ShareFileToWWWORK(source, observer.title);

                    }
                });
            }


        });

    }

    @Override
    public void shareFileToWx() {
        // Same download as the other choice, but the result goes to the WeChat share instead.
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.downLoad(observer.activity, observer.url, observer.title, new HttpUtils.OnCallbackLinster() {
                    @Override
                    public void onCallBack(String source) {
                        observer.activity.ShareFileToWeiXin(source, observer.title);

                    }
                });
            }


        });
    }
}
