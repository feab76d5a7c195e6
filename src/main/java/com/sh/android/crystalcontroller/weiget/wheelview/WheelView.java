/*
 * Draws its rows itself instead of holding child views. Each row view comes from the
 * WheelViewAdapter, is cached by index, is measured to the view's width and the row height, and is
 * drawn shifted into place. The position is mCurrentItem plus a pixel offset mOffset, which
 * doScroll keeps within about half a row. Finger moves, flings and settling all reach the wheel as
 * pixel deltas passed to doScroll, the last two through the shared Scroller and computeScroll.
 * Changing listeners fire on every change of the current item. Scrolling listeners fire once when
 * a drag starts and once when the wheel has settled.
 */
package com.sh.android.crystalcontroller.weiget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.sh.android.crystalcontroller.weiget.wheelview.adapter.AbstractWheelTextAdapter;
import com.sh.android.crystalcontroller.weiget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items with the current item in the middle row between two lines. A drag moves
 * the rows and changes the current item whenever a row passes the middle; on release the wheel
 * flings or settles on the nearest row. Text rows are coloured: the current one with the focus
 * colour, the others with the normal colour.
 */
public class WheelView extends View {
    /** Number of rows shown by wheels created after it is set. */
    public static int DEF_VISIBLE_ITEMS = 5;
    /**
     * Length of the settle animation in milliseconds.
     */
    private static final int SETTLE_DURATION = 300;

