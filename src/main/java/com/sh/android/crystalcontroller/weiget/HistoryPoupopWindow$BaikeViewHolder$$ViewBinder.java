/*
 * Connects the views of one history item to the five fields of a BaikeViewHolder. bind finds each
 * view by resource id in the source and casts it to the field's declared type. unbind sets the
 * same fields to null so the holder stops referencing the item's views.
 */
package com.sh.android.crystalcontroller.weiget;

import android.view.View;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class HistoryPoupopWindow$BaikeViewHolder$$ViewBinder<T extends HistoryPoupopWindow.BaikeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string in each call only names the field in the error raised when an id is absent;
   * the id alone picks the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_text, "field 'requestText'");
    target.requestText = finder.castView(view, R.id.request_text, "field 'requestText'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.response_text, "field 'responseText'");
    target.responseText = finder.castView(view, R.id.response_text, "field 'responseText'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.curr_time, "field 'curr_time'");
    target.curr_time = finder.castView(view, R.id.curr_time, "field 'curr_time'");
  }

  @Override public void unbind(T target) {
    target.requestText = null;
    target.headImg = null;
    target.responseText = null;
    target.close_img = null;
    target.curr_time = null;
  }
}
