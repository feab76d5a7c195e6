/*
 * Looks up the seven views of a story history row, among them the title and a CollapsibleTextView
 * for the story body, and stores them in a HistoryAdapter.StoryViewHolder. unbind sets them all
 * back to null.
 */
package com.sh.android.crystalcontroller.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sh.android.crystalcontroller.R;

public class HistoryAdapter$StoryViewHolder$$ViewBinder<T extends HistoryAdapter.StoryViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_text, "field 'requestText'");
    target.requestText = finder.castView(view, R.id.request_text, "field 'requestText'");
    // The view with id title_tv is stored in the field spelled titletv, and that is the name a
    // failed lookup reports.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.title_tv, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.response_text, "field 'responseText'");
    target.responseText = finder.castView(view, R.id.response_text, "field 'responseText'");
    // content_text is cast to CollapsibleTextView, the field's type, so the layout must use that
    // class under this id or the cast throws.
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.curr_time, "field 'curr_time'");
    target.curr_time = finder.castView(view, R.id.curr_time, "field 'curr_time'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is reset here, in the same order.
    target.requestText = null;
    target.titletv = null;
    target.headImg = null;
    target.responseText = null;
    target.contentText = null;
    target.close_img = null;
    target.curr_time = null;
  }
}
