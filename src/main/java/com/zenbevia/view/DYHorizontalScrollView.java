/*
 * Reports the scroll state of a horizontal scroll view to one listener. A finger drag is reported
 * as touch scrolling. After release, a runnable on the supplied Handler polls the scroll offset:
 * it reports fling on each change and stop once the offset settles. setHandler must be called
 * before any move or release reaches the view, because both paths use the Handler.
 */
package com.zenbevia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class DYHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollViewListener{
        void onScrollStop(ScrollType scrollType,int lastScrollX);
        void onScrollChanged(ScrollType scrollType);
    }
    public enum ScrollType{  IDLE,TOUCH_SCROLL,FLING }

    private ScrollViewListener scrollViewListener;
    /**
     * Offset seen at the previous poll. It starts far below any real offset, so the first poll
     * after the first release counts as movement.
     */
    private int currentX = -9999999;
    private ScrollType scrollType = ScrollType.IDLE;
    private Handler mHandler;
    private int scrollDealy = 50;
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
                // Two polls 50 ms apart with the same offset mean the scroll has settled. A
                // release at 300 first gives FLING against the start value and sets currentX to
                // 300; an unchanged 300 on the next poll gives onScrollStop(IDLE, 300).
                if((getScrollX() - currentX) == 0){//停止滚动
                    Log.d("","停止滚动");
                        scrollType = ScrollType.IDLE ;
                        if(scrollViewListener != null){
                            scrollViewListener.onScrollStop(scrollType,currentX);
                        }
                    mHandler.removeCallbacks(this);
                }else{
                    Log.d("","Fling。。。。。");
                    scrollType = ScrollType.FLING;
                    if(scrollViewListener != null){
                        scrollViewListener.onScrollChanged(scrollType);
                    }
                    currentX = getScrollX();
                    mHandler.postDelayed(this, scrollDealy);
                }

        }
    };


    public DYHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DYHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DYHorizontalScrollView(Context context) {
        super(context);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){

            case MotionEvent.ACTION_UP:
                // Releasing starts the polling, while a move cancels any pending poll, so fling
                // detection never runs during a drag.
                mHandler.post(scrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if(scrollViewListener != null){
                    scrollViewListener.onScrollChanged(scrollType);
                }
                mHandler.removeCallbacks(scrollRunnable);
                break;
            default:
                break;
        }
        // The event is always passed on, so the scrolling itself is unchanged.
        return super.onTouchEvent(ev);
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
