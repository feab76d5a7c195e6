/*
 * Scans for Bluetooth devices through the Bluz device factory, lists them, connects to the one the
 * user taps, and sends that device a Wi-Fi name, a password and its own MAC address as framed
 * custom commands. onCreate builds the connector and frame buffer, binds views, installs listeners
 * and starts discovery. Discovery results fill mDevices, which backs the list adapter. A
 * connection stores the MAC address and creates a BluzManager, and sending is only attempted once
 * that manager exists. Each outgoing frame is also fed to a local FramesBuffer, whose callback
 * logs the decoded fields, and onDestroy detaches listeners, drops pending handler work and
 * releases manager and connector.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.IGlobalManager;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.wifi.scan.frame.Frames;
import com.sh.android.crystalcontroller.wifi.scan.frame.FramesBuffer;
import com.sh.android.crystalcontroller.wifi.scan.frame.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener of both buttons through onClick, so it relies on BasicActivity
 * being a View.OnClickListener; TAG used in the logs also comes from there.
 */
public class SearchThirdBleDeviceActivity extends BasicActivity {
    /**
     * 蓝牙控制类
     */
    private IBluzDevice mBluzConnector;
    /**
     * Null until a device connects; set in onConnected, released and nulled in onDisconnected and
     * onDestroy, and checked by onClick before any send.
     */
    private IGlobalManager mBluzManager;
    /**
     * 设备的Mac地址
     */
    private String mMacAddress;
    /**
     * 连接状态
     */
    private TextView mState;

    /**
     * 设备集合
     */
    private List<BluetoothDevice> mDevices;
    /**
     * 列表
     */
    private ListView mListView;

    /**
     * 判定是否已经连接了蓝牙设备
     */
    private boolean mFindTarget = false;


