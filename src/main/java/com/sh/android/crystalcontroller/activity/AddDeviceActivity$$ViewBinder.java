/*
 * Fills AddDeviceActivity's @Bind fields for ButterKnife. bind looks up the RecyclerView and the
 * HeaderView by id in the source and casts each one to its field type. unbind clears both
 * references.
 */
package com.sh.android.crystalcontroller.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class AddDeviceActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.AddDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks this id, so
    // renaming the id breaks the screen when it is bound.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.headView = null;
  }
}
