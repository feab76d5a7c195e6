package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.CircleMember;
import com.sh.android.crystalcontroller.longSocket.SocketMain;

/**
 * A crystal of the user's circles (extra "numberId", its member id): its name, its id and whether
 * the push link that reaches it is up.
 */
public class MainActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String memberId = getIntent().getStringExtra("numberId");
		CircleMember member = mApplication.getCircleMemberById(memberId);
		setTitle(member == null ? "水晶" : member.nikeName);
		((TextView) findViewById(R.id.main_id)).setText(memberId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.main_state)).setText(SocketMain.isConnected.get() ? "已连接" : "未连接");
	}
}
