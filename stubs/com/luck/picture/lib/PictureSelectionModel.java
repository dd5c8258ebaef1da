// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectionModel, the picker's options;
// forResult opens the picker (PictureSelectorActivity) for a result to the calling Activity/Fragment.
package com.luck.picture.lib;

import android.content.Intent;

public class PictureSelectionModel {

    static final String EXTRA_CHOOSE_MODE = "chooseMode";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_MIN = "minSelectNum";
    static final String EXTRA_VIDEO_MAX_SECOND = "videoMaxSecond";
    static final String EXTRA_VIDEO_MIN_SECOND = "videoMinSecond";

    private final PictureSelector selector;
    private final int chooseMode;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int videoMaxSecond = 0;
    private int videoMinSecond = 0;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /** 相册列数, 这里没有相册界面 */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** 相册里是否显示拍照入口, 这里没有相册界面 */
    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /** 压缩: 交进来的文件原样返回 */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    /**
     * Ignored here, like rotateEnabled and isZoomAnim; in the library these set audio preview,
     * crop rotation and the zoom animation.
     */
    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    /** 录像时长上限(秒) */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.videoMaxSecond = recordVideoSecond;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        this.videoMinSecond = videoMinSecond;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        intent.putExtra(EXTRA_CHOOSE_MODE, chooseMode);
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putExtra(EXTRA_MAX, camera ? 1 : maxSelectNum);
        intent.putExtra(EXTRA_MIN, minSelectNum);
        intent.putExtra(EXTRA_VIDEO_MAX_SECOND, videoMaxSecond);
        intent.putExtra(EXTRA_VIDEO_MIN_SECOND, videoMinSecond);
        selector.startForResult(intent, requestCode);
    }
}
