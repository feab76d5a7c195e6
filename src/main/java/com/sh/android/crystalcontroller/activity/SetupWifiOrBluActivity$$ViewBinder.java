/*
 * Binds the three views of SetupWifiOrBluActivity to its fields by looking each one up by id in
 * source and casting it to the field's type; unbind sets the same three fields back to null.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class SetupWifiOrBluActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.SetupWifiOrBluActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field name in its message when the id is absent, so a layout
    // missing one of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.wifiorblu_desc, "field 'mWifiorbluDesc'");
    target.mWifiorbluDesc = (TextView) finder.castView(view, R.id.wifiorblu_desc, "field 'mWifiorbluDesc'");
    view = finder.findRequiredView(source, R.id.wifiorblu_image, "field 'mWifiorbluImage'");
    target.mWifiorbluImage = (ImageView) finder.castView(view, R.id.wifiorblu_image, "field 'mWifiorbluImage'");
    view = finder.findRequiredView(source, R.id.wifiorblu_setup, "field 'mWifiorbluSetup'");
    target.mWifiorbluSetup = (Button) finder.castView(view, R.id.wifiorblu_setup, "field 'mWifiorbluSetup'");
  }

  @Override public void unbind(T target) {
    target.mWifiorbluDesc = null;
    target.mWifiorbluImage = null;
    target.mWifiorbluSetup = null;
  }
}
