/*
 * Binds VoiceOrderActivity's list and title views from the layout by id, and clears them on
 * unbind. A missing view makes findRequiredView fail, and the failure names the field.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class VoiceOrderActivity$$ViewBinder<T extends VoiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_order, "field 'mListOrder'");
    target.mListOrder = (ListView) finder.castView(view, R.id.list_order, "field 'mListOrder'");
    view = finder.findRequiredView(source, R.id.order_title, "field 'mOrderTitle'");
    target.mOrderTitle = (TextView) finder.castView(view, R.id.order_title, "field 'mOrderTitle'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the references to the views, so the activity no longer holds them
    // after unbind.
    target.mListOrder = null;
    target.mOrderTitle = null;
  }
}
