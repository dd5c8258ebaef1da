/*
 * Base class for the steps of a supervision problem. It turns picked photos, videos and recordings
 * into attachment records and uploads videos through a VOD upload client. onAttach creates the
 * video-processing thread and onDestroy quits it. When getWattinVo asks for it, onCreateView wraps
 * the subclass layout in a vertical container with a reminder bar at the bottom. The bar's button
 * sends a reminder, and the reply is handled in the request callbacks. Subclasses call addPhoto
 * and selectType to open the pickers, then addAttachment, recordingData, pushVideo and
 * pushVideoData to build attachments and upload videos.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.vo.VideoBean;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 督导问题各步骤（旧版反馈流程）页面的基类：
 * 附件（拍照/视频/录音）的选择与上传、附件预览、视频播放地址、
 * 等待他人处理时底部的提醒栏（getWattinVo）
 */
public abstract class ProblemBaseFragment extends BaseAddFileFragment {

    /**
     * Shared instance used for every request this base class sends.
     */
    public ProblemSeverUtils problemSeverUtils = ProblemSeverUtils.getInstace();

    public VideoProcessThread mVideoProcessThread;

    /**
     * 消息交给 onRecieveMessage
     */
    public Handler myHandler = handler;

    public BottomMenuDialog mBottomMenuDialog;

    private LinearLayout waittingLay;

