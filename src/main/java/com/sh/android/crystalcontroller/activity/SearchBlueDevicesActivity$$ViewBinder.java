/*
 * Binds the five view fields of SearchBlueDevicesActivity to their layout ids for ButterKnife, and
 * clears them again on unbind.
 */
package com.sh.android.crystalcontroller.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.CircleProgressView;

public class SearchBlueDevicesActivity$$ViewBinder<T extends SearchBlueDevicesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so binding fails if the layout lacks any of these ids. The
   * view is then cast to the field's declared type and assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_box_num, "field 'mSearchBoxNum'");
    target.mSearchBoxNum = finder.castView(view, R.id.search_box_num, "field 'mSearchBoxNum'");
    view = finder.findRequiredView(source, R.id.search_box_progress, "field 'mSearchBoxProgress'");
    target.mSearchBoxProgress = finder.castView(view, R.id.search_box_progress, "field 'mSearchBoxProgress'");
    view = finder.findRequiredView(source, R.id.search_box_start, "field 'mSearchBoxStart'");
    target.mSearchBoxStart = finder.castView(view, R.id.search_box_start, "field 'mSearchBoxStart'");
    view = finder.findRequiredView(source, R.id.search_box_list, "field 'mSearchBoxList'");
    target.mSearchBoxList = finder.castView(view, R.id.search_box_list, "field 'mSearchBoxList'");
    view = finder.findRequiredView(source, R.id.search_box_type, "field 'mSearchBoxType'");
    target.mSearchBoxType = finder.castView(view, R.id.search_box_type, "field 'mSearchBoxType'");
  }

  /**
   * Nulls every bound field, so the activity no longer holds the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mSearchBoxNum = null;
    target.mSearchBoxProgress = null;
    target.mSearchBoxStart = null;
    target.mSearchBoxList = null;
    target.mSearchBoxType = null;
  }
}
