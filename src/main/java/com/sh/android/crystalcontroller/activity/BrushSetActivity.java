/*
 * Loads the current brush's settings from the server into the static toothBrushSet and shows the
 * kid's name, sex, age and brushing modes; tapping the mode row opens BrushModelActivity. A
 * default setting is shown until the reply arrives, and onResume redraws from the static field, so
 * changes made on the mode screen appear on return.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.response.ToothBrushSetting;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

/**
 * 牙刷设置 of the chosen toothbrush, loaded from the server. toothBrushSet is the setting that
 * BrushModelActivity edits and replaces with the server's reply.
 */
public class BrushSetActivity extends BasicActivity {

	public static ToothBrushSetting toothBrushSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brush_set);
		setTitle("牙刷设置");
		findViewById(R.id.brush_set_model).setOnClickListener(this);
		String brushId = mTool.getBrush_id();
		// The default is created first because onResume runs right after onCreate, before any
		// reply, and show() needs a non-null object to read.
		toothBrushSet = new ToothBrushSetting(getUserId_2(), brushId);
		showDefaultDialog("正在获取数据，请稍后。。。");
		ShCcRequestUtils.searchSetting(getApplication(), new BrushBean(getUserId_2(), getToken(), brushId),
				new ShVolley.IVolleyRequestlistener() {
					@Override
					public void okDate(Object date) {
						dismissDefaultDialog();
						BrushBean bb = JSON.parseObject(((ShBaseBean) date).getBody().toString(), BrushBean.class);
						// A reply with no setting keeps the default object, so the screen still
						// shows, with default values.
						if (bb != null && bb.toothBrushSetting != null) {
							toothBrushSet = bb.toothBrushSetting;
						}
						show();
					}

					@Override
					public void errDate(int errCode, String errMessage) {
						dismissDefaultDialog();
						showToast("网络数据获取失败。");
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		show();
	}

	/**
	 * Reads only the static field, so it shows whichever setting was stored last; the modes are
	 * joined with commas, so modes A and B show as "A,B".
	 */
	private void show() {
		((TextView) findViewById(R.id.brush_set_name)).setText(toothBrushSet.kidName);
		((TextView) findViewById(R.id.brush_set_sex)).setText(toothBrushSet.geiKidSex());
		((TextView) findViewById(R.id.brush_set_age)).setText(toothBrushSet.geiKidAge());
		((TextView) findViewById(R.id.brush_set_model_text)).setText(TextUtils.join(",", toothBrushSet.geiBrushToothModel()));
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, BrushModelActivity.class));
	}
}
