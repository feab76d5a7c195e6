/*
 * Turns the standard horizontal ViewPager into a vertical one without touching its paging logic.
 * Each touch event has its axes swapped, so that vertical motion looks horizontal to the pager. A
 * wrapping page transformer then cancels each page's horizontal placement and stacks the pages
 * vertically. The constructor installs the wrapper, and the override wraps any transformer set
 * later, so the vertical layout holds with or without one.
 */
package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages vertically: touch coordinates are swapped, and every page is moved from
 * the horizontal slot the pager gives it to the matching vertical slot after the caller's
 * transformer has run.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Installs the wrapper even with no caller transformer, because the wrapper alone does the
        // vertical placement.
        setPageTransformer(false, null);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Clears the previous frame's vertical shift so a caller transformer works from
                // zero, and the line below adds to its result instead of piling onto old values.
                page.setTranslationY(0);
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
                // Cancels the pager's horizontal offset: a page at position 1 sits one width to
                // the right, and -width moves it back.
                page.setTranslationX(page.getWidth() * -position);
                // Position 1 moves the page one height down, position -1 one height up.
                page.setTranslationY(page.getTranslationY() + position * page.getHeight());
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y across the height to x across the width and back, so a 1080x1920 pager turns y =
        // 960 into x = 540.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the original coordinates, because the same event object still
        // goes on to the child views.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
