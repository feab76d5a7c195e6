/*
 * Fills AgreementActivity's contentText, headView and titleText fields for ButterKnife. bind finds
 * each view by id in the source and casts it to its field type, failing with the field name in the
 * error if a view is missing. unbind sets all three back to null, so the activity no longer refers
 * to the views.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class AgreementActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.contentText = null;
    target.headView = null;
    target.titleText = null;
  }
}
