// Stand-in for Aliyun VOD upload (com.alibaba.sdk.android.vod.upload): VODUploadClientImpl. No VOD cloud here:
// start() "uploads" each added file in list order on a worker thread: onUploadStarted, then onUploadProgress
// (whole file) and onUploadSucceed; a file that is not there gets onUploadFailed.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the Aliyun SDK, which sends each file to the VOD service using the auth and address given
 * to setUploadAuthAndAddress, this stub sends nothing anywhere, and a file counts as uploaded as
 * soon as its path names an existing file.
 */
public class VODUploadClientImpl implements VODUploadClient {

    private final List<UploadFileInfo> files = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "vod-upload");
        t.setDaemon(true);
        return t;
    });
    private VODUploadCallback callback;
    private volatile boolean stopped;

    /**
     * The context is ignored in this stub.
     */
    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    /** 上传凭证和地址, 这里不需要连云端 */
    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        files.add(info);
    }

    @Override
    public void start() {
        stopped = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : listFiles()) {
                    if (stopped) {
                        return;
                    }
                    if (info.getStatus() != UploadStateType.INIT) {
                        continue;
                    }
                    VODUploadCallback cb = callback;
                    info.setStatus(UploadStateType.UPLOADING);
                    if (cb != null) {
                        cb.onUploadStarted(info);
                    }
                    File file = new File(info.getFilePath());
                    if (!file.isFile()) {
                        info.setStatus(UploadStateType.FAIlURE);
                        if (cb != null) {
                            cb.onUploadFailed(info, "FileNotExist", "The file does not exist: " + info.getFilePath());
                        }
                        continue;
                    }
                    if (cb != null) {
                        cb.onUploadProgress(info, file.length(), file.length());
                    }
                    info.setStatus(UploadStateType.SUCCESS);
                    if (cb != null) {
                        cb.onUploadSucceed(info);
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public synchronized void clearFiles() {
        files.clear();
    }

    @Override
    public synchronized List<UploadFileInfo> listFiles() {
        return new ArrayList<>(files);
    }
}
