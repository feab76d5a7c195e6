package com.sh.android.crystalcontroller.weiget.recycler;

import android.content.Context;

/**
 * Draws the theme's list divider between rows; orientation 1 is vertical, 0 horizontal.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
