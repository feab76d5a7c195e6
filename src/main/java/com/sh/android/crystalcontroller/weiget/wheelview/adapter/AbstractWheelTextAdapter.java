/*
 * Supplies a wheel view with one single-line, centred TextView per row, with the text in 18 sp.
 * Subclasses give the row count and the text through getItemText. getItem reuses a cached TextView
 * or builds a new one, then sets that text. Observers register with a DataSetObservable held per
 * adapter.
 */
package com.sh.android.crystalcontroller.weiget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose rows are centred TextViews showing getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    private static final int TEXT_SIZE_SP = 18;
    private static final int PADDING_DP = 8;

    private final Context mContext;
    private final DataSetObservable mObservable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        mContext = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A cached view that is not a TextView is dropped and a new one is built, so the cast
        // cannot fail.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // Unlike getItem, this returns any cached view unchanged, whatever its type, and with
        // whatever text it already shows.
        return cachedView != null ? cachedView : createTextView();
    }

    private TextView createTextView() {
        TextView view = new TextView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        // Converts 8 dp to pixels, truncating the result: at density 2.0 this gives 16 px, and at
        // 2.625 it gives 21 px.
        int padding = (int) (PADDING_DP * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
