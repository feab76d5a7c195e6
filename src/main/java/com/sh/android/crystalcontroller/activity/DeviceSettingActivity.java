/*
 * Shows and edits the settings of one brushing device, passed in as a CircleMembersBean under the
 * "device" extra. onCreate fills the address, serial and name from that bean, and every onResume
 * reloads the saved name and fetches the server settings to fill nickname, birthday and sex. Rows
 * open child screens, passing the member id and the server setting id; the delete button asks for
 * confirmation, then calls the server and finishes with a "delete" result.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.request.BrushBean;
import com.sh.android.crystalcontroller.beans.request.DeleteCircleInfoBean;
import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;
import com.sh.android.crystalcontroller.beans.response.DeviceSetResop;
import com.sh.android.crystalcontroller.beans.response.ToothBrushSettingBean;
import com.sh.android.crystalcontroller.dialog.DeviceFirmDialog;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;

/**
 * 设备设置管理界面
 */
public class DeviceSettingActivity extends BaseActivity{
	/**
	 * Server setting id from the last successful fetch; null until then, and sent to child screens
	 * as "tooth_id".
	 */
	String id;
	/**
	 * Non-null only while the delete confirmation is built or showing, which keeps a second tap
	 * from opening another one.
	 */
	private DeviceFirmDialog dialog;
	private CircleMembersBean circleMembersBean;
	
