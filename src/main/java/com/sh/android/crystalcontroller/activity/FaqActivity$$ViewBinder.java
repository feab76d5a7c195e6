/*
 * Binds FaqActivity's four text fields by view id and routes clicks on three views to its onClick.
 * findRequiredView fails with the given field or method description if a view is missing, and
 * castView casts the found view to the field's type. DebouncingOnClickListener drops a click that
 * follows another too quickly. unbind clears the four fields but leaves the click listeners
 * attached.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sh.android.crystalcontroller.R;

public class FaqActivity$$ViewBinder<T extends FaqActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faq_title, "field 'mFaqTitle'");
    target.mFaqTitle = finder.castView(view, R.id.faq_title, "field 'mFaqTitle'");
    view = finder.findRequiredView(source, R.id.faq_app, "field 'mFaqApp'");
    target.mFaqApp = finder.castView(view, R.id.faq_app, "field 'mFaqApp'");
    view = finder.findRequiredView(source, R.id.faq_order, "field 'mFaqOrder'");
    target.mFaqOrder = finder.castView(view, R.id.faq_order, "field 'mFaqOrder'");
    view = finder.findRequiredView(source, R.id.faq_robot, "field 'mFaqRobot'");
    target.mFaqRobot = finder.castView(view, R.id.faq_robot, "field 'mFaqRobot'");
    // The three click targets share one handler; FaqActivity.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.app_problem_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.volum_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.robot_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFaqTitle = null;
    target.mFaqApp = null;
    target.mFaqOrder = null;
    target.mFaqRobot = null;
  }
}
