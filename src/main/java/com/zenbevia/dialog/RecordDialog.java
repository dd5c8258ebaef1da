/*
 * A bottom-anchored dialog records microphone audio to a file for at most 60 seconds, plays it
 * back, and hands the path and length in seconds to a callback. One control image drives the
 * states: while isRecordOk is false a tap starts or stops recording, and once it is true a tap
 * starts, resumes or pauses playback. A single Handler re-posts one Runnable every second, which
 * counts recording seconds up and playback seconds down. The path-taking constructor, or
 * setVoicePath after creation, loads an existing file and starts playback at once, and dismiss
 * releases the player, the recorder and any pending tick.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.io.IOException;

public class RecordDialog extends BaseDialog implements View.OnClickListener {

    private ImageView ivControl;

    Button btnRecordAgain, btnSubmit;
    private RelativeLayout rl_btn;
    private MediaRecorder mMediaRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * Empty until a recording starts or a path is passed in; submit hands this value to the
     * callback.
     */
    public String voicePath = "";
    private TextView tvRecordTime, tvRecordTap, tvRecordTag;

    private Context mContext;
    private VoiceRecordingLenter mLenter;
    /**
     * voiceTime counts recorded seconds, and playTime counts down the seconds left in playback,
     * reset from voiceTime at each fresh start.
     */
    private int voiceTime = 0, playTime = 0;
    /**
     * isRunning is true while the recorder runs, and isRecordOk switches the control from record
     * mode to play mode once audio exists.
     */
    private boolean isRunning = false, isRecordOk = false;
    private static final int MAX_TIME = 60;

    /**
     * With a callback, the button row is shown after recording and playback end.
     */
    public RecordDialog(Context context, VoiceRecordingLenter mLenter) {
        super(context);
        mContext = context;
        this.mLenter = mLenter;
    }

    /**
     * Without a callback the button row stays hidden; the duration in milliseconds is rounded up,
     * so 2300 gives ceil(2.3) = 3 seconds.
     */
    public RecordDialog(Context context, long durtion, String voicePath) {
        super(context);
        mContext = context;
        this.voicePath = voicePath;
        voiceTime = (int) Math.ceil(durtion / 1000.0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx_detail_record_audio);
        initView();
    }


    private void initView() {
        tvRecordTime = findView(R.id.tv_record_time);
        btnRecordAgain = findView(R.id.iv_record_again);
        rl_btn = findView(R.id.rl_btn);
        rl_btn.setVisibility(View.GONE);
        tvRecordTag = findView(R.id.tv_record_tag);
        tvRecordTap = findView(R.id.tv_record_tap);
        btnRecordAgain.setOnClickListener(this);
        btnSubmit = findView(R.id.iv_submit);
        btnSubmit.setOnClickListener(this);
        ivControl = findView(R.id.iv_control);
        ivControl.setOnClickListener(this);

        // Widens the window to full width and pins it to the bottom; this runs after
        // setContentView so the window has its content.
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);


        // A loaded file skips recording: the control goes straight into play mode and playback
        // begins.
        if (!AbStrUtil.isEmpty(voicePath)) {
            tvRecordTap.setText(voiceTime + "s");
            tvRecordTag.setVisibility(View.GONE);
            isRecordOk = true;
            starPlaying();
        }


    }


    /**
     * This touches views found in initView, so it works only after the dialog has been created.
     */
    public void setVoicePath(long durtion, String voicePath) {
        this.voicePath = voicePath;
        voiceTime = (int) Math.ceil(durtion / 1000.0);

        if (!AbStrUtil.isEmpty(voicePath)) {
            tvRecordTap.setText(voiceTime + "s");
            tvRecordTag.setVisibility(View.GONE);
            isRecordOk = true;
            starPlaying();
        }


    }


    /**
     * 开始录音
     */
    private void startRecord() {
        tvRecordTag.setText("点击结束");
        tvRecordTime.setVisibility(View.VISIBLE);
        tvRecordTap.setVisibility(View.VISIBLE);
        tvRecordTap.setBackgroundResource(R.drawable.zx_detail_btn_top_bg);
        ivControl.setImageResource(R.drawable.zx_detail_btn_stop);
        // The tick is posted before prepare, so the failure branch has to remove it again.
        hanlder.postDelayed(runnable, 1000);

        mMediaRecorder = null;
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The current time in milliseconds names the file, so each recording writes a new file in
        // the external storage root.
        voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + "_audio.mp3";
        mMediaRecorder.setOutputFile(voicePath);
        try {
            mMediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            hanlder.removeCallbacks(runnable);
            mMediaRecorder.release();
            mMediaRecorder = null;
            return;
        }
        mMediaRecorder.start();
        isRunning = true;
    }

    /**
     * 录音结束
     */
    private void stopRecord() {
        if (isRunning && voiceTime < 0) {
            return;
        }
        // Returns when prepare failed and no recorder was kept.
        if (null == mMediaRecorder) {
            return;
        }
        mMediaRecorder.stop();
        mMediaRecorder.release();
        if (mLenter != null) {
            rl_btn.setVisibility(View.VISIBLE);
        }
        tvRecordTag.setVisibility(View.GONE);
        tvRecordTime.setVisibility(View.GONE);
        tvRecordTap.setText(voiceTime + "s");
        tvRecordTap.setBackgroundResource(0);
        tvRecordTap.setVisibility(View.VISIBLE);
        hanlder.removeCallbacks(runnable);
        ivControl.setImageResource(R.drawable.zx_detail_btn_play);
        // From here on, taps on the control play the file instead of recording.
        isRecordOk = true;
        isRunning = false;

    }

    /**
     * 播放录音或者暂停
     */
    private void starPlaying() {
        // Resume branch: a paused player restarts from where it stopped, and the one-second tick
        // is posted again.
        if (null != mPlayer && playTime >= 0) {
            mPlayer.start();
            tvRecordTap.setBackgroundResource(R.drawable.zx_detail_btn_top_bg);
            ivControl.setImageResource(R.drawable.zx_detail_btn_pause);
            hanlder.postDelayed(runnable, 1000);
        } else {
            tvRecordTime.setVisibility(View.GONE);
            if (mLenter != null) {
                rl_btn.setVisibility(View.VISIBLE);
            }
            // A fresh playback counts down from the full recorded length.
            playTime = voiceTime;
            tvRecordTime.setText(String.valueOf(playTime));
            if (mLenter == null) {
                tvRecordTap.setVisibility(View.VISIBLE);
            }
            tvRecordTap.setBackgroundResource(R.drawable.zx_detail_btn_top_bg);
            tvRecordTag.setVisibility(View.GONE);
            ivControl.setImageResource(R.drawable.zx_detail_btn_pause);
            if (null == mPlayer) {
                mPlayer = new MediaPlayer();
                try {
                    // Completion sets playTime to zero, so stopPlaying takes its full-stop branch
                    // rather than pausing.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            tvRecordTime.setText(String.valueOf(0));
                            playTime = 0;
                            stopPlaying();
                        }
                    });
                    mPlayer.setDataSource(voicePath);
                    mPlayer.prepare();
                    mPlayer.start();

                } catch (IOException e) {
                    e.printStackTrace();
                    mPlayer.release();
                    mPlayer = null;
                    return;
                }

                hanlder.postDelayed(runnable, 1000);
            }
        }

    }

    private void stopPlaying() {
        // A positive playTime means a mid-play pause that keeps the player for resuming; otherwise
        // playback is stopped and the player discarded, so the next play reloads the file.
        if (playTime > 0) {
            mPlayer.pause();
            ivControl.setImageResource(R.drawable.zx_detail_btn_play);
            hanlder.removeCallbacks(runnable);
        } else {
            if (mLenter != null) {
                rl_btn.setVisibility(View.VISIBLE);
            }
            tvRecordTime.setVisibility(View.GONE);
            tvRecordTag.setVisibility(View.GONE);
            tvRecordTap.setText(voiceTime + "s");
            tvRecordTap.setBackgroundResource(0);
            ivControl.setImageResource(R.drawable.zx_detail_btn_play);
            hanlder.removeCallbacks(runnable);
            if (null == mPlayer) {
                Toast.makeText(mContext, "您还没播放任何音频", Toast.LENGTH_SHORT).show();
            } else {
                tvRecordTag.setText("播放试听");
                mPlayer.stop();
                mPlayer = null;
                Toast.makeText(mContext, "已终止播放", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_control:
                // The mode flag decides whether the control drives the player or the recorder.
                if (isRecordOk) {
                    if (null == mPlayer || !mPlayer.isPlaying()) {
                        starPlaying();
                    } else {
                        stopPlaying();
                    }
                } else {
                    if (!isRunning) {
                        startRecord();
                    } else {
                        stopRecord();

                    }
                }

                break;


            // Record-again closes the dialog without calling the callback.
            case R.id.iv_record_again:
                dismiss();
                break;
            case R.id.iv_submit:
                // Playback is stopped before the result is handed to the callback and the dialog
                // closes.
                if (mPlayer != null) {
                    mPlayer.stop();
                }

                mLenter.dataRecording(voicePath, voiceTime);
                dismiss();
                break;
        }


    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The Runnable re-posts itself first, so it ticks every second until some path calls
            // removeCallbacks.
            hanlder.postDelayed(this, 1000);
            // In record mode the count rises by one per tick: on the 60th tick voiceTime reaches
            // MAX_TIME and stopRecord removes the tick just posted.
            if (!isRecordOk) {
                voiceTime++;
                SpannableStringBuilder sp = getSp(voiceTime);
                tvRecordTap.setText(sp);
                if (voiceTime >= MAX_TIME) {
                    stopRecord();
                }
            } else {
                // In play mode the count falls by one per tick, and once it has gone below zero,
                // stopPlaying runs only when a callback is set.
                if (playTime < 0) {
                    if (mLenter != null) {
                        stopPlaying();
                    }
                }
                playTime--;
                tvRecordTap.setText(playTime + "s");
            }


        }
    };


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog, so ticks
     * run on that thread.
     */
    private Handler hanlder = new Handler();

    /**
     * Colors only the elapsed part, for example 12 gives "12s / 60s", where indexOf("s") is 2, so
     * the span covers 0 to 3, the text "12s".
     */
    protected SpannableStringBuilder getSp(int size) {
        String text = size + "s / 60s";
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        ForegroundColorSpan span;
        span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_fc8a55));
        ss.setSpan(span, 0, text.indexOf("s") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Any pending tick is cancelled and both media objects are released, so nothing keeps
        // running after the dialog closes.
        hanlder.removeCallbacks(runnable);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * The callback gets the file path and the recorded length in whole seconds.
     */
    public interface VoiceRecordingLenter {

        void dataRecording(String voicePath, long time);
    }
}
