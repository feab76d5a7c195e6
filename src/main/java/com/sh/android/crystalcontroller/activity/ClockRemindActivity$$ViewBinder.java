/*
 * Binds ClockRemindActivity's headView and recycler fields to the views with ids head_view and
 * recycler, with findRequiredView failing when either view is absent; unbind sets both fields back
 * to null.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class ClockRemindActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.ClockRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  /**
   * Clearing both fields means the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headView = null;
    target.recycler = null;
  }
}
