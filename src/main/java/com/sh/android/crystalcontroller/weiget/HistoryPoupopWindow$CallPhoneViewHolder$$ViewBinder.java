/*
 * Fills the six view fields of a CallPhoneViewHolder from an item view and clears them again. bind
 * looks each view up by id in the source and casts it to the field type, stopping with an error at
 * the first id that is missing. unbind resets exactly those fields to null.
 */
package com.sh.android.crystalcontroller.weiget;

import android.view.View;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class HistoryPoupopWindow$CallPhoneViewHolder$$ViewBinder<T extends HistoryPoupopWindow.CallPhoneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_text, "field 'requestText'");
    target.requestText = finder.castView(view, R.id.request_text, "field 'requestText'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.response_text, "field 'responseText'");
    target.responseText = finder.castView(view, R.id.response_text, "field 'responseText'");
    // call_recy must resolve to a RecyclerView, because castView converts to the holder's declared
    // field type.
    view = finder.findRequiredView(source, R.id.call_recy, "field 'call_recy'");
    target.call_recy = finder.castView(view, R.id.call_recy, "field 'call_recy'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.curr_time, "field 'curr_time'");
    target.curr_time = finder.castView(view, R.id.curr_time, "field 'curr_time'");
  }

  /**
   * Mirrors bind field for field; a field added there needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.requestText = null;
    target.headImg = null;
    target.responseText = null;
    target.call_recy = null;
    target.close_img = null;
    target.curr_time = null;
  }
}
