package com.zenbevia.work.problems;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zenbevia.utils.AbStrUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoProcessThread extends HandlerThread {
    public static final String TAG = "VideoProcessThread";
    private final Handler handler;

    private final WeakReference<Context> contextWeakReference;


    public VideoProcessThread(Context context) {
        super(TAG);
        start();
        Looper looper = getLooper();
        handler = new Handler(looper);
        contextWeakReference = new WeakReference<>(context);
    }

    /**
     * 将指定路径及其时长写入附件列表中类型为"3"的附件
     *
     * @param videoListCallBack 回调
     * @param attachmentList    附件列表
     * @param videoPath         文件路径
     */
    public void getFileList(VideoListCallBack videoListCallBack, List<LocalMedia> attachmentList, String videoPath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<LocalMedia> list = attachmentList;
                if (AbStrUtil.isEmpty(videoPath)) {
                    videoListCallBack.onComplete(list);
                    return;
                }
                int indexof = getIndexOf(list, "3");
                int duration = PictureMimeType.getLocalAudioDuration(videoPath);
                if (indexof != -1) {
                    list.get(indexof).setPath(videoPath);
                    list.get(indexof).setDuration(duration);
                }
                if (videoListCallBack != null) {
                    videoListCallBack.onComplete(list);
                }
            }
        });
    }

    /**
     * 获取指定mineTypeNo的下标
     *
     * @param list         附件列表
     * @param mineTypeNo 媒体类型
     * @return 如果没有该类型返回-1
     *
     */
    public int getIndexOf(List<LocalMedia> list, String mineTypeNo) {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setMediaType(mineTypeNo);
        return list.indexOf(localMedia);
    }

    public interface BitmapCallBack {
        void onComplete(Bitmap bitmap);
    }

    public interface VideoListCallBack {
        void onComplete(List<LocalMedia> videoList);
    }

}
