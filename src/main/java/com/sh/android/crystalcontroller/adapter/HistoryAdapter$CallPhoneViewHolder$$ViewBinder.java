/*
 * Binds the six views of a phone or SMS history row into a HistoryAdapter.CallPhoneViewHolder,
 * including the nested RecyclerView that lists contacts, and releases them on unbind.
 */
package com.sh.android.crystalcontroller.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sh.android.crystalcontroller.R;

public class HistoryAdapter$CallPhoneViewHolder$$ViewBinder<T extends HistoryAdapter.CallPhoneViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_text, "field 'requestText'");
    target.requestText = finder.castView(view, R.id.request_text, "field 'requestText'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.response_text, "field 'responseText'");
    target.responseText = finder.castView(view, R.id.response_text, "field 'responseText'");
    // call_recy is cast to RecyclerView, the field's type. HistoryAdapter later gives it a layout
    // manager and then either a contact adapter or null.
    view = finder.findRequiredView(source, R.id.call_recy, "field 'call_recy'");
    target.call_recy = finder.castView(view, R.id.call_recy, "field 'call_recy'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.curr_time, "field 'curr_time'");
    target.curr_time = finder.castView(view, R.id.curr_time, "field 'curr_time'");
  }

  @Override public void unbind(T target) {
    target.requestText = null;
    target.headImg = null;
    target.responseText = null;
    // Nulling call_recy drops only the holder's reference. Whatever adapter the RecyclerView
    // carries stays on the view.
    target.call_recy = null;
    target.close_img = null;
    target.curr_time = null;
  }
}