	@Bind(R.id.head_view)
	HeaderView headView;
	@Bind(R.id.nick_name)
	TextView nickName;
	@Bind(R.id.sex_text)
	TextView sexText;
	@Bind(R.id.birth_text)
	TextView birthText;
	@Bind(R.id.serial_text)
	TextView serialText;
	@Bind(R.id.addre_text)
	TextView addreText;
	@Bind(R.id.dele_btn)
	Button deleBtn;
	@Bind(R.id.name_tv)
	TextView nameTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_setting);
		// Binding must follow setContentView and precede init, which writes into the bound text
		// views.
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		circleMembersBean=(CircleMembersBean) getIntent().getSerializableExtra("device");
		// Missing fields show as empty text rather than the literal "null".
		if (!EmptyUtils.isEmpty(circleMembersBean)){
			addreText.setText(circleMembersBean.getBluetoothAddress()!=null?circleMembersBean.getBluetoothAddress():"");
			serialText.setText(circleMembersBean.getSerialnumber() != null ? circleMembersBean.getSerialnumber() : "");
			nameTv.setText(EmptyUtils.isNotEmpty(circleMembersBean.getName()) ? circleMembersBean.getName() : "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Gives the base class's headerView field this screen's header on each resume.
		headerView = headView;
		// A name stored under this device's Bluetooth address replaces the one from the intent.
		if (EmptyUtils.isNotEmpty(mApplication.name_datas)&&EmptyUtils.isNotEmpty(mApplication.name_datas.get(circleMembersBean.getBluetoothAddress()))){
			nameTv.setText(mApplication.name_datas.get(circleMembersBean.getBluetoothAddress()));
		}
		// Runs on every resume, so values changed on a child screen are fetched again on return.
		requestData();
	}
	/**
	 * 请求服务器
	 */
	private void requestData() {
		showDefaultDialog("正在获取网络数据，请稍后。。。");
		ShCcRequestUtils.searchSetting(getApplication(), new BrushBean(getUserId_2(), getToken(), circleMembersBean.getMemberId()), new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				dismissDefaultDialog();
				Log.i("zk",((ShBaseBean) date).getBody().toString());
				// The response body is read as JSON into DeviceSetResop; a null result or a
				// missing setting block leaves the views unchanged.
				DeviceSetResop deviceSetResop=JSON.parseObject(((ShBaseBean) date).getBody().toString(),DeviceSetResop.class);
				if (deviceSetResop!=null){
					ToothBrushSettingBean toothBrushSettingBean=deviceSetResop.getToothBrushSetting();
					if (toothBrushSettingBean!=null){
						nickName.setText(EmptyUtils.isNotEmpty(toothBrushSettingBean.getKidName()) && toothBrushSettingBean.getKidName().length() > 0 ? toothBrushSettingBean.getKidName() : "未设置");
						if (EmptyUtils.isNotEmpty(toothBrushSettingBean.getBirthday()) && toothBrushSettingBean.getBirthday().trim().length()>0){
							// Inserts dashes into a compact date string: "20150601" becomes
							// "2015-0601" after the first insert and "2015-06-01" after the
							// second.
							StringBuilder sb=new StringBuilder(toothBrushSettingBean.getBirthday());
							sb.insert(4, "-").insert(7, "-");
							birthText.setText(sb);
						}
						// Only 1 and -1 map to a label; any other value leaves the previous text.
						if (toothBrushSettingBean.getKidSex()==1){
							sexText.setText("男");
						}else if (toothBrushSettingBean.getKidSex()==-1){
							sexText.setText("女");
						}
						// Saved for the child screens opened from onClick.
						id=toothBrushSettingBean.getToothbrushSettingId();
					}
				}
			}
			@Override
			public void errDate(int errCode, String errMessage) {
				// On failure the fields keep whatever they showed before.
				showToast("获取网络数据失败");
				dismissDefaultDialog();
			}
		});
	}
	/***
	 * 删除设备
	 */
	private void deleteDevice() {
		mApplication.getLoginRes();

		showDefaultDialog("正在获取网络数据，请稍后。。。");
		// The request body is built from this device's bean together with the login data.
		ShCcRequestUtils.deleteCircleInfoArr(mApplication, new DeleteCircleInfoBean().auto(circleMembersBean, mApplication.getLoginRes()), new ShVolley.IVolleyRequestlistener() {
			@Override
			public void okDate(Object date) {
				// Sets a flag on HomeActivity so it knows the device list has changed.
				HomeActivity.isDeviceLoad=true;
				T.showShort(DeviceSettingActivity.this, "删除设备成功");
				dismissDefaultDialog();
				Intent intent = new Intent();
				// The caller can read the "delete" value under "result" with RESULT_OK to learn
				// that the device was removed.
				intent.putExtra("result", "delete");
				setResult(RESULT_OK,intent);
				finish();
			}
			@Override
			public void errDate(int errCode, String errMessage) {
				// On failure only the loading dialog is closed; the screen stays open.
				dismissDefaultDialog();
			}
		});
	}
	/**
	 * One handler serves the delete button and all six setting rows, dispatching on the view id.
	 */
	@OnClick(value={R.id.dele_btn,R.id.nick_view,R.id.sex_view,R.id.birth_view,R.id.name_view,R.id.record_view,R.id.agreement_view})
		public void onClick(View view){
			switch (view.getId()) {
			case R.id.dele_btn:
				if(null == dialog){
	    			// The dialog content is inflated from its own layout, and its two buttons get
	    			// their listeners before it is shown.
	    			View dialog_delete = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
	    			dialog = new DeviceFirmDialog(this);
					dialog_delete.findViewById(R.id.cancel_btn).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Clearing the field lets the next delete tap build a fresh
									// dialog.
									dialog = null;
								}
							});
					dialog_delete.findViewById(R.id.confirm_btn).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// The field is cleared before the delete request starts, as on
									// cancel.
									dialog = null;
									//解除绑定
									deleteDevice();
								}
							});
					dialog.createDialog(dialog_delete);
					dialog.show();
				}
				break;
			case R.id.nick_view:
				// The nickname row and the name row open the same screen; device_name true marks
				// the nickname case.
				startActivity(new Intent(DeviceSettingActivity.this, NickNameSetActivity.class).putExtra("toothbrushSettingId",circleMembersBean.getMemberId())
						.putExtra("tooth_id",id).putExtra("device_name",true));
				break;
			case R.id.sex_view:
				startActivity(new Intent(DeviceSettingActivity.this, SexSettActivity.class).putExtra("toothbrushSettingId",circleMembersBean.getMemberId())
						.putExtra("tooth_id",id));
				break;
			case R.id.birth_view:
				startActivity(new Intent(DeviceSettingActivity.this, BirthSettActivity.class).putExtra("toothbrushSettingId",circleMembersBean.getMemberId())
						.putExtra("tooth_id",id));
				break;
			case R.id.name_view:
				// The name row also passes the whole device bean along with device_name false.
				startActivity(new Intent(DeviceSettingActivity.this, NickNameSetActivity.class).putExtra("toothbrushSettingId",circleMembersBean.getMemberId())
						.putExtra("tooth_id",id).putExtra("device_name",false).putExtra("device",circleMembersBean));
				break;
			case R.id.record_view:
				// The record screen needs only the member id, not the setting id.
				startActivity(new Intent(DeviceSettingActivity.this, PeachRecordActivity.class).putExtra("toothbrushSettingId",circleMembersBean.getMemberId()));
				break;
			case R.id.agreement_view:
				startActivity(new Intent(DeviceSettingActivity.this, AgreementActivity.class));
				break;
			default:
				break;
			}
		}
}
