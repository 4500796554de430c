/*
 * Draws a vertical picker straight onto the canvas, reading text from an ArrayWheelAdapter and
 * keeping mCurrentItem plus a pixel offset mOffset as its only scroll state. A drag moves mOffset
 * and steps mCurrentItem through setCurrentItem, which redraws and notifies the listeners; lifting
 * the finger resets the offset. Row height follows the text size, and measurement asks for
 * mVisibleItems rows of it.
 */
package com.zensatro.my.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zensatro.my.view.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker that shows visibleItems rows with the current item in the middle. Dragging moves
 * one item per row height; tapping a row above or below the middle selects it.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    /**
     * Pixel shift of all rows during a drag. It is kept within half a row either way and reset to
     * 0 when the finger lifts.
     */
    private float mOffset;
    /**
     * Set once the finger has moved beyond the touch slop, which tells a tap from a drag on
     * release.
     */
    private boolean mDragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mLinePaint.setColor(Color.parseColor("#da0e20"));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /**
     * A new adapter keeps the current index while it fits, else starts at the first item.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // A null adapter counts as zero items, so the index also drops to 0 then. No listener is
        // told of this reset.
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Out-of-range indexes are ignored. A change tells the listeners.
     */
    public void setCurrentItem(int index) {
        // Repeating the current index also returns early, so listeners only hear of real changes.
        if (index < 0 || index >= getItemsCount() || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // Example: 16sp at a scaled density of 3 gives 48px text and a 120px row.
        return (int) (mTextPaint.getTextSize() * 2.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact or smaller parent height win over rows times row height. For
        // example, 5 rows of 120px plus padding asks for 600px plus that padding.
        int height = resolveSize(getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // One extra row is drawn on each side so that rows sliding in during a drag appear. Five
        // visible rows give i from -3 to 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            // Rows before the first item or past the last are left blank, which also covers an
            // empty adapter.
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight + mOffset;
            mTextPaint.setColor(i == 0 ? Color.parseColor("#272c35") : Color.parseColor("#949494"));
            // ascent is negative, so subtracting the mean of descent and ascent puts the text's
            // vertical middle on rowCenter.
            float baseline = rowCenter - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mAdapter.getItemText(index).toString(), x, baseline, mTextPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                mDragged = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true claims the whole gesture, so the MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragged = true;
                }
                // Each MOVE adds only the distance since the previous event.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down by a row shows the previous item, dragging up the next one.
                while (mOffset >= itemHeight && mCurrentItem > 0) {
                    mOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mOffset <= -itemHeight && mCurrentItem < getItemsCount() - 1) {
                    mOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                mOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL, and an UP after a drag, only reset the offset.
                if (!mDragged && event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap picks the row under the finger. With a 600px view and 120px rows, y
                    // 450 gives round(150 / 120) = 1, the next item, and the result is clamped to
                    // the item range.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(Math.max(0, Math.min(getItemsCount() - 1, mCurrentItem + rows)));
                }
                mOffset = 0;
                invalidate();
                return true;
        }
        // Actions not handled above go to View's default handling.
        return super.onTouchEvent(event);
    }
}
