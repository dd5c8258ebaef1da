// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker screen. Without camera or gallery it hands
// back, as RESULT_OK, the files given to PictureSelector.handIn(...) that fit the request (image/video kind,
// video length, at most maxSelectNum; one for the camera); RESULT_CANCELED when none fit.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int chooseMode = in.getIntExtra(PictureSelectionModel.EXTRA_CHOOSE_MODE, PictureMimeType.ofImage());
        int max = in.getIntExtra(PictureSelectionModel.EXTRA_MAX, 9);
        int min = in.getIntExtra(PictureSelectionModel.EXTRA_MIN, 0);
        long maxMs = in.getIntExtra(PictureSelectionModel.EXTRA_VIDEO_MAX_SECOND, 0) * 1000L;
        long minMs = in.getIntExtra(PictureSelectionModel.EXTRA_VIDEO_MIN_SECOND, 0) * 1000L;

        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (LocalMedia media : PictureSelector.handedIn()) {
            if (picked.size() >= max) {
                break;
            }
            // 未标类型的文件按请求的类型算
            if (media.getMimeType() != 0 && media.getMimeType() != chooseMode) {
                continue;
            }
            if (chooseMode == PictureMimeType.ofVideo() && media.getDuration() > 0
                    && ((maxMs > 0 && media.getDuration() > maxMs) || media.getDuration() < minMs)) {
                continue;
            }
            if (media.getMimeType() == 0) {
                media.setMimeType(chooseMode);
            }
            picked.add(media);
        }
        if (picked.isEmpty() || picked.size() < min) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