    private WheelViewAdapter mViewAdapter;
    private WheelAdapter mAdapter;
    /**
     * Cached row views by item index, handed back to the adapter as the view to reuse; cleared
     * whenever the view adapter changes.
     */
    private final SparseArray<View> mItemViews = new SparseArray<>();
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    private int mCurrentItem;
    /** Pixels the current row is moved down (positive) or up (negative) from the middle. */
    private int mOffset;
    /**
     * The tallest row measured in onMeasure; onDraw and doScroll do nothing while it is 0.
     */
    private int mItemHeight;
    private int mFocusColor = 0xFF333333;
    private int mNormalColor = 0xFFAAAAAA;
    private final Paint mLinePaint = new Paint();

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    private int mLastScrollY;
    private boolean mScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mLinePaint.setColor(0xFFDDDDDD);
        // The divider lines are one dp wide in pixels.
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /** Shows the texts of a text adapter. */
    public void setAdapter(final WheelAdapter adapter) {
        mAdapter = adapter;
        // Wraps the plain text adapter, so rows are text views and the later recolouring in onDraw
        // applies.
        setViewAdapter(new AbstractWheelTextAdapter(getContext()) {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return adapter.getItem(index);
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        // Old rows belong to the previous adapter and must not be handed to the new one.
        mItemViews.clear();
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setInterpolator(Interpolator interpolator) {
        // Stops any running fling or settle before the Scroller is replaced, since computeScroll
        // reads only the new one.
        mScroller.forceFinished(true);
        mScroller = new Scroller(getContext(), interpolator);
    }

    public void setTextColor(int focusColor, int normalColor) {
        mFocusColor = focusColor;
        mNormalColor = normalColor;
        invalidate();
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Text of the current item; needs an adapter set with setAdapter. */
    public String getCurrentItemValue() {
        return mAdapter.getItem(mCurrentItem);
    }

    /** Moves to index (kept inside the items) at once and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items nothing changes and no listener is called.
        if (count == 0) {
            return;
        }
        mScroller.forceFinished(true);
        mOffset = 0;
        // Clamps into range: with 10 items, index 12 becomes 9 and -1 becomes 0.
        changeCurrentItem(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // An unchanged index fires no event, so listeners see only real changes.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Iterates over a copy, so a listener may add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private View getItemView(int index) {
        View view = mViewAdapter.getItem(index, mItemViews.get(index), null);
        mItemViews.put(index, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        mItemHeight = 0;
        int count = getItemsCount();
        // Measures only the rows around the current item: with 5 visible rows and current item 0,
        // only rows 0..2 are measured.
        int half = mVisibleItems / 2;
        for (int i = Math.max(0, mCurrentItem - half); i <= Math.min(count - 1, mCurrentItem + half); i++) {
            View view = getItemView(i);
            view.measure(unspecified, unspecified);
            maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
            mItemHeight = Math.max(mItemHeight, view.getMeasuredHeight());
        }
        // Height is the visible row count times the tallest row, e.g. 5 x 40 = 200 px.
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(mItemHeight * mVisibleItems, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (mItemHeight == 0 || count == 0) {
            return;
        }
        int width = getWidth();
        int top = (getHeight() - mItemHeight) / 2;
        // Covers the height plus one extra row on each side, so rows shifted part way in by
        // mOffset still draw: a 200 px view with 40 px rows draws 3 rows either side.
        int half = getHeight() / mItemHeight / 2 + 1;
        for (int i = Math.max(0, mCurrentItem - half); i <= Math.min(count - 1, mCurrentItem + half); i++) {
            View view = getItemView(i);
            // Only TextView rows are recoloured; other row types keep their own colours.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(i == mCurrentItem ? mFocusColor : mNormalColor);
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, mItemHeight);
            canvas.save();
            // Places row i relative to the middle slot: with 40 px rows in 200 px, top is 80, and
            // the next row's top is 120 + mOffset.
            canvas.translate(0, top + (i - mCurrentItem) * mItemHeight + mOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the middle row, which holds the current item when mOffset is 0.
        canvas.drawLine(0, top, width, top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, width, top + mItemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when disabled or empty, so the event goes on to the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps an enclosing scrolling container from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncates to whole pixels; mLastTouchY advances only by the applied amount, so
                // fractions add up over later moves.
                int dy = (int) (event.getY() - mLastTouchY);
                if (dy != 0) {
                    mLastTouchY += dy;
                    startScrolling();
                    doScroll(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewConfiguration config = ViewConfiguration.get(getContext());
                // Velocity in pixels per second, capped at the platform's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
                int velocity = (int) mVelocityTracker.getYVelocity();
                // A null tracker marks that no touch is in progress, which computeScroll checks
                // before settling.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Only a drag can fling or settle; a tap with no movement leaves the wheel as it
                // is.
                if (mScrolling && Math.abs(velocity) > config.getScaledMinimumFlingVelocity()) {
                    mLastScrollY = 0;
                    // Flings from 0 with very wide bounds. computeScroll turns the positions into
                    // deltas through mLastScrollY, and doScroll stops the fling at either end.
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else if (mScrolling) {
                    settle();
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /** Moves the rows by dy pixels; each row crossing the middle becomes the current item. */
    private void doScroll(int dy) {
        if (mItemHeight == 0) {
            return;
        }
        mOffset += dy;
        // Doubling avoids halving an odd row height: with 40 px rows, an offset of 25 gives 50 >
        // 40, so the previous item becomes current and the offset becomes -15.
        while (mOffset * 2 > mItemHeight && mCurrentItem > 0) {
            mOffset -= mItemHeight;
            changeCurrentItem(mCurrentItem - 1);
        }
        while (mOffset * 2 < -mItemHeight && mCurrentItem < getItemsCount() - 1) {
            mOffset += mItemHeight;
            changeCurrentItem(mCurrentItem + 1);
        }
        // At the first or last item the wheel cannot move past the end, so the offset is zeroed
        // and any fling stops.
        if ((mCurrentItem == 0 && mOffset > 0) || (mCurrentItem == getItemsCount() - 1 && mOffset < 0)) {
            mOffset = 0;
            mScroller.forceFinished(true);
        }
        invalidate();
    }

    /** Scrolls the current row back to the middle, then ends the scrolling. */
    private void settle() {
        if (mOffset != 0) {
            mLastScrollY = 0;
            // Animates the remaining offset back to 0: an offset of -15 scrolls +15 px over 300
            // ms.
            mScroller.startScroll(0, 0, 0, -mOffset, SETTLE_DURATION);
            invalidate();
        } else if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        // When the Scroller is idle after a release, settle finishes the scroll; during a drag the
        // tracker is non-null, so the wheel does not settle under the finger.
        if (!mScroller.computeScrollOffset()) {
            if (mScrolling && mVelocityTracker == null) {
                settle();
            }
            return;
        }
        int y = mScroller.getCurrY();
        // Feeds only the change since the last frame, since doScroll works in deltas.
        doScroll(y - mLastScrollY);
        mLastScrollY = y;
        if (mScroller.isFinished()) {
            // When a fling or settle animation ends, settle centres any leftover offset or reports
            // the end of scrolling.
            settle();
        } else {
            postInvalidateOnAnimation();
        }
    }
}
