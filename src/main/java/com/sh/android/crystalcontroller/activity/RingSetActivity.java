package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.weiget.HeaderView;

/**
 * The alarm's ring. ClockActivity saves every alarm with the default ring, so that one is the
 * choice shown.
 */
public class RingSetActivity extends BaseActivity {

	private HeaderView headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ring_set);
		headView = (HeaderView) findViewById(R.id.head_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		headerView = headView;
	}
}
