package com.zenbevia.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时（可在开始前修改总时长和间隔）
 */
public abstract class CountDownTimerUtil {

    private long mMillisInFuture;
    private long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimerUtil.this) {
                if (mCancelled) {
                    return;
                }
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long start = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay;
                    if (millisLeft < mCountdownInterval) {
                        delay = millisLeft - (SystemClock.elapsedRealtime() - start);
                        if (delay < 0) delay = 0;
                    } else {
                        delay = mCountdownInterval - (SystemClock.elapsedRealtime() - start);
                        while (delay < 0) delay += mCountdownInterval;
                    }
                    if (!mCancelled) {
                        mHandler.postDelayed(this, delay);
                    }
                }
            }
        }
    };

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 回调 onTick 的间隔（毫秒）
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public void setCountdownInterval(long countdownInterval) {
        mCountdownInterval = countdownInterval;
    }

    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    public synchronized final CountDownTimerUtil start() {
        mCancelled = false;
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
