/*
 * SwipeRefreshLayout that declines to intercept a move that is at least as horizontal as it is
 * vertical. Horizontally scrolling children therefore keep such gestures, while mostly vertical
 * drags still reach the refresh handling.
 */
package com.zensatro.my.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private float mDownX;
    private float mDownY;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference from which each later move measures its
                // direction.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dx = Math.abs(moveX - mDownX);
                float dy = Math.abs(moveY - mDownY);
                // Example: a down at (100,100) and a move to (130,110) give dx 30 and dy 10, so
                // the child keeps the gesture; equal distances also count as horizontal.
                if (dx >= dy) {
                    //表示滑动水平方向
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
