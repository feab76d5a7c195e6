/*
 * Builds a two-section list of Bluetooth devices: first rows for application members of type
 * "YASHUA", marked bound, then rows added by a Bluetooth LE scan. The radar rotation animation
 * controls the scan, because its listener starts the LE scan when the animation starts and stops
 * it when the animation ends or is cancelled. The fixed leading rows are counted once in
 * mBleMessageCount, so scan results are appended after that index and reStartScanListDate can drop
 * them before a rescan. mHandler carries list refreshes and the wait for Bluetooth to switch on.
 * Tapping a bound row sends its id to Unity and closes the screen; tapping an unbound row opens
 * BrushBindActivity.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.BleMessage;
import com.sh.android.crystalcontroller.beans.response.CircleMember;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.unity3d.UnitySmartHomeControl;

import java.util.ArrayList;
import java.util.List;

public class SearchBleDeviceActivity extends BasicActivity{
	
	private ImageView mScanView ;
	private String TAG = getClass().getSimpleName();
	private BluetoothManager btMgr = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	private RotateAnimation mAnimation;
	private List<BleMessage> mListMessage;
	private BleListAdapter mBleAdapter;
	private ScanLeCallback scanCallback;
	/**
	 * Number of fixed rows (title rows plus bound devices) built by addBindBootchList; every row
	 * past this index is a scan result.
	 */
	private int mBleMessageCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLa("activity_ble_search"));
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the scan directly in case the animation is still running, because otherwise only
		// onAnimationEnd stops it.
		if(mBluetoothAdapter != null){
			mBluetoothAdapter.stopLeScan(scanCallback);
		}
	}
	
	private void init(){
		mListMessage = new ArrayList<BleMessage>();
		// Runs before any scan so that mBleMessageCount, taken from the list size here, covers
		// only the fixed rows.
		addBindBootchList();
		((TextView)findViewById("home_title_txt")).setText("扫描列表");
		findViewById("home_title_back").setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mScanView = (ImageView) findViewById("abs_radar");
		findViewById("abs_lin_scan").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles scanning. If the animation has ended, scan rows are cleared and the
				// animation restarts, which starts a new scan in onAnimationStart. If it is still
				// running, cancel() fires onAnimationEnd, which stops the scan.
				if(mAnimation.hasEnded()){
					reStartScanListDate();
					mScanView.startAnimation(mAnimation);
				}else{
					mAnimation.cancel();
				}
			}
		});
		
		ListView bleList = (ListView) findViewById("abs_lv_ble_list");
		mBleAdapter = new BleListAdapter();
		bleList.setAdapter(mBleAdapter);
		btMgr = (BluetoothManager)getSystemService(BLUETOOTH_SERVICE);
		mBluetoothAdapter = btMgr.getAdapter();
		scanCallback = new ScanLeCallback();
		initAnimation();
		// If Bluetooth is on, starting the animation starts the scan at once. Otherwise enable()
		// is requested and message 1 checks again after 2000 ms, because the scan is only started
		// once the adapter reports enabled.
		if(mBluetoothAdapter.isEnabled()){
			mScanView.startAnimation(mAnimation);
		}else{
			mBluetoothAdapter.enable();
			mHandler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to this activity, for example from BrushBindActivity, old scan results are
		// dropped and a fresh scan starts.
		reStartScanListDate();
		mScanView.startAnimation(mAnimation);
	}

	/**
	 * Example: two "YASHUA" members give [isBind 1 title row, member, member, isBind 0 title row]
	 * and mBleMessageCount 4. With no such members the list is just the isBind 0 title row, and
	 * the count is 1.
	 */
	private void addBindBootchList() {
		ArrayList<CircleMember> arr = ((CrystalAppliction)getApplication()).mMembersArr;
		for (CircleMember member : arr) {
			if("YASHUA".equals(member.type)){
				BleMessage mess = new BleMessage();
				mess.showType = 1;
				mess.address = member.bluetoothAddress;
				mess.deviceType = 0;
				mess.isBind = 1;
				mess.name = member.nikeName;
				mess.id = member.memberId;
				mListMessage.add(mess);
			}
		}
		// The bound title row is inserted at index 0 only when at least one bound device was
		// added, so an empty bound section shows no heading.
		if(mListMessage.size() > 0){
			BleMessage mess = new BleMessage();
			mess.showType = 0;
			mess.isBind = 1;
			mess.name = "已绑定产品";
			mListMessage.add(0, mess);
		}
		BleMessage mess = new BleMessage();
		mess.showType = 0;
		mess.isBind = 0;
		mess.name = "发现新产品";
		mListMessage.add(mess);
		mBleMessageCount = mListMessage.size();
	}
	
	
	private void initAnimation(){
		// Each turn around the view centre takes 1000 ms. Repeat count 20 means 21 turns, so a
		// scan lasts about 21 seconds unless it is cancelled.
		mAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		mAnimation.setDuration(1000);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setRepeatCount(20);
		// The listener ties the LE scan to the animation. Start begins scanning, and end stops it,
		// whether end is reached after the last repeat or through cancel().
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				mBluetoothAdapter.startLeScan(scanCallback);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mBluetoothAdapter.stopLeScan(scanCallback);
			}
		});
	}
	
	
	
	
	
	
	/**
	 * 扫描到设备加入队列
	 * @return true：可刷新
	 */
	private boolean addBleMessageByScan(String name,String address){
		// The duplicate check covers the whole list, bound rows included, so a bound device seen
		// by the scan is not added a second time. Title rows have no address and never match.
		boolean isfind = false;
		for(BleMessage mess : mListMessage){
			if(address.equals(mess.address)){
				isfind = true;
				break;
			}
		}
		if(!isfind){
			BleMessage mess = new BleMessage();
			mess.showType = 1;
			mess.address = address;
			mess.isBind = 0;
			mess.name = name;
			mListMessage.add(mess);
		}
		// Returns true only when a row was appended, and that is what makes the scan callback
		// request a refresh.
		return isfind ? false : true;
	}
	
	private void reStartScanListDate(){
		boolean isChange = false;
		// Removes rows from the end until only the fixed rows remain. For example, with a count of
		// 4 and 7 rows, three scan results are removed.
		while(mListMessage.size() > mBleMessageCount){
			mListMessage.remove(mListMessage.size()-1);
			isChange = true;
		}
		if(isChange){
			mBleAdapter.notifyDataSetChanged();
		}
	}
	
	
	
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// what 0 refreshes the list and what 1 waits for Bluetooth to come on. what 2 sends
			// the same Unity command as a bound-row tap, using the brush id stored in ZqTool.
			switch (msg.what) {
			case 0:
				mBleAdapter.notifyDataSetChanged();
				break;
			case 1:
				// Checks once per second after the first 2000 ms wait, and i counts failed checks.
				// At most ten checks run, from 2 s through 11 s, before polling stops without
				// scanning.
				if(mBluetoothAdapter.isEnabled()){
					mScanView.startAnimation(mAnimation);
				}else{
					i++;
					Log.i(TAG, "-------------------i>"+i);
					if(i < 10){
						mHandler.sendEmptyMessageDelayed(1, 1000);
					}
				}
				break;
			case 2:
				Unity3dOperation.CallUnity(JSON.toJSONString(new UnityCommond(213, new UnitySmartHomeControl(2, ZqTool.getZqTool(SearchBleDeviceActivity.this).getBrush_id()))));
				break;
			}
		}
	};
	/**
	 * Counter of failed enable checks for what 1. It is never reset.
	 */
	private int i = 0;
	
	
	
	
	
	class ViewHolderTitle{
		TextView title;
	}
	class ViewHolderDevice{
		ImageView type;
		TextView name;
		TextView address;
	}
	
	class BleListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mListMessage.size();
		}

		@Override
		public Object getItem(int position) {
			return mListMessage.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			// showType 0 marks a title row and 1 a device row. Both values must stay below the
			// getViewTypeCount() of 2 for ListView recycling to work.
			return mListMessage.get(position).showType;
		}
		
		@Override
		public int getViewTypeCount() {
			return 1+1;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderTitle holderTitle = null;
			ViewHolderDevice holderDevice = null;
			int viewType = getItemViewType(position);
			// ListView hands back a convertView only for the same view type, so the tag cast in
			// the else branch matches the holder built here.
			if(convertView == null){
				switch (viewType) {
				case 0:
					convertView = getLayoutInflater().inflate(getLa("item_ble_title"), null);
					holderTitle = new ViewHolderTitle();
					holderTitle.title = (TextView) convertView.findViewById(getId("ibt_title"));
					convertView.setTag(holderTitle);
					break;
				case 1:
					convertView = getLayoutInflater().inflate(getLa("item_ble_device"), null);
					holderDevice = new ViewHolderDevice();
					holderDevice.type = (ImageView) convertView.findViewById(getId("ibd_types"));
					holderDevice.name = (TextView) convertView.findViewById(getId("ibd_name"));
					holderDevice.address = (TextView) convertView.findViewById(getId("ibd_address"));
					convertView.setTag(holderDevice);
					break;
				}
			}else{
				switch (viewType) {
				case 0:
					holderTitle = (ViewHolderTitle) convertView.getTag();
					break;
				case 1:
					holderDevice = (ViewHolderDevice) convertView.getTag();
					break;
				}
			}
			final BleMessage message = mListMessage.get(position);
			switch (viewType) {
			case 0:
				// Title rows are gray in the bound section and white in the isBind 0 section. Any
				// click listener is removed from them.
				convertView.setBackgroundColor(getResources().getColor(message.isBind == 1 ? getCo("gray_bg"):getCo("white")));
				holderTitle.title.setText(message.name);
				convertView.setOnClickListener(null);
				break;
			case 1:
				convertView.setBackgroundResource(message.isBind == 1 ? getDr("item_device_bind"):getDr("item_device_unbind"));
				holderDevice.name.setText(message.name);
				holderDevice.address.setText(message.address);
				convertView.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						// A bound row stores the member id as the current brush id, sends command
						// 213 with that id to Unity and closes with a fade. An unbound row cancels
						// the animation, which stops the scan, and passes the whole BleMessage to
						// BrushBindActivity.
						if(message.isBind == 1){
							//已绑定
							Log.i("tag", "绑定的直接跳转到牙刷主界面");
							ZqTool.getZqTool(SearchBleDeviceActivity.this).setBrush_id(message.id);
							Unity3dOperation.CallUnity(JSON.toJSONString(new UnityCommond(213, new UnitySmartHomeControl(2, message.id))));
							finish();
							overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
						}else{
							Log.i("tag", "跳转到设备绑定界面");
							//未绑定
							if(mAnimation.hasEnded()){
								
							}else{
								mAnimation.cancel();
							}
							Intent intent = new Intent(SearchBleDeviceActivity.this, BrushBindActivity.class);
							// This putExtra compiles only because BleMessage is Serializable or
							// Parcelable.
							intent.putExtra("BleMessage", message);
							startActivity(intent);
						}
					}
				});
				break;
			default:
				break;
			}
			return convertView;
		}
		
		
		
	}
	
	
	
	
	@SuppressLint("NewApi")
	private class ScanLeCallback implements BluetoothAdapter.LeScanCallback{

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Logs each advertisement's device fields, RSSI and record length. Only the name and
			// address are kept.
			StringBuilder sb = new StringBuilder();
			sb.append("onLeScan").append("\n");
			sb.append("deviceName=").append(device.getName()).append("\n");
			sb.append("deviceAddr=").append(device.getAddress()).append("\n");
			sb.append("deviceUUIDS=").append(device.getUuids()).append("\n");
			sb.append("deviceType=").append(device.getType()).append("\n");
			
			sb.append(" rssi = ").append(rssi).append("\n");
			sb.append("scanRecord = ").append(scanRecord == null ? "null" 
					: "length=" + scanRecord.length);
			Log.i(TAG, sb.toString());
			// Only a new address posts a refresh, so repeated advertisements from the same device
			// are ignored. The list is changed through mHandler, on the main thread that draws and
			// trims it.
			final String name = device.getName();
			final String address = device.getAddress();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if(addBleMessageByScan(name,address)){
						mHandler.sendEmptyMessage(0);
					}
				}
			});
		}
	}
	
}
