/*
 * Looks up each child view of an alarm history row by resource id and stores it in the matching
 * field of a HistoryAdapter.AlarmViewHolder. unbind clears those fields again. bind has to run
 * before any of the holder's fields are read, and unbind undoes it field by field.
 */
package com.sh.android.crystalcontroller.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sh.android.crystalcontroller.R;

/**
 * T is bounded to AlarmViewHolder so bind can write the holder's package-private fields directly
 * from this package.
 */
public class HistoryAdapter$AlarmViewHolder$$ViewBinder<T extends HistoryAdapter.AlarmViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field text appears
    // in that error. A layout without close_img therefore fails here, and the fields after it are
    // left unset.
    view = finder.findRequiredView(source, R.id.close_img, "field 'closeImg'");
    // castView casts to the field's declared type, so closeImg comes back as an ImageView. A view
    // of another class under this id makes the cast throw.
    target.closeImg = finder.castView(view, R.id.close_img, "field 'closeImg'");
    view = finder.findRequiredView(source, R.id.request_text, "field 'requestText'");
    target.requestText = finder.castView(view, R.id.request_text, "field 'requestText'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.response_text, "field 'responseText'");
    target.responseText = finder.castView(view, R.id.response_text, "field 'responseText'");
    view = finder.findRequiredView(source, R.id.clock_ico, "field 'clockIco'");
    target.clockIco = finder.castView(view, R.id.clock_ico, "field 'clockIco'");
    view = finder.findRequiredView(source, R.id.clock_tv_img, "field 'clockTvImg'");
    target.clockTvImg = finder.castView(view, R.id.clock_tv_img, "field 'clockTvImg'");
    view = finder.findRequiredView(source, R.id.weak_tv, "field 'weakTv'");
    target.weakTv = finder.castView(view, R.id.weak_tv, "field 'weakTv'");
    view = finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.curr_time, "field 'currTime'");
    target.currTime = finder.castView(view, R.id.curr_time, "field 'currTime'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.look_img, "field 'loogImg'");
    target.loogImg = finder.castView(view, R.id.look_img, "field 'loogImg'");
    // normal_view is a plain View field, so the found view is assigned below without castView.
    view = finder.findRequiredView(source, R.id.normal_view, "field 'normal_view'");
    target.normal_view = view;
  }

  @Override public void unbind(T target) {
    // Every field filled in bind is set back to null, so the holder no longer points at the row's
    // views.
    target.closeImg = null;
    target.requestText = null;
    target.headImg = null;
    target.responseText = null;
    target.clockIco = null;
    target.clockTvImg = null;
    target.weakTv = null;
    target.dateTv = null;
    target.currTime = null;
    target.timeTv = null;
    target.loogImg = null;
    target.normal_view = null;
  }
}
