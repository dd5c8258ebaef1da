// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelector. There is no camera or gallery here:
// the picker (PictureSelectorActivity) returns the files handed to handIn(...), e.g. by a test or the start;
// obtainMultipleResult reads what the picker handed back in the result Intent. openExternalPreview shows
// the given media (PictureExternalPreviewActivity).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    static final String EXTRA_POSITION = "position";

    /** 相机/相册里"有"的文件 */
    private static final List<LocalMedia> handedIn = new ArrayList<>();

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** 交给选择器的文件(相机拍到的、相册里的), 选择器按类型和数量返回它们 */
    public static void handIn(List<LocalMedia> files) {
        synchronized (handedIn) {
            handedIn.clear();
            if (files != null) {
                handedIn.addAll(files);
            }
        }
    }

    static List<LocalMedia> handedIn() {
        synchronized (handedIn) {
            return new ArrayList<>(handedIn);
        }
    }

    /** @param chooseMode PictureMimeType.ofImage() / ofVideo() */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    /** @param chooseMode PictureMimeType.ofImage() / ofVideo() */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    /** 预览界面的主题; 这里的预览界面用自己的简单样式 */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** 预览图片 */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(mActivity, PictureExternalPreviewActivity.class);
        intent.putExtra(EXTRA_PREVIEW_SELECT_LIST, (Serializable) new ArrayList<>(medias));
        intent.putExtra(EXTRA_POSITION, position);
        mActivity.startActivity(intent);
    }

    /** 选择器返回的文件 */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Serializable list = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (list != null) {
                result.addAll((List<LocalMedia>) list);
            }
        }
        return result;
    }

    void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    Activity getActivity() {
        return mActivity;
    }
}
