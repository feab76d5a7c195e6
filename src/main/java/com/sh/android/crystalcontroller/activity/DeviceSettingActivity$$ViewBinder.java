/*
 * Binds the device settings screen's views to the fields of a DeviceSettingActivity instance and
 * routes clicks on its rows and delete button to the activity's single onClick method. bind looks
 * up each view by id in the given source, stores the views that have fields, and attaches a
 * debouncing listener to each view that handles clicks. unbind clears those fields again, so bind
 * must come after the layout is set and unbind undoes only the field assignments.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class DeviceSettingActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.DeviceSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the id to exist in source, so a layout missing any of these views stops
   * binding at that view; the description string names the field or method for the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.sex_text, "field 'sexText'");
    target.sexText = finder.castView(view, R.id.sex_text, "field 'sexText'");
    view = finder.findRequiredView(source, R.id.birth_text, "field 'birthText'");
    target.birthText = finder.castView(view, R.id.birth_text, "field 'birthText'");
    view = finder.findRequiredView(source, R.id.serial_text, "field 'serialText'");
    target.serialText = finder.castView(view, R.id.serial_text, "field 'serialText'");
    view = finder.findRequiredView(source, R.id.addre_text, "field 'addreText'");
    target.addreText = finder.castView(view, R.id.addre_text, "field 'addreText'");
    // The delete button is both stored in a field and given a click listener, so the same found
    // view is reused for both steps.
    view = finder.findRequiredView(source, R.id.dele_btn, "field 'deleBtn' and method 'onClick'");
    target.deleBtn = finder.castView(view, R.id.dele_btn, "field 'deleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All click listeners forward to the same target.onClick, which tells the views apart by
        // their id.
        target.onClick(p0);
      }
    });
    // The remaining six row views are not stored; only their click listeners are attached.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    ((View) finder.findRequiredView(source, R.id.nick_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing base class drops rapid repeat taps, so one tap opens one screen or dialog.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.sex_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.birth_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.record_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.agreement_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.name_view, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the eight fields set in bind; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.headView = null;
    target.nickName = null;
    target.sexText = null;
    target.birthText = null;
    target.serialText = null;
    target.addreText = null;
    target.deleBtn = null;
    target.nameTv = null;
  }
}
