/*
 * Supplies a layout ID, a test of whether it handles an item, and binding.
 */
package com.sh.android.crystalcontroller.weiget.recycler;

public interface ItemViewDelegate<T> {
    // 获取该子View的布局ID
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    // 进行绑定操作
    void convert(ViewHolder holder, T t, int position);
}
