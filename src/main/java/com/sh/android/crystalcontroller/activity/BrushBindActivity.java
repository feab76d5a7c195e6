/*
 * Binds a Bluetooth toothbrush through three server calls chained by their callbacks.
 * isMonkeyProduct looks up the terminal by the device's address, searchCircleInfoByMemberId finds
 * the circle the user created, and bindCircle adds the brush to that circle. Each step starts only
 * from the success of the step before, so one progress dialog spans the whole chain and each error
 * callback dismisses it. The found circle is kept in mApplication.mySelfMemberInfo, and the
 * terminal id is saved in mTool as the brush id.
 */
package com.sh.android.crystalcontroller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.BleMessage;
import com.sh.android.crystalcontroller.beans.request.MemberInfo;
import com.sh.android.crystalcontroller.beans.request.MonkeyDeviceReq;
import com.sh.android.crystalcontroller.beans.request.SaveCircleMemberReq;
import com.sh.android.crystalcontroller.beans.response.BindDeviceReson;
import com.sh.android.crystalcontroller.beans.response.CircleInfo;
import com.sh.android.crystalcontroller.beans.response.CircleMember;
import com.sh.android.crystalcontroller.beans.response.SearchCircleInfoByMemberIdRes;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

/**
 * Binds the toothbrush SearchBleDeviceActivity found (extra "BleMessage") the way
 * SearchDeviceActivity binds one: product check, the user's own circle, then joining it.
 */
public class BrushBindActivity extends BasicActivity {

	/**
	 * The device handed in by the caller; its address identifies the product on the server and is
	 * also stored on the new circle member.
	 */
	private BleMessage mMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brush_bind);
		setTitle("绑定牙刷");
		mMessage = (BleMessage) getIntent().getSerializableExtra("BleMessage");
		((TextView) findViewById(R.id.bind_name)).setText(mMessage.name);
		((TextView) findViewById(R.id.bind_address)).setText(mMessage.address);
		// The activity is its own click listener, and bind_btn is the only view registered, so
		// onClick does not check which view was tapped.
		findViewById(R.id.bind_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		showDefaultDialog("正在获取网络数据，请稍后。。。");
		ShCcRequestUtils.isMonkeyProduct(getApplication(), new MonkeyDeviceReq(getUserId_2(), getToken(), mMessage.address),
				new ShVolley.IVolleyRequestlistener() {
					@Override
					public void okDate(Object date) {
						// The terminal id from the product check becomes the member id used by
						// both later steps.
						BindDeviceReson res = JSON.parseObject(((ShBaseBean) date).getBody().toString(), BindDeviceReson.class);
						getCircleId(res.getTerminal().getId());
					}

					@Override
					public void errDate(int errCode, String errMessage) {
						dismissDefaultDialog();
						showToast("添加失败");
					}
				});
	}

	private void getCircleId(final String memberId) {
		MemberInfo info = new MemberInfo(getUserId_2(), getToken(), getUserId_2(), "binding");
		ShCcRequestUtils.searchCircleInfoByMemberId(getApplication(), info, new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				SearchCircleInfoByMemberIdRes res = JSON.parseObject(((ShBaseBean) date).getBody().toString(),
						SearchCircleInfoByMemberIdRes.class);
				// Takes the first circle whose creator equals the current user; if none matches,
				// mySelfMemberInfo keeps whatever value it held before, and joinCircle uses that
				// value.
				for (CircleInfo circle : res.circleInfos) {
					if (circle.creator.equals(getUserId_2())) {
						mApplication.mySelfMemberInfo = circle;
						break;
					}
				}
				joinCircle(memberId);
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				dismissDefaultDialog();
				showToast("请求失败，请重新请求！");
			}
		});
	}

	private void joinCircle(final String memberId) {
		CircleMember member = new CircleMember();
		member.bluetoothAddress = mMessage.address;
		member.name = "泡泡牙刷Q1";
		member.role = "COMMON";
		member.type = "YASHUA";
		// The circle id is read from the field set in getCircleId, so this step must come after
		// that lookup.
		member.circleId = mApplication.mySelfMemberInfo.id;
		member.memberId = memberId;
		SaveCircleMemberReq req = new SaveCircleMemberReq();
		req.operatorId = getUserId_2();
		req.token = getToken();
		req.circleMember = member;
		ShCcRequestUtils.bindCircle(getApplication(), req, new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				dismissDefaultDialog();
				// Stores the terminal id as the current brush id, which BrushSetActivity reads
				// back through mTool.getBrush_id().
				HomeActivity.isDeviceLoad = true;
				mTool.setBrush_id(memberId);
				showToast("恭喜您，已完成设备添加");
				finish();
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				dismissDefaultDialog();
				// Error code 40001 gets the already-added message; any other code gets the
				// not-in-stock message.
				showToast(errCode == 40001 ? "智能牙刷已添加，不能重复添加" : "该设备尚未入库，不能添加，请联系客服进行处理！");
			}
		});
	}
}
