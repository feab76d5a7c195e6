/*
 * Shows a dialog for one Wi-Fi network with its name, security type, a three-level signal label
 * and a password field. The connect button works in one of two modes chosen by the static
 * ConnectWifiActivity.type. When that type is 1, it opens ErweimaActivity with the name, password
 * and security joined by "##". Otherwise, it encodes a SetWifiMessage onto the given Bluetooth
 * socket's output stream and notifies the optional IConnectBleListener. Theme, layout and view ids
 * are looked up by name through Unity3dOperation.unityId, and createConfirmDialog must run before
 * the dialog is shown, since it sets the content view and finds every view the handlers use.
 */
package com.sh.android.crystalcontroller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.activity.ConnectWifiActivity;
import com.sh.android.crystalcontroller.activity.ErweimaActivity;
import com.sh.android.crystalcontroller.activity.Unity3dOperation;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.packets.Packet;
import com.sh.android.crystalcontroller.packets.SetWifiMessage;
import com.sh.android.crystalcontroller.packets.bean.WifiMessage;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SettingWifiDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These network fields are copied in createConfirmDialog and read on connect to build the
     * outgoing data.
     */
    private String mWifiType;
    private String mWifiName;
    private  Context mContext;
    private EditText mEtPassWord;
    private CheckBox mCbIsOpenPassWord;
    private WindowManager.LayoutParams lp;
    private Window window;
    private TextView mTvWifiSecurity;
    private TextView mTvWifiStrength;
    private TextView mTvWifiName;
    private CrystalAppliction application;
    /**
     * Fetched again from mBleSocket on each connect tap; the socket itself comes from the caller.
     */
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private BluetoothSocket mBleSocket;
    private IConnectBleListener listener;

    public void setListener(IConnectBleListener listener) {
        this.listener = listener;
    }

    /**
     * The theme is resolved by name as a style resource; the Activity's application object must be
     * a CrystalAppliction or the cast throws ClassCastException.
     */
    public SettingWifiDialog(Activity context) {
        super(context, Unity3dOperation.unityId(context, "Wifi_Dialog_", "style"));
        application = (CrystalAppliction) context.getApplication();
        mContext = context;
    }

    public SettingWifiDialog createConfirmDialog(String SSID, int level, String WifiType,
                                                 BluetoothSocket bleSocket) {
        // The content view must be set first, because every findViewById below searches it.
        setContentView(getLa("dialog_wifi_setting3"));
        mWifiName = SSID;
        mWifiType = WifiType;
        mBleSocket = bleSocket;
        window = getWindow();
        lp = window.getAttributes();
        this.setCanceledOnTouchOutside(true);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        mTvWifiName = (TextView) findViewById(getId("dws_tv_wifi_name"));
        mTvWifiStrength = (TextView) findViewById(getId("dws_tv_wifi_strength"));
        mTvWifiSecurity = (TextView) findViewById(getId("dws_tv_wifi_security"));
        mEtPassWord = (EditText) findViewById(getId("dws_et_wifi_password"));
        mCbIsOpenPassWord = (CheckBox) findViewById(getId("dws_cb_open_password"));

        mEtPassWord.setOnClickListener(this);
        mCbIsOpenPassWord.setOnCheckedChangeListener(this);

        findViewById(getId("dws_bt_cancel")).setOnClickListener(this);
        findViewById(getId("dws_bt_connect")).setOnClickListener(this);

        Button btn = (Button) findViewById(getId("dws_bt_connect"));
        // The label reflects the mode in force when the dialog is built, while onClick reads the
        // type again at tap time.
        if (ConnectWifiActivity.type == 1) {
            btn.setText("生成");
        } else {
            btn.setText("连接");
        }

        /*
         * 依据 rssi: (0 >= rssi >= -50) 强, (-50 > rssi >= -70) 中, 其余 弱
         */
        mTvWifiName.setText(SSID);
        mTvWifiSecurity.setText(WifiType);
        // A positive level fails every test and lands in the last bucket, as does anything below
        // -70; for example -45 is strong and -60 is medium.
        if (level <= 0 && level >= -50) {
            mTvWifiStrength.setText("强");
        } else if (level < -50 && level >= -70) {
            mTvWifiStrength.setText("中");
        } else {
            mTvWifiStrength.setText("弱");
        }

        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Resolved ids of the connect button, cancel button and password field, in that order; filled
     * on the first click because the ids come from a name lookup.
     */
    private int[] arrayClick;

    /**
     * Turns a clicked view into its position in arrayClick: connect gives 0, cancel 1, the
     * password field 2 and any other view -1.
     */
    private int dealClick(View v) {
        if (arrayClick == null) {
            arrayClick = new int[]{getId("dws_bt_connect"), getId("dws_bt_cancel"), getId("dws_et_wifi_password")};
        }
        int id = v.getId();
        for (int i = 0; i < arrayClick.length; i++) {
            if (id == arrayClick[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {

        // Index 2, the password field, matches no case, so tapping the field does nothing here.
        switch (dealClick(v)) {
            case 0:
            case R.id.dws_bt_connect:
                //发送sspId
                String password = mEtPassWord.getText().toString();
                if (ConnectWifiActivity.type == 1) {
                    Intent intent = new Intent(mContext,ErweimaActivity.class);
                    // For example, name Home, password abc and type WPA give "Home##abc##WPA".
                    intent.putExtra("data",mWifiName+"##"+password+"##"+mWifiType);
                    mContext.startActivity(intent);
                } else {
                    // If getOutputStream throws, mOutputStream keeps its previous value, which is
                    // null until a fetch has succeeded, and the null branch then shows a toast.
                    try {
                        mOutputStream = mBleSocket.getOutputStream();
                        mInputStream = mBleSocket.getInputStream();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (mOutputStream != null) {
                        Packet packet = new SetWifiMessage(new WifiMessage(mWifiType, mWifiName, password));
                        try {
                            packet.encode(mOutputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An encode failure is only logged, and the dialog stays open.
                            return;
                        }
                        // The listener is optional. clickOk runs only after a successful encode.
                        if(listener != null){
                            listener.clickOk();
                        }
                    } else {
                        BaseToast.toast(mContext, "初始化失败。");
                    }
                }
                break;

            case 1:
            case R.id.dws_bt_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseLog.i("TAG", "isChecked = " + isChecked);
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            mEtPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Looks up a resource id by name and type through the Activity context; the three helpers
     * below fix the type to id, layout or drawable.
     */
    public int getUnityId(String name, String type) {
        return Unity3dOperation.unityId(mContext, name, type);
    }

    public int getId(String name) {
        return getUnityId(name, "id");
    }

    public int getLa(String name) {
        return getUnityId(name, "layout");
    }

    public int getDr(String name) {
        return getUnityId(name, "drawable");
    }

    /**
     * Set through setListener and may be left unset; clickOk tells the caller that the network
     * data was encoded onto the Bluetooth stream.
     */
    public interface IConnectBleListener {
        void clickOk();
    }
}