    /**
     * Command code passed with every frame in sendWifiInfoToBlu; both attribute arguments are
     * always 0.
     */
    private int ROBOT_COMMOND_SETTING_MIXING=0x5392;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_third_ble_device);
        /**
         * 蓝牙控制类
         */
        mBluzConnector=BluzDeviceFactory.getDevice(this);

        // mCallback is an instance field, so it is already set when the buffer is built here, and
        // the buffer must exist before sendWifiInfoToBlu feeds frames to it.
        mFramesBuffer=new FramesBuffer(mCallback);

        // Order matters: initData needs mListView from initView, and initListener needs the
        // buttons, the list and mBluzConnector before discovery starts.
        initView();

        initData();

        initListener();

        /**
         * 开始搜索设备
         */
        startScanDevices();

    }

    /**
     * 控件绑定
     */
    private void initView() {
        mSsid = (EditText) findViewById(R.id.et_main_ssid);
        mPsw = (EditText) findViewById(R.id.et_main_psw);
        mState = (TextView) findViewById(R.id.tv_main_state);
        mDeviceName = (TextView) findViewById(R.id.tv_main_name);

        mSend = (Button) findViewById(R.id.bt_main_send);

        mListView = (ListView) findViewById(R.id.main_list);

        mReflesh = (Button) findViewById(R.id.bt_main_reflesh);

    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The list exists before any listener is installed, so the adapter and onFound never see
        // it null.
        mDevices=new ArrayList<>();

        mListView.setAdapter(mBaseAdapter);

    }

    /**
     * 监听器初始化，监听器一定要解绑
     */
    private void initListener() {
        /**
         * 蓝牙搜索
         */

        mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);

        /**
         * 按钮点击事件
         */

        mSend.setOnClickListener(this);

        mReflesh.setOnClickListener(this);

        // Connect and disconnect events arrive here, while the discovery listener also reports
        // state codes that only update mState.
        mBluzConnector.setOnConnectionListener(mOnConnectionListener);

        mListView.setOnItemClickListener(mOnItemClickListener);



    }

    /**
     * 开始扫描设备
     */
    private void startScanDevices() {
        //蓝牙是否开启
        if(!mBluzConnector.isEnabled()){
            // enable() is not awaited; discovery is started straight after either way.
            mBluzConnector.enable();
        }
        //开始搜索
        mBluzConnector.startDiscovery();
    }

    /**
     * Message codes for mHandler: AGAIN_CON expects the BluetoothDevice in msg.obj, AGAIN_SCAN
     * carries nothing.
     */
    private final int AGAIN_CON=1;//重新连接
    private final int AGAIN_SCAN=2;//重新扫描

    BaseAdapter mBaseAdapter=new BaseAdapter() {
        @Override
        public int getCount() {
            // Row count follows mDevices, so clearing the list and calling notifyDataSetChanged
            // empties the view.
            return mDevices.size()!=0?mDevices.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Rows are recycled: a view is inflated only when none is passed in, and its
            // ViewHolder is kept as the tag so later calls skip findViewById.
            if(convertView==null){
                convertView = View.inflate(SearchThirdBleDeviceActivity.this, R.layout.item_ble_search_devices,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            holder.deviceName.setText(mDevices.get(position).getName());

            // The text view named for state shows the device's MAC address.
            holder.deviceState.setText(mDevices.get(position).getAddress());

            return convertView;
        }

        class ViewHolder{
            TextView deviceName;
            TextView deviceState;

            ViewHolder(View view){
                deviceName= (TextView) view.findViewById(R.id.item_blu_name);
                deviceState= (TextView) view.findViewById(R.id.item_blu_state);
            }
        }
    };
    /**
     * Built with the no-argument constructor on the activity's thread, so messages and the delayed
     * sends run on that thread's looper.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case AGAIN_CON:
                    //重新连接
                    BluetoothDevice bluetoothDevice= (BluetoothDevice) msg.obj;
                    mBluzConnector.retry(bluetoothDevice);
                    break;
                case AGAIN_SCAN:
                    //重新搜索
                    mBluzConnector.startDiscovery();
                    Log.e(TAG, "onFound: --------------------->正在重新扫描。。。");
                    break;
            }
        }
    };

    /**
     * 列表的点击事件
     */
    AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mDevices directly, the same list getView reads; connection progress
            // arrives later through the listeners.
            BluetoothDevice bluetoothDevice = mDevices.get(position);
            mBluzConnector.connect(bluetoothDevice);
        }
    };

    /**
     * 蓝牙搜索的监听
     */
    IBluzDevice.OnDiscoveryListener mOnDiscoveryListener=new IBluzDevice.OnDiscoveryListener() {
        /**
         * 蓝牙连接状态的改变
         */
        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state) {
            Log.e(TAG, "onConnectionStateChanged:-----------------> "+device.getName()+"..."+state);
            // Codes 1 to 5 each map to a status text; any other value leaves mState unchanged.
            if(state == 1){
                //连接成功
                mState.setText("连接成功");
            }else if(state == 2){
                mState.setText("连接中...");
            }else if(state == 3){
                mState.setText("连接断开");
            }else if(state == 4){
                mState.setText("连接失败");
            }else if(state == 5){
                mState.setText("正在配对...");
            }
        }

        /**
         * 开始扫描
         */
        @Override
        public void onDiscoveryStarted() {
            Log.e(TAG, "onDiscoveryStarted: ----------------------->扫描开始");

        }

        /**
         * 停止扫描
         */
        @Override
        public void onDiscoveryFinished() {
            Log.e(TAG, "onDiscoveryStarted: ----------------------->扫描结束");
            if(!mFindTarget){
            }

        }

        /**
         * 发现新设备
         */
        @TargetApi(18)
        @Override
        public void onFound(BluetoothDevice device) {
            String name = device.getName();
            String address = device.getAddress();
            int bondState = device.getBondState();
            // getType exists from API 18, which the annotation on this method declares.
            int type = device.getType();
            //打印设备的信息
            Log.e(TAG, "onFound: --------------------->"+name+".."+address+".."+bondState+".."+type );

            // Every reported device is appended as it comes; the list is only emptied by the
            // refresh button.
            mDevices.add(device);

            mBaseAdapter.notifyDataSetChanged();

        }
    };

    /**
     * 连接设备的监听
     */
    IBluzDevice.OnConnectionListener mOnConnectionListener=new IBluzDevice.OnConnectionListener() {
        /**
         * 蓝牙连接成功的回调
         */
        @Override
        public void onConnected(BluetoothDevice device) {
            // The MAC address stored here is required by onClick before it sends and goes out as
            // the third frame.
            mFindTarget=true;
            mMacAddress = device.getAddress();
            String name = device.getName();
            mDeviceName.setText(name);
            Log.e(TAG, "onConnected: ------------------->连接成功"+mMacAddress );

            // A new manager is built per connection; custom commands are only listened for after
            // its ready callback runs.
            mBluzManager=new BluzManager(SearchThirdBleDeviceActivity.this,mBluzConnector,mOnManagerReadyListener);

        }

        /**
         * 蓝牙断开连接的回调
         */
        @Override
        public void onDisconnected(BluetoothDevice device) {
            Log.e(TAG, "onConnected: ------------------->连接失败");
            // With the manager cleared, onClick skips sending until the next onConnected;
            // mMacAddress keeps the last address.
            if(mBluzManager!=null){
                mBluzManager.release();
                mBluzManager=null;
            }

        }
    };

    BluzManagerData.OnManagerReadyListener mOnManagerReadyListener=new BluzManagerData.OnManagerReadyListener() {
        @Override
        public void onReady() {
            // Runs once the manager is ready, which is the point where the custom command listener
            // can be registered.
            Log.e(TAG, "onReady: ----->走这里");
            //已经好了
            mBluzManager.setOnCustomCommandListener(new BluzManagerData.OnCustomCommandListener() {

                /**
                 * 监听自定义的命令，接收硬件那边发送过来的参数
                 * @param command
                 * @param attribute1
                 * @param attribute2
                 * @param bytes
                 */
                @Override
                public void onReady(int command, int attribute1, int attribute2, byte[] bytes) {
                    // The payload is decoded with the platform default charset only for the log.
                    Log.e(TAG, "onReady: --------->custom"+new String(bytes)+"..."+command);
                }
            });
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_main_send:
                //发送数据Wifi的名字
                String ssid=mSsid.getText().toString();
                String psw=mPsw.getText().toString();

                // Both fields must be non-empty, else a toast is shown; with no manager or address
                // it returns silently, without a toast.
                if(!TextUtils.isEmpty(ssid)&&!TextUtils.isEmpty(psw)){
                    if(mBluzManager!=null&&mMacAddress!=null){
                        sendWifiInfoToBlu(mMacAddress,ssid,psw);
                    }
                }else{
                    Toast.makeText(SearchThirdBleDeviceActivity.this,"帐号或者密码不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_main_reflesh:
                //重新扫描
                mHandler.sendEmptyMessageDelayed(AGAIN_SCAN,1000);
                mDevices.clear();
                mBaseAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 发送Wifi的数据
     *
     */
    private void sendWifiInfoToBlu(final String macAdre,final String ssid, final String pswd) {
        // Frame numbers 1, 2 and 3 carry SSID, password and MAC address, matching the cases in
        // mCallback; text is encoded with the default charset, and each frame is sent as one
        // custom command and also passed to mFramesBuffer.
        Frames frames=new Frames(1,ssid.getBytes());
        mBluzManager.sendCustomCommand(ROBOT_COMMOND_SETTING_MIXING,0,0, frames.getBytes());
        mFramesBuffer.dataInput(frames.getBytes());

        // The password frame is posted 200 ms and the address frame 400 ms after the SSID frame,
        // so they go out in order 1, 2, 3; mBluzManager is read again when each runnable runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Frames frames=new Frames(2,pswd.getBytes());
                mBluzManager.sendCustomCommand(ROBOT_COMMOND_SETTING_MIXING,0,0, frames.getBytes());
                mFramesBuffer.dataInput(frames.getBytes());
            }
        },200);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Frames frames=new Frames(3,macAdre.getBytes());
                mBluzManager.sendCustomCommand(ROBOT_COMMOND_SETTING_MIXING,0,0, frames.getBytes());
                mFramesBuffer.dataInput(frames.getBytes());
            }
        },400);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are detached first, then pending scan messages and delayed frame sends are
        // removed so none of them runs after the release below.
        mBluzConnector.setOnDiscoveryListener(null);
        mBluzConnector.setOnConnectionListener(null);
        mHandler.removeCallbacksAndMessages(null);
        // The manager is released before the connector it was built on.
        if(mBluzManager!=null){
            mBluzManager.release();
            mBluzManager=null;
        }
        mBluzConnector.release();

    }

    private EditText mSsid;
    private EditText mPsw;
    private Button mSend;
    private TextView mDeviceName;
    private Button mReflesh;
    /**
     * Fed every outgoing frame in sendWifiInfoToBlu; frames it assembles come back through
     * mCallback.
     */
    private FramesBuffer mFramesBuffer;
    /**
     * Commands 1 to 3 have their data logged as text when non-empty; any other command is ignored.
     */
    FramesBuffer.Callback mCallback=new FramesBuffer.Callback() {
        @Override
        public void onReceiver(Frames frames) {
            switch (frames.getCommand()){
                case 0x01:
                    //WifiSer
                    byte[] dat = frames.getData();
                    if (dat != null && dat.length > 0)
                        LogUtils.print("wifi ssid : " + new String(dat));
                    break;
                case 0x02:
                    //wifiPsw
                    byte[] data = frames.getData();
                    if (data != null && data.length > 0)
                        LogUtils.print("wifi pswd : " + new String(data));
                    break;
                case 0x03:
                     //新设备的Mac地址
                    byte[] addrs = frames.getData();
                    if (addrs != null && addrs.length > 0)
                        LogUtils.print("wifi mac : " + new String(addrs));
                    break;
            }

        }
    };
}
