/*
 * Holds the data for one video upload: request and video ids, upload address and authorization, an
 * access key pair, expiry time, storage location, and local paths of the video and a related
 * image. As a Parcelable it writes its ten String fields in a fixed order in writeToParcel. The
 * Parcel constructor, called by CREATOR, reads them back in the same order; there is no other
 * logic.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {
    private String requestId;
    private String videoId;
    private String uploadAddress;
    private String uploadAuth;
    private String accessKeyId;
    private String accessKeySecret;
    private String videoPath;//评论视频上传本地地址
    private String imagePath;//记录图片的地址

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getExpriedTime() {
        return expriedTime;
    }

    public void setExpriedTime(String expriedTime) {
        this.expriedTime = expriedTime;
    }

    /**
     * Declared here but parceled ninth, after imagePath, because Parcel order follows the write
     * and read calls, not where fields are declared.
     */
    private String expriedTime;
    /**
     * 存储类型，仅上传视频需要该参数。您可以选择将视频上传到 公共存储（public），即任何访问者均可使用 HTTP 或 HTTPS 协议来直接访问图片或视频，公共存储中存储的文件地址不含签名。
     */
    private String storageLocation;
    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }



    public String getRequestId() {
        return requestId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getVideoPath() {
        return videoPath;
    }
    public String getStorageLocation() {
        return storageLocation;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All ten fields go through writeString, so null values come back as null. The order here must
     * equal the read order in the Parcel constructor, with expriedTime and storageLocation last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        dest.writeString(this.videoId);
        dest.writeString(this.uploadAddress);
        dest.writeString(this.uploadAuth);
        dest.writeString(this.accessKeyId);
        dest.writeString(this.accessKeySecret);
        dest.writeString(this.videoPath);
        dest.writeString(this.imagePath);
        dest.writeString(this.expriedTime);
        dest.writeString(this.storageLocation);
    }

    /**
     * Public default constructor for building an instance through setters; without it only the
     * Parcel constructor would exist.
     */
    public VideoBean() {
    }

    /**
     * Reads the strings back by position. If writeToParcel gains a field, the same read must be
     * added at the same place, or each later field receives the value written before it.
     */
    protected VideoBean(Parcel in) {
        this.requestId = in.readString();
        this.videoId = in.readString();
        this.uploadAddress = in.readString();
        this.uploadAuth = in.readString();
        this.accessKeyId = in.readString();
        this.accessKeySecret = in.readString();
        this.videoPath = in.readString();
        this.imagePath = in.readString();
        this.expriedTime = in.readString();
        this.storageLocation = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
