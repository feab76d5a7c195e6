/*
 * Connects a ClockActivity to its layout. bind finds seven views in the source by resource ID and
 * casts each one into the matching field of the target. It also gives the four tappable views a
 * click listener that forwards every click to the target's single onClick method. unbind clears
 * the same seven fields. bind must run after the layout is set and before any bound field is read.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sh.android.crystalcontroller.R;

public class ClockActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.ClockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, so the error ButterKnife
        // raises for a missing view says which binding failed; findRequiredView does not return
        // null.
        view = finder.findRequiredView(source, R.id.lable_tv, "field 'lableTv' and method 'onClick'");
        target.lableTv = finder.castView(view, R.id.lable_tv, "field 'lableTv'");
        // DebouncingOnClickListener drops further clicks that arrive before the main thread
        // re-enables clicking, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.repeat_tv, "field 'repeatTv' and method 'onClick'");
        target.repeatTv = finder.castView(view, R.id.repeat_tv, "field 'repeatTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ring_tv, "field 'ringTv' and method 'onClick'");
        target.ringTv = finder.castView(view, R.id.ring_tv, "field 'ringTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dele_btn, "field 'deleBtn' and method 'onClick'");
        target.deleBtn = finder.castView(view, R.id.dele_btn, "field 'deleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two wheels and the header are bound as fields only; the activity attaches their
        // listeners itself in its own setup.
        view = finder.findRequiredView(source, R.id.hour_whell, "field 'hourWhell'");
        target.hourWhell = finder.castView(view, R.id.hour_whell, "field 'hourWhell'");
        view = finder.findRequiredView(source, R.id.miniute_whell, "field 'miniuteWhell'");
        target.miniuteWhell = finder.castView(view, R.id.miniute_whell, "field 'miniuteWhell'");
        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    }

    @Override
    public void unbind(T target) {
        target.lableTv = null;
        target.repeatTv = null;
        target.ringTv = null;
        target.deleBtn = null;
        target.hourWhell = null;
        target.miniuteWhell = null;
        target.headView = null;
    }
}
