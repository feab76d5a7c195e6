package com.sh.android.crystalcontroller.weiget.wheelview;

/**
 * Wheel item clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked
 */
/**
 * 滚轮点击后的监听器接口
 *
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel
     *            the wheel view
     * @param itemIndex
     *            the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
