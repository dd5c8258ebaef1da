// Stand-in for PictureSelector 2.x (com.luck.picture.lib, the app's build of it): LocalMedia, one picked file
// (path, compress/cut/editor paths, duration) plus the attachment fields the app keeps on it (mediaId, mediaType, state...).
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.util.List;

public class LocalMedia implements Serializable {

    private long id;
    private long bucketId;
    private String path;
    /** Android Q 起相册文件的真实路径 */
    private String realPath;
    private String compressPath;
    private String cutPath;
    private String editorPath;
    /** 毫秒 */
    private long duration;
    private boolean isCut;
    private boolean compressed;
    private boolean isEditor;
    /** PictureMimeType.ofImage() / ofVideo() / ofAudio() */
    private int mimeType;
    private String pictureType;

    /** 附件: 本地路径或服务器文件 id */
    private String mediaId;
    /** 附件类型 1图片 3视频 4音频 */
    private String mediaType;
    /** 附件状态 1本地 2已上传 */
    private String state;
    private String date;
    /** 录音时长, 附件用 */
    private String time;
    private List<PlayVo> playList;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    /**
     * No setter for id, bucketId or realPath exists in this stub, so they stay 0 or null; the
     * library's LocalMedia has setters, and its picker fills these fields.
     */
    public long getId() {
        return id;
    }

    public long getBucketId() {
        return bucketId;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getEditorPath() {
        return editorPath;
    }

    public void setEditorPath(String editorPath) {
        this.editorPath = editorPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<PlayVo> getPlayList() {
        return playList;
    }
}
