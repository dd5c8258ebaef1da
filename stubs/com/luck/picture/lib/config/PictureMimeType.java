// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureMimeType, the media kinds the picker is opened for.
package com.luck.picture.lib.config;

import android.media.MediaMetadataRetriever;

/**
 * The library also has ofAll() and ofAudio(); this stub has only these two.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** 本地音视频时长(毫秒), 读不出时为 0 */
    public static int getLocalAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Integer.parseInt(d);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
