package com.sh.android.crystalcontroller.weiget.wheelview;

/**
 * Text wheel adapter over a String array. The array is read on every call, so changes made to it
 * in place show on the next redraw.
 */
public class StrericWheelAdapter implements WheelAdapter {
    private final String[] mItems;

    public StrericWheelAdapter(String[] items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int index) {
        return mItems[index];
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String item : mItems) {
            max = Math.max(max, item.length());
        }
        return max;
    }
}
