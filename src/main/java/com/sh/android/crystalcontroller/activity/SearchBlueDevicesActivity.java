/*
 * Runs a classic Bluetooth discovery and shows each device reported by the ACTION_FOUND broadcast
 * in a RecyclerView. A background thread lowers the circular progress view one step per second,
 * then through CommonRequest.mHandler hides it, resets it and shows the start button again.
 * Pressing the start button clears the list and scans again. The receiver writes into the shared
 * list and adapter, so both must exist before discovery starts. The type button opens
 * MipcaActivityCapture instead.
 */
package com.sh.android.crystalcontroller.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.BleMessage;
import com.sh.android.crystalcontroller.weiget.CircleProgressView;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.DividerItemDecoration;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.dranero.general.utils.BaseLog;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchBlueDevicesActivity extends BasicActivity{

    @Bind(R.id.search_box_num)
    TextView mSearchBoxNum;
    @Bind(R.id.search_box_progress)
    CircleProgressView mSearchBoxProgress;
    @Bind(R.id.search_box_start)
    RelativeLayout mSearchBoxStart;
    @Bind(R.id.search_box_list)
    RecyclerView mSearchBoxList;
    @Bind(R.id.search_box_type)
    TextView mSearchBoxType;
    private List<BleMessage> mBleDevices;

    private BluetoothAdapter mBleAdapter;
    private CommonAdapter mBleDevicesAdapter;//蓝牙设备列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_blue_devices);
        // Binding has to follow setContentView, and initListener uses the bound views.
        ButterKnife.bind(this);

        setTitle("搜索蓝牙设备");
        mBleAdapter = BluetoothAdapter.getDefaultAdapter();

        //注册接受蓝牙设备广播
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Registered before discovery begins so no found device is missed, and unregistered in
        // onDestroy.
        registerReceiver(mReceiver, filter);
        initListener();
        // initData must run before scanBleDevices, because the receiver writes into mBleDevices
        // and mBleDevicesAdapter as soon as discovery reports a device.
        initData();
        scanBleDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initData(){
        mBleDevices = new ArrayList<>();
        //设置列表的布局为竖直方向
        mSearchBoxList.setLayoutManager(new LinearLayoutManager(this));
        // 设置item之间的间隔
        mSearchBoxList.addItemDecoration(new DividerItemDecoration(this, 1));
        initAdapter();
        mSearchBoxList.setAdapter(mBleDevicesAdapter);
    }

    //设置点击事件
    private void initListener(){
        // The activity itself, through BasicActivity, is the click listener, and the onClick below
        // handles both buttons.
        mSearchBoxStart.setOnClickListener(this);
        mSearchBoxType.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.search_box_start:
                // Old results are cleared before a new discovery. The progress view stays visible
                // and the start button hidden until the countdown thread restores them.
                mBleDevices.clear();
                mBleDevicesAdapter.notifyDataSetChanged();
                scanBleDevices();
                mSearchBoxProgress.setVisibility(View.VISIBLE);
                mSearchBoxStart.setVisibility(View.GONE);
                break;
            case R.id.search_box_type:
                startActivity(new Intent(this, MipcaActivityCapture.class));
                finish();
                break;
        }

    }
    private void scanBleDevices() {
        mBleAdapter.startDiscovery();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The countdown does not follow discovery itself. It lowers progress by 1 each
                // second until the value drops below getMixProgress(). From the reset value of 30,
                // the wait is one second per step down to that floor.
                while (mSearchBoxProgress.getProgress() >= mSearchBoxProgress.getMixProgress()){
                    SystemClock.sleep(1000);
                    mSearchBoxProgress.setProgressNotInUiThread(mSearchBoxProgress.getProgress() - 1);
                }
                // Visibility has to change on the main thread, so the final reset is posted.
                // Progress returns to 30 for the next scan.
                CommonRequest.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSearchBoxProgress.setVisibility(View.GONE);
                        mSearchBoxProgress.setProgress(30);
                        mSearchBoxStart.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BaseLog.d("zh","onReceive: --->" + device.getAddress() + "....." + device.getName());
                BleMessage bleMessage = new BleMessage();
                bleMessage.name = device.getName();
                bleMessage.address =device.getAddress();
                // Each broadcast appends a row without checking the address, so a device reported
                // twice shows up twice.
                mBleDevices.add(bleMessage);
                mBleDevicesAdapter.notifyDataSetChanged();
            }
        }
    };
    private void initAdapter() {
        // Each row shows the device name and address. getName() can return null for a device that
        // reports no name.
        mBleDevicesAdapter = new CommonAdapter<BleMessage>(this, R.layout.search_device_item, mBleDevices) {
            @Override
            protected void convert(ViewHolder holder, BleMessage bleMessage, int position) {
                holder.setText(R.id.device_name, bleMessage.name);
                holder.setText(R.id.device_id, bleMessage.address);
            }
        };
    }

}
