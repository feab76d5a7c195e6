/*
 * Lists Bluetooth LE devices so the user can add one as a toothbrush. Rows for YASHUA members
 * taken from the application's mMembersArr come first, followed by devices found during a timed
 * scan. init builds the list and adapter and starts the scan. searchDevice runs the countdown on a
 * worker thread and stops the scan when it ends, while ScanLeCallback adds new addresses through
 * mHandler. Tapping a row whose name contains "Smart" runs three requests in order:
 * AddMonkeyDevice gets a terminal id, getCircleId finds the user's own circle, and joinCircle
 * saves the device as a member of that circle.
 */
package com.sh.android.crystalcontroller.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BaseActivity;
import com.sh.android.crystalcontroller.beans.BleMessage;
import com.sh.android.crystalcontroller.beans.request.MemberInfo;
import com.sh.android.crystalcontroller.beans.request.MonkeyDeviceReq;
import com.sh.android.crystalcontroller.beans.request.SaveCircleMemberReq;
import com.sh.android.crystalcontroller.beans.response.BindDeviceReson;
import com.sh.android.crystalcontroller.beans.response.CircleInfo;
import com.sh.android.crystalcontroller.beans.response.CircleMember;
import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.SearchCircleInfoByMemberIdRes;
import com.sh.android.crystalcontroller.dialog.DeviceFirmDialog;
import com.sh.android.crystalcontroller.fragment.DeviceFragment;
import com.sh.android.crystalcontroller.qr.utils.EmptyUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.T;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.crystalcontroller.weiget.CircleProgressView;
import com.sh.android.crystalcontroller.weiget.HeaderView;
import com.sh.android.crystalcontroller.weiget.recycler.CommonAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.DividerItemDecoration;
import com.sh.android.crystalcontroller.weiget.recycler.MultiItemTypeAdapter;
import com.sh.android.crystalcontroller.weiget.recycler.ViewHolder;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.unity3d.UnitySmartHomeControl;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseToast;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceActivity extends BaseActivity {

    private BluetoothManager btMgr = null;
    /**
     * Set only by init(). The click handler and the end of the countdown call methods on it, so
     * both depend on init() having run first.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Display name passed in by the caller as the intent extra device_name. When it is empty, both
     * the rows and the saved member fall back to built-in names.
     */
    private String device_name;

    @SuppressLint("NewApi")
    private class ScanLeCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            StringBuilder sb = new StringBuilder();
            sb.append("onLeScan").append("\n");
            sb.append("deviceName=").append(device.getName()).append("\n");
            sb.append("deviceAddr=").append(device.getAddress()).append("\n");
            sb.append("deviceUUIDS=").append(device.getUuids()).append("\n");
            sb.append("deviceType=").append(device.getType()).append("\n");
            sb.append(" rssi = ").append(rssi).append("\n");
            sb.append("scanRecord = ").append(scanRecord == null ? "null" : "length=" + scanRecord.length);
            Log.i(TAG, sb.toString());
            // The list is changed and refreshed only through mHandler, and refreshed only when the
            // address is new. That keeps list changes and notifyDataSetChanged on the thread that
            // created the handler, the activity's main thread.
            final String name = device.getName();
            final String address = device.getAddress();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (addBleMessageByScan(name, address)) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    @Bind(R.id.circleProgressbar)
    CircleProgressView circleProgressbar;
    @Bind(R.id.start_search)
    RelativeLayout startSearch;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.blu_count)
    TextView bluCount;
    @Bind(R.id.head_view)
    HeaderView headView;

    private ScanLeCallback scanCallback;
    /**
     * Rows shown by deviceAdapter. The list is created in init(), so onRestart checks it for null
     * and every other use comes after init().
     */
    private List<BleMessage> mListMessage;
    private CommonAdapter<BleMessage> deviceAdapter;
    /**
     * Number of bound rows at the head of mListMessage, set by addBindBootchList; every row after
     * that index came from a scan. For example, with 2 bound rows and 3 scanned rows the list
     * holds 5, and reStartScanListDate trims it back to 2.
     */
    private int mBleMessageCount;
    /**
     * Points to the same list object as the static DeviceFragment.mDatas, taken in onCreate.
     * addBleMessageByScan matches scan results against it.
     */
    private ArrayList<CircleMembersBean> mPreDiveces;
    /**
     * Set in init(). getCircleId uses its userId and token.
     */
    private LoginRes mLoginRes;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    deviceAdapter.notifyDataSetChanged();
                    break;
                case 2://发送牙刷id给Unity
                    // Wraps 2 and the brush id kept by ZqTool in a UnitySmartHomeControl, builds a
                    // UnityCommond with code 213 around it, and passes its JSON text to
                    // Unity3dOperation.CallUnity.
                    Unity3dOperation.CallUnity(JSON.toJSONString(new UnityCommond(213, new UnitySmartHomeControl(2, ZqTool.getZqTool(SearchDeviceActivity.this).getBrush_id()))));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        // Must run before any view field is used, because it fills the five @Bind fields through
        // SearchDeviceActivity$$ViewBinder.
        ButterKnife.bind(this);
        // Keeps a reference, not a copy, so later changes to DeviceFragment.mDatas are seen when
        // scan results are matched.
        mPreDiveces = DeviceFragment.mDatas;
        device_name = getIntent().getStringExtra("device_name");
        startSearch.setOnClickListener(new View.OnClickListener() {
            @TargetApi(18)
            @Override
            public void onClick(View v) {
                // Runs init() instead when it has not yet set mBluetoothAdapter and scanCallback.
                // Old scan rows are cleared before the countdown and the scan start, so the
                // counter begins from the bound entries only.
                if (isBluetoothEnable()) {
                    startSearch.setVisibility(View.GONE);
                    circleProgressbar.setVisibility(View.VISIBLE);
                    bluCount.setText("搜索到0个蓝牙设备，"+ "选择要添加的设备即可。");
                    if (deviceAdapter == null) {
                        init();
                        return;
                    }
                    //清除之前的扫描结果
                    reStartScanListDate();
                    //开始倒计时
                    searchDevice();
                    //蓝牙搜索
                    mBluetoothAdapter.startLeScan(scanCallback);
                } else {
                    Log.i("zk", "未开蓝牙");
                    showBluttohDialog();
                }
            }
        });
        // While Bluetooth is off, the screen shows the start button instead of the spinner and
        // asks the system to enable Bluetooth. onActivityResult calls init() if the user agrees.
        bluCount.setText("搜索到0个蓝牙设备，" + "选择要添加的设备即可。");
        if (!isBluetoothEnable()) {
            circleProgressbar.setVisibility(View.GONE);
            startSearch.setVisibility(View.VISIBLE);
            showBluttohDialog();
        } else {
            init();
        }
    }

    @TargetApi(18)
    private void init() {
        //获取账号信息
        mLoginRes = ((CrystalAppliction) getApplication()).getLoginRes();

        circleProgressbar.setProgress(30);
        // A new list is made on each call. The bound rows go in before the adapter is built on it,
        // and mBleMessageCount is counted from them.
        mListMessage = new ArrayList<BleMessage>();
        bluCount.setText("搜索到0个蓝牙设备，" + "选择要添加的设备即可。");
        //添加已经绑定到集合里面
        addBindBootchList();

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, 1));
        deviceAdapter = new CommonAdapter<BleMessage>(this, R.layout.search_device_item, mListMessage) {
            @Override
            protected void convert(ViewHolder holder, BleMessage deviceBean, int position) {
                Log.i("well", EmptyUtils.isNotEmpty(deviceBean.name) ? deviceBean.name + "--------" + deviceBean.name.indexOf("SmartBrush") : "null");
                // The status text is cleared first because holders are reused; without this, a row
                // could keep "已添加" from a device it showed earlier.
                holder.setText(R.id.add_staus, "");
                // Only names containing "SmartBrush" get the brush layout: the address, the
                // device_name extra or a default name, and the brush icon.
                if (EmptyUtils.isNotEmpty(deviceBean.name) && deviceBean.name.length() > 0
                        && (deviceBean.name.indexOf("SmartBrush") != -1)) {
                    holder.setText(R.id.device_id, deviceBean.address)
                            .setText(R.id.device_name, (EmptyUtils.isNotEmpty(device_name) && device_name.length() > 0) ? device_name : "泡泡护牙机器人Q1")
                            .setVisible(R.id.device_id, true);
                    holder.setImageResource(R.id.img_logo, R.drawable.brush);

                    // The row is marked as added when any member of DeviceFragment.mDatas has the
                    // same Bluetooth address. The match uses the address only, not the name.
                    if (EmptyUtils.isNotEmpty(DeviceFragment.mDatas)) {//如果已经是添加设备
                        for (CircleMembersBean circleMembersBean : DeviceFragment.mDatas) {//遍历
                            if (EmptyUtils.isNotEmpty(circleMembersBean) && circleMembersBean.getBluetoothAddress().equals(deviceBean.address)) {
                                holder.setText(R.id.add_staus, "已添加");
                            }
                        }
                    } else {
                        holder.setText(R.id.add_staus, "");
                    }
                } else {
                    // Other devices hide the address line and show their advertised name, or
                    // "未知设备" when the name is null, empty or blank.
                    holder.setImageResource(R.id.img_logo, R.mipmap.defaultpic_s)
                            .setVisible(R.id.device_id, false);
                    if (EmptyUtils.isNotEmpty(deviceBean.name) && deviceBean.name.trim().length() > 0) {
                        holder.setText(R.id.device_name, deviceBean.name);
                    } else {
                        holder.setText(R.id.device_name, "未知设备");
                    }
                    holder.setText(R.id.add_staus, "");
                }
            }
        };
        recycler.setAdapter(deviceAdapter);
        //开始蓝牙扫描
        btMgr = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = btMgr.getAdapter();
        scanCallback = new ScanLeCallback();
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.startLeScan(scanCallback);
        } else {
            mBluetoothAdapter.enable();
            mHandler.sendEmptyMessageDelayed(1, 2000);
        }
        searchDevice();

        deviceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tap is judged by the row's current name. A null name, or one without
                // "Smart", shows a refusal toast; any name containing "Smart" starts the bind
                // chain. This is looser than the "SmartBrush" check used for the row layout, so a
                // name containing only "Smart" is also submitted.
                String name = mListMessage.get(position).name;
                if (name == null) {
                    T.showShort(SearchDeviceActivity.this, "非示例品牌智能牙刷产品，不能添加");
                } else {
                    if (name != null) {
                        if (name.contains("Smart")) {
                            //去绑定
                            AddMonkeyDevice(new MonkeyDeviceReq(getUserId_2(), getToken(), mListMessage.get(position).address), position, holder);
                        } else {
                            T.showShort(SearchDeviceActivity.this, "非示例品牌智能牙刷产品，不能添加");
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Turns each YASHUA member in the application's mMembersArr into a bound row (isBind 1) named
     * by its nikeName, then records the row count as the boundary between bound and scanned rows.
     * The list must hold no scanned rows at this point, because mBleMessageCount assumes every row
     * so far is bound.
     */
    private void addBindBootchList() {
        ArrayList<CircleMember> arr = ((CrystalAppliction) getApplication()).mMembersArr;
        for (CircleMember member : arr
                ) {
            if ("YASHUA".equals(member.type)) {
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
        mBleMessageCount = mListMessage.size();
    }

    /**
     * Runs a countdown on a new thread that lowers the progress by one each second while it stays
     * at or above getMixProgress(), then finishes on the main thread.
     */
    private void searchDevice() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // size holds the list length seen last, so the counter text is rewritten on the UI
                // thread only when the list has grown since then.
                int size = mListMessage.size();
                while (circleProgressbar.getProgress() >= circleProgressbar.getMixProgress()) {
                    SystemClock.sleep(1000L);
                    // Each pass sleeps one second and lowers the progress by one. Starting from
                    // the 30 set in init(), the countdown therefore takes about one second per
                    // step until the value falls below getMixProgress().
                    circleProgressbar.setProgressNotInUiThread(circleProgressbar.getProgress() - 1);
                    if (mListMessage.size() > size) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bluCount.setText("搜索到" + mListMessage.size() + "个蓝牙设备，" + "选择要添加的设备即可。");
                            }
                        });
                        size = mListMessage.size();
                    }
                }
                // Resets the progress to 30 for the next search, brings back the start button,
                // shows the final count, and stops the scan with the same callback object that
                // started it.
                mHandler.post(new Runnable() {
                    @TargetApi(18)
                    @Override
                    public void run() {
                        circleProgressbar.setVisibility(View.GONE);
                        circleProgressbar.setProgress(30);
                        startSearch.setVisibility(View.VISIBLE);
                        bluCount.setText("搜索到" + mListMessage.size() + "个蓝牙设备，" + "选择要添加的设备即可。");

                        mBluetoothAdapter.stopLeScan(scanCallback);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns true only when the address was not yet in the list, which tells the caller to
     * redraw. A new address is added once, with isBind 1 when a device in mPreDiveces has both the
     * same address and the same name, and isBind 0 otherwise. Bound rows from addBindBootchList
     * also count as seen, so a scanned bound brush does not get a second row.
     */
    private boolean addBleMessageByScan(String name, String address) {
        boolean isfind = false;
        for (BleMessage mess : mListMessage) {
            // equals is called on the scanned address, so a list entry with a null address simply
            // does not match.
            if (address.equals(mess.address)) {
                isfind = true;
                break;
            }
        }
        if (!isfind) {
            boolean exit = false;
            BleMessage mess = new BleMessage();
            for (CircleMembersBean preDevice : mPreDiveces) {
                if (preDevice.getBluetoothAddress().equals(address) && preDevice.getName().equals(name)) {
                    mess.showType = 1;
                    mess.address = address;
                    mess.isBind = 1;
                    mess.name = name;
                    mListMessage.add(mess);
                    exit = true;
                }
            }
            if (!exit) {
                mess.showType = 1;
                mess.address = address;
                mess.isBind = 0;
                mess.name = name;
                mListMessage.add(mess);
            }
        }
        return !isfind;
    }

    /**
     * 清楚蓝牙扫描的设备
     */
    private void reStartScanListDate() {
        // Removes rows from the end until only the first mBleMessageCount bound rows remain, and
        // redraws only when something was removed.
        boolean isChange = false;
        while (mListMessage.size() > mBleMessageCount) {
            //清除之前搜索到的设备
            mListMessage.remove(mListMessage.size() - 1);
            isChange = true;
        }
        if (isChange) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen drops the previous scan results, once init() has made the list.
        if (mListMessage != null) {
            reStartScanListDate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this screen's bound header to headerView, a field this class uses but does not
        // declare, each time the activity comes to the front.
        headerView = headView;
    }

    private void AddMonkeyDevice(MonkeyDeviceReq monkeyDeviceReq, final int position, final RecyclerView.ViewHolder holder) {
        // The entry is captured as an object before the request because the list can be trimmed or
        // can grow while waiting for the reply. Any failure ends the chain with the "添加失败" toast.
        final BleMessage bleMessage = mListMessage.get(position);

        showDefaultDialog("正在获取网络数据，请稍后。。。");
        ShCcRequestUtils.isMonkeyProduct(getApplication(), monkeyDeviceReq, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                final ShBaseBean bb = (ShBaseBean) date;
                BindDeviceReson terminalBean = JSON.parseObject(bb.getBody().toString(), BindDeviceReson.class);
                // The terminal id becomes memberId of the new circle member in joinCircle(). The
                // row index is looked up again, since the list may have changed meanwhile.
                int index = mListMessage.indexOf(bleMessage);
                if (index < 0) {
                    T.showShort(SearchDeviceActivity.this, "添加失败");
                    return;
                }
                getCircleId(index, terminalBean.getTerminal().getId(), holder);
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                BaseLog.i(TAG, "errDate 添加蓝牙设备:" + errCode + "..." + errMessage);
                T.showShort(SearchDeviceActivity.this, "添加失败");
            }
        });
    }

    /**
     * 获取自己创建的圈子信息，然后加入圈子
     */
    private void getCircleId(final int position, final String memberid, final RecyclerView.ViewHolder holder) {
        final BleMessage bleMessage = mListMessage.get(position);
        // Asks for the circles linked to the user's own id with the tag "binding", sending userId
        // as both the operator id and the member id.
        MemberInfo memberInfo = new MemberInfo(mLoginRes.userId, mLoginRes.token, mLoginRes.userId, "binding");
        ShCcRequestUtils.searchCircleInfoByMemberId(getApplication(), memberInfo, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                SearchCircleInfoByMemberIdRes sciRes = JSON.parseObject(((ShBaseBean) date).getBody().toString(),
                        SearchCircleInfoByMemberIdRes.class);
                // The first circle whose creator is the current user is stored as
                // mySelfMemberInfo. When none matches, the stored value stays as it was, and
                // joinCircle reads that value.
                for (CircleInfo info : sciRes.circleInfos) {
                    if (info.creator.equals(mLoginRes.userId)) {
                        ((CrystalAppliction) getApplication()).mySelfMemberInfo = info; //保存一份到全局变量
                        break;
                    }
                }
                // The entry was taken from position when this lookup started.
                joinCircle(bleMessage, memberid, holder);
            }

            @Override
            public void errDate(int errCode, String errMessage) {
                // Failure here shows a toast and dismisses mConnBleDialog; AddMonkeyDevice's
                // success path has already dismissed the default dialog.
                Toast.makeText(SearchDeviceActivity.this, "请求失败，请重新请求！", Toast.LENGTH_SHORT).show();
                mConnBleDialog.dismiss();
            }
        });
    }

    /**
     * @param bleMessage 加入圈子
     */
    private void joinCircle(final BleMessage bleMessage, String menberid, final RecyclerView.ViewHolder holder) {
        showDefaultDialog("正在获取设备信息，请稍后。。。");
        // Reads the circle that getCircleId has just stored; its id becomes the new member's
        // circleId.
        CircleInfo memberInfo = ((CrystalAppliction) getApplication()).mySelfMemberInfo;
        final CircleMember member = new CircleMember();
        member.bluetoothAddress = bleMessage.address;
        // The saved name is the device_name extra when it is present, otherwise a default. The
        // type YASHUA is the same value addBindBootchList uses to pick bound brushes.
        member.name = EmptyUtils.isNotEmpty(device_name) && device_name.length() > 0 ? device_name : "泡泡牙刷Q1";
        member.role = "COMMON";//普通用户
        member.type = "YASHUA";
        member.circleId = memberInfo.id;
        member.memberId = menberid;//来自终端信息

        final SaveCircleMemberReq req = new SaveCircleMemberReq();
        // The operator id and token come from getUserId_2() and getToken(), not from mLoginRes.
        req.operatorId = getUserId_2();
        req.token = getToken();
        req.circleMember = member;
        ShCcRequestUtils.bindCircle(getApplication(), req, new ShVolley.IVolleyRequestlistener() {
            @Override
            public void okDate(Object date) {
                dismissDefaultDialog();
                // On success the row is labelled directly on its holder, when the holder still
                // shows this entry, without redrawing the list, and the completion dialog follows.
                HomeActivity.isDeviceLoad = true;
                int index = mListMessage.indexOf(bleMessage);
                if (index >= 0 && index == holder.getAdapterPosition()) {
                    ((TextView) holder.itemView.findViewById(R.id.add_staus)).setText("已添加");
                }
                showFirmDialog();

            }

            @Override
            public void errDate(int errCode, String errMessage) {
                dismissDefaultDialog();
                // Error code 40001 is treated as the brush being added already; every other error
                // shows the not-in-stock message.
                if (errCode == 40001) {
                    BaseToast.toast(SearchDeviceActivity.this, "智能牙刷已添加，不能重复添加");
                } else {
                    showToast("该设备尚未入库，不能添加，请联系客服进行处理！");
                }
            }
        });
    }

    /**
     * 弹出设备添加完成的对话框
     */
    private void showFirmDialog() {
        // Inflates the completion layout. Its button opens HomeActivity and finishes this
        // activity, so the user does not come back to the search list.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_device_firm, null);
        TextView text = (TextView) view.findViewById(R.id.tv_dialog_text);
        Button button = (Button) view.findViewById(R.id.bt_dialog_firm);
        text.setText("恭喜您，已完成设备添加");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchDeviceActivity.this, HomeActivity.class));
                finish();
            }
        });
        DeviceFirmDialog dialog = new DeviceFirmDialog(this);
        dialog.createDialog(view);
        dialog.show();
    }


    /**
     * 开启蓝牙
     */
    private void showBluttohDialog() {
        openBluttoh();
    }

    private void openBluttoh() {
        BluetoothAdapter.getDefaultAdapter();
        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 1 is the value onActivityResult checks to recognise this reply.
        startActivityForResult(mIntent, 1);// 这一句是打开蓝牙的请求
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED. On OK the spinner
            // replaces the start button and init() builds the list and starts scanning; on cancel
            // the start button stays available for another try.
            if (resultCode == -1) {
                Toast.makeText(this, "蓝牙已经开启", Toast.LENGTH_SHORT).show();
                startSearch.setVisibility(View.GONE);
                circleProgressbar.setVisibility(View.VISIBLE);
                init();
            } else if (resultCode == 0) {
                Toast.makeText(this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();
                circleProgressbar.setVisibility(View.GONE);
                startSearch.setVisibility(View.VISIBLE);
            }
        }
    }

}
