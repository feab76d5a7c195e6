/*
 * Screen asking the user to turn on WiFi or Bluetooth, chosen by the "type" intent extra, with a
 * button that opens the matching system settings page. Pressing the button sets isSetuped. When
 * the user comes back, onStart checks the Bluetooth adapter: if Bluetooth is enabled, the screen
 * moves on to MipcaActivityCapture and closes; otherwise it switches to the Bluetooth prompt.
 */
package com.sh.android.crystalcontroller.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;

/**
 * wifi和蓝牙打开
 */
public class SetupWifiOrBluActivity extends BasicActivity {
    /**
     * False until the button has opened a settings page; it gates both branches in onStart, so the
     * first onStart after onCreate changes nothing.
     */
    boolean isSetuped;
    @Bind(R.id.wifiorblu_desc)
    TextView mWifiorbluDesc;
    @Bind(R.id.wifiorblu_image)
    ImageView mWifiorbluImage;
    @Bind(R.id.wifiorblu_setup)
    Button mWifiorbluSetup;

    private WifiManager mWifiManager;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wifi_or_blu);
        ButterKnife.bind(this);
        init();
        initWifiOrBluManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: with type wifi, the user opens WiFi settings and returns with Bluetooth on and
        // goes to the scanner; with Bluetooth off, the WiFi prompt becomes the Bluetooth prompt. A
        // null adapter on a device without Bluetooth always leads to the Bluetooth prompt.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && isSetuped) {
            Intent i = new Intent(this, MipcaActivityCapture.class);
            startActivity(i);
            finish();
        } else if (isSetuped) {
            setBluInfo();
        }
    }

    private void initWifiOrBluManager() {
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void init() {
        // Any value other than "wifi" or "bluetooth" leaves the layout's own texts and attaches no
        // button listener.
        String type = getIntent().getStringExtra("type");
        if (type.equals("wifi")) {
            setWifiInfo();
        } else if (type.equals("bluetooth")) {
            setBluInfo();
        }
    }

    private void setWifiInfo() {

        setTitle("连接WiFi");
        mWifiorbluDesc.setText("音箱需要手机联网\n请至设置中打开WiFi连接上网");
        mWifiorbluImage.setImageResource(R.drawable.androidwifi);
        mWifiorbluSetup.setText("打开WiFi");
        mWifiorbluSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                isSetuped = true;
            }
        });
    }

    private void setBluInfo() {
        setTitle("打开蓝牙");
        mWifiorbluDesc.setText("打开蓝牙可以帮助音箱快速联网");
        mWifiorbluImage.setImageResource(R.drawable.androidblue);
        mWifiorbluSetup.setText("打开蓝牙");
        mWifiorbluSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                isSetuped = true;
            }
        });
    }
}
