/*
 * Binds LableSetActivity's three annotated view fields to their layout views, wires the clear
 * icon's click to the activity's onClick, and releases the fields again in unbind.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class LableSetActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.LableSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted description names the field in the error raised when
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (HeaderView) finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.nick_edit, "field 'nickEdit'");
    target.nickEdit = (EditText) finder.castView(view, R.id.nick_edit, "field 'nickEdit'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onClick'");
    target.ivClean = (ImageView) finder.castView(view, R.id.iv_clean, "field 'ivClean'");
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Nulling the fields drops the references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headView = null;
    target.nickEdit = null;
    target.ivClean = null;
  }
}
