/*
 * Adds a pull-up gesture on top of the inherited pull-down refresh by watching raw touches in
 * dispatchTouchEvent without consuming them. Callers pick a mode, register listeners and must
 * clear setPullUpRefreshing once loading ends. Until then mPullUpRefreshing blocks every further
 * pull up.
 */
package com.zensatro.my.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zensatro.my.view.MySwipeRefreshLayout;

/**
 * Pull down to refresh (the support SwipeRefreshLayout's spinner) and, in mode BOTH, pull up at the
 * end of the list to load more. A pull up counts when the finger is lifted after moving up further
 * than the touch slop while the list could not scroll any further down.
 */
public class SwipeRefreshLayout extends MySwipeRefreshLayout {

    private SwipeRefresh.Mode mMode = SwipeRefresh.Mode.PULL_FROM_START;
    private OnPullUpRefreshListener mPullUpListener;
    private boolean mPullUpRefreshing;
    private final int mTouchSlop;
    private float mDownY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(SwipeRefresh.Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(final SwipeRefresh.OnRefreshListener listener) {
        // Adapts this package's callback to the inherited OnRefreshListener type, which the parent
        // class calls on a pull down.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        mPullUpListener = listener;
    }

    /**
     * While true, further pull ups are ignored.
     */
    public void setPullUpRefreshing(boolean refreshing) {
        mPullUpRefreshing = refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Distance is checked first, so canPullUp and its null check on the listener run
                // only after a long enough upward move. For example, down at y 500 and up at y 400
                // with a slop of 24 passes.
                if (mDownY - ev.getY() > mTouchSlop && canPullUp()) {
                    // Set before calling the listener, so a second gesture during loading is
                    // ignored even if the listener never calls setPullUpRefreshing.
                    mPullUpRefreshing = true;
                    mPullUpListener.onPullUpRefresh();
                }
                break;
        }
        // Every event still reaches the parent class, so pull-down handling and the list's own
        // scrolling keep working.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullUp() {
        if (mMode != SwipeRefresh.Mode.BOTH || mPullUpListener == null || mPullUpRefreshing || isRefreshing()
                || getChildCount() == 0) {
            return false;
        }
        // The support class adds its spinner view first, so the list is the last child.
        View target = getChildAt(getChildCount() - 1);
        // canScrollVertically(1) is false once the list cannot move further down, that is, once
        // its end is showing.
        return !target.canScrollVertically(1);
    }

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }
}
