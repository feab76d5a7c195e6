/*
 * Binds the faq_web view into InstructionDetailActivity's mFaqWeb for ButterKnife and clears that
 * field on unbind.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class InstructionDetailActivity$$ViewBinder<T extends InstructionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks faq_web; the field text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.faq_web, "field 'mFaqWeb'");
    target.mFaqWeb = finder.castView(view, R.id.faq_web, "field 'mFaqWeb'");
  }

  @Override public void unbind(T target) {
    target.mFaqWeb = null;
  }
}
