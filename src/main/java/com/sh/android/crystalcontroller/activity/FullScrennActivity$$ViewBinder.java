/*
 * Wires the full-screen activity's layout views into its fields using ButterKnife. bind looks up
 * each required view by id, casts it to the field's type and assigns it. The surface and back
 * views also get a debounced listener that forwards taps to the activity's onClick. unbind clears
 * every bound field.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sh.android.crystalcontroller.R;

public class FullScrennActivity$$ViewBinder<T extends FullScrennActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method given here when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.surface_img, "field 'surfaceView' and method 'onClick'");
    target.surfaceView = finder.castView(view, R.id.surface_img, "field 'surfaceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sum_time_tv, "field 'sumTimeTv'");
    target.sumTimeTv = finder.castView(view, R.id.sum_time_tv, "field 'sumTimeTv'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    // backImg is a plain View, so it is assigned without a cast.
    target.backImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view references so the activity no longer holds them; the click listeners stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.surfaceView = null;
    target.sumTimeTv = null;
    target.progress = null;
    target.timeTv = null;
    target.backImg = null;
  }
}
