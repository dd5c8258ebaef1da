// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView that asks its LoadingListener
// for more when scrolled to the end, and to refresh when pulled down at the top.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Draws no refresh header or loading footer and wraps no adapter, unlike the library. onRefresh
 * fires when a touch is released at the top after moving down more than 60 dp. onLoadMore fires
 * when scrolling stops with the last item visible. Each is blocked until refreshComplete or
 * loadMoreComplete is called.
 */
public class XRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isRefreshing = false;
    private LoadingListener mLoadingListener;

    private float mDownY = -1;
    private final int mRefreshDistance;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
        }
    }

    /** 加载更多结束 */
    public void loadMoreComplete() {
        isLoadingData = false;
    }

    /** 刷新结束 */
    public void refreshComplete() {
        isRefreshing = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || isLoadingData
                || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || getAdapter() == null) {
            return;
        }
        int lastVisibleItemPosition = lastVisiblePosition(layoutManager);
        int itemCount = layoutManager.getItemCount();
        if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= itemCount - 1) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = into[0];
            for (int value : into) {
                max = Math.max(max, value);
            }
            return max;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && pullRefreshEnabled && mLoadingListener != null && !isRefreshing
                        && !canScrollVertically(-1) && ev.getRawY() - mDownY > mRefreshDistance) {
                    isRefreshing = true;
                    mLoadingListener.onRefresh();//下拉刷新
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
