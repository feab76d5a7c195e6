package com.sh.android.crystalcontroller.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.response.Command;
import com.sh.android.crystalcontroller.longSocket.SocketMain;
import com.sh.android.crystalcontroller.packets.Packet;
import com.sh.android.crystalcontroller.packets.bean.BasePacketBean;
import com.sh.android.crystalcontroller.remote.FragmentAIR;
import com.sh.android.crystalcontroller.weiget.HeaderView;

/**
 * Hosts the remote-control pad of one remote (extra "remote_bean") of the crystal whose terminal
 * id is extra "machineId". Key presses and learn requests go to the crystal over the push socket.
 */
public class RemoteActivityMain extends BaseActivity {

	/** Terminal id of the crystal that sends the remote's keys. */
	public String machineId;

	private HeaderView headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_main);
		headView = (HeaderView) findViewById(R.id.head_view);
		if (savedInstanceState == null) {
			FragmentAIR fragment = new FragmentAIR();
			Bundle args = new Bundle();
			args.putSerializable("remote_bean", getIntent().getSerializableExtra("remote_bean"));
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.remote_frame, fragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		headerView = headView;
	}

	/** Takes the crystal's terminal id from the intent; the pad calls it before its first key. */
	public void getData() {
		machineId = getIntent().getStringExtra("machineId");
	}

	@Override
	public String getMySelfId() {
		return super.getMySelfId();
	}

	/** Sends packet to the crystal if the push link is up, otherwise shows failMsg. */
	public void relaseMessageZQ(Packet packet, String failMsg) {
		if (SocketMain.isConnected.get()) {
			SocketMain.addOutQ(packet);
		} else {
			showToast(failMsg);
		}
	}

	/** Asks whether the crystal should learn command's key, then sends the learn request (SW, answered by RSW). */
	public void showStudyDialog(final Command command) {
		new AlertDialog.Builder(this).setMessage("学习该按键吗？")
				.setPositiveButton("学习", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						relaseMessageZQ(new Packet() {
							@Override
							protected String encodeArgs() {
								return JSON.toJSONString(new BasePacketBean("SW", getMySelfId(), machineId, command));
							}
						}, "学习请求发送失败，请重新发送。");
					}
				}).setNegativeButton("取消", null).show();
	}
}