    /**
     * 等待他人处理的提示（标题、按钮），isShowWattingView 为真时显示在页面底部
     */
    public abstract ProblemWaittingVo getWattinVo();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created once per instance; a fragment attached again keeps the existing thread until
        // onDestroy clears it.
        if (mVideoProcessThread == null) {
            mVideoProcessThread = new VideoProcessThread(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ProblemWaittingVo vo = getWattinVo();
        // With no reminder data, or when the bar is not to be shown, the subclass view is returned
        // unchanged.
        if (vo == null || !vo.isShowWattingView()) {
            return view;
        }
        // The wrapper is built only on the first call. The subclass view gets weight 1 and zero
        // height so it fills the space above the bar.
        if (waittingLay == null) {
            waittingLay = new LinearLayout(getActivity());
            waittingLay.setOrientation(LinearLayout.VERTICAL);
            waittingLay.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            View bar = inflater.inflate(R.layout.problem_waitting_view, waittingLay, false);
            ((TextView) bar.findViewById(R.id.waitting_title)).setText(AbStrUtil.getNotNullStr(vo.getTitle()));
            TextView content = bar.findViewById(R.id.waitting_content);
            content.setText(AbStrUtil.getNotNullStr(vo.getContent()));
            // Empty content hides its text line instead of leaving a blank row.
            content.setVisibility(AbStrUtil.isEmpty(vo.getContent()) ? View.GONE : View.VISIBLE);
            Button button = bar.findViewById(R.id.waitting_btn);
            button.setText(AbStrUtil.getNotNullStr(vo.getButtonTxt()));
            button.setVisibility(vo.isShowButton() ? View.VISIBLE : View.GONE);
            button.setOnClickListener(v -> {
                showprocessdialog();
                // Sends the reminder for the waiting item with the stored user and hospital
                // values; the SEND_FEED_MESSAGE branches below show the outcome.
                problemSeverUtils.sendFeedMessage(vo.getId(), tools.getValue("user_id"), tools.getValue("hospital"), this);
            });
            waittingLay.addView(bar);
        } else {
            if (view.getParent() == null) {
                waittingLay.addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            if (waittingLay.getParent() instanceof ViewGroup) {
                ((ViewGroup) waittingLay.getParent()).removeView(waittingLay);
            }
        }
        return waittingLay;
    }

    @Override
    public void onRequestSucesss(int action, JSONObject jo) {
        super.onRequestSucesss(action, jo);
        // Only the reminder request is handled here; subclasses handle their own action codes.
        if (action == ProblemSeverUtils.SEND_FEED_MESSAGE) {
            dismissdialog();
            ToastUtils.showToast(getActivity(), "已提醒");
        }
    }

    @Override
    public void onRequestErro(String erroStr, int action) {
        super.onRequestErro(erroStr, action);
        if (action == ProblemSeverUtils.SEND_FEED_MESSAGE) {
            dismissdialog();
            ToastUtils.showToast(getActivity(), erroStr);
        }
    }

    @Override
    public void onRequestFail(int action) {
        super.onRequestFail(action);
        if (action == ProblemSeverUtils.SEND_FEED_MESSAGE) {
            dismissdialog();
        }
    }

    @Override
    public void onDestroy() {
        // Quits the thread and drops the reference before the base teardown, so a later onAttach
        // creates a fresh one.
        if (mVideoProcessThread != null) {
            mVideoProcessThread.quit();
            mVideoProcessThread = null;
        }
        super.onDestroy();
    }

    public <T extends View> T findById(int id) {
        return findView(id);
    }

    /**
     * 2 院感人员（感控科主任/专职）1 其他人员
     */
    public int getUserType() {
        return problemSeverUtils.getUserType();
    }

    /**
     * 添加附件：拍照、视频（最多一个）、录音
     */
    public void addPhoto(List<LocalMedia> list) {
        // A null list counts as zero attachments when the picker limit is set.
        setImageSize(list == null ? 0 : list.size());
        mPhoneUtilsDialog.show();
        // The video option is offered only while no type "3" attachment exists, which keeps the
        // list to at most one video.
        mPhoneUtilsDialog.setVideoEnale(getIndexOf(list, "3") == -1);
    }

    /**
     * 附件方式选择后：0 图片 1 视频 2 录音
     *
     * @param tag 选择结果回到 AddImgFiles 时用以区分页面
     */
    public void selectType(int type, String tag, List<LocalMedia> list, RecordDialog.VoiceRecordingLenter lenter) {
        // The tag is stored so that picked files reach AddImgFiles with it; the current count
        // feeds the size limit.
        setTAG(tag);
        setImageSize(list == null ? 0 : list.size());
        switch (type) {
            case 0:
                takePhotoDialog.setTypeVedio(0);
                takePhotoDialog.show();
                break;
            case 1:
                // A second video is refused with a toast, and no dialog opens.
                if (getIndexOf(list, "3") != -1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传一个视频");
                    return;
                }
                takePhotoDialog.setTypeVedio(1);
                takePhotoDialog.show();
                break;
            case 2:
                new RecordDialog(getActivity(), lenter).show();
                break;
        }
    }

    /**
     * 预览图片/视频
     */
    public void perView(List<LocalMedia> images, int position) {
        if (ListUtils.isEmpty(images)) return;
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, images);
    }

    /**
     * 选择的图片或已上传的视频转为附件：图片待提交时上传，视频为点播id
     */
    public LocalMedia addAttachment(LocalMedia localMedia, String videoId) {
        LocalMedia media = new LocalMedia();
        String path;
        // Path preference is the edited file, then the compressed one, then the cropped one, then
        // the original.
        if (localMedia.isEditor()) {
            path = localMedia.getEditorPath();
        } else if (localMedia.isCompressed()) {
            path = localMedia.getCompressPath();
        } else if (localMedia.isCut()) {
            path = localMedia.getCutPath();
        } else {
            path = localMedia.getPath();
        }
        media.setPath(path);
        media.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Without a video id the attachment is an image: its local path doubles as the media id,
        // with state "1". With an id it becomes type "3" with state "2" and keeps the clip's
        // duration.
        if (AbStrUtil.isEmpty(videoId)) {
            media.setMediaType("1");
            media.setMediaId(path);
            media.setState("1");
        } else {
            media.setMediaType("3");
            media.setMediaId(videoId);
            media.setDuration(localMedia.getDuration());
            media.setState("2");
        }
        return media;
    }

    /**
     * 录音转为附件，提交时上传
     */
    public LocalMedia recordingData(String path, long time) {
        LocalMedia media = new LocalMedia();
        // Type "2" marks a recording; the duration is stored both as a number and as text in the
        // time field.
        media.setMediaType("2");
        media.setMediaId(path);
        media.setPath(path);
        media.setDuration(time);
        media.setTime(String.valueOf(time));
        media.setState("1");
        media.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return media;
    }

    /**
     * 取视频点播的上传凭证（在子线程调用）
     *
     * @return 没有凭证时为 null
     */
    public VideoBean pushVideo(LocalMedia localMedia, ProblemSeverUtils utils) {
        // Makes a token request titled with a fixed prefix plus the local time; per the method
        // comment, callers run it on a worker thread.
        JSONObject token = utils.getToken(localMedia, "督导视频" + TaskUtils.getLoaclTime());
        if (token == null) return null;
        VideoBean bean = TaskUtils.gson.fromJson(token.toString(), VideoBean.class);
        // A parsed bean without a video id is treated as having no token.
        if (bean == null || AbStrUtil.isEmpty(bean.getVideoId())) return null;
        bean.setVideoPath(localMedia.getPath());
        return bean;
    }

    /**
     * 按凭证把视频加入点播上传队列并开始上传
     */
    public void pushVideoData(final VideoBean bean, final VODUploadClient client) {
        // When an upload starts, the auth and address from the token are applied to it; any
        // failure posts 111 to the handler.
        client.init(new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                client.setUploadAuthAndAddress(uploadFileInfo, bean.getUploadAuth(), bean.getUploadAddress());
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                myHandler.sendEmptyMessage(111);
            }
        });
        VodInfo vodInfo = new VodInfo();
        // The video id doubles as the upload title.
        vodInfo.setTitle(bean.getVideoId());
        client.addFile(bean.getVideoPath(), vodInfo);
        client.start();
    }
}
