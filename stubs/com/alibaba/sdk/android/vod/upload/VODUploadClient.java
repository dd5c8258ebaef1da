// Stand-in for Aliyun VOD upload (com.alibaba.sdk.android.vod.upload): VODUploadClient, the upload list's client.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

public interface VODUploadClient {

    void init(VODUploadCallback callback);

    void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void stop();

    void clearFiles();

    List<UploadFileInfo> listFiles();
}
