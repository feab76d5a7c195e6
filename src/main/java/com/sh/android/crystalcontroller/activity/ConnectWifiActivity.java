/*
 * Lists the SSIDs from the last Wi-Fi scan and refreshes the list on each scan-results broadcast
 * while the screen is in front. mResults holds the same list the rows were built from, so a tapped
 * row's position picks the matching ScanResult. That result's SSID, signal level and derived
 * security type are then passed to SettingWifiDialog.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.dialog.SettingWifiDialog;

import java.util.Collections;
import java.util.List;

/**
 * Lists the Wi-Fi networks in range; a tap opens SettingWifiDialog for the network's password.
 */
public class ConnectWifiActivity extends BasicActivity implements AdapterView.OnItemClickListener {

	/**
	 * How SettingWifiDialog hands the network on: 1 shows it as a QR code (ErweimaActivity), any
	 * other value writes it to the Bluetooth socket the dialog was given. This screen has none.
	 */
	public static int type = 1;

	private WifiManager mWifiManager;
	private List<ScanResult> mResults;
	private ArrayAdapter<String> mAdapter;

	/**
	 * Receives scan-results broadcasts only while it is registered, between onResume and onPause.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showResults();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_wifi);
		setTitle("连接WiFi");
		mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.wifi_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered before startScan so the broadcast for this scan cannot be
		// missed; showResults first shows the cached results, so the list is filled while the scan
		// runs.
		registerReceiver(mReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		showResults();
		mWifiManager.startScan();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so the receiver is not left registered while
		// the screen is away.
		unregisterReceiver(mReceiver);
	}

	private void showResults() {
		mResults = mWifiManager.getScanResults();
		mAdapter.clear();
		// A null scan list is treated as empty.
		for (ScanResult r : mResults != null ? mResults : Collections.<ScanResult>emptyList()) {
			mAdapter.add(r.SSID);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ScanResult r = mResults.get(position);
		// WPA is tested before WEP, so "[WPA2-PSK-CCMP][ESS]" maps to WPA, while a string naming
		// neither, such as "[ESS]", maps to NONE.
		String security = r.capabilities.contains("WPA") ? "WPA" : r.capabilities.contains("WEP") ? "WEP" : "NONE";
		new SettingWifiDialog(this).createConfirmDialog(r.SSID, r.level, security, null).show();
	}
}
