/*
 * Connects HelpExplainActivity's three TextView fields to layout views by id through ButterKnife.
 * unbind clears all three fields so the activity stops referencing those views.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class HelpExplainActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.HelpExplainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup pairs a view id with the field description used in the failure message, and
        // every id must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.volum_tv, "field 'mVolumTv'");
        target.mVolumTv = finder.castView(view, R.id.volum_tv, "field 'mVolumTv'");
        view = finder.findRequiredView(source, R.id.problem_tv, "field 'mProblemTv'");
        target.mProblemTv = finder.castView(view, R.id.problem_tv, "field 'mProblemTv'");
        view = finder.findRequiredView(source, R.id.use_tv, "field 'mUseTv'");
        target.mUseTv = finder.castView(view, R.id.use_tv, "field 'mUseTv'");
    }

    @Override
    public void unbind(T target) {
        target.mVolumTv = null;
        target.mProblemTv = null;
        target.mUseTv = null;
    }

}
