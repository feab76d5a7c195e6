/*
 * Serializable holder for one BLE device entry: display mode, bind state, advertised name,
 * address, device type and unique id. toString prints every field for logging.
 */
package com.sh.android.crystalcontroller.beans;

import java.io.Serializable;

public class BleMessage implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 50001L;

    public int showType;                  //显示模式 0:不显示 1:橙色色块 2:连接中 3.动画(正在绑定)
    public int isBind;                    //是否绑定状态 0灰色 1绑定可用
    public String name;                    //广播名称
    public String address;                 //地址
    public int deviceType;                //1水杯  2牙刷 3拨牙器 4其他
    public String id;//设备的唯一ID

    @Override
    public String toString() {
        return "BleMessage{" +
                "showType=" + showType +
                ", isBind=" + isBind +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", deviceType=" + deviceType +
                ", id='" + id + '\'' +
                '}';
    }

}
