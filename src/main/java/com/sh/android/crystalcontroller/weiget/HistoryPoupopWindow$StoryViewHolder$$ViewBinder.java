/*
 * Attaches the seven views of a story item to a StoryViewHolder and detaches them. Each pair of
 * calls in bind finds a required view by id in the source and casts it into the matching field.
 * unbind later sets every one of those fields back to null.
 */
package com.sh.android.crystalcontroller.weiget;

import android.view.View;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class HistoryPoupopWindow$StoryViewHolder$$ViewBinder<T extends HistoryPoupopWindow.StoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_text, "field 'requestText'");
    target.requestText = finder.castView(view, R.id.request_text, "field 'requestText'");
    // The id title_tv goes to the field titletv; here the field name and the id differ, so both
    // must be kept in step when either is renamed.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.title_tv, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.response_text, "field 'responseText'");
    target.responseText = finder.castView(view, R.id.response_text, "field 'responseText'");
    // content_text is cast to the holder's CollapsibleTextView field, so the view in the layout
    // must be of that type.
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.curr_time, "field 'curr_time'");
    target.curr_time = finder.castView(view, R.id.curr_time, "field 'curr_time'");
  }

  @Override public void unbind(T target) {
    target.requestText = null;
    target.titletv = null;
    target.headImg = null;
    target.responseText = null;
    target.contentText = null;
    target.close_img = null;
    target.curr_time = null;
  }
}
