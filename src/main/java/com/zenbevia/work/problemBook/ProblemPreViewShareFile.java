/*
 * Handles the two choices of the share-file dialog. Each choice downloads the file at url under
 * title on a thread-pool thread, then passes the saved path and title to the activity's matching
 * share method, either ShareFileToWWWORK or ShareFileToWeiXin.
 */
package com.zenbevia.work.problemBook;

import com.zenbevia.server.HttpUtils;
import com.zenbevia.utils.ShareFileDialog;
import com.zenbevia.utils.ThreadPoolUtil;

/**
 * 下载清单文件后分享到企业微信或微信
 */
class ProblemPreViewShareFile implements ShareFileDialog.ShareFlieLister {

    /**
     * Receives the downloaded path and also serves as the context for HttpUtils.downLoad.
     */
    final ProblemPreViewActivity activity;
    final String url;
    final String title;

    ProblemPreViewShareFile(ProblemPreViewActivity activity, String url, String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void shareFileToWWWORK() {
        // The download runs on the thread pool rather than on the thread that delivered the dialog
        // choice.
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.downLoad(activity, url, title, new HttpUtils.OnCallbackLinster() {
                    @Override
                    public void onCallBack(String s) {
                        activity.ShareFileToWWWORK(s, title);
                    }
                });
            }
        });
    }

    @Override
    public void shareFileToWx() {
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.downLoad(activity, url, title, new HttpUtils.OnCallbackLinster() {
                    // Same flow as shareFileToWWWORK; only the share target differs.
                    @Override
                    public void onCallBack(String s) {
                        activity.ShareFileToWeiXin(s, title);
                    }
                });
            }
        });
    }
}
