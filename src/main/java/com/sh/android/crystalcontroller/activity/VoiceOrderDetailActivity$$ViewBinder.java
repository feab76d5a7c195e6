/*
 * Binds VoiceOrderDetailActivity's header text view and list view from the layout by id, and
 * clears both fields on unbind.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class VoiceOrderDetailActivity$$ViewBinder<T extends VoiceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field, if the layout lacks the id; castView checks that the
   * view has the declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_detail_order, "field 'mOrderDetailOrder'");
    target.mOrderDetailOrder = (TextView) finder.castView(view, R.id.order_detail_order, "field 'mOrderDetailOrder'");
    view = finder.findRequiredView(source, R.id.list_detail_order, "field 'mListDetailOrder'");
    target.mListDetailOrder = (ListView) finder.castView(view, R.id.list_detail_order, "field 'mListDetailOrder'");
  }

  @Override public void unbind(T target) {
    target.mOrderDetailOrder = null;
    target.mListDetailOrder = null;
  }
}
