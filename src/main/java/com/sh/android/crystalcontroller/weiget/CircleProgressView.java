/*
 * Draws a countdown ring sized to the smaller side of the view and centred in it: a light grey
 * full track, a blue arc over it for the progress, and the progress value as text in the middle.
 * Both setters write one volatile field, and only onDraw reads it. setProgress redraws at once and
 * needs the UI thread, while setProgressNotInUiThread posts the redraw. Values outside 0..30 are
 * stored as given but drawn clamped.
 */
package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round countdown: a ring whose arc shows progress out of max, with the progress number in the
 * middle. Progress counts down to the minimum (getMixProgress).
 */
public class CircleProgressView extends View {
    /**
     * A full circle stands for 30, and the view starts there, so a new view shows a complete ring
     * and the number 30.
     */
    private static final int MAX_PROGRESS = 30;
    private static final int MIX_PROGRESS = 0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Volatile, so a value written from a worker thread through setProgressNotInUiThread is seen
     * by onDraw on the UI thread.
     */
    private volatile int mProgress = MAX_PROGRESS;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMixProgress() {
        return MIX_PROGRESS;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /** For worker threads: the redraw is posted to the UI thread. */
    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Stroke is a twelfth of the side; a 120 px square gives a 10 px ring.
        float stroke = size / 12f;
        // The oval is inset by half the stroke so the ring stays inside the square: for 120x120,
        // left = 0 + 5 and the oval spans 5..115.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        // Clamped into 0..30 for both the arc and the number, so 35 draws a full ring labelled 30
        // and -3 draws no arc and 0.
        int progress = Math.max(MIX_PROGRESS, Math.min(mProgress, MAX_PROGRESS));
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise; progress 15 gives 360 * 15
        // / 30 = 180 degrees.
        canvas.drawArc(mOval, -90, 360f * progress / MAX_PROGRESS, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 3f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting half of ascent + descent puts the glyphs' vertical middle on the view's
        // centre instead of the baseline.
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, mPaint);
    }
}
