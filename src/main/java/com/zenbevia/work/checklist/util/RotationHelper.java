/*
 * Drives a two-step page flip. applyFirstRotation turns the current layout about its vertical axis
 * while pushing it away, and when order is 1 it calls the activity's jump method at the end. On
 * the new page, applyLastRotation turns the layout back while pulling it forward. Both build a
 * Rotate3dAnimation whose per-frame camera transform rotates about the layout's center. Only
 * CheckListSimpleActivity and SheetDetailActivity get the jump; other activities just see the
 * animation.
 */
package com.zenbevia.work.checklist.util;

import android.app.Activity;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.SheetDetailActivity;

/**
 * 列表模式与逐条模式之间切换时的翻转动画：
 * 先把当前页面翻转 90 度后跳到另一个页面，新页面再从 -90 度翻回来
 */
public class RotationHelper {

    /**
     * Duration in milliseconds, shared by both halves of the flip.
     */
    private static final int DURATION = 500;
    /**
     * Farthest camera distance: the flip-out ends this far back and the flip-in starts from there.
     */
    private static final float DEPTH_Z = 310.0f;

    private final Activity activity;
    private final int order;

    /**
     * @param order 1 翻出当前页面（结束后跳转），2 翻入新页面
     */
    public RotationHelper(Activity activity, int order) {
        this.activity = activity;
        this.order = order;
    }

    /**
     * 翻出：结束时跳到另一个页面
     */
    public void applyFirstRotation(ViewGroup layout, float start, float end) {
        // The pivot comes from the layout's current size, so the layout must already be laid out;
        // a width or height of 0 would put the pivot at the corner.
        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
                layout.getWidth() / 2.0f, layout.getHeight() / 2.0f, DEPTH_Z, true);
        rotation.setDuration(DURATION);
        // Keeps the last, edge-on frame in place until the other page takes over, so the old page
        // does not snap back.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (order != 1) {
                    return;
                }
                if (activity instanceof CheckListSimpleActivity) {
                    ((CheckListSimpleActivity) activity).jumpToSecond();
                } else if (activity instanceof SheetDetailActivity) {
                    ((SheetDetailActivity) activity).jumpToFirst();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(rotation);
    }

    /**
     * 翻入：新页面从 start 角度转回 end
     */
    public void applyLastRotation(ViewGroup layout, float start, float end) {
        // Falls back to half the screen size when the layout has not been measured yet, that is
        // when its width or height is still 0.
        float centerX = layout.getWidth() > 0 ? layout.getWidth() / 2.0f
                : activity.getResources().getDisplayMetrics().widthPixels / 2.0f;
        float centerY = layout.getHeight() > 0 ? layout.getHeight() / 2.0f
                : activity.getResources().getDisplayMetrics().heightPixels / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, DEPTH_Z, false);
        rotation.setDuration(DURATION);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        layout.startAnimation(rotation);
    }

    /**
     * 绕 Y 轴的 3D 翻转
     */
    static class Rotate3dAnimation extends Animation {
        private final float mFromDegrees;
        private final float mToDegrees;
        private final float mCenterX;
        private final float mCenterY;
        private final float mDepthZ;
        private final boolean mReverse;
        private Camera mCamera;

        Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mCenterX = centerX;
            mCenterY = centerY;
            mDepthZ = depthZ;
            mReverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Created here, before any frame is applied, so applyTransformation always has a
            // camera.
            mCamera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear in interpolated time: going from 0 to 90, a time of 0.5 gives 45 degrees.
            float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
            Matrix matrix = t.getMatrix();
            // save and restore keep this frame's translate and rotate from piling onto the next
            // frame.
            mCamera.save();
            // With reverse, the camera moves back from 0 to depthZ (155 at time 0.5 with 310);
            // otherwise it starts at depthZ and returns to 0.
            if (mReverse) {
                mCamera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
            } else {
                mCamera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
            }
            mCamera.rotateY(degrees);
            mCamera.getMatrix(matrix);
            mCamera.restore();
            // Shifts the pivot to the origin before the camera matrix and back after it, so the
            // turn happens about the center instead of the top-left corner.
            matrix.preTranslate(-mCenterX, -mCenterY);
            matrix.postTranslate(mCenterX, mCenterY);
        }
    }
}
