/*
 * Shows seven air-conditioner buttons for the remote passed in the "remote_bean" argument, and
 * sends or learns their key codes through the host RemoteActivityMain. A click maps the button to
 * a key code, looks up a learned command for that key in CrystalcontorllerDao, and sends a
 * RemoteByParameterPacket. A long click builds a Command for the key and opens the activity's
 * study dialog. While the fragment is started, RecvReceiver applies broadcast results: after a
 * class change it rewrites stored commands, and when learning starts it marks the key and arms a
 * 25-second timeout that mHandler reports as message 3.
 */
package com.sh.android.crystalcontroller.remote;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.RemoteActivityMain;
import com.sh.android.crystalcontroller.base.BasicFragment;
import com.sh.android.crystalcontroller.beans.response.Command;
import com.sh.android.crystalcontroller.db.CrystalcontorllerDao;
import com.sh.android.crystalcontroller.packets.RemoteByParameterPacket;
import com.sh.android.crystalcontroller.packets.bean.Remote;
import com.sh.android.crystalcontroller.packets.bean.RemoteClassChangeBean;
import com.sh.android.crystalcontroller.remote.db.beans.RemoteBean;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.dranero.general.utils.BaseToast;

import java.util.Arrays;
import java.util.List;

public class FragmentAIR extends BasicFragment implements View.OnClickListener,
		View.OnLongClickListener {
	private RemoteBean remoteBean;
	private RecvReceiver mReceiver;
	private RemoteActivityMain mRemoteActivityMain;
	/**
	 * Message 3 is the learning timeout. It is armed when learning starts and cleared when a
	 * class-change result arrives or the fragment is destroyed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				BaseToast.toast(getActivity(), "按键学习超时。");
				break;

			default:
				break;
			}
		};
	};

	// 重写父类得onCreate方法
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The "remote_bean" argument must be set; its aid, rid, sid, row, index, type and name
		// feed every key lookup and packet.
		remoteBean = (RemoteBean) getArguments().getSerializable("remote_bean");
		// The host must be a RemoteActivityMain, or this cast throws.
		mRemoteActivityMain = (RemoteActivityMain) getActivity();
		mRemoteActivityMain.getData();
	}

	// 重写父类的创建view的方法
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Layout, view ids and drawables are resolved by name through getLa, getId and getDr, so
		// these names must match the resources.
		View view = inflater.inflate(getLa("fragment_air"), container, false);

		TextView textViewPower = (TextView) view
				.findViewById(getId("text_air_power"));
		textViewPower.setOnClickListener(this);
		textViewPower.setOnLongClickListener(this);
		textViewPower.setBackgroundResource(getDr("ic_power_selector"));
		TextView textViewMode = (TextView) view
				.findViewById(getId("text_air_mode"));
		textViewMode.setOnClickListener(this);
		textViewMode.setOnLongClickListener(this);
		textViewMode.setBackgroundResource(getDr("ic_button_up_bg_selector"));
		TextView textViewSpeed = (TextView) view
				.findViewById(getId("text_air_speed"));
		textViewSpeed.setOnClickListener(this);
		textViewSpeed.setOnLongClickListener(this);
		textViewSpeed.setBackgroundResource(getDr("ic_button_down_bg_selector"));
		TextView textViewWindHand = (TextView) view
				.findViewById(getId("text_air_hand"));
		textViewWindHand.setOnClickListener(this);
		textViewWindHand.setOnLongClickListener(this);
		textViewWindHand.setBackgroundResource(getDr("ic_button_round_selector"));
		TextView textViewWindAuto = (TextView) view
				.findViewById(getId("text_air_auto"));
		textViewWindAuto.setOnClickListener(this);
		textViewWindAuto.setOnLongClickListener(this);
		textViewWindAuto.setBackgroundResource(getDr("ic_button_round_selector"));
		TextView textViewTempAdd = (TextView) view
				.findViewById(getId("text_air_tempadd"));
		textViewTempAdd.setOnClickListener(this);
		textViewTempAdd.setOnLongClickListener(this);
		textViewTempAdd.setBackgroundResource(getDr("ic_button_round_selector"));
		TextView textViewTempSub = (TextView) view
				.findViewById(getId("text_air_tempsub"));
		textViewTempSub.setOnClickListener(this);
		textViewTempSub.setOnLongClickListener(this);
		textViewTempSub.setBackgroundResource(getDr("ic_button_round_selector"));
		return view;
	}

	// 重写父类得onStart方法
	@Override
	public void onStart() {
		super.onStart();
		// 创建广播接收者实例
		mReceiver = new RecvReceiver();
		// 创建IntentFilter实例
		IntentFilter filter = new IntentFilter();
		// 设置过滤属性
		filter.addAction("ZQ.SONG.BROADCAST.CCC.ADD.CHANGE_INSERT");
		filter.addAction("ZQ.SONG.BROADCAST.RSW.ADD.INSERT");
		// 注册该广播接收者，使其生效
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED.
			getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Earlier versions instead require senders to hold this package-scoped permission.
			getActivity().registerReceiver(mReceiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	// 重写onStop方法
	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart. Each start registers a new receiver, so the two
		// calls must stay balanced.
		getActivity().unregisterReceiver(mReceiver);
	}

	// 重写父类longClick方法
	@Override
	public boolean onLongClick(View v) {
		// 空调新建命令
		Command command = new Command().auto6(remoteBean.sid, null, null, 0, 0,
				getName(v.getId()), null, null);
		// fragment和activity的交互
		// 调用学习dialog的method，前提是获取了遥控的data
		mRemoteActivityMain.showStudyDialog(command);
		// Returning true consumes the long press, so onClick is not also called for it.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending timeout so its toast is not posted after the fragment is destroyed.
		mHandler.removeMessages(3);
	}
	// 得到按键的按键码
	private String getName(int id) {
		// Uses the same mapping as onClick but returns a decimal string. For example,
		// text_air_mode is index 1, giving 0xc003 and so "49155". An id not in arrayClick leaves
		// key at 0 and gives "0".
		int key = 0;
		switch (dealClick(id)) {
		case 0:
		case R.id.text_air_power:
			key = 0xc001;
			break;
		case 1:
		case R.id.text_air_mode:
			key = 0xc003;
			break;
		case 2:
		case R.id.text_air_hand:
			key = 0xc007;
			break;
		case 3:
		case R.id.text_air_auto:
			key = 0xc009;
			break;
		case 4:
		case R.id.text_air_speed:
			key = 0xc005;
			break;
		case 5:
		case R.id.text_air_tempadd:
			key = 0xc00b;
			break;
		case 6:
		case R.id.text_air_tempsub:
			key = 0xc00d;
			break;
		}
		return key + "";
	}

	// 处理ID
	private int[] arrayClick;

	/**
	 * Builds the id table once on first use, then returns the button's position in it (0 to 6), or
	 * -1 when the id is none of the seven buttons.
	 */
	private int dealClick(int id) {
		if (arrayClick == null) {
			arrayClick = new int[] { getId("text_air_power"),
					getId("text_air_mode"), getId("text_air_hand"),
					getId("text_air_auto"), getId("text_air_speed"),
					getId("text_air_tempadd"), getId("text_air_tempsub") };
		}
		for (int i = 0; i < arrayClick.length; i++) {
			if (id == arrayClick[i]) {
				return i;
			}

		}
		return -1;
	}

	// 重写父类得click方法
	@Override
	public void onClick(View v) {
		// 键码
		int key = 0;
		byte[] keyValue = null;

		// Positions follow arrayClick's order: 0 power 0xc001, 1 mode 0xc003, 2 hand 0xc007, 3
		// auto 0xc009, 4 speed 0xc005, 5 temp up 0xc00b, 6 temp down 0xc00d.
		switch (dealClick(v.getId())) {
		case 0:
		case R.id.text_air_power:
			key = 0xc001;
			break;
		case 1:
		case R.id.text_air_mode:
			key = 0xc003;
			break;
		case 2:
		case R.id.text_air_hand:
			key = 0xc007;
			break;
		case 3:
		case R.id.text_air_auto:
			key = 0xc009;
			break;
		case 4:
		case R.id.text_air_speed:
			key = 0xc005;
			break;
		case 5:
		case R.id.text_air_tempadd:
			key = 0xc00b;
			break;
		case 6:
		case R.id.text_air_tempsub:
			key = 0xc00d;
			break;
		}
		// 查询数据库中是否有存储键码，若有，返回一个实例，若没有返回空
		Command cmad = CrystalcontorllerDao.getInstance(getActivity()).queryTV(
				remoteBean.aid, remoteBean.rid, remoteBean.sid, key + "");
		// 新建大遥控对象
		Remote remote = new Remote(cmad == null ? key + "" : cmad.command != null ? cmad.command : key + "",
				remoteBean.row, remoteBean.index,
				cmad == null ? remoteBean.type : cmad.command != null ? 0xFE000000 : remoteBean.type, 1,
				remoteBean.name);
		// The remote built above sends the stored learned command with type 0xFE000000 when the DB
		// row has one. With no row, or a row with a null command, it sends the key's decimal
		// string with remoteBean.type.
		Log.i("zq", remote.toString());
		// 发送包
		((RemoteActivityMain) getActivity()).relaseMessageZQ(
				new RemoteByParameterPacket(remote, ((RemoteActivityMain) getActivity()).getMySelfId(),
						((RemoteActivityMain) getActivity()).machineId),
				"发送失败，请重新发送。");
		Log.i("tag", "写入：" + Arrays.toString(keyValue));
	}

	/**
	 * Handles the two actions registered in onStart. It reaches the DB and toasts through
	 * getActivity, so it relies on the fragment being attached.
	 */
	public class RecvReceiver extends BroadcastReceiver {
		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			CrystalcontorllerDao db = CrystalcontorllerDao
					.getInstance(getActivity());
			if ("ZQ.SONG.BROADCAST.CCC.ADD.CHANGE_INSERT".equals(action)) {
				RemoteClassChangeBean bean = (RemoteClassChangeBean) intent
						.getSerializableExtra("RemoteClassChangeBean");
				List<Command> cs = bean.commands;
				// A class-change result ends any learning wait, so the pending timeout is
				// cancelled.
				mHandler.removeMessages(3);
				for (Command c : cs) {
					// Each command's stored row is deleted first and re-added only when the
					// command is not marked deleted, so the DB ends up matching the received list.
					db.deleteDeviceTV(ZqTool.getZqTool(getActivity()).getUserId(), bean.terminalId,
							bean.commandObjectId, c.commandId);
					if (!c.getDel()) {
						c.auto5(getActivity(), bean.terminalId,
								bean.commandObjectId);
						db.addTV(c);
					}
				}
				// The toast checks only the first command, so the list must hold at least one
				// entry. A deleted first entry reports deletion; a non-null code reports learning
				// success.
				if (cs.get(0).isDeleted == 1) {
					BaseToast.toast(getActivity(), "删除成功。");
				} else if (cs.get(0).command != null) {
					BaseToast.toast(getActivity(), "学习成功。");
				}
			} else if ("ZQ.SONG.BROADCAST.RSW.ADD.INSERT".equals(action)) {
				Command cmd = (Command) intent
						.getSerializableExtra("Command");
				// Only "Y" means the crystal accepted the study request.
				if ("Y".equals(cmd.result)) {
					String tid = intent
							.getStringExtra("tid");
					// Flags the key's row with 1 for the terminal given in the "tid" extra.
					db.updateTV(
							ZqTool.getZqTool(context).getUserId(), tid,
							cmd.commandObjectId, cmd.commandId, 1);
					// Arms the 25 000 ms timeout. A class-change broadcast before then cancels it;
					// otherwise mHandler toasts that key learning timed out.
					mHandler.sendEmptyMessageDelayed(3, 25 * 1000);
					BaseToast.toast(context, "按键开始学习。");
				} else {
					BaseToast.toastLongTime(context, "学习失败，水晶正在学习别的按键。");
				}
			}
		}
	}

}
