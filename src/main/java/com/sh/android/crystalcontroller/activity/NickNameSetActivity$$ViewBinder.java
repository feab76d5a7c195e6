/*
 * Wires NickNameSetActivity to its layout: bind looks up head_view and nick_edit into the target's
 * fields, failing through findRequiredView if either is absent, and routes clicks on iv_clean
 * through a DebouncingOnClickListener to the target's onClick. unbind clears only the two view
 * fields and leaves the click listener on its view.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class NickNameSetActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.NickNameSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = (HeaderView) finder.castView(view, R.id.head_view, "field 'headView'");
    view = (View) finder.findRequiredView(source, R.id.nick_edit, "field 'nickEdit'");
    target.nickEdit = (EditText) finder.castView(view, R.id.nick_edit, "field 'nickEdit'");
    view = (View) finder.findRequiredView(source, R.id.iv_clean, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.headView = null;
    target.nickEdit = null;
  }
}
