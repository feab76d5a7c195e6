/*
 * Binds and unbinds the five views of SearchDeviceActivity for ButterKnife. bind looks up each id
 * in the source view, casts it to the field's type and stores it on the target; each lookup and
 * cast is given a field description that ButterKnife reports when a view is missing or has the
 * wrong type. unbind nulls the same fields.
 */
package com.sh.android.crystalcontroller.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.CircleProgressView;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class SearchDeviceActivity$$ViewBinder<T extends SearchDeviceActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circleProgressbar, "field 'circleProgressbar'");
    target.circleProgressbar = (CircleProgressView) finder.castView(view, R.id.circleProgressbar, "field 'circleProgressbar'");
    view = finder.findRequiredView(source, R.id.start_search, "field 'startSearch'");
    target.startSearch = (RelativeLayout) finder.castView(view, R.id.start_search, "field 'startSearch'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.blu_count, "field 'bluCount'");
    target.bluCount = (TextView) finder.castView(view, R.id.blu_count, "field 'bluCount'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (HeaderView) finder.castView(view, R.id.head_view, "field 'headView'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity holds no view references after
   * unbinding. A field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.circleProgressbar = null;
    target.startSearch = null;
    target.recycler = null;
    target.bluCount = null;
    target.headView = null;
  }
}
