/*
 * Wires HelpDetailActivity's two view fields to their layout views for ButterKnife. bind looks up
 * each required view by id and casts it into the target's field. unbind nulls both fields so the
 * activity no longer holds the views.
 */
package com.sh.android.crystalcontroller.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class HelpDetailActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.HelpDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the id is absent from source, so
        // the layout must already be set.
        view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    }

    @Override
    public void unbind(T target) {
        target.contentTv = null;
        target.recycler = null;
    }

}
