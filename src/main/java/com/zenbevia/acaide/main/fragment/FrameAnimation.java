/*
 * Plays image resources one by one on an ImageView, with one delayed Runnable posted to the view
 * for each frame. Playback starts in the constructor, and the listener reports start, repeat and
 * end.
 */
package com.zenbevia.acaide.main.fragment;

import android.widget.ImageView;

/**
 * 逐帧动画：按给定间隔依次显示图片资源，可循环
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrameRess;
    private final int mDuration;
    private final boolean mIsRepeat;
    private AnimationListener mAnimationListener;

    public FrameAnimation(ImageView iv, int[] frameRes, int duration, boolean isRepeat) {
        this.mImageView = iv;
        this.mFrameRess = frameRes;
        this.mDuration = duration;
        this.mIsRepeat = isRepeat;
        if (mFrameRess != null && mFrameRess.length > 0) {
            // The first frame shows at once; play(0) sets it again after mDuration, so with 3
            // frames at 100 ms the frames change at 100, 200 and 300 ms.
            mImageView.setImageResource(mFrameRess[0]);
            play(0);
        }
    }

    private void play(final int frame) {
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Start fires on every pass through frame 0, so on a repeat it follows
                // onAnimationRepeat.
                if (frame == 0 && mAnimationListener != null) {
                    mAnimationListener.onAnimationStart();
                }
                mImageView.setImageResource(mFrameRess[frame]);
                // On the last frame a repeating animation restarts from 0; otherwise it stops and
                // reports the end.
                if (frame == mFrameRess.length - 1) {
                    if (mIsRepeat) {
                        if (mAnimationListener != null) {
                            mAnimationListener.onAnimationRepeat();
                        }
                        play(0);
                    } else if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd();
                    }
                } else {
                    play(frame + 1);
                }
            }
        }, mDuration);
    }

    /**
     * The first callback runs only after mDuration, so a listener set right after construction
     * still gets the first start.
     */
    public void setAnimationListener(AnimationListener listener) {
        this.mAnimationListener = listener;
    }

    public interface AnimationListener {
        /**
         * 动画开始
         */
        void onAnimationStart();

        /**
         * 动画重复
         */
        void onAnimationRepeat();

        /**
         * 动画结束
         */
        void onAnimationEnd();
    }
}
