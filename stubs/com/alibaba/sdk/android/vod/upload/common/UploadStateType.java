// Stand-in for Aliyun VOD upload (com.alibaba.sdk.android.vod.upload): common.UploadStateType, a file's upload state.
package com.alibaba.sdk.android.vod.upload.common;

public enum UploadStateType {
    INIT,
    UPLOADING,
    SUCCESS,
    FAIlURE,
    CANCELED
}
