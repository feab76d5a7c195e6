/*
 * Connects RepeatASetActivity to its layout for ButterKnife. bind finds each required view by id
 * in source, casts it and stores it in the target's package-visible fields. It then attaches a
 * debouncing click listener to each of seven day rows, and each listener forwards to
 * target.onClick. unbind clears only the eight stored fields.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.HeaderView;

/**
 * T is bounded by RepeatASetActivity so that its package-private fields and onClick can be reached
 * directly.
 */
public class RepeatASetActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.RepeatASetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; only the cast result is stored on the target.
    View view;
    // findRequiredView fails with an exception if the id is absent; the description string names
    // the field in that error.
    view = (View) finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (HeaderView) finder.castView(view, R.id.head_view, "field 'headView'");
    view = (View) finder.findRequiredView(source, R.id.sunday_img, "field 'sundayImg'");
    target.sundayImg = (ImageView) finder.castView(view, R.id.sunday_img, "field 'sundayImg'");
    view = (View) finder.findRequiredView(source, R.id.monday_img, "field 'mondayImg'");
    target.mondayImg = (ImageView) finder.castView(view, R.id.monday_img, "field 'mondayImg'");
    view = (View) finder.findRequiredView(source, R.id.two_img, "field 'twoImg'");
    target.twoImg = (ImageView) finder.castView(view, R.id.two_img, "field 'twoImg'");
    view = (View) finder.findRequiredView(source, R.id.wend_img, "field 'wendImg'");
    target.wendImg = (ImageView) finder.castView(view, R.id.wend_img, "field 'wendImg'");
    view = (View) finder.findRequiredView(source, R.id.four_img, "field 'fourImg'");
    target.fourImg = (ImageView) finder.castView(view, R.id.four_img, "field 'fourImg'");
    view = (View) finder.findRequiredView(source, R.id.friday_img, "field 'fridayImg'");
    target.fridayImg = (ImageView) finder.castView(view, R.id.friday_img, "field 'fridayImg'");
    view = (View) finder.findRequiredView(source, R.id.suntary_img, "field 'suntaryImg'");
    target.suntaryImg = (ImageView) finder.castView(view, R.id.suntary_img, "field 'suntaryImg'");
    // The row views are looked up only to attach listeners; no field keeps them.
    view = (View) finder.findRequiredView(source, R.id.sunday_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mon_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tues_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.wend_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.thues_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.frid_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.staur_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.headView = null;
    target.sundayImg = null;
    target.mondayImg = null;
    target.twoImg = null;
    target.wendImg = null;
    target.fourImg = null;
    target.fridayImg = null;
    target.suntaryImg = null;
  }
}
