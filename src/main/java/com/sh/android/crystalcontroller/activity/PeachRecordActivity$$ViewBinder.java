/*
 * Binds the four views that PeachRecordActivity marks with @Bind. bind looks up each id in source,
 * casts the view to the field's type and stores it on the target. unbind sets the same four fields
 * back to null. Every id goes through findRequiredView, so a layout without one of them makes
 * binding fail instead of leaving that field null.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.weiget.HeaderView;

public class PeachRecordActivity$$ViewBinder<T extends PeachRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text with each id names the field and is only used in the error message when
        // the view is missing or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = (HeaderView) finder.castView(view, R.id.head_view, "field 'headView'");
        view = (View) finder.findRequiredView(source, R.id.tips_text, "field 'tipsText'");
        target.tipsText = (TextView) finder.castView(view, R.id.tips_text, "field 'tipsText'");
        view = (View) finder.findRequiredView(source, R.id.table_view, "field 'tableLayout'");
        target.tableLayout = (TableLayout) finder.castView(view, R.id.table_view, "field 'tableLayout'");
        view = (View) finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
        target.countTv = (TextView) finder.castView(view, R.id.count_tv, "field 'countTv'");
    }

    @Override public void unbind(T target) {
        target.headView = null;
        target.tipsText = null;
        target.tableLayout = null;
        target.countTv = null;
    }
}
