/*
 * Binds each view field of ToothBrushActivity to its view in the inflated layout, and clears those
 * fields again. bind looks up every id through the ButterKnife Finder on the given source, casts
 * the result to the field's declared type and assigns it. unbind sets the same fields back to
 * null. The two methods must cover the same field set, so a field added to one belongs in the
 * other as well.
 */
package com.sh.android.crystalcontroller.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;

public class ToothBrushActivity$$ViewBinder<T extends com.sh.android.crystalcontroller.activity.ToothBrushActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
		target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
		view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
		target.view1 = finder.castView(view, R.id.view1, "field 'view1'");
		view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
		target.view2 = finder.castView(view, R.id.view2, "field 'view2'");
		view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
		target.view3 = finder.castView(view, R.id.view3, "field 'view3'");
		view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
		target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
		view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
		target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
		view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
		target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
		view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
		target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
		view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
		target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
		view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
		target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
		view = finder.findRequiredView(source, R.id.calender, "field 'calender'");
		target.calender = finder.castView(view, R.id.calender, "field 'calender'");
		// The layout id surface_img feeds the field named surfaceView; the id and the field name
		// differ, so a rename has to keep them paired here.
		view = finder.findRequiredView(source, R.id.surface_img, "field 'surfaceView'");
		target.surfaceView = finder.castView(view, R.id.surface_img, "field 'surfaceView'");
		view = finder.findRequiredView(source, R.id.reward_image, "field 'rewardImage'");
		target.rewardImage = finder.castView(view, R.id.reward_image, "field 'rewardImage'");
		view = finder.findRequiredView(source, R.id.volum_image, "field 'volumImage'");
		target.volumImage = finder.castView(view, R.id.volum_image, "field 'volumImage'");
		view = finder.findRequiredView(source, R.id.full_btn, "field 'fullBtn'");
		target.fullBtn = finder.castView(view, R.id.full_btn, "field 'fullBtn'");
		view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
		target.progress = finder.castView(view, R.id.progress, "field 'progress'");
		view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
		target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
		view = finder.findRequiredView(source, R.id.sum_time_tv, "field 'sumTimeTv'");
		target.sumTimeTv = finder.castView(view, R.id.sum_time_tv, "field 'sumTimeTv'");
		view = finder.findRequiredView(source, R.id.unconnect_tv, "field 'unconnectTv'");
		target.unconnectTv = finder.castView(view, R.id.unconnect_tv, "field 'unconnectTv'");
	}

	@Override
	public void unbind(T target) {
		target.headView = null;
		target.view1 = null;
		target.view2 = null;
		target.view3 = null;
		target.img1 = null;
		target.text1 = null;
		target.img2 = null;
		target.text2 = null;
		target.img3 = null;
		target.text3 = null;
		target.calender = null;
		target.surfaceView = null;
		target.rewardImage = null;
		target.volumImage = null;
		target.fullBtn = null;
		target.progress = null;
		target.timeTv = null;
		target.sumTimeTv = null;
		target.unconnectTv = null;
	}
}
