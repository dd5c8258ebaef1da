/*
 * Fragment form of the media-picking base. initBaseView builds the two choice dialogs, and
 * takePhotos and getloacalimg open PictureSelector from the fragment. onActivityResult passes
 * gallery picks, or a camera shot after the image editor, to the abstract AddImgFiles together
 * with the TAG set by setTAG. The images field holds the camera result until the editor's result
 * arrives, so the camera result must come first. The gallery limit is 8 minus size.
 */
package com.zenbevia.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.zenbevia.dialog.PhoneUtilsDialog;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.NewDepartVos;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

public abstract class BaseAddFileFragment extends BaseServerFragment {

    public static final int UPLOAD_SUC = 386;
    public static final int COMPRESS_IMAGE = 23;
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_SELECT_LOCAL_PHOTO = 2;
    public static final int REQ_SELECT_PHOTO1 = 3851;

    public boolean isMuti;

    public PhoneUtilsDialog mPhoneUtilsDialog;

    public TakePhotoDialog takePhotoDialog;

    /**
     * Receives 0 for crmea, 1 for recording, and 2 for microphone after RECORD_AUDIO is granted.
     */
    public abstract void onSelect(int type);

    String TAG;

    // 拍照后等待编辑的图片
    List<LocalMedia> images;

    public String getToolsShort() {
        return "";
    }

    /**
     * The dialogs are created here, so they are null until this runs.
     */
    @Override
    protected void initBaseView() {
        mPhoneUtilsDialog = new PhoneUtilsDialog(getContext(), new MyDialogInterface.PhotoUtilsListener() {
            @Override
            public void crmea() {
                onSelect(0);
            }

            @Override
            public void recording() {
                onSelect(1);
            }

            @Override
            public void microphone() {

                // A denied permission or an error selects nothing.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            onSelect(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        takePhotoDialog = new TakePhotoDialog(getContext(), new MyDialogInterface.PhotoListener() {
            @Override
            public void takePhoto(int type) {
                takePhotos(type);
            }

            @Override
            public void selectloacl(int type) {
                getloacalimg(type);
            }
        });
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
    }

    public void setImageSize(int size) {
        this.size = size;
    }

    /**
     * Images already chosen; lowers the gallery limit.
     */
    int size;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissdialog();
        switch (requestCode) {
            // 相册选择结果
            case 188:

                // Gallery picks go to AddImgFiles with the current TAG; cancels are ignored.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    AddImgFiles(PictureSelector.obtainMultipleResult(data), TAG);
                }
                break;
            // 拍照结果，先进入图片编辑
            case 189:
                if (resultCode == Activity.RESULT_OK && null != data) {

                    // Kept in the field for the later editor result, which reads it.
                    images = PictureSelector.obtainMultipleResult(data);
                    if (ListUtils.isEmpty(images)) {
                        return;
                    }
                    LocalMedia media = images.get(0);

                    String path = "";
                    // Prefers the edited path, then the cut-only path, then the compressed path
                    // (cut or not), then the original file.
                    if (media.isEditor()) {
                        path = media.getEditorPath();
                    } else if (media.isCut() && !media.isCompressed()) {
                        path = media.getCutPath();
                    } else if ((media.isCompressed() || (media.isCut() && media.isCompressed()))) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    Intent intent = new Intent(getActivity(), IMGEditActivity.class);
                    Uri uri = null;
                    try {
                        uri = Uri.fromFile(new File(path));
                        System.out.println(uri.toString());
                        intent.putExtra("IMAGE_URI", uri);
                        intent.putExtra("IMAGE_SAVE_PATH", path);
                        // Started from the fragment, so the editor's result returns to this
                        // onActivityResult as REQ_SELECT_PHOTO1.
                        startActivityForResult(intent, REQ_SELECT_PHOTO1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQ_SELECT_PHOTO1:

                // Hands on the stored list whatever the result code; images is null if no camera
                // result came first.
                AddImgFiles(images, TAG);

                break;
        }
    }

    public void takePhotos(int type) {
        try {
            // Type 1 records up to 30 seconds of video and other types take a photo. Results
            // arrive as request 189, and exceptions are printed.
            PictureSelector.create(this)
                    .openCamera(type == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                    .compress(true)
                    .enablePreviewAudio(true)
                    .rotateEnabled(false)
                    .recordVideoSecond(30)
                    .isZoomAnim(true)
                    .forResult(189);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * Returns -1 for a null or empty list. Otherwise it returns the index of the first item equal
     * to a probe LocalMedia with only its media type set, so any match depends on how LocalMedia
     * defines equals.
     */
    public int getIndexOf(List<LocalMedia> lis, String type) {
        if (ListUtils.isEmpty(lis)) return -1;
        LocalMedia localMedia = new LocalMedia();
        localMedia.setMediaType(type);
        return lis.indexOf(localMedia);
    }


    /**
     * Types 1 and 3 allow one pick; others allow 8 - size, e.g. size 5 gives 3. Videos must run 3
     * to 30 seconds.
     */
    public void getloacalimg(int type) {
        PictureSelector.create(this)
                .openGallery(type == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .maxSelectNum(type == 1 || type == 3 ? 1 : 8 - size)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isCamera(false)
                .compress(true)
                .enablePreviewAudio(true)
                .videoMaxSecond(30)
                .videoMinSecond(3)
                .isZoomAnim(true)
                .forResult(188);
    }

    /**
     * Every subclass must supply this name-and-id callback. The bean overload and onAreaChooseSuc
     * are optional empty hooks.
     */
    protected abstract void onChooseSuc(String name, String id);

    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean childrenBean) {


    }

    /**
     * Receives each media batch with the TAG current at delivery.
     */
    public abstract void AddImgFiles(List<LocalMedia> images, String TAG);

    protected void onAreaChooseSuc(String name, String id) {


    }
}
